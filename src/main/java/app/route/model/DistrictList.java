/*
 * Parcelable wrapper around a list of AreaInfo. The parcel holds only that typed list, written
 * with writeTypedList and read back through AreaInfo.CREATOR.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DistrictList implements Parcelable
{
    /**
     * The public constructor leaves this null and nothing here sets it. Such an instance writes a
     * null list, which reads back as null.
     */
    private List<AreaInfo> items = null;

    public DistrictList()
    {
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Must stay in step with the protected constructor, which reads exactly one typed list.
        parcel.writeTypedList(this.items);
    }

    public static final Parcelable.Creator<DistrictList> CREATOR = new Parcelable.Creator()
    {
        private static DistrictList fromParcel(Parcel parcel)
        {
            return new DistrictList(parcel);
        }

        private static DistrictList[] createArray(int size)
        {
            return new DistrictList[size];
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


    /**
     * Used only by CREATOR; it rebuilds each element with AreaInfo.CREATOR.
     */
    protected DistrictList(Parcel parcel)
    {
        this.items = parcel.createTypedArrayList(AreaInfo.CREATOR);
    }
}
