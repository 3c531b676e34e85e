/*
 * Lists the user's daily missions in a pull-to-refresh list and lets the reward of a ready mission
 * be claimed. onActivityCreated wires a MultiTypeAdapter with one mission row type and a
 * PagedLoader pointed at the task API that feeds pages into the adapter. It also connects the
 * refresh layout, whose refresh and load-more listeners drive the loader, and then loads the first
 * page. Each mission's isGet value picks its state label, background and text colour, and tapping
 * that label posts a claim that moves isGet from 1 to 2 on success.
 */
package com.ixlania.chat.fragment;

import okhttp3.Request;
import okhttp3.Call;

import http.HttpClient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is turned off so only pull-to-refresh reloads, even though a load-more
        // listener is attached below.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.content_rv);
        // stateText, stateBg and stateColor are indexed by Mission.isGet, so isGet must be 0, 1 or
        // 2; only state 1 gets its own background and white text.
        String[] stateText = new String[]{"待完成", "领取", "已领取"};
        MultiTypeAdapter.ItemType[] itemTypes = new MultiTypeAdapter.ItemType[]{
                new MultiTypeAdapter.ItemType(R.layout.item_mission, Mission.class),};
        int[] stateBg = new int[]{R.drawable.corner_gray_f2f3f7, R.drawable.mission_sigin_state, R.drawable.corner_gray_f2f3f7};
        int[] stateColor = new int[]{0xff868686, 0xffffffff, 0xff868686};
        MultiTypeAdapter adapter = new MultiTypeAdapter(itemTypes) {
            @Override
            public void bindItem(RecyclerViewHolder holder, Object item)
            {
                Mission data = (Mission) item;
                if (getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }
                Glide.with(MissionFragment.this.mContext).load(data.icon_url).into((ImageView) holder.getView(R.id.mission_iv));
                ((TextView) holder.getView(R.id.mission_name_tv)).setText(data.name);
                // The reward label format depends on whether t_sex is 0; the number in it is
                // data.gold either way.
                if (AppManager.getInstance().getUserInfo().t_sex == 0)
                    ((TextView) holder.getView(R.id.mission_gold_tv)).setText(String.format("可领取%s积分", data.gold));
                else
                    ((TextView) holder.getView(R.id.mission_gold_tv)).setText(String.format("可领取%s金币", data.gold));
                ((TextView) holder.getView(R.id.mission_des_tv)).setText(data.remark);
                ((TextView) holder.getView(R.id.mission_state_tv)).setText(stateText[data.isGet]);
                ((TextView) holder.getView(R.id.mission_state_tv)).setBackgroundResource(stateBg[data.isGet]);
                ((TextView) holder.getView(R.id.mission_state_tv)).setTextColor(stateColor[data.isGet]);
            }

            @Override
            public void onHolderCreated(RecyclerViewHolder holder)
            {
                // The listener is set once per holder and looks up the row's item at click time,
                // so a recycled holder claims the mission it currently shows.
                holder.getView(R.id.mission_state_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Mission bean = (Mission) getData().get(holder.getItemPosition());
                        // Only claimable missions (isGet 1) send a request; taps on states 0 and 2
                        // are ignored.
                        if (bean.isGet != 1)
                        {
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
                        map.put("type", 1);
                        map.put("sign_id", bean.sign_id);
                        HttpClient.post()
                                .url("https://app.chatserver.example/app/receiveAward.html")
                                .addParams("param", ParamSigner.buildEncryptedParams(map))
                                .build()
                                .execute(new ResponseCallback<BaseResponse>() {
                                    @Override
                                    public void onBefore(Request request, int id)
                                    {
                                        MissionFragment.this.mContext.showLoadingDialog();
                                    }

                                    @Override
                                    public void onAfter(int id)
                                    {
                                        // Closes the dialog opened in onBefore, but only while the
                                        // activity is still alive.
                                        if (getActivity() != null && !getActivity().isFinishing())
                                            MissionFragment.this.mContext.dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id)
                                    {
                                        ToastUtil2.showToast("领取失败");
                                    }

                                    @Override
                                    public void onResponse(BaseResponse response, int id)
                                    {
                                        if (response == null)
                                        {
                                            return;
                                        }
                                        // The server message is shown whatever the status; only
                                        // status 1 marks the mission claimed locally and redraws,
                                        // without reloading the list.
                                        ToastUtil2.showToast(response.m_strMessage);
                                        if (response.m_istatus == 1)
                                        {
                                            bean.isGet = 2;
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });
            }
        };
        // Drops each page if the activity has gone; otherwise hands it to the adapter together
        // with isFirst.
        PagedLoader<Mission> pagedLoader = new PagedLoader<Mission>() {
            @Override
            public void onDataLoaded(List<Mission> items, boolean isFirst)
            {
                if (getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }
                adapter.updateData(items, isFirst);
            }
        };
        adapter.bindEmptyText((TextView) findViewById(R.id.info_tv), "暂无每日任务");
        pagedLoader.setApi("https://app.chatserver.example/app/getTaskByUser.html");
        refreshLayout.setOnRefreshListener(new CallListenerHost(pagedLoader));
        refreshLayout.setOnLoadMoreListener(new CallListenerHost(pagedLoader));
        // Links the loader back to the refresh layout that drives it, so the two stay paired.
        pagedLoader.setListener(new RefreshListenerBridge(refreshLayout));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loads the first page at once instead of waiting for a pull.
        pagedLoader.refresh();
    }

    @Override
    protected int initLayout()
    {
        return R.layout.layout_smart_list;
    }

    /**
     * One mission row from the task API. sign_id identifies it in the claim request, and isGet is
     * changed locally when a claim succeeds.
     */
    private static class Mission extends BaseBean
    {
        public String name, remark, icon_url;
        public int gold, isGet, sign_id;
    }
}
