/*
 * Hosts a full-screen ViewPager of image URLs under a transparent status bar, plus a title layout
 * with a back control. onCreate creates an empty PreviewPagerAdapter and attaches it before
 * calling initView, which subclasses override to add their own views and fill the adapter. The
 * base initView reads the "imgUrls" extra and adds the shared title layout. The three page-change
 * callbacks are empty here, so a subclass overrides only the ones it needs.
 */
package com.quavatro.ingkee.photoselector.preview;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.quavatro.ingkee.photoselector.base.BaseActivity;

import java.util.ArrayList;

public class BasePreviewActivity extends BaseActivity
        implements PreviewPagerAdapter.PreviewListener, ViewPager.OnPageChangeListener {

    protected RelativeLayout rootLayout;
    protected ViewPager viewPager;

    protected PreviewPagerAdapter adapter;

    private ArrayList<String> imageUrls;

    /**
     * Looks up the platform's status_bar_height dimension by name; if the lookup returns 0,
     * getDimensionPixelSize throws.
     */
    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_base_preview);

        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        rootLayout = findViewById(ViewIds.root_layout);
        viewPager = findViewById(ViewIds.view_pager);

        // Starts with an empty list so the pager is attached before initView supplies URLs through
        // setImageUrls.
        adapter = new PreviewPagerAdapter(this, new ArrayList<String>());
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        adapter.setListener(this);

        // Called last because overrides use viewPager and adapter, which must exist by then.
        initView(rootLayout);
    }

    protected void initView(View rootView) {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, imageUrls stays null and the adapter keeps its empty list.
            if (intent.hasExtra("imgUrls")) {
                imageUrls = intent.getStringArrayListExtra("imgUrls");
            }
        }

        // Inflated without a parent, so layout attributes on the layout's root are not applied
        // when it is added.
        View preview = LayoutInflater.from(this)
                .inflate(LayoutIds.layout_preview_title, null, false);
        rootLayout.addView(preview);

        // Because the window draws under the status bar on API 23 and above, the title is padded
        // down by the bar's height.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarPadding(preview);
            preview.setFitsSystemWindows(true);
        }

        // Searched across the whole activity, so it finds the back view inside the title that was
        // just added.
        View backView = findViewById(ViewIds.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePreviewActivity.this.finish();
            }
        });

        // A null or empty list is skipped, which leaves the adapter's initial empty list in place.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            adapter.setImageUrls(imageUrls);
        }
    }

    protected void setStatusBarPadding(View toolbar) {
        // Pads only on API 19 and above; the callers in this code reach it only on API 23 and
        // above.
        if (Build.VERSION.SDK_INT >= 19) {
            toolbar.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
