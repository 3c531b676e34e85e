// Stand-in for Tencent TUIChat's GeneralConfig (not served): chat kit options (read receipts, cache folder).
package com.tencent.qcloud.tuikit.tuichat.config;

public class GeneralConfig {
    private boolean showRead;
    private String appCacheDir;

    public boolean isShowRead() {
        return showRead;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }
}
