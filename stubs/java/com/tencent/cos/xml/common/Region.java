// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): the storage regions.
package com.tencent.cos.xml.common;

public enum Region {
    AP_Beijing("ap-beijing"),
    AP_Shanghai("ap-shanghai"),
    AP_Guangzhou("ap-guangzhou");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
