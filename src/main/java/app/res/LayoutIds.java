/*
 * Holds layout resource ids as constants: ten given as literal numbers under numbered names, and
 * eight read from the generated R class under readable names.
 */
package app.res;

import com.ixlania.chat.R;

public final class LayoutIds {
    /**
     * A literal id only matches the R class of the build it came from; regenerated resources can
     * move ids, while the R-based fields below follow automatically.
     */
    public static final int layoutId01 = 2131493278;
    public static final int layoutId02 = 2131492909;
    public static final int layoutId03 = 2131492910;
    public static final int layoutId04 = 2131492949;
    public static final int layoutId05 = 2131492951;
    public static final int layoutId06 = 2131493265;
    public static final int layoutId07 = 2131492952;
    public static final int layoutId08 = 2131493270;
    public static final int layoutId09 = 2131493276;
    public static final int layoutId10 = 2131493280;

    // Named ids of the photo library's layouts
    public static final int activityPhotoSelector = R.layout.activity_photo_selector;
    /**
     * Some fields keep the R name and others rename it, for example selectablePhotoItem, so search
     * by the R field when tracing a layout.
     */
    public static final int activity_base_preview = R.layout.activity_base_preview;
    public static final int activity_photo_crop = R.layout.activity_photo_crop;
    public static final int item_preview = R.layout.item_preview;
    public static final int layout_photo_preview = R.layout.layout_photo_preview;
    public static final int layout_preview_title = R.layout.layout_preview_title;
    public static final int selectablePhotoItem = R.layout.item_photo_selectable;
    public static final int thumbnailItem = R.layout.item_photo_thumbnail;
}
