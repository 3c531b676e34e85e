/*
 * Parcelable group built on RouteItem: a scale, a list of CityBounds and a BusRouteQuery2 anchor.
 * After the parent's fields, scale, cities and anchor appear in the same order in both directions.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CityGroup extends RouteItem implements Parcelable
{
    private float scale;
    private List<CityBounds> cities;
    private BusRouteQuery2 anchor;

    public static final Parcelable.Creator<CityGroup> CREATOR = new Parcelable.Creator()
    {

        private static CityGroup fromParcel(Parcel parcel)
        {
            return new CityGroup(parcel);
        }

        private static CityGroup[] createArray(int size)
        {
            return new CityGroup[size];
        }


        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public final Object[] newArray(int size)
        {
            return createArray(size);
        }
    };

    public CityGroup(Parcel parcel)
    {
        super(parcel);
        this.cities = new ArrayList();

        this.scale = parcel.readFloat();
        this.cities = parcel.createTypedArrayList(CityBounds.CREATOR);
        // readParcelable needs BusRouteQuery2's class loader to rebuild the anchor. A null anchor
        // that was written reads back as null.
        this.anchor = ((BusRouteQuery2) parcel.readParcelable(BusRouteQuery2.class
                .getClassLoader()));
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        // The parent's fields go first because the Parcel constructor calls super(parcel) before
        // reading scale.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.scale);
        parcel.writeTypedList(this.cities);
        parcel.writeParcelable(this.anchor, flags);
    }

    /**
     * Starts with an empty city list; scale stays 0 and anchor stays null.
     */
    public CityGroup()
    {
        this.cities = new ArrayList();
    }

    public int describeContents()
    {
        return 0;
    }
}
