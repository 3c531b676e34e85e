/*
 * Carries one bridge request or reply: module and method route it, callbackId pairs a reply with
 * its request, and params holds the JSON payload.
 */
package app.bridge;

import org.json.JSONObject;

/**
 * 消息。
 */
public final class BridgeMessage {

    public String module;
    public String method;
    public String tag;
    public String callbackId;
    public JSONObject params;

    public BridgeMessage(String method) {
        this.method = method;
    }

    private boolean done = false;

    public static final class ResultCode {

        /**
         * Error replies send the code minus one, so CODE_INVALID goes out as 2.
         */
        public static final int CODE_OK = 1;
        public static final int CODE_INVALID = 3;
        public static final int CODE_FAILED = 4;

        private static final int[] CODE_VALUES = new int[]{
                CODE_OK, 2, CODE_INVALID, CODE_FAILED, 5
        };

        protected ResultCode() {
        }
    }
}
