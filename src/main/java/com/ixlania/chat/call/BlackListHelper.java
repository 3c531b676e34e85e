/*
 * Sends a signed blacklist add or remove request for the logged-in user, then routes the reply
 * either to the subclass callback or to a toast.
 */
package com.ixlania.chat.call;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * Puts another user on the logged-in user's blacklist or takes them off it. onBlackListChanged
 * runs on the main thread after the server accepted the change; a refusal is toasted.
 */
public abstract class BlackListHelper {

    /**
     * Gets the add flag the request was made with, so one subclass can handle both directions.
     */
    public abstract void onBlackListChanged(BaseResponse response, boolean isAdd);

    public void setBlackListed(int otherId, final boolean add) {
        Map<String, Object> params = new HashMap<>();
        // Needs a logged-in user; a null getUserInfo() throws here before any request is sent.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserId", otherId);
        // The whole map is encrypted into one "param" field; the add flag only picks which
        // endpoint gets it.
        HttpClient.post()
                .url(add ? "https://api.service.example/app/addBlackUser.html"
                        : "https://api.service.example/app/delBlackUser.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Status 1 is the only success; anything else, or a null reply, ends in a
                        // toast.
                        if (response != null && response.m_istatus == 1) {
                            onBlackListChanged(response, add);
                        } else if (response != null && response.m_strMessage != null && !response.m_strMessage.isEmpty()) {
                            // A non-empty server message is shown as is; null or empty falls to
                            // the generic error.
                            ToastUtil2.showToast(response.m_strMessage);
                        } else {
                            ToastUtil2.showToast(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The inherited handling runs first, then the generic error toast.
                        super.onError(call, e, id);
                        ToastUtil2.showToast(R.string.system_error);
                    }
                });
    }
}
