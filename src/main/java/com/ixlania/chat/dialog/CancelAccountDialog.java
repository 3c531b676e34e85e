/*
 * Shows an account-cancellation notice whose confirm button stays grey and unclickable for 30
 * seconds while a CountDownTimer counts down in its label. It then asks again in an AlertDialog
 * that shows the user's ID card number. Confirming there sends a signed request to delete the
 * account; on a success status the app deletes IM conversations, forces logout and opens the login
 * screen. onCreate must bind confirmTv before startCountdown touches it, and onClick cancels the
 * shared countDownTimer so no later tick writes to the dismissed dialog's label.
 */
package com.ixlania.chat.dialog;

import http.HttpClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.ScrollLoginActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import okhttp3.Call;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;

public class CancelAccountDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to read color resources and to launch the login activity after a successful
     * cancellation.
     */
    private Activity activity;
    private TextView confirmTv;


    public CancelAccountDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Ticks once a second for 30000 ms, and the label shows whole seconds left: 29400 ms remaining
     * reads 29 because integer division drops the remainder.
     */
    private void startCountdown() {
        //关闭按钮点击
        confirmTv.setClickable(false);
        //颜色变灰
        confirmTv.setTextColor(activity.getResources().getColor(R.color.inke_color_43));
        //开始倒计时
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String str = "（" + (millisUntilFinished / 1000) + ")s我已阅";
                confirmTv.setText(str);
            }

            @Override
            public void onFinish() {
                // Restores the main color and makes the button clickable again, undoing the first
                // two steps of startCountdown.
                confirmTv.setTextColor(activity.getResources().getColor(R.color.main));
                confirmTv.setText("我已阅");
                confirmTv.setClickable(true);

            }
        }.start();
    }

    /**
     * Set by startCountdown and cancelled in onClick; it is null only if no countdown was started.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhuxaioment);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        // Back and outside taps cannot close the dialog, so the user must use one of the two
        // buttons.
        setCancelable(false);

        confirmTv = findViewById(R.id.confirm_tv);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        startCountdown();

    }

    private void deleteAllConversations() {
        try {
            // Fetches one page of at most 1000 conversations from cursor 0, so conversations
            // beyond that page are not fetched, and a failed fetch reaches the empty onError.
            V2TIMManager.getConversationManager().getConversationList(0L, 1000, new V2TIMValueCallback<V2TIMConversationResult>() {
                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    for (V2TIMConversation imConversation : v2TIMConversationResult.getConversationList()) {
                        // Each conversation is deleted by its own conversation id, for one-to-one
                        // and group chats alike. No callback is passed, so per-item failures go unreported.
                        V2TIMManager.getConversationManager().deleteConversation(imConversation.getConversationID(), null);
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } catch (Exception e) {
            // Only errors thrown while starting the request land here; results from the
            // asynchronous callback do not.
            e.printStackTrace();
            ToastUtil2.showToast(getContext(), R.string.system_error);
        }
    }

    private void cancelAccount() {
        // The user id is the only field, and ParamSigner turns the whole map into the single
        // encrypted "param" value the endpoint receives.
        Map map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);

        HttpClient.newConfigBuilder()
                .url("https://app.chat-service.example/app/deleteUserInfoById.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request ends here with a generic failure toast, and the session
                        // is left as it was.
                        ToastUtil2.showMessage("注销失败");
                    }

                    @Override
                    public void onResponse(BaseResponse info, int id) {
                        // Cleanup runs only when the server closed the account, in this order:
                        // delete local conversations, force logout, then open the login screen.
                        if (info != null && info.m_istatus == 1) {
                            deleteAllConversations();
                            AppManager.getInstance().forceLogout(null, false);
                            activity.startActivity(new Intent(activity, ScrollLoginActivity.class));
                            ToastUtil2.showMessage("注销成功");
                        } else {
                            // Prefers the server's message and falls back to the generic failure
                            // text when the response is null or its message is empty.
                            ToastUtil2.showMessage(info != null && !TextUtils.isEmpty(info.m_strMessage) ? info.m_strMessage : "注销失败");
                        }
                    }
                });




    }

    @Override
    public void onClick(View v) {
        // Confirm opens a second AlertDialog whose message is the user's ID card number; its
        // cancel button dismisses this dialog and its OK button starts cancelAccount.
        if (v.getId() == R.id.confirm_tv) {
            new AlertDialog.Builder(getContext()).setTitle("确定注销账号ID").setMessage(""+ Integer.toString(AppManager.getInstance().getUserInfo().getIdCard())).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelAccount();
                        }
                    }).create().show();
        }
            // This runs for both buttons, so either click stops the countdown and closes this
            // dialog, while the AlertDialog opened for confirm stays on screen.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            dismiss();

    }


}
