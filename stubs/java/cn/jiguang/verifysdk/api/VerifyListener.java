package cn.jiguang.verifysdk.api;

/** Stand-in for JVerification's login result listener (JVerification is not served). */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
