/*
 * Parcelable link with a name and two GeoPoints. writeToParcel writes name, departure and arrival,
 * and the Parcel constructor reads them in that order, loading each point through GeoPoint's class
 * loader.
 */
package app.route.model;

import app.district.config.GeoPoint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A connection between two legs of a route: where it leaves and where it arrives.
 */
public class RouteLink implements Parcelable {
    private String name;
    private GeoPoint departure;
    private GeoPoint arrival;

    public RouteLink() {
    }

    protected RouteLink(Parcel in) {
        this.name = in.readString();
        // Departure and arrival have the same type, so swapping these two reads against
        // writeToParcel would not fail; it would silently exchange the two points.
        this.departure = in.readParcelable(GeoPoint.class.getClassLoader());
        this.arrival = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoPoint getDeparture() {
        return departure;
    }

    public void setDeparture(GeoPoint departure) {
        this.departure = departure;
    }

    public GeoPoint getArrival() {
        return arrival;
    }

    public void setArrival(GeoPoint arrival) {
        this.arrival = arrival;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Both points pass the caller's flags on to GeoPoint, and a null point is written as null
        // and read back as null.
        dest.writeParcelable(this.departure, flags);
        dest.writeParcelable(this.arrival, flags);
    }

    public static final Creator<RouteLink> CREATOR = new Creator<RouteLink>() {
        @Override
        public RouteLink createFromParcel(Parcel source) {
            return new RouteLink(source);
        }

        @Override
        public RouteLink[] newArray(int size) {
            return new RouteLink[size];
        }
    };
}
