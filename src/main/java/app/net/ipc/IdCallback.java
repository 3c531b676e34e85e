package app.net.ipc;

// OAID 获取结果回调
public interface IdCallback {
    /**
     * Runs on the fetching background thread; receives "" when no id is available.
     */
    void onIdsAvailable(String oaid);
}
