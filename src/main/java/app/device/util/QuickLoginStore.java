/*
 * Singleton Caption store over the preferences file "quick_login_common". It holds encrypted OAID,
 * auth, security-key and device-ID strings. The OAID and device ID are also kept in fields once
 * set, so later reads in the same instance skip decryption.
 */
package app.device.util;

import android.content.Context;
import android.text.TextUtils;

public class QuickLoginStore extends Caption {

    private String oaid;

    private static volatile QuickLoginStore instance;

    private QuickLoginStore(Context context, String fileName) {
        super(context, fileName);
    }

    /**
     * Uses the same double-checked locking as DeviceInfo. The first caller's context is kept.
     */
    public static QuickLoginStore getInstance(Context context) {
        if (instance == null) {
            synchronized (QuickLoginStore.class) {
                if (instance == null) {
                    instance = new QuickLoginStore(context, "quick_login_common");
                }
            }
        }
        return instance;
    }

    /**
     * Before setOaid has run, every call decrypts the stored value ("" when absent). Reading does
     * not fill the field.
     */
    public String getOaid() {
        if (oaid == null) {
            return getValue("miit_oaid");
        } else {
            return oaid;
        }
    }

    /**
     * null or empty input is ignored, so a stored OAID can't be cleared through this setter.
     */
    public void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            this.oaid = oaid;
            putString("miit_oaid", oaid);
        }
    }

    public void setAuth(String auth) {
        if (!TextUtils.isEmpty(auth)) {
            putString("auth", auth);
        }
    }

    public String getAuth() {
        return getValue("auth");
    }

    /**
     * Falls back to Md5Helper.generateToken() when nothing is stored. The fallback is not saved.
     */
    public String getSecurityKey() {
        return getString("security_key", Md5Helper.generateToken());
    }

    public void setSecurityKey(String securityKey) {
        putString("security_key", securityKey);
    }


    private String bitlibDeviceId;

    /**
     * Has no empty check. A null makes encryptEcb fail and store "", which later reads return as
     * "".
     */
    public void setBitlibDeviceId(String bitlibDeviceId) {
        this.bitlibDeviceId = bitlibDeviceId;
        putString("bitlib_device_id", bitlibDeviceId);
    }

    public String getBitlibDeviceId() {
        if (TextUtils.isEmpty(bitlibDeviceId)) {
            return getValue("bitlib_device_id");
        }
        return bitlibDeviceId;
    }
}
