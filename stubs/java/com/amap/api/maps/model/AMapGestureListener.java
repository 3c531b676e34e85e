// Stand-in for com.amap.api.maps.model.AMapGestureListener (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.amap.api.maps.model;

public interface AMapGestureListener {
    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onMapStable();
}
