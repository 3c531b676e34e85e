/*
 * Parcelable list of transit paths, built the same way as Itinerary. The superclass state goes
 * first, then the paths as a typed list through TransitPath.CREATOR, and both are read back in
 * that order.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a ride route search (v1): the ride paths found.
 */
public class RideRouteResult extends BaseRecord implements Parcelable {
    private List<TransitPath> paths = new ArrayList<>();

    public RideRouteResult() {
    }

    protected RideRouteResult(Parcel in) {
        super(in);
        // Replaces the default empty list outright. If the writer held a null list, this field
        // becomes null rather than empty, so callers of getPaths should allow for both.
        this.paths = in.createTypedArrayList(TransitPath.CREATOR);
    }

    public List<TransitPath> getPaths() {
        return paths;
    }

    public void setPaths(List<TransitPath> paths) {
        this.paths = paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.paths);
    }

    public static final Creator<RideRouteResult> CREATOR = new Creator<RideRouteResult>() {
        @Override
        public RideRouteResult createFromParcel(Parcel source) {
            return new RideRouteResult(source);
        }

        @Override
        public RideRouteResult[] newArray(int size) {
            return new RideRouteResult[size];
        }
    };
}
