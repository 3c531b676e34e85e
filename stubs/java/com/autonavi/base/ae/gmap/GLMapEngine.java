// Stand-in for com.autonavi.base.ae.gmap.GLMapEngine (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.ae.gmap;

import com.amap.api.maps.model.MyTrafficStyle;
import com.autonavi.base.amap.mapcore.message.AbstractGestureMapMessage;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine as state: the style data, textures and mode it was given, running animations, and
 * the gesture messages queued for rendering. It renders nothing.
 */
public class GLMapEngine {
    public byte[] styleData;
    public byte[] styleExtraData;
    public byte[] styleTexture;
    public byte[] backgroundTexture;
    public byte[] trafficTexture;
    public MyTrafficStyle trafficStyle;
    public String thirdLayerStyle;
    public int mapMode;
    public int mapTime;
    public int mapState;
    public final List<String> animations = new ArrayList<>();
    public final List<AbstractGestureMapMessage> messages = new ArrayList<>();

    /**
     * Gives 1 for any type, so every caller gets the same engine id; the real engine looks the id
     * up in its native core.
     */
    public int getEngineIDWithType(int type) {
        return 1;
    }

    public int getAnimateionsCount() {
        return animations.size();
    }

    public void clearAnimations(int engineId, boolean finish) {
        animations.clear();
    }

    /**
     * Only appends a text entry to animations and moves no camera, unlike the real engine, which
     * runs the slide or pivot animation natively.
     */
    public void startMapSlidAnim(int engineId, Point from, float velocityX, float velocityY) {
        animations.add("slide " + velocityX + "," + velocityY);
    }

    public void startPivotZoomRotateAnim(int engineId, Point pivot, float zoom, int angle, long duration) {
        animations.add("pivot " + zoom + "," + angle);
    }

    public void setBackgroundTexture(int engineId, byte[] data) {
        backgroundTexture = data;
    }

    public void setCustomStyleData(int engineId, byte[] data, byte[] extra) {
        styleData = data;
        styleExtraData = extra;
    }

    public void setCustomStyleTexture(int engineId, byte[] data) {
        styleTexture = data;
    }

    public void setCustomThirdLayerStyle(int engineId, String json) {
        thirdLayerStyle = json;
    }

    public void setNativeMapModeAndStyle(int engineId, int mode, int time) {
        mapMode = mode;
        mapTime = time;
    }

    public void setTrafficStyleWithTexture(int engineId, byte[] texture, MyTrafficStyle style) {
        trafficTexture = texture;
        trafficStyle = style;
    }
}
