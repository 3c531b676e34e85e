// Stand-in for com.amap.api.maps.model.Marker (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

import java.util.ArrayList;

/** A marker as state (id, position, icon, anchor, rotation, flags); the map core keeps the list. */
public class Marker extends BasePointOverlay {
    private static int nextId = 0;
    private final String id;
    private LatLng position;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private float anchorU;
    private float anchorV;
    private float rotateAngle;
    private boolean visible;
    private boolean flat;
    private boolean removed;
    private String title;
    private String snippet;

    public Marker(MarkerOptions options) {
        this.id = "Marker" + (nextId++);
        this.position = options.getPosition();
        if (options.getIcon() != null) {
            icons.add(options.getIcon());
        }
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.visible = options.isVisible();
        this.rotateAngle = options.getRotateAngle();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setSnippet(String value) {
        snippet = value;
    }

    /**
     * Always true in this stub; in the SDK it reports the flag set with setInfoWindowEnable, which
     * is true by default.
     */
    @Override
    public boolean isInfoWindowEnable() {
        return true;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng value) {
        position = value;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float value) {
        rotateAngle = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isFlat() {
        return flat;
    }

    public void setFlat(boolean value) {
        flat = value;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only flags the marker here; the SDK's remove takes it off the map.
     */
    public void remove() {
        removed = true;
    }
}
