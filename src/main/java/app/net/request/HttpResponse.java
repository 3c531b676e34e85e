/*
 * Holds the text body and the Set-Cookie value, possibly null, of a 200 reply that HttpClient
 * builds.
 */
package app.net.request;

public class HttpResponse {
    String body;
    String cookie;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public String toString() {
        return "HttpClientResponse{" +
                "body='" + body + '\'' +
                ", cookie='" + cookie + '\'' +
                '}';
    }
}
