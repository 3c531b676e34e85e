// Stand-in for com.amap.api.maps.model.CircleOptions (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

public final class CircleOptions {
    private float zIndex;
    private boolean visible = true;

    public CircleOptions zIndex(float value) {
        this.zIndex = value;
        return this;
    }

    public CircleOptions visible(boolean value) {
        this.visible = value;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
