package app.auth.loader.api.lookup;

/**
 * Detail of one looked-up item.
 */
public class LookupDetail {
}
