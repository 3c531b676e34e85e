/*
 * Posts system notifications for incoming IM messages while the app is in the background, and
 * clears them when the app returns to the foreground. A lazily created singleton builds the
 * channel id from the package name and fetches the system NotificationManager. It registers itself
 * with the activity lifecycle tracker as a Boolean callback and adds an advanced message listener
 * to the IM SDK. Each received message is logged by type, and a custom message with the invitation
 * text forces a socket reconnect. showNotification then loads the sender's avatar asynchronously
 * and posts one notification per sender, recording ids in notifiedIds for cancelAllNotifications.
 */
package com.ixlania.chat.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixlania.chat.R;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.util.TimeUtils;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.helper.ActivityLifecycleTracker;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.socket.ConnectHelper;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ImCustomMessage;

import java.util.Arrays;
import java.util.List;

public class ChatNotificationManager extends V2TIMSimpleMsgListener implements ValueCallback<Boolean> {

/**
 * Fetched once by ensureNotificationManager. It stays null until the constructor runs, so
 * checkNotificationEnabled and buildChatIntent, which use it directly, rely on the singleton
 * already existing.
 */
private NotificationManager notificationManager;

//通知ID对象
/**
 * 1.一个通知只能有一个静态 id （不唯一），同时收到多个不同用户的消息时，如果使用同一個id，会合并成一条通知，只展示一个用户信息。
 */
private final SparseArray notifiedIds = new SparseArray();

// 通道id
private final String channelId;
// 通道名
private final String channelName = "IM消息";

//声明一个单例对象
private static ChatNotificationManager instance;

private boolean inForeground;

/**
 * channelId is set first because every notification and channel uses it. The manager lookup also
 * registers this instance with ActivityLifecycleTracker, so foreground changes arrive through
 * execute.
 */
private ChatNotificationManager(){
    // 初始化渠道Id
    channelId = AppManager.getInstance().getPackageName() + ".im";
    // 初始化通知配置
    ensureNotificationManager();
    // 初始化消息接收者
    registerMessageListener();
}

/**
 * Creates the singleton on the first call. Because the constructor registers both listeners, the
 * first call is also what starts notification handling.
 */
public static ChatNotificationManager getInstance(){
    if (instance == null){
        instance = new ChatNotificationManager();
    }
    return instance;
}

//初始化通知配置
private void ensureNotificationManager() {
    // The null check makes repeat calls do nothing, so the lifecycle listener is added only the
    // first time the manager is fetched.
    if (notificationManager == null) {
        notificationManager = (NotificationManager) AppManager.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityLifecycleTracker.getInstance().addListener(this);
    }
}

/**
 * Always returns true. Each call registers a new anonymous listener instance with the SDK message
 * manager.
 */
public boolean registerMessageListener() {
    V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            switch (msg.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    StubLogger.logDebug("收到新消息[文本消息]", msg.getUserID() + "，" + msg.getNickName() + ":" + msg.getTextElem().getText() + "[接收时间是：" + TimeUtils.formatTimestamp(msg.getTimestamp() + "", null) + "]");
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    StubLogger.logDebug("收到新消息", msg.getUserID() + "，" + msg.getNickName() + ":[图片消息][接收时间是：" + TimeUtils.formatTimestamp(msg.getTimestamp() + "", null) + "]");
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    StubLogger.logDebug("收到新消息", msg.getUserID() + "，" + msg.getNickName() + ":[语音消息][接收时间是：" + TimeUtils.formatTimestamp(msg.getTimestamp() + "", null) + "]");
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    StubLogger.logDebug("收到新消息[自定义消息]", msg.getUserID() + "，" + msg.getNickName() + ":" + msg.getCustomElem().getDescription() + "[接收时间是：" + TimeUtils.formatTimestamp(msg.getTimestamp() + "", null) + "]");
                    // The custom payload bytes are decoded with the platform default charset. Any
                    // payload containing the invitation text calls AppPrefs.isShowLinkPage and
                    // forces the socket to reconnect; this happens before the notification step
                    // below.
                    String data = new String(msg.getCustomElem().getData());
                    if (data.contains("邀请")) {
                        AppPrefs.isShowLinkPage(AppManager.getInstance());
                        ConnectHelper.get().forceReConnect();
                    }
                    break;
                default:
                    break;
            }

            // The notification is posted for every element type, but only when this app's
            // process is not in the foreground.
            if (isAppInBackground(AppManager.getInstance())) {
                showNotification(msg);
            }
        }
    });
    return true;
}

