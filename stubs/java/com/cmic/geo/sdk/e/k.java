// Stand-in for the China Mobile quick-login SDK (not served): its key-value store (securityphone, phonescrip, operatortype).
package com.cmic.geo.sdk.e;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class k {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static void a(String key, String value) {
        values.put(key, value);
    }

    public static String b(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
