/*
 * Builds and publishes a dynamic. The pictures list is also the adapter's data: while fewer than
 * nine pictures are set, it starts with an empty add tile. showMedia rebuilds that tile and
 * switches between the picture grid and the video box. Picks arrive through SelectImageDialog
 * callbacks or onActivityResult, and prices come from PrivateMoneyDialog. publish turns the
 * pictures, then the video, then its cover into upload tasks in that order; files() relies on the
 * same order to match each uploaded URL to its file before send posts everything.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ActivePostAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveLocalBean;
import com.ixlania.chat.binding.PostActiveLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.dialog.PrivateMoneyDialog;
import com.ixlania.chat.dialog.SelectImageDialog;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.upload.UploadQueue;
import com.ixlania.chat.upload.UploadTask;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ThumbnailCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.quavatro.ingkee.photoselector.album.AlbumImage;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * Post a dynamic, opened by the feed's post button and one's own posts: text, up to nine pictures
 * or one video (each with a price), an optional place; uploads the files, then sends the post.
 */
public class PostActiveActivity extends BaseActivity {

    /**
     * The cap counts real pictures; the add tile is not one of them.
     */
    private static final int MAX_PICTURES = 9;
    /**
     * Request codes for onActivityResult; 2 is also the album pick code that OpinionActivity
     * expects from SelectImageDialog.
     */
    private static final int PICK_IMAGE = 2;
    private static final int PICK_VIDEO = 3;
    private static final int PICK_PLACE = 4;

    private PostActiveLayoutBinding binding;
    private ActivePostAdapter adapter;
    /** The add tile (an empty localPath) while there is room, then the pictures. */
    private final List<ActiveLocalBean> pictures = new ArrayList<>();
    /**
     * The chosen video, or null; while it is set the picture grid is hidden.
     */
    private ActiveLocalBean video;
    /**
     * Local path of the frame taken from the video. It stays null if no frame was made, and then
     * no cover is uploaded.
     */
    private String videoCover;
    /**
     * Empty until a place is picked, and sent as it is.
     */
    private String address = "";

    @Override
    protected View getContentView() {
        binding = PostActiveLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("发布动态");
        mRightTv.setText("发布");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setOnClickListener(v -> publish());
        adapter = new ActivePostAdapter(this);
        adapter.setListener(new ActivePostAdapter.OnActiveActionListener() {
            @Override
            public void onDeleteClick(ActiveLocalBean bean, int position) {
                // The bean is removed by identity, so the position is not needed; showMedia then
                // puts the tile back if there is room.
                pictures.remove(bean);
                showMedia();
            }

            @Override
            public void onChargeClick(ActiveLocalBean bean, int position) {
                choosePrice(bean, false);
            }

            @Override
            public void onAddClick(int position) {
                SelectImageDialog dialog = new SelectImageDialog(PostActiveActivity.this);
                dialog.setOnImagesSelectedListener(images -> {
                    for (AlbumImage image : images) {
                        // Each image goes through addPicture, which stops at nine: picking 12
                        // images with 7 already set adds only 2.
                        addPicture(image.path);
                    }
                });
                dialog.show();
            }
        });
        binding.contentRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.contentRv.setAdapter(adapter);
        binding.videoIv.setOnClickListener(v -> {
            // Ignored once a video is set; the video has to be deleted first.
            if (video == null) {
                MediaPicker.pickVideoWithPermission(this, PICK_VIDEO);
            }
        });
        binding.videoDeleteIv.setOnClickListener(v -> {
            // Clearing the video also drops its cover and restores the add image.
            video = null;
            videoCover = null;
            binding.videoIv.setImageResource(R.drawable.add_post);
            showMedia();
        });
        binding.videoChargeTv.setOnClickListener(v -> choosePrice(video, true));
        binding.whereLl.setOnClickListener(v ->
                startActivityForResult(new Intent(this, SelectPositionActivity.class), PICK_PLACE));
        showMedia();
    }

    /** Pictures and a video exclude each other; the add tile stays while there is room. */
    private void showMedia() {
        // Strips any add tile first, so the count below sees only real pictures.
        pictures.removeIf(bean -> TextUtils.isEmpty(bean.localPath));
        // Taken before the tile is added, otherwise the tile would count as a picture.
        boolean hasPictures = !pictures.isEmpty();
        if (pictures.size() < MAX_PICTURES) {
            // The tile goes first: with 3 pictures the list is tile, p1, p2, p3; with 9 pictures
            // there is no tile.
            pictures.add(0, new ActiveLocalBean());
        }
        adapter.setActiveItems(pictures);
        binding.contentRv.setVisibility(video == null ? View.VISIBLE : View.GONE);
        // The grid hides while a video is set and the video box hides while pictures are set, so
        // the two exclude each other.
        binding.videoFl.setVisibility(hasPictures ? View.GONE : View.VISIBLE);
        binding.videoDeleteIv.setVisibility(video == null ? View.GONE : View.VISIBLE);
        binding.videoChargeTv.setVisibility(video == null ? View.GONE : View.VISIBLE);
        if (video != null) {
            // A price of 0 shows the free label.
            binding.videoChargeTv.setText(video.gold > 0 ? video.gold + "金币" : getString(R.string.free_one));
        }
    }

    private void addPicture(String path) {
        // The tile is removed before counting, so 8 pictures plus the tile (9 items) still leave
        // room for a ninth picture.
        pictures.removeIf(bean -> TextUtils.isEmpty(bean.localPath));
        // An empty path adds nothing, but the views are still refreshed.
        if (!TextUtils.isEmpty(path) && pictures.size() < MAX_PICTURES) {
            ActiveLocalBean bean = new ActiveLocalBean();
            bean.localPath = path;
            pictures.add(bean);
        }
        showMedia();
    }

