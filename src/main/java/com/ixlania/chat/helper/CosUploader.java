/*
 * Uploads a local file to Tencent Cloud Object Storage and reports the outcome through an optional
 * callback. uploadFile builds the object key from a prefix and a formatted file name and hands it
 * to uploadToCos, which starts an asynchronous put request. The callback should be set before
 * uploading, since the listener reads the field when the request finishes; each method returns
 * this for chaining.
 */
package com.ixlania.chat.helper;

import com.blankj.utilcode.util.LogUtils;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.cloud.CosClient;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.TextFormat;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;

public class CosUploader {
    /**
     * May stay null; the upload then runs and logs failures but reports nothing.
     */
    private UploadCallback callback;

    public CosUploader setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    public CosUploader uploadFile(File file, String prefix) {
        String path = prefix + TextFormat.prefixAndroid(file.getName());
        uploadToCos(file, path);
        return this;
    }

    public CosUploader uploadToCos(final File f, String path){
        CosClient cosClient = CosClient.getInstance(AppManager.getInstance());
        PutObjectRequest request = new PutObjectRequest("YOUR_BUCKET-YOUR_APPID", path, f.getPath());
        // Requests a signature that stays valid for 600 seconds.
        request.setSign(600, null, null);

        cosClient.getService().putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientExcepion, CosXmlServiceException serviceException) {
                // Logs whichever exception is present, the client one first, then reports failure
                // for this file; no retry is made.
                StubLogger.logError("腾讯云fail: " + (clientExcepion == null ? serviceException.toString() : clientExcepion.toString()));
                if (callback != null) {
                    callback.onUploadFail(f);
                }
            }

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                String accessUrl = cosXmlResult.accessUrl;
                if (!accessUrl.contains("://")) {
                    accessUrl = "https://" + accessUrl;
                }

                if (callback != null) {
                    // The success log line is only written when a callback is set.
                    callback.onUploadSuccess(f, accessUrl);
                    LogUtils.d("文件上传到腾讯云地址：" + accessUrl);
                }
            }
        });

        return this;
    }

    public interface UploadCallback {
        void onUploadSuccess(File file, String remoteUrl);
        void onUploadFail(File file);
    }
}
