// Stand-in for the map core (AMapDelegateImp of com.amap.api:3dmap with its native GL engine, which cannot run on the JVM): camera state, projection arithmetic and the calls the widgets, gestures and styles make; it draws nothing.
package app.archive.unzip;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.ae.gmap.gesture.EAMapPlatformGestureInfo;
import com.autonavi.base.ae.gmap.listener.AMapWidgetListener;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IGLSurfaceView;
import com.autonavi.base.amap.mapcore.MapConfig;
import com.autonavi.base.amap.mapcore.message.AbstractGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.HoverGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.MoveGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.RotateGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.ScaleGestureMapMessage;

import java.util.ArrayList;
import java.util.List;

public final class DefaultMapDelegate implements IAMapDelegate {
    public static final float MAX_ZOOM = 20f;
    public static final float MIN_ZOOM = 3f;

    private final IGLSurfaceView surface;
    private final Context context;
    private final View glView;
    private final GLMapEngine engine = new GLMapEngine();
    private final GLMapState state = new GLMapState();
    private final MapConfig mapConfig = new MapConfig();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapWidgetListener widgetListener;
    private int width;
    private int height;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<String> calls = new ArrayList<>();
    public int gestureStatus;
    private boolean myLocationEnabled;
    private Location myLocation;
    private LocationSource locationSource;
    private LocationOverlay locationOverlay;
    private CustomMapStyleManager styleManager;

    public DefaultMapDelegate(IGLSurfaceView surface, Context context) {
        this.surface = surface;
        this.context = context;
        this.glView = new View(context);
        ContextHolder.init(context.getApplicationContext());
        com.amap.api.maps.model.BitmapDescriptorFactory.setContext(context);
        moveTo(new LatLng(39.90923, 116.397428));
    }

    private void moveTo(LatLng latLng) {
        IPoint p = new IPoint();
        GLMapState.lonlat2Geo(latLng.longitude, latLng.latitude, p);
        state.centerX = p.x;
        state.centerY = p.y;
    }

    /** Geo pixels (level 20) per screen pixel at the current zoom. */
    private double geoPerPixel() {
        return Math.pow(2.0, 20 - state.zoom);
    }

