// Stand-in for Tencent COS (not served): the answer of a finished request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    /** Where the stored object can be read. */
    public String accessUrl;
}
