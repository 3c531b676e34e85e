/*
 * Exposes one static array of four int constants, shared by every caller.
 */
package app.search.attrs;

public final class SearchAttrs {
   public static final int[] ids = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
}
