package cc.quicklogin.sdk.digest;

import app.device.util.DeviceInfo;
import app.device.util.Md5Helper;
import app.device.util.QuickLoginStore;

import android.content.Context;
import android.text.TextUtils;

/**
 * The SDK's device id: kept in QuickLoginStore ("bitlib_device_id"); made once from the Widevine
 * id, or from a random UUID where the device has none.
 */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        QuickLoginStore store = QuickLoginStore.getInstance(context);
        String deviceId = store.getBitlibDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            String drmId = DeviceInfo.getInstance(context).getDrmId();
            deviceId = Md5Helper.md5(TextUtils.isEmpty(drmId) ? DeviceInfo.getInstance(context).randomUuid() : drmId);
            store.setBitlibDeviceId(deviceId);
        }
        return deviceId;
    }
}
