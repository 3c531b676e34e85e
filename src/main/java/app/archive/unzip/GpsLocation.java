/*
 * A location record created with provider "gps" that adds quality and elapsed-time fields.
 */
package app.archive.unzip;

public final class GpsLocation extends LocationInfo {
    public byte quality = 0;
    public long elapsedTime = 0;

    public GpsLocation() {
        super("gps");
    }
}
