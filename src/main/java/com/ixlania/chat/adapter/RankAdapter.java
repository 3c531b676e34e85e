/*
 * Renders ranking rows from a list of RankBean in a RecyclerView, numbering them from 4 upward and
 * showing the avatar, nickname, ID and a gold gap with an icon chosen by isCostMode. setRankType
 * can switch on Invitation mode, which masks names and hides IDs. Callers register listeners that
 * receive the row's bean for clicks on the whole row and on the point icon. setRankList swaps in a
 * new list and redraws, while setRankType changes nothing until the next bind.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.R;
import com.ixlania.chat.bean.RankBean;
import com.ixlania.chat.fragment.RankFragment;
import com.ixlania.chat.glide.GlideContextBase;
import com.ixlania.chat.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RankBean> rankList = new ArrayList<>();
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private OnGoldClickListener onGoldClickListener;
    private RankFragment.RankType rankType;
    /**
     * Pads to at least two digits, so single-digit numbers gain a leading zero.
     */
    private DecimalFormat numberFormat = new DecimalFormat("00");
    /**
     * Start drawable for the gold text: index 1 when isCostMode is true, otherwise index 0.
     */
    private final int[] rankIcons = {R.drawable.rank_hot, R.drawable.rank_cost, R.drawable.rank_hot};

    private boolean isCostMode;

    public RankAdapter(Activity activity, boolean isCostMode) {
        this.activity = activity;
        this.isCostMode = isCostMode;
    }

    public void setOnGoldClickListener(OnGoldClickListener onGoldClickListener) {
        this.onGoldClickListener = onGoldClickListener;
    }

    public void setRankList(List<RankBean> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRankType(RankFragment.RankType rankType) {
        this.rankType = rankType;
    }

    @Override
    public int getItemCount() {
        return rankList != null ? rankList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RankBean rankBean = rankList.get(position);
        RankViewHolder rHolder = (RankViewHolder) holder;

        if (rankBean != null) {
            // Rows are numbered position + 4, so position 0 shows "04" and position 10 shows "14".
            rHolder.numberText.setText(numberFormat.format(position + 4));
            String headImg = rankBean.t_handImg;
            // The avatar is loaded at dp2px of 42, with the default head drawable as placeholder,
            // and passed through GlideContextBase before display.
            Glide.with(activity).load(headImg).placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(activity, 42.0F))
                    .transform(new GlideContextBase(activity)).into(rHolder.headImage);

            rHolder.nickText.setText(rankBean.t_nickName);
            rHolder.idText.setText(String.format("ID: %s", rankBean.t_idcard));
            // Set visible on every bind because Invitation rows hide it and holders are recycled.
            rHolder.idText.setVisibility(View.VISIBLE);
            if (rankType == RankFragment.RankType.Invitation) {
                // Invitation rows show only the first character plus three asterisks, so "abc"
                // becomes "a***"; a null or empty name keeps the text set above.
                if (rankBean.t_nickName != null && rankBean.t_nickName.length() > 0) {
                    rHolder.nickText.setText(rankBean.t_nickName.substring(0, 1));
                    rHolder.nickText.append("***");
                }
                rHolder.idText.setVisibility(View.GONE);
            }
            // off_gold is concatenated into a string and passed as the argument of the gold_gap
            // pattern, formatted with the China locale.
            String gapStr = String.format(Locale.CHINA, activity.getString(R.string.gold_gap), rankBean.off_gold+"");
            rHolder.goldText.setText(gapStr);
            // Passing 0 for the top, end and bottom positions leaves those sides without
            // drawables.
            rHolder.goldText.setCompoundDrawablesRelativeWithIntrinsicBounds(rankIcons[isCostMode ? 1 : 0], 0, 0, 0);
            // Both listeners are read at click time, so ones registered after binding still get
            // clicks; while a listener is null, the click does nothing.
            rHolder.pointIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGoldClickListener != null) {
                        onGoldClickListener.onGoldClick(rankBean);
                    }
                }
            });

            rHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(rankBean);
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_beauty_rank_recycler_content_layout, parent, false);
        return new RankViewHolder(view);
    }


    /**
     * Static holder caching the row views found by id at creation.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView idText;
        TextView goldText;
        ImageView headImage;
        TextView nickText;
        ImageView pointIcon;

        public RankViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.number_tv);
            idText = itemView.findViewById(R.id.id_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            pointIcon = itemView.findViewById(R.id.point_iv);
        }
    }


    /**
     * Callbacks receive the bound RankBean rather than a position.
     */
    public interface OnItemClickListener {
        void onItemClick(RankBean bean);
    }

    public interface OnGoldClickListener {
        void onGoldClick(RankBean bean);
    }

}
