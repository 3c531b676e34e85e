// Stand-in for Tencent COS (not served): a request on one object of a bucket.
package com.tencent.cos.xml.model;

import java.util.Set;

public abstract class CosXmlRequest {
    protected final String bucket;
    protected final String cosPath;
    private long signDuration;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath.startsWith("/") ? cosPath : "/" + cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    /** How long the request signature stays valid, in seconds; the stand-in keeps it only. */
    public void setSign(long duration, Set<String> headerKeys, Set<String> queryParameterKeys) {
        signDuration = duration;
    }

    public long getSignDuration() {
        return signDuration;
    }
}
