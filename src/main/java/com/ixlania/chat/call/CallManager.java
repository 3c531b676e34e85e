package com.ixlania.chat.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.AudioChatActivity;
import com.ixlania.chat.activity.VideoChatActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActorInfoBean;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.util.ParamSigner;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * Starts a one-to-one call with another user (isActor: whether that user is an anchor): the call
 * screen joins the RTC channel of the two users and waits there for the other side.
 */
public class CallManager {
    private final Activity activity;
    private final boolean isActor;
    private final int otherId;

    public CallManager(Activity activity, boolean isActor, int otherId) {
        this.activity = activity;
        this.isActor = isActor;
        this.otherId = otherId;
    }

    /** Lets the user choose a video or a voice call. */
    public void start() {
        showCallTypeDialog();
    }

    public void showCallTypeDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"视频通话", "语音通话"}, (dialog, which) -> {
                    if (which == 0) requestVideoCall();
                    else requestAudioCall();
                })
                .show();
    }

    public void requestVideoCall() {
        VideoChatActivity.start(activity, otherId);
    }

    public void requestAudioCall() {
        AudioChatActivity.start(activity, otherId);
    }

    /**
     * The call screen's other user as the backend's getUserData has them (nickname, picture, age,
     * city); handed over while the screen is still open, nothing when they can't be had.
     */
    public static void loadOtherUser(Activity screen, int otherId, ValueCallback<ActorInfoBean<Object, Object, Object, Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserId", otherId);
        HttpClient.post().url("https://app.chat.example/app/getUserData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse<ActorInfoBean<Object, Object, Object, Object>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The call goes on without the other user's data.
                    }

                    @Override
                    public void onResponse(BaseResponse<ActorInfoBean<Object, Object, Object, Object>> response, int id) {
                        if (screen.isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null)
                            return;
                        callback.execute(response.m_object);
                    }
                });
    }

    /** Shows a user's picture, round, in a call screen's view. */
    public static void showHead(Activity screen, String url, ImageView view) {
        Glide.with(screen).load(url).placeholder(R.drawable.default_head_img).transform(new CircleCrop()).into(view);
    }

    /** The RTC channel of a call between two users, the same whichever of them calls. */
    public static String channelOf(int userId, int otherId) {
        return "call_" + Math.min(userId, otherId) + "_" + Math.max(userId, otherId);
    }
}
