/*
 * Turns text label options into marker options by drawing the text onto a bitmap sized to it and
 * using that bitmap as the icon. The alignment flags become anchor fractions. createTextBitmap
 * reconfigures one static Paint and Rect on every call, so calls share them.
 */
package app.archive.unzip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;

public final class TextMarkers {
    private static Paint textPaint = new Paint();
    private static Rect textBounds = new Rect();

    public static MarkerOptions toMarkerOptions(TextOptions to) {
        if (to == null) {
            return null;
        } else {
            MarkerOptions mo = new MarkerOptions();
            mo.position(to.getPosition());
            mo.visible(to.isVisible());
            mo.zIndex(to.getZIndex());
            mo.rotateAngle(to.getRotate());
            mo.icon(createTextBitmap(to));
            // The anchor takes x from the horizontal flag and y from the vertical flag; example:
            // alignX 2 and alignY 8 give anchor (1.0, 0.0), pinning the label's top-right corner
            // to the position.
            mo.anchor(alignFactor(to.getAlignX(), true), alignFactor(to.getAlignY(), false));
            return mo;
        }
    }

    public static BitmapDescriptor createTextBitmap(TextOptions o) {
        if (o == null) {
            return null;
        } else {
            textPaint.setTypeface(o.getTypeface());
            textPaint.setSubpixelText(true);
            textPaint.setAntiAlias(true);
            textPaint.setStrokeWidth(5.0F);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setTextSize(o.getFontSize());
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(o.getFontColor());
            Paint.FontMetrics tm = textPaint.getFontMetrics();
            int x;
            int y;

            // Height is descent minus ascent, and the baseline centres the text vertically.
            // Example: ascent -20, descent 5, top -22, bottom 6 give height 25 and baseline (25 -
            // 6 + 22) / 2 = 20.
            x = (int) (tm.descent - tm.ascent);
            y = (int) (((float) x - tm.bottom - tm.top) / 2.0F);
            float textX;

            if (o.getText() != null) {
                textPaint.getTextBounds(o.getText(), 0, o.getText().length(), textBounds);
            } else {
                textBounds.setEmpty();
            }

            textX = textBounds.width();
            byte padding = 3;
            // Adds 3 px of padding on each side: text 40 px wide gives a 46 px bitmap, and null
            // text gives a 6 px wide bitmap with background only.
            int width = (int) (textX + (float) padding * 2.0F);
            Bitmap bmp = Bitmap.createBitmap(width, x, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            int color = o.getBackgroundColor();
            canvas.drawColor(color);
            if (o.getText() != null) {
                // With centre alignment, the text is drawn around the bounds' centre shifted right
                // by the padding.
                textX = (float) ((int) ((float) textBounds.centerX() + (float) padding));
                y = (int) ((float) y);
                canvas.drawText(o.getText(), textX, (float) y, textPaint);
            }

            return BitmapDescriptorFactory.fromBitmap(bmp);
        }
    }

    public static float alignFactor(int align, boolean isX) {
        // Maps an alignment flag to a marker anchor fraction; unmatched flags centre at 0.5.
        float factor = 0.5F;

        // Each switch matches exact values, so a combined flag such as 3 falls through to 0.5.
        if (isX) {
            switch (align) {
            case 1: // left
                factor = 0.0F;
                break;
            case 2: // right
                factor = 1.0F;
                break;
            default:
                break;
            }

        } else {
            switch (align) {
            case 8: // top
                factor = 0.0F;
                break;
            case 16: // bottom
                factor = 1.0F;
                break;
            default:
                break;
            }
        }

        return factor;
    }
}
