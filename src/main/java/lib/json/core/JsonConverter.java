package lib.json.core;

import com.alibaba.fastjson.JSON;

/**
 * Writes objects (maps, beans, lists) as JSON text.
 */
public class JsonConverter {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
