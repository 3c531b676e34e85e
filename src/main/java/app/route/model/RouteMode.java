package app.route.model;

/**
 * Drive strategy of a v2 drive route query, sent as its number.
 */
public enum RouteMode {
    DEFAULT(32), AVOID_CONGESTION(33), HIGHWAY_FIRST(34), AVOID_HIGHWAY(35), AVOID_TOLLS(36);

    private final int value;

    RouteMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown numbers give DEFAULT.
     */
    public static RouteMode fromValue(int value) {
        for (RouteMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return DEFAULT;
    }
}
