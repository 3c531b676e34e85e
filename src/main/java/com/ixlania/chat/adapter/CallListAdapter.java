/*
 * Lists call-history entries in a RecyclerView, one CallListBean per row, and setCallList replaces
 * the whole list and redraws every row. onBindViewHolder fills in the name, avatar and time. It
 * then picks a direction icon and a status line based on whether the call lasted any minutes, and
 * makes the avatar open that caller's profile.
 */
package com.ixlania.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.CallListBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty so counts work before data arrives; a null list passed to setCallList counts as
     * zero rows.
     */
    private List<CallListBean> callList = new ArrayList<>();

    public CallListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCallList(List<CallListBean> callList) {
        this.callList = callList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return callList != null ? callList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CallListBean callBean = callList.get(position);
        CallViewHolder cHolder = (CallViewHolder) holder;

        if (callBean != null) {
            // Empty values set "" explicitly because a recycled row would otherwise keep the
            // previous caller's name.
            if (!TextUtils.isEmpty(callBean.t_nickName)) {
                cHolder.nameText.setText(callBean.t_nickName);
            } else {
                cHolder.nameText.setText("");
            }

            String headUrl = callBean.t_handImg;
            // The avatar is requested at dp2px of 50 in both dimensions; with no URL, the default
            // head drawable is set instead.
            if (!TextUtils.isEmpty(headUrl)) {
                int width = DensityUtil.dp2px(activity, 50.0F);
                int height = DensityUtil.dp2px(activity, 50.0F);
                ImageLoader.loadUrlSized(activity, headUrl, cHolder.headImage, width, height);
            } else {
                cHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            if (!TextUtils.isEmpty(callBean.t_create_time)) {
                cHolder.timeText.setText(callBean.t_create_time);
            } else {
                cHolder.timeText.setText("");
            }

            String callType = callBean.callType;
            int callTime = callBean.t_call_time;
            // A positive t_call_time means the call connected, and zero or less is shown as not
            // answered; callType "1" selects the outgoing icons and any other value selects the
            // incoming ones.
            if (callTime > 0) {
                if (callType.equals("1")) {
                    cHolder.callTypeIcon.setImageResource(R.drawable.call_out);
                } else {
                    cHolder.callTypeIcon.setImageResource(R.drawable.call_in);
                }

                // Built by plain concatenation: for t_call_time 3 the text is the call_time
                // string, then "3", then the minute string, drawn in gray.
                String des = activity.getResources().getString(R.string.call_time)
                        + callTime + activity.getResources().getString(R.string.minute);
                cHolder.callStatusText.setText(des);
                cHolder.callStatusText.setTextColor(activity.getResources().getColor(R.color.gray_868686));
            } else {
                if (callType.equals("1")) {
                    cHolder.callTypeIcon.setImageResource(R.drawable.call_out_fail);
                } else {
                    cHolder.callTypeIcon.setImageResource(R.drawable.call_in_fail);
                }
                // Unanswered calls get the failed icon variant and the not_answer text in red.
                cHolder.callStatusText.setText(activity.getResources().getString(R.string.not_answer));
                cHolder.callStatusText.setTextColor(activity.getResources().getColor(R.color.red_fe2947));
            }
            // Captures this row's bean, so the profile opened is the caller last bound to this
            // holder.
            cHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.start(activity, callBean.t_id);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_call_list_recycler_layout, parent, false);
        return new CallViewHolder(view);
    }

    /**
     * Holds the row's child views, found once at creation; des_iv and des_tv carry the call
     * direction icon and the status line.
     */
    class CallViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nameText;
        TextView timeText;
        ImageView callTypeIcon;
        TextView callStatusText;

        public CallViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            callTypeIcon = itemView.findViewById(R.id.des_iv);
            callStatusText = itemView.findViewById(R.id.des_tv);
        }
    }
}
