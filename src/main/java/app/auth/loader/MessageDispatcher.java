/*
 * Delivers search and route results to listener callbacks on the main thread by decoding Android
 * Messages. handleMessage routes on arg1 to one private handler: 101 goes to route planning, and 1
 * to 14 and 16 to 19 go to the others. Each handler then picks a callback by the what code. The
 * listener travels in obj, either alone, in a holder class that pairs it with a typed result, or
 * as a list of callbacks; results and codes come from the holder, the Bundle keys "result" and
 * "errorCode", or arg2. getInstance hands out one shared instance bound to the main looper, and
 * any Throwable raised while dispatching is logged.
 */
package app.auth.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.district.callback.AreaCallback;
import app.district.callback.DistrictHolder;
import app.district.callback.DistrictFilter;
import app.route.bus.BusLineCallback;
import app.route.bus.BusLineFinal;
import app.route.bus.BusStationCallback;
import app.route.bus.BusStationUtil;
import app.district.config.SearchPage;
import app.district.config.SearchItem;
import app.district.query.DistrictSearch;
import app.district.result.DistrictCallback;
import app.district.result.DistrictInfo;
import app.auth.loader.api.lookup.LookupDetail;
import app.auth.loader.api.lookup.LookupListener;
import app.auth.loader.api.lookup.LookupResult;
import app.auth.loader.api.nearby.NearbyListener;
import app.auth.loader.api.nearby.NearbyResult;
import app.route.poi.PoiItem;
import app.route.poi.PoiConstants;
import app.route.poi.PoiListener;
import app.auth.loader.api.query.QueryCallback;
import app.auth.loader.api.query.QueryResult;
import app.route.model.RouteCostSegment;
import app.route.model.RouteLegDetail;
import app.route.model.Journey;
import app.route.model.JourneyResultCallback;
import app.route.model.Itinerary;
import app.route.model.ProvinceGroup;
import app.route.model.RouteLeg;
import app.route.model.RideRouteResult;
import app.route.model.OnRouteSearchListener;
import app.route.model.RouteResultCallback;
import app.route.model.RouteSearchListener;
import app.route.model.RouteStop;
import app.route.model.RouteTrip;
import app.auth.loader.api.route.RouteTripListener;
import app.route.model.CityGroup;
import app.route.node.RouteNodeUtil;
import app.route.node.SearchListener;
import app.route.node.SearchResult;
import app.route.node.PoiSearch;
import app.auth.loader.api.share.ShareUrlListener;

import java.util.List;

public final class MessageDispatcher extends Handler {
    /**
     * The single shared dispatcher, created lazily by getInstance under the class lock and never
     * reset afterwards, so every caller posts to the same main-looper queue.
     */
    private static MessageDispatcher instance;

    /**
     * Handler's no-argument constructor binds to the calling thread's looper, so getInstance calls
     * this only after confirming that looper is the main one.
     */
    MessageDispatcher() {}

