/*
 * Static helpers that read and write single values in a named, private SharedPreferences file. The
 * runtime type of the value or default passed in decides which typed getter or putter is used.
 * getLong and getString are thin wrappers over getValue.
 */
package app.archive.unzip;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {

  /**
   * A null Context or null default makes getValue return null, so defValue comes back; otherwise
   * the Long default forces the long getter, so the cast holds.
   */
  public static Long getLong(Context ctxt, String domain, String key,
      Long defValue) {
    Object value = getValue(ctxt, domain, key, defValue);
    if (value != null) {
      return ((Long) value).longValue();
    }
    return defValue;
  }

  /**
   * Same pattern as getLong: a non-null String default routes getValue to getString.
   */
  public static String getString(Context ctxt, String domain, String key,
      String defValue) {
    Object value = PreferenceUtil.getValue(ctxt, domain, key, defValue);
    if (value != null) {
      return (String) value;
    }
    return defValue;
  }

  /**
   * A null Context is silently ignored. Types other than the five listed are stored as their
   * toString() text, and a null value fails at that toString call. apply() queues the write rather
   * than waiting for it to reach disk.
   */
  public static void putValue(Context ctxt, String domain, String key,
      Object value) {
    if (ctxt == null) {
      return;
    }

    SharedPreferences.Editor editor = ctxt.getSharedPreferences(domain,
        Context.MODE_PRIVATE).edit();

    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, ((Integer) value).intValue());
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, ((Float) value).floatValue());
    } else if (value instanceof Long) {
      editor.putLong(key, ((Long) value).longValue());
    } else {
      editor.putString(key, value.toString());
    }
    editor.apply();
  }

  /**
   * 获得指定KEY的值
   * <p/>
   * <br>
   * 类型: private
   */
  public static Object getValue(Context ctxt, String domain,
      String key, Object value) {
    // Only String, Integer, Boolean, Float and Long defaults lead to a read; any other type, or a
    // null default, returns null without touching the file. A key stored under a different type
    // makes the typed getter throw ClassCastException.
    if (ctxt == null) {
      return null;
    }
    SharedPreferences prefs = ctxt.getSharedPreferences(domain,
        Context.MODE_PRIVATE);

    if (value instanceof String) {
      return prefs.getString(key, (String) value);
    } else if (value instanceof Integer) {
      return Integer.valueOf(prefs.getInt(key,
          ((Integer) value).intValue()));
    } else if (value instanceof Boolean) {
      return Boolean.valueOf(prefs.getBoolean(key,
          ((Boolean) value).booleanValue()));
    } else if (value instanceof Float) {
      return Float.valueOf(prefs.getFloat(key,
          ((Float) value).floatValue()));
    } else if (value instanceof Long) {
      return Long
          .valueOf(prefs.getLong(key, ((Long) value).longValue()));
    }

    return null;
  }
}
