/*
 * Immutable error result made of a code, a message and a JSON description, created through
 * Factory.create and serialized by toJson.
 */
package app.url;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptchaResult {
    private final String code;
    private final String msg;
    private final JSONObject desc;
    public static final Factory factory = new Factory((byte) 0);

    private CaptchaResult(String code, String msg, JSONObject desc) {
        this.code = code;
        this.msg = msg;
        this.desc = desc;
    }

    public CaptchaResult(String code, String msg, JSONObject desc, byte b) {
        this(code, msg, desc);
    }

    /**
     * Builds an object with the keys code, msg and desc; on JSONException the stack trace is
     * printed and the partly filled object is still serialized.
     */
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(byte b) {
            this();
        }

        public static CaptchaResult create(String code, String msg, JSONObject desc) {
            // The trailing byte only selects the public constructor; its value is unused.
            return new CaptchaResult(code, msg, desc, (byte) 0);
        }
    }
}
