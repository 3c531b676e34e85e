/*
 * Parcelable record of a text, a count and a label. writeToParcel writes string, int, string, and
 * the Parcel constructor reads them back in that same order, which CREATOR relies on to rebuild
 * instances.
 */
package app.route.node;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchKey implements Parcelable {

    public static final Creator<SearchKey> CREATOR = new Creator<SearchKey>() {
        public SearchKey createFromParcel(Parcel source) {
            return new SearchKey(source);
      }

        public SearchKey[] newArray(int size) {
            return new SearchKey[size];
        }
   };
   private String text = null;
   private int count = 0;
   private String label = null;


   public SearchKey(String text, int count, String label) {
      this.text = text;
      this.count = count;
      this.label = label;
   }

   // Serialize
   public void writeToParcel(Parcel out, int flags) {
      // The field order here must match the reads in the Parcel constructor, or values land in the
      // wrong fields.
      out.writeString(this.text);
      out.writeInt(this.count);
      out.writeString(this.label);
   }
   // Deserialize
   protected SearchKey(Parcel in) {
      this.text = in.readString();
      this.count = in.readInt();
      this.label = in.readString();
   }

   public int describeContents() {
      return 0;
   }
}
