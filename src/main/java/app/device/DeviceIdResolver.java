package app.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device id and its suffix for one (imsi, device id) pair, so the same SIM and handset
 * get the same identity on every start.
 */
final class DeviceIdResolver {
    private static final String PREFS = "device_identity";
    private final SharedPreferences prefs;

    DeviceIdResolver(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private boolean sameDevice(String imsi, String deviceId) {
        return String.valueOf(imsi).equals(prefs.getString("imsi", null))
                && String.valueOf(deviceId).equals(prefs.getString("device_id", null));
    }

    /** The saved id for this pair, else the handset's own device id. */
    String resolveDeviceId(String imsi, String deviceId) {
        return sameDevice(imsi, deviceId) ? prefs.getString("id", deviceId) : deviceId;
    }

    /** The saved suffix for this pair, else null (the caller makes a new one). */
    String resolveDeviceSuffix(String imsi, String deviceId) {
        return sameDevice(imsi, deviceId) ? prefs.getString("suffix", null) : null;
    }

    void save(String imsi, String deviceId, String id, String suffix) {
        prefs.edit().putString("imsi", String.valueOf(imsi)).putString("device_id", String.valueOf(deviceId))
                .putString("id", id).putString("suffix", suffix).apply();
    }
}
