// Stand-in for com.amap.api.maps.UiSettings (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.amap.api.maps;

/** Switches of the map widgets and gestures. */
public class UiSettings {
    private boolean logoEnable = true;
    private boolean myLocationButtonEnabled;
    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    public boolean isLogoEnable() {
        return logoEnable;
    }

    /**
     * Each setter here only stores its flag; in the SDK the same calls show or hide the map's
     * controls and turn its gestures on or off.
     */
    public void setLogoEnable(boolean value) {
        logoEnable = value;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean value) {
        myLocationButtonEnabled = value;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean value) {
        rotateGesturesEnabled = value;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean value) {
        scrollGesturesEnabled = value;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean value) {
        tiltGesturesEnabled = value;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean value) {
        zoomGesturesEnabled = value;
    }
}
