/*
 * Holds a single string resource id as a literal number, not linked to the R class.
 */
package app.res;

public final class StringIds {
    public static final int stringId = 2131886317;

}
