package app.route.bus;

/**
 * Declared final with no members. It is the result type passed to BusLineCallback.
 */
public final class BusLineFinal {
}
