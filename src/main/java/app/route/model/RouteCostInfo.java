/*
 * Parcelable holder of a long timestamp and a list of WalkPath entries; its only constructor reads
 * from a Parcel through CREATOR.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteCostInfo implements Parcelable {

    private List<WalkPath> entries = new ArrayList();

    private long timestamp;

    /**
     * Reads the timestamp before the entries, matching writeToParcel; the list read here replaces
     * the empty default list.
     */
    public RouteCostInfo(Parcel in) {
        this.timestamp = in.readLong();
        this.entries = in.createTypedArrayList(WalkPath.CREATOR);
    }

    public static final Creator<RouteCostInfo> CREATOR = new Creator() {
        @Override
        public RouteCostInfo createFromParcel(Parcel source) {
            return new RouteCostInfo(source);
        }

        @Override
        public RouteCostInfo[] newArray(int size) {
            return new RouteCostInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeTypedList(this.entries);
    }
}
