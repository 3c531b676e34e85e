/*
 * Hosts the map's on-screen widgets and a single floating info window above the map surface, and
 * lays them all out by hand. The constructor adds only the map surface and the background view;
 * clear() creates the widgets once and then dispatches the pending-call queue, so any setter that
 * arrives earlier is queued with its arguments instead of touching a null view. Info windows
 * follow a two-step path: showInfoWindow records the overlay and raises a refresh flag, and
 * redrawInfoWindow later builds or reuses the view, positions it from the overlay's screen point,
 * and shows it. drawOverlay then paints the window's drawing cache onto a canvas, and
 * onInfoWindowTap hit-tests it.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.ae.gmap.listener.AMapWidgetListener;
import com.autonavi.base.amap.api.mapcore.BaseOverlayImp;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IGLSurfaceView;
import com.autonavi.base.amap.mapcore.FPoint;
import com.autonavi.base.amap.mapcore.MapConfig;

/**
 * Each widget field stays null until clear() runs initChildViews, and most setters use a null
 * check on one of them to decide between applying a value and queueing the call.
 */
public final class MapOverlayViewGroup extends ViewGroup implements MapWidget {
    private WaterMarkerView logoView;
    private CompassView compassView;
    private LocationButtonView locationView;
    private ScaleView scaleView;
    private BackgroundView controlView;
    private ZoomControllerView zoomControllerView;
    private IndoorFloorPicker indoorSwitchView;

    /**
     * The info window is the child view currently placed on the map, and infoWindowOverlay is the
     * overlay it belongs to. drawOverlay and onInfoWindowTap act only while both are non-null.
     */
    private View infoWindowView;
    private BasePointOverlay infoWindowOverlay;
    private Drawable infoWindowBackground = null;
    private boolean redrawEnabled = true;
    private boolean initPending = true;
    private boolean logoEnabled = true;
    /**
     * Holds the view built by the last adapter query. infoWindowNeedsRefresh is set by
     * showInfoWindow and makes the next getInfoWindowView query the adapter again instead of
     * reusing this cache.
     */
    private View cachedInfoWindowView;
    private boolean infoWindowNeedsRefresh;
    private IAMapDelegate mapDelegate;
    private IGlOverlayLayer overlayLayer;
    private Context context;
    /**
     * Collects setter calls made before the widgets exist. clear() dispatches it once
     * initChildViews has run.
     */
    DeferredCallQueue pendingActionQueue;
    InfoWindowAdapterManager infoWindowAdapterManager;

    public MapOverlayViewGroup(Context context, IAMapDelegate info, IGlOverlayLayer iGlOverlayLayer) {
        super(context);
        // This is the child index for the background view: 1 puts it just above the map surface,
        // and it drops to 0 when there is no surface.
        int indexOffset = 1;

        try {
            this.overlayLayer = iGlOverlayLayer;
            this.mapDelegate = info;
            this.context = context;
            this.pendingActionQueue = new DeferredCallQueue();
            this.controlView = new BackgroundView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            // The map surface, when present, sits below every other child.
            if (this.mapDelegate.getGLMapView() != null) {

                this.addView(this.mapDelegate.getGLMapView(), 0, layoutParams);
            } else {
                indexOffset = 0;
            }



            this.addView(this.controlView, indexOffset, layoutParams);
            // initPending starts true, so this branch does not run during construction, and the
            // widgets are built later by clear().
            if (!this.initPending) {
                this.initChildViews(context);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            AppUtils.reportError(e);
        }

    }

    /**
     * Makes the given view the current info window. If it is already the current window, the
     * method returns without touching its layout params, and redrawInfoWindow updates the anchor
     * itself. Any other current window loses focus and is removed first. The new view keeps its
     * own width and height if it has layout params.
     */
    private void layoutInfoWindow(View view, int x, int y, int offsetX, int offsetY) throws RemoteException {
        if (view == null) {
            return;
        }
        if (this.infoWindowView != null) {
            if (view == this.infoWindowView) {
                return;
            }

            this.infoWindowView.clearFocus();
            this.removeView(this.infoWindowView);
        }

        this.infoWindowView = view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // The drawing cache lets drawOverlay copy the window as a bitmap.
        this.infoWindowView.setDrawingCacheEnabled(true);

        this.infoWindowView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);


        // WRAP_CONTENT is used when the view carries no layout params of its own.
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (layoutParams != null) {
            w = layoutParams.width;
            h = layoutParams.height;
        }

        // Gravity 81 is Gravity.BOTTOM | CENTER_HORIZONTAL, so the window's bottom-centre sits on
        // the anchor plus offsets. For example, a 300x120 view at anchor (540, 842) is placed at
        // left 390 and top 722.
        OverlayLayoutParams overlayLayoutParams = new OverlayLayoutParams(w, h, x, y, offsetX, offsetY, 81);

        this.addView(this.infoWindowView, overlayLayoutParams);


    }

