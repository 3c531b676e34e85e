// Stand-in for the security SDK's error reporter (not served): logs the throwable.
package com.alipay.apmobilesecuritysdk.c;

public final class ErrorReporter {
    public static void report(Throwable e) {
        android.util.Log.w("apsecurity", e);
    }
}
