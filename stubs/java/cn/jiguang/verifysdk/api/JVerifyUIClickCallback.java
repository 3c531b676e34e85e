package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/** Stand-in for JVerification's custom view click callback (JVerification is not served). */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
