package ui.dialog.list;

import com.ixlania.chat.R;

/**
 * Style ids for the dialog theme and its window animation.
 */
public final class StyleIds {

    public static final int theme = R.style.DialogStyle;
    public static final int animation = R.style.listDialogWindowAnim;
}
