/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with a per-pixel
 * speed taken from scrollSpeed. The scroll direction still comes from this manager's own
 * computeScrollVectorForPosition.
 */
package com.ixlania.chat.view;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动速度由 scrollSpeed 决定的线性布局管理器
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per dp of scroll; at zero or below, the scroller's default speed is used.
     */
    private float scrollSpeed;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                if (scrollSpeed <= 0) {
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
                // calculateSpeedPerPixel returns milliseconds per pixel, so dividing by density
                // makes scrollSpeed milliseconds per dp. For example, 2 at density 2 gives 1
                // ms/px, so 500 px takes 500 ms.
                return scrollSpeed / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    protected ScrollLinearLayoutManager() {
        super(null);
    }
}
