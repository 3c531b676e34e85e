package app.archive.unzip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlania.chat.R;

/**
 * The offline-map screen's resources. Its code names them by the ids of the map SDK's own resource
 * bundle (they read as app R fields of other types); this maps those ids to the app's
 * offlinemap_* layouts, gives the inflated views those ids, and resolves them as drawables.
 */
public final class ResourceUtil {
    private static final int[][] LAYOUTS = {
            {R.array.online_state, R.layout.offlinemap_page},
            {R.array.emoji_filter_key, R.layout.offlinemap_header},
            {R.array.group_type, R.layout.offlinemap_group},
            {R.array.group_join_type, R.layout.offlinemap_search_item},
    };
    private static final int[][] IDS = {
            {R.id.offlinemap_back, R.dimen.abc_button_padding_vertical_material},
            {R.id.offlinemap_search_icon, R.dimen.abc_config_prefDialogWidth},
            {R.id.offlinemap_clear, R.dimen.abc_control_inset_material},
            {R.id.offlinemap_touch_area, R.dimen.abc_control_padding_material},
            {R.id.offlinemap_search_input, R.dimen.abc_control_corner_material},
            {R.id.offlinemap_search_list, R.dimen.abc_dialog_fixed_height_major},
            {R.id.offlinemap_province_list, R.dimen.abc_dialog_corner_radius_material},
            {R.id.offlinemap_downloaded_list, R.dimen.abc_action_bar_default_padding_end_material},
            {R.id.offlinemap_downloaded_header, R.dimen.abc_action_bar_content_inset_material},
            {R.id.offlinemap_downloaded_arrow, R.dimen.abc_action_bar_default_height_material},
            {R.id.offlinemap_all_header, R.dimen.abc_action_bar_elevation_material},
            {R.id.offlinemap_all_arrow, R.dimen.abc_action_bar_icon_vertical_padding_material},
            {R.id.offlinemap_bottom_bar, R.dimen.abc_action_bar_default_padding_start_material},
            {R.id.offlinemap_group_name, R.dimen.abc_alert_dialog_button_dimen},
            {R.id.offlinemap_group_arrow, R.dimen.abc_button_inset_horizontal_material},
            {R.id.offlinemap_search_city, R.dimen.abc_action_bar_subtitle_bottom_margin_material},
            {R.id.offlinemap_search_size, R.dimen.abc_action_button_min_width_overflow_material},
            {R.id.offlinemap_search_status, R.dimen.abc_action_button_min_height_material},
            {R.id.offlinemap_search_download, R.dimen.abc_action_button_min_width_material},
    };
    private static final int[][] DRAWABLES = {
            {R.animator.fragment_fade_enter, R.drawable.offlinemap_arrow_down},
            {R.animator.fragment_fade_exit, R.drawable.offlinemap_arrow_right},
            {R.animator.design_appbar_state_list_animator, R.drawable.offlinemap_arrow_down},
            {R.animator.fragment_close_exit, R.drawable.offlinemap_arrow_right},
    };
    private static Resources resources;

    private ResourceUtil() {
    }

    private static int lookup(int[][] table, int id) {
        for (int[] row : table) {
            if (row[0] == id) {
                return row[1];
            }
        }
        return id;
    }

    public static View inflate(Context context, int id) {
        if (resources == null) {
            Resources base = context.getApplicationContext().getResources();
            resources = new OfflineResources(base);
        }
        View view = LayoutInflater.from(context).inflate(lookup(LAYOUTS, id), null);
        renumber(view);
        return view;
    }

    private static void renumber(View view) {
        int id = lookup(IDS, view.getId());
        if (id != view.getId()) {
            view.setId(id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                renumber(group.getChildAt(i));
            }
        }
    }

    /** The app's resources with the screen's drawable ids resolved; null before the first inflate. */
    public static Resources resources() {
        return resources;
    }

    private static final class OfflineResources extends Resources {
        @SuppressWarnings("deprecation")
        OfflineResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        @SuppressWarnings("deprecation")
        public Drawable getDrawable(int id) throws NotFoundException {
            return super.getDrawable(lookup(DRAWABLES, id));
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
            return super.getDrawable(lookup(DRAWABLES, id), theme);
        }
    }
}
