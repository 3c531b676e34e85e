/*
 * Draws starCount copies of a star bitmap in a row from the left, with a fixed spacing between
 * them. Its measured size always fits exactly five stars, whatever starCount is.
 */
package com.ixlania.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixlania.chat.R;

public class StarView extends View {

    /**
     * In pixels, set to 5 in loadBitmap.
     */
    private int starSpacing;//星星间距
    private int starCount=0;
    private Bitmap starBitmap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    private void loadBitmap() {
        //加载图片资源
        starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.actor_pager_star);
        starSpacing = 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < starCount; index++) {
            // For example, with a 20 px bitmap, star 2 starts at (20+5)*2 = 50 px.
            int left = (starBitmap.getWidth() +starSpacing ) *index;
            canvas.drawBitmap(starBitmap,left, 0, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits five stars and four gaps, so a starCount above five draws past the
        // measured width.
        int width = 5*starBitmap.getWidth() +4*starSpacing;
        int height = starBitmap.getHeight();

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
    public void setStar(int starCount) {
        this.starCount=starCount;

        invalidate();
    }
}
