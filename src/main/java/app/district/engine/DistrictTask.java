/*
 * Task contract that takes a point-search listener, requests a search bound, and can be cancelled.
 */
package app.district.engine;

import app.route.node.PoiSearch;

public interface DistrictTask
{
    void setCallback(PoiSearch.OnPoiSearchListener listener);

    void cancel();

    void request(PoiSearch.SearchBound bound);


}
