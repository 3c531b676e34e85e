/*
 * Summarizes a complete route for passing through a Parcel. It holds the origin, destination and
 * city text, the total distance, duration and cost, the walking distance, a tip, the route's
 * points, the start and end names, bus segment results and subway paths. The thirteen values are
 * written and read in one fixed order: the strings and floats first, then the points list, the two
 * names, and the two typed lists last.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSummary implements Parcelable {
    private List<RouteSegmentResult> busStops;
    private String city;
    private String destination;
    private String endName;
    private String origin;
    private List<GeoPoint> routePoints;
    private List<BusPath> subwayItems;
    private String startName;
    private float totalCost;
    private float totalDistance;
    private float totalDuration;
    private float walkDistance;
    private String tip;

    public static final Creator<RouteSummary> CREATOR = new Creator<RouteSummary>() {
        public RouteSummary createFromParcel(Parcel source) {
            return new RouteSummary(source);
        }

        public RouteSummary[] newArray(int size) {
            return new RouteSummary[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Each typed list is written with its own element type's parcel layout. The reader uses
     * RouteSegmentResult.CREATOR and BusPath.CREATOR to decode the last two lists, so their
     * element types must stay the same on both sides.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.city);
        dest.writeFloat(this.totalDistance);
        dest.writeFloat(this.totalDuration);
        dest.writeFloat(this.totalCost);
        dest.writeString(this.tip);
        dest.writeFloat(this.walkDistance);
        dest.writeTypedList(this.routePoints);
        dest.writeString(this.startName);
        dest.writeString(this.endName);
        dest.writeTypedList(this.busStops);
        dest.writeTypedList(this.subwayItems);
    }

    /**
     * The three lists start out empty, but each one is then replaced by the list that
     * createTypedArrayList builds. A list written as null comes back as null, so these fields can
     * be null after reading.
     */
    public RouteSummary(Parcel in) {
        this.routePoints = new ArrayList<>();
        this.busStops = new ArrayList<>();
        this.subwayItems = new ArrayList<>();
        this.origin = in.readString();
        this.destination = in.readString();
        this.city = in.readString();
        this.totalDistance = in.readFloat();
        this.totalDuration = in.readFloat();
        this.totalCost = in.readFloat();
        this.tip = in.readString();
        this.walkDistance = in.readFloat();
        // Read between walkDistance and startName, exactly where writeToParcel puts it.
        this.routePoints = in.createTypedArrayList(GeoPoint.CREATOR);
        this.startName = in.readString();
        this.endName = in.readString();
        this.busStops = in.createTypedArrayList(RouteSegmentResult.CREATOR);
        this.subwayItems = in.createTypedArrayList(BusPath.CREATOR);
    }
}
