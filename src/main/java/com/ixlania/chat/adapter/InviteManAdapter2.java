/*
 * Shows a ranking list in which each row has a rank, avatar, nickname and count. setRankings
 * replaces the list and redraws it. Rank numbers come from list positions, so the list's order is
 * the order shown. Rows have no click handling.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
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
import com.ixlania.chat.bean.FirstChargeRankBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InviteManAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * The caller's list reference is kept as is; a null list shows no rows.
     */
    private List<FirstChargeRankBean> rankings = new ArrayList<>();

    public InviteManAdapter2(Activity activity) {
        this.activity = activity;
    }

    public void setRankings(List<FirstChargeRankBean> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rankings != null ? rankings.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FirstChargeRankBean ranking = rankings.get(position);
        InviteManViewHolder viewHolder = (InviteManViewHolder) holder;
        if (ranking != null) {
            // The rank is one-based: the first item shows "1" and the tenth shows "10".
            viewHolder.numberText.setText(String.valueOf(position + 1));

            String url = ranking.t_handImg;
            if (!TextUtils.isEmpty(url)) {
                int width = DensityUtil.dp2px(activity, 50);
                int hight = DensityUtil.dp2px(activity, 50);
                // The avatar is requested at 50dp square. An empty url falls back to the default
                // head image, so recycled rows lose the old picture.
                ImageLoader.loadUrlSized(activity, url, viewHolder.headImage, width, hight);
            } else {
                viewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            if (!TextUtils.isEmpty(ranking.t_nickName)) {
                viewHolder.nameText.setText(ranking.t_nickName);
            } else {
                viewHolder.nameText.setText("");
            }
            // The view named goldText displays the bean's userCount as plain digits.
            viewHolder.goldText.setText(String.valueOf(ranking.userCount));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_invite_man_recycler_layout, parent, false);
        return new InviteManViewHolder(view);
    }

    /**
     * A static nested holder, so it keeps no reference to the adapter; its views are found once
     * per inflated row.
     */
    private static class InviteManViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView numberText;
        ImageView headImage;
        TextView nameText;
        TextView goldText;

        InviteManViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.number_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            contentView = itemView.findViewById(R.id.content_rl);
        }
    }
}
