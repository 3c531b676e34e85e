/*
 * Declares a generic supplier type with no methods, used as the common type of the wrappers in
 * Suppliers.
 */
package app.util.function;

public interface Supplier<T> {
}
