package cc.quicklogin.sdk.prelogin;

import cc.quicklogin.sdk.open.OpenResult;

/**
 * Delivers the pre-login result along with the operator and app credentials.
 */
public interface PreLoginCallback {
    void onPreLoginResult(OpenResult result, int operator, String appId, String appKey);
}
