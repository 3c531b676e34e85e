/*
 * Keeps the SDK's downloaded configuration as a process-wide singleton. Most setters write a value
 * both to a field and, through the inherited put methods, under a fixed key. The matching getters
 * read the key first and fall back to the field when the stored text is empty. Expiry combines the
 * last update time with a lifetime in minutes, and needsUpdate also honours a force flag. An init
 * counter is raised by incrementInitCount and read and cleared by takeInitCount.
 */
package cc.quicklogin.sdk.digest;

import app.device.util.Caption;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class ConfigStore extends Caption {

    /**
     * Count of initialisations held in memory; zero or less means it has not been loaded in this
     * process, so both counter methods then reread init_count.
     */
    private int initCount = 0;

    /**
     * volatile so that the double-checked test in getInstance sees a fully built object from other
     * threads.
     */
    private static volatile ConfigStore instance;

    private ConfigStore(Context context) {
        super(context, "quick_login_sdk");
    }

    /**
     * Creates the store once, under the class lock; the context of the first call is the one kept,
     * and contexts passed later are ignored.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    public long getLastUpdateTime() {
        // The in-memory time wins once updateLastUpdateTime has run in this process; before that
        // the stored value is read.
        return lastUpdateTime != null ? lastUpdateTime : getLong("config_info_last_update_time");
    }

    public void setConfigVersion(int value) {
        putInt("config_version", value);
    }

    public void setForceUpdateConfig(boolean forceRefresh) {
        this.forceUpdateConfig = forceRefresh;
        putBoolean("force_update_config_info", forceRefresh);
    }

    private String operatorInfo;

    public void setOperatorInfo(String infoUrl) {
        this.operatorInfo = infoUrl;
        putString("operator_info", infoUrl);
    }

    public void setConfigExp(int minutes) {
        putInt("config_info_exp", minutes);
    }

    private String cmInfo;

    public void setCmInfo(String infoUrl) {
        this.cmInfo = infoUrl;
        putString("cm_info", infoUrl);
    }

    /**
     * Expired once now passes the last update plus the lifetime: with the default 10 minutes and a
     * last update at 1,000,000 ms, this turns true after 1,600,000 ms.
     */
    public boolean isConfigExpired() {
        long millis = TimeUnit.MINUTES.toMillis(getConfigExp());
        return System.currentTimeMillis() > getLastUpdateTime() + millis;
    }

    public void setConfigInit(boolean flag) {
        putBoolean("config_info_init", flag);
    }

    /**
     * Boxed so that null can mean no update time has been set in this process yet.
     */
    private Long lastUpdateTime;

    public void updateLastUpdateTime() {
        this.lastUpdateTime = System.currentTimeMillis();
        putLong("config_info_last_update_time", lastUpdateTime);
    }

    public boolean isConfigInit() {
        return getBoolean("config_info_init", false);
    }

    private String ctInfo;

    public void setCtInfo(String infoUrl) {
        this.ctInfo = infoUrl;
        putString("ct_info", infoUrl);
    }

    private String cuInfo;

    public void setCuInfo(String infoUrl) {
        this.cuInfo = infoUrl;
        putString("cu_info", infoUrl);
    }

    /**
     * Boxed so that null means the flag was not set in this process; isForceUpdateConfig then
     * reads the stored value, which defaults to false.
     */
    private Boolean forceUpdateConfig;

    public boolean isForceUpdateConfig() {
        return forceUpdateConfig != null ? forceUpdateConfig : getBoolean("force_update_config_info", false);
    }

    /**
     * True when the lifetime has run out or a refresh was forced with setForceUpdateConfig(true).
     */
    public boolean needsUpdate() {
        return isConfigExpired() || isForceUpdateConfig();
    }

    private String cm1Info;

    public void setCm1Info(String infoUrl) {
        this.cm1Info = infoUrl;
        putString("cm1_info", infoUrl);
    }

    public int getConfigVersion() {
        return getInt("config_version", 2);
    }

    public String getOperatorInfo() {
        String result = getValue("operator_info");
        return TextUtils.isEmpty(result) ? this.operatorInfo : result;
    }

    public String getCmInfo() {
        String fetch = getValue("cm_info");
        return TextUtils.isEmpty(fetch) ? this.cmInfo : fetch;
    }

    private String cm2Info;

    public void setCm2Info(String infoUrl) {
        this.cm2Info = infoUrl;
        putString("cm2_info", infoUrl);
    }

    private String ct1Info;

    public void setCt1Info(String infoUrl) {
        this.ct1Info = infoUrl;
        putString("ct1_info", infoUrl);
    }

    public String getCuInfo() {
        String result = getValue("cu_info");
        return TextUtils.isEmpty(result) ? this.cuInfo : result;
    }

    public void setCmPhoneId(String value) {
        putString("cm_phone_id", value);
    }

    public String getCm1Info() {
        String value = getValue("cm1_info");
        return TextUtils.isEmpty(value) ? this.cm1Info : value;
    }

    private String ct2Info;

    public void setCt2Info(String infoUrl) {
        this.ct2Info = infoUrl;
        putString("ct2_info", infoUrl);
    }

    public String getCtInfo() {
        String value = getValue("ct_info");
        return TextUtils.isEmpty(value) ? this.ctInfo : value;
    }

    private String ct3Info;

    public void setCt3Info(String infoUrl) {
        this.ct3Info = infoUrl;
        putString("ct3_info", infoUrl);
    }

    private String sconfigInfo;

    public void setSconfigInfo(String info) {
        this.sconfigInfo = info;
        putString("sconfig_Info", info);
    }

    public String getCm2Info() {
        String value = getValue("cm2_info");
        return TextUtils.isEmpty(value) ? this.cm2Info : value;
    }

    public String getCt1Info() {
        String value = getValue("ct1_info");
        return TextUtils.isEmpty(value) ? this.ct1Info : value;
    }

    private String swInfo;

    public void setSwInfo(String info) {
        this.swInfo = info;
        putString("sw_Info", info);
    }

    private String uaidSwitch;

    public void setUaidSwitch(String value) {
        this.uaidSwitch = value;
        putString("uaid_switch", value);
    }

    public String getCt2Info() {
        String value = getValue("ct2_info");
        return TextUtils.isEmpty(value) ? this.ct2Info : value;
    }

    public void setOnType(String value) {
        putString("on_type", value);
    }

    public void setClientValid(String value) {
        putString("client_valid", value);
    }

    public String getCt3Info() {
        String value = getValue("ct3_info");
        return TextUtils.isEmpty(value) ? this.ct3Info : value;
    }

    public String getSconfigInfo() {
        String value = getValue("sconfig_Info");
        return TextUtils.isEmpty(value) ? this.sconfigInfo : value;
    }

    public String getSwInfo() {
        String value = getValue("sw_Info");
        return TextUtils.isEmpty(value) ? this.swInfo : value;
    }

    public int getConfigExp() {
        // Lifetime in minutes used by isConfigExpired; 10 when none was stored.
        return getInt("config_info_exp", 10);
    }

    public String getCmPhoneId() {
        return getValue("cm_phone_id");
    }

    public String getClientValid() {
        return getValue("client_valid");
    }

    public String getOnType() {
        // Defaults to "2" when no on_type was stored, the same default that saveConfig uses.
        return getString("on_type", "2");
    }

    /**
     * Returns the count gathered since the last take and resets it to zero in memory and in the
     * store. The field is used when positive, else the stored init_count, and the store is only
     * rewritten when there is something to clear. Three increments give 3, this returns 3, and a
     * second call returns 0.
     */
    public int takeInitCount() {
        int cachedValue = initCount;
        if (cachedValue <= 0) {
            cachedValue = getInt("init_count", 0);
        }
        initCount = 0;
        if (cachedValue != 0) {
            putInt("init_count", 0);
        }
        return cachedValue;
    }

    /**
     * Reloads the stored count while the field is unset, so counts from earlier processes are
     * added to: a stored 2 with a fresh field of 0 gives 3, which is written back at once.
     */
    public void incrementInitCount() {
        if (initCount <= 0) {
            initCount = getInt("init_count", 0);
        }
        initCount++;
        putInt("init_count", initCount);
    }

    public String getUaidSwitch() {
        String value = getValue("uaid_switch");
        return TextUtils.isEmpty(value) ? this.uaidSwitch : value;
    }
}
