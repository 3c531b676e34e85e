/*
 * Shares the app's share URL to Qzone, using the app title, the description and the logged-in
 * user's avatar as the cover image. The flow matches the QQ action, except that the cover goes in
 * as a one-element string list under the imageUrl key.
 */
package com.ixlania.chat.share.action;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixlania.chat.R;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.helper.ShareUrlHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareToQzoneAction implements ShareAction, IUiListener {

    @Override
    public void share(Activity activity) {
        // An empty or null URL ends the call before the Tencent instance is created.
        String shareUrl = ShareUrlHelper.getShareUrl(true);
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        Tencent tencent = Tencent.createInstance(AppConfig.getAdSlotId(), activity);
        String title = activity.getString(R.string.chat_title);
        String summary = activity.getString(R.string.chat_des);
        // Assumes getLoginUser returns a user; its headUrl is the only entry in the image list.
        String headUrl = AppPrefs.getLoginUser(activity).headUrl;
        Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", summary);// 摘要
        params.putString("targetUrl", shareUrl);// 内容地址
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(headUrl);
        // 封面图片
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(activity, params, this);
    }

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError error) {

    }

    @Override
    public void onCancel() {

    }
}
