/*
 * Turns each pending chat message into a marquee row. It inflates the bottom-message layout, loads
 * the avatar at 50×50 and fills in the name and content text.
 */
package com.ixlania.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.helper.ChatNotificationManager;
import com.ixlania.chat.helper.ImageLoader;

public class MarqueeMessageAdapter extends MarqueeFactory<RelativeLayout, ChatNotificationManager.PendingMessage> {
    private LayoutInflater inflater;
    /**
     * Overwritten on every call, so these view fields refer only to the row built most recently.
     */
    private TextView messageView;
    private TextView nameView;
    private ImageView avatarView;

    public MarqueeMessageAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(ChatNotificationManager.PendingMessage message) {
        // Inflated with a null parent, so the layout_ attributes on the root of the layout file
        // are ignored.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_bottom_msg, null);
        messageView = layout.findViewById(R.id.tv_message);
        nameView = layout.findViewById(R.id.tv_name);
        avatarView = layout.findViewById(R.id.iv_head);

        // Loads through the application-level instance from AppManager, not through the adapter's
        // context.
        ImageLoader.loadUrlSized(AppManager.getInstance(),
                message.avatarUrl, avatarView, 50, 50);
        messageView.setText(message.content);
        nameView.setText(message.nickName);
        return layout;
    }
}
