package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.auth.loader.PoiSearchTask;
import app.district.config.GeoPoint;
import app.district.config.RequestConfig;
import app.district.config.SearchItem;
import app.district.query.DistrictQuery;
import app.district.query.DistrictResult;
import app.district.query.DistrictSearch;
import app.route.node.PoiSearch;
import app.route.node.SearchResult;

import com.ixlania.chat.helper.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.search.SearchStandInServer;

/** Jobs 1 and 3: POI search (the helper's pick list, around a point, in a bound) and the district (input tips) search against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    private SearchStandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = new SearchStandInServer(getClass().getResourceAsStream("/stubserver/search-data.json"));
        System.setProperty(RequestConfig.HOST_PROPERTY, "127.0.0.1:" + server.getPort());
        RequestConfig.getInstance().setProtocol(1);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(RequestConfig.HOST_PROPERTY);
    }

    /**
     * Polls up to 500 times at 10 ms intervals, about five seconds, and returns quietly on
     * timeout.
     */
    static void await(List<?> box) throws InterruptedException {
        for (int i = 0; i < 500 && box.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the first reply as a two-element array, with the result at index 0 and the code at
     * index 1.
     */
    private Object[] search(PoiSearch.SearchQuery query, PoiSearch.SearchBound bound) throws Exception {
        List<Object[]> box = new ArrayList<>();
        PoiSearch search = new PoiSearch(context, query);
        search.searchBound(bound);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override public void onPoiItemSearched(SearchItem item, int code) { }
            @Override public void onPoiSearched(SearchResult result, int code) { box.add(new Object[]{result, code}); }
        });
        search.destroy();
        await(box);
        return box.get(0);
    }

    @Test
    public void searchesByKeywordAroundAPointAndAsksInputTips() throws Exception {
        // as a post picks its place: the helper's pick list, in the city when there is no fix
        List<List<LocationHelper.PositionBean>> picks = new ArrayList<>();
        LocationHelper.getInstance().searchPoi("西湖", "杭州市", picks::add);
        await(picks);
        assertEquals(3, picks.get(0).size());
        LocationHelper.PositionBean place = picks.get(0).get(0);
        assertEquals("西湖文化广场", place.title);
        assertEquals(30.278, place.latitude, 1e-9);
        assertEquals("浙江省杭州市下城区中山北路", place.address);


        // around the West Lake mall, 1 km: the culture square (2.9 km away) drops out
        Object[] reply = search(new PoiSearch.SearchQuery("西湖", "", null),
                new PoiSearch.SearchBound(new GeoPoint(30.252, 120.163), 1000, true));
        // Inside the 1000 m bound only two POIs remain, and the first sits exactly at the centre,
        // so its distance is 0.
        List<SearchItem> near = ((SearchResult) reply[0]).getPois();
        assertEquals(2, near.size());
        assertEquals("西湖银泰", near.get(0).getTitle());
        assertEquals(0, near.get(0).getDistance());

        List<List<DistrictResult>> tips = new ArrayList<>();
        DistrictQuery query = new DistrictQuery("西湖", "广州市");
        // The district query is scoped to 广州市, so only the one 西湖 entry in that city is returned.
        query.setWithChildren(true);
        DistrictSearch inputTips = new DistrictSearch(context, query);
        inputTips.setListener((districts, code) -> tips.add(districts));
        inputTips.search();
        await(tips);
        assertEquals(1, tips.get(0).size());
        assertEquals("西湖公园", tips.get(0).get(0).getName());
    }

    @Test
    public void reportsInvalidQueryAndUnreachableServer() throws Exception {
        // neither keyword nor category nor a point bound
        Object[] reply = search(new PoiSearch.SearchQuery("", "00", "杭州市"), null);
        assertNull(reply[0]);
        // An invalid query gives no result and code 1901.
        assertEquals(1901, reply[1]);
        // a district query without a name fails the same way, with no list
        List<Object[]> failed = new ArrayList<>();
        DistrictSearch nameless = new DistrictSearch(context, new DistrictQuery("", "杭州市"));
        nameless.setListener((districts, code) -> failed.add(new Object[]{districts, code}));
        nameless.search();
        await(failed);
        assertNull(failed.get(0)[0]);
        assertEquals(1901, failed.get(0)[1]);

        server.stop();
        reply = search(new PoiSearch.SearchQuery("公园", "", null), null);
        assertEquals(1806, reply[1]);
        server = new SearchStandInServer(getClass().getResourceAsStream("/stubserver/search-data.json"));
    }

    @Test
    public void aNewKeywordInTheSameBoundIsSearchedAgain() throws Exception {
        PoiSearch.SearchQuery first = new PoiSearch.SearchQuery("西湖", "", null);
        first.setPageSize(1);
        // PoiSearchTask returns its results directly from searchPOI; with a page size of 1, the
        // first keyword gives a single POI inside the 5000 m bound.
        PoiSearchTask task = new PoiSearchTask(context, first);
        task.request(new PoiSearch.SearchBound(new GeoPoint(30.252, 120.163), 5000, true));
        assertEquals(1, task.searchPOI().getPois().size());
        PoiSearch.SearchQuery second = new PoiSearch.SearchQuery("咖啡", "", null);
        second.setPageSize(1);
        // With a different pending keyword and the same bound, the task must search again and
        // return the coffee place rather than the earlier page.
        task.setPendingQuery(second);
        assertEquals("西湖大道咖啡", task.searchPOI().getPois().get(0).getTitle());
    }
}
