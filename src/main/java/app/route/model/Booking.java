/*
 * One stop on a bus line leg: station name, station id and position. The Parcel constructor
 * mirrors the order of writeToParcel (name, id, then the point), so a change to one must be made
 * in the other.
 */
package app.route.model;

import app.district.config.GeoPoint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stop of a bus line leg.
 */
public class Booking implements Parcelable {
    private String busStationName;
    private String busStationId;
    private GeoPoint latLonPoint;

    public Booking() {
    }

    protected Booking(Parcel in) {
        this.busStationName = in.readString();
        this.busStationId = in.readString();
        // readParcelable returns null when a null point was written, so an unset position survives
        // a round trip.
        this.latLonPoint = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public String getBusStationName() {
        return busStationName;
    }

    public void setBusStationName(String busStationName) {
        this.busStationName = busStationName;
    }

    public String getBusStationId() {
        return busStationId;
    }

    public void setBusStationId(String busStationId) {
        this.busStationId = busStationId;
    }

    public GeoPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(GeoPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.busStationName);
        dest.writeString(this.busStationId);
        // flags are passed on, so the nested point is written in the same parcelling mode as this
        // object.
        dest.writeParcelable(this.latLonPoint, flags);
    }

    public static final Creator<Booking> CREATOR = new Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel source) {
            return new Booking(source);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };
}
