/*
 * Logs under one fixed tag in one of two modes. When enabled, a message goes to XLogger with its
 * arguments, and a registered listener is called before and after with levels 1 debug, 2 info and
 * 4 error. When disabled, only the template goes to the Android Log.
 */
package app.log2;

import android.util.Log;

import app.log.xlog.XLogger;

public class Logger {

  /**
   * Selects between the XLogger path with listener calls and the plain Android Log path; it starts
   * false.
   */
  private static boolean enabled = false;
  /**
   * Optional: each call checks it for null on both sides of the XLogger call.
   */
  private static LogListener listener;

  private static String tag() {
    return "BadIKLog";
  }


  public static void debug(String log, Object... args) {
    if (enabled) {
      if (listener != null) {
        listener.onLog(1, log, args);
      }
      XLogger.debug(tag(), log, args);
      if (listener != null) {
        listener.onLogged(1, log, args);
      }
    } else {
      // This path ignores args, so any "%s" in the template is written as it is.
      Log.d("BadIKLog", log);
    }
  }

  public static void error(String log, Object... args) {
    if (enabled) {
      if (listener != null) {
        listener.onLog(4, log, args);
      }
      XLogger.error(tag(), log, args);
      if (listener != null) {
        listener.onLogged(4, log, args);
      }
    } else {
      Log.e("BadIKLog", log);
    }
  }

  public static void info(String log, Object... args) {
    if (enabled) {
      if (listener != null) {
        listener.onLog(2, log, args);
      }
      XLogger.info(tag(), log, args);
      if (listener != null) {
        listener.onLogged(2, log, args);
      }
    } else {
      Log.i("BadIKLog", log);
    }
  }

  /**
   * onLog runs before XLogger writes and onLogged after it; both receive the raw template and
   * args, not the formatted text.
   */
  public interface LogListener {
    void onLog(int level, String log, Object... args);

    void onLogged(int level, String log, Object... args);
  }


}
