/*
 * Startup step for the face effects library. It registers the library's database helper on the
 * calling thread, then hands a task to ThreadHelper. That task copies the bundled live-photo and
 * template assets and initializes FURenderer.
 */
package com.ixlania.chat.startup;

import com.faceunity.FURenderer;
import com.faceunity.fulivedemo.database.DatabaseOpenHelper;
import com.faceunity.fulivedemo.utils.ThreadHelper;
import com.faceunity.utils.FileUtils;
import com.ixlania.chat.base.AppManager;

public class FaceUnityInitializer implements Initializer{
    @Override
    public void init() {
        DatabaseOpenHelper.register(AppManager.getInstance());
        // 素材拷贝与 FURenderer 初始化放在后台线程执行
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.copyAssetsLivePhoto(AppManager.getInstance());
                FileUtils.copyAssetsTemplate(AppManager.getInstance());
                FURenderer.initFURenderer(AppManager.getInstance());
            }
        });
    }
}
