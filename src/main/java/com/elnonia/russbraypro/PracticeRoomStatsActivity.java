/*
 * Shows practice statistics for one player, either for a single practice session or for every
 * session of one game format, and lets a tapped-out computer opponent be compared side by side.
 * onCreate takes a session id (or "all"), a format and a player id from the Intent that newIntent1
 * builds, wires the toolbar, list and labels, and resets two shared maxima on MainActivity. Each
 * onResume reads rows of the practiceprogress table through db1, reduces them per format into
 * histogram buckets, per-target hit counts or grouped sums, and fills matchesArray for the
 * RecyclerView adapter. It then writes averages or hit rates into the two title labels. db1 and
 * every label must be set in onCreate before onResume runs.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PracticeRoomStatsActivity extends AppCompatActivity implements MyRecyclerViewPracticeStatsAdapter.ItemClickListener {

    DataBaseMainHelper myDbHelper1;
    DataBaseTournamentHelper myDbHelper;
    /**
     * Rows the RecyclerView shows. This list object is handed to the adapter in onCreate, and
     * onResume clears and refills it before calling notifyDataSetChanged, so it is rebuilt from
     * the database on every resume.
     */
    ArrayList<Matches> matchesArray = new ArrayList<>();

    /**
     * Private Intent extra keys. newIntent1 writes the extras and onCreate reads them back under
     * the same keys, so callers should build the Intent through newIntent1.
     */
    private static final String matchid1 = "com.elnonia.is_true";
    private static final String gameformat1 = "com.elnonia.is_true1";
    /**
     * Compared against SCORING99, 33BULLS, CLOCKDOUBLES, CLOCKSINGLES, CLOCKTREBLES and BOBS27 in
     * onResume. Any other value adds no rows and falls to the hits/darts title branch. It must not
     * be null, because equals is called on it.
     */
    String gameformat;
    /**
     * matchid is either the literal "all" or a session id that is concatenated straight into SQL.
     * For a single session, playerid is replaced by that session's p1playerid, and playeridcomp
     * takes p2playerid when that column is not null.
     */
    String matchid, playerid, playeridcomp;
    /**
     * left/centre/right show player 1's dispersion percentages, the c-prefixed trio shows the
     * computer's, and the two title labels hold the summary figures.
     */
    TextView leftLabel, rightLabel, centreLabel, cleftLabel, crightLabel, ccentreLabel, p1titleLabel, p2titleLabel;


    /**
     * Darts counted for player 1 and player 2. They are reset at the start of onResume and are the
     * divisors for the averages and hit rates in the titles.
     */
    int totaldartsp1;
    int totaldartsp2;

    private static final String playerid1 = "com.elnonia.is_true2";

    private MyRecyclerViewPracticeStatsAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Set only from the practice row when matchid is not "all". With "all" it keeps its default
     * false, so no computer figures appear for the aggregate view.
     */
    boolean cpuMode;
    SQLiteDatabase db1, db ;

    /**
     * cview holds the computer's dispersion labels and is shown only in cpuMode. dispersionview is
     * shown only for SCORING99.
     */
    FrameLayout cview;
    LinearLayout dispersionview;

    private Toolbar toolbar;


    /**
     * Builds the screen once. The list starts empty here and is filled in onResume, which runs
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practiceroom_stats);

        // gameformat is dereferenced later without a null check, so callers must always supply the
        // format extra.
        matchid = getIntent().getStringExtra(matchid1);
        gameformat = getIntent().getStringExtra(gameformat1);
        playerid = getIntent().getStringExtra(playerid1);


        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Practice Room Stats");
        toolbar.setTitleTextColor(Color.LTGRAY);

        recyclerView = (RecyclerView) findViewById(R.id.rvStats);
        LinearLayoutManager l1 = new LinearLayoutManager(this);
        l1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(l1);
        // The adapter receives matchesArray itself, and this activity as its click listener.
        adapter = new MyRecyclerViewPracticeStatsAdapter(this, matchesArray);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                l1.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Both databases come from singleton helpers given the application context, so the helpers
        // do not hold on to this activity. Every query below uses db1.
        db = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();
        adapter.notifyDataSetChanged();

        db1 = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        adapter.notifyDataSetChanged();

        // Shared maxima that onResume only ever raises. They are reset here, once per creation, so
        // values from an earlier stats screen do not carry over. A repeated onResume on the same
        // instance keeps the earlier maxima.
        MainActivity.display = getWindowManager().getDefaultDisplay();
        MainActivity.highestpercentp1 = 0f;
        MainActivity.highestpercentp2 = 0f;
        p1titleLabel = findViewById(R.id.p1title_title);
        p2titleLabel = findViewById(R.id.p2title_title);

        leftLabel = findViewById(R.id.leftLabel);
        centreLabel = findViewById(R.id.centreLabel);
        rightLabel = findViewById(R.id.rightLabel);
        cleftLabel = findViewById(R.id.cleftLabel);
        ccentreLabel = findViewById(R.id.ccentreLabel);
        crightLabel = findViewById(R.id.crightLabel);

        cview = findViewById(R.id.cview);
        dispersionview = findViewById(R.id.dispersionView);

        // The left/centre/right dispersion block is only computed for SCORING99, so it is hidden
        // for every other format.
        if (gameformat.equals("SCORING99")) {
            dispersionview.setVisibility(View.VISIBLE);
        } else {
            dispersionview.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the session id, format and player id under the private keys that onCreate reads.
     * Passing "all" as the session id makes onResume aggregate every session of that format for
     * the player.
     */
    public static Intent newIntent1(Context packageContext, String mactchidinit, String gameformat, String playeridinit) {
        Intent i = new Intent(packageContext, PracticeRoomStatsActivity.class);
        i.putExtra(matchid1, mactchidinit);
        i.putExtra(gameformat1, gameformat);
        i.putExtra(playerid1, playeridinit);
        return i;
    }


    /**
     * Recomputes everything from the database on each resume. It first resolves the session's
     * players and computer flag, then takes exactly one of four format branches to fill
     * matchesArray, and finally writes the title labels from the totals those branches
     * accumulated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String query;
        // sourceMatchesArray holds player 1's bucket rows. cpuMatchesArray holds either the
        // computer's bucket rows or, without a computer, copies of player 1's rows. The two are
        // merged by index further down.
        ArrayList<Matches> cpuMatchesArray = new ArrayList<>();
        ArrayList<Matches> sourceMatchesArray = new ArrayList<>();

        // Reset first, because onResume runs again every time the user returns to this screen.
        matchesArray.clear();
        totaldartsp1 = 0;
        totaldartsp2 = 0;

        // If the practice query returns several rows, the loop keeps the values of the last one.
        // playeridcomp is only overwritten when p2playerid is not null.
        if (!matchid.equals("all")) {
            String selectQuery = "select p1playerid, p2playerid, playcomp FROM practice WHERE matchid = " + matchid;
            Cursor cursor = db1.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    playerid = cursor.getString(0);
                    if (cursor.getString(1) != null ) {
                        playeridcomp = cursor.getString(1);
                    }
                    // convertToBoolean treats "1", "yes", "true" and "on" in any case as true, and
                    // anything else, including null, as false.
                    cpuMode = convertToBoolean(cursor.getString(2));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        if (cpuMode == true) {
            cview.setVisibility(View.VISIBLE);
        } else {
            cview.setVisibility(View.GONE);
        }

        // Totals of hits or points; for the scoring games the "highest" value is the best visit
        // (SCORING99) or the number of double bulls (33BULLS)
        int p1scoretot = 0;
        int p2scoretot = 0;
        // For SCORING99 these hold the largest single visit. For 33BULLS they count darts worth 2,
        // as incremented in the dart loop.
        int p1highestscore = 0;
        int p2highestscore = 0;

        if (gameformat.equals("SCORING99") || gameformat.equals("33BULLS")) {

            ArrayList<Integer> listSignalScores = new ArrayList<>();
            ArrayList<String> listSignalScoreLabels = new ArrayList<>();

            if (matchid.equals("all")) {
                if (gameformat.equals("SCORING99")) {
                    query = "select p1hit from practiceprogress where format = 'SCORING99' and playerid = " + playerid;
                } else if (gameformat.equals("33BULLS")) {
                    query = "select p1hit from practiceprogress where format = '33BULLS' and playerid = " + playerid;
                } else {
                    query = "";
                }
            }
            else {
                // The per-session query filters on player and session only, not on format. The
                // session's own rows determine what is read.
                query = "select p1hit from practiceprogress where playerid = " + playerid + " and matchid = " + matchid;
            }

            // Dispersion tallies. Each recognised visit total adds three units split across left,
            // centre and right. Totals that are not listed add nothing.
            int p1scoretotleft = 0;
            int p1scoretotright = 0;
            int p1scoretotcentre = 0;
            int p1score0 =0;
            int p1score20 = 0;
            int p1score40 = 0;
            int p1score60 = 0;
            int p1score80 = 0;
            int p1score100 = 0;
            int p1score120 = 0;
            int p1score140 = 0;
            int p1score160 = 0;

            // Visit buckets for 33BULLS. A visit of three darts, each worth 0, 25 or 50, can only
            // total a multiple of 25 between 0 and 150.
            int p1score0bulls = 0;
            int p1score25bulls = 0;
            int p1score50bulls = 0;
            int p1score75bulls = 0;
            int p1score100bulls = 0;
            int p1score125bulls = 0;
            int p1score150bulls = 0;

            // Position of the current dart within its visit (1 to 3) and that visit's running
            // total. Both reset after the third dart.
            int dartnumberbulls = 0;
            int bullsscore = 0;

            Cursor cursor1 = db1.rawQuery(query, null);

            if (cursor1.moveToFirst()) {
                do {
                    // Hit values are stored as text and parsed here. A non-numeric or null value
                    // throws, and the screen fails to load.
                    int p1score = Integer.parseInt(cursor1.getString(0));

                    if (gameformat.equals("33BULLS")) {
                        // three darts make one visit; an outer bull is 1 (25), a bull 2 (50)
                        dartnumberbulls++;
                        // Example: darts 2, 1, 0 give 50 + 25 + 0 = 75. That lands in the 75
                        // bucket, adds 75 to the total and 3 darts, and raises the double-bull
                        // count by one. Trailing darts that do not complete a visit of three are
                        // not counted.
                        if (p1score == 2) {
                            p1highestscore = p1highestscore + 1;
                        }
                        bullsscore = bullsscore + p1score * 25;
                        if (dartnumberbulls == 3) {
                            if (bullsscore == 0) {
                                p1score0bulls++;
                            } else if (bullsscore == 25) {
                                p1score25bulls++;
                            } else if (bullsscore == 50) {
                                p1score50bulls++;
                            } else if (bullsscore == 75) {
                                p1score75bulls++;
                            } else if (bullsscore == 100) {
                                p1score100bulls++;
                            } else if (bullsscore == 125) {
                                p1score125bulls++;
                            } else if (bullsscore == 150) {
                                p1score150bulls++;
                            }
                            p1scoretot = p1scoretot + bullsscore;
                            totaldartsp1 = totaldartsp1 + 3;
                            dartnumberbulls = 0;
                            bullsscore = 0;
                        }
                    }
                    else {
                        // player 1 visit ranges

                        if (p1score <= 19) {
                            // Buckets are 20 wide, and values of 160 and above all fall into the
                            // last one. Example: a visit of 85 fails every test up to <= 99 and
                            // increments p1score80.
                            p1score0++;
                        } else if (p1score <= 39) {
                            p1score20++;
                        } else if (p1score <= 59) {
                            p1score40++;
                        } else if (p1score <= 79) {
                            p1score60++;
                        } else if (p1score <= 99) {
                            p1score80++;
                        } else if (p1score <= 119) {
                            p1score100++;
                        } else if (p1score <= 139) {
                            p1score120++;
                        } else if (p1score <= 159) {
                            p1score140++;
                        } else  p1score160++;

                        // Each row is one visit, so three darts are added per row.
                        p1scoretot = p1scoretot + p1score;
                        totaldartsp1 = totaldartsp1 + 3;
                        // In the dispersion chain that follows, only the first matching total is
                        // applied. Example: 45 adds 2 to centre and 1 to left, and 83 adds 2 to
                        // centre and 1 to right.
                        if (p1score > p1highestscore) {p1highestscore = p1score;}

                        // dispersion: which side of the treble 20 the darts of a visit landed
                        if (p1score == 19 || p1score == 21){p1scoretotleft = p1scoretotleft + 1; p1scoretotright = p1scoretotright + 2;}
                        else if (p1score == 60 ){p1scoretotcentre = p1scoretotcentre + 3;}
                        else if (p1score == 22 || p1score == 24){p1scoretotcentre = p1scoretotcentre + 1; p1scoretotright = p1scoretotright + 2;}
                        else if (p1score == 100 || p1score == 140){p1scoretotcentre = p1scoretotcentre + 3;}
                        else if (p1score == 81 || p1score == 41){p1scoretotcentre = p1scoretotcentre + 2; p1scoretotright = p1scoretotright + 1; }
                        else if (p1score == 180){p1scoretotcentre = p1scoretotcentre + 3; }
                        else if (p1score == 62 || p1score == 64){p1scoretotcentre = p1scoretotcentre + 1; p1scoretotright = p1scoretotright + 2; }
                        else if (p1score == 90){p1scoretotcentre = p1scoretotcentre + 1; p1scoretotleft = p1scoretotleft + 2; }
                        else if (p1score == 140){p1scoretotcentre = p1scoretotcentre + 3;  }
                        else if (p1score == 76){p1scoretotcentre = p1scoretotcentre + 1; p1scoretotleft = p1scoretotleft + 1; p1scoretotright = p1scoretotright + 1; }
                        else if (p1score == 3 || p1score == 9 || p1score == 5){p1scoretotright = p1scoretotright + 3;}
                        else if (p1score == 36 || p1score == 26){
                            p1scoretotcentre = p1scoretotcentre + 1;
                            p1scoretotleft = p1scoretotleft + 1;
                            p1scoretotright = p1scoretotright + 1;
                        }
                        else if (p1score == 15){p1scoretotleft = p1scoretotleft + 3;}
                        else if (p1score == 11){p1scoretotleft = p1scoretotleft + 2; p1scoretotright = p1scoretotright + 1;}
                        else if (p1score == 7){p1scoretotleft = p1scoretotleft + 1; p1scoretotright = p1scoretotright + 2;}
                        else if (p1score == 45){p1scoretotcentre = p1scoretotcentre + 2; p1scoretotleft = p1scoretotleft + 1;}
                        else if (p1score == 35){p1scoretotleft = p1scoretotleft + 3;}
                        else if (p1score == 9){
                            p1scoretotcentre = p1scoretotcentre + 1;
                            p1scoretotleft = p1scoretotleft + 1;
                            p1scoretotright = p1scoretotright + 1;
                        }
                        else if (p1score == 13){p1scoretotleft = p1scoretotleft + 2; p1scoretotright = p1scoretotright + 1;}
                        else if (p1score == 70 || p1score == 30){p1scoretotleft = p1scoretotleft + 2; p1scoretotcentre = p1scoretotcentre + 1;}
                        else if (p1score == 125 || p1score == 85){p1scoretotleft = p1scoretotleft + 1; p1scoretotcentre = p1scoretotcentre + 2;}
                        else if (p1score == 40){p1scoretotleft = p1scoretotleft + 2; p1scoretotcentre = p1scoretotcentre + 1;}
                        else if (p1score == 68){
                            p1scoretotleft = p1scoretotleft + 1;
                            p1scoretotcentre = p1scoretotcentre + 1;
                            p1scoretotright = p1scoretotright + 1;
                        }
                        else if (p1score == 17){
                            p1scoretotright = p1scoretotright + 2;
                            p1scoretotleft = p1scoretotleft + 1;
                        }
                        else if (p1score == 50){p1scoretotcentre = p1scoretotcentre + 1; p1scoretotleft = p1scoretotleft + 2;}
                        else if (p1score == 83){p1scoretotcentre = p1scoretotcentre + 2; p1scoretotright = p1scoretotright + 1;}
                        else if (p1score == 25){p1scoretotleft = p1scoretotleft + 3;}
                        else if (p1score == 55){p1scoretotleft = p1scoretotleft + 1; p1scoretotcentre = p1scoretotcentre + 2;}
                        else if (p1score == 43){p1scoretotright = p1scoretotright + 1; p1scoretotcentre = p1scoretotcentre + 2;}
                        else if (p1score == 38){
                            p1scoretotright = p1scoretotright + 1;
                            p1scoretotcentre = p1scoretotcentre + 1;
                            p1scoretotleft = p1scoretotleft + 1;
                        }
                    }

                } while (cursor1.moveToNext());
            }

            cursor1.close();

            // Scores and labels are built in the same order, so index i of one list describes
            // index i of the other.
            if (gameformat.equals("33BULLS")) {
                listSignalScores.add(p1score0bulls);
                listSignalScores.add(p1score25bulls);
                listSignalScores.add(p1score50bulls);
                listSignalScores.add(p1score75bulls);
                listSignalScores.add(p1score100bulls);
                listSignalScores.add(p1score125bulls);
                listSignalScores.add(p1score150bulls);


                listSignalScoreLabels.add("0");
                listSignalScoreLabels.add("25");
                listSignalScoreLabels.add("50");
                listSignalScoreLabels.add("75");
                listSignalScoreLabels.add("100");
                listSignalScoreLabels.add("125");
                listSignalScoreLabels.add("150");

            }

            else if (gameformat.equals("SCORING99")) {
                listSignalScores.add(p1score0);
                listSignalScores.add(p1score20);
                listSignalScores.add(p1score40);
                listSignalScores.add(p1score60);
                listSignalScores.add(p1score80);
                listSignalScores.add(p1score100);
                listSignalScores.add(p1score120);
                listSignalScores.add(p1score140);
                listSignalScores.add(p1score160);


                listSignalScoreLabels.add("0-19");
                listSignalScoreLabels.add("20-39");
                listSignalScoreLabels.add("40-59");
                listSignalScoreLabels.add("60-79");
                listSignalScoreLabels.add("80-99");
                listSignalScoreLabels.add("100-119");
                listSignalScoreLabels.add("120-139");
                listSignalScoreLabels.add("140-159");
                listSignalScoreLabels.add("160-180");

                // With no recognised totals, 33% is shown on every side to avoid dividing by zero.
                // Integer division truncates, so the three values can sum below 100. Example: left
                // 1, centre 2, right 0 gives 33%, 66% and 0%.
                if ((p1scoretotleft + p1scoretotcentre + p1scoretotright) == 0) {
                    leftLabel.setText("33%");
                    rightLabel.setText("33%");
                    centreLabel.setText("33%");

                } else {

                    int leftamount = (100 * p1scoretotleft) / (p1scoretotleft + p1scoretotcentre + p1scoretotright);
                    int rightamount = (100 * p1scoretotright) / (p1scoretotleft + p1scoretotcentre + p1scoretotright);
                    int centreamount = (100 * p1scoretotcentre) / (p1scoretotleft + p1scoretotcentre + p1scoretotright);
                    leftLabel.setText(leftamount + "%");
                    rightLabel.setText(rightamount + "%");
                    centreLabel.setText(centreamount + "%");
                }

            }



            // One row per bucket. highestpercentp1 is raised to the largest bucket count here. In
            // the clock and BOBS27 branches it instead holds a hit fraction between 0 and 1.
            for (int i = 0; i < listSignalScores.size(); i++) {


                int  signalnum = listSignalScores.get(i);
                String  signallabel = listSignalScoreLabels.get(i);

                float signalfloat = signalnum;
                if (signalfloat > MainActivity.highestpercentp1) {
                    MainActivity.highestpercentp1 = signalfloat;
                }


                int cpumodei = (cpuMode?1:0);

                // Without a computer, player 1's row is duplicated so cpuMatchesArray has an entry
                // at every index the merge loop reads. With a computer, this is skipped and the
                // computer's rows fill that list instead, so both lists end up the same length.
                if (cpumodei == 0){
                    cpuMatchesArray.add(new Matches(gameformat, signallabel, signalnum, "", "", "", "", ""
                            , 0, "", "", "", "", "", "", 0, 0, 0, cpumodei, 0, 0, totaldartsp1, 0, 0, 0, 0, 0));
                }

                // totaldartsp1 is final at this point, because the rows are built after the cursor
                // loop. Every row therefore carries the full dart count.
                sourceMatchesArray.add(new Matches(gameformat, signallabel, signalnum, "", "", "", "", ""
                        , 0, "", "", "", "", "", "", 0, 0, 0, cpumodei, 0, 0, totaldartsp1, 0, 0, 0, 0, 0));


            }


            // Runs only for a single session played against the computer. It repeats player 1's
            // reduction on p2hit, filtered by playeridcomp.
            if (cpuMode == true && !matchid.equals("all")) {

                int p2scoretotleft = 0;
                int p2scoretotright = 0;
                int p2scoretotcentre = 0;
                int p2score0 = 0;
                int p2score20 = 0;
                int p2score40 = 0;
                int p2score60 = 0;
                int p2score80 = 0;
                int p2score100 = 0;
                int p2score120 = 0;
                int p2score140 = 0;
                int p2score160 = 0;

                int p2score0bulls = 0;
                int p2score25bulls = 0;
                int p2score50bulls = 0;
                int p2score75bulls = 0;
                int p2score100bulls = 0;
                int p2score125bulls = 0;
                int p2score150bulls = 0;

                int p2dartnumberbulls = 0;
                int p2bullsscore = 0;

                String selectQuery2 = "select p2hit from practiceprogress where playerid = " + playeridcomp + " and matchid = " + matchid;

                Cursor cursor2 = db1.rawQuery(selectQuery2, null);


                if (cursor2.moveToFirst()){
                    do {

                        // Parsed the same way as player 1's hits. A non-numeric value throws here
                        // too.
                        int p2score = Integer.parseInt(cursor2.getString(0));


                        if (gameformat.equals("33BULLS")) {
                            // Same three-dart grouping as player 1, kept in separate p2 counters
                            // so the two players' visits never mix.
                            p2dartnumberbulls++;
                            if (p2score == 2) {
                                p2highestscore = p2highestscore + 1;
                            }
                            p2bullsscore = p2bullsscore + p2score * 25;
                            if (p2dartnumberbulls == 3) {
                                if (p2bullsscore == 0) {
                                    p2score0bulls++;
                                } else if (p2bullsscore == 25) {
                                    p2score25bulls++;
                                } else if (p2bullsscore == 50) {
                                    p2score50bulls++;
                                } else if (p2bullsscore == 75) {
                                    p2score75bulls++;
                                } else if (p2bullsscore == 100) {
                                    p2score100bulls++;
                                } else if (p2bullsscore == 125) {
                                    p2score125bulls++;
                                } else if (p2bullsscore == 150) {
                                    p2score150bulls++;
                                }
                                p2scoretot = p2scoretot + p2bullsscore;
                                totaldartsp2 = totaldartsp2 + 3;
                                p2dartnumberbulls = 0;
                                p2bullsscore = 0;
                            }
                        }

                        else {

                            // player 2 visit ranges

                            if (p2score <= 19) {
                                // Same 20-wide buckets as player 1, so the computer's histogram
                                // lines up row for row.
                                p2score0++;
                            } else if (p2score <= 39) {
                                p2score20++;
                            } else if (p2score <= 59) {
                                p2score40++;
                            } else if (p2score <= 79) {
                                p2score60++;
                            } else if (p2score <= 99) {
                                p2score80++;
                            } else if (p2score <= 119) {
                                p2score100++;
                            } else if (p2score <= 139) {
                                p2score120++;
                            } else if (p2score <= 159) {
                                p2score140++;
                            } else {
                                p2score160++;
                            }

                            // As for player 1, each computer row is one visit of three darts.
                            p2scoretot = p2scoretot + p2score;
                            totaldartsp2 = totaldartsp2 + 3;

                            if (p2score > p2highestscore) {p2highestscore = p2score;}


                            // Same dispersion table as player 1, feeding the computer's own
                            // tallies shown in the c-prefixed labels.
                            if (p2score == 19 || p2score == 21){p2scoretotleft = p2scoretotleft + 1; p2scoretotright = p2scoretotright + 2;}
                            else if (p2score == 60 ){p2scoretotcentre = p2scoretotcentre + 3;}
                            else if (p2score == 22 || p2score == 24){p2scoretotcentre = p2scoretotcentre + 1; p2scoretotright = p2scoretotright + 2;}
                            else if (p2score == 100 || p2score == 140){p2scoretotcentre = p2scoretotcentre + 3;}
                            else if (p2score == 81 || p2score == 41){p2scoretotcentre = p2scoretotcentre + 2; p2scoretotright = p2scoretotright + 1; }
                            else if (p2score == 180){p2scoretotcentre = p2scoretotcentre + 3; }
                            else if (p2score == 62 || p2score == 64){p2scoretotcentre = p2scoretotcentre + 1; p2scoretotright = p2scoretotright + 2; }
                            else if (p2score == 90){p2scoretotcentre = p2scoretotcentre + 1; p2scoretotleft = p2scoretotleft + 2; }
                            else if (p2score == 140){p2scoretotcentre = p2scoretotcentre + 3;  }
                            else if (p2score == 76){p2scoretotcentre = p2scoretotcentre + 1; p2scoretotleft = p2scoretotleft + 1; p2scoretotright = p2scoretotright + 1; }
                            else if (p2score == 3 || p2score == 9 || p2score == 5){p2scoretotright = p2scoretotright + 3;}
                            else if (p2score == 36 || p2score == 26){p2scoretotcentre = p2scoretotcentre + 1; p2scoretotright = p2scoretotright + 1; p2scoretotleft = p2scoretotleft + 1;}
                            else if (p2score == 15){p2scoretotleft = p2scoretotleft + 3;}
                            else if (p2score == 11){p2scoretotleft = p2scoretotleft + 2; p2scoretotright = p2scoretotright + 1;}
                            else if (p2score == 7){p2scoretotleft = p2scoretotleft + 1; p2scoretotright = p2scoretotright + 2;}
                            else if (p2score == 45){p2scoretotcentre = p2scoretotcentre + 2; p2scoretotleft = p2scoretotleft + 1;}
                            else if (p2score == 35){p2scoretotleft = p2scoretotleft + 3;}
                            else if (p2score == 9){p2scoretotcentre = p2scoretotcentre + 1; p2scoretotleft = p2scoretotleft + 1; p2scoretotright = p2scoretotright + 1;}
                            else if (p2score == 13){p2scoretotleft = p2scoretotleft + 2; p2scoretotright = p2scoretotright + 1;}
                            else if (p2score == 70 || p2score == 30){p2scoretotleft = p2scoretotleft + 2; p2scoretotcentre = p2scoretotcentre + 1;}
                            else if (p2score == 125 || p2score == 85){p2scoretotleft = p2scoretotleft + 1; p2scoretotcentre = p2scoretotcentre + 2;}
                            else if (p2score == 40){p2scoretotleft = p2scoretotleft + 2; p2scoretotcentre = p2scoretotcentre + 1;}
                            else if (p2score == 68){p2scoretotleft = p2scoretotleft + 1; p2scoretotcentre = p2scoretotcentre + 1;p2scoretotright = p2scoretotright + 1;}
                            else if (p2score == 17){p2scoretotleft = p2scoretotleft + 1; p2scoretotright = p2scoretotright + 2;}
                            else if (p2score == 50){p2scoretotleft = p2scoretotleft + 2; p2scoretotcentre = p2scoretotcentre + 1;}
                            else if (p2score == 83){p2scoretotcentre = p2scoretotcentre + 2; p2scoretotright = p2scoretotright + 1;}
                            else if (p2score == 25){p2scoretotleft = p2scoretotleft + 3;}
                            else if (p2score == 55){p2scoretotleft = p2scoretotleft + 1; p2scoretotcentre = p2scoretotcentre + 2;}
                            else if (p2score == 43){p2scoretotright = p2scoretotright + 1; p2scoretotcentre = p2scoretotcentre + 2;}
                            else if (p2score == 38){p2scoretotright = p2scoretotright + 1; p2scoretotcentre = p2scoretotcentre + 1;p2scoretotleft = p2scoretotleft + 1;}

                        }

                    }

                    while (cursor2.moveToNext());

                }

                cursor2.close();

                // The lists are reused for the computer. They are refilled in the same order and
                // with the same labels, so each computer bucket sits at the same index as player
                // 1's.
                listSignalScores.clear();
                listSignalScoreLabels.clear();

                if (gameformat.equals("33BULLS")) {
                    listSignalScores.add(p2score0bulls);
                    listSignalScores.add(p2score25bulls);
                    listSignalScores.add(p2score50bulls);
                    listSignalScores.add(p2score75bulls);
                    listSignalScores.add(p2score100bulls);
                    listSignalScores.add(p2score125bulls);
                    listSignalScores.add(p2score150bulls);


                    listSignalScoreLabels.add("0");
                    listSignalScoreLabels.add("25");
                    listSignalScoreLabels.add("50");
                    listSignalScoreLabels.add("75");
                    listSignalScoreLabels.add("100");
                    listSignalScoreLabels.add("125");
                    listSignalScoreLabels.add("150");

                }

                else if (gameformat.equals("SCORING99")) {
                    listSignalScores.add(p2score0);
                    listSignalScores.add(p2score20);
                    listSignalScores.add(p2score40);
                    listSignalScores.add(p2score60);
                    listSignalScores.add(p2score80);
                    listSignalScores.add(p2score100);
                    listSignalScores.add(p2score120);
                    listSignalScores.add(p2score140);
                    listSignalScores.add(p2score160);

                    listSignalScoreLabels.add("0-19");
                    listSignalScoreLabels.add("20-39");
                    listSignalScoreLabels.add("40-59");
                    listSignalScoreLabels.add("60-79");
                    listSignalScoreLabels.add("80-99");
                    listSignalScoreLabels.add("100-119");
                    listSignalScoreLabels.add("120-139");
                    listSignalScoreLabels.add("140-159");
                    listSignalScoreLabels.add("160-180");

                    // Same percentage rule as player 1: 33% each when nothing was recognised,
                    // otherwise truncated integer shares of the three-way total.
                    if ((p2scoretotleft + p2scoretotcentre + p2scoretotright) == 0) {
                        cleftLabel.setText("33%");
                        crightLabel.setText("33%");
                        ccentreLabel.setText("33%");

                    } else {

                        int leftamount = (100 * p2scoretotleft) / (p2scoretotleft + p2scoretotcentre + p2scoretotright);
                        int rightamount = (100 * p2scoretotright) / (p2scoretotleft + p2scoretotcentre + p2scoretotright);
                        int centreamount = (100 * p2scoretotcentre) / (p2scoretotleft + p2scoretotcentre + p2scoretotright);
                        cleftLabel.setText(leftamount + "%");
                        crightLabel.setText(rightamount + "%");
                        ccentreLabel.setText(centreamount + "%");
                    }

                }




                for (int i = 0; i < listSignalScores.size(); i++) {


                    int  signalnum = listSignalScores.get(i);
                    String  signallabel = listSignalScoreLabels.get(i);

                    float signalfloat = signalnum;
                    // Tracks the largest computer bucket count, in the same way as player 1's
                    // maximum above.
                    if (signalfloat > MainActivity.highestpercentp2) {
                        MainActivity.highestpercentp2 = signalfloat;
                    }


                    int cpumodei = (cpuMode?1:0);



                    // Only reached in cpuMode, the case where the duplicate rows above were
                    // skipped. This keeps cpuMatchesArray the same length as sourceMatchesArray.
                    cpuMatchesArray.add(new Matches(gameformat, signallabel, signalnum, "", "", "", "", ""
                            , 0, "", "", "", "", "", "", 0, 0, 0, cpumodei, 0, 0, totaldartsp2, 0, 0, 0, 0, 0));


                }

            }


            // combine player 1 and player 2 rows into one list entry each
            for (int i = 0; i < sourceMatchesArray.size(); i++) {
                Matches p1 = sourceMatchesArray.get(i);
                // Both lists have one entry per bucket, so index i is valid in each. For formats
                // other than SCORING99 and 33BULLS, both are empty and nothing is merged.
                Matches p2 = cpuMatchesArray.get(i);

                // Merged row: player 1's label and count on the left, player 2's on the right, and
                // each side's dart total.
                matchesArray.add(new Matches(gameformat, p1.getP1name(), p1.getP1score(), "", "", "", "", p2.getP1name()
                        , p2.getP1score(), "", "", "", "", "", "", 0, 0, 0, p1.getCpumode(), 0, 0, p1.getP1complevelnew(), p2.getP1complevelnew(), 0, 0, 0, 0));


            }

        }



        else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
            // Targets to report, one list row per target, in list order.
            ArrayList<Integer> listSignalScores = new ArrayList<Integer>();


            int cpumodei = (cpuMode?1:0);

            if (matchid.equals("all")) {
                // For "all", the target sets are fixed: 2 to 40 in steps of 2 (20 values), 1 to 20
                // (20 values), or 21 to 60 in steps of 3 (14 values).
                if (gameformat.equals("CLOCKDOUBLES")) {
                    listSignalScores.add(2);
                    listSignalScores.add(4);
                    listSignalScores.add(6);
                    listSignalScores.add(8);
                    listSignalScores.add(10);
                    listSignalScores.add(12);
                    listSignalScores.add(14);
                    listSignalScores.add(16);
                    listSignalScores.add(18);
                    listSignalScores.add(20);
                    listSignalScores.add(22);
                    listSignalScores.add(24);
                    listSignalScores.add(26);
                    listSignalScores.add(28);
                    listSignalScores.add(30);
                    listSignalScores.add(32);
                    listSignalScores.add(34);
                    listSignalScores.add(36);
                    listSignalScores.add(38);
                    listSignalScores.add(40);
                }
                else if (gameformat.equals("CLOCKSINGLES")) {
                    listSignalScores.add(1);
                    listSignalScores.add(2);
                    listSignalScores.add(3);
                    listSignalScores.add(4);
                    listSignalScores.add(5);
                    listSignalScores.add(6);
                    listSignalScores.add(7);
                    listSignalScores.add(8);
                    listSignalScores.add(9);
                    listSignalScores.add(10);
                    listSignalScores.add(11);
                    listSignalScores.add(12);
                    listSignalScores.add(13);
                    listSignalScores.add(14);
                    listSignalScores.add(15);
                    listSignalScores.add(16);
                    listSignalScores.add(17);
                    listSignalScores.add(18);
                    listSignalScores.add(19);
                    listSignalScores.add(20);
                }
                else if (gameformat.equals("CLOCKTREBLES")) {
                    listSignalScores.add(21);
                    listSignalScores.add(24);
                    listSignalScores.add(27);
                    listSignalScores.add(30);
                    listSignalScores.add(33);
                    listSignalScores.add(36);
                    listSignalScores.add(39);
                    listSignalScores.add(42);
                    listSignalScores.add(45);
                    listSignalScores.add(48);
                    listSignalScores.add(51);
                    listSignalScores.add(54);
                    listSignalScores.add(57);
                    listSignalScores.add(60);
                }



            } else {

                // For one session, the targets are whatever distinct values the session stored,
                // across both players, in the order SQLite returns them.
                query = "select DISTINCT(TARGET) from practiceprogress where matchid = " + matchid;

                Cursor cursor = db1.rawQuery(query, null);

                if (cursor.moveToFirst()) {
                    do {
                        int signalnum = Integer.parseInt(cursor.getString(0));
                        listSignalScores.add(signalnum);

                    }
                    while (cursor.moveToNext());
                }
                cursor.close();



            }


            for (int i = 0; i < listSignalScores.size(); i++) {

                int  signalnum = listSignalScores.get(i);

                // Each clock row is one dart at the given target, and a stored 1 counts as a hit.
                if (matchid.equals("all")) {
                    if (gameformat.equals("CLOCKDOUBLES")) {
                        query = "select p1hit from practiceprogress where format = 'CLOCKDOUBLES' and playerid = " + playerid + " and target = " + signalnum;
                    } else if (gameformat.equals("CLOCKSINGLES")) {
                        query = "select p1hit from practiceprogress where format = 'CLOCKSINGLES' and playerid = " + playerid + " and target = " + signalnum;
                    } else if (gameformat.equals("CLOCKTREBLES")) {
                        query = "select p1hit from practiceprogress where format = 'CLOCKTREBLES' and playerid = " + playerid + " and target = " + signalnum;
                    } else {
                        query = "";
                    }
                } else {
                    query = "select p1hit from practiceprogress where playerid = " + playerid + " and matchid = " + matchid + " and target = " + signalnum;
                }



                Cursor cursor = db1.rawQuery(query, null);

                float p1hits = 0;
                float p1darts = 0;

                if (cursor.moveToFirst()) {

                    do {

                        // Anything other than 1 is a miss, but it still counts as a dart thrown.
                        if (Integer.parseInt(cursor.getString(0)) == 1) {

                            p1scoretot++;
                            p1hits = p1hits + 1;

                        }
                        totaldartsp1 = totaldartsp1 + 1;
                        p1darts = p1darts + 1;

                    }

                    while (cursor.moveToNext());

                }
                cursor.close();

                // p1 CALC

                float percentp1 = p1hits / p1darts;

                if (percentp1 > MainActivity.highestpercentp1) {

                    MainActivity.highestpercentp1 = percentp1;
                }

                // p2 CALC

                float p2hits = 0;
                float p2darts = 0;

                // The computer is queried per target only for a single session in cpuMode.
                // Otherwise p2hits and p2darts stay 0 in the row.
                if (cpuMode && !matchid.equals("all")) {

                    String selectQuery2 = "select p2hit from practiceprogress where playerid = " + playeridcomp + " and matchid = " + matchid + " and target = " + signalnum;

                    Cursor cursor2 = db1.rawQuery(selectQuery2, null);

                    if (cursor2.moveToFirst()) {
                        do {
                            if (Integer.parseInt(cursor2.getString(0)) == 1) {
                                p2scoretot++;
                                p2hits = p2hits + 1;
                            }
                            totaldartsp2 = totaldartsp2 + 1;
                            p2darts = p2darts + 1;
                        }
                        while (cursor2.moveToNext());
                    }
                    cursor2.close();

                    // Same hit-fraction rule as player 1, using the computer's own hit and dart
                    // counts for this target.
                    float percentp2 = p2hits / p2darts;

                    if (percentp2 > MainActivity.highestpercentp2) {

                        MainActivity.highestpercentp2 = percentp2;
                    }
                }


                Log.w("highest percent p1:", "" + MainActivity.highestpercentp1);
                Log.w("highest percent p2:", "" + MainActivity.highestpercentp2);
                // Both sides are labelled with the target, and the float counts are cast back to
                // whole numbers for the row.
                matchesArray.add(new Matches(gameformat, "" + signalnum, (int) p1hits, "", "", "", "", "" + signalnum
                        , (int) p2hits, "", "", "", "", "", "", 0, 0, 0, cpumodei, 0, 0, (int) p1darts, (int) p2darts, 0, 0, 0, 0));

            }

        }

        else if (gameformat.equals("BOBS27")) {

            // BOBS27 rows are grouped by target in SQL. Each group's SUM is its hits and its COUNT
            // is its rows, and every row is treated as three darts.
            int cpumodei = (cpuMode?1:0);

            if (matchid.equals("all")) {

                // This branch filters on the p1playerid column, not playerid, and targets come
                // back in ascending order.
                query = "SELECT target, SUM(p1hit), COUNT(p1hit) FROM practiceprogress WHERE p1playerid = " + playerid + " and format = 'BOBS27' GROUP BY target ORDER BY target ASC";

            }
            else {

                query = "SELECT target, SUM(p1hit), COUNT(p1hit) FROM practiceprogress WHERE p1playerid = " + playerid + " and matchid = " + matchid + " and format = 'BOBS27' GROUP BY target ORDER BY target ASC";

            }

            Cursor cursor = db1.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {

                    int target = Integer.parseInt(cursor.getString(0));
                    int p1complevelnew = Integer.parseInt(cursor.getString(1));
                    int p1count = Integer.parseInt(cursor.getString(2));

                    p1scoretot = p1scoretot + p1complevelnew;
                    // Example: SUM 2 over COUNT 2 gives 6 darts and a fraction of 2 / 6.0 = 0.333.
                    // The 3.0f keeps the division in floating point.
                    int temp = p1count * 3;
                    totaldartsp1 = totaldartsp1 + temp;

                    float percentfinal = p1complevelnew / (p1count * 3.0f);

                    if (percentfinal > MainActivity.highestpercentp1) {

                        MainActivity.highestpercentp1 = percentfinal;
                    }

                    int p2target = 0;
                    int p2complevelnew = 0;
                    int p2count = 0;

                    // The computer's figures are fetched for the same target as player 1's row. If
                    // the computer has no rows for it, p2target, p2complevelnew and p2count stay
                    // 0.
                    if (cpuMode == true && !matchid.equals("all")) {

                        String bobs271p2range = "SELECT target, SUM(p2hit), COUNT(p2hit) FROM practiceprogress WHERE p2playerid = " + playeridcomp + " and matchid = " + matchid + " and format = 'BOBS27' and target = " + target + " GROUP BY target ORDER BY target ASC";

                        Cursor cursor2 = db1.rawQuery(bobs271p2range, null);

                        if (cursor2.moveToFirst()) {
                            do {
                                p2target = Integer.parseInt(cursor2.getString(0));
                                p2complevelnew = Integer.parseInt(cursor2.getString(1));
                                p2count = Integer.parseInt(cursor2.getString(2));
                                p2scoretot = p2scoretot + p2complevelnew;
                                totaldartsp2 = totaldartsp2 + p2count * 3;

                                float percentfinal2 = p2complevelnew / (p2count * 3.0f);

                                if (percentfinal2 > MainActivity.highestpercentp2) {

                                    MainActivity.highestpercentp2 = percentfinal2;
                                }
                            }
                            while (cursor2.moveToNext());
                        }
                        cursor2.close();


                    }


                    Log.w("highest percent p1:", "" + MainActivity.highestpercentp1);
                    Log.w("highest percent p2:", "" + MainActivity.highestpercentp2);

                    // One row per target of player 1. Targets that only the computer played do not
                    // get a row.
                    matchesArray.add(new Matches(gameformat, "" + target, p1complevelnew, "", "", "", "", "" + p2target
                            , p2complevelnew, "", "", "", "", "", "", 0, 0, 0, cpumodei, 0, 0, temp, p2count * 3, 0, 0, 0, 0));

                }
                while (cursor.moveToNext());



            }

            cursor.close();
        }




        // The rows were filled in place, so the adapter is told to redraw them.
        adapter.notifyDataSetChanged();

        // The scoring average is per three darts: total × 3 / darts, shown to one decimal in the
        // default locale. Example: visits 60, 45 and 100 give 205 × 3 / 9 = 68.3, shown as "68.3
        // (100)". A zero total shows "0.0 (0)" without dividing.
        if (gameformat.equals("SCORING99") || gameformat.equals("33BULLS")) {
            if (p1scoretot == 0) {
                p1titleLabel.setText("0.0 (0)");
            } else {
                float p1overallaverage = (float) p1scoretot * 3 / totaldartsp1;
                String p1averageinitial1 = String.format("%.1f", p1overallaverage);
                p1titleLabel.setText(p1averageinitial1 + " (" + p1highestscore + ")");
            }


        }else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {

            // The clock title shows hits/darts and a truncated integer percentage. Example: 3 hits
            // in 9 darts shows "3/9 (33%)". A zero hit total shows "0/0 (0%)", even if darts were
            // thrown.
            if (p1scoretot == 0) {
                p1titleLabel.setText("0/0 (0%)");
            } else {
                p1titleLabel.setText(p1scoretot + "/" + totaldartsp1 + " (" + p1scoretot * 100 / totaldartsp1 + "%)");
            }
        } else {

            // BOBS27, and any unmatched format, uses the same hits/darts form, with darts counted
            // as three per grouped row.
            if (p1scoretot == 0) {
                p1titleLabel.setText("0/0 (0%)");
            } else {
                p1titleLabel.setText(p1scoretot + "/" + totaldartsp1 + " (" + p1scoretot * 100 / totaldartsp1 + "%)");
            }

        }



        // Without a computer opponent, the second title is hidden rather than showing zeros.
        if (cpuMode == false) {
            p2titleLabel.setVisibility(View.GONE);
        }

        else if (gameformat.equals("SCORING99") || gameformat.equals("33BULLS")) {
            if (p2scoretot == 0) {
                p2titleLabel.setText("0.0 (0)");
            } else {
                // Same per-three-darts average as player 1, using the computer's totals and its
                // highest visit or double-bull count.
                float p1overallaverage = (float) p2scoretot * 3 / totaldartsp2;
                String p1averageinitial1 = String.format("%.1f", p1overallaverage);
                p2titleLabel.setText(p1averageinitial1 + " (" + p2highestscore + ")");
            }


        }else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
            if (p2scoretot == 0) {
                p2titleLabel.setText("0/0 (0%)");
            } else {
                // Computer hit rate, in the same hits/darts form and with the same zero rule as
                // player 1.
                p2titleLabel.setText(p2scoretot + "/" + totaldartsp2 + " (" + p2scoretot * 100 / totaldartsp2 + "%)");
            }
        } else {

            if (p2scoretot == 0) {
                p2titleLabel.setText("0/0 (0%)");
            } else {
                p2titleLabel.setText(p2scoretot + "/" + totaldartsp2 + " (" + p2scoretot * 100 / totaldartsp2 + "%)");
            }

        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back button. Returning true reports the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    private boolean convertToBoolean(String value){
        // equalsIgnoreCase is called on the literals, so a null column value yields false instead
        // of throwing.
        if ("1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value)){
            return true;}
        else return false;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
