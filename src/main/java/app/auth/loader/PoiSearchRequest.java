/*
 * Turns a PoiSearchParams pair of query and bound into one POI search request and parses the JSON
 * reply into a SearchResult. The bound chooses both the path and the geometry parameters, so
 * getPath and getParams must agree on bound types. PoiSearchTask builds it with a cloned query and
 * bound and calls load; parsePoint and checkStatus are also used by InputtipsRequest.
 */
package app.auth.loader;

import android.content.Context;

import app.district.config.GeoPoint;
import app.district.config.SearchException;
import app.district.config.SearchItem;
import app.district.config.Tip;
import app.route.node.PoiSearch;
import app.route.node.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POI search over the place service: keyword search, search around a point, or inside a
 * rectangle/polygon, depending on the bound.
 */
public final class PoiSearchRequest extends AbstractLoader<PoiSearchParams, SearchResult> {

    public PoiSearchRequest(Context context, PoiSearchParams params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        PoiSearch.SearchBound bound = requestData.next;
        // No bound means a plain keyword search.
        if (bound == null) {
            return "/v3/place/text";
        }
        if (bound.getType().equals("Bound")) {
            return "/v3/place/around";
        }
        // Every bound type other than "Bound", Rectangle and Polygon included, uses the polygon
        // path.
        return "/v3/place/polygon";
    }

    private static String lngLat(GeoPoint point) {
        // Coordinates are written longitude first: latitude 39.9, longitude 116.4 gives
        // "116.4,39.9".
        return point.getLongitude() + "," + point.getLatitude();
    }

    @Override
    protected Map<String, String> getParams() {
        // The query must be non-null; the bound may be null.
        PoiSearch.SearchQuery query = requestData.key;
        PoiSearch.SearchBound bound = requestData.next;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("output", "json");
        params.put("keywords", query.getKeyword());
        params.put("types", query.getEffectiveCategory());
        params.put("city", query.getCity());
        params.put("offset", String.valueOf(query.getPageSize()));
        params.put("page", String.valueOf(query.getPageNum()));
        params.put("extensions", query.getSearchType());
        if (bound != null) {
            if (bound.getType().equals("Bound")) {
                params.put("location", lngLat(bound.getCenter()));
                params.put("radius", String.valueOf(bound.getRadius()));
                // isCheckDistance picks distance ordering; otherwise results are ordered by
                // weight.
                params.put("sortrule", bound.isCheckDistance() ? "distance" : "weight");
            } else if (bound.getType().equals("Rectangle")) {
                // Two corners joined by a bar, lower-left first.
                params.put("polygon", lngLat(bound.getLowerLeft()) + "|" + lngLat(bound.getUpperRight()));
            } else if (bound.getType().equals("Polygon")) {
                StringBuilder polygon = new StringBuilder();
                // Points are joined by bars with no trailing bar, so three points give "a|b|c",
                // each in longitude,latitude form.
                for (GeoPoint point : bound.getPolygon()) {
                    if (polygon.length() > 0) {
                        polygon.append('|');
                    }
                    polygon.append(lngLat(point));
                }
                params.put("polygon", polygon.toString());
            }
        } else if (query.getLocation() != null) {
            // The query's own location is sent only when there is no bound; a bound of an unknown
            // type sends no geometry at all.
            params.put("location", lngLat(query.getLocation()));
        }
        return params;
    }

    static GeoPoint parsePoint(String lngLat) {
        // Null text, or text without a comma, gives no point instead of throwing.
        if (lngLat == null || lngLat.indexOf(',') < 0) {
            return null;
        }
        String[] parts = lngLat.split(",");
        // Part 1 goes first and part 0 second, so "116.4,39.9" passes 39.9 then 116.4. A
        // non-numeric part throws NumberFormatException, which parseText turns into a
        // SearchException.
        return new GeoPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
    }

    static void checkStatus(JSONObject json) throws SearchException {
        // Only a status of exactly "1" counts as success; otherwise the reply's info text becomes
        // the detail of a code 2 SearchException.
        if (!"1".equals(json.optString("status"))) {
            throw new SearchException("请求服务响应错误", 2, json.optString("info"));
        }
    }

    @Override
    protected SearchResult parseText(String text) throws SearchException {
        try {
            JSONObject json = new JSONObject(text);
            checkStatus(json);
            ArrayList<SearchItem> items = new ArrayList<>();
            JSONArray pois = json.optJSONArray("pois");
            for (int i = 0; pois != null && i < pois.length(); i++) {
                JSONObject poi = pois.getJSONObject(i);
                SearchItem item = new SearchItem(poi.optString("id"), parsePoint(poi.optString("location")),
                        poi.optString("name"), poi.optString("address"));
                item.setProvinceName(poi.optString("pname"));
                item.setCityName(poi.optString("cityname"));
                item.setAreaName(poi.optString("adname"));
                item.setTypeDes(poi.optString("type"));
                // Distance is set only when the reply has the field; a value optInt cannot read as
                // an int becomes -1.
                if (poi.has("distance")) {
                    item.setDistance(poi.optInt("distance", -1));
                }
                items.add(item);
            }
            List<String> keywords = new ArrayList<>();
            List<Tip> cities = new ArrayList<>();
            JSONObject suggestion = json.optJSONObject("suggestion");
            // Suggestions are optional; without them both the keyword and city lists stay empty.
            if (suggestion != null) {
                JSONArray words = suggestion.optJSONArray("keywords");
                for (int i = 0; words != null && i < words.length(); i++) {
                    keywords.add(words.getString(i));
                }
                JSONArray citiesJson = suggestion.optJSONArray("cities");
                for (int i = 0; citiesJson != null && i < citiesJson.length(); i++) {
                    JSONObject city = citiesJson.getJSONObject(i);
                    cities.add(new Tip(city.optString("name"), city.optString("citycode"),
                            city.optString("adcode"), city.optInt("num")));
                }
            }
            // The request's page size is passed along with the reply's count, which is 0 when the
            // field is absent.
            return SearchResult.create(requestData.key, requestData.next, keywords, cities,
                    requestData.key.getPageSize(), json.optInt("count"), items);
        } catch (JSONException | NumberFormatException e) {
            throw new SearchException("协议解析错误 - ProtocolException", 1, e.getMessage());
        }
    }
}
