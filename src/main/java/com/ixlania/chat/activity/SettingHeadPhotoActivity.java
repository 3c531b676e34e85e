/*
 * Lets a newly registered user set a picture from the album or the camera, or skip to
 * MainActivity. Album picks come back through onActivityResult, are cropped with UCrop, and a
 * cropped cover (request code 12) is uploaded, while a cropped head (code 15) is only shown
 * locally. Camera photos skip UCrop here and go straight to returnResult. Uploads put the file
 * into COS object storage, then post the resulting URL to the app server. Server success sets
 * uploadSuccess, which stops further picks, and opens MainActivity after a short delay.
 */
package com.ixlania.chat.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.context.AppGlobals;
import app.permission.Permissions;
import photoselector.util.PhotoSelectorUtil;

import com.quavatro.ingkee.photoselector.album.AlbumImage;
import com.permissionx.guolindev.PermissionX;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.binding.RegisterUploadHeadLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.cloud.CosClient;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.ToastUtil2;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import http.HttpClient;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingHeadPhotoActivity extends BaseActivity {
    ImageView imgHead; // 头像

    // 从相册选取图片
    TextView tvChooseFromAlbum;

    // 拍摄图片
    TextView tvTakePhoto;

    // 跳过
    TextView tvNextPage;

    /**
     * Passed to PhotoSelectorUtil.takePhoto as its crop flag; nothing in this class sets it to
     * true.
     */
    private boolean mIsCrop = false;

    private RegisterUploadHeadLayoutBinding binding;
    /**
     * Set in onContentAdded before any listener is wired, so every upload in this class can use
     * it.
     */
    private CosClient mQServiceCfg;


    @Override
    protected View getContentView() {
        // The view fields are copied from the binding here because initStart, called later from
        // onContentAdded, attaches listeners to them.
        binding = RegisterUploadHeadLayoutBinding.inflate(getLayoutInflater());
        imgHead = binding.imgHead; // 头像
        tvChooseFromAlbum = binding.tvChooseFromAlbum; // 从相册选取图片
        tvTakePhoto = binding.tvTakePhoto; // 拍摄图片
        tvNextPage = binding.tvNextPage; // 跳过
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        // Fetched before initStart so the COS client exists before the user can trigger an upload.
        mQServiceCfg = CosClient.getInstance(this);
        checkPermission();
        initStart();
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns at once; otherwise it
     * collects READ_PHONE_STATE into a local list when that permission is not yet granted.
     */
    protected void checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> list = new ArrayList<>();
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }
    }


    private void initStart() {
        // Hides the back control, so this screen is left through skip or a successful upload.
        setBackVisibility(View.GONE);
        // Skip finishes this activity after starting MainActivity, so back from the main screen
        // does not return here.
        tvNextPage.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),
                    MainActivity.class));
            finish();
            MobclickAgent.onEvent(mContext, "set_head_skip");
        });
        // The pick is only started while no upload has succeeded, but the analytics event is sent
        // on every click.
        tvChooseFromAlbum.setOnClickListener(V -> {
            if (!uploadSuccess) {
                jumpToAlbum();
            }

            MobclickAgent.onEvent(mContext, "set_head_success");

        });
        tvTakePhoto.setOnClickListener(V -> {
            MobclickAgent.onEvent(mContext, "set_head_success");

            if (!uploadSuccess) {
                // The camera needs storage read/write and camera permissions together; PermissionX
                // shows the explain dialog on a first denial and the settings dialog for permanent
                // denials.
                PermissionX
                        .init(mContext)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList,
                                getString(R.string.tips_permission_must),
                                getString(R.string.tips_permission_ok),
                                getString(R.string.tips_permission_cancel)))
                        .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.tips_permission_setting),
                                getString(R.string.tips_permission_ok),
                                getString(R.string.tips_permission_cancel)))
                        .request((allGranted, grantedList, deniedList) -> {
                            // Only when all three are granted is a capture Uri built; any
                            // exception from building it or launching the camera is printed and
                            // dropped.
                            if (allGranted) {
                                try {
                                    // Can be null when the static permission check in
                                    // getImageCaptureUri fails; that null is passed through to
                                    // takePhoto unchanged.
                                    Uri imageUri = getImageCaptureUri();
                                    PhotoSelectorUtil.takePhoto(mContext, imageUri, mIsCrop, 1.0f, new PhotoSelectorUtil.OnPhotosSelectedListener() {
                                        @Override
                                        public void onPhotosSelected(List<AlbumImage> photos) {
                                            // Copied into a new list before returnResult, which
                                            // uploads only the first photo.
                                            ArrayList<AlbumImage> data = new ArrayList<>(photos);
                                            returnResult(data);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The toast appends the denied permission names to the denial
                                // message.
                                Toast.makeText(mContext, getString(R.string.tips_permission_deny) + deniedList.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }

    /**
     * The picker result comes back to onActivityResult with code 2, which crops at cover size, not
     * as a square head.
     */
    private void jumpToAlbum() {
        // 请求码 2：选图后按封面尺寸裁剪
        MediaPicker.pickImageWithPermission(mContext, 2);
    }

    /**
     * Null or empty input uploads nothing; with several photos only index 0 is uploaded, and the
     * loop over files does no work.
     */
    private void returnResult(List<AlbumImage> files) {
        if (files != null) {
            for (AlbumImage f : files) {
            }
        }
        if (files != null && !files.isEmpty()) {
            uploadCoverFileWithQQ(files.get(0).path);
        }
    }

    /**
     * Checked by getImageCaptureUri; a missing one yields a toast and a null Uri.
     */
    public static final String photoAndSdPerms[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns null, after a toast, unless both camera and storage permissions are held. The
     * MediaStore row title is VERIFY_PATH plus "/tmp_img_<millis>.jpg", without a second "/" if it
     * already ends with "/". If the external insert throws, the internal content URI is tried
     * instead.
     */
    public static Uri getImageCaptureUri() {
        if (!Permissions.hasPermissions(photoAndSdPerms)) {
            ToastUtil2.showToast("该功能需要相机和存储权限");
            return null;
        }
        Uri imageCaptureUri = null;
        // Example: VERIFY_PATH "/data/v" gives a title like "/data/v/tmp_img_12345.jpg", and
        // "/data/v/" gives the same title without a doubled slash.
        String cameraDir = AppConfig.VERIFY_PATH;
        String path = cameraDir;
        if (!cameraDir.endsWith("/")) {
            path = cameraDir + "/";
        }
        path += "tmp_img_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, path);
        try {
            imageCaptureUri = AppGlobals.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // A fallback insert that throws is not caught, so the exception reaches the caller.
            imageCaptureUri = AppGlobals.getApplication().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageCaptureUri;
    }

    /**
     * Cover crops are screen width by 435 dp and head crops are screen width square; e.g. a 1080
     * px wide screen at density 3 gives 1080x1305 for a cover. Both the aspect ratio and the
     * maximum output size use these w and h.
     */
    private void cutWithUCrop(String path, boolean isCover) {
        int h = 0;
        int w = 0;
        if (isCover) {
            w = DensityUtil.getScreenWidth(mContext);
            h = DensityUtil.dp2px(mContext, 435f);
        } else {
            w = DensityUtil.getScreenWidth(SettingHeadPhotoActivity.this);
            // 方形
            h = DensityUtil.getScreenWidth(SettingHeadPhotoActivity.this);
        }

        final String FRIEND_TEMP_PATH = FileUtils2.TEMP_PATH;

        String headPath = AppConfig.HEAD_PATH;
        if (isCover) {
            headPath = AppConfig.COVER_PATH;
        }
        // The temp directory and the output directory are both created when absent; mkdirs'
        // boolean is only logged, so failure does not stop the crop.
        File appDirPic = new File(FRIEND_TEMP_PATH);
        if (!appDirPic.exists()) {
            boolean res = appDirPic.mkdirs();
            StubLogger.logError("res: " + res);
        }
        appDirPic = new File(headPath);
        if (!appDirPic.exists()) {
            boolean res = appDirPic.mkdirs();
            StubLogger.logError("res: " + res);
        }

        // Each head crop empties the head directory first, leaving only the newest head file;
        // cover files accumulate until onDestroy.
        if (!isCover) {
            FileUtils2.clearDirectory(headPath);
        }
        if (TextUtils.isEmpty(appDirPic.getPath())) {
            ToastUtil2.showToast(SettingHeadPhotoActivity.this, R.string.file_not_exist);
            return;
        }
        // appDirPic now points at headPath, so the output lands in the cover or head directory
        // with a millisecond-stamped .png name.
        File fileCut = new File(appDirPic.getPath() + File.separator + System.currentTimeMillis() + ".png");

        // 12：封面裁剪，15：头像裁剪
        int requestCode = isCover ? 12 : 15;
        // The source must exist on disk; otherwise a toast is shown and UCrop is not started.
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            ToastUtil2.showToast(SettingHeadPhotoActivity.this, R.string.file_not_exist);
            return;
        }

        // UCrop returns to onActivityResult with requestCode, where 12 leads to an upload and 15
        // to a local preview only.
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(fileCut.getPath())))
                .withAspectRatio(w, h)
                .withMaxResultSize(w, h)
                .start(SettingHeadPhotoActivity.this, requestCode);
    }

    private void uploadCoverFileWithQQ(String path) {
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            ToastUtil2.showToast(this, R.string.file_invalidate);
            return;
        }

        // Paths under 50 characters keep their last 17 characters as the object name, e.g.
        // "/sdcard/p/1234567890123.png" gives "/cover/1234567890123.png". Longer paths get a fresh
        // millisecond name, .png when the last four characters contain "png", else .jpg.
        String cosPath = "/cover/";
        if (path.length() < 50) {
            cosPath = cosPath + path.substring(path.length() - 17);
        } else {
            String subStr = path.substring(path.length() - 4);
            if (subStr.contains("png")) {
                cosPath = cosPath + System.currentTimeMillis() + ".png";
            } else {
                cosPath = cosPath + System.currentTimeMillis() + ".jpg";
            }
        }

        String srcPath = path;
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_COS_BUCKET", cosPath, srcPath);
        // The request is signed with a 600 second lifetime.
        putObjectRequest.setSign(600, null, null);
        // Runs asynchronously; the fail and success callbacks below report the outcome.
        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                // The client exception is logged when present, otherwise the service exception;
                // either way the user sees the upload-failed toast.
                StringBuilder sb = null;
                // 请求失败
                if (clientException != null) {
                    sb = new StringBuilder(clientException.toString());
                } else {
                    sb = new StringBuilder(serviceException.toString());
                }
                StubLogger.logError("腾讯云fail: " + sb.toString());
                ToastUtil2.showToast(SettingHeadPhotoActivity.this, R.string.upload_fail);
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The COS access URL is logged before any scheme is added.
                StubLogger.logError("腾讯云success =  " + result.accessUrl);
                String url = result.accessUrl;
                // An address without a scheme is an https one.
                if (!url.contains("://")) {
                    url = "https://" + url;
                }
                //设置封面
                uploadToSelfServer(url);
            }
        });
    }

    /**
     * Set only after the app server accepts the cover; while true, the album and camera buttons no
     * longer start a pick.
     */
    boolean uploadSuccess;

    /**
     * Sends the user id, the cover URL and t_first "0", packed by ParamSigner into one "param"
     * field of a POST to the cover endpoint.
     */
    private void uploadToSelfServer(String coverUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId_2());
        params.put("coverImg", coverUrl);
        params.put("t_first", "0");
        HttpClient
                .post()
                .url("https://server.example/app/replaceCoverImg.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                             @Override
                             public void onError(Call request, Exception e, int id) {
                                 // The base callback's error handling runs first, then the
                                 // upload-failed toast is shown.
                                 super.onError(request, e, id);
                                 ToastUtil2.showToast(SettingHeadPhotoActivity.this, R.string.upload_fail);
                             }

                             @Override
                             public void onResponse(BaseResponse<Integer> res, int id) {
                                 // Only status 1 counts as success; a null body or any other
                                 // status falls to the failure toast below.
                                 if (res != null && res.m_istatus == 1) {
                                     // A server message is shown only when non-empty.
                                     if (!TextUtils.isEmpty(res.m_strMessage)) {
                                         ToastUtil2.showToast(SettingHeadPhotoActivity.this, res.m_strMessage);
                                     }
                                     // The object returned by the server is kept with the cover
                                     // URL in a CoverUrlBean.
                                     Integer t_id = res.m_object;
                                     CoverUrlBean coverBean = new CoverUrlBean();
                                     coverBean.t_img_url = coverUrl;
                                     coverBean.t_id = t_id;
                                     // The uploaded image is shown from its remote URL before the
                                     // flag is set and the delayed navigation starts.
                                     ImageLoader.loadUrl(mContext, coverUrl, imgHead);
                                     uploadSuccess = true;
                                     // 稍等片刻后进入主页
                                     new Thread() {
                                         @Override
                                         public void run() {
                                             super.run();
                                             try {
                                                 // An interrupt cuts the 500 ms wait short but still
                                                 // opens MainActivity, since the exception is only
                                                 // printed.
                                                 Thread.sleep(500);
                                             } catch (InterruptedException e) {
                                                 e.printStackTrace();
                                             }
                                             startActivity(new Intent(getApplicationContext(),
                                                     MainActivity.class));
                                             finish();
                                         }
                                     }.start();
                                 } else {
                                     ToastUtil2.showToast(SettingHeadPhotoActivity.this, R.string.upload_fail);
                                 }
                             }
                         }
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 2 and 3 are picker results and are handled only on RESULT_OK; 2 leads to a cover
        // crop and 3 to a square head crop.
        if (requestCode == 2 || requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Only the first Matisse selection is used; an empty or null selection does
                // nothing.
                List<Uri> select = Matisse.obtainResult(intent);
                if (select != null && select.size() > 0) {
                    try {
                        String path = FileUtils2.getPathFromUri(this, select.get(0));
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil2.showToast(this, R.string.file_not_exist);
                            return;
                        }

                        if (!TextUtils.isEmpty(path)) {
                            File imageFile = new File(path);
                            if (!imageFile.exists()) {
                                StubLogger.logError("文件不存在 ");
                            } else {
                                // Logs the size in whole kilobytes, e.g. 5000 bytes logs 4.
                                StubLogger.logError("文件大小: " + imageFile.length() / 1024l);
                            }
                        }

                        if (requestCode == 2) {
                            cutWithUCrop(path, true);
                        } else {
                            cutWithUCrop(path, false);
                        }
                    } catch (Exception e) {
                        // Path lookup or crop-start failures are printed and dropped, so the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 12 || requestCode == 15) {
                // 剪切完成的逻辑
                Uri resultUri = UCrop.getOutput(intent);
                String path = FileUtils2.getPathFromUri(this, resultUri);
                // A cropped output that cannot be mapped to a file path is ignored without a
                // toast.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // 封面
                if (requestCode == 12) {
                    uploadCoverFileWithQQ(path);
                } else { // 裁剪头像
                    // The head preview is 54 dp square, e.g. 162x162 px at density 3; head crops
                    // are never uploaded by this class.
                    int dp54 = DensityUtil.dp2px(this, 54f);
                    ImageLoader.loadUriRounded(this, resultUri, imgHead, dp54, dp54);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both crop output directories are emptied when the activity is destroyed, so cropped
        // files do not outlive this screen.
        FileUtils2.clearDirectory(AppConfig.COVER_PATH);
        FileUtils2.clearDirectory(AppConfig.HEAD_PATH);
    }
}
