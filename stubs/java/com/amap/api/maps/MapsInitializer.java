// Stand-in for com.amap.api.maps.MapsInitializer (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.amap.api.maps;

/** Global switches of the map SDK: network use, world grid map, protocol, privacy consent. */
public final class MapsInitializer {
    public static final int HTTP = 1;
    public static final int HTTPS = 2;
    private static boolean netWorkEnable = true;
    private static boolean loadWorldGridMap = false;
    private static int protocol = HTTP;
    private static boolean privacyAgreed = false;

    private MapsInitializer() {
    }

    public static boolean getNetWorkEnable() {
        return netWorkEnable;
    }

    public static void setNetWorkEnable(boolean enable) {
        netWorkEnable = enable;
    }

    public static boolean isLoadWorldGridMap() {
        return loadWorldGridMap;
    }

    public static void loadWorldGridMap(boolean load) {
        loadWorldGridMap = load;
    }

    public static int getProtocol() {
        return protocol;
    }

    public static void setProtocol(int value) {
        protocol = value;
    }

    public static void updatePrivacyAgree(android.content.Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
