/*
 * Endless horizontal image carousel built from three ImageView children placed side by side: one a
 * page to the left of the screen, one on it and one to the right. Dragging scrolls the group. Once
 * the scroll passes a whole page, wrapViews moves a child from one end to the other, resets the
 * scroll to zero, and has shiftPage rebind the moved view to its new page through PageCallback.
 * scrollToPage animates to a neighbouring page with a Scroller driven by computeScroll and reports
 * the page now shown. A handler can advance one page every three seconds.
 */
package com.ixlania.chat.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

/**
 * description:  轮播图
 */
public class HorizontalBanner extends ViewGroup {
    // 事件触发 变量
    private boolean hasMoved;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int touchSlop;


    /**
     * Page index last reported to onPageSelected.
     */
    private int currentPage;
    private int pageCount;
    /**
     * Page bound to child 0, the view left of the screen; it wraps within 0..pageCount - 1.
     * pageOffset below stays within -1..1 and names the child the scroll heads for: -1 left, 0
     * middle, 1 right.
     */
    int pageIndex;
    // 标记当前 屏幕 上 页面 位置值
    int pageOffset = 0;
    /**
     * Last finger x in whole pixels, used to turn each move into a scroll delta.
     */
    private int lastTouchX;


    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;

    // 回调
    private PageCallback listener;
    // 子view 位置值
    private SparseIntArray positionByView = new SparseIntArray(3);

    /**
     * Posts message 0 to itself every 3000 ms while autoPlay is true; setAutoPlay clears queued
     * messages first, so only one chain runs.
     */
    private Handler autoPlayHandler;
    private boolean autoPlay;

