/*
 * Carries a detailed route leg through a Parcel: the BaseRecord fields, then the ordered list of
 * RouteSegment2 items, then a nested TollInfo. The Parcel constructor reads these back in the same
 * order writeToParcel writes them.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteLegDetail extends BaseRecord implements Parcelable {
    private List<RouteSegment2> segments = new ArrayList<>();
    private TollInfo tollInfo;
    public static final Creator<RouteLegDetail> CREATOR = new Creator<RouteLegDetail>() {
        public RouteLegDetail createFromParcel(Parcel source) {
            return new RouteLegDetail(source);
        }

        public RouteLegDetail[] newArray(int size) {
            return new RouteLegDetail[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.segments);
        dest.writeParcelable(this.tollInfo, flags);
    }

    /**
     * Reading starts with super(in) to match the superclass data written first. The segments list
     * from the parcel replaces the default empty list.
     */
    public RouteLegDetail(Parcel in) {
        super(in);
        this.segments = in.createTypedArrayList(RouteSegment2.CREATOR);
        this.tollInfo = (TollInfo)in.readParcelable(TollInfo.class.getClassLoader());
    }

    public RouteLegDetail() {
    }
}
