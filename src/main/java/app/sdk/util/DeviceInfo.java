/*
 * Collects device identifiers once into a lazily created singleton: a digits-only 15-character
 * device ID, a 15-character subscriber ID and the Wi-Fi MAC address, each replaced by a default
 * when unavailable. Static helpers report the active network type and the locale, and derive a
 * short unique ID from the singleton. The constructor reads everything in one try block, so a
 * failure partway leaves the later fields null. The finally block and the getters then fill in the
 * defaults.
 */
package app.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device Info
 *
 */
public final class DeviceInfo
{

    private static DeviceInfo instance;
    private String deviceId;
    private String subscriberId;
    /**
     * After construction this is never null or empty, because the constructor's finally block
     * supplies a default.
     */
    public String macAddress;

    private DeviceInfo(final Context context)
    {
        try
        {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE));

            // DeviceId
            normalizeDeviceId(telephonyManager.getDeviceId());

            // SubscriberId
            subscriberId = telephonyManager.getSubscriberId();
            // Pads or cuts to exactly 15 characters, e.g. "12345" becomes "123450000000000".
            if (null != subscriberId)
                subscriberId = (subscriberId + "000000000000000").substring(0, 15);

            // MacAddress
            WifiManager wifiManager = ((WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE));
            this.macAddress = wifiManager.getConnectionInfo().getMacAddress();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs even when the try block failed, so the MAC address is set whatever happened
            // above.
            if (TextUtils.isEmpty(macAddress))
                macAddress = "00:00:00:00:00:00";
        }
    }

    public static DeviceInfo getInstance(final Context context)
    {
        // The first caller's context fixes all values; contexts passed on later calls are ignored.
        if (null == instance)
            instance = new DeviceInfo(context);
        return instance;
    }

    public static NetworkType getNetworkType(final Context context)
    {
        NetworkType type = NetworkType.NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try
        {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A mobile network is mapped by its subtype and Wi-Fi becomes WIFI. Any other type, no
            // active network or any exception leaves NONE.
            if (null != networkInfo
                    && ConnectivityManager.TYPE_MOBILE == networkInfo.getType())
            {
                type = NetworkType.fromSubtype(networkInfo.getSubtype());
            }
            else if (null != networkInfo
                    && ConnectivityManager.TYPE_WIFI == networkInfo.getType())
                type = NetworkType.WIFI;
        }
        catch (Exception e)
        {
        }
        return type;
    }

    public static String getUniqueId(final Context context)
    {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        String uidSrc = deviceInfo.getDeviceId() + "|";
        String imsi = deviceInfo.getSubscriberId();

        if (TextUtils.isEmpty(imsi))
            uidSrc += "000000000000000";

        else
            uidSrc += imsi;

        // getDeviceId always returns 15 characters, so the result is its first eight, e.g.
        // "123456789012345" gives "12345678".
        return uidSrc.substring(0, 8);
    }

    private void normalizeDeviceId(final String deviceId)
    {
        String finalDeviceId;

        if (deviceId != null)
        {
            byte[] did = deviceId.getBytes();

            // Every byte outside '0'..'9' becomes '0', e.g. "12a4" becomes "1204" and is padded to
            // "120400000000000". A null ID stays null so that getDeviceId can default it.
            for (int i = 0; i < did.length; i++)
                if (did[i] < '0' || did[i] > '9')
                    did[i] = '0';

            finalDeviceId = new String(did);
            finalDeviceId = (finalDeviceId + "000000000000000")
                    .substring(0, 15);
        }
        else
        {
            finalDeviceId = deviceId;
        }

        this.deviceId = finalDeviceId;
    }

    /**
     * Get Device Locale
     *
     * @param applicationContext
     * @return locale String
     */
    public static String getLocale(final Context applicationContext)
    {
        if (null == applicationContext)
            return "";

        try
        {
            return applicationContext.getResources().getConfiguration().locale.toString();
        }
        catch (Throwable e)
        {
            return "";
        }
    }

    public final String getSubscriberId()
    {
        // An empty or null value is replaced by fifteen zeros and stored back, so later calls
        // return the same string.
        if (TextUtils.isEmpty(subscriberId))
            subscriberId = "000000000000000";
        return subscriberId;
    }

    public final String getDeviceId()
    {
        if (TextUtils.isEmpty(deviceId))
            deviceId = "000000000000000";
        return deviceId;
    }
}
