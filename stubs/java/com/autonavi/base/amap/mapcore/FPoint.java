// Stand-in for com.autonavi.base.amap.mapcore.FPoint (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore;

public class FPoint extends android.graphics.PointF {
    public FPoint() {
    }

    public FPoint(float x, float y) {
        super(x, y);
    }

    public static FPoint obtain() {
        return new FPoint();
    }

    public static FPoint obtain(float x, float y) {
        return new FPoint(x, y);
    }

    public void recycle() {
    }
}
