/*
 * Empty type passed to AreaCallback.onAreaInfo; it declares no state or behaviour.
 */
package app.district.callback;

public class DistrictHolder
{
}
