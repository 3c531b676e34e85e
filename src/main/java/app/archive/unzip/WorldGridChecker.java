package app.archive.unzip;

/**
 * Tells whether a point lies outside mainland China and its surroundings, where the world
 * (grid) map is shown instead of the vector map.
 */
public final class WorldGridChecker {
    private static final GeoBounds CHINA = new GeoBounds(73.5, 135.1, 3.8, 53.6);

    private WorldGridChecker() {
    }

    public static boolean isInWorldGrid(double latitude, double longitude) {
        return !CHINA.contains(longitude, latitude);
    }
}
