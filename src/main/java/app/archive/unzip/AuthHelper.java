package app.archive.unzip;

import android.content.Context;

/**
 * Key check before an offline download: the last answer of the key service, asked again when it
 * has not accepted the key yet.
 */
public final class AuthHelper {
    public enum ResultCode {
        SuccessCode, FailCode
    }

    public static final class Result {
        public final ResultCode code;

        Result(ResultCode code) {
            this.code = code;
        }
    }

    private AuthHelper() {
    }

    public static Result check(Context context, String key) {
        if (NetworkClient.resultCode != 1) {
            try {
                NetworkClient.authenticate(context, key, "", null);
            } catch (Throwable e) {
                ErrorLogger.record(e, "AuthHelper", "check");
            }
        }
        return new Result(NetworkClient.resultCode == 1 ? ResultCode.SuccessCode : ResultCode.FailCode);
    }
}
