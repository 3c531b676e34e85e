// Stand-in for Tencent TUIChat's C2CChatPresenter (not served): loads, receives and sends one C2C conversation's messages over the IM SDK stand-in.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationMessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class C2CChatPresenter {
    /** Told of every row that joins the conversation. */
    public interface MessageListener {
        void onMessages(List<ConversationMessageInfo> added);
    }

    private static final int HISTORY_COUNT = 20;

    private ChatInfo chatInfo;
    private MessageListener listener;
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo != null && chatInfo.getId().equals(msg.getSender())) {
                V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
                deliver(Collections.singletonList(new ConversationMessageInfo(msg)));
            }
        }
    };

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /** Loads the latest history (oldest first) and then follows new messages from the peer. */
    public void start(MessageListener listener) {
        this.listener = listener;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        List<ConversationMessageInfo> rows = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            rows.add(new ConversationMessageInfo(messages.get(i)));
                        }
                        deliver(rows);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
    }

    /** Sends a row: texts go through IM; an image row (the stand-in carries texts only) is shown here alone. */
    public void sendMessage(final ConversationMessageInfo info) {
        if (info.getImageUri() != null) {
            deliver(Collections.singletonList(info));
            return;
        }
        V2TIMManager.getInstance().sendC2CTextMessage(info.getText(), chatInfo.getId(),
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        deliver(Collections.singletonList(new ConversationMessageInfo(message)));
                    }

                    // A failed send is dropped here and adds no row, while the kit's own presenter
                    // keeps the message and shows it as failed so it can be resent.
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    public void exit() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        listener = null;
    }

    private void deliver(List<ConversationMessageInfo> rows) {
        if (listener != null && !rows.isEmpty()) {
            listener.onMessages(rows);
        }
    }
}
