/*
 * Audio-only multi-party call screen that swaps in its own layout and shows seats as a
 * three-column grid of avatar, name, talk timer and per-seat controls, with a chat message list
 * below. Seat clicks go to eventHandler, which changes the Member and the tapped button. The top
 * mute button reaches the current user's seat through itemMuteBtn, which is updated as seats are
 * bound. The top speaker button flips selfRole's speakerphone flag on the RTC engine. initChatRv
 * reads binding, so it relies on getContentView having run first.
 */
package com.ixlania.chat.activity;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ChatMessageAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.binding.MultipleAudioBinding;
import com.ixlania.chat.dialog.InviteDialog;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;

public class MultipleAudioActivity extends MultipleVideoActivity {
    private MultipleAudioBinding binding;
    ImageView muteIv, speakerIv;

    private void initClick() {
        // Every one of these buttons goes to onClick, which first hands the view to the superclass
        // handler; only the mute and speaker buttons get extra handling here.
        View[] views = new View[]{binding.muteIv, binding.speakerIv, binding.finishBtn, binding.giftIv, binding.inputTv};
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(this::onClick);
        }
    }

    @Override
    protected View getContentView() {
        // Kept in a field because initChatRv and the click handlers read views from it after this
        // method returns.
        binding = MultipleAudioBinding.inflate(getLayoutInflater());
        // Cached so the adapter callbacks can update the top icons when a seat's state changes.
        muteIv = binding.muteIv;
        speakerIv = binding.speakerIv;
        initClick();
        return binding.getRoot();
    }


    // Mute button of the current user's own seat, triggered by the top mute button
    View itemMuteBtn;

    @Override
    protected void initChatRv() {
        adapter = new MultiTypeAdapter(
                new MultiTypeAdapter.ItemType(R.layout.item_multiple_audio_anchor, IdleMember.class),
                new MultiTypeAdapter.ItemType(R.layout.item_multiple_audio_anchor, TalkingMember.class)
        ) {

            private void showInviteDialog(RecyclerViewHolder holder, View view) {
                // The position is looked up at click time because holders are reused; only an
                // empty seat opens the invite dialog.
                if (!((Member) getData().get(holder.getItemPosition())).occupied) {
                    new InviteDialog(MultipleAudioActivity.this.mContext, chatInfo).show();
                }
            }

            private void removeMember(RecyclerViewHolder holder, View view) {
                Member member = (Member) getData().get(holder.getItemPosition());
                eventHandler.removeMember(member);
            }

            private void onMuteClick(RecyclerViewHolder holder, ImageView muteBtn, View view) {
                Member member = (Member) getData().get(holder.getItemPosition());
                // The top icon is read from member.muted after toggleMute returns, so it follows
                // whatever state the handler leaves.
                eventHandler.toggleMute(member, muteBtn);
                muteIv.setImageResource(member.muted ? R.drawable.multiple_audio_mute_selected : R.drawable.multiple_audio_mute_unselected);
            }

            private void onSpeakerClick(RecyclerViewHolder holder, ImageView speakerBtn, View view) {
                Member member = (Member) getData().get(holder.getItemPosition());
                eventHandler.toggleSpeaker(member, speakerBtn);
            }

            @Override
            public void bindItem(RecyclerViewHolder holder, Object object) {
                Member member = (Member) object;
                // The seat is the current user's when its userId equals the logged-in user's t_id.
                boolean isSelf = member.userId == AppManager.getInstance().getUserInfo().t_id;

                if (member.occupied) {
                    Glide.with(MultipleAudioActivity.this.mContext)
                            .load(member.getAvatarUrl())
                            .placeholder(R.drawable.default_head_img)
                            .transform(new CenterCrop())
                            .into((ImageView) holder.getView(R.id.cover_iv));
                    TextView nameTv = holder.getView(R.id.name_tv);
                    nameTv.setText(member.getNickName());
                    // An exact class match, so only TalkingMember seats start the timer here.
                    if (member.getClass() == TalkingMember.class) {
                        Chronometer timeView = holder.getView(R.id.time_ch);
                        if (isManager || isSelf) {
                            timeView.setVisibility(View.VISIBLE);
                            timeView.setFormat("%s");
                            // The base is reset to the current time on every bind, so the timer
                            // counts from this bind.
                            timeView.setBase(SystemClock.elapsedRealtime());
                            timeView.start();
                        }
                    }
                } else {
                    Glide.with(MultipleAudioActivity.this.mContext).clear((ImageView) holder.getView(R.id.cover_iv));
                    ((TextView) holder.getView(R.id.name_tv)).setText("");
                }
                Chronometer timeView = holder.getView(R.id.time_ch);
                if (member.occupied) {
                    // For a talking seat this leaves the timer visible in two cases: a manager
                    // viewing someone else's seat, or a non-manager viewing their own seat. For
                    // example, a manager on their own seat has it started above and then hidden
                    // here.
                    if ((!isManager && !isSelf) || (isManager && isSelf)) {
                        timeView.setVisibility(View.INVISIBLE);
                        timeView.stop();
                    }
                } else {
                    timeView.setVisibility(View.INVISIBLE);
                    timeView.stop();
                }

                // Remove shows only to a manager, on another user's occupied seat; speaker shows
                // on any other occupied seat; mute shows only on the user's own occupied seat.
                holder.getView(R.id.remove_btn).setVisibility(!isSelf && member.occupied && isManager ? View.VISIBLE : View.GONE);
                holder.getView(R.id.speaker_btn).setVisibility(!isSelf && member.occupied ? View.VISIBLE : View.GONE);
                ((ImageView) holder.getView(R.id.speaker_btn)).setImageResource(member.speakerOn ? R.drawable.multiple_chat_speaker_selected : R.drawable.multiple_chat_speaker_unselected);
                holder.getView(R.id.mute_btn).setVisibility(isSelf && member.occupied ? View.VISIBLE : View.GONE);
                ((ImageView) holder.getView(R.id.mute_btn)).setImageResource(member.muted ? R.drawable.multiple_chat_mute_selected : R.drawable.multiple_chat_mute_unselected);
                // Only the current user's occupied seat shows its mute button, so the visible one
                // bound is taken as the self seat. It is cleared when its holder is rebound to
                // another seat.
                View muteView = holder.getView(R.id.mute_btn);
                // If this holder showed the self mute button before and now shows another seat,
                // the stale reference is dropped so the top button cannot click a wrong seat.
                if (muteView.getVisibility() == View.VISIBLE) {
                    itemMuteBtn = muteView;
                } else if (itemMuteBtn == muteView) {
                    itemMuteBtn = null;
                }
            }

            @Override
            public void onHolderCreated(RecyclerViewHolder holder) {
                // findViewById may return null when the seat layout has no invite button, so it is
                // checked, while remove_btn is taken to exist.
                View inviteView = holder.itemView.findViewById(R.id.invite_btn);
                if (inviteView != null) {
                    if (isManager) {
                        inviteView.setOnClickListener(v -> showInviteDialog(holder, v));
                    } else {
                        inviteView.setVisibility(View.GONE);
                    }
                }

                View removeView = holder.getView(R.id.remove_btn);
                // Listeners are set once per holder and read the seat's Member when clicked, so
                // they stay correct after rebinding.
                if (isManager) {
                    removeView.setOnClickListener(v -> removeMember(holder, v));
                } else {
                    removeView.setVisibility(View.GONE);
                }

                ImageView muteBtn = holder.itemView.findViewById(R.id.mute_btn);
                if (muteBtn != null) {
                    muteBtn.setOnClickListener(v -> onMuteClick(holder, muteBtn, v));
                }

                ImageView speakerBtn = holder.itemView.findViewById(R.id.speaker_btn);
                if (speakerBtn != null) {
                    speakerBtn.setOnClickListener(v -> onSpeakerClick(holder, speakerBtn, v));
                }

            }
        };
        // Three seats per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        viewRv.setLayoutManager(layoutManager);
        viewRv.setAdapter(adapter);
        binding.messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        binding.messageRv.setAdapter(messageAdapter = new ChatMessageAdapter(this));
        // The adapter displays the shared messages list held by the activity.
        messageAdapter.setData(messages);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.mute_iv) {
            if (itemMuteBtn != null) {
                // Clicking the seat's own button runs onMuteClick, so the seat icon and the top
                // icon both update; with no self seat bound, nothing happens.
                itemMuteBtn.performClick();
            }
        } else if (id == R.id.speaker_iv) {
            if (selfRole != null) {
                // The flag is flipped first and then passed to the engine, so the engine's
                // speakerphone setting and the icon both follow the new value.
                selfRole.speakerToggle = !selfRole.speakerToggle;
                rtcManager.rtcEngine().setEnableSpeakerphone(selfRole.speakerToggle);
                speakerIv.setImageResource(selfRole.speakerToggle ? R.drawable.multiple_audio_speaker_selected : R.drawable.multiple_audio_speaker_unselected);
            }
        }
    }


}
