/*
 * Parcelable bounds record built on RouteSegmentBase: a radius, a closed flag, an x and y pair,
 * and a list of DistrictItem points. The base class writes and reads its own part first, then
 * radius, flag, x, y and the list follow in that order.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBounds extends RouteSegmentBase implements Parcelable
{
    private boolean closed;
    private float radius;
    private float x, y;
    /**
     * The Parcel constructor, the only constructor, always replaces this list, and the result may
     * be null.
     */
    private List<DistrictItem> points3 = new ArrayList();

    public static final Parcelable.Creator<ProvinceBounds> CREATOR = new Parcelable.Creator()
    {


        private static ProvinceBounds fromParcel(Parcel parcel)
        {
            return new ProvinceBounds(parcel);
        }



        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new ProvinceBounds[size];
        }
    };


    public ProvinceBounds(Parcel parcel)
    {
        super(parcel);

        this.radius = parcel.readFloat();
        // The flag travels as a one-element boolean array; the read array must have that same
        // length, 1.
        boolean[] values = new boolean[1];
        parcel.readBooleanArray(values);
        this.closed = values[0];
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        this.points3 = parcel.createTypedArrayList(DistrictItem.CREATOR);
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        // Comes first to match super(parcel) at the start of the constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.radius);
        parcel.writeBooleanArray(new boolean[] { this.closed });
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeTypedList(this.points3);
    }

    public int describeContents()
    {
        return 0;
    }
}
