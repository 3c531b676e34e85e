// Stand-in for the pay SDK's EnvUtils (not served): no sandbox here, the online gateway is always chosen.
package com.alipay.sdk.app;

public final class EnvUtils {
    public static boolean isSandBox() {
        return false;
    }
}
