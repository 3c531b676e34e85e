/*
 * Replays synthetic touch sequences through MapGestureController on the core from
 * NullGLSurfaceView and checks the messages the engine records and the camera changes. The ev
 * helper builds each MotionEvent from the shared down time plus an offset, and count tallies
 * recorded messages by type and state. Sequences cover a one-finger drag with fling, a pinch, a
 * double tap, a long press, a two-finger twist, a two-finger vertical drag, a two-finger sideways
 * pan and a two-finger tap. Before each new sequence the clock moves on a second and a fresh down
 * time is taken.
 */
package app.archive.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.autonavi.base.amap.mapcore.message.AbstractGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.HoverGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.MoveGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.RotateGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.ScaleGestureMapMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** Job 2: touch sequences through MapGestureController and its detectors become move/scale/rotate/tilt messages and core calls. */
@RunWith(RobolectricTestRunner.class)
public class MapGestureTest {
    /**
     * Down time shared by every event of the current sequence; each sequence sets it before its
     * ACTION_DOWN.
     */
    private long down;

    /**
     * xy holds one x,y pair per pointer and pointer ids run 0..n-1 in that order; an odd trailing
     * value is ignored. Event time is down + dt, so dt is milliseconds from the sequence start.
     */
    private MotionEvent ev(int action, long dt, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // Arguments after the coordinates: no meta or button state, precision 1 on both axes, then
        // device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(down, down + dt, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static int count(DefaultMapDelegate core, Class<?> type, int state) {
        int n = 0;
        for (AbstractGestureMapMessage m : core.getGLMapEngine().messages) {
            n += type.isInstance(m) && m.state == state ? 1 : 0;
        }
        return n;
    }

