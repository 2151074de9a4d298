package com.elnonia.russbraypro;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The main database "russbray.db": players, two- and three-player matches and practice. A
 * missing file is built from assets/russbray.sql. One instance serves the whole app, and
 * activities keep the handle getWritableDatabase() gives them.
 */
public class DataBaseMainHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "russbray.db";
    private static final String ASSET = "russbray.sql";
    // The asset sets the same user_version, so onUpgrade never runs.
    private static final int VERSION = 1;

    private static DataBaseMainHelper instance;

    private final Context context;

    private DataBaseMainHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    /**
     * Keeps only the application context, so an adapter passing its activity leaks nothing. A new
     * application (a new Robolectric test) gets a new instance.
     */
    public static synchronized DataBaseMainHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DataBaseMainHelper(app);
        }
        return instance;
    }

    /**
     * Builds the file when it is missing: on first start, or after "restore blank database"
     * deleted it. An existing file is left alone.
     */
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
        runAsset(context, ASSET, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Player lists, read by position: 0 FIRST, 1 SURNAME, 2 HANDICAP, 3 AUDIO, 4 PHOTO,
    // 5 rowid (the player id), 6 COMPUTER, 7 SYSTEM, 8 NUMBER1 (photo rotation).

    public Cursor getHumanPlayers() {
        return getPlayers("COMPUTER = 0");
    }

    // Built-in LEVEL 1-20 and user-made computer players.
    public Cursor getComputerPlayers() {
        return getPlayers("COMPUTER = 1");
    }

    // The computer twin of each human (COMPLEVEL 99, level taken from the human's matches).
    public Cursor getHumanComputerPlayers() {
        return getPlayers("COMPUTER = 2");
    }

    // The tour pros, who play at the tournament's CPU level.
    public Cursor getComputerPlayersLight() {
        return getPlayers("COMPUTER = 3");
    }

    private Cursor getPlayers(String where) {
        return getReadableDatabase().rawQuery("SELECT FIRST, SURNAME, HANDICAP, AUDIO, PHOTO, rowid, COMPUTER, SYSTEM, NUMBER1 FROM PLAYERS WHERE "
                + where + " ORDER BY FIRST, SURNAME", null);
    }

    /**
     * Runs the statements of an asset SQL file on db. Lines starting with "--" are skipped, and a
     * statement ends at a line ending in ";". Shared by the three helpers.
     */
    static void runAsset(Context context, String asset, SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8));
            try {
                StringBuilder statement = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                        continue;
                    }
                    statement.append(line).append('\n');
                    if (trimmed.endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read " + asset, e);
        }
    }
}
