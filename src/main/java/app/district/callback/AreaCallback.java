/*
 * Callback contract that reports either a DistrictFilter summary or a DistrictHolder area result,
 * each with an integer code.
 */
package app.district.callback;

public interface AreaCallback
{
    void onSummary(DistrictFilter filter, int code);

    void onAreaInfo(DistrictHolder holder, int code);
}
