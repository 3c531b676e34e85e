/*
 * Holds a route request made of a RouteFromTo endpoint pair and an integer riderType that defaults
 * to 1. It supports copying through clone, value equality over both fields, and Parcelable
 * transfer that writes and reads the two fields in the same order.
 */
package app.route.model;

import app.auth.loader.ErrorLog;

import android.os.Parcel;
import android.os.Parcelable;

public class RideRouteQuery implements Parcelable, Cloneable {
    public static final Creator<RideRouteQuery> CREATOR = new Creator<RideRouteQuery>() {
        @Override
        public RideRouteQuery createFromParcel(Parcel source) {
            return new RideRouteQuery(source);
        }

        @Override
        public RideRouteQuery[] newArray(int size) {
            return new RideRouteQuery[size];
        }
    };
    private RouteFromTo fromAndTo;
    private int riderType = 1;

    /**
     * riderType stays at its default of 1 until setRiderType is called.
     */
    public RideRouteQuery(RouteFromTo fromAndTo) {
        this.fromAndTo = fromAndTo;
    }

    @Override
    public RideRouteQuery clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logException(e, "RouteSearchV2", "RideRouteQueryclone");
        }
        // The copy shares the same RouteFromTo instance as the original.
        RideRouteQuery clone = new RideRouteQuery(this.fromAndTo);
        clone.setRiderType(this.riderType);
        return clone;
    }

    public void setRiderType(int riderType) {
        this.riderType = riderType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (RideRouteQuery.class != obj.getClass()) {
            return false;
        }
        RideRouteQuery other = (RideRouteQuery) obj;
        RouteFromTo routeFromTo = this.fromAndTo;
        if (routeFromTo == null) {
            if (other.fromAndTo != null) {
                return false;
            }
        } else if (!routeFromTo.equals(other.fromAndTo)) {
            return false;
        }
        // Endpoints are compared null-safely first, and then the rider types must match.
        return this.riderType == other.riderType;
    }

    @Override
    public int hashCode() {
        RouteFromTo routeFromTo = this.fromAndTo;
        // Example: a null fromAndTo with riderType 1 gives (0 + 31) * 31 + 1 = 962.
        return ((routeFromTo == null ? 0 : routeFromTo.hashCode()) + 31) * 31 + this.riderType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fromAndTo and then riderType, so this order must stay
        // fixed.
        dest.writeParcelable(this.fromAndTo, flags);
        dest.writeInt(this.riderType);
    }

    public RideRouteQuery(Parcel in) {
        this.fromAndTo = (RouteFromTo) in.readParcelable(FromAndTo.class.getClassLoader());
        this.riderType = in.readInt();
    }

    public RideRouteQuery() {
    }
}
