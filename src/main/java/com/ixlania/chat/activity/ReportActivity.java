/*
 * Reports the user named by the actor_id extra. A reason has to be picked from a single-choice
 * list, and a picture can be attached. The picture comes either from SelectImageDialog or from the
 * picker's result in onActivityResult. Both routes go through useImage, which copies the file into
 * AppConfig.REPORT_PATH and remembers the copy's path. report checks the reason, uploads the
 * picture if there is one, and then send posts the report with the uploaded URL or an empty
 * string.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.binding.ReportLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.callback.DownloadListener2;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.dialog.SelectImageDialog;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.upload.UploadQueue;
import com.ixlania.chat.upload.UploadTask;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * Report a user (extra actor_id), opened by the feed's more menu and the person page: a reason, an
 * optional picture (copied into AppConfig.REPORT_PATH, then uploaded) and report_tv sends.
 */
public class ReportActivity extends BaseActivity {

    private ReportLayoutBinding binding;
    /**
     * The picked reason text; it stays null until a row is tapped, and report refuses to send
     * while it is null.
     */
    private String reason;
    /**
     * Path of the local copy made by useImage; it stays null when no picture has been attached,
     * which makes report skip the upload.
     */
    private String imagePath;

    @Override
    protected View getContentView() {
        binding = ReportLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("举报");
        binding.reasonRcv.setLayoutManager(new LinearLayoutManager(this));
        binding.reasonRcv.setAdapter(new MultiTypeAdapter(Arrays.asList(getResources().getStringArray(R.array.h22_report_reasons)),
                new MultiTypeAdapter.ItemType(android.R.layout.simple_list_item_single_choice, String.class)) {
            @Override
            public void bindItem(RecyclerViewHolder holder, Object item) {
                CheckedTextView text = holder.getView(android.R.id.text1);
                text.setText((String) item);
                // Rows are checked by comparing their text with reason, so only the chosen row
                // shows as checked after each redraw.
                text.setChecked(item.equals(reason));
            }

            @Override
            public void onHolderCreated(RecyclerViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    // A tap stores the row's text and redraws every row, which clears the check on
                    // the row chosen before.
                    reason = (String) getData().get(holder.getItemPosition());
                    notifyDataSetChanged();
                });
            }
        });
        binding.uploadIv.setOnClickListener(v -> {
            SelectImageDialog dialog = new SelectImageDialog(this);
            // Only the first of the selected images is used.
            dialog.setOnImagesSelectedListener(images -> useImage(images.get(0).path));
            dialog.show();
        });
        binding.reportTv.setOnClickListener(v -> report());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is read only for request 2 with RESULT_OK and data present;
        // otherwise picked stays null and nothing happens.
        List<Uri> picked = requestCode == 2 && resultCode == RESULT_OK && data != null ? Matisse.obtainResult(data) : null;
        if (requestCode == 2 && resultCode == RESULT_OK && picked != null && !picked.isEmpty()) {
            useImage(FileUtils2.getPathFromUri(this, picked.get(0)));
        }
    }

    private void useImage(String path) {
        // The chosen file is copied into the report folder first; only when the copy succeeds are
        // imagePath and the 90 dp cropped preview updated. A failure shows a toast and keeps any
        // earlier picture.
        MediaPicker.downloadImages(this, path, AppConfig.REPORT_PATH, new DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                imagePath = file.getPath();
                int size = DensityUtil.dp2px(ReportActivity.this, 90);
                ImageLoader.loadUriCropped(ReportActivity.this, Uri.fromFile(file), binding.uploadIv, size, size);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil2.showToast(ReportActivity.this, R.string.choose_picture_failed);
            }
        });
    }

    private void report() {
        // No request goes out until a reason has been picked. Without a picture the report is sent
        // straight away with an empty img.
        if (reason == null) {
            ToastUtil2.showToast(this, "请选择举报原因");
            return;
        }
        showLoadingDialog();
        if (imagePath == null) {
            send("");
            return;
        }
        UploadTask task = new UploadTask(false);
        task.localPath = imagePath;
        // The single picture is uploaded as a list of one. On success its URL goes into the
        // report; on failure only the loading dialog is closed and nothing is sent.
        UploadQueue.uploadAll(Collections.singletonList(task), ok -> {
            if (ok) {
                send(task.url);
            } else {
                dismissLoadingDialog();
            }
        });
    }

    private void send(String img) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        // The reported user comes from the actor_id extra; when the extra is missing, 0 is sent.
        map.put("coverUserId", getIntent().getIntExtra("actor_id", 0));
        map.put("content", reason);
        map.put("img", img);
        HttpClient.post().url("https://app.chat.example/app/addReport.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(ReportActivity.this, "举报成功");
                            finish();
                        } else {
                            ToastUtil2.showToast(ReportActivity.this, R.string.system_error);
                        }
                    }
                });
    }
}
