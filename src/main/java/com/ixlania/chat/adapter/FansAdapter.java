/*
 * Lists followers, one row per FansBean, each showing an avatar, a name with a VIP mark, online
 * status, an age, height and job line, and a balance. Rows also carry actions to open the profile,
 * greet, or start a call. setFans supplies the list and onBindViewHolder fills each row from it.
 * The call button first checks the static isChatting flags of the audio and video chat activities.
 * On API 23 and above it then requests runtime permissions through PermissionUtils, and
 * onPermissionsResult starts a CallManager only once they are granted.
 */
package com.ixlania.chat.adapter;

import app.permission2.PermissionUtils;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ixlania.chat.call.CallManager;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.AudioChatActivity;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.activity.VideoChatActivity;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.FansBean;
import com.ixlania.chat.glide.GlideRoundTransform;
import com.ixlania.chat.helper.AvatarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private String[] onlineStates;
    private List<FansBean> fans = new ArrayList<>();


    public FansAdapter(BaseActivity activity) {
        this.activity = activity;
        // Loaded once from resources; index 0 is the only entry read here.
        onlineStates = activity.getResources().getStringArray(R.array.online_state);
    }


    /**
     * Stores the caller's list itself and redraws every row; null is accepted and gives a count of
     * zero.
     */
    public void setFans(List<FansBean> fans) {
        this.fans = fans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fans != null ? fans.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FansBean fan = fans.get(position);

        FansViewHolder holder = (FansViewHolder) viewHolder;

        if (fan == null) {
            return;
        }

        // The avatar is requested at 62dp and centre-cropped before rounding, with default_head
        // shown until it loads.
        Glide.with(activity).load(fan.t_handImg).override(DensityUtil.dp2px(activity, 62f))
                .placeholder(R.drawable.default_head).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new GlideRoundTransform(5)).into(holder.headIv);

        holder.nickTv.setText(fan.t_nickName);

        // The VIP icon is put at the end of the name when t_is_vip equals 0 and cleared otherwise;
        // clearing matters for recycled rows.
        if (fan.t_is_vip == 0)
            holder.nickTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.vip_icon, 0);
        else
            holder.nickTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        // A state below 2 gets the first online label, and 2 or above gets empty text, which the
        // login check below may replace.
        holder.onlineTv.setText(fan.t_onLine < 2 ? onlineStates[0] : "");

        if (fan.t_onLine < 2) {
            // setCompoundDrawables draws nothing without bounds, so the indicator is sized to its
            // minimum width and height first.
            Drawable drawable = activity.getDrawable(R.drawable.shape_free_indicator);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.onlineTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.onlineTv.setCompoundDrawables(null, null, null, null);
        }

        if (fan.t_login_time != null) {
            // The timestamp is parsed in the device's default time zone; if parsing fails the
            // error is printed, begin stays null and the label is left as set above.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date begin = null;

            try {
                begin = dfs.parse(fan.t_login_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (begin != null) {
                long between;

                long beginTime = begin.getTime();
                long endTime = new Date().getTime();
                // Milliseconds since the last login. For example, a login 30 minutes ago gives
                // 1,800,000, which is within 3,600,000. A timestamp later than now gives a
                // negative value, which also passes.
                between = (endTime - beginTime);

                // State 2 with a login within the last hour is shown as "just arrived"
                if (fan.t_onLine == 2 && between <= 60 * 60 * 1000) {
                    holder.onlineTv.setText(R.string.come_right_now);
                }
            }
        }

        // A t_sex of 0 picks the women icon, and any other value picks the man icon.
        int sexDrawableId = fan.t_sex == 0 ? R.drawable.near_sex_women : R.drawable.near_sex_man;
        holder.ageTv.setCompoundDrawablesRelativeWithIntrinsicBounds(sexDrawableId, 0, 0, 0);

        // Height is appended only when positive and the job only when non-empty, each after a "  |
        // " separator. Age 25, height 170 and no job give the age text followed by "  |  170cm".
        holder.ageTv.setText(String.format("%s岁", fan.t_age));
        if (fan.t_height > 0)
            holder.ageTv.append(String.format("  |  %scm", fan.t_height));
        if (!TextUtils.isEmpty(fan.t_vocation))
            holder.ageTv.append(String.format("  |  %s", fan.t_vocation));

        holder.signTv.setText(String.format("财富值: %s", fan.balance));


        // Tapping anywhere on the row opens the profile for this fan's t_id.
        holder.itemView.setOnClickListener(v -> {
            PersonInfoActivity.start(activity, fan.t_id);
        });

        // The greeting image depends on whether is_greep equals 0; tapping it passes the fan's
        // name, id and sex to AvatarHelper.sayHello.
        holder.helloBtn.setImageResource(fan.is_greep == 0 ? R.drawable.fans_chat_text : R.drawable.hello_list_unselected);
        holder.helloBtn.setOnClickListener(v -> AvatarHelper.sayHello(activity, fan.t_nickName,
                fan.t_id, fan.t_sex));

        // A call is refused with a toast while an audio chat is flagged, then while a video chat
        // is flagged; the audio check runs first.
        holder.chatVideoBtn.setOnClickListener(v -> {
            if (AudioChatActivity.isChatting) {
                ToastUtils.showShort(R.string.chatting_in_audio);
                return;
            }

            if (VideoChatActivity.isChatting) {
                ToastUtils.showShort(R.string.chatting_in_video);
                return;
            }

            // From API 23 on, camera, microphone and storage permissions are requested at run
            // time, and the call starts only from onPermissionsResult. Below that level the call
            // starts immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.fromActivity(activity)
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .onExplainRequestReason((rationale, permissions) -> {
                            showPermissionRationale(rationale, permissions);
                        })
                        .onForwardToSettings((settingCallback, permissions) -> {
                            showPermissionSettings(settingCallback, permissions);
                        })
                        .request((granted, permissionsGranted, permissionsFailed) -> {
                            onPermissionsResult(fan, granted, permissionsGranted, permissionsFailed);
                        });
            } else {
                CallManager callManager = new CallManager(activity, false, fan.t_id);
                callManager.start();
            }

        });
    }

    /**
     * Shown when the user has declined and the library asks for a reason; the dialog lists the
     * permissions with the must, OK and cancel strings.
     */
    private void showPermissionRationale(ExplainScope rationale,
                                         List<String> permissions) {
        rationale.showRequestReasonDialog(permissions,
                activity.getString(R.string.tips_permission_must),
                activity.getString(R.string.tips_permission_ok),
                activity.getString(R.string.tips_permission_cancel));
    }

    /**
     * Shown when the permissions can only be granted from system settings; the dialog offers to
     * forward the user there.
     */
    private void showPermissionSettings(ForwardScope settingCallback, List<String> permissions) {
        settingCallback.showForwardToSettingsDialog(permissions,
                activity.getString(R.string.tips_permission_setting),
                activity.getString(R.string.tips_permission_ok),
                activity.getString(R.string.tips_permission_cancel));
    }

    /**
     * Starts a call to the fan captured at click time only when granted is true; otherwise nothing
     * happens.
     */
    private void onPermissionsResult(FansBean fansBean, boolean granted,
                                     List<String> permissionsGranted,
                                     List<String> permissionsFailed) {
        if (granted) {
            CallManager callManager = new CallManager(activity, false, fansBean.t_id);
            callManager.start();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_fans_recycler_layout, viewGroup, false);
        return new FansViewHolder(view);
    }

    /**
     * Static, so it holds no reference to the adapter; each view is looked up once when the holder
     * is created.
     */
    static class FansViewHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView nickTv;
        private TextView onlineTv;
        private TextView ageTv;
        private TextView signTv;
        private View chatVideoBtn;
        private ImageView helloBtn;

        FansViewHolder(View itemView) {
            super(itemView);
            helloBtn = itemView.findViewById(R.id.hello_btn);
            headIv = itemView.findViewById(R.id.head_iv);
            nickTv = itemView.findViewById(R.id.nick_tv);
            onlineTv = itemView.findViewById(R.id.online_tv);
            ageTv = itemView.findViewById(R.id.age_tv);
            signTv = itemView.findViewById(R.id.sign_tv);
            chatVideoBtn = itemView.findViewById(R.id.chat_video_btn);
        }
    }
}
