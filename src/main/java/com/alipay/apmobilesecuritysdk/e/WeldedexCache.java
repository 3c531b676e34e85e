/*
 * Keeps process-wide token strings (weldedex, weldedexToken, umidToken, deviceKey, deviceId) in
 * static fields, plus a map of tokens keyed by config, with every method synchronized on the
 * class. Bundles fill the fields in bulk, snapshot copies them back out into a FullTokenBundle,
 * and clearAll resets all of them to empty strings. isFresh checks whether a stored timestamp for
 * a key falls within a cache duration read through TimestampHelper.
 */
package com.alipay.apmobilesecuritysdk.e;

import lib.pay.security.mobile.module.util.StringUtil;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.c.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

public final class WeldedexCache {
   private static String weldedex = "";
   private static String weldedexToken = "";
   private static String umidToken = "";
   private static String deviceKey = "";
   private static String deviceId = "";
   /**
    * Keys are "weldedexTokenCache" followed by the config string, and the stored values may be
    * blank.
    */
   private static Map<String, String> tokenCache = new HashMap<String, String>();

   public static synchronized String getCachedToken(String alipaysdkTokenConfig) {
      // The same "weldedexTokenCache" prefix is used in putCachedToken. A null config yields the key
      // "weldedexTokenCache" + "null".
      String key = "weldedexTokenCache" + alipaysdkTokenConfig;
      // A missing key and a blank stored value both yield "", so callers cannot tell the two cases
      // apart.
      if (tokenCache.containsKey(key)) {
         String value = tokenCache.get(key);
         if (StringUtil.isNotBlank(value)) {
            return value;
         }
      }

      return "";
   }

   public static synchronized void init() {
   }

   /**
    * A null bundle leaves every field unchanged, and deviceKey and deviceId are never touched
    * here, unlike in loadTokensExtended.
    */
   public static synchronized void loadTokens(TokenBundle bundle) {
      if (bundle != null) {
         weldedex = bundle.getWeldedex();
         weldedexToken = bundle.getWeldedexToken();
         umidToken = bundle.getUmidToken();
      }
   }

   public static synchronized void loadTokensExtended(FullTokenBundle bundle) {
      if (bundle != null) {
         weldedex = bundle.getWeldedex();
         weldedexToken = bundle.getWeldedexToken();
         deviceKey = bundle.getDeviceKey();
         deviceId = bundle.getDeviceId();
         umidToken = bundle.getUmidToken();
      }
   }

   public static synchronized void putCachedToken(String alipaysdkTokenConfig, String weldedexTokenString) {
      String key = "weldedexTokenCache" + alipaysdkTokenConfig;
      if (tokenCache.containsKey(key)) {
         tokenCache.remove(key);
      }

      tokenCache.put(key, weldedexTokenString);
   }

   public static synchronized boolean isFresh(Context context, String alipaysdkTokenKey) {
      // 86400000 ms is 24 hours, used when reading the configured duration throws or gives a
      // negative value.
      long duration = 86400000L;

      try {
         duration = TimestampHelper.getCacheDuration(context);
         if (duration < 0L) {
            duration = 86400000L;
         }
      } catch (Throwable ignored) {
      }

      try {
         long headTimestamp = TimestampHelper.getTokenTimestamp(context, alipaysdkTokenKey);
         // Because of Math.abs, a timestamp ahead of the clock also counts as fresh; for example,
         // with the 86400000 default, a timestamp 1000 ms in the future gives a delta of 1000 and
         // returns true.
         long delta = Math.abs(System.currentTimeMillis() - headTimestamp);
         if (delta < duration) {
            return true;
         }
      } catch (Throwable e) {
         // Any failure reading the timestamp is reported and treated as not fresh.
         ErrorReporter.report(e);
      }

      return false;
   }

   public static synchronized String getWeldedex() {
      return weldedex;
   }

   public static synchronized void setWeldedex(String weldedexValue) {
      weldedex = weldedexValue;
   }

   public static synchronized String getWeldedexToken() {
      return weldedexToken;
   }

   public static synchronized void setWeldedexToken(String token) {
      weldedexToken = token;
   }

   public static synchronized String getDeviceKey() {
      return deviceKey;
   }

   public static synchronized void setUmidToken(String token) {
      umidToken = token;
   }

   public static synchronized String getDeviceId() {
      return deviceId;
   }

   public static synchronized void setDeviceKey(String deviceKeyValue) {
      deviceKey = deviceKeyValue;
   }

   public static synchronized String getUmidToken() {
      return umidToken;
   }

   public static synchronized void setDeviceId(String deviceIdValue) {
      deviceId = deviceIdValue;
   }

   /**
    * Constructor order is weldedex, weldedexToken, umidToken, deviceKey, deviceId, which differs from
    * the field order.
    */
   public static synchronized FullTokenBundle snapshot() {
      return new FullTokenBundle(weldedex, weldedexToken, umidToken, deviceKey, deviceId);
   }

   /**
    * Empties the keyed token map and blanks all five fields, so afterwards getCachedToken returns
    * "" for every config.
    */
   public static synchronized void clearAll() {
      tokenCache.clear();
      weldedex = "";
      weldedexToken = "";
      deviceKey = "";
      deviceId = "";
      umidToken = "";
   }
}
