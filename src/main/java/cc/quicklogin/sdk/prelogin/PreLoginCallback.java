package cc.quicklogin.sdk.prelogin;

import cc.quicklogin.sdk.open.OpenResult;

/**
 * Delivers a carrier pre-login result: status 0 success (token holds the carrier's token) or 1
 * failure, with the carrier's message.
 */
public interface PreLoginCallback {
    void onPreLoginResult(OpenResult result, int status, String message, String token);
}
