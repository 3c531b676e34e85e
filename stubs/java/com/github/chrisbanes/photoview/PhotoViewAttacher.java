package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView's gesture attacher (PhotoView is not served): no zoom; a tap on the image reports
 * the centre of the picture to the photo tap listener.
 */
public class PhotoViewAttacher {
    private final ImageView imageView;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnClickListener(v -> {
            if (photoTapListener != null) photoTapListener.onPhotoTap(this.imageView, 0.5f, 0.5f);
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /** Re-reads the drawable's bounds after a new picture; the stand-in only redraws. */
    public void update() {
        imageView.invalidate();
    }
}
