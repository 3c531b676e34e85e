/*
 * Holds a single hard-coded integer id as a public constant.
 */
package app.permission2;

public final class StringIds {
    public static final int stringTitle = 2131886341;
}
