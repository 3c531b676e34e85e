package app.auth.loader;

/**
 * An on/off option of the search client.
 */
public abstract class BaseOption {
    protected abstract boolean isEnabled();
}