//发送通知前检测通知是否打开
public final void checkNotificationEnabled(Activity activity, ValueCallback<String> callback) {
    // Passes the callback a tip string, or null when notifications are on. The app-wide switch is
    // checked first, so with both switches off only the general tip is given. On API 26+ the
    // channel is created if it is missing so that its importance can be read, and IMPORTANCE_NONE
    // counts as turned off.
    boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
    boolean channelEnabled = true;
    if (Build.VERSION.SDK_INT >= 26) {
        // 通道不存在时先创建，再检查是否被关闭
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null) {
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            // Re-read after creating so the importance is taken from the channel as the system
            // registered it.
            channel = notificationManager.getNotificationChannel(channelId);
        }
        channelEnabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
    if (callback != null) {
        String tips = null;
        if (!enabled) {
            tips = "打开通知，及时接收消息";
        }
        else if (!channelEnabled) {
            tips = "打开" + channelName + "通知，及时接收消息";
        }
        callback.execute(tips);
    }
}

/**
 * Receives the tracker's value through execute.
 */
public final void setInForeground(boolean inForeground) {
    this.inForeground = inForeground;
    // Coming back to the foreground clears every notification posted so far.
    if (inForeground) {
        cancelAllNotifications();
    }
}

/**
 * True only when this app's process is listed and its importance is not foreground. A missing
 * process list or entry counts as foreground.
 */
private boolean isAppInBackground(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
    if (processes != null) {
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == android.os.Process.myPid()) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
    }
    return false;

}

/**
 * Lifecycle tracker callback: data is the foreground state. A null Boolean would fail when it is
 * unboxed for setInForeground.
 */
@Override
public void execute(Boolean data) {
    setInForeground(data);
}

//取消所有通知
public final void cancelAllNotifications() {
    ensureNotificationManager();
    synchronized (notifiedIds) {
        for (int i = 0; i < notifiedIds.size(); i++) {
            int notifyId = notifiedIds.keyAt(i);
            notificationManager.cancel(notifyId);
        }
        notifiedIds.clear();
    }
}

private void showNotification(V2TIMMessage message) {

    // Nothing is posted when no user is logged in (t_id 0) or when the sender equals t_id plus
    // 10000; for example, t_id 25 skips sender "10025".
    if (AppManager.getInstance().getUserInfo().t_id == 0) return;
    if (String.valueOf(AppManager.getInstance().getUserInfo().t_id + 10000).equals(message.getSender())) return;
    ensureNotificationManager();

    synchronized (notifiedIds) {
        // The notification id is the sender id parsed as an int, so each sender has one slot that
        // a newer message replaces. A non-numeric sender falls back to 101, and all such senders
        // share that slot.
        int notifyId = 101;

        try {
            notifyId = Integer.parseInt(message.getSender());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the key matters here: the null value makes the SparseArray act as a set, and a
        // repeat sender overwrites the same key.
        notifiedIds.put(notifyId, null);

        if (Build.VERSION.SDK_INT >= 26) {//Android O以上适配

            // Creating a channel whose id already exists does not reset the user's settings for
            // it, so repeating this for each message keeps the existing channel.
            NotificationChannel mNotificationChannel = new NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mNotificationChannel);
        }

        // The notification is posted from the avatar callback, which can run after this
        // synchronized block has been left. The id is copied into a final local so that the inner
        // class can use it.
        final int finalNotifyId = notifyId;
        loadSenderAvatar(message.getSender(), new ValueCallback<Bitmap>() {
            @Override
            public void execute(Bitmap object) {
                PendingIntent pendingIntent = buildChatIntent(message);
                Notification notification = new NotificationCompat.Builder(AppManager.getInstance())
                        .setContentTitle(message.getNickName())
                        .setContentText(getMessageDigest(message))
                        .setContentIntent(pendingIntent)
                        .setChannelId(channelId)
                        .setAutoCancel(true)
                        .setTicker(AppManager.getInstance().getApplicationInfo().name)
                        .setPriority(1)
                        .setLargeIcon(object != null ? object : BitmapFactory.decodeResource(AppManager.getInstance().getResources(), R.drawable.default_head_img))
                        .setSmallIcon(R.drawable.detail_text)
                        .build();
                notificationManager.notify(finalNotifyId,notification);
            }
        });
    }
}

