/*
 * Allows when the switch state from AppInfoProvider is 1 or the flag given at construction is
 * true, and reads the state again on every check.
 */
package app.archive.unzip;

import android.content.Context;

public final class SwitchLimit extends UploadLimit {

    public SwitchLimit(Context context, boolean flag) {
        this.context = context;
        this.forced = flag;
    }

    @Override
    protected final boolean checkSelf() {
        int toggleState = AppInfoProvider.getSwitchState(context);
        return (toggleState == 1 || this.forced);
    }

    private boolean forced = false;
    private Context context;
}
