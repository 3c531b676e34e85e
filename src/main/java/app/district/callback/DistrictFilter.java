/*
 * Empty type passed to AreaCallback.onSummary; it declares no state or behaviour.
 */
package app.district.callback;

public class DistrictFilter
{
}
