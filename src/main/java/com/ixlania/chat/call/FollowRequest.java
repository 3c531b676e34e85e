package com.ixlania.chat.call;

import http.HttpClient;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows or unfollows a user for the logged-in user: saveFollow.html {userId, coverFollowUserId} or
 * delFollow.html {userId, coverFollow}. {@link #onFollowResult} runs only when the server accepted the
 * change; a refusal shows the server's message.
 */
public class FollowRequest {

    public void follow(int otherId, boolean follow) {
        requestFollow(otherId, follow);
    }

    public void requestFollow(int otherId, boolean follow) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put(follow ? "coverFollowUserId" : "coverFollow", otherId);
        HttpClient.post()
                .url(follow ? "https://app.chat-service.example/app/saveFollow.html"
                        : "https://app.chat-service.example/app/delFollow.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            onFollowResult(response, follow);
                        } else if (response != null) {
                            ToastUtil2.showMessage(response.m_strMessage);
                        }
                    }
                });
    }

    /** The server accepted the change to isFollow; the default shows the matching toast. */
    public void onFollowResult(BaseResponse response, boolean isFollow) {
        ToastUtil2.showResToast(isFollow ? R.string.focus_success : R.string.cancel_focus_success);
    }
}
