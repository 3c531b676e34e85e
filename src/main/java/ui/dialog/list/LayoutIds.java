package ui.dialog.list;

import com.ixlania.chat.R;

/**
 * Layout ids, inflated as the dialog body and each list row.
 */
public final class LayoutIds {
    public static final int dialogLayout = R.layout.list_dialog_layout;
    public static final int itemLayout = R.layout.list_dialog_item;
}
