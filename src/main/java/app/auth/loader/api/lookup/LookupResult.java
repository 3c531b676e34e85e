package app.auth.loader.api.lookup;

/**
 * Result of a lookup.
 */
public class LookupResult {
}
