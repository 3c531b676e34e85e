/*
 * Shows a list of CompanyBean rows, each with an avatar, a nickname and a gold total, and opens
 * ActorEarnDetailActivity for the tapped row. Callers pass the whole list to setCompanies.
 * RecyclerView then drives getItemCount, onCreateViewHolder and onBindViewHolder against that
 * stored list reference.
 */
package com.ixlania.chat.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.ActorEarnDetailActivity;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.CompanyBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActorEarnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private BaseActivity activity;
    /**
     * Starts empty so getItemCount returns 0 before setCompanies runs. setCompanies may also store
     * null, which getItemCount turns into 0.
     */
    private List<CompanyBean> companies = new ArrayList<>();

    public ActorEarnAdapter(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Stores the caller's list reference rather than a copy and redraws every row. Later changes
     * the caller makes to that list appear only after another notify call.
     */
    public void setCompanies(List<CompanyBean> companies){
        this.companies = companies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return companies != null ? companies.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompanyBean company = companies.get(position);
        EarnViewHolder earnViewHolder = (EarnViewHolder)holder;
        if(company != null){
            String handImg = company.t_handImg;
            if(!TextUtils.isEmpty(handImg)){
                // Both sides of the avatar request come from DensityUtil.dp2px with 51. An empty
                // URL falls back to the default head image instead.
                int width = DensityUtil.dp2px(activity, 51f);
                int height = DensityUtil.dp2px(activity, 51f);
                ImageLoader.loadUrlSized(activity, handImg, earnViewHolder.avatarImage, width, height);
            } else {
                earnViewHolder.avatarImage.setImageResource(R.drawable.default_head_img);
            }
            String nickName = company.t_nickName;
            // An empty nickname leaves the text view as it was, with no fallback text set.
            if(!TextUtils.isEmpty(nickName)){
                earnViewHolder.nickText.setText(nickName);
            }
            // The label is the earn_gold_des resource text followed directly by totalGold, with no
            // separator added.
            String goldStr = activity.getResources().getString(R.string.earn_gold_des) + company.totalGold;
            earnViewHolder.goldText.setText(goldStr);

            // Each bind creates a new listener that captures this row's company, so the detail
            // screen gets that row's t_anchor_id under the "actor_id" extra.
            earnViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ActorEarnDetailActivity.class);
                    intent.putExtra("actor_id", company.t_anchor_id);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_actor_recycler_layout, parent, false);
        return new EarnViewHolder(view);
    }

    class EarnViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarImage;
        TextView nickText;
        TextView goldText;
        View contentLayout;

        EarnViewHolder(View view){
            super(view);

            contentLayout = view.findViewById(R.id.content_ll);

            avatarImage = view.findViewById(R.id.header_iv);

            nickText = view.findViewById(R.id.nick_tv);

            goldText = view.findViewById(R.id.gold_tv);
        }
    }
}
