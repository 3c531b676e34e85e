/*
 * Shows a short toast, doing nothing when the context is null.
 */
package app.archive.unzip;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages of the map SDK.
 */
public final class MessageHelper {
    private MessageHelper() {
    }

    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
