/*
 * Provides a FrameLayout base that records screen bounds and carries a runnable that eases the
 * view toward a target position on the main thread. MagnetBubbleView extends it and gets
 * clickability and these bounds from construction.
 */
package app.magnet.bubble;

import app.magnet.bubble.util.ScreenUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagnetLayout extends FrameLayout {
    /**
     * This is the largest X that keeps the view on screen: screen width minus view width.
     */
    protected int maxX;
    private int statusBarHeight;
    private int screenHeight;
    private MagnetViewListener magnetViewListener;
    protected MoveRunnable moveRunnable;

    public MagnetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        moveRunnable = new MoveRunnable();
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        setClickable(true);
        // At construction getWidth() is still 0, so maxX starts as the full screen width until
        // updateBounds runs again after layout.
        updateBounds();
    }

    private void moveBy(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    protected void updateBounds() {
        maxX = ScreenUtils.getScreenWidth(getContext()) - getWidth();
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.magnetViewListener = listener;
    }

    /**
     * Each run moves the view a fraction of the remaining distance to the target, and that
     * fraction grows with time elapsed since startTime.
     */
    protected class MoveRunnable implements Runnable {
        private Handler handler = new Handler(Looper.getMainLooper());
        private long startTime;
        private float targetX;
        private float targetY;

        public void run() {
            // Work stops when the view's hierarchy has no parent, so a detached view is not moved.
            if (getRootView() != null && getRootView().getParent() != null) {
                // The fraction reaches 1 after 400 ms. For example, at 100 ms it is 0.25, so 200
                // px remaining becomes a 50 px step.
                float percent = Math.min(1.0f, ((float) (System.currentTimeMillis() - this.startTime)) / 400.0f);
                float deltaX = (this.targetX - MagnetLayout.this.getX()) * percent;
                float deltaY = (this.targetY - MagnetLayout.this.getY()) * percent;
                MagnetLayout.this.moveBy(deltaX, deltaY);
                // Once percent hits 1, the last step covers the whole remaining distance and the
                // runnable stops reposting itself.
                if (percent < 1.0f) {
                    this.handler.post(this);
                }
            }
        }
    }
}
