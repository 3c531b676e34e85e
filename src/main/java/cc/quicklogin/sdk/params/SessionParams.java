/*
 * Builds per-session parameters in a new mutable map: a fresh lowercase MD5 of a random UUID as
 * reqId, and the device id from DeviceIdProvider.
 */
package cc.quicklogin.sdk.params;

import app.device.util.Md5Helper;

import android.content.Context;

import cc.quicklogin.sdk.digest.DeviceIdProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SessionParams {
    public static Map<String, String> buildSessionParams(Context context) {
        Map<String, String> map = new HashMap<>();
        String reqId = Md5Helper.md5(UUID.randomUUID().toString()).toLowerCase();
        map.put("reqId", reqId);
        String deviceIdRaw = DeviceIdProvider.getDeviceId(context);
        map.put("deviceId", deviceIdRaw);
        return map;
    }
}
