/*
 * Parcelable base data of a path or segment: a float distance, a long duration and a polyline
 * string, all set through setters with no checks. The Parcel constructor reads the three values in
 * the same order writeToParcel writes them (float, long, string). Any field added must be written
 * and read at the same position.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common part of a path or segment: length in metres, time in seconds and the line drawn.
 */
public class BaseItem implements Parcelable {
    private float distance;
    private long duration;
    private String polyline;

    public BaseItem() {
    }

    /**
     * A Parcel is a raw stream with no field names, so reading in any other order than
     * writeToParcel would misread the bytes.
     */
    protected BaseItem(Parcel in) {
        this.distance = in.readFloat();
        this.duration = in.readLong();
        this.polyline = in.readString();
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.distance);
        dest.writeLong(this.duration);
        dest.writeString(this.polyline);
    }

    public static final Creator<BaseItem> CREATOR = new Creator<BaseItem>() {
        @Override
        public BaseItem createFromParcel(Parcel source) {
            return new BaseItem(source);
        }

        @Override
        public BaseItem[] newArray(int size) {
            return new BaseItem[size];
        }
    };
}
