package com.ixlania.chat.helper;

import android.app.Activity;
import android.content.Intent;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActorInfoBean;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.im.ChatConfigHelper;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.StubLogger;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * IM glue: sets up the IM SDK, keeps it logged in as the app user, opens chats and sends texts.
 * The IM user id is the app user id plus 10000.
 */
public class AvatarHelper {

    /** The app's IM application id (placeholder, as the other app ids). */
    private static final int IM_SDK_APP_ID = 0;
    /** Opened by name so this class does not depend on the chat screen. */
    private static final String CHAT_ACTIVITY = "com.ixlania.chat.im.ChatActivity";
    /** The customer-service role in the user data (t_role). */
    private static final int ROLE_SERVICE = 3;
    /** The line GreetManager also sends when no server greeting applies. */
    private static final String HELLO_TEXT = "你好，可以聊聊吗？";

    private static boolean sdkReady;

    /**
     * Sets up the IM SDK once and logs in the saved app user (nothing when nobody is logged in).
     */
    public static void init() {
        if (!sdkReady) {
            sdkReady = V2TIMManager.getInstance().initSDK(AppManager.getInstance(), IM_SDK_APP_ID,
                    new ChatConfigHelper().createSdkConfig());
        }
        // The saved login, read without loading it into AppManager at start-up
        login(AppPrefs.getLoginUser(AppManager.getInstance()).t_id);
    }

    /**
     * Logs the IM SDK in again when its user is not the current app user.
     */
    public static void refresh() {
        login(AppManager.getInstance().getUserInfo().t_id);
    }

    private static void login(int userId) {
        if (userId == 0) {
            return;
        }
        final String imId = String.valueOf(userId + 10000);
        if (imId.equals(TUILogin.getLoginUser())) {
            return;
        }
        TUILogin.login(imId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                StubLogger.logDebug("IM", "login " + imId);
            }

            @Override
            public void onError(int code, String desc) {
                StubLogger.logError("IM login failed: " + code + " " + desc);
            }
        });
    }

    /**
     * Sets the nickname and avatar others see in IM.
     */
    public static void updateUserProfile(String nickName, String headUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickName);
        info.setFaceUrl(headUrl);
        V2TIMManager.getInstance().setSelfInfo(info, null);
    }

    /**
     * Opens the chat with app user userId. A known sex equal to the user's own shows the same-sex
     * tip instead; -1 means unknown.
     */
    public static void startChat(Activity activity, String nickName, int userId, int sex) {
        if (activity == null || userId <= 0) {
            return;
        }
        ChatUserInfo self = AppManager.getInstance().getUserInfo();
        if (sex != -1 && self.isSameSexToast(activity, sex)) {
            return;
        }
        refresh();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(String.valueOf(userId + 10000));
        chatInfo.setChatName(nickName);
        Intent intent = new Intent();
        intent.setClassName(activity, CHAT_ACTIVITY);
        intent.putExtra("chatInfo", chatInfo);
        activity.startActivity(intent);
    }

    public static void openChat(Activity activity, String nickName, int userId, int sex) {
        startChat(activity, nickName, userId, sex);
    }

    /**
     * Greets app user userId with a text and opens the chat with them.
     */
    public static void sayHello(Activity activity, String nickName, int userId, int sex) {
        ChatUserInfo self = AppManager.getInstance().getUserInfo();
        if (sex != -1 && self.isSameSexToast(activity, sex)) {
            return;
        }
        sendText(userId, HELLO_TEXT, null);
        startChat(activity, nickName, userId, -1);
    }

    /**
     * Sends a text to app user userId; the callback (may be null) gets whether it was sent.
     */
    public static void sendText(int userId, String text, final ValueCallback<Boolean> callback) {
        refresh();
        V2TIMManager.getInstance().sendC2CTextMessage(text, String.valueOf(userId + 10000),
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        if (callback != null) {
                            callback.execute(true);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        StubLogger.logError("IM send failed: " + code + " " + desc);
                        if (callback != null) {
                            callback.execute(false);
                        }
                    }
                });
    }

    /**
     * Answers whether app user userId is a customer-service account (its user data has the
     * service role); false when the data cannot be had.
     */
    public static void checkServiceUser(int userId, final ValueCallback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserId", userId);
        HttpClient.post().url("https://api.chat.example/app/getUserData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse<ActorInfoBean<Object, Object, Object, Object>>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorInfoBean<Object, Object, Object, Object>> response, int id) {
                        callback.execute(response != null && response.m_istatus == 1 && response.m_object != null
                                && response.m_object.t_role == ROLE_SERVICE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.execute(false);
                    }
                });
    }
}
