/*
 * Groups five consecutive hard-coded integer ids as public constants, written as literals instead
 * of generated R references.
 */
package app.permission2;

public final class DrawableIds {
    public static final int iconPrimary = 2131231597;
    public static final int iconSecondary = 2131231598;
    public static final int iconTertiary = 2131231599;
    public static final int iconQuaternary = 2131231600;
    public static final int iconQuinary = 2131231601;
}
