/*
 * Holds a route's start and end points, each with optional label and description text, and lets
 * that pair be copied, compared, hashed and passed through a Parcel. Equality and hashCode both
 * cover all six fields, and a null field matches only another null. Equal objects therefore give
 * equal hashes, so the pair can serve as a map key or set element. The Parcel constructor reads
 * the two points and then the four strings, in the same order writeToParcel writes them.
 */
package app.route.model;

import app.auth.loader.ErrorLog;
import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteFromTo implements Parcelable, Cloneable {
    private GeoPoint from;
    private String fromDesc;
    private String fromLabel;
    private GeoPoint to;
    private String toDesc;
    private String toLabel;

    public static final Creator<RouteFromTo> CREATOR = new Creator<RouteFromTo>() {
        public RouteFromTo createFromParcel(Parcel source) {
            return new RouteFromTo(source);
        }

        public RouteFromTo[] newArray(int size) {
            return new RouteFromTo[size];
        }
    };

    public RouteFromTo(GeoPoint from, GeoPoint to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The returned copy is built with the two-point constructor and the four setters, so it shares
     * the same GeoPoint references as this object, while its strings are immutable. A
     * CloneNotSupportedException from super.clone() is logged and does not stop the copy from
     * being made.
     */
    public RouteFromTo clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logException(e, "RouteSearchV2", "FromAndToclone");
        }

        RouteFromTo fromAndTo = new RouteFromTo(this.from, this.to);
        fromAndTo.setFromLabel(this.fromLabel);
        fromAndTo.setToLabel(this.toLabel);
        fromAndTo.setFromDesc(this.fromDesc);
        fromAndTo.setToDesc(this.toDesc);
        return fromAndTo;
    }

    public void setFromLabel(String fromLabel) {
        this.fromLabel = fromLabel;
    }

    public void setFromDesc(String fromDesc) {
        this.fromDesc = fromDesc;
    }

    public void setToDesc(String toDesc) {
        this.toDesc = toDesc;
    }

    public void setToLabel(String toLabel) {
        this.toLabel = toLabel;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Requires exactly the same class, so an instance of a subclass never equals a RouteFromTo.
     * Each field is compared null-safely; for example, two objects whose toLabel is null in both
     * and whose other fields match are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (RouteFromTo.class != obj.getClass()) {
            return false;
        } else {
            RouteFromTo other = (RouteFromTo)obj;
            if (this.toLabel == null) {
                if (other.toLabel != null) {
                    return false;
                }
            } else if (!this.toLabel.equals(other.toLabel)) {
                return false;
            }

            if (this.from == null) {
                if (other.from != null) {
                    return false;
                }
            } else if (!this.from.equals(other.from)) {
                return false;
            }

            if (this.fromLabel == null) {
                if (other.fromLabel != null) {
                    return false;
                }
            } else if (!this.fromLabel.equals(other.fromLabel)) {
                return false;
            }

            if (this.to == null) {
                if (other.to != null) {
                    return false;
                }
            } else if (!this.to.equals(other.to)) {
                return false;
            }

            if (this.fromDesc == null) {
                if (other.fromDesc != null) {
                    return false;
                }
            } else if (!this.fromDesc.equals(other.fromDesc)) {
                return false;
            }

            if (this.toDesc == null) {
                if (other.toDesc != null) {
                    return false;
                }
            } else if (!this.toDesc.equals(other.toDesc)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Combines the six field hashes with the multiply-by-31 scheme, with null counting as 0, over
     * the same fields that equals checks, so equal objects always hash the same. When every field
     * is null, the result is 1 multiplied by 31 six times, which is 887503681.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.toLabel == null ? 0 : this.toLabel.hashCode());
        result = 31 * result + (this.from == null ? 0 : this.from.hashCode());
        result = 31 * result + (this.fromLabel == null ? 0 : this.fromLabel.hashCode());
        result = 31 * result + (this.to == null ? 0 : this.to.hashCode());
        result = 31 * result + (this.fromDesc == null ? 0 : this.fromDesc.hashCode());
        result = 31 * result + (this.toDesc == null ? 0 : this.toDesc.hashCode());
        return result;
    }

    /**
     * writeParcelable records the point's class, so readParcelable can rebuild it with the
     * GeoPoint class loader. The strings follow in the order fromLabel, toLabel, fromDesc, toDesc.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeString(this.fromLabel);
        dest.writeString(this.toLabel);
        dest.writeString(this.fromDesc);
        dest.writeString(this.toDesc);
    }

    /**
     * Reads in the same order as writeToParcel. Swapping two of the string reads would silently
     * exchange labels and descriptions, because all four are plain strings.
     */
    public RouteFromTo(Parcel in) {
        this.from = (GeoPoint)in.readParcelable(GeoPoint.class.getClassLoader());
        this.to = (GeoPoint)in.readParcelable(GeoPoint.class.getClassLoader());
        this.fromLabel = in.readString();
        this.toLabel = in.readString();
        this.fromDesc = in.readString();
        this.toDesc = in.readString();
    }

    public RouteFromTo() {
    }
}
