// Stand-in for com.amap.api.maps.offlinemap.City (com.amap.api:3dmap; the map code runs on the map stand-ins, see README): plain data.
package com.amap.api.maps.offlinemap;

/** A city of the offline-map list: name, city code, initials, pinyin and area code. */
public class City {
    private String city = "";
    private String code = "";
    private String jianpin = "";
    private String pinyin = "";
    private String adcode = "";

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
