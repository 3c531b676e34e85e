/*
 * Wraps a parsed JSON array so that `getJsonObject` returns elements as `JsonObject`, wrapping the
 * found object and giving null for a null element.
 */
package lib.json.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A JSON array read from text.
 */
public class JsonArray extends JSONArray {

    public JsonArray(List<Object> list) {
        super(list);
    }

    public JsonObject getJsonObject(int index) {
        JSONObject object = getJSONObject(index);
        return object == null ? null : new JsonObject(object);
    }
}
