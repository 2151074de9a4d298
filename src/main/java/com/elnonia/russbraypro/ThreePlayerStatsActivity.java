/*
 * Shows the end-of-match statistics for one match as a list of labelled per-player rows. onCreate
 * reads the match id from the launching intent and loads the latest threematches row to learn the
 * starting value, format and target. selectfromDatabase then builds one MatchData per player from
 * threematchesprogress, players and totalscore into matchesarray. updateFields expands that list
 * into display rows in dataarray, which the RecyclerView adapter already holds. The order matters:
 * format, starting and cricket1 must be set before selectfromDatabase runs, and matchesarray must
 * be filled before updateFields; the toolbar menu opens the scores screen for the same match or
 * shares a screenshot of the window.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements the adapter's ItemClickListener so it can register itself through setClickListener in
 * onCreate; row taps then reach onItemClick, which does nothing.
 */
public class ThreePlayerStatsActivity extends AppCompatActivity implements MyRecyclerViewThreeStatsAdapter.ItemClickListener{

    // data to populate the RecyclerView with
    MatchData row;
    ArrayList<MatchData> rows = new ArrayList<MatchData>();
    /**
     * One MatchData per player, in the order set at the end of selectfromDatabase; filled once
     * there and read by updateFields to build the display rows.
     */
    ArrayList<MatchData> matchesarray = new ArrayList<MatchData>();
    /**
     * Backing list handed to the adapter in onCreate; updateFields appends to this same list
     * object, so the adapter sees the new rows without being given another list.
     */
    ArrayList<MatchData> dataarray = new ArrayList<MatchData>();
    /**
     * Intent extra key under which newIntent stores the match id and onCreate reads it back.
     */
    private static final String matchidtemp = "com.elnonia.is_true";
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper;
    private Toolbar toolbar;
    private MyRecyclerViewThreeStatsAdapter adapter;
    /**
     * Match id string from the intent; it is concatenated unquoted into every WHERE clause in this
     * activity and passed on to the scores screen.
     */
    String matchid;
    /**
     * True when the match's starting value is -1; it picks the cricket query and the cricket stat
     * labels instead of the score ones.
     */
    boolean cricket1;
    /**
     * Starting value from the latest threematches row; selectfromDatabase compares a player's
     * summed scores in a game against it to decide whether that player finished the leg.
     */
    int starting;
    /**
     * Match format text; "LEGS" makes the SCORE rows and the first-to label use legs, and any
     * other value uses sets.
     */
    String format;
    // Used to prevent double-tap
    private long mLastClickTime = 0;

    /**
     * The string passed as is_true is stored under matchidtemp and read back as matchid in
     * onCreate, so callers must pass the match id here.
     */
    public static Intent newIntent(Context context, String is_true){
        Intent intent = new Intent(context, ThreePlayerStatsActivity.class);
        intent.putExtra(matchidtemp, is_true);

        return intent;
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_player_stats);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the previous line; enabling
        // home-as-up shows the arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Stats");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // The match id is read once here and shared by every query and by the scores-screen
        // intent.
        matchid = getIntent().getStringExtra(matchidtemp);

