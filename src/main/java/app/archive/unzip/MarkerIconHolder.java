/*
 * Holds a map marker bitmap descriptor and exposes it through a getter.
 */
package app.archive.unzip;

import com.amap.api.maps.model.BitmapDescriptor;

public final class MarkerIconHolder {
    private BitmapDescriptor icon;

    public final BitmapDescriptor getIcon() {
        return this.icon;
    }
}
