package com.elnonia.russbraypro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;

/**
 * The tournament database "tournament.db": tournaments, formats and seasons. A missing file is
 * built from assets/tournament.sql. One instance serves the whole app.
 */
public class DataBaseTournamentHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "tournament.db";
    private static final String ASSET = "tournament.sql";
    // The asset sets the same user_version, so onUpgrade never runs.
    private static final int VERSION = 1;

    private static DataBaseTournamentHelper instance;

    private final Context context;

    private DataBaseTournamentHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    // Keeps only the application context; a new application gets a new instance.
    public static synchronized DataBaseTournamentHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DataBaseTournamentHelper(app);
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

    @Override
    public void onCreate(SQLiteDatabase db) {
        DataBaseMainHelper.runAsset(context, ASSET, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
