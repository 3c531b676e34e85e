/*
 * Holds a bus stop's name, id, location, city and area codes and the lines that serve it, and
 * parcels it for Android. Equality and hash use only id, as in BusLine. toString flattens the
 * serving lines into their names. Write and read must keep one field order; location goes through
 * writeValue and readValue, and the lines are parcelled as BusLine objects, each writing its own
 * station list.
 */
package app.route.bus;

import android.os.Parcel;
import android.os.Parcelable;

import app.district.config.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述公交站点的类。
 */
public class BusStation implements Parcelable {
  private String name;
  private String id;
  private GeoPoint location;
  private String cityCode;
  private String adCode;
  private List<BusLine> busLines = new ArrayList<BusLine>();

  public BusStation() {
  }

  // 拼接各线路名称，以 "|" 分隔
  private static String joinLineNames(List<BusLine> lines) {
    StringBuffer buffer = new StringBuffer();
    if (lines != null) {
      int index;
      for (index = 0; index < lines.size(); ++index) {
        buffer.append(lines.get(index).getName());
        // Puts the separator only between entries: with three lines it is added after index 0 and
        // 1 but not after index 2.
        if (index < lines.size() - 1) {
          buffer.append("|");
        }
      }
    }

    return buffer.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (BusStation.class != obj.getClass()) {
      return false;
    } else {
      BusStation other = (BusStation) obj;
      if (this.id == null) {
        return other.id == null;
      } else {
        return this.id.equals(other.id);
      }
    }
  }

  @Override
  public int hashCode() {
    byte base = 1;
    // Same formula as BusLine: a null id hashes to 31 * 1 + 0 = 31.
    int result = 31 * base + (this.id == null ? 0 : this.id.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Line names come from joinLineNames, so an empty list shows as nothing after "BusLines: ".
    return "BusStationName: " + this.name + " LatLonPoint: " + this.location + " BusLines: " + joinLineNames(this.busLines) + " CityCode: " + this.cityCode + " AdCode: " + this.adCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.id);
    dest.writeValue(this.location);
    dest.writeString(this.cityCode);
    dest.writeString(this.adCode);
    dest.writeList(this.busLines);
  }

  public static final Creator<BusStation> CREATOR = new Creator() {
    private static BusStation fromParcel(Parcel in) {
      return new BusStation(in);
    }

    @Override
    public final BusStation createFromParcel(Parcel in) {
      return fromParcel(in);
    }

    @Override
    public final BusStation[] newArray(int size) {
      return new BusStation[size];
    }
  };

  /**
   * Private, so CREATOR is the only way in; the read order must match writeToParcel.
   */
  private BusStation(Parcel in) {
    this.name = in.readString();
    this.id = in.readString();
    this.location = (GeoPoint) in.readValue(GeoPoint.class.getClassLoader());
    this.cityCode = in.readString();
    this.adCode = in.readString();
    this.busLines = in.readArrayList(BusLine.class.getClassLoader());
  }
}
