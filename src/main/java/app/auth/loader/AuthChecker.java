package app.auth.loader;

import android.content.Context;

/**
 * Local check made before a search client is built: it needs a context to run in.
 */
public final class AuthChecker {
    public enum Status {
        SuccessCode(1000), InvalidParameter(1901);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private AuthChecker() {
    }

    public static AuthResult check(Context context, SdkInfo info) {
        if (context == null || info == null) {
            return new AuthResult(Status.InvalidParameter, "无效的参数 - IllegalArgumentException");
        }
        return new AuthResult(Status.SuccessCode, "success");
    }
}
