/*
 * Extends RouteLocation with a list of DistrictCode segments. Its Parcel form holds the inherited
 * state first and then the list.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSegmentResult extends RouteLocation implements Parcelable {

    public static final Creator<RouteSegmentResult> CREATOR = new Creator<RouteSegmentResult>() {
        @Override
        public RouteSegmentResult createFromParcel(Parcel source) {
            return new RouteSegmentResult(source);
        }

        @Override
        public RouteSegmentResult[] newArray(int size) {
            return new RouteSegmentResult[size];
        }
    };

    /**
     * Starts empty, but the Parcel constructor replaces it with a newly created list.
     */
    List<DistrictCode> segments = new ArrayList<DistrictCode>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must come first, because the Parcel constructor calls super(in) before
        // it reads segments.
        super.writeToParcel(dest, flags);

        dest.writeTypedList(segments);
    }

    public RouteSegmentResult(Parcel in) {
        super(in);
        segments = in.createTypedArrayList(DistrictCode.CREATOR);
    }
}