private PendingIntent buildChatIntent(V2TIMMessage message) {

    if (AppManager.getInstance().getUserInfo().t_id == 0) {
        // Besides returning null, this clears every notification the manager has posted, not only
        // the recorded ids.
        notificationManager.cancelAll();//当前没有登录不需要消息，也不需要通知
        return null;
    }

    if (TextUtils.isEmpty(message.getSender())) {
        return null;
    }
    ChatInfo chatInfo = new ChatInfo();
    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
    chatInfo.setId(message.getSender());
    chatInfo.setChatName(message.getNickName());

    Intent chatIntent = new Intent(AppManager.getInstance(), ChatActivity.class);
    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    chatIntent.putExtra("chatInfo", chatInfo);

    // 每个发送者使用各自的 requestCode，避免不同会话的通知共用同一个 PendingIntent
    int requestCode = message.getSender().hashCode();
    PendingIntent pIntent;
    // FLAG_IMMUTABLE exists only from API 23. FLAG_UPDATE_CURRENT replaces the extras of an
    // existing PendingIntent with the same request code, so tapping opens the sender's latest
    // ChatInfo. Senders whose ids share a hashCode share one PendingIntent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        pIntent = PendingIntent.getActivity(AppManager.getInstance(), requestCode,
                chatIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
        pIntent = PendingIntent.getActivity(AppManager.getInstance(), requestCode,
                chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    return pIntent;
}

/**
 * Looks up the sender's profile through the friendship manager and loads its face URL with Glide.
 * The callback gets null on an SDK error, an empty URL or a failed image load. When the result
 * list is null or empty, the callback is not called at all and no notification is posted.
 */
private void loadSenderAvatar(String userId, ValueCallback<Bitmap> callback) {
    V2TIMManager.getFriendshipManager().getFriendsInfo(Arrays.asList(userId), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
        @Override
        public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
            if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() > 0) {
                String avatar = v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile().getFaceUrl();
                if (TextUtils.isEmpty(avatar)) {
                    callback.execute(null);
                } else {
                    Glide.with(AppManager.getInstance()).asBitmap()
                            .load(avatar).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    callback.execute(null);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    callback.execute(resource);
                                }
                            });
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            callback.execute(null);
        }
    });
}

/**
 * Gives the short text for the notification body. Text messages return their text, custom messages
 * their imType, and media types a bracketed label. Null input and any other type return an empty
 * string.
 */
public static String getMessageDigest(V2TIMMessage msg) {
    if (msg == null) {
        return "";
    }
    switch (msg.getElemType()) {
        case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
            return msg.getTextElem().getText();

        case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
            return getCustomMessageType(msg.getCustomElem());

        case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
            return "[图片]";
        case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
            return "[语音]";
        case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
            return "[视频]";
        case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
            return "[文件]";
    }
    return "";
}

/**
 * Every "serverSend&&" marker becomes an opening brace before fastjson parses the payload, so
 * serverSend&&"imType":"x"} becomes {"imType":"x"} and yields x. Any parse failure or a null
 * result returns an empty string.
 */
private static String getCustomMessageType(V2TIMCustomElem customElem) {
    try {
        byte[] data = customElem.getData();
        String customText = new String(data);
        customText = customText.replace("serverSend&&", "{");
        ImCustomMessage customMessage = com.alibaba.fastjson.JSON.parseObject(customText, ImCustomMessage.class);
        if (customMessage != null) {
            return customMessage.getImType();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

    return "";
}

/**
 * Opens the system notification settings for this app. API 26+ passes the package extra, API 21–25
 * use the same action with the app_package and app_uid extras, and older versions fall back to the
 * app details screen. Nothing happens if AppManager has no instance.
 */
public final void openNotificationSettings() {
    Context context = AppManager.getInstance();
    if (context == null) {
        return;
    }
    Intent intent = new Intent();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
    } else {
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
    }
    // NEW_TASK lets startActivity be called from a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
}
}
