/*
 * Lists the current player's completed matches in a scrolling list, in one of three views picked
 * by a segmented control: two-player matches outside tournaments, two-player tournament matches,
 * or three-player matches. onCreate wires the bottom navigation, toolbar, list, swipe handling and
 * the control. updateArray then rebuilds the rows from SQLite according to the twomatches and
 * tournaments flags, and each caller follows it with notifyDataSetChanged. Those two flags are the
 * state every handler reads: a row tap opens a stats screen chosen by twomatches, and a swipe
 * offers deletion from the tables that belong to the current view, except for tournament rows.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Receives row taps from the adapter through its ItemClickListener interface, which onCreate
 * registers.
 */
public class MatchesActivity extends AppCompatActivity implements MyRecyclerViewCompletedMatchesAdapter.ItemClickListener {

    /**
     * Backing rows for the list; the adapter is built from this list, and updateArray clears and
     * refills it.
     */
    ArrayList<Matches> rows = new ArrayList<Matches>();
    RecyclerView recyclerView;
    Matches row;
    SQLiteDatabase db;
    private Toolbar toolbar;
    String playerid;
    /**
     * True in either two-player view and false in the three-player view; it is static, so one
     * value is shared by every instance of this activity.
     */
    public static boolean twomatches;
    /**
     * Read only together with twomatches being true, where it selects tournament matches instead
     * of non-tournament ones.
     */
    boolean tournaments;
    SegmentedGroup segmented5;
    DataBaseMainHelper myDbHelper;

    /**
     * Intent extra key written by newIntent and read back in onCreate.
     */
    private static final String playeridtemp = "com.elnonia.is_true";
    private MyRecyclerViewCompletedMatchesAdapter adapter;
    /**
     * Time of the last accepted row tap, taken from elapsedRealtime, used to drop taps that come
     * within one second of it.
     */
    private long mLastClickTime = 0;

