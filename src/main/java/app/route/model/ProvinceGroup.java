/*
 * Parcelable group built on RouteItem: a scale, a list of ProvinceBounds, a BusRouteQuery anchor
 * and a margin. After the parent's fields, the four fields appear in the same order in both
 * directions, with margin last.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProvinceGroup extends RouteItem implements Parcelable
{
    private float scale;
    /**
     * The no-arg constructor keeps this empty list. The Parcel constructor replaces it, possibly
     * with null.
     */
    private List<ProvinceBounds> provinces = new ArrayList();
    private BusRouteQuery anchor;
    private float margin;

    public static final Parcelable.Creator<ProvinceGroup> CREATOR = new Parcelable.Creator()
    {
        private static ProvinceGroup fromParcel(Parcel parcel)
        {
            return new ProvinceGroup(parcel);
        }

        private static ProvinceGroup[] createArray(int size)
        {
            return new ProvinceGroup[size];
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


    public ProvinceGroup(Parcel parcel)
    {
        super(parcel);

        this.scale = parcel.readFloat();
        this.provinces = parcel.createTypedArrayList(ProvinceBounds.CREATOR);
        // readParcelable needs BusRouteQuery's class loader. A null anchor that was written reads
        // back as null.
        this.anchor = ((BusRouteQuery) parcel.readParcelable(BusRouteQuery.class
                .getClassLoader()));
        // margin is read last, so it must stay the last value written in writeToParcel.
        this.margin = parcel.readFloat();
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.scale);
        parcel.writeTypedList(this.provinces);
        parcel.writeParcelable(this.anchor, flags);
        parcel.writeFloat(this.margin);
    }

    /**
     * Leaves scale and margin at 0, the anchor null and the province list empty.
     */
    public ProvinceGroup()
    {
    }

    public int describeContents()
    {
        return 0;
    }
}
