/*
 * Keeps the share link in a static field that only a successful getSpreadUrl response fills.
 * getShareUrl returns that field at once and, while it is empty, starts a background fetch. The
 * first caller therefore gets null or empty, and a later caller gets the link. fetchShareUrl also
 * saves the link through AppPrefs, but getShareUrl never reads it back from there.
 */
package com.ixlania.chat.helper;

import android.text.TextUtils;

import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ErWeiBean;
import com.ixlania.chat.bean.PosterBean;
import http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享链接获取/缓存助手。
 * 封装 getShareUrl / fetchShareUrl：对外提供同步取值（会在缓存缺失时触发异步拉取），
 * 对外提供异步拉取。
 */
public class ShareUrlHelper {

    /**
     * Null until the first successful fetch, and kept only for the life of the process.
     */
    private static String shareUrl;

    /**
     * 同步获取分享链接（若缓存缺失会触发异步加载并返回空）
     *
     * @param checkNetWork false 不弹 Toast
     */
    public static String getShareUrl(boolean checkNetWork) {
        if (TextUtils.isEmpty(shareUrl)) {
            if (checkNetWork) {
                // The toast tells the user sharing failed and asks them to retry.
                ToastUtil2.show("分享失败，请重试");
            }
            // Each call made while the field is empty starts another request; nothing tracks one
            // already in flight.
            fetchShareUrl(null);
        }
        return shareUrl;
    }

    /**
     * 异步拉取分享链接（回调里可以拿到 ErWeiBean）
     */
    public static void fetchShareUrl(final ValueCallback<ErWeiBean<PosterBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://api.chat.example/share/getSpreadUrl.html")
                .addParams("param", ParamSigner.sign(params))
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute(new com.ixlania.chat.call.ResponseCallback<BaseResponse<ErWeiBean<PosterBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ErWeiBean<PosterBean>> response, int id) {
                        // A null response, a status other than 1 or a missing payload ends here
                        // silently, and the callback is not called.
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        AppPrefs.setShareUrl(AppManager.getInstance(), response.m_object.shareUrl);
                        // The field is set before the callback runs, so getShareUrl called from
                        // inside the callback already returns the new link.
                        shareUrl = response.m_object.shareUrl;
                        if (callback != null) {
                            callback.execute(response.m_object);
                        }
                    }
                });
    }
}
