/*
 * Runs the home screen of a darts scoring app. It shows a bottom navigation bar, five debounced
 * buttons that open game set-up screens, a time-of-day greeting and a line chart of the primary
 * player's three-dart averages over recent finished matches. onCreate copies saved settings from
 * the "MyPreferences" store into public static fields, which hold the chosen players and game
 * options across screens, then opens three database helpers and prunes match rows that lack a
 * player id. onResume then rebuilds the chart from db3 and uses playoneid and upgradeBOOL to pick
 * one of three outcomes: a prompt to create a primary player, a one-time notice that copies that
 * player into the practice-game fields, or nothing. Both the chart and the prompts rely on
 * onCreate having already loaded playoneid and opened db3.
 */
package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Home activity. Most game settings live in static fields rather than instance state, so they
 * outlive any one instance, and each onCreate overwrites them from preferences once a settings
 * version has been stored.
 */
public class MainActivity extends AppCompatActivity {

    TextView hellolabel;

    /**
     * Time of the last accepted button tap, taken from SystemClock.elapsedRealtime. All five game
     * buttons share it, so a tap on any of them within 1000 ms of the last accepted tap on any
     * other is dropped.
     */
    private long mLastClickTime = 0;

    /**
     * Chooses the defaults for the three paid flags when they are read from preferences (true when
     * set, false otherwise) and decides whether unlockApp runs. onCreate assigns it false before
     * either check.
     */
    public static boolean amazon;

    public static boolean upgrade, threepaid, twopaid, comppaid;

    /**
     * Game and display options. The initial values here apply until a settings version has been
     * stored; after that, onCreate replaces most of them with the values stored under keys
     * prefixed with "d".
     */
    public static boolean sounds = true, finishes = true, averages = true, proscore = true, switchentry, game01 = true, threedartentry = true, doublein, handicaps, playerone = true, closeHeadview, continueTourBOOL, quitonline, startGame, cricket, realtime, doubleincomp, scoringbuttons, largepad = true, smartScore;

    /**
     * Scoring mode, starting score and winning target come in three sets: plain names, names
     * ending in 3 and names ending in comp. Each set is saved under its own preference keys.
     */
    public static int winning = 1, starting, winning3 = 1, winningcomp = 1, startingnumber = 201, startingnumber3 = 201, startingnumbercomp = 201, newcount;

    public static String scoringmode = "LEGS", p1nameid = "", p2nameid = "", continueTourid = "", scoringmode3 = "LEGS", scoringmodecomp = "LEGS", scorelabelstring = "";

    /**
     * Player one identity for regular games and for the comp game. An empty id means no player is
     * selected, and playoneid is the primary user whom the chart, greeting and dialogs follow.
     */
    public static String playonename = "SELECT PLAYER", playoneid = "", playoneimage = "", playonesound = "", playoneidcomp = "", playoneimagecomp = "", playonesoundcomp = "", playonenamecomp = "SELECT PLAYER";
    /**
     * Player two counterparts. The comp name defaults to a different prompt string from the
     * regular one.
     */
    public static String playtwoname = "SELECT PLAYER", playtwoid = "", playtwoimage = "", playtwosound = "", playtwoidcomp = "", playtwoimagecomp = "", playtwosoundcomp = "", playtwonamecomp = "SELECT CPU PLAYER";

    public static String firsttostring = "", tournamentformatid = "", tournamentformat = "", playonefirst = "";

    public static boolean tiebreak, tiebreakcomp, plusExtraBOOL = true;

    public static float highestpercentp1, highestpercentp2;
    /**
     * Set to true once the create-player prompt or the primary-user notice has been acknowledged.
     * It is persisted as dupgradeBOOL so that onResume does not show the notice again.
     */
    boolean upgradeBOOL = false;

    String upgradeprice;
    String normalprice;
    ImageButton upgradeButton1, upgradeButton2;
    public static Display display;

    /**
     * Stored settings version, which is 0 until the first run has saved it. It gates the settings
     * load in onCreate and the what's-new screen in onResume.
     */
    int ver;

