/*
 * Shows gifts in a grid with an image, name and price, and marks the selected gift with an overlay
 * view. The adapter never changes isSelected itself. A tap on an unselected gift is passed to the
 * OnItemClickListener with its position and this adapter's mode. The marked gift changes only
 * after the caller updates the beans and calls setGifts or a notify method.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.bean.GiftBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GiftBean> gifts = new ArrayList<>();
    /**
     * Fixed at construction and passed back unchanged with every click, so one listener can tell
     * apart several adapters that share it.
     */
    private int mode;

    private OnItemClickListener listener;

    /**
     * Package-private, so instances can only be created from within the adapter package.
     */
    GiftAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }


    public void setGifts(List<GiftBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GiftBean giftBean = gifts.get(position);
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        if (giftBean != null) {
            String url = giftBean.t_gift_still_url;
            if (!TextUtils.isEmpty(url)) {
                int width = DensityUtil.dp2px(context, 46);
                int hight = DensityUtil.dp2px(context, 46);
                // The still image is loaded cropped to 46dp square. With no url the drawable is
                // cleared, so a recycled cell does not keep another gift's image.
                ImageLoader.loadUrlSizedCropped(context, url, viewHolder.giftImage, width, hight);
            } else {
                viewHolder.giftImage.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(giftBean.t_gift_name)) {
                viewHolder.nameText.setText(giftBean.t_gift_name);
            } else {
                viewHolder.nameText.setText("");
            }
            // The price text is the number followed directly by the gold string resource, with no
            // separator added.
            String goldStr = giftBean.t_gift_gold + context.getResources().getString(R.string.gold);
            viewHolder.goldText.setText(goldStr);
            // rect_v serves as the selection marker. It is hidden for unselected gifts because
            // cells are recycled.
            if (giftBean.isSelected) {
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedView.setVisibility(View.GONE);
            }
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the gift already selected, or taps when no listener is set, do
                    // nothing.
                    if (giftBean.isSelected) return;
                    if (listener == null) return;
                    listener.onItemClick(position, mode);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_gift_grid_recycler_layout, parent, false);
        return new GiftViewHolder(view);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView giftImage;
        TextView nameText;
        TextView goldText;
        View selectedView;

        GiftViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_rl);
            giftImage = itemView.findViewById(R.id.gift_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            selectedView = itemView.findViewById(R.id.rect_v);
        }
    }

    /**
     * position is the adapter index of the tapped gift, and mode is the value given to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int mode);
    }
}
