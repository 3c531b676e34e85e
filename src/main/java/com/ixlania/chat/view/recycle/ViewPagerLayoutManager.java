/*
 * Turns a linear RecyclerView layout into one-item-at-a-time paging by attaching a PagerSnapHelper
 * whenever the manager is attached to a RecyclerView. Item events go to a single
 * OnItemEventListener. Every child attached to the window is reported through onViewSelected. The
 * first detach that leaves one child is reported once through onReset. Each settle on a new
 * snapped position is reported through onItemChanged. selectedPosition holds the last reported
 * position, shared between the scroll-state handler and setSelectedPosition, so callers can preset
 * it to silence the next report.
 */
package com.ixlania.chat.view.recycle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * May stay null; every callback site checks for null first.
     */
    private OnItemEventListener callback;

    private PagerSnapHelper snapHelper;
    private RecyclerView recyclerView;
    /**
     * Set to true once onReset fires and never cleared, so onReset runs at most once per instance.
     */
    private boolean initialized;
    /**
     * Starts at -1, which no adapter position equals, so the first idle state after creation
     * always reports.
     */
    private int selectedPosition = -1;
    private int lastScrollDelta;
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (callback != null) {
                callback.onViewSelected(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Only the first detach seen while getChildCount() returns 1 fires onReset; later
            // detaches are ignored because initialized stays true.
            if (!initialized && callback != null) {
                if (getChildCount() == 1) {
                    initialized = true;
                    callback.onReset();
                }
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        // reverseLayout is fixed to false, so positions grow in the scroll direction.
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setCallback(OnItemEventListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Snapping is wired on each attach, so paging follows whichever RecyclerView now hosts
        // this manager.
        this.snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        // Removing before adding keeps a single registration when the manager is attached more
        // than once.
        recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch(state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View draggingView = snapHelper.findSnapView(this);
                getPosition(draggingView);
                break;

            case RecyclerView.SCROLL_STATE_IDLE:
                // The snap view is the child PagerSnapHelper aligns, which is the page at rest
                // after the scroll.
                View snapView = snapHelper.findSnapView(this);
                int currentPosition = getPosition(snapView);
                // Repeat idles on the same page return early, so onItemChanged fires only when the
                // resting page changes.
                if (selectedPosition == currentPosition) {
                    return;
                }
                selectedPosition = currentPosition;
                if (callback != null) {
                    // The second argument flags the last page: with 5 items, resting at position 4
                    // gives onItemChanged(4, true), and resting at 3 gives onItemChanged(3,
                    // false).
                    callback.onItemChanged(currentPosition, currentPosition == getItemCount() - 1);
                }
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                getPosition(snapHelper.findSnapView(this));
                break;
        }
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta before the superclass consumes it.
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
