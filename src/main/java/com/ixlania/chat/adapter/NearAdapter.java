/*
 * Lists users, each row showing a rounded avatar overridden to 62 dp, a nickname with an optional
 * VIP icon, t_city, an online state, a line of age, height and job, a signature and a follow
 * toggle. Tapping the toggle requests the opposite of the bean's isFollow flag. The result updates
 * both the bean and the tapped icon, so later binds show the new state. Tapping elsewhere on the
 * row opens PersonInfoActivity for that user's t_id.
 */
package com.ixlania.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlania.chat.call.FollowRequest;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.NearBean;
import com.ixlania.chat.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/** 周边人列表适配器 */
public class NearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;

    private List<NearBean> items = new ArrayList<>();

    /**
     * Loaded once from R.array.online_state. t_onLine is used directly as an index, so it must lie
     * within this array's bounds.
     */
    private String[] onlineStates;

    public NearAdapter(BaseActivity activity) {
        this.activity = activity;
        this.onlineStates = activity.getResources().getStringArray(R.array.online_state);
    }

    public void setItems(List<NearBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NearBean bean = items.get(position);

        NearViewHolder nearHolder = (NearViewHolder) holder;
        if (bean != null) {
            // A new transform is built on every bind. CenterCrop runs first, so the rounding is
            // applied to the already cropped image.
            GlideRoundTransform transform = new GlideRoundTransform(5);
            Glide.with(activity).load(bean.t_handImg).override(DensityUtil.dp2px
                    (activity, 62.0F)).placeholder(R.drawable.default_head).transform(new CenterCrop(), transform)
                    .into(nearHolder.headImage);

            nearHolder.nickText.setText(bean.t_nickName);
            // Drawables are cleared first so a reused row never keeps the previous user's icon.
            // The VIP icon is then added at the end only when t_is_vip is 0.
            nearHolder.nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (bean.t_is_vip == 0) {
                nearHolder.nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        R.drawable.vip_icon, 0);
            }
            nearHolder.distanceText.setText(bean.t_city);
            nearHolder.onlineText.setText(onlineStates[bean.t_onLine]);
            int sexResId = bean.t_sex == 0 ? R.drawable.near_sex_women : R.drawable.near_sex_man;
            nearHolder.ageText.setCompoundDrawablesRelativeWithIntrinsicBounds(sexResId, 0, 0, 0);
            // Age comes first, then height and job are appended with "  |  " separators. For
            // example, age 25, height 170 and job "teacher" give "25岁  |  170cm  |  teacher",
            // while height 0 and an empty job give just "25岁".
            nearHolder.ageText.setText(String.format("%s岁", bean.t_age));
            if (bean.t_height > 0) {
                nearHolder.ageText.append(String.format("  |  %scm", bean.t_height));
            }
            if (!TextUtils.isEmpty(bean.t_vocation)) {
                nearHolder.ageText.append(String.format("  |  %s", bean.t_vocation));
            }

            if (!TextUtils.isEmpty(bean.t_autograph)) {
                nearHolder.signText.setText(bean.t_autograph);
            } else {
                // A fallback string is set so a recycled row does not keep the previous user's
                // signature.
                nearHolder.signText.setText(R.string.lazy);
            }

            nearHolder.followIcon.setImageResource(bean.isFollow == 1 ? R
                    .drawable.follow_selected : R.drawable.follow_unselected);

            nearHolder.followIcon.setOnClickListener(v -> {
                // The state is read at tap time, so the request asks for the opposite of what the
                // bean holds at that moment.
                final boolean isOldFollow = (bean.isFollow == 1 ? true : false);
                FollowRequest followRequest = new FollowRequest() {
                    @Override
                    public void onFollowResult(BaseResponse response, boolean isFollow) {
                        // Returns before touching any view if the activity is closing when the
                        // response arrives.
                        if (activity.isFinishing()) {
                            return;
                        }

                        super.onFollowResult(response, isFollow);

                        // Stores the reported state in the bean so a later rebind matches, and
                        // updates the tapped view, which is this row's followIcon.
                        bean.isFollow = isFollow ? 1 : 0;
                        ((ImageView) v).setImageResource((isFollow ? R
                                .drawable.follow_selected : R.drawable.follow_unselected));
                    }
                };

                followRequest.requestFollow(bean.t_id, !isOldFollow);
            });

            nearHolder.itemView.setOnClickListener(v -> {
                PersonInfoActivity.start(activity, bean.t_id);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_layout = LayoutInflater.from(activity).inflate(R
                .layout.item_distance_recycler_layout, parent, false);
        return new NearViewHolder(item_layout);
    }

    /**
     * Static holder whose seven views of item_distance_recycler_layout are looked up once.
     */
    static class NearViewHolder extends RecyclerView.ViewHolder {

        /** 关注按钮 */
        private ImageView followIcon;

        /** 头像 */
        private ImageView headImage;

        /** 距离 */
        private TextView distanceText;

        /** 昵称 */
        private TextView nickText;

        /** 在线时间 */
        private TextView onlineText;

        /** 年龄 */
        private TextView ageText;

        /** 个性签名 */
        private TextView signText;

        NearViewHolder(View itemView) {
            super(itemView);

            followIcon = itemView.findViewById(R.id.follow_iv);
            headImage = itemView.findViewById(R.id.head_iv);
            distanceText = itemView.findViewById(R.id.distance_tv);
            nickText = itemView.findViewById(R.id.nick_tv);
            onlineText = itemView.findViewById(R.id.online_tv);
            ageText = itemView.findViewById(R.id.age_tv);
            signText = itemView.findViewById(R.id.sign_tv);
        }
    }
}
