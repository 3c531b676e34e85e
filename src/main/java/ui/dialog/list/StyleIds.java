package ui.dialog.list;

/**
 * Literal style ids for the dialog theme and its window animation.
 */
public final class StyleIds {

    public static final int theme = 2131886314;
    public static final int animation = 2131886848;
}
