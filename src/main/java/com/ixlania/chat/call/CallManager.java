package com.ixlania.chat.call;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixlania.chat.activity.AudioChatActivity;
import com.ixlania.chat.activity.VideoChatActivity;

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

    /** The RTC channel of a call between two users, the same whichever of them calls. */
    public static String channelOf(int userId, int otherId) {
        return "call_" + Math.min(userId, otherId) + "_" + Math.max(userId, otherId);
    }
}
