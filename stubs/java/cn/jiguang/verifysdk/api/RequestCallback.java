package cn.jiguang.verifysdk.api;

/** Stand-in for JVerification's init callback (JVerification is not served). */
public interface RequestCallback<T> {
    void onResult(int code, T message);
}
