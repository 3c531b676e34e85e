// Stand-in for com.amap.api.maps.model.Circle (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

public class Circle {
    private static int nextId = 0;
    private final String id;
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean visible;
    private boolean removed;

    /**
     * Reads only visibility from the options, so center, radius and colors start at null or zero;
     * SDK circles take these from their options.
     */
    public Circle(CircleOptions options) {
        this.id = "Circle" + (nextId++);
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng value) {
        center = value;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double value) {
        radius = value;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int value) {
        fillColor = value;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int value) {
        strokeColor = value;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float value) {
        strokeWidth = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
