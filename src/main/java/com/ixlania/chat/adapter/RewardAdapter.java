/*
 * Shows a ranked list of users by gold total: each row has a 1-based rank, avatar, nickname and
 * gold amount, and a tap opens that user's profile. setRewards swaps the list and redraws;
 * onBindViewHolder fills one row per entry.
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
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.bean.RewardBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Replaced wholesale by setRewards and may become null, in which case getItemCount reports 0.
     */
    private List<RewardBean> rewards = new ArrayList<>();
    
    private Activity activity;

    public RewardAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRewards(List<RewardBean> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rewards != null ? rewards.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardBean bean = rewards.get(position);
        RewardViewHolder viewHolder = (RewardViewHolder) holder;
        if (bean != null) {
            // Rank comes from list position, so the list must already be in rank order; position 0
            // shows "1".
            viewHolder.rankText.setText(String.valueOf(position + 1));
            String headImage = bean.t_handImg;
            if (!TextUtils.isEmpty(headImage)) {
                // The avatar is requested at 50 dp square; a missing URL falls back to the default
                // head image.
                int width  = DensityUtil.dp2px(activity,50f);
                int height  = DensityUtil.dp2px(activity,50f);
                ImageLoader.loadUrlSized(activity, headImage, viewHolder.avatarImage, width, height);
            } else {
                viewHolder.avatarImage.setImageResource(R.drawable.default_head_img);
            }
            String nickname = bean.t_nickName;
            // An empty nickname clears whatever text the recycled row last showed.
            if (!TextUtils.isEmpty(nickname)) {
                viewHolder.nameText.setText(nickname);
            } else {
                viewHolder.nameText.setText("");
            }
            // totalGold is shown as a plain number with no grouping or units.
            viewHolder.goldText.setText(String.valueOf(bean.totalGold));
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a positive user id ignore taps instead of opening an empty
                    // profile.
                    if (bean.t_id > 0) {
                        PersonInfoActivity.start(activity, bean.t_id);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_invite_recycler_layout,parent, false);
        return new RewardViewHolder(itemView);
    }
    
    
    class RewardViewHolder extends RecyclerView.ViewHolder {

        TextView rankText;
        ImageView avatarImage;
        TextView nameText;
        TextView goldText;
        View contentView;

        RewardViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.number_tv);
            avatarImage = itemView.findViewById(R.id.head_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            contentView = itemView.findViewById(R.id.content_rl);
        }
    }
}