        // Opens the database through DataBaseMainHelper.getInstance with the application context;
        // every query below uses this handle.
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        // set up the RecyclerView
        RecyclerView recyclerView = findViewById(R.id.rvStats);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives dataarray while it is still empty; updateFields fills it later in
        // this method.
        adapter = new MyRecyclerViewThreeStatsAdapter(this, dataarray);
        // Registering this activity routes row taps to onItemClick.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // The divider follows the list's vertical orientation and is drawn with the gray custom
        // drawable instead of the default one.
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        ((DividerItemDecoration) dividerItemDecoration).setDrawable(
                ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        //Handle Firstto Label & Starting
        String stringQuery2 = "select starting, format, winning FROM threematches WHERE _rowid_ = (SELECT MAX(rowid) FROM threematches WHERE matchid =" + matchid + ")";
        Cursor cursor2;
        // The inner SELECT finds the largest rowid for this match and the outer one fetches that
        // single row, so the loop below runs at most once and the newest settings win.
        cursor2 = db.rawQuery(stringQuery2, null);

        // With no row for the match, format, starting and cricket1 keep their field defaults
        // before selectfromDatabase reads them.
        if(cursor2.moveToFirst()){
            do{
                // Stored values are parsed from text; a starting value of -1 marks cricket, and
                // any other value is the total a player's scores in a game must reach to count as
                // a finished leg.
                int startingscore = Integer.parseInt(cursor2.getString(0));
                starting = startingscore;
                if(startingscore == -1){
                    cricket1 = true;
                } else {
                    cricket1 = false;
                }
                // format is kept in a field because selectfromDatabase and updateFields read it
                // later.
                format = cursor2.getString(1);
                int winning = Integer.parseInt(cursor2.getString(2));

                // Example: format LEGS with winning 3 gives "FIRST TO 3 LEGS"; any other format
                // text gives the SETS wording.
                if(format.equals("LEGS")){
                    MainActivity.firsttostring = "FIRST TO " + winning + " LEGS";
                } else{
                    MainActivity.firsttostring = "FIRST TO " + winning + " SETS";
                }

                // A winning value of 0 overrides both wordings, so 0 legs and 0 sets both read
                // "OPEN ENDED MATCH".
                if(winning == 0){
                    MainActivity.firsttostring = "OPEN ENDED MATCH";
                }
                // The text goes into the static MainActivity.firsttostring before it is shown, so
                // that field holds this match's label after this screen opens.
                TextView textView = (TextView) findViewById(R.id.firstto_label);
                textView.setText(MainActivity.firsttostring);

            } while(cursor2.moveToNext());
        }
        cursor2.close();
        // selectfromDatabase must run after the settings above and before updateFields, which only
        // reads matchesarray.
        selectfromDatabase();
        updateFields();
        // Tells the adapter that its list changed after it was attached.
        adapter.notifyDataSetChanged();
    }

