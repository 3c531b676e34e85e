package app.archive.unzip;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger pinch and twist: reports the span ratio (scale factor) and the angle change between
 * the previous accepted event and the current one, around the fingers' focus.
 */
public class ScaleRotateDetector {
    /**
     * Callbacks of a scale/rotate gesture; returning true from onScaleRotate accepts the step, so
     * the next factor is measured from this event.
     */
    public abstract static class ScaleRotateListener {
        public boolean onScaleRotateBegin(ScaleRotateDetector detector) {
            return true;
        }

        public boolean onScaleRotate(ScaleRotateDetector detector) {
            return false;
        }

        public void onScaleRotateEnd(ScaleRotateDetector detector) {
        }
    }

    private final ScaleRotateListener listener;
    private MotionEvent prevEvent;
    private MotionEvent event;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float prevSpan;
    private float currSpan;
    private float prevAngle;
    private float currAngle;
    private long timeDelta;
    private int screenWidth;
    private int screenHeight;

    public ScaleRotateDetector(Context context, ScaleRotateListener listener) {
        this.listener = listener;
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public boolean handleTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (!inProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && motionEvent.getPointerCount() == 2) {
                reset();
                prevEvent = MotionEvent.obtain(motionEvent);
                update(motionEvent);
                inProgress = listener.onScaleRotateBegin(this);
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getPointerCount() < 2) {
                    break;
                }
                update(motionEvent);
                if (listener.onScaleRotate(this)) {
                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                update(motionEvent);
                listener.onScaleRotateEnd(this);
                reset();
                break;
            default:
                break;
        }
        return true;
    }

    private void update(MotionEvent curr) {
        if (event != null) {
            event.recycle();
        }
        event = MotionEvent.obtain(curr);
        MotionEvent prev = prevEvent;
        timeDelta = curr.getEventTime() - prev.getEventTime();
        if (curr.getPointerCount() >= 2) {
            focusX = (curr.getX(0) + curr.getX(1)) / 2f;
            focusY = (curr.getY(0) + curr.getY(1)) / 2f;
            currSpan = span(curr);
            currAngle = angle(curr);
        }
        if (prev.getPointerCount() >= 2) {
            prevSpan = span(prev);
            prevAngle = angle(prev);
        }
    }

    private static float span(MotionEvent e) {
        float dx = e.getX(1) - e.getX(0);
        float dy = e.getY(1) - e.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    private void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (event != null) {
            event.recycle();
            event = null;
        }
        inProgress = false;
    }

    public MotionEvent getEvent() {
        return event;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public long getTimeDelta() {
        return timeDelta;
    }

    public float getScaleFactor() {
        return prevSpan > 0 ? currSpan / prevSpan : 1f;
    }

    /**
     * Counter-clockwise degrees since the previous accepted event, in (-180, 180].
     */
    public float getRotationDegreesDelta() {
        float delta = prevAngle - currAngle;
        while (delta > 180f) {
            delta -= 360f;
        }
        while (delta <= -180f) {
            delta += 360f;
        }
        return delta;
    }
}
