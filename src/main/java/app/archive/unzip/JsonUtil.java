/*
 * Loads the offline city list text from an asset or a file and parses it into province objects
 * that hold their cities. Both readers return null on any failure, so callers must check before
 * parsing. Parsing goes through body, which accepts the list with or without the outer "result"
 * object. version and parseProvinceList throw JSONException when the required object or array is
 * absent.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the offline city list ("offlinemapv4", JSON despite its file name):
 * {"result":{"offlinemap_with_province_vfour":{"version":..,"offlinemapinfo_with_province":[{"name":..,
 * "cities":[{"name","code","adcode","jianpin","pinyin","url","version","size"}]}]}}}.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * Any Throwable, including a missing asset, yields null rather than an exception.
     */
    public static String readAsset(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (Throwable e) {
            return null;
        }
    }

    public static String readFile(File file) {
        try {
            return read(new FileInputStream(file));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads until read returns 0 or -1, then decodes all bytes at once with ByteCodec.decodeUtf8.
     * The stream is closed on every path, including failure.
     */
    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return ByteCodec.decodeUtf8(out.toByteArray());
        } finally {
            in.close();
        }
    }

    /** The list's version ("" when absent). */
    static String version(String json) throws JSONException {
        return body(json).optString("version");
    }

    private static JSONObject body(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject result = root.optJSONObject("result");
        // Both {"result":{"offlinemap_with_province_vfour":{..}}} and
        // {"offlinemap_with_province_vfour":{..}} resolve to the inner object. If the key is
        // missing from the chosen object, getJSONObject throws.
        return (result != null ? result : root).getJSONObject("offlinemap_with_province_vfour");
    }

    public static List<OfflineMapProvince> parseProvinceList(String json, Context context) throws JSONException {
        JSONArray array = body(json).getJSONArray("offlinemapinfo_with_province");
        List<OfflineMapProvince> provinces = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            OfflineMapProvince province = new OfflineMapProvince();
            // A province or city without "name" aborts the whole parse with JSONException. Other
            // city fields fall back to "" and size falls back to 0.
            province.setProvinceName(item.getString("name"));
            List<OfflineMapCity> cities = new ArrayList<>();
            // A province without "cities" gets an empty list, not null.
            JSONArray cityArray = item.optJSONArray("cities");
            for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                JSONObject c = cityArray.getJSONObject(j);
                OfflineMapCity city = new OfflineMapCity();
                city.setCity(c.getString("name"));
                city.setCode(c.optString("code"));
                city.setAdcode(c.optString("adcode"));
                city.setJianpin(c.optString("jianpin"));
                city.setPinyin(c.optString("pinyin"));
                city.setUrl(c.optString("url"));
                city.setVersion(c.optString("version"));
                city.setSize(c.optLong("size"));
                cities.add(city);
            }
            province.setCityList(cities);
            provinces.add(province);
        }
        return provinces;
    }
}
