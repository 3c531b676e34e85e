/*
 * Parcelable bundle of a TransferRouteResult header, a list of MixedRouteResult children, start
 * and end RouteInfo, a BusRouteLeg and a RouteMetrics extra. CityBounds holds a list of these as
 * its points. Both directions use the same order: header, children, start, end, bounds, extra.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DistrictSummary implements Parcelable
{
    private List<MixedRouteResult> children;
    private RouteInfo start;
    private RouteInfo end;
    private RouteMetrics extra;
    private TransferRouteResult header;
    private BusRouteLeg bounds;

    /**
     * The framework uses this when CityBounds calls createTypedArrayList; newArray returns a typed
     * DistrictSummary[].
     */
    public static final Parcelable.Creator<DistrictSummary> CREATOR = new Parcelable.Creator()
    {
        private static DistrictSummary fromParcel(Parcel parcel)
        {
            return new DistrictSummary(parcel);
        }

        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public final Object[] newArray(int size)
        {
            return new DistrictSummary[size];
        }
    };


    public DistrictSummary(Parcel parcel)
    {
        // This empty list is replaced below by createTypedArrayList, which returns null if a null
        // list was written.
        this.children = new ArrayList();

        // Each readParcelable reads the class name that writeParcelable stored, loads it through
        // the given loader, and returns null for a null entry.
        this.header = ((TransferRouteResult) parcel.readParcelable(TransferRouteResult.class
                .getClassLoader()));
        this.children = parcel.createTypedArrayList(MixedRouteResult.CREATOR);
        this.start = ((RouteInfo) parcel.readParcelable(RouteInfo.class.getClassLoader()));
        this.end = ((RouteInfo) parcel.readParcelable(RouteInfo.class.getClassLoader()));
        this.bounds = ((BusRouteLeg) parcel.readParcelable(BusRouteLeg.class.getClassLoader()));
        this.extra = ((RouteMetrics) parcel.readParcelable(RouteMetrics.class.getClassLoader()));
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        // If fields are added or reordered here, the Parcel constructor must follow, or every
        // later read is out of step.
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
