package ui.dialog.list;

/**
 * Literal layout ids, inflated as the dialog body and each list row.
 */
public final class LayoutIds {
    public static final int dialogLayout = 2131493284;
    public static final int itemLayout = 2131493171;
}
