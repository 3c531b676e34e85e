package app.permission2;

/**
 * These literals are the layouts that MultiRowBinding and IconRowBinding inflate.
 */
public final class LayoutIds {
    public static final int layoutPrimary = 2131493359;
    public static final int layoutSecondary = 2131493360;
}
