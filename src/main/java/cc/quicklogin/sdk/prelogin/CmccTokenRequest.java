/*
 * Requests a pre-login token over the cellular network and reports the outcome through
 * PreLoginCallback with code 0 for success or 1 for failure. When NetworkUtils reports no mobile
 * connection, it asks NetworkManager for a cellular Network and then blocks the calling thread on
 * lock for up to 3 seconds, until onAvailable or onUnavailable wakes it. The request is then sent
 * bound to that Network, and the reply's nested body object decides the result: resultCode
 * "103000" passes the token, and any other value passes its description.
 */
package cc.quicklogin.sdk.prelogin;

import app.device.error.ErrorCodeException;
import app.net.request.HttpClient;
import app.net.request.MobileNetworkCallback;
import app.net.request.NetworkManager;
import app.device.util.HostExtractor;
import app.device.util.NetworkUtils;
import app.device.util.WebdidLogger;

import android.content.Context;
import android.net.Network;

import cc.quicklogin.sdk.digest.RequestUtil;
import cc.quicklogin.sdk.model.HttpInfo;
import cc.quicklogin.sdk.open.OpenResult;

import org.json.JSONObject;

public class CmccTokenRequest {

    /**
     * Monitor shared by the thread waiting in fetchToken and the network callbacks; notifyAll in
     * either callback ends the timed wait early.
     */
    private final Object lock = new Object();
    /**
     * Written on the callback thread and read on the waiting thread, so it is volatile; null until
     * onAvailable assigns it.
     */
    private volatile Network network;

    public void fetchToken(Context context, HttpInfo httpInfo, PreLoginCallback callback) {

        try {
            boolean mobileConnected = NetworkUtils.isMobileNetworkConnected(context);

            if (!mobileConnected) {
                NetworkManager.getInstance(context).requestMobileNetwork(new MobileNetworkCallback() {
                    @Override
                    public void onUnavailable() {
                        // Wakes the waiter without setting network, so the check below routes to
                        // the cellular-switch failure.
                        synchronized (lock) {
                            try {
                                lock.notifyAll();
                            } catch (Exception ignored) {

                            }
                        }
                    }

                    @Override
                    public void onAvailable(Network n) {
                        // Assigned before taking the lock, so the waiter sees it when it wakes and
                        // rechecks.
                        network = n;
                        synchronized (lock) {
                            try {
                                lock.notifyAll();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                });

                // Wait up to 3 seconds for the cellular network to become available
                synchronized (lock) {
                    // Checked under the lock, so if onAvailable already ran before this block, no
                    // wait happens.
                    if (network == null) {
                        try {
                            // A timeout or an interrupt both fall through to the availability
                            // check below.
                            lock.wait(3000);
                        } catch (InterruptedException ignored) {

                        }
                    }
                }
            }

            // An already-connected mobile network also passes, and in that case network can still
            // be null when handed to performRequest.
            if (mobileConnected || network != null) {
                // The host comes from the unrouted URL and is passed separately from the routed
                // one.
                String host = HostExtractor.extractHost(httpInfo.getUrl());
                String response = HttpClient.getInstance(context).performRequest(network, RequestUtil.route(httpInfo.getUrl()), httpInfo.getMethod(), httpInfo.getHeader(), httpInfo.getBody(), host, httpInfo.getContentType()).getBody();
                WebdidLogger.debug("response==" + response);
                if (response != null && response.length() > 0) {
                    JSONObject object = new JSONObject(response);
                    JSONObject body = object.optJSONObject("body");
                    if (body != null && body.length() > 0) {
                        // Missing fields fall back to "-1" and a default description, so a body
                        // without resultCode counts as failure.
                        String resultCode = body.optString("resultCode", "-1");
                        String resultDesc = body.optString("resultDesc", "失败");
                        if (resultCode.equals("103000")) {
                            String token = body.optString("token", "***");
                            callback.onPreLoginResult(OpenResult.CM, 0, resultDesc, token);
                        } else {
                            callback.onPreLoginResult(OpenResult.CM, 1, resultDesc, "");
                        }
                    } else {
                        callback.onPreLoginResult(OpenResult.CM, 1, "body响应异常", "");
                    }
                } else {
                    callback.onPreLoginResult(OpenResult.CM, 1, "Response响应异常", "");
                }
            } else {
                callback.onPreLoginResult(OpenResult.CM, 1, "蜂窝网络切换失败", "");
            }
        } catch (Throwable e) {
            // ErrorCodeException supplies its own description; other throwables give getMessage(),
            // which may be null.
            String message = e instanceof ErrorCodeException ? ((ErrorCodeException) e).getDescription() : e.getMessage();
            callback.onPreLoginResult(OpenResult.CM, 1, message, "");
        }
    }
}
