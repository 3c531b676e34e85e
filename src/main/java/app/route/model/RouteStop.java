/*
 * Carries a stop on a route through a Parcel: its name, a weight, a timestamp, start and end
 * distances, a level, a count and a list of Trip items. Instances are built only through the
 * Parcel constructor, by way of CREATOR or a subclass.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RouteStop implements Parcelable {
    private List<Trip> coordinates;
    private int count;
    private float endDistance;
    private String name;
    private float startDistance;
    private long timeStamp;
    private int level;
    private float weight;

    public int describeContents() {
        return 0;
    }

    /**
     * The order is weight, timeStamp, name, the two distances, level, count and then the list, and
     * it must match the Parcel constructor. If coordinates is null, writeTypedList records that,
     * and createTypedArrayList on the reading side gives null again.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.weight);
        parcel.writeLong(this.timeStamp);
        parcel.writeString(this.name);
        parcel.writeFloat(this.startDistance);
        parcel.writeFloat(this.endDistance);
        parcel.writeInt(this.level);
        parcel.writeInt(this.count);
        parcel.writeTypedList(coordinates);
    }

    public static final Creator<RouteStop> CREATOR = new Creator<RouteStop>() {

        @Override
        public RouteStop createFromParcel(Parcel source) {
            return new RouteStop(source);
        }

        @Override
        public RouteStop[] newArray(int size) {
            return new RouteStop[size];
        }
    };

    /**
     * Being protected, it can be called by CREATOR in this class and by subclasses, but not by
     * unrelated code outside the package.
     */
    protected RouteStop(Parcel parcel) {
        this.weight = parcel.readFloat();
        this.timeStamp = parcel.readLong();
        this.name = parcel.readString();
        this.startDistance = parcel.readFloat();
        this.endDistance = parcel.readFloat();
        this.level = parcel.readInt();
        this.count = parcel.readInt();
        coordinates = parcel.createTypedArrayList(Trip.CREATOR);
    }
}
