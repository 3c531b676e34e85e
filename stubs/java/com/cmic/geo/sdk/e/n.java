// Stand-in for the China Mobile quick-login SDK (not served): its task runner.
package com.cmic.geo.sdk.e;

import android.content.Context;

import com.cmic.geo.sdk.a_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class n {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Runs the task off the caller's thread. */
    public static void a(final a task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.a();
            }
        });
    }

    /** One SDK task on a request. */
    public abstract static class a {
        protected final Context context;
        protected final a_2 bundle;

        public a(Context context, a_2 bundle) {
            this.context = context;
            this.bundle = bundle;
        }

        protected abstract void a();
    }
}
