// Stand-in for the Tencent IM SDK (not served): keeps users, C2C conversations and messages in memory on this machine; callbacks arrive on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class V2TIMManager {
    /** The real SDK's ERR_SDK_NOT_LOGGED_IN. */
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();

    /** Everything below is guarded by LOCK. */
    static final Object LOCK = new Object();
    static final Map<String, V2TIMUserFullInfo> PROFILES = new HashMap<>();
    /** owner user id -> peer user id -> conversation, in order of creation. */
    static final Map<String, Map<String, Conversation>> CONVERSATIONS = new HashMap<>();
    static String loginUser;

    private static Handler mainHandler;

    /** One side's view of a C2C conversation: its messages, oldest first, and its unread count. */
    static final class Conversation {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unreadCount;

        Conversation(String peer) {
            this.peer = peer;
        }

        V2TIMConversation snapshot() {
            V2TIMMessage last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            return new V2TIMConversation(peer, unreadCount, last);
        }

        long lastTime() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).timestamp;
        }
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return true;
    }

    /** Any user id is accepted; the user signature is not checked here. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        synchronized (LOCK) {
            loginUser = userID;
        }
        postSuccess(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        postSuccess(callback);
    }

    /** The logged-in user id, or null. */
    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    /** Sets the logged-in user's nickname and/or avatar (null fields are left as they were). */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (loginUser == null) {
                postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo profile = profile(loginUser);
            if (info.nickName != null) {
                profile.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                profile.faceUrl = info.faceUrl;
            }
        }
        postSuccess(callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String userID : userIDList) {
                result.add(profile(userID).copy());
            }
        }
        postValue(callback, result);
    }

    /**
     * Sends a text from the logged-in user to userID: both sides' conversations get it, the
     * receiver's as unread; the receiver is told only when it is the logged-in user. Returns the
     * message id.
     */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        String sender = getLoginUser();
        if (sender == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (userID == null || userID.isEmpty()) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return null;
        }
        V2TIMMessage message = store(sender, userID, text);
        postValue(callback, message);
        return message.msgID;
    }

    /**
     * Test and start-command hook of this stand-in only (one process cannot log in as a second
     * user): stores a text from fromUserID (with the sender's nickname and avatar, as real
     * messages carry them) to the logged-in user and tells the message listeners. Returns the
     * message as the logged-in user sees it.
     */
    public static V2TIMMessage deliverIncomingForStandIn(String fromUserID, String nickName, String faceUrl, String text) {
        String receiver = INSTANCE.getLoginUser();
        if (receiver == null) {
            throw new IllegalStateException("no IM user is logged in");
        }
        setProfileForStandIn(fromUserID, nickName, faceUrl);
        V2TIMMessage sent = store(fromUserID, receiver, text);
        return sent.copyFor(receiver);
    }

    /**
     * Test and start-command hook of this stand-in only: the nickname and avatar another user set
     * through setSelfInfo on their own phone (null fields are left as they were).
     */
    public static void setProfileForStandIn(String userID, String nickName, String faceUrl) {
        synchronized (LOCK) {
            V2TIMUserFullInfo profile = profile(userID);
            if (nickName != null) {
                profile.nickName = nickName;
            }
            if (faceUrl != null) {
                profile.faceUrl = faceUrl;
            }
        }
    }

    private static V2TIMMessage store(String sender, String receiver, String text) {
        V2TIMMessage message = new V2TIMMessage();
        V2TIMMessage received;
        String currentUser;
        synchronized (LOCK) {
            V2TIMUserFullInfo profile = profile(sender);
            message.msgID = UUID.randomUUID().toString();
            message.sender = sender;
            message.userID = receiver;
            message.nickName = profile.nickName;
            message.faceUrl = profile.faceUrl;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.self = true;
            message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
            message.textElem = new V2TIMTextElem(text);
            conversation(sender, receiver).messages.add(message);
            received = message.copyFor(receiver);
            if (!receiver.equals(sender)) {
                Conversation inbox = conversation(receiver, sender);
                inbox.messages.add(received);
                inbox.unreadCount++;
            }
            currentUser = loginUser;
        }
        if (receiver.equals(currentUser) && !receiver.equals(sender)) {
            MESSAGE_MANAGER.notifyNewMessage(received);
        }
        return message;
    }

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo profile = PROFILES.get(userID);
        if (profile == null) {
            profile = new V2TIMUserFullInfo();
            profile.userID = userID;
            PROFILES.put(userID, profile);
        }
        return profile;
    }

    static Map<String, Conversation> conversations(String owner) {
        Map<String, Conversation> map = CONVERSATIONS.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            CONVERSATIONS.put(owner, map);
        }
        return map;
    }

    static Conversation conversation(String owner, String peer) {
        Map<String, Conversation> map = conversations(owner);
        Conversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new Conversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    static void runOnMain(Runnable runnable) {
        synchronized (V2TIMManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    static void postSuccess(V2TIMCallback callback) {
        if (callback != null) {
            runOnMain(callback::onSuccess);
        }
    }

    static void postError(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            runOnMain(() -> callback.onError(code, desc));
        }
    }

    static <T> void postValue(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(value));
        }
    }

    static <T> void postError(V2TIMValueCallback<T> callback, int code, String desc) {
        if (callback != null) {
            runOnMain(() -> callback.onError(code, desc));
        }
    }
}
