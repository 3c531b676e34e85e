/*
 * Carries one route cost record through an Android Parcel: the BaseRecord fields first, then the
 * toll cost, the list of road items and a nested DriveRouteQuery. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two must always be changed
 * together.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteCostSegment extends BaseRecord implements Parcelable {
    private DriveRouteQuery costInfo;
    private List<TransitSegment> roadItems = new ArrayList<>();
    private float tollCost;

    public static final Creator<RouteCostSegment> CREATOR = new Creator<RouteCostSegment>() {
        public RouteCostSegment createFromParcel(Parcel source) {
            return new RouteCostSegment(source);
        }

        public RouteCostSegment[] newArray(int size) {
            return new RouteCostSegment[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The superclass writes its fields first and this class appends its own after them; the Parcel
     * constructor calls super(in) first for the same reason.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.tollCost);
        dest.writeTypedList(this.roadItems);
        dest.writeParcelable(this.costInfo, flags);
    }

    public RouteCostSegment(Parcel in) {
        super(in);
        this.tollCost = in.readFloat();
        this.roadItems = in.createTypedArrayList(TransitSegment.CREATOR);
        this.costInfo = (DriveRouteQuery)in.readParcelable(DriveRouteQuery.class.getClassLoader());
    }

    public RouteCostSegment() {
    }
}
