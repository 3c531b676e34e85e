/*
 * Process-wide singleton that reads device and app facts on demand: display size and class, a
 * MediaDrm device ID, the time zone label, the app version name, the MD5 of the app's signing
 * certificate, the mobile-data switch and SIM state. Most getters catch failures and return "", 0,
 * false or null instead of throwing. Only the Context given to the first getInstance call is kept,
 * and later calls ignore their argument.
 */
package app.device.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfo {

    private Context context;

    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile DeviceInfo instance;
    private static final byte[] ENCODED_BYTES = {51, 61, 61, 62, 110, 63, 60, 110, 60, 50, 56, 111, 63, 62, 51, 105};

    private DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The second null check inside the lock stops two racing threads from both constructing. The
     * first caller's context wins.
     */
    public static DeviceInfo getInstance(Context context) {

        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }

        return instance;
    }

    /**
     * Masks each byte to 0..255 and pads values below 16 with a leading zero, so each byte becomes
     * two lowercase hex digits. For example, 0x0A gives "0a" and -1 gives 255, which is "ff".
     */
    private String toHex(byte[] value) {

        StringBuilder hexBuilder = new StringBuilder(value.length + value.length);

        for (byte item : value) {

            int delta = (((int) item) & 0xFF);

            if (delta < 16) {
                hexBuilder.append("0");
            }

            hexBuilder.append(Long.toString(delta, 16));
        }

        return hexBuilder.toString();
    }

    /**
     * On API 17 and later it returns the real size, including system decorations, and before that
     * the app-usable size. It returns null without a WindowManager, and the width and height
     * getters turn that into 0.
     */
    private DisplayMetrics getDisplayMetrics(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        if (null != wm) {
            Display display = wm.getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics);
            } else {
                display.getMetrics(metrics);
            }
        } else {
            return null;
        }

        return metrics;
    }

    /**
     * On API 18 and later, opens MediaDrm for the given scheme UUID, reads its "deviceUniqueId"
     * byte property and formats each byte as two lowercase hex digits. The finally block always
     * releases the MediaDrm. The result is null on older APIs, when the property is null, or when
     * any Exception or Error is thrown, for example if the scheme is unsupported.
     */
    public String getDrmId() {
        String drmId = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                UUID uuid = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
                MediaDrm widevineDrm = new MediaDrm(uuid);
                try {
                    byte[] drmIdBytes = widevineDrm.getPropertyByteArray("deviceUniqueId");
                    if (drmIdBytes == null) {
                        return drmId;
                    }

                    StringBuilder idBuilder = new StringBuilder();
                    for (byte item : drmIdBytes) {
                        idBuilder.append(String.format("%02x", item));
                    }

                    drmId = idBuilder.toString();
                } finally {
                    widevineDrm.release();
                }

            }

        } catch (Exception e) {
            return drmId;
        } catch (Error e) {
            return drmId;
        }
        return drmId;
    }

    /**
     * Passing false gives the standard-time name even during daylight saving, in short form and in
     * the default locale.
     */
    public String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Estimates the diagonal in inches from pixels per dpi, using display metrics rather than real
     * metrics. For example, 1080x1920 at 400 dpi gives sqrt(2.7² + 4.8²) ≈ 5.5, which returns 1. A
     * diagonal of 7 inches or more returns 2, and 0 means no WindowManager.
     */
    public int getScreenType() {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Display display = wm.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y);// 屏幕尺寸
            if (screenInches >= 7.0) {
                return 2; //平板设备
            } else {
                return 1; //其他情况
            }

        } else {
            return 0;
        }
    }

    public int getScreenWidth() {

        DisplayMetrics metrics = getDisplayMetrics(context);
        if (null != metrics) {
            return metrics.widthPixels;
        }

        return 0;
    }

    public int getScreenHeight() {

        DisplayMetrics metrics = getDisplayMetrics(context);
        if (null != metrics) {
            return metrics.heightPixels;
        }

        return 0;
    }

    public String getOptionalId() {
        return "";
    }

    public String getOptionalName() {
        return "";
    }

    /**
     * Generates a new random UUID on every call and does not store it.
     */
    public String randomUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }


    /**
     * Returns "" when the package lookup fails or versionName is null.
     */
    public String getAppVersionName() {

        String versionName = "";

        PackageManager pm = context.getPackageManager();

        try {

            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (null != pi) {
                String tempVersionName = pi.versionName;
                versionName = null != tempVersionName ? tempVersionName : "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            WebdidLogger.debugException(e);
            return "";
        }

        return versionName;
    }

    /**
     * On API 28 and later it reads the APK content signers from signingInfo, and before that the
     * legacy signatures field. Only the first certificate is hashed, giving 32 hex characters
     * through toHex. If there are no signatures or any exception occurs, it returns "".
     */
    public String getAppSignatureMd5() {

        String signatureMd5 = "";

        try {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                Signature[] apkContentsSigners = packageInfo.signingInfo.getApkContentsSigners();
                signatures = apkContentsSigners;
            } else {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures != null && signatures.length > 0) {
                Signature sign = signatures[0];
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(sign.toByteArray());
                byte[] digest = md.digest();
                signatureMd5 = toHex(digest);
            }
        } catch (Exception e) {
            WebdidLogger.debugException(e);
        }

        return signatureMd5;
    }


    /**
     * 获取是否开启移动网络
     */
    public Boolean getMobileDataEnabled() {
        // Calls a hidden getter by reflection on the service's runtime class: getDataEnabled on
        // TelephonyManager for API 21 and later, otherwise getMobileDataEnabled on
        // ConnectivityManager. null means unknown (no service, method not found, or invocation
        // failed), so callers must null-check.
        Boolean mobileDataEnabled = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyService == null) {
                    return mobileDataEnabled;
                }
                try {
                    Class telephonyClass = Class.forName(telephonyService.getClass().getName());
                    Method method = telephonyClass.getDeclaredMethod("getDataEnabled");
                    method.setAccessible(true);
                    mobileDataEnabled = (Boolean) method.invoke(telephonyService);
                } catch (Exception ite) {
                    ite.printStackTrace();
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return mobileDataEnabled;
                }
                try {
                    Class connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
                    Method method = connectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
                    method.setAccessible(true); // Make the method callable
                    // get the setting for "mobile data"
                    mobileDataEnabled = (Boolean) method.invoke(connectivityManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            return mobileDataEnabled;
        }
        return mobileDataEnabled;
    }

    /**
     * true only for SIM_STATE_READY. An absent or locked SIM, a missing service or an exception
     * all give false.
     */
    public boolean isSimReady() {
        boolean isSimReady = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // 检查SIM卡状态
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    isSimReady = true; // SIM卡已准备就绪
                } else {
                    // SIM卡状态不是SIM_STATE_READY（例如SIM_STATE_ABSENT, SIM_STATE_PIN_REQUIRED 等）
                    isSimReady = false;
                }
            }
            WebdidLogger.info("Sim卡是否准备就绪? " + isSimReady);
        } catch (Exception e) {
        }
        return isSimReady;
    }
}
