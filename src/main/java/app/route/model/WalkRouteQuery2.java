/*
 * Holds a walking route search request: endpoints plus a route type, a congestion flag and a mode.
 * It can be written to a Parcel, cloned and compared. equals and hashCode use all four fields, and
 * clone copies them through the setters.
 */
package app.route.model;

import app.auth.loader.ErrorLog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class WalkRouteQuery2 implements Parcelable, Cloneable {
    public static final Creator<WalkRouteQuery2> CREATOR = new Creator() {
        public WalkRouteQuery2 createFromParcel(Parcel in) {
            return new WalkRouteQuery2(in);
        }

        public WalkRouteQuery2[] newArray(int size) {
            return new WalkRouteQuery2[size];
        }
    };
    private RouteFromTo fromAndTo;
    /**
     * Defaults: routeType 1, no congestion avoidance and mode 1; the single-argument and
     * no-argument constructors keep these.
     */
    private int routeType = 1;
    private boolean avoidCongestion = false;
    private int mode = 1;

    public WalkRouteQuery2(RouteFromTo fromAndTo) {
        this.fromAndTo = fromAndTo;
    }

    public WalkRouteQuery2 clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logError(e, "RouteSearchV2", "WalkRouteQueryclone");
        }

        // The copy holds the same RouteFromTo object as this query; only the three primitive
        // fields are set independently.
        WalkRouteQuery2 result = new WalkRouteQuery2(this.fromAndTo);
        result.setRouteType(this.routeType);
        result.setAvoidCongestion(this.avoidCongestion);
        result.setMode(this.mode);
        return result;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAvoidCongestion(boolean avoidCongestion) {
        this.avoidCongestion = avoidCongestion;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    /**
     * A null fromAndTo equals only another null fromAndTo.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (WalkRouteQuery2.class != obj.getClass()) {
            return false;
        } else {
            // Checks the three primitive fields first and fromAndTo last through Objects.equals.
            WalkRouteQuery2 other = (WalkRouteQuery2) obj;
            if (this.routeType != other.routeType) {
                return false;
            } else if (this.avoidCongestion != other.avoidCongestion) {
                return false;
            } else if (this.mode != other.mode) {
                return false;
            } else {
                return Objects.equals(this.fromAndTo, other.fromAndTo);
            }
        }
    }

    /**
     * The hash starts from 0 rather than 1. Example: a null fromAndTo, routeType 1, no congestion
     * avoidance and mode 1 give 0, 1, 31, then 31*31+1 = 962.
     */
    public int hashCode() {
        byte prime = 31;
        int result = 0;
        result = prime * result + Objects.hashCode(this.fromAndTo);
        result = prime * result + this.routeType;
        result = prime * result + (this.avoidCongestion ? 1 : 0);
        result = prime * result + this.mode;
        return result;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is fromAndTo, avoidCongestion, mode, then routeType, which differs from the
     * field declaration order; the Parcel constructor must read in this same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fromAndTo, flags);
        dest.writeBoolean(this.avoidCongestion);
        dest.writeInt(this.mode);
        dest.writeInt(this.routeType);
    }

    public WalkRouteQuery2(Parcel in) {
        this.fromAndTo = (RouteFromTo) in.readParcelable(RouteFromTo.class.getClassLoader());
        this.avoidCongestion = in.readBoolean();
        this.mode = in.readInt();
        this.routeType = in.readInt();
    }

    /**
     * Leaves fromAndTo null and keeps the field defaults.
     */
    public WalkRouteQuery2() {
    }
}
