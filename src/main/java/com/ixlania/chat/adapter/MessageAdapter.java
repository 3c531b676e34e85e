/*
 * Shows the conversation list, one row per MessageBean, with avatar, display name, last message, a
 * wendu tag, online state, time and unread badge. A tap opens a chat with the peer. A long press
 * on the row, or a tap on its delete view, posts a delete request; on success it removes the item
 * from the adapter's list and refreshes the unread total when hosted in MainActivity. Each
 * message's t_id is a digit string carrying the peer id plus 10000, and all three actions parse
 * it.
 */
package com.ixlania.chat.adapter;

import http.HttpClient;
import okhttp3.Call;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.MainActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.MessageBean;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.TimeUtils;
import com.tencent.qcloud.tuicore.util.PopWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Fixed at 0, and getItemViewType adds 1 to it. Every row therefore reports type 1, and
     * onCreateViewHolder inflates the same layout for all rows.
     */
    private final int defaultViewType;
    private List<MessageBean> messages = new ArrayList<>();

    /**
     * Shared across rows. Each long press overwrites it, and deleteFriend dismisses whichever
     * popup was shown last.
     */
    private PopupWindow popupWindow;

    public MessageAdapter(BaseActivity activity) {
        this.defaultViewType = 0;
        this.activity = activity;
    }

    public void setMessages(List<MessageBean> messages) {
        // The list is kept by reference. The delete callbacks remove items from it directly, so
        // the caller's list shrinks too.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageBean message = messages.get(position);
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        if (message != null) {
            messageViewHolder.contentText.setText(message.lastMessage);

            String headImg = message.headImg;
            // The default avatar is used when the URL is empty, contains the text "null" anywhere,
            // or t_disable equals 5.
            if (TextUtils.isEmpty(headImg) || headImg.contains("null") || message.t_disable == 5) {
                messageViewHolder.headerImage.setImageResource(R.drawable.default_head_img);
            } else {
                ImageLoader.loadUrl(activity, headImg, messageViewHolder.headerImage);
            }
            String nickName = message.nickName;
            // A missing nickname becomes the chat_user text followed by the raw t_id, so "10025"
            // is shown after that text. A present nickname gives way to a remark stored under
            // "remark" + t_id whenever that remark is non-empty.
            if (TextUtils.isEmpty(nickName) || nickName.contains("null")) {
                nickName = activity.getResources().getString(R.string.chat_user) + message.t_id;
                messageViewHolder.titleText.setText(nickName);
            } else {
                String remark = com.blankj.utilcode.util.SPUtils.getInstance().getString("remark" + message.t_id);
                if (!com.blankj.utilcode.util.StringUtils.isEmpty(remark)) {
                    messageViewHolder.titleText.setText(remark);
                } else {
                    messageViewHolder.titleText.setText(nickName);
                }
            }
            String weather = message.wendu;
            // A non-empty tag is shown with the rank_hot drawable at its start, and a null or
            // empty one hides the view.
            if (weather != null && !weather.isEmpty()) {
                messageViewHolder.weatherText.setVisibility(View.VISIBLE);
                messageViewHolder.weatherText.setText(weather);
                messageViewHolder.weatherText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.rank_hot, 0, 0, 0);
            } else {
                messageViewHolder.weatherText.setVisibility(View.GONE);
            }
            int onlineState = message.online;
            // Out-of-range states fall back to 0 so the three-element icon and colour arrays are
            // indexed in range. For example, 5 becomes 0 and is drawn with the first icon, text
            // and colour.
            if (onlineState < 0 || onlineState > 2) {
                onlineState = 0;
            }
            int[] onlineStateIcons = new int[]{R.drawable.chat_view_state_online, R.drawable.state_busy, R.drawable.state_offline};
            String[] onlineStateTxts = activity.getResources().getStringArray(R.array.online_state);
            int[] onlineStateTxtColors = new int[]{Color.parseColor("#3CB371"), Color.parseColor("#fe2947"), Color.parseColor("#868686")};
            // State 2 hides the label unless t_login_time lies within one hour of now, in either
            // direction. In that case it shows come_right_now with the state 0 colour and
            // background. A login 30 minutes ago gives 1,800,000, which is at most 3,600,000, so
            // the label appears; a login two hours ago leaves it hidden.
            if (onlineState == 2) {
                messageViewHolder.onlineStateText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message.t_login_time)) {
                    // Unit 1 makes the span come back in milliseconds, which matches the 60 * 60 *
                    // 1000 bound on the next line.
                    long time = com.blankj.utilcode.util.TimeUtils.getTimeSpanByNow(message.t_login_time, 1);
                    if (Math.abs(time) <= 60 * 60 * 1000) {
                        messageViewHolder.onlineStateText.setVisibility(View.VISIBLE);
                        messageViewHolder.onlineStateText.setText(R.string.come_right_now);
                        messageViewHolder.onlineStateText.setTextColor(onlineStateTxtColors[0]);
                        messageViewHolder.onlineStateText.setBackgroundResource(onlineStateIcons[0]);
                    }
                }
            } else {
                messageViewHolder.onlineStateText.setVisibility(View.VISIBLE);
                messageViewHolder.onlineStateText.setText(onlineStateTxts[onlineState]);
                messageViewHolder.onlineStateText.setTextColor(onlineStateTxtColors[onlineState]);
                messageViewHolder.onlineStateText.setBackgroundResource(onlineStateIcons[onlineState]);
            }

            String msgTime = TimeUtils.formatRelativeTime(message.t_create_time);
            // An empty formatted time hides the time view instead of showing blank space.
            if (!TextUtils.isEmpty(msgTime)) {
                messageViewHolder.timeText.setText(msgTime);
                messageViewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.timeText.setVisibility(View.GONE);
            }
            long unReadCount = message.unReadCount;
            // Counts from 1 to 99 show the number itself. Above 99, for example 150, the badge
            // shows the nine_nine string on a wider background. A count of 0 or less hides the
            // badge.
            if (unReadCount > 0) {
                if (unReadCount <= 99) {
                    messageViewHolder.redCountText.setText(String.valueOf(unReadCount));
                    messageViewHolder.redCountText.setBackgroundResource(R.drawable.shape_unread_count_big_text_back);
                } else {
                    messageViewHolder.redCountText.setText(activity.getResources().getString(R.string.nine_nine));
                    messageViewHolder.redCountText.setBackgroundResource(R.drawable.shape_unread_count_nine_nine_text_back);
                }
                messageViewHolder.redCountText.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.redCountText.setVisibility(View.GONE);
            }

            messageViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String userIdStr = message.t_id;
                    // Only all-digit ids are parsed. An id of "10000" or lower leaves zero or less
                    // after the offset, so no chat opens.
                    if (!TextUtils.isEmpty(userIdStr) && TextUtils.isDigitsOnly(userIdStr)) {
                        int userId = Integer.parseInt(userIdStr);
                        // t_id carries a 10000 offset over the peer user id
                        if ((userId - 10000) > 0) {
                            String nickTxt = message.nickName;
                            if (TextUtils.isEmpty(nickTxt) || nickTxt.contains("null")) {
                                nickTxt = activity.getString(R.string.chat_user) + message.t_id;
                            }
                            AvatarHelper.startChat(activity, nickTxt, userId - 10000, -1);
                        }
                    }
                }
            });
            messageViewHolder.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A new popup view with a single delete_friend entry is inflated on each long
                    // press.
                    View popView = LayoutInflater.from(activity).inflate(R.layout.pop_dialog_adapter, null);
                    popView.setBackgroundResource(R.drawable.popu_dialog_bg);
                    TextView dyTv = popView.findViewById(R.id.pop_dialog_text);
                    dyTv.setText(R.string.delete_friend);
                    dyTv.setOnClickListener(it -> {
                        deleteFriend(message, it);
                    });
                    // Passes the row's x and a y 5 pixels below the row's bottom edge, with the
                    // activity's focused view as the anchor.
                    popupWindow = PopWindowUtil.popupWindow(
                            popView,
                            activity.getCurrentFocus(),
                            (int) messageViewHolder.itemView.getX(),
                            (int) messageViewHolder.itemView.getY() + messageViewHolder.itemView.getHeight() + 5);
                    // Returning true consumes the long press, so no click is delivered to this
                    // view for the same gesture.
                    return true;
                }

                private void deleteFriend(MessageBean message, View it) {
                    // The popup is dismissed before the id check, so it closes even when t_id
                    // cannot be parsed.
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(message.t_id) || !TextUtils.isDigitsOnly(message.t_id)) {
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    // userId is the signed-in user's t_id from AppManager. Both values are packed
                    // by ParamSigner into the single "param" field.
                    params.put("userId", AppManager.getInstance().getUserInfo().t_id);
                    // The 10000 offset is stripped here, so "10025" sends 25.
                    params.put("peerUserId", Integer.valueOf(message.t_id) - 10000);
                    HttpClient.post()
                            .url("https://chat-api.example/app/delFriendId.html")
                            .addParams("param", ParamSigner.buildEncryptedParams(params))
                            .build()
                            .execute(new ResponseCallback<BaseResponse>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    // A network failure shows the system_error toast. A response
                                    // whose status is not 1 shows the server's message, and a null
                                    // response does nothing.
                                    ToastUtil2.showToast(AppManager.getInstance(), R.string.system_error);
                                }

                                @Override
                                public void onResponse(BaseResponse response, int id) {
                                    if (response != null && response.m_istatus == 1) {
                                        // The index is taken before removal so notifyItemRemoved
                                        // gets the row's old position. If equal items exist, the
                                        // first one is the one removed.
                                        int position = messages.indexOf(message);

                                        if (messages.remove(message) && position != -1) {
                                            notifyItemRemoved(position);
                                        }
                                        // This is an exact class check, so a subclass of
                                        // MainActivity does not get its unread count refreshed.
                                        if (activity.getClass() == MainActivity.class) {
                                            ((MainActivity) activity).dealUnReadCount();
                                        }
                                    } else if (response != null) {
                                        ToastUtil2.showMessage(response.m_strMessage);
                                    }
                                }
                            });
                }
            });
            // Sends the same request as the long-press path, but after removal it redraws the
            // whole list instead of animating a single row.
            messageViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(message.t_id) || !TextUtils.isDigitsOnly(message.t_id)) {
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", AppManager.getInstance().getUserInfo().t_id);
                    params.put("peerUserId", Integer.valueOf(message.t_id) - 10000);
                    HttpClient.post()
                            .url("https://chat-api.example/app/delFriendId.html")
                            .addParams("param", ParamSigner.buildEncryptedParams(params))
                            .build()
                            .execute(new ResponseCallback<BaseResponse>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    ToastUtil2.showToast(AppManager.getInstance(), R.string.system_error);
                                }

                                @Override
                                public void onResponse(BaseResponse response, int id) {
                                    if (response != null && response.m_istatus == 1) {
                                        messages.remove(message);
                                        notifyDataSetChanged();
                                        if (activity.getClass() == MainActivity.class) {
                                            ((MainActivity) activity).dealUnReadCount();
                                        }
                                    } else if (response != null) {
                                        ToastUtil2.showMessage(response.m_strMessage);
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_recycler_layout, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return defaultViewType + 1;
    }


    static class MessageViewHolder extends RecyclerView.ViewHolder {

        View deleteView;
        View contentLayout;
        ImageView headerImage;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView redCountText;
        TextView weatherText;
        TextView onlineStateText;

        /**
         * Looked up with the same id as contentLayout, so the tap and long-press listeners end up
         * on one view.
         */
        LinearLayout contentContainer;

        MessageViewHolder(View view) {
            super(view);

            deleteView = view.findViewById(R.id.delete);

            contentLayout = view.findViewById(R.id.content_ll);

            headerImage = view.findViewById(R.id.header_iv);

            titleText = view.findViewById(R.id.title_tv);

            contentText = view.findViewById(R.id.content_tv);

            timeText = view.findViewById(R.id.time_tv);

            redCountText = view.findViewById(R.id.red_count_tv);

            weatherText = view.findViewById(R.id.wendu);

            onlineStateText = view.findViewById(R.id.tvOnlineState);

            contentContainer = view.findViewById(R.id.content_ll);
        }
    }
}
