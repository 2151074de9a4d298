package com.elnonia.russbraypro;

import android.content.Context;
import android.database.Cursor;

/**
 * The main database "russbray.db": players, two- and three-player matches and practice. A
 * missing file is built from assets/russbray.sql. One instance serves the whole app, and
 * activities keep the handle getWritableDatabase() gives them.
 */
public class DataBaseMainHelper extends AssetDataBaseHelper {

    private static DataBaseMainHelper instance;

    private DataBaseMainHelper(Context context) {
        super(context, "russbray.db", "russbray.sql");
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
     * Does nothing: the connection is shared, and activities keep using the handle they cached.
     */
    @Override
    public synchronized void close() {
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
}
