/*
 * Pairs a geographic point with a text label and parcels them label first, then point. The Parcel
 * constructor reads them in that order. The no-arg constructor leaves both fields null.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteInfo implements Parcelable {
    private GeoPoint point;
    private String label;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeParcelable(this.point, flags);
    }

    public RouteInfo(Parcel in) {
        this.label = in.readString();
        // The point is read with GeoPoint's class loader so that the nested Parcelable class can
        // be resolved.
        this.point = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public RouteInfo() {
    }
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteInfo> CREATOR = new Creator<RouteInfo>() {
        public RouteInfo createFromParcel(Parcel source) {
            return new RouteInfo(source);
        }

        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };
}