    /**
     * Gets the info window view for an overlay in the same way for markers and non-markers. The
     * only difference is that the marker path checks for null before setting the background. The
     * default nine-patch background is decoded once and kept until hideInfoWindow recycles and
     * clears it. A decode failure is logged, and the method carries on with a null background.
     */
    private View getInfoWindowView(BasePointOverlay basePointOverlay) throws RemoteException {
        View infoW = null;
        if (!(basePointOverlay instanceof Marker)) {


            try {
                if (this.infoWindowBackground == null) {
                    this.infoWindowBackground = AssetUtil.decodeDrawableFromAsset(this.context, "infowindow_bg.9.png");
                }
            } catch (Throwable e) {
                ErrorLogger.logError(e, "MapOverlayViewGroup", "showInfoWindow decodeDrawableFromAsset");
                e.printStackTrace();
            }


            try {
                // When a refresh is pending, the adapter's full window is tried first and its
                // contents view second. The result is cached, including null, and the flag is
                // cleared, so later redraws reuse this view until showInfoWindow raises the flag
                // again.
                if (this.infoWindowNeedsRefresh) {

                    infoW = this.infoWindowAdapterManager.getInfoWindow(basePointOverlay);
                    if (infoW == null) {

                        infoW = this.infoWindowAdapterManager.getInfoContents(basePointOverlay);
                    }

                    this.cachedInfoWindowView = infoW;
                    this.infoWindowNeedsRefresh = false;
                } else {
                    infoW = this.cachedInfoWindowView;
                }

                // If there is still no view, the method gives up when no adapter is set and
                // otherwise asks for the full window once more.
                if (infoW == null) {
                    if (!this.infoWindowAdapterManager.hasInfoWindowAdapter()) {
                        return null;
                    }

                    infoW = this.infoWindowAdapterManager.getInfoWindow(basePointOverlay);
                }

                // Views that bring their own background keep it. Only views without one get the
                // default nine-patch.
                if (infoW.getBackground() == null) {
                    infoW.setBackground(this.infoWindowBackground);
                }


            } catch (Throwable e) {
                ErrorLogger.logError(e, "MapOverlayViewGroup", "getInfoWindow or getInfoContents");
                e.printStackTrace();
            }

            return infoW;
        }


        View windowView = null;

        try {
            if (this.infoWindowBackground == null) {
                this.infoWindowBackground = AssetUtil.decodeDrawableFromAsset(this.context, "infowindow_bg.9.png");
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e, "MapOverlayViewGroup", "showInfoWindow decodeDrawableFromAsset");
            e.printStackTrace();
        }


        try {
            if (this.infoWindowNeedsRefresh) {

                windowView = this.infoWindowAdapterManager.getInfoWindow(basePointOverlay);
                if (windowView == null) {

                    windowView = this.infoWindowAdapterManager.getInfoContents(basePointOverlay);
                }

                this.cachedInfoWindowView = windowView;
                this.infoWindowNeedsRefresh = false;
            } else {
                windowView = this.cachedInfoWindowView;
            }

            if (windowView == null) {
                if (!this.infoWindowAdapterManager.hasInfoWindowAdapter()) {
                    return null;
                }

                windowView = this.infoWindowAdapterManager.getInfoWindow(basePointOverlay);
            }

            // Returns null without changing the cache when there is no adapter. redrawInfoWindow
            // then hides any visible window.
            if (windowView != null && windowView.getBackground() == null) {
                windowView.setBackground(this.infoWindowBackground);
            }


        } catch (Throwable e) {
            ErrorLogger.logError(e, "MapOverlayViewGroup", "getInfoWindow or getInfoContents");
            e.printStackTrace();
        }

        return windowView;

    }

