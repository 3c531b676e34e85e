/*
 * A linear layout manager for a picker-style list that shrinks and fades items by their distance
 * from the centre of the list along its scroll axis. It rescales every child after each layout
 * pass and after each scroll step. Its snap helper settles flings on the centred item. When
 * measuring, it sizes the list from the first item and pads the constructor-supplied RecyclerView
 * so the end items can reach the centre. Once scrolling goes idle, it reports the snapped view and
 * its position to the optional listener.
 */
package com.ixlania.chat.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * The RecyclerView given to the constructor, whose padding and clipping onMeasure changes; it
     * is kept separately from the view passed to onAttachedToWindow.
     */
    private RecyclerView recyclerView;

    /**
     * The smallest scale and alpha any child can get, reached at or beyond the list's edge.
     */
    private float minScale = 0.5F;
    private boolean alphaEnabled = true;
    /**
     * The number of item slots the list is measured to show; 0 falls back to the default
     * measuring.
     */
    private int visibleCount = -1;

    private OnItemSelectedListener onItemSelectedListener;
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * A copy of the orientation, used to pick the scaling axis and the padding direction.
     */
    private int orientation;
    private int itemWidth;
    private int itemHeight;

    public PickerLayoutManager(Context context,
                               RecyclerView recyclerView,
                               int orientation,
                               boolean reverseLayout,
                               int visibleCount,
                               float minScale,
                               boolean isAlpha) {

        super(context, orientation, reverseLayout);

        this.visibleCount = visibleCount;
        this.orientation = orientation;
        this.recyclerView = recyclerView;
        this.alphaEnabled = isAlpha;
        this.minScale = minScale;
    }

    private void scaleChildrenHorizontally() {
        float center = getWidth() / 2.0F;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            float childCenter = (
                    getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0F;

            // Scale shrinks linearly from 1 at the center to minScale at the edge
            float scale = (1.0F - minScale) * -1.0F
                    * Math.min(center, Math.abs(center - childCenter))
                    / center + 1.0F;

            // For example, with a width of 1000 and a minScale of 0.5, a child centred at 750 is
            // 250 from the centre, giving 1 - 0.5 * 250 / 500 = 0.75. A child 500 or more away is
            // clamped to 0.5.
            child.setScaleX(scale);
            child.setScaleY(scale);

            if (alphaEnabled) {
                // Alpha reuses the scale factor, so minScale is also the lowest opacity.
                child.setAlpha(scale);
            }
        }
    }

    private void scaleChildrenVertically() {
        float center = getHeight() / 2.0F;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            float childCenter = (
                    getDecoratedTop(child) +
                            getDecoratedBottom(child)) / 2.0F;

            // Scale shrinks linearly from 1 at the center to minScale at the edge
            float scale = (1.0F - minScale) * -1.0F *
                    Math.min(center, Math.abs(center - childCenter))
                    / center + 1.0F;

            child.setScaleX(scale);
            child.setScaleY(scale);

            if (alphaEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Turning auto-measure off makes RecyclerView call the onMeasure override below instead of
        // measuring the children itself.
        return false;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int adapterPosition);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is attached to whichever RecyclerView this manager joins, so flings
        // settle with one item snapped to the centre.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getItemCount() < 0) return;
        // Scaling is skipped in the pre-layout pass and applied only after the real layout.
        if (state.isPreLayout()) return;

        if (orientation == HORIZONTAL) {
            scaleChildrenHorizontally();
        } else if (orientation == VERTICAL) {
            scaleChildrenVertically();
        }
    }

    @Override
    public void onMeasure(
            RecyclerView.Recycler recycler,
            RecyclerView.State state,
            int widthSpec,
            int heightSpec) {

        if (getItemCount() == 0 || visibleCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // The first item's measured size is used as the size of every slot.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);

        itemWidth = scrap.getMeasuredWidth();
        itemHeight = scrap.getMeasuredHeight();

        if (orientation == HORIZONTAL) {
            // For example, with visibleCount 5 and itemWidth 100, the padding is (4 / 2) * 100 =
            // 200 on each side and the width is 500, so the first and last items can scroll into
            // the middle slot.
            int padding = ((visibleCount - 1) / 2) * itemWidth;
            // Turning clipping off lets items draw inside the padding instead of being cut at it.
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(padding, 0, padding, 0);
            setMeasuredDimension(itemWidth * visibleCount, itemHeight);
        } else if (orientation == VERTICAL) {
            int padding = ((visibleCount - 1) / 2) * itemHeight;

            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, padding, 0, padding);

            setMeasuredDimension(itemWidth, itemHeight * visibleCount);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // The listener fires only when scrolling has fully stopped, not while dragging or
        // settling.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (onItemSelectedListener != null && snapHelper != null) {
            // This is the view the snap helper would align, which is the one nearest the centre.
            View view = snapHelper.findSnapView(this);
            if (view == null) {
                return;
            }
            int position = this.getPosition(view);

            if (position >= 0) {
                onItemSelectedListener.onItemSelected(view, position);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(
            int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Scaling runs after super moves the children, so it reflects positions after this
        // dx.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildrenHorizontally();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(
            int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // As in the horizontal case, scaling runs after super has moved the children.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildrenVertically();
        return scrolled;
    }
}
