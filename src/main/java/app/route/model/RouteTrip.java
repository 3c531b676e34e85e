/*
 * Carries a trip record through a Parcel: the BaseRecord fields, then a taxi fee, an ordered list
 * of TransitPath items and a nested TrafficInfo. The Parcel constructor reads these back in the
 * same order writeToParcel writes them.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteTrip extends BaseRecord implements Parcelable {
    private float taxiFee;
    private List<TransitPath> trafficItems = new ArrayList<>();
    private TrafficInfo trafficInfo;

    public static final Creator<RouteTrip> CREATOR = new Creator<RouteTrip>() {
        public RouteTrip createFromParcel(Parcel source) {
            return new RouteTrip(source);
        }

        public RouteTrip[] newArray(int size) {
            return new RouteTrip[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.taxiFee);
        dest.writeTypedList(this.trafficItems);
        dest.writeParcelable(this.trafficInfo, flags);
    }

    /**
     * super(in) consumes the superclass fields first. The taxi fee, the list and the nested object
     * follow in write order, and the list from the parcel replaces the default empty one.
     */
    public RouteTrip(Parcel in) {
        super(in);
        this.taxiFee = in.readFloat();
        this.trafficItems = in.createTypedArrayList(TransitPath.CREATOR);
        this.trafficInfo = (TrafficInfo)in.readParcelable(TrafficInfo.class.getClassLoader());
    }

    public RouteTrip() {
    }
}
