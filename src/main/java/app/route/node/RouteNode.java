/*
 * Holds a named map point with address, description, city, tag and a numeric type, and parcels it
 * for Android. The public constructor fills name, point, address and description; city, tag and
 * type are set afterwards through setters, and type stays 0 if never set. The parcel layout
 * follows its own field order, which differs from the constructor's argument order, so
 * writeToParcel and the Parcel constructor must change together.
 */
package app.route.node;

import android.os.Parcel;
import android.os.Parcelable;

import app.district.config.GeoPoint;

/**
 * 自定义路由节点
 **/
public class RouteNode implements Parcelable {

  private String name;         // 地点名称
  private String address;         // 详细地址
  private String city;            // 城市名称
  private String description;     // 描述
  private String tag;             // 标签
  private int type = 0;                // 类型
  private GeoPoint poiItem; // 地点

  public RouteNode(String name, GeoPoint poiItem, String address, String description) {
    this.name = name;
    this.poiItem = poiItem;
    this.address = address;
    this.description = description;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public static final Creator<RouteNode> CREATOR = new Creator() {
    public RouteNode createFromParcel(Parcel source) {
      return new RouteNode(source);
    }

    public RouteNode[] newArray(int size) {
      return new RouteNode[size];
    }
  };

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.address);
    dest.writeString(this.city);
    dest.writeInt(this.type);
    // Written with writeValue so a null point survives the round trip; the reader casts it back to
    // GeoPoint.
    dest.writeValue(this.poiItem);
    dest.writeString(this.description);
    dest.writeString(this.tag);
  }

  public RouteNode(Parcel in) {
    this.name = in.readString();
    this.address = in.readString();
    this.city = in.readString();
    this.type = in.readInt();
    this.poiItem = (GeoPoint) in.readValue(GeoPoint.class.getClassLoader());
    this.description = in.readString();
    this.tag = in.readString();
  }
}
