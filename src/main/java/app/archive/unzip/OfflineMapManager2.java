/*
 * Keeps the catalogue of offline map cities and runs their downloads, removals and update checks.
 * It is a process-wide singleton, and init must run first because it creates the database,
 * handler, province manager and storage that the other methods use. Downloads, removals and update
 * checks each run on their own named task queue, created on first use. City changes are posted to
 * MapHandler, so the listener's onCityChanged runs on the main looper. The shared cities Vector is
 * locked whenever it is iterated, because task threads and callers walk it at the same time.
 */
package app.archive.unzip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.City;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

public class OfflineMapManager2 {
    /**
     * Stamped onto each city before its download starts and compared with stored versions; while
     * it is empty, checkUpdate and refreshCities never mark a city as needing an update.
     */
    public static String currentVersion = "";
    public static String offlineMapDir = "";
    /**
     * Set by destroy; while it stays true, getInstance returns null instead of building a new
     * manager.
     */
    public static boolean destroyed;
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile OfflineMapManager2 instance;
    CityRemover cityRemover;
    private Context appContext;
    private CityStore offlineStorage;
    /**
     * Stays true until a download task gets a non-null update result, so the city list is
     * refreshed at most once per manager; destroy sets it back to true.
     */
    private boolean needsRefresh = true;
    private CityDatabase cacheDb;
    /**
     * Vector methods are synchronized one by one, but iteration is not, so every loop over it
     * holds the list's own lock.
     */
    List<CityItem> cities = new Vector<>();
    public ProvinceManager provinceManager;
    private TaskQueue checkUpdateTask = null;
    private TaskQueue removeTask = null;
    private TaskQueue downloadTask = null;
    /**
     * Built in init on the main looper; destroy sets it to null, which silences notifyCityChanged.
     */
    MapHandler handler = null;
    CityUpdateThread updateThread = null;
    private OfflineMapListener listener;
    private boolean enabled = true;

