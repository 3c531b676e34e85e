package com.ixlania.chat.fragment;

import http.HttpClient;
import okhttp3.Call;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.MainActivity;
import com.ixlania.chat.adapter.MessageAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.FriendBean;
import com.ixlania.chat.bean.MessageBean;
import com.ixlania.chat.bean.PageBean;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.im.ChatNotificationManager;
import com.ixlania.chat.view.recycle.ItemClickSupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendFragment extends BaseFragment implements Runnable{

    private MessageAdapter mAdapter;
    private boolean isOnline = false;
    private int order_by = 0; 	//0为默认排序，1为时间排序，2为亲密度排序
    @Override
    protected void initView(View view, Bundle savedInstanceState){

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.content_rv);
        view.findViewById(R.id.friend_menu).setVisibility(View.VISIBLE);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull-to-refresh reloads the friend list and also calls AvatarHelper.refresh().
                getAllConversations();
                refreshLayout.finishRefresh(700);
                AvatarHelper.refresh();
            }
        });

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        recyclerView.addOnItemTouchListener(new ItemClickSupport.ItemTouchHandler(getActivity()));
        recyclerView.setLayoutManager(layout);

        mAdapter = new MessageAdapter(mContext){

        };

        recyclerView.setAdapter(mAdapter);

        ImageView onlyOnline = view.findViewById(R.id.onlyOnline);
        onlyOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state mirrors isOnline. Each toggle reloads the list with
                // the new filter.
                if (onlyOnline.isSelected()){
                    onlyOnline.setSelected(false);
                    isOnline = false;
                    getAllConversations();
                }else {
                    onlyOnline.setSelected(true);
                    isOnline = true;
                    getAllConversations();
                }
            }
        });
        showPopupMenu(view);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.content_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This replaces the adapter and layout manager set in initView, so mAdapter refers to this
        // adapter from here on.
        mAdapter = new MessageAdapter(mContext){

        };
        recyclerView.setAdapter(mAdapter);
        getAllConversations();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed on pause and added again in onResume, so incoming messages
        // refresh the list only while the fragment is resumed.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume as well as in onActivityCreated, so it reflects
        // messages that arrived while paused.
        getAllConversations();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
    V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Any incoming message triggers a full reload of the friend list from the server.
            getAllConversations();
        }

    };

    private void clearAllMessage(){
        try {
            // Up to 1000 conversations are fetched starting from the first. Each one is deleted by
            // its own conversation ID without waiting for the result.
            V2TIMManager.getConversationManager().getConversationList(0, 1000, new V2TIMValueCallback<V2TIMConversationResult>() {
                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    if (v2TIMConversationResult!=null && v2TIMConversationResult.getConversationList().size()>0){
                        for (V2TIMConversation conversation: v2TIMConversationResult.getConversationList()){
                            V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationID(), null);
                        }
                    }
                    ((MainActivity)mContext).resetRedPot();
                    delayGetConversation();
                }

                @Override
                public void onError(int code, String desc) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showToast(getContext(), R.string.system_error);
        }
    }

    private void delayGetConversation() {
        // Nothing is posted when the fragment is not attached to an activity.
        if (getActivity() != null) {
            // Removing a pending post before posting again means repeated calls within 500 ms
            // collapse into a single delayed run.
            mContext.getWindow().getDecorView().removeCallbacks(this);
            mContext.getWindow().getDecorView().postDelayed(this, 500L);
        }
    }

    @Override
    public void run() {
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_smart_list;
    }

    /**
     * 获取好友列表
     **/
    public void getAllConversations() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        // Only the first page of at most 1000 friends is requested.
        params.put("size", 1000);
        params.put("page", 1);
        params.put("is_online", isOnline);
        params.put("order_by", order_by);
        // The query map is sent as one signed, encrypted "param" value rather than as separate
        // fields.
        HttpClient.post().url("https://api.chat.example/app/getFriendList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<FriendBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil2.show(R.string.system_error);
            }

            @Override
            public void onResponse(final BaseResponse<PageBean<FriendBean>> response, int id) {
                // Only status 1 updates the list. Any other status leaves the current list
                // unchanged.
                if (response != null && response.m_istatus == 1 ) {
                    List<FriendBean> list = response.m_object.data;
                    if (list!=null && list.size()>0){
                        List<String> usersList = new ArrayList<>();
                        Map<String, Map> usersMap = new HashMap<>();
                        List<MessageBean> tempList = new ArrayList<>();
                        for (FriendBean bean : list){
                            // IM user IDs are the server t_id plus 10000, e.g. t_id 123 becomes
                            // user "10123" and conversation "c2c_10123". usersMap is keyed by the
                            // same offset ID so the conversation's getUserID() finds its entry.
                            usersList.add(String.format("c2c_%s", bean.t_id+10000));
                            Map extraInfo = new HashMap();
                            extraInfo.put("gold", bean.gold);
                            extraInfo.put("online", bean.online);
                            extraInfo.put("t_login_time", bean.t_login_time);
                            extraInfo.put("t_disable", bean.t_disable);
                                usersMap.put(Integer.toString(bean.t_id + 10000), extraInfo);
                            MessageBean messageBean = new MessageBean();
                            messageBean.setT_id(String.valueOf(bean.t_id+10000));
                            messageBean.setWendu(bean.gold+"℃");
                            messageBean.setOnline(bean.online);
                            messageBean.setT_login_time(bean.t_login_time);
                            messageBean.setNickName(bean.t_nickName);
                            messageBean.setHeadImg(bean.t_handImg);
                            messageBean.setT_disable(bean.t_disable);
                            tempList.add(messageBean);
                        }
                        List<MessageBean> messageList = new ArrayList<>();
                        List<String> existKey = new ArrayList<>();
                        // needSize is read while messageList is still empty, so it is 0. The
                        // adapter is set directly at the check below only when existKey is empty;
                        // otherwise profiles are fetched first.
                        int needSize = messageList.size();
                        SparseArray sparseArray = new SparseArray();
                        V2TIMManager.getConversationManager().getConversationList(usersList, new V2TIMValueCallback<List<V2TIMConversation>>() {
                            @Override
                            public void onSuccess(List<V2TIMConversation> v2TIMConversationList) {
                                if (v2TIMConversationList!=null && v2TIMConversationList.size()>0){
                                    for (V2TIMConversation v2TIMConversation: v2TIMConversationList){
                                        if (!TextUtils.isEmpty(v2TIMConversation.getUserID()) && TextUtils.isDigitsOnly(v2TIMConversation.getUserID())){
                                            String senderId = v2TIMConversation.getUserID();
                                            MessageBean messageBean = new MessageBean();
                                            messageBean.setUnReadCount(v2TIMConversation.getUnreadCount());
                                            Map extraInfo = usersMap.get(senderId);
                                            Integer gold = (Integer) extraInfo.get("gold");
                                            Integer online = (Integer) extraInfo.get("online");
                                            String t_login_time = (String) extraInfo.get("t_login_time");
                                            Integer t_disable = (Integer) extraInfo.get("t_disable");
                                            // A missing or zero gold leaves wendu unset on this
                                            // path, whereas tempList always gets a value such as
                                            // "0℃".
                                            if (gold!=null && gold!=0){
                                                messageBean.setWendu(gold+"℃");
                                            }
                                            messageBean.setOnline(online);
                                            messageBean.setT_login_time(t_login_time);
                                            messageBean.setT_disable(t_disable);
                                            V2TIMMessage v2TIMMessage = v2TIMConversation.getLastMessage();
                                            if (v2TIMMessage!=null){
                                                messageBean.setLastMessage(ChatNotificationManager.getMessageDigest(v2TIMMessage));
                                                messageBean.setT_create_time(v2TIMMessage.getTimestamp());
                                            }
                                            // The isDigitsOnly check above lets the user ID double
                                            // as a SparseArray key. get() returns the "" default
                                            // for an unseen key, which is non-null, and
                                            // put(position, null) marks the key as taken, so any
                                            // later conversation with the same ID is skipped.
                                            int position = Integer.parseInt(senderId);
                                            // 同一用户只保留第一个会话
                                            if (sparseArray.get(position, "")!=null){
                                                messageBean.setT_id(senderId);
                                                existKey.add(senderId);
                                                messageList.add(messageBean);
                                                sparseArray.put(position, null);

                                            }
                                            // Removing matched users leaves usersMap holding only
                                            // friends with no conversation, which the loop below
                                            // adds with a one-message history lookup.
                                            usersMap.remove(senderId);
                                        }
                                    }

                                    // Friends without a conversation still appear in the list, so
                                    // the result covers every friend the server returned.
                                    for (Map.Entry<String, Map> entry : usersMap.entrySet()) {
                                        MessageBean messageBean = new MessageBean();
                                        messageBean.setT_id(entry.getKey());
                                        Map extraInfo = entry.getValue();
                                        Integer gold = (Integer) extraInfo.get("gold");
                                        Integer online = (Integer) extraInfo.get("online");
                                        String t_login_time = (String) extraInfo.get("t_login_time");
                                        Integer t_disable = (Integer) extraInfo.get("t_disable");
                                        if (gold!=null && gold!=0){
                                            messageBean.setWendu(gold+"℃");
                                        }
                                        messageBean.setOnline(online);
                                        messageBean.setT_login_time(t_login_time);
                                        messageBean.setT_disable(t_disable);
                                        // The history lookup is asynchronous. The bean is added to
                                        // messageList right away, and its last message and
                                        // timestamp are filled in only when this callback arrives,
                                        // which can be after the list has been sorted and handed
                                        // to the adapter.
                                        V2TIMManager.getMessageManager().getC2CHistoryMessageList(messageBean.getT_id(), 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                                            @Override
                                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                                if(v2TIMMessages.size()>0) {
                                                    messageBean.setLastMessage(ChatNotificationManager.getMessageDigest(v2TIMMessages.get(0)));
                                                    messageBean.setT_create_time(v2TIMMessages.get(0).getTimestamp());
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String desc) {

                                            }
                                        });
                                        messageList.add(messageBean);
                                        existKey.add(entry.getKey());
                                    }
                                    sortFriendList(messageList);
                                    if (existKey.size()==needSize){
                                        mAdapter.setMessages(messageList);
                                    }else {
                                        getOtherUserInfo(existKey, messageList);
                                    }
                                }else {
                                    // With no IM conversations, the server's nickname and avatar
                                    // are shown as they are, without an IM profile lookup.
                                    sortFriendList(tempList);
                                    mAdapter.setMessages(tempList);
                                }

                            }

                            @Override
                            public void onError(int code, String desc) {
                                sortFriendList(tempList);
                                mAdapter.setMessages(tempList);
                            }
                        });
                    }else {
                        // An empty friend list clears the adapter rather than keeping stale rows.
                        mAdapter.setMessages(new ArrayList<MessageBean>());
                    }

                }
            }
        });
    }

    /**
     * 获取好友头像和昵称
     **/

    private void getOtherUserInfo(List<String> existList, List<MessageBean> beforeList){
        // The sublist covers the whole list and is a view of existList, not a separate copy.
        List<String> usersList = existList.subList(0, existList.size());
        V2TIMManager.getFriendshipManager().getFriendsInfo(usersList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResultList) {
                // The callback can arrive after the fragment has left its activity, so touching
                // the adapter is skipped then.
                if (!isAdded()){
                    return;
                }
                if (v2TIMFriendInfoResultList!=null && v2TIMFriendInfoResultList.size()>0){
                    for(V2TIMFriendInfoResult v2TIMFriendInfoResult: v2TIMFriendInfoResultList){
                        // Each profile is matched against every bean by user ID, so a duplicated
                        // ID in beforeList gets the same nickname and avatar.
                        for (int i=0; i<beforeList.size(); i++){
                            MessageBean bean = beforeList.get(i);
                            if (v2TIMFriendInfoResult.getFriendInfo().getUserID().equals(bean.getT_id())){
                                bean.setNickName(v2TIMFriendInfoResult.getFriendInfo().getUserProfile().getNickName());
                                bean.setHeadImg(v2TIMFriendInfoResult.getFriendInfo().getUserProfile().getFaceUrl());
                            }
                        }
                    }
                    // The adapter is updated only when at least one profile came back. On error,
                    // the list is still shown, but without IM nicknames and avatars.
                    mAdapter.setMessages(beforeList);
                }

            }

            @Override
            public void onError(int code, String desc) {
                if (!isAdded()){
                    return;
                }
                mAdapter.setMessages(beforeList);
            }
        });
    }

    private void showPopupMenu(View view) {
        final TextView menuText = view.findViewById(R.id.selectMenu);
        // View当前PopupMenu显示的相对View的位置
        android.widget.PopupMenu popupMenu = new android.widget.PopupMenu(requireActivity(), menuText);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.friend_select_menu, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_online:
                        // The item IDs menu_online and menu_offline select time order (1) and
                        // intimacy order (2). The value is sent to the server and also drives the
                        // local sort.
                        order_by = 1;
                        menuText.setText("时间排序");
                        getAllConversations();
                        break;
                    case R.id.menu_offline:
                        order_by = 2;
                        menuText.setText("亲密度排序");
                        getAllConversations();
                        break;
                }
                return true;
            }
        });
        // menu关闭事件
        popupMenu.setOnDismissListener(new android.widget.PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(android.widget.PopupMenu menu) {
            }
        });
        //显示PopupMenu

        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
    }

    @Override
    protected void showChanged(final boolean show) {

    }

    private static int intimacy(MessageBean bean) {
        return bean.getWendu() == null ? 0 : Integer.parseInt(bean.getWendu().split("℃")[0]);
    }

    private void sortFriendList(List<MessageBean> messageList){
        //  按照时间或亲密度排序
                if(order_by < 2) {
                    Collections.sort(messageList, (o1, o2) -> {
                        if (o1 == null) {
                            return -1;
                        }

                        if (o2 == null) {
                            return 1;
                        }
                        // Newer timestamps sort first. Null beans sort ahead of non-null ones.
                        int distance = (int)(o1.getT_create_time() - o2.getT_create_time());

                        if (distance > 0) {
                            return -1;
                        } else if (distance == 0) {
                            return 0;
                        } else {
                            return 1;
                        }
                    });
                }else{ //按照亲密度排序
                    Collections.sort(messageList, (o1, o2) -> {
                        if (o1 == null) {
                            return -1;
                        }

                        if (o2 == null) {
                            return 1;
                        }
                        // wendu has the form digits then "℃", e.g. "35℃" parses to 35; rows
                        // left without one (gold 0) count as 0. A higher value sorts first.
                        int distance = intimacy(o1) - intimacy(o2);

                        if (distance > 0) {
                            return -1;
                        } else if (distance == 0) {
                            return 0;
                        } else {
                            return 1;
                        }
                    });
                }

    }


}
