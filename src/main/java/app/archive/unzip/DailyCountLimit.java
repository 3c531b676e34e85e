/*
 * Limits an action to a number of uses per calendar day, keeping the day and a running count in
 * one preference entry of the form "yyyyMMdd|count". checkSelf reads that entry and consume adds
 * to it, and both skip the count when the switch state from AppInfoProvider is 1. getLimit reports
 * a separate numeric limit chosen from the switch state, the daily and default limits, and any
 * next limit.
 */
package app.archive.unzip;

import android.content.Context;
import android.text.TextUtils;

public final class DailyCountLimit extends UploadLimit {
    public DailyCountLimit(Context context, boolean enabled, int dailyLimit,
                           int maxCount, String keyPrefix) {
        super();
        // Passing defaultLimit 0 makes getLimit fall back to Integer.MAX_VALUE whenever the daily
        // limit is not in use.
        init(context, enabled, dailyLimit, maxCount, keyPrefix, 0);
    }

    public DailyCountLimit(Context context, boolean enabled, int dailyLimit,
                           int maxCount, String keyPrefix, int defaultLimit) {
        super();
        init(context, enabled, dailyLimit, maxCount, keyPrefix, defaultLimit);
    }

    private void init(Context context, boolean enabled, int dailyLimit,
                      int maxCount, String keyPrefix, int defaultLimit) {
        this.context = context;
        this.enabled = enabled;
        this.dailyLimit = dailyLimit;
        this.maxCount = maxCount;
        this.key = keyPrefix;
        this.defaultLimit = defaultLimit;
    }

    @Override
    protected final boolean checkSelf() {
        if (AppInfoProvider.getSwitchState(context) == 1) {
            return true;
        }

        if (!enabled) {
            return false;
        }

        // Stored as "yyyyMMdd|count"
        String data = PrefStore.get(this.context, this.key);
        // No stored record means nothing was consumed yet, so the action is allowed.
        if (TextUtils.isEmpty(data)) {
            return true;
        }

        String parts[] = data.split("\\|");
        if (parts != null && parts.length >= 2) {
            String lastTime = parts[0];
            String currentTime = ByteCodec.formatTime(System.currentTimeMillis(),
                    "yyyyMMdd");
            // Only a record dated today counts; with maxCount 3, a stored count of 3 under today's
            // date denies, while the same count under an earlier date allows.
            if (currentTime.equals(lastTime)) {
                // parseInt throws NumberFormatException if the stored count is not a number.
                int cnt = Integer.parseInt(parts[1]);
                return cnt < this.maxCount;
            } else {
                return true;
            }
        } else {
            // A record without the separator is removed and treated as if nothing were stored.
            PrefStore.remove(this.context, this.key);
            return true;
        }
    }

    @Override
    public final void consume(int n) {
        if (AppInfoProvider.getSwitchState(context) == 1) {
            return;
        }

        String currentTime = ByteCodec.formatTime(System.currentTimeMillis(),
                "yyyyMMdd");
        StringBuilder combined = new StringBuilder();
        String data = PrefStore.get(this.context, this.key);
        if (!TextUtils.isEmpty(data)) {
            String parts[] = data.split("\\|");
            if (parts != null && parts.length >= 2) {
                String lastTime = parts[0];
                // On the same day n is added to the stored count, e.g. stored 2 and n 3 writes 5;
                // on another day the count restarts at n.
                if (currentTime.equals(lastTime)) {
                    int cnt = Integer.parseInt(parts[1]);
                    combined.append(currentTime).append("|")
                            .append(n + cnt);
                } else {
                    combined.append(currentTime).append("|").append(n);
                }
            } else {
                PrefStore.remove(this.context, this.key);
                combined.append(currentTime).append("|").append(n);
            }
        } else {
            combined.append(currentTime).append("|").append(n);
        }
        PrefStore.put(this.context, this.key, combined.toString());
    }

    @Override
    public final int getLimit() {
        int limit = Integer.MAX_VALUE;
        int state = AppInfoProvider.getSwitchState(context);
        // When the switch is on or dailyLimit is not positive, the result is defaultLimit if that
        // is positive, else Integer.MAX_VALUE; otherwise it is dailyLimit.
        if (state == 1 || this.dailyLimit <= 0) {
            if (this.defaultLimit > 0 && this.defaultLimit < Integer.MAX_VALUE) {
                limit = this.defaultLimit;
            }
        } else {
            limit = this.dailyLimit;
        }

        // If a next limit is set, the larger of the two values wins.
        if (null != next) {
            limit = Math.max(limit, next.getLimit());
        }
        return limit;
    }

    private String key = "iKey";
    private Context context;
    private boolean enabled;
    private int maxCount;
    private int dailyLimit;
    private int defaultLimit = 0;
}
