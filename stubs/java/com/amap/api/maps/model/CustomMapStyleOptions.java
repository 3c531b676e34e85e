// Stand-in for com.amap.api.maps.model.CustomMapStyleOptions (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable = true;
    private byte[] styleData;
    private String styleDataPath;
    private byte[] styleExtraData;
    private String styleExtraPath;
    private String styleId;
    private byte[] styleResData;
    private String styleResDataPath;
    private byte[] styleTextureData;
    private String styleTexturePath;

    public boolean isEnable() {
        return enable;
    }

    public CustomMapStyleOptions setEnable(boolean value) {
        enable = value;
        return this;
    }

    public byte[] getStyleData() {
        return styleData;
    }

    public CustomMapStyleOptions setStyleData(byte[] value) {
        styleData = value;
        return this;
    }

    public String getStyleDataPath() {
        return styleDataPath;
    }

    public CustomMapStyleOptions setStyleDataPath(String value) {
        styleDataPath = value;
        return this;
    }

    public byte[] getStyleExtraData() {
        return styleExtraData;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] value) {
        styleExtraData = value;
        return this;
    }

    public String getStyleExtraPath() {
        return styleExtraPath;
    }

    public CustomMapStyleOptions setStyleExtraPath(String value) {
        styleExtraPath = value;
        return this;
    }

    public String getStyleId() {
        return styleId;
    }

    public CustomMapStyleOptions setStyleId(String value) {
        styleId = value;
        return this;
    }

    public byte[] getStyleResData() {
        return styleResData;
    }

    public CustomMapStyleOptions setStyleResData(byte[] value) {
        styleResData = value;
        return this;
    }

    public String getStyleResDataPath() {
        return styleResDataPath;
    }

    public CustomMapStyleOptions setStyleResDataPath(String value) {
        styleResDataPath = value;
        return this;
    }

    public byte[] getStyleTextureData() {
        return styleTextureData;
    }

    public CustomMapStyleOptions setStyleTextureData(byte[] value) {
        styleTextureData = value;
        return this;
    }

    public String getStyleTexturePath() {
        return styleTexturePath;
    }

    public CustomMapStyleOptions setStyleTexturePath(String value) {
        styleTexturePath = value;
        return this;
    }
}
