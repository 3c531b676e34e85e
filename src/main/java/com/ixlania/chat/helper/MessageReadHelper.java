/*
 * Marks the current user's messages as read on the server through a chain of POST requests. Each
 * request sends the user's t_id, signed by ParamSigner, as the "param" value. The call-log request
 * always goes on to the two read requests, whatever its outcome, and the caller is told once
 * through ValueCallback. Nothing is cached between calls.
 */
package com.ixlania.chat.helper;

import okhttp3.Call;

import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天页面消息已读处理助手。
 * 调用顺序：先 requestCallLog，再 setupRead + setupSeeRead，最终回调通知上层。
 */
public class MessageReadHelper {

    /**
     * 入口：请求通话记录，然后调用接口设置已读。
     */
    public static void markRead(final ValueCallback callback) {
        // callback may be null; it is only checked at the end of the chain.
        requestCallLog(callback);
    }

    private static void requestCallLog(final ValueCallback callback) {
        // Asks for the first page of call history. The response body is never read, so this
        // request only holds back the read requests until it completes.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", 1);
        HttpClient.post()
                .url("https://api.chat.example/app/getCallLog.html")
                .addParams("param", ParamSigner.sign(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The chain continues even on failure, so a network error here never stops
                        // the messages from being marked read.
                        markAllRead(callback);
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        markAllRead(callback);
                    }
                });
    }

    /**
     * The two read requests below are sent together, without waiting for each other. Only the
     * second one calls callback (on success or error), so it runs once per markRead, with null.
     */
    private static void markAllRead(final ValueCallback callback) {
        // ParamSigner.sign turns the map into the single value sent as "param".
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://api.chat.example/app/setupRead.html")
                .addParams("param", ParamSigner.sign(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    // The outcome of setupRead is ignored.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                    }
                });
        // A separate map is built for the second request instead of reusing params.
        Map<String, Object> params2 = new HashMap<>();
        params2.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://api.chat.example/app/setupSeeRead.html")
                .addParams("param", ParamSigner.sign(params2))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) callback.execute(null);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (callback != null) callback.execute(null);
                    }
                });
    }
}
