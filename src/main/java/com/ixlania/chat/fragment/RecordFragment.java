/*
 * Shows the call history as a paged list with pull-to-refresh and load-more, and lets the user
 * call back, open a profile or delete an entry. onActivityCreated builds one adapter that renders
 * each CallListBean row and wires three actions: the call button, a child click that opens a
 * delete popup, and a row click. A PagedLoader fetches pages from the call log endpoint and hands
 * each page to that adapter, while the SmartRefreshLayout gestures drive the loader and the loader
 * reports back to the layout. The popup window field is shared: showDeletePopup sets it and
 * removeCallLog dismisses it. onResume and onPause bracket the page for analytics.
 */
package com.ixlania.chat.fragment;

import android.Manifest;

import http.HttpClient;
import app.permission2.PermissionUtils;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.CallManager;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.AudioChatActivity;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.activity.VideoChatActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.CallListBean;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuicore.util.PopWindowUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordFragment extends BaseFragment {
    @Override
    protected int initLayout() {
        // This layout supplies the refreshLayout, content_rv and info_tv views that
        // onActivityCreated looks up.
        return R.layout.layout_smart_list;
    }

    /**
     * Stays null until onActivityCreated creates it and starts the first refresh.
     */
    private PagedLoader<CallListBean> pageRequester;

    /**
     * Selection changes are ignored, so switching to this page does not reload the list.
     */
    @Override
    protected void showChanged(boolean isSelected) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // All setup happens here because findViewById below needs the fragment's inflated layout.
        super.onActivityCreated(savedInstanceState);
        // The adapter has a single item type, which maps CallListBean to the call row layout;
        // bindItem fills a row and onHolderCreated wires the call button once per holder.
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(new MultiTypeAdapter.ItemType(R.layout.item_call_list_recycler_layout, CallListBean.class)) {
            @Override
            public void bindItem(RecyclerViewHolder holder, Object itemData) {
                CallListBean item = (CallListBean) itemData;
                // The remark key offsets t_id by 10000, so t_id 42 reads "remark10042".
                TextView nameView = holder.getView(R.id.name_tv);
                // a locally stored remark replaces the nickname when present
                String name = SPUtils.getInstance().getString("remark" + (item.t_id + 10000));
                nameView.setText(StringUtils.isEmpty(name) ? item.t_nickName : name);
                // disabled accounts load an invalid url so the default head image is shown
                com.bumptech.glide.Glide.with(getActivity()).load(item.t_disable == 5 ? "error" : item.t_handImg)
                        .placeholder(R.drawable.default_head_img).override(DensityUtil.dp2px(mContext, 50.0F))
                        .into((ImageView) holder.getView(R.id.head_iv));

                TextView timeView = holder.getView(R.id.time_tv);
                timeView.setText(item.t_create_time);
                TextView desView = holder.getView(R.id.des_tv);
                ImageView callImage = holder.getView(R.id.des_iv);
                // callType "1" is treated as an outgoing call and any other value as incoming; the
                // icon also depends on whether the call connected.
                String callType = item.callType;
                int callTime = item.t_call_time;
                // A positive t_call_time means the call was answered and shows its duration, e.g.
                // 3 gives call_time + "3" + minute in gray; zero or less shows not_answer in red
                // with the failed icon.
                if (callTime > 0) {
                    if (callType.equals("1")) {
                        callImage.setImageResource(R.drawable.call_out);
                    } else {
                        callImage.setImageResource(R.drawable.call_in);
                    }
                    desView.setText(mContext.getResources().getString(R.string.call_time) + callTime + mContext.getResources().getString(R.string.minute));
                    desView.setTextColor(mContext.getResources().getColor(R.color.gray_868686));
                } else {
                    if (callType.equals("1")) {
                        callImage.setImageResource(R.drawable.call_out_fail);
                    } else {
                        callImage.setImageResource(R.drawable.call_in_fail);
                    }
                    desView.setText(mContext.getResources().getString(R.string.not_answer));
                    desView.setTextColor(mContext.getResources().getColor(R.color.red_fe2947));
                }

                // The holder decides which child views report here; each such click opens the
                // delete popup for this row.
                holder.setChildClickListener((view, data, position) -> {
                    showDeletePopup(holder, view, data, position);
                });
            }

            @Override
            public void onHolderCreated(RecyclerViewHolder holder) {
                View callView = holder.getView(R.id.call_btn);
                // Created once per holder in onHolderCreated, so it must resolve its row through
                // holder.getItemPosition() at click time rather than capture an item.
                callView.setOnClickListener(new View.OnClickListener() {
                    // Used when the permission library reports that the requested permissions need
                    // an explanation; the dialog reuses the shared ok/cancel strings.
                    private void showRationale(ExplainScope rationale, List<String> permissions) {
                        rationale.showRequestReasonDialog(permissions, RecordFragment.this.getString(R.string.tips_permission_must), RecordFragment.this.getString(R.string.tips_permission_ok), RecordFragment.this.getString(R.string.tips_permission_cancel));
                    }

                    // Used when permissions can only be granted from system settings; the dialog
                    // offers to send the user there.
                    private void showSettingDialog(ForwardScope callback, List<String> permissionNames) {
                        callback.showForwardToSettingsDialog(permissionNames, getString(R.string.tips_permission_setting), getString(R.string.tips_permission_ok),
                                getString(R.string.tips_permission_cancel));
                    }

                    // The call dialog opens only when all four permissions are granted; a partial
                    // grant does nothing and shows no message. The row is looked up at result
                    // time, so it reflects the holder's current position.
                    private void onPermissionResult(RecyclerViewHolder holder, boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            CallListBean bean = (CallListBean) getData().get(holder.getItemPosition());
                            // The second argument is true whenever the contact's t_role is
                            // nonzero.
                            CallManager cm = new CallManager(getActivity(), bean.t_role != 0, bean.t_id);
                            cm.showCallTypeDialog();
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // A new call is refused while either chat screen's static isChatting flag
                        // is set, and this check runs before any permission prompt.
                        if (AudioChatActivity.isChatting) {
                            ToastUtils.showShort(R.string.chatting_in_audio);
                            return;
                        }
                        if (VideoChatActivity.isChatting) {
                            ToastUtils.showShort(R.string.chatting_in_video);
                            return;
                        }
                        // Runtime permissions exist only from API 23, so older devices skip the
                        // request and open the call dialog straight away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PermissionUtils.fromActivity(getActivity())
                                    .permissions(Manifest.permission.CAMERA,
                                            Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .onExplainRequestReason((rationale, permissions) -> showRationale(rationale, permissions))
                                    .onForwardToSettings((callback, permissions) -> showSettingDialog(callback, permissions))
                                    .request((allGranted, grantedList, deniedList) -> onPermissionResult(holder, allGranted, grantedList, deniedList));
                        } else {
                            CallListBean bean = (CallListBean) getData().get(holder.getItemPosition());
                            CallManager cm = new CallManager(getActivity(), bean.t_role != 0, bean.t_id);
                            cm.showCallTypeDialog();
                        }
                    }
                });
            }

            // The popup is anchored just under the row: x is the row's x, and y is row y + height
            // + 5 px, so a row at y 200 with height 120 gives 325. The window is kept in
            // mConversationPopWindow so removeCallLog can dismiss it.
            private void showDeletePopup(RecyclerViewHolder holder, View view, Object data, int position) {
                CallListBean bean = (CallListBean) data;
                View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_dialog_adapter, null);
                popView.setBackgroundResource(R.drawable.popu_dialog_bg);
                TextView popText = popView.findViewById(R.id.pop_dialog_text);
                popText.setText(R.string.delete_record);
                popText.setOnClickListener(v -> {
                    removeCallLog(bean, v);
                });
                mConversationPopWindow = PopWindowUtil.popupWindow(popView, mContext.getCurrentFocus(),
                        (int) holder.itemView.getX(), (int) holder.itemView.getY() + holder.itemView.getHeight() + 5);
            }

            // The popup is dismissed before the request is sent. The user id and call id are
            // packed by ParamSigner into the single "param" value.
            private void removeCallLog(CallListBean bean, View v) {
                mConversationPopWindow.dismiss();
                Map<String, Object> params = new HashMap<>();
                params.put("userId", AppManager.getInstance().getUserInfo().t_id);
                params.put("callId", bean.t_call_id);
                HttpClient.newConfigBuilder()
                        .url("https://api.service.example/app/removeCallLog.html")
                        .addParams("param", ParamSigner.buildEncryptedParams(params))
                        .build()
                        .execute(new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                ToastUtils.showShort(R.string.system_error);
                            }

                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                // Only m_istatus 1 counts as success. Any other status shows the
                                // server message, and a null response returns without a message.
                                if (response == null || response.m_istatus != 1) {
                                    if (response != null) {
                                        ToastUtil2.show(response.m_strMessage);
                                    }
                                    return;
                                }
                                // The index is read before removal so notifyItemRemoved gets the
                                // row's old position; if the entry is already gone, indexOf gives
                                // -1 and nothing is notified.
                                List<CallListBean> callLogs = getData();
                                int pos = callLogs.indexOf(bean);
                                boolean removeSuccess = callLogs.remove(bean);
                                if (removeSuccess && pos != -1) {
                                    notifyItemRemoved(pos);
                                }
                            }
                        });
            }
        };
        // Tapping anywhere else on a row opens that contact's profile by t_id.
        mAdapter.setItemListener((view, data, position) -> {
            CallListBean bean = (CallListBean) data;
            PersonInfoActivity.start(mContext, bean.t_id);
        });
        // info_tv shows this text when the list has no entries.
        mAdapter.bindEmptyText((TextView) findViewById(R.id.info_tv), "暂无通话记录");
        // Each page the loader fetches is forwarded to the adapter together with its isRefresh
        // flag.
        pageRequester = new PagedLoader<CallListBean>() {
            @Override
            public void onDataLoaded(List<CallListBean> data, boolean isRefresh) {
                mAdapter.updateData(data, isRefresh);
            }
        };
        pageRequester.setApi("https://api.service.example/app/getCallLog.html");
        SmartRefreshLayout smartLayout = findViewById(R.id.refreshLayout);
        // Refresh and load-more each get their own CallListenerHost, and both wrap the same
        // loader, so the two gestures share its paging state.
        smartLayout.setOnLoadMoreListener(new CallListenerHost(pageRequester));
        smartLayout.setOnRefreshListener(new CallListenerHost(pageRequester));
        // The bridge lets the loader report back to the layout it is driven by.
        pageRequester.setListener(new RefreshListenerBridge(smartLayout));
        // The first load starts before the adapter is attached at the end of this method. The
        // adapter already exists, so rows that arrive bind once the RecyclerView shows it.
        pageRequester.refresh();

        RecyclerView mRecyclerView = findViewById(R.id.content_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Holds only the most recent delete popup, which is shared between showDeletePopup and
     * removeCallLog.
     */
    private PopupWindow mConversationPopWindow;

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, using the same class-name key.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the fragment's simple class name, which keeps it paired with the
        // onPageEnd call in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}