    private void changed() {
        if (widgetListener != null) {
            widgetListener.invalidateCompassView();
            widgetListener.invalidateZoomController(state.zoom);
            widgetListener.invalidateScaleView();
        }
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public LocationOverlay getLocationOverlay() {
        return locationOverlay;
    }

    public CustomMapStyleManager getCustomStyleManager() {
        if (styleManager == null) {
            styleManager = new CustomMapStyleManager(this, context, false);
            styleManager.initStyleOptions();
        }
        return styleManager;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getGLMapView() {
        return glView;
    }

    @Override
    public GLMapEngine getGLMapEngine() {
        return engine;
    }

    @Override
    public GLMapState getMapProjection() {
        return state;
    }

    @Override
    public MapConfig getMapConfig() {
        return mapConfig;
    }

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void queueEvent(Runnable runnable) {
        surface.queueEvent(runnable);
    }

    @Override
    public void changeSize(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public int getMapHeight() {
        return height;
    }

    @Override
    public Point getWaterMarkerPositon() {
        return new Point(10, height);
    }

    @Override
    public int getMaskLayerType() {
        return -1;
    }

    @Override
    public boolean canShowIndoorSwitch() {
        return false;
    }

    @Override
    public void setMapWidgetListener(AMapWidgetListener listener) {
        widgetListener = listener;
    }

    @Override
    public boolean isMaploaded() {
        // Always true in this stub, even straight after construction, whereas the AMap SDK's
        // delegate reports false until its engine has finished loading the map.
        return true;
    }

    @Override
    public int getEngineIDWithGestureInfo(EAMapPlatformGestureInfo info) {
        return engine.getEngineIDWithType(1);
    }

    /** Applies a change step (state 101) to the camera, as the engine would. */
    @Override
    public void addGestureMapMessage(int engineId, AbstractGestureMapMessage message) {
        engine.messages.add(message);
        if (message.state != 101) {
            return;
        }
        if (message instanceof MoveGestureMapMessage) {
            MoveGestureMapMessage move = (MoveGestureMapMessage) message;
            state.centerX -= (int) (move.touchDeltaX * geoPerPixel());
            state.centerY -= (int) (move.touchDeltaY * geoPerPixel());
        } else if (message instanceof ScaleGestureMapMessage) {
            setZoom(state.zoom + (float) (((ScaleGestureMapMessage) message).scaleDelta / Math.log(2)));
        } else if (message instanceof RotateGestureMapMessage) {
            state.bearing = ((state.bearing + ((RotateGestureMapMessage) message).angleDelta) % 360f + 360f) % 360f;
        } else if (message instanceof HoverGestureMapMessage) {
            state.tilt = Math.max(0f, Math.min(60f, state.tilt + ((HoverGestureMapMessage) message).angleDelta));
        }
        changed();
    }

    private void setZoom(float zoom) {
        state.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    @Override
    public void setGestureStatus(int engineId, int status) {
        gestureStatus = status;
    }

    @Override
    public boolean onDoubleTap(int engineId, MotionEvent event) {
        calls.add("doubleTap");
        // Zooms in one level about the current centre and ignores where the event landed, unlike
        // the AMap SDK, which by default zooms in on the tapped point.
        setZoom(state.zoom + 1);
        changed();
        return true;
    }

    @Override
    public void onLongPress(int engineId, MotionEvent event) {
        calls.add("longPress");
    }

    @Override
    public boolean onSingleTapConfirmed(int engineId, MotionEvent event) {
        calls.add("singleTap");
        return false;
    }

    @Override
    public void onFling() {
        calls.add("fling");
    }

    @Override
    public void zoomOut(int engineId) {
        calls.add("zoomOut");
        setZoom(state.zoom - 1);
        changed();
    }

    @Override
    public void setRunLowFrame(boolean low) {
    }

    @Override
    public void resetRenderTime() {
    }

    @Override
    public float getCameraDegree(int engineId) {
        return state.tilt;
    }

    @Override
    public float getMapAngle(int engineId) {
        return state.bearing;
    }

    @Override
    public boolean isLockMapAngle(int engineId) {
        return false;
    }

    @Override
    public boolean isLockMapCameraDegree(int engineId) {
        return false;
    }

    @Override
    public float getPreciseLevel(int engineId) {
        return state.zoom;
    }

    @Override
    public void getGeoCenter(int engineId, IPoint out) {
        out.x = state.centerX;
        out.y = state.centerY;
    }

    @Override
    public float getMapZoomScale() {
        return 1f;
    }

    @Override
    public float getZoomLevel() {
        return state.zoom;
    }

    @Override
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    @Override
    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    @Override
    public CameraPosition getCameraPosition() {
        DPoint p = VirtualEarthProjection.pixelsToLatLong(state.centerX, state.centerY, 20);
        return new CameraPosition(new LatLng(p.y, p.x), state.zoom, state.tilt, state.bearing);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the target and notifies the widgets once, unlike the AMap SDK, which
        // moves the camera there over an animation.
        moveCamera(update);
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        switch (update.type) {
            case CameraUpdate.ZOOM_BY:
                setZoom(state.zoom + update.amount);
                break;
            case CameraUpdate.GEO_CENTER:
                state.centerX = update.geoPoint.x;
                state.centerY = update.geoPoint.y;
                break;
            default:
                CameraPosition pos = update.position;
                if (pos.target != null) {
                    moveTo(pos.target);
                }
                if (!Float.isNaN(pos.zoom)) {
                    setZoom(pos.zoom);
                }
                if (!Float.isNaN(pos.tilt)) {
                    state.tilt = pos.tilt;
                }
                if (!Float.isNaN(pos.bearing)) {
                    state.bearing = pos.bearing;
                }
                break;
        }
        changed();
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        // Only records the marker in the markers list, while the AMap SDK also draws it on the
        // map; addCircle below does the same with circles.
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    @Override
    public void removeGLOverlay(String id) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).getId().equals(id)) {
                markers.remove(i);
            }
        }
        for (int i = circles.size() - 1; i >= 0; i--) {
            if (circles.get(i).getId().equals(id)) {
                circles.remove(i);
            }
        }
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Turning it on activates the location source with the SDK's own change listener. */
    @Override
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(new MyLocationListener(this));
            } else {
                locationSource.deactivate();
            }
        }
    }

    @Override
    public Location getMyLocation() {
        return myLocation;
    }

    @Override
    public void showMyLocationOverlay(Location location) {
        if (location == null) {
            return;
        }
        myLocation = location;
        if (locationOverlay == null) {
            locationOverlay = new LocationOverlay(this, context);
        }
        locationOverlay.onLocationChanged(location);
    }

    @Override
    public void setCustomMapStyle(boolean enable, byte[] data) {
        mapConfig.setCustomStyleEnable(enable);
        engine.setCustomStyleData(1, data, null);
    }

    @Override
    public void reloadMapCustomStyle() {
        if (styleManager != null) {
            styleManager.reloadStyle();
        }
    }

    @Override
    public void setMapCustomEnable(boolean enable, boolean apply) {
        mapConfig.setCustomStyleEnable(enable);
        if (apply && styleManager != null) {
            styleManager.updateStyle();
        }
    }

    @Override
    public void setTrafficStyleWithTexture(byte[] texture, MyTrafficStyle style) {
        engine.setTrafficStyleWithTexture(1, texture, style);
    }
}
