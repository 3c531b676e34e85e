/*
 * Describes a bus route request: the start/end pair, an integer strategy, city, count, a mode
 * string that defaults to "base", and an optional city code. clone, equals, hashCode and the
 * Parcel methods each handle these fields, so a field added here must be added to all of them. The
 * Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package app.route.model;

import app.auth.loader.ErrorLog;

import android.os.Parcel;
import android.os.Parcelable;

public class BusRouteQuery2 implements Parcelable, Cloneable {
  public static final Creator<BusRouteQuery2> CREATOR = new Creator() {
    private static BusRouteQuery2 create(Parcel parcel) {
      return new BusRouteQuery2(parcel);
    }

    private static BusRouteQuery2[] createArray(int size) {
      return new BusRouteQuery2[size];
    }

    public final Object createFromParcel(Parcel parcel) {
      return create(parcel);
    }

    public final Object[] newArray(int size) {
      return createArray(size);
    }
  };
  private FromAndTo start;
  private int strategy;
  private String city;
  private int count;
  private String mode;
  private String cityCode;

  public BusRouteQuery2(FromAndTo start, int strategy, String city, int count) {
    this.mode = "base";
    this.start = start;
    this.strategy = strategy;
    this.city = city;
    this.count = count;
  }

  /**
   * Returns a new query built through the constructor, then copies the city code and mode through
   * their setters; the start object is shared with the original, not copied.
   */
  public BusRouteQuery2 clone() {
    try {
      super.clone();
    } catch (CloneNotSupportedException e) {
      ErrorLog.logException(e, "RouteSearch", "BusRouteQueryclone");
    }
    BusRouteQuery2 query = new BusRouteQuery2(this.start, this.strategy, this.city, this.count);
    query.setCityCode(this.cityCode);
    query.setMode(this.mode);
    return query;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  /**
   * Two queries are equal only when they are the exact same class and city, cityCode, mode, start,
   * strategy and count all match, with two nulls counting as a match.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (BusRouteQuery2.class != obj.getClass()) {
      return false;
    } else {
      BusRouteQuery2 other = (BusRouteQuery2) obj;
      if (this.city == null) {
        if (other.city != null) {
          return false;
        }
      } else if (!this.city.equals(other.city)) {
        return false;
      }

      if (this.cityCode == null) {
        if (other.cityCode != null) {
          return false;
        }
      } else if (!this.cityCode.equals(other.cityCode)) {
        return false;
      }

      if (this.mode == null) {
        if (other.mode != null) {
          return false;
        }
      } else if (!this.mode.equals(other.mode)) {
        return false;
      }

      if (this.start == null) {
        if (other.start != null) {
          return false;
        }
      } else if (!this.start.equals(other.start)) {
        return false;
      }

      if (this.strategy != other.strategy) {
        return false;
      } else {
        return this.count == other.count;
      }
    }
  }

  /**
   * Mixes city, start, strategy, count and cityCode with multiplier 31; mode is left out, and
   * equal queries still get equal hashes. Example: with the strings and start null, strategy 2 and
   * count 5 give 31, 961, 29793, 923588, then 28631228.
   */
  public int hashCode() {
    byte hash = 31;
    int hashCode = 0;
    hashCode = hash + (this.city == null ? 0 : this.city.hashCode());
    hashCode = hashCode * hash + (this.start == null ? 0 : this.start.hashCode());
    hashCode = hashCode * hash + this.strategy;
    hashCode = hashCode * hash + this.count;
    hashCode = hashCode * hash + (this.cityCode == null ? 0 : this.cityCode.hashCode());
    return hashCode;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(this.start, flags);
    parcel.writeInt(this.strategy);
    parcel.writeString(this.city);
    parcel.writeInt(this.count);
    parcel.writeString(this.cityCode);
    parcel.writeString(this.mode);
  }

  /**
   * Reads start, strategy, city, count, cityCode and mode in write order; the mode read here
   * replaces the default.
   */
  public BusRouteQuery2(Parcel parcel) {
    this.mode = "base";
    this.start = (FromAndTo) parcel.readParcelable(FromAndTo.class.getClassLoader());
    this.strategy = parcel.readInt();
    this.city = parcel.readString();
    this.count = parcel.readInt();
    this.cityCode = parcel.readString();
    this.mode = parcel.readString();
  }

  public BusRouteQuery2() {
    this.mode = "base";
  }
}
