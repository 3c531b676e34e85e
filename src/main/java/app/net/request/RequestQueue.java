/*
 * Singleton that runs HttpRequest objects on background threads. enqueue and enqueueWithPriority
 * put a request on one of two static priority queues and submit one task to the matching executor.
 * That task blocks in take and handles whichever request is at the head, with one thread for the
 * normal queue and two for the secondary queue. For each request the worker checks connectivity
 * and calls onPrepare. It then sends over the default network, or, for text-body requests when no
 * mobile network is connected, asks for the cellular network and waits for it. Results and
 * failures go back through the request's onResponse and onError, and currentRequest lets
 * hasPendingUrl see a request that is running.
 */
package app.net.request;

import app.device.util.DeviceInfo;
import app.device.util.NetworkUtils;
import app.device.util.WebdidLogger;
import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;
import app.device.error.GlobalExceptionHandler;
import app.device.error.UncaughtHandlingExecutor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 请求队列
 */
public class RequestQueue {
    /**
     * Created lazily by getInstance. The queues and executors are static, so Search ordering
     * (highest retry count first) and the thread counts apply process-wide.
     */
    private static RequestQueue instance;

    // 主要接口信号队列
    private static final PriorityBlockingQueue<HttpRequest> normalQueue = new PriorityBlockingQueue<>(16, new Search());
    // 次要接口信号队列
    private static final PriorityBlockingQueue<HttpRequest> secondaryQueue = new PriorityBlockingQueue<>(16, new Search());

    // 重复使用指定数量线程
    private static final UncaughtHandlingExecutor singleThreadExecutor =
            new UncaughtHandlingExecutor(1, GlobalExceptionHandler.getInstance());

    // 为次要接口分配额外线程池
    private static final UncaughtHandlingExecutor dualThreadExecutor =
            new UncaughtHandlingExecutor(2, GlobalExceptionHandler.getInstance());

    private final Object lock = new Object();
    /**
     * Holds only the request most recently taken by any worker, and is cleared when that
     * request finishes unless another worker has replaced it since.
     */
    private volatile HttpRequest currentRequest;

    /**
     * Taken from the first getInstance call only; it is used for connectivity checks and to get
     * the NetworkManager, DeviceInfo and HttpClient singletons.
     */
    private Context appContext;

    private RequestQueue(Context context) {
        appContext = context;
    }

