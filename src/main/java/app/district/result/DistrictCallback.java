/*
 * Callback contract for a district request that reports a start status, an error code, or a
 * DistrictInfo result with its code.
 */
package app.district.result;

public interface DistrictCallback
{
    void onError(int code);

    void onStart(int status);

    void onResult(DistrictInfo info, int code);

}
