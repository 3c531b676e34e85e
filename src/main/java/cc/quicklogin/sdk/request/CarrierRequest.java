package cc.quicklogin.sdk.request;

import app.net.request.HttpRequest;
import app.net.request.RequestConfig;

import android.content.Context;

import cc.quicklogin.sdk.digest.RequestUtil;

import org.json.JSONObject;

/**
 * Base of the SDK's queued requests: sends to the host RequestUtil.route picks (the "quicklogin.host"
 * setting), so the carrier and SDK hosts can be pointed at a server on this machine.
 */
public abstract class CarrierRequest extends HttpRequest {

    protected CarrierRequest(Context context, String url, JSONObject params, RequestConfig callback) {
        super(context, url, params, callback);
    }

    @Override
    public String getFullUrl() {
        return RequestUtil.route(super.getFullUrl());
    }
}
