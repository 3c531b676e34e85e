/*
 * Builds one statistics record from the app, device and network state at the moment it is
 * constructed, with every field already escaped so the sections can be joined with commas. Events
 * and stack traces are appended later to the single error section.
 */
package com.alipay.sdk.app.stat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One statistics record: ten comma-separated sections that StatReporter.flushStatistics joins
 * into the payload. Events and errors pile up in errorSection, separated by '^'.
 */
final class StatRecord {
   String headerSection;
   String tradeSection;
   String appSection;
   String sdkSection;
   String deviceSection;
   String networkSection;
   String userSection;
   String timeSection;
   String errorSection = "";
   String extraSection;

   StatRecord(Context context) {
      // One millisecond-precision timestamp feeds both the header and the time section, so the two
      // always match; Locale.US keeps the digits ASCII.
      String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
      headerSection = String.format("%s,%s", "1", sanitize(time));
      // Seven "-" placeholders, one per trade field, since this record carries no trade data.
      tradeSection = "-,-,-,-,-,-,-";
      String versionName = null;
      try {
         // If the lookup fails, versionName stays null and sanitize turns it into "-".
         versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
      }
      appSection = String.format("%s,%s", sanitize(context.getPackageName()), sanitize(versionName));
      sdkSection = String.format("%s,%s", "android", "lite");
      deviceSection = String.format("%s,%s,%s", sanitize(Build.MODEL), sanitize(Build.VERSION.RELEASE),
            sanitize(DeviceInfo.getLocale(context)));
      networkSection = sanitize(DeviceInfo.getNetworkType(context).name());
      userSection = sanitize(DeviceInfo.getUniqueId(context));
      timeSection = sanitize(time);
      extraSection = "-";
   }

   /** "-" for an empty value; the characters that frame the payload are replaced. */
   static String sanitize(String value) {
      // Null or empty becomes "-", so no field is ever blank and each section keeps its number of
      // commas.
      if (TextUtils.isEmpty(value)) {
         return "-";
      }
      // Each framing character is swapped for a full-width or look-alike one, e.g. "a,b^c" becomes
      // "a，b~c", so a value can never add a field or an entry.
      return value.replace("[", "【").replace("]", "】").replace("(", "（").replace(")", "）")
            .replace(",", "，").replace("^", "~").replace("#", "＃");
   }

   void addEvent(String category, String event, String message) {
      String entry = String.format("%s,%s,%s", sanitize(category), sanitize(event), sanitize(message));
      // The first entry goes in as it is and later ones are joined with '^', e.g. two events give
      // "c1,e1,m1^c2,e2,m2".
      errorSection = TextUtils.isEmpty(errorSection) ? entry : errorSection + "^" + entry;
   }

   void addError(String category, String event, Throwable error) {
      // Newlines become spaces so the stack trace stays inside one entry; a null error records "-"
      // as the message.
      addEvent(category, event, error == null ? null : Log.getStackTraceString(error).replace('\n', ' '));
   }
}
