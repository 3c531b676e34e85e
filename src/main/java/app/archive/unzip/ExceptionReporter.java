package app.archive.unzip;

/**
 * Reports an exception of the cell-collection code.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        ErrorLogger.logError(t, "cell", "parse");
    }
}
