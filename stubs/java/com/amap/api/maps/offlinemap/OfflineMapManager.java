// Stand-in for com.amap.api.maps.offlinemap.OfflineMapManager (com.amap.api:3dmap; the map code runs on the map stand-ins, see README): the public face of app.archive.unzip.OfflineMapManager2.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;

import app.archive.unzip.CityItem;
import app.archive.unzip.OfflineMapManager2;

/**
 * Offline maps: the province list, download, pause, remove and update check by city name, over the
 * engine {@link OfflineMapManager2}; its callbacks come on the main thread.
 */
public final class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    public interface OfflineLoadedListener {
        void onVerifyComplete();
    }

    private final OfflineMapManager2 manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OfflineMapDownloadListener downloadListener;
    private OfflineLoadedListener loadedListener;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.downloadListener = listener;
        OfflineMapManager2.destroyed = false;
        manager = OfflineMapManager2.getInstance(context);
        manager.setListener(new OfflineMapManager2.OfflineMapListener() {
            @Override
            public void onCityChanged(CityItem job) {
                if (downloadListener != null) {
                    downloadListener.onDownload(job.getState(), job.getcompleteCode(), job.getCity());
                }
            }

            @Override
            public void onCityRemoved(final CityItem job) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadListener != null) {
                            downloadListener.onRemove(job != null, job == null ? null : job.getCity(), "");
                        }
                    }
                });
            }

            @Override
            public void verify() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedListener != null) {
                            loadedListener.onVerifyComplete();
                        }
                    }
                });
            }

            @Override
            public void onCheckUpdateDone(final CityItem city) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadListener != null) {
                            downloadListener.onCheckUpdate(city != null && city.getState() == 7,
                                    city == null ? "" : city.getCity());
                        }
                    }
                });
            }
        });
        if (manager.provinceManager == null) {
            manager.init();
        }
    }

    public void setOnOfflineLoadedListener(OfflineLoadedListener listener) {
        this.loadedListener = listener;
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return manager.provinceManager.getProvinces();
    }

    public void downloadByCityName(String cityName) throws AMapException {
        manager.startCity(cityName);
    }

    public void pauseByName(String cityName) {
        manager.pauseCity(cityName);
    }

    /** Pauses the city that is loading. */
    public void pause() {
        manager.stopDownloading();
    }

    public void remove(String cityName) {
        manager.removeCity(cityName);
    }

    public void updateOfflineCityByName(String cityName) {
        manager.checkUpdate(cityName);
    }

    public void destroy() {
        manager.destroy();
    }
}
