// Stand-in for the cloud VOD upload client (Tencent UGC publish, not served): the answer of one upload.
package com.ixlania.chat.videoupload;

public class UploadResult {
    /** 0 when the video was stored. */
    public int retCode;
    public String descMsg;
    /** The stored video's key (its id in the store). */
    public String remoteKey;
    public String token;
    /** Where the stored video can be read. */
    public String url;
}
