/*
 * SQLite store of offline-map state in three tables. city is keyed by city code, city_file lists
 * the files each city unzipped, and progress is keyed by archive checksum. One process-wide helper
 * is built on the application context. Every public method is synchronized on it, so calls from
 * different threads run one at a time. City and progress rows are written whole with
 * replace-on-conflict.
 */
package app.archive.unzip;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline-map database: a record per downloaded city, the files each city unzipped, and the
 * progress of each archive download.
 */
public final class CityDatabase extends SQLiteOpenHelper {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static CityDatabase instance;

    private CityDatabase(Context context) {
        super(context, "offlineDbV4.db", null, 1);
    }

    public static synchronized CityDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not hold on to an activity.
            instance = new CityDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (code TEXT PRIMARY KEY, name TEXT, pinyin TEXT, version TEXT, state INTEGER, complete INTEGER)");
        db.execSQL("CREATE TABLE city_file (code TEXT, file TEXT)");
        db.execSQL("CREATE TABLE progress (checksum TEXT PRIMARY KEY, version INTEGER, total INTEGER, done INTEGER, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized String getStoredVersion(String pinyin) {
        // Returns null when no row matches. pinyin is not unique in the schema, so the first
        // matching row wins.
        Cursor c = getReadableDatabase().rawQuery("SELECT version FROM city WHERE pinyin = ?", new String[]{pinyin});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public synchronized CityRecord getRecord(String code) {
        List<CityRecord> list = query("SELECT code, name, pinyin, version, state, complete FROM city WHERE code = ?", code);
        // Null when the code is unknown. code is the primary key, so there is at most one row.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<CityRecord> getAllRecords() {
        return query("SELECT code, name, pinyin, version, state, complete FROM city");
    }

    /**
     * Columns are read by index, so the SELECT lists in getRecord and getAllRecords must keep this
     * order.
     */
    private List<CityRecord> query(String sql, String... args) {
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        List<CityRecord> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                CityRecord r = new CityRecord();
                r.cityCode = c.getString(0);
                r.name = c.getString(1);
                r.pinyin = c.getString(2);
                r.version = c.getString(3);
                r.state = c.getInt(4);
                r.completeCode = c.getInt(5);
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized void deleteRecord(String code) {
        // Removes the city row and also its file list, so no orphaned file names remain.
        getWritableDatabase().delete("city", "code = ?", new String[]{code});
        getWritableDatabase().delete("city_file", "code = ?", new String[]{code});
    }

    public synchronized void updateRecord(CityRecord record) {
        ContentValues values = new ContentValues();
        values.put("code", record.cityCode);
        values.put("name", record.name);
        values.put("pinyin", record.pinyin);
        values.put("version", record.version);
        values.put("state", record.state);
        values.put("complete", record.completeCode);
        // An existing row with the same code is replaced entirely, and otherwise a new one is
        // inserted. Every column must therefore be filled in record.
        getWritableDatabase().insertWithOnConflict("city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The file names a city unzipped, in the order stored. */
    public synchronized List<String> listChildren(String code) {
        Cursor c = getReadableDatabase().rawQuery("SELECT file FROM city_file WHERE code = ?", new String[]{code});
        List<String> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Stores a city's unzipped files, given as "a;b;". */
    synchronized void saveChildren(String code, String files) {
        SQLiteDatabase db = getWritableDatabase();
        // The old list is cleared first, so a save replaces rather than appends.
        db.delete("city_file", "code = ?", new String[]{code});
        // files must not be null. split drops trailing empty pieces, and the length check skips
        // inner ones, so "a;;b;" stores a and b.
        for (String file : files.split(";")) {
            if (file.length() > 0) {
                ContentValues values = new ContentValues();
                values.put("code", code);
                values.put("file", file);
                db.insert("city_file", null, values);
            }
        }
    }

    public synchronized void saveProgress(String checksum, int version, long total, long done, long size) {
        ContentValues values = new ContentValues();
        values.put("checksum", checksum);
        values.put("version", version);
        values.put("total", total);
        values.put("done", done);
        values.put("size", size);
        // Keeps one row per checksum, and each save overwrites all of its counters.
        getWritableDatabase().insertWithOnConflict("progress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
