/*
 * Keeps all of its state in PoiItemBase: it adds no fields, and writing delegates to the base, so
 * the base defines the parcel layout.
 */
package app.route.poi;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem extends PoiItemBase implements Parcelable {

  protected PoiItem(Parcel parcel) {
    super(parcel);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  /**
   * This separate creator makes unparcelling return PoiItem instances rather than PoiItemBase.
   */
  public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
    private static PoiItem fromParcel(Parcel source) {
      return new PoiItem(source);
    }

    private static PoiItem[] arrayOf(int size) {
      return new PoiItem[size];
    }

    @Override
    public final PoiItem createFromParcel(Parcel source) {
      return fromParcel(source);
    }

    @Override
    public final PoiItem[] newArray(int size) {
      return arrayOf(size);
    }
  };

}
