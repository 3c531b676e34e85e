/*
 * Lazily created singleton that gets a weldedex string from SecurityClientMobile.GetWeldedex under
 * a timeout and reports failures through StatReporter. getWeldedex submits a WeldedexCallable to a
 * fresh executor, which calls fetchWeldedex; errors and timeouts fall back to an empty string.
 * Helpers also build a package-version tag and a random-suffixed token, and save a key to default
 * shared preferences while copying it into GatewayConfig.
 */
package app.weldedex;

import app.context.AppGlobals;

import app.config.GatewayConfig;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alipay.mobilesecuritysdk.face.SecurityClientMobile;
import com.alipay.sdk.app.stat.StatReporter;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class WeldedexManager {
	private static WeldedexManager instance;
    public String weldedex;
    public String token;
    public String bizType = "sdk-and-lite";

    private WeldedexManager() {}

    public static synchronized WeldedexManager getInstance() {
        if (instance == null)
            instance = new WeldedexManager();
        return instance;
    }
    
    public static String getPackageVersion(Context context) {
	    try {
		    String pkg = context.getPackageName();
		    // Example: package com.example with versionCode 42 gives "(com.example;42)"; a failed
		    // lookup gives an empty string.
		    return "(" + pkg + ";" + context.getPackageManager().getPackageInfo(pkg, 0).versionCode + ")";
	    } catch (Exception e) {
	    	return "";
	    }
	}
    
	static String fetchWeldedex(Context context, HashMap<String, String> params) {
        String weldedex = "";
        try {
            weldedex = SecurityClientMobile.GetWeldedex(context, params);
        } catch (Throwable th) {
        	StatReporter.logError("third", "GetWeldedexEx", th);
        }
        
        // Also reached after an exception, since weldedex then stays empty, so a failure logs both
        // events.
        if (TextUtils.isEmpty(weldedex)) {
            StatReporter.logEvent("third", "GetWeldedexNull", "weldedex == null");
        }
        return weldedex;
    }
    
    public static String generateToken() {
        // Hex millisecond timestamp followed by a four-digit number from 1000 to 9999.
        return Long.toHexString(System.currentTimeMillis())
                + (new Random().nextInt(9000) + 1000);
    }
    
    public final synchronized void saveTriDesKey(String key) {
        if (TextUtils.isEmpty(key))
            return;

        PreferenceManager.getDefaultSharedPreferences(AppGlobals.getContext()).edit()
                .putString("trideskey", key).commit();

        GatewayConfig.rsaPublicKey = key;
    }
  
    // Fetches the weldedex on a worker thread, waiting at most three seconds.
	public final String getWeldedex(Context context, HashMap<String, String> params) {
        String weldedex = "";

        // A new pool per call, shut down in finally; shutdownNow interrupts the worker if the
        // three-second wait timed out.
        ExecutorService executor = Executors.newFixedThreadPool(2);
  		Future future = executor.submit(
        				new WeldedexCallable(this, context, params));
        try {
            weldedex = (String) future.get(3000L, TimeUnit.MILLISECONDS);
        } catch (Throwable th) {
            StatReporter.logError("third", "GetWeldedexTimeout", th);
        } finally {
            executor.shutdownNow();
        }
        return weldedex;
    }
}
