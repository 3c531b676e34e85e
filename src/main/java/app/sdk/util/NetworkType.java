/*
 * Enum of connection kinds, where fromSubtype maps a TelephonyManager radio subtype onto a mobile
 * generation. fromSubtype only ever returns a MOBILE_ constant; it never produces NONE or WIFI.
 */
package app.sdk.util;

import android.telephony.TelephonyManager;

/**
 * Kind of the active connection, as DeviceInfo.getNetworkType reports it; a mobile connection
 * is told apart by its radio subtype.
 */
public enum NetworkType
{
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, MOBILE_UNKNOWN;

    public static NetworkType fromSubtype(int subtype)
    {
        // Subtypes are grouped by generation, e.g. NETWORK_TYPE_HSPAP falls into the 3G group and
        // NETWORK_TYPE_LTE gives MOBILE_4G.
        switch (subtype)
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            // NETWORK_TYPE_UNKNOWN and any subtype not listed, including ones added by newer
            // platform releases, end up here.
            default:
                return MOBILE_UNKNOWN;
        }
    }
}
