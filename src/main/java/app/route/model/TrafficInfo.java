/*
 * Parcelable pair of a status string and a congested length. The string is written first and the
 * float second, and the Parcel constructor, reached through CREATOR, rebuilds them in that same
 * order.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic on a drive route: status text and the length that is congested.
 */
public class TrafficInfo implements Parcelable {
    private String status;
    private float congestedDistance;

    public TrafficInfo() {
    }

    protected TrafficInfo(Parcel in) {
        // readString returns null when null was written, so a TrafficInfo with no status survives
        // a round trip with status still null.
        this.status = in.readString();
        this.congestedDistance = in.readFloat();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getCongestedDistance() {
        return congestedDistance;
    }

    public void setCongestedDistance(float congestedDistance) {
        this.congestedDistance = congestedDistance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; a new field must be appended
        // here and read at the same position there.
        dest.writeString(this.status);
        dest.writeFloat(this.congestedDistance);
    }

    public static final Creator<TrafficInfo> CREATOR = new Creator<TrafficInfo>() {
        @Override
        public TrafficInfo createFromParcel(Parcel source) {
            return new TrafficInfo(source);
        }

        @Override
        public TrafficInfo[] newArray(int size) {
            return new TrafficInfo[size];
        }
    };
}
