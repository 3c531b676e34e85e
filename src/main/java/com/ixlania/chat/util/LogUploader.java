/*
 * Collects every file under the given directories, zips them into one archive in the app's files
 * directory, uploads it through CosUploader, and hands the remote URL to the caller's callback.
 * reportLog separately posts a user id and URL to the server as one encrypted parameter and shows
 * a toast. The instance field pendingFiles is shared by the recursive walk and is cleared before
 * each directory. uploadLogs must set uploadCallback before zipping, because the upload success
 * handler calls it.
 */
package com.ixlania.chat.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.helper.CosUploader;

import http.HttpClient;
import okhttp3.Call;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUploader {
    /**
     * Accumulator filled by collectFiles and its recursion; collectFiles returns this same list
     * object, so callers copy its contents before the next clear.
     */
    private ArrayList<File> pendingFiles = new ArrayList<>();
    /**
     * Set by uploadLogs and invoked from the CosUploader success handler.
     */
    private UploadCallback uploadCallback;

    public LogUploader() {
    }

    //上报日志
    public static void reportLog(String userId, String logUrl) {
        // buildEncryptedParams also adds token, device and version fields to this map before
        // encrypting it into the single "param" value.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("url", logUrl);
        HttpClient.newConfigBuilder().url("https://api.service.example/app/logReport.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil2.show("上报日志失败");
                    }

                    @Override
                    public void onResponse(BaseResponse bean, int id) {
                        ToastUtil2.show("上报日志成功");
                    }
                });
    }

    /**
     * Copies in 2048-byte chunks until read returns -1, writing only the count actually read so a
     * short final chunk is not padded; neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] bytes = new byte[2048];
        int readBytes = 0;
        while ((readBytes = input.read(bytes)) != -1) {
            output.write(bytes, 0, readBytes);
        }
    }

    /**
     * Returns null for an empty path or a non-directory. Otherwise it recurses into subdirectories
     * and appends each regular file to pendingFiles, ignoring the recursive return values because
     * they add to the same list.
     */
    private ArrayList<File> collectFiles(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return null;
        }

        File file = new File(directory);
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }

        File[] subFiles = file.listFiles();
        if (subFiles != null) {
            for (int i = 0; i < subFiles.length; i++) {
                File subFile = subFiles[i];
                if (subFile.isDirectory()) {
                    collectFiles(subFile.getAbsolutePath());
                } else if (subFile.isFile()) {
                    pendingFiles.add(subFile);
                }
            }
        }

        return pendingFiles;
    }

    /**
     * A failed delete is only logged, and any exception is swallowed.
     */
    public static void deleteFile(File file) {
        try {
            boolean deleted = file.delete();
            if (!deleted) {
                Log.w("Uploader", "delete file failed, file = " + file);
            }
        } catch (Exception e) {
        }
    }

    private void zipAndUpload(Context context, String token, String dateTime, ArrayList<String> directories) {
        if (directories == null) {
            return;
        }

        // Here token is the user id, so user "42" with dateTime "1200" gives log42_, then today's
        // yyyyMMdd, then _1200_uploadTemp.zip.
        String destZipFileName = context.getFilesDir().getAbsolutePath() + File.separator + "/log" + token + "_"
                + DateFormat.format("yyyyMMdd", System.currentTimeMillis()) + "_" + dateTime + "_uploadTemp.zip";

        final File destZipFile = new File(destZipFileName);
        if (!destZipFile.exists()) {
            try {
                // A failure here is only printed, and zipping goes ahead anyway.
                destZipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayList<File> collectFileList = new ArrayList<>();
        for (String directory : directories) {
            File file = new File(directory);
            if (!file.exists() || !file.isDirectory()) {
                continue;
            }

            // Needed because collectFiles returns pendingFiles itself; addAll copies one
            // directory's files before the list is emptied for the next.
            pendingFiles.clear();

            ArrayList<File> listTmp = collectFiles(directory);
            if (null != listTmp) {
                collectFileList.addAll(listTmp);
            }
        }

        // Passing false keeps the archive on disk; the callback runs synchronously inside zipFiles
        // once the archive is closed.
        zipFiles(destZipFile, collectFileList, false, new ZipCallback() {
            @Override
            public void onZipSuccess(File destZipFile) {
                new CosUploader().setCallback(new CosUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(File localFile, String url) {
                        // Uses the callback stored by uploadLogs.
                        uploadCallback.onUploaded(url);
                    }

                    @Override
                    public void onUploadFail(File localFile) {
                        StubLogger.logInfo("==-", "记录上传失败");
                    }
                }).uploadFile(destZipFile, "/log/");
            }

            @Override
            public void onZipError(Exception e) {
                ToastUtil2.show("压缩日志文件失败");
            }
        });
    }

    /**
     * On success it calls onZipSuccess, then deletes the archive itself (not the sources) if
     * isDeleteSrc is set; any IOException goes to onZipError instead.
     */
    public void zipFiles(File destZipFile, Iterable<File> srcFiles, boolean isDeleteSrc, ZipCallback callback) {
        try {
            int i = 1;
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destZipFile));
            try {
                for (File file : srcFiles) {
                    String entryName = file.getAbsolutePath();
                    // Entries take the last path segment prefixed by a running counter so
                    // same-named files do not collide: /a/app.log and /b/app.log become 1_app.log
                    // and 2_app.log.
                    int index = entryName.lastIndexOf("/");
                    if (index != -1) {
                        entryName = i + "_" + entryName.substring(index + 1);
                        i += 1;
                    }
                    zos.putNextEntry(new ZipEntry(entryName));
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        copyStream(fis, zos);
                    } finally {
                        // Closes each input even if the copy throws.
                        fis.close();
                    }
                    zos.closeEntry();
                }
                // finish writes the zip directory, and the outer finally closes the stream even
                // when an entry fails.
                zos.finish();
            } finally {
                zos.close();
            }

            if (callback != null) {
                callback.onZipSuccess(destZipFile);
            }
            if (isDeleteSrc) {
                deleteFile(destZipFile);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onZipError(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * The application context is used for the files directory, and userId becomes the name part of
     * the archive file.
     */
    public void uploadLogs(Context context, String userId, ArrayList<String> directories, String dateTime, UploadCallback callback) {
        this.uploadCallback = callback;
        zipAndUpload(context.getApplicationContext(), userId, dateTime, directories);
    }

    public interface ZipCallback {
        void onZipSuccess(File file);

        void onZipError(Exception e);
    }

    public interface UploadCallback {
        void onUploaded(String url);
    }
}
