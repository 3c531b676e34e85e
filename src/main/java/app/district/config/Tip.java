/*
 * An immutable suggestion of one city, holding its name, city code, area code and a suggestion
 * count. All are set in the constructor and only read afterwards, and suggestionNum is stored
 * without a range check.
 */
package app.district.config;

/**
 * A city the server suggests when the keyword matched nothing in the asked city.
 */
public class Tip {
    private final String cityName;
    private final String cityCode;
    private final String adCode;
    private final int suggestionNum;

    public Tip(String cityName, String cityCode, String adCode, int suggestionNum) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.suggestionNum = suggestionNum;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getSuggestionNum() {
        return suggestionNum;
    }
}
