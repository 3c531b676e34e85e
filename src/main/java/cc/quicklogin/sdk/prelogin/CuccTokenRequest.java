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

public class CuccTokenRequest {

    /**
     * Shared monitor: fetchToken waits on it, and both network callbacks notifyAll on it.
     */
    private final Object lock = new Object();
    /**
     * Volatile because the callback thread writes it while fetchToken reads it; null until
     * onAvailable supplies a Network.
     */
    private volatile Network network;

    public void fetchToken(Context context, HttpInfo httpInfo, PreLoginCallback callback) {

        // Logging the thread id here and in onAvailable shows which thread waits and which
        // delivers the Network.
        WebdidLogger.debug("Cucc getToken 当前线程：" + Thread.currentThread().getId());

        try {
            boolean mobileConnected = NetworkUtils.isMobileNetworkConnected(context);
            if (!mobileConnected) {
                NetworkManager.getInstance(context).requestMobileNetwork(new MobileNetworkCallback() {
                    @Override
                    public void onUnavailable() {
                        // Ends the wait with network still null, which leads to the
                        // cellular-switch failure below.
                        synchronized (lock) {
                            try {
                                lock.notifyAll();
                            } catch (Exception ignored) {

                            }
                        }
                    }

                    @Override
                    public void onAvailable(Network n) {
                        WebdidLogger.debug("onAvailable 当前线程：" + Thread.currentThread().getId());
                        // Assigned before locking so the woken waiter reads the new value.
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
                    // Under the lock, an already-delivered Network means no wait is needed.
                    if (network == null) {
                        try {
                            // Returns after 3000 ms at most; an interrupt is swallowed and treated
                            // like a timeout.
                            lock.wait(3000);
                        } catch (InterruptedException ignored) {

                        }
                    }
                }
            }

            // With mobile already connected, network may be null when passed to performRequest.
            if (mobileConnected || network != null) {
                String host = HostExtractor.extractHost(httpInfo.getUrl());
                String response = HttpClient.getInstance(context).performRequest(network, RequestUtil.route(httpInfo.getUrl()), httpInfo.getMethod(), httpInfo.getHeader(), httpInfo.getBody(), host, httpInfo.getContentType()).getBody();
                WebdidLogger.debug("response==" + response);
                if (response != null && response.length() > 0) {
                    JSONObject object = new JSONObject(response);
                    // Missing code defaults to "-1" and missing msg to a fixed description, so an
                    // incomplete reply counts as failure.
                    String resultCode = object.optString("code", "-1");
                    String resultDesc = object.optString("msg", "失败");
                    if (resultCode.equals("0")) {
                        // Success also requires data to be a JSON object; any other shape gives
                        // the "data" failure message.
                        JSONObject dataObject = object.optJSONObject("data");
                        if (dataObject != null) {
                            // A data object without accessCode yields the "***" default, still
                            // reported with result 0.
                            String token = dataObject.optString("accessCode", "***");
                            callback.onPreLoginResult(OpenResult.CU, 0, resultDesc, token);
                        } else {
                            callback.onPreLoginResult(OpenResult.CU, 1, "data 为空", "");
                        }
                    } else {
                        callback.onPreLoginResult(OpenResult.CU, 1, resultDesc, "");
                    }
                } else {
                    callback.onPreLoginResult(OpenResult.CU, 1, "Response响应异常", "");
                }
            } else {
                callback.onPreLoginResult(OpenResult.CU, 1, "蜂窝网络切换失败", "");
            }
        } catch (Throwable e) {
            // ErrorCodeException contributes its description; any other Throwable contributes
            // getMessage(), possibly null.
            String message = e instanceof ErrorCodeException ? ((ErrorCodeException) e).getDescription() : e.getMessage();
            callback.onPreLoginResult(OpenResult.CU, 1, message, "");
        }
    }
}
