// Stand-in for the status-bar helper library lib.statusbar.core (not served): colours the status bar and picks dark or light icons.
package lib.statusbar.core;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

public class StatusBarHelper {

    private Activity activity;
    private boolean darkFont;
    private int barColorRes;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper forActivity(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper setStatusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public StatusBarHelper setBarColor(int colorRes) {
        this.barColorRes = colorRes;
        return this;
    }

    /**
     * Does nothing once destroy has cleared the activity. With no colour resource set, only the
     * light-icon flag changes.
     */
    public void apply() {
        if (activity == null) {
            return;
        }
        if (barColorRes != 0) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, barColorRes));
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void destroy() {
        activity = null;
    }
}
