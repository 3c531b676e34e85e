package com.ixlania.chat.cloud;

import android.content.Context;

import com.ixlania.chat.config.AppConfig;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;

import java.io.File;

/**
 * The one cloud storage (COS) client of the app, in the region of AppConfig. Objects are kept
 * under the app's files dir ("cos/<bucket>/<key>").
 */
public class CosClient {

    private static volatile CosClient instance;

    private final CosXmlService service;

    private CosClient(Context context) {
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .setRegion(AppConfig.REGION)
                .builder();
        service = new CosXmlService(new File(context.getFilesDir(), "cos"), config);
    }

    public static CosClient getInstance(Context context) {
        if (instance == null) {
            synchronized (CosClient.class) {
                if (instance == null) {
                    instance = new CosClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public CosXmlService getService() {
        return service;
    }
}
