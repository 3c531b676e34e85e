/*
 * Picks one EGL config for both GLSurfaceView and GLTextureView. It queries eglChooseConfig twice,
 * first to count the matches and then to fetch them.
 */
package app.archive.unzip;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser, GLTextureView.EGLConfigChooser  {
    /**
     * This matches the standard EGL bit for OpenGL ES 2 renderable configs, which EGL10 does not
     * define.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int[] ATTRIBS = {
            EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
            EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_STENCIL_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};

    /**
     * An RGB565 config with 16-bit depth and 8-bit stencil for OpenGL ES 2; null if none.
     */
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        // The first call passes no array, so it only fills count; zero matches return null.
        if (!egl.eglChooseConfig(display, ATTRIBS, null, 0, count) || count[0] <= 0) {
            return null;
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, ATTRIBS, configs, configs.length, count)) {
            return null;
        }
        // This takes the first match in the order EGL sorts its results.
        return configs[0];
    }
}
