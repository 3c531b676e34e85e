// Stand-in for Tencent TUIChat's OnItemLongClickListener (not served): long clicks on a row and clicks on its avatar.
package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationMessageInfo;

public interface OnItemLongClickListener {
    void onMessageLongClick(View view, int position, ConversationMessageInfo messageInfo);

    void onUserIconClick(View view, int position, ConversationMessageInfo messageInfo);
}
