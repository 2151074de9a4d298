/*
 * Shows one player's career statistics, read from the app's SQLite database for the player row id
 * that arrives in an intent extra. onCreate binds every label and sets up the toolbar, then calls
 * updateArray, and onResume calls it again so the numbers are rebuilt whenever the screen returns
 * to the front. updateArray first fills the header (name, level, photo, computer badge). It then
 * walks three sources: two-player matches with the player in the first seat, the same with the
 * player in the second seat, and three-player matches. It sums x01 and cricket totals into local
 * counters and writes them all to the labels at the end. updatePlayerPhoto and rotateImage turn
 * the stored photo name and rotation code into the image shown, and the options menu opens other
 * screens with the same player id.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;

/**
 * Keeps no statistics between calls: every total lives in updateArray's locals, so a refresh
 * always recomputes everything from the database.
 */
public class selectPlayerActivity extends AppCompatActivity {

    /**
     * Key of the intent extra that carries the player's row id as a string; newIntent writes it
     * and onCreate, updateArray and onOptionsItemSelected read it back.
     */
    private static final String playerid = "com.elnonia.is_true";
    private Toolbar toolbar;
    /**
     * Two containers for the x01 and cricket statistics; the segmented control switches which one
     * is visible.
     */
    LinearLayout x01view, cricketview;
    /**
     * Labels for x01 totals from matches against human opponents, plus the header labels (name,
     * level, title).
     */
    TextView averageLabel, average9Label, sixtiesLabel, hundredsLabel, hundredfortiesLabel, hundredeightiesLabel, doublesLabel, bestlegLabel, highestoutLabel, highestscoreLabel, levelLabel, recordLabel, matchesLabel, againstLabel, nameLabel, titleView;
    /**
     * Same x01 statistics as the previous line, but filled from matches flagged as played against
     * the computer.
     */
    TextView averageLabelcomp, average9Labelcomp, sixtiesLabelcomp, hundredsLabelcomp, hundredfortiesLabelcomp, hundredeightiesLabelcomp, doublesLabelcomp, bestlegLabelcomp, highestoutLabelcomp, highestscoreLabelcomp, recordLabelcomp, matchesLabelcomp, againstLabelcomp;
    /**
     * Cricket counters against human opponents, written in the same order as the columns they are
     * summed from.
     */
    TextView cricketmatchesLabel, cricketrecordLabel, fivemarksLabel, sixmarksLabel, sevenmarksLabel, eightmarksLabel, ninemarksLabel, threebullsLabel, fourbullsLabel, fivebullsLabel, sixbullsLabel;
    /**
     * Cricket counters for matches flagged as played against the computer, written from the
     * p1-seat rows only.
     */
    TextView cricketmatchesLabelcomp, cricketrecordLabelcomp, fivemarksLabelcomp, sixmarksLabelcomp, sevenmarksLabelcomp, eightmarksLabelcomp, ninemarksLabelcomp, threebullsLabelcomp, fourbullsLabelcomp, fivebullsLabelcomp, sixbullsLabelcomp;
    TextView hundredcheckoutLabel, hundredcheckoutLabelcomp, averagelegLabel, averagelegLabelcomp;
    /**
     * cpuImage is a badge shown only when the player row's computer column is nonzero.
     */
    ImageView nameImage, cpuImage;
    /**
     * Two-way toggle between x01view and cricketview; onCreate hides it.
     */
    SegmentedGroup segmented5;

    /**
     * Opened once in onCreate from the shared helper instance; every query in updateArray runs on
     * this handle.
     */
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper;

