package app.archive.unzip;

import android.opengl.GLSurfaceView;

/**
 * Declares both interfaces so one instance can be the context factory for GLSurfaceView or
 * GLTextureView.
 */
public class EglContextFactory implements GLSurfaceView.EGLContextFactory, GLTextureView.EGLContextFactory {
}
