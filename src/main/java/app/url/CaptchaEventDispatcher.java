/*
 * Keeps a list of CaptchaListener observers and fans each captcha event out to them in
 * registration order. addObserver rejects null and duplicates while holding a lock on the list. A
 * checked exception thrown by a listener in the ready, error or error-detail callbacks propagates
 * out of the dispatch method and skips the observers after it.
 */
package app.url;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptchaEventDispatcher {
    /**
     * Registered listeners in insertion order; addObserver keeps out entries that are equal by
     * equals, through contains.
     */
    private final ArrayList<CaptchaListener> observers = new ArrayList<>();

    public final void dispatchReady() throws UnsupportedEncodingException, JSONException {
        Iterator<CaptchaListener> iterator = observers.iterator();

        while (iterator.hasNext()) {
            CaptchaListener observer = iterator.next();

            observer.onReady();
        }

    }

    public final void addObserver(CaptchaListener observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized (observers) {
                // Registering the same observer twice throws IllegalStateException instead of
                // being ignored, so each observer receives each event once.
                if (observers.contains(observer)) {
                    String message = "Observer " + observer + " is already registered.";
                    throw new IllegalStateException(message);
                }

                observers.add(observer);
            }

        }
    }

    public final void dispatchError(String error) throws UnsupportedEncodingException, JSONException {
        Iterator<CaptchaListener> iterator = observers.iterator();

        while (iterator.hasNext()) {
            CaptchaListener observer = iterator.next();

            observer.onError(error);
        }

    }

    public final void dispatchErrorDetail(String errorCode, String errorMsg, JSONObject errorDesc) throws UnsupportedEncodingException, JSONException {
        Iterator<CaptchaListener> iterator = observers.iterator();

        while (iterator.hasNext()) {
            CaptchaListener observer = iterator.next();

            observer.onErrorDetail(errorCode, errorMsg, errorDesc);
        }

    }

    public final void dispatchClose() {
        Iterator<CaptchaListener> iterator = observers.iterator();

        while (iterator.hasNext()) {
            CaptchaListener observer = iterator.next();

            observer.onClose();
        }

    }

    /**
     * isSuccess and result are passed through unchanged to each observer, in list order.
     */
    public final void dispatchResult(boolean isSuccess, String result) {
        Iterator<CaptchaListener> iterator = observers.iterator();

        while (iterator.hasNext()) {
            CaptchaListener observer = iterator.next();

            observer.onResult(isSuccess, result);
        }

    }
}
