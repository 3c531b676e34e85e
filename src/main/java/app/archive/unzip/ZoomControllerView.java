/*
 * Builds a vertical pair of zoom buttons for a map: each button is an ImageView whose bitmap
 * switches between selected, unselected and pressed images, all loaded from assets and scaled by
 * SdkConfig.threshold in the constructor. Touch listeners read zoom limits and the load state from
 * the map delegate and animate the camera one step on release. setZoomBitmap switches a button to
 * its unselected image when the level sits exactly at a limit. setZoomPosition and
 * setControllerVisible adjust placement and visibility, and destroy recycles every bitmap and
 * drops the views, so it must be the last call.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

final class ZoomControllerView extends LinearLayout {
    /**
     * Each image is held twice: the Raw field keeps the bitmap loaded from assets and the
     * unsuffixed field keeps its scaled copy, which the views show; destroy recycles both.
     */
    private Bitmap zoomInPressed;
    private Bitmap zoomInPressedRaw;
    private Bitmap zoomInSelected;
    private Bitmap zoomInSelectedRaw;
    private Bitmap zoomInUnselected;
    private Bitmap zoomInUnselectedRaw;
    private Bitmap zoomOutPressed;
    private Bitmap zoomOutPressedRaw;
    private Bitmap zoomOutSelected;
    private Bitmap zoomOutSelectedRaw;
    private Bitmap zoomOutUnselected;
    private Bitmap zoomOutUnselectedRaw;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    /**
     * Source of the zoom limits and map-loaded flag read on every touch, and the target of the
     * camera animations.
     */
    private IAMapDelegate mapDelegate;

    public ZoomControllerView(Context context, IAMapDelegate delegate) {
        super(context);
        this.mapDelegate = delegate;

        // One try covers all loading and wiring, so if any asset fails to load, the later steps
        // are skipped, the layout stays empty and the view fields may stay null.
        try {
            this.zoomInSelectedRaw = AppUtils.loadBitmap(context, "zoomin_selected.png");
            this.zoomInSelected = AppUtils.scaleBitmap(this.zoomInSelectedRaw, SdkConfig.threshold);
            this.zoomInUnselectedRaw = AppUtils.loadBitmap(context, "zoomin_unselected.png");
            this.zoomInUnselected = AppUtils.scaleBitmap(this.zoomInUnselectedRaw, SdkConfig.threshold);
            this.zoomOutSelectedRaw = AppUtils.loadBitmap(context, "zoomout_selected.png");
            this.zoomOutSelected = AppUtils.scaleBitmap(this.zoomOutSelectedRaw, SdkConfig.threshold);
            this.zoomOutUnselectedRaw = AppUtils.loadBitmap(context, "zoomout_unselected.png");
            this.zoomOutUnselected = AppUtils.scaleBitmap(this.zoomOutUnselectedRaw, SdkConfig.threshold);
            this.zoomInPressedRaw = AppUtils.loadBitmap(context, "zoomin_pressed.png");
            this.zoomInPressed = AppUtils.scaleBitmap(this.zoomInPressedRaw, SdkConfig.threshold);
            this.zoomOutPressedRaw = AppUtils.loadBitmap(context, "zoomout_pressed.png");
            this.zoomOutPressed = AppUtils.scaleBitmap(this.zoomOutPressedRaw, SdkConfig.threshold);
            this.zoomInView = new ImageView(context);
            // Both buttons start on their selected images whatever the current zoom level is;
            // setZoomBitmap updates them later.
            this.zoomInView.setImageBitmap(this.zoomInSelected);
            this.zoomInView.setClickable(true);
            this.zoomOutView = new ImageView(context);
            this.zoomOutView.setImageBitmap(this.zoomOutSelected);
            this.zoomOutView.setClickable(true);
            this.zoomInView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    try {
                        // At or above the maximum zoom, or before the map has loaded, the touch is
                        // ignored entirely, so not even the pressed image appears.
                        if (ZoomControllerView.this.mapDelegate.getZoomLevel() >= ZoomControllerView.this.mapDelegate.getMaxZoomLevel() || !ZoomControllerView.this.mapDelegate.isMaploaded()) {
                            return false;
                        }

                        // ACTION_DOWN shows the pressed image; ACTION_UP restores the image
                        // and zooms one step.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ZoomControllerView.this.zoomInView.setImageBitmap(ZoomControllerView.this.zoomInPressed);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            ZoomControllerView.this.zoomInView.setImageBitmap(ZoomControllerView.this.zoomInSelected);

                            // Only a RemoteException from the camera call is logged here; other
                            // failures in this listener reach the outer catch, which only prints
                            // them.
                            try {
                                ZoomControllerView.this.mapDelegate.animateCamera(CameraUpdateFactory.zoomIn());
                            } catch (RemoteException e) {
                                ErrorLogger.logError(e, "ZoomControllerView", "zoomin ontouch");
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Returning false leaves the event unconsumed, so the ImageView's own touch
                    // handling still runs.
                    return false;
                }
            });
            this.zoomOutView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    try {
                        // Mirrors the zoom-in listener against the minimum zoom, except that any
                        // Throwable, including one from animateCamera, is logged.
                        if (ZoomControllerView.this.mapDelegate.getZoomLevel() <= ZoomControllerView.this.mapDelegate.getMinZoomLevel() || !ZoomControllerView.this.mapDelegate.isMaploaded()) {
                            return false;
                        }

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ZoomControllerView.this.zoomOutView.setImageBitmap(ZoomControllerView.this.zoomOutPressed);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            ZoomControllerView.this.zoomOutView.setImageBitmap(ZoomControllerView.this.zoomOutSelected);
                            ZoomControllerView.this.mapDelegate.animateCamera(CameraUpdateFactory.zoomOut());
                        }
                    } catch (Throwable e) {
                        ErrorLogger.logError(e, "ZoomControllerView", "zoomout ontouch");
                        e.printStackTrace();
                    }

                    return false;
                }
            });
            // Both buttons get 20 pixels of right padding; the zoom-in bottom padding of -2 pulls
            // the two images 2 pixels closer, and zoom-out's bottom padding of 20 keeps a gap
            // below the pair.
            this.zoomInView.setPadding(0, 0, 20, -2);
            this.zoomOutView.setPadding(0, 0, 20, 20);
            // VERTICAL, so zoom-in is stacked above zoom-out in the order the
            // views are added.
            this.setOrientation(LinearLayout.VERTICAL);
            this.addView(this.zoomInView);
            this.addView(this.zoomOutView);
        } catch (Throwable e) {
            ErrorLogger.logError(e, "ZoomControllerView", "create");
            e.printStackTrace();
        }

    }

    /**
     * Views are removed before their bitmaps are recycled; the scaled copies are recycled without
     * a null check, and the raw ones only when non-null.
     */
    public final void destroy() {
        try {
            this.removeAllViews();
            AppUtils.recycleBitmap(this.zoomInSelected);
            AppUtils.recycleBitmap(this.zoomInUnselected);
            AppUtils.recycleBitmap(this.zoomOutSelected);
            AppUtils.recycleBitmap(this.zoomOutUnselected);
            AppUtils.recycleBitmap(this.zoomInPressed);
            AppUtils.recycleBitmap(this.zoomOutPressed);
            this.zoomInSelected = null;
            this.zoomInUnselected = null;
            this.zoomOutSelected = null;
            this.zoomOutUnselected = null;
            this.zoomInPressed = null;
            this.zoomOutPressed = null;
            if (this.zoomInSelectedRaw != null) {
                AppUtils.recycleBitmap(this.zoomInSelectedRaw);
                this.zoomInSelectedRaw = null;
            }

            if (this.zoomInUnselectedRaw != null) {
                AppUtils.recycleBitmap(this.zoomInUnselectedRaw);
                this.zoomInUnselectedRaw = null;
            }

            if (this.zoomOutSelectedRaw != null) {
                AppUtils.recycleBitmap(this.zoomOutSelectedRaw);
                this.zoomOutSelectedRaw = null;
            }

            if (this.zoomOutUnselectedRaw != null) {
                AppUtils.recycleBitmap(this.zoomOutUnselectedRaw);
                this.zoomOutUnselectedRaw = null;
            }

            if (this.zoomInPressedRaw != null) {
                AppUtils.recycleBitmap(this.zoomInPressedRaw);
                this.zoomInPressedRaw = null;
            }

            if (this.zoomOutPressedRaw != null) {
                AppUtils.recycleBitmap(this.zoomOutPressedRaw);
                this.zoomOutPressedRaw = null;
            }

            // After this, setZoomBitmap hits a null view and its failure is only logged.
            this.zoomInView = null;
            this.zoomOutView = null;
        } catch (Throwable e) {
            ErrorLogger.logError(e, "ZoomControllerView", "destory");
            e.printStackTrace();
        }

    }

    /**
     * Picks images from the delegate's limits: with a minimum of 3 and a maximum of 20, level 10
     * enables both, exactly 3 switches zoom-out to unselected, exactly 20 switches zoom-in to
     * unselected, and a level outside 3 to 20, such as 21, matches no branch and leaves the images
     * unchanged.
     */
    public final void setZoomBitmap(float zoomLevel) {
        try {
            if (zoomLevel < this.mapDelegate.getMaxZoomLevel() && zoomLevel > this.mapDelegate.getMinZoomLevel()) {
                this.zoomInView.setImageBitmap(this.zoomInSelected);
                this.zoomOutView.setImageBitmap(this.zoomOutSelected);
            } else if (zoomLevel == this.mapDelegate.getMinZoomLevel()) {
                this.zoomOutView.setImageBitmap(this.zoomOutUnselected);
                this.zoomInView.setImageBitmap(this.zoomInSelected);
            } else if (zoomLevel == this.mapDelegate.getMaxZoomLevel()) {
                this.zoomInView.setImageBitmap(this.zoomInUnselected);
                this.zoomOutView.setImageBitmap(this.zoomOutSelected);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e, "ZoomControllerView", "setZoomBitmap");
            e.printStackTrace();
        }

    }

    /**
     * Requires layout params of type MapOverlayViewGroup.OverlayLayoutParams; any other type
     * throws ClassCastException, which is only logged. Positions 1 and 2 set the gravity values
     * shown, and any other position reapplies the params unchanged.
     */
    public final void setZoomPosition(int position) {
        try {
            MapOverlayViewGroup.OverlayLayoutParams layoutParams = (MapOverlayViewGroup.OverlayLayoutParams) this.getLayoutParams();
            if (position == 1) {
                layoutParams.gravity = 16;
            } else if (position == 2) {
                layoutParams.gravity = 80;
            }

            this.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            ErrorLogger.logError(e, "ZoomControllerView", "setZoomPosition");
            e.printStackTrace();
        }

    }

    /**
     * A hidden controller is GONE, so it takes no layout space.
     */
    public final void setControllerVisible(boolean visible) {
        if (visible) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }

    }
}
