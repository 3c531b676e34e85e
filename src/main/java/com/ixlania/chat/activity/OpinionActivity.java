/*
 * Collects user feedback and posts it to the saveOpinion endpoint. A picture can come from the
 * dialog's callback or from an album result in onActivityResult; both end in showPicture, which
 * stores the path in picturePath and previews it. submit checks the text and shows a loading
 * dialog. If a picture is set, submit uploads it through UploadQueue first and passes the uploaded
 * URL to send; otherwise it calls send at once. send packs the fields into one signed parameter
 * and closes the screen once the server accepts them.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.binding.OpinionLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.dialog.SelectImageDialog;
import com.ixlania.chat.upload.UploadQueue;
import com.ixlania.chat.upload.UploadTask;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.zhihu.matisse.Matisse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * Feedback screen, opened from the settings: the text, a contact number and an optional picture
 * (album or camera through SelectImageDialog, uploaded by UploadQueue) go to saveOpinion.
 */
public class OpinionActivity extends BaseActivity {

    private OpinionLayoutBinding binding;
    /**
     * Local path of the chosen picture, null until one is picked. While it is set, submit uploads
     * it before sending.
     */
    private String picturePath;

    @Override
    protected View getContentView() {
        binding = OpinionLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("意见反馈");
        binding.uploadIv.setOnClickListener(v -> {
            SelectImageDialog dialog = new SelectImageDialog(this);
            dialog.setOnImagesSelectedListener(images -> {
                // Only the first picked image is used.
                if (images != null && !images.isEmpty()) showPicture(images.get(0).path);
            });
            dialog.show();
        });
        binding.submitTv.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is SelectImageDialog's album pick.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> picked = Matisse.obtainResult(data);
            if (picked != null && picked.size() > 0) {
                showPicture(FileUtils2.getPathFromUri(this, picked.get(0)));
            }
        }
    }

    private void showPicture(String path) {
        // An empty path keeps any earlier picture and only shows a toast.
        if (TextUtils.isEmpty(path)) {
            ToastUtil2.showToast(this, R.string.file_not_exist);
            return;
        }
        picturePath = path;
        Glide.with(this).load(path).into(binding.uploadIv);
    }

    private void submit() {
        // The text is trimmed, so input made only of spaces counts as empty.
        String content = binding.inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.showToast(this, "请输入反馈内容");
            return;
        }
        showLoadingDialog();
        if (picturePath == null) {
            send(content, null);
            return;
        }
        // A one-picture upload; send reads task.url once the queue reports success.
        UploadTask task = new UploadTask(false);
        task.localPath = picturePath;
        // The upload answers on its own thread.
        UploadQueue.uploadAll(Collections.singletonList(task), ok -> runOnUiThread(() -> {
            if (ok) {
                send(content, task.url);
            } else {
                // After a failed upload only the dialog closes; the text and picture stay, so the
                // user can submit again.
                dismissLoadingDialog();
            }
        }));
    }

    private void send(String content, String imageUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId_2());
        params.put("content", content);
        params.put("phone", binding.mobileEt.getText().toString().trim());
        // Without a picture the field is sent as an empty string rather than left out.
        params.put("t_img_url", imageUrl == null ? "" : imageUrl);
        HttpClient.post().url("https://app.chat.example/app/saveOpinion.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // A response that arrives after the screen has started finishing is
                        // ignored.
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        // Status 1 means saved, so the screen shows a toast and closes. Any other
                        // status, or a null response, shows the generic error and keeps the form.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(OpinionActivity.this, "提交成功，感谢您的反馈");
                            finish();
                        } else {
                            ToastUtil2.showToast(OpinionActivity.this, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The form stays open, so the user can try again.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }
}
