// Stand-in for com.autonavi.base.amap.mapcore.message.AbstractGestureMapMessage (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore.message;

/** One gesture step for the map engine: state 100 = begin, 101 = change, 102 = end. */
public abstract class AbstractGestureMapMessage {
    public int state;
    public int pivotX;
    public int pivotY;

    AbstractGestureMapMessage(int state) {
        this.state = state;
    }

    public abstract int getType();
}
