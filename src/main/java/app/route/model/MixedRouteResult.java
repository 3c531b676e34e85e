/*
 * Extends BusLine with two BusStation endpoints, a list of GeoPoint segments, a transfer count, a
 * list of BusStation paths and a float distance, and carries them across Android Parcels after the
 * BusLine state. Equality and hashing add only the two endpoint stations to what BusLine already
 * compares; segments, transfer count, paths and distance do not affect them.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.district.config.GeoPoint;
import app.route.bus.BusLine;
import app.route.bus.BusStation;

import java.util.ArrayList;
import java.util.List;

public class MixedRouteResult extends BusLine implements Parcelable
{
    /**
     * Rebuilds instances through the Parcel constructor and sizes typed arrays for Parcel array
     * reads.
     */
    public static final Creator<MixedRouteResult> CREATOR = new Creator()
    {

        private static MixedRouteResult create(Parcel parcel)
        {
            return new MixedRouteResult(parcel);
        }

        public final Object createFromParcel(Parcel parcel)
        {
            return create(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new MixedRouteResult[size];
        }
    };
    private BusStation firstPath;
    private BusStation secondPath;
    private List<GeoPoint> segments;
    private int transferCount;
    private List<BusStation> paths;
    private float distance3;

    /**
     * Must read in the same order writeToParcel writes: parent state, first and second station,
     * segments, transfer count, paths, distance.
     */
    public MixedRouteResult(Parcel parcel) {
        super(parcel);
        this.segments = new ArrayList();
        this.paths = new ArrayList();
        this.firstPath = (BusStation)parcel.readParcelable(BusStation.class.getClassLoader());
        this.secondPath = (BusStation)parcel.readParcelable(BusStation.class.getClassLoader());
        this.segments = parcel.createTypedArrayList(GeoPoint.CREATOR);
        this.transferCount = parcel.readInt();
        this.paths = parcel.createTypedArrayList(BusStation.CREATOR);
        this.distance3 = parcel.readFloat();
    }

    /**
     * Starts with empty segment and path lists; the stations stay null.
     */
    public MixedRouteResult() {
        this.segments = new ArrayList();
        this.paths = new ArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defers to BusLine first, then requires the exact class and matching second and first
     * stations, with two nulls treated as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!super.equals(obj)) {
            return false;
        }

        if (MixedRouteResult.class != obj.getClass()) {
            return false;
        }

        MixedRouteResult other = (MixedRouteResult)obj;
        if (this.secondPath == null) {
            if (other.secondPath != null) {
                return false;
            }
        } else if (!this.secondPath.equals(other.secondPath)) {
            return false;
        }

        if (this.firstPath == null) {
            if (other.firstPath != null) {
                return false;
            }
        } else if (!this.firstPath.equals(other.firstPath)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the parent hash with the second and first stations by multiplier 31; for example a
     * parent hash of 1 with both stations null gives 31, then 961.
     */
    public int hashCode() {

        int superHash = super.hashCode();
        byte prime = 31;
        int result = prime * superHash + (this.secondPath == null ? 0 : this.secondPath.hashCode());
        result = result * prime + (this.firstPath == null ? 0 : this.firstPath.hashCode());
        return result;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.firstPath, flags);
        parcel.writeParcelable(this.secondPath, flags);
        parcel.writeTypedList(this.segments);
        parcel.writeInt(this.transferCount);
        parcel.writeTypedList(this.paths);
        parcel.writeFloat(this.distance3);
    }
}
