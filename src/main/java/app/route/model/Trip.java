/*
 * Parcelable pair of a GeoPoint and a long time. The point is written first as a nested Parcelable
 * and the time after it, and the Parcel constructor reads them back in that order.
 */
package app.route.model;

import app.district.config.GeoPoint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point passed on a route, with the time it is reached.
 */
public class Trip implements Parcelable {
    private GeoPoint point;
    private long time;

    public Trip() {
    }

    protected Trip(Parcel in) {
        // The nested point is looked up with GeoPoint's class loader; a null point is written and
        // read as null, and the time still follows it.
        this.point = in.readParcelable(GeoPoint.class.getClassLoader());
        this.time = in.readLong();
    }

    public GeoPoint getPoint() {
        return point;
    }

    public void setPoint(GeoPoint point) {
        this.point = point;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.point, flags);
        dest.writeLong(this.time);
    }

    public static final Creator<Trip> CREATOR = new Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel source) {
            return new Trip(source);
        }

        @Override
        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };
}
