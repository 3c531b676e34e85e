package cc.quicklogin.sdk.model;

import java.util.Map;

/**
 * One prepared carrier request (PreAuthRequestKt builds it, the *TokenRequest classes send it).
 * extra carries the AES key of a CT pre-auth so the reply can be decrypted.
 */
public class HttpInfo {
    private String url;
    private String method;
    private String body;
    private String contentType;
    private Map<String, String> header;
    private String extra;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
