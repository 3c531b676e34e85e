/*
 * Asks the server whether the current user has a pending guild invitation and, if so, shows a
 * dialog naming the inviter and the guild. The static showInviteIfNeeded sends the user id, builds
 * the message from the response and creates the dialog with the guild id. onCreate then fills in
 * the text and wires three buttons. Reject and accept call replyToInvite with isApply 0 or 1 and
 * dismiss at once, while the close icon dismisses without telling the server; the reply's outcome
 * appears only as a toast.
 */
package com.ixlania.chat.dialog;

import http.HttpClient;
import okhttp3.Call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.CompanyInviteBean;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

public class CompanyInviteDialog extends Dialog {

    private String inviteText;
    /**
     * Guild id carried from the invite response into the reply request.
     */
    private int guildId;

    public CompanyInviteDialog(Context context,String text,int guild) {
        super(context, R.style.DialogStyle_Dark_Background);
        inviteText = text;
        guildId = guild;
    }

    /**
     * Parameters go through ParamSigner.buildEncryptedParams and travel as a single param value,
     * the same format replyToInvite uses.
     */
    public static void showInviteIfNeeded(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);

        HttpClient.newConfigBuilder()
                .url("https://app.chatservice.example/app/getAnchorAddGuild.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<CompanyInviteBean>>() {
                    @Override
                    public void onResponse(BaseResponse<CompanyInviteBean> response, int id) {
                        // The response can arrive after the activity has started finishing; the
                        // result is then dropped rather than opening a dialog on a closing window.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // An m_istatus of 1 marks success, and a t_id of zero or less means there
                        // is no invite, so nothing is shown.
                        if (response != null && response.m_istatus == 1) {
                            CompanyInviteBean data = response.m_object;
                            if (data != null && data.t_id > 0) {
                                // Joins admin name, the invite_you text, guild name and the
                                // company text with no separators added here, e.g. A + invite_you
                                // + G + company.
                                String des = data.t_admin_name + activity.getResources().getString(R.string.invite_you) + data.t_guild_name + activity.getResources().getString(R.string.company);
                                CompanyInviteDialog dialog = new CompanyInviteDialog(activity,des,data.t_id);
                                dialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * apply is sent as a string, 1 for accept and 0 for reject. The dialog is already dismissed
     * when the callback runs, and the toasts use the dialog's context.
     */
    private void replyToInvite(int guildId, int apply) {
        Map<String, Object> map = new HashMap<>();
        map.put("guildId", String.valueOf(guildId));
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("isApply", String.valueOf(apply));

        HttpClient.newConfigBuilder()
                .url("https://app.chatservice.example/app/isApplyGuild.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A network failure gets the same failure toast as a response without
                        // success status.
                        ToastUtil2.showToast(getContext(), R.string.operate_fail);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(getContext(), R.string.operate_success);
                        } else {
                            ToastUtil2.showToast(getContext(), R.string.operate_fail);
                        }
                    }
                });

    }

    private void setupButtons(Dialog dialog, String content, int guildId) {
        TextView tv = findViewById(R.id.des_tv);
        // Keeps the layout's default text when no message was passed.
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; no reply is sent, so the invite stays
                // unanswered.
                dialog.dismiss();
            }
        });
        findViewById(R.id.reject_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyToInvite(guildId, 0);
                dialog.dismiss();
            }
        });
        findViewById(R.id.accept_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyToInvite(guildId, 1);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_company_layout);
        // The buttons can only be found after setContentView has inflated the layout.
        setupButtons(this, inviteText, guildId);
    }
}
