package app.url;

/**
 * The captcha's result listeners: CaptchaParams gets the verification result, CaptchaCallback a
 * failure (as CaptchaResult JSON or a message).
 */
public final class Captcha {
    private Captcha() {
    }

    public interface CaptchaParams {
        void onSuccess(boolean success, String result);
    }

    public interface CaptchaCallback {
        void onFailure(String error);
    }
}
