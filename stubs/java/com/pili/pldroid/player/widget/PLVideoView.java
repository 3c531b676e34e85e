package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PLDroid player's video view (a vendor-distributed video player, not served): an
 * empty frame that plays nothing.
 */
public class PLVideoView extends FrameLayout {

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
