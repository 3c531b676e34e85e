/*
 * Carries an origin and destination GeoPoint, a minimum and maximum distance as floats, and a name
 * for each end, and passes them between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor handle the six fields in the same order.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteMetrics implements Parcelable {
    public static final Creator<RouteMetrics> CREATOR = new Creator<RouteMetrics>() {
        @Override
        public RouteMetrics createFromParcel(Parcel source) {
            return new RouteMetrics(source);
        }

        @Override
        public RouteMetrics[] newArray(int size) {
            return new RouteMetrics[size];
        }
    };
    private GeoPoint origin;
    private GeoPoint destination;
    private float minDistance;
    private float maxDistance;
    private String originName;
    private String destinationName;

    /**
     * Leaves both points and both names null and both distances at 0.0f.
     */
    public RouteMetrics() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as origin, destination, minDistance, maxDistance, originName,
        // destinationName. The Parcel constructor reads them back in this same sequence.
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeFloat(this.minDistance);
        dest.writeFloat(this.maxDistance);
        dest.writeString(this.originName);
        dest.writeString(this.destinationName);
    }

    protected RouteMetrics(Parcel in) {
        this.origin = (GeoPoint) in.readParcelable(GeoPoint.class.getClassLoader());
        this.destination = (GeoPoint) in.readParcelable(GeoPoint.class.getClassLoader());
        this.minDistance = in.readFloat();
        this.maxDistance = in.readFloat();
        this.originName = in.readString();
        this.destinationName = in.readString();
    }
}
