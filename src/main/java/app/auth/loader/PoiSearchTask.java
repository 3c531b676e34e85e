/*
 * Runs paged POI searches with an optional search bound, checking the query, loading pages through
 * PoiSearchRequest and keeping fetched pages in a per-instance map keyed by page number.
 * searchPOI() resets the cache whenever the query or bound differs from the last ones it recorded.
 * It then loads the requested page to learn the page count, and later serves in-range pages from
 * the map or loads and stores them. cancel() runs searchPOI() on the TaskExecutor and posts the
 * result with an error code to the shared handler. The constructor throws a SearchException when
 * the auth check does not succeed.
 */
package app.auth.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.district.config.GeoPoint;
import app.district.config.SearchException;
import app.district.engine.DistrictTask;
import app.route.node.PoiSearch.OnPoiSearchListener;
import app.route.node.PoiSearch.SearchBound;
import app.route.node.PoiSearch.SearchQuery;
import app.route.node.SearchResult;

import java.util.HashMap;
import java.util.List;

public final class PoiSearchTask implements DistrictTask {
    /**
     * Total page count from the last fresh load; 0 means nothing is known for the current query,
     * which makes searchPOI() load from the network.
     */
    private int pageCount;
    private Context context;
    private Handler handler;
    private SearchBound currentQuery;
    /**
     * Snapshots of the query and bound used by the last search; searchPOI() compares against them
     * to decide whether the cached pages still apply.
     */
    private SearchQuery lastQuery;
    private SearchBound lastCurrentQuery;
    private OnPoiSearchListener listener;
    private SearchQuery pendingQuery;
    private String language = "zh-CN";
    /**
     * Per instance, so each PoiSearchTask keeps its own page map.
     */
    private HashMap<Integer, SearchResult> pageCache;

    /**
     * PoiSearch构造函数。
     *
     * @param context Activity或ApplicationContext。不能为空。
     * @param query   检索条件{@link SearchQuery}
     * @throws SearchException 校验未通过时抛出SearchException
     */
    public PoiSearchTask(Context context, SearchQuery query)
            throws SearchException {
        this.handler = null;
        // The auth check runs before the context is stored, and a failure passes the check's
        // message and status code into the exception.
        AuthResult checkResult = AuthChecker.check(context, SdkInfo.create(false));
        if (checkResult.status != AuthChecker.Status.SuccessCode) {
            throw new SearchException(checkResult.message, 1, checkResult.message, checkResult.status.getCode());
        }
        this.context = context.getApplicationContext();
        setPendingQuery(query);
        this.handler = MessageDispatcher.getInstance();
    }

    private boolean isBoundQuery() {
        SearchBound bound = getQuery();
        if (bound == null) {
            return false;
        }
        // Only a bound of type "Bound" counts here; "Polygon" and "Rectangle" bounds still need a
        // keyword or category to pass the first check in searchPOI().
        return bound.getType().equals("Bound");
    }

    /**
     * Replaces the page map with an empty one on every call. The result is stored only when
     * pageCount is positive and greater than the pending page number.
     */
    private void cachePage(SearchResult result) {
        pageCache = new HashMap<>();
        if (result != null) {
            // A null result leaves pageCount unchanged.
            this.pageCount = result.getPageCount();
        }
        if (pendingQuery != null && result != null && this.pageCount > 0
                && this.pageCount > pendingQuery.getPageNum()) {
            pageCache.put(pendingQuery.getPageNum(), result);
        }
    }

    private SearchResult getCachedPage(int page) {
        if (!isPageInRange(page))
            throw new IllegalArgumentException("page out of range");
        // A page that is in range but was never stored returns null, which searchPOI() treats as a
        // cache miss.
        return pageCache.get(page);
    }

    private boolean isQueryChanged() {
        if (pendingQuery == null) {
            return false;
        }
        // Returns true when the pending query has a non-empty keyword or effective category, and
        // false when both are empty or there is no pending query.
        if (ErrorLog.isEmpty(pendingQuery
                .getKeyword()) && ErrorLog.isEmpty(pendingQuery.getEffectiveCategory())) {
            return false;
        }
        return true;
    }

    private boolean isPageInRange(int page) {
        // Both ends are inclusive, so with pageCount 5 pages 0 through 5 pass, while cachePage
        // stores only pages below 5.
        return (page <= this.pageCount && page >= 0);
    }

