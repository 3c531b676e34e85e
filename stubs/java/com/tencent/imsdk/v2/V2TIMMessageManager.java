// Stand-in for the Tencent IM SDK (not served): message listeners, C2C history and mark-as-read over the in-memory store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    void notifyNewMessage(V2TIMMessage message) {
        V2TIMManager.runOnMain(() -> {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(message);
            }
        });
    }

    /**
     * Up to count messages with userID, newest first, older than lastMsg when it is given.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // History comes only from the in-memory store, while the real SDK can also pull C2C
        // history from the cloud; here a lastMsg that is not in the conversation gives an empty
        // list.
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.Conversation conversation = V2TIMManager.conversations(owner).get(userID);
            if (conversation != null) {
                boolean older = lastMsg == null;
                for (int i = conversation.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    V2TIMMessage message = conversation.messages.get(i);
                    if (older) {
                        result.add(message);
                    } else if (message.msgID.equals(lastMsg.getMsgID())) {
                        older = true;
                    }
                }
            }
        }
        V2TIMManager.postValue(callback, result);
    }

    /** Clears the unread count of the conversation with userID. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        // Only the local unread count is cleared here, while the real IM SDK also reports the read
        // to its server, so the peer's read receipts never change in this stub.
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.Conversation conversation = V2TIMManager.conversations(owner).get(userID);
            if (conversation != null) {
                conversation.unreadCount = 0;
            }
        }
        V2TIMManager.postSuccess(callback);
    }
}
