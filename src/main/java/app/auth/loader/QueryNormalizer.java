package app.auth.loader;

import app.district.config.SearchException;

/**
 * Keeps keyword, page number and page size of a POI query inside what the service accepts.
 */
public final class QueryNormalizer {
    static final int MAX_KEYWORD_LENGTH = 100;
    static final int MAX_PAGE_SIZE = 25;
    private static QueryNormalizer instance;

    public static synchronized QueryNormalizer getInstance() {
        if (instance == null) {
            instance = new QueryNormalizer();
        }
        return instance;
    }

    public void checkKeyword(String keyword) throws SearchException {
        if (keyword != null && keyword.length() > MAX_KEYWORD_LENGTH) {
            throw new SearchException("关键字过长");
        }
    }

    /**
     * Pages count from 1.
     */
    public int normalizePageNum(int pageNum) {
        return pageNum < 1 ? 1 : pageNum;
    }

    public int normalizePageSize(int pageSize) {
        if (pageSize < 1) {
            return 1;
        }
        return Math.min(pageSize, MAX_PAGE_SIZE);
    }
}
