package app.auth.loader;

/**
 * Describes the calling SDK part for the key check.
 */
public final class SdkInfo {
    final boolean withLocation;

    private SdkInfo(boolean withLocation) {
        this.withLocation = withLocation;
    }

    public static SdkInfo create(boolean withLocation) {
        return new SdkInfo(withLocation);
    }
}
