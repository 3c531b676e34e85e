package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the voice wave animation view (vendor-distributed, not served): a plain view.
 */
public class VoiceWaveView extends View {

    public VoiceWaveView(Context context) {
        super(context);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
