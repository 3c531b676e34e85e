/*
 * Holds a driving route query (endpoints, mode, points to pass through, polygons to avoid, remark,
 * toll avoidance, traffic mode, a road to avoid and a strategy name) and moves it across Android
 * Parcels. Both constructors preset avoidTolls true, trafficMode 0, avoidRoad null and strategy
 * "base" before filling in the rest. The polygon list is nested, so it is parcelled as a count
 * followed by one typed list per polygon. Every field that hashCode folds in is also compared by
 * equals.
 */
package app.route.model;

import app.auth.loader.ErrorLog;
import app.district.config.GeoPoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DriveRouteQuery implements Parcelable, Cloneable {
    private FromAndTo endpoints;
    private int mode;
    private List<GeoPoint> passedPoints;
    private List<List<GeoPoint>> avoidPolygons;
    private String remark;
    private boolean avoidTolls;
    private int trafficMode;
    private String avoidRoad;
    private String strategy;

    /**
     * Both lists are stored as given, not copied, so later changes the caller makes to passed or
     * avoid show up in this query.
     */
    public DriveRouteQuery(FromAndTo from, int drivingMode, List<GeoPoint> passed, List<List<GeoPoint>> avoid, String remark) {
        this.avoidTolls = true;
        this.trafficMode = 0;
        this.avoidRoad = null;
        this.strategy = "base";
        this.endpoints = from;
        this.mode = drivingMode;
        this.passedPoints = passed;
        this.avoidPolygons = avoid;
        this.remark = remark;
    }

    /**
     * All nine fields reach the copy: five through the constructor and four through setters. The
     * endpoints, both lists and the remark are shared with this query, so mutating a shared list
     * on either side affects both.
     */
    public DriveRouteQuery clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLog.logError(e, "RouteSearch", "DriveRouteQueryclone");
        }

        DriveRouteQuery result = new DriveRouteQuery(this.endpoints, this.mode, this.passedPoints, this.avoidPolygons, this.remark);
        result.setAvoidTolls(this.avoidTolls);
        result.setTrafficMode(this.trafficMode);
        result.setAvoidRoad(this.avoidRoad);
        result.setStrategy(this.strategy);
        return result;
    }

    public boolean isAvoidTolls() {
        return this.avoidTolls;
    }

    public void setTrafficMode(int mode) {
        this.trafficMode = mode;
    }

    public void setAvoidRoad(String avoidRoad) {
        this.avoidRoad = avoidRoad;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setAvoidTolls(boolean avoidTolls) {
        this.avoidTolls = avoidTolls;
    }

    /**
     * Requires the exact class DriveRouteQuery. Each nullable field matches when both sides are
     * null or when equals holds, and any mismatch returns false at once. Fields are checked in
     * this order: remark, avoidPolygons, endpoints, mode, passedPoints, avoidTolls, trafficMode,
     * strategy.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else {
            Class clazz = o.getClass();
            if (DriveRouteQuery.class != clazz) {
                return false;
            } else {
                DriveRouteQuery other = (DriveRouteQuery)o;
                if (this.remark == null) {
                    if (other.remark != null) {
                        return false;
                    }
                } else if (!this.remark.equals(other.remark)) {
                    return false;
                }

                if (this.avoidPolygons == null) {
                    if (other.avoidPolygons != null) {
                        return false;
                    }
                } else if (!this.avoidPolygons.equals(other.avoidPolygons)) {
                    return false;
                }

                if (this.endpoints == null) {
                    if (other.endpoints != null) {
                        return false;
                    }
                } else if (!this.endpoints.equals(other.endpoints)) {
                    return false;
                }

                if (this.mode != other.mode) {
                    return false;
                } else {
                    if (this.passedPoints == null) {
                        if (other.passedPoints != null) {
                            return false;
                        }
                    } else {
                        if (!this.passedPoints.equals(other.passedPoints)) {
                            return false;
                        }
                    }

                    if (this.avoidTolls != other.isAvoidTolls()) {
                        return false;
                    }

                    if (this.trafficMode != other.trafficMode) {
                        return false;
                    }

                    if (this.strategy == null) {
                        if (other.strategy != null) {
                            return false;
                        }
                    } else if (!this.strategy.equals(other.strategy)) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Starts from 1 and folds in remark, avoidPolygons, endpoints, mode, passedPoints and
     * trafficMode. equals also compares each of these, so equal queries get equal hashes. Example:
     * with remark null, the first step yields 31*1+0 = 31.
     */
    public int hashCode() {
        byte result = 1;
        int result1 = 31 * result + (this.remark == null ? 0 : this.remark.hashCode());
        result1 = 31 * result1 + (this.avoidPolygons == null ? 0 : this.avoidPolygons.hashCode());
        result1 = 31 * result1 + (this.endpoints == null ? 0 : this.endpoints.hashCode());
        result1 = 31 * result1 + this.mode;
        result1 = 31 * result1 + (this.passedPoints == null ? 0 : this.passedPoints.hashCode());
        return 31 * result1 + this.trafficMode;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.endpoints, flags);
        dest.writeInt(this.mode);
        // writeTypedList records a size ahead of the elements, and createTypedArrayList on the
        // reading side uses that size to rebuild the point list.
        dest.writeTypedList(this.passedPoints);
        // polygon count first, then each polygon's points
        if (this.avoidPolygons == null) {
            // Both null and an empty polygon list write a count of 0, and the reader turns 0 into
            // null, so an empty list comes back as null.
            dest.writeInt(0);
        } else {
            dest.writeInt(this.avoidPolygons.size());
            Iterator it = this.avoidPolygons.iterator();

            while(it.hasNext()) {
                List list = (List)it.next();
                // Each polygon is written as its own typed list with its own size prefix. The
                // reader makes exactly count calls to createTypedArrayList to match.
                dest.writeTypedList(list);
            }
        }

        dest.writeString(this.remark);
        // The boolean travels as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.avoidTolls ? 1 : 0);
        dest.writeInt(this.trafficMode);
        dest.writeString(this.avoidRoad);
        dest.writeString(this.strategy);
    }

    /**
     * Reads must follow writeToParcel's order exactly. The defaults set first are each overwritten
     * by the reads below.
     */
    public DriveRouteQuery(Parcel in) {
        this.avoidTolls = true;
        this.trafficMode = 0;
        this.avoidRoad = null;
        this.strategy = "base";
        this.endpoints = in.readParcelable(FromAndTo.class.getClassLoader());
        this.mode = in.readInt();
        this.passedPoints = in.createTypedArrayList(GeoPoint.CREATOR);
        int polygonCount = in.readInt();
        // A list is allocated for any nonzero count. The loop then adds one point list per
        // polygon, so a count of 3 yields three lists.
        if (polygonCount == 0) {
            this.avoidPolygons = null;
        } else {
            this.avoidPolygons = new ArrayList();
        }

        for(int i = 0; i < polygonCount; ++i) {
            this.avoidPolygons.add(in.createTypedArrayList(GeoPoint.CREATOR));
        }

        this.remark = in.readString();
        this.avoidTolls = in.readInt() == 1;
        this.trafficMode = in.readInt();
        this.avoidRoad = in.readString();
        this.strategy = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of null
     * slots, as Android's Parcelable contract expects.
     */
    public static final Creator<DriveRouteQuery> CREATOR = new Creator<DriveRouteQuery>() {
        public DriveRouteQuery createFromParcel(Parcel source) {
            return new DriveRouteQuery(source);
        }

        public DriveRouteQuery[] newArray(int size) {
            return new DriveRouteQuery[size];
        }
    };
}
