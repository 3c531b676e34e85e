/*
 * Tracks the focal point of all pointers and reports how it moves to a GestureListener. DOWN and
 * POINTER_DOWN snapshot the event into prevEvent and refresh the focus. A MOVE in onPointerEvent
 * sets gestureInProgress from onBegin's answer, while onActionEvent forwards moves to onMove and
 * ends on UP or CANCEL. Each update stores the latest focal shift in delta and adds it to
 * translation.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public final class MultiTouchGestureDetector extends BaseGestureDetector {

    /**
     * getScrollDelta returns this shared instance whenever the pointer count changed, so it must
     * stay at (0,0).
     */
    private static final PointF ZERO = new PointF();

    private final GestureListener listener;

    private PointF translation = new PointF();
    private PointF delta = new PointF();
    private PointF currentFocus;   // 当前多指中心点
    private PointF previousFocus; 

    public MultiTouchGestureDetector(Context context, GestureListener gestureListener) {
        super(context);
        listener = gestureListener;
    }

    @Override
    protected final void onActionEvent(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateTranslation(motionEvent);
                // 压力比值超过阈值时才处理移动
                if (currPressure / prevPressure > 0.67f) {
                    // prevEvent advances only when the listener consumes the move, so unconsumed
                    // motion carries into the next delta.
                    if (listener.onMove(this)) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(motionEvent);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                listener.onEnd(this);
                // The listener sees the final state before it is reset.
                resetState();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onPointerEvent(int action, MotionEvent motionEvent, int remaining, int totalTouchCount) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                resetState();
                // A fresh DOWN makes this event the new baseline, so the first delta is zero.
                prevEvent = MotionEvent.obtain(motionEvent);
                timeDelta = 0L;
                updateTranslation(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (prevEvent != null) {
                    // The old snapshot is recycled before it is replaced.
                    prevEvent.recycle();
                }
                prevEvent = MotionEvent.obtain(motionEvent);
                updateTranslation(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                gestureInProgress = listener.onBegin(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void updateTranslation(MotionEvent event) {
        super.updateTranslation(event);

        MotionEvent prev = prevEvent;

        currentFocus = BaseGestureDetector.getFocalPoint(event);
        // This needs a non-null prevEvent, which the DOWN and POINTER_DOWN branches set before
        // this call.
        previousFocus = BaseGestureDetector.getFocalPoint(prev);

        // When a finger is added or lifted, the focus jumps without any real motion. For example,
        // one finger at x=100 plus a new one at x=300 moves the focus to 200. This branch zeroes
        // the delta instead of reporting 100 and resyncs prevEvent.
        boolean skipDelta = prevEvent.getPointerCount() != event.getPointerCount();
        delta = skipDelta ? ZERO : new PointF(currentFocus.x - previousFocus.x, currentFocus.y - previousFocus.y);

        if (skipDelta) {
            prevEvent.recycle();
            prevEvent = MotionEvent.obtain(event);
        }

        // translation sums every delta since the last reset.
        translation.x += delta.x;
        translation.y += delta.y;
    }

    public final PointF getScrollDelta() {
        // This returns the live object, not a copy.
        return delta;
    }

    public interface GestureListener {
        boolean onBegin(MultiTouchGestureDetector detector);

        boolean onMove(MultiTouchGestureDetector detector);

        void onEnd(MultiTouchGestureDetector detector);
    }
}
