/*
 * Exposes the layout resource that MagnetBubbleView inflates as the bubble's content.
 */
package app.magnet.bubble;

public final class ResLayout {
    public static final int bubbleLayout = com.ixlania.chat.R.layout.magnet_bubble_layout;
}