    private boolean isValidQuery() {
        SearchBound bound = getQuery();
        // A null bound, or a bound of any type other than the three checked below, is accepted.
        if (bound != null) {
            if (bound.getType().equals("Bound")) {
                if (bound.getCenter() == null) {
                    return false;
                }
            } else if (bound.getType().equals("Polygon")) {
                List<GeoPoint> points = bound.getPolygon();
                if (points == null || points.size() == 0) {
                    return false;
                }
                for (int index = 0; index < points.size(); index++) {
                    if (points.get(index) == null) {
                        return false;
                    }
                }
            } else if (bound.getType().equals("Rectangle")) {
                GeoPoint lowerLeft = bound.getLowerLeft();
                GeoPoint upperRight = bound.getUpperRight();
                if (lowerLeft == null || upperRight == null) {
                    return false;
                }
                // Corners must be strictly ordered: a lower-left latitude of 30 with an
                // upper-right latitude of 30 fails, and equal longitudes fail the same way.
                if (lowerLeft.getLatitude() >= upperRight.getLatitude()
                        || lowerLeft.getLongitude() >= upperRight.getLongitude()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置查询监听者。
     *
     * @param listener 查询结果监听者 {@link OnPoiSearchListener} 。
     */
    @Override
    public final void setCallback(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 异步进行POI搜索，结果通过监听者返回。
     */
    @Override
    public final void cancel() {
        try {
            // Starts searchPOI() on the executor and reports back through the handler; it does not
            // stop a running search.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    SearchResult result = null;
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    message.arg1 = 6;
                    // what and arg1 are fixed; the outcome goes into the bundle's errorCode, 1000
                    // on success or the exception's code, and result stays null on failure.
                    message.what = 600;
                    try {
                        result = searchPOI();
                        bundle.putInt("errorCode", 1000);
                    } catch (SearchException exception) {
                        bundle.putInt("errorCode", exception
                                .getErrorCode());
                    } finally {
                        // The holder is built in finally so the listener gets a message for both
                        // success and failure, with a null result when the search threw.
                        MessageDispatcher.PoiResultHolder poiHolder = new MessageDispatcher.PoiResultHolder();
                        poiHolder.listener = listener;
                        poiHolder.result = result;
                        message.obj = poiHolder;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void request(SearchBound query) {
        currentQuery = query;
    }

    /**
     * 返回搜索范围 {@link SearchBound}。
     */
    public final SearchBound getQuery() {
        return currentQuery;
    }

    public final void setPendingQuery(SearchQuery query) {
        pendingQuery = query;
    }


    /**
     * 进行POI搜索
     *
     * @return POI搜索结果
     * @throws SearchException 参数无效或搜索失败时抛出
     */
    public final synchronized SearchResult searchPOI()
            throws SearchException {
        // The method is synchronized so concurrent runs on one instance do not interleave updates
        // to the page map, the page count and the last-query fields.
        try {
            ContextChecker.check(this.context);
            // A search needs either a "Bound"-type bound or a keyword or category, and the bound's
            // shape must then pass isValidQuery().
            if (isBoundQuery() == false && isQueryChanged() == false) {
                throw new SearchException("无效的参数 - IllegalArgumentException");
            } else if (isValidQuery() == false) {
                throw new SearchException("无效的参数 - IllegalArgumentException");
            } else if (pendingQuery == null) {
                throw new SearchException("无效的参数 - IllegalArgumentException");
            } else if ((pendingQuery.matches(lastQuery) == false)
                    || ((currentQuery != null) && (currentQuery
                    .equals(lastCurrentQuery) == false))) {
                // 查询条件变化时重置分页缓存
                this.pageCount = 0;
                // Recording the current query and bound lets the next call detect a change;
                // pageCount set to 0 forces the load branch below. A null bound is neither
                // compared nor recorded.
                this.lastQuery = pendingQuery.clone();
                if (currentQuery != null) {
                    lastCurrentQuery = currentQuery.clone();
                }
                if (pageCache != null) {
                    pageCache.clear();
                }
            }
            SearchResult result = null;
            SearchBound boundCopy = null;
            if (this.currentQuery != null) {
                // The request gets its own copy of the bound and of the query.
                boundCopy = this.currentQuery.clone();
            }
            QueryNormalizer.getInstance().checkKeyword(pendingQuery.getKeyword());
            // Page number and size are normalized and written back into the pending query before
            // the range check and cache lookup use them.
            pendingQuery.setPageNum(QueryNormalizer.getInstance().normalizePageNum(pendingQuery.getPageNum()));
            pendingQuery.setPageSize(QueryNormalizer.getInstance().normalizePageSize(pendingQuery.getPageSize()));
            // Example: a fresh query for page 1 loads, and if the result reports 5 pages it is
            // cached under key 1; a later request for page 3 is in range but missing, so it is
            // loaded and stored; page 6 is rejected.
            if (pageCount == 0) {
                PoiSearchRequest request = new PoiSearchRequest(
                        context, new PoiSearchParams(pendingQuery.clone(), boundCopy));
                result = request.load();
                cachePage(result);
            } else {
                if (!isPageInRange(pendingQuery.getPageNum())) {
                    throw new SearchException("无效的参数 - IllegalArgumentException");
                }
                result = getCachedPage(pendingQuery.getPageNum());
                if (result == null) {
                    PoiSearchRequest pageRequest = new PoiSearchRequest(
                            context, new PoiSearchParams(pendingQuery.clone(), boundCopy));
                    result = pageRequest.load();
                    // Here the page is stored without cachePage's page-count test, and the
                    // existing map is kept rather than replaced.
                    pageCache.put(pendingQuery.getPageNum(), result);
                }
            }
            return result;
        } catch (SearchException e) {
            ErrorLog.log(e, "PoiSearch", "searchPOI");
            // The error is logged, then rethrown as a new SearchException built from its message.
            throw new SearchException(e.getErrorMessage());
        }
    }
}
