// Stand-in for Tencent TUIChat's ChatView (not served): title bar, message list and text input over a C2CChatPresenter.
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatView extends LinearLayout {
    /** Request code of the camera capture started from the input. */
    public static final int REQUEST_CODE_CAPTURE = 1011;

    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final RecyclerView quickContent;
    private final InputLayout inputLayout;
    private C2CChatPresenter presenter;
    private boolean userInfoViewHide;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        quickContent = new RecyclerView(context);
        inputLayout = new InputLayout(context);
        addView(titleBar);
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(quickContent);
        addView(inputLayout);
    }

    public void initDefault() {
        titleBar.left.setText("<");
    }

    public void setUserInfoViewHide(boolean hide) {
        userInfoViewHide = hide;
    }

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    /** Shows the peer's name and starts loading and following the conversation. */
    public void setChatInfo(ChatInfo chatInfo) {
        titleBar.title.setText(chatInfo.getChatName());
        presenter.start(messageLayout::append);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public RecyclerView getRvQuickContent() {
        return quickContent;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** retry: whether this is a resend of a failed row (the stand-in sends every row the same way). */
    public void sendMessage(ConversationMessageInfo info, boolean retry) {
        presenter.sendMessage(info);
    }

    public void exitChat() {
        if (presenter != null) {
            presenter.exit();
        }
    }

    public class TitleBarLayout extends LinearLayout {
        final TextView left;
        final TextView title;

        TitleBarLayout(Context context) {
            super(context);
            left = new TextView(context);
            title = new TextView(context);
            addView(left);
            addView(title);
        }

        public void setOnLeftClickListener(OnClickListener listener) {
            left.setOnClickListener(listener);
        }
    }

    public class MessageLayout extends RecyclerView {
        private final List<ConversationMessageInfo> rows = new ArrayList<>();
        private OnItemLongClickListener listener;

        MessageLayout(Context context) {
            super(context);
            setLayoutManager(new LinearLayoutManager(context));
            setAdapter(new Adapter<ViewHolder>() {
                @NonNull
                @Override
                public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    ConversationMessageInfo info = rows.get(position);
                    TextView row = (TextView) holder.itemView;
                    String name = info.isSelf() || userInfoViewHide || info.getMessage() == null
                            ? "" : info.getMessage().getNickName() + ": ";
                    row.setText(name + info.getText());
                    row.setGravity(info.isSelf() ? android.view.Gravity.END : android.view.Gravity.START);
                    // Positions handed out count from 1, as the kit's list has a header row.
                    row.setOnLongClickListener(v -> {
                        if (listener != null) {
                            listener.onMessageLongClick(v, holder.getAdapterPosition() + 1, info);
                        }
                        return true;
                    });
                    // A tap anywhere on the row counts as an avatar click, because these text rows
                    // have no separate avatar view, while the kit fires this only for the avatar.
                    row.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onUserIconClick(v, holder.getAdapterPosition() + 1, info);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            });
        }

        void append(List<ConversationMessageInfo> added) {
            int start = rows.size();
            rows.addAll(added);
            getAdapter().notifyItemRangeInserted(start, added.size());
            scrollToEnd();
        }

        /** The rows shown, oldest first. */
        public List<ConversationMessageInfo> getRows() {
            return rows;
        }

        public void scrollToEnd() {
            if (!rows.isEmpty()) {
                scrollToPosition(rows.size() - 1);
            }
        }

        public void setOnItemClickListener(OnItemLongClickListener listener) {
            this.listener = listener;
        }

        /** A menu on the row at position (0-based) that copies its text. */
        public void showItemPopMenu(int position, ConversationMessageInfo info, View anchor) {
            // The menu offers copying alone, while the kit's message menu also offers actions such
            // as delete and recall.
            PopupMenu menu = new PopupMenu(getContext(), anchor);
            menu.getMenu().add("复制");
            menu.setOnMenuItemClickListener(item -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", info.getText()));
                return true;
            });
            menu.show();
        }
    }

    public class InputLayout extends LinearLayout implements OnClickListener {
        public final View mAudioInputSwitchButton;
        final EditText input;
        final Button send;

        InputLayout(Context context) {
            super(context);
            mAudioInputSwitchButton = new TextView(context);
            input = new EditText(context);
            input.setId(com.ixlania.chat.R.id.chat_input_et);
            send = new Button(context);
            send.setText("发送");
            addView(mAudioInputSwitchButton);
            addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            addView(send);
            send.setOnClickListener(v -> {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    sendMessage(ChatMessageInfoUtil.buildTextMessage(text), false);
                    input.setText("");
                }
            });
        }

        /** The voice switch: the stand-in has no voice input, so the text input stays. */
        @Override
        public void onClick(View v) {
            input.requestFocus();
        }

        /** Opens the camera (a device) to take a picture. */
        public void startCapture() {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAPTURE);
            }
        }
    }
}
