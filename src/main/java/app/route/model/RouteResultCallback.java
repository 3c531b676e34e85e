package app.route.model;

public interface RouteResultCallback {
    /**
     * Receives a route search result as a RouteStop together with an error code.
     */
    void onRouteResult(RouteStop route, int errorCode);
}
