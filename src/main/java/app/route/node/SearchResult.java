/*
 * Immutable-by-API holder for one page of search results together with the query, bound, keywords
 * and tips that produced it. The pageCount passed in is treated as a total item count and turned
 * into a page count.
 */
package app.route.node;

import app.district.config.SearchItem;
import app.district.config.Tip;

import java.util.ArrayList;
import java.util.List;

public final class SearchResult {
    private List<Tip> tips;
    private List<String> keywords;
    private PoiSearch.SearchBound bound;
    private PoiSearch.SearchQuery query;
    private int pageCount;
    private int pageSize;
    private ArrayList<SearchItem> items = new ArrayList<>();

    /**
     * Ceiling division, so a partial last page still counts; 45 items at pageSize 20 give (45 +
     * 19) / 20 = 3. A pageSize of 0 makes the division throw ArithmeticException.
     */
    private int computePageCount(int count) {
        return (count + this.pageSize -1) / this.pageSize;
    }


    public static SearchResult create(PoiSearch.SearchQuery query, PoiSearch.SearchBound bound, List<String> keywords, List<Tip> tips,int pageSize,int pageCount,ArrayList<SearchItem> items){
        return new SearchResult(query,bound, keywords, tips, pageSize, pageCount, items);
    }

    private SearchResult(PoiSearch.SearchQuery query, PoiSearch.SearchBound bound, List<String> keywords, List<Tip> tips, int pageSize, int pageCount, ArrayList<SearchItem> items) {
        this.query = query;
        this.bound = bound;
        this.keywords = keywords;
        this.tips = tips;
        // pageSize must be set before computePageCount is called, because that method divides by
        // it.
        this.pageSize = pageSize;
        this.pageCount = computePageCount(pageCount);
        this.items = items;
    }

    public ArrayList<SearchItem> getPois() {
        return this.items;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public PoiSearch.SearchQuery getQuery() {
        return this.query;
    }
}
