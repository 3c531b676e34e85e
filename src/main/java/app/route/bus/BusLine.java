/*
 * Holds one bus line's name, endpoints, route points, stations, operating times and fares, and
 * passes it between Android components as a Parcel. Equality and hash use only id, so two lines
 * with the same id but different names are equal. writeToParcel and the Parcel constructor must
 * handle fields in the same order. Start and end times travel as strings made by
 * ErrorLog.formatDate and are rebuilt with ErrorLog.parseDate, so those two must round-trip.
 */
package app.route.bus;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.loader.ErrorLog;
import app.district.config.GeoPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述公交线路的类
 */
public class BusLine implements Parcelable {
  private float distance;
  private String name;
  private String origin;
  private String destination;
  /**
   * Starts empty so a line built with the no-argument constructor has usable lists; the Parcel
   * constructor replaces them with the lists it reads.
   */
  private List<GeoPoint> poiItems = new ArrayList<GeoPoint>();
  private List<GeoPoint> viaPoints = new ArrayList<GeoPoint>();
  private String id;
  private String lineType;
  private String company;
  private Date startTime;
  private Date endTime;
  private String description;
  private float baseFare;
  private float maxFare;
  private List<BusStation> busStations = new ArrayList<BusStation>();

  public BusLine() {
  }

  /**
   * 获取公交线路名称。
   */
  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    // Compares exact classes, so an instance of a subclass is never equal to a plain BusLine.
    if (getClass() != o.getClass()) {
      return false;
    }
    BusLine other = (BusLine) o;
    if (id == null) {
      return other.id == null;
    } else return id.equals(other.id);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only id feeds the hash; a null id gives 31 * 1 + 0 = 31.
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Gives the name, then the formatted start and end times joined by "-".
    return name + " " + ErrorLog.formatDate(startTime) + "-" + ErrorLog.formatDate(endTime);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the wire layout and must mirror the Parcel constructor field for field.
    dest.writeFloat(distance);
    dest.writeString(name);
    dest.writeString(origin);
    dest.writeString(destination);
    dest.writeList(poiItems);
    dest.writeList(viaPoints);
    dest.writeString(id);
    dest.writeString(lineType);
    dest.writeString(company);
    dest.writeString(ErrorLog.formatDate(startTime));
    dest.writeString(ErrorLog.formatDate(endTime));
    dest.writeString(description);
    dest.writeFloat(baseFare);
    dest.writeFloat(maxFare);
    dest.writeList(busStations);
  }

  public static final Creator<BusLine> CREATOR = new Creator<BusLine>() {
    public BusLine createFromParcel(Parcel source) {
      return new BusLine(source);
    }

    public BusLine[] newArray(int size) {
      return new BusLine[size];
    }
  };

  public BusLine(Parcel in) {
    distance = in.readFloat();
    name = in.readString();
    origin = in.readString();
    destination = in.readString();
    // Uses GeoPoint's class loader so the list's elements can be rebuilt.
    poiItems = in.readArrayList(GeoPoint.class.getClassLoader());
    viaPoints = in.readArrayList(GeoPoint.class.getClassLoader());
    id = in.readString();
    lineType = in.readString();
    company = in.readString();
    startTime = ErrorLog.parseDate(in.readString());
    endTime = ErrorLog.parseDate(in.readString());
    description = in.readString();
    baseFare = in.readFloat();
    maxFare = in.readFloat();
    busStations = in.readArrayList(BusStation.class.getClassLoader());
  }
}
