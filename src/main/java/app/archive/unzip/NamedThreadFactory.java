/*
 * Creates threads through a delegate factory, by default Executors.defaultThreadFactory, and names
 * each as prefix-N using a per-factory counter that starts at 1. It applies an uncaught-exception
 * handler, a priority and a daemon flag when they are set. It also carries thread-pool sizing
 * values (core size, maximum size, keep-alive seconds and a work queue) that callers read through
 * its getters. Instances come only from Builder.build, which copies the builder's settings and
 * then clears the builder's naming and thread fields.
 */
package app.archive.unzip;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();

    /**
     * CPU count minus one, clamped to 2..4: 8 CPUs give 4, 4 CPUs give 3 and 2 CPUs give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(
            2,
            Math.min(CPU_COUNT - 1,
                    4));

    /**
     * E.g. 4 CPUs give 9.
     */
    private static final int MAX_POOL_SIZE = (CPU_COUNT * 2 + 1);

    private final ThreadFactory delegateFactory;
    private final String namePrefix;
    private final Integer priority;
    private final Boolean daemon;
    private final Thread.UncaughtExceptionHandler exceptionHandler;
    private final int corePoolSize;
    private final int keepAliveSeconds;
    private final BlockingQueue<Runnable> workQueue;
    private final int maxPoolSize;

    public final BlockingQueue<Runnable> getWorkQueue() {
        return workQueue;
    }

    public final int getKeepAliveSeconds() {
        return keepAliveSeconds;
    }

    public final int getCorePoolSize() {
        return corePoolSize;
    }

    public final int getMaxPoolSize() {
        return maxPoolSize;
    }

    private final AtomicLong threadCounter;

    @Override
    public final Thread newThread(final Runnable runnable) {
        // This wrapper is never used; the delegate receives the original runnable.
        new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable ex) {
                }
            }
        };

        // The delegate receives the caller's runnable itself, so anything it throws reaches the
        // thread's uncaught-exception handling.
        Thread thread = getDelegateFactory().newThread(runnable);
        // namePrefix is never null after construction, because an empty builder prefix is
        // replaced, so every thread is renamed.
        if (getNamePrefix() != null) {
            // incrementAndGet makes the first suffix 1 and keeps the numbers distinct across
            // concurrent calls.
            Long newCount = threadCounter.incrementAndGet();
            // The prefix becomes part of the format string, so any % in it is read as a format
            // specifier.
            thread.setName(String.format(getNamePrefix() + "-%d", newCount));
        }

        if (getExceptionHandler() != null) {
            thread.setUncaughtExceptionHandler(getExceptionHandler());
        }

        // Thread's priority
        if (getPriority() != null) {
            thread.setPriority(getPriority());
        }

        // Thread's daemon
        if (getDaemon() != null) {
            thread.setDaemon(getDaemon());
        }
        return thread;
    }


    /**
     * Core and maximum sizes default to values derived from the CPU count, and keep-alive defaults
     * to 30 seconds; a null work queue is replaced at construction.
     */
    public static final class Builder {
        private ThreadFactory threadFactory;
        private String namePrefix;
        private int corePoolSize = CORE_POOL_SIZE;
        private int maxPoolSize = MAX_POOL_SIZE;
        private Integer priority;
        private Boolean daemon;
        private Thread.UncaughtExceptionHandler exceptionHandler;
        private int keepAliveSeconds = 30;
        private BlockingQueue<Runnable> workQueue;

        /**
         * Only the naming and thread fields are cleared, so a reused builder keeps its pool sizes
         * and work queue.
         */
        private void reset() {
            threadFactory = null;
            namePrefix = null;
            priority = null;
            daemon = null;
            exceptionHandler = null;
        }

        public final Builder setSingleThread() {
            this.corePoolSize = 1;
            return this;
        }

        public final Builder setMaxPoolSize(int maxPoolSize) {
            // Checks the current core size, not the new maximum; the maximum is compared with the
            // core size in the constructor.
            if (this.corePoolSize <= 0) {
                throw new NullPointerException("corePoolSize  must > 0!");
            }
            this.maxPoolSize = maxPoolSize;
            return this;
        }

        public final Builder setNamePrefix(String pattern) {
            Objects.requireNonNull(pattern, "Naming pattern must not be null!");
            this.namePrefix = pattern;
            return this;
        }

        public final Builder setWorkQueue(BlockingQueue<Runnable> workQueue) {
            this.workQueue = workQueue;
            return this;
        }

        public final NamedThreadFactory build() {
            NamedThreadFactory factory = new NamedThreadFactory(this);
            reset();
            return factory;
        }
    }

    private Boolean getDaemon() {
        return daemon;
    }

    private ThreadFactory getDelegateFactory() {
        return delegateFactory;
    }

    private String getNamePrefix() {
        return namePrefix;
    }

    private Integer getPriority() {
        return priority;
    }

    private Thread.UncaughtExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    private NamedThreadFactory(Builder builder) {
        if (builder.threadFactory == null) {
            delegateFactory = Executors.defaultThreadFactory();
        } else {
            delegateFactory = builder.threadFactory;
        }
        this.corePoolSize = builder.corePoolSize;
        this.maxPoolSize = builder.maxPoolSize;
        // Equal sizes pass, e.g. setSingleThread with the default maximum gives core 1 and max
        // 2×CPU+1.
        if (this.maxPoolSize < this.corePoolSize) {
            throw new NullPointerException("maxPoolSize must > corePoolSize!");
        }
        this.keepAliveSeconds = builder.keepAliveSeconds;
        if (builder.workQueue == null) {
            // The default queue holds at most 256 tasks.
            this.workQueue = new LinkedBlockingQueue<>(256);
        } else {
            this.workQueue = builder.workQueue;
        }
        // A null or empty builder prefix falls back to a fixed default name.
        if (TextUtils.isEmpty(builder.namePrefix)) {
            this.namePrefix = "amap-threadpool";
        } else {
            this.namePrefix = builder.namePrefix;
        }
        this.priority = builder.priority;
        this.daemon = builder.daemon;
        this.exceptionHandler = builder.exceptionHandler;
        threadCounter = new AtomicLong();
    }
}