    @Test
    public void touchesBecomeMoveScaleRotateTiltTapAndFlingOnTheCore() {
        DefaultMapDelegate core = (DefaultMapDelegate) new NullGLSurfaceView(RuntimeEnvironment.getApplication()).getDelegate();
        MapGestureController gestures = new MapGestureController(core);
        gestures.setViewSize(1000, 1000);
        // Starting latitude, compared after the drag.
        double lat = core.getCameraPosition().target.latitude;

        down = SystemClock.uptimeMillis();
        // One finger drags straight down from y 300 to 520 in steps of 30, 90 and 100 px over 40
        // ms, then lifts at the last point.
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 500, 300));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 10, 500, 330));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 20, 500, 420));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 30, 500, 520));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 40, 500, 520));
        assertEquals(1, count(core, MoveGestureMapMessage.class, 102));
        assertTrue("dragging down moves the map north", core.getCameraPosition().target.latitude > lat);
        assertTrue(core.calls.contains("fling"));
        gestures.resetCounters();

        float zoom = core.getZoomLevel();
        // Moves the clock a second past the previous sequence before the new down time is taken.
        SystemClock.sleep(1000);
        down = SystemClock.uptimeMillis();
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 450, 500));
        // ACTION_POINTER_DOWN (5) with pointer index 1 shifted left by 8 gives 261: the second
        // finger lands. The fingers start 100 px apart, then 150, then 200, doubling their spread.
        gestures.onTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 450, 500, 550, 500));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 425, 500, 575, 500));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 200, 400, 500, 600, 500));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 400, 500, 600, 500));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 310, 400, 500));
        assertTrue(count(core, ScaleGestureMapMessage.class, 101) > 0);
        assertTrue("spreading fingers zooms in", core.getZoomLevel() > zoom);
        gestures.resetCounters();

        zoom = core.getZoomLevel();
        SystemClock.sleep(1000);
        down = SystemClock.uptimeMillis();
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 300, 300));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 30, 300, 300));
        // The second tap's down time is 100 ms after the first's and each tap lasts 30 ms, all at
        // the same spot.
        down += 100;
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 300, 300));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 30, 300, 300));
        assertEquals("double tap zooms in", zoom + 1, core.getZoomLevel(), 1e-3);

        SystemClock.sleep(1000);
        down = SystemClock.uptimeMillis();
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 300, 300));
        // Runs main-looper tasks due within one second while the finger is still down, so anything
        // posted with a delay under a second fires before the UP.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 1000, 300, 300));
        assertTrue(core.calls.contains("longPress"));
        final int up1 = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        final int down1 = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        gestures.resetCounters();      // twist two fingers by 10 degrees twice
        SystemClock.sleep(1000);
        down = SystemClock.uptimeMillis();
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 400, 500));
        gestures.onTouchEvent(ev(down1, 10, 400, 500, 600, 500));
        // Finger vectors go from (200, 0) to (197, 34.8) to (188, 68.4): about 10 degrees per step
        // while the spread stays near 200 px and the midpoint stays at (500, 500), so only
        // rotation changes.
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 110, 401.5f, 482.6f, 598.5f, 517.4f));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 210, 406f, 465.8f, 594f, 534.2f));
        gestures.onTouchEvent(ev(up1, 310, 406f, 465.8f, 594f, 534.2f));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 320, 406f, 465.8f));
        assertEquals(2, count(core, RotateGestureMapMessage.class, 101));
        // With y growing downward the twist is 20 degrees clockwise on screen, leaving the bearing
        // at 360 - 20 = 340.
        assertEquals(340f, core.getCameraPosition().bearing, 0.5f);

        gestures.resetCounters();      // two fingers dragged down together tilt the map
        SystemClock.sleep(1000);
        down = SystemClock.uptimeMillis();
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 400, 500));
        gestures.onTouchEvent(ev(down1, 10, 400, 500, 600, 500));
        // Both fingers move down 30 px per step at a fixed 200 px spread, so only their shared
        // position changes: two steps, two hover messages, tilt 10.
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 60, 400, 530, 600, 530));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 110, 400, 560, 600, 560));
        gestures.onTouchEvent(ev(up1, 160, 400, 560, 600, 560));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 170, 400, 560));
        assertEquals(2, count(core, HoverGestureMapMessage.class, 101));
        assertEquals(10f, core.getCameraPosition().tilt, 1e-3);

        gestures.resetCounters();      // two fingers dragged sideways together pan the map
        double lng = core.getCameraPosition().target.longitude;
        SystemClock.sleep(1000);
        down = SystemClock.uptimeMillis();
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 400, 500));
        gestures.onTouchEvent(ev(down1, 10, 400, 500, 600, 500));
        // Both fingers move right 30 px per step at a fixed spread, with no change in distance or
        // angle.
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 60, 430, 500, 630, 500));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 110, 460, 500, 660, 500));
        gestures.onTouchEvent(ev(up1, 160, 460, 500, 660, 500));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 170, 460, 500));
        assertTrue("dragging right moves the map west", core.getCameraPosition().target.longitude < lng);

        gestures.resetCounters();      // two-finger tap zooms out; the finger left after it does not pan
        zoom = core.getZoomLevel();
        // Move count before the tap, compared afterwards to show the remaining finger's drag added
        // none.
        int moves = count(core, MoveGestureMapMessage.class, 101);
        SystemClock.sleep(1000);
        down = SystemClock.uptimeMillis();
        gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 400, 500));
        gestures.onTouchEvent(ev(down1, 10, 400, 500, 600, 500));
        // The second finger lifts 90 ms after landing without moving; the first finger then slides
        // down 50 px per step from y 500 to 650.
        gestures.onTouchEvent(ev(up1, 100, 400, 500, 600, 500));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 150, 400, 550));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 200, 400, 600));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 250, 400, 650));
        gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 260, 400, 650));
        assertEquals(zoom - 1, core.getZoomLevel(), 1e-3);
        assertEquals("a lifted second finger stops panning", moves, count(core, MoveGestureMapMessage.class, 101));
    }
}
