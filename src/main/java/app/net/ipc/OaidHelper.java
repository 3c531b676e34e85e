package app.net.ipc;

import android.app.Application;
import android.content.Context;

/**
 * OAID 获取辅助类（单例）。
 * 支持多 ROM 厂商的 OAID 获取，最终结果通过 {@link IdCallback} 回调。
 * 使用方式：
 * <pre>
 *   OaidHelper.getInstance().initAndFetch(context, new IdCallback() {
 *       public void onIdsAvailable(String oaid) { ... }
 *   });
 * </pre>
 */
public class OaidHelper {
    /** 单例实例 */
    private static volatile OaidHelper instance;
    /** 结果回调 */
    private IdCallback callback;

    /** 私有构造，防止外部实例化 */
    private OaidHelper() {}

    /** 获取单例 */
    public static OaidHelper getInstance() {
        // Creates the single instance lazily on first call.
        if (instance == null) instance = new OaidHelper();
        return instance;
    }

    /** 在后台线程中获取 OAID，通过 callback 回调结果 */
    private void fetchInBackground(Context context) {
        final Context appContext = context;
        final IdCallback cb = callback;
        // Each call starts a new thread with a new OaidFetcher, since fetchOaid may block for
        // seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // callback is captured when the thread is started, so a later initAndFetch
                // cannot replace it.
                new OaidFetcher(appContext).fetchOaid(cb);
            }
        }).start();
    }

    /**
     * 初始化并获取 OAID。
     * @param context 应用上下文（会自动转为 ApplicationContext）
     * @param cb      结果回调
     */
    public void initAndFetch(Context context, IdCallback cb) {
        // A null context does nothing and the callback is never invoked.
        if (context == null) return;
        callback = cb;
        // 非 Application 时转为 ApplicationContext
        Context appCtx = !(context instanceof Application) ? context.getApplicationContext() : context;
        fetchInBackground(appCtx);
    }
}
