/*
 * Checks the map's pro-function authorization on a timer. run() posts delayed messages to a
 * handler on the main looper. Each message queues one shared AuthTask on TaskScheduler, unless
 * authorization has already finished. The task counts its runs in a static counter and asks an
 * AuthRequest for the answer. If the answer is a refusal, or no answer arrives within the allowed
 * number of runs, it turns the custom style off. The counter and the finished flag are static, so
 * every instance shares them; the constructor and interrupt() both reset them.
 */
package app.archive.unzip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.MapConfig;

import java.lang.ref.WeakReference;

public final class AuthThread extends Thread {
    /**
     * Counts AuthTask runs across all instances. runTask increments it before fetching and gives
     * up once it exceeds maxCheckCount.
     */
    private static int checkCount = 0;
    private static int maxCheckCount = 3;
    private static long checkIntervalMs = 30000;
    /**
     * Once true, pending messages and task runs return at once. It is set when a result arrives or
     * when the run limit is passed.
     */
    private static boolean authDone = false;
    private WeakReference<Context> contextRef = null;
    private IAMapDelegate mapDelegate;
    private AuthTask authTask = null;
    /**
     * Handles messages on the main thread. The task is created on the first message and then
     * reused, so its AuthRequest carries over from one check to the next.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (AuthThread.authDone) {
                return;
            }
            if (AuthThread.this.authTask == null) {
                AuthThread.this.authTask = new AuthTask(AuthThread.this.mapDelegate,
                        AuthThread.this.contextRef == null ? null : AuthThread.this.contextRef.get());
            }
            TaskScheduler.getInstance().addTask(AuthThread.this.authTask);
        }
    };

    public AuthThread(Context context, IAMapDelegate delegate) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
        this.mapDelegate = delegate;
        // Clears the shared counter and flag, so a new instance starts counting from zero even if
        // an earlier instance already finished.
        reset();
    }

    private static void reset() {
        checkCount = 0;
        authDone = false;
    }

    // Queues maxCheckCount + 1 checks, each one interval later than the previous.
    private void scheduleChecks() {
        if (authDone) {
            return;
        }
        // With the defaults of 3 and 30000 the delays are 30, 60, 90 and 120 seconds. The fourth
        // run raises checkCount to 4, which ends the checks.
        for (int i = 0; i <= maxCheckCount; i++) {
            handler.sendEmptyMessageDelayed(0, (i + 1) * checkIntervalMs);
        }
    }

    @Override
    public final void interrupt() {
        // Removing all callbacks and messages drops every pending check, so no further task is
        // queued. reset() then clears the shared state for the next instance.
        mapDelegate = null;
        contextRef = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        authTask = null;
        reset();
        super.interrupt();
    }

    @Override
    public final void run() {
        try {
            scheduleChecks();
        } catch (Throwable e) {
            ErrorLogger.reportException(e, "AMapDelegateImpGLSurfaceView", "mVerfy");
            e.printStackTrace();
            DebugLog.write(DebugConfig.LOG_TAG, "auth pro exception " + e.getMessage());
        }
    }

    // Checks the pro function authorization and turns the custom style off when it is refused
    // or when no answer came within the allowed number of checks.
    static final class AuthTask extends Task {
        private WeakReference<IAMapDelegate> delegateRef = null;
        private WeakReference<Context> contextRef = null;
        private AuthRequest authRequest;

        public AuthTask(IAMapDelegate delegate, Context context) {
            this.delegateRef = new WeakReference<>(delegate);
            if (context != null) {
                this.contextRef = new WeakReference<>(context);
            }
        }

        /**
         * The delegate is checked here and again inside the queued runnable, because its config
         * can be gone by the time the delegate's event queue runs the change.
         */
        private void disableCustomStyle() {
            WeakReference<IAMapDelegate> weakRef = this.delegateRef;
            if (weakRef == null || weakRef.get() == null) {
                return;
            }
            IAMapDelegate target = this.delegateRef.get();
            if (target == null || target.getMapConfig() == null) {
                return;
            }
            target.queueEvent(new Runnable() {
                @Override
                public final void run() {
                    IAMapDelegate delegate = target;
                    if (delegate == null || delegate.getMapConfig() == null) {
                        return;
                    }
                    MapConfig mapConfig = target.getMapConfig();
                    mapConfig.setProFunctionAuthEnable(false);
                    // Custom enable is re-applied, the style reloaded and the message shown only
                    // when the map uses pro functions. Otherwise only the auth flag is cleared.
                    if (mapConfig.isUseProFunction()) {
                        target.setMapCustomEnable(mapConfig.isCustomStyleEnable(), true);
                        target.reloadMapCustomStyle();
                        MessageHelper.showMessage(AuthTask.this.contextRef == null ? null
                                : (Context) AuthTask.this.contextRef.get(),
                                "鉴权失败，当前key没有自定义纹理的使用权限，自定义纹理相关内容，将不会呈现！");
                    }
                }
            });
        }

        @Override
        public final void runTask() {
            try {
                if (AuthThread.authDone) {
                    return;
                }
                // The request is built once the context is available. If the context has been
                // collected, the request stays null, and runs only advance the counter until the
                // limit.
                if (this.authRequest == null && this.contextRef != null && this.contextRef.get() != null) {
                    this.authRequest = new AuthRequest(this.contextRef.get(), "");
                }
                // Counting before the fetch means run number maxCheckCount + 1 never fetches and
                // disables the style instead.
                ++AuthThread.checkCount;
                if (AuthThread.checkCount > AuthThread.maxCheckCount) {
                    AuthThread.authDone = true;
                    disableCustomStyle();
                    return;
                }
                ConfigLoader request = this.authRequest;
                if (request != null) {
                    Object result = request.fetchResult();
                    // A null result means no answer yet. authDone stays false, so the next
                    // scheduled message tries again. An authorized answer leaves the style as it
                    // is.
                    if (result != null) {
                        AuthRequest.Result authResult = (AuthRequest.Result) result;
                        if (!authResult.authorized) {
                            disableCustomStyle();
                        }
                        AuthThread.authDone = true;
                    }
                }
            } catch (Throwable e) {
                // Failures are only logged. The run has already been counted, so repeated failures
                // still reach the limit.
                ErrorLogger.reportException(e, "authForPro", "loadConfigData_uploadException");
                DebugLog.write(DebugConfig.LOG_TAG, "auth exception get data " + e.getMessage());
            }
        }
    }
}
