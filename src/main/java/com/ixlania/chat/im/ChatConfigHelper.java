/*
 * Builds the IM chat configuration: a general chat config is set to show read status and to use
 * the app's files directory as its cache directory, then it is installed into the shared
 * TUIChatConfigs. The returned V2TIMSDKConfig is a new default object and carries none of these
 * settings.
 */
package com.ixlania.chat.im;

import android.text.TextUtils;
import android.util.Log;

import com.ixlania.chat.base.AppManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuikit.tuichat.config.GeneralConfig;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;

public class ChatConfigHelper {
    public V2TIMSDKConfig createSdkConfig() {
        GeneralConfig tuiKitConfigs = new GeneralConfig();
        tuiKitConfigs.setShowRead(true);
        //下面是对SDK的缓存资源路径进行获取并设置
        try {
            tuiKitConfigs.setAppCacheDir(AppManager.getInstance().getFilesDir().getPath());
        } catch (NullPointerException e) {
            // The catch block reads the same path again so that an empty path can be told apart
            // from other failures in the log.
            if (TextUtils.isEmpty(AppManager.getInstance().getFilesDir().getPath())) {
                Log.e("ConfigHelper:", "AppManager.getInstance().getFilesDir().getPath() is empty");
            } else {
                Log.e("ConfigHelper:", "ConfigHelper出现异常了，是不是没权限");
            }
        }
        TUIChatConfigs.getConfigs().setGeneralConfig(tuiKitConfigs);

        return new V2TIMSDKConfig();
    }
}
