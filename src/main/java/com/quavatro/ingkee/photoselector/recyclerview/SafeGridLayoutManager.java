/*
 * Grid layout manager that turns off predictive item animations and catches exceptions thrown
 * during layout and vertical scrolling. It prints the stack trace instead of letting the exception
 * propagate.
 */
package com.quavatro.ingkee.photoselector.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager {

    /**
     * Nothing in this class assigns this field, so it stays 1.0.
     */
    private double scaleFactor = 1.0;

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SafeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive
        // animations.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // A failed layout pass is logged and simply ends, so the children may be left partly
            // laid out.
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = 0;
        try {
            scrolled = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, the caller is told no distance was scrolled.
            return 0;
        }
        // With scaleFactor 1.0 this compares the consumed distance to dy itself. If dy is 50 and
        // the end is hit after 20, then 20 is returned.
        if (scrolled == (int) (scaleFactor * dy)) {
            return dy;
        } else {
            return scrolled;
        }
    }
}
