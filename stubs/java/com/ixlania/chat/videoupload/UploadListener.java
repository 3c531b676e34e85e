// Stand-in for the cloud VOD upload client (Tencent UGC publish, not served): progress and result of one upload.
package com.ixlania.chat.videoupload;

public interface UploadListener {
    void onProgress(long current, long end);

    void onComplete(UploadResult result);
}
