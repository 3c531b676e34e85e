package app.archive.unzip;

import android.opengl.GLSurfaceView;

/**
 * Declares both interfaces so one instance can be the config chooser for GLSurfaceView or
 * GLTextureView.
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser, GLTextureView.EGLConfigChooser  {
}
