/*
 * Holds a search query and a search bound in two public mutable fields, both null unless set by
 * the constructor.
 */
package app.auth.loader;

import app.route.node.PoiSearch;

public final class PoiSearchParams {
   public PoiSearch.SearchQuery key = null;
   public PoiSearch.SearchBound next = null;

   public PoiSearchParams(PoiSearch.SearchQuery key, PoiSearch.SearchBound next) {
      this.key = key;
      this.next = next;
   }
}
