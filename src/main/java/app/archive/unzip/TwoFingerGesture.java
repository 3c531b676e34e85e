/*
 * Adds two-pointer tracking to the base gesture detector. On each update where the previous and
 * current events both carry exactly two pointers, it records the vector between the pointers
 * before the move, the vector after it, and how far each pointer moved; getPointerDelta returns
 * the per-pointer movement. isInEdgeZone tests the first pointer's raw position and an estimate
 * for the second against a band of edge slop around the view, or around the screen when the view
 * size is unknown. Values keep their last two-pointer results when the pointer count differs.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGesture extends BaseGestureDetector {
    /**
     * Scaled system edge slop in pixels, the width of the edge band.
     */
    private final float edgeSlop;
    /**
     * Vector from pointer 0 to pointer 1 after the move (deltaX1/deltaY1) and before it
     * (startX0/startY0).
     */
    protected float deltaX1, deltaY1,
            startX0, startY0;
    private float maxX, maxY,
            prevAngle, angle;
    /**
     * Movement of pointer 0 (deltaX0/deltaY0) and pointer 1 (deltaX2/deltaY2) between the two
     * events.
     */
    private float deltaX0 = 0;
    private float deltaY0 = 0;
    private float deltaX2 = 0;
    private float deltaY2 = 0;

    public TwoFingerGesture(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    private static float getEdgeDeltaX(MotionEvent event, int width) {
        // Computes x0 + width - rawX0 + x1; e.g. x0 50, rawX0 150, width 1080, x1 300 gives 1280.
        // With one pointer the result is 0.
        float rawX = event.getX() + width - event.getRawX();
        if (1 < event.getPointerCount()) {
            return rawX + event.getX(1);
        }
        return 0;
    }

    private static float getEdgeDeltaY(MotionEvent event, int height) {
        float rawY = event.getY() + height - event.getRawY();
        if (1 < event.getPointerCount()) {
            return rawY + event.getY(1);
        }
        return 0;
    }


    @Override
    protected void updateTranslation(MotionEvent event) {
        super.updateTranslation(event);
        // prevEvent is read after the base update has run.
        MotionEvent lastEvent = this.prevEvent;
        int lastPointerCount = lastEvent.getPointerCount();
        int pointerCount = event.getPointerCount();
        // Requires exactly two pointers in both events so that indices 0 and 1 refer to the same
        // fingers across the move.
        if (pointerCount == 2 && pointerCount == lastPointerCount) {
            angle = -1;
            prevAngle = -1;
            // These locals shadow the fields of the same name; the fields get the difference
            // below.
            float startX0 = lastEvent.getX(0);
            float startY0 = lastEvent.getY(0);
            float startX1 = lastEvent.getX(1);
            float startY1 = lastEvent.getY(1);
            // Example: before (100,200),(300,200), after (110,200),(330,220) gives start vector
            // (200,0), new vector (220,20), pointer 0 moved (10,0), pointer 1 moved (30,20).
            this.startX0 = startX1 - startX0;
            this.startY0 = startY1 - startY0;
            float afterX0 = event.getX(0);
            float afterY0 = event.getY(0);
            float afterX1 = event.getX(1);
            float afterY1 = event.getY(1);
            deltaX1 = afterX1 - afterX0;
            deltaY1 = afterY1 - afterY0;
            deltaX0 = afterX0 - startX0;
            deltaY0 = afterY0 - startY0;
            deltaX2 = afterX1 - startX1;
            deltaY2 = afterY1 - startY1;
        }
    }

    /**
     * Index 0 gives the first pointer's movement; any other index gives the second pointer's.
     */
    public final PointF getPointerDelta(int pointerIndex) {
        if (pointerIndex == 0) {
            return new PointF(deltaX0, deltaY0);
        }
        return new PointF(deltaX2, deltaY2);
    }

    protected final boolean isInEdgeZone(MotionEvent event, int width, int height) {
        // The view size is used only when both dimensions are non-zero; otherwise the display size
        // stands in.
        if (!(viewWidth == 0 || viewHeight == 0)) {
            maxX = viewWidth - edgeSlop;
            maxY = viewHeight - edgeSlop;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            maxX = displayMetrics.widthPixels - edgeSlop;
            maxY = displayMetrics.heightPixels - edgeSlop;
        }
        float slop = edgeSlop;
        float rightEdge = maxX;
        float bottomEdge = maxY;
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float edgeDeltaX = getEdgeDeltaX(event, width);
        float edgeDeltaY = getEdgeDeltaY(event, height);
        // Example: slop 24, view width 1080 gives a right edge of 1056, so rawX 10 or 1060 lies in
        // the band.
        boolean rawInEdge = rawX < slop || rawY < slop || rawX > rightEdge || rawY > bottomEdge;
        boolean secondInEdge = edgeDeltaX < slop || edgeDeltaY < slop || edgeDeltaX > rightEdge || edgeDeltaY > bottomEdge;
        // Both branches amount to rawInEdge || secondInEdge; with one pointer the estimate is 0,
        // which is below any positive slop, so the result is true.
        if (!rawInEdge || !secondInEdge) {
            return rawInEdge || secondInEdge;
        }
        return true;
    }
}
