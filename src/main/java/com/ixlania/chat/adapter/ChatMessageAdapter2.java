/*
 * Renders text messages in a list that only grows by appending one message at a time. Messages
 * with isSelf set get white text with the me_one string prepended, and the first three characters
 * of the combined text are colored yellow. Other messages show their text unchanged in green, and
 * a null entry shows emptyText in yellow.
 */
package com.ixlania.chat.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ChatMessageBean;

import java.util.ArrayList;
import java.util.List;

/** 聊天消息适配器 */
public class ChatMessageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatMessageBean> messages = new ArrayList<>();

    private BaseActivity activity;

    private String emptyText;

    public ChatMessageAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends only at the end and notifies just that one row, so existing rows are not rebound.
     */
    public void addMessage(ChatMessageBean messageBean) {
        messages.add(messageBean);
        // Inserts the appended row, which is at size - 1 after the add.
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageBean bean = messages.get(position);

        final ChatMessageViewHolder messageHolder = (ChatMessageViewHolder) holder;

        if (bean != null) {
            String messageText = bean.textContent;

            // Text color is set in every branch because a recycled holder keeps the color of the
            // row it showed before.
            if (bean.isSelf) {
                messageHolder.contentText.setTextColor(activity.getResources().getColor(R.color.white));

                String prefixText = activity.getString(R.string.me_one);
                String finalText = prefixText + messageText;

                SpannableStringBuilder builder = new SpannableStringBuilder(finalText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.yellow_f9fb44));
                // The span covers indices 0 to 2 of finalText, and with SPAN_EXCLUSIVE_EXCLUSIVE,
                // text inserted at either edge is not colored. finalText must be at least three
                // characters long, or setSpan throws.
                builder.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageHolder.contentText.setText(builder);
            } else {
                messageHolder.contentText.setTextColor(activity.getResources().getColor(R.color.green_00ffd8));
                messageHolder.contentText.setText(messageText);
            }
        } else {
            // 空消息时显示默认文本
            messageHolder.contentText.setTextColor(activity.getResources().getColor(R.color.yellow_f9fb44));
            messageHolder.contentText.setText(emptyText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_layout = LayoutInflater.from(activity).inflate(R
                .layout.item_video_chat_text_layout, parent, false);
        return new ChatMessageViewHolder(item_layout);
    }

    /**
     * Wraps the single content_tv view of item_video_chat_text_layout.
     */
    class ChatMessageViewHolder extends RecyclerView.ViewHolder {

        /** 内容文本 */
        TextView contentText;

        ChatMessageViewHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.content_tv);
        }
    }
}
