/*
 * Ranks invited users in list order. Each row shows a 1-based number, an avatar, a nickname and a
 * count. setMen swaps the list by reference and redraws all rows. A null list shows nothing.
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
import com.ixlania.chat.bean.ManBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ManBean> men = new ArrayList<>();
    private Activity activity;

    public InviteManAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMen(List<ManBean> men) {
        this.men = men;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return men != null ? men.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ManBean man = men.get(position);
        InviteManViewHolder ngHolder = (InviteManViewHolder) holder;
        if (man != null){
            // The rank is the list index plus one, so index 0 shows "1". The order of the list is
            // taken as the ranking.
            ngHolder.numberView.setText(String.valueOf((position + 1)));
            String headStr = man.t_handImg;
            // A non-empty URL is loaded at 50 dp square through ImageLoader. A null or empty URL
            // puts in the default head image, so a recycled row never keeps the previous person's
            // avatar.
            if (!TextUtils.isEmpty(headStr)){
                int w = DensityUtil.dp2px(activity, 50);
                int h = DensityUtil.dp2px(activity, 50);
                ImageLoader.loadUrlSized(activity, headStr, ngHolder.headView, w, h);
            }else {
                ngHolder.headView.setImageResource(R.drawable.default_head_img);
            }

            String nameStr = man.t_nickName;
            // An empty nickname clears the previous text of a recycled row.
            if (!TextUtils.isEmpty(nameStr)){
                ngHolder.nameView.setText(nameStr);
            }else {
                ngHolder.nameView.setText("");
            }

            // totalCount is shown as a bare number with no suffix.
            ngHolder.goldView.setText(String.valueOf(man.totalCount));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_invite_man_recycler_layout, parent, false);
        return new InviteManViewHolder(view);
    }

    class InviteManViewHolder extends RecyclerView.ViewHolder{
        View contentView;
        TextView numberView;
        ImageView headView;
        TextView nameView;
        TextView goldView;

        /**
         * Looks up the row's views once for each inflated row.
         */
        InviteManViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number_tv);
            headView = itemView.findViewById(R.id.head_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            goldView = itemView.findViewById(R.id.gold_tv);
            contentView = itemView.findViewById(R.id.content_rl);
        }
    }
}
