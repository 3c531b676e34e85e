/*
 * A route segment that adds an ordered list of RouteStep items to the distance, duration and
 * points kept by RouteSegmentBase. In the parcel, the superclass data comes first and the steps
 * list follows it.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment2 extends RouteSegmentBase implements Parcelable {
    private List<RouteStep> steps = new ArrayList<>();

    public static final Creator<RouteSegment2> CREATOR = new Creator<RouteSegment2>() {
        public RouteSegment2 createFromParcel(Parcel source) {
            return new RouteSegment2(source);
        }

        public RouteSegment2[] newArray(int size) {
            return new RouteSegment2[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.steps);
    }

    /**
     * super(in) consumes distance, duration and points before the steps list is read, matching the
     * order in writeToParcel.
     */
    public RouteSegment2(Parcel in) {
        super(in);
        this.steps = in.createTypedArrayList(RouteStep.CREATOR);
    }

    public RouteSegment2() {
    }
}
