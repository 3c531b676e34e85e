package lib.json.core;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A JSON object read from text; the nested objects and arrays come back in the same types.
 */
public class JsonObject extends JSONObject {

    public JsonObject(Map<String, Object> map) {
        super(map);
    }

    public JsonObject getJsonObject(String key) {
        JSONObject object = getJSONObject(key);
        return object == null ? null : new JsonObject(object);
    }

    public JsonArray getJsonArray(String key) {
        com.alibaba.fastjson.JSONArray array = getJSONArray(key);
        return array == null ? null : new JsonArray(array);
    }

    /**
     * The value as an int; 0 when absent.
     */
    public int getInt(String key) {
        return getIntValue(key);
    }
}