    /**
     * Builds the widgets in z-order after the surface and background: logo, scale, indoor picker,
     * zoom, location and compass. It then registers a listener that the map delegate uses to ask
     * for widget refreshes. This runs only from clear(), guarded by initPending.
     */
    private void initChildViews(Context context) {
        this.logoView = new WaterMarkerView(context);
        // logoEnabled carries any value that setAnimated stored before the logo view existed.
        this.logoView.setLogoEnabled(this.logoEnabled);
        this.scaleView = new ScaleView(context, this.mapDelegate);
        this.indoorSwitchView = new IndoorFloorPicker(context);
        this.zoomControllerView = new ZoomControllerView(context, this.mapDelegate);
        this.locationView = new LocationButtonView(context, this.mapDelegate);
        this.compassView = new CompassView(context, this.mapDelegate);


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(this.logoView, layoutParams);
        this.addView(this.scaleView, layoutParams);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(this.indoorSwitchView, layoutParams);
        // Gravity 83 is BOTTOM | LEFT and 51 is TOP | LEFT. layoutChildWithParams gives each of
        // these widgets a fixed reference point, so the zero anchors here are not used for them.
        OverlayLayoutParams overlayLayoutParams = new OverlayLayoutParams(new FPoint(0.0F, 0.0F), 83);
        this.addView(this.zoomControllerView, overlayLayoutParams);
        overlayLayoutParams = new OverlayLayoutParams(FPoint.obtain(0.0F, 0.0F), 83);
        this.addView(this.locationView, overlayLayoutParams);
        overlayLayoutParams = new OverlayLayoutParams(FPoint.obtain(0.0F, 0.0F), 51);

        this.addView(this.compassView, overlayLayoutParams);
        // The compass starts hidden. setLogoEnabled passes its shown state to the compass view.
        this.compassView.setVisibility(GONE);
        // Each callback posts its update to the target view's message queue, so the redraw runs on
        // the UI thread rather than the caller's thread. The null checks skip callbacks that
        // arrive after the fields are cleared.
        AMapWidgetListener aMapWidgetListener = new AMapWidgetListener() {
            @Override
            public final void invalidateCompassView() {
                if (MapOverlayViewGroup.this.compassView == null) {
                    return;
                }

                MapOverlayViewGroup.this.compassView.post(new Runnable() {
                    @Override
                    public final void run() {
                        MapOverlayViewGroup.this.compassView.invalidateAngle();
                    }
                });
            }

            @Override
            public final void invalidateZoomController(final float zoomLevel) {
                if (MapOverlayViewGroup.this.zoomControllerView == null) {
                    return;
                }

                MapOverlayViewGroup.this.zoomControllerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        MapOverlayViewGroup.this.zoomControllerView.setZoomBitmap(zoomLevel);
                    }
                });
            }

            @Override
            public final void invalidateScaleView() {
                if (MapOverlayViewGroup.this.scaleView == null) {
                    return;
                }

                MapOverlayViewGroup.this.scaleView.post(new Runnable() {
                    @Override
                    public final void run() {
                        MapOverlayViewGroup.this.scaleView.updateScale();
                    }
                });
            }

            @Override
            public final void setFrontViewVisibility(boolean visible) {
            }
        };
        this.mapDelegate.setMapWidgetListener(aMapWidgetListener);

        // Reading the UI settings may throw. In that case the failure is logged and the location
        // button keeps its default visibility.
        try {
            if (!this.mapDelegate.getUiSettings().isMyLocationButtonEnabled()) {
                this.locationView.setVisibility(GONE);
            }

        } catch (Throwable e) {
            ErrorLogger.logError(e, "AMapDelegateImpGLSurfaceView", "locationView gone");
            e.printStackTrace();
        }


    }

    /**
     * Writes the size to use for a child into wh, in pixels. -2 (WRAP_CONTENT) takes the child's
     * measured size, -1 (MATCH_PARENT) takes this group's measured size, and any other value is
     * used as given. The child is measured with zero specs only when a dimension is not a positive
     * fixed size.
     */
    private void measureView(View view, int width, int height, int[] wh) {
        if (view instanceof ListView) {
            View parentView = (View) view.getParent();
            if (parentView != null) {
                wh[0] = parentView.getWidth();
                wh[1] = parentView.getHeight();
            }
        }

        if (width <= 0 || height <= 0) {
            view.measure(0, 0);
        }

        if (width == -2) {
            wh[0] = view.getMeasuredWidth();
        } else if (width == -1) {
            wh[0] = this.getMeasuredWidth();
        } else {
            wh[0] = width;
        }

        if (height == -2) {
            wh[1] = view.getMeasuredHeight();
        } else if (height == -1) {
            wh[1] = this.getMeasuredHeight();
        } else {
            wh[1] = height;
        }

    }

    // Shifts (x, y) so the view is placed relative to it according to the gravity flags.
    private void layoutView(View view, int width, int height, int x, int y, int direction) {
        // Only the horizontal and vertical gravity bits are used. Left and top leave the point
        // unchanged, so (x, y) becomes the view's top-left corner.
        int horizontalGravity = direction & Gravity.HORIZONTAL_GRAVITY_MASK;
        int verticalGravity = direction & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontalGravity == Gravity.RIGHT) {

            x -= width;
        } else if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {

            x -= width / 2;
        }

        // Example: gravity 83 with height 40 at y 1000 gives top 960, so the view's bottom edge
        // sits on y.
        if (verticalGravity == Gravity.BOTTOM) {


            y -= height;
        } else if (verticalGravity == Gravity.CENTER) {

            y -= height / 2;
        } else if (verticalGravity == Gravity.CENTER_VERTICAL) {

            y -= height / 2;
        }

        view.layout(x, y, x + width, y + height);
        // When the map surface is laid out, the delegate is told the new size so the map renders
        // at the view's dimensions.
        if (view instanceof IGLSurfaceView) {

            this.mapDelegate.changeSize(width, height);
        }

    }

    /**
     * Places children that use plain layout params at the top-left at their measured size. The
     * indoor picker is the exception: it sits 20 px from the left, with its bottom edge 80 px (24
     * + 56) above the watermark's y. For example, a watermark y of 1800 and a picker height of 200
     * give a top of 1520.
     */
    private void layoutChild(View view, ViewGroup.LayoutParams layoutParams) {
        int[] wh = new int[2];
        this.measureView(view, layoutParams.width, layoutParams.height, wh);
        if (view instanceof IndoorFloorPicker) {

            this.layoutView(view, wh[0], wh[1], 20, this.mapDelegate.getWaterMarkerPositon().y - 24 - 56 - wh[1], 51);
        } else {

            this.layoutView(view, wh[0], wh[1], 0, 0, 51);
        }
    }

    /**
     * The first three widget types ignore their anchor. The zoom controller hugs the bottom-right
     * corner, because gravity 83 pulls its top up from getHeight(). The location button's top
     * lands at 0 at the right edge, because its y equals its height and BOTTOM gravity subtracts
     * that height. The compass sits at the top-left.
     */
    private void layoutChildWithParams(View view, OverlayLayoutParams overlayLayoutParams) {
        int[] wh = new int[2];
        this.measureView(view, overlayLayoutParams.width, overlayLayoutParams.height, wh);
        if (view instanceof ZoomControllerView) {

            this.layoutView(view, wh[0], wh[1], this.getWidth() - wh[0], this.getHeight(), overlayLayoutParams.gravity);
        } else if (view instanceof LocationButtonView) {

            this.layoutView(view, wh[0], wh[1], this.getWidth() - wh[0], wh[1], overlayLayoutParams.gravity);
        } else if (view instanceof CompassView) {

            this.layoutView(view, wh[0], wh[1], 0, 0, overlayLayoutParams.gravity);
        } else if (overlayLayoutParams.anchorPoint != null) {
            IPoint iPoint = IPoint.obtain();
            MapConfig mapConfig = this.mapDelegate.getMapConfig();
            GLMapState mapProjection = this.mapDelegate.getMapProjection();
            if (mapConfig != null && mapProjection != null) {
                PointF anchorPoint = overlayLayoutParams.anchorPoint;
                iPoint.x = (int) anchorPoint.x;
                iPoint.y = (int) anchorPoint.y;
            }

            iPoint.x += overlayLayoutParams.offsetX;
            iPoint.y += overlayLayoutParams.offsetY;


            this.layoutView(view, wh[0], wh[1], iPoint.x, iPoint.y, overlayLayoutParams.gravity);
            // The pooled point is returned after use, so it must not be kept.
            iPoint.recycle();

        }
    }


    /**
     * Frees resources held by each widget that exists. pause() calls this before removing all
     * children.
     */
    private void releaseViews() {
        if (this.zoomControllerView != null) {

            this.zoomControllerView.destroy();
        }

        if (this.scaleView != null) {

            this.scaleView.destroy();
        }

        if (this.logoView != null) {

            this.logoView.release();
        }

        if (this.locationView != null) {

            this.locationView.recycleBitmaps();
        }

        if (this.compassView != null) {

            this.compassView.destroy();
        }

        if (this.indoorSwitchView != null) {

            this.indoorSwitchView.release();
        }

    }

    /**
     * Refreshes the scale view only while it is visible. Before initialisation, the call is queued
     * with no arguments.
     */
    private void invalidateInfoWindowView() {
        if (this.scaleView == null) {

            // Child views are not created yet; replay the call once they are.
            this.pendingActionQueue.enqueue(this);
        } else if (this.scaleView != null) {

            if (this.scaleView.getVisibility() == VISIBLE) {

                this.scaleView.postInvalidate();
            }

        }
    }

    /**
     * The value goes to the zoom controller's bitmap, the same call the widget listener makes with
     * a zoom level.
     */
    @Override
    public final void setScaleWidth(Float aFloat) {
        if (this.zoomControllerView == null) {

            this.pendingActionQueue.enqueue(this, aFloat);
        } else if (this.zoomControllerView != null) {

            this.zoomControllerView.setZoomBitmap(aFloat);
        }

    }

    /**
     * The margin is applied through the logo view's setOffsetY, and then the scale view is
     * refreshed.
     */
    @Override
    public final void setMarginLeft(Integer leftMargin) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, leftMargin);
        } else if (this.logoView != null) {

            this.logoView.setOffsetY(leftMargin);
            this.invalidateInfoWindowView();
        }

    }

    /**
     * The flag controls whether the compass is shown, not the logo. The shown flag is queued until
     * the compass exists.
     */
    @Override
    public final void setLogoEnabled(Boolean enabled) {
        if (this.compassView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else {

            this.compassView.setCompassShown(enabled);
        }

    }

    @Override
    public final void setLogoMarginBottom(Integer bottomMargin) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, bottomMargin);
        } else if (this.logoView != null) {

            this.logoView.setHorizontalOffset(bottomMargin);
            this.invalidateInfoWindowView();
        }

    }

    /**
     * The margin sets the zoom controller's position.
     */
    @Override
    public final void setLogoMarginRight(Integer rightMargin) {
        if (this.zoomControllerView == null) {

            this.pendingActionQueue.enqueue(this, rightMargin);
        } else {

            this.zoomControllerView.setZoomPosition(rightMargin);
        }

    }

    /**
     * The flag shows or hides the location button. A null Boolean would throw when it is unboxed
     * here, but it queues without error before initialisation.
     */
    @Override
    public final void setScaleEnabled(Boolean enabled) {
        if (this.locationView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else if (enabled) {

            this.locationView.setVisibility(VISIBLE);
        } else {

            this.locationView.setVisibility(GONE);
        }

    }

    /**
     * The flag switches the logo view between VISIBLE and GONE.
     */
    @Override
    public final void setZoomEnabled(Boolean enabled) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else {

            this.logoView.setVisibility(enabled ? VISIBLE : GONE);
        }

    }

    /**
     * Installs the listener on the indoor floor picker.
     */
    @Override
    public final void setInfoWindowData(IndoorFloorPicker.FloorSelectListener floorSelectListener) {
        if (this.indoorSwitchView == null) {

            this.pendingActionQueue.enqueue(this, floorSelectListener);
        } else {

            this.indoorSwitchView.setListener(floorSelectListener);
        }

    }

    /**
     * The margin becomes the logo view's horizontal alignment, and both the logo and the scale
     * view are then redrawn.
     */
    @Override
    public final void setCompassMarginTop(Integer topMargin) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, topMargin);
        } else if (this.logoView != null) {

            this.logoView.setHorizontalAlign(topMargin);
            this.logoView.postInvalidate();
            this.invalidateInfoWindowView();
        }

    }

    /**
     * The flag sets the scale view's visibility.
     */
    @Override
    public final void setCompassEnabled(Boolean enabled) {
        if (this.scaleView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else {

            this.scaleView.setScaleVisible(enabled);
        }

    }

    /**
     * This is never queued. The value is applied at once if the logo exists and is always stored,
     * so initChildViews can apply it when the logo is created later.
     */
    @Override
    public final void setAnimated(boolean enabled) {
        if (this.logoView != null) {

            this.logoView.setLogoEnabled(enabled);
        }


        this.logoEnabled = enabled;
    }

    @Override
    public final boolean isInfoWindowShown() {
        return false;
    }

    /**
     * Draws nothing until redrawInfoWindow has built a window and a cache bitmap exists. The
     * bitmap is drawn at the view's current left and top.
     */
    @Override
    public final void drawOverlay(Canvas canvas) {
        if (this.infoWindowView != null && this.infoWindowOverlay != null) {
            Bitmap b = this.infoWindowView.getDrawingCache(true);
            if (b != null) {

                canvas.drawBitmap(b, (float) this.infoWindowView.getLeft(), (float) this.infoWindowView.getTop(), new Paint());
            }
        }
    }

    /**
     * The flag maps straight onto the logo view's night mode.
     */
    @Override
    public final void setTrafficEnabled(Boolean enabled) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else if (this.logoView != null && enabled) {

            this.logoView.setNightMode(true);
        } else if (this.logoView != null) {

            this.logoView.setNightMode(false);
        }

    }

    /**
     * The flag sets the indoor picker's shown state.
     */
    @Override
    public final void setRotateEnabled(Boolean enabled) {
        if (this.indoorSwitchView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else {

            this.indoorSwitchView.setShown(enabled);
        }

    }

    /**
     * Does nothing if the logo is disabled in the UI settings. The logo is hidden only when the
     * world-grid map is loaded, the zoom is at least 6 and the target lies outside the grid. In
     * every other case it is made visible, but only if the mask layer type is -1. Example: a
     * grid-loaded map at zoom 8 with an outside target hides the logo, while the same target at
     * zoom 5 keeps it.
     */
    @Override
    public final void moveCamera(CameraPosition cameraPosition) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, cameraPosition);
        } else if (this.mapDelegate.getUiSettings().isLogoEnable()) {
            if (!MapsInitializer.isLoadWorldGridMap() || !(cameraPosition.zoom >= 6.0F) || WorldGridChecker.isInWorldGrid(cameraPosition.target.latitude, cameraPosition.target.longitude)) {
                if (this.mapDelegate.getMaskLayerType() == -1) {

                    this.logoView.setVisibility(VISIBLE);
                }

            } else {

                this.logoView.setVisibility(GONE);
            }
        }
    }

    /**
     * The flag goes to the location button's showSelect.
     */
    @Override
    public final void setTiltEnabled(Boolean enabled) {
        if (this.locationView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else {

            this.locationView.showSelect(enabled);
        }

    }

    /**
     * Position 2 toggles the logo's extra bitmap using isDarkBg and ignores msg. For other
     * positions, a non-empty msg loads a logo at that position and sets its dark background. An
     * empty or null msg changes nothing.
     */
    @Override
    public final void showMessage(String msg, Boolean isDarkBg, Integer position) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, msg, isDarkBg, position);
        } else if (position == 2) {

            this.logoView.setExtraBitmapEnabled(isDarkBg);
        } else if (!TextUtils.isEmpty(msg)) {

            this.logoView.loadLogo(msg, position);
            this.logoView.setDarkBackground(isDarkBg);
        }

    }

    /**
     * Passes the pair to the logo view's setScale and then refreshes the scale view.
     */
    @Override
    public final void setLevelAlpha(Integer width, Float rate) {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this, width, rate);
        } else if (this.logoView != null) {

            this.logoView.setScale(width, rate);
            this.invalidateInfoWindowView();
        }

    }

    /**
     * The flag sets the zoom controller's visibility.
     */
    @Override
    public final void setLocationEnabled(Boolean enabled) {
        if (this.zoomControllerView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else {

            this.zoomControllerView.setControllerVisible(enabled);
        }

    }

    /**
     * Only a true flag acts, and only when the delegate allows the indoor switch. A false flag
     * leaves the picker as it is.
     */
    @Override
    public final void setIndoorEnabled(Boolean enabled) {
        if (this.indoorSwitchView == null) {

            this.pendingActionQueue.enqueue(this, enabled);
        } else if (this.indoorSwitchView != null && enabled) {
            if (this.mapDelegate.canShowIndoorSwitch()) {

                this.indoorSwitchView.setShown(true);
            }

        }
    }

    /**
     * Returns the logo view's getScale for the given padding, or 0 before initialisation. It
     * refreshes the scale view as a side effect.
     */
    @Override
    public final float getAngle(int padding) {
        if (this.logoView != null) {

            this.invalidateInfoWindowView();
            return this.logoView.getScale(padding);
        } else {
            return 0.0F;
        }
    }

    /**
     * Reports false until the logo exists, and after that reports the logo's night mode.
     */
    @Override
    public final boolean isReady() {
        return this.logoView != null && this.logoView.isNightMode();
    }

    @Override
    public final void recycle() {
        if (this.logoView == null) {

            this.pendingActionQueue.enqueue(this);
        } else if (this.logoView != null) {

            this.logoView.invalidateLayout();
        }

    }

    /**
     * The background view exists from construction, unlike the widgets.
     */
    @Override
    public final BackgroundView getBackgroundView() {
        return this.controlView;
    }

    @Override
    public final IndoorFloorPicker getCameraOverlay() {
        return this.indoorSwitchView;
    }

    /**
     * Returns null before clear() has created the logo view.
     */
    @Override
    public final Point getAnchor() {
        return this.logoView == null ? null : this.logoView.getLogoPosition();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final WaterMarkerView getInfoView() {
        return this.logoView;
    }

    /**
     * Tears down the overlay views. The info window's own removal is posted to the main handler,
     * but removeAllViews detaches every child right away. Widget fields keep their released
     * instances, and initPending stays false, so clear() does not rebuild them.
     */
    @Override
    public final void pause() {
        this.hideInfoWindow();
        AppUtils.recycleDrawable(this.infoWindowBackground);

        this.releaseViews();
        this.removeAllViews();
        this.cachedInfoWindowView = null;
    }

    @Override
    public final void resume() {
        if (this.compassView == null) {

            this.pendingActionQueue.enqueue(this);
        } else {

            this.compassView.invalidateAngle();
        }

    }

    /**
     * Clears the native shown flag and infoWindowOverlay straight away on the calling thread, so
     * drawOverlay and onInfoWindowTap stop acting even before the posted removal runs. The removal
     * also recycles both the window's background and the shared default background, which forces
     * the next getInfoWindowView to decode it again. Nothing happens when no main handler is
     * available.
     */
    @Override
    public final void hideInfoWindow() {
        try {
            if (this.mapDelegate != null && this.mapDelegate.getMainHandler() != null) {

                this.mapDelegate.getMainHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (MapOverlayViewGroup.this.infoWindowView != null) {

                            MapOverlayViewGroup.this.infoWindowView.clearFocus();
                            MapOverlayViewGroup.this.removeView(MapOverlayViewGroup.this.infoWindowView);
                            AppUtils.recycleDrawable(MapOverlayViewGroup.this.infoWindowView.getBackground());
                            AppUtils.recycleDrawable(MapOverlayViewGroup.this.infoWindowBackground);
                            MapOverlayViewGroup.this.infoWindowBackground = null;
                            MapOverlayViewGroup.this.infoWindowView = null;
                        }

                    }
                });
                if (this.infoWindowOverlay != null) {
                    this.overlayLayer.getNativeProperties(this.infoWindowOverlay.getId(), "setInfoWindowShown", new Object[]{false});
                }

                this.infoWindowOverlay = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Performs the one-time widget setup. initPending is cleared first, so later calls do nothing,
     * and the queued setter calls are dispatched only after the views exist.
     */
    @Override
    public final void clear() {
        if (this.initPending && this.context != null) {
            this.initPending = false;
            this.initChildViews(this.context);
            if (this.pendingActionQueue != null) {

                this.pendingActionQueue.dispatch();
            }
        }

    }

    /**
     * Hit-tests the event's x and y, truncated to int, against the current info window bounds. It
     * is false whenever no overlay is associated.
     */
    @Override
    public final boolean onInfoWindowTap(MotionEvent motionEvent) {
        return this.infoWindowView != null && this.infoWindowOverlay != null && AppUtils.isPointInRect(new Rect(this.infoWindowView.getLeft(), this.infoWindowView.getTop(), this.infoWindowView.getRight(), this.infoWindowView.getBottom()), (int) motionEvent.getX(), (int) motionEvent.getY());
    }

    /**
     * Lays out every child according to its own rules and ignores the bounds it is given, which
     * lets redrawInfoWindow call it directly with zeros. The logo view refreshes its layout
     * afterwards. Exceptions are printed, and the remaining children are not laid out.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            int cc = this.getChildCount();

            for (int i = 0; i < cc; ++i) {
                View view = this.getChildAt(i);
                if (view != null) {

                    if (view.getLayoutParams() instanceof OverlayLayoutParams) {

                        this.layoutChildWithParams(view, (OverlayLayoutParams) view.getLayoutParams());
                    } else {

                        this.layoutChild(view, view.getLayoutParams());
                    }
                }
            }
            if (this.logoView != null) {

                this.logoView.invalidateLayout();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Called on redraws to keep the info window pinned to its overlay. The window is hidden (GONE)
     * when there is no overlay or the overlay is out of bounds. It is removed when the adapter
     * yields no view.
     */
    @Override
    public final void redrawInfoWindow() {
        try {
            if (this.infoWindowOverlay == null || !this.overlayLayer.checkInBounds(this.infoWindowOverlay.getId())) {
                if (this.infoWindowView != null && this.infoWindowView.getVisibility() == VISIBLE) {

                    this.infoWindowView.setVisibility(GONE);
                }

                return;
            }

            if (!this.redrawEnabled) {
                return;
            }

            FPoint offsetPoint = FPoint.obtain();
            this.overlayLayer.getMarkerInfoWindowOffset(this.infoWindowOverlay.getId(), offsetPoint);
            // The offsets are truncated to whole pixels. The vertical offset gets 2 px added, so
            // an offset of (0, -60) becomes (0, -58).
            int offsetX = (int) offsetPoint.x;
            int offsetY = (int) (offsetPoint.y + 2.0F);
            offsetPoint.recycle();
            View view = this.getInfoWindowView(this.infoWindowOverlay);
            if (view == null) {
                if (this.infoWindowView != null && this.infoWindowView.getVisibility() == VISIBLE) {

                    this.hideInfoWindow();
                }

                return;
            }

            FPoint screenPoint = FPoint.obtain();
            this.overlayLayer.getOverlayScreenPos(this.infoWindowOverlay.getId(), screenPoint);
            // Adds the view if it is new. A reused view keeps stale params until they are
            // overwritten just below.
            this.layoutInfoWindow(view, (int) screenPoint.x, (int) screenPoint.y, offsetX, offsetY);

            if (this.infoWindowView != null) {
                OverlayLayoutParams layoutParams = (OverlayLayoutParams) this.infoWindowView.getLayoutParams();
                if (layoutParams != null) {

                    // Stores the screen point and offsets, so the anchored layout in
                    // layoutChildWithParams puts the window at screen point plus offset. Example:
                    // a point of (540, 900) with offset -58 anchors at (540, 842).
                    layoutParams.anchorPoint = FPoint.obtain(screenPoint.x, screenPoint.y);
                    layoutParams.offsetX = offsetX;
                    layoutParams.offsetY = offsetY;
                }

                this.onLayout(false, 0, 0, 0, 0);
                if (this.infoWindowAdapterManager.hasInfoWindowAdapter()) {

                    this.infoWindowAdapterManager.refreshContents(this.infoWindowOverlay.getTitle(), this.infoWindowOverlay.getSnippet());
                }

                // Undoes the GONE state set by an earlier out-of-bounds pass.
                if (this.infoWindowView.getVisibility() == GONE) {

                    this.infoWindowView.setVisibility(VISIBLE);
                }
            }

            screenPoint.recycle();

        } catch (Throwable e) {
            // Failures are logged and reported. The pooled screen point is not recycled on this
            // path.
            ErrorLogger.logError(e, "MapOverlayViewGroup", "redrawInfoWindow");
            AppUtils.reportError(e);
        }

    }

    @Override
    public final void setInfoWindowAdapterManager(InfoWindowAdapterManager infoWindowAdapterManager) {
        this.infoWindowAdapterManager = infoWindowAdapterManager;
    }

    /**
     * Returns without change when the overlay has no title or snippet while an adapter is set, or
     * when its info window is disabled. A different current overlay is hidden first. The overlay
     * is recorded only when an adapter manager exists, and recording it marks the view for
     * rebuilding and sets the native shown flag. The window appears on the next redrawInfoWindow.
     */
    @Override
    public final void showInfoWindow(BasePointOverlay basePointOverlay) {
        if (basePointOverlay == null) {
            return;
        }
        try {
            if (this.infoWindowAdapterManager != null && this.infoWindowAdapterManager.hasInfoWindowAdapter() && basePointOverlay.getTitle() == null && basePointOverlay.getSnippet() == null) {
                return;
            }
            if (!basePointOverlay.isInfoWindowEnable()) {
                return;
            }

            if (this.infoWindowOverlay != null && !this.infoWindowOverlay.getId().equals(basePointOverlay.getId())) {

                this.hideInfoWindow();
            }
            if (this.infoWindowAdapterManager != null) {

                this.infoWindowOverlay = basePointOverlay;
                infoWindowNeedsRefresh = true;
                this.overlayLayer.getNativeProperties(basePointOverlay.getId(), "setInfoWindowShown", new Object[]{true});
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e, "MapOverlayViewGroup", "showInfoWindow");
            e.printStackTrace();
        }
    }

    /**
     * Runs the same checks as the overlay variant, but it marks the object itself as shown and
     * never sets infoWindowOverlay. Errors are silently ignored.
     */
    @Override
    public final void showInfoWindow(BaseOverlayImp baseOverlayImp) {
        if (baseOverlayImp == null) {
            return;
        }
        try {
            if (this.infoWindowAdapterManager != null && this.infoWindowAdapterManager.hasInfoWindowAdapter() && baseOverlayImp.getTitle() == null && baseOverlayImp.getSnippet() == null) {
                return;
            }
            if (!baseOverlayImp.isInfoWindowEnable()) {
                return;
            }

            if (this.infoWindowOverlay != null && !this.infoWindowOverlay.getId().equals(baseOverlayImp.getId())) {

                this.hideInfoWindow();
            }
            if (this.infoWindowAdapterManager != null) {

                baseOverlayImp.setInfoWindowShown(true);
                infoWindowNeedsRefresh = true;
            }
        } catch (Throwable e) {
            return;
        }
        return;
    }


    /**
     * Layout params for children placed by gravity and anchor rather than at the top-left. The
     * default gravity is 51 (TOP | LEFT), and the offsets are added to the anchor before gravity
     * is applied.
     */
    public static final class OverlayLayoutParams extends ViewGroup.LayoutParams {
        public boolean anchorFixed = false;
        public FPoint anchorPoint;
        public int gravity = 51;
        public int offsetX = 0;
        public int offsetY = 0;

        public OverlayLayoutParams(int width, int height, float anchorX, float anchorY, int gravityOffsetX, int gravityOffsetY, int gravityDirection) {
            super(width, height);
            // The anchor is copied into a new point, so the caller's point can be reused or
            // recycled afterwards.
            this.anchorPoint = new FPoint();
            this.anchorPoint.x = anchorX;
            this.anchorPoint.y = anchorY;
            this.offsetX = gravityOffsetX;
            this.offsetY = gravityOffsetY;

            this.gravity = gravityDirection;
        }

        /**
         * Uses WRAP_CONTENT (-2) for both dimensions and zero offsets.
         */
        public OverlayLayoutParams(FPoint anchorPoint, int gravity) {
            this(-2, -2, anchorPoint.x, anchorPoint.y, 0, 0, gravity);
        }
    }
}
