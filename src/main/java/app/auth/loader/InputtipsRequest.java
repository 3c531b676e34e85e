/*
 * Builds the input-tips request from a DistrictQuery and turns the JSON reply into a list of
 * DistrictResult. getPath, getParams and parseText are the hooks this subclass supplies to
 * AbstractLoader, and InputTipsTask calls load on it from a worker thread. Status checking and
 * point parsing are shared with PoiSearchRequest.
 */
package app.auth.loader;

import android.content.Context;

import app.district.config.SearchException;
import app.district.query.DistrictQuery;
import app.district.query.DistrictResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Input tips: names that complete the typed text, optionally kept inside the query's city.
 */
public final class InputtipsRequest extends AbstractLoader<DistrictQuery, ArrayList<DistrictResult>> {

    public InputtipsRequest(Context context, DistrictQuery query) {
        super(context, query);
    }

    @Override
    protected String getPath() {
        return "/v3/assistant/inputtips";
    }

    @Override
    protected Map<String, String> getParams() {
        // Insertion order is kept, so parameters stay in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("output", "json");
        params.put("keywords", requestData.getName());
        params.put("city", requestData.getCode());
        // String.valueOf gives the text true or false.
        params.put("citylimit", String.valueOf(requestData.isWithChildren()));
        params.put("type", requestData.getLevel());
        if (requestData.getParent() != null) {
            // Longitude comes first, then latitude, matching the order parsePoint reads back.
            params.put("location", requestData.getParent().getLongitude() + "," + requestData.getParent().getLatitude());
        }
        return params;
    }

    @Override
    protected ArrayList<DistrictResult> parseText(String text) throws SearchException {
        try {
            JSONObject json = new JSONObject(text);
            // A status other than "1" throws before any tip is read.
            PoiSearchRequest.checkStatus(json);
            ArrayList<DistrictResult> results = new ArrayList<>();
            JSONArray tips = json.optJSONArray("tips");
            // A reply without a tips array yields an empty list rather than an error.
            for (int i = 0; tips != null && i < tips.length(); i++) {
                JSONObject tip = tips.getJSONObject(i);
                DistrictResult result = new DistrictResult();
                result.setName(tip.optString("name"));
                result.setDistrict(tip.optString("district"));
                result.setAdcode(tip.optString("adcode"));
                result.setCity(tip.optString("city"));
                result.setParent(PoiSearchRequest.parsePoint(tip.optString("location")));
                results.add(result);
            }
            return results;
        } catch (JSONException | NumberFormatException e) {
            // Malformed JSON or a non-numeric coordinate both surface as a SearchException with
            // code 1 and the parser's message.
            throw new SearchException("协议解析错误 - ProtocolException", 1, e.getMessage());
        }
    }
}
