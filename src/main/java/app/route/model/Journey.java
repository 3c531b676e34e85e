/*
 * Parcelable record of a distance and a duration on top of the superclass state. writeToParcel
 * writes the superclass part, then the float, then the long, and the Parcel constructor must read
 * in exactly that order or the values shift.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A planned journey: start, end, total length and time.
 */
public class Journey extends BaseRecord implements Parcelable {
    private float distance;
    private long duration;

    public Journey() {
    }

    /**
     * Reads mirror writeToParcel: the superclass consumes its part of the parcel first, so
     * distance and duration start right after it.
     */
    protected Journey(Parcel in) {
        super(in);
        this.distance = in.readFloat();
        this.duration = in.readLong();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.distance);
        dest.writeLong(this.duration);
    }

    public static final Creator<Journey> CREATOR = new Creator<Journey>() {
        @Override
        public Journey createFromParcel(Parcel source) {
            return new Journey(source);
        }

        @Override
        public Journey[] newArray(int size) {
            return new Journey[size];
        }
    };
}
