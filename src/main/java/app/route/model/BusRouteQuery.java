/*
 * Holds the parameters of a route search (endpoints, city, mode, night flag, time window, filters,
 * sort order and paging) and carries them across Android Parcels. Every constructor first sets the
 * same defaults, then applies any given values. clone builds its copy through the four-argument
 * constructor plus setters. equals and hashCode both cover all fifteen fields. writeToParcel and
 * the Parcel constructor must keep one shared field order, because Parcel data carries no field
 * names.
 */
package app.route.model;

import app.auth.loader.ErrorLog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class BusRouteQuery implements Parcelable, Cloneable {
    private int mode;
    private int nightFlag;
    private int maxTransfers;
    private int walkDistance;
    private int pageSize;
    private int pageNum;
    private RouteFromTo fromAndTo;
    private String city ;
    private String startTime;
    private String endTime;
    private String stopName ;
    private String sortOrder;
    private String lineType;
    private String routeName ;
    private String remark;

    /**
     * Defaults: maxTransfers 5, pageSize 4, pageNum 1, and mode, nightFlag and walkDistance 0.
     * Every string field and the endpoints start null until a setter assigns them.
     */
    public BusRouteQuery() {
        mode = 0;
        nightFlag = 0;
        maxTransfers = 5;
        walkDistance = 0;
        pageSize = 4;
        pageNum = 1;
    }

    /**
     * Repeats the no-arg defaults, then overwrites mode and nightFlag with the arguments, so only
     * maxTransfers, walkDistance, pageSize and pageNum keep their defaults. The endpoints object
     * is stored by reference.
     */
    public BusRouteQuery(RouteFromTo mRouteFromAndTo, int mMode, String mCity, int mNightFlag) {
        mode = 0;
        nightFlag = 0;
        maxTransfers = 5;
        walkDistance = 0;
        pageSize = 4;
        pageNum = 1;
        this.fromAndTo = mRouteFromAndTo;
        this.mode = mMode;
        this.city = mCity;
        this.nightFlag = mNightFlag;
    }

    /**
     * All fifteen fields reach the copy: four through the constructor and eleven through setters.
     * The endpoints object is shared with this query rather than duplicated, so a change inside it
     * shows in both queries.
     */
    public BusRouteQuery clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logError(e, "RouteSearchV2", "BusRouteQueryclone");
        }

        BusRouteQuery result = new BusRouteQuery(this.fromAndTo, this.mode, this.city, this.nightFlag);
        result.setStartTime(this.startTime);
        result.setPageNum(this.pageNum);
        result.setEndTime(this.endTime);
        result.setStopName(this.stopName);
        result.setRouteName(this.routeName);
        result.setRemark(this.remark);
        result.setSortOrder(this.sortOrder);
        result.setLineType(this.lineType);
        result.setPageSize(this.pageSize);
        result.setWalkDistance(this.walkDistance);
        result.setMaxTransfers(this.maxTransfers);
        return result;
    }

    public void setRouteName(String name) {
        this.routeName = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMaxTransfers(int max) {
        this.maxTransfers = max;
    }

    public void setStartTime(String st) {
        this.startTime = st;
    }

    public void setEndTime(String end) {
        this.endTime = end;
    }

    public void setLineType(String lt) {
        this.lineType = lt;
    }

    public void setStopName(String sn) {
        this.stopName = sn;
    }

    public void setWalkDistance(int wd) {
        this.walkDistance = wd;
    }

    public void setPageSize(int ps) {
        this.pageSize = ps;
    }

    public void setSortOrder(String so) {
        this.sortOrder = so;
    }

    public void setPageNum(int pn) {
        this.pageNum = pn;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            BusRouteQuery other;
            // The labeled block returns false for null or for any class other than exactly
            // BusRouteQuery, so even a subclass instance never compares equal. On a match it
            // breaks out with other assigned.
            checkType: {
                if (o != null) {
                    Class clazz = o.getClass();
                    if (BusRouteQuery.class == clazz) {
                        other = (BusRouteQuery)o;
                        break checkType;
                    }
                }

                return false;
            }

            // Ints are compared directly, while strings and endpoints go through Objects.equals,
            // which treats two nulls as equal. The first differing field returns false.
            if (this.mode != other.mode) {
                return false;
            } else if (this.nightFlag != other.nightFlag) {
                return false;
            } else if (!Objects.equals(this.sortOrder, other.sortOrder)) {
                return false;
            } else if (!Objects.equals(this.lineType, other.lineType)) {
                return false;
            } else if (this.maxTransfers != other.maxTransfers) {
                return false;
            } else if (this.walkDistance != other.walkDistance) {
                return false;
            } else if (this.pageSize != other.pageSize) {
                return false;
            } else if (this.pageNum != other.pageNum) {
                return false;
            } else if (!Objects.equals(this.fromAndTo, other.fromAndTo)) {
                return false;
            } else if (!Objects.equals(this.city, other.city)) {
                return false;
            } else if (!Objects.equals(this.startTime, other.startTime)) {
                return false;
            } else if (!Objects.equals(this.endTime, other.endTime)) {
                return false;
            } else if (!Objects.equals(this.stopName, other.stopName)) {
                return false;
            } else {
                // The last two fields decide the result together: routeName must match, and then
                // remark must match.
                return Objects.equals(this.routeName, other.routeName) ? Objects.equals(this.remark, other.remark) : false;
            }
        }
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields that equals compares, so equal
     * queries hash alike. Example: with fromAndTo null the seed is 0, and mode 2 gives 31*0+2 = 2
     * before city is folded in. Int overflow wraps silently.
     */
    public int hashCode() {
        int result = Objects.hashCode(this.fromAndTo);
        result = 31 * result + this.mode;
        result = 31 * result + Objects.hashCode(this.city);
        result = 31 * result + Objects.hashCode(this.startTime);
        result = 31 * result + Objects.hashCode(this.endTime);
        result = 31 * result + Objects.hashCode(this.stopName);
        result = 31 * result + this.nightFlag;
        result = 31 * result + Objects.hashCode(this.sortOrder);
        result = 31 * result + Objects.hashCode(this.lineType);
        result = 31 * result + Objects.hashCode(this.routeName);
        result = 31 * result + Objects.hashCode(this.remark);
        result = 31 * result + this.maxTransfers;
        result = 31 * result + this.walkDistance;
        result = 31 * result + this.pageSize;
        result = 31 * result + this.pageNum;
        return result;
    }

    /**
     * This field order is the wire format. The Parcel constructor reads in exactly this order, so
     * adding, removing or reordering a write needs the same change there, or later values land in
     * the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fromAndTo, flags);
        dest.writeInt(this.mode);
        dest.writeString(this.city);
        dest.writeInt(this.nightFlag);
        dest.writeString(this.startTime);
        dest.writeInt(this.pageNum);
        dest.writeString(this.sortOrder);
        dest.writeString(this.lineType);
        dest.writeString(this.routeName);
        dest.writeString(this.remark);
        dest.writeInt(this.maxTransfers);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.walkDistance);
        dest.writeString(this.endTime);
        dest.writeString(this.stopName);
    }

    /**
     * The defaults set first are each overwritten by a read below, so the result depends only on
     * the parcel contents.
     */
    public BusRouteQuery(Parcel in) {
        this.mode = 0;
        this.nightFlag = 0;
        this.maxTransfers = 5;
        this.walkDistance = 0;
        this.pageSize = 4;
        this.pageNum = 1;
        // The endpoints are read with RouteFromTo's class loader so that the nested Parcelable
        // class can be resolved.
        this.fromAndTo = in.readParcelable(RouteFromTo.class.getClassLoader());
        this.mode = in.readInt();
        this.city = in.readString();
        this.nightFlag = in.readInt();
        this.startTime = in.readString();
        this.pageNum = in.readInt();
        this.sortOrder = in.readString();
        this.lineType = in.readString();
        this.routeName = in.readString();
        this.remark = in.readString();
        this.maxTransfers = in.readInt();
        this.pageSize = in.readInt();
        this.walkDistance = in.readInt();
        this.endTime = in.readString();
        this.stopName = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of null slots.
     */
    public static final Creator<BusRouteQuery> CREATOR = new Creator<BusRouteQuery>() {
        public BusRouteQuery createFromParcel(Parcel source) {
            return new BusRouteQuery(source);
        }

        public BusRouteQuery[] newArray(int old) {
            return new BusRouteQuery[old];
        }
    };
}
