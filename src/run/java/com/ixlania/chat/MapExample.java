/*
 * Drives the map overlay widgets under Robolectric. It builds a map delegate through a
 * `NullGLSurfaceView`, attaches an overlay group to an activity, adds a marker with an info window
 * and moves the camera. It then feeds one synthetic touch gesture to a gesture controller and
 * reports the camera, scale-bar text and compass needle before and after. The marker and gesture
 * come from system properties. Every event built by `ev` is stamped from the `down` field, so that
 * field is set before the first event. `report` drains the main looper first, because the widgets
 * update through posts.
 */
package com.ixlania.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.archive.unzip.CameraUpdateFactory;
import app.archive.unzip.CompassView;
import app.archive.unzip.DefaultMapDelegate;
import app.archive.unzip.InfoWindowAdapterManager;
import app.archive.unzip.MapGestureController;
import app.archive.unzip.MapOverlayViewGroup;
import app.archive.unzip.NullGLSurfaceView;
import app.archive.unzip.ScaleView;

import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.base.amap.mapcore.FPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view parts on the stand-in map core: a marker and its info window, one gesture, then the
 * camera, scale bar and compass that follow.
 * <pre>
 * mvn -q test -Dtest=MapExample -Dsurefire.failIfNoSpecifiedTests=false -Dmarker=31.24,121.49,Bund -Dgesture=drag:0,300
 * </pre>
 * -Dgesture: drag:DX,DY (one finger, pixels), pinch:PX (two fingers, each moved PX outwards; negative
 * inwards), twist:DEGREES (two fingers turned), tilt:DY (two fingers moved down together).
 */
@RunWith(RobolectricTestRunner.class)
public class MapExample {
    /**
     * Overlay layer handed to the overlay group: every id counts as in bounds, the info-window
     * offset is left unchanged, and every overlay sits at screen position (500, 500), the centre
     * of the 1000 px view.
     */
    private static final IGlOverlayLayer LAYER = new IGlOverlayLayer() {
        public boolean checkInBounds(String id) {
            return true;
        }

        public void getMarkerInfoWindowOffset(String id, FPoint out) {
        }

        public void getOverlayScreenPos(String id, FPoint out) {
            out.x = 500;
            out.y = 500;
        }

        public Object getNativeProperties(String id, String name, Object[] args) {
            return null;
        }
    };

    /**
     * Down time of the current gesture; `ev` stamps each event at `down` plus its delay.
     */
    private long down;

