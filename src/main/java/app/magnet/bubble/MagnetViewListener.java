/*
 * Declares an empty listener type that MagnetLayout stores through setMagnetViewListener.
 */
package app.magnet.bubble;

public interface MagnetViewListener {
}
