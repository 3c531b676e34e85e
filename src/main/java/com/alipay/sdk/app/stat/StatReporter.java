/*
 * Gathers one session of statistics in a single static StatRecord. init creates it, the log
 * methods append to it while it exists, and flushStatistics turns its sections into one bracketed
 * payload. That payload goes to a StatUploadTask on a new thread, and the record is then dropped
 * so that the next init starts a new one. Before init or after a flush, the log calls do nothing.
 */
package com.alipay.sdk.app.stat;

import android.content.Context;
import android.text.TextUtils;

public final class StatReporter {
   private static StatRecord instance;

   public static void init(Context context) {
      // An existing record is kept along with everything already logged in it.
      if (instance != null) {
         return;
      }

      instance = new StatRecord(context);
   }

   public static synchronized void flushStatistics(Context context, String orderInfo) {
      if (instance != null) {
         // The payload stays empty unless an error section exists; the upload task still runs and
         // can resend an earlier stored record.
         String payload = "";
         if (!TextUtils.isEmpty(instance.errorSection)) {
            // For example, out_trade_no="A1"&trade_no="B2" gives outTradeNo A1 and tradeNo B2 with
            // the quotes stripped; a part whose value itself contains "=" splits into more than
            // two pieces and is skipped.
            String[] parts = orderInfo.split("&");
            String outTradeNo = null;
            String tradeNo = null;
            if (parts != null) {
               for (String part : parts) {
                  String[] keyValue = part.split("=");
                  if (keyValue != null && keyValue.length == 2) {
                     if (keyValue[0].equalsIgnoreCase("partner")) {
                        // the partner value is parsed but not reported
                        keyValue[1].replace("\"", "");
                     } else if (keyValue[0].equalsIgnoreCase("out_trade_no")) {
                        outTradeNo = keyValue[1].replace("\"", "");
                     } else if (keyValue[0].equalsIgnoreCase("trade_no")) {
                        tradeNo = keyValue[1].replace("\"", "");
                     }
                  }
               }
            }

            tradeNo = StatRecord.sanitize(tradeNo);
            outTradeNo = StatRecord.sanitize(outTradeNo);
            // The fields are tradeNo, outTradeNo, "-", outTradeNo sanitized a second time, and
            // then three "-".
            String tradeSection = String.format("%s,%s,-,%s,-,-,-", tradeNo, outTradeNo, StatRecord.sanitize(outTradeNo));
            instance.tradeSection = tradeSection;
            payload = String.format("[(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s)]", instance.headerSection,
                  tradeSection, instance.appSection, instance.sdkSection, instance.deviceSection, instance.networkSection,
                  instance.userSection, instance.timeSection, instance.errorSection, instance.extraSection);
         }

         new Thread(new StatUploadTask(context, payload)).start();
         // Events logged after this point are dropped until init runs again.
         instance = null;
      }
   }

   public static void logEvent(String category, String event, String message) {
      // Reading the field once into a local means a flush on another thread cannot null it between
      // the check and the call.
      StatRecord record = instance;
      if (record != null) {
         record.addEvent(category, event, message);
      }
   }

   public static void logError(String category, String event, Throwable error) {
      StatRecord record = instance;
      if (record != null) {
         record.addError(category, event, error);
      }
   }

   public static void logException(String context, Throwable exception) {
      StatRecord record = instance;
      if (record != null) {
         if (exception.getClass() != null) {
            record.addError(context, exception.getClass().getSimpleName(), exception);
         }
      }
   }
}
