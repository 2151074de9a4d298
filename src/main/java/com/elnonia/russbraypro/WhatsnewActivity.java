/*
 * Upgrades the app's databases each time this screen is created, and shows a page with two panes
 * that a segmented control switches between. onCreate sets up the toolbar and panes, opens three
 * database helpers, and then runs a fixed sequence. It adds missing columns and tables, seeds
 * players, season lists and tournament formats, and moves computer opponents and tournaments onto
 * a 1 to 20 level scale. Last, it re-rates human players from their finished matches. Each step
 * checks the schema or a row count first, so later launches mostly log and skip. The fields db3
 * and db4 are the shared handles every helper method writes through, so both must be set before
 * any of those methods run.
 */
package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WhatsnewActivity extends AppCompatActivity {
    /**
     * Helper for the main database. createDataBase and then openDataBase are called on it in
     * onCreate before db3 is taken from it.
     */
    DataBaseMainHelper myDbHelper3;
    /**
     * Writable handle to the main database. Every players, matchesprogress, threematches,
     * TOURNAMENTPLAYERS and practice statement in this class goes through it, so it must be
     * assigned before any helper method is called.
     */
    SQLiteDatabase db3;
    /**
     * Helper for the tournament database, prepared with the same create-then-open sequence as the
     * main helper.
     */
    DataBaseTournamentHelper myDbHelper4;
    /**
     * Writable handle to the tournament database. It is used for the TOURNAMENTS and FORMATS
     * columns, the season tables and their seed rows, and the cpulevel remapping.
     */
    SQLiteDatabase db4;
    /**
     * Third helper, created and opened in onCreate alongside the other two.
     */
    DataBaseHelper myDbHelper5;
    SQLiteDatabase db5;
    /**
     * Scrolling text pane, shown when the log segment is checked.
     */
    TextView newView;
    /**
     * Container pane, shown when the new segment is checked. The listener below keeps exactly one
     * of newView and newStack visible after any change.
     */
    LinearLayout newStack;
    SegmentedGroup segmented5;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);
        // The toolbar must be found before setSupportActionBar, because getSupportActionBar
        // returns null until a bar has been installed.
        toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        // Shows the up arrow. Tapping it reaches onSupportNavigateUp, which acts like the back
        // key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(0xFFcccccc);

        newView = findViewById(R.id.newtext);
        // ScrollingMovementMethod lets the TextView scroll its own text by touch. Without it, text
        // longer than the view would be cut off.
        newView.setMovementMethod(new ScrollingMovementMethod());
        newStack = findViewById(R.id.whatsnewstack);

        segmented5 = findViewById(R.id.segmented_new);
        // This check runs before the listener is attached, so the initial selection fires no
        // callback. The starting visibility of the two panes therefore comes from the layout, not
        // from the switch below.
        segmented5.check(R.id.new_button);

        segmented5.setTintColor(0xFFcccccc, 0xFF000000);

        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // i is the id of the newly checked button. Any id other than the two cases leaves
                // both panes as they are.
                switch (i) {
                    // The new segment hides the text pane and shows the stack.
                    case R.id.new_button:
                        newView.setVisibility(View.GONE);
                        newStack.setVisibility(View.VISIBLE);
                        break;
                    // The log segment does the reverse, showing the scrolling text and hiding the
                    // stack.
                    case R.id.log_button:
                        newView.setVisibility(View.VISIBLE);
                        newStack.setVisibility(View.GONE);
                        break;

                }

            }
        });

        // The create-then-open pair is repeated for all three helpers, and create must come first.
        // A failed create ends onCreate with an Error rather than letting the upgrade steps run
        // against a missing database.
        myDbHelper3 = DataBaseMainHelper.getInstance(getApplicationContext());

        try {

            myDbHelper3.createDataBase();

        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            myDbHelper3.openDataBase();

        } catch (SQLException sqle) {

            // The SQLException is rethrown unchanged, so a failed open also stops onCreate before
            // any upgrade step.
            throw sqle;

        }

        // A writable handle is needed because the steps that follow run ALTER TABLE, CREATE TABLE,
        // INSERT and UPDATE statements.
        db3 = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        // Same sequence for the tournament database. db4 must be set before the TOURNAMENTS and
        // FORMATS helpers and addSeasonsTables, which read it.
        myDbHelper4 = DataBaseTournamentHelper.getInstance(getApplicationContext());

        try {

            myDbHelper4.createDataBase();

        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            myDbHelper4.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;

        }

        db4 = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();

        // Same create-then-open sequence for the third helper. No handle is taken from it here.
        myDbHelper5 = DataBaseHelper.getInstance(getApplicationContext());

        try {

            myDbHelper5.createDataBase();

        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            myDbHelper5.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;

        }

        // Adding TEMPCOLUMN also triggers seeding of the built-in player list.
        // addTwoTableColumnText inserts that list only when the column is absent, so a database
        // that already has the column gets no rows. TOURNAMENTID below uses the same method, so a
        // database missing that column also receives the list on that call.
        addTwoTableColumnText("TEMPCOLUMN");
        // Despite the method's name, this creates the TOURNAMENTPLAYERS table in the main database
        // with PLAYERID as its only column. If the table already exists, nothing is created.
        addTournamentTableColumn("PLAYERID");
        addTwoTableColumnText("TOURNAMENTID");
        // The remaining MATCHESPROGRESS columns are INTEGER. The exceptions are the two online
        // ids, which use the TEXT variant that seeds no players.
        addTwoTableColumn("TOURNAMENTLEVEL");
        addTwoTableColumn("P1SEED");
        addTwoTableColumn("P2SEED");
        addTwoTableColumn("POSITION");
        addTwoTableColumn("HANDICAP");
        addTwoTableColumn("P1STARTING");
        addTwoTableColumn("P2STARTING");
        addTwoTableColumn("P1COMPLEVEL");
        addTwoTableColumn("P2COMPLEVEL");
        addTwoTableColumn("ONLINE");
        addTwoTableColumnTextNew("P1ONLINEID");
        addTwoTableColumnTextNew("P2ONLINEID");
        addTwoTableColumn("DRAW");

        // Creates the PRACTICE, PRACTICEINDEX and PRACTICEPROGRESS tables in the main database
        // when PRACTICE is missing.
        createPracticeTables("PRACTICE");

        // These TOURNAMENTS and FORMATS columns must exist before addSeasonsTables. Its format
        // rows fill position, players, the money columns, seasonid and location.
        // SQLiteDatabase.insert returns -1 instead of throwing when a named column is missing, so
        // without this step those rows would not be stored and nothing would report it.
        addTournamentTableColumnINT("KNOCKOUTDRAW");
        addTournamentTableColumnTEXT("SEASONID");
        addTournamentTableColumnTEXT("LOCATION");
        addTournamentTableColumnINT("MONEY");
        addTournamentTableColumnINT("WINNERMON");
        addTournamentTableColumnINT("FINALMON");
        addTournamentTableColumnINT("SEMMON");
        addTournamentTableColumnINT("QFMON");
        addTournamentTableColumnINT("L16MON");
        addTournamentTableColumnINT("L32MON");
        addTournamentTableColumnINT("L64MON");
        addTournamentFormatColumnINT("POSITION");
        addTournamentFormatColumnINT("PLAYERS");
        addTournamentFormatColumnINT("WINNERMON");
        addTournamentFormatColumnINT("FINALMON");
        addTournamentFormatColumnINT("SEMMON");
        addTournamentFormatColumnINT("QFMON");
        addTournamentFormatColumnINT("L16MON");
        addTournamentFormatColumnINT("L32MON");
        addTournamentFormatColumnINT("L64MON");
        addTournamentFormatColumnTEXT("SEASONID");
        addTournamentFormatColumnTEXT("LOCATION");
        // Must follow the FORMATS column additions above, for the reason given there.
        addSeasonsTables();

        // Runs before the human re-rating, so computer players and tournaments are already on the
        // same 1 to 20 scale that updatePlayerLevel produces.
        checkNewCompPlayers();

        //update levels of players

        Cursor curser = db3.rawQuery("SELECT rowid, complevel from players where computer = 0", null);
        // Walks every human player (computer = 0). complevel must hold an integer string, because
        // it goes through parseInt.
        if (curser.moveToFirst()) {
            do {
                String playerid = curser.getString(0);
                int level = Integer.parseInt(curser.getString(1));
                Log.w("level:", "" + level);
                // Only levels 0 and 1 are recalculated, so a player who already holds a higher
                // level keeps it on every launch.
                if (level == 0 || level == 1) {

                    // The rowid is passed as a string, and updatePlayerLevel puts it straight into
                    // its WHERE clauses.
                    updatePlayerLevel(playerid);

                }


            } while (curser.moveToNext());
        }
        curser.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hands the toolbar up arrow to back handling. Returning true tells the support library
        // the navigation was handled.
        onBackPressed();
        return true;
    }

    /**
     * Recomputes one human player's complevel from three sources of finished matches. These are
     * two-player matches as player 1, as player 2, and three-player matches. Darts and score
     * totals from matches whose starting value is above 1 are summed into playerDarts and
     * playerScore. That sum becomes a three-dart average, and the average is mapped onto levels 1
     * to 20. If no dart qualifies, the row is not written.
     */
    protected void updatePlayerLevel(String pid) {

        int average;
        int playerScore = 0;
        int playerDarts = 0;
        int totalScore;
        int totalDarts;


        // Finished two-player matches where this player was player 1. GROUP BY matchid reduces the
        // progress rows to one row per match, so each match is counted once.
        Cursor curser3 = db3.rawQuery("select p1totaldarts, p1totalscore, starting FROM matchesprogress WHERE p1playerid = " + pid + " AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC", null);        //determine matches totals played

        if (curser3.moveToFirst()) {
            do {
                totalDarts = Integer.parseInt(curser3.getString(0));
                totalScore = Integer.parseInt(curser3.getString(1));
                int starting = Integer.parseInt(curser3.getString(2));
                // Matches whose starting value is 0 or 1 are skipped and never affect the average.
                if (starting > 1) {
                    playerDarts += totalDarts;
                    playerScore += totalScore;
                }


            } while (curser3.moveToNext());

        }
        curser3.close();

        // Same totals for matches where this player was player 2, read from the p2 columns. A
        // match where the player filled both slots would be counted by both queries.
        Cursor curser4 = db3.rawQuery("select p2totaldarts, p2totalscore, starting FROM matchesprogress WHERE p2playerid = " + pid + " AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC", null);        //determine matches totals played

        if (curser4.moveToFirst()) {
            do {
                totalDarts = Integer.parseInt(curser4.getString(0));
                totalScore = Integer.parseInt(curser4.getString(1));
                int starting = Integer.parseInt(curser4.getString(2));
                if (starting > 1) {
                    playerDarts += totalDarts;
                    playerScore += totalScore;
                }

            } while (curser4.moveToNext());

        }
        curser4.close();

        // Three-player progress rows carry no inprogress or starting value. Each row's match is
        // therefore looked up in threematches before its totals can be counted.
        Cursor curser5 = db3.rawQuery("select totaldarts, totalscore, matchid FROM threematchesprogress WHERE playerid = " + pid + " ORDER by rowid DESC", null);        //determine matches totals played
        // Holds match ids already counted. When several progress rows share a matchid, only the
        // first qualifying one read adds to the totals. Because of ORDER BY rowid DESC, that is
        // the one with the highest rowid.
        List<String> mylist = new ArrayList<>();
        if (curser5.moveToFirst()) {
            do {
                totalDarts = Integer.parseInt(curser5.getString(0));
                totalScore = Integer.parseInt(curser5.getString(1));
                String matchid = curser5.getString(2);
                // The inner loop overwrites starting and inprogress on each row, so the values
                // kept are from the last row returned. If no row matches, both stay 0 and the
                // match is skipped, since starting must be above 1.
                Cursor curser5a = db3.rawQuery("select starting, inprogress FROM threematches WHERE matchid = " + matchid + " GROUP BY matchid ORDER by rowid DESC", null);        //determine matches totals played
                int inprogress = 0;
                int starting = 0;
                if (curser5a.moveToFirst()) {
                    do {

                        starting = Integer.parseInt(curser5a.getString(0));
                        inprogress = Integer.parseInt(curser5a.getString(1));


                    } while (curser5a.moveToNext());

                }
                curser5a.close();

                // Counts the match only if it is finished and qualifies on starting. Adding
                // matchid to mylist afterwards blocks any later rows of the same match.
                if (inprogress == 0 && starting > 1) {
                    if (!mylist.contains(matchid)) {
                        playerDarts += totalDarts;
                        playerScore += totalScore;
                        mylist.add(matchid);
                    }
                }

            } while (curser5.moveToNext());


        }
        curser5.close();

        // Defaults to 1, the level for an average of 15 or less. It is written only when at least
        // one dart was counted.
        int newcomplevel = 1;

        // Guards the division. With no qualifying darts the players row is left untouched, so a
        // level of 0 stays 0 until qualifying matches exist.
        if (playerDarts > 0) {


            // Score times three divided by darts gives points per three darts, truncated by
            // integer division. For example, 600 points over 30 darts gives 1800 / 30 = 60. That
            // is not above 60 but is above 56, so the level becomes 10. The totals are int, so
            // score times three must stay within int range.
            average = (playerScore * 3) / playerDarts;

            Log.w("average:", "" + average);

            // Each threshold is a strict greater-than test, checked from the top down, so an
            // average exactly on a boundary drops to the lower level. For example, 110 gives 19
            // and 111 gives 20. Steps are about six points wide at the top and narrow to four or
            // five in the middle.
            if (average > 110) {

                newcomplevel = 20;

            } else if (average > 104) {

                newcomplevel = 19;

            } else if (average > 98) {

                newcomplevel = 18;

            } else if (average > 92) {

                newcomplevel = 17;

            } else if (average > 86) {

                newcomplevel = 16;

            } else if (average > 80) {

                newcomplevel = 15;

            } else if (average > 75) {

                newcomplevel = 14;

            } else if (average > 70) {

                newcomplevel = 13;

            } else if (average > 65) {

                newcomplevel = 12;

            } else if (average > 60) {

                newcomplevel = 11;

            } else if (average > 56) {

                newcomplevel = 10;

            } else if (average > 51) {

                newcomplevel = 9;

            } else if (average > 47) {

                newcomplevel = 8;

            } else if (average > 42) {

                newcomplevel = 7;

            } else if (average > 37) {

                newcomplevel = 6;

            } else if (average > 32) {

                newcomplevel = 5;

            } else if (average > 27) {

                newcomplevel = 4;

            } else if (average > 21) {

                newcomplevel = 3;

            } else if (average > 15) {

                newcomplevel = 2;

            }


            // Written only inside the darts check, so a player with no qualifying darts keeps
            // their stored level. pid is matched against _rowid_, the same rowid that onCreate
            // read.
            String defaultvalue = "Update players set complevel = " + newcomplevel + " where _rowid_ = " + pid;
            db3.execSQL(defaultvalue);

        }
    }

    /**
     * One-time move of the built-in computer opponents from ten levels to twenty. It runs only
     * while fewer than 20 such players exist. The old LEVEL n rows are renamed to odd levels, even
     * levels are added, and then user computer players, tournaments and the saved default opponent
     * are remapped with the same rule.
     */
    protected void checkNewCompPlayers() {

        int count = 0;
        // Counts built-in computer opponents, meaning system = 1 and computer = 1. COUNT(*) always
        // returns one row, so the loop reads it once.
        Cursor curser = db3.rawQuery("SELECT COUNT(*) FROM players WHERE system = 1 and computer = 1", null);
        if (curser.moveToFirst()) {
            do {
                count = Integer.parseInt(curser.getString(0));
            } while (curser.moveToNext());
        }
        curser.close();


        // If the ten renamed rows exist, adding ten more brings the count to 20, and this block is
        // skipped on later launches. That matters because the remapping is not repeatable: a
        // second pass would turn level 3 into 5 and 5 into 9.
        if (count < 20) {

            Log.w("modify computer users:", "" + count);

            // Renames run from LEVEL 10 downward so a renamed row is never matched again. LEVEL 5
            // becomes LEVEL 9 only after the old LEVEL 9 has already become LEVEL 17. In ascending
            // order, LEVEL 5 would become LEVEL 9 and then be caught again by the LEVEL 9 rename.
            // In the first argument, only rows whose first name is COMPUTER are touched.
            updateCompPlayer("COMPUTER", "LEVEL 10", 19);
            updateCompPlayer("COMPUTER", "LEVEL 9", 17);
            updateCompPlayer("COMPUTER", "LEVEL 8", 15);
            updateCompPlayer("COMPUTER", "LEVEL 7", 13);
            updateCompPlayer("COMPUTER", "LEVEL 6", 11);
            updateCompPlayer("COMPUTER", "LEVEL 5", 9);
            updateCompPlayer("COMPUTER", "LEVEL 4", 7);
            updateCompPlayer("COMPUTER", "LEVEL 3", 5);
            updateCompPlayer("COMPUTER", "LEVEL 2", 3);
            updateCompPlayer("COMPUTER", "LEVEL 1", 1);

            // Even levels are inserted only after all renames. Inserted earlier, the new LEVEL 2
            // row would be caught by the LEVEL 2 rename and turned into LEVEL 3. Together with the
            // renamed odd levels, this gives one built-in computer player per level from 1 to 20.
            addComputerPlayer(2);
            addComputerPlayer(4);
            addComputerPlayer(6);
            addComputerPlayer(8);
            addComputerPlayer(10);
            addComputerPlayer(12);
            addComputerPlayer(14);
            addComputerPlayer(16);
            addComputerPlayer(18);
            addComputerPlayer(20);

            // These three use the same old-to-new rule as the renames, level n becoming 2n - 1.
            // Because they sit inside the count check, they run only on the launch that performs
            // the move.
            updateExistingCompPlayers();
            updateExistingTournaments();
            updateComputerDefault();

        }


    }

    /**
     * Moves the remembered computer opponent name onto the new level numbering and saves it. For
     * example, COMPUTER LEVEL 4 becomes COMPUTER LEVEL 7. COMPUTER LEVEL 1, and any name not in
     * the chain, is kept as is. MainActivity.playtwonamecomp must be non-null, because equals is
     * called on it.
     */
    protected void updateComputerDefault() {
        String nameComp = MainActivity.playtwonamecomp;
        // The else-if chain maps each name at most once. A name produced here, such as LEVEL 9
        // from LEVEL 5, is not tested again, so the result never skips ahead to LEVEL 17.
        if (nameComp.equals("COMPUTER LEVEL 2")) {
            nameComp = "COMPUTER LEVEL 3";
        } else if (nameComp.equals("COMPUTER LEVEL 3")) {
            nameComp = "COMPUTER LEVEL 5";
        } else if (nameComp.equals("COMPUTER LEVEL 4")) {
            nameComp = "COMPUTER LEVEL 7";
        } else if (nameComp.equals("COMPUTER LEVEL 5")) {
            nameComp = "COMPUTER LEVEL 9";
        } else if (nameComp.equals("COMPUTER LEVEL 6")) {
            nameComp = "COMPUTER LEVEL 11";
        } else if (nameComp.equals("COMPUTER LEVEL 7")) {
            nameComp = "COMPUTER LEVEL 13";
        } else if (nameComp.equals("COMPUTER LEVEL 8")) {
            nameComp = "COMPUTER LEVEL 15";
        } else if (nameComp.equals("COMPUTER LEVEL 9")) {
            nameComp = "COMPUTER LEVEL 17";
        } else if (nameComp.equals("COMPUTER LEVEL 10")) {
            nameComp = "COMPUTER LEVEL 19";
        }

        // The static field is updated first so the rest of the running app sees the new name
        // straight away. The saved copy below is then written from that field.
        MainActivity.playtwonamecomp = nameComp;

        //store computer opponent - comp level
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // Uses the app-private preferences file MyPreferences under the key dplaytwonamecomp.
        // commit writes the change before returning, so it is stored before onCreate goes on to
        // re-rate players.
        SharedPreferences sharedPref = cw.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor myeditor = sharedPref.edit();
        myeditor.putString("dplaytwonamecomp", MainActivity.playtwonamecomp);
        myeditor.commit();

    }

    /**
     * Adds a TEXT column to TOURNAMENTS if it is absent. A LIMIT 0 query returns no rows but still
     * reports the table's column names, which getColumnIndex searches; -1 means absent. Existing
     * rows hold NULL in the new column. The column name is spliced into the SQL, so callers pass
     * fixed names.
     */
    protected void addTournamentTableColumnTEXT(String column) {
        boolean exists = false;
        Cursor curser2 = db4.rawQuery("select * from TOURNAMENTS LIMIT 0", null);
        if (curser2.getColumnIndex(column) != -1) {

            exists = true;

        }
        curser2.close();
        if (exists) {
            Log.w("column exist:", "" + column);
        } else {
            Log.w("column doesn't exists:", "" + column);
            String tablesql = "ALTER TABLE TOURNAMENTS ADD COLUMN " + column + " TEXT";
            db4.execSQL(tablesql);
        }
    }

    /**
     * Same check as the TOURNAMENTS version, applied to FORMATS and adding a TEXT column. It must
     * run before addSeasonsTables stores location strings into FORMATS.
     */
    protected void addTournamentFormatColumnTEXT(String column) {
        boolean exists = false;
        Cursor curser2 = db4.rawQuery("select * from FORMATS LIMIT 0", null);
        if (curser2.getColumnIndex(column) != -1) {

            exists = true;

        }
        curser2.close();
        if (exists) {
            Log.w("column exist:", "" + column);
        } else {
            Log.w("column doesn't exists:", "" + column);
            String tablesql = "ALTER TABLE FORMATS ADD COLUMN " + column + " TEXT";
            db4.execSQL(tablesql);
        }
    }


    /**
     * INTEGER counterpart for TOURNAMENTS, used for the knockout and money columns. The presence
     * test is identical, so calling it twice with the same name adds nothing the second time.
     */
    protected void addTournamentTableColumnINT(String column) {
        boolean exists = false;
        Cursor curser2 = db4.rawQuery("select * from TOURNAMENTS LIMIT 0", null);
        if (curser2.getColumnIndex(column) != -1) {

            exists = true;

        }
        curser2.close();
        if (exists) {
            Log.w("column exist:", "" + column);
        } else {
            Log.w("column doesn't exists:", "" + column);
            String tablesql = "ALTER TABLE TOURNAMENTS ADD COLUMN " + column + " INTEGER";
            db4.execSQL(tablesql);
        }
    }

    /**
     * INTEGER counterpart for FORMATS, used for position, players and the per-round money columns
     * that the season seed rows fill in.
     */
    protected void addTournamentFormatColumnINT(String column) {
        boolean exists = false;
        Cursor curser2 = db4.rawQuery("select * from FORMATS LIMIT 0", null);
        if (curser2.getColumnIndex(column) != -1) {

            exists = true;

        }
        curser2.close();
        if (exists) {
            Log.w("column exist:", "" + column);
        } else {
            Log.w("column doesn't exists:", "" + column);
            String tablesql = "ALTER TABLE FORMATS ADD COLUMN " + column + " INTEGER";
            db4.execSQL(tablesql);
        }
    }

    /**
     * Remaps cpulevel in both TOURNAMENTS and TOURNAMENTDEFAULT from the old ten levels to the new
     * twenty, level n becoming 2n - 1. For example, 4 becomes 7 and 10 becomes 19. Any value
     * outside 1 to 10 falls to the default and is written as 1. Each row is updated on its own,
     * keyed by _rowid_.
     */
    protected void updateExistingTournaments() {


        // cpulevel must parse as an integer. The rowid is read as a string only to build the
        // UPDATE statement.
        Cursor curser = db4.rawQuery("select _rowid_, cpulevel from tournaments", null);
        if (curser.moveToFirst()) {
            do {
                String playerid = curser.getString(0);
                int level = Integer.parseInt(curser.getString(1));
                // Default 1 covers every value the chain below does not list, so such a cpulevel
                // is reset to 1 when the row is written.
                int newlevel = 1;
                if (level == 1) {

                    newlevel = 1;

                } else if (level == 2) {

                    newlevel = 3;

                } else if (level == 3) {

                    newlevel = 5;

                } else if (level == 4) {

                    newlevel = 7;

                } else if (level == 5) {

                    newlevel = 9;

                } else if (level == 6) {

                    newlevel = 11;

                } else if (level == 7) {

                    newlevel = 13;

                } else if (level == 8) {

                    newlevel = 15;

                } else if (level == 9) {

                    newlevel = 17;

                } else if (level == 10) {

                    newlevel = 19;

                }


                // Every row is rewritten, even when the level does not change, as with level 1.
                // The statement is logged for tracing.
                String defaultvalue = "Update tournaments set cpulevel = " + newlevel + " where _rowid_ = " + playerid;
                db4.execSQL(defaultvalue);
                Log.w("tournaments:", "" + defaultvalue);


            } while (curser.moveToNext());
        }
        curser.close();

        // The cursor variable is reused for the second table only after the first cursor has been
        // closed above.
        curser = db4.rawQuery("select _rowid_, cpulevel from tournamentdefault", null);
        if (curser.moveToFirst()) {
            do {
                String playerid = curser.getString(0);
                int level = Integer.parseInt(curser.getString(1));
                int newlevel = 1;
                if (level == 1) {

                    newlevel = 1;

                } else if (level == 2) {

                    newlevel = 3;

                } else if (level == 3) {

                    newlevel = 5;

                } else if (level == 4) {

                    newlevel = 7;

                } else if (level == 5) {

                    newlevel = 9;

                } else if (level == 6) {

                    newlevel = 11;

                } else if (level == 7) {

                    newlevel = 13;

                } else if (level == 8) {

                    newlevel = 15;

                } else if (level == 9) {

                    newlevel = 17;

                } else if (level == 10) {

                    newlevel = 19;

                }

                String defaultvalue = "Update tournamentdefault set cpulevel = " + newlevel + " where _rowid_ = " + playerid;
                db4.execSQL(defaultvalue);
                Log.w("tournaments:", "" + defaultvalue);


            } while (curser.moveToNext());
        }
        curser.close();
    }

    /**
     * Remaps complevel for user-created computer players with the same n to 2n - 1 rule used for
     * the built-in ones. Any level outside 1 to 10 is written as 1. A separate statement then
     * gives computer = 2 rows at complevel 11 the value 99.
     */
    protected void updateExistingCompPlayers() {

        // system = 0 restricts this to user-created computer players. The built-in LEVEL rows were
        // handled by the renames and inserts, and the newly inserted ones have system = 1, so none
        // of them is remapped twice.
        Cursor curser = db3.rawQuery("select _rowid_, complevel from players where system = 0 and computer = 1", null);
        if (curser.moveToFirst()) {
            do {
                String playerid = curser.getString(0);
                int level = Integer.parseInt(curser.getString(1));
                int newlevel = 1;
                // A switch with no default branch. Levels it does not list keep newlevel at 1,
                // which is then written to the row.
                switch (level) {
                    case 1:

                        newlevel = 1;

                        break;
                    case 2:

                        newlevel = 3;

                        break;
                    case 3:

                        newlevel = 5;

                        break;
                    case 4:

                        newlevel = 7;

                        break;
                    case 5:

                        newlevel = 9;

                        break;
                    case 6:

                        newlevel = 11;

                        break;
                    case 7:

                        newlevel = 13;

                        break;
                    case 8:

                        newlevel = 15;

                        break;
                    case 9:

                        newlevel = 17;

                        break;
                    case 10:

                        newlevel = 19;

                        break;
                }

                String defaultvalue = "Update players set complevel = " + newlevel + " where _rowid_ = " + playerid;
                db3.execSQL(defaultvalue);

            } while (curser.moveToNext());
        }
        curser.close();

        // Runs after the loop. The loop touches only computer = 1, so this computer = 2 update
        // never overlaps with it. The numbers are spliced in as literals, giving "set complevel =
        // 99 where complevel = 11".
        String defaultvalue2 = "Update players set complevel = " + 99 + " where complevel = " + 11 + " and computer = 2";
        db3.execSQL(defaultvalue2);
    }

    /**
     * Inserts one built-in computer opponent named COMPUTER LEVEL n. Both handicap and complevel
     * are set to n, the same pairing updateCompPlayer writes for renamed rows. system = 1 and
     * computer = 1 place it in the set that checkNewCompPlayers counts.
     */
    protected void addComputerPlayer(int complevel) {
        ContentValues values = new ContentValues();
        String surname = "LEVEL " + complevel;

        values.put("FIRST", "COMPUTER");
        values.put("SURNAME", surname);
        values.put("HANDICAP", complevel);
        values.put("AUDIO", "computer.mp3");
        values.put("PHOTO", "russ.png");
        values.put("AUDIONAME", "COMPUTER");
        values.put("COMPUTER", 1);
        values.put("COMPLEVEL", complevel);
        values.put("SYSTEM", 1);

        // SQLiteDatabase.insert returns the new rowid, or -1 if the row is refused. The result is
        // not read here.
        db3.insert("PLAYERS", null, values);

    }

    /**
     * Renames a built-in player from first plus old surname to LEVEL complevel, and sets handicap
     * and complevel to that number. For example, the arguments COMPUTER, LEVEL 4 and 7 turn the
     * row named LEVEL 4 into LEVEL 7 with complevel 7. If no row matches, nothing changes. The
     * match requires system = 1, so user-created players with the same name are left alone.
     */
    protected void updateCompPlayer(String first, String surname, int complevel) {
        String newSurname = "LEVEL " + complevel;
        String defaultvalue = "Update players set surname = '" + newSurname + "', handicap = " + complevel + ", complevel = " + complevel + " where system = 1 and first = '" + first + "' and surName = '" + surname + "'";
        db3.execSQL(defaultvalue);

    }


    /**
     * One-time creation and seeding of the season tables in the tournament database. It creates
     * five tables and inserts one SEASONDEFAULT row and four SEASONSLIST rows. It also inserts 35
     * FORMATS rows, split across seasonid values 1 to 4. FORMATS must already have the columns
     * added in onCreate, or insert returns -1 for each row and the formats are lost.
     */
    protected void addSeasonsTables() {

        boolean exists = false;

        // sqlite_master lists every table, so a row for MONEYLIST means this seeding already ran.
        // The null checks only guard the cursor.
        Cursor cursor = db4.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'MONEYLIST'", null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // MONEYLIST's presence is the only thing checked. All five CREATE TABLE statements and the
        // seed rows run together, so a database holding MONEYLIST is treated as already having the
        // others.
        if (!exists) {

            String tablesql = "CREATE TABLE MONEYLIST (SEASONID TEXT, TOURNAMENTID TEXT, MONEY INTEGER, PLAYERID TEXT) ";
            db4.execSQL(tablesql);
            String tablesql1 = "CREATE TABLE SEASONDEFAULT (SEASONID INTEGER, NAME TEXT, SEEDS INTEGER, SINGLEDARTON INTEGER, PROSCORE INTEGER, TRACKFINISHES INTEGER, IMAGE TEXT) ";
            db4.execSQL(tablesql1);
            String tablesql2 = "CREATE TABLE SEASONPLAYERS (SEASONID TEXT, PLAYERID TEXT, MONEY INTEGER, COMPUTER INTEGER)";
            db4.execSQL(tablesql2);
            String tablesql3 = "CREATE TABLE SEASONS (SEASONID TEXT, IMAGE TEXT, INPROGRESS INTEGER, WINNER TEXT, SEEDS INTEGER, SINGLEDARTON INTEGER, PROSCORE INTEGER, TRACKFINISHES INTEGER, DATE TEXT, CPULEVEL INTEGER, FORMAT TEXT, MONEYWIN INTEGER, PLAYERS INTEGER)";
            db4.execSQL(tablesql3);
            String tablesql4 = "CREATE TABLE SEASONSLIST (NAME TEXT, IMAGE TEXT, DESC TEXT)";
            db4.execSQL(tablesql4);

            // SEASONID is given as the string "1", but the column is INTEGER. SQLite's type
            // affinity stores it as the integer 1.
            ContentValues values2a = new ContentValues();

            values2a.put("SEASONID", "1");
            values2a.put("name", "PRO TOUR");
            values2a.put("seeds", 0);
            values2a.put("singledarton", 0);
            values2a.put("proscore", 1);
            values2a.put("trackfinishes", 0);
            values2a.put("image", "WinmauLogo");
            db4.insert("seasondefault", null, values2a);

            //list of seasons

            ContentValues values3 = new ContentValues();

            // Four season descriptions go into SEASONSLIST, and the FORMATS rows below are grouped
            // by seasonid values 1 to 4. Keys are given in lower case, which SQLite matches to the
            // upper-case column names because column names are case-insensitive.
            values3.put("name", "PRO TOUR");
            values3.put("image", "WinmauLogo");
            values3.put("desc", "Full season including Tour and Major Events");

            db4.insert("seasonslist", null, values3);

            ContentValues values3b = new ContentValues();

            values3b.put("name", "MAJOR EVENT TOUR");
            values3b.put("image", "WinmauLogo");
            values3b.put("desc", "Season with only Major Events");

            db4.insert("seasonslist", null, values3b);

            ContentValues values3c = new ContentValues();

            values3c.put("name", "SPRINT CUP");
            values3c.put("image", "dartboard-new");
            values3c.put("desc", "Series of short match Tournaments");

            db4.insert("seasonslist", null, values3c);


            ContentValues values3d = new ContentValues();

            values3d.put("name", "EUROPEAN SERIES");
            values3d.put("image", "euroflag");
            values3d.put("desc", "Series of Tournaments played in major European cities");

            db4.insert("seasonslist", null, values3d);

            //create tournament formats

            //SEASON 1

            ContentValues values4 = new ContentValues();

            // First of fifteen season 1 formats. Each row sets per-round values from final down to
            // last 64, plus prize money for each round reached. Here each prize halves from winner
            // to last 64: 64000, 32000, 16000, 8000, 4000, 2000, 1000.
            values4.put("name", "BRITISH MASTERS");
            values4.put("league", 0);
            values4.put("trophy", "trophy-8");
            values4.put("tiebreak", 0);
            values4.put("doublein", 0);
            values4.put("randomdraw", 0);
            values4.put("scoring", "SETS(2)");
            values4.put("finalwin", 5);
            values4.put("semwin", 4);
            values4.put("qfwin", 4);
            values4.put("l16win", 3);
            values4.put("l32win", 3);
            values4.put("l64win", 3);
            values4.put("seasonid", 1);
            values4.put("position", 20);
            values4.put("players", 64);
            values4.put("winnermon", 64000);
            values4.put("finalmon", 32000);
            values4.put("semmon", 16000);
            values4.put("qfmon", 8000);
            values4.put("l16mon", 4000);
            values4.put("l32mon", 2000);
            values4.put("l64mon", 1000);
            values4.put("location", "YORK");

            // insert returns -1 rather than throwing when a row is refused. A missing column would
            // therefore drop this format silently and still let the other inserts run.
            db4.insert("formats", null, values4);

            ContentValues values5 = new ContentValues();

            values5.put("name", "WORLD OPEN");
            values5.put("league", 0);
            values5.put("trophy", "trophy-6");
            values5.put("tiebreak", 0);
            values5.put("doublein", 0);
            values5.put("randomdraw", 1);
            values5.put("scoring", "LEGS");
            values5.put("finalwin", 10);
            values5.put("semwin", 9);
            values5.put("qfwin", 9);
            values5.put("l16win", 9);
            values5.put("l32win", 9);
            values5.put("l64win", 9);
            values5.put("seasonid", 1);
            values5.put("position", 10);
            values5.put("players", 64);
            values5.put("winnermon", 50000);
            values5.put("finalmon", 25000);
            values5.put("semmon", 15000);
            values5.put("qfmon", 10000);
            values5.put("l16mon", 5000);
            values5.put("l32mon", 3000);
            values5.put("l64mon", 1000);
            values5.put("location", "DUBLIN");

            db4.insert("formats", null, values5);

            ContentValues values6 = new ContentValues();

            values6.put("name", "WORLD CHAMPIONSHIP");
            values6.put("league", 0);
            values6.put("trophy", "trophy-6");
            values6.put("tiebreak", 1);
            values6.put("doublein", 0);
            values6.put("randomdraw", 0);
            values6.put("scoring", "SETS(3)");
            values6.put("finalwin", 7);
            values6.put("semwin", 6);
            values6.put("qfwin", 5);
            values6.put("l16win", 4);
            values6.put("l32win", 4);
            values6.put("l64win", 3);
            values6.put("seasonid", 1);
            values6.put("position", 70);
            values6.put("players", 64);
            values6.put("winnermon", 250000);
            values6.put("finalmon", 125000);
            values6.put("semmon", 60000);
            values6.put("qfmon", 30000);
            values6.put("l16mon", 20000);
            values6.put("l32mon", 15000);
            values6.put("l64mon", 10000);
            values6.put("location", "LONDON");

            db4.insert("formats", null, values6);

            ContentValues values7 = new ContentValues();

            values7.put("name", "WORLD MATCHPLAY");
            values7.put("league", 0);
            values7.put("trophy", "trophy-2");
            values7.put("tiebreak", 1);
            values7.put("doublein", 0);
            values7.put("randomdraw", 0);
            values7.put("scoring", "LEGS");
            values7.put("finalwin", 18);
            values7.put("semwin", 17);
            values7.put("qfwin", 16);
            values7.put("l16win", 13);
            values7.put("l32win", 10);
            values7.put("l64win", 10);
            values7.put("seasonid", 1);
            values7.put("position", 55);
            // One of the 32-player formats. Like the others with fewer players, it sets l64mon to
            // 0, so no prize exists for a round its bracket never reaches.
            values7.put("players", 32);
            values7.put("winnermon", 100000);
            values7.put("finalmon", 60000);
            values7.put("semmon", 30000);
            values7.put("qfmon", 20000);
            values7.put("l16mon", 15000);
            values7.put("l32mon", 10000);
            values7.put("l64mon", 0);
            values7.put("location", "NEWCASTLE");

            db4.insert("formats", null, values7);

            ContentValues values8 = new ContentValues();

            values8.put("name", "PLAYERS LEAGUE");
            // The only format kind with league set to 1; it appears once in season 1 and once in
            // season 2. Its round values are set only through qfwin, and every prize column is 0.
            values8.put("league", 1);
            values8.put("trophy", "trophy-9");
            values8.put("tiebreak", 0);
            values8.put("doublein", 0);
            values8.put("randomdraw", 0);
            values8.put("scoring", "LEGS");
            values8.put("finalwin", 7);
            values8.put("semwin", 7);
            values8.put("qfwin", 7);
            values8.put("l16win", 0);
            values8.put("l32win", 0);
            values8.put("l64win", 0);
            values8.put("seasonid", 1);
            values8.put("position", 60);
            values8.put("players", 10);
            values8.put("winnermon", 0);
            values8.put("finalmon", 0);
            values8.put("semmon", 0);
            values8.put("qfmon", 0);
            values8.put("l16mon", 0);
            values8.put("l32mon", 0);
            values8.put("l64mon", 0);
            values8.put("location", "CARDIFF");

            db4.insert("formats", null, values8);

            ContentValues values9 = new ContentValues();

            values9.put("name", "SHOOTOUT");
            values9.put("league", 0);
            values9.put("trophy", "trophy-7");
            values9.put("tiebreak", 1);
            values9.put("doublein", 0);
            values9.put("randomdraw", 1);
            values9.put("scoring", "LEGS");
            values9.put("finalwin", 1);
            values9.put("semwin", 1);
            values9.put("qfwin", 1);
            values9.put("l16win", 1);
            values9.put("l32win", 1);
            values9.put("l64win", 1);
            values9.put("seasonid", 1);
            values9.put("position", 40);
            values9.put("players", 64);
            values9.put("winnermon", 16000);
            values9.put("finalmon", 8000);
            values9.put("semmon", 4000);
            values9.put("qfmon", 2000);
            values9.put("l16mon", 1000);
            values9.put("l32mon", 500);
            values9.put("l64mon", 250);
            values9.put("location", "BELFAST");

            db4.insert("formats", null, values9);

            ContentValues values10 = new ContentValues();

            // The five TOUR EVENT rows are identical except for name and position. Each leaves
            // location empty and uses the prize ladder 20000, 10000, 7500, 5000, 2500, 1000, 500.
            values10.put("name", "TOUR EVENT 1");
            values10.put("league", 0);
            values10.put("trophy", "trophy-3");
            values10.put("tiebreak", 0);
            values10.put("doublein", 0);
            values10.put("randomdraw", 1);
            values10.put("scoring", "LEGS");
            values10.put("finalwin", 5);
            values10.put("semwin", 5);
            values10.put("qfwin", 5);
            values10.put("l16win", 5);
            values10.put("l32win", 5);
            values10.put("l64win", 5);
            values10.put("seasonid", 1);
            values10.put("position", 3);
            values10.put("players", 64);
            values10.put("winnermon", 20000);
            values10.put("finalmon", 10000);
            values10.put("semmon", 7500);
            values10.put("qfmon", 5000);
            values10.put("l16mon", 2500);
            values10.put("l32mon", 1000);
            values10.put("l64mon", 500);
            values10.put("location", "");

            db4.insert("formats", null, values10);

            ContentValues values11 = new ContentValues();

            values11.put("name", "TOUR EVENT 2");
            values11.put("league", 0);
            values11.put("trophy", "trophy-3");
            values11.put("tiebreak", 0);
            values11.put("doublein", 0);
            values11.put("randomdraw", 1);
            values11.put("scoring", "LEGS");
            values11.put("finalwin", 5);
            values11.put("semwin", 5);
            values11.put("qfwin", 5);
            values11.put("l16win", 5);
            values11.put("l32win", 5);
            values11.put("l64win", 5);
            values11.put("seasonid", 1);
            values11.put("position", 6);
            values11.put("players", 64);
            values11.put("winnermon", 20000);
            values11.put("finalmon", 10000);
            values11.put("semmon", 7500);
            values11.put("qfmon", 5000);
            values11.put("l16mon", 2500);
            values11.put("l32mon", 1000);
            values11.put("l64mon", 500);
            values11.put("location", "");

            db4.insert("formats", null, values11);

            ContentValues values12 = new ContentValues();

            values12.put("name", "TOUR EVENT 3");
            values12.put("league", 0);
            values12.put("trophy", "trophy-3");
            values12.put("tiebreak", 0);
            values12.put("doublein", 0);
            values12.put("randomdraw", 1);
            values12.put("scoring", "LEGS");
            values12.put("finalwin", 5);
            values12.put("semwin", 5);
            values12.put("qfwin", 5);
            values12.put("l16win", 5);
            values12.put("l32win", 5);
            values12.put("l64win", 5);
            values12.put("seasonid", 1);
            values12.put("position", 13);
            values12.put("players", 64);
            values12.put("winnermon", 20000);
            values12.put("finalmon", 10000);
            values12.put("semmon", 7500);
            values12.put("qfmon", 5000);
            values12.put("l16mon", 2500);
            values12.put("l32mon", 1000);
            values12.put("l64mon", 500);
            values12.put("location", "");

            db4.insert("formats", null, values12);

            ContentValues values13 = new ContentValues();

            values13.put("name", "TOUR EVENT 4");
            values13.put("league", 0);
            values13.put("trophy", "trophy-3");
            values13.put("tiebreak", 0);
            values13.put("doublein", 0);
            values13.put("randomdraw", 1);
            values13.put("scoring", "LEGS");
            values13.put("finalwin", 5);
            values13.put("semwin", 5);
            values13.put("qfwin", 5);
            values13.put("l16win", 5);
            values13.put("l32win", 5);
            values13.put("l64win", 5);
            values13.put("seasonid", 1);
            values13.put("position", 23);
            values13.put("players", 64);
            values13.put("winnermon", 20000);
            values13.put("finalmon", 10000);
            values13.put("semmon", 7500);
            values13.put("qfmon", 5000);
            values13.put("l16mon", 2500);
            values13.put("l32mon", 1000);
            values13.put("l64mon", 500);
            values13.put("location", "");

            db4.insert("formats", null, values13);

            ContentValues values14 = new ContentValues();

            values14.put("name", "TOUR EVENT 5");
            values14.put("league", 0);
            values14.put("trophy", "trophy-3");
            values14.put("tiebreak", 0);
            values14.put("doublein", 0);
            values14.put("randomdraw", 1);
            values14.put("scoring", "LEGS");
            values14.put("finalwin", 5);
            values14.put("semwin", 5);
            values14.put("qfwin", 5);
            values14.put("l16win", 5);
            values14.put("l32win", 5);
            values14.put("l64win", 5);
            values14.put("seasonid", 1);
            values14.put("position", 35);
            values14.put("players", 64);
            values14.put("winnermon", 20000);
            values14.put("finalmon", 10000);
            values14.put("semmon", 7500);
            values14.put("qfmon", 5000);
            values14.put("l16mon", 2500);
            values14.put("l32mon", 1000);
            values14.put("l64mon", 500);
            values14.put("location", "");

            db4.insert("formats", null, values14);

            ContentValues values15 = new ContentValues();

            values15.put("name", "UK CHAMPIONSHIP");
            values15.put("league", 0);
            values15.put("trophy", "trophy-6");
            values15.put("tiebreak", 0);
            values15.put("doublein", 0);
            values15.put("randomdraw", 0);
            values15.put("scoring", "LEGS");
            values15.put("finalwin", 13);
            values15.put("semwin", 11);
            values15.put("qfwin", 10);
            values15.put("l16win", 10);
            values15.put("l32win", 10);
            values15.put("l64win", 10);
            values15.put("seasonid", 1);
            values15.put("position", 30);
            values15.put("players", 64);
            values15.put("winnermon", 80000);
            values15.put("finalmon", 40000);
            values15.put("semmon", 25000);
            values15.put("qfmon", 12500);
            values15.put("l16mon", 7000);
            values15.put("l32mon", 5000);
            values15.put("l64mon", 3000);
            values15.put("location", "MANCHESTER");

            db4.insert("formats", null, values15);

            ContentValues values16 = new ContentValues();

            values16.put("name", "UK GRAND PRIX");
            values16.put("league", 0);
            values16.put("trophy", "trophy-4");
            values16.put("tiebreak", 0);
            values16.put("doublein", 1);
            values16.put("randomdraw", 0);
            values16.put("scoring", "SETS(3)");
            values16.put("finalwin", 5);
            values16.put("semwin", 4);
            values16.put("qfwin", 4);
            values16.put("l16win", 3);
            values16.put("l32win", 3);
            values16.put("l64win", 2);
            values16.put("seasonid", 1);
            values16.put("position", 45);
            values16.put("players", 32);
            values16.put("winnermon", 64000);
            values16.put("finalmon", 32000);
            values16.put("semmon", 16000);
            values16.put("qfmon", 8000);
            values16.put("l16mon", 4000);
            values16.put("l32mon", 2000);
            values16.put("l64mon", 0);
            values16.put("location", "EDINBURGH");

            db4.insert("formats", null, values16);

            ContentValues values17 = new ContentValues();

            values17.put("name", "EUROPEAN OPEN");
            values17.put("league", 0);
            values17.put("trophy", "trophy-8");
            values17.put("tiebreak", 0);
            values17.put("doublein", 0);
            values17.put("randomdraw", 0);
            values17.put("scoring", "LEGS");
            values17.put("finalwin", 11);
            values17.put("semwin", 10);
            values17.put("qfwin", 6);
            values17.put("l16win", 6);
            values17.put("l32win", 6);
            values17.put("l64win", 6);
            values17.put("seasonid", 1);
            values17.put("position", 50);
            values17.put("players", 64);
            values17.put("winnermon", 50000);
            values17.put("finalmon", 25000);
            values17.put("semmon", 15000);
            values17.put("qfmon", 12500);
            values17.put("l16mon", 7000);
            values17.put("l32mon", 5000);
            values17.put("l64mon", 3000);
            values17.put("location", "FRANKFURT");

            db4.insert("formats", null, values17);

            ContentValues values18 = new ContentValues();

            // An eight-player format. Only finalwin, semwin and qfwin are set, and the last-16 to
            // last-64 round values and prizes are all 0.
            values18.put("name", "TOUR FINALS");
            values18.put("league", 0);
            values18.put("trophy", "trophy-6");
            values18.put("tiebreak", 0);
            values18.put("doublein", 0);
            values18.put("randomdraw", 0);
            values18.put("scoring", "LEGS");
            values18.put("finalwin", 13);
            values18.put("semwin", 13);
            values18.put("qfwin", 13);
            values18.put("l16win", 0);
            values18.put("l32win", 0);
            values18.put("l64win", 0);
            values18.put("seasonid", 1);
            values18.put("position", 60);
            values18.put("players", 8);
            values18.put("winnermon", 100000);
            values18.put("finalmon", 60000);
            values18.put("semmon", 40000);
            values18.put("qfmon", 30000);
            values18.put("l16mon", 0);
            values18.put("l32mon", 0);
            values18.put("l64mon", 0);
            values18.put("location", "");

            db4.insert("formats", null, values18);
            //season 2

            ContentValues values25 = new ContentValues();

            // Season 2 repeats eight of the season 1 formats with seasonid 2 and otherwise
            // identical values. It leaves out the shootout, the five tour events and the tour
            // finals.
            values25.put("name", "BRITISH MASTERS");
            values25.put("league", 0);
            values25.put("trophy", "trophy-8");
            values25.put("tiebreak", 0);
            values25.put("doublein", 0);
            values25.put("randomdraw", 0);
            values25.put("scoring", "SETS(2)");
            values25.put("finalwin", 5);
            values25.put("semwin", 4);
            values25.put("qfwin", 4);
            values25.put("l16win", 3);
            values25.put("l32win", 3);
            values25.put("l64win", 3);
            values25.put("seasonid", 2);
            values25.put("position", 20);
            values25.put("players", 64);
            values25.put("winnermon", 64000);
            values25.put("finalmon", 32000);
            values25.put("semmon", 16000);
            values25.put("qfmon", 8000);
            values25.put("l16mon", 4000);
            values25.put("l32mon", 2000);
            values25.put("l64mon", 1000);
            values25.put("location", "YORK");

            db4.insert("formats", null, values25);

            ContentValues values26 = new ContentValues();

            values26.put("name", "WORLD OPEN");
            values26.put("league", 0);
            values26.put("trophy", "trophy-6");
            values26.put("tiebreak", 0);
            values26.put("doublein", 0);
            values26.put("randomdraw", 1);
            values26.put("scoring", "LEGS");
            values26.put("finalwin", 10);
            values26.put("semwin", 9);
            values26.put("qfwin", 9);
            values26.put("l16win", 9);
            values26.put("l32win", 9);
            values26.put("l64win", 9);
            values26.put("seasonid", 2);
            values26.put("position", 10);
            values26.put("players", 64);
            values26.put("winnermon", 50000);
            values26.put("finalmon", 25000);
            values26.put("semmon", 15000);
            values26.put("qfmon", 10000);
            values26.put("l16mon", 5000);
            values26.put("l32mon", 3000);
            values26.put("l64mon", 1000);
            values26.put("location", "DUBLIN");

            db4.insert("formats", null, values26);

            ContentValues values27 = new ContentValues();

            values27.put("name", "WORLD CHAMPIONSHIP");
            values27.put("league", 0);
            values27.put("trophy", "trophy-6");
            values27.put("tiebreak", 1);
            values27.put("doublein", 0);
            values27.put("randomdraw", 0);
            values27.put("scoring", "SETS(3)");
            values27.put("finalwin", 7);
            values27.put("semwin", 6);
            values27.put("qfwin", 5);
            values27.put("l16win", 4);
            values27.put("l32win", 4);
            values27.put("l64win", 3);
            values27.put("seasonid", 2);
            values27.put("position", 70);
            values27.put("players", 64);
            values27.put("winnermon", 250000);
            values27.put("finalmon", 125000);
            values27.put("semmon", 60000);
            values27.put("qfmon", 30000);
            values27.put("l16mon", 20000);
            values27.put("l32mon", 15000);
            values27.put("l64mon", 10000);
            values27.put("location", "LONDON");

            db4.insert("formats", null, values27);

            ContentValues values28 = new ContentValues();

            values28.put("name", "WORLD MATCHPLAY");
            values28.put("league", 0);
            values28.put("trophy", "trophy-2");
            values28.put("tiebreak", 1);
            values28.put("doublein", 0);
            values28.put("randomdraw", 0);
            values28.put("scoring", "LEGS");
            values28.put("finalwin", 18);
            values28.put("semwin", 17);
            values28.put("qfwin", 16);
            values28.put("l16win", 13);
            values28.put("l32win", 10);
            values28.put("l64win", 10);
            values28.put("seasonid", 2);
            values28.put("position", 55);
            values28.put("players", 32);
            values28.put("winnermon", 100000);
            values28.put("finalmon", 60000);
            values28.put("semmon", 30000);
            values28.put("qfmon", 20000);
            values28.put("l16mon", 15000);
            values28.put("l32mon", 10000);
            values28.put("l64mon", 0);
            values28.put("location", "NEWCASTLE");

            db4.insert("formats", null, values28);

            ContentValues values29 = new ContentValues();

            values29.put("name", "PLAYERS LEAGUE");
            values29.put("league", 1);
            values29.put("trophy", "trophy-9");
            values29.put("tiebreak", 0);
            values29.put("doublein", 0);
            values29.put("randomdraw", 0);
            values29.put("scoring", "LEGS");
            values29.put("finalwin", 7);
            values29.put("semwin", 7);
            values29.put("qfwin", 7);
            values29.put("l16win", 0);
            values29.put("l32win", 0);
            values29.put("l64win", 0);
            values29.put("seasonid", 2);
            values29.put("position", 60);
            values29.put("players", 10);
            values29.put("winnermon", 0);
            values29.put("finalmon", 0);
            values29.put("semmon", 0);
            values29.put("qfmon", 0);
            values29.put("l16mon", 0);
            values29.put("l32mon", 0);
            values29.put("l64mon", 0);
            values29.put("location", "CARDIFF");

            db4.insert("formats", null, values29);

            ContentValues values30 = new ContentValues();

            values30.put("name", "UK CHAMPIONSHIP");
            values30.put("league", 0);
            values30.put("trophy", "trophy-6");
            values30.put("tiebreak", 0);
            values30.put("doublein", 0);
            values30.put("randomdraw", 0);
            values30.put("scoring", "LEGS");
            values30.put("finalwin", 13);
            values30.put("semwin", 11);
            values30.put("qfwin", 10);
            values30.put("l16win", 10);
            values30.put("l32win", 10);
            values30.put("l64win", 10);
            values30.put("seasonid", 2);
            values30.put("position", 30);
            values30.put("players", 64);
            values30.put("winnermon", 80000);
            values30.put("finalmon", 40000);
            values30.put("semmon", 25000);
            values30.put("qfmon", 12500);
            values30.put("l16mon", 7000);
            values30.put("l32mon", 5000);
            values30.put("l64mon", 3000);
            values30.put("location", "MANCHESTER");

            db4.insert("formats", null, values30);

            ContentValues values31 = new ContentValues();

            values31.put("name", "UK GRAND PRIX");
            values31.put("league", 0);
            values31.put("trophy", "trophy-4");
            values31.put("tiebreak", 0);
            values31.put("doublein", 1);
            values31.put("randomdraw", 0);
            values31.put("scoring", "SETS(3)");
            values31.put("finalwin", 5);
            values31.put("semwin", 4);
            values31.put("qfwin", 4);
            values31.put("l16win", 3);
            values31.put("l32win", 3);
            values31.put("l64win", 2);
            values31.put("seasonid", 2);
            values31.put("position", 45);
            values31.put("players", 32);
            values31.put("winnermon", 64000);
            values31.put("finalmon", 32000);
            values31.put("semmon", 16000);
            values31.put("qfmon", 8000);
            values31.put("l16mon", 4000);
            values31.put("l32mon", 2000);
            values31.put("l64mon", 0);
            values31.put("location", "EDINBURGH");

            db4.insert("formats", null, values31);

            ContentValues values32 = new ContentValues();

            values32.put("name", "EUROPEAN OPEN");
            values32.put("league", 0);
            values32.put("trophy", "trophy-8");
            values32.put("tiebreak", 0);
            values32.put("doublein", 0);
            values32.put("randomdraw", 0);
            values32.put("scoring", "LEGS");
            values32.put("finalwin", 11);
            values32.put("semwin", 10);
            values32.put("qfwin", 6);
            values32.put("l16win", 6);
            values32.put("l32win", 6);
            values32.put("l64win", 6);
            values32.put("seasonid", 2);
            values32.put("position", 50);
            values32.put("players", 64);
            values32.put("winnermon", 50000);
            values32.put("finalmon", 25000);
            values32.put("semmon", 15000);
            values32.put("qfmon", 12500);
            values32.put("l16mon", 7000);
            values32.put("l32mon", 5000);
            values32.put("l64mon", 3000);
            values32.put("location", "FRANKFURT");

            db4.insert("formats", null, values32);

            //season 3

            ContentValues values33 = new ContentValues();

            // Season 3 holds five SPRINT EVENT rows. Every round value is 3, they use the same
            // prize ladder as the tour events, and their position values are 3, 10, 20, 30 and 40.
            values33.put("name", "SPRINT EVENT 1");
            values33.put("league", 0);
            values33.put("trophy", "trophy-3");
            values33.put("tiebreak", 0);
            values33.put("doublein", 0);
            values33.put("randomdraw", 1);
            values33.put("scoring", "LEGS");
            values33.put("finalwin", 3);
            values33.put("semwin", 3);
            values33.put("qfwin", 3);
            values33.put("l16win", 3);
            values33.put("l32win", 3);
            values33.put("l64win", 3);
            values33.put("seasonid", 3);
            values33.put("position", 3);
            values33.put("players", 64);
            values33.put("winnermon", 20000);
            values33.put("finalmon", 10000);
            values33.put("semmon", 7500);
            values33.put("qfmon", 5000);
            values33.put("l16mon", 2500);
            values33.put("l32mon", 1000);
            values33.put("l64mon", 500);
            values33.put("location", "");

            db4.insert("formats", null, values33);

            ContentValues values34 = new ContentValues();

            values34.put("name", "SPRINT EVENT 2");
            values34.put("league", 0);
            values34.put("trophy", "trophy-3");
            values34.put("tiebreak", 0);
            values34.put("doublein", 0);
            values34.put("randomdraw", 1);
            values34.put("scoring", "LEGS");
            values34.put("finalwin", 3);
            values34.put("semwin", 3);
            values34.put("qfwin", 3);
            values34.put("l16win", 3);
            values34.put("l32win", 3);
            values34.put("l64win", 3);
            values34.put("seasonid", 3);
            values34.put("position", 10);
            values34.put("players", 64);
            values34.put("winnermon", 20000);
            values34.put("finalmon", 10000);
            values34.put("semmon", 7500);
            values34.put("qfmon", 5000);
            values34.put("l16mon", 2500);
            values34.put("l32mon", 1000);
            values34.put("l64mon", 500);
            values34.put("location", "");

            db4.insert("formats", null, values34);

            ContentValues values35 = new ContentValues();

            values35.put("name", "SPRINT EVENT 3");
            values35.put("league", 0);
            values35.put("trophy", "trophy-3");
            values35.put("tiebreak", 0);
            values35.put("doublein", 0);
            values35.put("randomdraw", 1);
            values35.put("scoring", "LEGS");
            values35.put("finalwin", 3);
            values35.put("semwin", 3);
            values35.put("qfwin", 3);
            values35.put("l16win", 3);
            values35.put("l32win", 3);
            values35.put("l64win", 3);
            values35.put("seasonid", 3);
            values35.put("position", 20);
            values35.put("players", 64);
            values35.put("winnermon", 20000);
            values35.put("finalmon", 10000);
            values35.put("semmon", 7500);
            values35.put("qfmon", 5000);
            values35.put("l16mon", 2500);
            values35.put("l32mon", 1000);
            values35.put("l64mon", 500);
            values35.put("location", "");

            db4.insert("formats", null, values35);


            ContentValues values36 = new ContentValues();

            values36.put("name", "SPRINT EVENT 4");
            values36.put("league", 0);
            values36.put("trophy", "trophy-3");
            values36.put("tiebreak", 0);
            values36.put("doublein", 0);
            values36.put("randomdraw", 1);
            values36.put("scoring", "LEGS");
            values36.put("finalwin", 3);
            values36.put("semwin", 3);
            values36.put("qfwin", 3);
            values36.put("l16win", 3);
            values36.put("l32win", 3);
            values36.put("l64win", 3);
            values36.put("seasonid", 3);
            values36.put("position", 30);
            values36.put("players", 64);
            values36.put("winnermon", 20000);
            values36.put("finalmon", 10000);
            values36.put("semmon", 7500);
            values36.put("qfmon", 5000);
            values36.put("l16mon", 2500);
            values36.put("l32mon", 1000);
            values36.put("l64mon", 500);
            values36.put("location", "");

            db4.insert("formats", null, values36);

            ContentValues values37 = new ContentValues();

            values37.put("name", "SPRINT EVENT 5");
            values37.put("league", 0);
            values37.put("trophy", "trophy-3");
            values37.put("tiebreak", 0);
            values37.put("doublein", 0);
            values37.put("randomdraw", 1);
            values37.put("scoring", "LEGS");
            values37.put("finalwin", 3);
            values37.put("semwin", 3);
            values37.put("qfwin", 3);
            values37.put("l16win", 3);
            values37.put("l32win", 3);
            values37.put("l64win", 3);
            values37.put("seasonid", 3);
            values37.put("position", 40);
            values37.put("players", 64);
            values37.put("winnermon", 20000);
            values37.put("finalmon", 10000);
            values37.put("semmon", 7500);
            values37.put("qfmon", 5000);
            values37.put("l16mon", 2500);
            values37.put("l32mon", 1000);
            values37.put("l64mon", 500);
            values37.put("location", "");

            db4.insert("formats", null, values37);

            //season 4

            ContentValues values38 = new ContentValues();

            // Season 4 holds seven formats, each with a city location. The first five share round
            // values of 10 and 9 and the prize ladder 50000 down to 1000. Only location, name,
            // trophy and position differ among them.
            values38.put("name", "GERMAN OPEN");
            values38.put("league", 0);
            values38.put("trophy", "trophy-2");
            values38.put("tiebreak", 0);
            values38.put("doublein", 0);
            values38.put("randomdraw", 1);
            values38.put("scoring", "LEGS");
            values38.put("finalwin", 10);
            values38.put("semwin", 9);
            values38.put("qfwin", 9);
            values38.put("l16win", 9);
            values38.put("l32win", 9);
            values38.put("l64win", 9);
            values38.put("seasonid", 4);
            values38.put("position", 3);
            values38.put("players", 64);
            values38.put("winnermon", 50000);
            values38.put("finalmon", 25000);
            values38.put("semmon", 15000);
            values38.put("qfmon", 10000);
            values38.put("l16mon", 5000);
            values38.put("l32mon", 3000);
            values38.put("l64mon", 1000);
            values38.put("location", "MUNICH");

            db4.insert("formats", null, values38);

            ContentValues values39 = new ContentValues();

            values39.put("name", "WELSH OPEN");
            values39.put("league", 0);
            values39.put("trophy", "trophy-6");
            values39.put("tiebreak", 0);
            values39.put("doublein", 0);
            values39.put("randomdraw", 1);
            values39.put("scoring", "LEGS");
            values39.put("finalwin", 10);
            values39.put("semwin", 9);
            values39.put("qfwin", 9);
            values39.put("l16win", 9);
            values39.put("l32win", 9);
            values39.put("l64win", 9);
            values39.put("seasonid", 4);
            values39.put("position", 20);
            values39.put("players", 64);
            values39.put("winnermon", 50000);
            values39.put("finalmon", 25000);
            values39.put("semmon", 15000);
            values39.put("qfmon", 10000);
            values39.put("l16mon", 5000);
            values39.put("l32mon", 3000);
            values39.put("l64mon", 1000);
            values39.put("location", "CARDIFF");

            db4.insert("formats", null, values39);

            ContentValues values40 = new ContentValues();

            values40.put("name", "DUTCH MASTERS");
            values40.put("league", 0);
            values40.put("trophy", "trophy-5");
            values40.put("tiebreak", 0);
            values40.put("doublein", 0);
            values40.put("randomdraw", 1);
            values40.put("scoring", "LEGS");
            values40.put("finalwin", 10);
            values40.put("semwin", 9);
            values40.put("qfwin", 9);
            values40.put("l16win", 9);
            values40.put("l32win", 9);
            values40.put("l64win", 9);
            values40.put("seasonid", 4);
            values40.put("position", 30);
            values40.put("players", 64);
            values40.put("winnermon", 50000);
            values40.put("finalmon", 25000);
            values40.put("semmon", 15000);
            values40.put("qfmon", 10000);
            values40.put("l16mon", 5000);
            values40.put("l32mon", 3000);
            values40.put("l64mon", 1000);
            values40.put("location", "ROTTERDAM");

            db4.insert("formats", null, values40);

            ContentValues values41 = new ContentValues();

            values41.put("name", "UK OPEN");
            values41.put("league", 0);
            values41.put("trophy", "trophy-7");
            values41.put("tiebreak", 0);
            values41.put("doublein", 0);
            values41.put("randomdraw", 1);
            values41.put("scoring", "LEGS");
            values41.put("finalwin", 10);
            values41.put("semwin", 9);
            values41.put("qfwin", 9);
            values41.put("l16win", 9);
            values41.put("l32win", 9);
            values41.put("l64win", 9);
            values41.put("seasonid", 4);
            values41.put("position", 40);
            values41.put("players", 64);
            values41.put("winnermon", 50000);
            values41.put("finalmon", 25000);
            values41.put("semmon", 15000);
            values41.put("qfmon", 10000);
            values41.put("l16mon", 5000);
            values41.put("l32mon", 3000);
            values41.put("l64mon", 1000);
            values41.put("location", "LEEDS");

            db4.insert("formats", null, values41);

            ContentValues values42 = new ContentValues();

            values42.put("name", "SCOTTISH MASTERS");
            values42.put("league", 0);
            values42.put("trophy", "trophy-3");
            values42.put("tiebreak", 0);
            values42.put("doublein", 0);
            values42.put("randomdraw", 1);
            values42.put("scoring", "LEGS");
            values42.put("finalwin", 10);
            values42.put("semwin", 9);
            values42.put("qfwin", 9);
            values42.put("l16win", 9);
            values42.put("l32win", 9);
            values42.put("l64win", 9);
            values42.put("seasonid", 4);
            values42.put("position", 50);
            values42.put("players", 64);
            values42.put("winnermon", 50000);
            values42.put("finalmon", 25000);
            values42.put("semmon", 15000);
            values42.put("qfmon", 10000);
            values42.put("l16mon", 5000);
            values42.put("l32mon", 3000);
            values42.put("l64mon", 1000);
            values42.put("location", "GLASGOW");

            db4.insert("formats", null, values42);

            ContentValues values43 = new ContentValues();

            // A 32-player format, so l64win and l64mon are both 0.
            values43.put("name", "PARIS CUP");
            values43.put("league", 0);
            values43.put("trophy", "trophy-8");
            values43.put("tiebreak", 0);
            values43.put("doublein", 0);
            values43.put("randomdraw", 0);
            values43.put("scoring", "LEGS");
            values43.put("finalwin", 13);
            values43.put("semwin", 11);
            values43.put("qfwin", 10);
            values43.put("l16win", 10);
            values43.put("l32win", 10);
            values43.put("l64win", 0);
            values43.put("seasonid", 4);
            values43.put("position", 60);
            values43.put("players", 32);
            values43.put("winnermon", 80000);
            values43.put("finalmon", 40000);
            values43.put("semmon", 30000);
            values43.put("qfmon", 20000);
            values43.put("l16mon", 10000);
            values43.put("l32mon", 5000);
            values43.put("l64mon", 0);
            values43.put("location", "PARIS");

            db4.insert("formats", null, values43);

            ContentValues values44 = new ContentValues();

            // Last format of season 4, with 32 players. Prizes run from winner down to last 16,
            // while l32mon and l64mon are 0.
            values44.put("name", "SERIES FINALS");
            values44.put("league", 0);
            values44.put("trophy", "trophy-1");
            values44.put("tiebreak", 0);
            values44.put("doublein", 0);
            values44.put("randomdraw", 0);
            values44.put("scoring", "LEGS");
            values44.put("finalwin", 13);
            values44.put("semwin", 13);
            values44.put("qfwin", 13);
            values44.put("l16win", 13);
            values44.put("l32win", 10);
            values44.put("l64win", 10);
            values44.put("seasonid", 4);
            values44.put("position", 70);
            values44.put("players", 32);
            values44.put("winnermon", 100000);
            values44.put("finalmon", 60000);
            values44.put("semmon", 40000);
            values44.put("qfmon", 30000);
            values44.put("l16mon", 20000);
            values44.put("l32mon", 0);
            values44.put("l64mon", 0);
            values44.put("location", "LONDON");

            db4.insert("formats", null, values44);


        }

    }

    /**
     * Creates TOURNAMENTPLAYERS in the main database with a single TEXT column named by the
     * argument. This happens only when sqlite_master has no such table. If the table exists, the
     * column argument is only logged and no column is added, so this method cannot extend an
     * existing TOURNAMENTPLAYERS table.
     */
    protected void addTournamentTableColumn(String column) {
        boolean exists = false;

        Cursor cursor = db3.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'TOURNAMENTPLAYERS'", null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        if (exists) {
            Log.w("table exist:", "" + column);
        } else {

            Log.w("table doesn't exists:", "" + column);
            String tablesql = "CREATE TABLE TOURNAMENTPLAYERS (" + column + " TEXT) ";
            db3.execSQL(tablesql);
        }
    }

    /**
     * Adds an INTEGER column to MATCHESPROGRESS in the main database if it is absent. The test is
     * the same LIMIT 0 column-name check used for the tournament tables. Existing match rows hold
     * NULL in the new column until written.
     */
    protected void addTwoTableColumn(String column) {
        boolean exists = false;
        Cursor curser2 = db3.rawQuery("select * from MATCHESPROGRESS LIMIT 0", null);
        if (curser2.getColumnIndex(column) != -1) {

            exists = true;

        }
        curser2.close();
        if (exists) {
            Log.w("column exist:", "" + column);
        } else {
            Log.w("column doesn't exists:", "" + column);
            String tablesql = "ALTER TABLE MATCHESPROGRESS ADD COLUMN " + column + " INTEGER";
            db3.execSQL(tablesql);
        }
    }

    /**
     * TEXT variant for MATCHESPROGRESS. Unlike addTwoTableColumnText, it seeds no players, so it
     * can be used for any new column without side effects.
     */
    protected void addTwoTableColumnTextNew(String column) {
        boolean exists = false;
        Cursor curser2 = db3.rawQuery("select * from MATCHESPROGRESS LIMIT 0", null);
        if (curser2.getColumnIndex(column) != -1) {

            exists = true;

        }
        curser2.close();
        if (exists) {
            Log.w("column exist:", "" + column);
        } else {
            Log.w("column doesn't exists:", "" + column);
            String tablesql = "ALTER TABLE MATCHESPROGRESS ADD COLUMN " + column + " TEXT";
            db3.execSQL(tablesql);
        }
    }

    /**
     * Adds a TEXT column to MATCHESPROGRESS and, only when that column was missing, first inserts
     * the built-in player list into PLAYERS. The missing column is what marks the seeding as not
     * yet done. Each call with an absent column inserts the whole list once.
     */
    protected void addTwoTableColumnText(String column) {
        boolean exists = false;
        Cursor curser2 = db3.rawQuery("select * from MATCHESPROGRESS LIMIT 0", null);
        if (curser2.getColumnIndex(column) != -1) {

            exists = true;

        }
        curser2.close();
        if (exists) {
            Log.w("column exist:", "" + column);
        } else {


            // Built-in players. Only the getters used below, getFirst, getSurname, getAudio and
            // getPhoto, feed the inserted rows. The third and sixth constructor arguments are not
            // read in this method.
            List<Players> playerlist = new ArrayList<>();
            playerlist.add(new Players("MICHAEL", "", 0, "michael", "flagnetherlands", ""));
            playerlist.add(new Players("PHIL", "", 0, "phil", "flagengland", ""));
            playerlist.add(new Players("ERIC", "", 0, "eric", "flagengland", ""));
            playerlist.add(new Players("RAYMOND", "", 0, "raymond", "flagnetherlands", ""));
            playerlist.add(new Players("ROB", "", 0, "rob", "flagengland", ""));
            playerlist.add(new Players("KEITH", "", 0, "keith", "flagengland", ""));
            playerlist.add(new Players("JOHN", "", 0, "john", "flagcanada", ""));
            playerlist.add(new Players("GERWYN", "", 0, "a60197", "flagwales", ""));
            // The only entry whose first name is FREE. The loop gives it computer = 4 instead of
            // 3.
            playerlist.add(new Players("FREE", "WEEK", 0, "computer", "flagnetherlands", ""));
            playerlist.add(new Players("DARYL", "", 0, "daryl", "flagireland", ""));
            playerlist.add(new Players("GARY", "", 0, "gary", "flagscotland", ""));
            playerlist.add(new Players("PETER", "", 0, "peter", "flagscotland", ""));
            playerlist.add(new Players("JAMES", "", 0, "james", "flagengland", ""));
            playerlist.add(new Players("MENSUR", "", 0, "mensur", "flagaustria", ""));
            playerlist.add(new Players("IAN", "", 0, "ian", "flagengland", ""));
            playerlist.add(new Players("DAVE", "", 0, "dave", "flagengland", ""));
            playerlist.add(new Players("SIMON", "", 0, "simon", "flagaustralia", ""));
            playerlist.add(new Players("NATHAN", "", 0, "nathan", "flagengland", ""));
            playerlist.add(new Players("JOHNNY", "", 0, "johnny", "flagwales", ""));
            playerlist.add(new Players("JOE", "", 0, "joe", "flagengland", ""));
            playerlist.add(new Players("ADRIAN", "", 0, "adrian", "flagengland", ""));
            playerlist.add(new Players("STEPHEN", "", 0, "stephen", "flagengland", ""));
            playerlist.add(new Players("DARREN", "", 0, "darren", "flagengland", ""));
            playerlist.add(new Players("MERVYN", "", 0, "mervyn", "flagengland", ""));
            playerlist.add(new Players("STEVE", "", 0, "steve", "flagengland", ""));
            playerlist.add(new Players("MAX", "", 0, "max", "flaggermany", ""));
            playerlist.add(new Players("CHRIS", "", 0, "chris", "flagengland", ""));
            playerlist.add(new Players("JEFFREY", "", 0, "jeffrey", "flagnetherlands", ""));
            playerlist.add(new Players("JAMIE", "", 0, "jamie", "flagwales", ""));
            playerlist.add(new Players("JIM", "", 0, "jim", "flagwales", ""));
            playerlist.add(new Players("SCOTT", "", 0, "scott", "flagengland", ""));
            playerlist.add(new Players("WAYNE", "", 0, "wayne", "flagengland", ""));
            playerlist.add(new Players("MARK", "", 0, "mark", "flagwales", ""));
            playerlist.add(new Players("GLEN", "", 0, "glen", "flagengland", ""));
            playerlist.add(new Players("WESLEY", "", 0, "wesley", "flagnetherlands", ""));
            playerlist.add(new Players("RICHARD", "", 0, "richard", "flagnetherlands", ""));
            playerlist.add(new Players("ROGER", "", 0, "roger", "flagsweden", ""));
            playerlist.add(new Players("WILLIAM", "", 0, "william", "flagireland", ""));
            playerlist.add(new Players("ANDREAS", "", 0, "andreas", "flagengland", ""));
            playerlist.add(new Players("MARIO", "", 0, "mario", "flagusa", ""));
            playerlist.add(new Players("DETA", "", 0, "deta", "flagengland", ""));
            playerlist.add(new Players("LISA", "", 0, "lisa", "flagengland", ""));
            playerlist.add(new Players("FALLON", "", 0, "fallon", "flagengland", ""));
            playerlist.add(new Players("SHARON", "", 0, "sharon", "flagnetherlands", ""));
            playerlist.add(new Players("TRINA", "", 0, "trina", "flagengland", ""));
            playerlist.add(new Players("PAULA", "", 0, "paula", "flagscotland", ""));
            playerlist.add(new Players("LORRAINE", "", 0, "lorraine", "flagengland", ""));
            playerlist.add(new Players("ALAN", "", 0, "alan", "flagengland", ""));
            playerlist.add(new Players("BOB", "", 0, "bob", "flagengland", ""));
            playerlist.add(new Players("LEO", "", 0, "leo", "flagwales", ""));
            playerlist.add(new Players("MARTIN", "", 0, "martin", "flagengland", ""));
            playerlist.add(new Players("BOBBY", "", 0, "bobby", "flagengland", ""));
            playerlist.add(new Players("TONY", "", 0, "tony", "flagaustralia", ""));
            playerlist.add(new Players("STEFAN", "", 0, "steffen", "flagsweden", ""));
            playerlist.add(new Players("RUSSELL", "", 0, "russell", "flagaustralia", ""));
            playerlist.add(new Players("MIKE", "", 0, "mike", "flagengland", ""));
            playerlist.add(new Players("PAUL", "", 0, "paul", "flagengland", ""));
            playerlist.add(new Players("DENNIS", "", 0, "dennis", "flagengland", ""));
            playerlist.add(new Players("MAGNUS", "", 0, "magnus", "flagsweden", ""));
            playerlist.add(new Players("COLIN", "", 0, "colin", "flagengland", ""));
            playerlist.add(new Players("ROLAND", "", 0, "roland", "flagnetherlands", ""));
            playerlist.add(new Players("RICHIE", "", 0, "richie", "flagwales", ""));
            playerlist.add(new Players("ANDY", "", 0, "andy", "flagengland", ""));
            playerlist.add(new Players("CO", "", 0, "co", "flagnetherlands", ""));
            playerlist.add(new Players("TED", "", 0, "ted", "flagengland", ""));
            playerlist.add(new Players("CHRISTIAN", "", 0, "christian", "flagnetherlands", ""));
            playerlist.add(new Players("JELLE", "", 0, "jelle", "flagnetherlands", ""));
            playerlist.add(new Players("DEAN", "", 0, "dean", "flagengland", ""));
            playerlist.add(new Players("JEFF", "", 0, "geoff", "flagcanada", ""));
            playerlist.add(new Players("DANNY", "", 0, "danny", "flagnetherlands", ""));
            playerlist.add(new Players("LEIGHTON", "", 0, "leighton", "flagengland", ""));
            playerlist.add(new Players("LARRY", "", 0, "larry", "flagusa", ""));
            playerlist.add(new Players("ADAM", "", 0, "adam", "flagengland", ""));
            playerlist.add(new Players("JUSTIN", "", 0, "justin", "flagengland", ""));
            playerlist.add(new Players("KIM", "", 0, "kim", "flagbelgium", ""));
            playerlist.add(new Players("DIMITRI", "", 0, "a80098", "flagbelgium", ""));
            playerlist.add(new Players("RONNIE", "", 0, "ronnie", "flagengland", ""));
            playerlist.add(new Players("BARRY", "", 0, "barry", "flagwales", ""));
            playerlist.add(new Players("BRENDAN", "", 0, "brendan", "flagireland", ""));
            playerlist.add(new Players("ANDREW", "", 0, "andrew", "flagengland", ""));
            playerlist.add(new Players("RUSS", "", 0, "russ", "flagengland", ""));
            playerlist.add(new Players("JOCKY", "", 0, "jocky", "flagscotland", ""));
            playerlist.add(new Players("KEEGAN", "", 0, "keegan", "flagengland", ""));
            playerlist.add(new Players("COREY", "", 0, "corey", "flagengland", ""));
            playerlist.add(new Players("ROD", "", 0, "rod", "flagaustralia", ""));
            playerlist.add(new Players("LUCA", "", 0, "luca", "flagbelgium", ""));
            playerlist.add(new Players("BEN", "", 0, "ben", "flaggermany", ""));
            playerlist.add(new Players("HANS", "", 0, "hans", "flaggermany", ""));


            // One insert per list entry. Every row gets handicap 0, complevel 1 and system = 1,
            // and its audio name is copied from the first name.
            for (int i = 0; i < playerlist.size(); i++) {

                Players curPlayer = playerlist.get(i);
                ContentValues values = new ContentValues();

                values.put("FIRST", curPlayer.getFirst());
                values.put("SURNAME", curPlayer.getSurname());
                values.put("HANDICAP", 0);
                values.put("AUDIO", curPlayer.getAudio());
                values.put("PHOTO", curPlayer.getPhoto());
                values.put("AUDIONAME", curPlayer.getFirst());
                // The match is exact and case-sensitive, so only the entry whose first name is
                // exactly FREE gets 4. Every other entry gets 3.
                if (curPlayer.getFirst().equals("FREE")) {
                    values.put("COMPUTER", 4);
                } else {
                    values.put("COMPUTER", 3);
                }
                // complevel 1 here does not feed the onCreate re-rating loop, which reads only
                // rows with computer = 0.
                values.put("COMPLEVEL", 1);
                values.put("SYSTEM", 1);

                db3.insert("PLAYERS", null, values);
            }

            Log.w("column doesn't exists:", "" + column);
            // The column is added after the inserts, so it appears only once the player rows have
            // been written.
            String tablesql = "ALTER TABLE MATCHESPROGRESS ADD COLUMN " + column + " TEXT";
            db3.execSQL(tablesql);
        }
    }

    /**
     * Creates the PRACTICE, PRACTICEINDEX and PRACTICEPROGRESS tables in the main database when
     * PRACTICE is missing. The lookup uses the literal table name PRACTICE.
     */
    protected void createPracticeTables(String practicetbl) {
        boolean exists = false;

        // As in addSeasonsTables, a sqlite_master row is the existence test. Only PRACTICE is
        // checked, and its presence is taken to mean the other two exist as well.
        Cursor cursor = db3.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'PRACTICE'", null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        if (!exists) {
            // The three tables are created together, in this order, on the same handle. Rows in
            // all three are keyed by a MATCHID text column.
            String tablesql = "CREATE TABLE PRACTICE (MATCHID TEXT, FORMAT TEXT, P1PLAYERID TEXT, P2PLAYERID TEXT, PLAYCOMP INTEGER, MINUS INTEGER, INPROGRESS INTEGER, P1HITS INTEGER, P2HITS INTEGER, P1TOTAL INTEGER, P2TOTAL INTEGER, P1SCORE INTEGER, P2SCORE INTEGER, DATE TEXT, ROUNDS INTEGER)";
            db3.execSQL(tablesql);
            String tablesql2 = "CREATE TABLE PRACTICEINDEX (MATCHID TEXT, VALUE INTEGER) ";
            db3.execSQL(tablesql2);
            String tablesql3 = "CREATE TABLE PRACTICEPROGRESS (MATCHID TEXT, P1PLAYERID TEXT, P2PLAYERID TEXT, P1HIT INTEGER, P2HIT INTEGER, TARGET INTEGER, FORMAT TEXT, PLAYERID TEXT, ROUNDS INTEGER, DARTS INTEGER)";
            db3.execSQL(tablesql3);
        }

    }

}
