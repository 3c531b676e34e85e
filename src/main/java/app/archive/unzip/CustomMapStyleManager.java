/*
 * Holds one map engine's custom style settings and pushes them into the native GL engine in
 * batches. setStyleOptions, reloadStyle and disableStyle run under the object lock, as do the
 * loader callbacks onStyleLoaded and onStyleUpdated. These only record values and set dirty flags.
 * updateStyle later consumes the flags in a fixed order: logo, map mode, texture, style data,
 * extra style, then resource archive. Each step clears its own flag once it runs. initStyleOptions
 * must be called first, because the other entry points return early while no options object
 * exists. Asset files are read once and cached in fields, and getStyleFileBytes serves entries
 * unpacked from the resource archive.
 */
package app.archive.unzip;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.FileUtil;
import com.autonavi.base.amap.mapcore.MapConfig;
import com.autonavi.base.amap.mapcore.tools.GLFileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public final class CustomMapStyleManager implements CustomStyleTask.StyleCallback {
    private boolean abroad;
    private Context context;
    private CustomMapStyleOptions styleOptions;
    private IAMapDelegate mapDelegate;
    /**
     * Engine id fetched once in the constructor and passed to every native engine call.
     */
    private int engineId = -1;
    /**
     * Each dirty flag is set when its input changes and is cleared by updateStyle after the
     * matching step has run.
     */
    private boolean modeDirty = false;
    private boolean dataDirty = false;
    private boolean textureDirty = false;
    private boolean extraDirty = false;
    private boolean resDirty = false;
    private byte[] styleDataBuffer = null;
    /**
     * Asset caches: each is read on first need and kept, so later calls reuse the same bytes.
     */
    private byte[] defaultStyleData = null;
    private byte[] backgroundTexture = null;
    private byte[] iconTexture = null;
    private byte[] customStyleData = null;
    private byte[] trafficTexture = null;
    /**
     * False until the first setStyleOptions call, which then forces a mode update if the options
     * were already enabled.
     */
    private boolean optionsApplied = false;
    private boolean released = false;
    private boolean iconDirty = false;
    /**
     * True once custom style data has reached the engine; it drives the logo toggle and decides
     * whether missing style data switches the style off.
     */
    private boolean customStyleApplied = false;
    /**
     * Set after an extra style is applied, so disabling restores default traffic and background,
     * and reloadStyle reapplies the extra style.
     */
    private boolean trafficStyleDirty = false;
    /**
     * Bytes delivered by the style loaders; when present they win over the matching data in
     * styleOptions.
     */
    private byte[] pendingStyleData = null;
    private byte[] pendingExtraData = null;
    private byte[] pendingResData = null;
    private boolean textureApplied = false;
    private StyleListener listener;
    /**
     * Created once on the first style id change; the loader with tag 1 or 2 delivers style data
     * and the one with tag 0 delivers extra data.
     */
    private CustomStyleTask sdkLoader;
    private CustomStyleTask fallbackLoader;
    /**
     * Maps archive entry names to gzip-compressed bytes; it is rebuilt by loadStyleResources and
     * emptied by applyDefaultStyle.
     */
    private HashMap<String, byte[]> compressedStyleFiles = new HashMap<>();
    // Archive entries under this folder are skipped when unpacking style resources.
    private final String ignoredPrefix = "__MACOSX";
    /**
     * Reused for every extra style; its four traffic colors are overwritten each time traffic
     * colors are applied.
     */
    private MyTrafficStyle trafficStyle = new MyTrafficStyle();

    public CustomMapStyleManager(IAMapDelegate delegate, Context context, boolean abroad) {
        this.mapDelegate = delegate;
        this.context = context;
        this.optionsApplied = false;
        this.released = false;
        this.abroad = abroad;
        // The delegate must already have a GL engine here, since the id is read at construction.
        this.engineId = delegate.getGLMapEngine().getEngineIDWithType(1);
    }

    /**
     * Tints a copy of the background tile asset and sends it to the engine; Integer.MIN_VALUE
     * stands for no color given.
     */
    private void updateBackgroundTexture(String lineColor, boolean visible) {
        int color;
        if (!TextUtils.isEmpty(lineColor)) {
            color = StyleParser.parseColor(lineColor);
        } else {
            color = Integer.MIN_VALUE;
        }
        IAMapDelegate delegate = this.mapDelegate;
        if ((delegate == null) || (delegate.getGLMapEngine() == null)) {
            return;
        }
        if (this.backgroundTexture == null) {
            this.backgroundTexture = FileUtil.readFileContentsFromAssets(this.context, "map_assets" + File.separator + "bktile.data");
        }
        byte[] texture = this.backgroundTexture;
        if (texture == null) return;
        // The tint works on a clone so the cached asset stays untinted for later tints and for
        // restoreTrafficAndBackground.
        byte[] tinted = (byte[]) texture.clone();
        boolean noColor;
        // Hidden background: color 0 with noColor false; visible without a color: noColor true;
        // otherwise the parsed color is used.
        if (!visible) {
            color = 0;
            noColor = false;
        } else {
            if (color == Integer.MIN_VALUE) noColor = true;
            else noColor = false;
        }
        tinted = AppUtils.tintTexture(tinted, 0, color, noColor);
        this.mapDelegate.getGLMapEngine().setBackgroundTexture(engineId, tinted);
    }

    /**
     * Without pro authorization the unpacked files are dropped, so getStyleFileBytes falls back to
     * bundled assets.
     */
    private void loadStyleResources(MapConfig mapConfig) {
        if (!mapConfig.isProFunctionAuthEnable()) {
            this.compressedStyleFiles.clear();
            return;
        }
        String resDataPath = this.styleOptions.getStyleResDataPath();
        if ((this.styleOptions.getStyleResData() == null) && (!TextUtils.isEmpty(resDataPath))) {
            byte[] resData = FileUtil.readFileContents(resDataPath);
            this.styleOptions.setStyleResData(resData);
        }
        // Pending resource bytes take priority over the bytes held in the options.
        if ((this.styleOptions.getStyleResData() != null) || (this.pendingResData != null)) {
            byte[] resData = this.pendingResData;
            if (resData == null) {
                resData = this.styleOptions.getStyleResData();
            }
            if (resData != null) {
                mapConfig.setUseProFunction(true);
                // Cleared before refilling so entries from an earlier archive never survive; if
                // unpacking returns null the map stays empty.
                this.compressedStyleFiles.clear();
                Map files = FileUtil.uncompressToByteWithKeys(resData, null);
                if (files != null) {
                    Iterator iterator = files.keySet().iterator();

                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        // Entries whose name contains the ignored folder are dropped, as are
                        // entries without content.
                        if ((name != null) && (!name.contains(this.ignoredPrefix))) {
                            byte[] content = (byte[]) files.get(name);
                            if (content != null) {
                                // Every stored entry ends up gzip-compressed: already-gzipped
                                // content is kept as is, and anything else is compressed first.
                                if (FileUtil.isGzip(content)) {
                                    this.compressedStyleFiles.put(name, content);
                                } else {
                                    this.compressedStyleFiles.put(name, FileUtil.compress(content));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void applyThirdLayerStyle(JSONObject jsonObject) {
        this.mapDelegate.getGLMapEngine().setCustomThirdLayerStyle(engineId, jsonObject.toString());
    }

    /**
     * Parses the extra style bytes into a config whose URL field holds JSON text, then applies
     * background, traffic and third-layer settings from it.
     */
    private void applyExtraStyle(byte[] extraData) {
        if (extraData == null) {
            return;
        }
        DownloadConfig config = StyleParser.parseStyleData(extraData);
        if (config != null) {
            if (config.getUrl() == null) {
                return;
            }
            try {
                JSONObject root = new JSONObject(config.getUrl());
                JSONObject mapStyle = root.optJSONObject("mapStyle");
                boolean visible = true;
                String lineColor = null;
                if (mapStyle != null) {
                    JSONObject bg = mapStyle.optJSONObject("bg");
                    if (bg != null) {
                        visible = bg.optBoolean("visible", true);
                        lineColor = bg.optString("lineColor", null);
                    }
                }
                // Runs even without a mapStyle or bg object; the defaults of visible true and no
                // color then give an untinted background.
                updateBackgroundTexture(lineColor, visible);
                JSONObject layer = root.optJSONObject("layer");
                if (layer != null) {
                    JSONObject traffic = layer.optJSONObject("traffic");
                    if (traffic != null) {
                        JSONObject colors = traffic.optJSONObject("multiFillColors");
                        // Traffic colors are applied only when traffic is visible and
                        // multiFillColors exists; all four colors are then set together.
                        if (traffic.optBoolean("visible") && colors != null) {
                            int smoothColor = StyleParser.parseColor(colors.optString("smooth"));
                            int slowColor = StyleParser.parseColor(colors.optString("slow"));
                            int congestedColor = StyleParser.parseColor(colors.optString("congested"));
                            int seriousCongestedColor = StyleParser.parseColor(colors.optString("seriousCongested"));
                            this.trafficStyle.setSmoothColor(smoothColor);
                            this.trafficStyle.setSlowColor(slowColor);
                            this.trafficStyle.setCongestedColor(congestedColor);
                            this.trafficStyle.setSeriousCongestedColor(seriousCongestedColor);
                            // The traffic texture asset is loaded once and reused by
                            // restoreTrafficAndBackground.
                            if (this.trafficTexture == null) {
                                this.trafficTexture = FileUtil.readFileContentsFromAssets(this.context, "map_assets" + File.separator + "tmc_allinone.data");
                            }
                            this.mapDelegate.setTrafficStyleWithTexture(this.trafficTexture, this.trafficStyle);
                        }
                    }
                }
                JSONObject thirdLayer = root.optJSONObject("third_layer");
                if (thirdLayer != null) {
                    applyThirdLayerStyle(thirdLayer);
                }
            } catch (Throwable e) {
                ErrorLogger.logError(e, "AMapCustomStyleManager", "setExtraStyle");
                AppUtils.logThrowable(e);
            }
        }
    }

    // Cuts the name off at the first "99999_" marker.
    private static String trimStyleName(String name) {
        if (name == null) {
            return name;
        }
        int markerIndex = name.indexOf("99999_");
        if (markerIndex != -1) {
            // For "abc99999_def" this yields "abc".
            name = name.substring(0, markerIndex).replace("99999_", "");
        }
        return name;
    }

    // Bytes 4..7 hold the little-endian format version; only 2001 is accepted.
    private static boolean checkData(byte[] data) {
        // A null array counts as valid, and the caller then passes null on to the engine.
        if (data == null) return true;

        try {
            if (data.length < 8) return false;
            // For example, bytes 4..7 of D1 07 00 00 give 0x07D1, which is 2001 and passes.
            // Shorter arrays fail, and exceptions are logged and treated as valid.
            int apiLevel = ((data[7] << 24) & 0xFF000000)
                    | ((data[6] << 16) & 0xFF0000)
                    | ((data[5] << 8) & 0xFF00)
                    | (data[4] & 0xFF);
            int expectedVersion = 2001;
            if (apiLevel != expectedVersion) {
                return false;
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e, "AMapCustomStyleManager", "checkData");
            AppUtils.logThrowable(e);
        }
        return true;
    }

    /**
     * Returns the decompressed bytes, or null for null or empty input or any read failure; the
     * input is read in 256-byte chunks until end of stream.
     */
    private static byte[] gunzip(byte[] data) {
        if (data == null || data.length == 0) return null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gzip = null;

        try {
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(data);
            gzip = new GZIPInputStream(bis);
            byte[] buf = new byte[256];
            int n;
            while ((n = gzip.read(buf)) >= 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (Throwable e) {
            AppUtils.logThrowable(e);
            e.printStackTrace();
            return null;
        } finally {
            GLFileUtil.closeQuietly(bos);
            GLFileUtil.closeQuietly(bis);
            GLFileUtil.closeQuietly(gzip);
        }
    }

    /**
     * Restores the bundled default style and drops custom resource files; the asset is chosen by
     * the abroad flag fixed at construction.
     */
    private void applyDefaultStyle() {
        if (this.abroad) {
            // A null result from gunzip is not cached, so the asset is read again on the next
            // call.
            if (this.defaultStyleData == null)
                this.defaultStyleData = gunzip(FileUtil.readFileContentsFromAssets(this.context, "map_assets" + File.separator + "style_1_16_3569740208.data"));
        } else if (this.defaultStyleData == null) {
            this.defaultStyleData = gunzip(FileUtil.readFileContentsFromAssets(this.context, "map_assets" + File.separator + "style_1_18_1627443174.data"));
        }
        this.mapDelegate.getGLMapEngine().setCustomStyleData(engineId, this.defaultStyleData, styleDataBuffer);
        this.customStyleApplied = false;
        // With the map empty, getStyleFileBytes returns null under pro authorization until
        // resources are loaded again.
        this.compressedStyleFiles.clear();
    }

    /**
     * Puts back a default traffic style and the untinted background, each only if its asset was
     * cached earlier; the flag is cleared either way.
     */
    private void restoreTrafficAndBackground() {
        IAMapDelegate delegate = this.mapDelegate;
        if ((delegate != null) && (delegate.getGLMapEngine() != null) && (this.trafficTexture != null))
            this.mapDelegate.getGLMapEngine().setTrafficStyleWithTexture(engineId, this.trafficTexture, new MyTrafficStyle());
        delegate = this.mapDelegate;
        if ((delegate != null) && (delegate.getGLMapEngine() != null) && (this.backgroundTexture != null))
            this.mapDelegate.getGLMapEngine().setBackgroundTexture(engineId, this.backgroundTexture);
        this.trafficStyleDirty = false;
    }

    /**
     * Acts only after a custom texture has been pushed under pro authorization, and then resends
     * the bundled icon texture.
     */
    private void applyDefaultIcons() {
        if (this.iconDirty) {
            if (this.iconTexture == null)
                this.iconTexture = FileUtil.readFileContentsFromAssets(this.context, "map_assets" + File.separator + "icons-for-custom_5_18_1616413149.data");
            this.iconDirty = false;
            this.mapDelegate.getGLMapEngine().setCustomStyleTexture(engineId, this.iconTexture);
        }
    }

    /**
     * Nulls the id, data, texture and extra fields; the enable flag and the resource path and
     * bytes stay unchanged.
     */
    private void clearStyleOptions() {
        CustomMapStyleOptions options = this.styleOptions;
        if (options != null) {
            options.setStyleId(null);
            this.styleOptions.setStyleDataPath(null);
            this.styleOptions.setStyleData(null);
            this.styleOptions.setStyleTexturePath(null);
            this.styleOptions.setStyleTextureData(null);
            this.styleOptions.setStyleExtraData(null);
            this.styleOptions.setStyleExtraPath(null);
        }
    }

    /**
     * Without pro authorization, reads a bundled asset by the trimmed name used as a prefix.
     * Otherwise returns the gzip bytes of the first archive entry whose name is contained in the
     * given name, or null if none matches.
     */
    public final byte[] getStyleFileBytes(String name) {
        if (name == null)
            return null;
        MapConfig mapConfig = this.mapDelegate.getMapConfig();
        if (mapConfig == null)
            return null;
        if (!mapConfig.isProFunctionAuthEnable()) {
            return FileUtil.readFileContentsFromAssetsByPreName(this.context, "map_assets", trimStyleName(name));
        }
        // HashMap iteration order is unspecified, so when several keys occur in the name, which
        // one wins is not fixed.
        Iterator<String> iterator = this.compressedStyleFiles.keySet().iterator();
        while (true) {
            if (!iterator.hasNext())
                break;
            String key = iterator.next();
            if (name.contains(key)) {
                return this.compressedStyleFiles.get(key);
            }
        }
        return null;
    }

    @Override
    public final void onStyleLoaded(byte[] data, int tag) {
        if (this.styleOptions == null) {
            return;
        }
        synchronized (this) {
            if (this.mapDelegate == null) {
                return;
            }
            MapConfig mapConfig = this.mapDelegate.getMapConfig();
            // Loader results are dropped entirely without pro authorization.
            if ((mapConfig == null) || (!mapConfig.isProFunctionAuthEnable())) {
                return;
            }
            mapConfig.setUseProFunction(true);
            if (tag == 1) {
                this.pendingStyleData = data;
                this.dataDirty = true;
                return;
            } else if (tag == 0) {
                this.pendingExtraData = data;
                this.extraDirty = true;
                return;
            } else if (tag != 2) {
                return;
            }
            // For style id "abc" the archive is searched for "abc_sdk_780.data" and
            // "abc_abroad_sdk.json".
            String styleFileName = this.styleOptions.getStyleId() + "_sdk_780.data";
            String jsonFileName = this.styleOptions.getStyleId() + "_abroad_sdk.json";
            Map files = FileUtil.uncompressToByteWithKeys(data, new String[]{styleFileName, jsonFileName});
            if (files == null) {
                return;
            }
            byte[] styleData = (byte[]) files.get(styleFileName);
            if (styleData != null) {
                this.pendingStyleData = styleData;
                this.dataDirty = true;
            }
            // The JSON entry itself is not stored; its presence only notifies the listener, which
            // runs while this lock is held.
            if ((byte[]) files.get(jsonFileName) != null) {
                StyleListener styleListener = this.listener;
                if (styleListener != null)
                    styleListener.onStyleUpdated();
            }
        }
    }

    /**
     * Applies all pending changes to the engine; it does nothing until options exist and the
     * manager is not released.
     */
    public final void updateStyle() {
        MapConfig mapConfig;
        if (this.styleOptions == null)
            return;
        if (this.released)
            return;
        try {
            mapConfig = this.mapDelegate.getMapConfig();
            if (mapConfig == null)
                return;
            synchronized (this) {
                // When hiding the logo is allowed, the logo is hidden only while the style is
                // enabled and custom data is applied, and shown again otherwise.
                if ((mapConfig.isHideLogoEnable()) && (this.mapDelegate != null) && (this.mapDelegate.getUiSettings() != null)) {
                    if (this.mapDelegate.getUiSettings().isLogoEnable()) {
                        if (this.styleOptions.isEnable()) {
                            if (this.customStyleApplied)
                                this.mapDelegate.getUiSettings().setLogoEnable(false);
                        } else {
                            this.mapDelegate.getUiSettings().setLogoEnable(true);
                        }
                    } else if (!this.customStyleApplied)
                        this.mapDelegate.getUiSettings().setLogoEnable(true);
                }
                if (this.modeDirty) {
                    // Disabled style: restores the configured native mode and, if a custom style
                    // was active, reverts style, icons and traffic. It then returns early, leaving
                    // the other dirty flags set for a later call.
                    if (!this.styleOptions.isEnable()) {
                        this.mapDelegate.getGLMapEngine().setNativeMapModeAndStyle(engineId, mapConfig.getMapStyleMode(), mapConfig.getMapStyleTime());
                        this.customStyleApplied = false;
                        if (mapConfig.isCustomStyleEnable()) {
                            // The default style data is pushed back only for mode 0 and time 0;
                            // other modes rely on the native mode set above.
                            if ((mapConfig.getMapStyleMode() == 0) && (mapConfig.getMapStyleTime() == 0))
                                applyDefaultStyle();
                            applyDefaultIcons();
                            if (this.trafficStyleDirty)
                                restoreTrafficAndBackground();
                            mapConfig.setCustomStyleEnable(false);
                        }
                        this.modeDirty = false;
                        return;
                    }
                    // An enabled custom style always runs on native mode 0 and time 0.
                    this.mapDelegate.getGLMapEngine().setNativeMapModeAndStyle(engineId, 0, 0);
                    mapConfig.setCustomStyleEnable(true);
                    this.modeDirty = false;
                }
                if (this.textureDirty) {
                    String texturePath = this.styleOptions.getStyleTexturePath();
                    // A texture path is read only when no texture bytes were given; the bytes read
                    // are stored back into the options.
                    if ((this.styleOptions.getStyleTextureData() == null) && (!TextUtils.isEmpty(texturePath))) {
                        byte[] textureData = FileUtil.readFileContents(texturePath);
                        this.styleOptions.setStyleTextureData(textureData);
                    }
                    if (this.styleOptions.getStyleTextureData() != null) {
                        this.textureApplied = true;
                        if (mapConfig.isProFunctionAuthEnable()) {
                            // Marks the icons so that disabling later restores the bundled icon
                            // texture.
                            this.iconDirty = true;
                            this.mapDelegate.getGLMapEngine().setCustomStyleTexture(engineId, this.styleOptions.getStyleTextureData());
                            mapConfig.setUseProFunction(true);
                        } else {
                            applyDefaultIcons();
                        }
                    } else {
                        applyDefaultIcons();
                        this.textureApplied = false;
                    }
                    this.textureDirty = false;
                }
                if (this.dataDirty) {
                    String styleDataPath = this.styleOptions.getStyleDataPath();
                    if ((this.styleOptions.getStyleData() == null) && (!TextUtils.isEmpty(styleDataPath))) {
                        Object data = FileUtil.readFileContents(styleDataPath);
                        this.styleOptions.setStyleData((byte[]) data);
                    }
                    // With no style data from any source, a previously applied custom style is
                    // switched off here and reverted by the next updateStyle call.
                    if ((this.styleOptions.getStyleData() == null) && (this.pendingStyleData == null)) {
                        if (this.customStyleApplied) {
                            this.modeDirty = true;
                            this.styleOptions.setEnable(false);
                        }
                    } else {
                        // The bundled base style is passed with the custom data and is loaded only
                        // once.
                        if (this.customStyleData == null)
                            this.customStyleData = gunzip(FileUtil.readFileContentsFromAssets(this.context, "map_assets" + File.separator + "style-for-custom_0_18_1641525834.data"));

                        byte[] data = this.pendingStyleData;
                        if (data == null)
                            data = this.styleOptions.getStyleData();
                        // On a version mismatch the error is logged and the current engine style
                        // is left as it was.
                        if (!checkData(data)) {
                            AuthErrorLogger.logVersionMismatch();
                        } else {
                            this.mapDelegate.getGLMapEngine().setCustomStyleData(engineId, data, this.customStyleData);
                            this.customStyleApplied = true;
                            if (this.mapDelegate != null)
                                this.mapDelegate.resetRenderTime();
                        }
                    }
                    this.dataDirty = false;
                }
                if (this.extraDirty) {
                    String styleExtraPath = this.styleOptions.getStyleExtraPath();
                    if ((this.styleOptions.getStyleExtraData() == null) && (!TextUtils.isEmpty(styleExtraPath)))
                        this.styleOptions.setStyleExtraData(FileUtil.readFileContents(styleExtraPath));

                    // Pending extra data from the loader takes priority over the options' bytes.
                    if ((this.styleOptions.getStyleExtraData() != null) || (this.pendingExtraData != null)) {
                        byte[] extra = this.pendingExtraData;
                        if (extra == null)
                            extra = this.styleOptions.getStyleExtraData();
                        if (extra != null) {
                            applyExtraStyle(extra);
                            this.trafficStyleDirty = true;
                        }
                    }
                    this.extraDirty = false;
                }
                if (this.resDirty) {
                    loadStyleResources(mapConfig);
                    this.resDirty = false;
                }
                return;
            }

        } catch (Throwable e) {
            ErrorLogger.logError(e, "AMapCustomStyleManager", "updateStyle");
            AppUtils.logThrowable(e);
        }
    }

    public final void setStyleListener(StyleListener styleListener) {
        this.listener = styleListener;
    }

    /**
     * Copies changed fields from the given options into the held options and marks the matching
     * steps dirty. Paths are compared as text and byte arrays by reference, so an array changed in
     * place is not detected.
     */
    public final void setStyleOptions(CustomMapStyleOptions options) {
        if (this.styleOptions == null) {
            return;
        }
        if (options == null)
            return;
        synchronized (this) {
            if (!this.optionsApplied) {
                this.optionsApplied = true;
                if (this.styleOptions.isEnable())
                    this.modeDirty = true;
            }
            if (this.styleOptions.isEnable() != options.isEnable()) {
                this.styleOptions.setEnable(options.isEnable());
                this.modeDirty = true;
                StylePreferences.onEnableChanged(this.context, options.isEnable());
            }
            if (this.styleOptions.isEnable()) {
                // A new non-empty id under pro authorization schedules both loaders, whose results
                // arrive later through onStyleLoaded.
                if (!TextUtils.equals(this.styleOptions.getStyleId(), options.getStyleId())) {
                    this.styleOptions.setStyleId(options.getStyleId());
                    String id = this.styleOptions.getStyleId();
                    if ((!TextUtils.isEmpty(id)) && (this.mapDelegate != null) && (this.mapDelegate.getMapConfig() != null) && (((MapConfig) this.mapDelegate.getMapConfig()).isProFunctionAuthEnable())) {
                        if (this.sdkLoader == null) {
                            if (this.abroad)
                                this.sdkLoader = new CustomStyleTask(this.context, this, 2, "abroad_sdk_json_sdk_780_zip");
                            else
                                this.sdkLoader = new CustomStyleTask(this.context, this, 1, "sdk_780");
                        }
                        this.sdkLoader.setStyleId(id);
                        this.sdkLoader.schedule();
                        if (this.fallbackLoader == null)
                            this.fallbackLoader = new CustomStyleTask(this.context, this, 0, null);
                        this.fallbackLoader.setStyleId(id);
                        this.fallbackLoader.schedule();
                    }
                }

                if (!TextUtils.equals(this.styleOptions.getStyleDataPath(), options.getStyleDataPath())) {
                    this.styleOptions.setStyleDataPath(options.getStyleDataPath());
                    this.dataDirty = true;
                }
                if (this.styleOptions.getStyleData() != options.getStyleData()) {
                    this.styleOptions.setStyleData(options.getStyleData());
                    this.dataDirty = true;
                }
                if (!TextUtils.equals(this.styleOptions.getStyleTexturePath(), options.getStyleTexturePath())) {
                    this.styleOptions.setStyleTexturePath(options.getStyleTexturePath());
                    this.textureDirty = true;
                }
                if (this.styleOptions.getStyleTextureData() != options.getStyleTextureData()) {
                    this.styleOptions.setStyleTextureData(options.getStyleTextureData());
                    this.textureDirty = true;
                }
                if (!TextUtils.equals(this.styleOptions.getStyleExtraPath(), options.getStyleExtraPath())) {
                    this.styleOptions.setStyleExtraPath(options.getStyleExtraPath());
                    this.extraDirty = true;
                }
                if (this.styleOptions.getStyleExtraData() != options.getStyleExtraData()) {
                    this.styleOptions.setStyleExtraData(options.getStyleExtraData());
                    this.extraDirty = true;
                }
                if (!TextUtils.equals(this.styleOptions.getStyleResDataPath(), options.getStyleResDataPath())) {
                    this.styleOptions.setStyleResDataPath(options.getStyleResDataPath());
                    this.resDirty = true;
                }
                if (this.styleOptions.getStyleResData() != options.getStyleResData()) {
                    this.styleOptions.setStyleResData(options.getStyleResData());
                    this.resDirty = true;
                }
                // Resource fields are only copied while the style is enabled.
                StylePreferences.onStyleApplied(this.context, true);
            } else {
                clearStyleOptions();
                StylePreferences.onStyleApplied(this.context, false);
            }
        }
    }

    /**
     * Marks every step dirty so the next updateStyle reapplies everything. Without pro
     * authorization it first drops the id and the loader data so only local options remain.
     */
    public final void reloadStyle() {
        if (this.styleOptions == null) {
            return;
        }
        synchronized (this) {
            if ((this.mapDelegate != null) && (this.mapDelegate.getMapConfig() != null) && (!((MapConfig) this.mapDelegate.getMapConfig()).isProFunctionAuthEnable())) {
                this.styleOptions.setStyleId(null);
                this.pendingStyleData = null;
                this.pendingExtraData = null;
                this.pendingResData = null;
            }
            this.textureDirty = true;
            this.dataDirty = true;
            // The extra style is reapplied only if one had been applied before.
            if (this.trafficStyleDirty)
                this.extraDirty = true;

            this.modeDirty = true;
            this.resDirty = true;
        }
    }

    /**
     * Must be called before setStyleOptions, reloadStyle or updateStyle, which all return while
     * the options are null.
     */
    public final void initStyleOptions() {
        if (this.styleOptions == null)
            this.styleOptions = new CustomMapStyleOptions();
    }

    public final boolean hasStyleOptions() {
        if (this.styleOptions != null)
            return true;
        return false;
    }

    /**
     * Turns the style off and clears its fields; the engine reverts on the next updateStyle call.
     */
    public final void disableStyle() {
        synchronized (this) {
            CustomMapStyleOptions options = this.styleOptions;
            if (options != null) {
                options.setEnable(false);
                clearStyleOptions();
                this.modeDirty = true;
            }
        }
    }

    @Override
    public final void onStyleUpdated(byte[] data, int tag) {
        onStyleLoaded(data, tag);
    }

    /**
     * Notified when a tag 2 archive contains the abroad JSON entry.
     */
    public interface StyleListener {
        void onStyleUpdated();
    }
}
