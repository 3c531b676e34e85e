/*
 * Callback that receives a DistrictList together with an integer code.
 */
package app.route.model;

public interface OnDistrictListListener
{
    void onDistrictList(DistrictList districtList, int code);
}
