package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Dimezis' BlurView (not served; a renderer): a frame laid over the content. It draws a
 * translucent cover instead of a blur of the root it is set up with.
 */
public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        setBackgroundColor(0xCCFFFFFF);
        return new BlurViewFacade();
    }

    /** The set-up chain of the real BlurView. */
    public class BlurViewFacade {
        public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
            return this;
        }

        public BlurViewFacade setBlurRadius(float radius) {
            return this;
        }
    }
}
