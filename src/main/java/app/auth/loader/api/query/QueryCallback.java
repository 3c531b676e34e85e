package app.auth.loader.api.query;

/**
 * Receives query results (dispatcher family 4).
 */
public interface QueryCallback {
    void onQueryResult(QueryResult result);
}
