/*
 * Describes one step of a route: road name and type, direction, distance, duration, the points
 * along the step, an instruction, an action and the step's index. The Parcel constructor and
 * writeToParcel handle these fields in the same fixed order. Duration is kept as a float here,
 * unlike the long in RouteSegmentBase.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteStep implements Parcelable {
    private String action;
    private float distance;
    private float duration;
    private String instruction;
    private String roadName;
    private String roadType;
    private List<GeoPoint> routePoints = new ArrayList<>();
    private int stepIndex;
    private String direction;

    public static final Creator<RouteStep> CREATOR = new Creator<RouteStep>() {
        public RouteStep createFromParcel(Parcel source) {
            return new RouteStep(source);
        }

        public RouteStep[] newArray(int size) {
            return new RouteStep[size];
        }
    };

    /**
     * The order is three strings, two floats, the points list, two more strings, then the int
     * index. Any change here needs the same change in writeToParcel, or every later field is read
     * from the wrong position.
     */
    public RouteStep(Parcel in) {
        this.roadName = in.readString();
        this.roadType = in.readString();

        this.direction = in.readString();
        this.distance = in.readFloat();
        this.duration = in.readFloat();
        this.routePoints = in.createTypedArrayList(GeoPoint.CREATOR);
        this.instruction = in.readString();
        this.action = in.readString();
        this.stepIndex = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor expects; the field declaration order
     * plays no part.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roadName);
        dest.writeString(this.roadType);
        dest.writeString(this.direction);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.duration);
        dest.writeTypedList(this.routePoints);
        dest.writeString(this.instruction);
        dest.writeString(this.action);
        dest.writeInt(this.stepIndex);
    }
}
