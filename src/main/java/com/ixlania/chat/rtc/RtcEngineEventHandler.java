/*
 * Declares five callbacks for real-time channel events, each taking an integer uid or channel
 * details: join success, a user joining or going offline, video muting, and video state changes.
 */
package com.ixlania.chat.rtc;

public interface RtcEngineEventHandler {
    public void onUserMuteVideo( int uid, boolean muted);

    public void onJoinChannelSuccess(String channel, int uid, int elapsed);
    public void onUserJoined(int uid, int elapsed);
    public void onUserOffline(int uid, int reason);
    public void onRemoteVideoStateChanged(int uid ,int state,
                                          int reason,
                                          int elapsed);

}
