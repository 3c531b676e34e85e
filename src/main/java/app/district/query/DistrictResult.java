/*
 * Carries one district search result across Android Parcel boundaries: name, adcode, district,
 * city, a GeoPoint parent, and center and polyline strings. Callers fill it through setters after
 * using the public no-arg constructor, and read it back through the name and district getters.
 * writeToParcel and the private Parcel constructor must handle the eight fields in the same order.
 */
package app.district.query;

import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictResult implements Parcelable
{
    private String name;
    private String adcode;
    private String district;
    private String city;
    private GeoPoint parent;
    private String center;

    private String polyline;
    /**
     * remark has no setter, so after construction it changes only when a parcel is read.
     */
    private String remark = "";

    /**
     * The framework uses this to rebuild instances; newArray returns a real DistrictResult[] so
     * that array casts succeed.
     */
    public static final Parcelable.Creator<DistrictResult> CREATOR = new Parcelable.Creator()
    {

        private static DistrictResult fromParcel(Parcel parcel)
        {
            return new DistrictResult(parcel);
        }

        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new DistrictResult[size];
        }
    };


    public String getDistrict()
    {
        return this.district;
    }

    public String getName()
    {
        return this.name;
    }

    public void setCenter(String center)
    {
        this.center = center;
    }

    public void setAdcode(String adcode)
    {
        this.adcode = adcode;
    }

    public void setDistrict(String district)
    {
        this.district = district;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setParent(GeoPoint parent) {
        this.parent = parent;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    /**
     * Only name, district and adcode appear here; null fields print as "null".
     */
    public String toString()
    {
        return "name:" + this.name + " district:" + this.district + " adcode:" + this.adcode;
    }


    /**
     * The write order here must match the private constructor field for field, or every later
     * field reads the wrong bytes. parent goes through writeValue, which records its type so
     * readValue can restore it.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.name);
        parcel.writeString(this.adcode);
        parcel.writeString(this.district);
        parcel.writeString(this.city);
        parcel.writeValue(this.parent);
        parcel.writeString(this.center);
        parcel.writeString(this.polyline);
        parcel.writeString(this.remark);
    }

    public DistrictResult()
    {
    }

    /**
     * Used only by CREATOR; it reads the fields in the order writeToParcel wrote them.
     */
    private DistrictResult(Parcel parcel)
    {
        this.name = parcel.readString();
        this.adcode = parcel.readString();
        this.district = parcel.readString();
        this.city = parcel.readString();
        // readValue needs GeoPoint's class loader to resolve the type that writeValue recorded.
        this.parent = ((GeoPoint)parcel.readValue(GeoPoint.class
                .getClassLoader()));
        this.center = parcel.readString();
        this.polyline = parcel.readString();
        this.remark = parcel.readString();
    }

    public int describeContents()
    {
        return 0;
    }

}
