/*
 * Gets one-shot device locations through the AMap client, caches and stores the coordinates, sends
 * them to the backend, and runs keyword place searches. The singleton's constructor reads the
 * stored coordinates and builds the client for a single high-accuracy fix; startLocate then starts
 * a fix or, without permission, reports false. A successful fix replaces the cached latitude and
 * longitude that searchPoi uses as its search centre. Fix results reach listeners on the main
 * thread, and search results reach the latest callback as a list of PositionBean.
 */
package com.ixlania.chat.helper;

import app.district.config.GeoPoint;
import app.district.config.SearchException;
import app.district.config.SearchItem;
import app.route.node.PoiSearch;
import app.route.node.SearchResult;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.StubLogger;

import http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationHelper implements PoiSearch.OnPoiSearchListener {
    private static LocationHelper instance;
    /**
     * Null when the AMap client could not be created; startLocate then only reports false.
     */
    private AMapLocationClient locationClient;
    private AMapLocation lastLocation;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called with true or false after each fix attempt; startLocate empties the list once it has
     * reported a failure.
     */
    private List<ValueCallback<Boolean>> listeners = new ArrayList<>();
    private boolean hasLocationPermission = false;
    /**
     * Coordinates as strings, loaded from AppPrefs at start and replaced by each successful fix;
     * searchPoi parses them as the search centre.
     */
    private String latitude,longitude;
    /**
     * Target that onPoiSearched reports to; each search sets it again.
     */
    private ValueCallback<List<PositionBean>> poiCallback;

    public static LocationHelper getInstance() {
        if (instance == null) {
            // Checked again under the class lock so two threads arriving together create one
            // instance.
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    private LocationHelper() {
        // Permission is read here and again by each startLocate, so a grant made later is seen.
        hasLocationPermission = checkLocationPermission();

        latitude = AppPrefs.getLatitude(AppManager.getInstance());
        longitude = AppPrefs.getLongitude(AppManager.getInstance());

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call instead of continuous updates.
        option.setOnceLocation(true);

        try{
            locationClient = new AMapLocationClient(AppManager.getInstance());
        }catch (Exception e){
            e.printStackTrace();
            // Without a client no location listener is set, and the helper serves only stored
            // coordinates and searches.
            return;
        }
        try{
            // A failure here is only printed; the client keeps its default options.
            locationClient.setLocationOption(option);
        }catch (Exception e){
            e.printStackTrace();
        }

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location notifies no listener.
                if (aMapLocation != null) {
                    // Error code 0 marks a usable fix: it is cached, stored, uploaded and reported
                    // as true; any other code reports false and logs the code and info.
                    if (aMapLocation.getErrorCode() == 0) {
                        lastLocation = aMapLocation;
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();

                        LocationHelper.this.latitude = String.valueOf(latitude);
                        LocationHelper.this.longitude = String.valueOf(longitude);

                        AppPrefs.saveLocation(AppManager.getInstance(), LocationHelper.this.latitude, LocationHelper.this.longitude);
                        // uploadCoordinate reads the logged-in user's id, so a successful fix
                        // needs a user in AppManager.
                        uploadCoordinate(latitude, longitude);
                        notifyListeners(true);
                        StubLogger.logError("定位成功");
                    } else {
                        notifyListeners(false);
                        StubLogger.logError("定位失败 :" + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
    }

    /**
     * Posting to the main looper runs listeners on the UI thread; the list is read when the
     * runnable runs, not when it is posted.
     */
    private void notifyListeners(final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ValueCallback<Boolean> listener : listeners) {
                    listener.execute(success);
                }
            }
        });
    }

    private void uploadCoordinate(double latitude, double longitude) {
        Map<String, Object> params = new HashMap<>();
        // The user id and both coordinates are packed by ParamSigner into a single param field.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("lat", latitude);
        params.put("lng", longitude);

        HttpClient.newConfigBuilder()
                .url("https://api.backend.example/app/uploadCoordinate.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int index) {
                        // Only m_istatus 1 is logged as success; other replies are ignored.
                        if (response != null && response.m_istatus == 1) {
                            StubLogger.logError("上传坐标成功");
                        }
                    }
                });

    }

    public final boolean checkLocationPermission() {
        // Fine and coarse location must both be granted; if either is missing the result is false.
        return ContextCompat.checkSelfPermission(AppManager.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppManager.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final void startLocate() {
        hasLocationPermission = checkLocationPermission();
        if (hasLocationPermission && locationClient != null) {
            locationClient.startLocation();
        }
        else {
            // Without permission or a client every listener hears false and the list is emptied,
            // so those listeners are not called on later attempts.
            for (ValueCallback<Boolean> listener : listeners) {
                listener.execute(false);
            }
            listeners.clear();
        }
    }

    /**
     * Searches POIs for keyword around the last fix (1 km), or in city when there is no fix; the
     * pick list goes to callback on the main thread.
     */
    public final void searchPoi(String keyword, String city, ValueCallback<List<PositionBean>> callback) {
        try {
            PoiSearch poiSearch = new PoiSearch(AppManager.getInstance(), new PoiSearch.SearchQuery(keyword, "", city));
            // The centre may be coordinates loaded from AppPrefs, not only a fix from this run;
            // with none, only keyword and city narrow the search.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                poiSearch.searchBound(new PoiSearch.SearchBound(new GeoPoint(Double.parseDouble(latitude), Double.parseDouble(longitude)), 1000, true));
            }
            poiCallback = callback;
            // Each search hands its reply to its own callback, so a late reply of an earlier
            // search does not reach the callback of a later one.
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiItemSearched(SearchItem searchItem, int rCode) {
                }

                @Override
                public void onPoiSearched(SearchResult searchResult, int rCode) {
                    poiCallback = callback;
                    LocationHelper.this.onPoiSearched(searchResult, rCode);
                }
            });
            // PoiSearch starts the asynchronous search from destroy()
            poiSearch.destroy();
        } catch (SearchException e) {
            // A SearchException yields an empty list at once, on the calling thread.
            callback.execute(new ArrayList<PositionBean>());
        }
    }

    @Override
    public void onPoiItemSearched(SearchItem searchItem, int rCode) {

    }

    @Override
    public void onPoiSearched(SearchResult searchResult, int rCode) {
        // A null or empty result hands the callback an empty list.
        if (searchResult != null && searchResult.getPois().size() > 0){
            List<PositionBean> addrList = new ArrayList<>();
            // Ends up holding the first result's city name, or its province when the city is
            // empty.
            String adScode = null;
            for (SearchItem searchItem : searchResult.getPois()) {
                PositionBean positionBean = new PositionBean();
                positionBean.title = searchItem.getTitle();
                positionBean.latitude = searchItem.getLatLonPoint().getLatitude();
                positionBean.longitude = searchItem.getLatLonPoint().getLongitude();
                // The address joins province, city, area and snippet without separators.
                positionBean.address = searchItem.getProvinceName() + searchItem.getCityName() + searchItem.getAreaName()+searchItem.getSnippet();//附近的位置

                if (adScode == null) {
                    adScode = searchItem.getCityName();
                    if (TextUtils.isEmpty(adScode)) {
                        adScode = searchItem.getProvinceName();
                    }
                }

                addrList.add(positionBean);
            }
            if (poiCallback != null) {
                poiCallback.execute(addrList);
            }
        } else if (poiCallback != null) {
            poiCallback.execute(new ArrayList<PositionBean>());
        }
    }

    /**
     * One entry of the pick list: title, coordinates taken from the item's point, and the joined
     * address.
     */
    public static class PositionBean extends BaseBean {
        public double latitude;
        public double longitude;
        public String title;
        public String address;
    }
}
