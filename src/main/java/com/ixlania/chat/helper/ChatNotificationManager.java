/*
 * Shows incoming instant messages as a floating bubble over the app's screens, one at a time, from
 * a shared queue. An IM listener filters new messages, builds a PendingMessage with a short text,
 * fetches the sender's nickname and avatar, then queues it and tries to show it.
 * showNextPendingMessage takes the head of the queue only when a user is logged in, the bubble is
 * enabled and nothing is already showing. Lifecycle callbacks attach the bubble to each resumed
 * activity and turn it off while a listed activity is in front. Tapping the bubble opens a chat
 * with the sender.
 */
package com.ixlania.chat.helper;

import app.magnet.bubble.MagnetBubbleManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.AudioChatActivity;
import com.ixlania.chat.activity.MissionDialog;
import com.ixlania.chat.activity.PayChooserActivity;
import com.ixlania.chat.activity.PhoneLoginActivity;
import com.ixlania.chat.activity.RegisterActivity;
import com.ixlania.chat.activity.RegisterSettingInfoActivity;
import com.ixlania.chat.activity.ScrollLoginActivity;
import com.ixlania.chat.activity.SettingHeadPhotoActivity;
import com.ixlania.chat.activity.SplashActivity;
import com.ixlania.chat.activity.VideoChatActivity;
import com.ixlania.chat.activity.WaitActorActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.im.ChatActivity;
import com.ixlania.chat.util.Triple;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class ChatNotificationManager {
    /**
     * Screens during which the bubble is hidden and disabled; because the IM listener checks
     * isEnabled, messages arriving then are not queued at all.
     */
    private final static Class[] suppressedActivities = new Class[] {
            SplashActivity.class,
            ChatActivity.class,
            AudioChatActivity.class,
            VideoChatActivity.class,
            WaitActorActivity.class,
    PhoneLoginActivity.class,
    RegisterActivity.class,
    ScrollLoginActivity.class,
    MissionDialog.class,
    RegisterSettingInfoActivity.class,
    SettingHeadPhotoActivity.class,
    PayChooserActivity.class
    };
    /**
     * App user id of the sender of the most recently handled message, compared with the logged-in
     * user's id to skip that user's own messages.
     */
    private static int peerUserId;

    /**
     * FIFO queue shared by the IM callback, the bubble click handlers and the lifecycle callbacks;
     * the list itself also serves as the lock object.
     */
    private static final List<PendingMessage> pendingMessages = new ArrayList<>();

    private static void showNextPendingMessage() {
        if (AppManager.getInstance().getUserInfo() == null) {
            return;
        }

        List<PendingMessage> pendingMessages = ChatNotificationManager.pendingMessages;

        // These checks run outside the lock as a quick early exit; the size is checked again
        // inside because another thread may have taken the last entry meanwhile.
        if (pendingMessages.size() <= 0 || !MagnetBubbleManager.getInstance().isEnabled() || MagnetBubbleManager.getInstance().getShowing()) {
            return;
        }

        synchronized (pendingMessages) {
            if (pendingMessages.size() <= 0) {
                return;
            }

            PendingMessage next = pendingMessages.get(0);
            pendingMessages.remove(0);
            // Marked showing before the message appears, so further calls return early while this
            // message is displayed.
            MagnetBubbleManager.getInstance().setShowing(true);
            // Without an avatar URL the default head image is shown; otherwise the avatar is
            // loaded into the bubble icon at 100 by 100.
            if (TextUtils.isEmpty(next.avatarUrl)) {
                MagnetBubbleManager.getInstance().getBubbleView().setIconImage(R.drawable.default_head_img);
            }
            else {
                ImageLoader.loadUrlSized(AppManager.getInstance(), next.avatarUrl, MagnetBubbleManager.getInstance().getBubbleView().getIcon(), 100, 100);
            }

            MagnetBubbleManager.getInstance().showMessage(next.nickName, next.content);
            // The shown entry is kept as the bubble's tag so the bubble click listener knows which
            // sender was tapped.
            MagnetBubbleManager.getInstance().setTag(next);
        }
    }

    /**
     * Each call shows at most one queued message; later ones wait for the next drain.
     */
    static void drainPendingMessages() {
        showNextPendingMessage();
    }

    /**
     * Drops every queued entry; the entry currently held as the bubble's tag is not affected.
     */
    public static void clearPendingMessages() {
        pendingMessages.clear();
    }

    /**
     * Must run before any bubble can appear: it wires both click listeners, the activity lifecycle
     * callbacks and the IM message listener.
     */
    public static void init() {
        MagnetBubbleManager.getInstance().setBubbleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap drops every queued message with the same user id, so one tap clears that
                // sender's backlog.
                PendingMessage msg = (PendingMessage) MagnetBubbleManager.getInstance().getTag();

                // The tag is null until a message has been shown. For openChat the IM id is turned
                // back into the app id, e.g. "10025" opens the chat with user 25.
                if (msg != null) {

                    ListIterator<PendingMessage> iterator = pendingMessages.listIterator();

                    while (iterator.hasNext()) {
                        PendingMessage next = iterator.next();

                        if (!TextUtils.isEmpty(msg.userId) && msg.userId.equals(next.userId)) {
                            iterator.remove();
                        }
                    }

                    // IM user ids are the app user ids offset by 10000
                    AvatarHelper.openChat(
                            MagnetBubbleManager.getInstance().getActivity(),
                            msg.nickName,
                            Integer.parseInt(msg.userId) - 10000,
                            -1
                    );

                    // Also removes any queued entry that carries the tapped message's id.
                    removePendingMessage(msg.msgId);
                }
            }
        });

        // This second click listener only tries to show the next queued message.
        MagnetBubbleManager.getInstance().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drainPendingMessages();
            }
        });

        AppManager.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Resuming a listed screen hides the bubble and disables it; any other screen gets
                // the bubble attached.
                if (isSuppressedActivity(activity)) {
                    MagnetBubbleManager.getInstance().setShowing(false);
                    MagnetBubbleManager.getInstance().setEnabled(false);
                }
                else {
                    MagnetBubbleManager.getInstance().attachTo(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Leaving a listed screen re-enables the bubble and shows a message queued
                // earlier; other screens detach the bubble so it can be attached to the activity
                // that resumes next.
                if (isSuppressedActivity(activity)) {
                    MagnetBubbleManager.getInstance().setEnabled(true);
                    drainPendingMessages();
                }
                else {
                    MagnetBubbleManager.getInstance().detach(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);

                // Only messages from others that are at most five minutes old pass while the
                // bubble is enabled. The IM timestamp is in seconds, hence the times 1000: a
                // message 300 seconds old gives 300000 and passes, one 301 seconds old gives
                // 301000 and is dropped.
                if (MagnetBubbleManager.getInstance().isEnabled() && !msg.isSelf()
                        && (TimeUtils.getNowMills() - msg.getTimestamp() * 1000) <= 1000 * 60 * 5) {
                    String groupId = msg.getGroupID();
                    String userId = msg.getUserID();
                    // Messages with no user id end handling here.
                    if (StringUtils.isEmpty(userId)) {
                        return;
                    }
                    String messageId = msg.getMsgID();

                    final PendingMessage item = new PendingMessage();

                    String content = "";
                    // Text is shown as it is; images, voice and gifts get fixed captions. Any
                    // other type, or a custom message whose description lacks the gift word,
                    // leaves content empty and is dropped below.
                    switch (msg.getElemType()){
                        case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                            content = msg.getTextElem().getText();
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                            content = "发来一张图片";
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                            content = "发来语音消息";
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                            String description = msg.getCustomElem().getDescription();
                            if (!StringUtils.isEmpty(description) && description.contains("礼物")){
                                content = "发来礼物";
                            }
                            break;
                    }

                    if (StringUtils.isEmpty(content)){
                        return;
                    }

                    item.content = content;
                    item.userId = userId;
                    item.msgId = messageId;
                    // Stamped with the local time of receipt, not with the sender's timestamp.
                    item.timestamp = System.currentTimeMillis();
                    // Converts the IM id back to the app id through the 10000 offset; this needs a
                    // logged-in user, whose own id is skipped.
                    peerUserId = Integer.parseInt(msg.getUserID()) - 10000;
                    if (peerUserId != AppManager.getInstance().getUserInfo().t_id) {
                        // The entry is only queued once the sender's profile arrives; on error or
                        // an empty list the message is dropped without notice.
                        V2TIMManager.getInstance().getUsersInfo(Arrays.asList(msg.getUserID()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> List) {
                                if (List != null && List.size() > 0) {
                                    V2TIMUserInfo userInfo = List.get(0);
                                    item.nickName = userInfo.getNickName();
                                    item.avatarUrl = userInfo.getFaceUrl();

                                    // Posts event code 1005 with this class and the entry on the
                                    // default EventBus before queueing it.
                                    EventBus.getDefault().post(new Triple<>(1005, ChatNotificationManager.class, item));

                                    // Adding and draining under one lock keeps the queue change
                                    // and the show attempt together; Java locks are reentrant, so
                                    // showNextPendingMessage can take the same lock again.
                                    synchronized (pendingMessages) {

                                        pendingMessages.add(item);
                                        drainPendingMessages();
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Matches the exact class only, so a subclass of a listed activity is not treated as
     * suppressed.
     */
    private static boolean isSuppressedActivity(Activity activity) {
        boolean suppressed = false;

        for (Class<? extends Activity> temp : suppressedActivities) {
            if (temp == activity.getClass()) {
                suppressed = true;
                break;
            }
        }

        return suppressed;
    }

    /**
     * memberId is compared with msgId; a null or empty id removes nothing, and every entry with a
     * matching id is removed, not just the first.
     */
    public static void removePendingMessage(String memberId) {
        synchronized (pendingMessages) {
            ListIterator<PendingMessage> iterator = pendingMessages.listIterator();

            while (iterator.hasNext()) {
                PendingMessage next = iterator.next();

                if (!TextUtils.isEmpty(memberId) && memberId.equals(next.msgId)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Queue entry: userId is the IM id; nickName and avatarUrl come from the profile lookup before
     * the entry is queued.
     */
    public static class PendingMessage {
        public String userId;
        public String nickName;
        public String avatarUrl;

        public String content;
        public String msgId;
        public long timestamp;
    }
}
