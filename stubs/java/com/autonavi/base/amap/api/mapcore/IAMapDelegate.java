// Stand-in for com.autonavi.base.amap.api.mapcore.IAMapDelegate (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): the map core (native GL engine) cannot run on the JVM; plain interface with the calls these classes make.
package com.autonavi.base.amap.api.mapcore;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.ae.gmap.gesture.EAMapPlatformGestureInfo;
import com.autonavi.base.ae.gmap.listener.AMapWidgetListener;
import com.autonavi.base.amap.mapcore.MapConfig;
import com.autonavi.base.amap.mapcore.message.AbstractGestureMapMessage;

/** The map core as the widgets, gestures and styles call it. */
public interface IAMapDelegate {
    Context getContext();

    View getGLMapView();

    GLMapEngine getGLMapEngine();

    GLMapState getMapProjection();

    MapConfig getMapConfig();

    UiSettings getUiSettings();

    Handler getMainHandler();

    void queueEvent(Runnable runnable);

    void changeSize(int width, int height);

    int getMapHeight();

    Point getWaterMarkerPositon();

    int getMaskLayerType();

    boolean canShowIndoorSwitch();

    void setMapWidgetListener(AMapWidgetListener listener);

    boolean isMaploaded();

    int getEngineIDWithGestureInfo(EAMapPlatformGestureInfo info);

    void addGestureMapMessage(int engineId, AbstractGestureMapMessage message);

    void setGestureStatus(int engineId, int status);

    boolean onDoubleTap(int engineId, MotionEvent event);

    void onLongPress(int engineId, MotionEvent event);

    boolean onSingleTapConfirmed(int engineId, MotionEvent event);

    void onFling();

    void zoomOut(int engineId);

    void setRunLowFrame(boolean low);

    void resetRenderTime();

    float getCameraDegree(int engineId);

    float getMapAngle(int engineId);

    boolean isLockMapAngle(int engineId);

    boolean isLockMapCameraDegree(int engineId);

    float getPreciseLevel(int engineId);

    void getGeoCenter(int engineId, IPoint out);

    float getMapZoomScale();

    float getZoomLevel();

    float getMaxZoomLevel();

    float getMinZoomLevel();

    CameraPosition getCameraPosition();

    void animateCamera(CameraUpdate update) throws android.os.RemoteException;

    void moveCamera(CameraUpdate update);

    Marker addMarker(MarkerOptions options);

    Circle addCircle(CircleOptions options);

    void removeGLOverlay(String id);

    boolean isMyLocationEnabled();

    void setMyLocationEnabled(boolean enabled);

    Location getMyLocation();

    void showMyLocationOverlay(Location location);

    void setCustomMapStyle(boolean enable, byte[] data);

    void reloadMapCustomStyle();

    void setMapCustomEnable(boolean enable, boolean apply);

    void setTrafficStyleWithTexture(byte[] texture, MyTrafficStyle style);
}
