/*
 * Measures and clears the app's cache directories. getCacheSize totals the file lengths in the
 * internal cache directory and formats the total with a 1024-based unit. clearCache deletes the
 * cache trees. Both methods check the same mounted state: only when external storage is mounted is
 * the external cache counted and cleared, and only then are two WebView database files deleted.
 */
package com.ixlania.chat.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {
   public static void clearCache(Context context) {
      deleteRecursive(context.getCacheDir());
      if (Environment.getExternalStorageState().equals("mounted")) {
         deleteRecursive(context.getExternalCacheDir());
         context.deleteDatabase("webview.db");
         context.deleteDatabase("webviewCache.db");
      }

   }

   /**
    * Works depth-first, because File.delete fails on a non-empty directory. The first child that
    * cannot be deleted stops the walk with false and leaves the remaining children in place.
    * Otherwise the result is whether this file itself was deleted. A null file returns false.
    */
   private static boolean deleteRecursive(File file) {
      boolean deleted = false;
      if (file != null && file.isDirectory()) {
         String[] children = file.list();
         int index = 0;

         while (true) {
            if (index >= children.length) {
               break;
            }

            if (!deleteRecursive(new File(file, children[index]))) {
               return false;
            }

            ++index;
         }
      }

      boolean result = deleted;
      if (file != null) {
         if (file.delete()) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Recursion adds the length of each plain file. Any exception, such as a null listing, is
    * printed and the size summed up to that point is returned.
    */
   private static long getFolderSize(File dir) throws Exception {
      long size = 0L;

      try {
         File[] files = dir.listFiles();
         int index = 0;

         while (true) {
            if (index >= files.length) {
               break;
            }

            long fileSize;
            if (files[index].isDirectory()) {
               fileSize = getFolderSize(files[index]);
            } else {
               fileSize = files[index].length();
            }

            size += fileSize;
            ++index;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return size;
   }

   /**
    * Divides by 1024 at each step and stops at the first unit whose value is below 1, rounding
    * half up (mode 4) to two decimals. For example, 1536 bytes gives 1.5, which becomes "1.50KB".
    * Under 1024 bytes the raw double is printed, as in "512.0Byte".
    */
   private static String formatSize(double size) {
      double kiloBytes = size / 1024.0D;
      if (kiloBytes < 1.0D) {
         return size + "Byte";
      } else {
         double megaBytes = kiloBytes / 1024.0D;
         if (megaBytes < 1.0D) {
            return (new BigDecimal(Double.toString(kiloBytes))).setScale(2, 4).toPlainString() + "KB";
         } else {
            double gigaBytes = megaBytes / 1024.0D;
            if (gigaBytes < 1.0D) {
               return (new BigDecimal(Double.toString(megaBytes))).setScale(2, 4).toPlainString() + "MB";
            } else {
               double teraBytes = gigaBytes / 1024.0D;
               return teraBytes < 1.0D ? (new BigDecimal(Double.toString(gigaBytes))).setScale(2, 4).toPlainString() + "GB" : (new BigDecimal(teraBytes)).setScale(2, 4).toPlainString() + "TB";
            }
         }
      }
   }

   public static String getCacheSize(Context context) throws Exception {
      long cacheSize = getFolderSize(context.getCacheDir());
      long totalSize = cacheSize;
      if (Environment.getExternalStorageState().equals("mounted")) {
         totalSize = cacheSize + getFolderSize(context.getExternalCacheDir());
      }

      return formatSize((double)totalSize);
   }
}
