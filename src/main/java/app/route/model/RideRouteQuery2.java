/*
 * Holds a ride route search request made up of endpoints, a sort type and a category that defaults
 * to "base". It can be written to a Parcel, cloned and compared. The category passes through the
 * Parcel and through clone, but equals and hashCode ignore it, so queries that differ only in
 * category are equal.
 */
package app.route.model;

import app.auth.loader.ErrorLog;

import android.os.Parcel;
import android.os.Parcelable;

public class RideRouteQuery2 implements Parcelable, Cloneable {
    public static final Creator<RideRouteQuery2> CREATOR = new Creator() {
        public RideRouteQuery2 createFromParcel(Parcel in) {
            return new RideRouteQuery2(in);
        }

        public RideRouteQuery2[] newArray(int size) {
            return new RideRouteQuery2[size];
        }
    };
    private FromAndTo fromAndTo;
    private int sortType;
    private String category = "base";

    public RideRouteQuery2(FromAndTo fromAndTo) {
        this.fromAndTo = fromAndTo;
    }

    public RideRouteQuery2 clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logError(e, "RouteSearch", "RideRouteQueryclone");
        }

        // The copy holds the same FromAndTo object as this query; sortType has no setter, so it is
        // assigned directly.
        RideRouteQuery2 result = new RideRouteQuery2(this.fromAndTo);
        result.setCategory(this.category);
        result.sortType = this.sortType;
        return result;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (RideRouteQuery2.class != obj.getClass()) {
            return false;
        } else {
            RideRouteQuery2 other = (RideRouteQuery2) obj;
            if (this.fromAndTo == null) {
                if (other.fromAndTo != null) {
                    return false;
                }
            } else if (!this.fromAndTo.equals(other.fromAndTo)) {
                return false;
            }

            return this.sortType == other.sortType;
        }
    }

    /**
     * Combines fromAndTo and sortType, the two fields equals compares. Example: a null fromAndTo
     * and sortType 2 give 31*1+0 = 31, then 31*31+2 = 963.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.fromAndTo == null ? 0 : this.fromAndTo.hashCode());
        result = 31 * result + this.sortType;
        return result;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is fromAndTo, sortType, then category, and the Parcel constructor below reads them
     * in that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fromAndTo, flags);
        dest.writeInt(this.sortType);
        dest.writeString(this.category);
    }

    public RideRouteQuery2(Parcel in) {
        this.fromAndTo = (FromAndTo) in.readParcelable(FromAndTo.class.getClassLoader());
        this.sortType = in.readInt();
        this.category = in.readString();
    }

    public RideRouteQuery2() {
    }
}
