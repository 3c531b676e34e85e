// Stand-in for com.amap.api.maps.CameraUpdate (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.amap.api.maps;

/** A camera change as a value: zoom by, zoom to, new position, or new engine-coordinate center. */
public final class CameraUpdate {
    public static final int ZOOM_BY = 0;
    public static final int POSITION = 1;
    public static final int GEO_CENTER = 2;
    public static final int LATLNG_ZOOM = 3;

    public final int type;
    public float amount;
    public com.amap.api.maps.model.CameraPosition position;
    public android.graphics.Point geoPoint;
    public com.amap.api.maps.model.LatLng latLng;

    public CameraUpdate(int type) {
        this.type = type;
    }
}
