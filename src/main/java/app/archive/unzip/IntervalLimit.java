/*
 * Allows an action only when at least intervalMs milliseconds have passed since the last allowed
 * report. It keeps that time both in memory and in a preference entry, so the interval holds
 * across restarts.
 */
package app.archive.unzip;

import android.content.Context;
import android.text.TextUtils;

public final class IntervalLimit extends UploadLimit {

    public IntervalLimit(Context context, int interval, String key, UploadLimit next) {
        super(next);
        this.intervalMs = interval;
        this.storageKey = key;
        this.context = context;
    }

    @Override
    public final void report(boolean allow) {
        super.report(allow);

        if (allow) {
            this.lastTime = System.currentTimeMillis();
            PrefStore.put(context, this.storageKey, String.valueOf(this.lastTime));
        }
    }

    @Override
    protected final boolean checkSelf() {
        // A lastTime of 0 means no time is loaded, so the stored value is read; with nothing
        // stored it stays 0 and the check passes.
        if (this.lastTime == 0) {
            String time = PrefStore.get(this.context, this.storageKey);
            this.lastTime = TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
        }

        long diff = System.currentTimeMillis() - this.lastTime;
        return (diff >= this.intervalMs);
    }

    protected int intervalMs;
    protected long lastTime;
    private String storageKey;
    private Context context;
}
