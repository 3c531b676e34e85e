// Stand-in for the China Mobile quick-login SDK (not served): the event log record of one request.
package com.cmic.geo.sdk.d;

/** Counts the events logged while it is the current record. */
public class b {
    private int events;

    public b() {
        a.current = this;
    }

    void add() {
        events++;
    }

    public int count() {
        return events;
    }
}
