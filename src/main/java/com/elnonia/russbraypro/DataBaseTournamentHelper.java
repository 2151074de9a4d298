package com.elnonia.russbraypro;

import android.content.Context;

/**
 * The tournament database "tournament.db": tournaments, formats and seasons, built from
 * assets/tournament.sql. One instance serves the whole app.
 */
public class DataBaseTournamentHelper extends AssetDataBaseHelper {

    private static DataBaseTournamentHelper instance;

    private DataBaseTournamentHelper(Context context) {
        super(context, "tournament.db", "tournament.sql");
    }

    // Keeps only the application context; a new application gets a new instance.
    public static synchronized DataBaseTournamentHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DataBaseTournamentHelper(app);
        }
        return instance;
    }
}
