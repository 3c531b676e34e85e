/*
 * Stores an enabled flag and a label; only the flag can be read back.
 */
package app.archive.unzip;

public final class StateHolder {
    private boolean enabled;
    private String label;

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
