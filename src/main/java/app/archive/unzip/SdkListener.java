package app.archive.unzip;

/**
 * Listener slot of the map SDK configuration ({@link SdkConfig#listener}).
 */
public interface SdkListener {
}
