/*
 * Download callbacks: a start notice, then the file or the error.
 */
package com.ixlania.chat.callback;

import java.io.File;

public interface DownloadListener2 {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable throwable);
}
