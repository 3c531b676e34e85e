// Stand-in for com.autonavi.amap.mapcore.VirtualEarthProjection (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.amap.mapcore;

/** Web Mercator arithmetic between lon/lat and pixel coordinates at a zoom level (256-px tiles). */
public final class VirtualEarthProjection {
    public static final double EARTH_RADIUS = 6378137.0;
    public static final double MIN_LATITUDE = -85.0511287798;
    public static final double MAX_LATITUDE = 85.0511287798;

    private VirtualEarthProjection() {
    }

    private static double mapSize(int level) {
        return 256.0 * Math.pow(2.0, level);
    }

    public static IPoint latLongToPixels(double latitude, double longitude, int level) {
        double lat = Math.max(MIN_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double x = (longitude + 180.0) / 360.0;
        double sin = Math.sin(lat * Math.PI / 180.0);
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        double size = mapSize(level);
        return new IPoint((int) Math.round(x * size), (int) Math.round(y * size));
    }

    /** Returns x = longitude, y = latitude. */
    public static DPoint pixelsToLatLong(long pixelX, long pixelY, int level) {
        double size = mapSize(level);
        double x = pixelX / size - 0.5;
        double y = 0.5 - pixelY / size;
        double latitude = 90.0 - 360.0 * Math.atan(Math.exp(-y * 2 * Math.PI)) / Math.PI;
        double longitude = 360.0 * x;
        return DPoint.obtain(longitude, latitude);
    }
}
