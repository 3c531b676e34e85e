/*
 * Callback carrying no data, only signalling that work finished.
 */
package com.ixlania.chat.callback;

public interface VoidCallback {

    void onDone();
}
