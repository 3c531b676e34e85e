/*
 * Binds the account that withdrawals are paid to, using one of two layouts chosen by the "t_type"
 * extra. Each layout's views are copied into shared fields, so the rest of the class does not care
 * which layout is showing. The payee code picture arrives either from SelectImageDialog's listener
 * or through onActivityResult, and showCode keeps its path. submit validates the inputs, uploads
 * the picture, and only after a successful upload calls save, which posts the three values and
 * closes the screen on success.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.binding.ActivityWeChatAccountLayoutBinding;
import com.ixlania.chat.binding.AlipayAccountBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.dialog.SelectImageDialog;
import com.ixlania.chat.helper.ImageLoader;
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
import okhttp3.Call;

/**
 * Binds the account a withdrawal goes to: Alipay (t_type 0, AlipayAccountBinding) or WeChat
 * (t_type 1, ActivityWeChatAccountLayoutBinding). Takes the real name, the account and the payee
 * code picture (through SelectImageDialog), uploads the picture and saves the three.
 */
public class WithDrawAccountActivity extends BaseActivity {

    /**
     * 0 selects the first layout. Any other value, including an unexpected one, falls through to
     * the second.
     */
    private int type;
    private EditText realNameEt;
    private EditText accountEt;
    private ImageView codeIv;
    private View codeFl;
    private View submitTv;
    /**
     * Local path of the chosen payee code picture. It stays null until showCode accepts a path,
     * and submit refuses to go on while it is null.
     */
    private String codePath;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, WithDrawAccountActivity.class).putExtra("t_type", type));
    }

    @Override
    protected View getContentView() {
        // The type is read here, not in onContentAdded, because it decides which layout to
        // inflate. onContentAdded then reuses it for the title.
        type = getIntent().getIntExtra("t_type", 0);
        if (type == 0) {
            AlipayAccountBinding binding = AlipayAccountBinding.inflate(getLayoutInflater());
            realNameEt = binding.realNameEt;
            accountEt = binding.alipayAccountEt;
            codeIv = binding.moneyCodeIv;
            codeFl = binding.codeFl;
            submitTv = binding.submitTv;
            return binding.getRoot();
        }
        ActivityWeChatAccountLayoutBinding binding = ActivityWeChatAccountLayoutBinding.inflate(getLayoutInflater());
        realNameEt = binding.realNameEdit;
        accountEt = binding.weChatAccountEdit;
        codeIv = binding.moneyCodeIcon;
        codeFl = binding.codeLayout;
        submitTv = binding.submitText;
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(type == 0 ? R.string.money2_alipay_account : R.string.money2_we_chat_account);
        SelectImageDialog dialog = new SelectImageDialog(this);
        // Only the first picked image is used. A null or empty selection leaves the current
        // picture as it is.
        dialog.setOnImagesSelectedListener(images -> {
            if (images != null && !images.isEmpty()) {
                showCode(images.get(0).path);
            }
        });
        codeFl.setOnClickListener(v -> dialog.show());
        submitTv.setOnClickListener(v -> submit());
    }

    /** The album pick of SelectImageDialog (request code 2) comes back here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 is handled, and again only its first Uri is
        // used.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Uri> picked = Matisse.obtainResult(data);
            if (picked != null && !picked.isEmpty()) {
                showCode(FileUtils2.getPathFromUri(this, picked.get(0)));
            }
        }
    }

    private void showCode(String path) {
        // An empty path, for example when a Uri cannot be resolved to a file, shows a toast and
        // keeps the previous codePath.
        if (TextUtils.isEmpty(path)) {
            ToastUtil2.showToast(this, R.string.file_not_exist);
            return;
        }
        codePath = path;
        ImageLoader.loadUrlPlain(this, path, codeIv);
    }

    private void submit() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String realName = realNameEt.getText().toString().trim();
        String account = accountEt.getText().toString().trim();
        // The checks run in order: name, then account, then picture. Only the first one that is
        // missing is reported.
        if (TextUtils.isEmpty(realName)) {
            ToastUtil2.showToast(R.string.money2_input_real_name);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil2.showToast(R.string.money2_input_account);
            return;
        }
        if (codePath == null) {
            ToastUtil2.showToast(R.string.money2_choose_money_code);
            return;
        }
        // Disabled so that a second tap cannot start another upload. It is enabled again when the
        // upload fails or when the save answers.
        submitTv.setEnabled(false);
        UploadTask task = new UploadTask();
        task.localPath = codePath;
        // The upload answers on its own thread; the save goes on on the main one.
        UploadQueue.uploadAll(Collections.singletonList(task), uploaded -> runOnUiThread(() -> {
            if (!uploaded) {
                submitTv.setEnabled(true);
                return;
            }
            // task.url is read only after the upload reports success.
            save(realName, account, task.url);
        }));
    }

    private void save(String realName, String account, String codeUrl) {
        // All fields go into one map that ParamSigner turns into the single "param" value.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("t_type", type);
        map.put("t_real_name", realName);
        map.put("t_account", account);
        map.put("t_money_code", codeUrl);
        HttpClient.post().url("https://app.chat.example/app/bindPutforwardAccount.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Re-enabled before the finishing check, so it also happens when the
                        // response is null.
                        submitTv.setEnabled(true);
                        if (isFinishing() || response == null) {
                            return;
                        }
                        // Status 1 means the account was saved, and the screen closes. Any other
                        // status shows the server's message and keeps the form open for another
                        // try.
                        if (response.m_istatus == 1) {
                            ToastUtil2.showToast(R.string.money2_account_saved);
                            finish();
                        } else {
                            ToastUtil2.showToast(response.m_strMessage);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        submitTv.setEnabled(true);
                    }
                });
    }
}
