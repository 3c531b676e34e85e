/*
 * Base route segment holding a distance, a duration and the list of points along the segment,
 * passed through a Parcel. Subclasses extend the parcel layout by calling the superclass write and
 * read first and then appending their own fields.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSegmentBase implements Parcelable {
    private float distance;
    private long duration;
    private List<GeoPoint> points = new ArrayList<>();

    public static final Creator<RouteSegmentBase> CREATOR = new Creator<RouteSegmentBase>() {
        public RouteSegmentBase createFromParcel(Parcel source) {
            return new RouteSegmentBase(source);
        }

        public RouteSegmentBase[] newArray(int size) {
            return new RouteSegmentBase[size];
        }
    };

    /**
     * Reads distance, duration and points in write order. A subclass Parcel constructor must call
     * this first so that its own reads start right after these fields.
     */
    public RouteSegmentBase(Parcel in) {
        this.distance = in.readFloat();
        this.duration = in.readLong();
        this.points = in.createTypedArrayList(GeoPoint.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.distance);
        dest.writeLong(this.duration);
        dest.writeTypedList(this.points);
    }

    public RouteSegmentBase() {
    }
}
