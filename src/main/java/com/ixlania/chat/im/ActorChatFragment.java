/*
 * Shows a one-to-one chat in the TUIKit ChatView for the ChatInfo passed in the host activity's
 * intent under "chatInfo". When the view is created, it clears the global isChatService flag and
 * swaps the panels. It then connects a C2CChatPresenter to the view and makes the title bar's left
 * button finish the activity. In onDestroy the chat view is told to exit the chat.
 */
package com.ixlania.chat.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlania.chat.R;
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

/**
 * The normal one-to-one chat: the conversation with the "chatInfo" of the host intent, with the
 * user panel shown and the service panel hidden.
 */
public class ActorChatFragment extends BaseFragment {
    private ChatView chatLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A static flag read by the chat library; it is cleared before the chatInfo check, so it
        // is reset even when no chat is shown.
        TUIChatConfigs.isChatService = false;
        Intent intent = requireActivity().getIntent();
        ChatInfo chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
        // Without chatInfo the layout stays as inflated and chatLayout stays null, which is why
        // onDestroy checks it.
        if (chatInfo == null) {
            return;
        }
        view.findViewById(R.id.ll_service).setVisibility(View.GONE);
        view.findViewById(R.id.ll_user).setVisibility(View.VISIBLE);
        chatLayout = view.findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        C2CChatPresenter presenter = new C2CChatPresenter();
        chatLayout.setPresenter(presenter);
        // The same ChatInfo goes to both the presenter and the view, after the presenter is
        // attached.
        presenter.setChatInfo(chatInfo);
        chatLayout.setChatInfo(chatInfo);
        chatLayout.getTitleBar().setOnLeftClickListener(v -> requireActivity().finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }
}
