package app.district.config;

/**
 * One page of results handed to a SearchListener.
 */
public class SearchPage {
}
