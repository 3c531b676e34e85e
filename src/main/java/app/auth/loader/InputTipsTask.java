/*
 * Runs an input-tips lookup for a DistrictQuery on a background executor and hands the outcome to
 * the shared handler as a Message. search() schedules the work. requestInputtips checks the query
 * and loads results through InputtipsRequest. The message carries the listener in obj, the result
 * list in its bundle and a status code in what.
 */
package app.auth.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.district.config.SearchException;
import app.district.engine.DistrictEngine;
import app.district.query.DistrictQuery;
import app.district.query.DistrictResult;
import app.district.query.DistrictSearch.OnDistrictResultListener;

import java.util.ArrayList;

public final class InputTipsTask implements DistrictEngine {
    private Context context;
    private DistrictQuery query;
    private OnDistrictResultListener listener;
    private Handler handler;

    /**
     * 构造函数。
     *
     * @param context Activity或ApplicationContext。不能为空。
     * @param query   检索条件 {@link DistrictQuery}
     */

    public InputTipsTask(Context context, DistrictQuery query) {
        // Only the application context is kept, so the task does not hold on to an Activity; a
        // null context fails here with a NullPointerException.
        this.context = context.getApplicationContext();
        this.query = query;
        this.handler = MessageDispatcher.getInstance();
    }

    private ArrayList<DistrictResult> requestInputtips(DistrictQuery query)
            throws SearchException {

        try {
            ContextChecker.check(this.context);
            // A null query and a null or empty name are both rejected with the same message before
            // any request is built.
            if (query == null) {
                throw new SearchException("无效的参数 - IllegalArgumentException");
            } else if (query.getName() == null || query.getName().equals("")) {
                throw new SearchException("无效的参数 - IllegalArgumentException");
            }
            InputtipsRequest request = new InputtipsRequest(context, query);
            return request.load();
        } catch (SearchException ep) {
            ErrorLog.log(ep, "Inputtips", "requestInputtips");
            throw ep;
        } catch (Throwable th) {
            ErrorLog.log(th, "Inputtips", "requestInputtips");
            throw new SearchException("未知错误");
        }
    }

    @Override
    public final void setListener(OnDistrictResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void search() {
        try {
            TaskExecutor.getInstance().execute((new Runnable() {
                @Override
                public final void run() {
                    Message message = MessageDispatcher.getInstance().obtainMessage();
                    // The listener field is read when the task runs, not when search() is called,
                    // so a setListener call made before execution still takes effect.
                    message.obj = listener;
                    message.arg1 = 5;
                    try {
                        ArrayList<DistrictResult> results = requestInputtips(query);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("result", results);
                        message.setData(bundle);
                        // 1000 is set only on success; on failure what holds the exception's error
                        // code and no bundle is attached.
                        message.what = 1000;
                    } catch (SearchException ep) {
                        message.what = ep.getErrorCode();
                    } finally {
                        // Sending in finally means the handler gets a message for both success and
                        // failure.
                        handler.sendMessage(message);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLog.log(e, "Inputtips", "requestInputtipsAsynThrowable");
        }
    }
}
