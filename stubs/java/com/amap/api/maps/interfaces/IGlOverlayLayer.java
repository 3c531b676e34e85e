// Stand-in for com.amap.api.maps.interfaces.IGlOverlayLayer (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.amap.api.maps.interfaces;

import com.autonavi.base.amap.mapcore.FPoint;

/** The overlay layer as the info window asks it: screen position, offset, bounds, properties. */
public interface IGlOverlayLayer {
    boolean checkInBounds(String id);

    void getMarkerInfoWindowOffset(String id, FPoint out);

    void getOverlayScreenPos(String id, FPoint out);

    Object getNativeProperties(String id, String name, Object[] args);
}
