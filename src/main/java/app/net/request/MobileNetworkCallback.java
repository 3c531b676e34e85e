/*
 * Receives NetworkManager's result: a cellular Network, null below API 21, or unavailability.
 */
package app.net.request;

import android.net.Network;

public interface MobileNetworkCallback {
    void onAvailable(Network network);

    void onUnavailable();
}
