/*
 * Adds two GeoPoint values to RouteSegment2 and carries them across Android Parcels after the
 * parent's state, which the parent's own Parcel constructor and writeToParcel handle.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.district.config.GeoPoint;

public class TransferRouteResult extends RouteSegment2 implements Parcelable
{
    public static final Creator<TransferRouteResult> CREATOR = new Creator()
    {

        private static TransferRouteResult create(Parcel parcel)
        {
            return new TransferRouteResult(parcel);
        }

        public final Object createFromParcel(Parcel parcel)
        {
            return create(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new TransferRouteResult[size];
        }
    };
    private GeoPoint firstSegment;
    private GeoPoint secondSegment;

    /**
     * Lets the parent consume its fields first so the read position lines up with the two points
     * written after them.
     */
    public TransferRouteResult(Parcel parcel) {
        super(parcel);
        this.firstSegment = (GeoPoint)parcel.readParcelable(GeoPoint.class.getClassLoader());
        this.secondSegment = (GeoPoint)parcel.readParcelable(GeoPoint.class.getClassLoader());
    }

    /**
     * Leaves both points null.
     */
    public TransferRouteResult() {
    }

    @Override 
    public int describeContents() {
        return 0;
    }

    /**
     * Writes parent state before the points; reordering would break the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.firstSegment, flags);
        parcel.writeParcelable(this.secondSegment, flags);
    }
}
