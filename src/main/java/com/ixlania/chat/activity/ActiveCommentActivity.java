/*
 * Lists a dynamic's comments in pages and lets the user add or delete comments. Every request
 * starts from a map holding userId and dynamicId, adds its own fields, and sends the result of
 * ParamSigner as the single "param" field. List replies replace the rows on page 1 and append them
 * otherwise. A successful add or delete adjusts the locally kept count shown in number_tv and then
 * reloads from page 1.
 */
package com.ixlania.chat.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.adapter.ActiveCommentAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveCommentBean;
import com.ixlania.chat.bean.PageBean;
import com.ixlania.chat.binding.ActiveCommentBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * Comments of a dynamic (extras active_id, actor_id, comment_number), opened by the feed: lists
 * them, sends comment_et's text with send_iv, deletes one's own through the adapter.
 */
public class ActiveCommentActivity extends BaseActivity {

    private ActiveCommentBinding binding;
    private ActiveCommentAdapter adapter;
    /**
     * Rows of every page loaded so far, in load order.
     */
    private final List<ActiveCommentBean> comments = new ArrayList<>();
    private int activeId;
    /**
     * Starts from the extra and afterwards changes only through successful adds and deletes; it is
     * never read back from the server.
     */
    private int commentNumber;
    /**
     * Last page that loaded successfully; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    protected View getContentView() {
        binding = ActiveCommentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("评论");
        activeId = getIntent().getIntExtra("active_id", 0);
        commentNumber = getIntent().getIntExtra("comment_number", 0);
        showNumber();
        adapter = new ActiveCommentAdapter(this);
        adapter.setOnDeleteClickListener(this::deleteComment);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(layout -> loadComments(1));
        // page moves only when a reply succeeds, so a failed load-more asks for the same next page
        // again.
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadComments(page + 1));
        binding.sendIv.setOnClickListener(v -> sendComment());
        loadComments(1);
    }

    private void showNumber() {
        binding.numberTv.setText("共" + commentNumber + "条评论");
    }

    /**
     * A new map on each call, so the extra keys of one request never carry over into another.
     */
    private Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("dynamicId", activeId);
        return map;
    }

    private void loadComments(int pageNo) {
        Map<String, Object> map = params();
        map.put("page", pageNo);
        HttpClient.post().url("https://app.chat.example/app/getCommentList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveCommentBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ActiveCommentBean>> response, int id) {
                        // Both spinners stop before the reply is checked, so a failed or empty
                        // reply never leaves the layout stuck loading.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        // A finished screen, a null reply, a status other than 1 or a missing page
                        // object returns here with the list unchanged.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        // Page 1 replaces the rows and later pages append to them.
                        if (pageNo == 1) {
                            comments.clear();
                        }
                        page = pageNo;
                        comments.addAll(response.m_object.data);
                        adapter.setComments(comments);
                        // Load-more stays enabled only while pages remain, e.g. with pageCount 3
                        // it turns off once page 3 has loaded.
                        binding.refreshLayout.setEnableLoadMore(pageNo < response.m_object.pageCount);
                    }
                });
    }

    private void sendComment() {
        String text = binding.commentEt.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and shows the prompt
        // instead of posting.
        if (TextUtils.isEmpty(text)) {
            ToastUtil2.showToast(this, "请输入评论内容");
            return;
        }
        Map<String, Object> map = params();
        map.put("comment", text);
        // The box is cleared and the count raised only after the server reports success.
        post("addComment", map, () -> {
            binding.commentEt.setText(null);
            commentNumber++;
        });
    }

    private void deleteComment(String comId) {
        Map<String, Object> map = params();
        map.put("comId", comId);
        // The count drops only once the server has confirmed the delete.
        post("delComment", map, () -> commentNumber--);
    }

    /** Sends one change; on success counts it and reloads the list. */
    private void post(String name, Map<String, Object> map, Runnable done) {
        HttpClient.post().url("https://app.chat.example/app/" + name + ".html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        // done runs before showNumber so the label shows the new count; page 1 is
                        // then reloaded to show the change.
                        if (response != null && response.m_istatus == 1) {
                            done.run();
                            showNumber();
                            loadComments(1);
                        } else {
                            // On failure nothing changes; the toast shows the server's message, or
                            // a generic text when there is no reply at all.
                            ToastUtil2.showToast(ActiveCommentActivity.this, response == null ? "操作失败" : response.m_strMessage);
                        }
                    }
                });
    }
}
