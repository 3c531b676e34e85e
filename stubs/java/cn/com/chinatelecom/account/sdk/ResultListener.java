// Stand-in for the China Telecom account SDK (not served): its result listener.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    /** The result as JSON: {result (0 success), msg, data}. */
    void onResult(String result);
}
