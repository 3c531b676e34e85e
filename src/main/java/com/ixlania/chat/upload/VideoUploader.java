/*
 * Uploads one video for an UploadTask in three steps: upload checks the local file,
 * requestUploadSign asks the app server for an upload signature, and uploadFile sends the file
 * with CloudUploader. Each step starts the next only on success. A failed check, server reply or
 * upload result ends in notifyFailure, which leaves finished false and sets errorMessage. Success
 * fills url, remoteKey and token and sets finished. The task and the caller's callback live in
 * fields because the network callbacks fire later, and on both outcomes the caller's callback runs
 * before the task's own completionListener.
 */
package com.ixlania.chat.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.videoupload.CloudUploader;
import com.ixlania.chat.videoupload.UploadListener;
import com.ixlania.chat.videoupload.UploadRequest;
import com.ixlania.chat.videoupload.UploadResult;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import http.HttpClient;
import http.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VideoUploader {
    private UploadTask task;
    private ValueCallback<UploadTask> completionListener;

    private void uploadFile(String secretKey, String path) {
        CloudUploader uploadManager = new CloudUploader(AppManager.getInstance(), "demo_android");
        uploadManager.setListener(new UploadListener() {
            @Override
            public void onProgress(long current, long end) {
                // Converts bytes sent into a whole percent, multiplying as long before dividing,
                // e.g. 3,000,000 of 12,000,000 gives 25; UploadTask forwards the value only when
                // it changes.
                task.setProgress((int) (current * 100L / end));
            }

            @Override
            public void onComplete(UploadResult result) {
                // retCode 0 means success; any other code is appended to the upload_fail text
                // after a dash, e.g. code 5 gives upload_fail followed by -5.
                if (result.retCode == 0) {
                    task.finished = true;
                    task.remoteKey = result.remoteKey;
                    task.token = result.token;
                    task.url = result.url;
                    if (completionListener != null) {
                        completionListener.execute(task);
                    }
                    if (task.completionListener != null) {
                        task.completionListener.execute(task);
                    }
                } else {
                    notifyFailure(AppManager.getInstance().getString(R.string.upload_fail) + "-" + result.retCode);
                }
            }
        });

        UploadRequest uploadRequest = new UploadRequest();
        // The signature issued by the server in requestUploadSign authorizes this upload.
        uploadRequest.signature = secretKey;
        uploadRequest.videoPath = path;

        uploadManager.startUpload(uploadRequest);
    }

    private void requestUploadSign(final String localVideo) {
        Map param = new HashMap<>();
        // Only the user's t_id is sent, and ParamSigner wraps it into the single param field.
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);

        HttpClient.post().url("https://chat.example/app/getVoideSign.html")
                .addParams("param", ParamSigner.buildEncryptedParams(param)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String content, int id) {
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonInfo = JSON.parseObject(content);
                            // Success needs a non-empty body, m_istatus equal to 1 and a non-empty
                            // m_object holding the signature. Each failing check appends its own
                            // code to upload_fail, so the message shows which check failed.
                            if (jsonInfo.getInteger("m_istatus") == 1) {
                                String secretKey = jsonInfo.getString("m_object");
                                if (!TextUtils.isEmpty(secretKey)) {
                                    uploadFile(secretKey, localVideo);
                                } else {
                                    notifyFailure(AppManager.getInstance().getString(R.string.upload_fail) + "1303");
                                }
                            } else {
                                notifyFailure(AppManager.getInstance().getString(R.string.upload_fail) + "1304");
                            }
                        } else {
                            notifyFailure(AppManager.getInstance().getString(R.string.upload_fail) + "1305");
                        }
                    }

                    @Override
                    public void onError(Call request, Exception ignore, int id) {
                        // Transport errors report the generic system_error text; the exception
                        // itself is left out of the message.
                        notifyFailure(AppManager.getInstance().getString(R.string.system_error));
                    }
                });
    }

    private void notifyFailure(String message) {
        task.errorMessage = message;
        if (completionListener != null) {
            completionListener.execute(task);
        }
        if (task.completionListener != null) {
            task.completionListener.execute(task);
        }
    }

    public final void upload(UploadTask task, ValueCallback<UploadTask> callback) {
        VideoUploader.this.task = task;
        completionListener = callback;

        try {
            String localVideo = task.localPath;
            if (!TextUtils.isEmpty(localVideo)) {
                File file = new File(localVideo);
                if (!file.exists()) {
                    notifyFailure(AppManager.getInstance().getString(R.string.file_not_exist));
                    return;
                }
                // Size is compared in MiB as a double, so exactly 52,428,800 bytes passes and one
                // byte more is rejected as file_too_big.
                if (file.length() / 1024d / 1024d > 50) {
                    notifyFailure(AppManager.getInstance().getString(R.string.file_too_big));
                    return;
                }
                if (file.getName().contains(" ")) {
                    // Spaces are stripped by renaming the file on disk, e.g. my clip.mp4 becomes
                    // myclip.mp4. If renameTo fails, the original path with its spaces is still
                    // sent.
                    File renameFile = new File(file.getParentFile().getPath(), file.getName().replace(" ", ""));
                    if (file.renameTo(renameFile)) {
                        localVideo = renameFile.getPath();
                    }
                }
                requestUploadSign(localVideo);
            } else {
                // An empty or null localPath fails with code 1301 without touching the disk.
                notifyFailure(AppManager.getInstance().getString(R.string.upload_fail) + "1301");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while checking, renaming or starting the sign request ends the
            // task with code 1302 instead of reaching the caller.
            notifyFailure(AppManager.getInstance().getString(R.string.upload_fail) + "1302");
        }
    }
}
