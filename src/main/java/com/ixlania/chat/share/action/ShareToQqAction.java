/*
 * Shares the app's share URL to QQ as a link card, using the app title, the description and the
 * logged-in user's avatar as the cover image. It builds a Bundle with the Tencent SDK's share keys
 * and passes this instance as the result listener.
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

public class ShareToQqAction implements ShareAction, IUiListener {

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
        // Assumes getLoginUser returns a user; its headUrl becomes the cover image.
        String headUrl = AppPrefs.getLoginUser(activity).headUrl;
        Bundle params = new Bundle();

        //分享类型
        params.putInt("req_type", 1);

        params.putString("title", title);// 标题
        params.putString("summary", summary);// 摘要

        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", headUrl);// 封面图片
        tencent.shareToQQ(activity, params, this);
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
