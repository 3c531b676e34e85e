/*
 * One bus line taken on a leg of a bus route: line name, line id and distance, all changeable
 * through setters. The Parcel constructor and writeToParcel share the order name, id, distance.
 * Because name and id are both strings, swapping them in one place would exchange the two values
 * without any error.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bus line taken on one leg of a bus route.
 */
public class Contact implements Parcelable {
    private String busLineName;
    private String busLineId;
    private float distance;

    public Contact() {
    }

    protected Contact(Parcel in) {
        this.busLineName = in.readString();
        this.busLineId = in.readString();
        this.distance = in.readFloat();
    }

    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getBusLineId() {
        return busLineId;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.busLineName);
        dest.writeString(this.busLineId);
        dest.writeFloat(this.distance);
    }

    /**
     * The platform looks up this public static field by name to rebuild a Contact, or an array of
     * them, from a parcel.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
