/*
 * Runs three lookups against a local search server loaded from a bundled JSON resource and prints
 * what comes back: a keyword place search in a city, an optional drive route query between two
 * coordinates, and a district lookup of the same keyword. The server's port is published through
 * RequestConfig before any query is built, and the finally block stops the server on every exit
 * path. Both asynchronous lookups report through listeners that append a result/code pair to a
 * list, and await polls that list while pumping the Robolectric main looper so posted callbacks
 * can run. Missing keyword or city properties become empty strings, and the route part runs only
 * when both from and to are given.
 */
package com.ixlania.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import app.district.config.GeoPoint;
import app.district.config.RequestConfig;
import app.district.config.SearchItem;
import app.district.query.DistrictQuery;
import app.district.query.DistrictSearch;
import app.route.model.DriveRouteQuery;
import app.route.model.FromAndTo;
import app.route.node.PoiSearch;
import app.route.node.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.search.SearchStandInServer;

/**
 * Place search, routes and districts against the search stand-in: a keyword search in a city, the
 * drive query between two points, and the district (input tips) lookup of the keyword.
 * <pre>
 * mvn -q test -Dtest=SearchExample -Dsurefire.failIfNoSpecifiedTests=false -Dkeyword=西湖 -Dcity=杭州市 \
 *     -Dfrom=30.252,120.163 -Dto=30.278,120.166
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class SearchExample {
    /**
     * Robolectric's application, handed to both lookup clients as their context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        String keyword = System.getProperty("keyword", "");
        String city = System.getProperty("city", "");
        // Loads the canned data from the classpath resource, and the port the server reports is
        // read on the next line.
        SearchStandInServer server = new SearchStandInServer(getClass().getResourceAsStream("/stubserver/search-data.json"));
        System.setProperty(RequestConfig.HOST_PROPERTY, "127.0.0.1:" + server.getPort());
        RequestConfig.getInstance().setProtocol(1);
        try {
            // Filled by the listener with {SearchResult, code} pairs; only the first entry is
            // read, and await treats any entry as completion.
            List<Object[]> poi = new ArrayList<>();
            PoiSearch search = new PoiSearch(context, new PoiSearch.SearchQuery(keyword, "", city));
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override public void onPoiItemSearched(SearchItem item, int code) { }
                // Only the page callback is recorded; the single-item callback is ignored.
                @Override public void onPoiSearched(SearchResult result, int code) { poi.add(new Object[]{result, code}); }
            });
            search.destroy();   // starts the search
            // If nothing arrives within roughly five seconds, await returns anyway and the get(0)
            // below throws IndexOutOfBoundsException, ending the run.
            await(poi);
            System.out.println("place search \"" + keyword + "\" in \"" + city + "\": code " + poi.get(0)[1]);
            // A null result still prints its code but skips the listing; a non-null first slot is
            // cast to SearchResult.
            if (poi.get(0)[0] != null) {
                for (SearchItem item : ((SearchResult) poi.get(0)[0]).getPois()) {
                    // Province, city, area and snippet are joined with no separator between them.
                    System.out.println("  " + item.getTitle() + " | " + item.getProvinceName() + item.getCityName()
                            + item.getAreaName() + item.getSnippet() + " | " + item.getLatLonPoint());
                }
            }

            String from = System.getProperty("from");
            String to = System.getProperty("to");
            // The route part needs both endpoints; with either property missing it is skipped
            // without output.
            if (from != null && to != null) {
                DriveRouteQuery drive = new DriveRouteQuery(new FromAndTo(point(from), point(to)), 0, null, null, "");
                Parcel parcel = Parcel.obtain();
                drive.writeToParcel(parcel, 0);
                // Rewinds to the start before reading; without it createFromParcel would read from
                // past the data just written.
                parcel.setDataPosition(0);
                DriveRouteQuery sent = DriveRouteQuery.CREATOR.createFromParcel(parcel);
                // The parcel goes back to the pool once the copy is built, so nothing reads it
                // after this line.
                parcel.recycle();
                // The clone is changed, not drive, so drive stays the reference for both equality
                // checks printed below.
                DriveRouteQuery withTolls = drive.clone();
                withTolls.setAvoidTolls(false);
                // Reports whether the parcel round trip kept equality, the avoid-tolls flag the
                // copy carries, and whether clearing that flag on a clone changes equality.
                System.out.println("drive route query " + from + " -> " + to + ": arrives equal " + drive.equals(sent)
                        + ", avoids tolls " + sent.isAvoidTolls() + ", equals the query through tolls " + drive.equals(withTolls));
            }

            List<Object[]> tips = new ArrayList<>();
            DistrictSearch districts = new DistrictSearch(context, new DistrictQuery(keyword, city));
            // Stores the district list and code in the same pair shape as the place search so
            // await and the printing below work the same way.
            districts.setListener((list, code) -> tips.add(new Object[]{list, code}));
            districts.search();
            await(tips);
            System.out.println("district lookup \"" + keyword + "\" in \"" + city + "\": code " + tips.get(0)[1]);
            if (tips.get(0)[0] != null) {
                // Each district entry is printed through its toString.
                for (Object district : (List<?>) tips.get(0)[0]) {
                    System.out.println("  " + district);
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Splits "lat,lng" on the comma, so "30.252,120.163" becomes GeoPoint(30.252, 120.163); input
     * without a comma throws ArrayIndexOutOfBoundsException and a non-number throws
     * NumberFormatException.
     */
    private static GeoPoint point(String latLng) {
        String[] parts = latLng.split(",");
        return new GeoPoint(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    /**
     * Each pass sleeps 10 ms, then runs whatever is queued on the main looper so listener
     * callbacks posted there can fire; after 500 passes, about five seconds, it returns silently
     * even if the list is still empty.
     */
    private static void await(List<?> box) throws InterruptedException {
        for (int i = 0; i < 500 && box.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