    /**
     * Handles arg1 5, where obj is the listener itself. Only what 1000 passes the parcelable list
     * stored under "result"; any other code passes null with that code. For example, what 1000
     * gives the list and 1000, while what 1802 gives null and 1802. A null listener ends the call
     * silently.
     */
    private static void handleDistrictResult(Message message) {
        DistrictSearch.OnDistrictResultListener listener = (DistrictSearch.OnDistrictResultListener) message.obj;
        if (listener == null) {
            return;
        }
        listener.onResult(message.what == 1000 ? message.getData().getParcelableArrayList("result") : null, message.what);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances.
     * Both branches bind to the main looper: on the main thread the default constructor picks it
     * up implicitly, and from any other thread, including one with no looper where myLooper
     * returns null, the main looper is passed explicitly.
     */
    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                instance = new MessageDispatcher();
            } else {
                instance = new MessageDispatcher(Looper.getMainLooper());
            }
        }
        return instance;
    }

    /**
     * Handles arg1 11: the status code comes from arg2 and the link from the Bundle key
     * "shareurlkey", while what 1100 to 1105 chooses point, location, navigation, bus, walk or
     * drive. getData creates an empty Bundle when none was set, so a missing key yields a null url
     * rather than an exception.
     */
    private static void handleShareUrl(Message message) {
        int code = message.arg2;
        ShareUrlListener listener = (ShareUrlListener) message.obj;
        String url = message.getData().getString("shareurlkey");
        if (listener == null) {
            return;
        }
        switch (message.what) {
            case 1100:
                listener.onPointShareUrl(url, code);
                break;
            case 1101:
                listener.onLocationShareUrl(url, code);
                return;
            case 1102:
                listener.onNavigationShareUrl(url, code);
                break;
            case 1103:
                listener.onBusShareUrl(url, code);
                return;
            case 1104:
                listener.onWalkShareUrl(url, code);
                return;
            case 1105:
                listener.onDriveShareUrl(url, code);
                return;
            // Any what outside 1100 to 1105 is dropped without calling the listener.
            default:
                break;
        }
    }

    /**
     * obj is a raw list of DistrictCallback. Every callback gets the same code in what. A null or
     * empty list is a no-op.
     */
    private static void handleEventError(Message message) {
        List callbacks = (List) message.obj;
        if (callbacks != null && callbacks.size() != 0) {
            // The cast is unchecked; an element that is not a DistrictCallback throws
            // ClassCastException here, which handleMessage catches, so callbacks after it in the
            // list are not notified.
            for (DistrictCallback callback : (List<DistrictCallback>) callbacks) {
                callback.onError(message.what);
            }
        }
    }

    /**
     * Handles arg1 9. Every callback in the holder's list receives the same what, and receives
     * holder.result only when what is 1000; for any other code it gets null even if the holder
     * carries a result. A null holder or an empty list ends the call.
     */
    private static void handleEventResult(Message message) {
        EventResultHolder holder = (EventResultHolder) message.obj;
        if (holder == null) {
            return;
        }
        List<DistrictCallback> list = holder.callbacks;
        if (list != null && list.size() != 0) {
            DistrictInfo result = null;
            if (message.what == 1000) {
                result = holder.result;
            }
            for (DistrictCallback callback : list) {
                callback.onResult(result, message.what);
            }
        }
    }

    /**
     * Handles arg1 7 with a BusStationHolder; the result is handed on only for what 1000 and null
     * otherwise, always with what as the code.
     */
    private static void handleBusStation(Message message) {
        BusStationHolder holder = (BusStationHolder) message.obj;
        if (holder == null) {
            return;
        }
        BusStationCallback callback = holder.listener;
        if (callback == null) {
            return;
        }
        int what = message.what;
        callback.onBusStationSelected(what == 1000 ? holder.result : null, what);
    }

    /**
     * Handles arg1 8, the start notice: same callback list shape as handleEventError, each entry
     * getting onStart with the what code; null or empty lists are skipped.
     */
    private static void handleEventStart(Message message) {
        List callbacks = (List) message.obj;
        if (callbacks != null && callbacks.size() != 0) {
            for (DistrictCallback callback : (List<DistrictCallback>) callbacks) {
                callback.onStart(message.what);
            }
        }
    }

    /**
     * Handles arg1 6. what decides both the holder type expected in obj and the callback: 600
     * means a PoiResultHolder and onPoiSearched, 602 a PoiItemHolder and onPoiItemSearched; other
     * codes do nothing.
     */
    private static void handlePoiSearch(Message message) {
        int what = message.what;
        if (what == 600) {
            PoiResultHolder holder = (PoiResultHolder) message.obj;
            if (holder == null) {
                return;
            }
            PoiSearch.OnPoiSearchListener listener = holder.listener;
            if (listener == null) {
                return;
            }
            Bundle data = message.getData();
            if (data != null) {
                // getInt returns 0 when the Bundle has no "errorCode" entry, so a sender that
                // omits it reports code 0.
                int errorCode = data.getInt("errorCode");
                listener.onPoiSearched(holder.result, errorCode);
            }
            return;
        }
        if (what == 602) {
            PoiItemHolder holder = (PoiItemHolder) message.obj;
            if (holder == null) {
                return;
            }
            PoiSearch.OnPoiSearchListener listener = holder.listener;
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onPoiItemSearched(holder.result, errorCode);
            }
        }
    }

    /**
     * 603 carries a PoiGroupHolder and 604 an ItemPageHolder; both notify a SearchListener.
     */
    private static void handlePoiGroup(Message message) {
        // Reached for arg1 19; as in handlePoiSearch the error code is read from the Bundle rather
        // than from what or arg2, and codes other than 603 and 604 are ignored.
        int what = message.what;
        if (what == 603) {
            PoiGroupHolder holder = (PoiGroupHolder) message.obj;
            if (holder == null) {
                return;
            }
            SearchListener listener = holder.listener;
            if (listener == null) {
                return;
            }
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onItemSearched(holder.result, errorCode);
            }
            return;
        }
        if (what == 604) {
            ItemPageHolder holder = (ItemPageHolder) message.obj;
            if (holder == null) {
                return;
            }
            SearchListener listener = holder.listener;
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onResultSearched(holder.result, errorCode);
            }
        }
    }

    /**
     * Handles arg1 2. Unlike the Bundle-based handlers, the status code comes from arg2: what 201
     * sends an AreaFilterHolder result to onAreaInfo, what 200 sends an AreaSummaryHolder result
     * to onSummary, and any other what is ignored.
     */
    private static void handleArea(Message message) {
        int what = message.what;
        if (what == 201) {
            AreaFilterHolder holder = (AreaFilterHolder) message.obj;
            if (holder == null) {
                return;
            }
            AreaCallback callback = holder.listener;
            if (callback == null) {
                return;
            }
            callback.onAreaInfo(holder.result, message.arg2);
            return;
        }
        if (what == 200) {
            AreaSummaryHolder holder = (AreaSummaryHolder) message.obj;
            if (holder == null) {
                return;
            }
            AreaCallback callback = holder.listener;
            if (callback == null) {
                return;
            }
            callback.onSummary(holder.result, message.arg2);
        }
    }

    /**
     * Handles arg1 4: obj is the callback and the only data passed is the parcelable under
     * "result", or null if that entry is missing; what, arg2 and any error code are not forwarded.
     */
    private static void handleQuery(Message message) {
        QueryCallback callback = (QueryCallback) message.obj;
        if (callback == null) {
            return;
        }
        callback.onQueryResult((QueryResult) message.getData().getParcelable("result"));
    }

    /**
     * Handles arg1 3 with a BusLineHolder, passing the result only when what is 1000 and null for
     * any other code.
     */
    private static void handleBusLine(Message message) {
        BusLineHolder holder = (BusLineHolder) message.obj;
        if (holder == null) {
            return;
        }
        BusLineCallback callback = holder.listener;
        if (callback == null) {
            return;
        }
        int what = message.what;
        callback.onBusLineSelected(what == 1000 ? holder.result : null, what);
    }

    /**
     * Handles arg1 101, where obj is the listener. what selects the mode and the type the "result"
     * parcelable is cast to: 100 walk as RouteLeg, 101 bus as ProvinceGroup, 102 drive as
     * RouteTrip, 103 ride as Itinerary. A parcelable of another type throws ClassCastException,
     * caught in handleMessage.
     */
    private static void handleRoutePlan(Message message) {
        OnRouteSearchListener listener = (OnRouteSearchListener) message.obj;
        if (listener == null) {
            return;
        }
        int what = message.what;
        if (what == 101) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onBusRouteSearched((ProvinceGroup) message.getData().getParcelable("result"), errorCode);
            }
            return;
        }
        if (what == 100) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onWalkRouteSearched((RouteLeg) message.getData().getParcelable("result"), errorCode);
            }
            return;
        }
        if (what == 102) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onDriveRouteSearched((RouteTrip) message.getData().getParcelable("result"), errorCode);
            }
            return;
        }
        if (what == 103) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onRideRouteSearched((Itinerary) message.getData().getParcelable("result"), errorCode);
            }
        }
    }

    /**
     * Handles arg1 1 with different result types from handleRoutePlan. what 100 sends a CityGroup
     * to onWalkRouteSearched, 101 a RouteCostSegment to onBusRouteSearched, and 102 a
     * RouteLegDetail to onDriveRouteSearched. Both 103 and 104 send a RideRouteResult to
     * onRideRouteSearched. Each branch returns, so at most one callback runs per message.
     */
    private static void handleRouteSearch(Message message) {
        RouteSearchListener routeSearchListener = (RouteSearchListener) message.obj;
        if (routeSearchListener == null) {
            return;
        }
        int what = message.what;
        if (what == 100) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                routeSearchListener.onWalkRouteSearched((CityGroup) message.getData().getParcelable("result"),
                        errorCode);
            }
            return;
        }
        if (what == 101) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                routeSearchListener.onBusRouteSearched((RouteCostSegment) message.getData().getParcelable("result"), errorCode);
            }
            return;
        }
        if (what == 102) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                routeSearchListener.onDriveRouteSearched((RouteLegDetail) message.getData().getParcelable("result"), errorCode);
            }
            return;
        }
        if (what == 103) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                routeSearchListener.onRideRouteSearched((RideRouteResult) message.getData().getParcelable("result"), errorCode);
            }
            return;
        }
        if (what == 104) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                routeSearchListener.onRideRouteSearched((RideRouteResult) message.getData().getParcelable("result"), errorCode);
            }
        }
    }

    /**
     * Handles arg1 17 and reacts only to what 104; the error code comes from the Bundle,
     * defaulting to 0.
     */
    private static void handleRouteStop(Message message) {
        RouteResultCallback routeResultCallback = (RouteResultCallback) message.obj;
        if (routeResultCallback == null) {
            return;
        }
        if (message.what == 104) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                routeResultCallback.onRouteResult((RouteStop) message.getData().getParcelable("result"), errorCode);
            }
        }
    }

    /**
     * Handles arg1 18 and reacts only to what 105, passing the "result" parcelable as a Journey.
     */
    private static void handleJourney(Message message) {
        JourneyResultCallback journeyListener = (JourneyResultCallback) message.obj;
        if (journeyListener == null) {
            return;
        }
        if (message.what == 105) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                journeyListener.onJourneyResult((Journey) message.getData().getParcelable("result"), errorCode);
            }
        }
    }

    /**
     * Handles arg1 13: what 1301 expects a LookupResultHolder and calls onLookupResult, 1302
     * expects a LookupDetailHolder and calls onLookupDetail; both hold one LookupListener type,
     * and other codes do nothing.
     */
    private static void handleLookup(Message message) {
        int what = message.what;
        if (what == 1301) {
            LookupResultHolder holder = (LookupResultHolder) message.obj;
            if (holder == null) {
                return;
            }
            LookupListener listener = holder.listener;
            if (listener == null) {
                return;
            }
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onLookupResult(holder.result, errorCode);
            }
            return;
        }
        if (what == 1302) {
            LookupDetailHolder holder = (LookupDetailHolder) message.obj;
            if (holder == null) {
                return;
            }
            LookupListener listener = holder.listener;
            if (listener == null) {
                return;
            }
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onLookupDetail(holder.result, errorCode);
            }
        }
    }

    /**
     * Handles arg1 12 with the code taken from arg2: what 700 carries a PoiInfoHolder for
     * onPoiSelected, 701 a PoiEntryHolder for onPoiItemSelected.
     */
    private static void handlePoi(Message message) {
        int what = message.what;
        if (what == 700) {
            PoiInfoHolder holder = (PoiInfoHolder) message.obj;
            if (holder == null) {
                return;
            }
            holder.listener.onPoiSelected(holder.result, message.arg2);
            return;
        }
        if (what == 701) {
            PoiEntryHolder holder = (PoiEntryHolder) message.obj;
            if (holder == null) {
                return;
            }
            holder.listener.onPoiItemSelected(holder.result, message.arg2);
        }
    }

    /**
     * Handles arg1 14 without checking what, so a NearbyHolder in obj reaches onNearbyResult
     * whatever the what value.
     */
    private static void handleNearby(Message message) {
        NearbyHolder holder = (NearbyHolder) message.obj;
        if (holder == null) {
            return;
        }
        NearbyListener listener = holder.listener;
        if (listener == null) {
            return;
        }
        Bundle data = message.getData();
        if (data != null) {
            int errorCode = data.getInt("errorCode");
            listener.onNearbyResult(holder.result, errorCode);
        }
    }

    /**
     * Handles arg1 16 and reacts only to what 400, passing the "result" parcelable as a RouteTrip.
     */
    private static void handleRouteTrip(Message message) {
        RouteTripListener listener = (RouteTripListener) message.obj;
        if (listener == null) {
            return;
        }
        if (message.what == 400) {
            Bundle data = message.getData();
            if (data != null) {
                int errorCode = data.getInt("errorCode");
                listener.onTripSearched((RouteTrip) message.getData().getParcelable("result"),
                        errorCode);
            }
        }
    }

    /**
     * Runs on the main looper for every posted message; arg1 names the kind of request and selects
     * a handler, which then reads what, obj and the Bundle.
     */
    @Override
    public final void handleMessage(Message message) {
        try {
            int arg1 = message.arg1;
            // 101 is tested before the switch because it lies outside the 1 to 19 range. The inner
            // switch covers 16 to 19; arg1 15, 0 and any other unlisted value reach no handler and
            // the message is dropped.
            if (arg1 != 101) {
                switch (arg1) {
                    case 1:
                        handleRouteSearch(message);
                        return;
                    case 2:
                        handleArea(message);
                        return;
                    case 3:
                        handleBusLine(message);
                        return;
                    case 4:
                        handleQuery(message);
                        return;
                    case 5:
                        handleDistrictResult(message);
                        return;
                    case 6:
                        handlePoiSearch(message);
                        return;
                    case 7:
                        handleBusStation(message);
                        return;
                    case 8:
                        handleEventStart(message);
                        return;
                    case 9:
                        handleEventResult(message);
                        return;
                    case 10:
                        handleEventError(message);
                        return;
                    case 11:
                        handleShareUrl(message);
                        return;
                    case 12:
                        handlePoi(message);
                        return;
                    case 13:
                        handleLookup(message);
                        return;
                    case 14:
                        handleNearby(message);
                        return;
                    default:
                        switch (arg1) {
                            case 16:
                                handleRouteTrip(message);
                                return;
                            case 17:
                                handleRouteStop(message);
                                return;
                            case 18:
                                handleJourney(message);
                                return;
                            case 19:
                                handlePoiGroup(message);
                                return;
                            default:
                                break;
                        }
                        break;
                }
            } else {
                handleRoutePlan(message);
            }
            return;
        } catch (Throwable th) {
            // Catching Throwable keeps a failing cast or listener from propagating out of
            // Looper.loop and ending the main thread; the error goes to ErrorLog tagged
            // "MessageHandler" and "handleMessage", and the message counts as handled.
            ErrorLog.logError(th, "MessageHandler", "handleMessage");
            return;
        }
    }

    /**
     * Takes an explicit looper; getInstance uses it off the main thread and always passes the main
     * looper.
     */
    private MessageDispatcher(Looper looper) {
        super(looper);
    }

    /**
     * The holders below are plain mutable pairs placed in Message.obj: the sender fills result and
     * listener before posting, and a handler reads both on the main thread. This one serves arg1
     * 14.
     */
    public static final class NearbyHolder {
        public NearbyResult result;
        public NearbyListener listener;
    }

    /**
     * Carried for arg1 13 with what 1302.
     */
    public static final class LookupDetailHolder {
        public LookupDetail result;
        public LookupListener listener;
    }

    /**
     * Carried for arg1 13 with what 1301.
     */
    public static final class LookupResultHolder {
        public LookupResult result;
        public LookupListener listener;
    }

    /**
     * Carried for arg1 12 with what 701.
     */
    public static final class PoiEntryHolder {
        public PoiItem result;
        public PoiListener listener;
    }

    /**
     * Carried for arg1 12 with what 700.
     */
    public static final class PoiInfoHolder {
        public PoiConstants result;
        public PoiListener listener;
    }

    /**
     * Carried for arg1 9; unlike the other holders it holds a list of callbacks that all receive
     * one result.
     */
    public static final class EventResultHolder {
        public List<DistrictCallback> callbacks;
        public DistrictInfo result;
    }

    /**
     * Carried for arg1 2 with what 201.
     */
    public static final class AreaFilterHolder {
        public DistrictHolder result;
        public AreaCallback listener;
    }

    /**
     * Carried for arg1 2 with what 200.
     */
    public static final class AreaSummaryHolder {
        public DistrictFilter result;
        public AreaCallback listener;
    }

    /**
     * Carried for arg1 19 with what 603.
     */
    public static final class PoiGroupHolder {
        public RouteNodeUtil result;
        public SearchListener listener;
    }

    /**
     * Carried for arg1 6 with what 600.
     */
    public static final class PoiResultHolder {
        public SearchResult result;
        public PoiSearch.OnPoiSearchListener listener;
    }

    /**
     * Carried for arg1 19 with what 604.
     */
    public static final class ItemPageHolder {
        public SearchPage result;
        public SearchListener listener;
    }

    /**
     * Carried for arg1 6 with what 602.
     */
    public static final class PoiItemHolder {
        public SearchItem result;
        public PoiSearch.OnPoiSearchListener listener;
    }

    /**
     * Carried for arg1 7; result reaches the listener only for what 1000.
     */
    public static final class BusStationHolder {
        public BusStationUtil result;
        public BusStationCallback listener;
    }

    /**
     * Carried for arg1 3; result reaches the listener only for what 1000.
     */
    public static final class BusLineHolder {
        public BusLineFinal result;
        public BusLineCallback listener;
    }
}
