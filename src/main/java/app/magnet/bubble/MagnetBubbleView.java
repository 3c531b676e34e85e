/*
 * Inflates the bubble layout into itself, fills its title and message views, and slides itself in
 * from above the screen. The content starts hidden, and its visibility changes only through
 * setVisible.
 */
package app.magnet.bubble;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MagnetBubbleView extends MagnetLayout {
    OnClickListener lookClickListener;
    private View container;
    private final TextView titleText;
    private final TextView messageText;
    private final ImageView icon;

    public MagnetBubbleView(Context context) {
        super(context, null);
        // With a non-null root, the inflater attaches the layout and returns that root. So
        // container is this view itself, and hiding it hides the whole bubble.
        container = FrameLayout.inflate(context, ResLayout.bubbleLayout, this);
        icon = findViewById(ResId.iconId);
        titleText = findViewById(ResId.titleId);
        messageText = findViewById(ResId.messageId);
        container.setVisibility(GONE);
    }

    public void displayMessage(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
        setTranslationX(0);
        // This is the height from the last layout pass, 0 if the view has never been laid out. In
        // that case the animation starts at -getTop().
        int height = getHeight();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", -(getTop() + height), 0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIconImage(int resid) {
        icon.setImageResource(resid);
    }

    /**
     * The listener field is read when the click happens, so calling this again swaps the target
     * without re-registering the wrapper.
     */
    public void setLookClick(final OnClickListener listener) {
        this.lookClickListener = listener;
        container.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (MagnetBubbleView.this.lookClickListener != null) {
                    MagnetBubbleView.this.lookClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Posting defers the change to the view's message queue, so it runs on the main thread after
     * work already queued there.
     */
    public void setVisible(final int visible) {
        container.post(new Runnable() {
            public void run() {
                MagnetBubbleView.this.container.setVisibility(visible);
            }
        });
    }
}
