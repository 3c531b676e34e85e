/*
 * Loads the list of service accounts from the server and shows each as a row with nickname and
 * avatar; tapping a row opens a chat with that account. getContentView builds the binding, a
 * one-type adapter and the refresh layout, and onContentAdded sets the title and starts the first
 * load. Pull-to-refresh calls the same getServiceList, whose callback stops the spinner and swaps
 * in the new list when the status is 1.
 */
package com.ixlania.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.FansBean;
import com.ixlania.chat.binding.ServeListBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.glide.GlideContextBase;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * Online service, opened by the Mine menu and the help centre: the service accounts; a row opens
 * the chat with that account (ChatActivity shows the service chat for them).
 */
public class ServeListActivity extends BaseActivity {
    private ServeListBinding binding;
    private MultiTypeAdapter adapter;

    @Override
    protected View getContentView() {
        binding = ServeListBinding.inflate(getLayoutInflater());
        // The adapter has a single item type, so every item is a FansBean and the cast in bindItem
        // and in the click listener relies on that.
        adapter = new MultiTypeAdapter(new MultiTypeAdapter.ItemType(R.layout.item_h23a_serve, FansBean.class)) {
            @Override
            public void bindItem(RecyclerViewHolder holder, Object item) {
                FansBean bean = (FansBean) item;
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);
                // The placeholder shows until the avatar loads or when t_handImg gives nothing to
                // load.
                Glide.with(mContext).load(bean.t_handImg)
                        .placeholder(R.drawable.default_head_img)
                        .transform(new GlideContextBase(mContext))
                        .into((ImageView) holder.getView(R.id.head_iv));
            }
        };
        adapter.bindEmptyText(binding.emptyTv, "暂无在线客服");
        adapter.setItemListener((view, item, position) -> {
            // Rows hold the same FansBean objects bindItem draws, so the clicked row's nickname
            // and t_id identify the chat.
            FansBean bean = (FansBean) item;
            AvatarHelper.openChat(this, bean.t_nickName, bean.t_id, -1);
        });
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        // The request sends no page parameter, so there is nothing more to load after the first
        // response.
        binding.refreshLayout.setEnableLoadMore(false);
        // A refresh re-runs the whole request and replaces the list, rather than adding to it.
        binding.refreshLayout.setOnRefreshListener(layout -> getServiceList());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("在线客服");
        getServiceList();
    }

    private void getServiceList() {
        // The only parameter is the current user id, sent encrypted as the single "param" field.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        HttpClient.post()
                .url("https://app.chatserver.example/app/getServiceList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<List<FansBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<FansBean>> response, int id) {
                        // A callback that arrives after the screen started closing returns before
                        // touching views.
                        if (isFinishing()) {
                            return;
                        }
                        // The spinner is stopped for any response, so a failed status leaves the
                        // old rows in place with no spinner.
                        binding.refreshLayout.finishRefresh();
                        if (response != null && response.m_istatus == 1) {
                            // replaceData swaps in the whole server list; no merging with earlier
                            // rows.
                            adapter.replaceData(response.m_object);
                        }
                    }
                });
    }
}
