package com.tencent.qcloud.tuikit.tuichat.component;

/**
 * Stand-in for TUIKit's chat AudioPlayer (the TUIKit chat module is not served; a device player): plain,
 * plays no sound. One clip at a time; stopping or starting another ends the current one with onCompletion(false).
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private String path;
    private Callback callback;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void startPlay(String filePath, Callback callback) {
        stopPlay();
        this.path = filePath;
        this.callback = callback;
    }

    public void stopPlay() {
        Callback done = callback;
        path = null;
        callback = null;
        if (done != null) done.onCompletion(false);
    }

    public boolean isPlaying() {
        return path != null;
    }

    public String getPath() {
        return path;
    }

    public interface Callback {
        void onCompletion(Boolean success);
    }
}
