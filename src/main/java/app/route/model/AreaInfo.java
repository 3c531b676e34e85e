/*
 * Parcelable area record with type, count, latitude, longitude, label and code. It can be built
 * only from a Parcel, through the protected constructor or CREATOR.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaInfo implements Parcelable
{
    private int type = 1;
    private int count = 1;

    private float lat = 0.0F;
    private float lng = 0.0F;

    private String label;
    private int code;

    /**
     * Reads in the exact order writeToParcel writes: two ints, two floats, a string, then an int.
     * The initial values of 1 for type and count are always overwritten here.
     */
    protected AreaInfo(Parcel parcel)
    {
        this.type = parcel.readInt();
        this.count = parcel.readInt();
        this.lat = parcel.readFloat();
        this.lng = parcel.readFloat();
        this.label = parcel.readString();
        this.code = parcel.readInt();
    }

    public static final Parcelable.Creator<AreaInfo> CREATOR = new Parcelable.Creator()
    {

        private static AreaInfo fromParcel(Parcel parcel)
        {
            return new AreaInfo(parcel);
        }

        private static AreaInfo[] createArray(int size)
        {
            return new AreaInfo[size];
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
     * These are per-instance final constants (province 1, city 2, district 3). They are never
     * written to the parcel, because writeToParcel sends only the six fields above.
     */
    public final int cityLevel = 2;

    public final int districtLevel = 3;
    public final int provinceLevel = 1;

    public int describeContents()
    {
        return 0;
    }

    /**
     * Order: type, count, lat, lng, label, code. Any change must be mirrored in the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(this.type);
        parcel.writeInt(this.count);
        parcel.writeFloat(this.lat);
        parcel.writeFloat(this.lng);
        parcel.writeString(this.label);
        parcel.writeInt(this.code);
    }
}
