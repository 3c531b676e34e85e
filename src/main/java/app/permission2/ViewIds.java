/*
 * Aliases generated R.id values under the names the binding classes look up; subtitleId refers to
 * title_view, which IconRowBinding binds as its titleView.
 */
package app.permission2;

import com.ixlania.chat.R;

public final class ViewIds {
    public static final int textId = R.id.text_view;
    public static final int buttonId = R.id.button_view;
    public static final int layoutId = R.id.layout_view;
    public static final int iconId = R.id.icon_view;
    public static final int contentId = R.id.content_view;
    public static final int subtitleId = R.id.title_view;
    public static final int actionButtonId = R.id.action_button;
    public static final int footerId = R.id.footer_view;
}
