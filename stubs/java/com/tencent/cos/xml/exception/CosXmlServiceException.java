// Stand-in for Tencent COS (not served): an error the storage service answered.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "CosXmlServiceException{message=" + getMessage() + "}";
    }
}
