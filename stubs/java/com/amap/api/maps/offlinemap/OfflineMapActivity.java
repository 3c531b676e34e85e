// Stand-in for com.amap.api.maps.offlinemap.OfflineMapActivity (com.amap.api:3dmap; the map code runs on the map stand-ins, see README): hosts the offline-map page.
package com.amap.api.maps.offlinemap;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import app.archive.unzip.OfflineMapPage;
import app.archive.unzip.ResourceUtil;

/**
 * The offline-map screen: shows {@link OfflineMapPage}, passes it the clicks of its headers and back
 * button, and the back key. Its resources resolve the page's resource ids ({@link ResourceUtil}).
 */
public class OfflineMapActivity extends Activity implements View.OnClickListener {
    private OfflineMapPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new OfflineMapPage();
        page.a(this);
        setContentView(page.d());
        page.b();
    }

    @Override
    public Resources getResources() {
        Resources resources = ResourceUtil.resources();
        return resources != null ? resources : super.getResources();
    }

    @Override
    public void onClick(View view) {
        page.a(view);
    }

    @Override
    public void onBackPressed() {
        if (page == null || page.c()) {
            closeScr();
        }
    }

    public void closeScr() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.e();
        }
        super.onDestroy();
    }
}
