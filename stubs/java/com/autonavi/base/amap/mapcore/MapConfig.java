// Stand-in for com.autonavi.base.amap.mapcore.MapConfig (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore;

/** Style and feature switches of one map. */
public class MapConfig {
    private int mapStyleMode;
    private int mapStyleTime;
    private boolean customStyleEnable;
    private boolean hideLogoEnable;
    private boolean proFunctionAuthEnable = true;
    private boolean useProFunction;

    public int getMapStyleMode() {
        return mapStyleMode;
    }

    public void setMapStyleMode(int value) {
        mapStyleMode = value;
    }

    public int getMapStyleTime() {
        return mapStyleTime;
    }

    public void setMapStyleTime(int value) {
        mapStyleTime = value;
    }

    public boolean isCustomStyleEnable() {
        return customStyleEnable;
    }

    public void setCustomStyleEnable(boolean value) {
        customStyleEnable = value;
    }

    public boolean isHideLogoEnable() {
        return hideLogoEnable;
    }

    public void setHideLogoEnable(boolean value) {
        hideLogoEnable = value;
    }

    public boolean isProFunctionAuthEnable() {
        return proFunctionAuthEnable;
    }

    public void setProFunctionAuthEnable(boolean value) {
        proFunctionAuthEnable = value;
    }

    public boolean isUseProFunction() {
        return useProFunction;
    }

    public void setUseProFunction(boolean value) {
        useProFunction = value;
    }
}
