/*
 * Runs a photo picker screen. It reads its options from the launching intent, sizes a grid,
 * installs either a single-pick or a multi-pick adapter, then starts an AlbumScanner whose
 * callbacks show and hide a loading view. When the scan completes, the albums go into the shared
 * AlbumManager and the first one is shown; picking another album in AlbumListDialog goes through
 * the same onAlbumSelected path. Single mode returns the tapped image at once or after cropping,
 * while multi mode collects selections, can open PhotoPreviewActivity through AvoidOnResultHelper,
 * and returns the list on Done. Every exit that delivers images goes through returnResult, and
 * onDestroy releases the scanner and clears AlbumManager.
 */
package com.quavatro.ingkee.photoselector.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.res.LayoutIds;
import app.res.ViewIds;
import photoselector.util.ImageUtil;
import photoselector.util.PhotoSelectorUtil;
import photoselector.util.SafeToast;
import com.quavatro.ingkee.photoselector.avoidonresult.AvoidOnResultHelper;
import com.quavatro.ingkee.photoselector.base.BaseActivity;
import com.quavatro.ingkee.photoselector.preview.PhotoPreviewActivity;
import com.quavatro.ingkee.photoselector.recyclerview.GridSpacingItemDecoration;
import com.quavatro.ingkee.photoselector.recyclerview.SafeGridLayoutManager;
import com.quavatro.ingkee.photoselector.recyclerview.selected.SelectedAdapter;
import com.quavatro.ingkee.photoselector.recyclerview.selected.SelectionListener;
import com.quavatro.ingkee.photoselector.recyclerview.thumbnail.ThumbnailAdapter;
import com.quavatro.ingkee.photoselector.recyclerview.thumbnail.ThumbnailClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, album-choice and scan listener, so all three callback paths land on this
 * one instance.
 */
public class PhotoSelectorActivity extends BaseActivity implements View.OnClickListener, AlbumListDialog.OnAlbumSelectedListener, AlbumScanner.ScanListener {
    private static final String TAG = "PhotoSelectorActivity";
    
    private View loadingView;
    private TextView doneButton;
    private TextView cancelButton;
    private RecyclerView photoRecyclerView;
    private TextView albumNameView;
    
    private SelectedAdapter selectedAdapter;
    private ThumbnailAdapter previewAdapter;
    private AlbumScanner scanner;
    private SafeGridLayoutManager layoutManager;
    
