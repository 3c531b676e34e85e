package lib.json.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads JSON object text; null text gives null, text that is not a JSON object throws.
 */
public class JsonParser {

    public static JsonObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JsonObject(object);
    }

    public static JsonNode parse(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JsonNode(object);
    }
}
