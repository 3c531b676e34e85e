package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

/**
 * Started by {@link OfflineMapManager2#init()}: with no city list on the device yet it loads the
 * service's one (kept for the next start); otherwise it brings back the stored download states and
 * reports the list ready ({@link OfflineMapManager2#verify()}). A screen built on the empty list is
 * not told: its adapters were sized then, it shows the list at its next start.
 */
public final class CityUpdateThread extends Thread {
    private final Context context;

    public CityUpdateThread(Context context) {
        super("AMapOfflineUpdate");
        this.context = context;
    }

    @Override
    public void run() {
        OfflineMapManager2 manager = OfflineMapManager2.getInstance(context);
        if (manager == null) {
            return;
        }
        boolean firstList = manager.cities.isEmpty();
        try {
            if (firstList && AppUtils.isNetworkConnected(context)) {
                manager.refreshCities();
                synchronized (manager.cities) {
                    for (OfflineMapProvince province : manager.provinceManager.getProvinces()) {
                        for (OfflineMapCity city : province.getCityList()) {
                            manager.cities.add(new CityItem(context, city));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e, "CityUpdateThread", "run");
        }
        if (!firstList && !isInterrupted()) {
            manager.verify();
        }
    }
}
