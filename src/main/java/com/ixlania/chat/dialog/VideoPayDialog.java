package com.ixlania.chat.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import http.HttpClient;

import com.ixlania.chat.activity.ActorVideoPlayActivity;
import com.ixlania.chat.activity.PhotoViewActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.helper.GoldNotEnoughNavigator;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pay-to-see for locked dynamic files and album items. The price is asked for in a confirm dialog; the
 * server takes the gold from the viewer's balance and refuses (with its message) when it is short; the
 * refusal (-1) opens the out-of-gold screen.
 */
public class VideoPayDialog {

    /** Opens the tapped file of a dynamic: a video plays (after paying if locked), pictures open in the pager. */
    public static void showActiveFiles(Activity activity, List<ActiveFileBean> files, int ownerId, int index) {
        if (files == null || index < 0 || index >= files.size()) return;
        ActiveFileBean file = files.get(index);
        if (file.t_file_type == 1) {
            if (file.judgePrivate(ownerId)) {
                showActiveFilesWithCallback(activity, files, ownerId, index,
                        paid -> ActorVideoPlayActivity.start(activity, ownerId, paid.t_file_url));
            } else {
                ActorVideoPlayActivity.start(activity, ownerId, file.t_file_url);
            }
            return;
        }
        PhotoViewActivity.start(activity, files, ownerId, index);
    }

    /** Pays for files[index]; on success marks it paid and passes it back. Free files pass back at once. */
    public static void showActiveFilesWithCallback(Activity activity, List<ActiveFileBean> files, int ownerId,
                                                   int index, ValueCallback<ActiveFileBean> callback) {
        ActiveFileBean file = files.get(index);
        if (!file.judgePrivate(ownerId)) {
            callback.execute(file);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("fileId", file.t_id);
        confirmAndPay(activity, file.t_gold, "https://app.chat.example/app/dynamicPay.html", params, paid -> {
            if (paid) {
                file.isConsume = 1;
                callback.execute(file);
            }
        });
    }

    /** Pays for a locked album item of ownerId; the callback gets whether the item may now be seen. */
    public static void showAlbumPayDialog(Activity activity, AlbumBean album, int ownerId, ValueCallback<Boolean> callback) {
        if (album.canSee() || album.t_user_id == AppManager.getInstance().getUserInfo().t_id) {
            callback.execute(true);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverConsumeUserId", ownerId);
        String url;
        if (album.t_file_type == 0) {
            params.put("photoId", album.t_id);
            url = "https://app.chat.example/app/seeImgConsume.html";
        } else {
            params.put("videoId", album.t_id);
            url = "https://app.chat.example/app/seeVideoConsume.html";
        }
        confirmAndPay(activity, album.t_money, url, params, paid -> {
            if (paid) album.is_see = 1;
            callback.execute(paid);
        });
    }

    private static void confirmAndPay(Activity activity, int gold, String url, Map<String, Object> params,
                                      ValueCallback<Boolean> result) {
        new AlertDialog.Builder(activity)
                .setMessage(String.format("解锁需要%s金币，确定解锁吗？", gold))
                .setPositiveButton("解锁", (dialog, which) -> HttpClient.post()
                        .url(url)
                        .addParams("param", ParamSigner.buildEncryptedParams(params))
                        .build()
                        .execute(new ResponseCallback<BaseResponse<Object>>() {
                            @Override
                            public void onResponse(BaseResponse<Object> response, int id) {
                                if (activity.isFinishing()) return;
                                boolean paid = response != null && response.m_istatus == 1;
                                if (!paid && response != null) ToastUtil2.showMessage(response.m_strMessage);
                                if (response != null && response.m_istatus == -1) {
                                    GoldNotEnoughNavigator.openGoldNotEnough(activity);
                                }
                                result.execute(paid);
                            }
                        }))
                .setNegativeButton("取消", null)
                .show();
    }
}
