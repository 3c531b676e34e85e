/*
 * Holds one POI. Its id, position, title and snippet are fixed at construction, while province,
 * city, area, type description and distance are filled in later through setters. toString returns
 * only the title, so printing an item shows its title.
 */
package app.district.config;

/**
 * One POI of a search result.
 */
public class SearchItem {
    private final String poiId;
    private final GeoPoint latLonPoint;
    private final String title;
    private final String snippet;
    /**
     * These four fields stay null until their setters are called.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String typeDes;
    /**
     * -1 marks a distance that has not been set. Any value passed to setDistance replaces it
     * unchecked.
     */
    private int distance = -1;

    public SearchItem(String poiId, GeoPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public GeoPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
