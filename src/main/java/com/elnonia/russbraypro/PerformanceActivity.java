/*
 * Charts one player's trend for a statistic picked in a spinner of fifteen labels, over a time
 * range picked in a six-button segmented control, with a bottom bar that opens the other screens.
 * Each control stores its choice in a field and calls updateChartData, which rebuilds every point
 * from the database. That method reads finished rows from matchesprogress and threematchesprogress
 * into one list, and finished practice sessions of the format tied to the chosen label into
 * another. It sorts both lists newest first and appends an end marker to each. Range 0 plots up to
 * fourteen recent entries one by one, while ranges 1 to 5 merge consecutive entries sharing a day,
 * month or year key into one point each. The points are then reversed into ascending x order, the
 * vertical range is padded around the extremes, and the chart's single data set is built on the
 * first call and refilled on later ones.
 */
package com.elnonia.russbraypro;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as the spinner's listener, so onItemSelected is the route by which a newly
 * chosen statistic reaches updateChartData.
 */
public class PerformanceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    DataBaseMainHelper myDbHelper;
    /**
     * Handle used by every query in updateChartData, including the per-session follow-up queries;
     * onCreate opens it before the first chart update, so no update may run earlier.
     */
    SQLiteDatabase db;

    /**
     * Range control whose checked-change listener turns each button into a frequencySegment code
     * and redraws.
     */
    SegmentedGroup segmented5;

    /**
     * Chart that every updateChartData call restyles and refills; onCreate looks it up after both
     * listeners are attached, so a callback fired before that point would find it null.
     */
    LineChart chartView;

    /**
     * Spinner labels; updateChartData picks each branch by comparing statString to these exact
     * texts, so renaming a label means changing every equals check that uses it, in both the
     * per-entry and the grouped code paths.
     */
    String[] stat = { "3 Dart Average", "3 Dart Average (First 9)", "Doubles Hit", "Doubles Hit (Exclude 100%)", "Highest Checkout", "Highest Throw", "Best Leg (501)", "Scoring 99 Average", "Scoring 99 Accuracy", "Bob's 27 Score", "Bob's 27 Doubles Hit", "Around the Clock Singles Score" , "Around the Clock Doubles Score", "14 Trebles Score", "33 Bulls Score" };
    /**
     * Label being charted, starting as the spinner's first entry and replaced in onItemSelected.
     */
    String statString = "3 Dart Average";

    /**
     * Range code: 0 plots recent entries individually, 1 to 3 group by day, 4 by month and 5 by
     * year, each with its own cap on the number of points.
     */
    int frequencySegment = 0;


    /**
     * Builds the screen, wires the bottom bar, spinner and range control, opens the database and
     * draws the first chart for the default label and range 0.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performancecentre);

        // Paints the window's root view with the app background colour so areas outside the layout
        // match it.
        View decorView = getWindow().getDecorView();
        decorView.setBackgroundResource(R.color.backgroundColor);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The performance item is selected before the listener below is attached, so this call
        // cannot trigger navigation back to this screen.
        navView.setSelectedItemId(R.id.navigation_performance);
        navView.setItemBackground(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.playerGrayColor)));
        navView.setOnItemSelectedListener
                (new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Every other tab starts its activity and passes zero animations to
                        // overridePendingTransition so the switch is instant; the performance tab
                        // does nothing because this screen is already showing.
                        switch (item.getItemId()){
                            case R.id.navigation_home:
                                Intent intent1 = new Intent(PerformanceActivity.this,MainActivity.class);
                                PerformanceActivity.this.startActivity(intent1);
                                PerformanceActivity.this.overridePendingTransition(0,0);
                                break;
                            case R.id.navigation_matches:
                                // The matches screen is opened through its own factory with "ALL"
                                // as the filter argument rather than a plain Intent.
                                Intent intent10 = MatchesActivity.newIntent(PerformanceActivity.this, "ALL");
                                PerformanceActivity.this.startActivity(intent10);
                                PerformanceActivity.this.overridePendingTransition(0,0);
                                break;
                            case R.id.navigation_players:
                                Intent intent9 = new Intent(PerformanceActivity.this,playersActivity.class);
                                PerformanceActivity.this.startActivity(intent9);
                                PerformanceActivity.this.overridePendingTransition(0,0);
                                break;
                            case R.id.navigation_performance:

                                break;
                            case R.id.navigation_more:
                                Intent intent3 = new Intent(PerformanceActivity.this,MoreActivity.class);
                                PerformanceActivity.this.startActivity(intent3);
                                PerformanceActivity.this.overridePendingTransition(0,0);
                                break;


                        }
                        // Returning false tells NavigationBarView not to move the selection to the
                        // tapped item, so the highlight stays on the performance tab set above.
                        return false;
                    }
                });



        //  create instance of the database
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();


        // Spinner whose selections arrive in onItemSelected of this activity.
        Spinner spino = (Spinner) findViewById(R.id.spinner);
        spino.setOnItemSelectedListener(this);

        // The adapter displays the stat array itself, so a spinner position is also an index into
        // stat, which onItemSelected relies on.
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,stat);
        aa.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spino.setAdapter(aa);

        segmented5 = findViewById(R.id.segmented2);
        // The recent button is checked before the listener is attached a few lines below, so this
        // initial selection sets no field and does not call updateChartData while chartView is
        // still null.
        segmented5.check(R.id.recentbutton);
        segmented5.setTintColor(Color.LTGRAY, Color.BLACK);

        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the six button ids to range codes 0 to 5 and rebuilds the chart; an
                // unlisted id leaves frequencySegment unchanged.
                switch (checkedId) {

                    case R.id.recentbutton:
                        frequencySegment = 0;
                        updateChartData();
                        break;

                    case R.id.sevendaybutton:
                        frequencySegment = 1;
                        updateChartData();
                        break;

                    case R.id.fourteendaybutton:
                        frequencySegment = 2;
                        updateChartData();
                        break;

                    case R.id.thirtydaybutton:
                        frequencySegment = 3;
                        updateChartData();
                        break;

                    case R.id.twelvemonthsbutton:
                        frequencySegment = 4;
                        updateChartData();
                        break;

                    case R.id.tenyearbutton:
                        frequencySegment = 5;
                        updateChartData();
                        break;

                }

                // Runs after the switch for any checked change, listed or not, so the chart is
                // rebuilt again with the current range code.
                updateChartData();

            }
        });


        //  find instance of the line chart
        chartView = (LineChart) findViewById(R.id.linechart);

        //  populate the chart
        updateChartData();

    }

    /**
     * The spinner position indexes stat directly because the adapter was built from the same
     * array; saving the label and redrawing is all a new statistic needs.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        statString = stat[position];
        updateChartData();
    }
    /**
     * An empty selection keeps the previous statistic and chart unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Restyles the chart, reloads all of the player's finished matches and the practice sessions
     * tied to statString, then builds yValues. In range 0 each entry becomes a point; in ranges 1
     * to 5 entries sharing a key are merged into one point. It tracks the smallest and largest
     * plotted values for the vertical bounds, falls back to a flat line when nothing was plotted,
     * and then either refills the existing data set or creates one. Every call repeats all
     * queries, so the result depends only on db, statString, frequencySegment and
     * MainActivity.playoneid.
     */
    public void updateChartData() {

        // Points from whichever branch matches statString; the newest entry or group gets the
        // largest x and the list is reversed before plotting so x ascends from oldest to newest.
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        // Animates the redraw along the x axis over 500 ms on each update.
        chartView.animateX(500);

        // Zoom, dragging and scaling are switched off so the small fixed set of points always
        // fills the view and cannot be moved.
        chartView.setPinchZoom(false);

        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setDrawGridBackground(false);

        // Hide the X axis
        XAxis xAxis = chartView.getXAxis();
        // The x axis carries only the internal point order, not dates, so it is disabled together
        // with its grid lines.
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);

        // Remove Left and Right axis
        YAxis yLeft = chartView.getAxisLeft();
        YAxis yRight = chartView.getAxisRight();
        // Both value axes are disabled; only the left axis bounds set further down still matter,
        // since they fix the vertical range of the plot.
        yLeft.setEnabled(false);
        yRight.setEnabled(false);

        // No grid lines
        yLeft.setDrawGridLines(false);
        yRight.setDrawGridLines(false);

        yLeft.isDrawLimitLinesBehindDataEnabled();

        // Extra padding on the left, right and top leaves room for the end circles and value
        // labels that the data set draws above each point.
        chartView.setExtraLeftOffset(20);
        chartView.setExtraRightOffset(20);
        chartView.setExtraTopOffset(20);

        // to draw border or not
        chartView.setDrawBorders(false);
        // Description and legend are hidden because the spinner already names the single plotted
        // series.
        chartView.getDescription().setEnabled(false);
        chartView.getLegend().setEnabled(false);

        // array gathers the player's finished matches and practiceArray the practice sessions;
        // both are rebuilt from scratch on each call.
        ArrayList<X01Matches> array = new ArrayList();
        ArrayList<X01Matches> practiceArray = new ArrayList();


        // *** x01 and three dart matches

        //  get new queried data - using rawquery
        Cursor g = db.rawQuery("select p1playerid, p1sets, p1legs, p2playerid, p2sets, p2legs, winning, starting, format, date, doublein, playcomp, tiebreakinprogress, p1dartsleg, p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1sixties, p1hundreds, p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, p1bestleg, p1legsagainst, p2dartsleg, p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2sixties, p2hundreds, p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit, p2totaldoubles, p2bestleg, p2legsagainst, p1starting, p2starting, p1complevel, p2complevel, online, matchid, MAX(_rowid_), number1 FROM matchesprogress WHERE inprogress = 0 AND starting != -1" + " GROUP BY matchid ORDER BY rowid ASC", null);

        // GROUP BY matchid with MAX(_rowid_) makes SQLite take the other bare columns from the
        // newest progress row of each match, so each finished match is read once with its latest
        // totals.
        if (g.moveToFirst()) {
            do {

                // Player ids and the date are kept as strings; the date is later compared as text
                // and parsed as yyyy-MM-dd.
                String playerone = g.getString(0);
                String playertwo = g.getString(3);
                String date = g.getString(9);

                // starting is read so that best leg can be kept only for games that start at 501.
                int starting = Integer.parseInt(g.getString(7));

                // Indices follow the select list: 14 to 17 are player one's darts and score
                // overall and for the first nine, and 22 to 26 the highest throw, highest
                // checkout, doubles hit, doubles thrown and best leg. Adding or removing a
                // selected column shifts every index after it.
                int p1totaldarts = Integer.parseInt(g.getString(14));
                int p1totalscore = Integer.parseInt(g.getString(15));
                int p1totaldarts9 = Integer.parseInt(g.getString(16));
                int p1totalscore9 = Integer.parseInt(g.getString(17));
                int p1highestscore = Integer.parseInt(g.getString(22));
                int p1highestout = Integer.parseInt(g.getString(23));
                int p1doubleshit = Integer.parseInt(g.getString(24));
                int p1totaldoubles = Integer.parseInt(g.getString(25));
                int p1bestleg = Integer.parseInt(g.getString(26));

                // Indices 29 to 32 and 37 to 41 are the same fields for player two.
                int p2totaldarts = Integer.parseInt(g.getString(29));
                int p2totalscore = Integer.parseInt(g.getString(30));
                int p2totaldarts9 = Integer.parseInt(g.getString(31));
                int p2totalscore9 = Integer.parseInt(g.getString(32));
                int p2highestscore = Integer.parseInt(g.getString(37));
                int p2highestout = Integer.parseInt(g.getString(38));
                int p2doubleshit = Integer.parseInt(g.getString(39));
                int p2totaldoubles = Integer.parseInt(g.getString(40));
                int p2bestleg = Integer.parseInt(g.getString(41));



                //  if player one is the one we are after add to lists
                if (playerone.equals(MainActivity.playoneid)) {

                    // Best leg is kept only for 501 games; other starts carry 0, which plots as 0
                    // in the Best Leg (501) view.
                    int bestleg = 0;
                    if (starting == 501) {
                        bestleg = p1bestleg;
                    }
                    // Positions 22 to 25 carry darts and score overall and first nine, and 30 to
                    // 34 the highest throw, highest checkout, doubles hit, doubles thrown and best
                    // leg; the date sits at position 14 and everything else is blank or zero.
                    X01Matches match = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "",
                            date, "", 0, 0, 0, 0, 0, 0,
                            p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, 0, 0, 0, 0, p1highestscore, p1highestout,
                            p1doubleshit, p1totaldoubles, bestleg, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0);

                    if (starting != -1) {
                        array.add(match);
                    }

                }

                // This is a separate check rather than else-if, so a row with the player's id on
                // both sides produces two entries.
                if (playertwo.equals(MainActivity.playoneid)) {


                    int bestleg = 0;
                    if (starting == 501) {
                        bestleg = p2bestleg;
                    }

                    X01Matches match = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "",
                            date, "", 0, 0, 0, 0, 0, 0,
                            p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, 0, 0, 0, 0, p2highestscore, p2highestout,
                            p2doubleshit, p2totaldoubles, bestleg, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0);

                    if (starting != -1) {
                        array.add(match);
                    }

                }


            } while (g.moveToNext());

        }
        // The cursor is closed before the next query reuses db.
        g.close();

        //  get new queried data - using rawquery
        Cursor h1 = db.rawQuery("select matchid, MAX(totalscore), totaldarts, totalscore, totaldarts9, totalscore9, highestscore, highestout, doubleshit, totaldoubles, bestleg, playerid FROM threematchesprogress WHERE playerid = ? GROUP BY matchid ORDER BY rowid ASC", new String[]{MainActivity.playoneid});

        // This query is filtered by playerid and grouped by matchid with MAX(totalscore), so
        // SQLite takes the other bare columns from the row with the highest total score in each
        // match, giving one row per match for this player.
        if (h1.moveToFirst()) {
            do {

                // The query already restricts playerid to the same id, so this test passes for
                // each returned row.
                if (h1.getString(11).equals(MainActivity.playoneid)) {

                    // Fields start at zero and inprogress at 1, so a match with no row in
                    // threematches never passes the finished check further down.
                    int p2totaldarts = 0;
                    int p2totalscore = 0;

                    int p2totaldarts9 = 0;
                    int p2totalscore9 = 0;
                    int p2highestscore = 0;

                    int p2highestout = 0;

                    int p2doubleshit = 0;
                    int p2totaldoubles = 0;

                    int p2bestleg = 0;

                    int inprogress = 1;
                    int starting = 0;
                    String date = "";


                    // The matchid links this row to its threematches record, which holds the date,
                    // start score and finished flag that the progress rows lack.
                    String matchid = h1.getString(0);

                    // get query data
                    Cursor h3 = db.rawQuery("select date, starting, inprogress FROM threematches" + " WHERE matchid = " + matchid, null);

                    // If several threematches rows share the matchid, the values from the last one
                    // read are kept.
                    if (h3.moveToFirst()) {
                        do {

                            date = h3.getString(0);
                            starting = Integer.parseInt(h3.getString(1));
                            inprogress = Integer.parseInt(h3.getString(2));

                        } while (h3.moveToNext());
                    }
                    h3.close();


                    // Statistics are parsed only when starting is not −1; otherwise they stay zero
                    // and the entry is excluded below anyway.
                    if (starting != -1) {
                        p2totaldarts = Integer.parseInt(h1.getString(2));
                        p2totalscore = Integer.parseInt(h1.getString(3));
                        p2totaldarts9 = Integer.parseInt(h1.getString(4));
                        p2totalscore9 = Integer.parseInt(h1.getString(5));
                        p2highestscore = Integer.parseInt(h1.getString(6));
                        p2highestout = Integer.parseInt(h1.getString(7));
                        p2doubleshit = Integer.parseInt(h1.getString(8));
                        p2totaldoubles = Integer.parseInt(h1.getString(9));
                        p2bestleg = Integer.parseInt(h1.getString(10));
                    }
                    // As with the other match table, best leg is kept only for 501 starts and
                    // forced to 0 otherwise.
                    if (starting == 501) {
                        p2bestleg = Integer.parseInt(h1.getString(10));
                    } else {
                        p2bestleg = 0;
                    }


                    // Only matches whose threematches record shows them finished with a real start
                    // reach the list, using the same entry layout as the rows above.
                    if (inprogress == 0 && starting != -1) {
                        X01Matches match = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "",
                                date, "", 0, 0, 0, 0, 0, 0,
                                p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, 0, 0, 0, 0, p2highestscore, p2highestout,
                                p2doubleshit, p2totaldoubles, p2bestleg, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0);

                        array.add(match);
                    }

                }

            } while (h1.moveToNext());

        }
        h1.close();



        //  Sort the array list by date
        Collections.sort(array, new Comparator<X01Matches>() {
            // Comparing date strings orders them chronologically because dates are stored as
            // yyyy-MM-dd, the same pattern the grouping code parses; the reverse that follows puts
            // the newest match at index 0.
            public int compare(X01Matches o1, X01Matches o2) {

                return o1.getDate().compareTo(o2.getDate());

            }
        });

        //  reverse the order of the list
        Collections.reverse(array);

        //  add a dummy end item
        X01Matches match1 = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "",
                "2099-04-05", "147", 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                "", "", 0, 0, 0, 0, 0, 0);
        // The marker is appended after sorting, so it is always last: range 0 stops before it and
        // the grouping loops rely on reaching it to flush their final group. Its date only has to
        // parse as yyyy-MM-dd.
        array.add(match1);



        // *** practice matches

        String whatname = "";
        // Chooses the practice format for the label: both Scoring 99 labels share SCORING99 and
        // both Bob's 27 labels share BOBS27; labels that chart matches leave whatname at its
        // initial value.
        if (statString.equals("Scoring 99 Average")) {
            whatname = "SCORING99";
        }
        else if (statString.equals("Scoring 99 Accuracy")) {
            whatname = "SCORING99";
        }
        else if (statString.equals("Bob's 27 Score")) {
            whatname = "BOBS27";
        }
        else if (statString.equals("Bob's 27 Doubles Hit")) {
            whatname = "BOBS27";
        }
        else if (statString.equals("Around the Clock Singles Score")) {
            whatname = "CLOCKSINGLES";
        }
        else if (statString.equals("Around the Clock Doubles Score")) {
            whatname = "CLOCKDOUBLES";
        }
        else if (statString.equals("14 Trebles Score")) {
            whatname = "CLOCKTREBLES";
        }
        else if (statString.equals("33 Bulls Score")) {
            whatname = "33BULLS";
        }



        //  get new queried data - using rawquery
        //  practice data with spinner finder ie scoring 99
        String query = "select matchid, format, p1playerid, p2playerid, playcomp, minus, inprogress, p1hits, p2hits, p1total, p2total, p1score, p2score, date, rounds FROM practice WHERE p1playerid = ? AND format = ? AND inprogress = 0";


        // Only finished sessions of that format for the player are read, so every entry of
        // practiceArray already has the format that the format checks below compare against.
        Cursor practiceCursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.playoneid), whatname});

        if (practiceCursor.moveToFirst()) {
            do {

                // The matchid is kept so the Scoring 99 Accuracy views can fetch the session's
                // individual throws later.
                String matchid  = practiceCursor.getString(0);
                String format = practiceCursor.getString(1);
                String p1id  = practiceCursor.getString(2);

                // A null p2 id, hit count or round count becomes an empty string or 0; the score
                // at index 11 is parsed without such a fallback.
                String p2id = "";
                if (practiceCursor.getString(3) != null) {
                    p2id  = practiceCursor.getString(3);
                }

                int p1hits  = 0;
                if (practiceCursor.getString(7) != null) {
                    p1hits = Integer.parseInt(practiceCursor.getString(7));
                }

                int p1score = Integer.parseInt(practiceCursor.getString(11));
                String date = practiceCursor.getString(13);

                int rounds = 0;
                if (practiceCursor.getString(14) != null) {
                    rounds = Integer.parseInt(practiceCursor.getString(14));
                }
                // The score goes in the third position, read back with getP1score, and the hit
                // count in the position that match entries use for total darts, which the Bob's 27
                // Doubles Hit views read back with getP1totaldarts.
                X01Matches practicematch = new X01Matches("", "", p1score, "", "", "", "", "", 0, "", "", "", format,
                        date, matchid, 0, 0, 0, 0, 0, 0,
                        p1hits, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0,
                        p1id, p2id, 0, 0, rounds, 0, 0, 0
                );

                practiceArray.add(practicematch);

            } while (practiceCursor.moveToNext());

        }
        practiceCursor.close();


        //  Sort the array list by date
        Collections.sort(practiceArray, new Comparator<X01Matches>() {
            public int compare(X01Matches o1, X01Matches o2) {

                return o1.getDate().compareTo(o2.getDate());

            }
        });


        //  reverse the order of the list
        Collections.reverse(practiceArray);


        //  add a dummy end item
        X01Matches match2 = new X01Matches("", "", 0, "", "", "", "", "", 0, "", "", "", "",
                "2099-04-05", "147", 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                "", "", 0, 0, 0, 0, 0, 0);
        // Marker for the practice list with the same role as the one appended to the match list.
        practiceArray.add(match2);


        //  display the data
        int count = 0;
        // count numbers practice points and count2 match points; the extremes start at 180 and 0
        // so a first plotted value in that range replaces both.
        int count2 = 0;
        float highestvalue = 0;
        float lowestvalue = 180;

        Log.w("practice array size:", "" + practiceArray.size());
        Log.w("matches array size:", "" + array.size());


        // Range 0: each finished session or match is one point, newest first, up to fourteen per
        // view.
        if (frequencySegment == 0) {

            // Stops one short of the size to leave out the end marker; each view's count check
            // below then takes the newest fourteen entries it plots.
            for(int i=0; i < practiceArray.size()-1; i++){

                X01Matches item = practiceArray.get(i);


                if (statString.equals("Scoring 99 Average")) {

                    // The session score times 3 over 99 gives the average per three darts, e.g. a
                    // score of 1650 gives 1650 × 3 / 99 = 50.0.
                    float score = item.getP1score() * 3 / 99F;
                    // String.format uses the default locale and may write a decimal comma, which
                    // is turned into a point so Float.parseFloat accepts the rounded value.
                    float average = Float.parseFloat(String.format("%.1f", score).replace(",", "."));
                    // x is size minus count: with four sessions plus the marker (size 5) the
                    // newest gets x 5, then 4, 3 and 2, which the final reverse turns into
                    // ascending order.
                    if (count < 14) {
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(practiceArray.size() - count, average));
                        count ++;
                    }
                }

                else if (statString.equals("Scoring 99 Accuracy")) {

                    String matchid = item.getMatchid();
                    // Per-session counters for the throw classification; they start at zero for
                    // every session, unlike the grouped version further down.
                    int p1hits = 0;
                    int scorehits = 0;
                    int doubles = 0;


                    // The limit is checked before the throw query, so sessions past the fourteenth
                    // are never queried.
                    if (count < 14) {

                        // get the practice throws
                        String useString = "select p1hit from practiceprogress where matchid = " + matchid;
                        Cursor h3 = db.rawQuery(useString, null);

                        //  iterate
                        if (h3.moveToFirst()) {
                            do {

                                int scoreinput = 0;
                                if (h3.getString(0) != null) {
                                    scoreinput = Integer.parseInt(h3.getString(0));
                                }

                                // Each listed p1hit code adds three in total across p1hits,
                                // scorehits and doubles, e.g. 60 adds 3 to p1hits and 90 adds 1 to
                                // p1hits and 2 to scorehits; a code not listed adds nothing.
                                // Because the chain is else-if, a code is counted only by the
                                // first branch that matches it.
                                if (scoreinput == 19 || scoreinput == 21) {
                                    scorehits++;
                                    doubles += 2;
                                } else if (scoreinput == 60) {
                                    p1hits += 3;
                                } else if (scoreinput == 22 || scoreinput == 24) {
                                    p1hits++;
                                    doubles += 2;
                                } else if (scoreinput == 100 || scoreinput == 140) {
                                    p1hits += 3;
                                } else if (scoreinput == 81 || scoreinput == 41) {
                                    p1hits += 2;
                                    doubles++;
                                } else if (scoreinput == 180) {
                                    p1hits += 3;
                                } else if (scoreinput == 62 || scoreinput == 64) {
                                    p1hits++;
                                    doubles += 2;
                                } else if (scoreinput == 90) {
                                    p1hits++;
                                    scorehits += 2;
                                } else if (scoreinput == 140) {
                                    p1hits += 3;
                                } else if (scoreinput == 76) {
                                    p1hits++;
                                    scorehits++;
                                    doubles++;
                                } else if (scoreinput == 3 || scoreinput == 9 || scoreinput == 5) {
                                    doubles += 3;
                                } else if (scoreinput == 36 || scoreinput == 26) {
                                    p1hits++;
                                    doubles++;
                                    scorehits++;
                                } else if (scoreinput == 15) {
                                    scorehits += 3;
                                } else if (scoreinput == 11) {
                                    doubles++;
                                    scorehits += 2;
                                } else if (scoreinput == 7) {
                                    doubles += 2;
                                    scorehits++;
                                } else if (scoreinput == 45) {
                                    p1hits += 2;
                                    scorehits++;
                                } else if (scoreinput == 35) {
                                    scorehits += 3;
                                } else if (scoreinput == 9) {
                                    p1hits++;
                                    doubles++;
                                    scorehits++;
                                } else if (scoreinput == 13) {
                                    doubles++;
                                    scorehits += 2;
                                } else if (scoreinput == 70 || scoreinput == 30) {
                                    p1hits++;
                                    scorehits += 2;
                                } else if (scoreinput == 125 || scoreinput == 85) {
                                    p1hits += 2;
                                    scorehits++;
                                } else if (scoreinput == 40) {
                                    p1hits++;
                                    scorehits += 2;
                                } else if (scoreinput == 68) {
                                    p1hits++;
                                    doubles++;
                                    scorehits++;
                                } else if (scoreinput == 17) {
                                    doubles += 2;
                                    scorehits++;
                                } else if (scoreinput == 50) {
                                    p1hits++;
                                    scorehits += 2;
                                } else if (scoreinput == 83) {
                                    p1hits += 2;
                                    doubles++;
                                } else if (scoreinput == 25) {
                                    scorehits += 3;
                                } else if (scoreinput == 55) {
                                    scorehits++;
                                    p1hits += 2;
                                } else if (scoreinput == 43) {
                                    doubles++;
                                    p1hits += 2;
                                } else if (scoreinput == 38) {
                                    doubles++;
                                    p1hits++;
                                    scorehits++;
                                }


                            } while (h3.moveToNext());

                        }
                        h3.close();

                        // The rate is p1hits over all classified darts: codes 60 and 90 give 4 / 6
                        // = 66.67 %. With no throws the divisor is 0, the float division yields
                        // NaN, and comparisons with NaN are false, so the extremes stay unchanged.
                        int totalscoringshots = doubles + p1hits + scorehits;


                        Float hitrate = Float.parseFloat(String.format("%.2f", ((float) p1hits * 100 / (totalscoringshots))).replace(",", "."));

                        float average = Float.parseFloat(String.format("%.2f", hitrate).replace(",", "."));
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(practiceArray.size() - count, average));

                        count++;
                    }
                }

                // bobs 27
                else if (statString.equals("Bob's 27 Score")) {

                    // String.format with no arguments returns the digit string as given, so the
                    // integer session score is simply parsed as a float, e.g. 120 gives 120.0.
                    if (item.getFormat().equals("BOBS27")) {
                        float average = Float.parseFloat(String.format("" + item.getP1score()));

                        if (count < 14) {
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(practiceArray.size() - count, average));
                            count++;
                        }
                    }
                }

                // around the clock singles
                else if (statString.equals("Around the Clock Singles Score")) {

                    // Around the Clock Singles plots each CLOCKSINGLES session score as it is,
                    // newest fourteen first.
                    if (item.getFormat().equals("CLOCKSINGLES")) {
                        float average = Float.parseFloat(String.format("" + item.getP1score()));

                        if (count < 14) {
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(practiceArray.size() - count, average));
                            count++;
                        }
                    }
                }

                // around the clock doubles
                else if (statString.equals("Around the Clock Doubles Score")) {

                    // Around the Clock Doubles follows the same per-session pattern for
                    // CLOCKDOUBLES scores.
                    if (item.getFormat().equals("CLOCKDOUBLES")) {
                        float average = Float.parseFloat(String.format("" + item.getP1score()));

                        if (count < 14) {
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(practiceArray.size() - count, average));
                            count++;
                        }
                    }
                }

                // 14 trebles
                else if (statString.equals("14 Trebles Score")) {

                    // 14 Trebles Score plots each CLOCKTREBLES session score unchanged.
                    if (item.getFormat().equals("CLOCKTREBLES")) {
                        float average = Float.parseFloat(String.format("" + item.getP1score()));
                        if (count < 14) {
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(practiceArray.size() - count, average));
                            count++;
                        }
                    }
                }

                // 33 bulls
                else if (statString.equals("33 Bulls Score")) {

                    // 33 Bulls Score plots each 33BULLS session score unchanged.
                    if (item.getFormat().equals("33BULLS")) {
                        float average = Float.parseFloat(String.format("" + item.getP1score()));

                        if (count < 14) {
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(practiceArray.size() - count, average));
                            count++;
                        }
                    }
                }

                // bobs 27 doubles hit
                else if (statString.equals("Bob's 27 Doubles Hit")) {

                    if (item.getFormat().equals("BOBS27")) {
                        // Plots the hit count stored in the total-darts position rather than the
                        // score, so the line shows doubles hit per Bob's 27 session.
                        float average = Float.parseFloat(String.format("" + item.getP1totaldarts()));

                        if (count < 14) {
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(practiceArray.size() - count, average));
                            count++;
                        }
                    }
                }



            }






            // Runs after the practice loop; every label matches a branch in only one of the two
            // loops, so only one of them adds points, and count2 keeps its own limit of fourteen.
            for(int i=0; i < array.size()-1; i++){

                X01Matches item = array.get(i);

                if (statString.equals("3 Dart Average")) {

                    // The three-dart average is total score times 3 over darts thrown, e.g. 1503
                    // points in 45 darts gives 4509 / 45 = 100.2.
                    float score = item.getP1totalscore() * 3 / (float) item.getP1totaldarts();
                    float average = Float.parseFloat(String.format("%.1f", score).replace(",", "."));
                    if (count2 < 14) {
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(array.size() - count2, average));
                        count2 ++;
                    }
                }

                else if (statString.equals("3 Dart Average (First 9)")) {

                    // Same formula over the first nine darts, e.g. 300 points in 9 darts gives
                    // 100.0.
                    float score = item.getP1totalscore9() * 3 / (float) item.getP1totaldarts9();
                    float average = Float.parseFloat(String.format("%.1f", score).replace(",", "."));
                    if (count2 < 14) {
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(array.size() - count2, average));
                        count2 ++;
                    }
                }

                else if (statString.equals("Doubles Hit")) {

                    // The percentage is hits over doubles thrown, e.g. 2 of 5 gives 40.00; with no
                    // doubles thrown the divisor becomes 1, so 0 hits plot 0.00.
                    float score = item.getP1doubleshit() * 100 / (float) item.getP1totaldoubles() ;
                    if (item.getP1totaldoubles() == 0) {
                        score = item.getP1doubleshit() * 100 / (float) 1;
                    }
                    float average = Float.parseFloat(String.format("%.2f", score).replace(",", "."));
                    if (count2 < 14) {
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(array.size() - count2, average));
                        count2 ++;
                    }
                }

                else if (statString.equals("Doubles Hit (Exclude 100%)")) {

                    // Matches where every double thrown was hit are skipped: 3 of 3 fails the
                    // hits-below-total test and adds no point, while 0 of 0 counts as 0 of 1 and
                    // plots 0.00. count2 grows only for plotted matches, so the fourteen points
                    // may reach further back.
                    float score = item.getP1doubleshit() * 100 / (float) item.getP1totaldoubles() ;
                    // no doubles thrown counts as one
                    int totaldoubles = item.getP1totaldoubles();
                    if (totaldoubles == 0) {
                        totaldoubles = 1;
                        score = item.getP1doubleshit() * 100 / (float) 1;
                    }
                    float average = Float.parseFloat(String.format("%.2f", score).replace(",", "."));
                    if (count2 < 14) {
                        if (item.getP1doubleshit() < totaldoubles && totaldoubles > 0) {
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(array.size() - count2, average));
                            count2++;
                        }
                    }
                }

                else if (statString.equals("Highest Checkout")) {

                    // Highest checkout and highest throw are plotted as the raw per-match values
                    // without rounding.
                    float average = item.getP1highestout();

                    if (count2 < 14) {
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(array.size() - count2, average));
                        count2 ++;
                    }
                }

                else if (statString.equals("Highest Throw")) {

                    float average = item.getP1highestscore();

                    if (count2 < 14) {
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(array.size() - count2, average));
                        count2 ++;
                    }
                }

                else if (statString.equals("Best Leg (501)")) {

                    // Best leg is 0 for matches not started at 501, so those matches plot at 0 in
                    // this view.
                    float average = item.getP1bestleg();

                    if (count2 < 14) {
                        if (average < lowestvalue) {
                            lowestvalue = average;
                        }
                        if (average > highestvalue) {
                            highestvalue = average;
                        }

                        //  add to the lineset
                        yValues.add(new Entry(array.size() - count2, average));
                        count2 ++;
                    }
                }



            }
        }

        else if (frequencySegment == 1 || frequencySegment == 2 || frequencySegment == 3 || frequencySegment == 4 || frequencySegment == 5) {


            // Per-group accumulators shared by both grouping loops: count99 and p1score999 for
            // practice scores, hit999, p1hits999 and accuracy999 for classified throws, p1total279
            // for Bob's 27 hits, and p1total999 and groupbest for matches.
            int days = 0;
            int count99 = 0;
            int hit999 = 0;
            int p1score999 = 0;

            int p1hits999 = 0;
            int p1total999 = 0;
            int accuracy999 = 0;

            int p1total279 = 0;
            int groupbest = 0;

            // Caps on practice points: 7, 14 or 30 day groups for codes 1 to 3, 12 month groups
            // for code 4 and 10 year groups for code 5.
            if (frequencySegment == 1) {
                days = 7;
            } else if (frequencySegment == 2) {
                days = 14;
            } else if (frequencySegment == 3) {
                days = 30;
            } else if (frequencySegment == 4) {
                days = 12;
            } else if (frequencySegment == 5) {
                days = 10;
            }


            // Only the yyyy-MM-dd pattern is needed; a parser is also created anew for each entry
            // inside the loop.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date matchDate = null;
            String date = null;
            String lastdate = "";
            boolean firstItem = true;

            // This loop includes the end marker, unlike mode 0, so that the last group gets
            // flushed. With no sessions the marker alone would flush an empty group (0 / 0), so
            // the loop then does not run.
            for (int item = 0; practiceArray.size() > 1 && item < practiceArray.size(); item++) {

                // Entries arrive newest first, so entries sharing a key sit next to each other and
                // each group is a contiguous run.
                X01Matches match = practiceArray.get(item);

                format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = match.getDate();
                    Log.w("temp date:","" + date);
                    // Parses the stored date so it can be reformatted into month and year keys; a
                    // parse failure leaves matchDate null.
                    matchDate = format.parse(date);
                    Log.w("match date:","" + matchDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    matchDate = null;
                }

                // The month key uses the device locale's month abbreviation; keys are only
                // compared with each other, so their language does not affect grouping.
                SimpleDateFormat newFormat = new SimpleDateFormat("MMM-yyyy", Locale.getDefault());
                String currentMonth = newFormat.format(matchDate);
                Log.w("month:","" + currentMonth);

                SimpleDateFormat newFormat2 = new SimpleDateFormat("yyyy", Locale.getDefault());
                String currentYear = newFormat2.format(matchDate);
                Log.w("year:","" + currentYear);

                //  for weekly chart
                String datecode = "";
                // Codes 1 to 3 group by the full date, one point per day that has sessions, code 4
                // by month and year, and code 5 by year.
                if (frequencySegment == 1 || frequencySegment == 2 || frequencySegment == 3) {
                    datecode = match.getDate();
                }
                else if (frequencySegment == 4) {
                    datecode = currentMonth;
                }
                else if (frequencySegment == 5) {
                    datecode = currentYear;
                }
                // Seeding lastdate with the first entry's key lets that entry join the first group
                // instead of flushing an empty one.
                if (firstItem) {
                    firstItem = false;
                    lastdate = datecode;
                }
                //  end

                int p1totalscore = match.getP1score();
                // Carries the Bob's 27 hit count stored in the total-darts position.
                int p1hits = match.getP1totaldarts();


                // Same key and not the last index: the entry joins the current group. At the last
                // index, which is the marker, the else branch runs whatever the key, so the final
                // group is emitted.
                if (lastdate.equals(datecode) && item < practiceArray.size()-1) {

                    // Scoring 99 Average sums session scores and counts sessions so the group
                    // average weights each session equally.
                    if (statString.equals("Scoring 99 Average")) {

                        // 99 scoring average
                        p1score999 += p1totalscore;
                        count99++;


                    } else if (statString.equals("Scoring 99 Accuracy")) {

                        // *** get query data
                        String useString = "select p1hit from practiceprogress where matchid = " + match.getMatchid();
                        // Fetches every throw of the session so the group accuracy pools darts
                        // from all of the group's sessions.
                        Cursor h2 = db.rawQuery(useString, null);

                        // loop through the throws
                        if (h2.moveToFirst()) {
                            do {

                                int scoreinput = 0;
                                if (h2.getString(0) != null) {
                                    scoreinput = Integer.parseInt(h2.getString(0));
                                }

                                // Same code table as the per-session view, but adding into the
                                // group counters: hit999 plays the role of scorehits and
                                // accuracy999 that of doubles.
                                if (scoreinput == 19 || scoreinput == 21) {
                                    hit999++;
                                    accuracy999 += 2;
                                } else if (scoreinput == 60) {
                                    p1hits999 += 3;
                                } else if (scoreinput == 22 || scoreinput == 24) {
                                    p1hits999++;
                                    accuracy999 += 2;
                                } else if (scoreinput == 100 || scoreinput == 140) {
                                    p1hits999 += 3;
                                } else if (scoreinput == 81 || scoreinput == 41) {
                                    p1hits999 += 2;
                                    accuracy999++;
                                } else if (scoreinput == 180) {
                                    p1hits999 += 3;
                                } else if (scoreinput == 62 || scoreinput == 64) {
                                    p1hits999++;
                                    accuracy999 += 2;
                                } else if (scoreinput == 90) {
                                    p1hits999++;
                                    hit999 += 2;
                                } else if (scoreinput == 140) {
                                    p1hits999 += 3;
                                } else if (scoreinput == 76) {
                                    p1hits999++;
                                    hit999++;
                                    accuracy999++;
                                } else if (scoreinput == 3 || scoreinput == 9 || scoreinput == 5) {
                                    accuracy999 += 3;
                                } else if (scoreinput == 36 || scoreinput == 26) {
                                    p1hits999++;
                                    accuracy999++;
                                    hit999++;
                                } else if (scoreinput == 15) {
                                    hit999 += 3;
                                } else if (scoreinput == 11) {
                                    accuracy999++;
                                    hit999 += 2;
                                } else if (scoreinput == 7) {
                                    accuracy999 += 2;
                                    hit999++;
                                } else if (scoreinput == 45) {
                                    p1hits999 += 2;
                                    hit999++;
                                } else if (scoreinput == 35) {
                                    hit999 += 3;
                                } else if (scoreinput == 9) {
                                    p1hits999++;
                                    accuracy999++;
                                    hit999++;
                                } else if (scoreinput == 13) {
                                    accuracy999++;
                                    hit999 += 2;
                                } else if (scoreinput == 70 || scoreinput == 30) {
                                    p1hits999++;
                                    hit999 += 2;
                                } else if (scoreinput == 125 || scoreinput == 85) {
                                    p1hits999 += 2;
                                    hit999++;
                                } else if (scoreinput == 40) {
                                    p1hits999++;
                                    hit999 += 2;
                                } else if (scoreinput == 68) {
                                    p1hits999++;
                                    accuracy999++;
                                    hit999++;
                                } else if (scoreinput == 17) {
                                    accuracy999 += 2;
                                    hit999++;
                                } else if (scoreinput == 50) {
                                    p1hits999++;
                                    hit999 += 2;
                                } else if (scoreinput == 83) {
                                    p1hits999 += 2;
                                    accuracy999++;
                                } else if (scoreinput == 25) {
                                    hit999 += 3;
                                } else if (scoreinput == 55) {
                                    hit999++;
                                    p1hits999 += 2;
                                } else if (scoreinput == 43) {
                                    accuracy999++;
                                    p1hits999 += 2;
                                } else if (scoreinput == 38) {
                                    accuracy999++;
                                    p1hits999++;
                                    hit999++;
                                }


                            } while (h2.moveToNext());
                        }
                        h2.close();


                    } else if (statString.equals("Bob's 27 Score")) {

                        // bobs 27 score
                        if (match.getFormat().equals("BOBS27")) {
                            // The format test passes for each entry here, since the query already
                            // limited practiceArray to BOBS27 for this label.
                            p1score999 += p1totalscore;
                            count99++;
                        }

                    } else if (statString.equals("Around the Clock Singles Score")) {

                        // around the clock singles score
                        if (match.getFormat().equals("CLOCKSINGLES")) {
                            p1score999 += p1totalscore;
                            count99++;
                        }

                    } else if (statString.equals("Around the Clock Doubles Score")) {

                        // around the clock doubles score
                        if (match.getFormat().equals("CLOCKDOUBLES")) {
                            p1score999 += p1totalscore;
                            count99++;
                        }

                    } else if (statString.equals("14 Trebles Score")) {

                        // 14 Trebles score
                        if (match.getFormat().equals("CLOCKTREBLES")) {
                            p1score999 += p1totalscore;
                            count99++;
                        }

                    } else if (statString.equals("33 Bulls Score")) {

                        // 33 bulls score
                        if (match.getFormat().equals("33BULLS")) {
                            p1score999 += p1totalscore;
                            count99++;
                        }

                    }
                    else if (statString.equals("Bob's 27 Doubles Hit")) {

                        // bobs 27 doubles hit
                        if (match.getFormat().equals("BOBS27")) {
                            // Bob's 27 Doubles Hit sums hit counts rather than scores, divided by
                            // the session count when the group is emitted.
                            p1total279 += p1hits;
                            count99++;
                        }

                    }
                }
                else {

                    // final day logic

                    //  for weekly chart - read previous dates entries
                    if (count < days) {

                        // Reached on a key change or at the marker: the finished group becomes one
                        // point, the accumulators reset and the current entry seeds the next
                        // group. Once count reaches days nothing happens and lastdate is left as
                        // it was, so no later entry starts another group.
                        float statvalue = 0;
                        float average = 0;
                        boolean hasValue = true;



                        if (statString.equals("Scoring 99 Average")) {

                            // The group average is the summed score times 3 over sessions times
                            // 99, e.g. 1650 and 1485 on one day give 3135 × 3 / 198 = 47.5.
                            Float calcAverage = Float.parseFloat(String.format("%.1f", ((float) p1score999 * 3 / (count99 * 99))).replace(",", "."));
                            statvalue = calcAverage;
                        }
                        else if (statString.equals("Scoring 99 Accuracy")) {

                            //  calculate average
                            int totalscoringshots = hit999 + p1hits999 + accuracy999;

                            // Hit rate over all pooled darts of the group, computed as in the
                            // per-session view.
                            Float hitrate = Float.parseFloat(String.format("%.2f", ((float) p1hits999 * 100 / (totalscoringshots))).replace(",", "."));

                            statvalue = hitrate;
                        }
                        else if (statString.equals("Bob's 27 Score")) {

                            // Integer division drops the fraction before parsing, e.g. scores 120
                            // and 85 give 205 / 2 = 102.
                            statvalue = Float.parseFloat(String.format("" + p1score999/count99));
                        }
                        else if (statString.equals("Around the Clock Singles Score")) {

                            statvalue = Float.parseFloat(String.format("" + p1score999/count99));
                        }
                        else if (statString.equals("Around the Clock Doubles Score")) {

                            statvalue = Float.parseFloat(String.format("" + p1score999/count99));
                        }
                        else if (statString.equals("14 Trebles Score")) {

                            statvalue = Float.parseFloat(String.format("" + p1score999/count99));
                        }
                        else if (statString.equals("33 Bulls Score")) {

                            statvalue = Float.parseFloat(String.format("" + p1score999/count99));
                        }
                        else if (statString.equals("Bob's 27 Doubles Hit")) {

                            statvalue = Float.parseFloat(String.format("" + p1total279/count99));
                        }
                        else {
                            //  not a practice stat - no point to add
                            hasValue = false;
                        }

                        // Only labels with a practice formula produce a point; count still
                        // advances below for any other label.
                        if (hasValue) {
                            average = Float.parseFloat(String.format("%.2f", statvalue).replace(",", "."));
                            // x is size + 1 minus count: three sessions over two days (size 4 with
                            // the marker) emit the newest day at x 5 and the older at x 4.
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            //  add to the lineset
                            yValues.add(new Entry(practiceArray.size()+1 - count, average));
                        }


                        count++;

                        // reset the counts
                        if (statString.equals("Scoring 99 Average")) {
                            p1score999 = 0;
                            count99 = 0;
                        } else if (statString.equals("Scoring 99 Accuracy")) {
                            hit999 = 0;
                            p1hits999 = 0;
                            accuracy999 = 0;
                        } else if (statString.equals("Bob's 27 Score")) {
                            p1score999 = 0;
                            count99 = 0;
                        } else if (statString.equals("Bob's 27 Doubles Hit")) {
                            p1total279 = 0;
                            count99 = 0;
                        } else if (statString.equals("Around the Clock Singles Score")) {
                            p1score999 = 0;
                            count99 = 0;
                        } else if (statString.equals("Around the Clock Doubles Score")) {
                            p1score999 = 0;
                            count99 = 0;
                        } else if (statString.equals("14 Trebles Score")) {
                            p1score999 = 0;
                            count99 = 0;
                        } else if (statString.equals("33 Bulls Score")) {
                            p1score999 = 0;
                            count99 = 0;
                        }

                        //  add the current match to the new period
                        if (statString.equals("Scoring 99 Average")) {

                            // 99 scoring average
                            p1score999 += p1totalscore;
                            count99++;


                        } else if (statString.equals("Scoring 99 Accuracy")) {

                            // *** get query data
                            String useString = "select p1hit from practiceprogress where matchid = " + match.getMatchid();
                            // The current session's throws are classified here to open the new
                            // group's accuracy counters.
                            Cursor h2 = db.rawQuery(useString, null);

                            // loop through the throws
                            if (h2.moveToFirst()) {
                                do {

                                    int scoreinput = 0;
                                    if (h2.getString(0) != null) {
                                        scoreinput = Integer.parseInt(h2.getString(0));
                                    }

                                    if (scoreinput == 19 || scoreinput == 21) {
                                        hit999++;
                                        accuracy999 += 2;
                                    } else if (scoreinput == 60) {
                                        p1hits999 += 3;
                                    } else if (scoreinput == 22 || scoreinput == 24) {
                                        p1hits999++;
                                        accuracy999 += 2;
                                    } else if (scoreinput == 100 || scoreinput == 140) {
                                        p1hits999 += 3;
                                    } else if (scoreinput == 81 || scoreinput == 41) {
                                        p1hits999 += 2;
                                        accuracy999++;
                                    } else if (scoreinput == 180) {
                                        p1hits999 += 3;
                                    } else if (scoreinput == 62 || scoreinput == 64) {
                                        p1hits999++;
                                        accuracy999 += 2;
                                    } else if (scoreinput == 90) {
                                        p1hits999++;
                                        hit999 += 2;
                                    } else if (scoreinput == 140) {
                                        p1hits999 += 3;
                                    } else if (scoreinput == 76) {
                                        p1hits999++;
                                        hit999++;
                                        accuracy999++;
                                    } else if (scoreinput == 3 || scoreinput == 9 || scoreinput == 5) {
                                        accuracy999 += 3;
                                    } else if (scoreinput == 36 || scoreinput == 26) {
                                        p1hits999++;
                                        accuracy999++;
                                        hit999++;
                                    } else if (scoreinput == 15) {
                                        hit999 += 3;
                                    } else if (scoreinput == 11) {
                                        accuracy999++;
                                        hit999 += 2;
                                    } else if (scoreinput == 7) {
                                        accuracy999 += 2;
                                        hit999++;
                                    } else if (scoreinput == 45) {
                                        p1hits999 += 2;
                                        hit999++;
                                    } else if (scoreinput == 35) {
                                        hit999 += 3;
                                    } else if (scoreinput == 9) {
                                        p1hits999++;
                                        accuracy999++;
                                        hit999++;
                                    } else if (scoreinput == 13) {
                                        accuracy999++;
                                        hit999 += 2;
                                    } else if (scoreinput == 70 || scoreinput == 30) {
                                        p1hits999++;
                                        hit999 += 2;
                                    } else if (scoreinput == 125 || scoreinput == 85) {
                                        p1hits999 += 2;
                                        hit999++;
                                    } else if (scoreinput == 40) {
                                        p1hits999++;
                                        hit999 += 2;
                                    } else if (scoreinput == 68) {
                                        p1hits999++;
                                        accuracy999++;
                                        hit999++;
                                    } else if (scoreinput == 17) {
                                        accuracy999 += 2;
                                        hit999++;
                                    } else if (scoreinput == 50) {
                                        p1hits999++;
                                        hit999 += 2;
                                    } else if (scoreinput == 83) {
                                        p1hits999 += 2;
                                        accuracy999++;
                                    } else if (scoreinput == 25) {
                                        hit999 += 3;
                                    } else if (scoreinput == 55) {
                                        hit999++;
                                        p1hits999 += 2;
                                    } else if (scoreinput == 43) {
                                        accuracy999++;
                                        p1hits999 += 2;
                                    } else if (scoreinput == 38) {
                                        accuracy999++;
                                        p1hits999++;
                                        hit999++;
                                    }


                                } while (h2.moveToNext());
                            }
                            h2.close();


                        } else if (statString.equals("Bob's 27 Score")) {

                            // bobs 27 score
                            if (match.getFormat().equals("BOBS27")) {
                                // As in the accumulate branch, matching the format adds the
                                // seeding session's score and counts it.
                                p1score999 += p1totalscore;
                                count99++;
                            }

                        } else if (statString.equals("Around the Clock Singles Score")) {
                            if (match.getFormat().equals("CLOCKSINGLES")) {
                                p1score999 += p1totalscore;
                                count99++;
                            }
                        } else if (statString.equals("Around the Clock Doubles Score")) {
                            if (match.getFormat().equals("CLOCKDOUBLES")) {
                                p1score999 += p1totalscore;
                                count99++;
                            }
                        } else if (statString.equals("14 Trebles Score")) {
                            if (match.getFormat().equals("CLOCKTREBLES")) {
                                p1score999 += p1totalscore;
                                count99++;
                            }
                        } else if (statString.equals("33 Bulls Score")) {
                            if (match.getFormat().equals("33BULLS")) {
                                p1score999 += p1totalscore;
                                count99++;
                            }
                        }
                        else if (statString.equals("Bob's 27 Doubles Hit")) {

                            // bobs 27 doubles hit
                            if (match.getFormat().equals("BOBS27")) {
                                // Seeds the new Bob's 27 doubles group with this session's hit
                                // count.
                                p1total279 += p1hits;
                                count99++;
                            }

                        }



                        // reset the last date to the date of new match
                        lastdate = datecode;

                    }
                    //  end of weekly data logic

                }
            }






            // Counts emitted match groups, separate from the practice group count.
            int counter2 = 0;


            // Caps on match points: 7, 14 or 30 day groups, 12 month groups, or 5 year groups.
            if (frequencySegment == 1) {
                days = 7;
            } else if (frequencySegment == 2) {
                days = 14;
            } else if (frequencySegment == 3) {
                days = 30;
            } else if (frequencySegment == 4) {
                days = 12;
            } else if (frequencySegment == 5) {
                days = 5;
            }


            // Grouping state restarts so the match list is keyed from its own newest entry.
            format = new SimpleDateFormat("yyyy-MM-dd");
            matchDate = null;
            date = null;
            lastdate = "";
            firstItem = true;


            for (int item = 0; array.size() > 1 && item < array.size(); item++) {


                // As in the practice loop, the array.size() > 1 test skips this loop when the list
                // holds only the marker.
                X01Matches match = array.get(item);

                format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = match.getDate();
                    matchDate = format.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    matchDate = null;
                }

                SimpleDateFormat newFormat = new SimpleDateFormat("MMM-yyyy", Locale.getDefault());
                String currentMonth = newFormat.format(matchDate);

                SimpleDateFormat newFormat2 = new SimpleDateFormat("yyyy", Locale.getDefault());
                String currentYear = newFormat2.format(matchDate);

                //  for weekly chart
                String datecode = "";
                // Same key rule as for practice: full date for codes 1 to 3, month and year for 4,
                // year for 5.
                if (frequencySegment == 1 || frequencySegment == 2 || frequencySegment == 3) {
                    datecode = match.getDate();
                }
                else if (frequencySegment == 4) {
                    datecode = currentMonth;
                }
                else if (frequencySegment == 5) {
                    datecode = currentYear;
                }
                if (firstItem) {
                    firstItem = false;
                    lastdate = datecode;
                }
                //  end of weekly chart stuff

                int p1totalscore = match.getP1totalscore();
                // Every stored field is read for each entry; the branches below use only the ones
                // for the chosen label.
                int p1totaldarts = match.getP1totaldarts();
                int p1totalscore9 = match.getP1totalscore9();
                int p1totaldarts9 = match.getP1totaldarts9();
                int p1doubleshit = match.getP1doubleshit();
                int p1totaldoubles = match.getP1totaldoubles();

                int p1highestout = match.getP1highestout();
                int p1highestscore = match.getP1highestscore();

                int p1bestleg = match.getP1bestleg();




                // Same rule as the practice loop: a matching key joins the group except at the
                // last index, where the marker forces the final emit.
                if (lastdate.equals(datecode) && item < array.size()-1) {
                    Log.w("match day:","" + datecode);

                    // Totals are summed rather than averages, so the group average weights each
                    // match by darts thrown.
                    if (statString.equals("3 Dart Average")) {

                        p1score999 += p1totalscore;
                        p1total999 += p1totaldarts;

                    } else if (statString.equals("3 Dart Average (First 9)")) {

                        p1score999 += p1totalscore9;
                        p1total999 += p1totaldarts9;

                    } else if (statString.equals("Doubles Hit")) {


                        p1hits999 += p1doubleshit;
                        p1total999 += p1totaldoubles;

                    } else if (statString.equals("Doubles Hit (Exclude 100%)")) {


                        // As in range 0, matches with every double hit, or with none thrown, add
                        // nothing to the group.
                        if (p1doubleshit < p1totaldoubles && p1totaldoubles > 0) {
                            p1hits999 += p1doubleshit;
                            p1total999 += p1totaldoubles;
                        }

                    }

                    else if (statString.equals("Highest Checkout")) {

                        // groupbest holds the highest value seen in the current group and is reset
                        // after each point.
                        if (p1highestout > groupbest) {
                            groupbest = p1highestout;
                        }

                    }
                    else if (statString.equals("Highest Throw")) {

                        if (p1highestscore > groupbest) {
                            groupbest = p1highestscore;
                        }

                    }
                    else if (statString.equals("Best Leg (501)")) {

                        // Best leg keeps the fewest darts above zero: a group with 0, 18 and 21
                        // takes 0, then 18, and keeps 18.
                        if (groupbest == 0) {
                            groupbest = p1bestleg;
                        }
                        else if (p1bestleg < groupbest && p1bestleg > 0) {
                            groupbest = p1bestleg;
                        }
                    }

                }
                else {

                    Log.w("days:","" + days);


                    // final day logic

                    //  for weekly chart - read previous dates entries
                    if (counter2 < days) {

                        Log.w("count less than days:","" + datecode);

                        // Emits one point for the finished match group: e.g. 1503 in 45 darts and
                        // 1200 in 42 on one day give 2703 × 3 / 87 = 93.2, plotted at size + 1
                        // minus counter2.
                        if (statString.equals("3 Dart Average")) {

                            Float calcAverage = Float.parseFloat(String.format("%.1f", ((float) p1score999 * 3 / (float) p1total999)).replace(",", "."));

                            float average = calcAverage;
                            yValues.add(new Entry(array.size()+1 - counter2, average));
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            // Clearing both totals before the seeding below starts the next group
                            // with only the current match.
                            p1total999 = 0;
                            p1score999 = 0;

                        } else if (statString.equals("3 Dart Average (First 9)")) {

                            Float calcAverage = Float.parseFloat(String.format("%.1f", ((float) p1score999 * 3 / (float) p1total999)).replace(",", "."));

                            float average = calcAverage;
                            yValues.add(new Entry(array.size()+1 - counter2, average));
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            p1total999 = 0;
                            p1score999 = 0;

                        }

                        // double hit
                        else if (statString.equals("Doubles Hit")) {

                            // A group with no doubles thrown divides by 1; otherwise hits over
                            // throws, e.g. 3 of 9 gives 33.33.
                            Float calcAverage = Float.parseFloat(String.format("%.2f", ((float) p1hits999 * 100 / (float) (p1total999 == 0 ? 1 : p1total999)) ).replace(",", "."));

                            float average = calcAverage;
                            yValues.add(new Entry(array.size()+1 - counter2, average));
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            p1hits999 = 0;
                            p1total999 = 0;

                        }

                        // double hit no 100%
                        else if (statString.equals("Doubles Hit (Exclude 100%)")) {

                            Float calcAverage = Float.parseFloat(String.format("%.2f", ((float) p1hits999 * 100 / (float) (p1total999 == 0 ? 1 : p1total999)) ).replace(",", "."));

                            float average = calcAverage;
                            yValues.add(new Entry(array.size()+1 - counter2, average));
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            p1hits999 = 0;
                            p1total999 = 0;

                        }

                        // highest Checkout
                        else if (statString.equals("Highest Checkout")) {

                            // The group's highest checkout is plotted and groupbest cleared so the
                            // next group's maximum starts from zero.
                            float average = groupbest;
                            yValues.add(new Entry(array.size()+1 - counter2, average));
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            groupbest = 0;

                        }

                        // highest throw
                        else if (statString.equals("Highest Throw")) {

                            float average = groupbest;
                            yValues.add(new Entry(array.size()+1 - counter2, average));
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            groupbest = 0;

                        }

                        // best leg 501
                        else if (statString.equals("Best Leg (501)")) {

                            // Plots the group's fewest-dart leg; a group of non-501 matches plots
                            // 0.
                            float average = groupbest;
                            yValues.add(new Entry(array.size()+1 - counter2, average));
                            if (average < lowestvalue) {
                                lowestvalue = average;
                            }
                            if (average > highestvalue) {
                                highestvalue = average;
                            }

                            groupbest = 0;

                        }


                        // counter2 increases only here, so groups beyond the cap are never
                        // emitted.
                        counter2++;


                        // Seeds the next group with the match that ended the previous one, using
                        // the same rules as the accumulate branch.
                        if (statString.equals("3 Dart Average")) {
                            p1score999 += p1totalscore;
                            p1total999 += p1totaldarts;

                        } else if (statString.equals("3 Dart Average (First 9)")) {
                            p1score999 += p1totalscore9;
                            p1total999 += p1totaldarts9;
                        } else if (statString.equals("Doubles Hit")) {

                            p1hits999 += p1doubleshit;
                            p1total999 += p1totaldoubles;


                        } else if (statString.equals("Doubles Hit (Exclude 100%)")) {

                            if (p1doubleshit < p1totaldoubles && p1totaldoubles > 0) {
                                p1hits999 += p1doubleshit;
                                p1total999 += p1totaldoubles;


                            }


                        }  else if (statString.equals("Highest Checkout")) {
                            if (p1highestout > groupbest) {
                                groupbest = p1highestout;
                            }
                        }
                        else if (statString.equals("Highest Throw")) {
                            if (p1highestscore > groupbest) {
                                groupbest = p1highestscore;
                            }
                        }
                        else if (statString.equals("Best Leg (501)")) {

                            // groupbest was reset to 0 above, so this match's best leg opens the
                            // new group even when it is 0.
                            if (groupbest == 0) {
                                groupbest = p1bestleg;
                            }
                            else if (p1bestleg < groupbest && p1bestleg > 0) {
                                groupbest = p1bestleg;
                            }

                        }



                        // reset the last date to the date of new match
                        lastdate = datecode;

                    }
                    //  end of weekly data logic

                }

            }



        }


        // Turns the newest-first points into ascending x order, oldest on the left.
        Collections.reverse(yValues);


        // Y-Axis Min and Max
        if (statString.equals("Doubles Hit") || statString.equals("Doubles Hit (Exclude 100%)") || statString.equals("Scoring 99 Accuracy")) {
            yLeft.setAxisMaximum(highestvalue+5);
            yLeft.setAxisMinimum(lowestvalue-5);
        }
        else if (statString.equals("Best Leg (501)") || statString.equals("Bob's 27 Doubles Hit")) {
            yLeft.setAxisMaximum(highestvalue+2);
            yLeft.setAxisMinimum(lowestvalue-2);
        }
        else if (statString.equals("Bob's 27 Score") || statString.equals("Highest Checkout")) {
            yLeft.setAxisMaximum(highestvalue+20);
            yLeft.setAxisMinimum(lowestvalue-20);
        }
        else if (statString.equals("33 Bulls Score")) {
            yLeft.setAxisMaximum(highestvalue+20);
            yLeft.setAxisMinimum(lowestvalue-20);
        }
        else {
            yLeft.setAxisMaximum(highestvalue + 5);
            yLeft.setAxisMinimum(lowestvalue - 5);
        }



        Log.w("values array size:","" + yValues.size());

        // With no points, seven zero entries and bounds of −5 to 5 draw a flat line, replacing the
        // inverted range left by the starting extremes of 180 and 0.
        if (yValues.size() == 0) {
            yValues.add(new Entry(0, 0));
            yValues.add(new Entry(1, 0));
            yValues.add(new Entry(2, 0));
            yValues.add(new Entry(3, 0));
            yValues.add(new Entry(4, 0));
            yValues.add(new Entry(5, 0));
            yValues.add(new Entry(6, 0));

            yLeft.setAxisMaximum(5);
            yLeft.setAxisMinimum(-5);

        }


        // create a dataset and give it a type
        //  reuse or new linedataset - if they already have data use it again
        if (chartView.getData() != null && chartView.getData().getDataSetCount() > 0) {

            // Later calls refill the one existing data set so its styling is kept.
            LineDataSet set1 = (LineDataSet) ((LineData) chartView.getData()).getDataSetByIndex(0);
            set1.setValues(yValues);

            // Fewer than 22 points get circles and 12-point value labels; more points drop the
            // circles and shrink value text to 0.
            if (yValues.size() < 22) {
                set1.setDrawCircles(true);
                yLeft.setDrawLabels(false);
                set1.setValueTextSize(12f);
            }
            else {
                set1.setDrawCircles(false);
                yLeft.setDrawLabels(true);
                set1.setValueTextSize(0f);
            }

            //  formatting the data display
            if (statString.equals("Doubles Hit") || statString.equals("Doubles Hit (Exclude 100%)") || statString.equals("Scoring 99 Accuracy")) {
                // Percent views show a percent sign, averages one decimal and counts or scores no
                // decimals.
                set1.setValueFormatter(new PercentFormatter());
            }
            else if (statString.equals("3 Dart Average") || statString.equals("3 Dart Average (First 9)") || statString.equals("Scoring 99 Average")) {
                set1.setValueFormatter(new DefaultValueFormatter(1));
            }

            else {
                set1.setValueFormatter(new DefaultValueFormatter(0));
            }

            ((LineData) chartView.getData()).notifyDataChanged();
            // Both notifications are needed so the data and the chart recompute their ranges from
            // the new values.
            chartView.notifyDataSetChanged();

        } else {

                // First call only: creates the styled set; the value formatter and the circle rule
                // above take effect from the next update, when this set is reused.
                LineDataSet set1 = new LineDataSet(yValues, "");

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
                set1.setFormSize(15f);


                // fill below the line
                set1.setFillColor(Color.LTGRAY);
                // The fill below the line is light gray at alpha 100 out of 255, so the background
                // shows through.
                set1.setFillAlpha(100);


            // The chart holds this single data set, which the reuse branch above finds at index 0.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            chartView.setData(data);

        }

    }









}