    /**
     * Expands matchesarray into display rows: each block loops over all players and appends one
     * row per player, so rows are grouped by stat and then by player order. Each row holds the
     * stat label in lastscorestring, the formatted value text in playerid and the numeric value in
     * primaryrecord. With three players the score branch's 14 blocks give 42 rows and the cricket
     * branch's 9 blocks give 27. dataarray is not cleared here, so a second call would append a
     * second copy.
     */
    protected void updateFields(){
        if (!cricket1){
            //score
            for (int i = 0; i < matchesarray.size(); i++){
                // A blank MatchData is made for each display row; the long zero and empty-string
                // argument list only gives the constructor its values, and the lines below set
                // label, name, value and photo.
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "SCORE";
                l.playername = l1.playername;
                // Shows the legs count for LEGS matches and the sets count otherwise, matching the
                // first-to label.
                if (format.equals("LEGS")) {
                    l.primaryrecord = l1.legs;
                }
                else {
                    l.primaryrecord = l1.sets;
                }
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //average
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "AVERAGE";
                l.playername = l1.playername;
                // Three-dart average is total score times 3 over darts thrown, e.g. 1503 points in
                // 90 darts gives 50.1; primaryrecord keeps the truncated 50 and the text keeps one
                // decimal, formatted in the default locale. With zero darts the row shows 0.0,
                // avoiding a division by zero.
                if (l1.totaldarts > 0){
                    l.primaryrecord = (int) (l1.totalscore * 3F / l1.totaldarts);
                    l.playerid = String.format("%.1f", ((l1.totalscore) * 3F / l1.totaldarts));
                } else {
                    l.primaryrecord = 0;
                    l.playerid = "0.0";
                }
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //first 9 average
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "FIRST 9 AVERAGE";
                l.playername = l1.playername;
                // Same calculation over the first-nine-dart totals, e.g. 270 points in 9 darts
                // gives 90.0.
                if (l1.totaldarts9 > 0){
                    l.primaryrecord = (int) (l1.totalscore9 * 3F / l1.totaldarts9);
                    l.playerid = String.format("%.1f", ((l1.totalscore9) * 3F / l1.totaldarts9));
                } else {
                    l.primaryrecord = 0;
                    l.playerid = "0.0";
                }
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //60+
            for (int i = 0; i < matchesarray.size(); i++){
                // The 60+, 100+, 140+ and 180+ blocks copy the stored counters unchanged into both
                // the number and its text.
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "60+";
                l.playername = l1.playername;
                l.primaryrecord = l1.sixties;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //100+
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "100+";
                l.playername = l1.playername;
                l.primaryrecord = l1.hundreds;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //140+
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "140+";
                l.playername = l1.playername;
                l.primaryrecord = l1.hundredforties;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //180+
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "180+";
                l.playername = l1.playername;
                l.primaryrecord = l1.hundredeighties;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //highest score
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "HIGHEST SCORE";
                l.playername = l1.playername;
                l.primaryrecord = l1.highestscore;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //highest out
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "HIGHEST OUT";
                l.playername = l1.playername;
                l.primaryrecord = l1.highestout;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //doubles success
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "DOUBLES SUCCESS";
                l.playername = l1.playername;
                l.primaryrecord = l1.highestout;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                // The percentage uses integer division and so rounds down: 7 hits from 20 attempts
                // gives 35 and the text "7/20 (35%)"; with no attempts the row reads "0/0 (0%)".
                if (l1.totaldoubles > 0) {
                    l.primaryrecord = ((l1.doubleshit * 100) / (l1.totaldoubles));
                    l.playerid = (long) l1.doubleshit + "/" + (long) l1.totaldoubles + " (" + (l1.doubleshit * 100L) / (l1.totaldoubles) + "%)";
                } else {
                    l.primaryrecord = 0;
                    l.playerid = "0/0 (0%)";
                }
                dataarray.add(l);
            }
            //best leg
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "BEST LEG";
                l.playername = l1.playername;
                l.primaryrecord = l1.bestleg;
                // A stored best leg of 0 is shown as N/A while primaryrecord stays 0.
                if (l1.bestleg == 0){
                    l.playerid = "N/A";
                } else {
                    l.playerid = Integer.toString(l.primaryrecord);
                }
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //average winning leg
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "AVERAGE WINNING LEG";
                l.playername = l1.playername;
                l.primaryrecord = l1.averageleg;
                // An average winning leg of 0 is shown as N/A, matching the best-leg rule above.
                if (l1.averageleg == 0){
                    l.playerid = "N/A";
                }  else {
                    l.playerid = Integer.toString(l.primaryrecord);
                }
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //100 out
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "100+ CHECKOUTS";
                l.playername = l1.playername;
                // This row shows a prepared string as it is; primaryrecord is not set for it.
                l.playerid = l1.hundredoutsstring;
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //legs against throw
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "LEGS AGAINST THROW";
                l.playername = l1.playername;
                l.primaryrecord = l1.legsagainst;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
        } else {

            //5m
            for (int i = 0; i < matchesarray.size(); i++){
                // Cricket rows reuse MatchData's score fields: selectfromDatabase passes p15mr,
                // p16mr, p17mr, p18mr and p19mr in the argument positions where the score branch
                // passes totaldarts, totalscore, totaldarts9, totalscore9 and lastscore, so the 5
                // to 9 MARKS blocks read those fields back.
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "5 MARKS";
                l.playername = l1.playername;
                l.primaryrecord = l1.totaldarts;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //6m
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "6 MARKS";
                l.playername = l1.playername;
                l.primaryrecord = l1.totalscore;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //7m
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "7 MARKS";
                l.playername = l1.playername;
                l.primaryrecord = l1.totaldarts9;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //8m
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "8 MARKS";
                l.playername = l1.playername;
                l.primaryrecord = l1.totalscore9;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //9m
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "9 MARKS";
                l.playername = l1.playername;
                l.primaryrecord = l1.lastscore;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //3b
            for (int i = 0; i < matchesarray.size(); i++){
                // Each BULLS row shows its counter as a plain integer, with no N/A or percentage
                // handling.
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "3 BULLS";
                l.playername = l1.playername;
                l.primaryrecord = l1.lastscore1;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //4b
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "4 BULLS";
                l.playername = l1.playername;
                l.primaryrecord = l1.lastscore2;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //5b
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "5 BULLS";
                l.playername = l1.playername;
                l.primaryrecord = l1.lastscore3;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
            //6b
            for (int i = 0; i < matchesarray.size(); i++){
                MatchData l = new MatchData("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                MatchData l1 = matchesarray.get(i);
                l.lastscorestring = "6 BULLS";
                l.playername = l1.playername;
                l.primaryrecord = l1.lastscore4;
                l.playerid = Integer.toString(l.primaryrecord);
                l.photo = l1.photo;
                dataarray.add(l);
            }
        }
    }

    /**
     * Builds one MatchData per player for matchid into matchesarray. Progress rows are read newest
     * first; for each row the player's name, audio and photo come from players, and in the score
     * branch the winning legs are recomputed from totalscore. Only the newest row per player is
     * kept, then the list is reversed. It relies on format and cricket1 already being set by
     * onCreate.
     */
    protected void selectfromDatabase (){
        ArrayList<MatchData> rows1 = new ArrayList<MatchData>();
        int legsvariable = 0;
        // legsvariable is 0 for LEGS and 1 for any other format, and it is passed into each
        // score-branch MatchData.
        if(!format.equals("LEGS")){
            legsvariable = 1;
        }
        if (!cricket1) {
            // Columns are read by position 0 to 27, so the order of names in this SELECT must
            // match the getString indexes below; ORDER BY ROWID DESC puts each player's latest
            // progress row before older ones, which the first-wins step at the end relies on.
            String stringQuery1 = "select playerid, remaining, sets, legs, threwfirstleg, threwfirstset, dartsleg, scoreone, scoretwo, scorethree, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, primaryrecord, lastscore, lastscorestring, threevisible FROM threematchesprogress where matchid ="+ matchid + " ORDER BY ROWID DESC";

            Cursor cursor1;
            cursor1 = db.rawQuery(stringQuery1, null);

            if (cursor1.moveToFirst()) {
                do {
                    //Visible info
                    String playerid = cursor1.getString(0);
                    // Each numeric column is read as text and parsed; a null or non-numeric value
                    // makes Integer.parseInt throw NumberFormatException, and nothing in this
                    // method catches it.
                    int remaining = Integer.parseInt(cursor1.getString(1));
                    int sets = Integer.parseInt(cursor1.getString(2));
                    int legs = Integer.parseInt(cursor1.getString(3));
                    int threwfirstleg = Integer.parseInt(cursor1.getString(4));
                    int threwfirstset = Integer.parseInt(cursor1.getString(5));
                    int dartsleg = Integer.parseInt(cursor1.getString(6));
                    int scoreone = Integer.parseInt(cursor1.getString(7));
                    int scoretwo = Integer.parseInt(cursor1.getString(8));
                    int scorethree = Integer.parseInt(cursor1.getString(9));
                    int totaldarts = Integer.parseInt(cursor1.getString(10));
                    int totalscore = Integer.parseInt(cursor1.getString(11));
                    int totaldarts9 = Integer.parseInt(cursor1.getString(12));
                    int totalscore9 = Integer.parseInt(cursor1.getString(13));
                    int sixties = Integer.parseInt(cursor1.getString(14));
                    int hundreds = Integer.parseInt(cursor1.getString(15));
                    int hundredforties = Integer.parseInt(cursor1.getString(16));
                    int hundredeighties = Integer.parseInt(cursor1.getString(17));
                    int highestscore = Integer.parseInt(cursor1.getString(18));
                    int highestout = Integer.parseInt(cursor1.getString(19));
                    int doubleshit = Integer.parseInt(cursor1.getString(20));
                    int totaldoubles = Integer.parseInt(cursor1.getString(21));
                    int bestleg = Integer.parseInt(cursor1.getString(22));
                    int legsagainst = Integer.parseInt(cursor1.getString(23));
                    int primaryrecord = Integer.parseInt(cursor1.getString(24));
                    int lastscore = Integer.parseInt(cursor1.getString(25));
                    String lastscorestring = cursor1.getString(26);
                    int threevisible = Integer.parseInt(cursor1.getString(27));

                    //non-visible info
                    String stringQuery3 = "select first, surname, audio, photo from players where _rowid_ = " + playerid;
                    Cursor cursor3;
                    // Looks the player up by rowid, which yields at most one row; with no match
                    // the name, audio and photo stay empty strings.
                    cursor3 = db.rawQuery(stringQuery3, null);
                    String playername = "";
                    String playeraudio = "";
                    String playerphoto = "";

                    if(cursor3.moveToFirst()){
                        do{
                            // The display name is first name and surname joined with one space.
                            playername = cursor3.getString(0) + " " + cursor3.getString(1);
                            playeraudio = cursor3.getString(2);
                            playerphoto = cursor3.getString(3);
                        } while(cursor3.moveToNext());
                    }
                    cursor3.close();
                    // Accumulators for the winning-leg average (darts summed, legs counted) and
                    // the text count of qualifying checkouts, which starts at "0".
                    float totalavegmarks = 0;
                    float totallegsaverage = 0;
                    String hundred = "0";

                    // Games are taken from totalscore for the whole match; this scan runs again
                    // for every progress row, including rows for a player that the first-wins step
                    // later drops.
                    String queryGames = "SELECT DISTINCT game FROM totalscore WHERE matchid = " + matchid;
                    Cursor cursor4 = db.rawQuery(queryGames, null);

                    if(cursor4.moveToFirst()){
                        do{
                            String game = cursor4.getString(0);

                            // game is quoted as text in the SQL while matchid is not.
                            String stringQuery5 = "SELECT score, playerid, darts, threwfirst FROM totalscore WHERE game = '" + game + "' AND matchid = " + matchid;
                            Cursor cursor5;
                            cursor5 = db.rawQuery(stringQuery5, null);
                            float darts = 0F;
                            float score = 0F;
                            if (cursor5.moveToFirst()) {
                                // score and darts of the leg's last row are used below
                                int scorescore;
                                float dartsleg1;
                                // Over all rows of the game, the player's own rows raise darts to
                                // their largest darts value and add to score; other players' rows
                                // are still read and change scorescore and dartsleg1.
                                do {
                                    scorescore = Integer.parseInt(cursor5.getString(0));
                                    String playeridleg = cursor5.getString(1);
                                    dartsleg1 = Integer.parseInt(cursor5.getString(2));
                                    if (playeridleg.equals(playerid)) {
                                        if (dartsleg1 > darts) {
                                            darts = dartsleg1;
                                        }
                                        score = score + scorescore;
                                    }
                                } while(cursor5.moveToNext());
                                // A game counts as a won leg for this player when their scores add
                                // up exactly to starting and their largest darts value is above 0.
                                // Example: with starting 501, visits of 180, 180 and 141 sum to
                                // 501, so totallegsaverage rises by 1 and totalavegmarks by the
                                // darts value of the game's last row.
                                if(starting!=-1){
                                    if (darts > 0){
                                        if (score == starting){
                                            totallegsaverage = totallegsaverage + 1F;
                                            totalavegmarks = totalavegmarks + (dartsleg1);
                                            // When the game's last row scored 100 or more, the
                                            // checkout count string is parsed, incremented and
                                            // stored back, e.g. "2" becomes "3".
                                            if (scorescore >= 100) {
                                                int temphundred = Integer.parseInt(hundred);
                                                temphundred = temphundred + 1;
                                                if (temphundred >= 0) {
                                                    hundred = temphundred + "";
                                                } else {
                                                    if (hundred.equals("N/A")) {
                                                        hundred = "" + scorescore;
                                                    } else {
                                                        hundred = hundred + ", " + scorescore;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            cursor5.close();
                        } while(cursor4.moveToNext());
                    }
                    // The next statement divides totalavegmarks by totallegsaverage and adds 0.5
                    // before the int cast, so legs of 15 and 18 darts give 33 / 2 = 16.5, stored
                    // as 17; with no counted legs 0F/0F is NaN, which the cast turns into 0. The
                    // checkout count string goes in as the final argument.
                    cursor4.close();

                    //add info
                    rows1.add(new MatchData(matchid, playerid, playername, playeraudio, playerphoto, remaining, sets, legs, threwfirstset, threwfirstleg, dartsleg, totaldarts, totalscore, totaldarts9, totalscore9, lastscore, legsvariable, 0, 0, 0, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, 0, 0, scoreone, scoretwo, scorethree, primaryrecord, lastscorestring, threevisible, 0, 0, 0, 0, 0, 0, 0, 0, 0, (int)((totalavegmarks/totallegsaverage)+0.5), hundred));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        else {
            //cricket
            String stringQuery1 = "select playerid, threwfirstleg, threwfirstset, remaining, sets, legs, dartsleg, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, primaryrecord, hundredforties, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks FROM threematchesprogress where matchid ="+ matchid + " ORDER BY ROWID DESC";
            Cursor cursor1;
            cursor1 = db.rawQuery(stringQuery1, null);

            if (cursor1.moveToFirst()) {
                do {
                    String playerid = cursor1.getString(0);
                    int threwfirstleg = Integer.parseInt(cursor1.getString(1));
                    int threwfirstset = Integer.parseInt(cursor1.getString(2));
                    int remaining = Integer.parseInt(cursor1.getString(3));
                    int sets = Integer.parseInt(cursor1.getString(4));
                    int legs = Integer.parseInt(cursor1.getString(5));
                    int dartsleg = Integer.parseInt(cursor1.getString(6));
                    int totaldarts = Integer.parseInt(cursor1.getString(7));
                    int totalscore = Integer.parseInt(cursor1.getString(8));
                    int totaldarts9 = Integer.parseInt(cursor1.getString(9));
                    int totalscore9 = Integer.parseInt(cursor1.getString(10));
                    int sixties = Integer.parseInt(cursor1.getString(11));
                    int hundreds = Integer.parseInt(cursor1.getString(12));
                    int primaryrecord = Integer.parseInt(cursor1.getString(13));
                    int hundredforties = Integer.parseInt(cursor1.getString(14));
                    int p15mr = Integer.parseInt(cursor1.getString(15));
                    int p16mr = Integer.parseInt(cursor1.getString(16));
                    int p17mr = Integer.parseInt(cursor1.getString(17));
                    int p18mr = Integer.parseInt(cursor1.getString(18));
                    int p19mr = Integer.parseInt(cursor1.getString(19));
                    int p13bull = Integer.parseInt(cursor1.getString(20));
                    int p14bull = Integer.parseInt(cursor1.getString(21));
                    int p15bull = Integer.parseInt(cursor1.getString(22));
                    int p16bull = Integer.parseInt(cursor1.getString(23));
                    int p1rounds = Integer.parseInt(cursor1.getString(24));
                    int p1marks = Integer.parseInt(cursor1.getString(25));
                    int p1bullmarks = Integer.parseInt(cursor1.getString(26));

                    //non-visible info
                    String stringQuery2 = "select first, surname, audio, photo from players where _rowid_ = " + playerid;
                    Cursor cursor2;
                    cursor2 = db.rawQuery(stringQuery2, null);
                    String playername = "";
                    String playeraudio = "";
                    String playerphoto = "";

                    if(cursor2.moveToFirst()){
                        do{
                            playername = cursor2.getString(0) + " " + cursor2.getString(1);
                            playeraudio = cursor2.getString(2);
                            playerphoto = cursor2.getString(3);
                        } while(cursor2.moveToNext());
                    }
                    cursor2.close();

                    MatchData u;
                    // Arguments sit in different positions than in the score branch: the cricket
                    // counters take the early total positions, remaining, dartsleg and the totals
                    // move later, and the winning-leg average and checkout text are 0 and empty.
                    rows1.add(u = new MatchData(matchid, playerid, playername, playeraudio, playerphoto, 0, sets, legs, threwfirstset, threwfirstleg, 0, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, primaryrecord, "", 0, dartsleg, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, remaining, hundredforties, 0, ""));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        // keep one entry per player
        if (cricket1){
            // Keeps the first row seen for each playerid; because rows arrive newest first, that
            // is each player's latest progress row. Example: rows for players 3, 2, 1, 3, 2, 1
            // keep 3, 2, 1.
            for (int j = 0; j < rows1.size(); j++){
                MatchData k = rows1.get(j);
                boolean alreadyPresent = false;
                for (int i = 0; i < matchesarray.size(); i++) {
                    MatchData l = matchesarray.get(i);
                    if (k.playerid.equals(l.playerid)) {
                        alreadyPresent = true;
                    }

                }
                if (alreadyPresent == false) {
                    matchesarray.add(k);
                }
            }
        } else {
            // Same first-wins rule for the score branch, comparing playerid strings with equals.
            for (int j = 0; j < rows1.size(); j++){
                MatchData k = rows1.get(j);
                boolean alreadyPresent = false;
                for (int i = 0; i < matchesarray.size(); i++) {
                    MatchData l = matchesarray.get(i);
                    if (k.playerid.equals(l.playerid)) {
                        alreadyPresent = true;
                    }

                }
                if (alreadyPresent == false) {
                    matchesarray.add(k);
                }
            }
        }
        // Reversal turns newest-first into oldest-first by each player's latest row, so the
        // example 3, 2, 1 becomes 1, 2, 3.
        Collections.reverse(matchesarray);
    }

    /**
     * Returning true makes the inflated menu show; its show_scores and share_stats items are
     * handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.twoscores_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.show_scores:
                // Both menu items share mLastClickTime, so a second tap within 1000 ms of an
                // accepted one is ignored, e.g. tapping share 400 ms after opening scores does
                // nothing; elapsedRealtime keeps counting through sleep and is not changed by
                // wall-clock adjustments.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Opens the scores screen for the same match id.
                Intent intent = ThreePlayerScoresActivity.newIntent(this, matchid);
                startActivity(intent);

                return true;

            case R.id.share_stats:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                shareWindow();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Captures the whole window, toolbar included, as a PNG and saves it in the app's external
     * pictures folder under a fixed name, so each share overwrites the previous file. The file is
     * then offered to other apps through a chooser, and any failure along the way is only logged.
     */
    protected void shareWindow(){
        final View view = getWindow().getDecorView();

        try {
            final Context c = view.getContext();
            File imagePath = new File(c.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot.png");

            view.setDrawingCacheEnabled(true);

            // The cache bitmap is copied before the drawing cache is disabled, because disabling
            // it discards the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

            view.setDrawingCacheEnabled(false);

            FileOutputStream fos = new FileOutputStream(imagePath);

            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();

            final Intent intent = new Intent(Intent.ACTION_SEND);
            // FileProvider turns the app-private file path into a content URI under this
            // authority, which must match a provider declared for the app or the call throws;
            // receivers can read it through the read-permission flag added below.
            final Uri mUri = FileProvider.getUriForFile(this, "com.elnonia.russbraypro.provider", imagePath);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, mUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "Share image using");
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            c.startActivity(chooser);


        } catch (Throwable e) {
            // writing or sharing the screenshot may fail
            Log.d("EXCEPTION", "" + e);
        }
    }

    /**
     * Required by the listener interface; row taps have no effect.
     */
    @Override
    public void onItemClick(View view, int position) {
    }
    // back button press
    @Override public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button, and returning true marks the event
        // as handled.
        onBackPressed();
        return true;
    }


}
