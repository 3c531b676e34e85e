/*
 * Holds a point of interest's title, type, location, snippet, region codes, phone, extra string
 * pairs and photo list, and parcels them for Android. Location, snippet and adCode are final and
 * are set only in the Parcel constructor, which is the only constructor. Equality and hash use
 * title alone, and equals tests with instanceof, so a PoiItem and a PoiItemBase with the same
 * title are equal. toString returns the snippet.
 */
package app.route.poi;

import android.os.Parcel;
import android.os.Parcelable;

import app.district.config.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiItemBase implements Parcelable {
  private String title;

  protected final GeoPoint latLonPoint;
  protected final String snippet;
  protected final String adCode;
  private String cityCode;
  private int type = -1;
  private String tel;
  private HashMap<String, String> extras;
  private List<?> photos;

  protected PoiItemBase(Parcel parcel) {
    this.title = parcel.readString();
    this.type = parcel.readInt();
    this.latLonPoint = (GeoPoint) parcel.readValue(GeoPoint.class.getClassLoader());
    this.snippet = parcel.readString();
    this.adCode = parcel.readString();
    this.cityCode = parcel.readString();
    this.tel = parcel.readString();
    // A fresh map is made first because readMap fills a map it is given rather than returning one.
    this.extras = new HashMap<String, String>();
    parcel.readMap(this.extras, HashMap.class.getClassLoader());
    this.photos = new ArrayList<>();
    // Uses the runtime class's loader, so a PoiItem reads its photos with PoiItem's loader.
    parcel.readList(this.photos, this.getClass().getClassLoader());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof PoiItemBase)) {
      return false;
    }
    PoiItemBase other = (PoiItemBase) obj;
    if (title == null) {
      return other.title == null;
    } else return title.equals(other.title);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // A null title hashes to 31 * 1 + 0 = 31.
    result = prime * result + ((title == null) ? 0 : title.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return this.snippet;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the parcel layout and must match the Parcel constructor field for field.
    dest.writeString(title);
    dest.writeInt(type);
    dest.writeValue(this.latLonPoint);
    dest.writeString(this.snippet);
    dest.writeString(this.adCode);
    dest.writeString(this.cityCode);
    dest.writeString(this.tel);
    dest.writeMap(this.extras);
    dest.writeList(photos);
  }

  public static final Creator<PoiItemBase> CREATOR = new Creator<PoiItemBase>() {
    private static PoiItemBase fromParcel(Parcel source) {
      return new PoiItemBase(source);
    }

    private static PoiItemBase[] arrayOf(int size) {
      return new PoiItemBase[size];
    }

    @Override
    public final PoiItemBase createFromParcel(Parcel source) {
      return fromParcel(source);
    }

    @Override
    public final PoiItemBase[] newArray(int size) {
      return arrayOf(size);
    }
  };
}
