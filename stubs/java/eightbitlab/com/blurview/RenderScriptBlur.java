package eightbitlab.com.blurview;

import android.content.Context;

/** Stand-in for BlurView's RenderScript blur (BlurView is not served; a renderer): plain, blurs nothing. */
public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
