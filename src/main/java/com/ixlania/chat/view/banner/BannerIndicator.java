/*
 * Shows a row of dot images for a banner, one per page, and marks the current page by selecting
 * only its dot, so the dot drawable can change with the selected state. setIndicatorCount rebuilds
 * the dots and selects the first one. setCurrentIndicator then moves the selection, and
 * currentIndex tracks the selected child; it stays -1 while there are no dots.
 */
package com.ixlania.chat.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlania.chat.AttrStyleable;

/**
 * description:  图片轮播 指示器
 */
public class BannerIndicator extends LinearLayout {
    /**
     * -1 means no dot is selected, which happens only after a count of zero or less.
     */
    private int currentIndex = -1;
    private int dotRes = 0;
    private int dotSpacing = 15;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleable.BannerIndicator);
            // Styleable index 1 is read as the gap between dots and index 0 as the dot drawable;
            // the defaults are 15 pixels and no resource.
            this.dotSpacing = ta.getDimensionPixelOffset(1, this.dotSpacing);
            this.dotRes = ta.getResourceId(0, this.dotRes);
            ta.recycle();
        }
    }

    protected LayoutParams createDotParams(int index) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The first dot gets no margin, so with a spacing of 15, three dots sit 15 apart with
        // nothing before the first.
        if (index > 0) {
            if (getOrientation() == HORIZONTAL) {
                params.leftMargin = dotSpacing;
            } else {
                params.topMargin = dotSpacing;
            }
        }
        return params;
    }

    public void setCurrentIndicator(int index) {
        // Repeats and out-of-range indexes are ignored, so the selection never moves to a missing
        // child.
        if (index == currentIndex || index < 0 || index >= getChildCount()) return;
        getChildAt(currentIndex).setSelected(false);
        getChildAt(index).setSelected(true);
        currentIndex = index;
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        currentIndex = -1;
        if (count <= 0) return;
        for (int index = 0; index < count; index++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(dotRes);
            if (index == 0) {
                view.setSelected(true);
                currentIndex = index;
            }
            addView(view, createDotParams(index));
        }
    }
}
