/*
 * Derives a device identifier, reports the OS release and compares version strings. getDeviceId
 * takes an MD5 hex digest of the Android ID joined with the build serial. If that digest is empty,
 * it falls back to an MD5 of the current time, or to the raw millisecond count. isVersionNewer
 * compares the dot-separated numeric parts from left to right.
 */
package com.ixlania.chat.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
   public static String getDeviceId(Context context) {
      String deviceId = getHashedDeviceId(context);
      if (TextUtils.isEmpty(deviceId)) {
         try {
            deviceId = md5(String.valueOf(System.currentTimeMillis()));
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return String.valueOf(System.currentTimeMillis());
         }
      }

      String result = deviceId;
      if (TextUtils.isEmpty(deviceId)) {
         result = String.valueOf(System.currentTimeMillis());
      }

      return result;
   }

   public static String getOsVersion() {
      return Build.VERSION.RELEASE;
   }

   /**
    * Returns an empty string when MD5 is unavailable, which sends getDeviceId to its time-based
    * fallback.
    */
   private static String getHashedDeviceId(Context context) {
      String hashed = "";

      try {
         StringBuilder builder = new StringBuilder();
         builder.append(Settings.Secure.getString(context.getContentResolver(), "android_id"));
         builder.append(Build.SERIAL);
         hashed = md5(builder.toString());
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }

      return hashed;
   }

   public static boolean isVersionNewer(String currentVersion, String newVersion) {
      if (currentVersion != null && newVersion != null) {
         if (currentVersion.equals(newVersion)) {
            return false;
         } else {
            // Every character other than a digit or a dot is removed before splitting, so
            // "v1.2-beta" becomes the parts 1 and 2.
            String[] currentParts = currentVersion.replaceAll("[^0-9.]", "").split("[.]");
            String[] newParts = newVersion.replaceAll("[^0-9.]", "").split("[.]");
            int count;
            if (currentParts.length < newParts.length) {
               count = currentParts.length;
            } else {
               count = newParts.length;
            }

            // Parts are compared as integers rather than text, so new 1.10 beats current 1.9 at
            // the second part. The first part that differs decides the result.
            for (int index = 0; index < count; ++index) {
               if (Integer.parseInt(newParts[index]) > Integer.parseInt(currentParts[index])) {
                  return true;
               }

               if (Integer.parseInt(newParts[index]) < Integer.parseInt(currentParts[index])) {
                  return false;
               }
            }

            // When the new version has extra parts, it is newer only if one of them is above zero.
            // Current 1.2 against new 1.2.1 gives true, but against 1.2.0 gives false.
            if (currentParts.length < newParts.length) {
               for (int index = count; index < newParts.length; ++index) {
                  if (Integer.parseInt(newParts[index]) > 0) {
                     return true;
                  }
               }
               return false;
            }

            if (currentParts.length > newParts.length) {
               return Integer.parseInt(currentParts[currentParts.length - 1]) < 0;
            }

            return false;
         }
      } else {
         throw new IllegalArgumentException("argument may not be null !");
      }
   }

   public static String md5(String text) throws NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] hash = digest.digest(text.getBytes());
      StringBuilder builder = new StringBuilder();

      for (byte value : hash) {
         // Masking with 255 turns the signed byte into the range 0–255. A single hex digit gets a
         // leading zero, so the result is always a 32-character lowercase hex string.
         String hex = Integer.toHexString(value & 255);
         if (hex.length() < 2) {
            builder.append(0);
         }

         builder.append(hex);
      }

      return builder.toString();
   }
}
