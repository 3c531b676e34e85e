// Stand-in for com.amap.api.maps.offlinemap.OfflineMapCity (com.amap.api:3dmap; the map code runs on the map stand-ins, see README): plain data.
package com.amap.api.maps.offlinemap;

/**
 * A city with its offline package: url, size, version, download state (0 loading, 1 unzipping, 2 waiting,
 * 3 paused, 4 downloaded, 6 not downloaded, 7 new version, -1/101/102/103 failed) and percent done.
 */
public class OfflineMapCity extends City {
    private String url = "";
    private long size;
    private int state = 6;
    private String version = "";
    private int completeCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
