// Stand-in for com.amap.api.maps.model.BasePointOverlay (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

public abstract class BasePointOverlay {
    public abstract String getId();

    public abstract String getTitle();

    public abstract String getSnippet();

    public abstract boolean isInfoWindowEnable();

    public abstract LatLng getPosition();
}
