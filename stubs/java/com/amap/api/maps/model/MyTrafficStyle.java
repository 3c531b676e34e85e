// Stand-in for com.amap.api.maps.model.MyTrafficStyle (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

public class MyTrafficStyle {
    private int smoothColor = 0xff00a600;
    private int slowColor = 0xffff7508;
    private int congestedColor = 0xffe80e0e;
    private int seriousCongestedColor = 0xff5f0e0e;

    public int getSmoothColor() {
        return smoothColor;
    }

    public void setSmoothColor(int value) {
        smoothColor = value;
    }

    public int getSlowColor() {
        return slowColor;
    }

    public void setSlowColor(int value) {
        slowColor = value;
    }

    public int getCongestedColor() {
        return congestedColor;
    }

    public void setCongestedColor(int value) {
        congestedColor = value;
    }

    public int getSeriousCongestedColor() {
        return seriousCongestedColor;
    }

    public void setSeriousCongestedColor(int value) {
        seriousCongestedColor = value;
    }
}
