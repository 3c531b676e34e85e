/*
 * Extends BaseItem with a name and a list of Plan entries. It parcels the base part first through
 * super, then the name, then the list. The Parcel constructor calls super(in) first for the same
 * reason: BaseItem reads its fields from the start of the shared stream.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransitPath extends BaseItem implements Parcelable {
    private List<Plan> stops = new ArrayList<>();
    private String name;
    private List<?> extras = new ArrayList<>();

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeTypedList(this.stops);
    }

    public TransitPath(Parcel in) {
        super(in);
        this.name = in.readString();
        // The stops list is rebuilt through Plan.CREATOR and replaces the empty list set at the
        // field.
        this.stops = in.createTypedArrayList(Plan.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<TransitPath> CREATOR = new Creator<TransitPath>() {
        public TransitPath createFromParcel(Parcel source) {
            return new TransitPath(source);
        }

        public TransitPath[] newArray(int size) {
            return new TransitPath[size];
        }
    };
}
