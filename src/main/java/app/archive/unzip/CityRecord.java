package app.archive.unzip;

/**
 * A city's stored download: code, name, pinyin, version, state and percent done.
 */
public final class CityRecord {
    public int state;
    String name;
    String cityCode;
    String pinyin;
    String version;
    int completeCode;

    public String getName() {
        return name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getVersion() {
        return version;
    }

    public int getCompleteCode() {
        return completeCode;
    }
}
