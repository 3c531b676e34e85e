// Stand-in for the Agora RTC SDK's IRtcEngineEventHandler (not served): channel and remote-user events.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
