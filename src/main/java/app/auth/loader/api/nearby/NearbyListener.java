package app.auth.loader.api.nearby;

/**
 * Receives nearby results (dispatcher family 14).
 */
public interface NearbyListener {
    void onNearbyResult(NearbyResult result, int code);
}
