/*
 * Holds one file's upload input, its result fields and the listeners that the uploaders in this
 * package call; they write finished and completionListener directly.
 */
package com.ixlania.chat.upload;

import com.ixlania.chat.callback.ValueCallback;

public class UploadTask {
    public String url;
    public boolean video;
    public String localPath;
    public String remoteKey;
    public String token;
    public String errorMessage;
    /**
     * Only an uploader's success path sets this; a failed task stays false and has errorMessage
     * filled instead.
     */
    protected boolean finished = false;
    private int progress;
    ValueCallback<UploadTask> completionListener;
    ValueCallback<Integer> progressListener;

    public UploadTask() {
    }

    /**
     * @param video 是否为视频
     */
    public UploadTask(boolean video) {
        this.video = video;
    }

    public final boolean getFinished() {
        return finished;
    }

    public void setCompletionListener(ValueCallback<UploadTask> completionListener) {
        this.completionListener = completionListener;
    }

    public final void setProgress(int progress) {
        // The listener fires only on a change, e.g. 37, 37, 38 gives two calls; because progress
        // starts at 0, an initial setProgress(0) is silent.
        if (this.progress != progress) {
            this.progress = progress;
            if (progressListener != null) {
                progressListener.execute(progress);
            }
        }
    }

    public final void setProgressListener(ValueCallback<Integer> progressListener) {
        this.progressListener = progressListener;
    }
}
