/*
 * Parcelable start and target positions of a route, each a GeoPoint that may be null until set.
 * Both are written with writeParcelable, so a null position survives the round trip. They are read
 * back with GeoPoint's class loader in the same order, start first.
 */
package app.route.model;

import app.district.config.GeoPoint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common part of a route result: where the route starts and where it ends.
 */
public class BaseRecord implements Parcelable {
    private GeoPoint startPos;
    private GeoPoint targetPos;

    public BaseRecord() {
    }

    protected BaseRecord(Parcel in) {
        // GeoPoint's class loader lets readParcelable find the GeoPoint class by its written name
        // when unparcelling.
        this.startPos = in.readParcelable(GeoPoint.class.getClassLoader());
        this.targetPos = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public GeoPoint getStartPos() {
        return startPos;
    }

    public void setStartPos(GeoPoint startPos) {
        this.startPos = startPos;
    }

    public GeoPoint getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(GeoPoint targetPos) {
        this.targetPos = targetPos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.startPos, flags);
        dest.writeParcelable(this.targetPos, flags);
    }

    public static final Creator<BaseRecord> CREATOR = new Creator<BaseRecord>() {
        @Override
        public BaseRecord createFromParcel(Parcel source) {
            return new BaseRecord(source);
        }

        @Override
        public BaseRecord[] newArray(int size) {
            return new BaseRecord[size];
        }
    };
}
