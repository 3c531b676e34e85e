/*
 * Uses a player view as the whole content with no header, starts playing the video_url extra right
 * away, and stops playback when the screen is destroyed.
 */
package com.ixlania.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/** Plays one video (extra video_url) of a user (extra actor_id) full screen; a tap closes it. */
public class ActorVideoPlayActivity extends BaseActivity {
    private PLVideoTextureView videoView;

    public static void start(Context context, int actorId, String videoUrl) {
        Intent intent = new Intent(context, ActorVideoPlayActivity.class);
        intent.putExtra("actor_id", actorId);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        videoView = new PLVideoTextureView(this);
        // The click listener sits on the player itself, so a tap anywhere on the video closes the
        // screen.
        videoView.setOnClickListener(v -> finish());
        return videoView;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        videoView.setVideoPath(getIntent().getStringExtra("video_url"));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base teardown so the player does not keep running after
        // the screen is gone.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
