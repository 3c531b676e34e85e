/*
 * Callback interface that receives a Journey together with an integer code.
 */
package app.route.model;

public interface JourneyResultCallback {
    void onJourneyResult(Journey journey, int code);
}
