/*
 * Carries a price, a count and a list of route sections, and parcels them in the order price,
 * count, sections. The Parcel constructor reads them back in that same order. Only the Parcel
 * constructor is declared, so instances are built from parcels through CREATOR.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteCost implements Parcelable {
    float price;
    int count;
    private List<RouteSection> segments = new ArrayList<>();

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.price);
        dest.writeInt(this.count);
        dest.writeTypedList(this.segments);
    }

    public RouteCost(Parcel in) {
        this.price = in.readFloat();
        this.count = in.readInt();
        // Replaces the empty list set at the field with the list rebuilt through
        // RouteSection.CREATOR.
        this.segments = in.createTypedArrayList(RouteSection.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteCost> CREATOR = new Creator<RouteCost>() {
        public RouteCost createFromParcel(Parcel source) {
            return new RouteCost(source);
        }

        public RouteCost[] newArray(int size) {
            return new RouteCost[size];
        }
    };
}
