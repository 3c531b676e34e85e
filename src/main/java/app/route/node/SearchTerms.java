/*
 * Parcelable pair of keyword and category, filled either through the no-argument constructor and
 * setters or by reading a Parcel. writeToParcel and the Parcel constructor use the same order,
 * keyword first, then category.
 */
package app.route.node;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchTerms implements Parcelable {
   /**
    * The Creator is declared without a type argument, but both methods return SearchTerms values.
    */
   public static final Creator<SearchTerms> CREATOR = new Creator() {

       @Override
       public SearchTerms createFromParcel(Parcel source) {
         return new SearchTerms(source);
       }

      @Override
      public SearchTerms[] newArray(int size) {
         return new SearchTerms[size];
      }
   };

   private String keyword;
   private String category;

   public SearchTerms() {
   }

   public final void setKeyword(String keyword) {
      this.keyword = keyword;
   }

   public final void setCategory(String category) {
      this.category = category;
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.keyword);
      dest.writeString(this.category);
   }

    public SearchTerms(Parcel parcel) {
        this.keyword = parcel.readString();
        this.category = parcel.readString();
    }

    public final int describeContents() {
      return 0;
   }

}
