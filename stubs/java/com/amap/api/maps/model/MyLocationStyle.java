// Stand-in for com.amap.api.maps.model.MyLocationStyle (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;
    public static final int LOCATION_TYPE_FOLLOW_NO_CENTER = 6;
    public static final int LOCATION_TYPE_MAP_ROTATE_NO_CENTER = 7;

    private BitmapDescriptor myLocationIcon;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int radiusFillColor = 0x640000b4;
    private int strokeColor = 0xff0000dc;
    private float strokeWidth = 1.0f;
    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private boolean myLocationShowing = true;

    public MyLocationStyle myLocationIcon(BitmapDescriptor value) {
        myLocationIcon = value;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MyLocationStyle radiusFillColor(int value) {
        radiusFillColor = value;
        return this;
    }

    public MyLocationStyle strokeColor(int value) {
        strokeColor = value;
        return this;
    }

    public MyLocationStyle strokeWidth(float value) {
        strokeWidth = value;
        return this;
    }

    public MyLocationStyle myLocationType(int value) {
        myLocationType = value;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean value) {
        myLocationShowing = value;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return myLocationShowing;
    }
}