    private void choosePrice(ActiveLocalBean bean, boolean isVideo) {
        new PrivateMoneyDialog(this, isVideo) {
            @Override
            public void submitSelection(String gold) {
                // The dialog's text becomes the price on the same bean the adapter or video box
                // shows, and the views are then redrawn.
                bean.gold = Integer.parseInt(gold.trim());
                showMedia();
            }
        }.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_PLACE) {
            address = data.getStringExtra("address");
            binding.whereTv.setText(address);
            return;
        }
        // Picture and video picks both come back as Matisse URIs; only the first one is used.
        List<Uri> picked = Matisse.obtainResult(data);
        if (picked == null || picked.isEmpty()) {
            return;
        }
        String path = FileUtils2.getPathFromUri(this, picked.get(0));
        if (requestCode == PICK_IMAGE) {
            addPicture(path);
        } else if (requestCode == PICK_VIDEO && !TextUtils.isEmpty(path)) {
            video = new ActiveLocalBean();
            video.localPath = path;
            // The video appears at once; its cover preview follows when the frame is ready.
            showMedia();
            // The cover is a frame of the video; without one the video is posted without a cover.
            int size = DensityUtil.dp2px(this, 105);
            ThumbnailCallback cover = new ThumbnailCallback(path) {
                @Override
                public void setHasFile(File file) {
                    super.setHasFile(file);
                    // Drops a late frame from a video that has since been removed or replaced.
                    if (hasFile && video != null && path.equals(video.localPath)) {
                        videoCover = file.getPath();
                        ImageLoader.loadUriCropped(PostActiveActivity.this, Uri.fromFile(file), binding.videoIv, size, size);
                    }
                }
            };
            try {
                // A RuntimeException from starting the frame extraction is only logged, and the
                // video stays without a cover.
                cover.startCompress();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void publish() {
        String content = binding.contentEt.getText().toString().trim();
        List<UploadTask> tasks = new ArrayList<>();
        // Tasks are added in a fixed order: pictures in list order, then the video, then its
        // cover.
        for (ActiveLocalBean bean : pictures) {
            if (!TextUtils.isEmpty(bean.localPath)) {
                UploadTask task = new UploadTask(false);
                task.localPath = bean.localPath;
                tasks.add(task);
            }
        }
        if (video != null) {
            UploadTask task = new UploadTask(true);
            task.localPath = video.localPath;
            // Only the video reports progress, to processPv.
            task.setProgressListener(progress -> binding.processPv.setProcess(progress));
            tasks.add(task);
            if (videoCover != null) {
                UploadTask cover = new UploadTask(false);
                cover.localPath = videoCover;
                tasks.add(cover);
            }
        }
        // A post needs text or at least one file.
        if (TextUtils.isEmpty(content) && tasks.isEmpty()) {
            ToastUtil2.showToast(this, "请输入内容或添加图片");
            return;
        }
        // Disabled so a second tap cannot post twice while this post is running.
        mRightTv.setEnabled(false);
        showLoadingDialog();
        if (tasks.isEmpty()) {
            // A text-only post skips the upload and sends an empty files array.
            send(content, new JSONArray());
            return;
        }
        // The upload overlay is shown only when a video is being uploaded.
        binding.uploadFl.setVisibility(video == null ? View.GONE : View.VISIBLE);
        UploadQueue.uploadAll(tasks, ok -> {
            binding.uploadFl.setVisibility(View.GONE);
            // After a failed upload, the button and dialog are restored so the user can publish
            // again; the next publish uploads every file anew.
            if (!ok) {
                mRightTv.setEnabled(true);
                dismissLoadingDialog();
                return;
            }
            // The done mark shows only when a video was uploaded.
            binding.videoDoneTv.setVisibility(video == null ? View.GONE : View.VISIBLE);
            send(content, files(tasks));
        });
    }

    /** The uploaded files as the post sends them, in ActiveFileBean's field names. */
    private JSONArray files(List<UploadTask> tasks) {
        JSONArray files = new JSONArray();
        // i walks the tasks in publish's order: with two pictures and a video with a cover, the
        // pictures take tasks 0 and 1, the video task 2 and its cover task 3.
        int i = 0;
        for (ActiveLocalBean bean : pictures) {
            if (!TextUtils.isEmpty(bean.localPath)) {
                files.add(file(0, bean.gold, tasks.get(i++).url, null));
            }
        }
        if (video != null) {
            // The video is type 1 and pictures are type 0; the cover URL sits in the task right
            // after the video's task.
            files.add(file(1, video.gold, tasks.get(i).url, videoCover != null ? tasks.get(i + 1).url : null));
        }
        return files;
    }

    private static JSONObject file(int type, int gold, String url, String cover) {
        // An ordered fastjson object, so the fields keep the order in which they are put.
        JSONObject file = new JSONObject(true);
        file.put("t_file_type", type);
        file.put("t_gold", gold);
        file.put("t_file_url", url);
        // Pictures pass null here, since they have no cover.
        file.put("t_cover_img_url", cover);
        return file;
    }

    private void send(String content, JSONArray files) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("content", content);
        map.put("address", address);
        // The files array travels as a JSON string inside the signed param.
        map.put("files", files.toJSONString());
        HttpClient.post().url("https://app.chat.example/app/addDynamic.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        dismissLoadingDialog();
                        // On success the screen closes. On failure the publish button is enabled
                        // again, and a retry uploads the files again.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(PostActiveActivity.this, "发布成功");
                            finish();
                        } else {
                            mRightTv.setEnabled(true);
                            ToastUtil2.showToast(PostActiveActivity.this, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Only the dialog and the publish button are restored, so the user can try
                        // again.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        mRightTv.setEnabled(true);
                    }
                });
    }
}
