// Stand-in for the cloud VOD upload client (Tencent UGC publish, not served): what one upload sends.
package com.ixlania.chat.videoupload;

public class UploadRequest {
    /** The upload signature the app's server hands out. */
    public String signature;
    public String videoPath;
}
