package image.compress.core;

import java.io.File;

/** Events of one compression, delivered on the main thread. */
public interface FileCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
