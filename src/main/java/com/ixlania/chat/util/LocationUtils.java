/*
 * Reports whether location is available by asking the system LocationManager about its GPS and
 * network providers; either one being enabled is enough to return true.
 */
package com.ixlania.chat.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {
    // 定位判断
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGpsProvider || isNetWorkProvider) {
            return true;
        } else {
            return false;
        }
    }
}
