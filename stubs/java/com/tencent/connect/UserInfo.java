// Stand-in for the QQ open SDK (not served): the profile call, which needs a valid QQ session.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** No QQ server is reachable here: a valid session still gets a network error. */
    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(-1, "not logged in", null));
        } else {
            listener.onError(new UiError(-2, "network unreachable", null));
        }
    }
}
