/*
 * Tracks whether the app has any started activity and tells registered listeners when that answer
 * flips. Each onActivityStarted and onActivityStopped adjusts a shared count, and
 * notifyForegroundChanged compares the state derived from it with the last one reported before
 * calling listeners. The single instance registers itself with the application in its constructor,
 * so counting only begins once getInstance has first been called.
 */
package com.ixlania.chat.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.base.AppManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleTracker instance;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; any value above zero
     * counts as foreground.
     */
    private int startedCount;
    /**
     * Last state sent to listeners; it starts false, so the first activity start notifies true.
     */
    private boolean foreground;
    private List<ValueCallback<Boolean>> listeners = new ArrayList<>();

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    private ActivityLifecycleTracker() {
        AppManager.getInstance().registerActivityLifecycleCallbacks(this);
    }

    // Listeners receive true once an activity is started, and false once none is started any more
    private void notifyForegroundChanged() {
        boolean isForeground = (startedCount > 0);

        // Listeners hear only transitions. Starting A (1) notifies true; starts B (2), then stops A (1): no call.
        // Stopping B (0) notifies false.
        if (isForeground == foreground) {
            return;
        }

        foreground = isForeground;

        for (ValueCallback<Boolean> listener : listeners) {
            listener.execute(foreground);
        }
    }

    public final void addListener(ValueCallback<Boolean> listener) {
        // Null listeners and ones already in the list (by equals) are ignored, so each listener is
        // called once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;

        notifyForegroundChanged();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Each stop undoes one start; background is reported only when the count falls to zero or
        // below from a foreground state.
        startedCount--;

        notifyForegroundChanged();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
