/*
 * Forwards counter events to the shared event tracker: count sends key and value as a primary
 * message for type 0 and a secondary one for any other type, and flush ignores tracker failures.
 */
package app.archive.unzip;

/**
 * 地图SDK统计接口实现类
 */
public final class MapLogSink implements CounterSink {

    @Override
    public final void flush() {
        try {
            EventTrackerHolder.getInstance(AppUtils.getContext()).flush();
        } catch (Throwable ignore) {

        }
    }

    @Override
    public final void count(int type, String key, String value) {
        if (type == 0) {
            EventTrackerHolder.getInstance(AppUtils.getContext()).record(LogMessage.createPrimary(key, value));
        } else {
            EventTrackerHolder.getInstance(AppUtils.getContext()).record(LogMessage.createSecondary(key, value));
        }
    }

}
