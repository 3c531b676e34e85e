/*
 * Lists TudiBean entries, each showing a nickname, a time, a head image, three money figures and a
 * verify mark. Tapping a row opens that person's profile when the bean has a positive id. setTudis
 * replaces the list and redraws. onBindViewHolder fills each recycled row from its bean and sets
 * every text each time, so old values do not carry over between rows.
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

import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.bean.TudiBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TudiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for strings, image loading, inflation and starting the profile activity.
     */
    private Activity activity;
    private List<TudiBean> tudis = new ArrayList<>();

    public TudiAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Held by reference; a null list shows no rows.
     */
    public void setTudis(List<TudiBean> tudis) {
        this.tudis = tudis;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tudis != null ? tudis.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TudiBean tudiBean = tudis.get(position);
        TudiViewHolder tudiViewHolder = (TudiViewHolder) holder;
        // A null bean is skipped, leaving the recycled row as it was.
        if (tudiBean != null) {
            String nick = tudiBean.t_nickName;
            // setText(null) clears the view, so an empty nickname or time leaves that field blank.
            if (!TextUtils.isEmpty(nick)) {
                tudiViewHolder.nameText.setText(nick);
            } else {
                tudiViewHolder.nameText.setText(null);
            }
            String time = tudiBean.t_create_time;
            if (!TextUtils.isEmpty(time)) {
                tudiViewHolder.timeText.setText(time);
            } else {
                tudiViewHolder.timeText.setText(null);
            }
            String icon = tudiBean.t_handImg;
            // Loads the head image at 40 by 40 dp, converted with DensityUtil.dpToPx. An empty URL
            // falls back to the default drawable.
            if (!TextUtils.isEmpty(icon)) {
                int w =  DensityUtil.dpToPx(activity, 40);
                int h = DensityUtil.dpToPx(activity, 40);
                ImageLoader.loadUrlSized(activity, icon, tudiViewHolder.headImage,
                        w,h);
            } else {
                tudiViewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            // Each money figure is its label string followed directly by the bean's value. For
            // example, the earn_gold_des text is followed by spreadMoney.
            String money = activity.getString(R.string.earn_gold_des)
                    + tudiBean.spreadMoney;
            tudiViewHolder.contributeText.setText(money);
            String total = activity.getString(R.string.total_charge)
                    + tudiBean.totalStorageGold;
            tudiViewHolder.totalText.setText(total);
            String left = activity.getString(R.string.left_money) + tudiBean.balance;
            tudiViewHolder.leftText.setText(left);
            // Any nonzero t_role shows the verify mark; 0 hides it.
            if (tudiBean.t_role != 0) {
                tudiViewHolder.verifyImage.setVisibility(View.VISIBLE);
            } else {
                tudiViewHolder.verifyImage.setVisibility(View.GONE);
            }
            tudiViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int userId = tudiBean.t_id;
                    // An id of 0 or less makes the tap do nothing rather than open a profile.
                    if (userId > 0) {
                        PersonInfoActivity.start(activity, userId);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                              int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_tudi_recycler_layout, viewGroup, false);
        return new TudiViewHolder(view);
    }

    /**
     * Caches the row views looked up in the item layout.
     */
    class TudiViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        ImageView verifyImage;
        View contentLayout;
        TextView totalText;
        TextView leftText;
        TextView contributeText;

        TudiViewHolder(View root) {
            super(root);
            headImage = root.findViewById(R.id.header_iv);
            nameText = root.findViewById(R.id.name_tv);
            timeText = root.findViewById(R.id.time_tv);
            verifyImage = root.findViewById(R.id.have_verify_iv);
            contentLayout = root.findViewById(R.id.content_ll);
            totalText = root.findViewById(R.id.total_tv);
            leftText = root.findViewById(R.id.left_tv);
            contributeText = root.findViewById(R.id.contribute_tv);
        }
    }
}
