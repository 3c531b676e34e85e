/*
 * Runs as a scheduled task that, when networking is enabled, fetches custom map texture data
 * through a TextureRequest and writes it to custom_texture_data under the map base storage. It
 * then passes the path and the stored style options to the callback. Callers set the listener,
 * options and style id, then register() queues the task with TaskScheduler. After release() the
 * request is gone, so runTask skips the download and only reports.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.autonavi.base.amap.mapcore.FileUtil;

/**
 * 下载自定义纹理数据并写入本地文件的任务
 */
public final class CustomStyleLoader extends Task {

    private Context context;
    private CustomMapStyleOptions styleOptions;
    private TextureRequest textureTask;
    private StyleLoadCallback listener;

    public CustomStyleLoader(Context ctx) {
        context = ctx;
        if (textureTask == null) {
            textureTask = new TextureRequest(ctx, "");
        }
    }

    private static String getBaseStorage(Context context) {
        return FileUtil.getMapBaseStorage(context);
    }

    private static void writeToFile(String path, byte[] data) {
        FileUtil.writeDatasToFile(path, data);
    }

    public final void setListener(StyleLoadCallback requestListener) {
        this.listener = requestListener;
    }

    public final void setStyleOptions(CustomMapStyleOptions customMapStyleOptions) {
        this.styleOptions = customMapStyleOptions;
    }

    /**
     * The id is forwarded to the request; once release() has run, this call is ignored.
     */
    public final void setStyleId(String customMapStyleId) {
        if (textureTask != null) {
            textureTask.setStyleId(customMapStyleId);
        }
    }

    public final void release() {
        this.context = null;
        if (textureTask != null) {
            textureTask = null;
        }
    }

    public final void register() {
        TaskScheduler.getInstance().addTask(this);
    }

    @Override
    public final void runTask() {
        try {
            // With networking off, this returns before the request, the callback and the report.
            if (!MapsInitializer.getNetWorkEnable()) {
                return;
            }
            if (textureTask != null) {
                TextureRequest.Result result = (TextureRequest.Result) textureTask.makeRequest();
                // The path stays null when there is no result or no data, and the listener is
                // still called with null.
                String mapStyleFilePath = null;
                if (result != null) {
                    if (result.data != null) {
                        mapStyleFilePath = getBaseStorage(context) + "/custom_texture_data";
                        writeToFile(mapStyleFilePath, result.data);
                    }
                }
                if (listener != null) {
                    this.listener.onStyleLoaded(mapStyleFilePath, styleOptions);
                }
            }
            // This runs whether or not a request was made, after the listener has been notified.
            ErrorLogger.report(context, AppUtils.getSdkInfo());
        } catch (Throwable e) {
            ErrorLogger.logException(e, "CustomStyleTask", "download customStyle");
            e.printStackTrace();
        }
    }

    public interface StyleLoadCallback {
        void onStyleLoaded(String path, CustomMapStyleOptions options);
    }
}
