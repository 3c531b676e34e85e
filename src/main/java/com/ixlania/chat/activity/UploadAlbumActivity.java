/*
 * Uploads one photo or video to the user's own album. The user picks a file (photos through
 * SelectImageDialog, videos through MediaPicker and onActivityResult), and showFile keeps its path
 * only if the file exists; the charge row sets the price. submit disables the button, shows
 * progress and builds an UploadTask; a photo goes straight to upload, while a video first tries to
 * make a cover with ThumbnailCallback. upload sends the file and any cover through
 * UploadQueue.uploadAll, then addAlbum sends the resulting URLs with title, type and price, and
 * the screen closes on success.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.binding.UploadBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.dialog.PrivateMoneyDialog;
import com.ixlania.chat.dialog.SelectImageDialog;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.upload.UploadQueue;
import com.ixlania.chat.upload.UploadTask;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ThumbnailCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * Uploading a photo (type 0) or a video (type 1) to one's own album, opened from the album list's
 * upload button: the file (SelectImageDialog or MediaPicker), a title and a price (PrivateMoneyDialog,
 * 0 = free) go up through UploadQueue, a video with its cover (ThumbnailCallback), then to addAlbum.
 */
public class UploadAlbumActivity extends BaseActivity {

    private static final int PICK_IMAGE = 2;
    /**
     * Request code passed to MediaPicker for videos and matched in onActivityResult.
     */
    private static final int PICK_VIDEO = 3;

    private UploadBinding binding;
    /**
     * 1 means video; any other value is handled as a photo.
     */
    private int type;
    /**
     * Stays null until showFile accepts a file; submit refuses to start while it is null.
     */
    private String filePath;
    /**
     * Stays 0, which the price dialog treats as free, unless a price is chosen.
     */
    private int gold;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, UploadAlbumActivity.class).putExtra("type", type));
    }

    @Override
    protected View getContentView() {
        binding = UploadBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        type = getIntent().getIntExtra("type", 0);
        setTitle(type == 1 ? "上传视频" : "上传照片");
        binding.uploadIv.setOnClickListener(v -> {
            if (type == 1) {
                MediaPicker.pickVideoWithPermission(this, PICK_VIDEO);
                return;
            }
            SelectImageDialog dialog = new SelectImageDialog(this);
            dialog.setOnImagesSelectedListener(images -> {
                // Only the first selected image is used.
                if (images != null && !images.isEmpty()) showFile(images.get(0).path);
            });
            dialog.show();
        });
        binding.chargeRl.setOnClickListener(v -> new PrivateMoneyDialog(this, type == 1) {
            @Override
            public void submitSelection(String selected) {
                // The option text is trimmed before parsing, so " 20 " becomes 20.
                gold = Integer.parseInt(selected.trim());
                binding.moneyTv.setText(gold + "金币");
            }
        }.show());
        binding.submitTv.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an unrelated request code changes nothing.
        if ((requestCode == PICK_IMAGE || requestCode == PICK_VIDEO) && resultCode == RESULT_OK) {
            List<Uri> picked = Matisse.obtainResult(data);
            if (picked != null && picked.size() > 0) {
                // The picked Uri is turned into a file path; a null or missing path is rejected by
                // showFile.
                showFile(FileUtils2.getPathFromUri(this, picked.get(0)));
            }
        }
    }

    private void showFile(String path) {
        // A bad path shows a toast and keeps any previously chosen file.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtil2.showToast(this, R.string.file_not_exist);
            return;
        }
        filePath = path;
        Glide.with(this).load(path).into(binding.uploadIv);
    }

    private void submit() {
        if (filePath == null) {
            ToastUtil2.showToast(this, type == 1 ? "请选择要上传的视频" : "请选择要上传的照片");
            return;
        }
        // The button stays disabled while the upload runs and is re-enabled on every failure path
        // below.
        binding.submitTv.setEnabled(false);
        binding.processPv.setVisibility(View.VISIBLE);
        binding.processPv.setProcess(0);
        UploadTask file = new UploadTask(type == 1);
        file.localPath = filePath;
        // Progress is pushed to the view through runOnUiThread, as the listener's thread is not
        // assumed to be the UI thread.
        file.setProgressListener(progress -> runOnUiThread(() -> binding.processPv.setProcess(progress)));
        if (type != 1) {
            upload(file, null);
            return;
        }
        // The video's cover: a frame of it, compressed; without one the video goes up alone.
        ThumbnailCallback cover = new ThumbnailCallback(filePath) {
            @Override
            public void onSuccess(File thumb) {
                super.onSuccess(thumb);
                UploadTask task = null;
                // A cover task is added only when hasFile is set after the thumbnail step;
                // otherwise the video goes up alone.
                if (hasFile) {
                    task = new UploadTask(false);
                    task.localPath = thumb.getPath();
                }
                upload(file, task);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                upload(file, null);
            }
        };
        try {
            cover.startCompress();
        } catch (RuntimeException e) {
            // If starting compression throws, the video is still uploaded, only without a cover.
            upload(file, null);
        }
    }

    private void upload(UploadTask file, UploadTask cover) {
        List<UploadTask> tasks = new ArrayList<>();
        // The file is always first in the queue and the cover, if any, second.
        tasks.add(file);
        if (cover != null) tasks.add(cover);
        UploadQueue.uploadAll(tasks, ok -> runOnUiThread(() -> {
            if (isFinishing()) return;
            // On failure the button comes back and the progress bar hides so the user can try
            // again.
            if (!ok) {
                binding.submitTv.setEnabled(true);
                binding.processPv.setVisibility(View.GONE);
                return;
            }
            binding.processPv.setProcess(100);
            if (type == 1) binding.videoDoneTv.setVisibility(View.VISIBLE);
            // The uploaded URLs are read from the tasks once the queue reports success; without a
            // cover, videoImg is sent as an empty string.
            addAlbum(file.url, cover == null ? "" : cover.url);
        }));
    }

    private void addAlbum(String url, String videoImg) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId_2());
        // The title is trimmed and may be empty.
        params.put("title", binding.titleEt.getText().toString().trim());
        params.put("url", url);
        params.put("fileType", type);
        params.put("gold", gold);
        params.put("videoImg", videoImg);
        HttpClient.post().url("https://app.chat.example/app/addAlbum.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(UploadAlbumActivity.this, "上传成功");
                            finish();
                        } else {
                            // On a failed status the button comes back but the progress bar stays
                            // at 100.
                            binding.submitTv.setEnabled(true);
                            ToastUtil2.showToast(UploadAlbumActivity.this, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        binding.submitTv.setEnabled(true);
                    }
                });
    }
}
