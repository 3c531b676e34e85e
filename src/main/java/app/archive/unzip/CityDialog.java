/*
 * Shows an action list for one city and forwards the choice to OfflineMapManager. setCity must run
 * before show, because show builds the list from the stored state and name. Label string ids
 * double as action ids, so the tapped position maps back to an action through the same list.
 */
package app.archive.unzip;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions on a downloaded city: pause (loading, waiting), resume (paused, failed), update (new
 * version), check for an update (downloaded), delete.
 */
public final class CityDialog {
    private final OfflineMapActivity activity;
    private final OfflineMapManager manager;
    private int state;
    private String cityName;

    public CityDialog(OfflineMapActivity activity, OfflineMapManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    public void setCity(int state, String cityName) {
        this.state = state;
        this.cityName = cityName;
    }

    public void show() {
        final List<Integer> actions = new ArrayList<>();
        // States not matched by any branch, such as 1, 5 or 6, offer only delete. Delete is always
        // added last.
        if (state == 0 || state == 2) {
            actions.add(R.string.offlinemap_pause);
        } else if (state == 3 || state == -1 || state >= 101) {
            actions.add(R.string.offlinemap_resume);
        } else if (state == 7) {
            actions.add(R.string.offlinemap_update);
        } else if (state == 4) {
            actions.add(R.string.offlinemap_check_update);
        }
        actions.add(R.string.offlinemap_delete);
        CharSequence[] labels = new CharSequence[actions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = activity.getString(actions.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle(cityName)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same list the labels were built from, so label and
                        // action stay aligned.
                        run(actions.get(which));
                    }
                })
                .setNegativeButton(R.string.offlinemap_cancel, null)
                .show();
    }

    private void run(int action) {
        try {
            if (action == R.string.offlinemap_pause) {
                manager.pauseByName(cityName);
            } else if (action == R.string.offlinemap_resume || action == R.string.offlinemap_update) {
                manager.downloadByCityName(cityName);
            } else if (action == R.string.offlinemap_check_update) {
                manager.updateOfflineCityByName(cityName);
            } else {
                manager.remove(cityName);
            }
        } catch (AMapException e) {
            // An AMapException from the manager is logged, and no message is shown to the user.
            ErrorLogger.logError(e, "CityDialog", "run");
        }
    }
}