    /**
     * 获取信号
     *
     * @param secondary true: 次要接口线程；false: 主要接口线程;
     */
    private void drainQueue(boolean secondary) {
        (secondary ? dualThreadExecutor : singleThreadExecutor).execute(new Runnable() {
            @Override
            public void run() {
                // Each task handles exactly one request. The outer catch only covers an interrupt
                // while blocked in take, and then the task ends without taking anything.
                try {
                    // 在整个执行过程中，一直处于阻塞状态，直到拿到request
                    final HttpRequest request = secondary ? secondaryQueue.take() : normalQueue.take();
                    // Setting and clearing both happen under the instance monitor, while
                    // hasPendingUrl reads the volatile field without it.
                    synchronized (RequestQueue.this) {
                        currentRequest = request;
                    }
                    // startTime only feeds the elapsed-time log in onAvailable.
                    final long startTime = System.currentTimeMillis();
                    WebdidLogger.debug("开始执行请求：" + request.getFullUrl());
                    try {
                        // 无网络或飞行模式
                        if (!NetworkUtils.isNetworkConnected(appContext)) {
                            // With no connection the request fails with NETWORK_UNAVAILABLE before
                            // onPrepare runs; return still goes through finally, which clears
                            // currentRequest.
                            ErrorCodeException exception = ErrorCodes.NETWORK_UNAVAILABLE;
                            request.onError(exception);
                            return;
                        }

                        // onPrepare runs once, before any network choice, and an exception from it
                        // reaches the catch below.
                        request.onPrepare();
                        // WiFi 或者 请求不需要强制走数据网络 或者 数据网络通着都按照默认网络发起请求
                        if (!request.isTextBody() || NetworkUtils.isMobileNetworkConnected(appContext)) {
                            // A null network means no specific network is bound. Only text-body
                            // requests with no connected mobile network continue to the cellular
                            // switch.
                            sendOverNetwork(null, request);
                            return;
                        }

                        // 需要请求走数据网络且WiFi情况下
                        // 移动数据已关闭时直接提前返回，不请求接口
                        Network[] networks = {null};
                        // networks, finished and requestLock are shared with the callback, which
                        // may run on another thread. finished is set and tested under requestLock,
                        // so a callback that fires before the wait starts is not missed.
                        final Object requestLock = new Object();
                        final boolean[] finished = {false};

                        // Null means the state is unknown. Only an explicit false aborts with
                        // MOBILE_DATA_DISABLED; an unknown state still asks for the network.
                        Boolean mobileDataState = DeviceInfo.getInstance(appContext).getMobileDataEnabled();
                        if (mobileDataState != null) {
                            if (!mobileDataState) {
                                ErrorCodeException exception = ErrorCodes.MOBILE_DATA_DISABLED;
                                request.onError(exception);
                                return;
                            }
                        }

                        WebdidLogger.debug("executor 当前线程：" + Thread.currentThread().getId());
                        // 去请求数据网络
                        NetworkManager.getInstance(appContext).requestMobileNetwork(
                                new MobileNetworkCallback() {
                                    @Override
                                    public void onUnavailable() {
                                        // 请求数据网络失败
                                        synchronized (requestLock) {
                                            finished[0] = true;
                                            try {
                                                requestLock.notifyAll();
                                            } catch (Exception ignore) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAvailable(Network network) {
                                        // 请求数据网络成功
                                        WebdidLogger.debug("onAvailable" + " 当前线程：" + Thread.currentThread().getId() + "\n" + " 耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                                        // The one-element array lets this callback hand the
                                        // network back to the enclosing code, which cannot use a
                                        // local variable assigned from here.
                                        // 数据网络好了，锁释放
                                        synchronized (requestLock) {
                                            networks[0] = network;
                                            finished[0] = true;
                                            try {
                                                requestLock.notifyAll();
                                            } catch (Exception ignore) {
                                            }
                                        }
                                    }
                                }
                        );

                        // The wait is skipped if the callback has already reported. Otherwise
                        // it lasts at most 10000 ms (10 s), and a timeout or interrupt continues
                        // with networks[0] still null.
                        synchronized (requestLock) {
                            // 数据网络没好，锁等待
                            if (!finished[0]) {
                                try {
                                    requestLock.wait(10000);
                                } catch (InterruptedException ignore) {
                                }
                            }
                        }

                        // From API 21 the request is sent over the cellular Network object. Older
                        // versions have no such object, so a route to the host is forced through
                        // TYPE_MOBILE_HIPRI instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // <=4.4，network为null，采用的是默认网络，那么相当于没有走路由器，而是走了系统默认网络
                            // >=5.0，采用数据网络发起请求
                            if (networks[0] != null) {
                                sendOverNetwork(networks[0], request);
                            } else {
                                // A null network here covers timeout, interrupt and onUnavailable,
                                // and all three are reported the same way.
                                ErrorCodeException exception =
                                        ErrorCodes.RequestException
                                                .withMessage("蜂窝网络切换失败");
                                request.onError(exception);
                            }
                        } else {
                            boolean isSuccess = false;
                            try {
                                // requestRouteToHost takes the host as an int IPv4 address, so the
                                // host is taken from the full URL and converted, and the method is
                                // called by reflection. An exception from any of these steps ends
                                // in onError.
                                int ipv4 = NetworkUtils.ipv4ToInt(NetworkUtils.extractHost(request.getFullUrl()));
                                ConnectivityManager ntCm = NetworkManager.getInstance(appContext).getConnectivityManager();
                                Method m = ntCm.getClass().getMethod("requestRouteToHost", int.class, int.class);
                                isSuccess = (boolean) m.invoke(ntCm, ConnectivityManager.TYPE_MOBILE_HIPRI, ipv4);
                            } catch (Exception e) {
                                ErrorCodeException exception =
                                        ErrorCodes.RequestException
                                                .withMessage("蜂窝网络切换失败，" +
                                                        "requestRouteToHost()方法调用异常！");
                                request.onError(exception);
                                return;
                            }

                            if (!isSuccess) {
                                ErrorCodeException exception =
                                        ErrorCodes.RequestException
                                                .withMessage("蜂窝网络切换失败.");
                                request.onError(exception);
                            } else {
                                // Once the route is set, the request goes out with no bound
                                // network and relies on that route.
                                sendOverNetwork(null, request);
                            }
                        }
                    } catch (Throwable th) {
                        // Any failure in this block, including from onPrepare or the HTTP call,
                        // reaches the request as onError. Errors that are not ErrorCodeException get
                        // code 1 and their message, which may be null.
                        ErrorCodeException exception;
                        if (th instanceof ErrorCodeException) {
                            exception = (ErrorCodeException) th;
                        } else {
                            String message = th.getMessage();
                            exception = new ErrorCodeException(1, message);
                        }
                        WebdidLogger.debug("请求失败：requestUrl:" + request.getFullUrl() + ", response:" + exception.getDescription());
                        request.onError(exception);
                    } finally {
                        synchronized (RequestQueue.this) {
                            // Clears the field only if no other worker has replaced it meanwhile,
                            // so a request running on another thread stays visible.
                            if (currentRequest == request) {
                                currentRequest = null;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt during take leaves the queue unchanged, so the request waits
                    // for another task.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The method is synchronized so that two first callers cannot create two instances; later
     * calls ignore their context.
     */
    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context);
        }
        return instance;
    }


    /**
     * 指定网络是否为空对网络进行切换操作
     * 空，不进行路由器设置
     */
    private void sendOverNetwork(Network network, HttpRequest request) {
        // 没被主动中断
        if (!request.isRetryable()) {
            // Only requests whose isRetryable() is false are sent. Otherwise nothing is sent and
            // neither onResponse nor onError is called. The network is passed to HttpClient
            // unchanged.
            HttpResponse httpClientResponse = HttpClient.getInstance(appContext).execute(network, request);
            WebdidLogger.debug("请求成功，request" +
                    "Url:" + request.getFullUrl()
                    + ", httpClientResponse" + ":" + httpClientResponse.toString
                    ());
            // An exception thrown by execute skips this call and reaches the worker's catch as
            // onError.
            request.onResponse(httpClientResponse);
        } else {
            // 主动中断
            WebdidLogger.debug("请求成功，request" +
                    "Url:" + request.getFullUrl() + ", 被主动中断了");
        }
    }


    public void enqueue(HttpRequest request) {
        if (request != null) {
            WebdidLogger.debug("添加的请求为：" + request.getUrl());
            // 主要使用normal队列，发起请求
            normalQueue.put(request);
            // normal队列取出拿到的request进行处理
            drainQueue(false);
        }
    }

    /**
     * 以指定优先级将请求加入队列
     *
     * @param secondary true: 将请求加入secondary, 并交给对应的线程池处理，否则，加入normal，并交给对应的线程池处理
     */
    public void enqueueWithPriority(HttpRequest request, boolean secondary) {
        // secondary picks both the queue and the executor, so every task drains the queue that
        // received the request.
        if (request != null) {
            WebdidLogger.debug("添加的请求为：" + request.getUrl());
            (secondary ? secondaryQueue : normalQueue).put(request);
            // 调用drainQueue()来按优先级顺序处理请求
            drainQueue(secondary);
        }
    }

    public boolean hasPendingUrl(String url) {
        // The volatile field is read once, so the null check and the URL check see the same
        // request.
        HttpRequest current = currentRequest;
        // Matching is by substring: url "/login" matches any running or queued full URL that
        // contains it. The result is a snapshot, and a request moving from a queue to a worker
        // during the check may not be counted.
        if (current != null && current.getFullUrl().contains(url)) {
            return true;
        }
        for (HttpRequest request : normalQueue) {
            if (request.getFullUrl().contains(url)) {
                return true;
            }
        }
        for (HttpRequest request : secondaryQueue) {
            if (request.getFullUrl().contains(url)) {
                return true;
            }
        }
        return false;
    }


}
