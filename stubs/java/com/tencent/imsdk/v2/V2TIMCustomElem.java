// Stand-in for the Tencent IM SDK (not served): the custom element of a message (data bytes and description).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;
    private final String description;

    V2TIMCustomElem(byte[] data, String description) {
        this.data = data;
        this.description = description;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }
}
