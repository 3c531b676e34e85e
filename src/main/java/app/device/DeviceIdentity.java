/*
 * Builds one process-wide device id and suffix on first request, resolving them from the
 * subscriber and device ids and saving the result; later calls return the same object.
 */
package app.device;

import app.context.AppGlobals;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.util.DeviceInfo;

/**
 * 设备标识。
 */
public final class DeviceIdentity {

    /**
     * synchronized keeps concurrent first calls from building two instances.
     */
    public static synchronized DeviceIdentity getInstance() {
        if (instance != null) {  // 是否已创建
            return instance;
        }
        instance = new DeviceIdentity();

        final Context context = AppGlobals.getContext();
        final DeviceIdResolver resolver = new DeviceIdResolver(context);

        String imsi = DeviceInfo.getInstance(context).getSubscriberId();
        String deviceId = DeviceInfo.getInstance(context).getDeviceId();

        instance.deviceId = resolver.resolveDeviceId(imsi, deviceId);
        instance.deviceSuffix = resolver.resolveDeviceSuffix(imsi, deviceId);

        if (TextUtils.isEmpty(instance.deviceSuffix)) {
            // 无后缀时取当前时间十六进制串的末 10 位
            instance.deviceSuffix = Long.toHexString(System.currentTimeMillis());
            // Shorter strings are kept whole; an 11-digit one drops its first digit.
            if (instance.deviceSuffix.length() > 10) {
                int length = instance.deviceSuffix.length();
                instance.deviceSuffix = instance.deviceSuffix.substring(length - 10);
            }
        }

        // Saves the raw ids together with the chosen values, including any time-based suffix made
        // just above.
        resolver.save(imsi, deviceId, instance.deviceId, instance.deviceSuffix);

        return instance;
    }

    public String deviceId;
    /** 设备标识后缀。 */
    public String deviceSuffix;

    /** 单例模式。 */
    private static DeviceIdentity instance;

    // 单例模式。
    private DeviceIdentity() {
    }
}
