/*
 * An ImageView that clips its drawing to a rounded rectangle before the normal image draw. The
 * corner radius defaults to 10 dp and can be overridden by a styled attribute, and onLayout caches
 * the view size used to build the clip path.
 */
package com.ixlania.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixlania.chat.AttrStyleable;
import com.ixlania.chat.util.DensityUtil;

@SuppressLint({"AppCompatCustomView", "DrawAllocation"})
public class RoundImageView extends ImageView {

    int cornerRadius;
    float width;
    float height;

    public RoundImageView(Context context, AttributeSet attrs) {
        // The two-argument constructor delegates to the three-argument one, then sets the default
        // again and reads the attribute over it.
        this(context, attrs, 0);

        cornerRadius = DensityUtil.dpToPx(context, 10);

        if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleable.RoundImageView);

        // Reads index 0 of AttrStyleable.RoundImageView, truncated to whole pixels, and keeps the
        // default if the attribute is absent.
        cornerRadius = a.getDimensionPixelOffset(0, cornerRadius);

        a.recycle();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        cornerRadius = DensityUtil.dpToPx(context, 10);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // width and height are 0 until the first onLayout, so no clipping happens before layout,
        // nor when a side is not larger than the radius.
        if (cornerRadius > 0 && width > cornerRadius && height > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(width - cornerRadius, 0);
            // Each corner is a quadratic curve whose control point is the rectangle corner, which
            // approximates a quarter circle.
            path.quadTo(width, 0, width, cornerRadius);
            path.lineTo(width, height - cornerRadius);
            path.quadTo(width, height, width - cornerRadius, height);
            path.lineTo(cornerRadius, height);
            path.quadTo(0, height, 0, height - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
    }
}
