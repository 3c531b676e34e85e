// Stand-in for com.amap.api.maps.offlinemap.DownLoadExpandListView (com.amap.api:3dmap, not served in the version this code calls): plain, no rendering.
package com.amap.api.maps.offlinemap;

public class DownLoadExpandListView extends android.widget.ExpandableListView {
    public DownLoadExpandListView(android.content.Context context) {
        super(context);
    }

    public DownLoadExpandListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
