/*
 * Declares a public class with no fields or methods.
 */
package app.route.node;

public class RouteNodeUtil {
}
