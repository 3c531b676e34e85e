/*
 * Declares what a map's widget layer exposes: its root and child views, camera movement, and
 * lifecycle calls (pause, resume, recycle, clear). It also has switches and margins for the
 * compass, scale, logo, zoom, traffic, indoor and location controls, plus overlay drawing. The
 * setters take boxed types such as Boolean and Integer, which a reflective lookup keyed by
 * argument runtime classes, like DeferredCallQueue's, can match.
 */
package app.archive.unzip;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.autonavi.base.amap.api.mapcore.infowindow.IInfoWindowAction;

public interface MapWidget extends IInfoWindowAction {
    float getAngle(int glmeenginetype);

    Point getAnchor();

    IndoorFloorPicker getCameraOverlay();

    BackgroundView getBackgroundView();

    WaterMarkerView getInfoView();

    View getView();

    boolean isReady();

    void moveCamera(CameraPosition cameraPosition);

    void pause();

    void recycle();

    void resume();

    void setAnimated(boolean animated);

    void setCompassEnabled(Boolean enabled);

    void setCompassMarginTop(Integer marginTop);

    void setInfoWindowData(IndoorFloorPicker.FloorSelectListener floorSelectListener);

    void setIndoorEnabled(Boolean enabled);

    void setLevelAlpha(Integer level, Float alpha);

    void setLocationEnabled(Boolean enabled);

    void setLogoEnabled(Boolean enabled);

    void setLogoMarginBottom(Integer marginBottom);

    void setLogoMarginRight(Integer marginRight);

    void setMarginLeft(Integer marginLeft);

    void setRotateEnabled(Boolean enabled);

    void setScaleEnabled(Boolean enabled);

    void setScaleWidth(Float scaleWidth);

    void setTiltEnabled(Boolean enabled);

    void setTrafficEnabled(Boolean enabled);

    void setZoomEnabled(Boolean enabled);

    void showMessage(String str, Boolean isErrorLevel, Integer flag);

    void clear();

    void drawOverlay(Canvas canvas);
}
