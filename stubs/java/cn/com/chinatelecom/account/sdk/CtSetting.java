// Stand-in for the China Telecom account SDK (not served): per-request settings (callers pass null for the defaults).
package cn.com.chinatelecom.account.sdk;

public class CtSetting {
}
