/*
 * Shows the toast a message asks for and, once it should have disappeared, answers the caller
 * through a one-shot Timer; a toast message without params gets an error reply instead. It expects
 * to run on the main thread, which MessageDispatcher.dispatch arranges.
 */
package app.bridge;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示一个 Toast 消息。
 */
final class ToastTask implements Runnable {

    /** 消息分发器。 */
    final MessageDispatcher dispatcher;

    /** 消息。 */
    final BridgeMessage message;

    /**
     * 构造一个显示 Toast 消息的任务。
     *
     * @param dispatcher 消息分发器
     * @param message 消息
     */
    ToastTask(MessageDispatcher dispatcher, BridgeMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        MessageDispatcher dispatcher = this.dispatcher;
        BridgeMessage message = this.message;

        // Only the toast module is handled. One without params shows nothing and is answered as
        // invalid below.
        if (message != null && "toast".equals(message.module) && message.params != null) {
            // 读取参数
            final JSONObject params = message.params;
            // Missing keys fall back to defaults: content becomes an empty string and duration 0,
            // which picks the short toast.
            final String content = params.optString("content");
            final int duration = params.optInt("duration");

            // 显示 Toast。
            final Toast toast;
            // For example, duration 3000 picks LENGTH_LONG and a 3500 ms callback delay, while
            // 2499 picks LENGTH_SHORT and 2000 ms.
            if (duration < 2500) {
                toast = Toast.makeText(dispatcher.context, content,
                        Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(dispatcher.context, content,
                        Toast.LENGTH_LONG);
            }
            toast.show();

            // 回调
            final Timer timer = new Timer();
            // Each toast gets its own Timer, whose background thread runs the callback, so
            // onMessage is called off the main thread.
            final ToastCallbackTask callback = new ToastCallbackTask(dispatcher, message);
            // Toast shows for 2000 ms (LENGTH_SHORT) or 3500 ms (LENGTH_LONG) on the platform.
            final long delay = toast.getDuration() == Toast.LENGTH_LONG ? 3500L : 2000L;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        callback.run();
                    } finally {
                        // Cancelling in finally ends the Timer thread even if the callback throws.
                        timer.cancel();
                    }
                }
            }, delay);
        }

        // Modules other than toast count as OK here, so they get neither an error nor any other
        // reply.
        int code = message != null && "toast".equals(message.module) && message.params == null
                ? BridgeMessage.ResultCode.CODE_INVALID : BridgeMessage.ResultCode.CODE_OK;
        if (BridgeMessage.ResultCode.CODE_OK != code) {
            try {
                dispatcher.sendError(message.callbackId, code);
            } catch (JSONException ignored) {
            }
        }
    }
}
