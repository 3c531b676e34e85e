/*
 * Implements the map's GL surface view interface with no view, surface or GL thread behind it:
 * setters do nothing, size and render-mode getters return 0, getParent and getHolder return null,
 * and post calls report false. Its one piece of working state is the map delegate the constructor
 * builds around this object and the context.
 */
package app.archive.unzip;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.ViewParent;

import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IGLSurfaceView;

public final class NullGLSurfaceView implements IGLSurfaceView {
    protected boolean attached;
    private IAMapDelegate delegate;

    public final IAMapDelegate getDelegate() {
        return this.delegate;
    }

    public NullGLSurfaceView(Context context) {
        this(context, (byte) 0);
    }

    /**
     * True once the constructor has created the delegate.
     */
    public final boolean isEnabled() {
        return this.delegate != null;
    }

    public final ViewParent getParent() {
        return null;
    }

    public final void setVisibility(int visibility) {
    }

    public final void setZOrderOnTop(boolean onTop) {
    }

    public final void setEGLConfigChooser(EglConfigChooser chooser) {
    }

    public final void setEGLContextFactory(EglContextFactory factory) {
    }

    public final void setRenderer(GLSurfaceView.Renderer renderer) {
    }

    public final void setRenderMode(int renderMode) {
    }

    public final void requestRender() {
    }

    public final SurfaceHolder getHolder() {
        return null;
    }

    public final int getRenderMode() {
        return 0;
    }

    public final void setBackgroundColor(int color) {
    }

    public final int getWidth() {
        return 0;
    }

    public final int getHeight() {
        return 0;
    }

    public final boolean post(Runnable runnable) {
        return false;
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return false;
    }

    /**
     * The public constructor routes here; the byte argument only selects this overload.
     */
    private NullGLSurfaceView(Context context, byte b) {
        this.attached = false;
        this.delegate = null;
        this.delegate = new DefaultMapDelegate(this, context);
    }

    /**
     * Runs the task at once on the calling thread instead of queueing it, and ignores null.
     */
    public final void queueEvent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void onDetachedGLThread() {
    }
}
