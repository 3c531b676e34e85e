/*
 * Tracks a horizontal RecyclerView's scroll to keep a page position, and scales the current card
 * and its neighbours vertically as the list moves. attachTo must come first. It stores the list,
 * adds a listener that sums horizontal deltas and updates position and scale, posts the item-width
 * measurement, and attaches a snap helper that turns off when the list rests at either end.
 */
package com.ixlania.chat.view.carousel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;

/**
 * description:  卡片缩放 辅助类
 */
public class CenterScaleHelper {

    /**
     * Neighbour cards shrink to 90% height, and the current card returns to full height.
     */
    private float minScale = 0.9f;
    private CarouselSnapHelper snapHelper = new CarouselSnapHelper();

    private int position;
    /**
     * Sum of every dx reported since attach, in pixels; it is not read from the list.
     */
    private int scrollOffset;
    private int pageStep;
    private int recyclerWidth;
    private int itemWidth;
    private int startSpacing = 15;
    private int endSpacing = 15;

    private Context context;

    // 更新 当前位置
    private void updatePosition() {
        // Until the posted width measurement runs, pageStep is 0 and the position is left as it
        // is.
        if (pageStep <= 0) return;
        // The position moves only after drifting a whole step, then jumps to offset divided by
        // step; for example, step 900, position 0 and offset 950 give position 1.
        if (Math.abs(scrollOffset - position * pageStep) >= pageStep) {
            position = (scrollOffset / pageStep);
        }
    }

    private RecyclerView recyclerView;

    // 计算单item 的宽度
    private void computeItemWidth() {
        // Posted so it runs after the list has a laid-out width.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerWidth = recyclerView.getWidth();
                // Matches ItemSpacer.fitWidth: list width minus (15 + 15) * 2 dp, so one page of
                // scrolling is one item width.
                itemWidth = recyclerWidth - DensityUtil.dp2px(context, (startSpacing + endSpacing) * 2);
                pageStep = itemWidth;
                // Scrolls to any position set before the width was known.
                recyclerView.smoothScrollToPosition(position);
                updateScale();
            }
        });
    }


    private int toScrollOffset(int index) {
        return pageStep * index;
    }

    // 更新 缩放值
    private void updateScale() {
        // percent is the fraction of a page between the offset and the position, kept above zero;
        // halfway gives 0.5, which scales the current card and its neighbours to 0.95.
        float percent = (float) Math.max(Math.abs(scrollOffset - position * pageStep) * 1.0 / pageStep, 0.0001);
        View preView = null;
        // Indexes past either end are skipped, and views that are not laid out come back null and
        // stay unscaled.
        if (position > 0) {
            preView = recyclerView.getLayoutManager().findViewByPosition(position - 1);
        }
        View currentView = recyclerView.getLayoutManager().findViewByPosition(position);
        View nextView = null;
        if (position < recyclerView.getAdapter().getItemCount() - 1) {
            nextView = recyclerView.getLayoutManager().findViewByPosition(position + 1);
        }

        if (preView != null) {
            preView.setScaleY((1 - minScale) * percent + minScale);
        }
        if (currentView != null) {
            currentView.setScaleY((minScale - 1) * percent + 1);
        }
        if (nextView != null) {
            nextView.setScaleY((1 - minScale) * percent + minScale);
        }
    }

    // 添加 监听,启动 辅助类
    public void attachTo(RecyclerView newRecyclerView) {
        this.recyclerView = newRecyclerView;
        this.context = recyclerView.getContext();
        newRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, snapping turns off when the offset is exactly 0 or exactly the last
                    // page's offset; any new scroll turns it back on.
                    snapHelper.snapDisabled = scrollOffset == 0 || scrollOffset == toScrollOffset((newRecyclerView.getAdapter().getItemCount()) - 1);
                } else {
                    snapHelper.snapDisabled = false;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Vertical-only scrolls leave the offset and scale unchanged.
                if (dx != 0) {
                    scrollOffset += dx;
                    updatePosition();
                    updateScale();
                }
            }
        });
        computeItemWidth();
        // 自动 回弹 滚动
        snapHelper.attachToRecyclerView(newRecyclerView);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only stores the index; the posted width measurement scrolls to it, and later drift checks
     * start from it.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
