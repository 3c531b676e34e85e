/*
 * Describes a walking route request: the start/end pair, an integer strategy and a mode string
 * that defaults to "base". clone, equals and hashCode build on these fields, and the Parcel
 * constructor reads start, strategy and mode in the order writeToParcel writes them.
 */
package app.route.model;

import app.auth.loader.ErrorLog;

import android.os.Parcel;
import android.os.Parcelable;

public class WalkRouteQuery implements Parcelable, Cloneable {
  public static final Creator<WalkRouteQuery> CREATOR = new Creator() {
    private static WalkRouteQuery create(Parcel parcel) {
      return new WalkRouteQuery(parcel);
    }

    private static WalkRouteQuery[] createArray(int size) {
      return new WalkRouteQuery[size];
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
  private String mode;

  /**
   * Strategy starts at 0 and is set only by clone or a Parcel read.
   */
  public WalkRouteQuery(FromAndTo start) {
    this.mode = "base";
    this.start = start;
  }

  /**
   * Builds the copy from start, mode and strategy; the start object is shared with the original.
   */
  public WalkRouteQuery clone() {
    try {
      super.clone();
    } catch (CloneNotSupportedException e) {
      ErrorLog.logException(e, "RouteSearch", "WalkRouteQueryclone");
    }
    WalkRouteQuery query = new WalkRouteQuery(this.start);
    query.setMode(this.mode);
    query.strategy = this.strategy;
    return query;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  /**
   * Equal only for the exact class with matching start, mode and strategy; two null starts or
   * modes count as matching.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (WalkRouteQuery.class != obj.getClass()) {
      return false;
    } else {
      WalkRouteQuery other = (WalkRouteQuery) obj;
      if (this.start == null) {
        if (other.start != null) {
          return false;
        }
      } else if (!this.start.equals(other.start)) {
        return false;
      }

      if (this.mode == null) {
        if (other.mode != null) {
          return false;
        }
      } else if (!this.mode.equals(other.mode)) {
        return false;
      }

      return this.strategy == other.strategy;
    }
  }

  /**
   * Combines start and strategy with multiplier 31, leaving out mode; for example a null start and
   * strategy 1 give 31, then 962.
   */
  public int hashCode() {
    byte hash = 31;
    int hashCode = 0;
    hashCode = hash + (this.start == null ? 0 : this.start.hashCode());
    hashCode = hashCode * hash + this.strategy;
    return hashCode;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(this.start, flags);
    parcel.writeInt(this.strategy);
    parcel.writeString(this.mode);
  }

  /**
   * Reads fields in the order writeToParcel writes them; the mode read replaces the default.
   */
  public WalkRouteQuery(Parcel parcel) {
    this.mode = "base";
    this.start = (FromAndTo) parcel.readParcelable(FromAndTo.class.getClassLoader());
    this.strategy = parcel.readInt();
    this.mode = parcel.readString();
  }

  /**
   * Leaves start null and strategy 0 with the default mode.
   */
  public WalkRouteQuery() {
    this.mode = "base";
  }
}
