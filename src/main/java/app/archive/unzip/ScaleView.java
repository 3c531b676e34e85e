/*
 * Draws a map scale bar: a line with end ticks and a distance label above it, placed at the map's
 * watermark position. updateScale reads the zoom level and geographic centre from the map delegate
 * and works out how many meters a pixel covers there. It then picks a round distance for the
 * integer zoom level from a fixed table, and stores the bar's pixel length and label for onDraw to
 * render. Hiding clears the stored length and text, so nothing is drawn.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class ScaleView extends View {
    /**
     * Round distances in meters, one per integer zoom level, from 0 (10,000 km) to 20 (5 m).
     */
    private final int[] scaleMeters = new int[]{10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 30000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10, 5};
    private Paint linePaint;
    private IPoint centerPoint;
    private IAMapDelegate mapDelegate;
    private Rect textBounds;
    private Paint textPaint;
    private String scaleText = "";
    private int scaleLength = 0;
    private float tickLength = 0.0f;

    public ScaleView(Context context, IAMapDelegate delegate) {
        super(context);
        this.mapDelegate = delegate;
        this.linePaint = new Paint();
        this.textBounds = new Rect();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(Color.BLACK);
        this.linePaint.setStrokeWidth(SdkConfig.threshold * 2.0f);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(SdkConfig.threshold * 20.0f);
        // Tick height unit: one density-independent pixel, converted to device pixels.
        this.tickLength = AssetsProvider.dpToPx(context, 1.0f);
        this.centerPoint = new IPoint();
    }

    private void setScaleLength(int length) {
        this.scaleLength = length;
    }

    private void setScaleText(String text) {
        this.scaleText = text;
    }

    public final void destroy() {
        this.linePaint = null;
        this.textPaint = null;
        this.textBounds = null;
        this.scaleText = null;
        this.centerPoint = null;
    }

    public final void setScaleVisible(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            updateScale();
            return;
        }
        setScaleText("");
        setScaleLength(0);
        setVisibility(GONE);
    }

    public final void updateScale() {
        if (this.mapDelegate == null) {
            return;
        }
        try {
            int engineIDWithType = this.mapDelegate.getGLMapEngine().getEngineIDWithType(1);
            float preciseLevel = this.mapDelegate.getPreciseLevel(engineIDWithType);
            // The delegate fills centerPoint, which is then read as level-20 pixel coordinates.
            this.mapDelegate.getGeoCenter(engineIDWithType, this.centerPoint);
            if (this.centerPoint == null) {
                return;
            }
            DPoint pixelsToLatLong = VirtualEarthProjection.pixelsToLatLong(this.centerPoint.x, this.centerPoint.y, 20);
            double mapZoomScale = (double) this.mapDelegate.getMapZoomScale();
            // meters per pixel at the latitude of the map center
            double metersPerPixel = (double) ((float) ((((Math.cos((pixelsToLatLong.y * 3.141592653589793d) / 180.0d) * 2.0d) * 3.141592653589793d) * 6378137.0d) / (Math.pow(2.0d, (double) preciseLevel) * 256.0d)));
            int[] scales = this.scaleMeters;
            // Truncates the fractional level, so 10.7 uses the level-10 distance while
            // metersPerPixel above uses the exact 10.7.
            int level = (int) preciseLevel;
            // Bar length in pixels for the table distance: 10,000 m at 152.9 m per pixel with a
            // zoom scale of 1 gives about 65 pixels.
            int length = (int) (((double) scales[level]) / (metersPerPixel * mapZoomScale));
            String label = AppUtils.formatDistance(scales[level]);
            setScaleLength(length);
            setScaleText(label);
            pixelsToLatLong.recycle();
            invalidate();
        } catch (Throwable e) {
            ErrorLogger.reportError(e, "AMapDelegateImpGLSurfaceView", "changeScaleState");
            e.printStackTrace();
        }

    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Nothing is drawn while hidden or after destroy, when the text is empty or null or the
        // length is zero.
        if (this.scaleText != null && !"".equals(this.scaleText) && this.scaleLength != 0) {
            Point waterMarkerPositon = this.mapDelegate.getWaterMarkerPositon();
            if (waterMarkerPositon == null) {
                return;
            }
            this.textPaint.getTextBounds(this.scaleText, 0, this.scaleText.length(), this.textBounds);
            int x = waterMarkerPositon.x;
            // Places the label so that the bar's line, text height minus 5 lower, lands exactly on
            // the watermark's y.
            int textY = (waterMarkerPositon.y - this.textBounds.height()) + 5;
            // Centres the label over the bar: a 65 px bar and 41 px of text start the text 12 px
            // right of x.
            canvas.drawText(this.scaleText, (float) ((this.scaleLength - this.textBounds.width()) / 2 + x), (float) textY, this.textPaint);
            float lineY = ((float) textY) + ((float) (this.textBounds.height() - 5));
            float startX = (float) x;
            // End ticks run from two tick units above the line down to SdkConfig.threshold below
            // it.
            canvas.drawLine(startX, lineY - (2.0f * this.tickLength), startX, SdkConfig.threshold + lineY, this.linePaint);
            canvas.drawLine(startX, lineY, ((float) this.scaleLength) + startX, lineY, this.linePaint);
            canvas.drawLine(((float) this.scaleLength) + startX, lineY - (2.0f * this.tickLength), startX + ((float) this.scaleLength), lineY + SdkConfig.threshold, this.linePaint);
        }
    }
}
