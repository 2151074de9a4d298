package com.elnonia.russbraypro;

import android.content.Context;
import android.database.Cursor;

/**
 * The audio-name database "audio.db": the names Russ can call and their mp3 files. A missing
 * file is built from assets/audio.sql. One instance serves the whole app.
 */
public class DataBaseHelper extends AssetDataBaseHelper {

    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, "audio.db", "audio.sql");
    }

    // Keeps only the application context; a new application gets a new instance.
    public static synchronized DataBaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DataBaseHelper(app);
        }
        return instance;
    }

    /**
     * Does nothing: the connection is shared, and activities keep using the handle they cached.
     */
    @Override
    public synchronized void close() {
    }

    // Column 0 NAME (upper case, shown), column 1 FILE (mp3 asset name).
    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("SELECT NAME, FILE FROM AUDIO ORDER BY NAME", null);
    }
}
