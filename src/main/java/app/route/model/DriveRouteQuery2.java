/*
 * Holds the settings of one driving route request: a FromAndTo endpoint pair, integer options for
 * strategy, congestion, highway, cost and plate number, and an optional road name. Instances can
 * be copied with clone, compared by value through equals and hashCode, and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order, because a Parcel is read back by position.
 */
package app.route.model;

import app.auth.loader.ErrorLog;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveRouteQuery2 implements Parcelable, Cloneable {
    public static final Creator<DriveRouteQuery2> CREATOR = new Creator<DriveRouteQuery2>() {
        @Override
        public DriveRouteQuery2 createFromParcel(Parcel source) {
            return new DriveRouteQuery2(source);
        }

        @Override
        public DriveRouteQuery2[] newArray(int size) {
            return new DriveRouteQuery2[size];
        }
    };
    private FromAndTo fromAndTo;
    /**
     * These defaults stay in place for any field a constructor does not set. The four-argument
     * constructor leaves strategy at 1, avoidCongestion at 0 and avoidRoad null.
     */
    private int strategy = 1;
    private int avoidCongestion = 0;
    private int avoidHighway = 0;
    private int avoidCost = 0;
    private int plateNumber = 48;
    private String avoidRoad;

    /**
     * Sets only the endpoints and three of the options. Call setStrategy, setAvoidCongestion and
     * setAvoidRoad afterwards to change the others.
     */
    public DriveRouteQuery2(FromAndTo fromAndTo, int avoidHighway, int avoidCost, int plateNumber) {
        this.fromAndTo = fromAndTo;
        this.avoidHighway = avoidHighway;
        this.avoidCost = avoidCost;
        this.plateNumber = plateNumber;
    }

    @Override
    public DriveRouteQuery2 clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            // The exception is logged and not rethrown, so clone still returns the copy built
            // below.
            ErrorLog.logException(e, "RouteSearch", "DriveRouteQueryclone");
        }

        // The copy is built through the constructor and setters, so it holds the same FromAndTo
        // instance as the original rather than a new one.
        DriveRouteQuery2 copy = new DriveRouteQuery2(this.fromAndTo, this.avoidHighway, this.avoidCost, this.plateNumber);
        copy.setAvoidRoad(this.avoidRoad);
        copy.setStrategy(this.strategy);
        copy.setAvoidCongestion(this.avoidCongestion);
        return copy;
    }

    public void setAvoidCongestion(int avoidCongestion) {
        this.avoidCongestion = avoidCongestion;
    }

    public void setAvoidRoad(String avoidRoad) {
        this.avoidRoad = avoidRoad;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (DriveRouteQuery2.class != obj.getClass()) {
            return false;
        } else {
            DriveRouteQuery2 other = (DriveRouteQuery2) obj;
            // Two null endpoint pairs count as equal. A null and a non-null pair do not.
            if (this.fromAndTo == null) {
                if (other.fromAndTo != null) {
                    return false;
                }
            } else if (!this.fromAndTo.equals(other.fromAndTo)) {
                return false;
            }

            if (this.avoidRoad == null) {
                if (other.avoidRoad != null) {
                    return false;
                }
            } else if (!this.avoidRoad.equals(other.avoidRoad)) {
                return false;
            }

            if (this.strategy != other.strategy) {
                return false;
            } else if (this.avoidCongestion != other.avoidCongestion) {
                return false;
            } else if (this.avoidHighway != other.avoidHighway) {
                return false;
            } else if (this.avoidCost != other.avoidCost) {
                return false;
            } else {
                return this.plateNumber == other.plateNumber;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, so equal queries give equal hashes.
        // The int products wrap around on overflow.
        int result = 31 + (this.fromAndTo == null ? 0 : this.fromAndTo.hashCode());
        result = result * 31 + (this.avoidRoad == null ? 0 : this.avoidRoad.hashCode());
        result = result * 31 + this.strategy;
        result = result * 31 + this.avoidCongestion;
        result = result * 31 + this.avoidHighway;
        result = result * 31 + this.avoidCost;
        return result * 31 + this.plateNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order: fromAndTo, avoidRoad, strategy, avoidCongestion,
        // avoidHighway, avoidCost, plateNumber. Reordering only one side shifts every later field.
        dest.writeParcelable(this.fromAndTo, flags);
        dest.writeString(this.avoidRoad);
        dest.writeInt(this.strategy);
        dest.writeInt(this.avoidCongestion);
        dest.writeInt(this.avoidHighway);
        dest.writeInt(this.avoidCost);
        dest.writeInt(this.plateNumber);
    }

    public DriveRouteQuery2() {
    }

    protected DriveRouteQuery2(Parcel in) {
        // Uses FromAndTo's class loader to find its creator. A null written by writeToParcel comes
        // back as null.
        this.fromAndTo = (FromAndTo) in.readParcelable(FromAndTo.class.getClassLoader());
        this.avoidRoad = in.readString();
        this.strategy = in.readInt();
        this.avoidCongestion = in.readInt();
        this.avoidHighway = in.readInt();
        this.avoidCost = in.readInt();
        this.plateNumber = in.readInt();
    }
}
