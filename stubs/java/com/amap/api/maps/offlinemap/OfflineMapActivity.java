// Stand-in for com.amap.api.maps.offlinemap.OfflineMapActivity (com.amap.api:3dmap, not served in the version this code calls): plain, no rendering.
package com.amap.api.maps.offlinemap;

public class OfflineMapActivity extends android.app.Activity {
}
