/*
 * Builds and fills one list row from an engine city. The row shows the name, the size in MB, a
 * state text, a download button and a progress bar, and which ones are visible depends on the
 * state number. Clicks go to the engine's OfflineMapManager by city name. createView must run
 * before bind, because bind writes into the views that createView looks up.
 */
package app.archive.unzip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.ixlania.chat.R;

/**
 * One city row of the offline-map lists: name, size, state and progress. Type 1 (all cities): the
 * download button starts or resumes the city, a tap on a loading or waiting row pauses it. Type 2
 * (downloaded cities): the list opens the city dialog on a tap.
 */
public final class CityItemView {
    private final Context context;
    private final OfflineMapManager manager;
    /**
     * Must be set before createView, since the row click listener is attached there only for type
     * 1.
     */
    private int type = 1;
    private View view;
    private TextView name;
    private TextView size;
    private TextView status;
    private ImageView download;
    private ProgressBar progress;
    private OfflineMapCity city;

    public CityItemView(Context context, OfflineMapManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View createView() {
        // Inflated with no parent; the list that takes the view lays it out.
        view = LayoutInflater.from(context).inflate(R.layout.offlinemap_city_item, null);
        name = view.findViewById(R.id.offlinemap_city_name);
        size = view.findViewById(R.id.offlinemap_city_size);
        status = view.findViewById(R.id.offlinemap_city_status);
        download = view.findViewById(R.id.offlinemap_city_download);
        progress = view.findViewById(R.id.offlinemap_city_progress);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        if (type == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unbound row counts as not downloaded (6), so start() runs and does
                    // nothing because city is null.
                    int state = city == null ? 6 : city.getState();
                    // Loading (0) and waiting (2) pause, unzipping (1) and downloaded (4) ignore
                    // the tap, and every other state starts.
                    if (state == 0 || state == 2) {
                        manager.pauseByName(city.getCity());
                    } else if (state != 1 && state != 4) {
                        start();
                    }
                }
            });
        }
        return view;
    }

    private void start() {
        try {
            if (city != null) {
                manager.downloadByCityName(city.getCity());
            }
        } catch (AMapException e) {
            // A refused download is only logged; the row is unchanged until the next bind.
            ErrorLogger.logError(e, "CityItemView", "download");
        }
    }

    public void bind(OfflineMapCity city) {
        this.city = city;
        name.setText(city.getCity());
        // Converts bytes to MB cut to two decimals: 1,500,000 bytes gives 143.05, cut to 143,
        // shown as 1.43 M.
        size.setText(((int) (city.getSize() / 1024.0 / 1024 * 100) / 100.0) + " M");
        int state = city.getState();
        int done = city.getcompleteCode();
        // Shown for not downloaded, paused, new version and failures (-1 and any code from 101
        // up).
        download.setVisibility(state == 6 || state == 3 || state == 7 || state == -1 || state >= 101
                ? View.VISIBLE : View.GONE);
        // A paused row keeps its bar so that the last percentage stays visible.
        progress.setVisibility(state == 0 || state == 1 || state == 3 ? View.VISIBLE : View.GONE);
        progress.setProgress(done);
        String text;
        switch (state) {
            case 0:
                text = context.getString(R.string.offlinemap_state_loading, done);
                break;
            case 1:
                text = context.getString(R.string.offlinemap_state_unzip, done);
                break;
            case 2:
                text = context.getString(R.string.offlinemap_state_waiting);
                break;
            case 3:
                text = context.getString(R.string.offlinemap_state_pause);
                break;
            case 4:
                text = context.getString(R.string.offlinemap_state_done);
                break;
            case 7:
                text = context.getString(R.string.offlinemap_state_new_version);
                break;
            case 6:
                text = "";
                break;
            // Codes -1, 101, 102, 103 and any other unlisted code show the failed text; 6 shows
            // nothing.
            default:
                text = context.getString(R.string.offlinemap_state_failed);
                break;
        }
        status.setText(text);
    }
}
