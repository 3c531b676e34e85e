/*
 * Lists greeting texts, each with its review status and a delete button. setItems replaces the
 * list the adapter reads and removeItem removes an entry by equality from that same list, and each
 * of them triggers a full redraw. Each row numbers its text from 1, maps the status code to a
 * fixed label and passes delete taps to the listener set through setListener.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.HiBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HiSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HiBean> item = new ArrayList<>();
    private Activity activity;
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public HiSettingAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<HiBean> item) {
        this.item = item;
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item from the list given to setItems, so that list must
     * be mutable; when nothing matches, the list stays the same but the rows are still redrawn.
     */
    public void removeItem(HiBean item) {
        this.item.remove(item);
        notifyDataSetChanged();
    }

    private OnHiDeleteListener onDeleteListener;

    public void setListener(OnHiDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return item != null ? item.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HiBean bean = item.get(position);
        HiViewHolder hiViewHolder = (HiViewHolder) holder;
        if (bean != null) {
            String content = bean.t_content;
            if (!TextUtils.isEmpty(content)) {
                // Prefixes a 1-based number, so position 0 with the text hello shows as 1. hello.
                hiViewHolder.contentText.setText((position + 1) + ". " + content);
            } else {
                // Clears the text so a recycled row does not keep the content from its previous
                // bind.
                hiViewHolder.contentText.setText("");
            }
            // Codes 1, 2 and 0 each map to one fixed label; any other code matches no case and
            // leaves the label unchanged.
            int status = bean.t_im_type;
            switch (status) {
                case 1:
                    hiViewHolder.statusText.setText("审核通过");
                    break;
                case 2:
                    hiViewHolder.statusText.setText("审核失败");
                    break;
                case 0:
                    hiViewHolder.statusText.setText("正在审核");
                    break;
            }
        }
        // Set outside the null check, so a row for a null entry also gets a handler, which passes
        // its position and a null bean.
        hiViewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onItemDelete(position, bean);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_hi_setting_recycler_layout, parent, false);
        return new HiViewHolder(itemView);
    }

    class HiViewHolder extends RecyclerView.ViewHolder {
        TextView statusText, contentText;
        ImageView deleteImage;

        HiViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.contentStatus);
            contentText = itemView.findViewById(R.id.contentTv);
            deleteImage = itemView.findViewById(R.id.imgDelete);
        }
    }

    public interface OnHiDeleteListener {
        void onItemDelete(int position, HiBean bean);
    }
}
