/*
 * Two alignment constants, each paired with a lowercase string that getValue returns.
 */
package app.url;

public enum Alignment {
    CENTER("center"),
    BOTTOM("bottom");

    private String value;

    private Alignment(String v) {
        this.value = v;
    }

    public final String getValue() {
        return this.value;
    }
}
