/*
 * Samples video frames for content inspection through one lazily created instance.
 * fetchScreenshotStatus loads the server settings: a role-based on switch, the frame keys and the
 * violation text. markShotNeeded or prepareFrame then tests each frame count against those keys
 * and raises a one-shot flag, which the next processFrame call consumes. A flagged frame is posted
 * to a background handler thread, converted from YUV to a Bitmap, JPEG-encoded as Base64 and sent
 * with the user and room ids. A reply of "1" fires the result callback and, with saving on, writes
 * the JPEG to disk; no frame is marked before the status fetch succeeds.
 */
package com.ixlania.chat.ttt;

import http.HttpClient;
import okhttp3.Call;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ixlania.chat.call.FileUploader;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.util.BitmapUtils;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频截帧检测：按服务端配置的帧数截图，提交内容审核，结果违规时回调；
 * 开启保存时可将截图保存并上报。
 */
public class QiNiuChecker {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile QiNiuChecker instance;
    private String logTag = "QiNiuChecker";
    private int userId;
    private int roomId;
    private int videoUserId;  // 连麦用户ID
    private int videoAnchorUserId;  // 观众连麦主播的 用户ID
    private int mansionRoomId;
    private boolean saveToFile = false; // 是否保存到文件
    /**
     * Only the keys matter, since every value is null. With one key, that key is a frame interval;
     * with several keys, each one is an exact frame number.
     */
    private SparseArray<Object> shotTimeKeys = new SparseArray<>(); // 截图帧配置 key:帧数（仅一项时作为间隔）
    /**
     * Stays false until fetchScreenshotStatus succeeds, so markShotNeeded ignores every frame
     * before then.
     */
    private boolean screenshotEnabled; // 是否需要截屏
    private String videoContent; // 视频违规的内容
    /**
     * Set by markShotNeeded and cleared by every processFrame call, so one mark yields at most one
     * checked frame.
     */
    private boolean needTakeShot; // 是否需要截图
    private Handler handler;
    private YuvToRgbConverter yuvConverter;
    /**
     * Path of the last flagged image saved to disk; uploadRunnable reads it and resets it to null.
     */
    private String pendingImagePath;
    private ValueCallback<Boolean> resultCallback;

    /**
     * userId is read once here and is not reassigned anywhere else in this class.
     */
    private QiNiuChecker() {
        // 初始化用户ID
        userId = AppManager.getInstance().getUserInfo().t_id;

        // A dedicated looper thread keeps the YUV conversion, the JPEG encoding and the request
        // setup off the caller's frame thread.
        HandlerThread thread = new HandlerThread("http");
        thread.start();
        handler = new Handler(thread.getLooper());
        yuvConverter = new YuvToRgbConverter(AppManager.getInstance());
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * A null bitmap gives "", which checkImage treats as nothing to send.
     */
    private String toBase64Jpeg(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 80 keeps the Base64 payload smaller than a lossless encode would.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] bytes = bos.toByteArray();
        return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
    }

