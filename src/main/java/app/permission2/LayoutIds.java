package app.permission2;

import com.ixlania.chat.R;

/**
 * These are the layouts that MultiRowBinding and IconRowBinding inflate.
 */
public final class LayoutIds {
    public static final int layoutPrimary = R.layout.selection_dialog_layout;
    public static final int layoutSecondary = R.layout.selection_row_layout;
}
