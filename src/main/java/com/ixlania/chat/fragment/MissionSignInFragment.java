/*
 * Shows the signed-in user's sign-in tasks and lets the user claim a task's gold. A PagedLoader
 * fetches the task list and hands each result to the adapter, whose data list drives both
 * rendering and click handling. Tapping a claimable item's state label posts a signed claim
 * request. On success, the same in-memory item is marked claimed and the list is redrawn without
 * refetching. Load-more is switched off, so the list is only filled by refresh.
 */
package com.ixlania.chat.fragment;

import http.HttpClient;
import okhttp3.Call;
import okhttp3.Request;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionSignInFragment extends BaseFragment {
    /**
     * Row model for one task; isGet is used directly as an index into the three state arrays
     * below, so it must be 0, 1 or 2 or binding throws an out-of-bounds exception.
     */
    private static class MissionSignIn extends BaseBean {
        public int sign_id;
        public String name;
        public int gold;
        public String remark;
        public String icon_url;
        public int isGet;
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_smart_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // The load-more listener is still registered below, but with the gesture disabled only
        // refresh fills the list.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        // Texts, backgrounds and colors indexed by isGet: 0 pending, 1 claimable, 2 claimed
        final String[] stateTv = {"待签到", "签到", "已签到"};
        MultiTypeAdapter.ItemType[] itemTypes = new MultiTypeAdapter.ItemType[]{
                new MultiTypeAdapter.ItemType(R.layout.item_mission_sigin, MissionSignIn.class)
        };
        // Parallel to stateTv: pending and claimed share the gray background, and only the
        // claimable state gets its own drawable.
        int[] stateBgRes = {R.drawable.corner_gray_f2f3f7, R.drawable.mission_sigin_state, R.drawable.corner_gray_f2f3f7};
        int grayColor = 0xff868686;
        // Text colors follow the same index: gray for pending and claimed, white for claimable.
        int[] stateColorRes = {grayColor, 0xffffffff, grayColor};
        MultiTypeAdapter adapter = new MultiTypeAdapter(itemTypes) {
            @Override
            public void bindItem(RecyclerViewHolder holder, Object data) {
                // The cast holds because the adapter declares MissionSignIn as its only item type.
                MissionSignIn signIn = (MissionSignIn) data;
                ((TextView) holder.getView(R.id.sign_in_tv)).setText(signIn.name);
                ((TextView) holder.getView(R.id.sign_in_gold_tv)).setText(String.format("可领取%s金币", signIn.gold));
                ((TextView) holder.getView(R.id.sign_in_state_tv)).setText(stateTv[signIn.isGet]);
                ((TextView) holder.getView(R.id.sign_in_state_tv)).setBackgroundResource(stateBgRes[signIn.isGet]);
                ((TextView) holder.getView(R.id.sign_in_state_tv)).setTextColor(stateColorRes[signIn.isGet]);
            }

            @Override
            public void onHolderCreated(RecyclerViewHolder holder) {
                // The listener is attached once per holder, and the item is looked up by position
                // at click time, so a recycled holder acts on whatever item it currently shows.
                holder.getView(R.id.sign_in_state_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MissionSignIn signIn = (MissionSignIn) getData().get(holder.getItemPosition());
                        // Only claimable items (isGet 1) send a request; taps on pending or
                        // already claimed items do nothing.
                        if (signIn.isGet != 1) {
                            return;
                        }
                        // The three values are packed into a single "param" field by ParamSigner
                        // rather than sent as separate form fields.
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
                        params.put("type", 0);
                        params.put("sign_id", signIn.sign_id);
                        HttpClient.post().url("https://app.chat-service.example/app/receiveAward.html")
                                .addParams("param", ParamSigner.buildEncryptedParams(params)).build()
                                .execute(new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onAfter(int id) {
                                // The dialog is dismissed only while the host activity is still
                                // alive; onBefore shows it when the request starts.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                mContext.dismissLoadingDialog();
                            }

                            @Override
                            public void onBefore(Request request, int id) {
                                mContext.showLoadingDialog();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The item keeps isGet 1 after an error, so the user can tap again
                                // to retry.
                                ToastUtil2.showToast("签到失败");
                            }

                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                if (response != null) {
                                    // The server message is shown whatever the status; only status
                                    // 1 switches the item to claimed, which changes its label,
                                    // background and color on redraw.
                                    ToastUtil2.showToast(response.m_strMessage);
                                    if (response.m_istatus == 1) {
                                        signIn.isGet = 2;
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
        PagedLoader<MissionSignIn> loader = new PagedLoader<MissionSignIn>() {

            @Override
            public void onDataLoaded(List<MissionSignIn> dataList, boolean isRefresh) {
                // Results that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                adapter.updateData(dataList, isRefresh);
            }
        };
        adapter.bindEmptyText((TextView) findViewById(R.id.info_tv), "暂无签到任务");
        loader.setApi("https://app.chat-service.example/app/getSignByUser.html");
        // Both gestures are routed to the same loader, and the loader is given the refresh layout
        // through RefreshListenerBridge.
        refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(refreshLayout));
        contentRv.setAdapter(adapter);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter and listeners are wired before the first refresh, so the first result
        // already has an adapter to go into.
        loader.refresh();

    }
}