    /**
     * Builds the launch intent with the player id stored under playeridtemp.
     */
    public static Intent newIntent(Context packageContext2, String playerId) {
        Intent intent = new Intent(packageContext2, MatchesActivity.class);
        intent.putExtra(playeridtemp, playerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);

        BottomNavigationView bottomNav = findViewById(R.id.nav_view);
        bottomNav.setSelectedItemId(R.id.navigation_matches);
        bottomNav.setItemBackground(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.playerGrayColor)));

        // Each listed item starts another screen with no transition animation and does not finish
        // this one. Returning false tells the navigation view not to mark the tapped item as
        // selected, so the matches item stays highlighted.
        bottomNav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId())
                {
                    case R.id.navigation_home :
                        Intent intent = new Intent(MatchesActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                        break;

                    case R.id.navigation_performance :
                        Intent intent2 = new Intent(MatchesActivity.this, PerformanceActivity.class);
                        startActivity(intent2);
                        overridePendingTransition(0,0);
                        break;

                    case R.id.navigation_more :
                        Intent intent3 = new Intent(MatchesActivity.this, MoreActivity.class);
                        startActivity(intent3);
                        overridePendingTransition(0,0);
                        break;

                    case R.id.navigation_players :
                        Intent intent4 = new Intent(MatchesActivity.this, playersActivity.class);
                        startActivity(intent4);
                        overridePendingTransition(0,0);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(Color.LTGRAY);

        recyclerView = findViewById(R.id.rvMatches);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is created over the still-empty rows; updateArray attaches it to the list
        // before filling the rows.
        adapter = new MyRecyclerViewCompletedMatchesAdapter(this, rows);
        adapter.setClickListener(this);

        // Enables swiping rows in all four directions; simpleItemTouchCallback shows the delete
        // dialog.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                manager.getOrientation());
        // Gray divider between rows, drawn in the same vertical orientation as the layout manager.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        Intent intent = getIntent();
        playerid = intent.getStringExtra(playeridtemp);
        Log.w("player:", playerid);

        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        // Starts in the non-tournament two-player view, matching the button checked below;
        // tournaments is still false from its default value.
        twomatches = true;

        updateArray();
        adapter.notifyDataSetChanged();

        segmented5 = findViewById(R.id.segmented_matches);
        // Checked before the listener is attached, so this selection does not trigger a second
        // reload.
        segmented5.check(R.id.two_button);
        segmented5.setTintColor(Color.LTGRAY, Color.BLACK);

        // Each choice sets the flags before reloading, because updateArray picks its query from
        // them. two_button also resets tournaments so that leaving the tournament view works;
        // three_button leaves tournaments as it is, and updateArray ignores it once twomatches is
        // false.
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {

               switch(checkedId){
                   case R.id.two_button:

                       twomatches = true;
                       tournaments = false;
                       updateArray();
                       adapter.notifyDataSetChanged();
                       break;

                   case R.id.three_button:

                       rows.clear();
                       twomatches = false;

                       updateArray();
                       adapter.notifyDataSetChanged();
                       break;

                   case R.id.tournament_button:

                       rows.clear();
                       twomatches = true;
                       tournaments = true;

                       updateArray();
                       adapter.notifyDataSetChanged();
                       break;
               }
           }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        Log.w("r", "close db");
    }

    /**
     * Rebuilds rows for the view chosen by twomatches and tournaments, so callers must set those
     * flags first and call notifyDataSetChanged afterwards. The adapter is reattached and rows is
     * emptied at the start, so each call replaces the list instead of appending to it. All queries
     * run on the calling thread.
     */
    protected void updateArray() {

        recyclerView.setAdapter(adapter);
        rows.clear();

        // Matches are selected for MainActivity.playoneid, not for the playerid extra read in
        // onCreate.
        String playOneId = String.valueOf(MainActivity.playoneid);

        if(twomatches && !(tournaments)) {

            // GROUP BY matchid collapses the several progress rows of one match into one; with
            // max(rowid), SQLite takes the other plain columns from the row with the highest
            // rowid, which is the latest saved state. inprogress = 0 keeps finished matches, and
            // tournamentid IS NULL excludes tournament games.
            String selectCompletedMatches = "select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, winning, starting, format, date, doublein, playcomp, tiebreakinprogress, p1complevel, p2complevel, online, matchid, max(rowid) FROM matchesprogress WHERE inprogress = 0 AND (p1playerid = ?" + " OR p2playerid = ?)" + " AND tournamentid IS NULL GROUP BY matchid";
            // The player id is bound twice, once for each side of the OR.
            Cursor matches = db.rawQuery(selectCompletedMatches, new String[]{playOneId, playOneId});

            if (matches.moveToFirst()) {
                do {
                    String p1playerid = matches.getString(0);
                    // Columns 1 to 12 are parsed with no null check, so they must hold numeric
                    // text; parseInt throws on null or non-numeric values.
                    int p1sets = Integer.parseInt(matches.getString(1));
                    int p1legs = Integer.parseInt(matches.getString(2));
                    String p2playerid = matches.getString(3);
                    int p2sets = Integer.parseInt(matches.getString(4));
                    int p2legs = Integer.parseInt(matches.getString(5));
                    int winning = Integer.parseInt(matches.getString(6));
                    int starting = Integer.parseInt(matches.getString(7));
                    String format = matches.getString(8);
                    String date = matches.getString(9);
                    int doublein = Integer.parseInt(matches.getString(10));
                    int cpumode = Integer.parseInt(matches.getString(11));
                    int tiebreak = Integer.parseInt(matches.getString(12));
                    // Columns 13 to 17 may be null and then fall back to 0, an empty match id or
                    // "0".
                    int p1complevel = 0;
                    if(matches.getString(13) != null) { p1complevel = Integer.parseInt(matches.getString(13)); }
                    int p2complevel = 0;
                    if(matches.getString(14) != null) { p2complevel = Integer.parseInt(matches.getString(14)); }
                    int online = 0;
                    if(matches.getString(15) != null) { online = Integer.parseInt(matches.getString(15)); }
                    String matchid = "";
                    if(matches.getString(16) != null) { matchid = matches.getString(16); }
                    String totalleg = "0";
                    if(matches.getString(17) != null) { totalleg = matches.getString(17); }

                    String p1photo = "";
                    String p1audio = "";
                    String p1first = "";
                    String p1surname = "";
                    String p1name = "";
                    int p1rotate = 0;

                    // Looks up player one by rowid, so at most one row matches; if none does,
                    // photo, audio and names stay empty strings.
                    String selectPlayer123 = "select first, surname, photo, audio, computer, complevel, number1 from players where _rowid_ = " + p1playerid;
                    Cursor players1 = db.rawQuery(selectPlayer123, null);

                    if (players1.moveToFirst()) {
                        do {
                            p1first = players1.getString(0);
                            p1surname = players1.getString(1);
                            p1photo = players1.getString(2);
                            p1audio = players1.getString(3);
                            p1name = p1first + " " + p1surname;
                            // For a player whose computer column is 0, the level saved on the
                            // player replaces the level read from the match row; otherwise the
                            // match row's level is kept.
                            if(Integer.parseInt(players1.getString(4)) == 0) {
                                p1complevel = Integer.parseInt(players1.getString(5));
                            }
                            // number1 may be null, and then rotate stays 0.
                            if(players1.getString(6) != null) {
                                p1rotate = Integer.parseInt(players1.getString(6));
                            }
                        } while (players1.moveToNext());
                    }
                    players1.close();

                    String p2photo = "";
                    String p2audio = "";
                    String p2first = "";
                    String p2surname = "";
                    String p2name = "";
                    int p2rotate = 0;

                    // Same lookup and the same rules for player two.
                    String selectPlayer2 = "select first, surname, photo, audio, computer, complevel, number1 from players where _rowid_ = " + p2playerid;
                    Cursor players2 = db.rawQuery(selectPlayer2, null);

                    if (players2.moveToFirst()) {
                        do {
                            p2first = players2.getString(0);
                            p2surname = players2.getString(1);
                            p2photo = players2.getString(2);
                            p2audio = players2.getString(3);
                            p2name = p2first + " " + p2surname;
                            if(Integer.parseInt(players2.getString(4)) == 0) {
                                p2complevel = Integer.parseInt(players2.getString(5));
                            }
                            if(players2.getString(6) != null) {
                                p2rotate = Integer.parseInt(players2.getString(6));
                            }
                        } while (players2.moveToNext());
                    }
                    players2.close();

                    String playtype = "";
                    int p1score = 0;
                    int p2score = 0;

                    // Chooses the score unit: "LEGS" gives type L with leg counts, so legs 3 to 1
                    // give scores 3 and 1 whatever the set counts are; any other format gives type
                    // S with set counts.
                    if (format.equals("LEGS")) {
                        playtype = "L";
                        p1score = p1legs;
                        p2score = p2legs;
                    } else {
                        playtype = "S";
                        p1score = p1sets;
                        p2score = p2sets;
                    }

                    // p1score is passed twice, as player one's score and as the separate score
                    // field, and rounds is 0.
                    row = new Matches(p1photo, p1name, p1score, p1audio, p1first, p1surname, p2photo, p2name, p2score, p2audio, p2first, p2surname, playtype, date
                            , matchid, starting, winning, doublein, cpumode, p1score, tiebreak, p1complevel, p2complevel, online, 0, p1rotate, p2rotate);
                    rows.add(row);
                }
                while (matches.moveToNext());
            }
            matches.close();
            // Reverses the order the query returned, so the last-returned match is listed first.
            Collections.reverse(rows);

        } else if(twomatches && tournaments) {

            // Same query as the non-tournament view except for tournamentid IS NOT NULL; the rest
            // of this branch builds rows the same way.
            String selectCompletedMatches = "select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, winning, starting, format, date, doublein, playcomp, tiebreakinprogress, p1complevel, p2complevel, online, matchid, max(rowid) FROM matchesprogress WHERE inprogress = 0 AND (p1playerid = ?" + " OR p2playerid = ?)" + " AND tournamentid IS NOT NULL GROUP BY matchid";
            Cursor matches = db.rawQuery(selectCompletedMatches, new String[]{playOneId, playOneId});

            if (matches.moveToFirst()) {
                do {
                    String p1playerid = matches.getString(0);
                    int p1sets = Integer.parseInt(matches.getString(1));
                    int p1legs = Integer.parseInt(matches.getString(2));
                    String p2playerid = matches.getString(3);
                    int p2sets = Integer.parseInt(matches.getString(4));
                    int p2legs = Integer.parseInt(matches.getString(5));
                    int winning = Integer.parseInt(matches.getString(6));
                    int starting = Integer.parseInt(matches.getString(7));
                    String format = matches.getString(8);
                    String date = matches.getString(9);
                    int doublein = Integer.parseInt(matches.getString(10));
                    int cpumode = Integer.parseInt(matches.getString(11));
                    int tiebreak = Integer.parseInt(matches.getString(12));
                    int p1complevel = 0;
                    if(matches.getString(13) != null) { p1complevel = Integer.parseInt(matches.getString(13)); }
                    int p2complevel = 0;
                    if(matches.getString(14) != null) { p2complevel = Integer.parseInt(matches.getString(14)); }
                    int online = 0;
                    if(matches.getString(15) != null) { online = Integer.parseInt(matches.getString(15)); }
                    String matchid = "";
                    if(matches.getString(16) != null) { matchid = matches.getString(16); }
                    String totalleg = "0";
                    if(matches.getString(17) != null) { totalleg = matches.getString(17); }

                    String p1photo = "";
                    String p1audio = "";
                    String p1first = "";
                    String p1surname = "";
                    String p1name = "";
                    int p1rotate = 0;

                    String selectPlayer123 = "select first, surname, photo, audio, computer, complevel, number1 from players where _rowid_ = " + p1playerid;
                    Cursor players1 = db.rawQuery(selectPlayer123, null);

                    if (players1.moveToFirst()) {
                        do {
                            p1first = players1.getString(0);
                            p1surname = players1.getString(1);
                            p1photo = players1.getString(2);
                            p1audio = players1.getString(3);
                            p1name = p1first + " " + p1surname;
                            if(Integer.parseInt(players1.getString(4)) == 0) {
                                p1complevel = Integer.parseInt(players1.getString(5));
                            }
                            if(players1.getString(6) != null) {
                                p1rotate = Integer.parseInt(players1.getString(6));
                            }
                        } while (players1.moveToNext());
                    }
                    players1.close();

                    String p2photo = "";
                    String p2audio = "";
                    String p2first = "";
                    String p2surname = "";
                    String p2name = "";
                    int p2rotate = 0;

                    String selectPlayer2 = "select first, surname, photo, audio, computer, complevel, number1 from players where _rowid_ = " + p2playerid;
                    Cursor players2 = db.rawQuery(selectPlayer2, null);

                    if (players2.moveToFirst()) {
                        do {
                            p2first = players2.getString(0);
                            p2surname = players2.getString(1);
                            p2photo = players2.getString(2);
                            p2audio = players2.getString(3);
                            p2name = p2first + " " + p2surname;
                            if(Integer.parseInt(players2.getString(4)) == 0) {
                                p2complevel = Integer.parseInt(players2.getString(5));
                            }
                            if(players2.getString(6) != null) {
                                p2rotate = Integer.parseInt(players2.getString(6));
                            }
                        } while (players2.moveToNext());
                    }
                    players2.close();

                    String playtype = "";
                    int p1score = 0;
                    int p2score = 0;

                    if (format.equals("LEGS")) {
                        playtype = "L";
                        p1score = p1legs;
                        p2score = p2legs;
                    } else {
                        playtype = "S";
                        p1score = p1sets;
                        p2score = p2sets;
                    }

                    row = new Matches(p1photo, p1name, p1score, p1audio, p1first, p1surname, p2photo, p2name, p2score, p2audio, p2first, p2surname, playtype, date
                            , matchid, starting, winning, doublein, cpumode, p1score, tiebreak, p1complevel, p2complevel, online, 0, p1rotate, p2rotate);
                    rows.add(row);
                }
                while (matches.moveToNext());
            }
            matches.close();
            // Reversed for the same reason as in the non-tournament view.
            Collections.reverse(rows);

        } else {

                    // Three-player view: first collects the ids of matches this player appears in;
                    // DISTINCT returns each id once.
                    String selectMatchesStats = "select DISTINCT matchid FROM threematchesprogress WHERE playerid = ?";
                    Cursor players3 = db.rawQuery(selectMatchesStats, new String[]{playOneId});

                    if (players3.moveToFirst()) {
                        do {
                            // Each id is then looked up in threematches, where inprogress = '0'
                            // filters out unfinished matches, which produce no row.
                            String selectThreeMatchesCompleted = "select matchid, players, winning, starting, date, format, names FROM threematches where inprogress = '0' AND matchid = " + players3.getString(0);
                            Cursor threeMatchesCompleted = db.rawQuery(selectThreeMatchesCompleted, null);

                            if (threeMatchesCompleted.moveToFirst()) {
                                do {

                                    String matchid = threeMatchesCompleted.getString(0);
                                    int players = Integer.parseInt(threeMatchesCompleted.getString(1));
                                    int winning = Integer.parseInt(threeMatchesCompleted.getString(2));
                                    int starting = Integer.parseInt(threeMatchesCompleted.getString(3));
                                    String date = threeMatchesCompleted.getString(4);
                                    String format = threeMatchesCompleted.getString(5);
                                    String names = threeMatchesCompleted.getString(6);

                                    // Three-player rows reuse the two-player shape: names goes in
                                    // the name slot and the player count in the score slot, with
                                    // the other slots empty or 0.
                                    Matches threeMatch = new Matches("", names, players, "", "", "", "", "", 0, "", "", "", format, date, matchid, starting, winning, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                    rows.add(threeMatch);
                                }
                                while (threeMatchesCompleted.moveToNext());
                            }
                            threeMatchesCompleted.close();

                        }
                        while (players3.moveToNext());
                    }
                    players3.close();
                    // Reversed as in the two-player views.
                    Collections.reverse(rows);

        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Gets the id of the row at the tapped position from the adapter.
        String matchid = adapter.getMatchid(position);

        if (twomatches) {
            // Ignores taps less than 1000 ms after the last accepted one; a second tap at 600 ms
            // is dropped, so a double tap opens one screen. elapsedRealtime is monotonic, so
            // changes to the wall clock do not affect it.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // twomatches is true in both two-player views, so tournament rows also open the
            // two-player stats screen.
            Intent intent = TwoPlayerStatsActivity.newIntent(MatchesActivity.this, matchid);
            startActivity(intent);
        }
        else {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = ThreePlayerStatsActivity.newIntent(MatchesActivity.this, matchid);
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Drag flags are 0 and onMove returns false, so rows cannot be reordered; a swipe in any
     * direction reaches onSwiped.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

            // Captured now because the dialog callbacks run later, and the same position is used
            // for both the adapter lookup and rows.remove.
            final int position = viewHolder.getAdapterPosition();
            AlertDialog.Builder builder = new AlertDialog.Builder(MatchesActivity.this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setIcon(R.drawable.bullseye);

            // Tournament rows are not deleted from this screen; the dialog only explains where to
            // delete them.
            if(twomatches && tournaments){
                builder.setMessage("You can only delete tournament matches from Tournaments.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog3 = builder.create();
                alertDialog3.show();
                // ItemTouchHelper leaves a swiped row drawn off-screen; notifying the adapter
                // rebinds it so the row comes back while the dialog is open.
                adapter.notifyDataSetChanged();
            }
            else {
                builder.setMessage("Are you sure you want to delete this in completed match?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MatchesActivity.this, "Match deleted ", Toast.LENGTH_SHORT).show();

                        // Read before rows.remove below, since removing a row shifts the positions
                        // after it.
                        String matchid = adapter.getMatchid(position);

                        // The deleted tables follow the current view: two-player matches clear
                        // matchesprogress and totalscore, and three-player matches clear
                        // threematches, threematchesprogress and totalscore, all by match id.
                        if(twomatches && !tournaments) {

                            db.delete("matchesprogress ", "matchid = ?", new String[]{matchid});
                            db.delete("totalscore", "matchid = ?", new String[]{matchid});
                        }
                        else {
                            db.delete("threematches ", "matchid = ?", new String[]{matchid});
                            db.delete("threematchesprogress", "matchid = ?", new String[]{matchid});
                            db.delete("totalscore", "matchid = ?", new String[]{matchid});
                        }
                        // Updates the list in memory instead of running the queries again.
                        rows.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                // No does nothing, and the row stays visible because of the notifyDataSetChanged
                // call after the dialog is shown.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog2 = builder.create();
                alertDialog2.show();
                adapter.notifyDataSetChanged();
            }
        }
    };
}
