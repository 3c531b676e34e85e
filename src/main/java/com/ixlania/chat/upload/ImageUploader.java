/*
 * Uploads one picture to COS object storage for an UploadTask and reports the outcome through
 * callbacks. upload stores the task and the caller's callback in fields. It then either sends the
 * file as is or first passes it to MediaPicker for compression, and the compressed file goes on to
 * uploadToCos. The asynchronous COS result fills task.url and marks the task finished, while every
 * failure path goes through notifyFailure. On both outcomes the caller's callback runs before the
 * task's own completionListener. Calling upload again on the same instance before results arrive
 * replaces the task those pending callbacks write into.
 */
package com.ixlania.chat.upload;

import com.ixlania.chat.callback.DownloadListener2;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.cloud.CosClient;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.util.StubLogger;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;

public class ImageUploader {
    private UploadTask task;
    private ValueCallback<UploadTask> completionListener;

    /**
     * The compression result decides what is sent: the File given to onSuccess is uploaded instead
     * of the original. onError ends the task with the choose_picture_failed text and does not fall
     * back to the original file.
     */
    private void compressAndUpload(String localPath) {
        MediaPicker.downloadImagesReset(AppManager.getInstance(), localPath, AppConfig.COMPRESS_PATH, new DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File data) {
                uploadToCos(data);
            }

            @Override
            public void onError(Throwable e) {
                notifyFailure(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }

    private void uploadToCos(File file) {
        // The object key joins the user's t_id and the file name under /album, e.g. t_id 42 and
        // a.jpg give /album/42_a.jpg, so keys repeat only for the same user and file name.
        String cosPath = "/album" + "/" + AppManager.getInstance().getUserInfo().t_id + "_" + file.getName();
        PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket-0000000000", cosPath, file.getPath());
        // Signs the request for 600 seconds; the null key sets add no extra headers or query
        // parameters to the signature.
        putObjectRequest.setSign(600, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });

        CosClient.getInstance(AppManager.getInstance()).getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                StubLogger.logError("腾讯云success = " + " " + result.accessUrl);

                String tempUrl = result.accessUrl;
                if (!tempUrl.contains("://")) {
                    tempUrl = "https://" + tempUrl;
                }
                // finished must be set before the listeners run, because UploadQueue reads
                // getFinished to tell success from failure.
                task.finished = true;
                task.url = tempUrl;
                if (completionListener != null) {
                    completionListener.execute(task);
                }
                if (task.completionListener != null) {
                    task.completionListener.execute(task);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                String error;
                // The client exception takes precedence over the service one, and its text follows
                // the upload_fail string and p- so the shown message carries the cause.
                if (clientException != null) {
                    error = clientException.toString();
                } else {
                    error = serviceException.toString();
                }
                StubLogger.logError("腾讯云fail: " + error);
                notifyFailure(AppManager.getInstance().getString(R.string.upload_fail) + "p-" + error);
            }
        });
    }

    /**
     * A failure leaves finished false and only sets errorMessage, which is how listeners tell it
     * apart from success; both listeners receive the same task object.
     */
    private void notifyFailure(String message) {
        task.errorMessage = message;
        if (completionListener != null) {
            completionListener.execute(task);
        }
        if (task.completionListener != null) {
            task.completionListener.execute(task);
        }
    }

    public final void upload(final UploadTask task, ValueCallback<UploadTask> callback) {
        ImageUploader.this.task = task;
        completionListener = callback;

        final File file = new File(task.localPath);
        // A missing file fails at once, before any network call, through the same callbacks as an
        // upload error.
        if (!file.exists()) {
            notifyFailure("文件获取失败，请重新选取");
            return;
        }
        // 小图片直接上传，文件大于 200K 的压缩
        if (file.length() / 1024 > 200) {
            // Integer division puts the threshold at 201 KiB: 205,823 bytes gives 200 and is sent
            // directly, while 205,824 bytes gives 201 and is compressed first.
            compressAndUpload(task.localPath);
        } else {
            uploadToCos(file);
        }
    }
}
