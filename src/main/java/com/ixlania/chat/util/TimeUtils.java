/*
 * Formats millisecond durations, dates and second-based timestamps into display strings, including
 * a chat-style relative label.
 */
package com.ixlania.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
   private static String[] weekDays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

   public static String formatDuration(long millis) {
      // For example, 3725000 ms is 3725 s, which gives 01:02:05. Under an hour only minutes and
      // seconds appear, so 65000 ms gives 01:05.
      int totalSeconds = (int)(millis / 1000L);
      int seconds = totalSeconds % 60;
      int minutes = totalSeconds / 60 % 60;
      int hours = totalSeconds / 3600;
      return hours > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
   }

   public static String formatDate(long millis) {
      return (new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)).format(millis);
   }

   /**
    * The input is in seconds, and zero means no time. Later than 23:59 today gives the full date.
    * Today gives HH:mm, and yesterday gives a fixed label. From January 1 of yesterday's year
    * onward gives the month and day; anything older gives the full date.
    */
   public static String formatRelativeTime(long seconds) {
      if (seconds == 0L) {
         return "";
      } else {
         Calendar target = Calendar.getInstance();
         target.setTimeInMillis(seconds * 1000L);
         Date date = target.getTime();
         Calendar boundary = Calendar.getInstance();
         // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. The current seconds and milliseconds are
         // kept, so this first boundary falls inside today's last minute.
         boundary.set(11, 23);
         boundary.set(12, 59);
         if (boundary.before(target)) {
            return (new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)).format(date);
         } else {
            boundary.set(11, 0);
            boundary.set(12, 0);
            boundary.set(13, 0);
            boundary.set(14, 0);
            if (boundary.before(target)) {
               return (new SimpleDateFormat("HH:mm", Locale.CHINA)).format(date);
            } else {
               // Field 5 is DAY_OF_MONTH and field 2 is MONTH. Going back one day before setting
               // January 1 means that on January 1 the year boundary is the previous year.
               boundary.add(5, -1);
               if (boundary.before(target)) {
                  return "昨天";
               } else {
                  boundary.set(5, 1);
                  boundary.set(2, 0);
                  return boundary.before(target) ? (new SimpleDateFormat("M月d日", Locale.CHINA)).format(date) : (new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)).format(date);
               }
            }
         }
      }
   }

   public static String formatTimestamp(String seconds, String pattern) {
      if (seconds != null && !seconds.isEmpty() && !seconds.equals("null")) {
         if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
         }

         SimpleDateFormat format = new SimpleDateFormat(pattern);
         // Appending "000" turns seconds into milliseconds as text, so "1" becomes 1000. A
         // non-numeric string makes Long.valueOf throw.
         return format.format(new Date(Long.valueOf(seconds + "000")));
      } else {
         return "";
      }
   }
}
