package app.auth.loader.api.nearby;

/**
 * Result of a nearby search.
 */
public class NearbyResult {
}
