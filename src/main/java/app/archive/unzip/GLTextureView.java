package app.archive.unzip;

import android.opengl.GLSurfaceView;

/**
 * EGL hooks of the texture-view form of the map surface; they are the same as
 * GLSurfaceView's, so one chooser/factory serves both.
 */
public final class GLTextureView {
    private GLTextureView() {
    }

    public interface EGLConfigChooser extends GLSurfaceView.EGLConfigChooser {
    }

    public interface EGLContextFactory extends GLSurfaceView.EGLContextFactory {
    }
}
