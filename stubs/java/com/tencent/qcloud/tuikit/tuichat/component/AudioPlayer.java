// Stand-in for Tencent TUIChat's AudioPlayer (not served): records voice with MediaRecorder to a temp file and plays audio with MediaPlayer.
package com.tencent.qcloud.tuikit.tuichat.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {
    public interface Callback {
        void onCompletion(Boolean success);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private MediaPlayer player;
    private Callback recordCallback;
    private Callback playCallback;
    private String path;
    private long startTime;
    private int duration;
    private final Runnable stopRecordRunnable = this::stopRecord;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Records at most maxSeconds; the callback gets true when the recording was kept. */
    public void startRecord(int maxSeconds, Callback callback) {
        stopPlay();
        recordCallback = callback;
        try {
            path = File.createTempFile("record_", ".m4a").getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            handler.postDelayed(stopRecordRunnable, maxSeconds * 1000L);
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            finishRecord(false);
        }
    }

    public void stopRecord() {
        handler.removeCallbacks(stopRecordRunnable);
        if (recorder == null) {
            return;
        }
        boolean kept = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            kept = false;
        }
        releaseRecorder();
        duration = (int) (SystemClock.elapsedRealtime() - startTime);
        finishRecord(kept);
    }

    /** Length of the last recording or of the audio playing, in ms. */
    public int getDuration() {
        return duration;
    }

    /** Path of the last recording or of the audio playing. */
    public String getPath() {
        return path;
    }

    public void startPlay(String filePath, Callback callback) {
        stopPlay();
        path = filePath;
        playCallback = callback;
        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            player.setOnCompletionListener(mp -> finishPlay(true));
            player.prepare();
            duration = player.getDuration();
            player.start();
        } catch (IOException | RuntimeException e) {
            finishPlay(false);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlay() {
        if (player != null) {
            finishPlay(false);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void finishRecord(boolean success) {
        Callback callback = recordCallback;
        recordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    private void finishPlay(boolean success) {
        if (player != null) {
            try {
                player.stop();
            } catch (RuntimeException ignored) {
            }
            player.release();
            player = null;
        }
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }
}
