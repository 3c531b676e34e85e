/*
 * Formats room chat messages into a single line of colored text, plus a still image for gifts.
 * bindItem first resets the recycled row, works out the sender's display name, then picks a
 * template from the message's extra payload: a gift, kick, join or leave notice for custom
 * messages, or "name: text" for any other extra. resolveSenderName is shared by the sender and the
 * other party, so either can show as the current user.
 */
package com.ixlania.chat.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ImCustomMessage;
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo;

public class ChatMessageAdapter extends MultiTypeAdapter {

    /**
     * Span colors used by bindItem; each template mixes these by field, not by literal value.
     */
    private final int blueColor = 0xff31df9b;
    private final int goldColor = 0xfffe70b6;
    private final int redColor = 0xffeaff00;
    private final int whiteColor = 0xffffffff;

    private BaseActivity activity;

    public ChatMessageAdapter(BaseActivity activity) {
        // Registers one layout for MessageInfo items, so every message uses the same row of text
        // plus image.
        super(new ItemType(R.layout.item_multiple_message, MessageInfo.class));

        this.activity = activity;
    }

    /**
     * Returns the literal "我" when the id matches the current user's t_id, otherwise the given
     * name, with null turned into an empty string so appending never shows "null".
     */
    private String resolveSenderName(int senderId, String fallbackName) {
        String safeFallbackName = fallbackName == null ? "" : fallbackName;
        return senderId == AppManager.getInstance().getUserInfo().t_id ? "我" : safeFallbackName;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, Object object) {
        final MessageInfo messageInfo = (MessageInfo) object;
        TextView contentText = holder.getView(R.id.content_tv);
        // Rows are recycled, so color, text, any pending image load and the image are all reset
        // before new content is written; a message that matches no template is left blank.
        contentText.setTextColor(whiteColor);
        contentText.setText(null);
        ImageView contentImage = holder.getView(R.id.content_iv);
        Glide.with(activity).clear(contentImage);
        contentImage.setImageResource(0);
        int from_sender_id = -1;
        try {
            // The parsed sender value is offset by 10000 before it is compared with t_id; a value
            // that cannot be parsed leaves the id at -1.
            from_sender_id = Integer.parseInt(messageInfo.getFromUser()) - 10000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prefers the sender recorded on the underlying message and falls back to the from-user
        // value when there is none.
        String sender_name = messageInfo.getTimMessage() != null ? messageInfo.getTimMessage().getSender() : messageInfo.getFromUser();
        sender_name = resolveSenderName(from_sender_id, sender_name);
        if (messageInfo.getExtra() != null && messageInfo.getExtra() instanceof ImCustomMessage) {
            ImCustomMessage customMessage = (ImCustomMessage) messageInfo.getExtra();
            String other_sender_name = customMessage.otherName;
            other_sender_name = resolveSenderName(customMessage.otherId, other_sender_name);
            // Gift template: sender and recipient in goldColor around "送给", then "一个" and the gift
            // name in whiteColor, with the gift's still image loaded beside it. Types other than
            // the four handled here set no text.
            if ("1".equals(customMessage.type)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(goldColor);
                stringBuilder.append(sender_name, colorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(whiteColor);
                stringBuilder.append("送给", colorSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(goldColor);
                stringBuilder.append(other_sender_name, colorSpan2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(whiteColor);
                stringBuilder.append(String.format("一个%s", customMessage.gift_name), colorSpan3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(stringBuilder);
                //加载静图
                Glide.with(activity).load(customMessage.gift_still_url).into(contentImage);
            } else if ("kickUser".equals(customMessage.type)) {
                // Kick notice: everything is redColor except the removed user's name, which is
                // blueColor.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(redColor);
                stringBuilder.append(sender_name, colorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(redColor);
                stringBuilder.append("已将", colorSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(blueColor);
                stringBuilder.append(other_sender_name, colorSpan2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(redColor);
                stringBuilder.append("移出房间", colorSpan3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(stringBuilder);
            } else if ("joined".equals(customMessage.type) || ("leaved".equals(customMessage.type))) {
                // One template covers both events; only the trailing phrase differs between
                // "joined" and "leaved".
                String tempString1 = "joined".equals(customMessage.type) ? "进入房间" : "离开了房间";
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
                stringBuilder.append(sender_name, colorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(whiteColor);
                stringBuilder.append(tempString1, colorSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(stringBuilder);
            }
        } else if (messageInfo.getExtra() != null) {
            // Any non-custom extra is shown as the sender name with ": " in blueColor, followed by
            // the extra's toString() in whiteColor.
            sender_name += ": ";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
            stringBuilder.append(sender_name, colorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(whiteColor);
            stringBuilder.append(messageInfo.getExtra().toString(), colorSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(stringBuilder);
        }
    }
}
