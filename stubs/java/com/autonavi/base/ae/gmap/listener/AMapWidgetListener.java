// Stand-in for com.autonavi.base.ae.gmap.listener.AMapWidgetListener (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.ae.gmap.listener;

public interface AMapWidgetListener {
    void invalidateCompassView();

    void invalidateZoomController(float zoomLevel);

    void invalidateScaleView();

    void setFrontViewVisibility(boolean visible);
}
