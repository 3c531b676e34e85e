// Stand-in for the China Telecom account SDK (not served): per-request settings, the connect, read and total timeouts in ms.
package cn.com.chinatelecom.account.sdk;

public class CtSetting {
    final int connTimeoutMs;
    final int readTimeoutMs;
    final int totalTimeoutMs;

    public CtSetting(int connTimeoutMs, int readTimeoutMs, int totalTimeoutMs) {
        this.connTimeoutMs = connTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.totalTimeoutMs = totalTimeoutMs;
    }
}
