// Stand-in for the Agora RTC SDK's RtcEngine (not served): channels live in this process; engines in one channel see each other join, leave and mute. No audio or video flows.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    /** The real SDK's USER_OFFLINE_QUIT. */
    public static final int USER_OFFLINE_QUIT = 0;
    /** The real SDK's REMOTE_VIDEO_STATE_DECODING / _STOPPED. */
    public static final int REMOTE_VIDEO_STATE_DECODING = 2;
    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /**
     * Every event is posted to the main looper with elapsed always 0, whereas Agora's engine calls
     * its handler on its own worker thread rather than the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean speakerphone;
    private boolean audioMuted;
    private boolean videoMuted;
    private final Set<Integer> mutedRemotes = new HashSet<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int enableVideo() {
        return 0;
    }

    /** Joins channelName as uid; -2 (ERR_INVALID_ARGUMENT) for an empty name or a uid already there. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            for (RtcEngine e : members) {
                if (e.uid == optionalUid) {
                    return -2;
                }
            }
            leave();
            channel = channelName;
            // A uid of 0 is kept as 0, unlike Agora, which then assigns the user a uid and reports
            // it in onJoinChannelSuccess.
            uid = optionalUid;
            others = new ArrayList<>(members);
            members.add(this);
        }
        post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        for (RtcEngine other : others) {
            post(() -> handler.onUserJoined(other.uid, 0));
            post(() -> other.handler.onUserJoined(optionalUid, 0));
            if (!videoMuted) {
                post(() -> other.handler.onRemoteVideoStateChanged(optionalUid, REMOTE_VIDEO_STATE_DECODING, 0, 0));
            }
            if (!other.videoMuted) {
                post(() -> handler.onRemoteVideoStateChanged(other.uid, REMOTE_VIDEO_STATE_DECODING, 0, 0));
            }
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (CHANNELS) {
            leave();
        }
        return 0;
    }

    private void leave() {
        if (channel == null) {
            return;
        }
        List<RtcEngine> members = CHANNELS.get(channel);
        members.remove(this);
        final int leaving = uid;
        for (RtcEngine other : members) {
            post(() -> other.handler.onUserOffline(leaving, USER_OFFLINE_QUIT));
        }
        if (members.isEmpty()) {
            CHANNELS.remove(channel);
        }
        channel = null;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return audioMuted;
    }

    /** Others in the channel are told the video is off or on again. */
    public int muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        synchronized (CHANNELS) {
            if (channel != null) {
                for (RtcEngine other : CHANNELS.get(channel)) {
                    if (other != this) {
                        post(() -> other.handler.onUserMuteVideo(uid, muted));
                    }
                }
            }
        }
        return 0;
    }

    /** Stops or starts playing uid's audio here. */
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemotes.add(uid);
        } else {
            mutedRemotes.remove(uid);
        }
        return 0;
    }

    public boolean isRemoteAudioMuted(int uid) {
        return mutedRemotes.contains(uid);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
