/*
 * Carries a titled section of a route through a Parcel: a title and subtitle, a length, a reversed
 * flag and the list of points. The flag travels as an int because the writer uses writeInt.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSection implements Parcelable {
    public static final Creator<RouteSection> CREATOR = new Creator<RouteSection>() {
        public RouteSection createFromParcel(Parcel source) {
            return new RouteSection(source);
        }

        public RouteSection[] newArray(int size) {
            return new RouteSection[size];
        }
    };
    private float length;
    private List<GeoPoint> points = new ArrayList<>();
    private boolean reversed;
    private String subtitle;
    private String title;

    /**
     * Each read mirrors a write in writeToParcel, including the second length float, which keeps
     * the parcel position aligned for the points list that follows. Changing only one side would
     * shift every later read.
     */
    public RouteSection(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.length = in.readFloat();
        boolean isReversed = false;
        // Only the value 1 reads back as true; 0, or any other number, gives false.
        if (in.readInt() == 1) {
            isReversed = true;
        }
        this.reversed = isReversed;
        this.length = in.readFloat();
        this.points = in.createTypedArrayList(GeoPoint.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeFloat(this.length);
        // Encodes true as 1 and false as 0, the values the Parcel constructor tests for.
        int reversedFlag = 1;
        if (!this.reversed) {
            reversedFlag = 0;
        }
        dest.writeInt(reversedFlag);
        dest.writeFloat(this.length);
        dest.writeTypedList(this.points);
    }
}
