package com.ixlania.chat.call;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of the app's server calls: the reply JSON ({m_istatus, m_strMessage, m_object}) is
 * parsed into T, the type the subclass names (BaseResponse&lt;X&gt;, BaseListResponse&lt;X&gt;,
 * BaseResponse&lt;PageBean&lt;X&gt;&gt;, ...), and delivered on the main thread whatever its
 * m_istatus: the caller checks the status. A failed request, a reply other than 2xx and a reply
 * that is not JSON of that shape reach onError.
 */
public abstract class ResponseCallback<T> extends http.callback.ResponseCallback<T> {

    private final Type type;

    public ResponseCallback() {
        this.type = resolveType(getClass());
    }

    /**
     * For callbacks whose type is only known at run time (e.g. built from a type variable).
     */
    protected ResponseCallback(Type type) {
        this.type = type;
    }

    private static Type resolveType(Class<?> subclass) {
        Class<?> c = subclass;
        while (c.getSuperclass() != ResponseCallback.class) {
            c = c.getSuperclass();
        }
        Type superclass = c.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        // A raw subclass gets the parsed JSON tree.
        return Object.class;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        return JSON.parseObject(body, type);
    }

    /**
     * Shows a short toast; subclasses that override it may call super to keep the toast.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        if (AppManager.getInstance() != null) {
            Toast.makeText(AppManager.getInstance(), R.string.http_request_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
