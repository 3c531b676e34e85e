/*
 * An immutable latitude/longitude value in degrees that can be parcelled and compared by value, so
 * it works as a key in hash-based collections. The parcel stream holds latitude, then longitude.
 */
package app.district.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude/longitude pair in degrees.
 */
public class GeoPoint implements Parcelable {
    private double latitude;
    private double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads latitude then longitude, the same order writeToParcel writes them.
     */
    protected GeoPoint(Parcel parcel) {
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GeoPoint other = (GeoPoint) obj;
        // Compares raw bit patterns rather than using ==, so NaN equals NaN while 0.0 and -0.0
        // differ. This matches hashCode, which hashes the same bits.
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long lat = Double.doubleToLongBits(latitude);
        long lng = Double.doubleToLongBits(longitude);
        // Folds each double's bits to 32 by XOR of its halves and combines them with 31, the same
        // mix as Arrays.hashCode on the two values. For (0.0, 0.0) both folds are 0, giving 31 *
        // 31 = 961.
        return 31 * (31 + (int) (lat ^ (lat >>> 32))) + (int) (lng ^ (lng >>> 32));
    }

    @Override
    public String toString() {
        // Formats as "lat,lng" using Double's default text, for example "39.9,116.4".
        return latitude + "," + longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel parcel) {
            return new GeoPoint(parcel);
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
