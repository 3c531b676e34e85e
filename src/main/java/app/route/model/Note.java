/*
 * Parcelable record of an integer code, a message string and a list of GeoPoints; its only
 * constructor reads from a Parcel and is reached through CREATOR.
 */
package app.route.model;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Note implements Parcelable {

    private int code;
    private String message;
    private List<GeoPoint> points = new ArrayList<>();

    /**
     * Reads code, message and points in the order writeToParcel writes them; the list read here
     * replaces the empty default list.
     */
    public Note(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.points = in.createTypedArrayList(GeoPoint.CREATOR);
    }

    public static final Creator<Note> CREATOR = new Creator() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeTypedList(this.points);
    }
}
