/*
 * Gathers view id constants: twenty-six literal numbers under numbered names, then twenty-two
 * copied from the generated R class under the same names as their R fields.
 */
package app.res;

import com.ixlania.chat.R;

public final class ViewIds {
    /**
     * The numbered names carry no meaning and do not follow numeric order (viewId07 is smaller
     * than viewId06), so identify a view by its value, not its position.
     */
    public static final int viewId01 = 2131297477;
    public static final int viewId02 = 2131296472;
    public static final int viewId03 = 2131296490;
    public static final int viewId04 = 2131296703;
    public static final int viewId05 = 2131296998;
    public static final int viewId06 = 2131297031;
    public static final int viewId07 = 2131297030;
    public static final int viewId08 = 2131297076;
    public static final int viewId09 = 2131297113;
    public static final int viewId10 = 2131297479;
    public static final int viewId11 = 2131297566;
    public static final int viewId12 = 2131297589;
    public static final int viewId13 = 2131297688;
    public static final int viewId14 = 2131297636;
    public static final int viewId15 = 2131297859;
    public static final int viewId16 = 2131297874;
    public static final int viewId17 = 2131297909;
    public static final int viewId18 = 2131297906;
    public static final int viewId19 = 2131297944;
    public static final int viewId20 = 2131298085;
    public static final int viewId21 = 2131297978;
    public static final int viewId22 = 2131297977;
    public static final int viewId23 = 2131297979;
    public static final int viewId24 = 2131298010;
    public static final int viewId25 = 2131298606;
    public static final int viewId26 = 2131298605;

    // Named ids of the photo library's layouts
    public static final int albumName = R.id.albumName;
    /**
     * Each of these copies the R field of the same name, so renaming an id in a layout means
     * renaming it here too, or the build fails.
     */
    public static final int back = R.id.back;
    public static final int back_button = R.id.back_button;
    public static final int back_layout = R.id.back_layout;
    public static final int cancel = R.id.cancel;
    public static final int checkArea = R.id.checkArea;
    public static final int crop_image = R.id.crop_image;
    public static final int done = R.id.done;
    public static final int indexText = R.id.indexText;
    public static final int loading = R.id.loading;
    public static final int mask = R.id.mask;
    public static final int photo_view = R.id.photo_view;
    public static final int recyclerView = R.id.recyclerView;
    public static final int right_action = R.id.right_action;
    public static final int root_layout = R.id.root_layout;
    public static final int rotate_left = R.id.rotate_left;
    public static final int rotate_right = R.id.rotate_right;
    public static final int thumbnail = R.id.thumbnail;
    public static final int title_bar = R.id.title_bar;
    public static final int view_pager = R.id.view_pager;
    public static final int zoom_in = R.id.zoom_in;
    public static final int zoom_out = R.id.zoom_out;
}
