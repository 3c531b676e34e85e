package com.ixlania.chat.bean;

import android.graphics.Bitmap;

/**
 * A video's first frame and its duration text.
 */
public class VideoRetrieverBean {
    public Bitmap bitmap;
    public String videoDuration;
}
