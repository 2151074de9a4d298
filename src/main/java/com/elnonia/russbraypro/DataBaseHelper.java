package com.elnonia.russbraypro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;

/**
 * The audio-name database "audio.db": the names Russ can call and their mp3 files. A missing
 * file is built from assets/audio.sql. One instance serves the whole app.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "audio.db";
    private static final String ASSET = "audio.sql";
    // The asset sets the same user_version, so onUpgrade never runs.
    private static final int VERSION = 1;

    private static DataBaseHelper instance;

    private final Context context;

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    // Keeps only the application context; a new application gets a new instance.
    public static synchronized DataBaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DataBaseHelper(app);
        }
        return instance;
    }

    // Builds the file when it is missing; an existing file is left alone.
    public void createDataBase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            // IOException here if the asset is missing.
            context.getAssets().open(ASSET).close();
            // Drop a connection to a deleted file and its leftover -wal/-shm/-journal files.
            super.close();
            SQLiteDatabase.deleteDatabase(dbFile);
            // The new empty file gets onCreate.
            getWritableDatabase();
        }
    }

    public void openDataBase() {
        getWritableDatabase();
    }

    /**
     * Does nothing: the connection is shared, and activities keep using the handle they cached.
     */
    @Override
    public synchronized void close() {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DataBaseMainHelper.runAsset(context, ASSET, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Column 0 NAME (upper case, shown), column 1 FILE (mp3 asset name).
    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("SELECT NAME, FILE FROM AUDIO ORDER BY NAME", null);
    }
}
