/*
 * Shows a reused long toast whose internal message handler is replaced through reflection by a
 * SafeHandler, which drops exceptions thrown while the toast's messages are handled. The static
 * block looks up the private mTN field of Toast and the mHandler field of its type once. show
 * creates or updates the toast, then swaps its handler before showing it.
 */
package photoselector.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class SafeToast {
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            // If either lookup fails, the error is ignored and the fields may stay null; hookToast
            // then fails inside its own try and the toast is shown unhooked.
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    private Toast toast;

    /**
     * hook handler
     */
    private static void hookToast(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler originHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(originHandler));
        } catch (Exception e) {
        }
    }

    public void show(Context context, CharSequence text) {
        // One Toast per SafeToast instance: a later show on the same instance changes the text of
        // the existing toast instead of creating another.
        if(this.toast == null) {
            this.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            this.toast.setText(text);
        }
        hookToast(toast);
        toast.show();
    }

    /**
     * Wraps the toast's handler and swallows exceptions thrown while handling messages.
     */
    public static class SafeHandler extends Handler {
        /**
         * The toast's original handler, to which every message reaching handleMessage is
         * forwarded.
         */
        private Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        /**
         * 重写dispatch消息处理方法
         */
        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage either runs a posted Runnable directly or calls handleMessage
            // below; any Exception from either path is dropped.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        /**
         * 重写handlerMessage方法
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (Throwable e) {
                // ignore
            }

        }
    }
}
