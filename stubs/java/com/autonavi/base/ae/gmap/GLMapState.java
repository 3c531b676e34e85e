// Stand-in for com.autonavi.base.ae.gmap.GLMapState (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.ae.gmap;

import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

/** Camera state of one map: center in 20-level geo pixels, zoom, bearing, tilt. */
public class GLMapState {
    public int centerX;
    public int centerY;
    public float zoom = 10f;
    public float bearing;
    public float tilt;

    public static void lonlat2Geo(double longitude, double latitude, IPoint out) {
        IPoint p = VirtualEarthProjection.latLongToPixels(latitude, longitude, 20);
        out.x = p.x;
        out.y = p.y;
    }
}
