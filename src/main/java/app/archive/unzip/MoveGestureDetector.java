/*
 * Tracks how the focal point of a multi-pointer touch moves and reports begin, continuation checks
 * and end to a listener. On action 5 onPointerEvent resets state, copies the event as prevEvent,
 * and calls onMoveBegin unless the touch lies in the edge zone; action 2 begins the gesture once
 * the touch leaves that zone. In onActionEvent, action 2 recomputes the delta and may rebase
 * prevEvent, while actions 3 and 6 call onMoveEnd and reset. updateTranslation measures each delta
 * between the current event and prevEvent.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public final class MoveGestureDetector extends TwoFingerGesture {
    /**
     * A shared instance, so any change made through getFocusDelta's result carries into every
     * later zero delta.
     */
    private static final PointF ZERO_POINT = new PointF();
    private final SimpleOnMoveGestureListener listener;
    private PointF currentFocus;
    private PointF previousFocus;
    private PointF totalDelta = new PointF();
    private PointF moveDelta = new PointF();
    /**
     * Despite its name, this holds whether the last edge-zone check found the touch inside the
     * edge zone; begin and end callbacks fire only while it is false.
     */
    private boolean moved;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void resetState() {
        super.resetState();
        this.moved = false;
    }

    @Override
    protected final void onActionEvent(int action, MotionEvent event) {
        switch(action) {
            case 2:
                this.updateTranslation(event);
                // Only when the pressure ratio exceeds 0.67 and the listener agrees is prevEvent
                // replaced, so the next delta is measured from this event; the old copy is
                // recycled first.
                if (this.currPressure / this.prevPressure > 0.67F) {
                    boolean restart = this.listener.shouldStart(this);
                    if (restart) {
                        this.prevEvent.recycle();
                        this.prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case 3:
                if (!this.moved) {
                    this.listener.onMoveEnd(this);
                }

                this.resetState();
                break;
            case 6:
                this.updateTranslation(event);
                if (!this.moved) {
                    this.listener.onMoveEnd(this);
                }

                this.resetState();
        }

    }

    @Override
    protected final void onPointerEvent(int action, MotionEvent event, int width, int height) {
        switch(action) {
            case 2:
                // Fires onMoveBegin only on the move where the touch passes from inside the edge
                // zone to outside it.
                if (this.moved && !(this.moved = this.isInEdgeZone(event, width, height))) {
                    this.gestureInProgress = this.listener.onMoveBegin(this);
                }
                break;
            case 5:
                this.resetState();
                this.prevEvent = MotionEvent.obtain(event);
                this.timeDelta = 0L;
                this.updateTranslation(event);
                this.moved = this.isInEdgeZone(event, width, height);
                if (!this.moved) {
                    this.gestureInProgress = this.listener.onMoveBegin(this);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected final void updateTranslation(MotionEvent event) {
        super.updateTranslation(event);
        MotionEvent previous = this.prevEvent;
        this.currentFocus = BaseGestureDetector.getFocalPoint(event);
        this.previousFocus = BaseGestureDetector.getFocalPoint(previous);
        // A change in pointer count gives a zero delta, so the focus shift from adding or lifting
        // a finger is not reported as movement. Example: focus (100, 200) to (110, 195) with the
        // same count gives (10, -5), which is added to totalDelta.
        boolean pointerCountChanged = this.prevEvent.getPointerCount() != event.getPointerCount();
        PointF delta;
        if (pointerCountChanged) {
            delta = ZERO_POINT;
        } else {
            PointF current = this.currentFocus;
            float currentX = current.x;
            PointF last = this.previousFocus;
            float lastX = last.x;
            float deltaY = current.y - last.y;
            delta = new PointF(currentX - lastX, deltaY);
        }

        this.moveDelta = delta;
        PointF total = this.totalDelta;
        total.x = total.x + this.moveDelta.x;
        total.y = total.y + this.moveDelta.y;
    }

    public final PointF getFocusDelta() {
        return this.moveDelta;
    }

    public interface SimpleOnMoveGestureListener {
        boolean onMoveBegin(MoveGestureDetector detector);

        boolean shouldStart(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }
}
