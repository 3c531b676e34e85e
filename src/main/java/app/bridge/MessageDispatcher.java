/*
 * Routes an incoming bridge message to toast handling on the main thread and reports failures back
 * through the shared BridgeCallback. dispatch rejects a message without a module and otherwise
 * hands it to ToastTask; sendError and the toast tasks all reply through the callback field.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理器。
 */
public final class MessageDispatcher {

    // 上下文。
    Context context;

    // 回调。
    BridgeCallback callback;

    public MessageDispatcher(Context context, BridgeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 分发消息。
     * @param message 消息
     * @throws JSONException 错误
     */
    public final void dispatch(BridgeMessage message) throws JSONException {
        // A null or empty module is answered with CODE_INVALID and never reaches ToastTask.
        if (TextUtils.isEmpty(message.module)) {
            sendError(message.callbackId, BridgeMessage.ResultCode.CODE_INVALID);
            return;
        }

        // 运行在主线程的任务。
        Runnable onMainThread = new ToastTask(this, message);

        // 部署到主线程。
        if (Looper.getMainLooper() == Looper.myLooper()) {  // 主线程？
            // Already on the main looper, so the task runs synchronously before dispatch returns.
            onMainThread.run();
        } else {
            //   由当前线程通知 Runnable 在主线程运行，即运行在主线程的队列
            final Handler handler = new Handler(Looper.getMainLooper());
            // A Toast needs a thread with a looper, so callers on other threads queue the task on
            // the main thread and return at once.
            handler.post(onMainThread);
        }
    }

    /**
     * 发送错误。
     * @param callbackId 回调标识
     * @param code 错误码
     * @throws JSONException 错误
     */
    public final void sendError(String callbackId, int code) throws JSONException {
        // Without a callback id there is no one to answer, so nothing is sent.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        // {"error": code -1}
        final JSONObject error = new JSONObject();
        // For example, CODE_INVALID (3) is sent as {"error": 2}.
        error.put("error", code - 1);    // 计算错误信息

        // 回调。
        final BridgeMessage callback = new BridgeMessage("callback");
        callback.params = error;    // 放置错误信息
        callback.callbackId = callbackId;

        this.callback.onMessage(callback);
    }
}
