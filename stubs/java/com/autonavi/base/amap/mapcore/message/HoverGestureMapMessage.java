// Stand-in for com.autonavi.base.amap.mapcore.message.HoverGestureMapMessage (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore.message;

public class HoverGestureMapMessage extends AbstractGestureMapMessage {
    public static final int TYPE = 3;
    public float angleDelta;

    private HoverGestureMapMessage(int state, float angleDelta) {
        super(state);
        this.angleDelta = angleDelta;
    }

    public static HoverGestureMapMessage obtain(int state, float angleDelta) {
        return new HoverGestureMapMessage(state, angleDelta);
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
