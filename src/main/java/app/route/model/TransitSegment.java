/*
 * Extends BaseItem with a title, two float measures, a list of RouteSummary sections and a count,
 * and parcels them after the base fields. The Parcel constructor mirrors writeToParcel's order:
 * title, distance2, duration2, sections, count. Adding a field anywhere in the middle would shift
 * every later read unless both methods change together.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransitSegment extends BaseItem implements Parcelable {
    private List<RouteSummary> sections = new ArrayList<>();
    private int count;
    private float distance2;
    private float duration2;
    private String title;

    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because the constructor's super(in) consumes them
        // before it reads the title.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeFloat(this.distance2);
        dest.writeFloat(this.duration2);
        dest.writeTypedList(this.sections);
        dest.writeInt(this.count);
    }

    public TransitSegment(Parcel in) {
        super(in);
        this.title = in.readString();
        this.distance2 = in.readFloat();
        this.duration2 = in.readFloat();
        // Sections are rebuilt through RouteSummary.CREATOR, using the size prefix that
        // writeTypedList recorded.
        this.sections = in.createTypedArrayList(RouteSummary.CREATOR);
        this.count = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<TransitSegment> CREATOR = new Creator<TransitSegment>() {
        public TransitSegment createFromParcel(Parcel source) {
            return new TransitSegment(source);
        }

        public TransitSegment[] newArray(int size) {
            return new TransitSegment[size];
        }
    };
}
