package com.ixlania.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ixlania.chat.base.AppManager;

/**
 * Short toasts from anywhere, also off the main thread. Without a Context the application is
 * used. The several names are one toast.
 */
public class ToastUtil2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToastWithContext(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = (context != null ? context : AppManager.getInstance()).getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(Context context, @StringRes int resId) {
        Context c = context != null ? context : AppManager.getInstance();
        showToastWithContext(c, c.getString(resId));
    }

    public static void showToast(Context context, String text) {
        showToastWithContext(context, text);
    }

    public static void showToast(String text) {
        showToastWithContext(null, text);
    }

    public static void showToast(@StringRes int resId) {
        showToast(null, resId);
    }

    public static void show(String text) {
        showToastWithContext(null, text);
    }

    public static void show(@StringRes int resId) {
        showToast(null, resId);
    }

    public static void showMessage(String text) {
        showToastWithContext(null, text);
    }

    public static void showResToast(@StringRes int resId) {
        showToast(null, resId);
    }

    public static void showTextToast(String text) {
        showToastWithContext(null, text);
    }

    public static void showToastRes(Context context, @StringRes int resId) {
        showToast(context, resId);
    }

    public static void showToastText(Context context, String text) {
        showToastWithContext(context, text);
    }

    public static void showToastText(String text) {
        showToastWithContext(null, text);
    }
}
