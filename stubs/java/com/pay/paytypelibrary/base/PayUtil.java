package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Sand pay's cashier (Sand pay SDK not served): there is no cashier here, so no
 * order is ever paid. The single-channel cashier reports that to its listener; the multi-channel
 * one, which reports through onActivityResult, opens nothing and so reports nothing.
 */
public final class PayUtil {
    static final String UNPAID = "Sand pay cashier not available: not paid";

    private PayUtil() {
    }

    public static void CashierPayMulti(Activity activity, String orderJson) {
        Log.w("PayUtil", UNPAID);
    }

    public static void CashierPaySingle(Activity activity, String orderJson, OnPayResultListener listener) {
        if (listener != null) {
            listener.onError(UNPAID);
        }
    }
}
