/*
 * Backend contract that DistrictSearch forwards to: it takes the result listener and runs the
 * search.
 */
package app.district.engine;

import app.district.query.DistrictSearch;

public interface DistrictEngine
{
    void setListener(DistrictSearch.OnDistrictResultListener listener);

    void search();
}