    private OfflineMapManager2(Context context) {
        appContext = context;
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an Activity. On the first call the context must be non-null.
     */
    public static OfflineMapManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineMapManager2.class) {
                if (instance == null && !destroyed) {
                    instance = new OfflineMapManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static void setOfflineMapDir(String dir) {
        offlineMapDir = dir;
    }

    /**
     * When the state equals DELETE_STATE, only the listener is told. A city in state 7 or -1 is
     * removed, but the listener is told only when isDelete is true. Any other state is removed and
     * always reported. So deleteCity removes a state-7 city silently, while removeCity reports it.
     */
    private void removeCityTask(final CityItem city, final boolean isDelete) {
        if (cityRemover == null) {
            cityRemover = new CityRemover(appContext);
        }

        if (removeTask == null) {
            removeTask = TaskExecutorFactory.create("AMapOfflineRemove");
        }

        try {
            removeTask.add(new Task() {
                @Override
                public final void runTask() {
                    try {
                        // 标识为删除状态
                        if (city.getCityState().equals(city.DELETE_STATE)) {
                            if (listener != null) {
                                listener.onCityRemoved(city);
                            }
                            return;
                        }
                        if (city.getState() != 7
                                && city.getState() != -1) {
                            cityRemover.remove(city);
                            if (listener != null) {
                                listener.onCityRemoved(city);
                            }
                        } else {
                            cityRemover.remove(city);
                            if (isDelete && listener != null) {
                                listener.onCityRemoved(city);
                            }
                        }
                    } catch (Throwable e) {
                        ErrorLogger.logError(e, "requestDelete", "removeExcecRunnable");
                    }
                }
            });
        } catch (Throwable e) {
            ErrorLogger.logError(e, "requestDelete", "removeExcecRunnable");
        }
    }

    /**
     * Returns true only when source is greater at the first differing character within target's
     * length. For example, "20230501" against "20230415" differs at index 5, and '5' > '4' gives
     * true. Equal strings give false. If source is shorter and matches up to its end, charAt
     * throws and the catch gives false.
     */
    private static boolean compareVersion(String source, String target) {
        String compareVer = target;
        String currentVer = source;
        try {
            for (int i = 0; i < compareVer.length(); i++) {
                if (currentVer.charAt(i) > compareVer.charAt(i)) {
                    return true;
                } else if (currentVer.charAt(i) < compareVer.charAt(i)) {
                    return false;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * The network and null checks run on the caller's thread, so the caller gets AMapException at
     * once; the download itself is queued.
     */
    private void startDownload(final CityItem city) throws AMapException {
        checkNetwork();
        if (city == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }

        if (downloadTask == null) {
            downloadTask = TaskExecutorFactory.create("AMapOfflineDownload");
        }

        try {

            downloadTask.add(new Task() {
                @Override
                public final void runTask() {
                    try {
                        // The first queued download fetches update info; a non-null result clears
                        // the flag, and an enabled result reloads the city list before this city
                        // starts.
                        if (needsRefresh) {
                            checkNetwork();
                            UpdateChecker checker = new UpdateChecker(appContext, currentVersion);
                            StateHolder result = (StateHolder) checker.fetchResult();
                            if (result != null) {
                                needsRefresh = false;
                                if (result.isEnabled()) {
                                    refreshCities();
                                }
                            }
                        }
                        // Sets the city to the current version before starting, so its stored
                        // version later compares equal rather than older.
                        city.setVersion(currentVersion);
                        city.startTask();

                    } catch (AMapException e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        ErrorLogger.logError(e, "OfflineDownloadManager", "startDownloadRunnable");
                    }
                }
            });
        } catch (Throwable e) {
            ErrorLogger.logError(e, "startDownload", "downloadExcecRunnable");
        }
    }

    /**
     * Order matters: cacheDb must exist before fixBadCase, and provinceManager must exist before
     * loadProvinceJson, since parseProvinces skips a null manager. The city items are built from
     * whatever provinces loaded, possibly none if loading failed.
     */
    public final void init() {
        this.cacheDb = CityDatabase.getInstance(appContext.getApplicationContext());
        fixBadCase();
        Looper looper = appContext.getMainLooper();
        this.handler = new MapHandler(looper);
        provinceManager = new ProvinceManager(appContext);
        offlineStorage = CityStore.getInstance();
        setOfflineMapDir(AppUtils.getStorageDir(appContext));
        try {
            loadProvinceJson();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // One CityItem per non-null city of every province; these items are the objects that all
        // later lookups return.
        synchronized (this.cities) {
            for (OfflineMapProvince province : provinceManager.getProvinces()) {
                for (OfflineMapCity city : province.getCityList()) {
                    if (city != null) {
                        this.cities.add(new CityItem(appContext, city));
                    }
                }
            }
        }
        updateThread = new CityUpdateThread(appContext);
        this.updateThread.start();
    }

    public final void deleteCity(final CityItem city) {
        removeCityTask(city, false);
    }

    /**
     * Matches either the display name or the pinyin, and the first match in list order wins. A
     * null or empty name returns null without taking the lock.
     */
    private CityItem findCityByName(String cityName) {
        if (cityName == null || cityName.length() <= 0)
            return null;
        synchronized (cities) {
            for (CityItem city : cities) {
                if (cityName.equals(city.getCity()) || cityName.equals(city.getPinyin())) {
                    return city;
                }
            }
        }
        return null;
    }

    public final void setListener(OfflineMapListener listener) {
        this.listener = listener;
    }

    /**
     * A null name is answered at once on the caller's thread with onCheckUpdateDone(null);
     * otherwise the check runs on the update queue.
     */
    public final void checkUpdate(final String cityName) {
        try {
            if (cityName == null) {
                if (listener != null) {
                    listener.onCheckUpdateDone(null);
                }
                return;
            }
            if (checkUpdateTask == null) {
                checkUpdateTask = TaskExecutorFactory.create("AMapOfflineCheckUpdate");
            }
            checkUpdateTask.add(new Task() {
                @Override
                public final void runTask() {
                    // The lookup result may be null; the network check and update fetch still run,
                    // and the finally block then reports null.
                    CityItem city = findCityByName(cityName);
                    try {
                        if (city != null) {
                            if (city.getCityState().equals(city.DOWNLOADING_STATE) || city.getCityState().equals(city.UNZIPPING_STATE)) {
                                // Returning here still runs the finally block, so the listener
                                // gets onCheckUpdateDone even when a downloading or unzipping city
                                // is skipped.
                                return;
                            }
                            String pinyin = city.getPinyin();
                            if (pinyin.length() > 0) {
                                // Prefers the version recorded in the database for this pinyin,
                                // and falls back to the item's own version.
                                String ver = cacheDb.getStoredVersion(pinyin);
                                if (ver == null) {
                                    ver = city.getVersion();
                                }
                                // 当前version大于历史下载过的版本
                                if (currentVersion.length() > 0 && ver != null && compareVersion(currentVersion, ver)) {
                                    city.markNeedsUpdate();
                                }
                            }
                        }
                        checkNetwork();
                        UpdateChecker checker = new UpdateChecker(appContext, currentVersion);
                        StateHolder result = (StateHolder) checker.fetchResult();
                        if (listener != null) {
                            // The list is refreshed only when a listener is set and the fetched
                            // result is enabled.
                            if (result != null) {
                                if (result.isEnabled()) {
                                    refreshCities();
                                }
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (listener != null) {
                            // 校验升级完成
                            synchronized (OfflineMapManager2.this) {
                                try {
                                    listener.onCheckUpdateDone(city);
                                } catch (Throwable e) {
                                    ErrorLogger.logError(e, "OfflineDownloadManager", "checkUpdatefinally");
                                }
                            }
                        }
                    }
                }
            });

        } catch (Throwable e) {
            ErrorLogger.logError(e, "OfflineDownloadManager", "checkUpdate");
        }

    }

    /**
     * Copies database state into the city items before the callback, so cacheDb from init must
     * exist.
     */
    public final void verify() {
        syncCityStatus();
        if (listener != null) {
            try {
                listener.verify();
            } catch (Throwable e) {
                ErrorLogger.logError(e, "OfflineDownloadManager", "verifyCallBack");
            }
        }
    }

    public final void pauseCityTask(CityItem city) {
        try {
            if (offlineStorage != null) {
                offlineStorage.saveCityState(city, appContext);
            }
        } catch (ServiceException ooo) {
            ooo.printStackTrace();
        }
    }

    public final boolean hasCity(String cityName) {
        return findCityByName(cityName) != null;
    }

    /**
     * Does nothing before init, when provinceManager is null. It replaces the province list with a
     * freshly loaded one, then updates every existing item whose pinyin matches a loaded city. The
     * work grows with loaded cities times items, and it holds the cities lock throughout.
     */
    protected final void refreshCities() throws AMapException {
        if (provinceManager == null) {
            return;
        }
        CityListLoader loader = new CityListLoader(appContext, "");
        loader.attach(appContext);
        List<OfflineMapProvince> provices = (List<OfflineMapProvince>) loader.fetchResult();
        if (this.cities != null) {
            provinceManager.setProvinces(provices);
        }
        if (this.cities != null) {
            synchronized (this.cities) {
                for (OfflineMapProvince province : provinceManager.getProvinces()) {
                    for (OfflineMapCity city : province.getCityList()) {
                        for (CityItem temp : cities) {
                            if (city.getPinyin().equals(temp.getPinyin())) {
                                String tVersion = temp.getVersion();
                                // For example, with state 4, currentVersion "20230501" and an item
                                // version "20230415", the item is marked for update and gets only
                                // the new URL, keeping its old metadata; any other case copies
                                // every field from the loaded city.
                                if (temp.getState() == 4 && currentVersion.length() > 0 && compareVersion(currentVersion, tVersion)) {
                                    temp.markNeedsUpdate();
                                    temp.setUrl(city.getUrl());
                                    temp.onStateChanged();
                                } else {
                                    temp.setCity(city.getCity());
                                    temp.setUrl(city.getUrl());
                                    temp.onStateChanged();
                                    temp.setAdcode(city.getAdcode());
                                    temp.setVersion(city.getVersion());
                                    temp.setSize(city.getSize());
                                    temp.setCode(city.getCode());
                                    temp.setJianpin(city.getJianpin());
                                    temp.setPinyin(city.getPinyin());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For an unknown name, the listener gets onCityRemoved(null) and nothing is queued. A known
     * city is first taken off the waiting queue so that it is not restarted, then removed and
     * always reported.
     */
    public final void removeCity(String cityName) {
        final CityItem city = findCityByName(cityName);
        if (city == null) {
            if (listener != null) {
                try {
                    listener.onCityRemoved(city);
                } catch (Throwable e) {
                    ErrorLogger.logError(e, "OfflineDownloadManager", "remove");
                }
            }
            return;
        }
        stopCity(city);
        removeCityTask(city, true);
    }

    /**
     * The province view is updated on the calling thread, while the listener is reached through
     * the main looper; after destroy the handler is null and no callback happens.
     */
    public final void notifyCityChanged(CityItem city) {
        if (provinceManager != null) {
            provinceManager.updateCity(city);
        }
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = city;
            handler.sendMessage(message);
        }
    }

    /**
     * Both waiting-queue methods do nothing once destroy has cleared offlineStorage.
     */
    public final void waitCity(CityItem city) {
        if (offlineStorage != null) {
            offlineStorage.addWaiting(city);
        }
    }

    public final void stopCity(CityItem city) {
        if (offlineStorage != null) {
            offlineStorage.removeWaiting(city);
        }
    }

    /**
     * Every city that is downloading or waiting is taken off the waiting queue and has its task
     * stopped.
     */
    public final void resumeWaitingCities() {
        synchronized (this.cities) {
            for (CityItem city : this.cities) {
                if (city.getCityState().equals(city.DOWNLOADING_STATE) || city.getCityState().equals(city.WAITING_STATE)) {
                    stopCity(city);
                    city.stopTask();
                }
            }
        }
    }

    public final void pauseCity(String cityName) {
        final CityItem city = findCityByName(cityName);
        if (city != null) {
            city.pauseDownload();
        }
    }

    /**
     * Stops only the first downloading city found and then breaks.
     */
    public final void stopDownloading() {
        synchronized (this.cities) {
            for (CityItem city : this.cities) {
                if (city.getCityState().equals(city.DOWNLOADING_STATE)) {
                    city.stopTask();
                    break;
                }
            }
        }
    }

    /**
     * The lookup runs before validation; findCityByName already returns null for a null or empty
     * name, so every such call ends in AMapException.
     */
    public final void startCity(final String cityName) throws AMapException {
        final CityItem city = findCityByName(cityName);
        if (cityName == null || cityName.length() <= 0 || city == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        startDownload(city);
    }

    /**
     * Queues are cancelled first so no task starts after teardown. Pending main-thread messages
     * are then dropped, so no onCityChanged follows destroy. Finally the static instance is
     * cleared, and the listener is cleared last.
     */
    public final void destroy() {
        if (checkUpdateTask != null) {
            checkUpdateTask.cancel();
        }

        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
        if (removeTask != null) {
            removeTask.cancel();
            removeTask = null;
        }
        if (updateThread != null) {
            if (updateThread.isAlive()) {
                updateThread.interrupt();
            }
            updateThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (offlineStorage != null) {
            offlineStorage.close();
            offlineStorage = null;
        }
        if (provinceManager != null) {
            provinceManager.destroy();
        }
        reset();
        needsRefresh = true;
        clearListener();
    }

    private static void reset() {
        instance = null;
        destroyed = true;
    }

    public final void startCityByCode(String code) throws AMapException {
        final CityItem city = findCityByCode(code);
        if (city == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        startDownload(city);

    }

    /**
     * Returns "" for a null or unknown name, never null from these paths.
     */
    public final String getCityAdcode(String cityName) {
        if (cityName == null) {
            return "";
        }
        City city = findCityByName(cityName);
        if (city == null) {
            return "";
        }
        return city.getAdcode();
    }

    /**
     * Exact match on the city code; the first match wins, and a null or empty code returns null.
     */
    private CityItem findCityByCode(String cityCode) {
        if (cityCode == null || cityCode.length() <= 0) {
            return null;
        }
        synchronized (this.cities) {
            for (CityItem city : this.cities) {
                if (cityCode.equals(city.getCode())) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * Thrown on the caller's thread when there is no connection; inside tasks it is caught.
     */
    private void checkNetwork() throws AMapException {
        if (!AppUtils.isNetworkConnected(appContext)) {
            throw new AMapException("http连接失败 - ConnectionException");
        }

    }

    /**
     * If a record is stored under code "000001", it is deleted and written back under "100000".
     * The delete comes first, so the old key is not left behind.
     */
    private void fixBadCase() {
        // 判断之前是否错误的数据，如果有需要修复
        try {
            CityRecord temp = cacheDb.getRecord("000001");
            if (temp != null) {
                cacheDb.deleteRecord("000001");
                temp.setCityCode("100000");
                cacheDb.updateRecord(temp);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e, "OfflineDownloadManager", "changeBadCase");
        }
    }

    private void loadProvinceJson() {
        // With no storage directory, no provinces are loaded and init builds an empty city list.
        if ("".equals(AppUtils.getStorageDir(appContext))) {
            return;
        }
        File file = new File(AppUtils.getStorageDir(appContext) + "offlinemapv4.png");
        String provinceStr;
        // A province file in the storage directory takes priority; without one, the bundled asset
        // of the same name is read.
        if (!file.exists()) {
            provinceStr = JsonUtil.readAsset(appContext, "offlinemapv4.png");
        } else {
            provinceStr = JsonUtil.readFile(file);
        }
        if (provinceStr != null) {

            try {
                parseProvinces(provinceStr);
            } catch (JSONException e) {
                // A file that fails to parse is deleted, so the next init falls back to the
                // bundled asset.
                if (file.exists()) {
                    file.delete();
                }
                ErrorLogger.logError(e, "MapDownloadManager", "paseJson io");
                e.printStackTrace();
            }
        }
    }

    private void parseProvinces(String provinceStr) throws JSONException {
        List<OfflineMapProvince> tProvinceList;
        tProvinceList = JsonUtil.parseProvinceList(provinceStr, appContext.getApplicationContext());
        // An empty or null parse result leaves the previously set provinces in place.
        if (tProvinceList == null || tProvinceList.size() == 0) {
            return;
        }
        // 设置json城市数据
        if (provinceManager != null) {
            provinceManager.setProvinces(tProvinceList);
        }

    }

    /**
     * Walks every database record that has a name and a non-empty city code, and copies its state
     * into the matching city item. Cities without a record keep their current state.
     */
    private void syncCityStatus() {
        Iterator<CityRecord> iter = cacheDb.getAllRecords().iterator();
        while (iter.hasNext()) {
            CityRecord cache = iter.next();
            if (cache == null || cache.getName() == null) {
                continue;
            }
            if (cache.getCityCode().length() > 0) {
                // Any non-negative state other than 4 or 7 becomes 3: a record in state 1 becomes
                // 3, while -1, 4 and 7 are kept.
                if (cache.state != 4 && cache.state != 7 && cache.state >= 0) {
                    cache.state = 3;
                }
                CityItem city = findCityByName(cache.getName());
                if (city != null) {
                    String version = cache.getVersion();
                    // A stored version older than currentVersion forces state 7, and the record's
                    // state and progress are then not copied.
                    if (version != null && compareVersion(currentVersion, version)) {
                        city.setState(7);
                    } else {
                        city.setState(cache.state);
                        city.setCompleteCode(cache.getCompleteCode());
                    }
                    if (version != null && version.length() > 0) {
                        city.setVersion(cache.getVersion());
                    }
                    List<String> children = cacheDb.listChildren(cache.getCityCode());
                    StringBuffer stringBuffer = new StringBuffer();
                    // Child codes are joined with a trailing separator, so "110000" and "120000"
                    // become "110000;120000;".
                    for (String string : children) {
                        stringBuffer.append(string);
                        stringBuffer.append(";");
                    }
                    city.setChildCodes(stringBuffer.toString());
                    if (provinceManager != null) {
                        provinceManager.updateCity(city);
                    }
                }

            }

        }
    }

    /**
     * Takes the same monitor as the callback in checkUpdate, so the listener is not cleared while
     * that callback is running.
     */
    private void clearListener() {
        synchronized (this) {
            this.listener = null;
        }
    }

    /**
     * onCityChanged arrives on the main looper through MapHandler; the other methods are called on
     * task threads or the caller's thread.
     */
    public interface OfflineMapListener {
        public void onCityChanged(CityItem job);

        public void onCityRemoved(CityItem job);

        public void verify();

        public void onCheckUpdateDone(CityItem city);
    }

    /**
     * Only messages whose obj is a CityItem reach the listener; any other message is ignored, and
     * exceptions thrown by the listener are printed.
     */
    final class MapHandler extends Handler {

        public MapHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                msg.getData();
                Object obj = msg.obj;
                if (obj instanceof CityItem) {
                    CityItem cityObj = (CityItem) obj;
                    new StringBuilder("OfflineMapHandler handleMessage CitObj  name: ").append(cityObj.getCity())
                            .append(" complete: ").append(cityObj.getcompleteCode()).append(" status: ").append(cityObj.getState());
                    if (listener != null) {
                        listener.onCityChanged(cityObj);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
