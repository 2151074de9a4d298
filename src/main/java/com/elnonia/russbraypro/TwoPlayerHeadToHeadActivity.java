/*
 * Shows career head-to-head statistics for the two players of one match, then plays a chained
 * spoken introduction for the match. onCreate binds the views and opens two databases. onResume
 * reads the match row and both player rows, then sums four queries over finished matches into
 * per-player totals and fills the labels. It then starts the audio, and each clip's completion
 * calls playnextaudio, which advances soundTag to choose the next clip. The start_match menu item
 * opens TwoPlayerGameActivity, sometimes after a one-time Smart Scoring prompt, and sets
 * MainActivity.closeHeadview so the next resume hides that item and skips the audio.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

public class TwoPlayerHeadToHeadActivity extends AppCompatActivity  {

    /**
     * Match format read from matchesprogress. The value "LEGS" makes the announcement say leg or
     * legs; any other value makes it say set or sets.
     */
    String format;

    DataBaseMainHelper myDbHelper;
    /**
     * Main database handle, used for the matchesprogress and players tables.
     */
    SQLiteDatabase db;

    DataBaseTournamentHelper myDbHelper1;
    /**
     * Tournament database handle, used only to read the tournaments row for the match's
     * tournament.
     */
    SQLiteDatabase db1;

    private Toolbar toolbar;

    TextView p1nameLabel;
    TextView p1matchesLabel;
    TextView p1averageLabel;
    TextView p1average9Label;
    TextView p1sixtiesLabel;
    TextView p1hundredsLabel;
    TextView p1hundredfortiesLabel;
    TextView p1hundredeightiesLabel;
    TextView p1highestscoreLabel;
    TextView p1highestoutLabel;
    TextView p1doublesLabel;
    TextView p1bestlegLabel;
    TextView p1againstLabel;

    ImageView p1imageView;

    TextView p2nameLabel;
    TextView p2matchesLabel;
    TextView p2averageLabel;
    TextView p2average9Label;
    TextView p2sixtiesLabel;
    TextView p2hundredsLabel;
    TextView p2hundredfortiesLabel;
    TextView p2hundredeightiesLabel;
    TextView p2highestscoreLabel;
    TextView p2highestoutLabel;
    TextView p2doublesLabel;
    TextView p2bestlegLabel;
    TextView p2againstLabel;

    ImageView p2imageView;

    /**
     * Kept as fields rather than locals because playnextaudio reads the win counts after onResume
     * has filled them, to build the head-to-head part of the announcement.
     */
    int P1winmatches, P1totaldarts, P2winmatches, P2totaldarts;
    /**
     * The match's winning target from matchesprogress. The announcement derives its "s" number
     * clip from it, and a value of 1 selects the singular leg or set clip.
     */
    int winning;

    /**
     * tournamentid is assigned only when the match row's column is non-null, and null leads to the
     * non-tournament paths both for audio and for the extra passed to the game screen.
     */
    String tournamentid, matchid, tournamentname;
    /**
     * Audio asset base names with ".mp3" removed; playMp3 appends the extension again when it
     * opens the asset.
     */
    String p1audio, p2audio;

    /**
     * State of the announcement sequence that playnextaudio advances. 90 and 91 are
     * tournament-name steps, 200 and 201 location steps, 100 to 111 matchup and head-to-head
     * steps; any other value ends the chain.
     */
    int soundTag;
    /**
     * At most one player exists at a time, because playMp3 stops and releases the previous one
     * before it creates a new one, and onStop releases it.
     */
    MediaPlayer mPlayer;
    /**
     * Set when a clip starts and cleared when the chain reaches a tag with no next step.
     */
    boolean soundplaying;
    /**
     * From the match row's online column; it chooses between the two non-tournament intro clips.
     */
    boolean firebase;

    /**
     * Empty unless the tournament row has a location. A non-empty value inserts the "taking place
     * in" steps, and state 201 overwrites it with the asset name to play.
     */
    String location = "";

    /**
     * True once a match has been started from this screen and the user has come back. It hides the
     * start item and suppresses the announcement.
     */
    boolean closing = false;

    /**
     * Extra key for the match id, written by newIntent and read in onCreate.
     */
    private static final String matchidtemp = "com.elnonia.is_true";

    /**
     * Extra key for the level string; the key itself is the literal "0".
     */
    private static final String cpuleveltemp = "0";
    /**
     * Forwarded to TwoPlayerGameActivity only when the match belongs to a tournament; otherwise an
     * empty string is passed.
     */
    String cpulevelstring;

    /**
     * From the match row's draw column. When true, the spoken number derived from winning is one
     * lower.
     */
    boolean draw = false;

    /**
     * Elapsed-realtime stamp of the last accepted start_match tap, used to ignore repeat taps
     * within one second.
     */
    private long mLastClickTime = 0;

    /**
     * Callers build the launch intent here so that the extra keys match what onCreate reads back.
     */
    public static Intent newIntent(Context packageContext, String matchid, String cpulevelstring){
        Intent intent = new Intent(packageContext, TwoPlayerHeadToHeadActivity.class);
        intent.putExtra(matchidtemp, matchid);
        intent.putExtra(cpuleveltemp, cpulevelstring);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply every view id looked up below, because findViewById returns null
        // for a missing id and the first setText on that view would fail.
        setContentView(R.layout.activity_two_player_headtohead);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Head to Head");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // Read once in onCreate; every query in onResume filters on this id.
        matchid = getIntent().getStringExtra(matchidtemp);
        cpulevelstring = getIntent().getStringExtra(cpuleveltemp);
        Log.w("match:", matchid);
        Log.w("cpulevelstring:", cpulevelstring);

        p1nameLabel = (TextView)findViewById(R.id.p1name_label);
        p1matchesLabel = (TextView)findViewById(R.id.p1matches_label);
        p1averageLabel = (TextView)findViewById(R.id.p1average_label);
        p1average9Label = (TextView)findViewById(R.id.p1average9_label);
        p1sixtiesLabel = (TextView)findViewById(R.id.p1sixties_label);
        p1hundredsLabel = (TextView)findViewById(R.id.p1hundreds_label);
        p1hundredfortiesLabel = (TextView)findViewById(R.id.p1hundredforties_label);
        p1hundredeightiesLabel = (TextView)findViewById(R.id.p1hundredeighties_label);
        p1highestscoreLabel = (TextView)findViewById(R.id.p1highestscore_label);
        p1highestoutLabel = (TextView)findViewById(R.id.p1highestout_label);
        p1doublesLabel = (TextView)findViewById(R.id.p1doubles_label);
        p1bestlegLabel = (TextView)findViewById(R.id.p1bestleg_label);
        p1againstLabel = (TextView)findViewById(R.id.p1against_label);

        p1imageView = (ImageView)findViewById(R.id.p1image_view);

        p2nameLabel = (TextView)findViewById(R.id.p2name_label);
        p2matchesLabel = (TextView)findViewById(R.id.p2matches_label);
        p2averageLabel = (TextView)findViewById(R.id.p2average_label);
        p2average9Label = (TextView)findViewById(R.id.p2average9_label);
        p2sixtiesLabel = (TextView)findViewById(R.id.p2sixties_label);
        p2hundredsLabel = (TextView)findViewById(R.id.p2hundreds_label);
        p2hundredfortiesLabel = (TextView)findViewById(R.id.p2hundredforties_label);
        p2hundredeightiesLabel = (TextView)findViewById(R.id.p2hundredeighties_label);
        p2highestscoreLabel = (TextView)findViewById(R.id.p2highestscore_label);
        p2highestoutLabel = (TextView)findViewById(R.id.p2highestout_label);
        p2doublesLabel = (TextView)findViewById(R.id.p2doubles_label);
        p2bestlegLabel = (TextView)findViewById(R.id.p2bestleg_label);
        p2againstLabel = (TextView)findViewById(R.id.p2against_label);

        p2imageView = (ImageView)findViewById(R.id.p2image_view);

        // Both helpers are obtained through getInstance with the application context, so the
        // handles do not hold on to this activity.
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        db1 = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // closeHeadview is set when a match is started from this screen. On return, the menu is
        // rebuilt so onCreateOptionsMenu can hide the start item, the flag is cleared so it
        // applies once, and closing stops the audio below.
        if(MainActivity.closeHeadview) {
            invalidateOptionsMenu();
            MainActivity.closeHeadview = false;
            closing = true;
        }

        String p1id = "";
        String p2id = "";

        // GROUP BY matchid on a single matchid yields at most one row, so the loop reads one row.
        // With no row, p1id and p2id stay empty and the player lookups find nothing.
        String columns = "select p1playerid, p2playerid, winning, tournamentid, format, online, draw" +
                " FROM matchesprogress WHERE matchid = ?" +
                " GROUP BY matchid ORDER by rowid DESC";
        Cursor c = db.rawQuery(columns, new String[]{matchid});
        if (c.moveToFirst()) {
            do {
                p1id = (c.getString(0));
                p2id = (c.getString(1));
                // winning is parsed without a null check, so the row must hold a numeric value.
                winning = Integer.parseInt(c.getString(2));
                if(c.getString(3) != null) {
                    tournamentid = (c.getString(3));
                }
                format = (c.getString(4));
                // convertToBoolean returns false for null, so a missing online value selects the
                // practice intro.
                firebase = convertToBoolean(c.getString(5));
                // draw is a field, so it is assigned only when the column has a value and
                // otherwise keeps its earlier value.
                if(c.getString(6) != null) {
                    draw = convertToBoolean(c.getString(6));
                }
            } while (c.moveToNext());
        }
        c.close();

        // player 1

        String playerquery = "select first, surname, photo, complevel, audio, number1 from players where _rowid_ = ?";
        // Players are looked up by SQLite rowid. The photo and audio columns are used without null
        // checks, so both must be present for a found row.
        Cursor d = db.rawQuery(playerquery, new String[]{p1id});

        if(d.moveToFirst()) {
            String firstname = (d.getString(0));
            String s2 = (d.getString(1));
            // The ".png" suffix is removed so updatePlayerPhoto can compare against drawable
            // names; for file photos it adds the suffix back.
            String p1photo = (d.getString(2)).replace(".png","");
            p1audio = (d.getString(4));
            p1audio = p1audio.replace(".mp3","");
            // number1 is the rotation code handed to updatePlayerPhoto (1, 2 and 3 rotate;
            // anything else leaves the image as is), and it defaults to 0 when null.
            int p1number1 = 0;
            if(d.getString(5) != null) {
                p1number1 = Integer.parseInt(d.getString(5));
            }
            try {
                updatePlayerPhoto(p1imageView, p1photo, p1number1);
            } catch (IOException e) {
                // updatePlayerPhoto declares IOException because it builds an ExifInterface on the
                // file; it is rethrown unchecked because onResume cannot declare it.
                throw new RuntimeException(e);
            }

            Log.w("p1audio:", p1audio);
            p1nameLabel.setText(firstname + " " + s2);

        }
        d.close();

        // player 2

        playerquery = "select first, surname, photo, complevel, audio, number1 from players where _rowid_ = ?";
        d = db.rawQuery(playerquery, new String[]{p2id});

        if(d.moveToFirst()) {
            String firstname = (d.getString(0));
            String s2 = (d.getString(1));
            String p2photo = (d.getString(2)).replace(".png","");
            p2audio = (d.getString(4));
            p2audio = p2audio.replace(".mp3","");
            Log.w("p2audio:", p2audio);

            int p2number1 = 0;
            if(d.getString(5) != null) {
                p2number1 = Integer.parseInt(d.getString(5));
            }
            try {
                updatePlayerPhoto(p2imageView, p2photo, p2number1);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            p2nameLabel.setText(firstname + " " + s2);
        }
        d.close();

        String query;

        int P1totalscore, P1totaldarts9, P1totalscore9, P1sixties, P1hundreds, P1hundredforties, P1hundredeighties;
        int P1highestscore, P1highestout, P1doubles, P1doublesfailed, P1bestleg, P1legsagainst;
        int P2totalscore, P2totaldarts9, P2totalscore9, P2sixties, P2hundreds, P2hundredforties, P2hundredeighties;
        int P2highestscore, P2highestout, P2doubles, P2doublesfailed, P2bestleg, P2legsagainst;

        // The field counters are zeroed on every resume so that returning to the screen recounts
        // from scratch instead of adding the same matches again.
        P1winmatches = 0;
        P1totaldarts = 0;
        P1totalscore = 0;
        P1totaldarts9 = 0;
        P1totalscore9 = 0;
        P1sixties = 0;
        P1hundreds = 0;
        P1hundredforties = 0;
        P1hundredeighties = 0;
        P1highestscore = 0;
        P1highestout = 0;
        P1bestleg = 0;
        P1doubles = 0;
        P1doublesfailed = 0;
        P1legsagainst = 0;

        P2winmatches = 0;
        P2totaldarts = 0;
        P2totalscore = 0;
        P2totaldarts9 = 0;
        P2totalscore9 = 0;
        P2sixties = 0;
        P2hundreds = 0;
        P2hundredforties = 0;
        P2hundredeighties = 0;
        P2highestscore = 0;
        P2highestout = 0;
        P2bestleg = 0;
        P2doubles = 0;
        P2doublesfailed = 0;
        P2legsagainst = 0;

        // player 1 v 2
        query = "select p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1sixties, p1hundreds," +
                " p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit," +
                " p1totaldoubles, p1bestleg, p1legsagainst, winning, starting, p1legs, p1sets, p2legs, p2sets, format, playcomp, matchid" +
                " FROM matchesprogress WHERE p1playerid = ? AND p2playerid = ? AND inprogress = '0'" +
                " GROUP BY matchid ORDER by rowid DESC ";
        // Finished matches (inprogress '0') with player 1 at home and player 2 away. GROUP BY
        // matchid gives one row per match, and the p1-prefixed columns are this screen's player 1
        // figures.
        Cursor d1 = db.rawQuery(query, new String[]{p1id, p2id});

        if (d1.moveToFirst()) {
            do {

                // Per-row defaults of zero mean a null column adds nothing to the totals and
                // cannot raise a max.
                int totaldarts = 0,totalscore = 0,totaldarts9 = 0,totalscore9 = 0,sixties = 0,hundreds = 0,hundredforties = 0,hundredeighties = 0;
                int highestscore = 0,highestout = 0,bestleg = 0,doubles = 0,doublesfailed = 0;
                int legsagainst = 0;
                int thelegswon = 0, thelegslost = 0, thesetswon = 0, thesetslost = 0;

                if(d1.getString(0) != null) {
                    totaldarts = Integer.parseInt(d1.getString(0));
                }
                if(d1.getString(1) != null) {
                    totalscore = Integer.parseInt(d1.getString(1));
                }
                if(d1.getString(2) != null) {
                    totaldarts9 = Integer.parseInt(d1.getString(2));
                }
                if(d1.getString(3) != null) {
                    totalscore9 = Integer.parseInt(d1.getString(3));
                }
                if(d1.getString(4) != null) {
                    sixties = Integer.parseInt(d1.getString(4));
                }
                if(d1.getString(5) != null) {
                    hundreds = Integer.parseInt(d1.getString(5));
                }
                if(d1.getString(6) != null) {
                    hundredforties = Integer.parseInt(d1.getString(6));
                }
                if(d1.getString(7) != null) {
                    hundredeighties = Integer.parseInt(d1.getString(7));
                }
                if(d1.getString(8) != null) {
                    highestscore = Integer.parseInt(d1.getString(8));
                }
                if(d1.getString(9) != null) {
                    highestout = Integer.parseInt(d1.getString(9));
                }
                if(d1.getString(10) != null) {
                    doubles = Integer.parseInt(d1.getString(10));
                }
                if(d1.getString(11) != null) {
                    doublesfailed = Integer.parseInt(d1.getString(11));
                }
                if(d1.getString(12) != null) {
                    bestleg = Integer.parseInt(d1.getString(12));
                }
                if(d1.getString(13) != null) {
                    legsagainst = Integer.parseInt(d1.getString(13));
                }

                // starting, the leg and set counts and format are read without null checks, so
                // finished rows must carry them.
                int starting = Integer.parseInt(d1.getString(15));
                thelegswon = Integer.parseInt(d1.getString(16));
                thesetswon = Integer.parseInt(d1.getString(17));
                thelegslost = Integer.parseInt(d1.getString(18));
                thesetslost = Integer.parseInt(d1.getString(19));
                String matchformat = (d1.getString(20));

                // Scoring totals are added only when starting is above 1; a row with starting 0 or
                // 1 still counts toward wins, legs against, best leg and highs.
                if(starting > 1) {
                    P1totaldarts = P1totaldarts + totaldarts;
                    P1totalscore = P1totalscore + totalscore;
                    P1totaldarts9 = P1totaldarts9 + totaldarts9;
                    P1totalscore9 = P1totalscore9 + totalscore9;
                    P1sixties = P1sixties + sixties;
                    P1hundreds = P1hundreds + hundreds;
                    P1hundredforties = P1hundredforties + hundredforties;
                    P1hundredeighties = P1hundredeighties + hundredeighties;
                    P1doubles = P1doubles + doubles;
                    P1doublesfailed = P1doublesfailed + doublesfailed;
                }

                // Legs against is added for every finished row, outside the starting check.
                P1legsagainst = P1legsagainst + legsagainst;

                // The winner is decided by the match's own format. For example, legs 3 to 1 in a
                // LEGS match counts as a win, while a sets match compares sets only.
                if(matchformat.equals("LEGS")) {
                    if(thelegswon > thelegslost) {
                        P1winmatches++;
                    }
                } else {
                    if(thesetswon > thesetslost) {
                        P1winmatches++;
                    }
                }


                // Best leg is tracked only for 501 starts. The first value is taken as is; after
                // that only a smaller non-zero value replaces it. For example, 15, then 0, then 12
                // ends at 12.
                if(starting == 501) {
                    if(P1bestleg == 0) {
                        P1bestleg = bestleg;
                    } else if(bestleg < P1bestleg && bestleg != 0) {
                        P1bestleg = bestleg;
                    }
                }
                // Highest score and highest checkout are plain maxima across every row, whatever
                // the starting value.
                if(highestscore > P1highestscore) {
                    P1highestscore = highestscore;
                }
                if(highestout > P1highestout) {
                    P1highestout = highestout;
                }

            } while (d1.moveToNext());

        }
        d1.close();

        // Player 2 v 1
        query = "select p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2sixties, p2hundreds," +
                " p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit," +
                " p2totaldoubles, p2bestleg, p2legsagainst, winning, starting, p2legs, p2sets, p1legs, p1sets, format, playcomp, matchid" +
                " FROM matchesprogress WHERE p1playerid = ? AND p2playerid = ? AND inprogress = '0'" +
                " GROUP BY matchid ORDER by rowid DESC ";
        // Bound as p1playerid = p2id and p2playerid = p1id, this selects matches where player 1 of
        // this screen played away. The p2 columns are read, and the legs and sets columns are
        // swapped so index 16 holds that player's own legs.
        d1 = db.rawQuery(query, new String[]{p2id, p1id});

        if (d1.moveToFirst()) {
            do {

                int totaldarts = 0,totalscore = 0,totaldarts9 = 0,totalscore9 = 0,sixties = 0,hundreds = 0,hundredforties = 0,hundredeighties = 0;
                int highestscore = 0,highestout = 0,bestleg = 0,doubles = 0,doublesfailed = 0;
                int legsagainst = 0;
                int thelegswon = 0, thelegslost = 0, thesetswon = 0, thesetslost = 0;

                if(d1.getString(0) != null) {
                    totaldarts = Integer.parseInt(d1.getString(0));
                }
                if(d1.getString(1) != null) {
                    totalscore = Integer.parseInt(d1.getString(1));
                }
                if(d1.getString(2) != null) {
                    totaldarts9 = Integer.parseInt(d1.getString(2));
                }
                if(d1.getString(3) != null) {
                    totalscore9 = Integer.parseInt(d1.getString(3));
                }
                if(d1.getString(4) != null) {
                    sixties = Integer.parseInt(d1.getString(4));
                }
                if(d1.getString(5) != null) {
                    hundreds = Integer.parseInt(d1.getString(5));
                }
                if(d1.getString(6) != null) {
                    hundredforties = Integer.parseInt(d1.getString(6));
                }
                if(d1.getString(7) != null) {
                    hundredeighties = Integer.parseInt(d1.getString(7));
                }
                if(d1.getString(8) != null) {
                    highestscore = Integer.parseInt(d1.getString(8));
                }
                if(d1.getString(9) != null) {
                    highestout = Integer.parseInt(d1.getString(9));
                }
                if(d1.getString(10) != null) {
                    doubles = Integer.parseInt(d1.getString(10));
                }
                if(d1.getString(11) != null) {
                    doublesfailed = Integer.parseInt(d1.getString(11));
                }
                if(d1.getString(12) != null) {
                    bestleg = Integer.parseInt(d1.getString(12));
                }
                if(d1.getString(13) != null) {
                    legsagainst = Integer.parseInt(d1.getString(13));
                }

                int starting = Integer.parseInt(d1.getString(15));
                thelegswon = Integer.parseInt(d1.getString(16));
                thesetswon = Integer.parseInt(d1.getString(17));
                thelegslost = Integer.parseInt(d1.getString(18));
                thesetslost = Integer.parseInt(d1.getString(19));
                String matchformat = (d1.getString(20));

                // These rows belong to this screen's player 1, so they feed the P1 totals with the
                // same rules as the first query.
                if(starting > 1) {
                    P1totaldarts = P1totaldarts + totaldarts;
                    P1totalscore = P1totalscore + totalscore;
                    P1totaldarts9 = P1totaldarts9 + totaldarts9;
                    P1totalscore9 = P1totalscore9 + totalscore9;
                    P1sixties = P1sixties + sixties;
                    P1hundreds = P1hundreds + hundreds;
                    P1hundredforties = P1hundredforties + hundredforties;
                    P1hundredeighties = P1hundredeighties + hundredeighties;
                    P1doubles = P1doubles + doubles;
                    P1doublesfailed = P1doublesfailed + doublesfailed;
                }

                P1legsagainst = P1legsagainst + legsagainst;

                if(matchformat.equals("LEGS")) {
                    if(thelegswon > thelegslost) {
                        P1winmatches++;
                    }
                } else {
                    if(thesetswon > thesetslost) {
                        P1winmatches++;
                    }
                }


                if(starting == 501) {
                    if(P1bestleg == 0) {
                        P1bestleg = bestleg;
                    } else if(bestleg < P1bestleg && bestleg != 0) {
                        P1bestleg = bestleg;
                    }
                }
                if(highestscore > P1highestscore) {
                    P1highestscore = highestscore;
                }
                if(highestout > P1highestout) {
                    P1highestout = highestout;
                }

            } while (d1.moveToNext());

        }
        d1.close();

        // player 2 as home player against player 1
        query = "select p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1sixties, p1hundreds," +
                " p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit," +
                " p1totaldoubles, p1bestleg, p1legsagainst, winning, starting, p1legs, p1sets, p2legs, p2sets, format, playcomp, matchid" +
                " FROM matchesprogress WHERE p2playerid = ? AND p1playerid = ? AND inprogress = '0'" +
                " GROUP BY matchid ORDER by rowid DESC ";
        // With the WHERE clause naming p2playerid first, these bindings give p2playerid = p1id and
        // p1playerid = p2id, so these are matches where this screen's player 2 was at home, read
        // from the p1 columns.
        d1 = db.rawQuery(query, new String[]{p1id, p2id});

        if (d1.moveToFirst()) {
            do {

                int totaldarts = 0,totalscore = 0,totaldarts9 = 0,totalscore9 = 0,sixties = 0,hundreds = 0,hundredforties = 0,hundredeighties = 0;
                int highestscore = 0,highestout = 0,bestleg = 0,doubles = 0,doublesfailed = 0;
                int thelegswon = 0, thelegslost = 0, thesetswon = 0, thesetslost = 0;

                if(d1.getString(0) != null) {
                    totaldarts = Integer.parseInt(d1.getString(0));
                }
                if(d1.getString(1) != null) {
                    totalscore = Integer.parseInt(d1.getString(1));
                }
                if(d1.getString(2) != null) {
                    totaldarts9 = Integer.parseInt(d1.getString(2));
                }
                if(d1.getString(3) != null) {
                    totalscore9 = Integer.parseInt(d1.getString(3));
                }
                if(d1.getString(4) != null) {
                    sixties = Integer.parseInt(d1.getString(4));
                }
                if(d1.getString(5) != null) {
                    hundreds = Integer.parseInt(d1.getString(5));
                }
                if(d1.getString(6) != null) {
                    hundredforties = Integer.parseInt(d1.getString(6));
                }
                if(d1.getString(7) != null) {
                    hundredeighties = Integer.parseInt(d1.getString(7));
                }
                if(d1.getString(8) != null) {
                    highestscore = Integer.parseInt(d1.getString(8));
                }
                if(d1.getString(9) != null) {
                    highestout = Integer.parseInt(d1.getString(9));
                }
                if(d1.getString(10) != null) {
                    doubles = Integer.parseInt(d1.getString(10));
                }
                if(d1.getString(11) != null) {
                    doublesfailed = Integer.parseInt(d1.getString(11));
                }
                if(d1.getString(12) != null) {
                    bestleg = Integer.parseInt(d1.getString(12));
                }
                // This pass adds legs against straight to the P2 field instead of going through a
                // local.
                if(d1.getString(13) != null) {
                    // legs against are tallied for player 2
                    P2legsagainst = P2legsagainst + Integer.parseInt(d1.getString(13));
                }

                int starting = Integer.parseInt(d1.getString(15));
                thelegswon = Integer.parseInt(d1.getString(16));
                thesetswon = Integer.parseInt(d1.getString(17));
                thelegslost = Integer.parseInt(d1.getString(18));
                thesetslost = Integer.parseInt(d1.getString(19));
                String matchformat = (d1.getString(20));

                // Same accumulation rules as the player 1 passes, applied to the P2 totals.
                if(starting > 1) {
                    P2totaldarts = P2totaldarts + totaldarts;
                    P2totalscore = P2totalscore + totalscore;
                    P2totaldarts9 = P2totaldarts9 + totaldarts9;
                    P2totalscore9 = P2totalscore9 + totalscore9;
                    P2sixties = P2sixties + sixties;
                    P2hundreds = P2hundreds + hundreds;
                    P2hundredforties = P2hundredforties + hundredforties;
                    P2hundredeighties = P2hundredeighties + hundredeighties;
                    P2doubles = P2doubles + doubles;
                    P2doublesfailed = P2doublesfailed + doublesfailed;
                }

                if(matchformat.equals("LEGS")) {
                    if(thelegswon > thelegslost) {
                        P2winmatches++;
                    }
                } else {
                    if(thesetswon > thesetslost) {
                        P2winmatches++;
                    }
                }


                if(starting == 501) {
                    if(P2bestleg == 0) {
                        P2bestleg = bestleg;
                    } else if(bestleg < P2bestleg && bestleg != 0) {
                        P2bestleg = bestleg;
                    }
                }
                if(highestscore > P2highestscore) {
                    P2highestscore = highestscore;
                }
                if(highestout > P2highestout) {
                    P2highestout = highestout;
                }

            } while (d1.moveToNext());

        }
        d1.close();

        // player 2 as away player against player 1
        query = "select p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2sixties, p2hundreds," +
                " p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit," +
                " p2totaldoubles, p2bestleg, p2legsagainst, winning, starting, p2legs, p2sets, p1legs, p1sets, format, playcomp, matchid" +
                " FROM matchesprogress WHERE p1playerid = ? AND p2playerid = ? AND inprogress = '0'" +
                " GROUP BY matchid ORDER by rowid DESC ";
        // Matches where this screen's player 2 played away, read from the p2 columns with legs and
        // sets swapped so won comes before lost.
        d1 = db.rawQuery(query, new String[]{p1id, p2id});

        if (d1.moveToFirst()) {
            do {

                int totaldarts = 0,totalscore = 0,totaldarts9 = 0,totalscore9 = 0,sixties = 0,hundreds = 0,hundredforties = 0,hundredeighties = 0;
                int highestscore = 0,highestout = 0,bestleg = 0,doubles = 0,doublesfailed = 0;
                int thelegswon = 0, thelegslost = 0, thesetswon = 0, thesetslost = 0;

                if(d1.getString(0) != null) {
                    totaldarts = Integer.parseInt(d1.getString(0));
                }
                if(d1.getString(1) != null) {
                    totalscore = Integer.parseInt(d1.getString(1));
                }
                if(d1.getString(2) != null) {
                    totaldarts9 = Integer.parseInt(d1.getString(2));
                }
                if(d1.getString(3) != null) {
                    totalscore9 = Integer.parseInt(d1.getString(3));
                }
                if(d1.getString(4) != null) {
                    sixties = Integer.parseInt(d1.getString(4));
                }
                if(d1.getString(5) != null) {
                    hundreds = Integer.parseInt(d1.getString(5));
                }
                if(d1.getString(6) != null) {
                    hundredforties = Integer.parseInt(d1.getString(6));
                }
                if(d1.getString(7) != null) {
                    hundredeighties = Integer.parseInt(d1.getString(7));
                }
                if(d1.getString(8) != null) {
                    highestscore = Integer.parseInt(d1.getString(8));
                }
                if(d1.getString(9) != null) {
                    highestout = Integer.parseInt(d1.getString(9));
                }
                if(d1.getString(10) != null) {
                    doubles = Integer.parseInt(d1.getString(10));
                }
                if(d1.getString(11) != null) {
                    doublesfailed = Integer.parseInt(d1.getString(11));
                }
                if(d1.getString(12) != null) {
                    bestleg = Integer.parseInt(d1.getString(12));
                }
                if(d1.getString(13) != null) {
                    // legs against are tallied for player 2
                    P2legsagainst = P2legsagainst + Integer.parseInt(d1.getString(13));
                }

                int starting = Integer.parseInt(d1.getString(15));
                thelegswon = Integer.parseInt(d1.getString(16));
                thesetswon = Integer.parseInt(d1.getString(17));
                thelegslost = Integer.parseInt(d1.getString(18));
                thesetslost = Integer.parseInt(d1.getString(19));
                String matchformat = (d1.getString(20));

                if(starting > 1) {
                    P2totaldarts = P2totaldarts + totaldarts;
                    P2totalscore = P2totalscore + totalscore;
                    P2totaldarts9 = P2totaldarts9 + totaldarts9;
                    P2totalscore9 = P2totalscore9 + totalscore9;
                    P2sixties = P2sixties + sixties;
                    P2hundreds = P2hundreds + hundreds;
                    P2hundredforties = P2hundredforties + hundredforties;
                    P2hundredeighties = P2hundredeighties + hundredeighties;
                    P2doubles = P2doubles + doubles;
                    P2doublesfailed = P2doublesfailed + doublesfailed;
                }

                if(matchformat.equals("LEGS")) {
                    if(thelegswon > thelegslost) {
                        P2winmatches++;
                    }
                } else {
                    if(thesetswon > thesetslost) {
                        P2winmatches++;
                    }
                }


                if(starting == 501) {
                    if(P2bestleg == 0) {
                        P2bestleg = bestleg;
                    } else if(bestleg < P2bestleg && bestleg != 0) {
                        P2bestleg = bestleg;
                    }
                }
                if(highestscore > P2highestscore) {
                    P2highestscore = highestscore;
                }
                if(highestout > P2highestout) {
                    P2highestout = highestout;
                }

            } while (d1.moveToNext());

        }
        d1.close();

        // Matches won is shown as a plain count. The average is score per three darts; for
        // example, 1503 points over 45 darts gives 1503 × 3 / 45 = 100.2.
        p1matchesLabel.setText(P1winmatches + "");
        if(P1totaldarts > 0) {
            String tempavg = String.format("%.1f", P1totalscore * 3.0f / P1totaldarts);
            p1averageLabel.setText(tempavg);
            // The second average uses the separate score and dart totals from indices 2 and 3,
            // under the same "%.1f" format.
            String tempavg9 = String.format("%.1f", P1totalscore9 * 3.0f / P1totaldarts9);
            p1average9Label.setText(tempavg9);
        } else {
            p1averageLabel.setText("0.0");
            p1average9Label.setText("0.0");
        }

        p1sixtiesLabel.setText(P1sixties + "");
        p1hundredsLabel.setText(P1hundreds + "");
        p1hundredfortiesLabel.setText(P1hundredforties + "");
        p1hundredeightiesLabel.setText(P1hundredeighties + "");
        // A zero highest checkout or highest score is shown as N/A rather than 0.
        if(P1highestout == 0){
            p1highestoutLabel.setText("N/A");
        } else {
            p1highestoutLabel.setText(P1highestout + "");
        }
        if(P1highestscore == 0){
            p1highestscoreLabel.setText("N/A");
        } else {
            p1highestscoreLabel.setText(P1highestscore + "");
        }
        // Despite its name, P1doublesfailed sums the total-doubles column, so the label reads
        // hits/attempts with an integer percent. For example, 3 of 12 gives "3/12 (25%)", and zero
        // attempts shows the fixed text, which also avoids dividing by zero.
        if(P1doublesfailed == 0) {
            p1doublesLabel.setText("0/0 (0%)");
        } else {
            p1doublesLabel.setText(P1doubles + "/" + P1doublesfailed + " (" + (P1doubles * 100 / P1doublesfailed) + "%)");
        }
        // A best leg of 0 means no 501 leg was recorded and is shown as N/A.
        if(P1bestleg == 0){
            p1bestlegLabel.setText("N/A");
        } else {
            p1bestlegLabel.setText(P1bestleg + "");
        }
        p1againstLabel.setText(P1legsagainst + "");

        p2matchesLabel.setText(P2winmatches + "");
        if(P2totaldarts > 0) {
            String tempavg2 = String.format("%.1f", P2totalscore * 3.0f / P2totaldarts);
            p2averageLabel.setText(tempavg2);
            String tempavg92 = String.format("%.1f", P2totalscore9 * 3.0f / P2totaldarts9);
            p2average9Label.setText(tempavg92);
        } else {
            p2averageLabel.setText("0.0");
            p2average9Label.setText("0.0");
        }

        p2sixtiesLabel.setText(P2sixties + "");
        p2hundredsLabel.setText(P2hundreds + "");
        p2hundredfortiesLabel.setText(P2hundredforties + "");
        p2hundredeightiesLabel.setText(P2hundredeighties + "");
        if(P2highestout == 0){
            p2highestoutLabel.setText("N/A");
        } else {
            p2highestoutLabel.setText(P2highestout + "");
        }
        if(P2highestscore == 0){
            p2highestscoreLabel.setText("N/A");
        } else {
            p2highestscoreLabel.setText(P2highestscore + "");
        }
        if(P2doublesfailed == 0) {
            p2doublesLabel.setText("0/0 (0%)");
        } else {
            p2doublesLabel.setText(P2doubles + "/" + P2doublesfailed + " (" + (P2doubles * 100 / P2doublesfailed) + "%)");
        }
        if(P2bestleg == 0){
            p2bestlegLabel.setText("N/A");
        } else {
            p2bestlegLabel.setText(P2bestleg + "");
        }
        p2againstLabel.setText(P2legsagainst + "");


        // No announcement when returning after a match was started here.
        if(!closing) {

            // Non-tournament matches set tag 100, so once the intro clip finishes the chain goes
            // to the "between" player-names step.
            if (tournamentid == null) {
                soundTag = 100;
                if (firebase) {
                    playMp3("thisonlinematch");
                } else {
                    playMp3("practicematch");
                }
            } else {

                // Counts the distinct matches in the tournament's highest level, which gives the
                // size of the current round. For example, 4 matches selects the "qf" clip and 1
                // selects "final1".
                String column = "select DISTINCT MATCHID FROM matchesprogress WHERE tournamentid = ?" +
                        " AND tournamentlevel = (SELECT max(tournamentlevel) FROM matchesprogress WHERE tournamentid = ?) ORDER BY position ASC";
                c = db.rawQuery(column, new String[]{tournamentid, tournamentid});
                int round = 0;

                if (c.moveToFirst()) {
                    do {
                        round++;
                    } while (c.moveToNext());
                }
                c.close();

                // tournament name, league

                boolean league = false;

                columns = "select league, name, location from tournaments where tournamentid = ?";
                // Read from the tournament database. If several rows matched, the last one would
                // win; location is only replaced when the column has a value.
                c = db1.rawQuery(columns, new String[]{tournamentid});
                if (c.moveToFirst()) {
                    do {
                        league = convertToBoolean(c.getString(0));
                        tournamentname = (c.getString(1));
                        if (c.getString(2) != null) {
                            location = (c.getString(2));
                        }
                    } while (c.moveToNext());
                }
                c.close();

                // Leagues skip the round clip and go straight into the matchup sequence.
                if (league) {
                    soundTag = 100;
                    playMp3("league");
                } else {
                    // A count of 0 is treated as a final.
                    if (round == 0) {
                        round = 1;
                    }
                    // Only counts of 1, 2, 4, 8, 16 and 32 have a clip. Any other count plays
                    // nothing, so no completion callback fires and the chain never starts.
                    if (round == 1) {
                        // Tag 90 makes the first completion announce the tournament name next.
                        soundTag = 90;
                        playMp3("final1");
                    } else if (round == 2) {
                        soundTag = 90;
                        playMp3("sf");
                    } else if (round == 4) {
                        soundTag = 90;
                        playMp3("qf");
                    } else if (round == 8) {
                        soundTag = 90;
                        playMp3("last16");
                    } else if (round == 16) {
                        soundTag = 90;
                        playMp3("last32");
                    } else if (round == 32) {
                        soundTag = 90;
                        playMp3("last64");
                    }
                }

            }
        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up-navigation behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.twoheadtohead_menu, menu);

        if(closing) {
            // The start item is the first entry in twoheadtohead_menu and is hidden once a match
            // has been started from this screen.
            menu.getItem(0).setVisible(false);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The start item either shows the one-time prompt or launches the game directly; both
        // paths return true.
        if(item.getItemId() == R.id.start_match) {

            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Set before launching so that when this screen resumes after the game, onResume hides
            // the start item and skips the audio.
            MainActivity.closeHeadview = true;

            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences prefs = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
            boolean smartscoringasked = prefs.getBoolean("dsmartscoring",false);

            // The Smart Scoring prompt appears only when three-dart entry is on and switch entry
            // is off. "dsmartscoring" records that it was asked and is committed before the dialog
            // shows, so it is asked at most once. The setting itself is stored under "dsmartscore",
            // the key MainActivity loads and OptionsActivity writes.
            if((!smartscoringasked) && MainActivity.threedartentry && !MainActivity.switchentry) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dsmartscoring", true);
                editor.commit();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertStyle);
                builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder1.setIcon(R.drawable.bullseye);
                builder1.setMessage("Smart Scoring is a new feature which minimises the need to use the OK button to enter your score (ensure you update your missed doubles using the MD button before entering your score). Smart Scoring can be toggled on/off from More -> Game Settings. Do you want to enable it now?");
                // Yes turns Smart Scoring on in memory and persists it through the same editor,
                // then launches the game exactly as No does.
                builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User enabled Smart Scoring
                        MainActivity.smartScore = true;
                        editor.putBoolean("dsmartscore", MainActivity.smartScore);
                        editor.commit();

                        if (tournamentid == null) {
                            // Outside a tournament the level extra is sent as an empty string.
                            Intent intent = TwoPlayerGameActivity.newIntent(TwoPlayerHeadToHeadActivity.this, matchid, "");
                            startActivity(intent);
                        } else {
                            Intent intent = TwoPlayerGameActivity.newIntent(TwoPlayerHeadToHeadActivity.this, matchid, cpulevelstring);
                            startActivity(intent);
                        }

                    }
                });
                // No leaves the setting unchanged and only launches the game.
                builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    // User declined Smart Scoring

                        if (tournamentid == null) {
                            Intent intent = TwoPlayerGameActivity.newIntent(TwoPlayerHeadToHeadActivity.this, matchid,  "");
                            startActivity(intent);
                        } else {
                            Intent intent = TwoPlayerGameActivity.newIntent(TwoPlayerHeadToHeadActivity.this, matchid, cpulevelstring);
                            startActivity(intent);
                        }
                    }
                });
                AlertDialog alert11 = builder1.create();
                // The game is launched from the button handlers, so it does not start until the
                // user answers the prompt.
                alert11.show();

            } else {

                // Without the prompt, the launch uses the same rule for the level extra as the
                // dialog buttons.
                if (tournamentid == null) {
                    Intent intent = TwoPlayerGameActivity.newIntent(TwoPlayerHeadToHeadActivity.this, matchid, "");
                    startActivity(intent);
                } else {
                    Intent intent = TwoPlayerGameActivity.newIntent(TwoPlayerHeadToHeadActivity.this, matchid, cpulevelstring);
                    startActivity(intent);
                }
            }

            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Case-insensitive match on "1", "yes", "true" or "on"; any other text, including null, gives
     * false. For example, "TRUE" gives true and "0" gives false.
     */
    private boolean convertToBoolean(String value) {
        return ("1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value));
    }

    /**
     * Plays the asset named f plus ".mp3", and only when sounds are enabled in MainActivity.
     */
    private void playMp3(String f) {

        if(MainActivity.sounds) {
            // Stops and releases any clip still playing, so a new clip replaces the old one
            // instead of overlapping it.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }

            soundplaying = true;

            try {
                mPlayer = new MediaPlayer();
                // Opens the clip from the app's assets folder, so f must match an asset name
                // without its extension.
                AssetFileDescriptor descriptor = getAssets().openFd(f + ".mp3");
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                // prepare runs synchronously, so the clip is ready to start once this call
                // returns.
                mPlayer.prepare();
                // Each finished clip calls playnextaudio, which is how the whole announcement
                // chains one clip to the next.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playnextaudio();
                    }
                });
                mPlayer.start();
            } catch (Exception e) {
                Log.e("msg", e.getMessage());
            }
        }

    }

    /**
     * Called on each clip's completion. Each branch sets the next soundTag before it plays a clip,
     * so when that clip ends the following branch runs; when sounds are disabled nothing plays and
     * the chain stops.
     */
    protected void playnextaudio() {

        if(MainActivity.sounds) {

            Log.w("soundtag:", soundTag + "");

            // Tournament-name step. It chooses the next step first: 200 when a location is known,
            // 100 otherwise.
            if (soundTag == 90) {

                if(location.length() > 0) {
                    soundTag = 200;
                } else {
                    soundTag = 100;
                }

                // Checks run in this order and the first match wins, so a name containing both
                // MASTERS and OPEN plays only "masters".
                if (tournamentname.contains("CHAMPIONSHIP")) {
                    playMp3("championship");
                } else if (tournamentname.contains("MATCHPLAY")) {
                    playMp3("matchplay");
                } else if (tournamentname.contains("SHOOTOUT")) {
                    playMp3("shootout");
                } else if (tournamentname.contains("GRAND PRIX")) {
                    playMp3("grandprix");
                } else if (tournamentname.contains("MASTERS")) {
                    playMp3("masters");
                } else if (tournamentname.contains("OPEN")) {
                    // OPEN and TOUR names move to step 91, which adds the generic "tournament"
                    // clip before the location or matchup.
                    soundTag = 91;
                    playMp3("open");
                } else if (tournamentname.contains("TOUR")) {
                    soundTag = 91;
                    playMp3("tour");
                } else {
                    playMp3("tournament");
                    // For other names, a location containing SHANGHAI or AMSTERDAM skips the
                    // location steps and goes straight to the matchup.
                    if (location.contains("SHANGHAI")) {
                        soundTag = 100;
                    } else if (location.contains("AMSTERDAM")) {
                        soundTag = 100;
                    }
                }

            } else if (soundTag == 91) {

                // AMSTERDAM skips the location steps here as well; any other non-empty location
                // continues to step 200.
                if (location.contains("AMSTERDAM")) {
                    soundTag = 100;
                } else {
                    if(location.length() > 0) {
                        soundTag = 200;
                    } else {
                        soundTag = 100;
                    }
                }
                playMp3("tournament");

            } else if (soundTag == 200) {

                // Plays the lead-in for the location, then moves to step 201.
                soundTag = 201;
                playMp3("takingplacein");

            } else if (soundTag == 201) {

                soundTag = 100;

                // Maps the location to an asset name: two fixed names are mapped to fixed assets
                // and anything else becomes lowercase. For example, "LONDON" plays "london". The
                // field is overwritten, so later checks see the mapped value.
                if (location.contains("NEW YORK")) {
                    location = "a10563";
                } else if (location.contains("SYDNEY")) {
                    location = "sydney";
                } else {
                    location = location.toLowerCase();
                }
                playMp3(location);


            } else if (soundTag == 100) {

                // Matchup steps 100 to 104 play "between", player 1's clip, "and", player 2's
                // clip, then "isplayedover1", in that order.
                soundTag = 101;
                playMp3("between");

            } else if (soundTag == 101) {

                soundTag = 102;
                playMp3(p1audio);

            } else if (soundTag == 102) {

                soundTag = 103;
                playMp3("and");

            } else if (soundTag == 103) {

                soundTag = 104;
                playMp3(p2audio);

            } else if (soundTag == 104) {

                soundTag = 105;
                playMp3("isplayedover1");

            } else if (soundTag == 105) {

                soundTag = 106;
                // Spoken number is twice the winning target minus one, less one more for a draw,
                // and never below 1. For example, winning 3 plays "s5", or "s4" with a draw, and
                // winning 0 plays "s1".
                int tempwin2 = winning * 2 - 1;
                if(draw) {
                    tempwin2--;
                }
                if(tempwin2 <= 0) {
                    tempwin2 = 1;
                }
                playMp3("s" + tempwin2);

            } else if (soundTag == 106) {

                soundTag = 107;
                // Singular clip only when winning is exactly 1; any other value plays the plural.
                if (format.equals("LEGS")) {
                    if (winning == 1) {
                        playMp3("leg");
                    } else {
                        playMp3("legs");
                    }
                } else {
                    if (winning == 1) {
                        playMp3("set");
                    } else {
                        playMp3("sets");
                    }
                }
            } else if (soundTag == 107) {

                // Head-to-head summary. 0 to 0 plays the first-match clip and a tie plays the
                // level clip, and both end after that clip. Otherwise the leader's clip plays and
                // steps 108 to 111 follow.
                if ((P1winmatches == 0) && (P2winmatches == 0)) {
                    soundTag = 150;
                    playMp3("thisisthefirstmatch1");
                } else if (P1winmatches == P2winmatches) {
                    playMp3("levelheadtohead");
                    soundTag = 150;
                } else if (P1winmatches > P2winmatches) {
                    soundTag = 108;
                    playMp3(p1audio);
                } else if (P2winmatches > P1winmatches) {
                    soundTag = 108;
                    playMp3(p2audio);
                }


            } else if (soundTag == 108) {

                soundTag = 109;
                // For example, 3 to 1 plays the leader's name, this clip, "s3", "matchesto2", then
                // "s1".
                playMp3("leadstheheadtohead1");

            } else if (soundTag == 109) {

                soundTag = 110;
                // Step 109 is reached only when the win counts differ, so one of these branches
                // always plays the leader's total.
                if (P1winmatches > P2winmatches) {
                    playMp3("s" + P1winmatches);
                } else if (P2winmatches > P1winmatches) {
                    playMp3("s" + P2winmatches);
                }

            } else if (soundTag == 110) {

                soundTag = 111;
                playMp3("matchesto2");

            } else if (soundTag == 111) {

                soundTag = 150;
                // Plays the trailing player's total and moves to 150, which has no step of its
                // own.
                if (P1winmatches > P2winmatches) {
                    playMp3("s" + P2winmatches);
                } else if (P2winmatches > P1winmatches) {
                    playMp3("s" + P1winmatches);
                }

            } else {
                // Any tag without a branch, such as 150, ends the chain: no clip plays, so no
                // further completion callbacks arrive.
                soundTag = 72;
                soundplaying = false;
            }
        }
    }

    /**
     * Three reserved names load built-in drawables; any other name is treated as a file path, gets
     * ".png" appended, and is decoded and rotated by the code in rotate (1 = 90°, 2 = 180°, 3 =
     * 270°).
     */
    public void updatePlayerPhoto(ImageView imageView, String photoName, int rotate) throws IOException {
        if (photoName.equals("russ")) {
            Context context = imageView.getContext();
            // getIdentifier looks the drawable up by name at run time, so a matching resource must
            // exist in the app.
            int resourceId = context.getResources().getIdentifier(photoName, "drawable", context.getPackageName());
            imageView.setImageResource(resourceId);
        } else if (photoName.equals("blankimage")) {
            Context context = imageView.getContext();
            int resourceId = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            imageView.setImageResource(resourceId);
            // Alpha is 30 × 255 / 100 = 76 in integer arithmetic, so the placeholder icon gets a
            // faint white tint.
            imageView.setColorFilter(Color.argb(30 * 255 / 100, 255, 255, 255));
        } else if (photoName.startsWith("flag")) {
            // Flag names have hyphens removed, because Android resource names cannot contain them;
            // for example "flag-ab" becomes "flagab".
            photoName = photoName.replace("-", "");
            Context context = imageView.getContext();
            int resourceId = context.getResources().getIdentifier(photoName, "drawable", context.getPackageName());
            imageView.setImageResource(resourceId);
        } else {
            photoName = photoName + ".png";
            Bitmap yourSelectedImage = BitmapFactory.decodeFile(photoName);
            // Constructing ExifInterface on the file is the source of the declared IOException.
            ExifInterface exif = new ExifInterface(photoName);
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.w("rotate: ", rotate + "");
            if (rotate == 1) {
                yourSelectedImage = rotateImage(yourSelectedImage, 90);
            } else if (rotate == 2) {
                yourSelectedImage = rotateImage(yourSelectedImage, 180);
            } else if (rotate == 3) {
                yourSelectedImage = rotateImage(yourSelectedImage, 270);
            }
            imageView.setImageBitmap(yourSelectedImage);
        }
    }

    /**
     * Returns a new bitmap rotated about the origin; createBitmap moves the result into view, so
     * for 90 and 270 degrees the width and height swap. The true argument turns on bitmap
     * filtering.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the player here stops the announcement when the screen leaves view, and the
        // nulled field lets the next playMp3 start cleanly.
        if(mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

}
