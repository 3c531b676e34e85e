/*
 * Parcelable record of one line used by a route: its name plus a float distance and a float cost,
 * set through setters with no range checks. Both floats default to 0 and the name to null until
 * set. writeToParcel and the Parcel constructor use the same order: name, distance, cost. Since
 * both numbers are floats, swapping them in one place would silently exchange their values.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subway line used by a route.
 */
public class BusPath implements Parcelable {
    private String lineName;
    private float distance;
    private float cost;

    public BusPath() {
    }

    protected BusPath(Parcel in) {
        this.lineName = in.readString();
        this.distance = in.readFloat();
        this.cost = in.readFloat();
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lineName);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.cost);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel source) {
            return new BusPath(source);
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
