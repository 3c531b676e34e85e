/*
 * Callback contract for captcha events: ready, an error given as a string, a detailed error with
 * code, message and JSON description, close, and a result with a success flag.
 */
package app.url;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public interface CaptchaListener {
    void onReady() throws UnsupportedEncodingException, JSONException;
    void onError(String error) throws UnsupportedEncodingException, JSONException;
    void onErrorDetail(String errorCode, String errorMsg, JSONObject errorDesc) throws UnsupportedEncodingException, JSONException;
    void onClose();
    void onResult(boolean isSuccess, String result);
}
