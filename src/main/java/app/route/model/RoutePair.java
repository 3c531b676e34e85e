/*
 * Holds two geographic points and writes them to a Parcel, from first and then to. The Parcel
 * constructor reads them back in the same order, so swapping either pair of lines would silently
 * swap the points. The no-arg constructor leaves both null.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

public class RoutePair implements Parcelable {
    private GeoPoint from;
    private GeoPoint to;
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
    }
    public RoutePair(Parcel in) {
        // Both reads use GeoPoint's class loader so that the nested Parcelable class can be
        // resolved.
        this.from = in.readParcelable(GeoPoint.class.getClassLoader());
        this.to = in.readParcelable(GeoPoint.class.getClassLoader());
    }
    public RoutePair() {
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<RoutePair> CREATOR = new Creator<RoutePair>() {
        public RoutePair createFromParcel(Parcel source) {
            return new RoutePair(source);
        }

        public RoutePair[] newArray(int size) {
            return new RoutePair[size];
        }
    };
}