    /**
     * These defaults stay in force when the launching intent lacks the matching extra; any type
     * other than type_single, including this empty default, selects multi mode.
     */
    private String selectType = "";
    private boolean cropEnabled = false;
    private float sizeScale = 1.0f;
    private int columnCount = 4;
    private int selectLimit = 9;
    /**
     * Thumbnail side length passed to whichever adapter is built, computed once in onCreate before
     * setupAdapter runs.
     */
    private int itemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.activityPhotoSelector);

        // Each extra is read only when present, so the fallback values given to the getXxxExtra
        // calls never replace the field defaults above.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("type")) {
                selectType = intent.getStringExtra("type");
            }
            if (intent.hasExtra("is_crop")) {
                cropEnabled = intent.getBooleanExtra("is_crop", false);
            }
            if (intent.hasExtra("size_scale")) {
                sizeScale = intent.getFloatExtra("size_scale", 1.0f);
            }
            if (intent.hasExtra("column")) {
                columnCount = intent.getIntExtra("column", 4);
            }
            if (intent.hasExtra("limit")) {
                selectLimit = intent.getIntExtra("limit", 1);
            }
        }

        loadingView = findViewById(ViewIds.loading);
        albumNameView = findViewById(ViewIds.albumName);
        cancelButton = findViewById(ViewIds.cancel);
        doneButton = findViewById(ViewIds.done);
        photoRecyclerView = findViewById(ViewIds.recyclerView);

        albumNameView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        int screenWidth = ImageUtil.getScreenWidth(this);
        // Two integer divisions: a 1080-pixel screen with 4 columns gives 1080 / 4 = 270, then 270
        // / 2 = 135, so thumbnails are half a column wide.
        itemSize = screenWidth / columnCount / 2;

        layoutManager = new SafeGridLayoutManager(this, columnCount);
        layoutManager.setSmoothScrollbarEnabled(true);
        photoRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, adapter updates such as notifyDataSetChanged after a preview
        // redraw immediately, without change animations.
        photoRecyclerView.setItemAnimator(null);
        
        // The adapter must exist before the scan starts, because onScanComplete hands the first
        // album to selectPhoto, which skips any adapter that is still null.
        setupAdapter();

        scanner = new AlbumScanner(this);
        scanner.startScan(this);
    }

    /**
     * Exactly one of previewAdapter and selectedAdapter is ever created, and later null checks
     * rely on this to tell the two modes apart.
     */
    private void setupAdapter() {
        // Calling equalsIgnoreCase on the literal tolerates a null type extra, which then falls
        // through to multi mode.
        if ("type_single".equalsIgnoreCase(selectType)) {
            setupSingleMode();
        } else {
            setupMultiMode();
        }
    }

    private void setupSingleMode() {
        // Single mode has no Done step: a tap ends the screen, either through the crop flow or by
        // returning a one-item list.
        doneButton.setVisibility(View.GONE);
        previewAdapter = new ThumbnailAdapter(new ArrayList<>(), itemSize, new ThumbnailClickListener() {
            @Override
            public void onItemClick(int position, AlbumImage image) {
                if (cropEnabled) {
                    showCrop(image);
                } else {
                    ArrayList<AlbumImage> list = new ArrayList<>();
                    list.add(image);
                    returnResult(list);
                }
            }
        });
        photoRecyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, previewAdapter, this));
        photoRecyclerView.setAdapter(previewAdapter);
    }

    private void setupMultiMode() {
        // Done starts disabled and is enabled only by updateDoneButton once at least one image is
        // selected.
        doneButton.setEnabled(false);
        selectedAdapter = new SelectedAdapter(new ArrayList<>(), selectLimit, itemSize, new SelectionListener() {
            @Override
            public void onItemClick(int position, AlbumImage image) {
                showPreview(position);
            }

            @Override
            public void onLimitReached(int requestCode, int currentTotal, int maxLimit) {
                // The message shows the maxLimit value supplied by the adapter, not the
                // selectLimit field directly.
                new SafeToast().show(PhotoSelectorActivity.this, String.format("最多选择%d张图片", maxLimit));
            }

            @Override
            public void onSelectToggle(int position, int requestCode, int selectedCount) {
                // Keeps the Done label and enabled state in step with the selection count after
                // every toggle.
                updateDoneButton();
            }
        });
        photoRecyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, selectedAdapter, this));
        photoRecyclerView.setAdapter(selectedAdapter);
    }

    private void returnResult(ArrayList<AlbumImage> selectedItems) {
        Intent resultIntent = new Intent();
        // The list goes back under select_data with RESULT_OK; Cancel finishes without setting any
        // result.
        resultIntent.putExtra("select_data", selectedItems);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner and clears the shared AlbumManager instance, so its albums do not
        // outlive this screen.
        scanner.release();
        AlbumManager.getInstance().clear();
        super.onDestroy();
    }

    private void selectPhoto(AlbumData album) {
        // Only the branch matching the mode chosen in setupAdapter runs; in multi mode the Done
        // label is recomputed from the adapter after the album swap.
        if (previewAdapter != null) {
            previewAdapter.setAlbum(album);
        }

        if (selectedAdapter != null) {
            selectedAdapter.setAlbum(album, true);
            updateDoneButton();
        }
    }

    private void showPreview(int position) {
        Logger.info(TAG, "showPreview = " + position);

        Intent intent = PhotoPreviewActivity.createIntent(this, position, selectLimit);
        AvoidOnResultHelper helper = new AvoidOnResultHelper(this);
        helper.startForResult(intent, new AvoidOnResultHelper.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Any return from the preview, whatever its result code, refreshes the grid and
                // the Done label from the adapter's current selection.
                if (selectedAdapter != null) {
                    selectedAdapter.notifyDataSetChanged();
                    updateDoneButton();
                }
                
                // A result code of 12 returns the current selection straight away, with no need to
                // press Done.
                if (resultCode == 12 && selectedAdapter != null) {
                    returnResult(selectedAdapter.getSelectedItems());
                }
            }
        });
    }

    private void showCrop(AlbumImage image) {
        Logger.info(TAG, "showCrop = " + image.path);
        
        // The image path is turned into a file URI string, and the cropped images are copied into
        // an ArrayList because returnResult takes that type.
        PhotoSelectorUtil.cropPhoto(this, "file://" + image.path, sizeScale, new PhotoSelectorUtil.OnPhotosSelectedListener() {
            @Override
            public void onPhotosSelected(List<AlbumImage> images) {
                ArrayList<AlbumImage> list = new ArrayList<>(images);
                returnResult(list);
            }
        });
    }

    @Override
    public void onScanStart() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanComplete(List<AlbumData> albums) {
        loadingView.setVisibility(View.GONE);
        Logger.info(TAG, "onScanComplete album size = " + (albums == null ? 0 : albums.size()));
        
        // A null or empty scan result only hides the loading view and leaves the grid empty.
        if (albums != null && !albums.isEmpty()) {
            AlbumManager manager = AlbumManager.getInstance();
            manager.setAlbums(albums);
            
            AlbumData firstAlbum = albums.get(0);
            // The first album is flagged selected and then routed through onAlbumSelected, the
            // same path a pick from AlbumListDialog takes.
            firstAlbum.selected = true;
            onAlbumSelected(firstAlbum);
        }
    }

    @Override
    public void onAlbumSelected(AlbumData album) {
        // Records the chosen album as current in the shared manager before the label and grid are
        // updated.
        AlbumManager.getInstance().setCurrentAlbum(album);
        albumNameView.setText(album.name);
        selectPhoto(album);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.cancel) {
            finish();
        } else if (view.getId() == ViewIds.done) {
            // In single mode selectedAdapter is null and the button is hidden, so this branch does
            // nothing there.
            if (selectedAdapter != null) {
                returnResult(selectedAdapter.getSelectedItems());
            }
        } else if (view.getId() == ViewIds.albumName) {
            AlbumListDialog dialog = new AlbumListDialog(this);
            dialog.setOnAlbumSelectedListener(this);
            dialog.show();
        }
    }

    private void updateDoneButton() {
        if (selectedAdapter != null) {
            int count = selectedAdapter.getSelectedItems().size();
            // For example, 3 selected items give 完成(3) and an enabled button, while 0 gives the
            // bare label and disables it.
            doneButton.setText(count > 0 ? String.format("完成(%s)", count) : "完成");
            doneButton.setEnabled(count > 0);
        }
    }
}
