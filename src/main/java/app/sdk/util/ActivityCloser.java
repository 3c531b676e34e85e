/*
 * Runnable that finishes the held activity when run, for code that accepts a Runnable.
 */
package app.sdk.util;

import android.app.Activity;

final class ActivityCloser implements Runnable
{
    final Activity activity;

    ActivityCloser(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.finish();
    }
}
