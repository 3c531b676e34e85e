package cc.quicklogin.sdk.model;

/**
 * The "sw" switch config: ResponseParser.parseAuthLimits sets name (mas) and value (maa, the SDK
 * type). Type (the scrip URL), format and version (the backup hosts) are read but never set, so
 * they stay null and the readers take their defaults.
 */
public class ConfigInfo {
    private String name;
    private String value;
    private String type;
    private String format;
    private String version;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public String getVersion() {
        return version;
    }
}
