/*
 * Builds CameraUpdate objects of three kinds: ZOOM_BY with a relative amount, POSITION with a
 * CameraPosition, and GEO_CENTER with a point. Absolute zoom, bearing, tilt and latLng-with-zoom
 * updates all go through newCameraPosition, with NaN and a null target in the fields they leave
 * alone.
 */
package app.archive.unzip;

import android.graphics.Point;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Camera updates the widgets send to the map core.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        // A relative step of exactly one zoom level in, matched by -1 in zoomOut.
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomBy(float amount) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM_BY);
        update.amount = amount;
        return update;
    }

    /** Keeps target, tilt and bearing of the current camera when position fields are NaN. */
    public static CameraUpdate zoomTo(float zoom) {
        return newCameraPosition(new CameraPosition(null, zoom, Float.NaN, Float.NaN));
    }

    public static CameraUpdate changeBearing(float bearing) {
        // Only the bearing is set; zoom and tilt are NaN and the target is null.
        return newCameraPosition(new CameraPosition(null, Float.NaN, Float.NaN, bearing));
    }

    public static CameraUpdate changeTilt(float tilt) {
        return newCameraPosition(new CameraPosition(null, Float.NaN, tilt, Float.NaN));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.POSITION);
        update.position = position;
        return update;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Sets the target and zoom, while tilt and bearing stay NaN.
        return newCameraPosition(new CameraPosition(latLng, zoom, Float.NaN, Float.NaN));
    }

    public static CameraUpdate changeGeoCenter(Point geoPoint) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.GEO_CENTER);
        // Copies the point so that later changes to the caller's Point do not alter the queued
        // update.
        update.geoPoint = new Point(geoPoint.x, geoPoint.y);
        return update;
    }
}
