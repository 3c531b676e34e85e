/*
 * Holds the parameters of a driving route search so they can be passed through an Android Parcel,
 * cloned and compared. Callers build it from endpoints, a RouteMode, optional pass points, point
 * groups and a tag, then adjust traffic, interval, plate number and car type through setters.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. clone
 * builds its copy through the main constructor and the setters rather than copying fields
 * directly.
 */
package app.route.model;

import app.auth.loader.ErrorLog;
import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DriveRouteQuery3 implements Parcelable, Cloneable {
    /**
     * Rebuilds queries through the Parcel constructor, so the field order shared by that
     * constructor and writeToParcel decides whether a round trip restores the same values.
     */
    public static final Creator<DriveRouteQuery3> CREATOR = new Creator() {
        public DriveRouteQuery3 createFromParcel(Parcel in) {
            return new DriveRouteQuery3(in);
        }

        public DriveRouteQuery3[] newArray(int size) {
            return new DriveRouteQuery3[size];
        }
    };
    private RouteFromTo fromAndTo;
    /**
     * Stored as the int value of a RouteMode; the main constructor converts with getValue and
     * clone converts back with RouteMode.fromValue.
     */
    private int mode = RouteMode.DEFAULT.getValue();
    private List<GeoPoint> passPoints;
    /**
     * A list of point lists; on the Parcel its size goes first, and a size of 0 reads back as
     * null.
     */
    private List<List<GeoPoint>> passPointGroups;
    private String tag;
    /**
     * These defaults are what the no-argument constructor leaves in place: traffic on, interval 0,
     * no plate number and carType 1.
     */
    private boolean withTraffic = true;
    private int interval = 0;
    private String plateNumber = null;
    private int carType = 1;
    private RouteStub strategy;

    /**
     * Keeps the given lists by reference, and calls getValue on mode, so mode must not be null.
     */
    public DriveRouteQuery3(RouteFromTo fromAndTo, RouteMode mode, List<GeoPoint> passPoints, List<List<GeoPoint>> passPointGroups, String tag) {
        this.fromAndTo = fromAndTo;
        this.mode = mode.getValue();
        this.passPoints = passPoints;
        this.passPointGroups = passPointGroups;
        this.tag = tag;
    }

    public DriveRouteQuery3 clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logError(e, "RouteSearchV2", "DriveRouteQueryclone");
        }

        // The copy holds the same fromAndTo and the same two list objects as this query, so a
        // change to a list made through one query shows through the other.
        DriveRouteQuery3 result = new DriveRouteQuery3(this.fromAndTo, RouteMode.fromValue(this.mode), this.passPoints, this.passPointGroups, this.tag);
        result.setWithTraffic(this.withTraffic);
        result.setInterval(this.interval);
        result.setPlateNumber(this.plateNumber);
        result.setCarType(this.carType);
        result.setStrategy(this.strategy);
        return result;
    }

    public void setStrategy(RouteStub strategy) {
        // The value is not kept.
    }

    public boolean isWithTraffic() {
        return this.withTraffic;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setWithTraffic(boolean withTraffic) {
        this.withTraffic = withTraffic;
    }

    /**
     * Compares tag, passPointGroups, fromAndTo, mode, passPoints, withTraffic, interval and
     * carType; plateNumber is not compared, so two queries that differ only in plate number are
     * equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (DriveRouteQuery3.class != obj.getClass()) {
            return false;
        } else {
            DriveRouteQuery3 other = (DriveRouteQuery3) obj;
            if (this.tag == null) {
                if (other.tag != null) {
                    return false;
                }
            } else if (!this.tag.equals(other.tag)) {
                return false;
            }

            if (this.passPointGroups == null) {
                if (other.passPointGroups != null) {
                    return false;
                }
            } else if (!this.passPointGroups.equals(other.passPointGroups)) {
                return false;
            }

            if (this.fromAndTo == null) {
                if (other.fromAndTo != null) {
                    return false;
                }
            } else if (!this.fromAndTo.equals(other.fromAndTo)) {
                return false;
            }

            if (this.mode != other.mode) {
                return false;
            } else if (this.passPoints == null ? other.passPoints != null : !this.passPoints.equals(other.passPoints)) {
                return false;
            } else {
                if (this.withTraffic != other.isWithTraffic()) {
                    return false;
                } else if (this.interval != other.interval) {
                    return false;
                } else {
                    return this.carType == other.carType;
                }
            }
        }
    }

    /**
     * Uses only fields that equals also compares, so equal queries hash alike. Example: with all
     * references null, mode 0 and interval 0, the start value 1 is multiplied by 31 six times,
     * giving 887503681.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.tag == null ? 0 : this.tag.hashCode());
        result = 31 * result + (this.passPointGroups == null ? 0 : this.passPointGroups.hashCode());
        result = 31 * result + (this.fromAndTo == null ? 0 : this.fromAndTo.hashCode());
        result = 31 * result + this.mode;
        result = 31 * result + (this.passPoints == null ? 0 : this.passPoints.hashCode());
        result = 31 * result + this.interval;
        return result;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes fromAndTo, mode, passPoints, the group count, each group, tag, withTraffic as 1 or 0,
     * interval, plateNumber and carType. A field added here must be read at the same position in
     * the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fromAndTo, flags);
        dest.writeInt(this.mode);
        dest.writeTypedList(this.passPoints);
        if (this.passPointGroups == null) {
            // A null list and an empty list both write 0, so an empty list comes back as null
            // after a round trip.
            dest.writeInt(0);
        } else {
            dest.writeInt(this.passPointGroups.size());
            Iterator<List<GeoPoint>> iterator = this.passPointGroups.iterator();

            while (iterator.hasNext()) {
                List<GeoPoint> polygon = iterator.next();
                dest.writeTypedList(polygon);
            }
        }

        dest.writeString(this.tag);
        dest.writeInt(this.withTraffic ? 1 : 0);
        dest.writeInt(this.interval);
        dest.writeString(this.plateNumber);
        dest.writeInt(this.carType);
    }

    public DriveRouteQuery3(Parcel in) {
        this.fromAndTo = (RouteFromTo) in.readParcelable(RouteFromTo.class.getClassLoader());
        this.mode = in.readInt();
        this.passPoints = in.createTypedArrayList(GeoPoint.CREATOR);
        int polygonSize = in.readInt();
        // A count of zero leaves the field null; any other count creates a fresh ArrayList, and
        // the loop below fills it with one typed list per group.
        if (polygonSize == 0) {
            this.passPointGroups = null;
        } else {
            this.passPointGroups = new ArrayList();
        }

        for (int i = 0; i < polygonSize; ++i) {
            List<GeoPoint> polygon = in.createTypedArrayList(GeoPoint.CREATOR);
            this.passPointGroups.add(polygon);
        }

        this.tag = in.readString();
        // Only the value 1 restores true, which matches the 1 or 0 that writeToParcel writes.
        this.withTraffic = in.readInt() == 1;
        this.interval = in.readInt();
        this.plateNumber = in.readString();
        this.carType = in.readInt();
    }

    /**
     * Leaves fromAndTo, both lists and tag null, and keeps the field defaults.
     */
    public DriveRouteQuery3() {
    }
}
