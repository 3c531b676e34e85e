/*
 * Parcelable pair of a code and a name string. It can be built only from a Parcel, and the
 * constructor reads code and then name, in the order writeToParcel writes them.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictCode implements Parcelable
{
    private String code;
    private String name;

    public static final Parcelable.Creator<DistrictCode> CREATOR = new Parcelable.Creator()
    {
        private static DistrictCode fromParcel(Parcel parcel)
        {
            return new DistrictCode(parcel);
        }


        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new DistrictCode[size];
        }
    };


    public DistrictCode(Parcel parcel)
    {
        this.code = parcel.readString();
        this.name = parcel.readString();
    }


    /**
     * Either string may be null; writeString and readString carry null through unchanged.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.code);
        parcel.writeString(this.name);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }
}
