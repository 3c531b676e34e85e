/*
 * Holds an on/off value set in the constructor and reports it through isEnabled.
 */
package app.auth.loader;

public final class FlagOption extends BaseOption {
    private boolean enabled;

    public FlagOption(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected final boolean isEnabled() {
        return this.enabled;
    }
}
