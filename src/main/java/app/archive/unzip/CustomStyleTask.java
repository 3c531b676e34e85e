/*
 * Loads a custom map style on a scheduler thread and hands it either to a callback or to a map
 * delegate, keeping a file copy and a last-modified stamp for each key. The callback constructor
 * sets the cache directory and the style file name. The delegate constructor leaves both null, so
 * file reads return null and writes are skipped. runTask first replays any saved bytes through
 * onStyleUpdated, then fetches from StyleDataCache and applies and saves a payload that is not
 * JSON. setStyleId should run before schedule, because runTask builds its key from that field.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.MapsInitializer;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.FileUtil;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomStyleTask extends Task {
    private IAMapDelegate mapDelegate;
    private Context context;
    private int styleMode = 0;
    private String styleFileName = null;
    private String cacheDirPath = null;
    private String styleId = null;
    private StyleCallback callback;
    private StyleDataCache styleCache;

    public CustomStyleTask(Context context, IAMapDelegate mapDelegate) {
        this.context = context;
        this.mapDelegate = mapDelegate;
        if (this.styleCache == null) {
            this.styleCache = new StyleDataCache(context, "");
        }
    }

    public CustomStyleTask(Context context, StyleCallback callback, int mode, String styleId) {
        this.context = context;
        this.callback = callback;
        this.styleMode = mode;
        if (this.styleCache == null) {
            this.styleCache = new StyleDataCache(context, "", mode != 0);
        }
        this.styleCache.setStyleId(styleId);
        // For mode 1 and styleId "abc" this gives "1abc.amapstyle"; a null styleId gives
        // "1.amapstyle".
        this.styleFileName = mode + (styleId == null ? "" : styleId) + ".amapstyle";
        this.cacheDirPath = context.getCacheDir().getPath();
    }

    /**
     * Stored in the amap_style_config preferences under "lastModified" plus the key, the same key
     * loadLastModified reads; a null key or value writes nothing.
     */
    private void saveLastModified(String styleId, String lastModified) {
        if (styleId != null && lastModified != null) {
            PreferenceUtil.putValue(this.context, "amap_style_config", "lastModified" + styleId, lastModified);
        }
    }

    private void saveStyleFile(String styleFileName, byte[] data) {
        if (styleFileName != null && data != null && this.cacheDirPath != null) {
            FileUtil.saveFileContents(this.cacheDirPath + File.separator + styleFileName, data);
        }
    }

    private byte[] readStyleFile(String styleFileName) {
        if (styleFileName == null) {
            return null;
        } else {
            return this.cacheDirPath != null ? FileUtil.readFileContents(this.cacheDirPath + File.separator + styleFileName) : null;
        }
    }

    private String loadLastModified(String styleId) {
        if (styleId == null) {
            return null;
        } else {
            Object value = PreferenceUtil.getValue(this.context, "amap_style_config", "lastModified" + styleId, "");
            return value instanceof String && value != "" ? (String) value : null;
        }
    }

    /**
     * The constructor's styleId goes only to the cache, so this.styleId stays null until this
     * runs, and runTask would then build a key such as "null1abc.amapstyle".
     */
    public final void setStyleId(String styleId) {
        if (this.styleCache != null) {
            this.styleCache.setStyleKey(styleId);
        }
        this.styleId = styleId;
    }

    /**
     * After release, runTask skips all style work because styleCache is null.
     */
    public final void release() {
        this.context = null;
        if (this.styleCache != null) {
            this.styleCache = null;
        }
    }

    public final void schedule() {
        TaskScheduler.getInstance().execute(this);
    }

    @Override
    public final void runTask() {
        try {
            // With networking disabled nothing runs, not even the replay of saved bytes or the
            // error report.
            if (!MapsInitializer.getNetWorkEnable()) {
                return;
            }

            if (this.styleCache != null) {
                String cacheKey = this.styleId + this.styleFileName;
                String lastModified = this.loadLastModified(cacheKey);
                if (lastModified != null) {
                    this.styleCache.setLastModified(lastModified);
                }

                // Saved bytes are sent before the fetch, so the caller gets a style early; they
                // are also kept in bytes for the comparison below.
                byte[] bytes = this.readStyleFile(cacheKey);
                if (this.callback != null && bytes != null) {
                    this.callback.onStyleUpdated(bytes, this.styleMode);
                }

                StyleDataCache.StyleData styleData = (StyleDataCache.StyleData) this.styleCache.fetch();
                if (styleData != null && styleData.data != null) {
                    JSONObject json = null;
                    String text = new String(styleData.data);

                    try {
                        // A payload that parses as a JSON object leaves json set and skips the
                        // whole apply-and-save block; a parse failure leaves json null.
                        json = new JSONObject(text);
                    } catch (JSONException e) {
                    }

                    // Only a payload that is not JSON is applied and cached as style data
                    if (json == null) {
                        if (this.callback != null) {
                            // Identical bytes were already delivered through onStyleUpdated, so
                            // onStyleLoaded fires only on a change, though the file and stamp are
                            // still rewritten.
                            if (!Arrays.equals(styleData.data, bytes)) {
                                this.callback.onStyleLoaded(styleData.data, this.styleMode);
                            }
                        } else if (this.mapDelegate != null) {
                            // Without a callback, the delegate gets the bytes along with its
                            // current custom-style-enabled flag.
                            this.mapDelegate.setCustomMapStyle(this.mapDelegate.getMapConfig().isCustomStyleEnable(), styleData.data);
                        }

                        this.saveStyleFile(cacheKey, styleData.data);
                        this.saveLastModified(cacheKey, styleData.lastModified);
                    }
                }
            }

            ErrorLogger.report(this.context, AppUtils.getSdkInfo());
            if (this.mapDelegate != null) {
                this.mapDelegate.setRunLowFrame(false);
            }

        } catch (Throwable e) {
            // Any failure is logged and swallowed, so the scheduler sees no exception.
            ErrorLogger.logError(e, "CustomStyleTask", "download customStyle");
            e.printStackTrace();
        }
    }

    public interface StyleCallback {
        void onStyleLoaded(byte[] data, int mode);

        void onStyleUpdated(byte[] data, int mode);
    }
}
