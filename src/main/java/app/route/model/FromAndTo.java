/*
 * Holds the start and end GeoPoints of a route together with four optional point-of-interest id
 * strings: start, destination, pass-by and avoid. clone builds a copy through the two-point
 * constructor and the four setters. equals and hashCode compare all six fields by value.
 * Parcelable support writes and reads the same six fields in a fixed order. A field added here
 * must be handled in all four places, or copies, comparisons and parcels will disagree.
 */
package app.route.model;

import app.auth.loader.ErrorLog;
import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

public class FromAndTo implements Parcelable, Cloneable {
    /**
     * Android calls this to rebuild instances and arrays from a Parcel. createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<FromAndTo> CREATOR = new Creator<FromAndTo>() {
        @Override
        public FromAndTo createFromParcel(Parcel source) {
            return new FromAndTo(source);
        }

        @Override
        public FromAndTo[] newArray(int size) {
            return new FromAndTo[size];
        }
    };
    private GeoPoint from;
    private GeoPoint to;
    private String startPoiId;
    private String destPoiId;
    private String passByPoiId;
    private String avoidPoiId;

    /**
     * All four id strings start null. Use the setters to fill them.
     */
    public FromAndTo(GeoPoint from, GeoPoint to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public FromAndTo clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logException(e, "RouteSearch", "FromAndToclone");
        }

        // The copy holds the same GeoPoint instances as the original, not new ones.
        FromAndTo copy = new FromAndTo(this.from, this.to);
        copy.setStartPoiId(this.startPoiId);
        copy.setDestPoiId(this.destPoiId);
        copy.setPassByPoiId(this.passByPoiId);
        copy.setAvoidPoiId(this.avoidPoiId);
        return copy;
    }

    public void setDestPoiId(String destPoiId) {
        this.destPoiId = destPoiId;
    }

    public void setAvoidPoiId(String avoidPoiId) {
        this.avoidPoiId = avoidPoiId;
    }

    public void setPassByPoiId(String passByPoiId) {
        this.passByPoiId = passByPoiId;
    }

    public void setStartPoiId(String startPoiId) {
        this.startPoiId = startPoiId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (FromAndTo.class != obj.getClass()) {
            return false;
        } else {
            FromAndTo other = (FromAndTo) obj;
            // Fields are checked in this order: destination id, from, start id, to, pass-by id,
            // avoid id. The method returns false at the first mismatch, and a null field matches
            // only another null.
            if (this.destPoiId == null) {
                if (other.destPoiId != null) {
                    return false;
                }
            } else if (!this.destPoiId.equals(other.destPoiId)) {
                return false;
            }

            if (this.from == null) {
                if (other.from != null) {
                    return false;
                }
            } else if (!this.from.equals(other.from)) {
                return false;
            }

            if (this.startPoiId == null) {
                if (other.startPoiId != null) {
                    return false;
                }
            } else if (!this.startPoiId.equals(other.startPoiId)) {
                return false;
            }

            if (this.to == null) {
                if (other.to != null) {
                    return false;
                }
            } else if (!this.to.equals(other.to)) {
                return false;
            }

            if (this.passByPoiId == null) {
                if (other.passByPoiId != null) {
                    return false;
                }
            } else if (!this.passByPoiId.equals(other.passByPoiId)) {
                return false;
            }

            if (this.avoidPoiId == null) {
                if (other.avoidPoiId != null) {
                    return false;
                }
            } else if (!this.avoidPoiId.equals(other.avoidPoiId)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the six fields in the same order as equals, counting null as 0. With every field
        // null, the result is 31 multiplied by itself six times, 887503681.
        int result = 31 + (this.destPoiId == null ? 0 : this.destPoiId.hashCode());
        result = result * 31 + (this.from == null ? 0 : this.from.hashCode());
        result = result * 31 + (this.startPoiId == null ? 0 : this.startPoiId.hashCode());
        result = result * 31 + (this.to == null ? 0 : this.to.hashCode());
        result = result * 31 + (this.passByPoiId == null ? 0 : this.passByPoiId.hashCode());
        result = result * 31 + (this.avoidPoiId == null ? 0 : this.avoidPoiId.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads from, to, startPoiId, destPoiId, passByPoiId, avoidPoiId in
        // exactly this sequence.
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeString(this.startPoiId);
        dest.writeString(this.destPoiId);
        dest.writeString(this.passByPoiId);
        dest.writeString(this.avoidPoiId);
    }

    public FromAndTo() {
    }

    public FromAndTo(Parcel in) {
        // The GeoPoint class loader lets readParcelable find the GeoPoint creator. Entries written
        // as null come back as null.
        this.from = (GeoPoint) in.readParcelable(GeoPoint.class.getClassLoader());
        this.to = (GeoPoint) in.readParcelable(GeoPoint.class.getClassLoader());
        this.startPoiId = in.readString();
        this.destPoiId = in.readString();
        this.passByPoiId = in.readString();
        this.avoidPoiId = in.readString();
    }
}
