// Stand-in for com.amap.api.maps.model.TextOptions (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

import android.graphics.Color;
import android.graphics.Typeface;

public final class TextOptions {
    private String text;
    private LatLng position;
    private Typeface typeface = Typeface.DEFAULT;
    private int fontSize = 20;
    private int fontColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private int alignX = 4;
    private int alignY = 32;
    private float rotate;
    private float zIndex;
    private boolean visible = true;

    public TextOptions text(String value) {
        text = value;
        return this;
    }

    public TextOptions position(LatLng value) {
        position = value;
        return this;
    }

    public TextOptions typeface(Typeface value) {
        typeface = value;
        return this;
    }

    public TextOptions fontSize(int value) {
        fontSize = value;
        return this;
    }

    public TextOptions fontColor(int value) {
        fontColor = value;
        return this;
    }

    public TextOptions backgroundColor(int value) {
        backgroundColor = value;
        return this;
    }

    public TextOptions align(int x, int y) {
        alignX = x;
        alignY = y;
        return this;
    }

    public TextOptions rotate(float value) {
        rotate = value;
        return this;
    }

    public TextOptions zIndex(float value) {
        zIndex = value;
        return this;
    }

    public TextOptions visible(boolean value) {
        visible = value;
        return this;
    }

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    public float getRotate() {
        return rotate;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
