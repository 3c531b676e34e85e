/*
 * Shows a list of image URLs full-screen in a ViewPager. start packs the list and starting index
 * into extras; onContentAdded reads them back, fills the pager with an inline PagerAdapter that
 * builds one PhotoView per page, and keeps a "current/total" counter in step with the shown page.
 * Tapping a photo or the finish button closes the screen.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.SlidePhotoBinding;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;

/** Full-screen pictures (extra images) to swipe through, opened on the picture at extra position. */
public class SlidePhotoActivity extends BaseActivity {
    private SlidePhotoBinding binding;

    public static void start(Activity activity, ArrayList<String> images, int position) {
        Intent intent = new Intent(activity, SlidePhotoActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        binding = SlidePhotoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // Without the extra the list is empty, so the pager has no pages.
        if (images == null) images = new ArrayList<>();
        // A final reference so the adapter and listener can capture the list.
        final ArrayList<String> urls = images;
        binding.finishBtn.setOnClickListener(v -> finish());
        binding.contentVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the PhotoView itself, so the page object and its view
                // are the same instance.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built on demand and removed again in destroyItem, so only the pages
                // the pager keeps alive exist at once.
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnClickListener(v -> finish());
                ImageLoader.loadUrlPlain(container.getContext(), urls.get(position), photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.contentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from zero; the third of five pictures shows "3/5".
                binding.indexTv.setText(String.format("%1$s/%2$s", position + 1, urls.size()));
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Setting the current item to the page already shown (page 0 at start) does not call
        // onPageSelected, so the counter is set here for the first page.
        binding.indexTv.setText(String.format("%1$s/%2$s", position + 1, urls.size()));
        binding.contentVp.setCurrentItem(position, false);
    }
}
