package app.archive.unzip;

import android.content.Context;

import java.io.File;

/**
 * Deletes a city's offline data: its unzipped files, its archive and its record; the city is
 * then not downloaded again.
 */
public final class CityRemover {
    private final Context context;

    public CityRemover(Context context) {
        this.context = context;
    }

    public void remove(CityItem city) {
        CityDatabase db = CityDatabase.getInstance(context);
        for (String name : db.listChildren(city.getCode())) {
            new File(city.dataDir(), name).delete();
        }
        new File(city.downloadDir(), city.zipName()).delete();
        db.deleteRecord(city.getCode());
        city.setCompleteCode(0);
        city.setState(city.DELETE_STATE);
        city.onStateChanged();
    }
}
