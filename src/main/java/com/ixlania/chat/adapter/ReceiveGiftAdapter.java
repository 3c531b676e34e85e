/*
 * Lists received red packets and gifts, one row per ReceiveListBean. Each row shows the sender's
 * nickname, the time, the head image and an icon for what was sent. setReceives replaces the list
 * and triggers a full redraw. onBindViewHolder then fills each recycled row from its bean and uses
 * t_consume_type to choose the icon and whether an amount appears. Rows have no click handling.
 */
package com.ixlania.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ReceiveListBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to DensityUtil and ImageLoader for sizing and loading images, and to the inflater.
     */
    private BaseActivity activity;
    private List<ReceiveListBean> receives = new ArrayList<>();

    public ReceiveGiftAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the given list by reference; a null list is allowed and shows no rows.
     */
    public void setReceives(List<ReceiveListBean> receives) {
        this.receives = receives;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return receives != null ? receives.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ReceiveListBean receive = receives.get(position);
        ReceiveGiftViewHolder receiveGiftViewHolder = (ReceiveGiftViewHolder) holder;
        // A null bean leaves the recycled row unchanged.
        if (receive != null) {
            String title = receive.t_nickName;
            // An empty or null nickname, and likewise an empty time, is written as "" so the
            // recycled row does not keep the previous sender's text.
            if (!TextUtils.isEmpty(title)) {
                receiveGiftViewHolder.nickText.setText(title);
            } else {
                receiveGiftViewHolder.nickText.setText("");
            }
            String time = receive.t_create_time;
            if (!TextUtils.isEmpty(time)) {
                receiveGiftViewHolder.timeText.setText(time);
            } else {
                receiveGiftViewHolder.timeText.setText("");
            }
            String icon = receive.t_handImg;
            // Requests the head image at 50 by 50 dp, converted with DensityUtil.dpToPx, so the
            // loader works at the shown size. An empty URL falls back to the default head
            // drawable.
            if (!TextUtils.isEmpty(icon)) {
                int w =  DensityUtil.dpToPx(activity, 50);
                int h = DensityUtil.dpToPx(activity, 50);
                ImageLoader.loadUrlSized(activity, icon, receiveGiftViewHolder.headImage,
                        w,h);
            } else {
                receiveGiftViewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            // Only types 7 and 9 update the icon and the amount. For any other type, giftImage and
            // amountText keep what the holder last showed.
            String giftIcon = receive.t_gift_still_url;
            int type = receive.t_consume_type;
            int amount = receive.t_amount;
            // 7: red packet, 9: gift
            if (type == 7) {
                // A red packet uses a fixed drawable. Its amount is shown only when positive, so
                // an amount of 0 hides the label.
                receiveGiftViewHolder.giftImage.setImageResource(R.drawable.image_red_pack);
                if (amount > 0) {
                    receiveGiftViewHolder.amountText.setText(String.valueOf(amount));
                    receiveGiftViewHolder.amountText.setVisibility(View.VISIBLE);
                } else {
                    receiveGiftViewHolder.amountText.setVisibility(View.GONE);
                }
            } else if (type == 9) {
                // A gift never shows an amount. Its still image is loaded cropped to 44 by 38 dp.
                // An empty URL sets a null drawable, so the previous row's gift is not left on
                // screen.
                receiveGiftViewHolder.amountText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(giftIcon)) {
                    int w =  DensityUtil.dpToPx(activity, 44);
                    int h = DensityUtil.dpToPx(activity, 38);
                    ImageLoader.loadUrlSizedCropped(activity, giftIcon,
                            receiveGiftViewHolder.giftImage, w, h);
                } else {
                    receiveGiftViewHolder.giftImage.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                              int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_receive_gift_recycler_layout, viewGroup, false);
        return new ReceiveGiftViewHolder(view);
    }

    /**
     * Caches the five row views found in the inflated item layout.
     */
    class ReceiveGiftViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nickText;
        TextView timeText;
        ImageView giftImage;
        TextView amountText;

        ReceiveGiftViewHolder(View root) {
            super(root);
            headImage = root.findViewById(R.id.head_iv);
            nickText = root.findViewById(R.id.nick_tv);
            timeText = root.findViewById(R.id.time_tv);
            giftImage = root.findViewById(R.id.gift_iv);
            amountText = root.findViewById(R.id.amount_tv);
        }
    }
}
