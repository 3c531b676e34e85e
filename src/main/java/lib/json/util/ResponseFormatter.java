package lib.json.util;

import com.alibaba.fastjson.JSON;

/**
 * Renders a reply bean as indented JSON for logs.
 */
public class ResponseFormatter {

    public static String format(Object response) {
        return JSON.toJSONString(response, true);
    }
}
