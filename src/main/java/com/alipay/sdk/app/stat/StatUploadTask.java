/*
 * Uploads a statistics payload on a background thread. It first resends any record saved encrypted
 * under "alipay_cashier_statistic_record" and deletes that record once the upload returns
 * non-null. It then uploads the current payload and, if that upload throws IOException, saves it
 * under the same key.
 */
package com.alipay.sdk.app.stat;

import lib.pay.sdk.net.upload.StatUploader;
import app.sdk.util.SecurePrefs;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

final class StatUploadTask implements Runnable {
   final Context context;
   final String payload;

   StatUploadTask(Context context, String payload) {
      this.context = context;
      this.payload = payload;
   }

   @Override
   public final void run() {
      StatUploader uploader = new StatUploader();

      // first resend a record left over from an earlier failed upload
      try {
         String record = SecurePrefs.getDecryptedString(this.context,
                                                        "alipay_cashier_statistic_record", null);
         if (!TextUtils.isEmpty(record) && uploader.upload(this.context, record) != null) {
            SecurePrefs.removePref(this.context, "alipay_cashier_statistic_record");
         }
      } catch (Throwable e) {
      }

      try {
         if (!TextUtils.isEmpty(this.payload)) {
            uploader.upload(this.context, this.payload);
         }
      } catch (IOException e) {
         // Writing under this single key overwrites any record still stored, so only the latest
         // failed payload is kept.
         SecurePrefs.putEncryptedString(this.context, "alipay_cashier_statistic_record", this.payload);
      } catch (Throwable e) {
      }
   }
}
