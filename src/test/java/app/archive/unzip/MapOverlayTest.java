/*
 * Builds MapOverlayViewGroup over a map core and a fixed overlay layer and walks it through its
 * widgets. It checks the children after setters called before clear, the location button with a
 * location source and an orientation sensor, the zoom button and scale label, logo anchoring after
 * a 1000 x 1000 layout, an info window for a marker, and a compass tap. Widgets are found by type
 * among direct children and driven by synthetic taps, and results are read back from the core's
 * camera, markers and circles.
 */
package app.archive.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.base.amap.mapcore.FPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 3: overlay widgets on the stand-in core, replayed setters, buttons, compass, sensor heading, scale bar, logo, info window. */
@RunWith(RobolectricTestRunner.class)
public class MapOverlayTest {
    /**
     * Reports every overlay in bounds at screen point (100, 100), leaves the info-window offset
     * untouched and returns no native properties, so placement rests on that one fixed point.
     */
    private static final IGlOverlayLayer LAYER = new IGlOverlayLayer() {
        public boolean checkInBounds(String id) {
            return true;
        }

        public void getMarkerInfoWindowOffset(String id, FPoint out) {
        }

        public void getOverlayScreenPos(String id, FPoint out) {
            out.x = 100;
            out.y = 100;
        }

        public Object getNativeProperties(String id, String name, Object[] args) {
            return null;
        }
    };

    /**
     * Returns the first direct child of the type or null; nested views are not searched, so
     * callers reach inner buttons with getChildAt on the result.
     */
    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * A DOWN and UP at view-local (5, 5), 50 ms apart, dispatched straight to the view.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void buildsWidgetsReplaysSettersAndDrivesTheCore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DefaultMapDelegate core = (DefaultMapDelegate) new NullGLSurfaceView(context).getDelegate();
        MapOverlayViewGroup overlay = new MapOverlayViewGroup(context, core, LAYER);
        overlay.setTiltEnabled(true);      // queued: location button becomes selectable
        overlay.setLogoEnabled(true);      // queued: compass shown
        // The second clear checks that the widgets are added only once.
        overlay.clear();
        int children = overlay.getChildCount();
        overlay.clear();
        assertEquals("second clear adds nothing", children, overlay.getChildCount());
        assertNotNull(child(overlay, ScaleView.class));
        assertNotNull(child(overlay, WaterMarkerView.class));
        assertNotNull(child(overlay, IndoorFloorPicker.class));
        CompassView compass = child(overlay, CompassView.class);
        assertEquals(View.VISIBLE, compass.getVisibility());

        Location fix = new Location("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // Activation hands the fix to the listener at once, inside activate.
        core.setLocationSource(new com.amap.api.maps.LocationSource() {
            public void activate(OnLocationChangedListener listener) {
                listener.onLocationChanged(fix);
            }

            public void deactivate() {
            }
        });
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Added before the location button is tapped below.
        shadowOf(sensors).addSensor(orientation);
        // The button's first child is tapped; the core should then turn my-location on, recentre
        // on 31.2304 and hold one marker plus one circle.
        tap(child(overlay, LocationButtonView.class).getChildAt(0));
        assertTrue(core.isMyLocationEnabled());
        assertEquals(31.2304, core.getCameraPosition().target.latitude, 1e-3);
        assertEquals(2, core.markers.size() + core.circles.size());

        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Two readings one degree apart; the expected 260 is 360 minus the 100 from heading and
        // display rotation.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {10, 0, 0}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {11, 0, 0}).build());
        assertEquals("heading 10 + display 90, the 1-degree step dropped", 260f, core.markers.get(0).getRotateAngle(), 1e-3);

        float zoom = core.getZoomLevel();
        tap(child(overlay, ZoomControllerView.class).getChildAt(0));
        assertEquals(zoom + 1, core.getZoomLevel(), 1e-3);
        overlay.setCompassEnabled(true);   // scale bar shown at zoom 11
        // scaleText is private, so reflection reads it.
        java.lang.reflect.Field label = ScaleView.class.getDeclaredField("scaleText");
        label.setAccessible(true);
        assertEquals("5km", label.get(child(overlay, ScaleView.class)));

        overlay.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 1000, 1000);
        overlay.setCompassMarginTop(2);    // logo right-aligned: 1000 - 64 - 10, above the 8 px bottom margin
        // The expected anchor works out to (926, 974).
        assertEquals(new Point(926, 1000 - 8 - 16 - 2), overlay.getAnchor());

        Marker place = core.addMarker(new MarkerOptions().position(new LatLng(31.24, 121.49)));
        place.setTitle("Bund");
        overlay.setInfoWindowAdapterManager(new InfoWindowAdapterManager(context));
        overlay.showInfoWindow(place);
        overlay.redrawInfoWindow();        // placed above the overlay's screen point (100, 100)
        // The info window is taken as the last child added, with the title in its first child.
        ViewGroup window = (ViewGroup) overlay.getChildAt(overlay.getChildCount() - 1);
        assertEquals("Bund", ((TextView) window.getChildAt(0)).getText().toString());
        // A tap at (100, 99), one pixel above the layer's screen point, must count as hitting the
        // window.
        assertTrue(overlay.onInfoWindowTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 99, 0)));

        // Turns the bearing to 90 first so the compass tap has a non-zero bearing to reset.
        core.moveCamera(CameraUpdateFactory.changeBearing(90));
        tap(compass.getChildAt(0));
        assertEquals(0f, core.getCameraPosition().bearing, 1e-3);

        // Runs main-looper tasks left by the earlier steps before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
