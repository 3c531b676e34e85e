/*
 * Carries a route leg through a Parcel: the BaseRecord fields, then the ordered list of
 * RouteSegment2 items, then a nested WalkRouteQuery. The Parcel constructor must read these in the
 * same order writeToParcel writes them.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteLeg extends BaseRecord implements Parcelable {
    private List<RouteSegment2> segments = new ArrayList<>();
    private WalkRouteQuery trainInfo;

    public static final Creator<RouteLeg> CREATOR = new Creator<RouteLeg>() {
        public RouteLeg createFromParcel(Parcel source) {
            return new RouteLeg(source);
        }

        public RouteLeg[] newArray(int size) {
            return new RouteLeg[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.segments);
        dest.writeParcelable(this.trainInfo, flags);
    }

    /**
     * super(in) must run first because the superclass data sits at the front of the parcel.
     * createTypedArrayList then builds a new list that replaces the default empty one.
     */
    public RouteLeg(Parcel in) {
        super(in);
        this.segments = in.createTypedArrayList(RouteSegment2.CREATOR);
        this.trainInfo = (WalkRouteQuery)in.readParcelable(WalkRouteQuery.class.getClassLoader());
    }

    public RouteLeg() {
    }
}
