package app.url;

import android.text.TextUtils;

import java.util.UUID;

/**
 * First link: a request without captcha id fails at once; otherwise makes sure this install has
 * a fingerprint (an md5 kept in the "gt_fp" preferences) for the page.
 */
public final class DefaultPreLoadHandler extends PreLoadHandlerImpl {
    @Override
    public void handle(WebRequest request) {
        CaptchaConfig config = request.getDataBean();
        if (TextUtils.isEmpty(config.captchaId)) {
            request.reportFailure(CaptchaResult.Factory.create("-14401", "captchaId is empty", null).toJson());
            return;
        }
        if (FingerprintStorage.isUnknownValue(FingerprintStorage.getString(request.getContext(), "gt_fp"))) {
            FingerprintStorage.saveHashedValue(request.getContext(), UUID.randomUUID().toString());
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
