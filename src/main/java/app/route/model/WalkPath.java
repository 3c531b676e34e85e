/*
 * Carries a list of Note steps with cost, distance, duration and transfer count. It parcels them
 * as duration, distance, cost, transfers, then steps, and the Parcel constructor reads them in
 * that order. Swapping the two float reads or the two int reads would still compile and run, but
 * would exchange the values silently.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WalkPath implements Parcelable {
    private List<Note> steps ;
    float cost;
    float distance;
    int duration;
    int transfers ;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.cost);
        dest.writeInt(this.transfers);
        dest.writeTypedList(this.steps);
    }

    public WalkPath(Parcel in) {
        this.steps = new ArrayList<>();
        this.duration = in.readInt();
        this.distance = in.readFloat();
        this.cost = in.readFloat();
        this.transfers = in.readInt();
        // Steps are rebuilt through Note.CREATOR and replace the empty list assigned at the start
        // of the constructor.
        this.steps = in.createTypedArrayList(Note.CREATOR);
    }
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        public WalkPath createFromParcel(Parcel source) {
            return new WalkPath(source);
        }

        public WalkPath[] newArray(int size) {
            return new WalkPath[size];
        }
    };
}