    /**
     * 鉴定图片；
     *
     * @param bitmap
     */
    private synchronized void checkImage(Bitmap bitmap) {
        // 图片的内容，一个Base64编码的字符串
        final String base64 = toBase64Jpeg(bitmap);

        if (TextUtils.isEmpty(base64)) {
            return;
        }

        // All fields are folded into a single signed "param" value by ParamSigner.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("imgData", base64);
        params.put("roomId", roomId);

        String url = "https://api.service.example/app/getShumeiContentInspectionImage.html";

        HttpClient.post()
                .url(url)
                .addParams("param", ParamSigner.sign(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The bitmap is recycled on failure too, so its memory is released on both
                        // paths.
                        bitmap.recycle();
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // A frame counts as flagged only when the status is 1 and the object is
                        // exactly "1". A null response or any other value skips the callback and
                        // the save, and only recycles the bitmap.
                        if (response != null && response.m_istatus == 1 && "1".equals(response.m_object)) {
                            if (resultCallback != null) {
                                // This class only ever passes true to the callback.
                                resultCallback.execute(true);
                            }

                            // 保存文件
                            if (saveToFile) {
                                String dir = AppConfig.IMAGE_PATH;

                                FileUtils2.createDirs(dir);     // 先创建目录

                                // 文件名带时间戳，避免重复覆盖。
                                File file = BitmapUtils.saveAsJpeg(bitmap, dir + System.currentTimeMillis() + ".jpg");
                                if (file != null) {
                                    pendingImagePath = file.getPath();
                                }
                            }
                        }
                        bitmap.recycle();
                    }

                });
    }

    public static QiNiuChecker getInstance() {
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (QiNiuChecker.class) {
                if (instance == null) {
                    instance = new QiNiuChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 转换 yuv data 为 bitmap，并接着去判断截图内容是否违规
     *
     * @param imageData
     * @param mWidth
     * @param mHeight
     */
    private synchronized void convertAndCheck(final byte[] imageData, final int mWidth, final int mHeight) {
        // 对图片进行转换 YUV转RGB
        post(new Runnable() {
            @Override
            public void run() {
                // Checked at run time on the handler thread, so ids set by a later markShotNeeded
                // call before this runs are the ones that count. A zero id in either link role
                // drops the frame.
                if (userId == 0 || videoAnchorUserId == 0 || videoUserId == 0) {
                    return;
                }
                try {
                    // The converter sizes its buffers from the first frame it converts and reuses
                    // them for every later frame.
                    Bitmap bitmap = yuvConverter.convert(imageData, mWidth, mHeight);
                    checkImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 给后台 服务器上报截屏数据
     *
     * @param imageUrl 上传后的图片地址
     */
    private void reportScreenshot(String imageUrl) {
        // The response is ignored, so a failed report is neither retried nor surfaced.
        Map<String, Object> params = new HashMap<>();

        params.put("userId", userId);
        params.put("videoUserId", videoUserId);
        params.put("videoAnchorUserId", videoAnchorUserId);// 观众连麦主播 的 用户ID
        params.put("roomId", roomId);
        params.put("videoImgUrl", imageUrl);
        params.put("mansionRoomId", mansionRoomId);

        // 截图接口
        HttpClient.post()
                .url("https://api.service.example/app/addVideoScreenshotInfo.html")
                .addParams("param", ParamSigner.sign(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {

                    }
                });
    }

    /**
     * Shape of the status reply; each switch is on only when it equals 1.
     */
    private static class Bean extends BaseBean {
        public List<String> t_screenshot_time_list;
        public String t_screenshot_video_content;
        public int t_screenshot_anchor_switch;
        public int t_screenshot_user_switch;
    }

    /**
     * 获取截屏状态
     */
    public final void fetchScreenshotStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        HttpClient.post().url("https://api.service.example/app/getVideoScreenshotStatus.html")
                .addParams("param", ParamSigner.sign(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<Bean>>() {

                    @Override
                    public void onResponse(BaseResponse<Bean> response, int id) {
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            videoContent = response.m_object.t_screenshot_video_content;
                            // A nonzero role reads the anchor switch, and role 0 reads the user
                            // switch.
                            screenshotEnabled = (AppManager.getInstance().getUserInfo().t_role != 0
                                    ? response.m_object.t_screenshot_anchor_switch == 1
                                    : response.m_object.t_screenshot_user_switch == 1);

                            // 截图帧配置，为空则不截图
                            shotTimeKeys.clear();
                            // Entries that fail to parse are skipped, and duplicates collapse into
                            // one key. For example, ["30","x","30"] leaves the single key 30,
                            // which selects interval mode.
                            if (response.m_object.t_screenshot_time_list != null && response.m_object.t_screenshot_time_list.size() > 0) {
                                // 转换为 int 作为 key
                                for (String s : response.m_object.t_screenshot_time_list) {
                                    try {
                                        int key = Integer.parseInt(s);
                                        shotTimeKeys.put(key, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 按帧号标记是否需要截图，mansionRoomId 为 0；
     * @param frameIndex
     * @param videoUserId
     * @param videoAnchorUserId
     * @param roomId
     */
    public final void prepareFrame(int frameIndex, int videoUserId, int videoAnchorUserId, int roomId) {
        // Passes 0 as mansionRoomId, so reports sent after this call carry 0 for it.
        markShotNeeded(frameIndex, videoUserId, videoAnchorUserId, roomId, 0);
    }

    /**
     * 处理一帧，需要截图时转换并检测；
     *
     * @param imageData 图片数据
     * @param mWidth    图片宽度
     * @param mHeight   图片高度
     */
    public final synchronized void processFrame(byte[] imageData, int mWidth, int mHeight) {
        // The flag is cleared even when imageData is null, so a null frame loses the pending shot.
        if (needTakeShot && imageData != null)
            convertAndCheck(imageData, mWidth, mHeight);

        // 置空，以便下次继续截图
        needTakeShot = false;
    }

    /**
     * 标记 需要截图
     *
     * @param frameCount
     * @param videoUserId
     * @param videoAnchorUserId
     * @param roomId
     * @param mansionRoomId
     */
    public final void markShotNeeded(int frameCount, int videoUserId, int videoAnchorUserId, int roomId, int mansionRoomId) {
        // The ids are stored whenever sampling is active, even for frames that are not marked, so
        // later checks and reports use the latest values.
        if (screenshotEnabled && shotTimeKeys.size() > 0) {
            this.roomId = roomId;
            this.videoUserId = videoUserId;
            this.videoAnchorUserId = videoAnchorUserId;
            this.mansionRoomId = mansionRoomId;

            if (shotTimeKeys.size() == 1) {
                // 对 shotTimes 取模
                int shotTimes = shotTimeKeys.keyAt(0);
                // With shotTimes 30, frames 0, 30 and 60 are marked and 31 is not; a key of 0 or
                // below never marks a frame.
                if (shotTimes > 0 && frameCount % shotTimes == 0) {
                    needTakeShot = true;
                    Log.d(logTag, "needTakeShot");
                }
            } else {
                // With keys {10, 50}, only frames 10 and 50 are marked, and frame 60 is not.
                if (shotTimeKeys.indexOfKey(frameCount) >= 0) {
                    needTakeShot = true;
                    Log.d(logTag, "needTakeShot");
                }
            }
        }
    }

    /**
     * 获取服务端下发的截屏视频内容
     *
     * @return
     */
    public final String getVideoContent() {
        return videoContent;
    }

    /**
     * 设置图片检测结果回调。
     * @param callback
     */
    public final void setResultCallback(ValueCallback<Boolean> callback) {
        this.resultCallback = callback;
    }

    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing was flagged and saved since the last run, so there is nothing to upload.
            if (pendingImagePath == null) {
                return;
            }

            // 上传图片
            FileUploader.upload(pendingImagePath, new ValueCallback<String>() {
                @Override
                public void execute(String url) {
                    // An empty URL means the upload produced no address, so no report is sent.
                    if (!TextUtils.isEmpty(url)) {
                        reportScreenshot(url);
                    }
                    // This deletes the whole image directory, not only the uploaded file.
                    if (!saveToFile) {
                        // 上传后删除图片，防止占用存储空间
                        FileUtils2.deleteDir(AppConfig.IMAGE_PATH);
                    }
                }
            });
            // Cleared right after the upload starts; the upload already holds the path it was
            // given.
            pendingImagePath = null;
        }
    };
}
