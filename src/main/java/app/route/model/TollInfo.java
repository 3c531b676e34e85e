/*
 * Parcelable pair of floats, the toll cost and the tolled length. tolls is written first and
 * tollDistance second, and the Parcel constructor reads them back in that same order.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tolls of a drive route: cost and the length that is tolled.
 */
public class TollInfo implements Parcelable {
    private float tolls;
    private float tollDistance;

    public TollInfo() {
    }

    protected TollInfo(Parcel in) {
        // Both fields are floats, so reading them out of order would not throw; it would swap the
        // cost and the length, e.g. a written (12.5, 3000) would come back as (3000, 12.5).
        this.tolls = in.readFloat();
        this.tollDistance = in.readFloat();
    }

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public float getTollDistance() {
        return tollDistance;
    }

    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.tolls);
        dest.writeFloat(this.tollDistance);
    }

    public static final Creator<TollInfo> CREATOR = new Creator<TollInfo>() {
        @Override
        public TollInfo createFromParcel(Parcel source) {
            return new TollInfo(source);
        }

        @Override
        public TollInfo[] newArray(int size) {
            return new TollInfo[size];
        }
    };
}
