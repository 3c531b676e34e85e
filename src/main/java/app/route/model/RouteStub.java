/*
 * Empty class that declares no fields, constructors or methods.
 */
package app.route.model;

public class RouteStub {
}
