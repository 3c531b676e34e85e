/*
 * Checks that route queries and results survive a Parcel round trip, that equality and clone
 * behave as expected, and that MessageDispatcher delivers a drive result to a RouteSearchListener
 * once the main looper runs. Bus line and bus station defaults are also round-tripped.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth.loader.MessageDispatcher;
import app.district.config.GeoPoint;
import app.route.bus.BusLine;
import app.route.bus.BusStation;
import app.route.model.BusRouteQuery;
import app.route.model.CityGroup;
import app.route.model.DriveRouteQuery;
import app.route.model.FromAndTo;
import app.route.model.RideRouteResult;
import app.route.model.RouteCostSegment;
import app.route.model.RouteLegDetail;
import app.route.model.RouteSearchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 2: route queries and result models, delivered to a route listener by the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class RouteModelTest {
    /**
     * Writes the value, rewinds the parcel to position 0 so the creator reads from the start
     * instead of from the end of the written data, then recycles the parcel after the copy is
     * made.
     */
    private static <T extends Parcelable> T reparcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void driveQueryAndResultsReachTheListener() {
        GeoPoint from = new GeoPoint(30.252, 120.163);
        GeoPoint to = new GeoPoint(30.278, 120.166);
        DriveRouteQuery drive = new DriveRouteQuery(new FromAndTo(from, to), 0, null, null, "");
        // The parcelled copy must equal the original; clearing avoid-tolls on a clone makes it
        // unequal, which shows that the field counts in equals and that the clone's change leaves
        // the original untouched.
        assertEquals(drive, reparcel(drive, DriveRouteQuery.CREATOR));
        DriveRouteQuery withTolls = drive.clone();
        withTolls.setAvoidTolls(false);
        assertNotEquals(drive, withTolls);
        // Two default BusRouteQuery objects must agree on both equals and hashCode.
        assertEquals(new BusRouteQuery(), new BusRouteQuery());
        assertEquals(new BusRouteQuery().hashCode(), new BusRouteQuery().hashCode());

        RouteLegDetail driveResult = new RouteLegDetail();
        driveResult.setStartPos(from);
        driveResult.setTargetPos(to);
        RouteLegDetail copy = reparcel(driveResult, RouteLegDetail.CREATOR);
        assertEquals(to, copy.getTargetPos());

        List<Object> got = new ArrayList<>();
        RouteSearchListener listener = new RouteSearchListener() {
            @Override public void onBusRouteSearched(RouteCostSegment result, int code) { got.add("bus"); }
            @Override public void onWalkRouteSearched(CityGroup result, int code) { got.add("walk"); }
            @Override public void onDriveRouteSearched(RouteLegDetail result, int code) { got.add(result); got.add(code); }
            @Override public void onRideRouteSearched(RideRouteResult result, int code) { got.add("ride"); }
        };
        // A message with arg1 1 and what 102 is expected to reach the drive callback, which takes
        // the result and the code from the bundle keys "result" and "errorCode".
        Message message = MessageDispatcher.getInstance().obtainMessage();
        message.arg1 = 1;
        message.what = 102;
        message.obj = listener;
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", copy);
        bundle.putInt("errorCode", 1000);
        message.setData(bundle);
        message.sendToTarget();
        // Nothing is delivered until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The delivered result is the same instance that was put in the bundle, not a fresh copy.
        assertSame(copy, got.get(0));
        assertEquals(1000, got.get(1));
    }

    @Test
    public void busLineAndStationSurviveAParcel() {
        // A default BusLine comes back with a null name, and newArray returns an array of the
        // requested length.
        BusLine line = reparcel(new BusLine(), BusLine.CREATOR);
        assertNull(line.getName());
        assertEquals(2, BusLine.CREATOR.newArray(2).length);
        // A default BusStation prints every one of its fields as null and leaves its bus line list
        // empty.
        assertEquals("BusStationName: null LatLonPoint: null BusLines:  CityCode: null AdCode: null",
                reparcel(new BusStation(), BusStation.CREATOR).toString());
    }
}
