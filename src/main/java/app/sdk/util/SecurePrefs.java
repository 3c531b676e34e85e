/*
 * Stores strings in the default shared preferences encrypted with Triple DES, using a key built
 * from the package name and cached statically. Writes encrypt and then commit; reads fetch and
 * then decrypt. Either path reports an empty cipher result for non-empty input as a statistics
 * event instead of throwing. Failures inside each method are caught, so callers see null or a
 * skipped write.
 */
package app.sdk.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.crypto.TripleDesUtil;
import com.alipay.sdk.app.stat.StatReporter;

/**
 * SharedPrefs 内容以 3Des 加密保存，密钥由应用包名派生
 *
 */
public final class SecurePrefs
{

    /**
     * An empty value means the key has not been built yet; the first call computes it and later
     * calls reuse it.
     */
    private static String cachedKey = "";

    private static String getPackageKey(Context context)
    {
        if (TextUtils.isEmpty(cachedKey))
        {
            String packageName = "";
            try
            {
                packageName = context.getApplicationContext().getPackageName();
            }
            catch (Throwable e)
            {
            }

            // Pads or cuts to 24 characters, the Triple DES key length, e.g. "a.b" is followed by
            // 21 zeros, and longer names are cut at 24.
            cachedKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }

        return cachedKey;
    }

    public static void removePref(Context context, String key)
    {
        try
        {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
        }
        catch (Throwable e)
        {
        }
    }

    public static void putEncryptedString(Context context, String key, String value)
    {
        try
        {
            String encValue = TripleDesUtil
                    .encrypt(getPackageKey(context), value);
            // the plain value is not reported
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encValue))
                StatReporter.logEvent("cp", "TriDesEncryptError", String
                        .format("%s", key));

            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(key, encValue).commit();
        }
        catch (Throwable e)
        {
        }
    }

    public static String getDecryptedString(Context context, String key, String defVal)
    {
        String decValue = null;
        try
        {
            // A non-empty defVal goes through decryption like a stored value, so it must be
            // ciphertext or empty.
            String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defVal);
            if (!TextUtils.isEmpty(value))
                decValue = TripleDesUtil.decrypt(getPackageKey(context), value);

            // The report carries the key and the stored ciphertext.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(decValue))
            {
                StatReporter.logEvent("cp", "TriDesDecryptError",
                        String.format("%s,%s", key, value));
            }
        }
        catch (Exception e)
        {
        }

        // Null when the stored value is empty, when an exception was caught, or when the
        // decryption result itself is null.
        return decValue;
    }
}
