/*
 * Renders a given view into a bitmap, saves it as a JPEG file and sends that file to a WeChat chat
 * as an image. The view comes from the constructor and is drawn again on each share call, so it
 * must already be laid out with a nonzero size. The steps run in order: draw, save, check WeChat,
 * send. A failed save or a missing WeChat app ends the call with a toast.
 */
package com.ixlania.chat.share.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.ToastUtil2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareQrImageAction implements ShareAction {

    private View view;

    public ShareQrImageAction(View view) {
        this.view = view;
    }

    @Override
    public void share(Activity activity) {
        // 开始截屏
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        int ow = view.getWidth();
        int oh = view.getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // Bitmap.createBitmap throws IllegalArgumentException if the view's width or height is 0,
        // as it is before layout.
        Bitmap cacheBitmap = Bitmap.createBitmap(ow, oh, config);
        Canvas canvas = new Canvas(cacheBitmap);
        // JPEG keeps no alpha channel, so the white fill gives transparent areas of the view a
        // white background in the saved file.
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, ow, oh);
        view.draw(canvas);
        view.destroyDrawingCache();

        // 保存图片
        String parent = AppConfig.CODE_PATH;
        FileUtils2.createDirs(parent);
        // The file name is fixed, so each share overwrites the image saved by the previous one.
        File file = new File(parent, "erCode.jpg");
        String savePath = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                cacheBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // savePath is set only after compress, flush and close all succeed; any IOException,
            // including the file failing to open, leaves it null.
            savePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (savePath == null) {
            ToastUtil2.showToast("分享失败，图片不可用");
            return;
        }

        final IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConfig.getWxAppId(), true);
        // 将该app注册到微信
        api.registerApp(AppConfig.getWxAppId());
        // 检测是否安装微信
        if (!api.isWXAppInstalled()) {
            ToastUtil2.showToast(R.string.not_install_we_chat);
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(savePath);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        // A millisecond timestamp serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // setForegroundFlag(false) runs only when sendReq returns true.
        if (api.sendReq(req)) {
            AppManager.getInstance().setForegroundFlag(false);
        }
    }
}
