/*
 * Holds two GeoPoint values and moves them across Android Parcels, writing and reading the first
 * before the second.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.district.config.GeoPoint;

public class RouteItem implements Parcelable
{
    /**
     * Supplies Parcel reads with new instances and arrays of this type.
     */
    public static final Creator<RouteItem> CREATOR = new Creator()
    {

        private static RouteItem create(Parcel parcel)
        {
            return new RouteItem(parcel);
        }

        public final Object createFromParcel(Parcel parcel)
        {
            return create(parcel);
        }

        public final Object[] newArray(int size)
        {
            return createArray(size);
        }

        private static RouteItem[] createArray(int size) {
            return new RouteItem[size];
        }
    };
    private GeoPoint firstSegment;
    private GeoPoint secondSegment;

    /**
     * Reads the two points in write order; a point written as null comes back as null.
     */
    public RouteItem(Parcel parcel)
    {
        firstSegment = (GeoPoint)parcel.readParcelable(GeoPoint.class.getClassLoader());
        secondSegment = (GeoPoint)parcel.readParcelable(GeoPoint.class.getClassLoader());
    }

    /**
     * Leaves both points null.
     */
    public RouteItem()
    {
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Flags are passed on to each point's own writeToParcel.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeParcelable(this.firstSegment, flags);
        parcel.writeParcelable(this.secondSegment, flags);
    }

}
