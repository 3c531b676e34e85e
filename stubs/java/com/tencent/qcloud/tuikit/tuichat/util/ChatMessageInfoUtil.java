// Stand-in for Tencent TUIChat's ChatMessageInfoUtil (not served): builds the rows the chat view sends.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.net.Uri;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationMessageInfo;

public class ChatMessageInfoUtil {
    public static ConversationMessageInfo buildTextMessage(String text) {
        return new ConversationMessageInfo(text, null);
    }

    /** compressed is accepted as the kit takes it; the stand-in keeps the picture's uri. */
    public static ConversationMessageInfo buildImageMessage(Uri uri, boolean compressed) {
        return new ConversationMessageInfo("[图片]", uri);
    }
}
