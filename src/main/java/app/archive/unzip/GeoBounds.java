/*
 * Holds an axis-aligned longitude/latitude box with a precomputed center and answers point-in-box,
 * overlap and full-containment queries. No field changes after construction.
 */
package app.archive.unzip;

import com.autonavi.amap.mapcore.DPoint;

/**
 * 不可变的地理包围盒（经纬度范围）
 */
public final class GeoBounds {

    public final double centerX;  // 中心点经度
    public final double centerY;  // 中心点纬度
    public final double maxX;     // 东侧经度
    public final double minX;     // 西侧经度
    public final double maxY;     // 北纬
    public final double minY;     // 南纬

    public GeoBounds(double minX, double maxX, double minY, double maxY) {
        // Min and max are not reordered; if minX > maxX, contains returns false for every point.
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.centerX = (minX + maxX) / 2.0;
        this.centerY = (minY + maxY) / 2.0;
    }

    /** 判断目标包围盒是否与当前区域相交 */
    private boolean intersectsCoords(double otherMinX, double otherMaxX,
                                     double otherMinY, double otherMaxY) {
        // The comparisons are strict, so boxes that only touch do not intersect. For example, x
        // ranges [0,1] and [1,2] fail because 1 < 1 is false.
        return otherMinX < maxX && minX < otherMaxX
                && otherMinY < maxY && minY < otherMaxY;
    }

    /** 判断指定经纬度点是否落入该区域 */
    public final boolean contains(double lon, double lat) {
        // Unlike intersection, the edges are inclusive, so a point on the border counts as inside.
        return minX <= lon && lon <= maxX
                && minY <= lat && lat <= maxY;
    }

    /** 判断与另一个区域是否相交 */
    public final boolean intersects(GeoBounds other) {
        return intersectsCoords(other.minX, other.maxX, other.minY, other.maxY);
    }

    /** 判断指定点是否包含在该区域内 */
    public final boolean containsPoint(DPoint point) {
        return contains(point.x, point.y);
    }

    /** 判断另一个区域是否完全包含在当前区域内 */
    public final boolean containsBounds(GeoBounds other) {
        // The bounds are inclusive, so a box contains itself.
        return other.minX >= minX && other.maxX <= maxX
                && other.minY >= minY && other.maxY <= maxY;
    }
}
