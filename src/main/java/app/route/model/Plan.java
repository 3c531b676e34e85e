/*
 * Parcelable stop with a name and a GeoPoint. writeToParcel writes the name and then the location,
 * and the Parcel constructor reads them back in the same order, so both may be null and still
 * round-trip.
 */
package app.route.model;

import app.district.config.GeoPoint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stop of a transit path.
 */
public class Plan implements Parcelable {
    private String name;
    private GeoPoint location;

    public Plan() {
    }

    protected Plan(Parcel in) {
        this.name = in.readString();
        // GeoPoint's own class loader is passed so the nested Parcelable can be found when
        // unparceling; a null location written by writeParcelable comes back as null.
        this.location = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.location, flags);
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel source) {
            return new Plan(source);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}
