/*
 * Parcelable bundle of a TransferRouteResult header, a list of MixedRouteResult children, start
 * and end RouteInfo, a BusRouteLeg and a RouteSegment extra. ProvinceBounds holds a list of these
 * as its points. Both directions use the same order: header, children, start, end, bounds, extra.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem implements Parcelable
{
    private List<MixedRouteResult> children;
    private RouteInfo start;
    private RouteInfo end;
    private RouteSegment extra;
    private TransferRouteResult header;
    private BusRouteLeg bounds;

    /**
     * The framework uses this when ProvinceBounds calls createTypedArrayList; newArray returns a
     * typed DistrictItem[].
     */
    public static final Parcelable.Creator<DistrictItem> CREATOR = new Parcelable.Creator()
    {


        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new DistrictItem[size];
        }

        private static DistrictItem fromParcel(Parcel parcel)
        {
            return new DistrictItem(parcel);
        }
    };

    public DistrictItem(Parcel parcel)
    {
        // This empty list is replaced a few lines below by createTypedArrayList, which returns
        // null if a null list was written.
        this.children = new ArrayList();

        // Each readParcelable first reads the class name that writeParcelable stored, then uses
        // the given loader to build that class, or returns null.
        this.header = ((TransferRouteResult) parcel.readParcelable(TransferRouteResult.class
                .getClassLoader()));
        this.children = parcel.createTypedArrayList(MixedRouteResult.CREATOR);
        this.start = ((RouteInfo) parcel.readParcelable(RouteInfo.class.getClassLoader()));
        this.end = ((RouteInfo) parcel.readParcelable(RouteInfo.class.getClassLoader()));
        this.bounds = ((BusRouteLeg) parcel.readParcelable(BusRouteLeg.class.getClassLoader()));
        this.extra = ((RouteSegment) parcel.readParcelable(RouteMetrics.class.getClassLoader()));
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        // Each writeParcelable stores the object's class name ahead of its data, so a null or
        // subclass value still reads back correctly.
        parcel.writeParcelable(this.header, flags);
        parcel.writeTypedList(this.children);
        parcel.writeParcelable(this.start, flags);
        parcel.writeParcelable(this.end, flags);
        parcel.writeParcelable(this.bounds, flags);
        parcel.writeParcelable(this.extra, flags);
    }

    public int describeContents()
    {
        return 0;
    }
}
