package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The province list the offline-map screen shows; a city's changes are copied onto its entry.
 */
public final class ProvinceManager {
    private final ArrayList<OfflineMapProvince> provinces = new ArrayList<>();

    public ProvinceManager(Context context) {
    }

    public ArrayList<OfflineMapProvince> getProvinces() {
        synchronized (provinces) {
            return provinces;
        }
    }

    /**
     * Takes a new list. A city already listed keeps its object (the screen's lists hold it), with
     * the new list's name, codes, url, version and size copied in.
     */
    public void setProvinces(List<OfflineMapProvince> list) {
        synchronized (provinces) {
            Map<String, OfflineMapCity> known = new HashMap<>();
            for (OfflineMapProvince province : provinces) {
                for (OfflineMapCity city : province.getCityList()) {
                    known.put(city.getPinyin(), city);
                }
            }
            provinces.clear();
            if (list == null) {
                return;
            }
            for (OfflineMapProvince province : list) {
                List<OfflineMapCity> cities = new ArrayList<>();
                for (OfflineMapCity city : province.getCityList()) {
                    OfflineMapCity old = known.get(city.getPinyin());
                    if (old != null) {
                        old.setCity(city.getCity());
                        old.setCode(city.getCode());
                        old.setAdcode(city.getAdcode());
                        old.setJianpin(city.getJianpin());
                        old.setUrl(city.getUrl());
                        old.setVersion(city.getVersion());
                        old.setSize(city.getSize());
                        city = old;
                    }
                    cities.add(city);
                }
                province.setCityList(cities);
                provinces.add(province);
            }
        }
    }

    public void updateCity(CityItem item) {
        synchronized (provinces) {
            for (OfflineMapProvince province : provinces) {
                for (OfflineMapCity city : province.getCityList()) {
                    if (city.getPinyin().equals(item.getPinyin())) {
                        city.setState(item.getState());
                        city.setCompleteCode(item.getcompleteCode());
                        city.setVersion(item.getVersion());
                        city.setUrl(item.getUrl());
                        city.setSize(item.getSize());
                        return;
                    }
                }
            }
        }
    }

    public void destroy() {
        setProvinces(null);
    }
}
