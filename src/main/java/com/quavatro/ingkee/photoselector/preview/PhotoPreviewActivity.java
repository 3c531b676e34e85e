/*
 * Shows every image of the shared album from AlbumManager in the pager, opened at a given index,
 * and lets the user mark or unmark the current image up to a limit. Selection lives on the
 * AlbumImage objects and in the album's selectedImages list, which this activity changes directly,
 * so other code reading that album sees the changes. currentPosition, updated on each page change,
 * decides which image the check control and the done counter reflect. Back returns result code 11
 * and done returns 12, neither with data.
 */
package com.quavatro.ingkee.photoselector.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.log2.Logger;
import app.res.LayoutIds;
import app.res.ViewIds;
import photoselector.util.SafeToast;

import com.quavatro.ingkee.photoselector.album.AlbumData;
import com.quavatro.ingkee.photoselector.album.AlbumImage;
import com.quavatro.ingkee.photoselector.album.AlbumManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoPreviewActivity extends BasePreviewActivity
        implements View.OnClickListener, PreviewPagerAdapter.PreviewListener {

    private View rootView;
    private View toolbar;
    private View backView;
    private TextView confirmText;
    private TextView checkText;

    /**
     * Shared album state; when it is null, the pager stays empty and the selection methods do
     * nothing.
     */
    private AlbumData albumData;

    private boolean showCheckBox = true;
    private int currentPosition = 0;
    /**
     * The default of 9 applies when the intent has no "limit" extra.
     */
    private int maxSelect = 9;

    public static Intent createIntent(Context context, int position, int limit) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("limit", limit);
        return intent;
    }

    /**
     * Replaces the base initView without calling it, so the "imgUrls" extra and the base title
     * layout go unused here.
     */
    @Override
    protected void initView(View rootView) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("position")) {
                currentPosition = intent.getIntExtra("position", 0);
            }
            if (intent.hasExtra("limit")) {
                maxSelect = intent.getIntExtra("limit", 9);
            }
        }

        // Inflated against rootLayout to get its layout params, then added explicitly.
        this.rootView = LayoutInflater.from(this)
                .inflate(LayoutIds.layout_photo_preview, rootLayout, false);
        rootLayout.addView(this.rootView);

        toolbar = findViewById(ViewIds.title_bar);

        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarPadding(toolbar);
            toolbar.setFitsSystemWindows(true);
        }

        backView = findViewById(ViewIds.back_layout);
        confirmText = findViewById(ViewIds.done);
        checkText = findViewById(ViewIds.right_action);

        findViewById(ViewIds.back_button).setOnClickListener(this);
        confirmText.setOnClickListener(this);
        checkText.setOnClickListener(this);

        albumData = AlbumManager.getInstance().getAlbumData();

        Logger.info("PhotoPreviewActivity", "album size = " + (
                (albumData != null && albumData.images != null) ? albumData.images.size() : 0));

        if (albumData != null) {
            List<String> imgUrls = new ArrayList<String>();
            if (albumData.images != null) {
                Iterator<AlbumImage> it = albumData.images.iterator();
                while (it.hasNext()) {
                    AlbumImage ai = it.next();
                    String url = "file://" + ai.path;
                    imgUrls.add(url);
                }
            }
            adapter.setImageUrls(imgUrls);
            // Set after the URLs so the requested page exists; refreshSelectionState then shows
            // that image's state.
            viewPager.setCurrentItem(currentPosition);
            refreshSelectionState();
        }
    }

    private void toggleSelection() {
        if (albumData != null && albumData.images != null && !albumData.images.isEmpty()) {
            // Assumes selectedImages is non-null and currentPosition is within images.
            AlbumImage currImg = albumData.images.get(currentPosition);
            int selectedCount = albumData.selectedImages.size();
            // Unmarking always succeeds; marking is subject to the limit below.
            if (currImg.selected) {
                currImg.selected = false;
                albumData.selectedImages.remove(currImg);
            } else {
                // Adds only while below the limit; e.g. with limit 9 and 9 already selected, the
                // toast shows and nothing changes.
                if (selectedCount < maxSelect) {
                    currImg.selected = true;
                    albumData.selectedImages.add(currImg);
                } else {
                    SafeToast toast = new SafeToast();
                    toast.show(this, String.format("最多选择%d张图片", maxSelect));
                }
            }
            refreshSelectionState();
        }
    }

    private void refreshSelectionState() {
        if (albumData != null && albumData.images != null && !albumData.images.isEmpty()) {
            AlbumImage currImg = albumData.images.get(currentPosition);
            int selectedCount = albumData.selectedImages.size();
            if (currImg.selected) {
                checkText.setSelected(true);
                // The badge shows the image's 1-based place in selection order, e.g. the third
                // image selected shows 3.
                int index = albumData.selectedImages.indexOf(currImg);
                checkText.setText(String.valueOf(index + 1));
            } else {
                checkText.setSelected(false);
                checkText.setText("");
            }

            // With nothing selected, done is disabled with a plain label; otherwise the label
            // carries the count, e.g. "完成(3)".
            if (selectedCount == 0) {
                confirmText.setText("完成");
                confirmText.setEnabled(false);
            } else {
                confirmText.setText("完成(" + selectedCount + ")");
                confirmText.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back_button) {
            setResult(11);
            finish();
        } else if (v.getId() == ViewIds.right_action) {
            toggleSelection();
        } else if (v.getId() == ViewIds.done) {
            setResult(12);
            finish();
        }
    }

    /**
     * Keeps currentPosition in step with the pager before the check control and counter are
     * refreshed.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentPosition = position;
        refreshSelectionState();
    }
}
