package com.ixlania.chat.call;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixlania.chat.R;
import com.ixlania.chat.util.ToastUtil2;

/**
 * Starts a one-to-one call with another user (isActor: whether that user is an anchor). The call
 * screens and the RTC engine are issue 11's; until then a requested call only tells the user so.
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
        ToastUtil2.showResToast(R.string.function_in_develop);
    }

    public void requestAudioCall() {
        ToastUtil2.showResToast(R.string.function_in_develop);
    }
}
