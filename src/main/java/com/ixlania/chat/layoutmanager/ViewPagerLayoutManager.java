/*
 * A linear layout manager that pages like a ViewPager. A PagerSnapHelper snaps each scroll to a
 * single item, and the SelectionListener is told about attaches, resets and settled pages. Each
 * scroll call records the sign of its delta in lastScrollDelta. The child-attach listener reads it
 * to tell the SelectionListener whether a newly attached view came from a forward or a backward
 * scroll. The child listener is added on attach to a RecyclerView and removed on detach.
 */
package com.ixlania.chat.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.callback.SelectionListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper pagerSnapHelper;
    private SelectionListener pageChangeListener;
    /**
     * Holds the most recent scroll delta on either axis; zero or positive is treated as forward.
     */
    private int lastScrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);

        initPagerSnapHelper();
    }

    private void initPagerSnapHelper() {
        pagerSnapHelper = new PagerSnapHelper();
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachStateListener =
            new RecyclerView.OnChildAttachStateChangeListener() {

                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Before any scroll the delta is still 0, so the first attached views are
                    // reported as forward.
                    if (lastScrollDelta >= 0) {
                        if (pageChangeListener != null) {
                            pageChangeListener.onSelected(true, getPosition(view));
                        }
                    } else {
                        if (pageChangeListener != null) {
                            pageChangeListener.onSelected(false, getPosition(view));
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // A reset is sent only when the child count is exactly 1 at the moment a view
                    // detaches.
                    if (pageChangeListener != null && getChildCount() == 1) {
                        pageChangeListener.onReset();
                    }
                }
            };

    public void setPageChangeListener(SelectionListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        // Snapping makes each fling or drag settle on exactly one page.
        pagerSnapHelper.attachToRecyclerView(view);
        // The listener is added on every attach and removed again on detach.
        view.addOnChildAttachStateChangeListener(childAttachStateListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        // This unregisters the same listener instance that onAttachedToWindow added.
        view.removeOnChildAttachStateChangeListener(childAttachStateListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
                                 RecyclerView.State state) {

        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = pagerSnapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);

                // For example, with 10 items, a page settling at position 9 reports true as the
                // last page; the report only happens while a single child is laid out.
                if (pageChangeListener != null && getChildCount() == 1) {
                    pageChangeListener.onPageChanged(
                            position, position == getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is stored before super scrolls, so attach callbacks fired during this scroll
        // see its direction.
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
