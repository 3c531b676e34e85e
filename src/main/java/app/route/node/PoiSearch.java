/*
 * Wraps a search task that is built once from a context and a query and then receives every bounds
 * request, listener registration and cancellation through the null-checked delegate field. If
 * building the task throws anything other than SearchException, the error is only printed, the
 * field stays null, and all later calls do nothing. SearchBound and SearchQuery are value types
 * with field-by-field equals, hashCode and clone, and SearchQuery also clamps page settings and
 * language in its setters. SearchQuery adds matches, a comparison over a different set of fields
 * than equals, built on the shared equalsNullSafe helper.
 */
package app.route.node;

import app.auth.loader.ErrorLog;
import app.auth.loader.PoiSearchTask;
import app.district.config.GeoPoint;
import app.district.config.SearchException;
import app.district.config.SearchItem;
import app.district.engine.DistrictTask;

import android.content.Context;

import java.util.List;

public class PoiSearch {

    /**
     * Set only when the PoiSearchTask constructor returns normally; every public method checks it
     * for null before forwarding.
     */
    private DistrictTask delegate = null;

    public PoiSearch(Context context, SearchQuery query)
            throws SearchException {
        // This is a local constant false, so the construction branch below runs on every call of
        // this constructor.
        boolean initOnThread = false;
        if (!initOnThread) {
            try {
                this.delegate = new PoiSearchTask(context, query);
            } catch (Exception e) {
                // Only a SearchException reaches the caller; any other exception is printed and
                // swallowed, leaving delegate null so the object silently ignores later calls.
                e.printStackTrace();
                if (e instanceof SearchException)
                    throw ((SearchException) e);
            }
        }
    }

    /**
     * Cancels the underlying task; does nothing when construction failed, so it can be called on
     * any instance.
     */
    public void destroy() {
        if (this.delegate != null)
            this.delegate.cancel();
    }

    /**
     * Hands the bound to the task's request method; with no delegate the bound is dropped and no
     * listener callback follows from here.
     */
    public void searchBound(PoiSearch.SearchBound bound) {
        if (this.delegate != null) {
            this.delegate.request(bound);
        }
    }

