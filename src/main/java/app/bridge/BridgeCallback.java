/*
 * Delivers callback messages built by the dispatcher and toast tasks.
 */
package app.bridge;

/**
 * 消息回调。
 */
public interface BridgeCallback {

    void onMessage(BridgeMessage message);
}
