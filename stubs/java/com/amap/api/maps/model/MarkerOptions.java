// Stand-in for com.amap.api.maps.model.MarkerOptions (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private BitmapDescriptor icon;
    private boolean visible = true;
    private LatLng position;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    public MarkerOptions icon(BitmapDescriptor value) {
        this.icon = value;
        return this;
    }

    private float zIndex;
    private float rotateAngle;

    public MarkerOptions zIndex(float value) {
        this.zIndex = value;
        return this;
    }

    public MarkerOptions rotateAngle(float value) {
        this.rotateAngle = value;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public MarkerOptions visible(boolean value) {
        this.visible = value;
        return this;
    }

    public MarkerOptions position(LatLng value) {
        this.position = value;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
