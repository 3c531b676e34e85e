/*
 * Hosts one chat fragment whose type depends on the peer in the intent's "chatInfo" extra. toChat
 * reads the extra, asks AvatarHelper whether the peer is a service user and, in the callback, sets
 * or clears the screenshot block before swapping the fragment into R.id.empty_view. New intents
 * rerun this after onStart, and activity results are passed to whichever fragment is current.
 */
package com.ixlania.chat.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.util.StubLogger;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class ChatActivity extends BaseActivity {

    /**
     * Null until the first AvatarHelper callback runs; each toChat callback replaces it with a new
     * instance.
     */
    private Fragment mChatFragment;
    /**
     * Only ever set to true, in onStart, so once the activity has started every later intent is
     * handled.
     */
    private boolean isOnStart;

    @Override
    protected View getContentView() {
        return inflate(R.layout.chat_activity);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        toChat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOnStart = true;
        StubLogger.logDebug("w_log", "进入聊天界面啦");
    }

    /**
     * Forwards results to the current chat fragment; results that arrive before the callback has
     * created one are not forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mChatFragment != null) {
            mChatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent that arrives before onStart is dropped entirely, and getIntent keeps returning
        // the old one.
        if (!isOnStart) {
            // Ignore new intents until the activity has started
            return;
        }
        super.onNewIntent(intent);
        // toChat reads getIntent(), so the new intent must be set first or the previous chat would
        // be reloaded.
        setIntent(intent);
        toChat();
    }

    /**
     * Shows the chat fragment for the ChatInfo passed in the intent.
     */
    private void toChat() {
        final ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        // The id must parse as an integer, or parseInt throws; 10000 is subtracted first, so
        // "10025" is checked as 25.
        AvatarHelper.checkServiceUser(Integer.parseInt(chatInfo.getId()) - 10000, new ValueCallback<Boolean>() {
            @Override
            public void execute(Boolean isServiceUser) {
                // The callback may arrive after the activity is closing, and building a fragment
                // then would be wasted.
                if (isFinishing()) {
                    return;
                }

                if (isServiceUser) {
                    // Cleared explicitly because a previous chat in this same activity may have
                    // set the flag.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    mChatFragment = new ChatServiceFragment();
                } else {
                    // Block screenshots of the chat screen
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    mChatFragment = new ActorChatFragment();
                }
                // commitAllowingStateLoss lets the replace go through even if the callback lands
                // after the state was saved, where commit() would throw.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                        .replace(R.id.empty_view, mChatFragment)
                        .commitAllowingStateLoss();
            }
        });
    }
}
