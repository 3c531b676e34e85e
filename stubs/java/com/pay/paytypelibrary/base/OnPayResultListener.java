package com.pay.paytypelibrary.base;

/** Stand-in for Sand pay's cashier result listener (Sand pay SDK not served). */
public interface OnPayResultListener {
    void onSuccess(OrderInfo orderInfo);

    void onError(String error);
}