    /**
     * db3 is the handle the chart queries and the one closed in onDestroy; db4 comes from the
     * tournament helper.
     */
    SQLiteDatabase db3, db5, db4;
    DataBaseMainHelper myDbHelper3;

    DataBaseHelper myDbHelper5;

    DataBaseTournamentHelper myDbHelper4;

    LineChart chartView;
    Button newButton;

    SegmentedGroup segmented5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amazon = false;
        setContentView(R.layout.activity_main2);
        getWindow().getDecorView().setBackgroundResource(R.color.backgroundColor);
        // Keeps the display on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BottomNavigationView navView = findViewById(R.id.nav_view);

        // Marks home as the current tab. The listener below returns false for every item, so
        // choosing another tab starts its screen without moving the highlight away from home.
        navView.setSelectedItemId(R.id.navigation_home);

        Drawable d3 = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.playerGrayColor));
        navView.setItemBackground(d3);

        navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Each branch starts its screen and then calls overridePendingTransition(0, 0), so
                // the switch between tabs has no animation. Selecting the home item matches no
                // case and does nothing.
                switch (item.getItemId()) {

                    case R.id.navigation_matches:
                        Intent scores = MatchesActivity.newIntent(MainActivity.this, "ALL");
                        startActivity(scores);
                        overridePendingTransition(0, 0);
                        break;

                    case R.id.navigation_players:
                        Intent match = new Intent(MainActivity.this, playersActivity.class);
                        startActivity(match);
                        overridePendingTransition(0, 0);
                        break;

                    case R.id.navigation_performance:
                        Intent stats = new Intent(MainActivity.this, PerformanceActivity.class);
                        startActivity(stats);
                        overridePendingTransition(0, 0);
                        break;

                    case R.id.navigation_more:
                        Intent more = new Intent(MainActivity.this, MoreActivity.class);
                        startActivity(more);
                        overridePendingTransition(0, 0);
                        break;
                }
                return false;
            }
        });

        hellolabel = findViewById(R.id.hello_label);

        //preferences

        SharedPreferences prefs = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // Returns 0 when "RussBrayVer" has never been written, which marks a first run.
        ver = prefs.getInt("RussBrayVer", 0);
        Log.w("version ", "" + ver);

        final SharedPreferences.Editor settingsEditor = prefs.edit();

        ImageButton TournX01Button = (ImageButton) findViewById(R.id.tournx01_button);
        TournX01Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when less than 1000 ms have passed since the last accepted one.
                // For example, with the last tap accepted at 5000 ms, a tap at 5600 ms is ignored
                // (600 < 1000), while a tap at 6100 ms is accepted and becomes the new reference
                // time.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent tourX01Intent = new Intent(MainActivity.this, TournamentsActivity.class);
                startActivity(tourX01Intent);
            }
        });

        ImageButton TwoX01Button = (ImageButton) findViewById(R.id.twox01_button);
        TwoX01Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The same factory serves the online button below, which passes "online" instead
                // of "player".
                Intent twoX01Intent = TwoPlayerSettingsActivity.newIntent1(MainActivity.this, "player");
                startActivity(twoX01Intent);
            }
        });

        ImageButton TwoXOnlineButton = (ImageButton) findViewById(R.id.twox01_online_button);
        TwoXOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent twoX01Intent = TwoPlayerSettingsActivity.newIntent1(MainActivity.this, "online");
                startActivity(twoX01Intent);
            }
        });

        ImageButton ThreeX01Button = (ImageButton) findViewById(R.id.threex01_button);
        ThreeX01Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent threeX01Intent = ThreePlayerSettingsActivity.newIntent1(MainActivity.this, "player");
                startActivity(threeX01Intent);
            }
        });

        ImageButton TwoXCompButton = (ImageButton) findViewById(R.id.compx01_button);
        TwoXCompButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // This button opens the practice room selection rather than a settings screen.
                Intent twoXCompIntent = new Intent(MainActivity.this, PracticeRoomSelectActivity.class);
                startActivity(twoXCompIntent);
            }
        });

        ImageButton TourxX01Button = (ImageButton) findViewById(R.id.tourx01_button);
        TourxX01Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // This button opens the seasons screen, while the first button opens tournaments.
                Intent tourX01Intent = new Intent(MainActivity.this, SeasonsActivity.class);

                startActivity(tourX01Intent);
            }
        });

        // Settings are restored only after a version has been stored. On the very first run the
        // static initial values stay in force and the version is written instead.
        if (ver > 0) {
            sounds = prefs.getBoolean("dsounds", true);
            finishes = prefs.getBoolean("dfinishes", true);
            averages = prefs.getBoolean("daverages", true);
            proscore = prefs.getBoolean("dproscore", true);
            switchentry = prefs.getBoolean("dswitchentry", false);
            game01 = prefs.getBoolean("dgame01", true);
            threedartentry = prefs.getBoolean("dthreedartentry", true);
            doublein = prefs.getBoolean("ddoublein", false);
            handicaps = prefs.getBoolean("dhandicaps", false);
            playerone = prefs.getBoolean("dplayerone", true);
            scoringmode = prefs.getString("dscoringmode", "LEGS");
            startingnumber = prefs.getInt("dstartingnumber", 201);
            winning = prefs.getInt("dwinning", 1);
            scoringmode3 = prefs.getString("dscoringmode3", "LEGS");
            startingnumber3 = prefs.getInt("dstartingnumber3", 201);
            winning3 = prefs.getInt("dwinning3", 1);
            tiebreak = prefs.getBoolean("dtiebreak", false);
            scoringmodecomp = prefs.getString("dscoringmodecomp", "LEGS");
            startingnumbercomp = prefs.getInt("dstartingnumbercomp", 201);
            winningcomp = prefs.getInt("dwinningcomp", 1);
            tiebreakcomp = prefs.getBoolean("dtiebreakcomp", false);
            doubleincomp = prefs.getBoolean("ddoubleincomp", false);
            largepad = prefs.getBoolean("dlargepad", true);
            scoringbuttons = prefs.getBoolean("dscoringbuttons", false);
            realtime = prefs.getBoolean("drealtime", false);
            cricket = prefs.getBoolean("dcricket", false);

            // With amazon false, the paid flags default to false, so a mode counts as paid only
            // once true has been stored for it.
            if (!amazon) {
                twopaid = prefs.getBoolean("dtwopaid", false);
                threepaid = prefs.getBoolean("dthreepaid", false);
                comppaid = prefs.getBoolean("dcomppaid", false);
            } else {
                twopaid = prefs.getBoolean("dtwopaid", true);
                threepaid = prefs.getBoolean("dthreepaid", true);
                comppaid = prefs.getBoolean("dcomppaid", true);
            }

            // Records whether the what's-new screen has been handled. onResume stores 1 on every
            // resume, whichever branch it takes.
            newcount = prefs.getInt("dnewcount", 0);
            playonename = prefs.getString("dplayonename", "SELECT PLAYER");
            playoneid = prefs.getString("dplayoneid", "");
            playoneimage = prefs.getString("dplayoneimage", "");
            playonesound = prefs.getString("dplayonesound", "");
            playtwoname = prefs.getString("dplaytwoname", "SELECT PLAYER");
            playtwoid = prefs.getString("dplaytwoid", "");
            playtwoimage = prefs.getString("dplaytwoimage", "");
            playtwosound = prefs.getString("dplaytwosound", "");
            playtwonamecomp = prefs.getString("dplaytwonamecomp", "SELECT CPU PLAYER");
            // The practice-game player one is read from storage, defaulting to the primary player.
            playonenamecomp = prefs.getString("dplayonenamecomp", playonename);
            playoneidcomp = playoneid;
            playoneimagecomp = prefs.getString("dplayoneimagecomp", playoneimage);
            playonesoundcomp = prefs.getString("dplayonesoundcomp", playonesound);
            playtwoidcomp = prefs.getString("dplaytwoidcomp", "");
            playtwoimagecomp = prefs.getString("dplaytwoimagecomp", "");
            playtwosoundcomp = prefs.getString("dplaytwosoundcomp", "");
            plusExtraBOOL = prefs.getBoolean("dplusextra", true);

            // This runs after the copy above, so the stored dplayoneidcomp wins over playoneid, or
            // "" (no player) when nothing is stored. The next line reads dplaytwoidcomp again.
            playoneidcomp = prefs.getString("dplayoneidcomp", "");
            playtwoidcomp = prefs.getString("dplaytwoidcomp", "");

            // Read from storage, so a user who has already acknowledged the notice does not see it
            // again on later launches.
            upgradeBOOL = prefs.getBoolean("dupgradeBOOL", false);

            smartScore = prefs.getBoolean("dsmartscore", false);

        } else {
            //first run: store the settings version
            settingsEditor.putInt("RussBrayVer", 1);
            // commit writes synchronously. The ver field itself stays 0 for the rest of this
            // session, because it is not updated after the write.
            settingsEditor.commit();
        }

        if (amazon) {
            // unlockApp has an empty body in this class.
            MainActivity.this.unlockApp();
        }

        // Each helper follows the same order: getInstance, then createDataBase, then openDataBase.
        // An IOException from creation becomes an Error that ends the app, and an SQLException
        // from opening is rethrown unchanged.
        myDbHelper3 = DataBaseMainHelper.getInstance(getApplicationContext());

        try {
            myDbHelper3.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper3.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // Takes the writable handle from the same singleton whose database was just created and
        // opened.
        db3 = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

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

        //remove matches whose players have been deleted
        db3.execSQL("delete from matchesprogress WHERE p1playerid ISNULL OR p2playerid ISNULL");

        // The chart is only looked up here; onResume fills it on every resume.
        chartView = (LineChart) findViewById(R.id.linechart);

    }


    /**
     * Collects one X01Matches entry per finished match of the primary player from the two-player
     * and three-player tables. It sorts them newest first and plots the averages of at most seven,
     * with the oldest on the left. The first call builds and styles a data set; later calls swap
     * the values inside it.
     */
    public void updateChartData() {

        ArrayList<Entry> values = new ArrayList<>();

        // Runs on every call, so the line animates in each time the screen resumes.
        chartView.animateX(500);

        chartView.setPinchZoom(false);
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setDrawGridBackground(false);

        // Both axes and their grid lines are hidden, so only the line, its points and their value
        // labels are drawn.
        XAxis x = chartView.getXAxis();
        x.setDrawGridLines(false);
        x.setEnabled(false);

        YAxis y = chartView.getAxisLeft();
        YAxis y2 = chartView.getAxisRight();
        y.setEnabled(false);
        y2.setEnabled(false);
        y.setDrawGridLines(false);
        y2.setDrawGridLines(false);
        y.isDrawLimitLinesBehindDataEnabled();

        chartView.setExtraRightOffset(20);
        chartView.setExtraLeftOffset(20);

        chartView.setDrawBorders(false);

        chartView.getDescription().setEnabled(false);

        chartView.getLegend().setEnabled(false);

        ArrayList<X01Matches> matches = new ArrayList<>();

        String p1playerid;
        String p2playerid;

        int p1totaldarts;
        int p1totalscore;
        int p1totaldarts9;
        int p1totalscore9;
        int p1highestscore;
        int p1highestout;
        int p1doubleshit;
        int p1totaldoubles;
        int p1bestleg;
        int p1starting;

        int p2totaldarts;
        int p2totalscore;
        int p2totaldarts9;
        int p2totalscore9;
        int p2highestscore;
        int p2highestout;
        int p2doubleshit;
        int p2totaldoubles;
        int p2bestleg;


        String Date;

        int number1;

        // GROUP BY matchid together with MAX(_rowid_) makes SQLite take the bare columns from the
        // last-written row of each match, so each finished match (inprogress = 0) contributes its
        // latest totals once. The indexes read below follow this select list, for example 0
        // p1playerid, 3 p2playerid, 7 starting and 9 date.
        Cursor cursor = db3.rawQuery("select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, winning, starting, format, date, doublein, playcomp, tiebreakinprogress, p1dartsleg, p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1sixties, p1hundreds, p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, p1bestleg, p1legsagainst, p2dartsleg, p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2sixties, p2hundreds, p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit, p2totaldoubles, p2bestleg, p2legsagainst, p1starting, p2starting, p1complevel, p2complevel, online, matchid, MAX(_rowid_), number1 FROM matchesprogress WHERE inprogress = 0 AND starting != -1 GROUP BY matchid ORDER BY rowid ASC", null);
        if (cursor.moveToFirst()) {
            do {

                p1playerid = cursor.getString(0);

                p2playerid = cursor.getString(3);

                Date = cursor.getString(9);

                // Column 7 holds the match's starting score, which both sides share. It is stored
                // in p1starting and used for either player.
                p1starting = Integer.parseInt(cursor.getString(7));


                // Each of these columns must hold an integer. A null or non-numeric value makes
                // parseInt throw NumberFormatException and ends the activity.
                p1totaldarts = Integer.parseInt(cursor.getString(14));
                p1totalscore = Integer.parseInt(cursor.getString(15));
                p1totaldarts9 = Integer.parseInt(cursor.getString(16));
                p1totalscore9 = Integer.parseInt(cursor.getString(17));
                p1highestscore = Integer.parseInt(cursor.getString(22));
                p1highestout = Integer.parseInt(cursor.getString(23));
                p1doubleshit = Integer.parseInt(cursor.getString(24));
                p1totaldoubles = Integer.parseInt(cursor.getString(25));
                p1bestleg = Integer.parseInt(cursor.getString(26));

                p2totaldarts = Integer.parseInt(cursor.getString(29));
                p2totalscore = Integer.parseInt(cursor.getString(30));
                p2totaldarts9 = Integer.parseInt(cursor.getString(31));
                p2totalscore9 = Integer.parseInt(cursor.getString(32));
                p2highestscore = Integer.parseInt(cursor.getString(37));
                p2highestout = Integer.parseInt(cursor.getString(38));
                p2doubleshit = Integer.parseInt(cursor.getString(39));
                p2totaldoubles = Integer.parseInt(cursor.getString(40));
                p2bestleg = Integer.parseInt(cursor.getString(41));

                // equals is called on the stored id, which relies on onCreate having deleted the
                // rows whose player ids are null.
                if (p1playerid.equals(playoneid)) {

                    Log.w("match:", "" + MainActivity.playoneid);

                    int bestlegposition = 0;

                    // The best leg is kept only when the match started from 501; for any other
                    // starting score, 0 is stored.
                    if (p1starting == 501) {
                        bestlegposition = p1bestleg;
                    }

                    // Only the date, dart and score totals, highest score, highest checkout,
                    // doubles and best leg are filled in. Every other argument is an empty string
                    // or 0, and the chart reads only the date and the p1 totals.
                    X01Matches x01Matches = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "", Date, "", 0, 0, 0, 0, 0, 0, p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, 0, 0, 0, 0, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, bestlegposition, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0);

                    if (p1starting != -1) {
                        matches.add(x01Matches);

                    }


                }

                // This is a separate if rather than an else. The p2 columns go into the p1 slots
                // of X01Matches, so the chart reads getP1totaldarts and getP1totalscore whichever
                // side the player was on.
                if (p2playerid.equals(playoneid)) {

                    int bestlegposition = 0;

                    if (p1starting == 501) {
                        bestlegposition = p2bestleg;
                    }

                    X01Matches x01Matches = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "", Date, "", 0, 0, 0, 0, 0, 0, p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, 0, 0, 0, 0, p2highestscore, p2highestout, p2doubleshit, p2totaldoubles, bestlegposition, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0);

                    if (p1starting != -1) {
                        matches.add(x01Matches);

                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        //same for three-player matches, with date and state taken from threematches

        String playerid;

        // With MAX(totalscore), the bare columns come from the primary player's row holding that
        // player's highest total in each match.
        Cursor threeplayercursor = db3.rawQuery("select matchid, MAX(totalscore), totaldarts, totalscore, totaldarts9, totalscore9, highestscore, highestout, doubleshit, totaldoubles, bestleg, playerid FROM threematchesprogress WHERE playerid = ? GROUP BY matchid ORDER BY rowid ASC", new String[]{playoneid});
        if (threeplayercursor.moveToFirst()) {
            do {

                playerid = threeplayercursor.getString(11);

                if (playerid.equals(playoneid)) {

                    String matchid = threeplayercursor.getString(0);
                    // Date, starting score and in-progress state live in threematches and are
                    // found by match id. If several rows match, the loop keeps the values of the
                    // last one.
                    Cursor threemcursor = db3.rawQuery("select date, starting, inprogress FROM threematches WHERE matchid = ?", new String[]{matchid});
                    if (threemcursor.moveToFirst()) {
                        do {
                            Date = threemcursor.getString(0);

                            p1starting = Integer.parseInt(threemcursor.getString(1));

                            number1 = Integer.parseInt(threemcursor.getString(2));

                        } while (threemcursor.moveToNext());
                    } else {
                        // With no threematches row, number1 = 1 makes the match count as in
                        // progress, so it is not charted.
                        p1starting = 0;
                        number1 = 1;
                        Date = "";
                    }
                    threemcursor.close();

                    int bestlegposition = 0;

                    // A starting value of -1 zeroes all totals, and such a match is also skipped
                    // by the check inside the number1 block.
                    if (p1starting != -1) {
                        p1totaldarts = Integer.parseInt(threeplayercursor.getString(2));
                        p1totalscore = Integer.parseInt(threeplayercursor.getString(3));
                        p1totaldarts9 = Integer.parseInt(threeplayercursor.getString(4));
                        p1totalscore9 = Integer.parseInt(threeplayercursor.getString(5));
                        p1highestscore = Integer.parseInt(threeplayercursor.getString(6));
                        p1highestout = Integer.parseInt(threeplayercursor.getString(7));
                        p1doubleshit = Integer.parseInt(threeplayercursor.getString(8));
                        p1totaldoubles = Integer.parseInt(threeplayercursor.getString(9));
                        bestlegposition = Integer.parseInt(threeplayercursor.getString(10));
                    } else {
                        p1totaldarts = 0;
                        p1totalscore = 0;
                        p1totaldarts9 = 0;
                        p1totalscore9 = 0;
                        p1highestscore = 0;
                        p1highestout = 0;
                        p1doubleshit = 0;
                        p1totaldoubles = 0;
                        bestlegposition = 0;
                    }

                    int bestleginputposition;
                    // Applies the same 501-only rule for the best leg as the two-player path.
                    if (p1starting == 501) {
                        bestleginputposition = bestlegposition;
                    } else {
                        bestleginputposition = 0;
                    }

                    // Only matches whose inprogress column is 0 are charted, matching the
                    // inprogress = 0 filter of the two-player query.
                    if (number1 == 0) {

                        if (p1starting != -1) {
                            X01Matches x01Matches = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "", Date, "", 0, 0, 0, 0, 0, 0, p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, 0, 0, 0, 0, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, bestleginputposition, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0);

                            matches.add(x01Matches);


                        }

                    }

                }

            } while (threeplayercursor.moveToNext());
        }
        threeplayercursor.close();


        //sort by date, newest first

        Collections.sort(matches, new Comparator<X01Matches>() {
            // Dates are compared as strings, so the order is lexical. Sorting ascending and then
            // reversing gives newest first.
            public int compare(X01Matches o1, X01Matches o2) {
                return o1.getDate().compareTo(o2.getDate());

            }
        });
        Collections.reverse(matches);

        //placeholder entry at the end; the loop below stops before it
        X01Matches x01Matches = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "", "2010-01-01", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0);

        matches.add(x01Matches);

        Log.w("matches array size:", "" + matches.size());

        int count = 0;

        // min starts at 180 and max at 0, so the first charted average replaces both. Each is
        // truncated to an int when stored.
        int min = 180;
        int max = 0;
        float average = 0;

        for (int i = 0; i < matches.size() - 1; i++) {

            X01Matches match = matches.get(i);

            p1totaldarts = match.getP1totaldarts();
            p1totalscore = match.getP1totalscore();
            // The average is three times the points per dart, rounded to one decimal by
            // String.format in the default locale. Replacing a comma with a point lets parseFloat
            // read locales that write decimals with a comma. For example, 1503 points in 90 darts
            // gives 4509 / 90 = 50.1.
            average = Float.parseFloat(String.format("%.1f", ((float) p1totalscore * 3) / (float) p1totaldarts).replace(",", "."));

            //only the seven most recent matches are charted
            if (count < 7) {


                // Example: averages of 50.1, 62.7 and 45.9 give min 45 and max 62, so the axis
                // below spans 40 to 67.
                if (average < min) {
                    min = (int) average;
                }

                if (average > max) {
                    max = (int) average;
                }

                // Because the list is newest first, x = size - count gives the newest match the
                // largest x, and the placeholder counts in size. For example, three real matches
                // plus the placeholder (size 4) get x values 4, 3 and 2 from newest to oldest.
                values.add(new Entry(matches.size() - count, average));

                count++;

            }

        }

        //put the list back in the right order
        Collections.reverse(values);

        // Pads the truncated min and max by 5. After the reverse above, the entries run in
        // ascending x (2, 3, 4 in the example), with the oldest match on the left.
        y.setAxisMaximum(max + 5);
        y.setAxisMinimum(min - 5);

         if (values.size() == 0) {
            //no matches: show a flat line
            values.add(new Entry(0, 0));
            values.add(new Entry(1, 0));
            values.add(new Entry(2, 0));
            values.add(new Entry(3, 0));
            values.add(new Entry(4, 0));
            values.add(new Entry(5, 0));
            values.add(new Entry(6, 0));
            // The range is centred on 0, so the flat line sits at mid-height.
            y.setAxisMaximum(5);
            y.setAxisMinimum(-5);
        }

        // Later calls reuse the first data set and only replace its values, keeping the styling
        // set on the first call. Both notify calls follow so the chart picks up the new values.
        if (chartView.getData() != null && chartView.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chartView.getData().getDataSetByIndex(0);
            set1.setValues(values);

            if (values.size() < 22) {
                set1.setDrawCircles(true);
                y.setDrawLabels(false);
                set1.setValueTextSize(12);
            } else {
                set1.setDrawCircles(false);
                y.setDrawLabels(true);
                set1.setValueTextSize(0);
            }

            // One decimal place matches the rounding applied to each average.
            set1.setValueFormatter(new DefaultValueFormatter(1));

            chartView.getData().notifyDataChanged();
            chartView.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColor(Color.LTGRAY);
            set1.setCircleColor(Color.GREEN);
            set1.setValueTextColor(Color.WHITE);
            set1.setLineWidth(1f);
            set1.setCircleRadius(5f);
            set1.setDrawCircleHole(true);
            set1.setValueTextSize(12f);

            set1.setDrawValues(true);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            set1.setFillColor(Color.LTGRAY);
            set1.setFillAlpha(100);

            set1.setValueFormatter(new DefaultValueFormatter(1));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            chartView.setData(data);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding on each resume means matches finished in other screens appear when the user
        // returns here.
        updateChartData();

        SharedPreferences prefs = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", MODE_PRIVATE);
        final SharedPreferences.Editor settingsEditor = prefs.edit();

        // The what's-new screen opens only when ver is 1 and the stored dnewcount is still below
        // 1. Both branches store 1, so it opens at most once. On a first run ver is still 0 in
        // this session, so that run goes to the else branch.
        if (newcount < 1 && ver == 1) {
            newcount = 1;
            settingsEditor.putInt("dnewcount", newcount);
            settingsEditor.commit();
            Intent newIntent = new Intent(this, WhatsnewActivity.class);
            startActivity(newIntent);
        } else {
            newcount = 1;
            settingsEditor.putInt("dnewcount", newcount);
            settingsEditor.commit();
        }

        String name = "";
        // Greets by the first word of the name with only its first letter in capitals; for
        // example, the default "SELECT PLAYER" becomes "Select". A name one character long leaves
        // name empty.
        int len = playonename.length();

        if (len > 1) {
            StringTokenizer multiTokenizer = new StringTokenizer(playonename, " ");
            name = multiTokenizer.nextToken().toLowerCase();
            name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
        }

        if (name.length() == 0) {
            name = "";
        }

        // Hours 18 to 23 give evening, 13 to 17 give afternoon, and 0 to 12 give morning, so noon
        // still counts as morning.
        int timeofday = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (timeofday > 17) {
            hellolabel.setText("Good Evening " + name);
        } else if (timeofday > 12) {
            hellolabel.setText("Good Afternoon " + name);
        } else {
            hellolabel.setText("Good Morning " + name);
        }

        // An empty playoneid means there is no primary player, so this prompt shows on every
        // resume until one is selected.
        if (playoneid.length() == 0) {
            //create player one
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.AlertStyle);
            // Setting Dialog Title
            alertDialog.setTitle("RUSS BRAY DARTS SCORER PRO");
            alertDialog.setMessage("Please create and select the primary user for the app. If needed you can change this at a later date from More.");
            // The dialog cannot be dismissed by back or an outside tap, so OK is the only way out.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing true here means that once a player is chosen, the redesign
                            // notice in the else branch is not shown.
                            upgradeBOOL = true;
                            settingsEditor.putBoolean("dupgradeBOOL", upgradeBOOL);
                            settingsEditor.commit();

                            Intent name1 = TwoPlayerSelectPlayerActivity.newIntent1(MainActivity.this, "one");

                            startActivity(name1);
                        }
                    });
            alertDialog.setIcon(R.drawable.bullseye);
            // Showing Alert Message
            alertDialog.create().show();
        } else if (!upgradeBOOL) {
            //tell user about the redesign around the primary user
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.AlertStyle);
            // Setting Dialog Title
            alertDialog.setTitle("RUSS BRAY DARTS SCORER PRO");
            // Reached when a primary player id exists but dupgradeBOOL has never been stored as
            // true.
            alertDialog.setMessage("The app has been redesigned to focus on the primary user, which has been set to " + playonename + " (if needed you can change the primary user from More).");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            upgradeBOOL = true;

                            //set playonename, etc to practice game

                                playonenamecomp = playonename;
                                // Copies the primary player into the practice-game player one
                                // fields and persists them, so the next onCreate reads them back
                                // under the comp keys.
                                playoneidcomp = playoneid;
                                playonesoundcomp = playonesound;
                                playoneimagecomp = playoneimage;

                                settingsEditor.putString("dplayonenamecomp", playonenamecomp);
                                settingsEditor.putString("dplayoneidcomp", playoneidcomp);
                                settingsEditor.putString("dplayoneimagecomp", playoneimagecomp);
                                settingsEditor.putString("dplayonesoundcomp", playonesoundcomp);

                            settingsEditor.putBoolean("dupgradeBOOL", upgradeBOOL);
                            settingsEditor.commit();
                        }
                    });
            alertDialog.setIcon(R.drawable.bullseye);
            // Showing Alert Message
            alertDialog.create().show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db3.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result straight to the superclass and does nothing else with it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty body; onCreate calls it only when amazon is true.
     */
    protected void unlockApp() {
    }

    /**
     * Empty body, and it is not called anywhere in this class.
     */
    protected void purchase() {
    }
}
