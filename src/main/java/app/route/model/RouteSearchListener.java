/*
 * Receives the result and an integer code of each bus, walk, drive or ride route search.
 */
package app.route.model;

public interface RouteSearchListener {
  void onBusRouteSearched(RouteCostSegment result, int code);

  void onWalkRouteSearched(CityGroup result, int code);

  void onDriveRouteSearched(RouteLegDetail result, int code);

  void onRideRouteSearched(RideRouteResult result, int code);
}
