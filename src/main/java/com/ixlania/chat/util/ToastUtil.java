package com.ixlania.chat.util;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * The share screen's toast names; the toast itself is ToastUtil2's.
 */
public class ToastUtil {

    public static void show(@StringRes int resId) {
        ToastUtil2.showToast(null, resId);
    }

    public static void showWithContext(Context context, @StringRes int resId) {
        ToastUtil2.showToast(context, resId);
    }
}
