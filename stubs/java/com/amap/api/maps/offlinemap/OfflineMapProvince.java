// Stand-in for com.amap.api.maps.offlinemap.OfflineMapProvince (com.amap.api:3dmap; the map code runs on the map stand-ins, see README): plain data.
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;
import java.util.List;

/** A province with its cities. */
public class OfflineMapProvince {
    private String provinceName = "";
    private ArrayList<OfflineMapCity> cityList = new ArrayList<>();

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }

    public void setCityList(List<OfflineMapCity> cityList) {
        this.cityList = cityList == null ? new ArrayList<OfflineMapCity>() : new ArrayList<>(cityList);
    }

    /** Cities whose package is on the device or on its way (every state but 6, not downloaded). */
    public ArrayList<OfflineMapCity> getDownloadedCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        for (OfflineMapCity city : cityList) {
            if (city.getState() != 6) {
                list.add(city);
            }
        }
        return list;
    }
}
