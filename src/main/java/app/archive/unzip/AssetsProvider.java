/*
 * Thin wrappers over the context's asset manager and display density. Each needs a non-null
 * context.
 */
package app.archive.unzip;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Asset manager of the map resources and dp conversion.
 */
public final class AssetsProvider {
    private AssetsProvider() {
    }

    public static AssetManager from(Context context) {
        return context.getAssets();
    }

    public static AssetManager getAssets(Context context) {
        return from(context);
    }

    public static float dpToPx(Context context, float dp) {
        // The result is not rounded. For example, 10dp at density 2.0 gives 20.0px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
