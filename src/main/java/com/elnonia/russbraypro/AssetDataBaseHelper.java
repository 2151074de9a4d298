package com.elnonia.russbraypro;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * What the three database helpers share: a database file built from an SQL asset when the file is
 * missing (on first start, or after "restore blank database" deleted it); an existing file is
 * left alone. The asset sets user_version to VERSION, so onUpgrade never runs.
 */
abstract class AssetDataBaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    final Context context;
    private final String name;
    private final String asset;

    AssetDataBaseHelper(Context context, String name, String asset) {
        super(context, name, null, VERSION);
        this.context = context;
        this.name = name;
        this.asset = asset;
    }

    public void createDataBase() throws IOException {
        if (!context.getDatabasePath(name).exists()) {
            // IOException here if the asset is missing.
            context.getAssets().open(asset).close();
            getWritableDatabase();
        }
    }

    public void openDataBase() {
        getWritableDatabase();
    }

    /**
     * Each caller gets its own reference to the shared connection, so a screen closing its handle
     * leaves the handles other screens keep open. A deleted file ("restore blank database") is
     * rebuilt for the next caller.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        File dbFile = context.getDatabasePath(name);
        if (!dbFile.exists()) {
            // Drop this helper's connection to a deleted file and its leftover -wal/-shm/-journal
            // files; the new empty file gets onCreate.
            super.close();
            SQLiteDatabase.deleteDatabase(dbFile);
        }
        SQLiteDatabase db = super.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    /**
     * Runs the asset's statements. Lines starting with "--" are skipped, and a statement ends at a
     * line ending in ";".
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8))) {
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
        } catch (IOException e) {
            throw new SQLException("Cannot read " + asset, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
