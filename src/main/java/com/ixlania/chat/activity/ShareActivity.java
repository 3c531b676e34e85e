/*
 * Presents a bottom-anchored share panel that sends a caller-supplied link, title, summary and
 * image to WeChat chats, WeChat Moments, QQ or QQ Zone, or saves the image or copies the link.
 * Callers build a ShareParams and pass it through start, which carries it in the launching Intent.
 * onCreate reads it back, sets up the Tencent and WeChat API objects and fills the grid with share
 * targets. A tap on a target first runs prepareImage to get a local image file, then dispatches on
 * the item's drawable id. The activity finishes after a Tencent listener callback, a copy, a save
 * with a caller image, or any pause, so each launch serves a single share.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixlania.chat.R;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.util.BitmapUtils;
import com.ixlania.chat.util.DialogUtils;
import com.ixlania.chat.util.FileUtils;
import com.ixlania.chat.util.ToastUtil;
import com.ixlania.chat.adapter.ShareAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.bean.ShareLayoutBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity {
    /**
     * Read from the Intent in onCreate; every share path reads its fields, so nothing may use it
     * before onCreate has set it.
     */
    private ShareParams shareParams;
    /**
     * Loading dialog created in onCreate; it is shown while a remote image downloads and is
     * dismissed through hideProgress.
     */
    private Dialog progressDialog;
    private Tencent tencent;
    private IWXAPI wxApi;
    /**
     * Targets shown in the grid; the adapter gets this same list, and handleShareItem indexes it
     * with the clicked position.
     */
    private final List<ShareLayoutBean> shareItems = new ArrayList<>();

    /**
     * Resolves the image to share into a local file path and hands it to callback, which may run
     * at once or later, after a download. There are three cases: with no imageUrl the app launcher
     * icon is used, cached as local.png; an existing local file is used directly, compressed first
     * for picture-text shares; anything else is loaded with Glide and written under SHARE_PATH.
     * The callback receives null when a download or its save fails.
     */
    private void prepareImage(final ValueCallback<String> callback) {
        // Picture-text shares only need a small preview, so this flag picks compression or a
        // thumbnail instead of the full image.
        final boolean isPictureText = ShareParams.TypePictureText == shareParams.type;
        String imagePath = shareParams.imageUrl;
        if (TextUtils.isEmpty(shareParams.imageUrl)) {
            File file = new File(AppConfig.SHARE_PATH + "local.png");
            // The icon is written only once; later calls reuse the file already on disk.
            if (!file.exists()) {
                //保存启动图标为文件
                file = BitmapUtils.saveAsPng(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                        AppConfig.SHARE_PATH + "local.png");
            }
            // If saving the icon failed, imagePath stays the empty imageUrl, and the empty check
            // in handleShareItem turns that into an error toast.
            if (file != null && file.exists()) {
                imagePath = file.getPath();
            }
            if (callback != null) {
                callback.execute(imagePath);
            }
        } else {
            File file = new File(imagePath);
            if (file.exists()) {
                //压缩图片
                if (isPictureText) {
                    file = BitmapUtils.compressFile(file);
                }
                if (file != null && file.exists()) {
                    imagePath = file.getPath();
                }
                if (callback != null) {
                    callback.execute(imagePath);
                }
            } else {
                // Anything that is not an existing file is treated as a URL; the dialog stays up
                // until one of the two Glide callbacks calls hideProgress.
                showProgress();
                final String url = imagePath;
                Glide.with(this).asBitmap()
                        .load(imagePath)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                String imagePath = AppConfig.SHARE_PATH + "share.jpg";
                                if (url.toLowerCase().endsWith("png")) {
                                    imagePath = AppConfig.SHARE_PATH + "share.png";
                                }
                                File file;
                                // Picture-text shares keep only a thumbnail; picture shares keep
                                // the whole bitmap at the chosen path.
                                if (isPictureText) {
                                    file = BitmapUtils.saveThumbnail(resource);
                                } else {
                                    file = BitmapUtils.saveAsPng(resource, imagePath);
                                }
                                // Success means a file object came back and really exists on disk;
                                // otherwise the callback gets null rather than a stale path.
                                boolean success = (file != null && file.exists());
                                if (success) {
                                    imagePath = file.getPath();
                                }
                                if (callback != null) {
                                    if (success) {
                                        callback.execute(imagePath);
                                    } else {
                                        callback.execute(null);
                                    }
                                }
                                hideProgress();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                if (callback != null) {
                                    callback.execute(null);
                                }
                                hideProgress();
                            }
                        });
            }
        }
    }

    /**
     * Held in a field because the client callbacks need the connection created in scanImage to
     * request the scan and to disconnect.
     */
    private MediaScannerConnection mediaScanner;

    /**
     * Asks the media scanner to index the saved file; the scan can only be requested once the
     * connection reports that it is connected.
     */
    private void scanImage(final File file) {
        mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                mediaScanner.scanFile(file.getAbsolutePath(), "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Drops the connection after the single scan so the field does not keep it alive.
                if (mediaScanner != null) {
                    mediaScanner.disconnect();
                }
                mediaScanner = null;
            }
        });
        mediaScanner.connect();
    }

    /**
     * Returns false instead of throwing when the clipboard service cannot be used, so callers show
     * the success toast and finish only after a real copy.
     */
    private boolean copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the QQ SDK with a fresh ShareListener, which finishes the
        // activity on complete, error or cancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        // For these particular request and result codes, the result data is also passed to
        // handleResultData before finishing.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareListener());
                finish();
            }
        }
    }

    /**
     * Caller-built share description with chained setters. It is read back with
     * getSerializableExtra, so it must stay Serializable. type also serves as an index into the QQ
     * request-type tables, so it must be one of the two constants below.
     */
    public static class ShareParams extends BaseBean {
        public static final int TypePicture = 0x00;
        public static final int TypePictureText = 0x01;

        private String title;
        private String contentUrl;
        private String imageUrl;
        private String summary;
        private int type;

        /**
         * When true, onCreate adds the save-picture target to the grid.
         */
        private boolean savePic;

        public ShareParams setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareParams setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareParams setSavePic(boolean savePic) {
            this.savePic = savePic;
            return this;
        }

        public ShareParams setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public ShareParams setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * type defaults to 0, so a params object on which neither typeImage nor typeTextImage was
         * called is treated as a picture share.
         */
        public ShareParams typeImage() {
            this.type = TypePicture;
            return this;
        }

        public ShareParams typeTextImage() {
            this.type = TypePictureText;
            return this;
        }
    }

    /**
     * Any exception from dismiss is only logged, so closing the dialog never crashes the share
     * flow.
     */
    private void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the showing state on the calling thread, then posts the dismiss to the UI thread, so
     * callers on any thread route the dialog change through the UI thread.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                runOnUiThread(() -> {
                    dismissDialog();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress() {
        try {
            // Skips showing once the activity is finishing, so no dialog is attached to a closing
            // window.
            if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                runOnUiThread(() -> {
                    showDialog();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void showDialog() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs prepareImage for every target, copy included, so a copy also waits for an image.
     * Dispatch uses the item's drawable id rather than its position, which keeps it right whether
     * or not the optional save item is present.
     */
    private void handleShareItem(int position) {
        prepareImage(imagePath -> {
            // Covers both a null from a failed download and an empty path from a missing caller
            // image.
            if (TextUtils.isEmpty(imagePath)) {
                hideProgress();
                ToastUtil.show(R.string.share_picture_error);
                return;
            }
            int resId;
            resId = shareItems.get(position).resId;
            switch (resId) {
                case R.drawable.share_wechat:
                case R.drawable.share_wechatfriend:
                    shareToWeChat(resId == R.drawable.share_wechatfriend, imagePath);
                    break;
                case R.drawable.share_copy:
                    if (copyToClipboard(shareParams.contentUrl)) {
                        ToastUtil.show(R.string.copy_success);
                        finish();
                    }
                    break;
                case R.drawable.share_qq:
                    shareToQQ(imagePath);
                    break;
                case R.drawable.share_qq_zone:
                    shareToQzone(imagePath);
                    break;
                // The directory is created first because the destination file sits directly under
                // CAMERA_PATH.
                case R.drawable.share_save: {
                    FileUtils.createDirs(AppConfig.CAMERA_PATH);
                    File file = new File(AppConfig.CAMERA_PATH + "share_picture" + ".jpg");
                    // Copies the caller's original imageUrl when it is a local file, otherwise the
                    // downloaded imagePath, to a fixed share_picture.jpg that is overwritten on every save.
                    String source = TextUtils.isEmpty(shareParams.imageUrl) || new File(shareParams.imageUrl).exists()
                            ? shareParams.imageUrl : imagePath;
                    // Only a successful copy triggers the media scan.
                    if (FileUtils.copyFile(source, file.getAbsolutePath())) {
                        //扫描图片
                        scanImage(file);
                        if (!TextUtils.isEmpty(shareParams.imageUrl)) {
                            ToastUtil.showWithContext(getApplicationContext(), R.string.save_success);
                            finish();
                        }
                    }
                }
                break;
            }
        });
    }

    private void onCopyClick(View view) {
        if (copyToClipboard(shareParams.contentUrl)) {
            ToastUtil.show(R.string.copy_success);
        }
    }

    private void shareToQzone(String imagePath) {
        final Bundle params = new Bundle();
        // Maps type to the QQ request type: TypePicture (0) gives 5, the picture-only request, and
        // TypePictureText (1) gives 1, the picture-text request, as the table's own comments mark
        // them.
        final int[] TYPES = new int[]{
                5,//图片
                1,//默认 图文
        };
        params.putInt("req_type", TYPES[shareParams.type]);
        if (TYPES[shareParams.type] == 5) {
            //分享图片
            params.putInt("req_type", 5);
            // Picture-only shares send just the local file, with no title, summary or link.
            params.putString("imageLocalUrl", imagePath);
            params.putInt("cflag", 1);
            // Picture-only requests go through shareToQQ with these params rather than through
            // shareToQzone.
            tencent.shareToQQ(this, params, new ShareListener());
        } else {
            if (!TextUtils.isEmpty(shareParams.title)) {
                params.putString("title", shareParams.title);
            }
            if (!TextUtils.isEmpty(shareParams.summary)) {
                params.putString("summary", shareParams.summary);
            }
            if (!TextUtils.isEmpty(imagePath)) {
                final ArrayList<String> list = new ArrayList<>();
                list.add(imagePath);
                // Qzone takes the image as a list of paths, unlike shareToQQ, which passes a
                // single string under the same key.
                params.putStringArrayList("imageUrl", list);
            }
            if (!TextUtils.isEmpty(shareParams.contentUrl)) {
                params.putString("targetUrl", shareParams.contentUrl);
            }
            tencent.shareToQzone(this, params, new ShareListener());
        }
    }

    private void shareToQQ(String imagePath) {
        final Bundle params = new Bundle();
        final int[] TYPES = new int[]{
                5,//图片
                1,//默认 图文
        };
        params.putInt("req_type", TYPES[shareParams.type]);
        // Same type mapping as shareToQzone: type 0 sends a picture-only request with the local
        // file, and type 1 sends a picture-text request with the link details.
        if (TYPES[shareParams.type] == 5) {
            //分享图片
            params.putString("imageLocalUrl", imagePath);
            tencent.shareToQQ(this, params, new ShareListener());
        } else {
            if (!TextUtils.isEmpty(shareParams.title)) {
                params.putString("title", shareParams.title);
            }
            if (!TextUtils.isEmpty(shareParams.summary)) {
                params.putString("summary", shareParams.summary);
            }
            if (!TextUtils.isEmpty(imagePath)) {
                params.putString("imageUrl", imagePath);
            }
            if (!TextUtils.isEmpty(shareParams.contentUrl)) {
                params.putString("targetUrl", shareParams.contentUrl);
            }
            tencent.shareToQQ(this, params, new ShareListener());
        }
    }

    /**
     * Every outcome of a QQ share closes the panel; the response and error contents are not
     * inspected.
     */
    class ShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    }

    //微信分享
    private void shareToWeChat(boolean isTimeline, String path) {
        // The dialog is closed up front because neither WeChat branch below reaches a later
        // hideProgress.
        hideProgress();
        // The loop runs once: break skips the not-installed toast after a request is built, and
        // falling through to the toast covers both a null API object and a missing app.
        do {
            if (wxApi != null && wxApi.isWXAppInstalled()) {
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = shareParams.contentUrl;
                WXMediaMessage msg = new WXMediaMessage(webPage);
                if (!TextUtils.isEmpty(shareParams.title)) {
                    msg.title = shareParams.title;
                }
                if (!TextUtils.isEmpty(shareParams.summary)) {
                    msg.description = shareParams.summary;
                }
                // Picture shares replace the webpage object with an image object, so the link is
                // dropped but title and summary still go along; picture-text shares keep the link
                // and attach a thumbnail.
                if (shareParams.type == ShareParams.TypePicture) {
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(path);
                    msg.mediaObject = imgObj;
                } else {
                    //无透明色 背景处理
                    Bitmap bitmap = BitmapUtils.whiteBackground(BitmapUtils.decodeFile(new File(path)));
                    msg.setThumbImage(bitmap);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                // The current time in milliseconds gives each request its own transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                // The flag is changed only when the request was handed to WeChat.
                if (wxApi.sendReq(req)) {
                    AppManager.getInstance().setForegroundFlag(false);
                }
                break;
            }
            ToastUtil.showWithContext(getApplicationContext(), R.string.not_install_we_chat);
        } while (false);
    }

    /**
     * Entry point for callers; params travels as the "shareParams" extra, the key that onCreate
     * reads.
     */
    public static void start(Context context, ShareParams params) {
        final Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareParams", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Created before anything else so the download path in prepareImage always has a dialog to
        // show.
        progressDialog = DialogUtils.createLoadingDialog(this);

        //设置窗口大小
        final Window window = getWindow();
        // Full width, content height, a transparent background, no decor padding and bottom
        // gravity together make the window sit along the bottom edge of the screen.
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);

        // A launch without the extra finishes at once, before any SDK setup.
        shareParams = (ShareParams) getIntent().getSerializableExtra("shareParams");
        if (shareParams == null) {
            finish();
            return;
        }
        //qq分享
        tencent = Tencent.createInstance(AppConfig.getAdSlotId(), this.getApplicationContext());
        //微信分享
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(), true);
        wxApi.registerApp(AppConfig.getWxAppId());

        findViewById(R.id.cancel_tv).setOnClickListener(v -> onCancelClick(v));
        final RecyclerView contentRV = findViewById(R.id.content_rv);
        // Four targets per row, so the five or six targets fill two rows.
        contentRV.setLayoutManager(new GridLayoutManager(this, 4));
        ShareAdapter adapter = new ShareAdapter(this);
        contentRV.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            handleShareItem(position);
        });

        // The standalone copy button appears only when there is a link to copy.
        if (TextUtils.isEmpty(shareParams.contentUrl)) {
            findViewById(R.id.copy_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.copy_tv).setOnClickListener(v -> onCopyClick(v));
        }

        shareItems.add(new ShareLayoutBean("微信", R.drawable.share_wechat));
        shareItems.add(new ShareLayoutBean("朋友圈", R.drawable.share_wechatfriend));
        shareItems.add(new ShareLayoutBean("QQ", R.drawable.share_qq));
        shareItems.add(new ShareLayoutBean("QQ空间", R.drawable.share_qq_zone));
        if (shareParams.savePic) {
            shareItems.add(new ShareLayoutBean("保存图片", R.drawable.share_save));
        }
        shareItems.add(new ShareLayoutBean("复制链接", R.drawable.share_copy));
        adapter.setData(shareItems);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if a download was still running when the activity went away.
        hideProgress();
    }

    @Override
    protected void onPause() {
        // Any pause finishes the panel, including the one caused when a share opens another app.
        super.onPause();
        finish();
    }

}
