/*
 * Shows a publish menu whose three entries open the user's own activity posts, a video album or a
 * photo album. getContentView inflates the binding and wires clicks before returning its root;
 * onContentAdded later sets the title and may reveal the video entry.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import com.ixlania.chat.binding.PostListBinding;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;

public class PostListActivity extends BaseActivity {

    private PostListBinding binding;

    private void initClick() {
        // All three entries share onClick, which dispatches on the view id.
        View[] v = new View[]{binding.activeTv, binding.videoTv, binding.albumTv};
        for (View view : v) {
            view.setOnClickListener(this::onClick);
        }
    }

    @Override
    protected View getContentView() {
        binding = PostListBinding.inflate(getLayoutInflater());
        // Must follow inflate, since initClick reads views from binding.
        this.initClick();
        return binding.getRoot();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.active_tv:
                startActivity(new Intent(mContext, UserSelfActiveActivity.class));
                break;
            case R.id.video_tv:
                // Both album entries open the same activity, differing only in label and the final
                // flag, 1 here versus 0.
                UserAlbumListActivity.start(mContext, "视频相册", 1);
                break;
            case R.id.album_tv:
                UserAlbumListActivity.start(mContext, "相册", 0);
                break;
        }
    }

    @Override
    protected void onContentAdded() {
        setTitle("发布");
        // The video album entry is only shown to male users
        if (AppManager.getInstance().getUserInfo().isSexMan()) {
            binding.videoTv.setVisibility(View.VISIBLE);
        }
    }
}
