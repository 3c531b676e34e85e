// Stand-in for com.amap.api.offlineservice.a (com.amap.api:3dmap, its offline-map page base; the map code runs on the map stand-ins, see README): plain.
package com.amap.api.offlineservice;

import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.offlinemap.OfflineMapActivity;

/**
 * A page shown by {@link OfflineMapActivity}: d() gives its root view, b() builds it, a(View) takes
 * the clicks the activity passes on, c() answers back (true: the activity may close), e() tears it down.
 */
public abstract class a {
    protected OfflineMapActivity a;

    public final void a(OfflineMapActivity activity) {
        this.a = activity;
    }

    public abstract void b();

    public boolean c() {
        return true;
    }

    public abstract void a(View view);

    public abstract RelativeLayout d();

    public abstract void e();

    /** dp to px on the activity's screen. */
    public final int a(float dp) {
        return (int) (dp * a.getResources().getDisplayMetrics().density + 0.5F);
    }
}
