/*
 * Pages through a dynamic's files, one PhotoFragment per page. start() puts a copy of the list
 * into the intent, along with the owner id and the start index. onContentAdded reads these back
 * and builds each page on demand from that list, then jumps to the start index.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.binding.PhotoViewBinding;
import com.ixlania.chat.fragment.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of a dynamic as swipeable {@link PhotoFragment} pages (locked ones can be unlocked there),
 * opened on the tapped file.
 */
public class PhotoViewActivity extends BaseActivity {
    private PhotoViewBinding binding;

    public static void start(Activity activity, List<ActiveFileBean> files, int ownerId, int index) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        // Copied into an ArrayList, which is Serializable, so the extra works whatever List type
        // the caller passed.
        intent.putExtra("files", new ArrayList<>(files));
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        binding = PhotoViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onContentAdded() {
        needHeader(false);
        // An unchecked cast: the extra is the ArrayList that start() put there.
        List<ActiveFileBean> files = (List<ActiveFileBean>) getIntent().getSerializableExtra("files");
        // A missing extra gives zero pages instead of a crash.
        final List<ActiveFileBean> pages = files == null ? new ArrayList<>() : files;
        final int ownerId = getIntent().getIntExtra("owner_id", 0);
        binding.contentVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                PhotoFragment fragment = new PhotoFragment();
                // Every page gets the same owner id, the one passed to start().
                fragment.setFile(pages.get(position), ownerId);
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // false jumps straight to the tapped file without the swipe animation.
        binding.contentVp.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }
}
