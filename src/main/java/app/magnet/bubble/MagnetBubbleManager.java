/*
 * Drives a single top-of-screen notification bubble that can be moved between Activities by adding
 * it to each one's content frame. showMessage cancels any pending timer, marks the bubble as
 * showing and slides it in, then queues a message on a main-thread handler for 4000 ms later. That
 * message slides the bubble up and out, hides it, and then calls clickListener with a null view.
 * The close button, the look click and an upward swipe all dismiss at once by clearing the handler
 * queue. The view is visible only while both showing and enabled are true, and only showMessage
 * ever makes it visible.
 */
package app.magnet.bubble;

import app.context.AppGlobals;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MagnetBubbleManager {
    private static volatile MagnetBubbleManager instance;
    /**
     * This is the delay in milliseconds between showMessage and the automatic slide-out.
     */
    private final int displayDuration = 4000;
    private Activity activity;
    private View.OnClickListener bubbleClickListener;
    private MagnetBubbleView bubbleView;
    private View.OnClickListener clickListener;
    private boolean enabled = true;
    private Handler handler;
    private boolean showing = false;
    private Object tag;
    /**
     * These hold the touch position from ACTION_DOWN and the latest MOVE or UP, used to measure
     * the swipe direction.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private float moveX;
    private float moveY;

    private MagnetBubbleManager() {
        moveX = 0.0f;
        moveY = 0.0f;
        initHandler();
        if (this.bubbleView == null) {
            this.bubbleView = new MagnetBubbleView(AppGlobals.getContext());
            this.bubbleView.setLayoutParams(createLayoutParams());
            // The close control inside the inflated bubble layout hides the bubble with no
            // slide-out animation and no clickListener call.
            this.bubbleView.findViewById(ResId.bubbleId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissImmediately();
                }
            });
            setupTouchListener();
        }

    }

    /**
     * This uses double-checked locking, which relies on instance being volatile. The first call
     * builds the view from AppGlobals.getContext().
     */
    public static MagnetBubbleManager getInstance() {
        if (instance == null) {
            synchronized (MagnetBubbleManager.class) {
                if (instance == null) {
                    instance = new MagnetBubbleManager();
                }
            }
        }
        return instance;
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        // Converts 25 dp to pixels, rounded to the nearest pixel; at density 2.75, 68.75 + 0.5
        // truncates to 69 px.
        int topMargin = (int) ((25.0f * this.bubbleView.getContext().getResources().getDisplayMetrics().density) + 0.5f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);
        return lp;
    }

    private FrameLayout findContentLayout(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void dismissImmediately() {
        // Removing every callback and message cancels both the pending auto-hide message and the
        // delayed runnable of a slide-out already in progress, so clickListener is not called
        // after a manual dismissal.
        this.handler.removeCallbacksAndMessages(null);
        setShowing(false);
    }

    private void initHandler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // getShowing() already includes enabled. The bubble slides out only when it is
                // currently visible; otherwise the message just resets the state.
                if (MagnetBubbleManager.this.getShowing() && MagnetBubbleManager.this.enabled) {
                    // The view moves from its laid-out position to minus (top + height), which is
                    // just above the screen's top edge. For example, with top 69 and height 200
                    // the end value is -269.
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(MagnetBubbleManager.this.bubbleView, "translationY", 0, -(MagnetBubbleManager.this.bubbleView.getTop() + MagnetBubbleManager.this.bubbleView.getHeight()));
                    translationY.setDuration(300);
                    translationY.start();
                    // The bubble is hidden and the listener notified only after the 300 ms
                    // animation finishes. Because this runnable sits in the same handler,
                    // dismissImmediately can still cancel it.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MagnetBubbleManager.this.setShowing(false);
                            if (MagnetBubbleManager.this.clickListener != null) {
                                MagnetBubbleManager.this.clickListener.onClick(null);
                            }
                        }
                    }, translationY.getDuration());
                    return;
                }
                MagnetBubbleManager.this.setShowing(false);
            }
        };
    }

    // An upward swipe of more than 25 pixels dismisses the bubble.
    private void setupTouchListener() {
        this.bubbleView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            MagnetBubbleManager.this.moveX = event.getX();
                            MagnetBubbleManager.this.moveY = event.getY();
                        }
                    } else {
                        MagnetBubbleManager.this.moveX = event.getX();
                        MagnetBubbleManager.this.moveY = event.getY();
                        // A downward drag of more than 25 px is ignored and leaves the event to
                        // the view's own click handling.
                        if (MagnetBubbleManager.this.moveY - MagnetBubbleManager.this.downY > 0.0f && Math.abs(MagnetBubbleManager.this.moveY - MagnetBubbleManager.this.downY) > ((float) 25)) {
                            return false;
                        }
                        // The UP event is consumed here, so the view's click handling does not
                        // also fire.
                        if (MagnetBubbleManager.this.moveY - MagnetBubbleManager.this.downY < 0.0f && Math.abs(MagnetBubbleManager.this.moveY - MagnetBubbleManager.this.downY) > ((float) 25)) {
                            MagnetBubbleManager.this.dismissImmediately();
                            return true;
                        }
                    }
                } else {
                    MagnetBubbleManager.this.downX = event.getX();
                    MagnetBubbleManager.this.downY = event.getY();
                }
                // Returning false for ACTION_DOWN lets the view's onTouchEvent take the gesture.
                // Because MagnetLayout makes the view clickable, this listener keeps receiving the
                // MOVE and UP events that follow.
                return false;
            }
        });
    }

    /**
     * The view is removed from whatever parent it has, whichever Activity is passed. Only the
     * stored Activity reference is cleared on a match, so detaching an older Activity after a
     * newer attach keeps the newer reference.
     */
    public MagnetBubbleManager detach(Activity activity) {
        if (this.bubbleView.getParent() != null) {
            ((ViewGroup) this.bubbleView.getParent()).removeView(bubbleView);
        }
        if (this.activity == activity) {
            this.activity = null;
        }
        return this;
    }

    public MagnetBubbleManager attachTo(Activity activity) {
        FrameLayout container = findContentLayout(activity);
        // A View can have only one parent, so it must leave its previous Activity's frame before
        // addView.
        if (this.bubbleView.getParent() != null) {
            ((ViewGroup) this.bubbleView.getParent()).removeView(bubbleView);
        }
        container.addView(this.bubbleView);
        // Reapplying the stored listener and showing state makes the bubble carry its state across
        // Activities. setShowing can only hide it here, not reveal it.
        setBubbleClickListener(this.bubbleClickListener);
        setShowing(this.showing);
        this.activity = activity;
        return this;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public final Object getTag() {
        return this.tag;
    }

    public final boolean getShowing() {
        return this.enabled && this.showing;
    }

    public MagnetBubbleView getBubbleView() {
        return this.bubbleView;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Disabling hides the bubble at once. Re-enabling does not bring it back until the next
     * showMessage.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setShowing(this.showing);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Clearing the queue first restarts the 4000 ms timer, so each new message gets its full
     * display time.
     */
    public final void showMessage(String title, String message) {
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendEmptyMessageDelayed(0, (long) this.displayDuration);
        this.showing = true;
        getBubbleView().setVisible(View.VISIBLE);
        getBubbleView().displayMessage(title, message);
    }

    /**
     * The listener is kept so that attachTo can re-register it. The wrapper dismisses the bubble
     * before forwarding the click to the caller.
     */
    public void setBubbleClickListener(final View.OnClickListener listener) {
        this.bubbleClickListener = listener;
        getBubbleView().setLookClick(new View.OnClickListener() {
            public void onClick(View view) {
                dismissImmediately();
                if (MagnetBubbleManager.this.bubbleClickListener != null) {
                    MagnetBubbleManager.this.bubbleClickListener.onClick(view);
                }
            }
        });
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Setting the flag to true on its own shows nothing, because this method only hides the view
     * when showing or enabled is false.
     */
    public final void setShowing(boolean showing) {
        this.showing = showing;
        if (!showing || !this.enabled) {
            getBubbleView().setVisible(View.GONE);
        }
    }
}
