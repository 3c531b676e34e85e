/*
 * Binds six views of the activity_setting_switch layout, five ImageViews and one FrameLayout,
 * under a LinearLayout root. inflate creates the tree and passes it to bind. bind resolves each id
 * in a fixed order and either returns a fully populated instance or throws, naming the first id it
 * did not find.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class SettingSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView audioChatIv;

    @NonNull
    public final ImageView privateChatIv;

    @NonNull
    public final ImageView soundIv;

    @NonNull
    public final ImageView vibrateIv;

    @NonNull
    public final ImageView videoChatIv;

    /**
     * Resolved from R.id.videoFl, an id whose name does not match the field name; error messages
     * for this view name videoFl.
     */
    @NonNull
    public final FrameLayout videoFrame;

    /**
     * Private and called only from bind, after each of the six views has been checked for null.
     */
    private SettingSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioChatIv,
                                 @NonNull ImageView privateChatIv, @NonNull ImageView soundIv,
                                 @NonNull ImageView vibrateIv, @NonNull ImageView videoChatIv,
                                 @NonNull FrameLayout videoFrame) {
        this.rootView = rootView;
        this.audioChatIv = audioChatIv;
        this.privateChatIv = privateChatIv;
        this.soundIv = soundIv;
        this.vibrateIv = vibrateIv;
        this.videoChatIv = videoChatIv;
        this.videoFrame = videoFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for the root's layout parameters; it is written to only through addView, and
     * only when attachToParent is true, in which case it must not be null.
     */
    @NonNull
    public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingSwitchBinding bind(@NonNull View rootView) {
        // Tracks the current lookup, so the throw after the block can report which id was missing.
        int id;
        // A null result from any of the six lookups breaks to the throw; only the final return
        // leaves the block normally.
        missingId:
        {
            id = R.id.audio_chat_iv;
            ImageView audioChatIv = rootView.findViewById(id);
            if (audioChatIv == null) {
                break missingId;
            }

            id = R.id.private_chat_iv;
            ImageView privateChatIv = rootView.findViewById(id);
            if (privateChatIv == null) {
                break missingId;
            }

            id = R.id.sound_iv;
            ImageView soundIv = rootView.findViewById(id);
            if (soundIv == null) {
                break missingId;
            }

            id = R.id.vibrate_iv;
            ImageView vibrateIv = rootView.findViewById(id);
            if (vibrateIv == null) {
                break missingId;
            }

            id = R.id.video_chat_iv;
            ImageView videoChatIv = rootView.findViewById(id);
            if (videoChatIv == null) {
                break missingId;
            }

            // Last lookup. If only this one fails, the five views already found are discarded and
            // the exception names videoFl.
            id = R.id.videoFl;
            FrameLayout videoFrame = rootView.findViewById(id);
            if (videoFrame == null) {
                break missingId;
            }

            // Cast after all lookups pass; a root that is not a LinearLayout throws
            // ClassCastException instead.
            return new SettingSwitchBinding((LinearLayout) rootView, audioChatIv, privateChatIv,
                    soundIv, vibrateIv, videoChatIv, videoFrame);
        }
        // getResourceName turns the numeric id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
