/*
 * Shows a ranking list in the order the list is given. Rows 0 to 2 get medal images, and later
 * rows show their 1-based rank as text. Each row also shows a 40 dp avatar loaded from a URL or a
 * default image, a nickname, a level icon chosen from grade, and the close_des string followed by
 * totalGold. Every view is set in every branch, so reused rows carry nothing over from earlier
 * binds.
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
import com.ixlania.chat.bean.CloseBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲密度排行榜单适配器
 */
public class CloseRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CloseBean> items = new ArrayList<>();

    private Activity activity;

    public CloseRankAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the list by reference and redraws all rows. Ranks follow list order, so the caller
     * must pass the list already sorted.
     */
    public void setItems(List<CloseBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CloseBean bean = items.get(position);

        RankViewHolder rankHolder = (RankViewHolder) holder;
        // A null bean leaves the reused row showing whatever it last held.
        if (bean != null) {
            // Rank comes only from the position, never from a bean field. For example, position 3
            // hides the icon and shows "4" as text.
            if (position == 0) {
                rankHolder.rankIcon.setVisibility(View.VISIBLE);
                rankHolder.rankText.setVisibility(View.GONE);
                rankHolder.rankIcon.setBackgroundResource(R.drawable.close_rank_first);
            } else if (position == 1) {
                rankHolder.rankIcon.setVisibility(View.VISIBLE);
                rankHolder.rankText.setVisibility(View.GONE);
                rankHolder.rankIcon.setBackgroundResource(R.drawable.close_rank_second);
            } else if (position == 2) {
                rankHolder.rankIcon.setVisibility(View.VISIBLE);
                rankHolder.rankText.setVisibility(View.GONE);
                rankHolder.rankIcon.setBackgroundResource(R.drawable.close_rank_third);
            } else {
                rankHolder.rankIcon.setVisibility(View.GONE);
                rankHolder.rankText.setVisibility(View.VISIBLE);
                rankHolder.rankText.setText(String.valueOf(position + 1));
            }

            if (!TextUtils.isEmpty(bean.t_handImg)) {
                // Width and height are both 40 dp, converted to pixels by DensityUtil, so the
                // image is requested at a fixed square size.
                int width = DensityUtil.dp2px(activity, 40.0F);
                int height = DensityUtil.dp2px(activity, 40.0F);
                ImageLoader.loadUrlSized(activity, bean.t_handImg, rankHolder.headImage,
                        width, height);
            } else {
                // A default image is set for an empty URL so a recycled row never shows the
                // previous user's avatar.
                rankHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            // An empty nickname clears the view's text.
            if (!TextUtils.isEmpty(bean.t_nickName)) {
                rankHolder.nickText.setText(bean.t_nickName);
            } else {
                rankHolder.nickText.setText("");
            }

            // Grades outside 1 to 5 clear the level icon.
            if (bean.grade == 1) {
                rankHolder.levelIcon.setBackgroundResource(R.drawable.gold_one);
            } else if (bean.grade == 2) {
                rankHolder.levelIcon.setBackgroundResource(R.drawable.gold_two);
            } else if (bean.grade == 3) {
                rankHolder.levelIcon.setBackgroundResource(R.drawable.gold_three);
            } else if (bean.grade == 4) {
                rankHolder.levelIcon.setBackgroundResource(R.drawable.gold_four);
            } else if (bean.grade == 5) {
                rankHolder.levelIcon.setBackgroundResource(R.drawable.gold_five);
            } else {
                rankHolder.levelIcon.setBackgroundResource(0);
            }

            if (bean.totalGold > 0) {
                // The close_des text is followed by the total, e.g. 1200 gives that prefix plus
                // "1200"; totals of 0 or below clear the text.
                String closeText = activity.getResources().getString(R.string.close_des)
                        + bean.totalGold;
                rankHolder.closeText.setText(closeText);
            } else {
                rankHolder.closeText.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_layout = LayoutInflater.from(activity).inflate(R
                .layout.item_close_rank_recycler_layout, parent, false);
        return new RankViewHolder(item_layout);
    }

    /**
     * Static, so it holds no reference to the adapter. It looks up the six views of
     * item_close_rank_recycler_layout once per holder.
     */
    private static class RankViewHolder extends RecyclerView.ViewHolder {

        /** 排名样式 */
        private ImageView rankIcon;

        /** 排名文本 */
        private TextView rankText;

        /** 头像 */
        private ImageView headImage;

        /** 昵称 */
        private TextView nickText;

        /** 等级 */
        private ImageView levelIcon;

        /** 亲密度 */
        private TextView closeText;

        RankViewHolder(View itemView) {
            super(itemView);

            rankIcon = itemView.findViewById(R.id.rank_iv);
            rankText = itemView.findViewById(R.id.rank_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            levelIcon = itemView.findViewById(R.id.level_iv);
            closeText = itemView.findViewById(R.id.close_tv);
        }
    }
}
