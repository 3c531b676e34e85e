package cc.quicklogin.sdk.prelogin;

import app.device.error.ErrorCodeException;
import app.net.request.HttpClient;
import app.net.request.MobileNetworkCallback;
import app.net.request.NetworkManager;
import app.device.util.AesUtils;
import app.device.util.HostExtractor;
import app.device.util.NetworkUtils;
import app.device.util.WebdidLogger;

import android.content.Context;
import android.net.Network;

import cc.quicklogin.sdk.digest.RequestUtil;
import cc.quicklogin.sdk.model.HttpInfo;
import cc.quicklogin.sdk.open.OpenResult;

import org.json.JSONObject;

public class CtccTokenRequest {

    /**
     * Monitor shared between the waiting thread and the network callbacks; either callback's
     * notifyAll ends the 3-second wait early.
     */
    private final Object lock = new Object();
    /**
     * Volatile because onAvailable writes it on another thread; it stays null until a cellular
     * Network is delivered.
     */
    private volatile Network network;

    public void fetchToken(Context context, HttpInfo httpInfo, PreLoginCallback callback) {

        try {
            WebdidLogger.debug("ctcc id start network");
            boolean mobileConnected = NetworkUtils.isMobileNetworkConnected(context);
            if (!mobileConnected) {
                NetworkManager.getInstance(context).requestMobileNetwork(new MobileNetworkCallback() {
                    @Override
                    public void onUnavailable() {
                        // Releases the waiter without a Network, so the later null check reports
                        // the cellular-switch failure.
                        synchronized (lock) {
                            try {
                                WebdidLogger.debug("ctcc id start notifyAll");
                                lock.notifyAll();
                            } catch (Exception ignored) {

                            }
                        }
                    }

                    @Override
                    public void onAvailable(Network n) {
                        WebdidLogger.debug("ctcc id start network onAvailable");
                        // Set before entering the lock so the value is in place when the waiter
                        // rechecks.
                        network = n;
                        synchronized (lock) {
                            try {
                                WebdidLogger.debug("ctcc id start notifyAll");
                                lock.notifyAll();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                });

                WebdidLogger.debug("ctcc id start wait");
                // Wait up to 3 seconds for the cellular network to become available
                synchronized (lock) {
                    // Skips the wait when the Network arrived before this block took the lock.
                    if (network == null) {
                        try {
                            // An interrupt is logged and otherwise ignored, so execution continues
                            // to the availability check.
                            lock.wait(3000);
                        } catch (InterruptedException e) {
                            WebdidLogger.debugException(e);
                        }
                    }
                }
            }

            WebdidLogger.debug("ctcc id start");
            // Proceeds either on an existing mobile connection, where network may be null, or on a
            // Network obtained above.
            if (mobileConnected || network != null) {
                String host = HostExtractor.extractHost(httpInfo.getUrl());
                String response = HttpClient.getInstance(context).performRequest(network, RequestUtil.route(httpInfo.getUrl()), httpInfo.getMethod(), httpInfo.getHeader(), httpInfo.getBody(), host, httpInfo.getContentType()).getBody();
                WebdidLogger.debug("response==" + response);
                if (response != null && response.length() > 0) {
                    JSONObject object = new JSONObject(response);
                    // result defaults to -1 when absent, so only an explicit 0 is treated as
                    // success; msg falls back to a fixed description.
                    int result = object.optInt("result", -1);
                    String msg = object.optString("msg", "失败");
                    if (result == 0) {
                        // Read as a string because it holds ciphertext; empty when the field is
                        // absent.
                        String dataObject = object.optString("data", "");
                        // The extra field holds the 16-character AES key generated for the pre-auth request
                        String json = httpInfo.getExtra();
                        // A null key and a key of the wrong length are reported with different
                        // messages; decryption is attempted only with exactly 16 characters.
                        if (json != null) {
                            if (json.length() == 16) {
                                // Uses the stored key with AesUtils.ZERO_IV, and the same false
                                // flag that the request's encryption call passed.
                                String decryptData = AesUtils.decryptCbc(dataObject, json, AesUtils.ZERO_IV, false);
                                JSONObject dataJsonObject = new JSONObject(decryptData);
                                // A missing operatorType defaults to "CT", so only an explicit
                                // different value is rejected.
                                String opr = dataJsonObject.optString("operatorType", "CT");
                                if ("CT".equals(opr)) {
                                    // accessCode defaults to empty, so a success can carry an
                                    // empty code.
                                    String accessCode = dataJsonObject.optString("accessCode", "");
                                    callback.onPreLoginResult(OpenResult.CT, 0, msg, accessCode);
                                } else {
                                    callback.onPreLoginResult(OpenResult.CT, 1, "电信运营商错误", "");
                                }
                            } else {
                                callback.onPreLoginResult(OpenResult.CT, 1, "ctkey参数异常", "");
                            }
                        } else {
                            callback.onPreLoginResult(OpenResult.CT, 1, "auth参数异常", "");
                        }
                    } else {
                        callback.onPreLoginResult(OpenResult.CT, 1, msg, "");
                    }
                } else {
                    callback.onPreLoginResult(OpenResult.CT, 1, "Response响应异常", "");
                }
            } else {
                callback.onPreLoginResult(OpenResult.CT, 1, "蜂窝网络切换失败", "");
            }
        } catch (Throwable e) {
            // The stack trace is printed before the error is turned into a code-1 callback.
            e.printStackTrace();
            String message = e instanceof ErrorCodeException ? ((ErrorCodeException) e).getDescription() : e.getMessage();
            callback.onPreLoginResult(OpenResult.CT, 1, message, "");
        }
    }
}
