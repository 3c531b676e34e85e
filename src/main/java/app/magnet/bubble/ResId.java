/*
 * Collects the view ids from the app's generated R class that the bubble code looks up in its
 * inflated layout.
 */
package app.magnet.bubble;

public final class ResId {
    public static final int bubbleId = com.ixlania.chat.R.id.magnet_bubble_close;
    public static final int iconId = com.ixlania.chat.R.id.magnet_bubble_icon;
    public static final int messageId = com.ixlania.chat.R.id.magnet_bubble_message;
    public static final int titleId = com.ixlania.chat.R.id.magnet_bubble_title;
}
