/*
 * Parcelable holding two strings. The Parcel constructor reads them in the order writeToParcel
 * writes them, and CREATOR uses that constructor to rebuild instances.
 */
package app.route.node;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchPair implements Parcelable {

   public static final Creator<SearchPair> CREATOR = new Creator<SearchPair>() {
      public SearchPair createFromParcel(Parcel source) {
         return new SearchPair(source);
      }

      public SearchPair[] newArray(int size) {
         return new SearchPair[size];
      }
   };
   private String first = null;
   private String second = null;

   public SearchPair(String f, String s) {
      this.first = f;
      this.second = s;
   }

   // Serialize
   public void writeToParcel(Parcel out, int flags) {
      // first must be written before second to match the reads in the Parcel constructor.
      out.writeString(this.first);
      out.writeString(this.second);
   }
   // Deserialize
   protected SearchPair(Parcel in) {
      this.first = in.readString();
      this.second = in.readString();
   }

   public int describeContents() {
      return 0;
   }
}
