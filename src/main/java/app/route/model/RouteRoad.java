/*
 * Parcelable description of a road: name, city, district, a float latitude and longitude, an
 * adcode, a direction and a polyline of GeoPoints. Instances come only from a Parcel through
 * CREATOR, and writeToParcel must keep the same field sequence as that constructor.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteRoad implements Parcelable {

    private String name;

    private String city;

    private String district;

    private float lat;

    private float lng;

    private String adcode;

    private String direction;

    private List<GeoPoint> polylines = new ArrayList();

    public static final Creator<RouteRoad> CREATOR = new Creator() {
        public RouteRoad createFromParcel(Parcel source) {
            return new RouteRoad(source);
        }

        public RouteRoad[] newArray(int size) {
            return new RouteRoad[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * polylines are written between lng and adcode rather than in declaration order; the Parcel
     * constructor reads them at that same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lng);
        dest.writeTypedList(this.polylines);
        dest.writeString(this.adcode);
        dest.writeString(this.direction);
    }

    /**
     * This is the only constructor, so every RouteRoad is built from Parcel data and needs the
     * exact sequence writeToParcel produces.
     */
    protected RouteRoad(Parcel in) {
        this.name = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.lat = in.readFloat();
        this.lng = in.readFloat();
        this.polylines = in.createTypedArrayList(GeoPoint.CREATOR);
        this.adcode = in.readString();
        this.direction = in.readString();
    }


}
