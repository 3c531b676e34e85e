package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

/**
 * Started by {@link OfflineMapManager2#init()}: with no city list on the device yet it loads the
 * service's one, then brings back the stored download states ({@link OfflineMapManager2#verify()}).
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
        try {
            if (manager.cities.isEmpty() && AppUtils.isNetworkConnected(context)) {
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
        if (!isInterrupted()) {
            manager.verify();
        }
    }
}
