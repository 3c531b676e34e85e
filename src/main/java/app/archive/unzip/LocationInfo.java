/*
 * A plain location record whose only behaviour is a distance computed from longitude and latitude.
 */
package app.archive.unzip;

public class LocationInfo {
    public long timeMillis = 0;
    public long timeUtcMillis = 0;
    public double latitude = 0;
    public double longitude = 0;
    public double altitude = 0;
    public float accuracy = 0f;
    public float speed = 0f;
    public float bearing = 0f;
    public String provider = null;
    public boolean valid = false;

    public LocationInfo(String s) {
        provider = s;
    }

    public final double distanceTo(LocationInfo other) {
        if (other != null) {
            // Longitude is passed before latitude for both points, matching the argument order of
            // distanceMeters.
            return GeoDistance.distanceMeters(this.longitude, this.latitude, other.longitude, other.latitude);
        } else {
            // A null other point yields 0 instead of an exception.
            return 0;
        }
    }
}
