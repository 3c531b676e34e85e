/*
 * Parcelable record of three strings, title, snippet and tel; its only constructor reads them from
 * a Parcel.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteLocation implements Parcelable {

    private String title;

    private String snippet;

    private String tel;

    /**
     * Reads the three strings in the order writeToParcel writes them; swapping two reads in either
     * method would move values between fields.
     */
    public RouteLocation(Parcel in) {
        this.title = in.readString();
        this.snippet = in.readString();
        this.tel = in.readString();
    }

    public static final Creator<RouteLocation> CREATOR = new Creator() {
        @Override
        public RouteLocation createFromParcel(Parcel source) {
            return new RouteLocation(source);
        }

        @Override
        public RouteLocation[] newArray(int size) {
            return new RouteLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.snippet);
        dest.writeString(this.tel);
    }
}
