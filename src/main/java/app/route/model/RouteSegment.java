/*
 * Parcelable step of a route: origin and destination GeoPoints, distance, duration, an
 * instruction, a road name, a toll and a list of step points. An instance either starts empty from
 * the public constructor or is rebuilt from a Parcel, and the write and read methods must agree on
 * field order.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment implements Parcelable {

    private GeoPoint origin;

    private GeoPoint destination;

    private float distance;

    private float duration;

    private String instruction;

    private String roadName;

    private float toll;

    private List<GeoPoint> steps = new ArrayList();

    public static final Creator<RouteSegment> CREATOR = new Creator() {
        public RouteSegment createFromParcel(Parcel source) {
            return new RouteSegment(source);
        }

        public RouteSegment[] newArray(int size) {
            return new RouteSegment[size];
        }
    };

    /**
     * Leaves both endpoints null, the numeric fields at 0 and steps as an empty list.
     */
    public RouteSegment() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The endpoints go through writeParcelable, which accepts null. The steps go through
     * writeTypedList and are read back with GeoPoint.CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.duration);
        dest.writeString(this.instruction);
        dest.writeString(this.roadName);
        dest.writeFloat(this.toll);
        dest.writeTypedList(this.steps);
    }

    protected RouteSegment(Parcel in) {
        this.origin = in.readParcelable(GeoPoint.class.getClassLoader());
        this.destination = in.readParcelable(GeoPoint.class.getClassLoader());
        this.distance = in.readFloat();
        this.duration = in.readFloat();
        this.instruction = in.readString();
        this.roadName = in.readString();
        this.toll = in.readFloat();
        this.steps = in.createTypedArrayList(GeoPoint.CREATOR);
    }

}
