/*
 * Builds a new JSON object holding the keys of two others; neither input is modified.
 */
package app.sdk.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具类
 *
 */
public final class JsonMerger
{

    public static JSONObject merge(JSONObject a, JSONObject b)
    {
        JSONObject result = new JSONObject();
        try
        {
            // b is copied after a, so b's value wins on a duplicate key. Null inputs are skipped.
            // A JSONException stops copying and returns what was merged so far.
            for (JSONObject j : new JSONObject[]{a, b})
            {
                if (j != null)
                {
                    Iterator<String> it = j.keys();
                    while (it.hasNext())
                    {
                        String key = it.next();
                        result.put(key, j.get(key));
                    }
                }
            }
        }
        catch (JSONException e)
        {
        }

        return result;
    }
}
