/*
 * Parcelable holder for a list of transit paths. The superclass state is parceled first and the
 * paths follow as a typed list. The Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a ride route search (v2): the ride paths found.
 */
public class Itinerary extends BaseRecord implements Parcelable {
    /**
     * Starts empty for objects built with the no-arg constructor. After unparceling it holds
     * whatever list was written, which is null if null was set before writing.
     */
    private List<TransitPath> paths = new ArrayList<>();

    public Itinerary() {
    }

    protected Itinerary(Parcel in) {
        super(in);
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

    public static final Creator<Itinerary> CREATOR = new Creator<Itinerary>() {
        @Override
        public Itinerary createFromParcel(Parcel source) {
            return new Itinerary(source);
        }

        @Override
        public Itinerary[] newArray(int size) {
            return new Itinerary[size];
        }
    };
}
