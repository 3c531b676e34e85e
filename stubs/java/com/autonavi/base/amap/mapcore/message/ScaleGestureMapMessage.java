// Stand-in for com.autonavi.base.amap.mapcore.message.ScaleGestureMapMessage (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore.message;

public class ScaleGestureMapMessage extends AbstractGestureMapMessage {
    public static final int TYPE = 1;
    public float scaleDelta;

    private ScaleGestureMapMessage(int state, float value, int pivotX, int pivotY) {
        super(state);
        this.scaleDelta = value;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public static ScaleGestureMapMessage obtain(int state, float value, int pivotX, int pivotY) {
        return new ScaleGestureMapMessage(state, value, pivotX, pivotY);
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
