// Stand-in for com.autonavi.base.amap.mapcore.message.MoveGestureMapMessage (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore.message;

public class MoveGestureMapMessage extends AbstractGestureMapMessage {
    public static final int TYPE = 0;
    public float touchDeltaX;
    public float touchDeltaY;

    private MoveGestureMapMessage(int state, float dx, float dy, float x, float y) {
        super(state);
        this.touchDeltaX = dx;
        this.touchDeltaY = dy;
        this.pivotX = (int) x;
        this.pivotY = (int) y;
    }

    public static MoveGestureMapMessage obtain(int state, float dx, float dy, float x, float y) {
        return new MoveGestureMapMessage(state, dx, dy, x, y);
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
