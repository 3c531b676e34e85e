/*
 * Inflates a floating layout and lets the user drag its inner view around with a touch listener,
 * then snaps it to the nearer side edge on release. Each move event adds the raw-pointer delta
 * since the previous event to the view's current bounds, clamps the result and applies it directly
 * with layout(). The fields lastRawX and lastRawY carry the pointer position from ACTION_DOWN
 * through every ACTION_MOVE, so a DOWN must come first to seed them. On ACTION_UP, animateTo
 * slides the view horizontally to a position that overhangs the chosen edge by edgeSlop, taking
 * time in proportion to the distance.
 */
package com.ixlania.chat.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlania.chat.R;

public class PageDragView extends RelativeLayout
{

    private int               lastRawX;
    private int               lastRawY;
    /**
     * Starts as a dp count and is turned into pixels in the constructor, so every later use is in
     * pixels.
     */
    private int               edgeSlop = 10;
    private View              dragView;

    public PageDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout must be inflated before findViewById, or dragView is null and
        // setupTouchListener fails.
        inflate(context, R.layout.view_audio_float, this);
        dragView = findViewById(R.id.ll_float);
        edgeSlop = dpToPx(context, edgeSlop);

        setupTouchListener();
    }

    /**
     * Moves only the left and right edges through layout() on each animation frame, keeping the
     * view's current top and bottom.
     */
    private void animateTo(final View v, int currLeft, int dstLeft, int duration) {
        ValueAnimator va = ValueAnimator.ofInt(currLeft, dstLeft);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int left = (Integer) animation.getAnimatedValue();
                v.layout(left, v.getTop(), left + v.getWidth(), v.getBottom());
            }
        });
        // A negative duration can reach this point when the view already lies past its target, as
        // move in the ACTION_UP branch is then negative, and ValueAnimator.setDuration rejects
        // negative values.
        if (duration < 0) duration = 0;
        va.setDuration(duration);
        va.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        dragView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are recorded because the touched view itself
                        // moves, so coordinates relative to it would shift under the finger.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int top = dragView.getTop();
                        int left = dragView.getLeft();
                        int bottom = dragView.getBottom();
                        int right = dragView.getRight();
                        // The delta is measured since the previous event, not since ACTION_DOWN:
                        // for example, raw X going from 100 to 112 moves the view 12 px right.
                        int movedX = (int) (event.getRawX() - lastRawX);
                        int movedY = (int) (event.getRawY() - lastRawY);
                        top += movedY;
                        bottom += movedY;
                        left += movedX;
                        right += movedX;

                        // Clamping is applied to the position after this move's delta is added.
                        // Vertically the view stays inside the parent; horizontally it may
                        // overhang by edgeSlop.
                        if (top < 0) {
                            top = 0;
                            bottom = dragView.getHeight();
                        }

                        int parentHeight = getHeight();
                        int parentWidth = getWidth();

                        if (bottom > parentHeight) {
                            bottom = parentHeight;
                            top = bottom - dragView.getHeight();
                        }

                        // For example, with edgeSlop at 10 px, a computed left of -25 becomes -10
                        // and right becomes -10 plus the view width, so the size is kept.
                        if (left < -edgeSlop) {
                            left = -edgeSlop;
                            right = left + dragView.getWidth();
                        }

                        if (right > parentWidth + edgeSlop) {
                            right = parentWidth + edgeSlop;
                            left = right - dragView.getWidth();
                        }

                        dragView.layout(left, top, right, bottom);

                        // Updated only after the layout is applied, so the next MOVE adds just its
                        // own increment.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        int parent_width = getWidth();
                        int dragView_width = dragView.getWidth();
                        // center_left is the left edge at which the view would be centred. For
                        // example, with a 1080 px parent and a 200 px view it is 440, so a left of
                        // 300 snaps to the left side.
                        int center_left = (parent_width - dragView_width) / 2;
                        if (dragView.getLeft() < center_left) {
                            int move = dragView.getLeft() + edgeSlop;
                            int center = center_left + edgeSlop;

                            // The duration is 500 ms scaled by the distance to the target over the
                            // distance from centre to target. With left 300, edgeSlop 10 and
                            // center_left 440, that is 500*310/450 = 344 ms.
                            int duration = 500 * move / center;
                            animateTo(dragView, dragView.getLeft(), -edgeSlop, duration);
                        } else {
                            int move = parent_width + edgeSlop - dragView.getRight();
                            int center = center_left + edgeSlop;

                            int duration = 500 * move / center;
                            animateTo(dragView, dragView.getLeft(), parent_width - dragView_width + edgeSlop, duration);
                        }
                        break;

                    default:
                        break;
                }

                // Returning true consumes every event, so this listener keeps receiving the MOVE
                // and UP events of the gesture.
                return true;
            }
        });
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
