/*
 * Empty base type for the slot types in OverlaySlots.
 */
package app.archive.unzip;

public class OverlayBase {
}
