/*
 * Callbacks delivering either one RouteNodeUtil item or a SearchPage, each with a code.
 */
package app.route.node;

import app.district.config.SearchPage;

public interface SearchListener {

   void onItemSearched(RouteNodeUtil item, int code);

   void onResultSearched(SearchPage page, int code);
}
