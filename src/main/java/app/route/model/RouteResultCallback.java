package app.route.model;

public interface RouteResultCallback {
    /**
     * Receives a route search result as a Stop together with an error code.
     */
    void onRouteResult(Stop route, int errorCode);
}
