package app.route.model;

/**
 * Callbacks for bus, drive, walk and ride search results, each delivered with an integer error
 * code.
 */
public interface OnRouteSearchListener {

    void onBusRouteSearched(ProvinceGroup result, int errorCode);

    void onDriveRouteSearched(RouteTrip result, int errorCode);

    void onWalkRouteSearched(RouteLeg result, int errorCode);

    void onRideRouteSearched(Itinerary result, int errorCode);
}
