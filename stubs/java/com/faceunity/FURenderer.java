package com.faceunity;

import android.content.Context;

/**
 * Stand-in for the FaceUnity beauty renderer (a native renderer, not served): nothing is set up and
 * nothing is rendered.
 */
public final class FURenderer {
    private FURenderer() {
    }

    public static void initFURenderer(Context context) {
    }
}
