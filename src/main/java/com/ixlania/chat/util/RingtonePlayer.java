/*
 * Plays the incoming-call sound on loop through one lazily created MediaPlayer; stop releases it
 * and clears the field so the next play builds a fresh player.
 */
package com.ixlania.chat.util;

import android.media.MediaPlayer;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

public class RingtonePlayer {

    private int ringRes = R.raw.call_come;

    private MediaPlayer mediaPlayer;

    public final void play() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            try {
                // A player is created only when the field is null, so play does nothing while one
                // exists, even if it has stopped playing.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(AppManager.getInstance(), ringRes);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
