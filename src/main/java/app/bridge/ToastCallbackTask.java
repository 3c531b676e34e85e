/*
 * Sends the delayed reply telling the caller its toast has finished, as a callback message with
 * the request's callbackId and params {"toastCallBack": "true"}.
 */
package app.bridge;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ToastCallbackTask extends TimerTask {

    final MessageDispatcher dispatcher;
    final BridgeMessage message;

    ToastCallbackTask(MessageDispatcher dispatcher, BridgeMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        // {"toastCallBack": "true"}
        final JSONObject params = new JSONObject();
        try {
            params.put("toastCallBack", "true");
        } catch (JSONException ignored) {
        }

        final BridgeMessage response = new BridgeMessage("callback");
        // Unlike sendError, there is no empty-id check here, so the reply goes out even when
        // callbackId is null.
        response.callbackId = this.message.callbackId;
        response.params = params;
        dispatcher.callback.onMessage(response);
    }
}
