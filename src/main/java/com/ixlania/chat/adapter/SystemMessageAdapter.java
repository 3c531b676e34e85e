/*
 * Displays system messages, each as a creation time and a content text. setMessages replaces the
 * list the adapter reads and redraws every row. onBindViewHolder copies those two fields of the
 * bean into the row's text views.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so no rows show until setMessages is called; a null list set later also counts
     * as zero rows.
     */
    private List<SystemMessageBean> messages = new ArrayList<>();
    private Activity activity;

    public SystemMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMessages(List<SystemMessageBean> messages) {
        this.messages = messages;
        // Redraws every row, because the whole list is swapped with no diffing.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMessageBean bean = messages.get(position);
        SystemMessageViewHolder messageViewHolder = (SystemMessageViewHolder) holder;
        // For a null entry neither text view is written, so the row keeps whatever it showed
        // before.
        if (bean != null) {
            String time = bean.t_create_time;
            // An empty time or content clears the text, so the recycled view does not keep the text
            // from its previous bind.
            if (!TextUtils.isEmpty(time)) {
                messageViewHolder.timeText.setText(time);
            } else {
                messageViewHolder.timeText.setText("");
            }
            String content = bean.t_message_content;
            if (!TextUtils.isEmpty(content)) {
                messageViewHolder.contentText.setText(content);
            } else {
                messageViewHolder.contentText.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself, while the
        // parent still supplies layout params for the root.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_system_message_recycler_layout, parent, false);
        return new SystemMessageViewHolder(itemView);
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, titleText, contentText;

        /**
         * Each view is resolved once per inflated row and reused on every later bind of this
         * holder.
         */
        SystemMessageViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time_tv);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
        }
    }
}
