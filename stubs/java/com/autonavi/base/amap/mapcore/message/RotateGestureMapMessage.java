// Stand-in for com.autonavi.base.amap.mapcore.message.RotateGestureMapMessage (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore.message;

public class RotateGestureMapMessage extends AbstractGestureMapMessage {
    public static final int TYPE = 2;
    public float angleDelta;

    private RotateGestureMapMessage(int state, float value, int pivotX, int pivotY) {
        super(state);
        this.angleDelta = value;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public static RotateGestureMapMessage obtain(int state, float value, int pivotX, int pivotY) {
        return new RotateGestureMapMessage(state, value, pivotX, pivotY);
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
