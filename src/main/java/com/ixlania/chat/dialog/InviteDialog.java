/*
 * Builds a one-field AlertDialog once in the constructor; the OK button parses the typed user id
 * and sends the invitation as an IM text through AvatarHelper, then reports the outcome in a
 * toast.
 */
package com.ixlania.chat.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.util.ToastUtil2;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * Invites a user (by ID) to the room of chatInfo (its name is the room id): the invitation goes to
 * that user as an IM text.
 */
public class InviteDialog {
    private final AlertDialog dialog;

    public InviteDialog(Context context, ChatInfo chatInfo) {
        final EditText idEt = new EditText(context);
        // Digits alone can still exceed the int range, for example 99999999999, which
        // Integer.parseInt rejects; the catch below turns that into the failure toast.
        idEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        idEt.setHint("ID");
        dialog = new AlertDialog.Builder(context)
                .setTitle("邀请上麦")
                .setView(idEt)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    String id = idEt.getText().toString().trim();
                    // An empty or all-blank field just closes the dialog, with no toast.
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    int uid;
                    try {
                        uid = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        ToastUtil2.showToast("邀请失败");
                        return;
                    }
                    // The room name is read from chatInfo when OK is tapped, not when the dialog
                    // is built.
                    AvatarHelper.sendText(uid, "邀请你加入房间 " + chatInfo.getChatName(),
                            sent -> ToastUtil2.showToast(sent ? "已邀请" : "邀请失败"));
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

}
