/*
 * Estimates the meter distance between two degree coordinates with a flat-earth formula.
 */
package app.archive.unzip;

public final class GeoDistance {
    // Planar approximation using an earth radius that grows towards the equator.
    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        double circumference = ((90.0d - lat1) * 21412.0d) / 90.0d;
        // Latitude 0 gives 6378137, and latitude 90 gives 6356725.
        double radius = circumference + 6356725.0d;
        double dx = ((lon2 * 0.01745329238474369d) - (lon1 * 0.01745329238474369d))
                * (radius * Math.cos((lat1 * 3.1415927410125732d) / 180.0d));
        double dy = ((lat2 * 0.01745329238474369d) - (lat1 * 0.01745329238474369d)) * radius;
        return Math.pow((dx * dx) + (dy * dy), 0.5d);
    }
}
