/*
 * Obtains a cellular data network with internet access and hands it to a MobileNetworkCallback, so
 * requests can be bound to mobile data. On API 21 and above, requestMobileNetwork reuses the
 * cached network while it is still cellular and not lost. Otherwise it replaces any earlier
 * callback with a new request whose callback caches the network, clears networkLost and calls the
 * caller. Below API 21 it starts the HIPRI mobile feature through reflection, polls its state and
 * reports a null network, which makes HttpClient use the default route. releaseMobileNetwork
 * undoes either path and clears the cached network and callback. network and networkLost are
 * volatile because system callback threads write them while callers read them.
 */
package app.net.request;

import app.device.util.WebdidLogger;

import app.device.error.ErrorCodes;
import app.device.error.GlobalExceptionHandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;

public class NetworkManager {
    private static volatile NetworkManager instance;
    private volatile Network network;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;
    private Context context;
    /**
     * Starts true so the first call always registers a request; onLost and onUnavailable set it
     * back to true.
     */
    private volatile boolean networkLost = true;

    private NetworkManager(Context context) {
        // Keeps the given context as is; the singleton holds on to the first caller's context.
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    public void requestMobileNetwork(final MobileNetworkCallback mobileCallback) {
        if (mobileCallback == null) {
            throw ErrorCodes.NetworkException.create("mobileCallback不可为空");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Reuse needs the network to still exist, not to have been lost and to report cellular
            // transport; the caller is then answered at once on the calling thread.
            if (network != null && !networkLost) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    mobileCallback.onAvailable(network);
                    return;
                }
            }
            // Only one request callback is kept; if unregistering fails the reference is dropped,
            // and either way a new callback replaces it below.
            if (networkCallback != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (Throwable e) {
                    networkCallback = null;
                }
            }
            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    WebdidLogger.debug("mNetworkCallback onAvailable 当前线程：" + Thread.currentThread().getId());
                    // Installs GlobalExceptionHandler on this system callback thread before
                    // calling the caller, so an exception thrown by mobileCallback reaches that
                    // handler.
                    Thread.currentThread().setUncaughtExceptionHandler(GlobalExceptionHandler.getInstance());
                    NetworkManager.this.network = network;
                    networkLost = false;
                    mobileCallback.onAvailable(network);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // Only marks the network lost; the reference stays until releaseMobileNetwork,
                    // and the next request registers afresh.
                    networkLost = true;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    Thread.currentThread().setUncaughtExceptionHandler(GlobalExceptionHandler.getInstance());
                    networkLost = true;
                    mobileCallback.onUnavailable();
                }
            };
            // From API 26 the request gives up after 10000 ms and onUnavailable is called; earlier
            // versions wait with no timeout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                connectivityManager.requestNetwork(builder.build(), networkCallback, 10000);
            } else {
                connectivityManager.requestNetwork(builder.build(), networkCallback);
            }
        } else {
            Integer result = null;
            try {
                result = (Integer) connectivityManager.getClass()
                        .getMethod("startUsingNetworkFeature", int.class, String.class)
                        .invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
                // Only -1 counts as failure; null or any other non-zero result goes on to the
                // polling loop.
                if (result == null || result != 0) {
                    if (result != null && result == -1) {
                        throw ErrorCodes.NetworkException.create("当前系统版本切换蜂窝网络异常。状态码：" + result);
                    }
                }
            } catch (Exception e) {
                throw ErrorCodes.NetworkException.create("当前系统版本切换蜂窝网络异常，startUsingNetworkFeature()方法调用异常。");
            }
            try {
                // Polls the HIPRI state up to 10 times and sleeps 1 s after each check that is not
                // CONNECTED, so the calling thread can block about 10 s. onAvailable(null) runs
                // after the loop whether or not it connected, and a null NetworkInfo ends in the
                // catch below.
                for (int i = 0; i < 10; i++) {
                    NetworkInfo.State currentState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
                    if (currentState.compareTo(NetworkInfo.State.CONNECTED) == 0) {
                        break;
                    }
                    SystemClock.sleep(1000L);
                }
            } catch (Exception e) {
                throw ErrorCodes.NetworkException.create("当前系统版本切换蜂窝网络异常。");
            }
            mobileCallback.onAvailable(null);
        }
    }

    public void releaseMobileNetwork() {
        try {
            if (Build.VERSION.SDK_INT >= 21 && connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } else if (Build.VERSION.SDK_INT < 21 && connectivityManager != null) {
                // Stops the HIPRI feature with the same reflected arguments used to start it.
                connectivityManager.getClass()
                        .getMethod("stopUsingNetworkFeature", int.class, String.class)
                        .invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
            }
        } catch (Throwable e) {
            // state is reset below regardless of unregister failures
        }
        // With both cleared, the next requestMobileNetwork registers a new request instead of
        // reusing the old network.
        network = null;
        networkCallback = null;
    }
}
