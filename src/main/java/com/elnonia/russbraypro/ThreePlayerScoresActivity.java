/*
 * Shows a per-leg score breakdown for one three-player match and lets the user share a screenshot
 * of it. onCreate reads the match id from the intent extra set by newIntent, then loads the
 * match's starting number, its distinct legs and its players. For every leg and every player it
 * sums that player's scores, lists them and derives either a total or a three-dart average. It
 * appends one ScoresData per player per leg to scoreArray, the list handed to the adapter. The
 * starting number picks the mode: -1 means a leg goes to the highest total, any other value means
 * a player finishes by scoring exactly that number.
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

public class ThreePlayerScoresActivity extends AppCompatActivity implements MyRecyclerViewThreeScoresAdapter.ItemClickListener {

    /**
     * Builds the intent that opens this screen, putting the match id under the matchidtemp key
     * that onCreate reads back with getStringExtra.
     */
    public static Intent newIntent(Context packageContext, String x) {
        Intent intent = new Intent(packageContext, ThreePlayerScoresActivity.class);
        intent.putExtra(matchidtemp,x);
        return intent;
    }

    private MyRecyclerViewThreeScoresAdapter adapter;
    String matchid;
    /**
     * Extra key used by both newIntent and onCreate; the match id only arrives if both use the
     * same key.
     */
    private static final String matchidtemp = "com.elnonia.is_true";
    DataBaseMainHelper myDbHelper;
    SQLiteDatabase db;

    /**
     * Read from the latest threematches row of this match. -1 selects highest-total mode in the
     * per-leg loop, and any other value is the score a player must reach. It stays 0 if the match
     * has no threematches row.
     */
    int startingnumber;
    /**
     * Leg (game) ids of this match; the list is reversed before the scoring loop.
     */
    ArrayList<String> legsarray = new ArrayList<>();
    /**
     * Players of this match, each with id and full name, in the order their ids came back from
     * totalscore.
     */
    ArrayList<PlayerScores> playersarray = new ArrayList<>();
    /**
     * Time of the last accepted share tap, used by the one-second throttle in
     * onOptionsItemSelected.
     */
    private long mLastClickTime = 0;
    private Toolbar toolbar;
    /**
     * One entry per player per leg, grouped leg by leg; this is the list given to the adapter.
     */
    ArrayList<ScoresData> scoreArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_player_scores);

        //set toolbar text colour and icon
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Scores");
        toolbar.setTitleTextColor(Color.LTGRAY);
        matchid = getIntent().getStringExtra(matchidtemp);

        Log.w("match:",matchid);
        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvStats);
        LinearLayoutManager linearLayoutManagerCurrent = new LinearLayoutManager(this);
        linearLayoutManagerCurrent.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManagerCurrent);

        adapter = new MyRecyclerViewThreeScoresAdapter(this, scoreArray);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration mDividerItemDecoration =
                new DividerItemDecoration(recyclerView.getContext(),
                        linearLayoutManagerCurrent.getOrientation());

        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(mDividerItemDecoration);
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        TextView firsttolabel;
        firsttolabel = (TextView) findViewById(R.id.firstto_label);
        firsttolabel.setText(MainActivity.firsttostring);

        //get starting number

        String starting = "select starting FROM threematches WHERE _rowid_ = (SELECT MAX(rowid) FROM threematches WHERE matchid = ?)";
        // The subquery picks the highest rowid for this match, so at most one row comes back and
        // the loop keeps that row's value. The column is read as text and parsed, so a non-numeric
        // value throws here.
        Cursor startingmatch = db.rawQuery(starting, new String[]{matchid});
        if (startingmatch.moveToFirst()) {
            do {
                startingnumber = Integer.parseInt(startingmatch.getString(0));
            }
            while (startingmatch.moveToNext());
        }
        startingmatch.close();

        //legs array
        String LegArray = "SELECT DISTINCT game FROM totalscore WHERE matchid = ?";
        // DISTINCT gives one entry per leg however many score rows that leg has.
        Cursor legArray = db.rawQuery(LegArray, new String[]{matchid});

        if (legArray.moveToFirst()) {
            do {
                String game_id = legArray.getString(0);
                Log.w("",game_id);
                legsarray.add(game_id);
            }
            while (legArray.moveToNext());
        }
        legArray.close();

        //player names
        String playersarraytemp = "SELECT DISTINCT playerid FROM totalscore WHERE matchid = ?";
        // For each distinct player id a second query fetches the name. An id with no players row
        // adds nothing, so that player gets no rows in any leg.
        Cursor playersarrays = db.rawQuery(playersarraytemp, new String[]{matchid});
        if (playersarrays.moveToFirst()) {
            do {
                String tempid = playersarrays.getString(0);
                String pickplayerforlist = "SELECT rowid, first, surname FROM players WHERE rowid = ?";
                Cursor players = db.rawQuery(pickplayerforlist, new String[]{tempid});
                if (players.moveToFirst()) {
                    do {
                        String nameids = players.getString(0);
                        String firstnames = players.getString(1);
                        String surnames = players.getString(2);
                        String fullname = (firstnames + " " + surnames);
                        PlayerScores playerscores = new PlayerScores(nameids, fullname);
                        playersarray.add(playerscores);
                    }
                    while (players.moveToNext());
                }
                players.close();
            }
            while (playersarrays.moveToNext());
        }
        playersarrays.close();

        // Reverses the order the legs came back from the query, which sets the order in which legs
        // appear in the list.
        Collections.reverse(legsarray);
        for (int j = 0; j < legsarray.size(); j++) {
            String maxavg = legsarray.get(j);

            ArrayList<ScoresData> scoreArrayTemp = new ArrayList<>();

            // highest total in this leg so far (used when there is no starting number)
            int maxday = 0;
            for (int k = 0; k < playersarray.size(); k++) {

                PlayerScores scoreid = playersarray.get(k);
                String threewayidscores = scoreid.getNameid();
                String eachscores = "SELECT score, playerid, darts, threwfirst FROM totalscore WHERE game = ? AND matchid = ? AND playerid = ?";
                // Each row is one score entry for this player in this leg; score, darts and
                // threwfirst are read as text and parsed.
                Cursor eachscorer = db.rawQuery(eachscores, new String[]{maxavg, matchid, threewayidscores});

                int totalscoresaver = 0;
                String displayscoresarray = "";
                float maxscore = 0;
                int threwfirst = 0;
                if (eachscorer.moveToFirst()) {
                    do {
                        int scoresaver = Integer.parseInt(eachscorer.getString(0));
                        int eachplayerdart = Integer.parseInt(eachscorer.getString(2));
                        threwfirst = Integer.parseInt(eachscorer.getString(3));
                        // The first score starts the text with a leading space and later ones
                        // follow a comma, e.g. scores 60, 100, 45 give " 60, 100, 45".
                        if (displayscoresarray.equals("")) {
                            displayscoresarray = (" " + scoresaver);
                        } else {
                            displayscoresarray = (displayscoresarray + ", " + scoresaver);
                        }
                        // maxscore keeps the largest darts value seen, not a score; the average
                        // below uses it as the player's dart count for the leg.
                        if ((float) eachplayerdart > maxscore) {
                            maxscore = (float) eachplayerdart;
                        }

                        totalscoresaver = (scoresaver + totalscoresaver);
                    }
                    while (eachscorer.moveToNext());
                }
                eachscorer.close();

                float playeravg;
                String startedby = "";

                // Highest-total mode: a player whose total beats every earlier total in this leg
                // is marked YES, and the rows already built for this leg get winner set to NO. A
                // tie does not beat maxday, so the earlier player keeps YES; totals 300, 350, 350
                // end as NO, YES, NO. A total of 0 never beats the starting 0, so a leg where
                // every total is 0 has no YES.
                if (startingnumber == -1) {
                    if (totalscoresaver > maxday) {
                        for (int i = 0; i < k; i++) {
                            ScoresData playerx = scoreArrayTemp.get(i);
                            playerx.winner = "NO";
                        }
                        maxday = totalscoresaver;
                        startedby = "YES";
                    }
                    else{
                        startedby = "NO";
                    }
                    playeravg = 0;
                } else {
                    // The average is points per three darts: a total of 501 over 45 darts gives
                    // 501 / 45 * 3 = 33.4. The player is marked YES only when the total equals
                    // startingnumber exactly. With no darts recorded the average is set to 0
                    // rather than dividing by zero.
                    if (maxscore > 0) {
                        playeravg = (float) totalscoresaver / maxscore * 3;
                        if (totalscoresaver == startingnumber) {
                            startedby = "YES";
                        } else {
                            startedby = "NO";
                        }
                    } else {
                        playeravg = 0;
                        startedby = "NO";
                    }
                }
                String averagecalc;
                // In highest-total mode the shown figure is the total with no decimals; otherwise
                // it is the average to one decimal, e.g. 33.4.
                if (startingnumber == -1) {
                    averagecalc = String.format("%.0f", (float) totalscoresaver);
                }
                else{
                    averagecalc = String.format("%.1f", playeravg);
                }
                ScoresData myData = new ScoresData(maxavg, threwfirst, startedby, averagecalc, (int) maxscore, displayscoresarray, scoreid.getName());
                scoreArrayTemp.add(myData);
            }
            // A leg's rows are added only after all its players are built, so the winner
            // corrections above touch only rows of the current leg.
            scoreArray.addAll(scoreArrayTemp);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w("r", "close db");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onItemClick(View view, int position) {

    }


    /**
     * Captures the whole window through the decor view's drawing cache and writes it as a PNG to
     * screenshot.png in the app's external pictures folder, replacing the previous file. It then
     * offers the image to other apps through a chooser, as a content URI from the app's
     * FileProvider authority with read permission granted to the receiver. Any exception or error
     * along the way is only logged, and nothing is shared.
     */
    protected void shareWindow(){
        View rootView = getWindow().getDecorView();
        try {
            Context myContext = rootView.getContext();
                File imagePath = new File(myContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot.png");
                rootView.setDrawingCacheEnabled(true);
                Bitmap screenshot = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);
                FileOutputStream fos = new FileOutputStream(imagePath);
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri photoURI = FileProvider.getUriForFile(this, "com.elnonia.russbraypro.provider", imagePath);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(shareIntent, "Share image using");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                myContext.startActivity(chooser);
    } catch (Throwable e) {
        Log.d("EXCEPTION", "" + e);
    }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.twoscores1_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_stats) {
            // Ignores a share tap within 1000 ms of the last accepted one, so a double tap does
            // not produce two screenshots and two choosers.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            shareWindow();
            return true;
        }
        else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like Back and returns to the screen that opened this one.
        onBackPressed();
        return true;
    }
}