    /**
     * Stores the listener as the task's callback, so search results arrive through the two methods
     * of OnPoiSearchListener.
     */
    public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        if (this.delegate != null)
            this.delegate.setCallback(listener);
    }

    /**
     * Two result paths, each with an int code: one delivers a single SearchItem, the other a whole
     * SearchResult page.
     */
    public static interface OnPoiSearchListener {
        void onPoiItemSearched(SearchItem item, int rCode);

        void onPoiSearched(SearchResult result, int rCode);
    }

    /**
     * Null-tolerant string comparison used by SearchQuery.matches.
     */
    private static boolean equalsNullSafe(String s1, String s2) {
        // The product of the two non-null flags is nonzero only when both are non-null, so equals
        // is then reached with no null receiver; for ("a", null) the product is 0 and the sum is
        // 1, giving false, and for (null, null) both are 0, giving true.
        if ((s1 != null ? 1 : 0) * (s2 != null ? 1 : 0) != 0) {
            return s1.equals(s2);
        } else if ((s1 != null ? 1 : 0) + (s2 != null ? 1 : 0) != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Search area described by a center and radius, corner points or a polygon, plus a
     * distance-check flag and a type string.
     */
    public static class SearchBound implements Cloneable {
        private GeoPoint lowerLeft;
        private GeoPoint upperRight;
        private int radius = 1500;
        private GeoPoint center;
        private String type;
        private List<GeoPoint> polygon;
        private boolean checkDistance = true;

        /**
         * Sets only center, radius and checkDistance and fixes the type to "Bound"; lowerLeft,
         * upperRight and polygon remain null on bounds made here.
         */
        public SearchBound(GeoPoint center, int radius,
                           boolean checkDistance) {
            this.type = "Bound";
            this.radius = radius;
            this.center = center;
            this.checkDistance = checkDistance;
        }

        public GeoPoint getUpperRight() {
            return this.upperRight;
        }

        /**
         * Builds the copy through the private all-fields constructor, so the copy holds the same
         * GeoPoint and polygon list references as the original.
         */
        public PoiSearch.SearchBound clone() {
            try {
                // The object returned by super.clone() is discarded; if it throws, the failure is
                // logged and a copy is still built and returned below.
                super.clone();
            } catch (CloneNotSupportedException ex) {
                ErrorLog.logException(ex,
                        "PoiSearch", "SearchBoundClone");
            }

            return new PoiSearch.SearchBound(
                    this.lowerLeft, this.upperRight, this.radius, this.center,
                    this.type, this.polygon, this.checkDistance);
        }

        public GeoPoint getCenter() {
            return this.center;
        }

        public GeoPoint getLowerLeft() {
            return this.lowerLeft;
        }

        public List<GeoPoint> getPolygon() {
            return this.polygon;
        }

        public int getRadius() {
            return this.radius;
        }

        public String getType() {
            return this.type;
        }

        public boolean isCheckDistance() {
            return this.checkDistance;
        }

        /**
         * Two bounds are equal only when all seven fields match, with null fields equal only to
         * null.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            // Requires the exact class, so an instance of a subclass never equals a plain
            // SearchBound.
            if (SearchBound.class != obj.getClass()) {
                return false;
            }

            SearchBound other = (SearchBound) obj;

            if (this.center == null) {
                if (other.center != null) {
                    return false;
                }
            } else if (!this.center.equals(other.center)) {
                return false;
            }

            if (this.checkDistance != other.checkDistance) {
                return false;
            }

            if (this.lowerLeft == null) {
                if (other.lowerLeft != null) {
                    return false;
                }
            } else if (!this.lowerLeft.equals(other.lowerLeft)) {
                return false;
            }

            if (this.upperRight == null) {
                if (other.upperRight != null) {
                    return false;
                }
            } else if (!this.upperRight.equals(other.upperRight)) {
                return false;
            }

            // Compares with List.equals, which checks elements in order, so the same points listed
            // in another order are unequal.
            if (this.polygon == null) {
                if (other.polygon != null) {
                    return false;
                }
            } else if (!(this.polygon.equals(other.polygon))) {
                return false;
            }

            if (this.radius != other.radius) {
                return false;
            }

            if (this.type == null) {
                if (other.type != null) {
                    return false;
                }
            } else if (!this.type.equals(other.type)) {
                return false;
            }

            return true;
        }

        /**
         * Combines the same seven fields that equals compares, so equal bounds always produce
         * equal hash codes.
         */
        public int hashCode() {
            int prime = 31;
            int result = 1;
            result = 31
                    * result
                    + (this.center == null ? 0 : this.center.hashCode());

            // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
            result = prime * result + (this.checkDistance ? 1231 : 1237);
            result = prime
                    * result
                    + (this.lowerLeft == null ? 0 : this.lowerLeft.hashCode());
            result = prime
                    * result
                    + (this.upperRight == null ? 0 : this.upperRight.hashCode());

            result = prime * result
                    + (this.polygon == null ? 0 : this.polygon.hashCode());

            result = prime * result + this.radius;

            result = prime * result
                    + (this.type == null ? 0 : this.type.hashCode());

            return result;
        }

        /**
         * The only constructor that sets every field; clone uses it to carry over the corners and
         * polygon, which the public constructor cannot set.
         */
        private SearchBound(GeoPoint lowerLeft, GeoPoint upperRight,
                            int radius, GeoPoint center, String type, List<GeoPoint> polygon,
                            boolean checkDistance) {

            this.lowerLeft = lowerLeft;
            this.upperRight = upperRight;
            this.radius = radius;
            this.center = center;
            this.type = type;
            this.polygon = polygon;
            this.checkDistance = checkDistance;
        }
    }

    /**
     * Keyword search parameters with defaults of page 1, page size 20, language "zh-CN" and search
     * type "base"; the setters keep the page number, page size and language within fixed values.
     */
    public static class SearchQuery
            implements Cloneable {
        private String keyword;
        private String language = "zh-CN";
        private int pageNum = 1;
        private int pageSize = 20;

        private String category;
        private String city = null;
        private boolean offline = false;
        private GeoPoint location;
        private boolean ignoreDistrict = false;
        private String subCategory;
        private boolean distanceSorted = true;
        private boolean exactMatch = true;
        private String searchType = "base";

        public SearchQuery(String keyword, String category,
                           String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public String getSearchType() {
            return this.searchType;
        }

        /**
         * Copies all thirteen fields: keyword, category and city through the constructor, the rest
         * through setters; values already within range pass through the clamping setters
         * unchanged.
         */
        public PoiSearch.SearchQuery clone() {
            try {
                super.clone();
            } catch (CloneNotSupportedException ex) {
                ErrorLog.logException(ex, "PoiSearch",
                        "queryclone");
            }
            PoiSearch.SearchQuery clone = new PoiSearch.SearchQuery(
                    this.keyword, this.category, this.city);

            clone.setPageNum(this.pageNum);
            clone.setPageSize(this.pageSize);
            clone.setLanguage(this.language);
            clone.setOffline(this.offline);
            clone.setIgnoreDistrict(this.ignoreDistrict);

            clone.setSubCategory(this.subCategory);
            clone.setLocation(this.location);
            clone.setDistanceSorted(this.distanceSorted);
            clone.setExactMatch(this.exactMatch);
            clone.setSearchType(this.searchType);

            return clone;
        }

        private static String empty() {
            return "";
        }

        public String getCity() {
            return this.city;
        }

        /**
         * Maps null, "00" and "00|" to the empty string and returns any other category as stored;
         * for example "00|" gives "" while "00|x" is returned unchanged.
         */
        public String getEffectiveCategory() {
            if ((this.category == null)
                    || (this.category.equals("00"))
                    || (this.category.equals("00|")))
                return empty();
            return this.category;
        }

        public String getSubCategory() {
            return this.subCategory;
        }

        public boolean isOffline() {
            return this.offline;
        }

        public GeoPoint getLocation() {
            return this.location;
        }

        public int getPageNum() {
            return this.pageNum;
        }

        public String getKeyword() {
            return this.keyword;
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public boolean isDistanceSorted() {
            return this.distanceSorted;
        }

        public boolean isIgnoreDistrict() {
            return this.ignoreDistrict;
        }

        /**
         * Looser than equals: it compares keyword, category, language, city, searchType,
         * subCategory, offline, pageSize, distanceSorted and exactMatch, but ignores pageNum,
         * location and ignoreDistrict, so two queries that differ only by page number match.
         */
        public boolean matches(PoiSearch.SearchQuery others) {
            if (others == null) {
                return false;
            }

            if (others == this) {
                return true;
            }

            // Each field is checked in turn, and the first mismatch returns false without checking
            // the rest.
            boolean isTheSame = equalsNullSafe(others.keyword, this.keyword);

            if (!isTheSame) {
                return false;
            }

            isTheSame = equalsNullSafe(others.category, this.category);
            if (!isTheSame) {
                return false;
            }

            isTheSame = equalsNullSafe(others.language, this.language);
            if (!isTheSame) {
                return false;
            }

            isTheSame = equalsNullSafe(others.city, this.city);
            if (!isTheSame) {
                return false;
            }

            isTheSame = equalsNullSafe(others.searchType,
                    this.searchType);
            if (!isTheSame) {
                return false;
            }

            isTheSame = equalsNullSafe(others.subCategory,
                    this.subCategory);
            if (!isTheSame) {
                return false;
            }

            isTheSame = others.offline == this.offline;
            if (!isTheSame) {
                return false;
            }

            isTheSame = others.pageSize == this.pageSize;
            if (!isTheSame) {
                return false;
            }

            isTheSame = others.distanceSorted == this.distanceSorted;
            if (!isTheSame) {
                return false;
            }

            isTheSame = others.exactMatch == this.exactMatch;
            if (!isTheSame) {
                return false;
            }

            return true;
        }

        public boolean isExactMatch() {
            return this.exactMatch;
        }

        public void setIgnoreDistrict(boolean ignoreDistrict) {
            this.ignoreDistrict = ignoreDistrict;
        }

        public void setLocation(GeoPoint location) {
            this.location = location;
        }

        public void setOffline(boolean offline) {
            this.offline = offline;
        }

        public void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
        }

        public void setDistanceSorted(boolean distanceSorted) {
            this.distanceSorted = distanceSorted;
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        /**
         * Out-of-range sizes are corrected rather than rejected: 0 or -5 become the default 20, 45
         * becomes 30, and 25 is kept.
         */
        public void setPageSize(int pageSize) {
            if (pageSize <= 0)
                this.pageSize = 20;
            else if (pageSize > 30)
                this.pageSize = 30;
            else {
                this.pageSize = pageSize;
            }
        }

        /**
         * Any page number of zero or below becomes 1; for example -3 is stored as 1.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = (pageNum <= 0 ? 1 : pageNum);
        }

        /**
         * Only the exact string "en" is kept; null, "EN" or any other value becomes "zh-CN", so
         * language is never null after this call.
         */
        public void setLanguage(String language) {
            if ("en".equals(language))
                this.language = "en";
            else {
                this.language = "zh-CN";
            }
        }

        public void setExactMatch(boolean exactMatch) {
            this.exactMatch = exactMatch;
        }

        /**
         * Checks category, city, language, pageNum, pageSize, keyword, subCategory, offline,
         * ignoreDistrict, exactMatch and searchType; location and distanceSorted play no part in
         * equality.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (SearchQuery.class != obj.getClass()) {
                return false;
            }

            SearchQuery other = (SearchQuery) obj;

            if (this.category == null) {
                if (other.category != null) {
                    return false;
                }

            } else if (!(this.category.equals(other.category))) {
                return false;
            }

            if (this.city == null) {
                if (other.city != null) {
                    return false;
                }

            } else if (!(this.city.equals(other.city))) {
                return false;
            }

            if (this.language == null) {
                if (other.language != null) {
                    return false;
                }

            } else if (!(this.language.equals(other.language))) {
                return false;
            }

            if (!(this.pageNum == other.pageNum)) {
                return false;
            }

            if (!(this.pageSize == other.pageSize)) {
                return false;
            }

            if (this.keyword == null) {
                if (other.keyword != null) {
                    return false;
                }

            } else if (!(this.keyword.equals(other.keyword))) {
                return false;
            }

            if (this.subCategory == null) {
                if (other.subCategory != null) {
                    return false;
                }

            } else if (!(this.subCategory.equals(other.subCategory))) {
                return false;
            }

            if (!(this.offline == other.offline)) {
                return false;
            }

            if (!(this.ignoreDistrict == other.ignoreDistrict)) {
                return false;
            }

            if (!(this.exactMatch == other.exactMatch)) {
                return false;
            }

            if (this.searchType == null) {
                if (other.searchType != null) {
                    return false;
                }

            } else if (!(this.searchType.equals(other.searchType))) {
                return false;
            }

            return true;
        }

        /**
         * Hashes a subset of the fields equals compares, leaving out exactMatch and searchType, so
         * equal queries still share a hash code.
         */
        public int hashCode() {
            int prime = 31;

            int result = 1;
            result = 31
                    * result
                    + (this.category == null ? 0 : this.category.hashCode());

            result = 31 * result
                    + (this.city == null ? 0 : this.city.hashCode());

            result = prime * result + (this.offline ? 1231 : 1237);
            result = prime * result + (this.ignoreDistrict ? 1231 : 1237);

            result = 31 * result
                    + (this.language == null ? 0 : this.language.hashCode());

            result = prime * result + this.pageNum;
            result = prime * result + this.pageSize;
            result = prime * result
                    + (this.keyword == null ? 0 : this.keyword.hashCode());

            result = 31 * result
                    + (this.subCategory == null ? 0 : this.subCategory.hashCode());

            return result;
        }
    }
}
