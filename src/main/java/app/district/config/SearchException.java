package app.district.config;

import com.amap.api.services.core.AMapException;

/**
 * A failed search. The served map-search library's AMapException maps the message texts
 * ("无效的参数 - IllegalArgumentException", "未知错误", ...) to their error codes.
 */
public class SearchException extends AMapException {
    public SearchException(String errorMessage) {
        super(errorMessage);
    }

    public SearchException(String errorMessage, int level, String detail) {
        super(errorMessage, level, detail);
    }

    public SearchException(String errorMessage, int level, String detail, int errorCode) {
        super(errorMessage, level, detail, errorCode);
    }
}
