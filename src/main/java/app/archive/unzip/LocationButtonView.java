/*
 * Provides a my-location button for the map: a LinearLayout holding one ImageView whose picture
 * switches between selected, pressed and unselected bitmaps. The constructor loads the three
 * images from assets and keeps each raw bitmap alongside the version returned by
 * AppUtils.applyThreshold with SdkConfig.threshold. Touches act only after showSelect(true) has
 * set the selected flag. Releasing the finger turns on my-location on the map delegate and, when a
 * location is known, moves the camera there at the current zoom. recycleBitmaps detaches the image
 * and recycles all six bitmaps, and each method logs failures to ErrorLogger instead of throwing.
 */
package app.archive.unzip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class LocationButtonView extends LinearLayout {
    /**
     * Starts false, so touches are ignored until showSelect(true), even though the image first
     * shows the selected bitmap.
     */
    boolean selected = false;
    IAMapDelegate mapDelegate;
    /**
     * The raw asset bitmaps are kept alongside the processed ones so recycleBitmaps can recycle
     * both.
     */
    Bitmap selectedRaw;
    Bitmap pressedRaw;
    Bitmap unselectedRaw;
    Bitmap selectedBitmap;
    Bitmap pressedBitmap;
    Bitmap unselectedBitmap;
    ImageView locationImage;

    @SuppressLint("ClickableViewAccessibility")
    public LocationButtonView(Context context, IAMapDelegate mapDelegate) {
        super(context);
        this.mapDelegate = mapDelegate;

        // If any load fails, the rest of the setup is skipped and the view may be left without its
        // image child.
        try {
            this.selectedRaw = AppUtils.loadAssetBitmap(context, "location_selected.png");
            this.selectedBitmap = AppUtils.applyThreshold(this.selectedRaw, SdkConfig.threshold);

            this.pressedRaw = AppUtils.loadAssetBitmap(context, "location_pressed.png");
            this.pressedBitmap = AppUtils.applyThreshold(this.pressedRaw, SdkConfig.threshold);

            this.unselectedRaw = AppUtils.loadAssetBitmap(context, "location_unselected.png");
            this.unselectedBitmap = AppUtils.applyThreshold(this.unselectedRaw, SdkConfig.threshold);

            this.locationImage = new ImageView(context);
            this.locationImage.setImageBitmap(this.selectedBitmap);
            // Being clickable makes the view's own touch handling consume ACTION_DOWN, so
            // ACTION_UP still arrives even though the listener returns false.
            this.locationImage.setClickable(true);
            // Padding is left 0, top 20, right 20, bottom 0 pixels.
            this.locationImage.setPadding(0, 20, 20, 0);
            this.locationImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // While not selected, the touch is passed on with no change to the image or
                    // the map.
                    if (!LocationButtonView.this.selected) {
                        return false;
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            LocationButtonView.this.locationImage.setImageBitmap(LocationButtonView.this.pressedBitmap);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            try {
                                LocationButtonView.this.locationImage.setImageBitmap(LocationButtonView.this.selectedBitmap);
                                LocationButtonView.this.mapDelegate.setMyLocationEnabled(true);
                                Location location = LocationButtonView.this.mapDelegate.getMyLocation();
                                // With no location yet, the image has already been reset and the
                                // camera stays where it is.
                                if (location == null) {
                                    return false;
                                }

                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                LocationButtonView.this.mapDelegate.showMyLocationOverlay(location);
                                // Keeps the map's current zoom level and only recentres on the
                                // location.
                                LocationButtonView.this.mapDelegate.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, LocationButtonView.this.mapDelegate.getZoomLevel()));
                            } catch (Throwable t) {
                                ErrorLogger.logError(t, "LocationView", "onTouch");
                                t.printStackTrace();
                            }
                        }

                        // Always false, so the view's own touch handling still runs after this
                        // listener.
                        return false;
                    }
                }
            });

            this.addView(this.locationImage);
        } catch (Throwable t) {
            ErrorLogger.logError(t, "LocationView", "create");
            t.printStackTrace();
        }
    }

    public final void recycleBitmaps() {
        try {
            // The image is detached first so it no longer draws bitmaps that are about to be
            // recycled.
            this.removeAllViews();
            if (this.selectedBitmap != null) {
                AppUtils.recycleBitmap(this.selectedBitmap);
            }

            if (this.pressedBitmap != null) {
                AppUtils.recycleBitmap(this.pressedBitmap);
            }

            if (this.unselectedBitmap != null) {
                AppUtils.recycleBitmap(this.unselectedBitmap);
            }

            // The fields are cleared so a later call does not recycle the same bitmaps again.
            this.selectedBitmap = null;
            this.pressedBitmap = null;
            this.unselectedBitmap = null;
            if (this.selectedRaw != null) {
                AppUtils.recycleBitmap(this.selectedRaw);
                this.selectedRaw = null;
            }

            if (this.pressedRaw != null) {
                AppUtils.recycleBitmap(this.pressedRaw);
                this.pressedRaw = null;
            }

            if (this.unselectedRaw != null) {
                AppUtils.recycleBitmap(this.unselectedRaw);
                this.unselectedRaw = null;
            }
        } catch (Throwable t) {
            ErrorLogger.logError(t, "LocationView", "destroy");
            t.printStackTrace();
        }

    }

    /**
     * Sets the flag the touch listener checks and swaps the image to match; invalidate requests a
     * redraw with the new bitmap.
     */
    public final void showSelect(boolean selected) {
        this.selected = selected;

        try {
            if (this.selected) {
                this.locationImage.setImageBitmap(this.selectedBitmap);
            } else {
                this.locationImage.setImageBitmap(this.unselectedBitmap);
            }

            this.locationImage.invalidate();
        } catch (Throwable t) {
            ErrorLogger.logError(t, "LocationView", "showSelect");
            t.printStackTrace();
        }

    }
}
