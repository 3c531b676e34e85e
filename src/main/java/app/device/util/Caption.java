/*
 * Base class for SharedPreferences stores that replace every key with its MD5 hex before reading
 * or writing. String values are AES-ECB encrypted with Md5Helper.generateToken() as the key when
 * written, and decrypted with it when read. A stored string can therefore be read back only while
 * that token stays the same. Int, long and boolean values are stored unencrypted. Subclasses
 * supply the preferences file name and call these methods with their plain keys.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class Caption {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public Caption(Context context, String key) {
        // One editor is shared by every put. Each put ends with apply, which writes
        // asynchronously.
        preferences = context.getSharedPreferences(key, Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
        this.context = context;
    }

    /**
     * Returns "" both when nothing is stored and when decryption fails.
     */
    public String getValue(String key) {
        key = Md5Helper.md5(key);
        String encryptValue = preferences.getString(key, "");
        if (TextUtils.isEmpty(encryptValue)) {
            return "";
        }
        String decryptValue = AesUtils.decryptEcb(encryptValue, Md5Helper.generateToken());
        return decryptValue;
    }

    public void putInt(String key, int value) {
        key = Md5Helper.md5(key);
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        key = Md5Helper.md5(key);
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * value is unboxed, so a null throws NullPointerException.
     */
    public void putBoolean(String key, Boolean value) {
        key = Md5Helper.md5(key);
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        key = Md5Helper.md5(key);
        String encrypted = AesUtils.encryptEcb(value, Md5Helper.generateToken());
        editor.putString(key, encrypted);
        editor.apply();
    }

    public int getInt(String key, int def) {
        key = Md5Helper.md5(key);
        return preferences.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        key = Md5Helper.md5(key);
        return preferences.getBoolean(key, def);
    }

    /**
     * The default is returned only when nothing is stored. A stored value that fails to decrypt
     * still comes back as "".
     */
    public String getString(String key, String defaultValue) {
        key = Md5Helper.md5(key);
        String value = preferences.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String decryptValue = AesUtils.decryptEcb(value, Md5Helper.generateToken());
        return decryptValue;
    }

    /**
     * Missing keys always read as 0.
     */
    public long getLong(String key) {
        key = Md5Helper.md5(key);
        return preferences.getLong(key, 0);
    }
}
