/*
 * Declares a final class with no members; PoiListener receives it as the search result.
 */
package app.route.poi;

public final class PoiConstants {
}
