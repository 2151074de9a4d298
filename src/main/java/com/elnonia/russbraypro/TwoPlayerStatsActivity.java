/*
 * Shows the end-of-match statistics for one two-player match, chosen by a match id passed in the
 * launching Intent. onCreate reads the newest matchesprogress row for that match, picks the
 * cricket layout or the standard score layout (a starting value of -1 means cricket) and builds
 * the "first to" headline, then calls updateStats. updateStats reads the same newest row again for
 * per-player figures and calls updateNames, which fills in names and pictures from the players
 * table. Data passes through static fields on MainActivity (firsttostring, scorelabelstring,
 * p1nameid, p2nameid, starting), so updateStats must set the player ids before updateNames runs.
 * The toolbar menu opens the scores screen or shares a screenshot of the window, and both actions
 * share a one-second guard against repeated taps.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public class TwoPlayerStatsActivity extends AppCompatActivity {
    /**
     * Opened once in onCreate from the shared helper and used by every query in updateStats and
     * updateNames, so those methods must only run after onCreate has set it.
     */
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper;
    private Toolbar toolbar;
    /**
     * SystemClock.elapsedRealtime() of the last menu tap that was acted on. Both menu actions
     * compare against this one value and then overwrite it.
     */
    private long mLastClickTime = 0;
    /**
     * Copied from player 1's computer column in updateNames; onPrepareOptionsMenu disables the
     * show-scores item when it equals 3. It stays 0 if the player row is not found.
     */
    int p1computer =0;
    /**
     * Set in onCreate to true when the newest row's starting value is -1, and read by updateStats
     * to choose the cricket query and labels. It stays false when the match has no row, so the
     * standard branch runs then.
     */
    boolean cricket1;
    /**
     * Intent extra key shared by newIntent, which writes it, and onCreate, which reads it back.
     */
    private static final String matchidtemp = "com.elnonia.is_true";
    /**
     * Bound as the only query parameter in every matchesprogress and totalscore lookup, and passed
     * on to the scores screen.
     */
    String matchid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the launch Intent with the match id stored under matchidtemp, so callers don't have
     * to know the extra key. onCreate expects this extra to be present.
     */
    public static Intent newIntent(Context context, String tracki){
        Intent i  = new Intent(context, TwoPlayerStatsActivity.class);
        i.putExtra(matchidtemp,tracki);
        return i;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_player_stats);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() only returns the toolbar because setSupportActionBar was called
        // just above, so these calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Stats");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // The helper is fetched with the application context, so the database it opens is not tied
        // to this activity's lifetime.
        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());
        db = myDbHelper.getWritableDatabase();

        Intent i = getIntent();
        matchid = i.getStringExtra(matchidtemp);
        Log.w("match:", matchid);

        LinearLayout cricket = (LinearLayout) findViewById(R.id.cricket);
        LinearLayout stats = (LinearLayout) findViewById(R.id.stats);
        LinearLayout singles = (LinearLayout) findViewById(R.id.doubles_view);



       // The subquery returns the highest rowid among this match's rows, so the outer query yields
       // at most one row: the most recent progress snapshot. Columns 0 to 11 are read by position
       // below, so the select list and the getString indexes must change together.
       String cursorQuery  = "select starting, format, winning, doublein, tiebreakinprogress, p1sets, p2sets, p1legs, p2legs, singledarton, number1, trackfinishes " +
                "FROM matchesprogress " +
                "WHERE _rowid_ = (SELECT MAX(rowid) " +
                "FROM matchesprogress " +
                "WHERE matchid = ?)";

        Cursor cursor = db.rawQuery(cursorQuery, new String[]{matchid});

        // Because of MAX the loop body runs at most once. With no row, both layouts keep their XML
        // visibility and the headline label is left unset.
        if (cursor.moveToFirst()) {
            do {
       // The starting column is parsed as an integer. A null or non-numeric value throws here, and
       // -1 is the value that selects the cricket layout.
       if ((Integer.parseInt(cursor.getString(0)) == -1)) {
           cricket1 = true;
           cricket .setVisibility(View.VISIBLE);
           stats .setVisibility(View.GONE);
       }
       else
       {
           cricket1 = false;
           cricket .setVisibility(View.GONE);
           stats .setVisibility(View.VISIBLE);
       }

                String format = cursor.getString(1);
                int winning =  (Integer.parseInt(cursor.getString(2)));
                int doublein =  (Integer.parseInt(cursor.getString(3)));
                int tiebreak =  (Integer.parseInt(cursor.getString(4)));
                int p1sets = Integer.parseInt(cursor.getString(5));
                int p2sets = Integer.parseInt(cursor.getString(6));
                int p1legs = Integer.parseInt(cursor.getString(7));
                int p2legs = Integer.parseInt(cursor.getString(8));
                // convertToBoolean treats "1", "yes", "true" and "on" (any case) as true and
                // anything else, including null, as false.
                boolean singledarton = convertToBoolean(cursor.getString(9));
                boolean number1 = convertToBoolean(cursor.getString(10));
                boolean trackfinishes1 = convertToBoolean(cursor.getString(11));

                // The doubles_view section is hidden only when all three flags are off. If any one
                // is on, it keeps its layout visibility.
                if (!singledarton && !number1 && !trackfinishes1){
                    singles .setVisibility(View.GONE);
                }

                // start ends up true for sets matches. Only a format string exactly equal to
                // "LEGS" (case-sensitive) counts as legs; any other value is treated as sets.
                boolean start = false;
                if (format.equals("LEGS")) {
                    start = false;
                }
                else {
                    start = true;
                }

                // Reduces the flag to 0 or 1: any nonzero value, negative ones included, becomes
                // 1. The headline below checks only these two values.
                if (doublein == 0) {
                    doublein = 0;
                }
                else{
                    doublein = 1;
                }
                if (tiebreak == 0) {
                    tiebreak = 0;
                }
                else{
                    tiebreak = 1;
                }

                // Example: sets format, winning 3, doublein 1, tiebreak 0 gives "FIRST TO 3 SETS
                // (DOUBLE IN)".
                if (start == true) {
                    if (doublein == 1 && tiebreak == 1) {
                        MainActivity.firsttostring = "FIRST TO " + winning + " SETS (DOUBLE IN & TIE BREAK)";
                    } else if (doublein == 1) {
                        MainActivity.firsttostring = "FIRST TO " + winning + " SETS (DOUBLE IN)";
                    } else if (tiebreak == 1) {
                        MainActivity.firsttostring = "FIRST TO " + winning + " SETS (TIE BREAK)";
                    } else {
                        MainActivity.firsttostring = "FIRST TO " + winning + " SETS";
                    }


                } else {
                    // In legs mode, winning minus 3 is printed only in the two tie-break
                    // headlines. For example, winning 8 with tie break gives "FIRST TO 5 LEGS (TIE
                    // BREAK)", while the double-in-only and plain headlines print winning
                    // unchanged.
                    int newwinning = winning -3;
                    if (doublein == 1 && tiebreak == 1) {
                        MainActivity.firsttostring = "FIRST TO "+ newwinning +" LEGS (DOUBLE IN & TIE BREAK)";
                    } else if (doublein == 1) {
                        MainActivity.firsttostring = "FIRST TO " + winning + " LEGS (DOUBLE IN)";
                    } else if (tiebreak == 1) {
                        MainActivity.firsttostring = "FIRST TO "+ newwinning +" LEGS (TIE BREAK)";
                    } else {
                        MainActivity.firsttostring = "FIRST TO " + winning + " LEGS";
                    }
                }

                // A winning value of 0 replaces the headline with a count of what has been played.
                // For example, legs 4 and 3 give "7 LEGS PLAYED", and in sets mode the two set
                // counts are summed instead.
                if (winning == 0) {
                    int setstotal = p1sets + p2sets;
                    int legstotal = p1legs + p2legs;
                    if (start == true) {
                        MainActivity.firsttostring = setstotal + " SETS PLAYED";
                    } else {
                        MainActivity.firsttostring = legstotal + " LEGS PLAYED";
                    }

                }
                TextView firstto = (TextView) findViewById(R.id.firstto_label);
                // The headline is kept in MainActivity's static field as well as shown here.
                firstto.setText(MainActivity.firsttostring);


            } while (cursor.moveToNext());

        }
        cursor.close();


        // Called after the loop because updateStats branches on cricket1, which the loop sets.
        updateStats();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.twoscores_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.show_scores);

        // An alpha of 130 out of 255 dims the icon so the disabled state is visible. The branch is
        // taken only when p1computer is exactly 3.
        if (p1computer == 3) {
            // disable button
            item.setEnabled(false);
            item.getIcon().setAlpha(130);
        } else {
            // enable button
            item.setEnabled(true);
            item.getIcon().setAlpha(255);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.show_scores:
                // Taps within 1000 ms of the last accepted tap are swallowed but still reported as
                // handled. Because both items share mLastClickTime, a share tap right after a
                // show-scores tap is also ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Forwards the same match id so the scores screen shows the same match.
                startActivity(TwoPlayerScoresActivity.newIntent(TwoPlayerStatsActivity.this, matchid));
                return true;

            case R.id.share_stats:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                shareWindow();

                return true;


        }

        // Items not handled above, such as the home/up item, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


        /**
         * Has two branches chosen by cricket1. The standard branch fills score, averages, counters
         * and leg statistics, computing leg figures from totalscore when they are not stored. The
         * cricket branch fills the cricket counters and a per-round rate. Both branches set the
         * static player ids and then call updateNames.
         */
        protected void updateStats(){
       if (cricket1 == false) {
        // The 40 columns are read by position: 0 to 16 are player 1, 17 to 33 are player 2, 34 is
        // format, 35 is starting, and 36 to 39 (number2 to number5) are read as the two
        // average-leg values and the two hundred-checkout values.
        String cursorQuery = "select p1playerid, p1sets, p1legs, p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1sixties, p1hundreds, p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, p1bestleg, p1legsagainst, " +
                "p2playerid, p2sets, p2legs, p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2sixties, p2hundreds, p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit, p2totaldoubles, p2bestleg, p2legsagainst, " +
                "format, starting, number2, number3, number4, number5 " +
                "FROM matchesprogress " +
                "WHERE _rowid_ = (SELECT MAX(rowid) " +
                "FROM matchesprogress " +
                "WHERE matchid = ?)";
        Cursor cursor = db.rawQuery(cursorQuery, new String[]{matchid});

        if (cursor.moveToFirst()) {
            do {
                // Stored statically so that updateNames and the totalscore scan below can match
                // this player's id.
                MainActivity.p1nameid = cursor.getString(0);
                int p1sets = Integer.parseInt(cursor.getString(1));
                int p1legs = Integer.parseInt(cursor.getString(2));
                int p1darts = Integer.parseInt(cursor.getString(3));
                int p1totalscore = Integer.parseInt(cursor.getString(4));
                int p1totaldarts9 = Integer.parseInt(cursor.getString(5));
                int p1totalscore9 = Integer.parseInt(cursor.getString(6));
                int p1sixties = Integer.parseInt(cursor.getString(7));
                int p1hundreds = Integer.parseInt(cursor.getString(8));
                int p1hundredforties = Integer.parseInt(cursor.getString(9));
                int p1hundredeighties = Integer.parseInt(cursor.getString(10));
                int p1highestscore = Integer.parseInt(cursor.getString(11));
                int p1highestout = Integer.parseInt(cursor.getString(12));
                int p1doubleshit = Integer.parseInt(cursor.getString(13));
                int p1totaldoubles = Integer.parseInt(cursor.getString(14));
                int p1bestleg = Integer.parseInt(cursor.getString(15));
                int p1legsagainst = Integer.parseInt(cursor.getString(16));

                MainActivity.p2nameid = cursor.getString(17);
                int p2sets = Integer.parseInt(cursor.getString(18));
                int p2legs = Integer.parseInt(cursor.getString(19));
                int p2darts = Integer.parseInt(cursor.getString(20));
                int p2totalscore = Integer.parseInt(cursor.getString(21));
                int p2totaldarts9 = Integer.parseInt(cursor.getString(22));
                int p2totalscore9 = Integer.parseInt(cursor.getString(23));
                int p2sixties = Integer.parseInt(cursor.getString(24));
                int p2hundreds = Integer.parseInt(cursor.getString(25));
                int p2hundredforties = Integer.parseInt(cursor.getString(26));
                int p2hundredeighties = Integer.parseInt(cursor.getString(27));
                int p2highestscore = Integer.parseInt(cursor.getString(28));
                int p2highestout = Integer.parseInt(cursor.getString(29));
                int p2doubleshit = Integer.parseInt(cursor.getString(30));
                int p2totaldoubles = Integer.parseInt(cursor.getString(31));
                int p2bestleg = Integer.parseInt(cursor.getString(32));
                int p2legsagainst = Integer.parseInt(cursor.getString(33));

                String format = cursor.getString(34);
                // Stored statically and read by the leg scan below. A value of -1 there skips leg
                // detection.
                MainActivity.starting = Integer.parseInt(cursor.getString(35));

                int p1averageleg = 0;
                int p2averageleg = 0;
                int p1hundredcheckout = 0;
                int p2hundredcheckout = 0;
                // number2 to number5 may be NULL. A null leaves the value at 0, and a 0 for player
                // 1's average leg later triggers the recomputation from totalscore.
                if (cursor.getString(36) != null) {
                    p1averageleg = Integer.parseInt(cursor.getString(36));
                }
                if (cursor.getString(37) != null) {
                    p2averageleg = Integer.parseInt(cursor.getString(37));
                }
                if (cursor.getString(38) != null) {
                    p1hundredcheckout = Integer.parseInt(cursor.getString(38));
                }
                if (cursor.getString(39) != null) {
                    p2hundredcheckout = Integer.parseInt(cursor.getString(39));
                }


                TextView p1score_label = (TextView) findViewById(R.id.p1score_label);
                TextView p2score_label = (TextView) findViewById(R.id.p2score_label);

                // The same "LEGS" test as in onCreate picks which counts to show. scorelabelstring
                // joins them with two spaces either side of the dash, for example "3  -  2".
                if (format.equals("LEGS")) {
                    p1score_label.setText(p1legs + "");
                    p2score_label.setText(p2legs + "");
                    MainActivity.scorelabelstring = p1legs + "  -  " + p2legs;
                } else {
                    p1score_label.setText(p1sets + "");
                    p2score_label.setText(p2sets + "");
                    MainActivity.scorelabelstring = p1sets + "  -  " + p2sets;
                }

                TextView p1avg_label = (TextView) findViewById(R.id.p1avg_label);
                if (p1darts > 0) {
                    // Three-dart average is 3 × total score / darts thrown. For example, 501 over
                    // 45 darts gives 1503 / 45 = 33.4. A player with zero darts shows "0.0", which
                    // avoids dividing by zero.
                    float p1avg = (float) (3.0f * p1totalscore) / (float) p1darts;
                    p1avg_label.setText("" + String.format("%.1f", p1avg));
                } else {
                    p1avg_label.setText("0.0");
                }

                TextView p2avg_label = (TextView) findViewById(R.id.p2avg_label);
                if (p2darts > 0) {
                    float p2avg = (float) (3.0f * p2totalscore) / (float) p2darts;
                    p2avg_label.setText("" + String.format("%.1f", p2avg));
                } else {
                    p2avg_label.setText("0.0");
                }

                // Same formula applied to the separate "9" totals columns, with the same zero-dart
                // fallback.
                TextView p1avg9_label = (TextView) findViewById(R.id.p1avg9_label);
                if (p1totaldarts9 > 0) {
                    float p1avg9 = (float) (3.0f * p1totalscore9) / (float) p1totaldarts9;
                    p1avg9_label.setText("" + String.format("%.1f", p1avg9));
                } else {
                    p1avg9_label.setText("0.0");
                }

                TextView p2avg9_label = (TextView) findViewById(R.id.p2avg9_label);
                if (p2totaldarts9 > 0) {
                    float p2avg9 = (float) (3.0f * p2totalscore9) / (float) p2totaldarts9;
                    p2avg9_label.setText("" + String.format("%.1f", p2avg9));
                } else {
                    p2avg9_label.setText("0.0");
                }

                TextView p1sixties_label = (TextView) findViewById(R.id.p1sixties_label);
                TextView p1hundreds_label = (TextView) findViewById(R.id.p1hundreds_label);
                TextView p1hundredforties_label = (TextView) findViewById(R.id.p1hundredforties_label);
                TextView p1hundredeighties_label = (TextView) findViewById(R.id.p1hundredeighties_label);
                TextView p1highestscore_label = (TextView) findViewById(R.id.p1highestscore_label);
                TextView p1highestout_label = (TextView) findViewById(R.id.p1highestout_label);
                TextView p1doubles_label = (TextView) findViewById(R.id.p1doubles_label);
                TextView p1bestleg_label = (TextView) findViewById(R.id.p1bestleg_label);
                TextView p1legsagainst_label = (TextView) findViewById(R.id.p1against_label);

                p1sixties_label.setText(p1sixties + "");
                p1hundreds_label.setText(p1hundreds + "");
                p1hundredforties_label.setText(p1hundredforties + "");
                p1hundredeighties_label.setText(p1hundredeighties + "");
                p1highestscore_label.setText(p1highestscore + "");
                p1highestout_label.setText(p1highestout + "");
                p1legsagainst_label.setText(p1legsagainst + "");
                // A stored best leg of 0 means none was recorded, so "N/A" is shown instead of 0.
                if (p1bestleg == 0) {
                    p1bestleg_label.setText("N/A");
                } else {
                    p1bestleg_label.setText(p1bestleg + "");
                }
                // Shows hit/attempts with the percentage rounded by %.0f. For example, 3 of 8
                // gives 37.5, which prints as "3/8(38%)". Zero attempts shows a fixed "0/0 (0%)"
                // to avoid dividing by zero.
                if (p1totaldoubles == 0) {
                    p1doubles_label.setText("0/0 (0%)");
                } else {
                    float p1doublesperc = (p1doubleshit * 100.0f) / p1totaldoubles;
                    p1doubles_label.setText(p1doubleshit + "/" + p1totaldoubles + "(" + String.format("%.0f", p1doublesperc) + "%)");
                }

                TextView p2sixties_label = (TextView) findViewById(R.id.p2sixties_label);
                TextView p2hundreds_label = (TextView) findViewById(R.id.p2hundreds_label);
                TextView p2hundredforties_label = (TextView) findViewById(R.id.p2hundredforties_label);
                TextView p2hundredeighties_label = (TextView) findViewById(R.id.p2hundredeighties_label);
                TextView p2highestscore_label = (TextView) findViewById(R.id.p2highestscore_label);
                TextView p2highestout_label = (TextView) findViewById(R.id.p2highestout_label);
                TextView p2doubles_label = (TextView) findViewById(R.id.p2doubles_label);
                TextView p2bestleg_label = (TextView) findViewById(R.id.p2bestleg_label);
                TextView p2legsagainst_label = (TextView) findViewById(R.id.p2against_label);

                p2sixties_label.setText(p2sixties + "");
                p2hundreds_label.setText(p2hundreds + "");
                p2hundredforties_label.setText(p2hundredforties + "");
                p2hundredeighties_label.setText(p2hundredeighties + "");
                p2highestscore_label.setText(p2highestscore + "");
                p2highestout_label.setText(p2highestout + "");
                p2legsagainst_label.setText(p2legsagainst + "");
                if (p2bestleg == 0) {
                    p2bestleg_label.setText("N/A");
                } else {
                    p2bestleg_label.setText(p2bestleg + "");
                }
                if (p2totaldoubles == 0) {
                    p2doubles_label.setText("0/0 (0%)");
                } else {
                    float p2doublesperc = (p2doubleshit * 100.0f) / p2totaldoubles;
                    p2doubles_label.setText(p2doubleshit + "/" + p2totaldoubles + "(" + String.format("%.0f", p2doublesperc) + "%)");
                }


                // Runs after both player ids have been stored above, because updateNames looks
                // players up by those static ids.
                updateNames();

                TextView p1averageleg_label = (TextView) findViewById(R.id.p1averageleg_label);
                TextView p2averageleg_label = (TextView) findViewById(R.id.p2averageleg_label);
                TextView p1hundredcheckout_label = (TextView) findViewById(R.id.p1hundredcheckout_label);
                TextView p2hundredcheckout_label = (TextView) findViewById(R.id.p2hundredcheckout_label);


                // The stored values are used only when player 1's stored average leg is positive.
                // Otherwise all four labels are recomputed from the totalscore rows.
                if (p1averageleg > 0) {
                    p1averageleg_label.setText(p1averageleg + "");
                    p2averageleg_label.setText(p2averageleg + "");
                    p1hundredcheckout_label.setText(p1hundredcheckout + "");
                    p2hundredcheckout_label.setText(p2hundredcheckout + "");
                } else {
                    ///working out average leg and hundred check out
                    String cursorQuery1 = "SELECT DISTINCT game FROM totalscore WHERE matchid = ?";
                    // Lists each game of this match once. The inner query then fetches that game's
                    // throws, which are read in the order the query returns them.
                    Cursor cursor1 = db.rawQuery(cursorQuery1, new String[]{matchid});
                    float p1average = 0;
                    float p1legdarts = 0;
                    float p2average = 0;
                    float p2legdarts = 0;
                    int p1runningdouble = 0;
                    int p2runningdouble = 0;
                    String p1100s = "0";
                    String p2100s = "0";

                    if (cursor1.moveToFirst()) {
                        do {
                            String cursorQuery2 = "SELECT score, playerid, darts, threwfirst FROM totalscore WHERE game = ? AND matchid = ?";
                            Cursor cursor2 = db.rawQuery(cursorQuery2, new String[]{cursor1.getString(0), matchid});
                            if (cursor2.moveToFirst()) {
                                // running values start again for every game
                                float p1running = 0;
                                float p1runningtotal = 0;
                                float p2running = 0;
                                float p2runningtotal = 0;

                                do {
                                    int score = Integer.parseInt(cursor2.getString(0));
                                    String playerid = cursor2.getString(1);
                                    int darts = Integer.parseInt(cursor2.getString(2));

                                    // Rows whose playerid matches neither player change no totals,
                                    // but they still go through the leg check below.
                                    if (playerid.equals(MainActivity.p1nameid)) {
                                        if (darts > p1running) {
                                            p1running = darts;
                                        }

                                        p1runningtotal = p1runningtotal + score;
                                    } else if (playerid.equals(MainActivity.p2nameid)) {
                                        if (darts > p2running) {
                                            p2running = darts;
                                        }
                                        p2runningtotal = p2runningtotal + score;
                                    }

                                    // Skipped when starting is -1. A leg counts for a player on
                                    // any row processed while that player's running total equals
                                    // starting exactly; for example, scores summing to 501 when
                                    // starting is 501. Each such row adds one to p1average (a leg
                                    // count) and adds that row's darts to p1legdarts.
                                    if (MainActivity.starting != -1) {
                                        if (p1running > 0 && p1runningtotal == MainActivity.starting) {
                                            p1average = p1average + 1;
                                            p1legdarts = p1legdarts + darts;
                                            //hundred check out
                                            if (score >= 100) {
                                                p1runningdouble = p1runningdouble + 1;
                                                if (p1runningdouble >= 0) {
                                                    p1100s = ("" + p1runningdouble);
                                                } else {
                                                    if (p1100s.equals("N/A")) {
                                                        p1100s = "" + score;
                                                    } else {
                                                        p1100s = p1100s + ", " + score;
                                                    }

                                                }
                                            }
                                        }

                                        // Same check for player 2, using player 2's running total
                                        // against the same starting value.
                                        if (p2running > 0 && p2runningtotal == MainActivity.starting) {

                                            p2average = p2average + 1;
                                            p2legdarts = p2legdarts + darts;
                                            //hundred check out
                                            if (score >= 100) {
                                                p2runningdouble = p2runningdouble + 1;
                                                if (p2runningdouble >= 0) {
                                                    p2100s = ("" + p2runningdouble);
                                                } else {
                                                    if (p2100s.equals("N/A")) {
                                                        p2100s = "" + score;
                                                    } else {
                                                        p2100s = p2100s + ", " + score;
                                                    }

                                                }
                                            }

                                        }
                                    }

                                } while (cursor2.moveToNext());
                            }
                            // Each game's cursor is closed before the next game is read, so only
                            // one inner cursor is open at a time.
                            cursor2.close();
                        } while (cursor1.moveToNext());
                    }

                    cursor1.close();
                    // Shows the checkout counts, which stay "0" when no qualifying row was found.
                    p1hundredcheckout_label.setText(p1100s + "");
                    p2hundredcheckout_label.setText(p2100s + "");


                    // Average darts per leg, rounded half up by adding 0.5 before truncating. For
                    // example, 50 darts over 3 legs gives 16.67 + 0.5, which becomes 17. With no
                    // legs the division is 0/0 = NaN, the int cast turns that into 0, and the
                    // label shows "N/A".
                    int p1averageleg2 = (int) ((p1legdarts / p1average) + 0.5);
                    int p2averageleg2 = (int) ((p2legdarts / p2average) + 0.5);

                    if (p1averageleg2 == 0) {
                        p1averageleg_label.setText("N/A");
                    } else {
                        p1averageleg_label.setText(p1averageleg2 + "");
                    }

                    if (p2averageleg2 == 0) {
                        p2averageleg_label.setText("N/A");
                    } else {
                        p2averageleg_label.setText(p2averageleg2 + "");
                    }
                }

            } while (cursor.moveToNext());

        }
        cursor.close();
    }
    else{
           // Cricket query with 28 columns read by position: player ids, sets, legs and format,
           // then player 1's five mr and four bull counters and rounds, then the same nine
           // counters and rounds for player 2, and finally starting.
           String cursorQuery = "select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, format, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p25mr, p26mr, p27mr, p28mr, p29mr, p23bull, p24bull, p25bull, p26bull, p2rounds, starting " +
                "FROM matchesprogress " +
                "WHERE _rowid_ = (SELECT MAX(rowid) " +
                "FROM matchesprogress " +
                "WHERE matchid = ?)";
        Cursor cursor = db.rawQuery(cursorQuery, new String[]{matchid});
        // Declared outside the loop so the display code after the cursor can use them. Java
        // requires each one to be definitely assigned on every path, which is why the no-row
        // branch zeroes them all.
        int p1mr15, p1mr16, p1mr17, p1mr18, p1mr19, p1bull13, p1bull14, p1bull15, p1bull16, p1rounds, p2mr15, p2mr16, p2mr17, p2mr18, p2mr19, p2bull13, p2bull14, p2bull15, p2bull16, p2rounds;

        if (cursor.moveToFirst()) {
            do {
                MainActivity.p1nameid = cursor.getString(0);
                // Both ids are set here so that the updateNames call at the end of this branch
                // looks up the right players.
                MainActivity.p2nameid = cursor.getString(3);
                int p1sets = Integer.parseInt(cursor.getString(1));
                int p1legs = Integer.parseInt(cursor.getString(2));
                int p2sets = Integer.parseInt(cursor.getString(4));
                int p2legs = Integer.parseInt(cursor.getString(5));
                String format = cursor.getString(6);

                p1mr15 = Integer.parseInt(cursor.getString(7));
                p1mr16 = Integer.parseInt(cursor.getString(8));
                p1mr17 = Integer.parseInt(cursor.getString(9));
                p1mr18 = Integer.parseInt(cursor.getString(10));
                p1mr19 = Integer.parseInt(cursor.getString(11));
                p1bull13 = Integer.parseInt(cursor.getString(12));
                p1bull14 = Integer.parseInt(cursor.getString(13));
                p1bull15 = Integer.parseInt(cursor.getString(14));
                p1bull16 = Integer.parseInt(cursor.getString(15));
                p1rounds = Integer.parseInt(cursor.getString(16));
                p2mr15 = Integer.parseInt(cursor.getString(17));
                p2mr16 = Integer.parseInt(cursor.getString(18));
                p2mr17 = Integer.parseInt(cursor.getString(19));
                p2mr18 = Integer.parseInt(cursor.getString(20));
                p2mr19 = Integer.parseInt(cursor.getString(21));
                p2bull13 = Integer.parseInt(cursor.getString(22));
                p2bull14 = Integer.parseInt(cursor.getString(23));
                p2bull15 = Integer.parseInt(cursor.getString(24));
                p2bull16 = Integer.parseInt(cursor.getString(25));
                p2rounds = Integer.parseInt(cursor.getString(26));


                MainActivity.starting = Integer.parseInt(cursor.getString(27));
            } while (cursor.moveToNext());
        }
        else{
                // With no row for the match, every counter shows 0 and both rates show "0.0". The
                // static player ids keep their previous values.
                p1mr15 = p1mr16 = p1mr17 = p1mr18 = p1mr19 = p1bull13 = p1bull14 = p1bull15 = p1bull16 = p1rounds = p2mr15 = p2mr16 = p2mr17 = p2mr18 = p2mr19 = p2bull13 = p2bull14 = p2bull15 = p2bull16 = p2rounds = 0;

        }
        cursor.close();
        TextView p1mpr_label = (TextView) findViewById(R.id.p1mpr);
        TextView p2mpr_label = (TextView) findViewById(R.id.p2mpr);

        TextView p1mr15_label = (TextView) findViewById(R.id.p15mr);
        TextView p2mr15_label = (TextView) findViewById(R.id.p25mr);

        TextView p1mr16_label = (TextView) findViewById(R.id.p16mr);
        TextView p2mr16_label = (TextView) findViewById(R.id.p26mr);

        TextView p1mr17_label = (TextView) findViewById(R.id.p17mr);
        TextView p2mr17_label = (TextView) findViewById(R.id.p27mr);

        TextView p1mr18_label = (TextView) findViewById(R.id.p18mr);
        TextView p2mr18_label = (TextView) findViewById(R.id.p28mr);

        TextView p1mr19_label = (TextView) findViewById(R.id.p19mr);
        TextView p2mr19_label = (TextView) findViewById(R.id.p29mr);

        TextView p1bull13_label = (TextView) findViewById(R.id.p13bull);
        TextView p2bull13_label = (TextView) findViewById(R.id.p23bull);

        TextView p1bull14_label = (TextView) findViewById(R.id.p14bull);
        TextView p2bull14_label = (TextView) findViewById(R.id.p24bull);

        TextView p1bull15_label = (TextView) findViewById(R.id.p15bull);
        TextView p2bull15_label = (TextView) findViewById(R.id.p25bull);

        TextView p1bull16_label = (TextView) findViewById(R.id.p16bull);
        TextView p2bull16_label = (TextView) findViewById(R.id.p26bull);

        // The rate is the sum of the nine counters divided by rounds. For example, a sum of 24
        // over 10 rounds gives "2.4". Zero rounds leaves 0, which avoids dividing by zero.
        float p1mpr = 0, p2mpr=0;

            if (p1rounds!=0) {
            p1mpr = (float) (p1mr15 + p1mr16 + p1mr17 + p1mr18 + p1mr19 + p1bull13 + p1bull14 + p1bull15 + p1bull16) / (float) p1rounds;
        }

        if (p2rounds!=0) {
            p2mpr = (float) (p2mr15 + p2mr16 + p2mr17 + p2mr18 + p2mr19 + p2bull13 + p2bull14 + p2bull15 + p2bull16) / (float) p2rounds;
        }

        p1mpr_label.setText(String.format("%.1f",p1mpr));
        p2mpr_label.setText(String.format("%.1f",p2mpr));

        p1mr15_label.setText(p1mr15 + "");
        p2mr15_label.setText(p2mr15 + "");
        p1mr16_label.setText(p1mr16 + "");
        p2mr16_label.setText(p2mr16 + "");
        p1mr17_label.setText(p1mr17 + "");
        p2mr17_label.setText(p2mr17 + "");
        p1mr18_label.setText(p1mr18 + "");
        p2mr18_label.setText(p2mr18 + "");
        p1mr19_label.setText(p1mr19 + "");
        p2mr19_label.setText(p2mr19 + "");
        p1bull13_label.setText(p1bull13 + "");
        p2bull13_label.setText(p2bull13 + "");
        p1bull14_label.setText(p1bull14 + "");
        p2bull14_label.setText(p2bull14 + "");
        p1bull15_label.setText(p1bull15 + "");
        p2bull15_label.setText(p2bull15 + "");
        p1bull16_label.setText(p1bull16 + "");
        p2bull16_label.setText(p2bull16 + "");
        // Called once, after the cursor is closed, using the ids stored in the loop above.
        updateNames();
    }
}

    /**
     * Looks up each player by rowid using the static ids set in updateStats, then sets that
     * player's full name and picture. For player 1 it also records the computer column, which
     * onPrepareOptionsMenu reads. If a player row is missing, that player's labels are left
     * unchanged.
     */
    protected void updateNames() {
        String cursorQuery1 = "select first, surname, audio, photo, computer from players where _rowid_ = ?";

        Cursor cursor = db.rawQuery(cursorQuery1 , new String[]{MainActivity.p1nameid});


        if (cursor.moveToFirst()) {
            String first = cursor.getString(0);
            String last = cursor.getString(1);
            String photo = cursor. getString(3);
            // Removes ".png" so the name can be compared with drawable names. The file-path case
            // adds it back when decoding.
            photo = photo.replace(".png","");
            String fullName = (first + " " + last);
            // Integer.parseInt throws if the computer column is null or not a number, and that
            // would stop updateNames before player 2 is shown.
            p1computer = (int) Integer.parseInt(cursor.getString(4));
            Log.w("computer:", "" + p1computer);
            TextView p1name_label = (TextView) findViewById(R.id.p1name_label);
            p1name_label.setText(fullName);


            ImageView p1_image = (ImageView) findViewById(R.id.p1_image);
            // The picture value is handled in four cases. "russ" loads the drawable of that name.
            // "blankimage" uses a generic account icon with a translucent white filter. Values
            // starting with "flag" have their hyphens removed and are loaded as drawables.
            // Anything else is treated as a file path.
            if (photo.equals("russ")) {
                Context context = p1_image.getContext();
                // getIdentifier returns 0 when no drawable has that name.
                int id = context.getResources().getIdentifier(""+photo, "drawable", context.getPackageName());
                p1_image.setImageResource(id);
            } else if (photo.equals("blankimage")) {
                Context context = p1_image.getContext();
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                p1_image.setImageResource(id);
                // Alpha 76 out of 255 makes the white filter roughly 30% opaque over the icon.
                p1_image.setColorFilter(Color.argb(76, 255, 255, 255));
            } else if (photo.startsWith("flag")) {
                // Hyphens are removed because resource names cannot contain them. For example,
                // "flag-ab" becomes "flagab" before the lookup.
                photo = photo.replace("-","");
                Context context = p1_image.getContext();
                int id = context.getResources().getIdentifier(""+photo, "drawable", context.getPackageName());
                p1_image.setImageResource(id);
            } else {
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded, and setting a null bitmap leaves the view with no image.
                p1_image.setImageBitmap(BitmapFactory.decodeFile(photo+".png"));
            }


        }
        cursor.close();

        String cursorQuery2 = "select first, surname, audio, photo, computer, complevel from players where _rowid_ = ?";

        // Player 2 follows the same four picture cases as player 1, but only the name and picture
        // are applied.
        Cursor cursor2 = db.rawQuery(cursorQuery2, new String[]{MainActivity.p2nameid});


        if (cursor2.moveToFirst()) {
            String first = cursor2.getString(0);
            String last = cursor2.getString(1);
            String photo1 = cursor2. getString(3);
            photo1 = photo1.replace(".png","");
            String fullName1 = (first+" "+last);
            Log.w("name", "" + fullName1);
            TextView p2name_label = (TextView) findViewById(R.id.p2name_label);
            p2name_label.setText(fullName1);

            ImageView p2_image = (ImageView) findViewById(R.id.p2_image);


            if (photo1.equals("russ")) {
                Context context = p2_image.getContext();
                int id = context.getResources().getIdentifier(""+photo1, "drawable", context.getPackageName());
                p2_image.setImageResource(id);
            } else if (photo1.equals("blankimage")) {
                Context context = p2_image.getContext();
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                p2_image.setImageResource(id);
                p2_image.setColorFilter(Color.argb(76, 255, 255, 255));
            } else if (photo1.startsWith("flag")) {
                photo1 = photo1.replace("-","");
                Context context = p2_image.getContext();
                int id = context.getResources().getIdentifier(""+photo1, "drawable", context.getPackageName());
                p2_image.setImageResource(id);
            } else {
                p2_image.setImageBitmap(BitmapFactory.decodeFile(photo1+".png"));
            }

        }
        cursor2.close();
    }


    /**
     * Compares case-insensitively against "1", "yes", "true" and "on". equalsIgnoreCase returns
     * false for null, so a null column reads as false.
     */
    private  boolean convertToBoolean(String value) {
        boolean returnValue = false;
        if ("1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value)   )
        {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Captures the whole window, writes it to a PNG named screenshot.png in the app's external
     * Pictures directory (replacing any earlier copy), and opens a share chooser for it through a
     * FileProvider content URI. Any Throwable is only logged, so the user sees nothing if capture,
     * writing or sharing fails.
     */
    protected void shareWindow() {
        View rootView = getWindow().getDecorView();
        Bitmap bitmap;
        try {

            Context context = rootView.getContext();
            File mediaFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot.png");


            rootView.setDrawingCacheEnabled(true);
            // The cached bitmap is copied because disabling the drawing cache on the next line
            // releases it.
            bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            FileOutputStream fosImage = new FileOutputStream(mediaFile);
            try {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosImage);
                fosImage.flush();
            } finally {
                // Runs in finally so the stream is closed even if compress or flush throws.
                fosImage.close();
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            // The authority string must match a FileProvider the app declares, otherwise
            // getUriForFile throws, and the catch below swallows that.
            Uri bmpUri = FileProvider.getUriForFile(
                    this,
                    "com.elnonia.russbraypro.provider",
                    mediaFile
            );
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // Without this flag the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooserIntent = Intent.createChooser(intent, "Share image using");
            // NEW_TASK lets the chooser be started from the view's context, even when that context
            // is not this activity.
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);



        } catch (Throwable e) {
            Log.d("EXCEPTION", "" + e);
        }

    }


    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
}
