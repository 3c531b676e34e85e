/*
 * Turns device heading readings into map rotation. The constructor picks the orientation sensor
 * when the device lists one, and otherwise the accelerometer plus magnetometer pair;
 * registerSensors and unregisterSensors attach and detach whichever group was set up. Each reading
 * becomes an angle in degrees. When no map animation is running and that angle differs from the
 * last applied one by at least 3 degrees, applyRotation either turns the camera bearing and
 * counter-rotates the marker, or rotates only the marker. A marker must be set with setMarker
 * before any rotation takes effect.
 */
package app.archive.unzip;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class CompassRotator implements SensorEventListener {
    private float lastAngle;
    private IAMapDelegate mapDelegate;
    private Marker marker;
    private Context appContext;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    private float[] orientationAngles = new float[3];
    private float[] rotationMatrix = new float[9];
    private boolean moveCameraMode = true;

    public CompassRotator(Context context, IAMapDelegate delegate) {
        this.appContext = context.getApplicationContext();
        this.mapDelegate = delegate;
        try {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.sensorManager = manager;
            if (manager == null || !hasOrientationSensor()) {
                this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                return;
            }
            this.orientationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void applyRotation(float angle) {
        if (this.marker != null) {
            try {
                // Camera mode sets the map bearing to the angle and rotates the marker by its
                // negative; marker-only mode uses 360 minus the angle, so 30 degrees gives -30 or
                // 330.
                if (this.moveCameraMode) {
                    this.mapDelegate.moveCamera(CameraUpdateFactory.changeBearing(angle));
                    this.marker.setRotateAngle(-angle);
                    return;
                }
                this.marker.setRotateAngle(360.0f - angle);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private float correctAzimuth(float angle) {
        return normalizeAngle(angle);
    }

    private float computeAzimuth(float[] accel, float[] mag) {
        float azimuth = 0.0f;
        // When getRotationMatrix returns false the method returns 0. Otherwise getOrientation puts
        // the azimuth in radians at index 0, which is converted to degrees here without any
        // display-rotation correction.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accel, mag)) {
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            orientationAngles[0] = (float) Math.toDegrees((double) orientationAngles[0]);
            azimuth = orientationAngles[0];
        }
        return azimuth;
    }

    private static int getDisplayRotation(Context context) {
        if (context != null) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            try {
                int rotation = windowManager.getDefaultDisplay().getRotation();
                    // Maps screen rotation to a degree offset, with 270 expressed as -90; a null
                    // context, a missing window manager or any failure gives 0.
                    if (rotation == Surface.ROTATION_90) return 90;
                    else if (rotation == Surface.ROTATION_180) return 180;
                    else if (rotation == Surface.ROTATION_270) return -90;
                return 0;
            } catch (Throwable th) {
                    return 0;
            }
            } else {
                return 0;
            }
            } else {
            return 0;
        }
    }

    private float normalizeAngle(float angle) {
        // Java % keeps the sign of the dividend, so the sum lies in (-360, 360) and is then folded
        // into [-180, 180]: 300 with offset 0 becomes -60, and 350 with offset 90 becomes 80.
        float normalized = (angle + ((float) getDisplayRotation(appContext))) % 360.0f;
        if (normalized > 180.0f) {
            normalized -= 360.0f;
        } else if (normalized < -180.0f) {
            normalized += 360.0f;
        }
        if (Float.isNaN(normalized)) {
            return 0.0f;
        }
        return normalized;
    }

    private boolean hasOrientationSensor() {
        if (sensorManager == null) {
            return false;
        }
        // Scans every listed sensor for the orientation type rather than asking for a default one.
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            int type = sensor.getType();
            sensor.getStringType();
            if (type == Sensor.TYPE_ORIENTATION) {
                return true;
            }
        }
        return false;
    }

    public final void registerSensors() {
        if (sensorManager != null && orientationSensor != null) {
            // Construction sets up only one of the two sensor groups.
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (sensorManager != null && accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public final void setMoveCamera(boolean enabled) {
        moveCameraMode = enabled;
    }

    public final void setMarker(Marker marker) {
        this.marker = marker;
    }

    public final void unregisterSensors() {
        if (sensorManager != null && orientationSensor != null) {
            sensorManager.unregisterListener(this, orientationSensor);
        }
        if (sensorManager != null && accelerometer != null && magnetometer != null) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager.unregisterListener(this, magnetometer);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        try {
            // Readings are ignored while the map engine reports running animations, so rotation
            // does not fight an ongoing camera animation.
            if (mapDelegate.getGLMapEngine() == null || mapDelegate.getGLMapEngine().getAnimateionsCount() <= 0) {
                int type = event.sensor.getType();
                float newAngle;
                if (type == Sensor.TYPE_ORIENTATION) {
                    float azimuth = event.values[0];
                    float corrected = correctAzimuth(azimuth);
                    // Changes under 3 degrees are dropped: with lastAngle 10, a reading of 12 is
                    // ignored and 13.5 is applied. lastAngle is shared by both sensor paths and
                    // starts at 0.
                    if (Math.abs(lastAngle - corrected) >= 3.0f) {
                        lastAngle = corrected;
                        applyRotation(corrected);
                    }
                    return;
                }
                if (type == Sensor.TYPE_ACCELEROMETER) {
                    // A copy is stored so the reading does not depend on the event's array; a new
                    // reading from either sensor recomputes the azimuth with the latest stored
                    // value of the other.
                    accelerometerValues = event.values.clone();
                } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                    magnetometerValues = event.values.clone();
                }
                newAngle = computeAzimuth(accelerometerValues, magnetometerValues);
                if (Math.abs(lastAngle - newAngle) >= 3.0f) {
                    lastAngle = newAngle;
                    applyRotation(newAngle);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
