// Stand-in for com.autonavi.amap.mapcore.IPoint (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.amap.mapcore;

/** Integer point in engine (20-level pixel) coordinates. */
public class IPoint extends android.graphics.Point {
    public IPoint() {
    }

    public IPoint(int x, int y) {
        super(x, y);
    }

    public static IPoint obtain() {
        return new IPoint();
    }

    public static IPoint obtain(int x, int y) {
        return new IPoint(x, y);
    }

    public void recycle() {
    }
}
