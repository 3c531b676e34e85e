/*
 * Shows one image per IntimateDetailBean entry, either the avatar or the gift image depending on
 * the imageType fixed at construction. A tap on any image reports that same imageType to the
 * listener rather than the tapped item. The listener can therefore tell only which kind of list
 * was touched.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.IntimateDetailBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 密友列表适配器 */
public class IntimateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IntimateDetailBean> items = new ArrayList<>();

    private Activity activity;

    private OnGiftClickListener listener;

    /** 图片类型，0 头像，否则礼物 */
    private int imageType;

    public IntimateAdapter(Activity activity, int imageType) {
        this.activity = activity;
        // Fixed for the adapter's lifetime. Showing the other kind of image needs a second
        // adapter.
        this.imageType = imageType;
    }

    public void setItems(List<IntimateDetailBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IntimateDetailBean bean = items.get(position);

        GiftViewHolder levelHolder = (GiftViewHolder) holder;
        if (bean != null) {
            String url;
            // Only 0 selects t_handImg. Every other value selects t_gift_still_url, so 1 and 2
            // both show gifts.
            if (imageType == 0) {
                url = bean.t_handImg;
            } else {
                url = bean.t_gift_still_url;
            }

            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadUrl(activity, url, levelHolder.imageView);
            } else {
                // The default head image is shown for an empty URL in both modes, gifts included.
                levelHolder.imageView.setImageResource(R.drawable.default_head_img);
            }

            // The listener field is read when the tap happens, so a listener set after binding
            // still receives it. With none set, taps do nothing.
            levelHolder.imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGiftClick(imageType);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(activity).inflate(R
                .layout.item_close_gift_recycler_layout, parent, false);
        return new GiftViewHolder(item_view);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        GiftViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.content_iv);
        }
    }

    public interface OnGiftClickListener {

        /**
         * 点击回调
         *
         * @param type 图片类型
         */
        void onGiftClick(int type);
    }
}
