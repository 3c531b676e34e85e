/*
 * A FrameLayout that takes its width from the parent's constraint and measures its children, and
 * itself, at a height of 4/3 of that width.
 */
package com.ixlania.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Square4_3FrameLayout extends FrameLayout {
    public Square4_3FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int measureSpecW, int measureSpecH) {
        setMeasuredDimension(getDefaultSize(0, measureSpecW),
                getDefaultSize(0, measureSpecH));
        int childWidthSize = getMeasuredWidth();
        // For example, a width of 300 px gives a height of 400 px, and the exact specs then make
        // super.onMeasure set this size.
        int childHeightSize = (int) (childWidthSize * 4 / 3f);
        measureSpecW = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        measureSpecH = MeasureSpec.makeMeasureSpec(childHeightSize,
                MeasureSpec.EXACTLY);
        super.onMeasure(measureSpecW, measureSpecH);
    }
}
