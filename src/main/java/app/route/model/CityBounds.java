/*
 * Parcelable bounds record built on RouteSegmentBase: a radius, a closed flag, an x and y pair,
 * and a list of DistrictSummary points. The base class writes and reads its own part first, so
 * this class's fields always follow it in the parcel.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CityBounds extends RouteSegmentBase implements Parcelable
{
    private boolean closed;  //  是否闭合
    private float radius;
    private float x;
    private float y;
    private List<DistrictSummary> points2;

    public static final Parcelable.Creator<CityBounds> CREATOR = new Parcelable.Creator()
    {


        private static CityBounds fromParcel(Parcel parcel)
        {
            return new CityBounds(parcel);
        }



        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new CityBounds[size];
        }
    };


    public CityBounds(Parcel parcel)
    {
        super(parcel);
        this.points2 = new ArrayList();

        this.radius = parcel.readFloat();
        // The flag travels as a one-element boolean array. readBooleanArray needs an array of the
        // same length that was written, here 1.
        boolean[] values = new boolean[1];
        parcel.readBooleanArray(values);
        this.closed = values[0];
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        // If writeTypedList was given a null list, this returns null rather than an empty list.
        this.points2 = parcel.createTypedArrayList(DistrictSummary.CREATOR);
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        // The super call must come first, matching super(parcel) at the top of the constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.radius);
        parcel.writeBooleanArray(new boolean[] { this.closed });
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeTypedList(this.points2);
    }

    public int describeContents()
    {
        return 0;
    }
}
