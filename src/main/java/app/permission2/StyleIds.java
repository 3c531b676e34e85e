/*
 * Holds five consecutive hard-coded integer ids as public constants, in the same literal form as
 * DrawableIds.
 */
package app.permission2;

public final class StyleIds {
    public static final int themeBase = 2131821403;
    public static final int themeDialog = 2131821404;
    public static final int themeAlert = 2131821405;
    public static final int themeLight = 2131821406;
    public static final int themeDark = 2131821407;
}