    public HorizontalBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @SuppressLint("HandlerLeak")
    private void initViews(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        // 子view 点击 响应
        View.OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // positionByView maps each child's hashCode to its page; a view with no entry
                // reports page 0.
                int position = positionByView.get(view.hashCode(), 0);
                if (listener != null) {
                    listener.onPageClick(position);
                }
            }
        };

        // The paging code addresses exactly three children as 0, 1 and 2; each maps to page 0
        // until bindPages runs.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setOnClickListener(clickListener);
            positionByView.put(imageView.hashCode(), 0);
            // -1, -1 are MATCH_PARENT for width and height.
            addView(imageView, -1, -1);
        }

        autoPlayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (autoPlay) {
                    // Auto play always moves one page forward.
                    scrollToPage(1);
                    autoPlayHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }
        };
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 动画滚动 页面
     *
     * @param offset 页面下标偏移值
     */
    private void scrollToPage(int offset) {
        // With no bound pages, nothing moves and nothing is reported.
        if (pageCount <= 0) return;
        if (!scroller.isFinished()) {
            // A running animation is stopped so the new one starts from the actual scroll
            // position.
            scroller.abortAnimation();
        }
        // 还原 页面
        if (offset == 0) {
            // Offset 0 animates back to scroll 0 at one millisecond per pixel, for example 300 ms
            // from a scroll of 300.
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(getScrollX()));
            invalidate();
            return;
        }

        // Wrapping first resets a scroll already past a whole page to zero before the target is
        // computed.
        wrapViews();

        // Clamped to -1..1 because only one neighbour exists on each side; for example, with width
        // 1000, scroll 400 and offset 1, dx is 600 over 600 ms.
        pageOffset += offset;
        pageOffset = Math.min(pageOffset, 1);
        pageOffset = Math.max(pageOffset, -1);
        int dx = pageOffset * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        invalidate();

        // The child under the target scroll gives the reported page; it is read when the animation
        // starts, so the callback fires before the scroll ends.
        if (pageOffset == 1) {
            currentPage = positionByView.get(getChildAt(2).hashCode(), -1);
        } else if (pageOffset == -1) {
            currentPage = positionByView.get(getChildAt(0).hashCode(), -1);
        } else {
            currentPage = positionByView.get(getChildAt(1).hashCode(), -1);
        }
        if (listener != null) {
            listener.onPageSelected(currentPage);
        }
    }

    /**
     * 左右切换 页面
     *
     * @param add 左右 偏移值
     */
    private void shiftPage(int add) {
        // pageIndex and the moved view are updated only while a callback is bound; pageIndex
        // wraps, so with 5 pages going back from 0 gives 4.
        if (pageCount <= 0) return;
        if (listener != null) {
            pageIndex += add;
            if (pageIndex < 0) {
                pageIndex = pageCount - 1;
            } else if (pageIndex > pageCount - 1) {
                pageIndex = 0;
            }
            // pageIndex is child 0's page; the view just moved is child 0 going back and child 2
            // (two pages further) going forward.
            ImageView imageView = (ImageView) getChildAt(add > 0 ? 2 : 0);
            // For example, with 5 pages and children on 4, 0, 1, going forward makes pageIndex 0
            // and binds the moved view to (0 + 2) % 5 = 2, giving 0, 1, 2.
            int page = add > 0 ? (pageIndex + 2) % pageCount : pageIndex;
            positionByView.put(imageView.hashCode(), page);
            listener.bindPage(imageView, page);
        }
    }

    /**
     * 滚动 超过 一页 时 调整 子View 顺序 并 重置 滚动位置
     */
    private void wrapViews() {
        // 切换 左负责
        if (getScrollX() >= getWidth()) {
            // Scrolled a full page right: child 0 moves to the end, and once layout places
            // children by their new order, scroll 0 shows the same picture as before.
            getChildAt(0).bringToFront();
            scrollTo(0, 0);
            pageOffset = 0;
            invalidate();

            shiftPage(1);
        }
        // 切换 右负责
        else if (getScrollX() <= -getWidth()) {
            // Moving child 0 to the end twice brings the last child to the front, so order a, b, c
            // becomes c, a, b.
            getChildAt(0).bringToFront();
            getChildAt(0).bringToFront();
            scrollTo(0, 0);
            pageOffset = 0;
            invalidate();

            shiftPage(-1);
        }
    }

    /**
     * 绑定 子View
     *
     * @param count 页面数量
     */
    public final void bindPages(int count, PageCallback callback) {
        // A non-positive count or a null callback leaves the current bindings unchanged.
        if (count <= 0 || callback == null) return;
        this.pageCount = count;
        this.listener = callback;
        currentPage = 0;
        // Child 0 holds the page before page 0.
        pageIndex = count - 1;

        for (int i = 0; i < 3; i++) {
            // Children get pages count - 1, 0 and 1, for example 4, 0, 1 for five pages; with a
            // single page all three show page 0.
            int index = (count + i - 1) % count;
            ImageView imageView = (ImageView) getChildAt(i);
            positionByView.put(imageView.hashCode(), index);
            listener.bindPage(imageView, index);
        }
    }

    public final void setAutoPlay(boolean needPlay) {
        // Setting the same value returns early, so a running chain is not restarted.
        if (autoPlay == needPlay) {
            return;
        }
        autoPlay = needPlay;
        autoPlayHandler.removeCallbacksAndMessages(null);
        if (autoPlay) {
            autoPlayHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame takes the interpolated x and invalidates again until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked again on every event, so parents cannot take over any gesture that reaches the
        // banner.
        requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                // Touching while the banner still animates counts as a move, so that tap is not
                // delivered as a click.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    hasMoved = true;
                }
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                lastY = downY;
                // The down goes to the banner's own handler and to the children, so a later drag
                // has its start point and a tap can still reach a child's click listener.
                onTouchEvent(ev);
                super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement of touch slop or more between successive events marks the gesture as a
                // drag.
                if (Math.abs(lastX - ev.getX()) >= touchSlop || Math.abs(lastY - ev.getY()) >= touchSlop) {
                    hasMoved = true;
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as moved, so onTouchEvent gets it and snaps back.
                hasMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                // On release, a distance of 5 px or more from the down point on either axis also
                // counts as a drag.
                if (Math.abs(downX - ev.getX()) >= 5.0f || Math.abs(downY - ev.getY()) >= 5.0f) {
                    hasMoved = true;
                }
                break;
        }

        // Taps go to the children; once the gesture has moved, events go to onTouchEvent instead,
        // and returning true keeps the rest of the gesture here.
        if (!hasMoved) {
            super.dispatchTouchEvent(ev);
        } else {
            onTouchEvent(ev);
        }

        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // Child i spans (i - 1) * width to i * width; with width 1000 that is -1000..0,
            // 0..1000 and 1000..2000, so scroll 0 shows child 1.
            childAt.layout((index - 1) * getWidth(), 0, index * getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // Each child gets the banner's own specs, so every page measures to the banner's size.
            childAt.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        int touchX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta and scrolls toward the right child;
                // wrapping here lets one long drag pass several pages.
                scrollBy(lastTouchX - touchX, 0);
                lastTouchX = touchX;
                wrapViews();
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second; a positive value means the finger moved
                // right, which shows the previous page.
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                releaseVelocityTracker();
                if (xVelocity > minFlingVelocity) {
                    scrollToPage(-1);
                } else if (xVelocity < -minFlingVelocity) {
                    scrollToPage(1);
                } else {
                    // A slow release settles on the page nearest the current scroll position.
                    int nearest = Math.round((float) getScrollX() / getWidth());
                    // For example, with width 1000 and pageOffset 0, a scroll of 600 rounds to 1
                    // and moves forward, while 300 rounds to 0 and animates back.
                    scrollToPage(nearest == pageOffset ? pageOffset : nearest - pageOffset);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns to scroll 0.
                scrollToPage(0);
                break;
        }
        return true;
    }

    /**
     * Implemented by the owner to supply each child's image and to receive clicks and page changes
     * by page index.
     */
    public interface PageCallback {

        // 绑定 子view 数据 初始化
        void bindPage(ImageView image, int pageIndex);

        // 点击事件
        void onPageClick(int pageIndex);

        // 页面 切换 监听
        void onPageSelected(int pageIndex);
    }
}
