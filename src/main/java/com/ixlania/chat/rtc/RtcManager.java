/*
 * Holds a single RtcEngine, created lazily by get() with video turned on, and passes its join,
 * offline, mute and remote video events on to the registered RtcEngineEventHandler objects.
 * Callers add or remove handlers, join and leave channels through it, and use rtcEngine() for any
 * other engine call.
 */
package com.ixlania.chat.rtc;

import com.ixlania.chat.base.AppManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The one RTC engine of the app; passes its events on to every added RtcEngineEventHandler.
 */
public class RtcManager {
    /** The app's RTC application id (placeholder, as the other app ids). */
    private static final String RTC_APP_ID = "";

    private static RtcManager instance;

    /**
     * Copy-on-write: each event loop walks a snapshot, so a handler that adds or removes handlers
     * from inside a callback does not disturb the loop in progress.
     */
    private final List<RtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final RtcEngine engine;

    private RtcManager() {
        // Only the five callbacks overridden below reach the handlers; other engine events keep
        // the base class's empty behaviour.
        engine = RtcEngine.create(AppManager.getInstance(), RTC_APP_ID, new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                for (RtcEngineEventHandler h : handlers) h.onJoinChannelSuccess(channel, uid, elapsed);
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                for (RtcEngineEventHandler h : handlers) h.onUserJoined(uid, elapsed);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                for (RtcEngineEventHandler h : handlers) h.onUserOffline(uid, reason);
            }

            @Override
            public void onUserMuteVideo(int uid, boolean muted) {
                for (RtcEngineEventHandler h : handlers) h.onUserMuteVideo(uid, muted);
            }

            @Override
            public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                for (RtcEngineEventHandler h : handlers) h.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        });
        engine.enableVideo();
    }

    /**
     * Synchronized so that concurrent first calls create one engine, not two.
     */
    public static synchronized RtcManager get() {
        if (instance == null) {
            instance = new RtcManager();
        }
        return instance;
    }

    public RtcEngine rtcEngine() {
        return engine;
    }

    public void addRtcHandler(RtcEngineEventHandler handler) {
        // A handler already in the list is not added again, so it receives each event once.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeRtcHandler(RtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /** Joins channel as the app user uid. */
    public int joinChannel(String channel, int uid) {
        // Passes no token and no extra info; the engine's result code is returned as is, where 0
        // means the join request was accepted.
        return engine.joinChannel(null, channel, null, uid);
    }

    public void leaveChannel() {
        engine.leaveChannel();
    }
}
