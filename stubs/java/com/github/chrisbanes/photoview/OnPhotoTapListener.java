package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Stand-in for PhotoView's tap callback (PhotoView is not served): x and y are fractions of the shown picture. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
