package com.ixlania.chat.call;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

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

    /**
     * T as the subclass names it, also through intermediate generic classes that pass their own
     * type variable on (class Probe&lt;X&gt; extends ResponseCallback&lt;X&gt;).
     */
    private static Type resolveType(Class<?> subclass) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> c = subclass;
        while (c != ResponseCallback.class) {
            Type superclass = c.getGenericSuperclass();
            c = c.getSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superclass).getActualTypeArguments();
                TypeVariable<?>[] vars = c.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type bound = bindings.get(args[i]);
                    bindings.put(vars[i], bound != null ? bound : args[i]);
                }
            }
        }
        Type type = bindings.get(ResponseCallback.class.getTypeParameters()[0]);
        // A raw subclass gets the parsed JSON tree.
        return type == null || type instanceof TypeVariable ? Object.class : type;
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
