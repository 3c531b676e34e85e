/*
 * Routes a WebView download to a view intent, so whichever app handles the URL receives it. The
 * user agent, disposition, MIME type and length are ignored.
 */
package app.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadIntentListener implements DownloadListener
{
    final Context context;

    DownloadIntentListener(final Context context)
    {
        this.context = context;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                      final String mimeType, final long contentLength)
    {
        try
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed because the held context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Throwable e)
        {
        }
    }
}
