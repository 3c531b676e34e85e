/*
 * Masks sensitive words in chat text by replacing each occurrence with asterisks of the same
 * length. One lazily created shared instance holds a pipe-separated word list, cached in a field
 * and persisted through AppPrefs. fetchFilterWords pulls a new list from the server with a signed
 * userId parameter and stores it via saveFilterWords; switchFilterWord, the ImFilter hook, routes
 * text through maskSensitiveWords. Until a list is stored, text passes through unchanged.
 */
package com.ixlania.chat.helper;

import http.HttpClient;
import lib.json.util.ResponseFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.util.StubLogger;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.ImFilter;

import java.util.HashMap;
import java.util.Map;

public class SensitiveWordFilter implements ImFilter {
    @SuppressLint("StaticFieldLeak")
    private static volatile SensitiveWordFilter instance;
    /**
     * Pipe-separated list cached from AppPrefs or the server; null until first loaded or saved.
     */
    private String filterWords;

    private SensitiveWordFilter() {
    }

    public static SensitiveWordFilter getInstance() {
        if (instance == null) {
            synchronized (SensitiveWordFilter.class) {
                if (instance == null) {
                    instance = new SensitiveWordFilter();
                }
            }
        }
        return instance;
    }


    /**
     * Serves the cached list, otherwise reads AppPrefs and caches only a non-empty value, so an
     * empty or null result is retried on the next call.
     */
    public String getFilterWords(Context context) {
        if (!TextUtils.isEmpty(filterWords)) {
            return filterWords;
        } else {
            String fWords = AppPrefs.getFilterWord(context);
            if (!TextUtils.isEmpty(fWords)) {
                filterWords = fWords;
            }
            return fWords;
        }
    }

    /**
     * Updates the cache and AppPrefs together; the words are not checked here.
     */
    public void saveFilterWords(Context context, String words) {
        filterWords = words;
        AppPrefs.setFilterWord(context, words);
    }

    /**
     * 敏感词屏蔽
     *
     * @param str 原始文本
     * @return 屏蔽后的文本
     */
    public String maskSensitiveWords(Context context, String str) {
        long startTime = System.currentTimeMillis();
        String sensitiveWordsStr = getFilterWords(context);
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(sensitiveWordsStr)) {
            // Words are applied in list order, so an earlier mask can hide an overlapping later
            // word: with "ab|bc", "abc" becomes "**c" and "bc" is no longer found.
            String[] sensitiveWords = sensitiveWordsStr.split("\\|");
            if (sensitiveWords.length > 0) {
                for (String sensitiveWord : sensitiveWords) {
                    if (str.contains(sensitiveWord)) {
                        StringBuilder replacement = new StringBuilder();
                        for (int i = 0; i < sensitiveWord.length(); i++) {
                            replacement.append("*");
                        }
                        str = str.replace(sensitiveWord, replacement.toString());
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        StubLogger.logError("耗时: " + (endTime - startTime));
        return str;
    }

    public final void fetchFilterWords() {
        //拉取敏感词
        Map map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.newConfigBuilder()
                .url("https://app.chat-host.example/app/getImFilter.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        StubLogger.logError("IM过滤词: " + ResponseFormatter.format(response));
                        if (response != null && response.m_istatus == 1) {
                            String filterWord = response.m_object;
                            // A list without a pipe, such as a single word, is ignored and the
                            // previous list stays in use.
                            if (!TextUtils.isEmpty(filterWord) && filterWord.contains("|")) {
                                SensitiveWordFilter.getInstance().saveFilterWords(AppManager.getInstance(), filterWord);
                            }
                        }
                    }
                });
    }

    @Override
    public String switchFilterWord(String str) {
        // Uses the AppManager instance as the Context for reading the stored list.
        return maskSensitiveWords(AppManager.getInstance(), str);
    }
}
