// Stand-in for Tencent TUIKit's message info (not served): one chat row, an IM text message or a local image.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMMessage;

public class ConversationMessageInfo {
    private final V2TIMMessage message;
    private final String text;
    private final Uri imageUri;
    private final boolean self;

    public ConversationMessageInfo(V2TIMMessage message) {
        this.message = message;
        this.text = message.getTextElem() != null ? message.getTextElem().getText() : "";
        this.imageUri = null;
        this.self = message.isSelf();
    }

    public ConversationMessageInfo(String text, Uri imageUri) {
        this.message = null;
        this.text = text;
        this.imageUri = imageUri;
        this.self = true;
    }

    /** The IM message, or null while it is not sent. */
    public V2TIMMessage getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public boolean isSelf() {
        return self;
    }
}
