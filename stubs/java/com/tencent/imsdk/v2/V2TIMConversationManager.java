// Stand-in for the Tencent IM SDK (not served): the logged-in user's conversation list, unread total and delete, over the in-memory store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** A page of conversations, latest message first; nextSeq is the index to continue from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMManager.Conversation> all;
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // This store holds only C2C conversations, so no page ever contains a group
            // conversation as the real SDK's list can.
            all = new ArrayList<>(V2TIMManager.conversations(owner).values());
            Collections.sort(all, (a, b) -> Long.compare(b.lastTime(), a.lastTime()));
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = (int) Math.min((long) from + Math.max(count, 0), all.size());
            List<V2TIMConversation> page = new ArrayList<>();
            for (V2TIMManager.Conversation conversation : all.subList(from, to)) {
                page.add(conversation.snapshot());
            }
            V2TIMManager.postValue(callback, new V2TIMConversationResult(page, to, to >= all.size()));
        }
    }

    /** The conversations among conversationIDList ("c2c_<userID>") that exist. */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        List<V2TIMConversation> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, V2TIMManager.Conversation> conversations = V2TIMManager.conversations(owner);
            for (String conversationID : conversationIDList) {
                // An ID without the "c2c_" prefix is looked up as a bare user id, so a group
                // conversation ID never matches here and is silently left out of the result.
                V2TIMManager.Conversation conversation = conversations.get(peerOf(conversationID));
                if (conversation != null) {
                    result.add(conversation.snapshot());
                }
            }
        }
        V2TIMManager.postValue(callback, result);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long total = 0;
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMManager.Conversation conversation : V2TIMManager.conversations(owner).values()) {
                total += conversation.unreadCount;
            }
        }
        V2TIMManager.postValue(callback, total);
    }

    /** Deletes the logged-in user's side of the conversation and its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.conversations(owner).remove(peerOf(conversationID));
        }
        V2TIMManager.postSuccess(callback);
    }

    private static String peerOf(String conversationID) {
        return conversationID != null && conversationID.startsWith("c2c_")
                ? conversationID.substring(4) : conversationID;
    }
}
