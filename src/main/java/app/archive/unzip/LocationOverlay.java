/*
 * Shows the device position on the map as a marker plus an accuracy circle, and moves the camera
 * according to a numeric location type. onLocationChanged stores each fix, builds the two overlays
 * on the first one through ensureStyleIcon and updateOverlays, then slides the marker with a
 * ValueAnimator. The animator's update listener moves circle and marker together, and its end
 * listener recentres the camera through moveMapToLocation. applyLocationType turns the type into
 * mode flags, and those flags decide camera recentring, marker rotation by bearing, and whether
 * the helper's sensors are registered. The helper holds the same marker, so it is handed the
 * marker again whenever the marker is created or removed.
 */
package app.archive.unzip;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class LocationOverlay {
    /**
     * Created by the first animateTo and reused after that; it stays null until a position differs
     * from the marker's.
     */
    ValueAnimator animator;
    private Circle accuracyCircle;
    /**
     * Last accuracy copied from Location.getAccuracy and used as the circle radius.
     */
    private double accuracy;
    private Context context;
    private Marker marker;
    /**
     * Last reported position, null until the first shown fix; updateOverlays and moveMapToLocation
     * skip positioning while it is null.
     */
    private LatLng location;
    private IAMapDelegate map;
    private MyLocationStyle style = new MyLocationStyle();
    /**
     * Starts at 4, and the constructor applies 4 again so the flags below match it.
     */
    private int locationType = 4;
    /**
     * Set once the camera has been recentred; in rotate mode it blocks further recentring until
     * applyLocationType clears it.
     */
    private boolean moved = false;
    /**
     * Mode flags set by applyLocationType; compassMode is not cleared there first, so types 3, 6,
     * 7 and unknown types keep its previous value.
     */
    private boolean followMode = false;
    private boolean rotateMode = false;
    private boolean compassMode = false;
    private boolean headingMode = false;
    private boolean flatMode = false;
    /**
     * Created lazily by animateTo; the animator's first run uses a separate fresh evaluator, and
     * later runs use this one.
     */
    LatLngEvaluator evaluator = null;
    /**
     * Only the end callback acts: after the marker reaches a new fix, the camera is recentred on
     * it.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            LocationOverlay.this.moveMapToLocation();
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }
    };
    /**
     * Moves circle and marker to each interpolated LatLng; frames are skipped while the circle is
     * null, and errors are printed rather than thrown into the animation.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            try {
                if (LocationOverlay.this.accuracyCircle != null) {
                    LatLng position = (LatLng) animation.getAnimatedValue();
                    LocationOverlay.this.accuracyCircle.setCenter(position);
                    LocationOverlay.this.marker.setPosition(position);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Receives the marker through setMarker; its sensors are registered or unregistered by the
     * location type.
     */
    private CompassRotator helper;

    /**
     * Keeps the application context rather than the caller's. Type 4 is applied with initial=true,
     * which would only suppress the zoom that flat types issue.
     */
    public LocationOverlay(IAMapDelegate delegate, Context appContext) {
        this.context = appContext.getApplicationContext();
        this.map = delegate;
        this.helper = new CompassRotator(this.context, delegate);
        this.applyLocationType(4, true);
    }

    /**
     * Calls setVisible only when the state differs, and does nothing for an overlay not yet
     * created.
     */
    private void applyVisible(boolean visible) {
        if (this.accuracyCircle != null && this.accuracyCircle.isVisible() != visible) {
            this.accuracyCircle.setVisible(visible);
        }

        if (this.marker != null && this.marker.isVisible() != visible) {
            this.marker.setVisible(visible);
        }

    }

    private void setLocationType(int type) {
        this.applyLocationType(type, false);
    }

    /**
     * Type 1 turns on follow, rotate and compass; 2 follow and compass; 3 follow and flat; 4
     * follow and heading; 5 heading only; 7 flat only; 6 and others set nothing. Example: type 3
     * registers sensors, lets the helper move the camera, zooms to 17 unless initial, and sets
     * bearing 45.
     */
    private void applyLocationType(int type, boolean initial) {
        boolean enabled = true;
        this.locationType = type;
        // Cleared so the new mode recentres the camera at least once.
        this.moved = false;
        this.rotateMode = this.followMode = false;
        this.headingMode = false;
        this.flatMode = false;
        switch(type) {
            case 1:
                this.followMode = true;
                this.rotateMode = true;
                this.compassMode = enabled;
                break;
            case 2:
                this.followMode = true;
                this.compassMode = enabled;
                break;
            case 3:
                this.followMode = true;
                this.flatMode = enabled;
                break;
            case 4:
                this.followMode = enabled;
                this.headingMode = enabled;
                this.compassMode = false;
                break;
            case 5:
                this.headingMode = enabled;
                this.compassMode = false;
                break;
            case 6:
            default:
                break;
            case 7:
                this.flatMode = enabled;
        }

        // Without heading or flat mode the camera is reset to tilt 0 and bearing 0 and the sensors
        // are unregistered; types 1 and 2 take this path.
        if (!this.headingMode && !this.flatMode) {
            if (this.marker != null) {
                this.marker.setFlat(false);
            }

            this.resetCamera();
            this.resetRotation();
            this.resetHelper();
        } else {
            if (this.flatMode) {
                this.helper.setMoveCamera(enabled);
                // Skipped for the constructor call, so creating the overlay does not change the
                // zoom.
                if (!initial) {
                    try {
                        this.map.moveCamera(CameraUpdateFactory.zoomTo(17.0F));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                this.setCameraRotation(45.0F);
            } else {
                this.helper.setMoveCamera(false);
            }

            this.helper.registerSensors();
            if (this.marker != null) {
                this.marker.setFlat(enabled);
            }
        }

    }

    /**
     * Requires a marker. Each call retargets the single animator from the marker's current
     * position, so a fix arriving mid-slide continues from where the marker is.
     */
    private void animateTo(LatLng target) {
        LatLng start = this.marker.getPosition();
        // A marker without a position is treated as sitting at latitude 0, longitude 0.
        if (start == null) {
            start = new LatLng(0.0D, 0.0D);
        }

        if (this.evaluator == null) {
            this.evaluator = new LatLngEvaluator();
        }

        if (this.animator == null) {
            this.animator = ValueAnimator.ofObject(new LatLngEvaluator(), start, target);
            this.animator.addListener(this.animatorListener);
            this.animator.addUpdateListener(this.updateListener);
        } else {
            this.animator.setObjectValues(start, target);
            this.animator.setEvaluator(this.evaluator);
        }

        // A start at exactly (0, 0) means no real earlier position, so the marker jumps in 1 ms
        // instead of sliding across the globe for 1000 ms.
        if (start.latitude == 0.0D && start.longitude == 0.0D) {
            this.animator.setDuration(1L);
        } else {
            this.animator.setDuration(1000L);
        }

        this.animator.start();
    }

    /**
     * Sets the camera bearing; does nothing without a map, and print-only on failure.
     */
    private void setCameraRotation(float angle) {
        if (this.map == null) {
            return;
        }

        try {
            this.map.moveCamera(CameraUpdateFactory.changeBearing(angle));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Only in compass mode. Example: bearing 270 gives 270 % 360 = 270, reduced to -90, so the
     * marker angle becomes 90; bearing -200 becomes 160 and the marker angle -160.
     */
    private void updateRotation(float bearing) {
        if (this.compassMode) {
            // normalize the bearing into [-180, 180]
            float angle;
            for(angle = bearing % 360.0F; angle > 180.0F; angle -= 360.0F) {
            }

            while(angle < -180.0F) {
                angle += 360.0F;
            }

            if (this.marker != null) {
                this.marker.setRotateAngle(-angle);
            }

        }
    }

    private void resetHelper() {
        this.helper.unregisterSensors();
    }

    /**
     * Falls back to the asset icon when there is no style, no icon, or an icon without a bitmap;
     * updateOverlays then creates or refreshes both overlays.
     */
    private void ensureStyleIcon() {
        if (this.style == null) {
            this.style = new MyLocationStyle();
            this.style.myLocationIcon(BitmapDescriptorFactory.fromAsset("location_map_gps_locked.png"));
        } else if (this.style.getMyLocationIcon() == null || this.style.getMyLocationIcon().getBitmap() == null) {
            this.style.myLocationIcon(BitmapDescriptorFactory.fromAsset("location_map_gps_locked.png"));
        }

        this.updateOverlays();
    }

    private void resetCamera() {
        this.resetCameraAngle();
    }

    private void resetRotation() {
        this.setCameraRotation(0.0F);
    }

    /**
     * Sets the camera tilt to 0; does nothing without a map.
     */
    private void resetCameraAngle() {
        if (this.map == null) {
            return;
        }

        try {
            this.map.moveCamera(CameraUpdateFactory.changeTilt(0.0F));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Recentres the camera on the last fix only in follow mode. With rotate mode on (type 1) it
     * recentres once per mode change; other follow types recentre on every call.
     */
    private void moveMapToLocation() {
        if (this.location == null) {
            return;
        }

        if (!this.followMode) {
            return;
        }

        if (this.rotateMode && this.moved) {
            return;
        }

        // Set before the camera call, so a failed move still counts as done.
        this.moved = true;
        try {
            IPoint point = IPoint.obtain();
            // Converts longitude and latitude, in that order, into the map's integer point for
            // changeGeoCenter.
            GLMapState.lonlat2Geo(this.location.longitude, this.location.latitude, point);
            this.map.animateCamera(CameraUpdateFactory.changeGeoCenter(point));
        } catch (Throwable e) {
            ErrorLogger.log(e, "MyLocationOverlay", "moveMapToLocation");
            e.printStackTrace();
        }
    }

    /**
     * Creates the circle at z-index 1 and the marker hidden on first use, copies style values only
     * where they differ, and shows the marker only once a location exists. It then recentres and
     * hands the marker to the helper.
     */
    private void updateOverlays() {
        try {
            if (this.accuracyCircle == null) {
                this.accuracyCircle = this.map.addCircle(new CircleOptions().zIndex(1.0F));
            }

            if (this.accuracyCircle != null) {
                if (this.accuracyCircle.getStrokeWidth() != this.style.getStrokeWidth()) {
                    this.accuracyCircle.setStrokeWidth(this.style.getStrokeWidth());
                }

                if (this.accuracyCircle.getFillColor() != this.style.getRadiusFillColor()) {
                    this.accuracyCircle.setFillColor(this.style.getRadiusFillColor());
                }

                if (this.accuracyCircle.getStrokeColor() != this.style.getStrokeColor()) {
                    this.accuracyCircle.setStrokeColor(this.style.getStrokeColor());
                }

                if (this.location != null) {
                    this.accuracyCircle.setCenter(this.location);
                }

                this.accuracyCircle.setRadius(this.accuracy);
                this.accuracyCircle.setVisible(true);
            }

            if (this.marker == null) {
                this.marker = this.map.addMarker(new MarkerOptions().visible(false));
            }

            if (this.marker != null) {
                if (this.marker.getAnchorU() != this.style.getAnchorU() || this.marker.getAnchorV() != this.style.getAnchorV()) {
                    this.marker.setAnchor(this.style.getAnchorU(), this.style.getAnchorV());
                }

                // Only the first icon is compared with the style icon; a marker without icons
                // receives the style icon unconditionally.
                if (this.marker.getIcons() != null && this.marker.getIcons().size() != 0) {
                    if (this.style.getMyLocationIcon() != null && !this.marker.getIcons().get(0).equals(this.style.getMyLocationIcon())) {
                        this.marker.setIcon(this.style.getMyLocationIcon());
                    }
                } else {
                    this.marker.setIcon(this.style.getMyLocationIcon());
                }

                if (this.location != null) {
                    this.marker.setPosition(this.location);
                    this.marker.setVisible(true);
                }
            }

            this.moveMapToLocation();
            this.helper.setMarker(this.marker);
        } catch (Throwable e) {
            ErrorLogger.log(e, "MyLocationOverlay", "myLocStyle");
            e.printStackTrace();
        }

    }

    /**
     * References are nulled even when removing the circle fails, and the helper is cleared of the
     * marker so it no longer acts on it.
     */
    private void removeOverlays() {
        if (this.accuracyCircle != null) {
            try {
                this.map.removeGLOverlay(this.accuracyCircle.getId());
            } catch (Throwable e) {
                ErrorLogger.log(e, "MyLocationOverlay", "locationIconRemove");
                e.printStackTrace();
            }

            this.accuracyCircle = null;
        }

        if (this.marker != null) {
            this.marker.remove();
            this.marker = null;
            this.helper.setMarker((Marker)null);
        }

    }

    /**
     * Returns the held style instance itself.
     */
    public final MyLocationStyle getMyLocationStyle() {
        return this.style;
    }

    /**
     * Sets the angle as given, without the normalising that updateRotation applies.
     */
    public final void setMarkerRotation(float angle) {
        if (this.marker != null) {
            this.marker.setRotateAngle(angle);
        }

    }

    /**
     * Visibility is applied before anything else, and a fix arriving while the location is hidden
     * is dropped without being stored.
     */
    public final void onLocationChanged(Location newLocation) {
        if (newLocation == null) {
            return;
        }

        this.applyVisible(this.style.isMyLocationShowing());
        if (!this.style.isMyLocationShowing()) {
            return;
        }

        this.location = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
        this.accuracy = (double)newLocation.getAccuracy();
        // The first shown fix creates both overlays; later fixes only update them.
        if (this.marker == null && this.accuracyCircle == null) {
            this.ensureStyleIcon();
        }

        if (this.accuracyCircle != null) {
            try {
                // An accuracy of -1 leaves the previous radius in place.
                if (this.accuracy != -1.0D) {
                    this.accuracyCircle.setRadius(this.accuracy);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e, "MyLocationOverlay", "setCentAndRadius");
                e.printStackTrace();
            }

        }

        this.updateRotation(newLocation.getBearing());

        // An unchanged position needs no slide, so the camera is recentred directly instead of
        // waiting for an animation end.
        if (!this.location.equals(this.marker.getPosition())) {
            this.animateTo(this.location);
        } else {
            this.moveMapToLocation();
        }

    }

    /**
     * When the location is hidden, the type is recorded but its flags are not applied, and the
     * helper stops moving the camera. When shown, the overlays are built or refreshed first, and
     * then the type is applied if either overlay exists.
     */
    public final void setMyLocationStyle(MyLocationStyle newStyle) {
        try {
            this.style = newStyle;
            this.applyVisible(this.style.isMyLocationShowing());
            if (!this.style.isMyLocationShowing()) {
                this.helper.setMoveCamera(false);
                this.locationType = this.style.getMyLocationType();
                return;
            }

            this.ensureStyleIcon();
            if (this.marker != null || this.accuracyCircle != null) {
                this.helper.setMarker(this.marker);
                this.setLocationType(this.style.getMyLocationType());
                return;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e, "MyLocationOverlay", "setMyLocationStyle");
            e.printStackTrace();
        }

    }

    /**
     * Re-registers sensors only for type 3.
     */
    public final void onResume() {
        if (this.locationType == 3 && this.helper != null) {
            this.helper.registerSensors();
        }

    }

    /**
     * Removes both overlays, unregisters the helper's sensors and drops the helper.
     */
    public final void onDestroy() throws RemoteException {
        this.removeOverlays();
        if (this.helper != null) {
            this.resetHelper();
            this.helper = null;
        }

    }

    public final String getMarkerId() {
        return this.marker != null ? this.marker.getId() : null;
    }

    /**
     * Forgets both overlays without removing them from the map; the next updateOverlays creates
     * new ones.
     */
    public final void clearReferences() {
        this.accuracyCircle = null;
        this.marker = null;
    }

    public final String getCircleId() throws RemoteException {
        return this.accuracyCircle != null ? this.accuracyCircle.getId() : null;
    }

    /**
     * Interpolates latitude and longitude linearly. Example: fraction 0.25 from (0, 0) to (4, 8)
     * gives (1, 2).
     */
    public static final class LatLngEvaluator implements TypeEvaluator {
        public LatLngEvaluator() {
        }

        @Override
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            LatLng start = (LatLng) startValue;
            LatLng end = (LatLng) endValue;
            double latitude = start.latitude + (double)fraction * (end.latitude - start.latitude);
            double longitude = start.longitude + (double)fraction * (end.longitude - start.longitude);
            return new LatLng(latitude, longitude);
        }
    }
}
