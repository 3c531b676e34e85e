/*
 * Gives typed access to eight views of the activity_audio_record layout and to its LinearLayout
 * root. Both inflate overloads build the view tree and pass it to bind. A caller that already
 * holds an inflated tree can call bind directly. bind looks up every view by id in field order. It
 * then either constructs the instance or throws, naming the first id it could not find, so a
 * returned object has every field filled.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;
import com.ixlania.chat.view.CircleProgressBar;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public final class AudioRecordBinding implements ViewBinding {
    /**
     * Root of the bound tree, reachable only through getRoot. bind casts the view it is given to
     * LinearLayout, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAudioPlay;

    @NonNull
    public final ImageView ivVoice;

    @NonNull
    public final LinearLayout llOperation;

    @NonNull
    public final CircleProgressBar pbAudio;

    @NonNull
    public final TextView tvAudio;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final VoiceWaveView voiceWaveView;

    /**
     * Private, so bind is the only way to create an instance, and bind passes each view only after
     * checking it is non-null.
     */
    private AudioRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAudioPlay,
                               @NonNull ImageView ivVoice, @NonNull LinearLayout llOperation,
                               @NonNull CircleProgressBar pbAudio, @NonNull TextView tvAudio,
                               @NonNull TextView tvReset, @NonNull TextView tvSure,
                               @NonNull VoiceWaveView voiceWaveView) {
        this.rootView = rootView;
        this.ivAudioPlay = ivAudioPlay;
        this.ivVoice = ivVoice;
        this.llOperation = llOperation;
        this.pbAudio = pbAudio;
        this.tvAudio = tvAudio;
        this.tvReset = tvReset;
        this.tvSure = tvSure;
        this.voiceWaveView = voiceWaveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the root gets no layout parameters from a container and is
     * left detached.
     */
    @NonNull
    public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, and the parent only supplies the
     * root's layout parameters. Attaching is done afterwards with addView. When attachToParent is
     * true, parent must not be null, or addView throws NullPointerException.
     */
    @NonNull
    public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_audio_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioRecordBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the missing
        // view. For example, if iv_audio_play is found but iv_voice is absent, id equals
        // R.id.iv_voice when control reaches the throw.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below; only falling
        // through to its end returns a binding.
        missingId:
        {
            id = R.id.iv_audio_play;
            ImageView ivAudioPlay = rootView.findViewById(id);
            if (ivAudioPlay == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ImageView ivVoice = rootView.findViewById(id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.ll_operation;
            LinearLayout llOperation = rootView.findViewById(id);
            if (llOperation == null) {
                break missingId;
            }

            id = R.id.pb_audio;
            CircleProgressBar pbAudio = rootView.findViewById(id);
            if (pbAudio == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            TextView tvAudio = rootView.findViewById(id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = rootView.findViewById(id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = rootView.findViewById(id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.voiceWaveView;
            VoiceWaveView voiceWaveView = rootView.findViewById(id);
            if (voiceWaveView == null) {
                break missingId;
            }

            return new AudioRecordBinding((LinearLayout) rootView, ivAudioPlay, ivVoice, llOperation,
                    pbAudio, tvAudio, tvReset, tvSure, voiceWaveView);
        }
        // Converts the numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
