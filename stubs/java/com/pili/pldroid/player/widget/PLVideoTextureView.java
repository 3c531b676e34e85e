package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PLDroid player's texture video view (a vendor-distributed video player, not served): an
 * empty frame that plays nothing.
 */
public class PLVideoTextureView extends FrameLayout {

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
