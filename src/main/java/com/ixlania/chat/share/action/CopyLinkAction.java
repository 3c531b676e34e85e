/*
 * Copies the share URL from ShareUrlHelper to the system clipboard as plain text and shows a
 * success toast; an empty or null URL makes share do nothing.
 */
package com.ixlania.chat.share.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.ixlania.chat.R;
import com.ixlania.chat.helper.ShareUrlHelper;
import com.ixlania.chat.util.ToastUtil2;

public class CopyLinkAction implements ShareAction {

    @Override
    public void share(Activity activity) {
        String shareUrl = ShareUrlHelper.getShareUrl(true);
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", shareUrl);
        // If the clipboard service is unavailable, the copy and the toast are both skipped
        // silently.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ToastUtil2.showToast(R.string.copy_success);
        }
    }
}
