package app.archive.unzip;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Base of the map's multi-touch detectors: keeps the previous and current event, their pressure
 * and time delta, and hands each touch to onPointerEvent until a gesture is in progress, then to
 * onActionEvent.
 */
public abstract class BaseGestureDetector {
    protected final Context context;
    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;
    protected float currPressure;
    protected float prevPressure;
    protected long timeDelta;
    protected boolean gestureInProgress;
    protected int viewWidth;
    protected int viewHeight;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * @param offsetX screen x of the map view
     * @param offsetY screen y of the map view
     */
    public boolean onTouchEvent(MotionEvent event, int offsetX, int offsetY) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!gestureInProgress) {
            onPointerEvent(action, event, offsetX, offsetY);
        } else {
            onActionEvent(action, event);
        }
        return true;
    }

    protected abstract void onPointerEvent(int action, MotionEvent event, int offsetX, int offsetY);

    protected abstract void onActionEvent(int action, MotionEvent event);

    protected void updateTranslation(MotionEvent event) {
        MotionEvent prev = prevEvent;
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        currEvent = MotionEvent.obtain(event);
        if (prev == null) {
            return;
        }
        timeDelta = event.getEventTime() - prev.getEventTime();
        currPressure = event.getPressure(event.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }

    protected void resetState() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        gestureInProgress = false;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public MotionEvent getCurrentEvent() {
        return currEvent;
    }

    public long getTimeDelta() {
        return timeDelta;
    }

    public boolean isInProgress() {
        return gestureInProgress;
    }

    /**
     * Mean position of the pointers still down (a pointer going up is left out).
     */
    public static PointF getFocalPoint(MotionEvent event) {
        int count = event.getPointerCount();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (i == skip) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            n++;
        }
        return n == 0 ? new PointF(event.getX(), event.getY()) : new PointF(x / n, y / n);
    }
}
