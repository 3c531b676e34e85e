/*
 * Public entry point for a district search. The constructor builds an InputTipsTask engine from
 * the context and query, and search and setListener forward to that engine. If building the engine
 * throws, the stack trace is printed and the engine stays null. Both calls then do nothing, and no
 * result is ever delivered.
 */
package app.district.query;

import app.auth.loader.InputTipsTask;
import app.district.engine.DistrictEngine;

import android.content.Context;

import java.util.List;

public final class DistrictSearch
{
    private DistrictEngine engine = null;

    public DistrictSearch(Context context, DistrictQuery query)
    {
        if (0 == 0) {

            try {
                engine = new InputTipsTask(context, query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void search()
    {
        if (engine != null) {
            engine.search();
        }
    }

    public final void setListener(OnDistrictResultListener listener)
    {
        if (engine != null) {
            engine.setListener(listener);
        }
    }

    /**
     * Receives the list of results together with an integer status code.
     */
    public interface OnDistrictResultListener {

        void onResult(List<DistrictResult> districts, int code);

    }

}