    @Test
    public void run() {
        // The limit of 3 keeps commas inside the title: "1,2,A,B" gives the title "A,B".
        String[] marker = System.getProperty("marker", "31.24,121.49,Bund").split(",", 3);
        String[] gesture = System.getProperty("gesture", "drag:0,300").split(":", 2);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = screen;
        DefaultMapDelegate core = (DefaultMapDelegate) new NullGLSurfaceView(context).getDelegate();
        MapOverlayViewGroup overlay = new MapOverlayViewGroup(context, core, LAYER);
        overlay.setLogoEnabled(true);      // shows the compass
        overlay.clear();
        overlay.setCompassEnabled(true);   // shows the scale bar
        screen.setContentView(overlay);    // the widgets update by posts to attached views
        ShadowLooper.idleMainLooper();

        LatLng at = new LatLng(Double.parseDouble(marker[0]), Double.parseDouble(marker[1]));
        Marker place = core.addMarker(new MarkerOptions().position(at));
        // Without a third part the title is null.
        place.setTitle(marker.length > 2 ? marker[2] : null);
        overlay.setInfoWindowAdapterManager(new InfoWindowAdapterManager(context));
        overlay.showInfoWindow(place);
        overlay.redrawInfoWindow();
        System.out.println("marker " + place.getPosition().latitude + "," + place.getPosition().longitude);
        // The info window is taken as the last child of the overlay; if its first child is not a
        // `TextView`, a dash is printed.
        View window = overlay.getChildAt(overlay.getChildCount() - 1);
        System.out.println("info window: "
                + (window instanceof ViewGroup && ((ViewGroup) window).getChildAt(0) instanceof TextView
                ? ((TextView) ((ViewGroup) window).getChildAt(0)).getText() : "-"));
        // Centres the camera on the marker at zoom 15.
        core.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 15));
        report("camera before", core, overlay);

        MapGestureController gestures = new MapGestureController(core);
        // The 1000 x 1000 size makes (500, 500) the centre that every gesture below starts from.
        gestures.setViewSize(1000, 1000);
        down = SystemClock.uptimeMillis();
        String[] amount = gesture[1].split(",");
        if (gesture[0].equals("drag")) {
            float dx = Float.parseFloat(amount[0]);
            float dy = Float.parseFloat(amount[1]);
            gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 500, 500));
            // Three moves of a third each, 10 ms apart. For drag:0,300 the finger goes to y 600,
            // 700 and 800, then lifts at 800 at 40 ms.
            for (int step = 1; step <= 3; step++) {
                gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 10 * step, 500 + dx * step / 3, 500 + dy * step / 3));
            }
            gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 40, 500 + dx, 500 + dy));
        } else {
            float spread = gesture[0].equals("pinch") ? Float.parseFloat(amount[0]) : 0;
            float turn = gesture[0].equals("twist") ? Float.parseFloat(amount[0]) : 0;
            float shift = gesture[0].equals("tilt") ? Float.parseFloat(amount[0]) : 0;
            // Pointer index 1 is packed above `ACTION_POINTER_INDEX_SHIFT`, so these actions put
            // the second finger down and lift it.
            int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            // The first finger lands at (400, 500), where `fingers(0, 0, 0)` places it, and the
            // pointer-down event adds the second finger at (600, 500).
            gestures.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 400, 500));
            gestures.onTouchEvent(ev(pointerDown, 10, fingers(0, 0, 0)));
            // Two moves reach half and then all of the change, 100 ms apart.
            gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 110, fingers(spread / 2, turn / 2, shift / 2)));
            gestures.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 210, fingers(spread, turn, shift)));
            gestures.onTouchEvent(ev(pointerUp, 310, fingers(spread, turn, shift)));
            float[] last = fingers(spread, turn, shift);
            // The second finger lifts first; the first finger lifts last at its final spot.
            gestures.onTouchEvent(ev(MotionEvent.ACTION_UP, 320, last[0], last[1]));
        }
        report("camera after " + String.join(":", gesture), core, overlay);
    }

    /** Two fingers 200 px apart about the centre, each moved {@code spread} px out, turned by {@code turn} degrees and moved {@code shift} px down. */
    private static float[] fingers(float spread, float turn, float shift) {
        // Half the finger distance. For pinch:50 it is 150, so the fingers end 300 px apart.
        double r = 100 + spread;
        // At 180 degrees the first finger is left of centre. twist:90 turns it to 270 degrees,
        // which is straight above the centre because screen y grows downwards.
        double a = Math.toRadians(180 + turn);
        float x = (float) (r * Math.cos(a));
        float y = (float) (r * Math.sin(a));
        // The second finger mirrors the first through the centre, and shift moves both down by the
        // same amount.
        return new float[] {500 + x, 500 + y + shift, 500 - x, 500 - y + shift};
    }

    private static void report(String when, DefaultMapDelegate core, MapOverlayViewGroup overlay) {
        // Drains posted widget updates before reading the camera and the views.
        ShadowLooper.idleMainLooper();
        CameraPosition camera = core.getCameraPosition();
        System.out.printf("%s: target %.5f,%.5f zoom %.2f tilt %.1f bearing %.1f%n", when,
                camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing);
        List<String> label = new ArrayList<>();
        // Records each text passed to `drawText` and draws nothing for it, so the scale bar's
        // label can be printed.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                label.add(text);
            }
        };
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof ScaleView) {
                child.draw(canvas);
                System.out.println("  scale bar: " + label);
            } else if (child instanceof CompassView) {
                // For a pure 30-degree rotation the matrix has scaleX 0.866 and skewX -0.5, so the
                // needle prints 30.0 deg with height x1.00.
                float[] m = new float[9];
                ((ImageView) ((CompassView) child).getChildAt(0)).getImageMatrix().getValues(m);
                // Adding 0.0 turns a negative zero into 0.0, so an unturned needle prints 0.0
                // rather than -0.0.
                System.out.printf("  compass needle: turned %.1f deg, height x%.2f%n",
                        Math.toDegrees(Math.atan2(-m[Matrix.MSKEW_X], m[Matrix.MSCALE_X])) + 0.0,
                        Math.hypot(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_Y]));
            }
        }
    }

    /**
     * Builds one pointer per x,y pair, with ids 0, 1 and so on; event time is `down` plus `dt`, so
     * events keep the order of their delays.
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
        // Meta state, buttons, device id, edge flags, source and flags are all 0; both precisions
        // are 1.
        return MotionEvent.obtain(down, down + dt, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
