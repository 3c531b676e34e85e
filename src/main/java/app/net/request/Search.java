/*
 * Orders the request queues so that the request with the higher retry count is taken first; equal
 * counts have no fixed order.
 */
package app.net.request;

import java.util.Comparator;

/**
 * 用来设置compare筛选条件
 */
public class Search implements Comparator {


    public int comparePriority(HttpRequest p1, HttpRequest p2) {
        return (p2.getRetryCount() - p1.getRetryCount());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((HttpRequest) o1, (HttpRequest) o2);
    }
}
