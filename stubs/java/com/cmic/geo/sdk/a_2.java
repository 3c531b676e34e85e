// Stand-in for the China Mobile quick-login SDK (not served): its request bundle (the SDK's class "a").
package com.cmic.geo.sdk;

import com.cmic.geo.sdk.d.b;

import java.util.HashMap;
import java.util.Map;

/** Values of one token request (traceId, appid, appkey, phonescrip, logintype, ...). */
public class a_2 {
    private final Map<String, Object> values;
    private b log;

    public a_2(int capacity) {
        values = new HashMap<>(capacity);
    }

    public void a(b log) {
        this.log = log;
    }

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(String key, int value) {
        values.put(key, value);
    }

    /** The string value, "" when absent. */
    public String b(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    /** The int value, -1 when absent. */
    public int c(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    @Override
    public String toString() {
        return "a{" + values + (log != null ? ", events=" + log.count() : "") + "}";
    }
}
