/*
 * Value holder whose mode starts at 1 and whose extras start as null.
 */
package app.archive.unzip;

import android.os.Bundle;

public final class MapViewState {
    public int mode;
    public Bundle extras;

    public MapViewState() {
        mode = 1;
        extras = null;
    }
}
