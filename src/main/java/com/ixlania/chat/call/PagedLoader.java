package com.ixlania.chat.call;

import com.alibaba.fastjson.TypeReference;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.bean.PageBean;
import com.ixlania.chat.util.ParamSigner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * Loads a list page by page (PAGE_SIZE rows a page) from an api that answers
 * BaseResponse&lt;PageBean&lt;T&gt;&gt;. Each request posts the added parameters plus userId and
 * page; refresh() asks for page 1, loadMore() for the page after the last one loaded. A page
 * shorter than PAGE_SIZE is the last one. Subclasses are anonymous classes naming T.
 */
public abstract class PagedLoader<T> {

    public static final int PAGE_SIZE = 10;

    private String api;
    private final Map<String, Object> params = new HashMap<>();
    private RefreshListenerBridge listener;
    private int page;

    /**
     * One loaded page; isRefresh true means it is page 1 and replaces what was shown.
     */
    public abstract void onDataLoaded(List<T> list, boolean isRefresh);

    public void setApi(String api) {
        this.api = api;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void setListener(RefreshListenerBridge listener) {
        this.listener = listener;
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        load(page + 1, false);
    }

    private void load(final int target) {
        load(target, target == 1);
    }

    private void load(final int target, final boolean isRefresh) {
        Map<String, Object> map = new HashMap<>(params);
        ChatUserInfo userInfo = AppManager.getInstance() == null ? null : AppManager.getInstance().getUserInfo();
        if (userInfo != null) {
            map.put("userId", userInfo.t_id);
        }
        map.put("page", target);
        HttpClient.post()
                .url(api)
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<T>>>(pageType()) {
                    @Override
                    public void onResponse(BaseResponse<PageBean<T>> response, int id) {
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            if (listener != null) listener.onFailed(isRefresh);
                            return;
                        }
                        List<T> list = response.m_object.data;
                        if (list == null) list = new ArrayList<>();
                        page = target;
                        onDataLoaded(list, isRefresh);
                        if (listener != null) listener.onLoaded(isRefresh, list.size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (listener != null) listener.onFailed(isRefresh);
                    }
                });
    }

    /**
     * BaseResponse&lt;PageBean&lt;T&gt;&gt; with T taken from the subclass's declaration.
     */
    private Type pageType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != PagedLoader.class) {
            c = c.getSuperclass();
        }
        Type item = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return new TypeReference<BaseResponse<PageBean<T>>>(item) {
        }.getType();
    }
}
