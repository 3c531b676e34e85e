package app.auth.loader.api.route;

import app.route.model.RouteTrip;

/**
 * Receives trip route results (dispatcher family 16, what 400).
 */
public interface RouteTripListener {
    void onTripSearched(RouteTrip result, int code);
}
