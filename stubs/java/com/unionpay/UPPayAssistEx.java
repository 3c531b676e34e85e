package com.unionpay;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UnionPay's payment assistant (UnionPay SDK not served): the UnionPay plug-in is
 * never installed here, so a payment does not start and nothing is paid.
 */
public final class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w("UPPayAssistEx", "UnionPay plug-in not installed: not paid");
        return PLUGIN_NOT_FOUND;
    }
}
