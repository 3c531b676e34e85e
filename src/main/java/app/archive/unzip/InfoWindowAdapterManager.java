/*
 * Supplies info window views for point overlays. When an adapter is set, getInfoWindow and
 * getInfoContents pass its result through unchanged, even null. Otherwise both return one shared
 * default layout of two text views, built on first use and refilled with the overlay's title and
 * snippet on each call. refreshContents rewrites that shared layout's texts in place.
 */
package app.archive.unzip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BasePointOverlay;

/**
 * Gives the info window view of a point overlay: from the app's adapter when one is set,
 * otherwise a default view with the overlay's title and snippet.
 */
public final class InfoWindowAdapterManager {
    /**
     * The app's info window views; a null window falls back to the contents.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(BasePointOverlay overlay);

        View getInfoContents(BasePointOverlay overlay);
    }

    private final Context context;
    /**
     * Null selects the default view; setting null again after an adapter restores it.
     */
    private InfoWindowAdapter adapter;
    private LinearLayout defaultView;
    private TextView titleView;
    private TextView snippetView;

    public InfoWindowAdapterManager(Context context) {
        this.context = context;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean hasInfoWindowAdapter() {
        return adapter != null;
    }

    public View getInfoWindow(BasePointOverlay overlay) {
        if (adapter != null) {
            return adapter.getInfoWindow(overlay);
        }
        return defaultView(overlay.getTitle(), overlay.getSnippet());
    }

    public View getInfoContents(BasePointOverlay overlay) {
        if (adapter != null) {
            return adapter.getInfoContents(overlay);
        }
        return defaultView(overlay.getTitle(), overlay.getSnippet());
    }

    public void refreshContents(String title, String snippet) {
        // titleView stays null until defaultView first runs, so earlier calls are ignored.
        // snippetView is created in the same step, so checking one of them is enough.
        if (titleView != null) {
            titleView.setText(title);
            snippetView.setText(snippet);
        }
    }

    private View defaultView(String title, String snippet) {
        // Built once and reused. Every overlay without an adapter shares this one view, so showing
        // a second overlay replaces the first one's texts.
        if (defaultView == null) {
            defaultView = new LinearLayout(context);
            defaultView.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(context);
            snippetView = new TextView(context);
            defaultView.addView(titleView);
            defaultView.addView(snippetView);
        }
        refreshContents(title, snippet);
        return defaultView;
    }
}
