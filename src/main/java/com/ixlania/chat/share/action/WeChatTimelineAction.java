/*
 * Follows the same flow as the chat action but posts the webpage card to the WeChat timeline. It
 * registers, checks that WeChat is installed (showing a toast if not), reads the share URL, builds
 * a card with a title, a description and the launcher-icon thumbnail, then sends it. Only the
 * scene differs from WeChatSessionAction.
 */
package com.ixlania.chat.share.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.helper.ShareUrlHelper;
import com.ixlania.chat.util.BitmapUtils;
import com.ixlania.chat.util.ToastUtil2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatTimelineAction implements ShareAction {

    @Override
    public void share(Activity activity) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConfig.getWxAppId(), true);
        // 将该app注册到微信
        api.registerApp(AppConfig.getWxAppId());
        // 检测是否安装微信
        if (!api.isWXAppInstalled()) {
            ToastUtil2.showToast(R.string.not_install_we_chat);
            return;
        }
        // An empty or null URL returns silently, after the install check has already passed.
        String shareUrl = ShareUrlHelper.getShareUrl(true);
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        String title = activity.getString(R.string.chat_title);
        String summary = activity.getString(R.string.chat_des);
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写网页地址
        webpage.webpageUrl = shareUrl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        // The thumbnail goes through BitmapUtils.whiteBackground before setThumbImage stores it on
        // the message.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(BitmapUtils.whiteBackground(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 发送到朋友圈
        req.message = msg;
        // A millisecond timestamp serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // 调用api接口发送数据到微信
        if (api.sendReq(req)) {
            // This runs only when sendReq returns true; a rejected request leaves the AppManager
            // foreground flag unchanged.
            AppManager.getInstance().setForegroundFlag(false);
        }
    }
}
