package lib.json.core;

import java.util.Map;

/**
 * A parsed JSON object as JsonParser.parse returns it.
 */
public class JsonNode extends JsonObject {

    public JsonNode(Map<String, Object> map) {
        super(map);
    }
}
