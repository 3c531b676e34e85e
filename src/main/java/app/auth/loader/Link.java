package app.auth.loader;

import app.route.node.PoiSearch;

/**
 * Pairs a search query with a search bound; either may be null.
 */
public final class Link {
   public PoiSearch.SearchQuery key = null;
   public PoiSearch.SearchBound next = null;

   public Link(PoiSearch.SearchQuery key, PoiSearch.SearchBound next) {
      this.key = key;
      this.next = next;
   }
}
