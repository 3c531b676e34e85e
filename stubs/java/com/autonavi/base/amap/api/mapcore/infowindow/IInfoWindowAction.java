// Stand-in for com.autonavi.base.amap.api.mapcore.infowindow.IInfoWindowAction (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): the real interface takes an obfuscated SDK adapter type; this one takes the type the code passes.
package com.autonavi.base.amap.api.mapcore.infowindow;

import android.view.MotionEvent;

import com.amap.api.maps.model.BasePointOverlay;
import com.autonavi.base.amap.api.mapcore.BaseOverlayImp;

/** Info-window calls of the overlay host; the adapter manager is the project's own type. */
public interface IInfoWindowAction {
    boolean isInfoWindowShown();

    void hideInfoWindow();

    boolean onInfoWindowTap(MotionEvent event);

    void redrawInfoWindow();

    void setInfoWindowAdapterManager(app.archive.unzip.InfoWindowAdapterManager manager);

    void showInfoWindow(BasePointOverlay overlay);

    void showInfoWindow(BaseOverlayImp overlay);
}
