/*
 * Empty type delivered by DistrictCallback.onResult; it declares no state or behaviour.
 */
package app.district.result;

public class DistrictInfo
{
}
