/*
 * Callback for short share URLs, with one method per shared kind. Each method receives the URL and
 * a result code.
 */
package app.auth.loader.api.share;

/**
 * Receives short share URLs (dispatcher family 11, what 1100 to 1105).
 */
public interface ShareUrlListener {
    void onPointShareUrl(String url, int code);

    void onLocationShareUrl(String url, int code);

    void onNavigationShareUrl(String url, int code);

    void onBusShareUrl(String url, int code);

    void onWalkShareUrl(String url, int code);

    void onDriveShareUrl(String url, int code);
}
