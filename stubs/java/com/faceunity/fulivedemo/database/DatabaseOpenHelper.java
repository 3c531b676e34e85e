package com.faceunity.fulivedemo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the FaceUnity demo module's database helper (vendor-distributed, not served): keeps
 * the app context and opens an empty local database for the beauty settings.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static DatabaseOpenHelper instance;

    private DatabaseOpenHelper(Context context) {
        super(context, "faceunity.db", null, 1);
    }

    public static synchronized void register(Context context) {
        if (instance == null) {
            instance = new DatabaseOpenHelper(context.getApplicationContext());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
