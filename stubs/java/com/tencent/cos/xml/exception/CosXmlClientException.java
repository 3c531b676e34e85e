// Stand-in for Tencent COS (not served): an upload that failed on this side (file missing, disk error).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "CosXmlClientException{code=" + errorCode + ", message=" + getMessage() + "}";
    }
}