    /**
     * Views must be bound and db opened before updateArray runs, because it writes to nearly every
     * field set up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first; findViewById would return null for every id before
        // this call.
        setContentView(R.layout.activity_select_player);

        x01view = findViewById(R.id.x01_stats);
        cricketview = findViewById(R.id.cricket_stats);

        nameLabel = (TextView) findViewById(R.id.name);
        nameImage = (ImageView) findViewById(R.id.photo);

        cpuImage = (ImageView) findViewById(R.id.cpu_image);

        titleView = (TextView) findViewById(R.id.completed_matches_label);
        levelLabel = (TextView) findViewById(R.id.level_label);
        matchesLabel = (TextView) findViewById(R.id.matches_label);
        recordLabel = (TextView) findViewById(R.id.record_label);
        averageLabel = (TextView) findViewById(R.id.average_label);
        average9Label = (TextView) findViewById(R.id.average9_label);
        sixtiesLabel = (TextView) findViewById(R.id.sixties_label);
        hundredsLabel = (TextView) findViewById(R.id.hundreds_label);
        hundredfortiesLabel = (TextView) findViewById(R.id.hundredforties_label);
        hundredeightiesLabel = (TextView) findViewById(R.id.hundredeighties_label);
        highestscoreLabel = (TextView) findViewById(R.id.highestscore_label);
        highestoutLabel = (TextView) findViewById(R.id.highestout_label);
        doublesLabel = (TextView) findViewById(R.id.doubles_label);
        bestlegLabel = (TextView) findViewById(R.id.bestleg_label);
        againstLabel = (TextView) findViewById(R.id.against_label);

        matchesLabelcomp = (TextView) findViewById(R.id.matches_label_comp);
        recordLabelcomp = (TextView) findViewById(R.id.record_label_comp);
        averageLabelcomp = (TextView) findViewById(R.id.average_label_comp);
        average9Labelcomp = (TextView) findViewById(R.id.average9_label_comp);
        sixtiesLabelcomp = (TextView) findViewById(R.id.sixties_label_comp);
        hundredsLabelcomp = (TextView) findViewById(R.id.hundreds_label_comp);
        hundredfortiesLabelcomp = (TextView) findViewById(R.id.hundredforties_label_comp);
        hundredeightiesLabelcomp = (TextView) findViewById(R.id.hundredeighties_label_comp);
        highestscoreLabelcomp = (TextView) findViewById(R.id.highestscore_label_comp);
        highestoutLabelcomp = (TextView) findViewById(R.id.highestout_label_comp);
        doublesLabelcomp = (TextView) findViewById(R.id.doubles_label_comp);
        bestlegLabelcomp = (TextView) findViewById(R.id.bestleg_label_comp);
        againstLabelcomp = (TextView) findViewById(R.id.against_label_comp);

        cricketmatchesLabel = (TextView) findViewById(R.id.cricket_matches_label);
        cricketrecordLabel = (TextView) findViewById(R.id.cricket_record_label);
        fivemarksLabel = (TextView) findViewById(R.id.fivemarks_label);
        sixmarksLabel = (TextView) findViewById(R.id.sixmarks_label);
        sevenmarksLabel = (TextView) findViewById(R.id.sevenmarks_label);
        eightmarksLabel = (TextView) findViewById(R.id.eightmarks_label);
        ninemarksLabel = (TextView) findViewById(R.id.ninemarks_label);
        threebullsLabel = (TextView) findViewById(R.id.threebulls_label);
        fourbullsLabel = (TextView) findViewById(R.id.fourbulls_label);
        fivebullsLabel = (TextView) findViewById(R.id.fivebulls_label);
        sixbullsLabel = (TextView) findViewById(R.id.sixbulls_label);

        cricketmatchesLabelcomp = (TextView) findViewById(R.id.cricket_matches_label_comp);
        cricketrecordLabelcomp = (TextView) findViewById(R.id.cricket_record_label_comp);
        fivemarksLabelcomp = (TextView) findViewById(R.id.fivemarks_label_comp);
        sixmarksLabelcomp = (TextView) findViewById(R.id.sixmarks_label_comp);
        sevenmarksLabelcomp = (TextView) findViewById(R.id.sevenmarks_label_comp);
        eightmarksLabelcomp = (TextView) findViewById(R.id.eightmarks_label_comp);
        ninemarksLabelcomp = (TextView) findViewById(R.id.ninemarks_label_comp);
        threebullsLabelcomp = (TextView) findViewById(R.id.threebulls_label_comp);
        fourbullsLabelcomp = (TextView) findViewById(R.id.fourbulls_label_comp);
        fivebullsLabelcomp = (TextView) findViewById(R.id.fivebulls_label_comp);
        sixbullsLabelcomp = (TextView) findViewById(R.id.sixbulls_label_comp);

        hundredcheckoutLabel = (TextView) findViewById(R.id.hundredcheckout_label);
        hundredcheckoutLabelcomp = (TextView) findViewById(R.id.hundredcheckout_label_comp);

        averagelegLabel = (TextView) findViewById(R.id.averageleg_label);
        averagelegLabelcomp = (TextView) findViewById(R.id.averageleg_label_comp);

        //----------------------------Toolbar setup------------------------------------------------------------------------

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // The toolbar becomes the action bar so the options menu and the up arrow appear on it;
        // the title is blanked because the screen's own labels carry the heading.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(Color.LTGRAY);

        //-----------------------------Get intent extra-------------------------------------------------------------------

        Intent intent = getIntent();
        // Row id of the player as text, exactly as the caller passed it to newIntent.
        String playerrowid = intent.getStringExtra(playerid);

        Log.w("record:", playerrowid);

        // Must be set before updateArray runs, since updateArray queries through db without
        // checking it.
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        segmented5 = (SegmentedGroup) findViewById(R.id.segmented_select_player);

        // The check is made before the listener is attached, so it fires no callback; both stats
        // containers keep the visibility the layout gives them.
        segmented5.check(R.id.x01_button);

        segmented5.setTintColor(Color.GREEN, Color.BLACK);
        // GONE rather than INVISIBLE, so the hidden container takes no space and the visible one
        // moves up.
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.x01_button) {
                    x01view.setVisibility(View.VISIBLE);
                    cricketview.setVisibility(View.GONE);
                } else if (checkedId == R.id.cricket_button) {
                    x01view.setVisibility(View.GONE);
                    cricketview.setVisibility(View.VISIBLE);
                }
            }
        });

        // With the toggle hidden, the user cannot switch containers from this screen.
        segmented5.setVisibility(View.GONE);

        // onResume runs right after onCreate, so on first launch the queries run twice; the
        // onResume call is the one that refreshes the numbers after another activity closes.
        updateArray();
    }

    /**
     * The up arrow behaves like back, returning to whatever screen launched this one.
     */
    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        updateArray();

    }

    /**
     * Factory for callers, so the extra key stays private to this class.
     */
    public static Intent newIntent(Context packageContext, String playerID){

        Intent intent = new Intent(packageContext, selectPlayerActivity.class);
        intent.putExtra(playerid, playerID);

        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selectplayer_menu, menu);

        // Computer players are recognised by the text updateArray put in nameLabel, so this
        // depends on updateArray having run first; their first and last names must together start
        // with this prefix for the edit item to be hidden.
        if(nameLabel.getText().toString().startsWith("COMPUTER LEVEL "))
        {
            MenuItem doneItem = menu.findItem(R.id.edit_player);
            doneItem.setVisible(false);

        }
        // The matches item is hidden for every player, whatever kind of player it is.
        MenuItem doneItem = menu.findItem(R.id.show_matches);
        doneItem.setVisible(false);


        return true;
    }

    /**
     * Shared by both menu items, so a tap on either is ignored within 1000 ms of the last accepted
     * tap on either. Example: an accepted tap at 5000 ms, then a tap at 5600 ms gives 600 < 1000,
     * so the second tap does nothing.
     */
    private long mLastClickTime = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.show_matches)
        {
            // elapsedRealtime only moves forward and ignores wall-clock changes, so the one-second
            // window cannot be skipped by a clock change.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return true;}
            mLastClickTime = SystemClock.elapsedRealtime();

            // Passes on the same id string this activity was started with.
            Intent intent = MatchesActivity.newIntent(this, getIntent().getStringExtra(playerid));
            startActivity(intent);
            return true;
        }
        if(id == R.id.edit_player)
        {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return true;}
            mLastClickTime = SystemClock.elapsedRealtime();

            // The edit screen gets the same player id; when it closes, onResume calls updateArray,
            // so any changes appear.
            Intent intent = addPlayerActivity.newIntent(this, getIntent().getStringExtra(playerid));
            startActivity(intent);
            return true;
        }

        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the whole screen from the database. A null or non-numeric value in any column
     * parsed with Integer.parseInt throws NumberFormatException, which ends the activity. If the
     * id matches nothing, the header is left as it was and every counter shows zero.
     */
    protected void updateArray()
    {
        Intent intent = getIntent();
        String playerrowid = intent.getStringExtra(playerid);

        int computer = 0;
        // Column positions used below: 0 first, 1 surname, 2 photo, 3 computer, 4 complevel, 5
        // number1.
        String getAllProdsSelect = "select first, surname, photo, computer, complevel, number1 from players where _rowid_ = ?";
        Cursor cur = db.rawQuery(getAllProdsSelect, new String[]{playerrowid});

        // No matching row leaves the name, level, photo and badge untouched.
        if (cur.moveToFirst()) {
            String firstname = cur.getString(0);
            String surname = cur.getString(1);


            String imageIn = cur.getString(2);
            computer = Integer.parseInt(cur.getString(3));
            // Removes every ".png" in the stored name, so updatePlayerPhoto can compare it with
            // drawable names; for file paths it adds the extension back. Example: "/dir/p.png"
            // becomes "/dir/p", then "/dir/p.png" again.
            imageIn = imageIn.replace(".png", "");

            int compLev = computer;

            // Zero hides the badge; INVISIBLE keeps its space, so the header layout does not shift
            // between human and computer players.
            if (compLev == 0) {
                cpuImage.setVisibility(View.INVISIBLE);

            } else {

                cpuImage.setVisibility(View.VISIBLE);

            }

            int complevel = Integer.parseInt(cur.getString(4));
            // Spaces pad the number inside the label.
            levelLabel.setText(" " + complevel + " ");
            nameLabel.setText(firstname + " " + surname);

            String number1 = cur.getString(5);
            // A null number1 means no rotation (0); otherwise updatePlayerPhoto maps 1, 2 and 3 to
            // 90, 180 and 270 degrees.
            int photorotation = (number1 != null) ? Integer.parseInt(cur.getString(5)) : 0;

            try {
                updatePlayerPhoto(nameImage, imageIn, photorotation);
            } catch (final IOException e) {
                // A photo file that cannot be read becomes an unchecked exception, so the activity
                // fails instead of showing stats without a picture.
                throw new RuntimeException(e);
            }


        }
        cur.close();

        // x01 totals against other players
        int matches = 0;
        int playerwins = 0;
        int dartstotal = 0;
        int scoretotal = 0;
        int darts9total = 0;
        int score9total = 0;
        int sixties = 0;
        int hundreds = 0;
        int hundredforties = 0;
        int hundredeighties = 0;
        int doublestotal = 0;
        int total2 = 0;
        int legsagainst = 0;
        // Zero means no 501 best leg has been seen yet; the labels below show "N/A" for zero.
        int bestleg = 0;
        int highestscore = 0;
        int highestout = 0;

        // x01 totals against the computer
        int comp_matches = 0;
        int comp_wins = 0;
        int dartstotalcomp = 0;
        int scoretotalcomp = 0;
        int darts9totalcomp = 0;
        int score9totalcomp = 0;
        int sixtiescomp = 0;
        int hundredscomp = 0;
        int hundredfortiescomp = 0;
        int hundredeightiescomp = 0;
        int doublescomptotal = 0;
        int total2comp = 0;
        int legsagainstcomp = 0;
        int bestlegcomp = 0;
        int highestscorecomp = 0;
        int highestoutcomp = 0;

        // cricket totals against other players
        int cricketrounds = 0;
        int cricketwins = 0;
        int p15mrtotalcric = 0, p16mrtotalcric = 0, p17mrtotalcric = 0, p18mrtotalcric = 0, p19mrtotalcric = 0, p13bulltotalcric = 0, p14bulltotalcric = 0, p15bulltotalcric = 0, p16bulltotalcric = 0;

        // cricket totals against the computer
        int cricketmatchescomp = 0;
        int cricketrecordcomp = 0;
        int p15mrtotalcriccomp = 0, p16mrtotalcriccomp = 0, p17mrtotalcriccomp = 0, p18mrtotalcriccomp = 0, p19mrtotalcriccomp = 0;
        int p13bulltotalcriccomp = 0, p14bulltotalcriccomp = 0, p15bulltotalcriccomp = 0, p16bulltotalcriccomp = 0;

        // Finished two-player matches with this player in the first seat. CAST lets the text id
        // match a numeric column. GROUP BY matchid keeps one row per match, and with no aggregate
        // function SQLite takes the other columns from one row of each group. Column positions:
        // 0-13 first-seat x01 stats, 15 starting, 16-17 own legs and sets, 18-19 opponent legs and
        // sets, 20 format, 21 playcomp, 22-30 first-seat cricket counts.
        String getAllProdsSelect2 = "select p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1sixties, p1hundreds, p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, p1bestleg, p1legsagainst, winning, starting, p1legs, p1sets, p2legs, p2sets, format, playcomp, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, matchid FROM matchesprogress WHERE p1playerid = CAST(? AS NUMERIC) AND inprogress = '0' GROUP BY matchid ORDER by _rowid_ DESC";
        Cursor cur2 = db.rawQuery(getAllProdsSelect2, new String[]{playerrowid});

        if (cur2.moveToFirst()) {
            do {
                //if x01
                if (Integer.parseInt(cur2.getString(15)) > 0) {

                    int dartsdb = Integer.parseInt(cur2.getString(0));
                    int scoredb = Integer.parseInt(cur2.getString(1));
                    int darts9db = Integer.parseInt(cur2.getString(2));
                    int score9db = Integer.parseInt(cur2.getString(3));
                    int p1sixties = Integer.parseInt(cur2.getString(4));
                    int p1hundreds = Integer.parseInt(cur2.getString(5));
                    int p1hundredforties = Integer.parseInt(cur2.getString(6));
                    int p1hundredeighties = Integer.parseInt(cur2.getString(7));
                    int p1highestscore = Integer.parseInt(cur2.getString(8));
                    int p1highestout = Integer.parseInt(cur2.getString(9));
                    int doubleshit = Integer.parseInt(cur2.getString(10));
                    int totaldubs = Integer.parseInt(cur2.getString(11));
                    int p1bestleg = Integer.parseInt(cur2.getString(12));
                    int p1legsagainst = Integer.parseInt(cur2.getString(13));
                    int starting = Integer.parseInt(cur2.getString(15));
                    int p1legs = Integer.parseInt(cur2.getString(16));
                    int p1sets = Integer.parseInt(cur2.getString(17));
                    int p2legs = Integer.parseInt(cur2.getString(18));
                    int p2sets = Integer.parseInt(cur2.getString(19));
                    String formatStr1 = cur2.getString(20);
                    int computerplayersmatch = Integer.parseInt(cur2.getString(21));

                    // "LEGS" compares legs and any other format compares sets; a tie counts as not
                    // won. Example: 3 legs to 3 in a LEGS match gives false.
                    boolean won = formatStr1.equals("LEGS") ? p1legs > p2legs : p1sets > p2sets;

                    // playcomp 0 means a human opponent; any other value puts the match in the
                    // computer totals.
                    if (computerplayersmatch == 0) {
                        matches++;
                        // Scoring totals and doubles are added only when starting is above 1.
                        // Every row in this branch still counts as a match and still feeds legs
                        // against and the highs.
                        if (starting > 1) {
                            dartstotal += dartsdb;
                            scoretotal += scoredb;
                            darts9total += darts9db;
                            score9total += score9db;
                            sixties += p1sixties;
                            hundreds += p1hundreds;
                            hundredforties += p1hundredforties;
                            hundredeighties += p1hundredeighties;

                            doublestotal += doubleshit;
                            total2 += totaldubs;

                            if (won) playerwins++;
                        } else if (won) {
                            cricketwins++;
                        }

                        // Adds up the legs this player lost across all x01 matches against humans.
                        legsagainst += p1legsagainst;

                        // && binds tighter than ||, so this reads: bestleg is 0, OR (the new leg
                        // is lower AND not 0). Only 501 matches count. Example: values 0, 15, 12,
                        // 0 give 0, then 15, then 12, and the final 0 is skipped because bestleg
                        // is no longer 0.
                        if (starting == 501 && (bestleg == 0 || p1bestleg < bestleg && p1bestleg != 0)) bestleg = p1bestleg;

                        // Highest score and highest checkout are running maximums; because they
                        // start at 0, a player with none keeps 0 and shows "N/A".
                        if (highestscore < p1highestscore) highestscore = p1highestscore;
                        if (highestout < p1highestout) highestout = p1highestout;

                    } else {
                        // Matches against the computer feed only the comp counters, so they never
                        // change the human-opponent record or averages.
                        comp_matches++;
                        if (starting > 1) {
                            dartstotalcomp += dartsdb;
                            scoretotalcomp += scoredb;
                            darts9totalcomp += darts9db;
                            score9totalcomp += score9db;
                            sixtiescomp += p1sixties;
                            hundredscomp += p1hundreds;
                            hundredfortiescomp += p1hundredforties;
                            hundredeightiescomp += p1hundredeighties;

                            doublescomptotal += doubleshit;
                            total2comp += totaldubs;
                        }

                        legsagainstcomp += p1legsagainst;

                        // Unlike the human branch, a win here counts whatever the starting value
                        // is.
                        if (won) comp_wins++;

                        // Same lowest-nonzero 501 rule as for human opponents, kept separately.
                        if (starting == 501 && (bestlegcomp == 0 || p1bestleg < bestlegcomp && p1bestleg != 0)) bestlegcomp = p1bestleg;

                        if (highestscorecomp < p1highestscore) highestscorecomp = p1highestscore;
                        if (highestoutcomp < p1highestout) highestoutcomp = p1highestout;
                    }

                } else {

                    // The cricket branch reads only the result and format columns plus the
                    // first-seat cricket counts at 22-30.
                    int p1legs = Integer.parseInt(cur2.getString(16));
                    int p1sets = Integer.parseInt(cur2.getString(17));
                    int p2legs = Integer.parseInt(cur2.getString(18));
                    int p2sets = Integer.parseInt(cur2.getString(19));
                    String formatStr = cur2.getString(20);
                    int computerplayersmatch = Integer.parseInt(cur2.getString(21));
                    int p15mr = Integer.parseInt(cur2.getString(22));
                    int p16mr = Integer.parseInt(cur2.getString(23));
                    int p17mr = Integer.parseInt(cur2.getString(24));
                    int p18mr = Integer.parseInt(cur2.getString(25));
                    int p19mr = Integer.parseInt(cur2.getString(26));
                    int p13bull = Integer.parseInt(cur2.getString(27));
                    int p14bull = Integer.parseInt(cur2.getString(28));
                    int p15bull = Integer.parseInt(cur2.getString(29));
                    int p16bull = Integer.parseInt(cur2.getString(30));

                    // Same win rule as the x01 branch: legs or sets by format, with ties counted
                    // as not won.
                    boolean won = formatStr.equals("LEGS") ? p1legs > p2legs : p1sets > p2sets;

                    // As in x01, playcomp 0 sends the counts to the human totals and anything else
                    // to the comp totals.
                    if (computerplayersmatch == 0) {
                        cricketrounds++;
                        if (won) cricketwins++;

                        p15mrtotalcric += p15mr;
                        p16mrtotalcric += p16mr;
                        p17mrtotalcric += p17mr;
                        p18mrtotalcric += p18mr;
                        p19mrtotalcric += p19mr;
                        p13bulltotalcric += p13bull;
                        p14bulltotalcric += p14bull;
                        p15bulltotalcric += p15bull;
                        p16bulltotalcric += p16bull;
                    } else {
                        cricketmatchescomp++;
                        if (won) cricketrecordcomp++;

                        p15mrtotalcriccomp += p15mr;
                        p16mrtotalcriccomp += p16mr;
                        p17mrtotalcriccomp += p17mr;
                        p18mrtotalcriccomp += p18mr;
                        p19mrtotalcriccomp += p19mr;
                        p13bulltotalcriccomp += p13bull;
                        p14bulltotalcriccomp += p14bull;
                        p15bulltotalcriccomp += p15bull;
                        p16bulltotalcriccomp += p16bull;
                    }
                }

            } while (cur2.moveToNext());

        }
        cur2.close();

        // Mirror query for matches with this player in the second seat. The second-seat legs and
        // sets come first (16-17) and the opponent's after (18-19), so the same index layout as
        // the first query applies. Every match found here goes into the human-opponent totals.
        String getAllProdsSelect5 = "select p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2sixties, p2hundreds, p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit, p2totaldoubles, p2bestleg, p2legsagainst, winning, starting, p2legs, p2sets, p1legs, p1sets, format, playcomp, p25mr, p26mr, p27mr, p28mr, p29mr, p23bull, p24bull, p25bull, p26bull, matchid FROM matchesprogress WHERE p2playerid = CAST(? AS NUMERIC) AND inprogress = '0' GROUP BY matchid ORDER by _rowid_ DESC";
        Cursor cur5 = db.rawQuery(getAllProdsSelect5, new String[]{playerrowid});

        if (cur5.moveToFirst()) {
            do {
                //if x01
                if (Integer.parseInt(cur5.getString(15)) > 0) {

                    int dartsdb = Integer.parseInt(cur5.getString(0));
                    int scoredb = Integer.parseInt(cur5.getString(1));
                    int darts9db = Integer.parseInt(cur5.getString(2));
                    int score9db = Integer.parseInt(cur5.getString(3));
                    int p2sixties = Integer.parseInt(cur5.getString(4));
                    int p2hundreds = Integer.parseInt(cur5.getString(5));
                    int p2hundredforties = Integer.parseInt(cur5.getString(6));
                    int p2hundredeighties = Integer.parseInt(cur5.getString(7));
                    int p2highestscore = Integer.parseInt(cur5.getString(8));
                    int p2highestout = Integer.parseInt(cur5.getString(9));
                    int doubleshit = Integer.parseInt(cur5.getString(10));
                    int totaldubs = Integer.parseInt(cur5.getString(11));
                    int p2bestleg = Integer.parseInt(cur5.getString(12));
                    int p2legsagainst = Integer.parseInt(cur5.getString(13));
                    int starting = Integer.parseInt(cur5.getString(15));
                    int p2legs = Integer.parseInt(cur5.getString(16));
                    int p2sets = Integer.parseInt(cur5.getString(17));
                    int p1legs = Integer.parseInt(cur5.getString(18));
                    int p1sets = Integer.parseInt(cur5.getString(19));
                    String formatStr1 = cur5.getString(20);
                    Integer.parseInt(cur5.getString(21));

                    // Same win rule from the second seat: own legs or sets must be strictly
                    // greater.
                    boolean won = formatStr1.equals("LEGS") ? p2legs > p1legs : p2sets > p1sets;

                    // No computer split here, so these matches add to matches and playerwins
                    // whatever playcomp holds.
                    matches++;
                    // As in the first-seat pass, only starting values above 1 add scoring and
                    // doubles totals.
                    if (starting > 1) {
                        dartstotal += dartsdb;
                        scoretotal += scoredb;
                        darts9total += darts9db;
                        score9total += score9db;
                        sixties += p2sixties;
                        hundreds += p2hundreds;
                        hundredforties += p2hundredforties;
                        hundredeighties += p2hundredeighties;

                        doublestotal += doubleshit;
                        total2 += totaldubs;
                    }
                    legsagainst += p2legsagainst;

                    if (won) playerwins++;

                    // Same lowest-nonzero 501 rule, merged into the single best-leg value shared
                    // with the first-seat and three-player passes.
                    if (starting == 501 && (bestleg == 0 || p2bestleg < bestleg && p2bestleg != 0)) bestleg = p2bestleg;

                    if (highestscore < p2highestscore) highestscore = p2highestscore;
                    if (highestout < p2highestout) highestout = p2highestout;

                } else {

                    // Second-seat cricket counts are summed into the same totals as first-seat
                    // ones, so the cricket labels cover both seats.
                    int p2legs = Integer.parseInt(cur5.getString(16));
                    int p2sets = Integer.parseInt(cur5.getString(17));
                    int p1legs = Integer.parseInt(cur5.getString(18));
                    int p1sets = Integer.parseInt(cur5.getString(19));
                    String formatStr = cur5.getString(20);
                    Integer.parseInt(cur5.getString(21));
                    int p25mr = Integer.parseInt(cur5.getString(22));
                    int p26mr = Integer.parseInt(cur5.getString(23));
                    int p27mr = Integer.parseInt(cur5.getString(24));
                    int p28mr = Integer.parseInt(cur5.getString(25));
                    int p29mr = Integer.parseInt(cur5.getString(26));
                    int p23bull = Integer.parseInt(cur5.getString(27));
                    int p24bull = Integer.parseInt(cur5.getString(28));
                    int p25bull = Integer.parseInt(cur5.getString(29));
                    int p26bull = Integer.parseInt(cur5.getString(30));

                    cricketrounds++;
                    if (formatStr.equals("LEGS") ? p2legs > p1legs : p2sets > p1sets) cricketwins++;

                    p15mrtotalcric += p25mr;
                    p16mrtotalcric += p26mr;
                    p17mrtotalcric += p27mr;
                    p18mrtotalcric += p28mr;
                    p19mrtotalcric += p29mr;
                    p13bulltotalcric += p23bull;
                    p14bulltotalcric += p24bull;
                    p15bulltotalcric += p25bull;
                    p16bulltotalcric += p26bull;
                }

            } while (cur5.moveToNext());

        }
        cur5.close();

        // Three-player matches: one progress row per match for this player. Column positions: 0-13
        // x01 stats, 14 legs, 15 sets, 16 matchid, 17-25 cricket counts. Format, starting score
        // and finished flag live in threematches, so each row needs its own lookup below.
        String getAllProdsSelect4 = "select totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, legs, sets, matchid, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull FROM threematchesprogress WHERE playerid = CAST(? AS NUMERIC) GROUP BY matchid ORDER by _rowid_ DESC";

        Cursor cur4 = db.rawQuery(getAllProdsSelect4, new String[]{playerrowid});
        if (cur4.moveToFirst()) {
            do {
                Log.w("record:","3 player");
                String testmatchid = cur4.getString(16);

                // One extra query per match; GROUP BY matchid gives at most one row per match, so
                // the inner loop normally runs once.
                String getAllProdsSelect6 = "select format, starting, winning, inprogress FROM threematches WHERE matchid = CAST(? AS NUMERIC) GROUP BY matchid ORDER by _rowid_ DESC";
                Cursor cur6 = db.rawQuery(getAllProdsSelect6, new String[]{testmatchid});
                if (cur6.moveToFirst()) {
                    do {

                        String formatStr1 = cur6.getString(0);
                        Log.w("record:",formatStr1);
                        // As in the two-player passes, a starting score above 1 marks x01.
                        int startinggoal = Integer.parseInt(cur6.getString(1));
                        int inprogress = Integer.parseInt(cur6.getString(3));

                        //if x01
                        if (startinggoal > 1) {
                            int dartsdb = Integer.parseInt(cur4.getString(0));
                            int scoredb = Integer.parseInt(cur4.getString(1));
                            int darts9db = Integer.parseInt(cur4.getString(2));
                            int score9db = Integer.parseInt(cur4.getString(3));
                            int threesixties = Integer.parseInt(cur4.getString(4));
                            int threehundreds = Integer.parseInt(cur4.getString(5));
                            int threehundredforties = Integer.parseInt(cur4.getString(6));
                            int threehundredeighties = Integer.parseInt(cur4.getString(7));
                            int threehighestscore = Integer.parseInt(cur4.getString(8));
                            int threehighestout = Integer.parseInt(cur4.getString(9));
                            int doubleshit = Integer.parseInt(cur4.getString(10));
                            int totaldubs = Integer.parseInt(cur4.getString(11));
                            int threebestleg = Integer.parseInt(cur4.getString(12));
                            int threelegsagainst = Integer.parseInt(cur4.getString(13));
                            int totalleg = Integer.parseInt(cur4.getString(14));
                            int totalsets = Integer.parseInt(cur4.getString(15));

                            // Unfinished matches are filtered here in Java, because inprogress
                            // lives in threematches and not in the progress table.
                            if (inprogress == 0) {
                                // Three-player matches always count as being against humans.
                                matches++;

                                dartstotal += dartsdb;
                                scoretotal += scoredb;
                                darts9total += darts9db;
                                score9total += score9db;
                                sixties += threesixties;
                                hundreds += threehundreds;
                                hundredforties += threehundredforties;
                                hundredeighties += threehundredeighties;

                                doublestotal += doubleshit;
                                total2 += totaldubs;

                                legsagainst += threelegsagainst;

                                // won unless another player reached at least as many legs or sets
                                boolean won = true;
                                // Reads every participant row of the match, this player's own row
                                // included; that row is skipped by comparing id strings, which
                                // only works when both hold the same text, for example "7" and
                                // "7".
                                String getAllProdsSelect7 = "select playerid, legs, sets FROM threematchesprogress WHERE matchid = CAST(? AS NUMERIC)";
                                Cursor cur7 = db.rawQuery(getAllProdsSelect7, new String[]{testmatchid});
                                if (cur7.moveToFirst()) {
                                    do {
                                        String playeridnumb = cur7.getString(0);
                                        int otherlegs = Integer.parseInt(cur7.getString(1));
                                        int othersets = Integer.parseInt(cur7.getString(2));

                                        // Another player equal to this one is enough to lose the
                                        // win. Example, LEGS format: this player 3 legs, others 2
                                        // and 3, so won becomes false.
                                        if (!playeridnumb.equals(playerrowid) && (formatStr1.equals("LEGS") ? otherlegs >= totalleg : othersets >= totalsets)) {
                                            won = false;
                                        }
                                    } while (cur7.moveToNext());
                                }
                                cur7.close();

                                if (won) playerwins++;

                                // Same best-leg rule, using the starting score from threematches.
                                if (startinggoal == 501 && (bestleg == 0 || threebestleg < bestleg && threebestleg != 0)) bestleg = threebestleg;

                                if (highestscore < threehighestscore) highestscore = threehighestscore;
                                if (highestout < threehighestout) highestout = threehighestout;
                            }
                        }
                        else {
                            // Cricket counts for the three-player match, read from positions 17-25
                            // of the progress row.
                            int p15mr = Integer.parseInt(cur4.getString(17));
                            int p16mr = Integer.parseInt(cur4.getString(18));
                            int p17mr = Integer.parseInt(cur4.getString(19));
                            int p18mr = Integer.parseInt(cur4.getString(20));
                            int p19mr = Integer.parseInt(cur4.getString(21));
                            int p13bull = Integer.parseInt(cur4.getString(22));
                            int p14bull = Integer.parseInt(cur4.getString(23));
                            int p15bull = Integer.parseInt(cur4.getString(24));
                            int p16bull = Integer.parseInt(cur4.getString(25));
                            int totalleg = Integer.parseInt(cur4.getString(14));
                            int totalsets = Integer.parseInt(cur4.getString(15));

                            if (inprogress == 0) {
                                cricketrounds++;

                                p15mrtotalcric += p15mr;
                                p16mrtotalcric += p16mr;
                                p17mrtotalcric += p17mr;
                                p18mrtotalcric += p18mr;
                                p19mrtotalcric += p19mr;
                                p13bulltotalcric += p13bull;
                                p14bulltotalcric += p14bull;
                                p15bulltotalcric += p15bull;
                                p16bulltotalcric += p16bull;

                                // won unless another player reached at least as many legs or sets
                                boolean won = true;
                                // Same winner check as the x01 branch, here adding to cricketwins.
                                String getAllProdsSelect7 = "select playerid, legs, sets FROM threematchesprogress WHERE matchid = CAST(? AS NUMERIC)";
                                Cursor cur7 = db.rawQuery(getAllProdsSelect7, new String[]{testmatchid});
                                if (cur7.moveToFirst()) {
                                    do {
                                        String playeridnumb = cur7.getString(0);
                                        int otherlegs = Integer.parseInt(cur7.getString(1));
                                        int othersets = Integer.parseInt(cur7.getString(2));

                                        if (!playeridnumb.equals(playerrowid) && (formatStr1.equals("LEGS") ? otherlegs >= totalleg : othersets >= totalsets)) {
                                            won = false;
                                        }
                                    } while (cur7.moveToNext());
                                }
                                cur7.close();

                                if (won) cricketwins++;
                            }
                        }
                    }while (cur6.moveToNext());
                }
                // Closed on every outer pass, since a new cur6 is opened for each match.
                cur6.close();
            } while (cur4.moveToNext());
        }
        cur4.close();

        // From here on only the labels are written; all sums are final.
        matchesLabel.setText("" + matches);

        recordLabel.setText("" + playerwins);

        // Three-dart average = score × 3 / darts, in float because the cast happens before the
        // multiply. Example: 501 scored in 15 darts gives 100.2. String.format uses the default
        // locale, so the decimal mark may be a comma.
        if (dartstotal > 0) {
            averageLabel.setText(String.format("%.1f", (float) scoretotal * 3 / dartstotal));
            average9Label.setText(String.format("%.1f", (float) score9total * 3 / darts9total));
        }
        else
        {
            averageLabel.setText("0.0");
            average9Label.setText("0.0");
        }

        sixtiesLabel.setText("" + sixties);
        hundredsLabel.setText("" + hundreds);
        hundredfortiesLabel.setText("" + hundredforties);
        hundredeightiesLabel.setText("" + hundredeighties);

        // Zero stands for "none recorded" and shows as "N/A" rather than 0.
        if (highestout == 0)
            highestoutLabel.setText("N/A");
        else
            highestoutLabel.setText("" + highestout);
        if (highestscore == 0)
            highestscoreLabel.setText("N/A");
        else
            highestscoreLabel.setText("" + highestscore);

        // Integer division truncates the percentage. Example: 2 of 3 gives 200 / 3 = 66%. A zero
        // total short-circuits to avoid dividing by zero.
        if (total2 == 0)
            doublesLabel.setText("0/0 (0%)");
        else
            doublesLabel.setText(doublestotal + "/" + total2 + " (" + doublestotal * 100 / total2 + "%)");

        // bestleg is still 0 when no 501 leg produced a nonzero value.
        if (bestleg == 0)
            bestlegLabel.setText("N/A");
        else
            bestlegLabel.setText("" + bestleg);

        againstLabel.setText("" + legsagainst);

        // The computer-opponent block follows the same formatting rules as the human block above.
        matchesLabelcomp.setText("" + comp_matches);
        recordLabelcomp.setText("" + comp_wins);

        if (dartstotalcomp > 0) {
            averageLabelcomp.setText(String.format("%.1f", (float) scoretotalcomp * 3 / dartstotalcomp));
            average9Labelcomp.setText(String.format("%.1f", (float) score9totalcomp * 3 / darts9totalcomp));
        }
        else
        {
            averageLabelcomp.setText("0.0");
            average9Labelcomp.setText("0.0");
        }

        sixtiesLabelcomp.setText("" + sixtiescomp);
        hundredsLabelcomp.setText("" + hundredscomp);
        hundredfortiesLabelcomp.setText("" + hundredfortiescomp);
        hundredeightiesLabelcomp.setText("" + hundredeightiescomp);

        if (highestoutcomp == 0)
            highestoutLabelcomp.setText("N/A");
        else
            highestoutLabelcomp.setText("" + highestoutcomp);
        if (highestscorecomp == 0)
            highestscoreLabelcomp.setText("N/A");
        else
            highestscoreLabelcomp.setText("" + highestscorecomp);

        // Same truncating percentage for doubles against the computer, again guarded against a
        // zero total.
        if (total2comp == 0)
            doublesLabelcomp.setText("0/0 (0%)");
        else
            doublesLabelcomp.setText(doublescomptotal + "/" + total2comp + " (" + doublescomptotal * 100 / total2comp + "%)");

        if (bestlegcomp == 0)
            bestlegLabelcomp.setText("N/A");
        else
            bestlegLabelcomp.setText("" + bestlegcomp);

        againstLabelcomp.setText("" + legsagainstcomp);

        // Cricket labels show raw totals with no averaging.
        cricketmatchesLabel.setText("" + cricketrounds);
        cricketrecordLabel.setText("" + cricketwins);
        fivemarksLabel.setText("" + p15mrtotalcric);
        sixmarksLabel.setText("" + p16mrtotalcric);
        sevenmarksLabel.setText("" + p17mrtotalcric);
        eightmarksLabel.setText("" + p18mrtotalcric);
        ninemarksLabel.setText("" + p19mrtotalcric);
        threebullsLabel.setText("" + p13bulltotalcric);
        fourbullsLabel.setText("" + p14bulltotalcric);
        fivebullsLabel.setText("" + p15bulltotalcric);
        sixbullsLabel.setText("" + p16bulltotalcric);

        cricketmatchesLabelcomp.setText("" + cricketmatchescomp);
        cricketrecordLabelcomp.setText("" + cricketrecordcomp);
        fivemarksLabelcomp.setText("" + p15mrtotalcriccomp);
        sixmarksLabelcomp.setText("" + p16mrtotalcriccomp);
        sevenmarksLabelcomp.setText("" + p17mrtotalcriccomp);
        eightmarksLabelcomp.setText("" + p18mrtotalcriccomp);
        ninemarksLabelcomp.setText("" + p19mrtotalcriccomp);
        threebullsLabelcomp.setText("" + p13bulltotalcriccomp);
        fourbullsLabelcomp.setText("" + p14bulltotalcriccomp);
        fivebullsLabelcomp.setText("" + p15bulltotalcriccomp);
        sixbullsLabelcomp.setText("" + p16bulltotalcriccomp);

    }

    /**
     * Picks the image source from the name: one bundled drawable by exact name, a placeholder
     * icon, or otherwise a file path. Only the file path case can throw, because reading the photo
     * file may fail.
     */
    public void updatePlayerPhoto(ImageView iv, String imgName, int pictureorientation) throws IOException {
        if(imgName.equals("russ")) {
            Context c = iv.getContext();
            // getIdentifier looks the resource up by name at run time and returns 0 when no
            // drawable has that name.
            int id = c.getResources().getIdentifier(imgName, "drawable", c.getPackageName());
            iv.setImageResource(id);
        }
        else if(imgName.equals("blankimage")){
            Context c = iv.getContext();
            // Placeholder icon, tinted by a color filter with alpha 76 of 255 on white.
            int id = c.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", c.getPackageName());
            iv.setImageResource(id);
            // The color filter stays on this ImageView after the call.
            iv.setColorFilter(Color.argb(76, 255, 255, 255));

        }
        else
        {
            // Adds back the extension that updateArray stripped, turning the name back into a file
            // path.
            imgName +=".png";

            // decodeFile returns null when the path cannot be decoded into a bitmap.
            Bitmap bm = BitmapFactory.decodeFile(imgName);

            // The ExifInterface constructor reads the file and throws IOException on failure,
            // which goes up to updateArray.
            ExifInterface ei = new ExifInterface(imgName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Log.w("rotate: ", pictureorientation +"");

            // Rotation follows the stored code from the players table, not the file's EXIF data;
            // codes other than 1, 2 or 3 leave the bitmap as it was decoded.
            if(pictureorientation !=0) {

                if (pictureorientation == 1) {
                    bm = rotateImage(bm, 90);
                } else if (pictureorientation == 2) {
                    bm = rotateImage(bm, 180);
                } else if (pictureorientation == 3) {
                    bm = rotateImage(bm, 270);
                }
            }


            iv.setImageBitmap(bm);
        }

    }

    /**
     * Returns a new bitmap rotated clockwise by angle degrees. createBitmap sizes the result to
     * the rotated bounds, so 90 degrees turns 400×300 into 300×400; the true flag turns on
     * filtering for smoother edges.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Only writes a log line; db belongs to the shared DataBaseMainHelper instance and this method
     * makes no database call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w("r","close db");
    }

}
