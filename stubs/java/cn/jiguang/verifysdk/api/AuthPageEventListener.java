package cn.jiguang.verifysdk.api;

/** Stand-in for JVerification's auth page event listener (JVerification is not served). */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String message);
}
