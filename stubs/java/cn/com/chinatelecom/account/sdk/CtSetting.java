// Stand-in for the China Telecom account SDK (not served): per-request settings, the connect, read and total timeouts in ms.
// The stand-in's pre-login answers at once, so it keeps none of them.
package cn.com.chinatelecom.account.sdk;

public class CtSetting {
    public CtSetting(int connTimeoutMs, int readTimeoutMs, int totalTimeoutMs) {
    }
}
