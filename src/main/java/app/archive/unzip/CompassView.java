/*
 * Shows a compass needle that follows the map's rotation and tilt, and resets the camera's bearing
 * and tilt when tapped. The constructor builds two images from one asset: a larger pressed image,
 * and a smaller needle centred on a transparent canvas of the pressed size. Touch down and touch
 * up swap between them. invalidateAngle reads the map angle and camera tilt from the shared map
 * delegate and writes them into the image view's matrix; it updates only when called, so callers
 * rerun it after camera changes. If a bitmap fails to load, no image view is added and the view
 * stays empty.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.CameraPosition;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class CompassView extends LinearLayout {
    ImageView imageView;
    IAMapDelegate mapDelegate;
    Bitmap needleBitmap;
    Bitmap normalBitmap;
    Bitmap pressedBitmap;
    /**
     * Reused for each angle update; destroy nulls it and invalidateAngle recreates it on demand.
     */
    Matrix matrix = new Matrix();

    public CompassView(Context context, IAMapDelegate mapDelegate) {
        super(context);
        this.mapDelegate = mapDelegate;
        try {
            Bitmap bitmapFromAssets = AppUtils.loadAssetBitmap(context, "maps_dav_compass_needle_large.png");
            this.needleBitmap = bitmapFromAssets;
            // Derived from the unscaled asset, so this must run before the next line replaces
            // needleBitmap with its smaller copy.
            this.pressedBitmap = AppUtils.scaleBitmap(bitmapFromAssets, SdkConfig.threshold * 0.8f);
            this.needleBitmap = AppUtils.scaleBitmap(this.needleBitmap, SdkConfig.threshold * 0.7f);
            if (!(this.pressedBitmap == null || this.needleBitmap == null)) {
                // the normal image is the smaller needle centered on a canvas the size of the pressed one
                this.normalBitmap = Bitmap.createBitmap(this.pressedBitmap.getWidth(), this.pressedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.normalBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                // The offsets centre the needle: an 80x80 pressed image with a 70x70 needle draws
                // it at (5, 5).
                canvas.drawBitmap(this.needleBitmap, ((float) (this.pressedBitmap.getWidth() - this.needleBitmap.getWidth())) / 2.0f, ((float) (this.pressedBitmap.getHeight() - this.needleBitmap.getHeight())) / 2.0f, paint);
                this.imageView = new ImageView(context);
                // The MATRIX scale type makes the view draw through the matrix set in
                // invalidateAngle instead of fitting the image to the view.
                this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                this.imageView.setImageBitmap(this.normalBitmap);
                this.imageView.setClickable(true);
                // Applies the current angle at once, so the needle is correct before the first
                // camera change.
                invalidateAngle();
                this.imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent event) {
                        try {
                            // Touches are ignored until the map is loaded. Returning false on
                            // every path lets the view's own click handling still run.
                            if (!CompassView.this.mapDelegate.isMaploaded()) {
                                return false;
                            }
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                CompassView.this.imageView.setImageBitmap(CompassView.this.pressedBitmap);
                                return false;
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                CompassView.this.imageView.setImageBitmap(CompassView.this.normalBitmap);
                                // reset bearing and tilt, keeping target and zoom
                                CameraPosition cameraPosition = CompassView.this.mapDelegate.getCameraPosition();
                                CompassView.this.mapDelegate.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(cameraPosition.target, cameraPosition.zoom, 0.0f, 0.0f)));
                                return false;
                            } else {
                                return false;
                            }
                        } catch (Throwable e) {
                            ErrorLogger.reportError(e, "CompassView", "onTouch");
                            e.printStackTrace();
                            return false;
                        }
                    }
                });
                addView(this.imageView);
            }
        } catch (Throwable e) {
            ErrorLogger.reportError(e, "CompassView", "create");
            e.printStackTrace();
        }

    }

    /**
     * Removes the image view first, then releases the three bitmaps and the matrix; each step
     * skips a field that is already null.
     */
    public final void destroy() {
        try {
            removeAllViews();
            if (this.normalBitmap != null) {
                AppUtils.recycleBitmap(this.normalBitmap);
            }

            if (this.pressedBitmap != null) {
                AppUtils.recycleBitmap(this.pressedBitmap);
            }

            if (this.needleBitmap != null) {
                AppUtils.recycleBitmap(this.needleBitmap);
            }

            if (this.matrix != null) {
                this.matrix.reset();
                this.matrix = null;
            }

            this.normalBitmap = null;
            this.pressedBitmap = null;
            this.needleBitmap = null;
        } catch (Throwable e) {
            ErrorLogger.reportError(e, "CompassView", "destroy");
            e.printStackTrace();
        }

    }

    public final void setCompassShown(boolean shown) {
        if (shown) {
            setVisibility(VISIBLE);
            // Recomputes the angle on showing, so the needle matches the map at once.
            this.invalidateAngle();
        } else {
            setVisibility(GONE);
        }

    }

    public final void invalidateAngle() {
        try {
            // Does nothing when construction failed to create the image view.
            if (this.mapDelegate != null && this.imageView != null) {
                int engineId = this.mapDelegate.getGLMapEngine().getEngineIDWithType(1);
                float cameraDegree = this.mapDelegate.getCameraDegree(engineId);
                float mapAngle = this.mapDelegate.getMapAngle(engineId);
                if (this.matrix == null) {
                    this.matrix = new Matrix();
                }

                this.matrix.reset();
                // Rotates by the negated map angle about the drawable's centre: a map turned 30
                // degrees gives a -30 degree needle rotation.
                this.matrix.postRotate(-mapAngle, (float) this.imageView.getDrawable().getBounds().width() / 2.0F, (float) this.imageView.getDrawable().getBounds().height() / 2.0F);
                // Then squashes the height by the cosine of the camera tilt about the same centre,
                // so a 60-degree tilt halves it and 0 leaves it unchanged; rotating first keeps
                // the squash vertical on screen.
                this.matrix.postScale(1.0F, (float) Math.cos((double) cameraDegree * (double) 3.141592653589793 / 180.0), (float) this.imageView.getDrawable().getBounds().width() / 2.0F, (float) this.imageView.getDrawable().getBounds().height() / 2.0F);
                this.imageView.setImageMatrix(this.matrix);
                return;
            }
        } catch (Throwable e) {
            ErrorLogger.reportError(e, "CompassView", "invalidateAngle");
            e.printStackTrace();
        }

    }
}
