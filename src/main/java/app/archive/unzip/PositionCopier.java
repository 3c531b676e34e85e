/*
 * Copies the position and motion fields from one GPS record into another and stamps the target
 * with times the caller gives.
 */
package app.archive.unzip;

/**
 * 复制定位信息的时间与位置字段
 */
public final class PositionCopier {
    public static void copyFrom(GpsLocation location, GpsLocation locationInternal, long time, long utctime) {
        // The same time value fills both elapsedTime and timeMillis; only the UTC time is given
        // separately.
        location.elapsedTime = time;
        location.timeMillis = time;
        location.timeUtcMillis = utctime;
        location.longitude = locationInternal.longitude;
        location.latitude = locationInternal.latitude;
        location.altitude = locationInternal.altitude;
        location.bearing = locationInternal.bearing;
        location.accuracy = locationInternal.accuracy;
        location.speed = locationInternal.speed;
    }
}
