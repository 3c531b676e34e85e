// Stand-in for com.autonavi.base.amap.api.mapcore.BaseOverlayImp (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.autonavi.base.amap.api.mapcore;

public abstract class BaseOverlayImp {
    public abstract String getId();

    public abstract String getTitle();

    public abstract String getSnippet();

    public abstract boolean isInfoWindowEnable();

    public abstract void setInfoWindowShown(boolean shown);
}
