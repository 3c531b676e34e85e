package app.url;

/** State of a WebRequest (FLOWING until cancelled) and its mode. */
public enum BaseRecord {
    FLOWING, CANCEL;

    public enum Mode {
        NONE
    }
}
