/*
 * View ids looked up in the dialog body and in each list row.
 */
package ui.dialog.list;

import com.ixlania.chat.R;

public final class ViewIds {
    public static final int cancelButton = R.id.cancelButton;
    public static final int listView = R.id.listView;
    public static final int titleView = R.id.titleView;
    public static final int divider = R.id.divider;
    public static final int textView = R.id.textView;
}
