/*
 * Holds process-wide options as static fields, each with a setter and getter, all cleared together
 * by reset. Every string setter maps null to an empty string and the fields start empty, so no
 * string getter returns null. version and timeout start at 0. PayloadEncoder reads the product id,
 * app key and package name when it builds the device-info table.
 */
package app.archive.unzip;

/**
 * Options of the collection SDK set through {@link OptionsBuilder}; read when payloads are built.
 */
public final class OptionsStore {
    /**
     * The numeric options have no null case; 0 is both their initial value and what reset
     * restores.
     */
    private static int version = 0;
    private static long timeout = 0;

    private OptionsStore() {
    }

    /**
     * Read by PayloadEncoder.encodeDeviceInfo into slot 0 of the device-info table; an unset id is
     * written as an empty string.
     */
    private static String productId = "";

    public static void setProductId(String value) {
        productId = value == null ? "" : value;
    }

    public static String getProductId() {
        return productId;
    }

    private static String sdkVersion = "";

    public static void setSdkVersion(String value) {
        sdkVersion = value == null ? "" : value;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    private static String sdkVersionName = "";

    public static void setSdkVersionName(String value) {
        sdkVersionName = value == null ? "" : value;
    }

    public static String getSdkVersionName() {
        return sdkVersionName;
    }

    /**
     * Read by encodeDeviceInfo into slot 1; setAppKey(null) stores "" rather than null.
     */
    private static String appKey = "";

    public static void setAppKey(String value) {
        appKey = value == null ? "" : value;
    }

    public static String getAppKey() {
        return appKey;
    }

    private static String appSecret = "";

    public static void setAppSecret(String value) {
        appSecret = value == null ? "" : value;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * Written into the device-info table at slot 2.
     */
    private static String packageName = "";

    public static void setPackageName(String value) {
        packageName = value == null ? "" : value;
    }

    public static String getPackageName() {
        return packageName;
    }

    private static String appName = "";

    public static void setAppName(String value) {
        appName = value == null ? "" : value;
    }

    public static String getAppName() {
        return appName;
    }

    private static String key = "";

    public static void setKey(String value) {
        key = value == null ? "" : value;
    }

    public static String getKey() {
        return key;
    }

    private static String secret = "";

    public static void setSecret(String value) {
        secret = value == null ? "" : value;
    }

    public static String getSecret() {
        return secret;
    }

    private static String channel = "";

    public static void setChannel(String value) {
        channel = value == null ? "" : value;
    }

    public static String getChannel() {
        return channel;
    }

    private static String deviceId = "";

    public static void setDeviceId(String value) {
        deviceId = value == null ? "" : value;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    private static String language = "";

    public static void setLanguage(String value) {
        language = value == null ? "" : value;
    }

    public static String getLanguage() {
        return language;
    }

    private static String region = "";

    public static void setRegion(String value) {
        region = value == null ? "" : value;
    }

    public static String getRegion() {
        return region;
    }

    private static String proxy = "";

    /**
     * Stored as plain text; nothing here parses or checks the proxy string.
     */
    public static void setProxy(String value) {
        proxy = value == null ? "" : value;
    }

    public static String getProxy() {
        return proxy;
    }

    private static String host = "";

    public static void setHost(String value) {
        host = value == null ? "" : value;
    }

    public static String getHost() {
        return host;
    }

    private static String path = "";

    public static void setPath(String value) {
        path = value == null ? "" : value;
    }

    public static String getPath() {
        return path;
    }

    /**
     * Like the other string options, scheme is kept exactly as given apart from null, so "" means
     * unset.
     */
    private static String scheme = "";

    public static void setScheme(String value) {
        scheme = value == null ? "" : value;
    }

    public static String getScheme() {
        return scheme;
    }

    /**
     * Stored as given with no range check, so negative values are kept.
     */
    public static void setVersion(int value) {
        version = value;
    }

    public static int getVersion() {
        return version;
    }

    /**
     * Stored as given; no range check or unit conversion happens here.
     */
    public static void setTimeout(long value) {
        timeout = value;
    }

    public static long getTimeout() {
        return timeout;
    }

    /**
     * Restores every field to its initial value, so a later setup starts from empty strings and
     * zeros. Options set before reset are lost, including the ones a later encodeDeviceInfo would
     * read.
     */
    public static void reset() {
        productId = "";
        sdkVersion = "";
        sdkVersionName = "";
        appKey = "";
        appSecret = "";
        packageName = "";
        appName = "";
        key = "";
        secret = "";
        channel = "";
        deviceId = "";
        language = "";
        region = "";
        proxy = "";
        host = "";
        path = "";
        scheme = "";
        version = 0;
        timeout = 0;
    }
}
