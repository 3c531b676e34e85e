package com.ixlania.chat.base;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts Umeng analytics once the user has granted the permissions it needs. The app key and
 * channel come from the manifest meta-data UMENG_APPKEY and UMENG_CHANNEL.
 */
public class AnalyticsInit {

    public static void init(Context context) {
        UMConfigure.init(context.getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
