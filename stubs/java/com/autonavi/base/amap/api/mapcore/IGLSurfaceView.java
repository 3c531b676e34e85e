// Stand-in for com.autonavi.base.amap.api.mapcore.IGLSurfaceView (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.api.mapcore;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.ViewParent;

public interface IGLSurfaceView {
    boolean isEnabled();

    ViewParent getParent();

    void setVisibility(int visibility);

    void setZOrderOnTop(boolean onTop);

    void setRenderer(GLSurfaceView.Renderer renderer);

    void setRenderMode(int mode);

    void requestRender();

    SurfaceHolder getHolder();

    int getRenderMode();

    void setBackgroundColor(int color);

    int getWidth();

    int getHeight();

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delay);

    void queueEvent(Runnable runnable);

    void onDetachedGLThread();
}
