/*
 * Runs a darts match between the players of one stored match, scoring either X01 legs or a cricket
 * variant from segment buttons, a digit keypad, quick-score buttons or spoken scores. Match
 * settings and each player's newest progress row are loaded from SQLite into matchesarray, whose
 * first entry is treated as the player to throw; retrieveLastRecord copies that entry into this
 * activity's counters, the scoring paths change the counters, and updateArray or updateDatabase
 * write them back, rotate the list and append progress rows. Every finished visit also adds a row
 * to the totalscore table. Undo works by deleting the newest rows and reloading everything from
 * the database. A won leg goes through checkWinning and then resetLegs, which inserts fresh rows
 * in throwing order and reloads; announcer clips are chained through soundTag, with each finished
 * clip calling playnextaudio to choose the next.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import org.vosk.Model;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.NumberPicker;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import java.util.Collections;
import android.content.ContentValues;
import android.view.ViewGroup;
import java.util.Comparator;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.view.MenuItem;
import java.io.IOException;
import org.vosk.LibVosk;
import org.vosk.LogLevel;
import org.vosk.Recognizer;
import org.vosk.android.StorageService;
import android.os.Handler;

/**
 * Three-player game screen: state fields, button and label references, cricket and speech
 * settings, and the factory that builds an intent for launching the screen.
 */
public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    /**
     * Request code passed to requestPermissions when microphone access is asked for;
     * onRequestPermissionsResult only loads the speech model when the result carries this same
     * code, so both sides must use this constant.
     */
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    /**
     * One MatchData per player once selectfromDatabase has run. Index 0 is what retrieveLastRecord
     * copies into the counters, so it is the current thrower, and updateArray moves the turn by
     * removing index 0 and adding the updated record. The adapters are built with this list
     * instance, which is cleared and refilled in place rather than reassigned.
     */
    ArrayList<MatchData> matchesarray = new ArrayList<>() ;
    /**
     * Buttons without a 3 in their names (plus tenButton) are single-dart segment buttons routed
     * through singleScoreButton; those with a 3 form the digit keypad routed through scoreButton,
     * with its own undo and cancel keys.
     */
    Button oneButton, twoButton,threeButton, fourButton, fiveButton, sixButton, sevenButton,eightButton,nineButton,zeroButton,
            four3Button,five3Button,six3Button,one3Button,two3Button,three3Button,seven3Button,eight3Button,nine3Button,
            zero3Button, undothreeButton, cancelthreeButton, plusButton, tenButton;
    /**
     * Name and id of the current thrower, copied from index 0 by retrieveLastRecord. playerid is
     * written into every progress and totalscore row and is concatenated into an SQL query in
     * undoAction.
     */
    String playerid, playername, modestring;
    /**
     * Checkout texts appended in onCreate in a fixed order; any lookup by position depends on that
     * exact order, so inserting or removing one entry shifts every entry after it.
     */
    ArrayList<String> finishes;
    /**
     * scoreLabel shows the number being typed on the keypad and singlescoreLabel the single darts
     * entered so far in a visit; the two first-to labels receive the same match target text, and
     * the two set labels are shown only for set formats.
     */
    TextView scoreLabel, singlescoreLabel, firsttoLabel, firsttocLabel, setLabel, setcLabel;
    /**
     * Current-player counters mirrored from the MatchData at index 0. remaining is the X01 score
     * left (in cricket it receives the record's score field), total is the keypad number being
     * typed, dartscore the chosen segment and darttotal that segment times its multiplier;
     * dartsleg counts darts in the current leg.
     */
    int numplayers, total, remaining, dartscore, totalscore, darttotal, p1rounds, highestout,dartsleg,legs,legsagainst;
    /**
     * subtotal is the running total of the visit or cricket turn in progress, while tempscore is
     * the amount the finish and bust tests take from remaining. In cricket p1marks and p1bullmarks
     * count this turn's marks, and the p15mr to p19mr and p13bull to p16bull counters tally turns
     * that reached those mark or bull counts, as worked out in updateMarks.
     */
    int throw3, totalscore9, p1marks, tempscore, p1bullmarks, p13bull, p15bull,p15mr,p17mr,p18mr,p19mr,p16bull,p14bull,subtotal;
    /**
     * scoreone, scoretwo and scorethree are the three single darts of a visit, with -1 meaning not
     * yet thrown; updateScores fills them in that order and undoAction uses the all-empty state to
     * choose between deleting saved rows and discarding only the darts in progress. doubleshit
     * counts doubles hit and legsperset is 2 or 3 for set formats.
     */
    int bestleg,singlesValue,doubleshit, p16mr,sets,sixties,tempformat,tempbulls,tempmarks,scoreone,scoretwo,scorethree;
    /**
     * Mode flags: singledarton forces single-dart entry, trackfinishes switches to single-dart
     * entry when a checkout is possible, threevisible records which entry panel is showing and
     * makes checkdarts count three darts or one, plusbuttoncancel stops smart scoring from
     * submitting after the plus-extra button, and setwon makes resetLegs write zero legs for every
     * player.
     */
    boolean speechBOOL, primaryrecord,soundplaying,threevisible,singledarton,plusbuttoncancel,trackfinishes,flipped,turnonscores,setwon;
    /**
     * lastscorestring collects this leg's visit totals as a comma-separated list built in
     * updateDatabase; audio and photo are the current player's clip name and picture read from the
     * players table.
     */
    String lastscorestring,audio,photo,firstto,dateString,gameString,matchid;
    /**
     * soundTag tells playnextaudio what to play when the current clip ends and is raised by one
     * after each step; pressCount is the number of keypad digits typed so far, 0 to 2.
     * threwfirstleg and threwfirstset hold each player's throwing position, where 1 throws first.
     */
    int lastscore, hundreds, hundredeighties,legsperset, hundredforties,soundTag,winningscore,threwfirst,threwfirstleg,threwfirstset,pressCount;
    /**
     * tensValue, hundredsValue and singlesValue are the keypad's digit columns. totaldarts9 and
     * totalscore9 only collect darts and points while dartsleg is 9 or less.
     */
    int tensValue, hundredsValue, highestscore, totaldarts, totaldarts9, totaldoubles, cricketScore;
    /**
     * Current player's cricket score per number, loaded by retrieveLastRecord. A negative value
     * means the number is still open for that player; once every player has 0 or more on a number,
     * updateCricketOutlets disables its button, and only positive values count toward points.
     */
    int cricketFifteenScore, cricketSixteenScore, cricketSeventeenScore, cricketEighteenScore, cricketNineteenScore, cricketTwentyScore, cricketTwentyFiveScore;
    /**
     * Speech model produced by initModel's unpack step and handed to each new Recognizer in
     * recognizeMicrophone; it is null until the unpack finishes.
     */
    private Model model;
    /**
     * Only one clip plays at a time: playMp3 stops and releases this player before creating the
     * next one, and onDestroy releases the last one.
     */
    MediaPlayer mPlayer;
    /**
     * winningPlayer is the record of the leg winner, set by audioFinish in X01 and by
     * updateCricketOutlets in cricket, and checkWinning reads its name and legs. match1 is the
     * record at index 0 captured before a darts-thrown dialog opens, so the dialog can correct it
     * after the list has moved on.
     */
    MatchData winningPlayer, match1;
    /**
     * Cleared by selectfromDatabase alongside matchesarray. playerwin is the index of the highest
     * points total found by updateCricketOutlets, and checkWinning starts from that entry.
     */
    ArrayList playersarray;
    int playerwin;

    /**
     * One timestamp shared by every debounced button and menu item, so a press on any of them
     * blocks all the others for 1000 ms, measured with elapsedRealtime so clock changes do not
     * affect it.
     */
    private long mLastClickTime = 0L;

    /**
     * Static, so these values are shared by every instance of the activity and survive it;
     * onCreate and selectfromDatabase set them again for each match. A startingnumber of -1 marks
     * a cricket match.
     */
    public static int startingnumber;
    public static boolean matchends, cricket;
    /**
     * Format text from the match row. selectfromDatabase treats LEGS as legs only, SETS(2) as two
     * legs per set and any other value as three legs per set.
     */
    public static String format = "";
    /**
     * Cricket number buttons, static and reassigned in every onCreate; updateCricketOutlets,
     * freeVersion and endmatch enable or disable them, and their listeners call the matching
     * cricket action.
     */
    public static Button cricketFifteenButton, cricketSixteenButton, cricketSeventeenButton, cricketEighteenButton, cricketNineteenButton, cricketTwentyButton, cricketTwentyFiveButton;
    /**
     * Writable database obtained once in onCreate from the shared helper; every query, insert and
     * delete in this activity goes through it.
     */
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper;
    /**
     * Points at rvThreeScores for X01 or rvCricket for cricket, chosen in onCreate; switchplayer
     * and cricketNextPlayerAction flash it with a fade to show the turn has moved.
     */
    RecyclerView recyclerView;
    /**
     * Only one of the two adapters is created, matching the game type, which is why updateDataSets
     * checks each for null before notifying it.
     */
    private MyRecyclerViewThreeGameAdapter adapter;
    private MyRecyclerViewThreeCricketGameAdapter adapterc;
    /**
     * Top-level panels swapped by game type (x01view or cricketview) and by entry mode
     * (singledartview or threedartview); bottomoview is the container that transitionToView
     * animates.
     */
    View x01view, cricketview, singledartview,threedartview, bottomoview;
    View stackOneB, stackOneC, stackOneD, stackOneE, stackOneF, stackQuickScore, stackThreeB, stackThreeC, stackThreeD, stackThreeE;
    /**
     * X1Button to X3Button apply single, double or treble to the segment chosen with a segment
     * button; okButton submits the keypad total and the four score buttons hold the quick-score
     * values.
     */
    Button X1Button,X2Button, X3Button,speechButton, fifteenButton, sixteenButton, seventeenButton, eighteenButton, nineteenButton, twentyButton, twentyfiveButton, elevenButton, twelveButton,thirteenButton,fourteenButton,cricketUndoButton, cricketNextButton,cancelsingleButton, undosingleButton, okButton, plusExtraButton,hundredscoreButton, sixtyscoreButton, hundredfortyscoreButton, hundredeightyscoreButton;
    /**
     * Created by recognizeMicrophone only while it is null; onResult and the stop-speech dialog
     * set it back to null so that the next recognizeMicrophone call builds a fresh service.
     */
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
    /**
     * proscore is read from the match row and turns on the darts-per-visit dialogs and the double
     * counting; pause holds the announcement chain while a leg-end dialog waits; doubleon is true
     * when the last single dart was a double; setscoring is true for any format except LEGS.
     */
    boolean proscore,pause,scoreBOOL,doublein,doubleon,setscoring;
    /**
     * Intent extra key for the match id. onCreate reads the extra with the same literal text, so
     * the two must stay identical.
     */
    private static final String matchidtemp = "com.elnonia.is_true";


    private Toolbar toolbar;
    /**
     * Saved by onCreateOptionsMenu so the speech icon can be changed later; it is null until the
     * menu exists, which every icon method checks.
     */
    private Menu menu;

    /**
     * Builds the intent that opens this screen for match s. The id is later concatenated unquoted
     * into SQL, so it must be a plain number for those queries to work.
     */
    public static Intent newIntent(Context context, String s) {
        Intent intent = new Intent(context, ThreePlayerGameActivity.class);
        intent.putExtra(matchidtemp, s);
        return intent;
    }

    /**
     * Wires the layout, then loads the match. selectfromDatabase must run before the adapter is
     * built and before retrieveLastRecord reads index 0, since both need the loaded list and the
     * static cricket flag. Registering listeners only stores callbacks, so their order does not
     * matter; the entry panel, resume check, locked buttons and OK label all depend on the loaded
     * record.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_player_game);
        // Keeps the display on for the whole match so the board stays visible between visits
        // without touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cricketNextButton = (Button) findViewById(R.id.cricketnext_button);
        cricketFifteenButton = (Button) findViewById(R.id.cricketfifteen_button);
        cricketSixteenButton = (Button) findViewById(R.id.cricketsixteen_button);
        cricketSeventeenButton = (Button) findViewById(R.id.cricketseventeen_button);
        cricketEighteenButton = (Button) findViewById(R.id.cricketeighteen_button);
        cricketNineteenButton = (Button) findViewById(R.id.cricketnineteen_button);
        cricketTwentyButton = (Button) findViewById(R.id.crickettwenty_button);
        cricketTwentyFiveButton = (Button) findViewById(R.id.crickettwentyfive_button);
        cricketUndoButton = (Button) findViewById(R.id.cricketundo_button);
        bottomoview = (View) findViewById(R.id.bottom_view);
        threedartview = (View) findViewById(R.id.threedart_view);
        singledartview = (View) findViewById(R.id.singledart_view);
        cricketview = (View) findViewById(R.id.cricket_view);
        x01view = (View) findViewById(R.id.x01_view);
        setLabel = (TextView) findViewById(R.id.sets_label);
        setcLabel = (TextView) findViewById(R.id.setsc_label);
        oneButton = (Button) findViewById(R.id.one_button);
        twoButton = (Button) findViewById(R.id.two_button);
        X1Button = (Button) findViewById(R.id.x1_button);
        X2Button = (Button) findViewById(R.id.x2_button);
        X3Button = (Button) findViewById(R.id.x3_button);
        threeButton = (Button) findViewById(R.id.three_button);
        fourButton = (Button) findViewById(R.id.four_button);
        fiveButton = (Button) findViewById(R.id.five_button);
        sixButton = (Button) findViewById(R.id.six_button);
        sevenButton = (Button) findViewById(R.id.seven_button);
        eightButton = (Button) findViewById(R.id.eight_button);
        nineButton = (Button) findViewById(R.id.nine_button);
        tenButton = (Button) findViewById(R.id.ten_button);
        elevenButton = (Button) findViewById(R.id.eleven_button);
        twelveButton = (Button) findViewById(R.id.twelve_button);
        thirteenButton = (Button) findViewById(R.id.thirteen_button);
        fourteenButton = (Button) findViewById(R.id.fourteen_button);
        fifteenButton = (Button) findViewById(R.id.fifteen_button);
        sixteenButton = (Button) findViewById(R.id.sixteen_button);
        seventeenButton = (Button) findViewById(R.id.seventeen_button);
        eighteenButton = (Button) findViewById(R.id.eighteen_button);
        nineteenButton = (Button) findViewById(R.id.nineteen_button);
        twentyButton = (Button) findViewById(R.id.twenty_button);
        twentyfiveButton = (Button) findViewById(R.id.twentyfive_button);
        zeroButton = (Button) findViewById(R.id.zero_button);
        okButton = (Button) findViewById(R.id.ok_button);
        plusButton = (Button) findViewById(R.id.plus_button);
        scoreLabel = (TextView) findViewById(R.id.score_label);
        singlescoreLabel = (TextView) findViewById(R.id.singlescore_label);
        firsttoLabel = (TextView) findViewById(R.id.firstto_label);
        firsttocLabel = (TextView) findViewById(R.id.firsttoc_label);
        zero3Button = (Button) findViewById(R.id.zero3_button);
        one3Button = (Button) findViewById(R.id.one3_button);
        two3Button = (Button) findViewById(R.id.two3_button);
        three3Button = (Button) findViewById(R.id.three3_button);
        four3Button = (Button) findViewById(R.id.four3_button);
        five3Button = (Button) findViewById(R.id.five3_button);
        six3Button = (Button) findViewById(R.id.six3_button);
        seven3Button = (Button) findViewById(R.id.seven3_button);
        eight3Button = (Button) findViewById(R.id.eight3_button);
        nine3Button = (Button) findViewById(R.id.nine3_button);
        stackThreeB = (View) findViewById(R.id.threeB_view);
        stackThreeC = (View) findViewById(R.id.threeC_view);
        stackThreeD = (View) findViewById(R.id.threeD_view);
        stackThreeE = (View) findViewById(R.id.threeE_view);
        stackOneB = (View) findViewById(R.id.oneB_view);
        stackOneC = (View) findViewById(R.id.oneC_view);
        stackOneD = (View) findViewById(R.id.oneD_view);
        stackOneE = (View) findViewById(R.id.oneE_view);
        stackOneF = (View) findViewById(R.id.oneF_view);
        stackQuickScore = (View) findViewById(R.id.quickscore_view);
        undosingleButton = (Button) findViewById(R.id.undosingle_button);
        cancelsingleButton = (Button) findViewById(R.id.cancelsingle_button);
        undothreeButton = (Button) findViewById(R.id.undo3_button);
        cancelthreeButton = (Button) findViewById(R.id.cancel3_button);
        sixtyscoreButton = (Button) findViewById(R.id.sixtyscore_button);
        hundredscoreButton = (Button) findViewById(R.id.hundredscore_button);
        hundredfortyscoreButton = (Button) findViewById(R.id.hundredfortyscore_button);
        hundredeightyscoreButton = (Button) findViewById(R.id.hundredeightyscore_button);
        // The four quick-score buttons start dark grey; their labels are replaced with stored
        // custom values further down when quick scoring is on.
        sixtyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredfortyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredeightyscoreButton.setBackgroundColor(Color.DKGRAY);
        plusExtraButton = (Button) findViewById(R.id.plus_extrabutton);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar; onSupportNavigateUp turns a tap on it into a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Game On!");
        toolbar.setTitleTextColor(Color.LTGRAY);
        Intent intent = getIntent();
        // Match id used by every query in this activity, read with the same key newIntent writes.
        matchid = intent.getStringExtra("com.elnonia.is_true");
        // Reset here because matchends is static and can still be true from a match that ended on
        // an earlier screen.
        matchends = false;


        speechButton = (Button) findViewById(R.id.speech_button);
        // Hidden at the start; cancelbuttonAction hides it again after clearing the keypad.
        speechButton.setVisibility(View.GONE);

        // Source of the four custom quick-score values, stored under dscore1 to dscore4 by the
        // long-press dialogs; a missing key reads as 0.
        SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);


        // Debounced: a second press within 1000 ms of any debounced press is ignored and the
        // timestamp is not moved.
        plusExtraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                plusbuttonExtraAction();

            }
        });

        // A long press opens a picker to change this quick-score value; it shares the debounce
        // timestamp with taps, so a long press right after a tap is ignored.
        sixtyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressSixty();
                return true;
            }
        });

        hundredscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressHundred();
                return true;
            }
        });

        hundredfortyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressHundredForty();
                return true;
            }
        });

        hundredeightyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressHundredEighty();
                return true;
            }
        });

        // A stored 0 means no custom value was saved, so the tap falls back to 60; the picker can
        // only save 1 to 180. Example: after saving 45, a tap submits a visit of 45.
        sixtyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int score = pref.getInt("dscore1", 0);
                if (score == 0){
                    score = 60;
                }
                quickScoreButton(score);
            }
        });

        // Same as the first quick-score button, with key dscore2 and a default of 100.
        hundredscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int score = pref.getInt("dscore2", 0);
                if (score == 0){
                    score = 100;
                }
                quickScoreButton(score);
            }
        });

        // Same pattern with key dscore3 and a default of 140.
        hundredfortyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int score = pref.getInt("dscore3", 0);
                if (score == 0){
                    score = 140;
                }
                quickScoreButton(score);
            }
        });

        // Same pattern with key dscore4 and a default of 180.
        hundredeightyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int score = pref.getInt("dscore4", 0);
                if (score == 0){
                    score = 180;
                }
                quickScoreButton(score);
            }
        });

        // Undo is not debounced; undobuttonAction asks for confirmation before anything is
        // deleted.
        cricketUndoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undobuttonAction();
            }
        });

        // Ends the current cricket turn; debounced so one double tap cannot move the turn past two
        // players.
        cricketNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                cricketNextPlayerAction();
            }
        });

        // Mark presses are not debounced, so several quick taps on one number each add a mark.
        cricketFifteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketFifteenAction();
            }
        });

        cricketSixteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketSixteenAction();
            }
        });

        cricketSeventeenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketSeventeenAction();
            }
        });

        cricketEighteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketEighteenAction();
            }
        });

        cricketNineteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketNineteenAction();
            }
        });

        cricketTwentyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketTwentyAction();
            }
        });

        cricketTwentyFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketTwentyfiveAction();
            }
        });

        // Keypad digits: each press goes to scoreButton, which shifts the number typed so far one
        // place left and adds the new digit.
        one3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(1);
            }
        });

        two3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(2);
            }
        });

        three3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(3);
            }
        });

        four3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(4);
            }
        });

        five3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(5);
            }
        });

        six3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(6);
            }
        });

        seven3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(7);
            }
        });

        eight3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(8);
            }
        });

        nine3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(9);
            }
        });

        zero3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreButton(0);
            }
        });

        // Segment buttons select a segment and keep it highlighted; one of the X buttons then
        // records the dart with its multiplier.
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(oneButton,1); }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(twoButton,2); }
        });

        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(threeButton, 3); }
        });

        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(fourButton, 4); }
        });

        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(fiveButton, 5); }
        });

        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(sixButton, 6); }
        });

        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(sevenButton, 7); }
        });

        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(eightButton, 8); }
        });

        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(nineButton, 9); }
        });

        tenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(tenButton, 10); }
        });

        elevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(elevenButton, 11); }
        });

        twelveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(twelveButton, 12); }
        });

        thirteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(thirteenButton, 13); }
        });

        fourteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(fourteenButton, 14); }
        });

        fifteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(fifteenButton, 15); }
        });

        sixteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(sixteenButton, 16); }
        });

        seventeenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(seventeenButton, 17); }
        });

        eighteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(eighteenButton, 18); }
        });

        nineteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(nineteenButton, 19); }
        });

        twentyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(twentyButton,20); }
        });

        twentyfiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { singleScoreButton(twentyfiveButton, 25); }
        });

        // Zero needs no multiplier, so singleScoreButton records it at once as a single.
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleScoreButton(zeroButton, 0);
            }
        });

        // OK submits the keypad total as a whole visit; debounced so one visit cannot be submitted
        // twice.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                okbuttonAction();
            }
        });

        undosingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undobuttonAction();
            }
        });

        // Clears the selected segment and disables the multipliers without recording a dart.
        cancelsingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                cencelSingleButtons();
            }
        });

        undothreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undobuttonAction();
            }
        });

        // Clears only the number being typed; any amount already added to subtotal with the
        // plus-extra button is kept.
        cancelthreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                cancelbuttonAction();
            }
        });

        // In pro scoring each tap records one missed double attempt; not debounced, so every tap
        // counts.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                plusbuttonAction();
            }
        });

        // A long press submits the whole remaining score as a checkout when one is possible.
        okButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressOK();
                return true;
            }

        });

        // Multiplier buttons are enabled only after a segment is chosen; each one records the dart
        // through updateScores and is debounced.
        X1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                x1ButtonAction();
            }
        });

        X2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                x2ButtonAction();
            }
        });

        X3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                x3ButtonAction();
            }
        });

        // Quick-score row is shown only when MainActivity.scoringbuttons is set; stored values
        // above 0 replace the default labels, and 0 keeps them.
        if (MainActivity.scoringbuttons) {
            stackQuickScore.setVisibility(View.VISIBLE);
            int score1 = pref.getInt("dscore1", 0);
            int score2 = pref.getInt("dscore2", 0);
            int score3 = pref.getInt("dscore3", 0);
            int score4 = pref.getInt("dscore4", 0);
            if(score1 > 0) {
                sixtyscoreButton.setText("" + score1);
            }
            if(score2 > 0) {
                hundredscoreButton.setText("" + score2);
            }
            if(score3 > 0) {
                hundredfortyscoreButton.setText("" + score3);
            }
            if(score4 > 0) {
                hundredeightyscoreButton.setText("" + score4);
            }
        } else {
            stackQuickScore.setVisibility(View.GONE);
        }
        // Must start false, since resetLegs writes zero legs for every player when it is true.
        setwon = false;

        // Fresh lists for this instance; selectfromDatabase clears both before loading, so they
        // must exist before it runs.
        playersarray = new ArrayList<>();
        finishes = new ArrayList<>();

        //get the database
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        // Fills matchesarray and the match settings, including the static cricket flag read just
        // below to pick the list and adapter.
        selectfromDatabase();
        LinearLayout x01Header = (LinearLayout) findViewById(R.id.x01header_view);
        LinearLayout cricketHeader = (LinearLayout) findViewById(R.id.cricketheader_view);
        // X01 and cricket use different list views, adapters and header rows, and only the adapter
        // for the current game type is created.
        if (!cricket) {
            recyclerView = (RecyclerView) findViewById(R.id.rvThreeScores);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MyRecyclerViewThreeGameAdapter(this, matchesarray);
            recyclerView.setAdapter(adapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    layoutManager.getOrientation());
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));
            recyclerView.addItemDecoration(dividerItemDecoration);
            x01Header.setVisibility(View.VISIBLE);
            cricketHeader.setVisibility(View.GONE);
        } else {
            recyclerView = (RecyclerView) findViewById(R.id.rvCricket);

            LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
            layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager3);
            adapterc = new MyRecyclerViewThreeCricketGameAdapter(this, matchesarray);
            recyclerView.setAdapter(adapterc);

            DividerItemDecoration dividerItemDecoration3 = new DividerItemDecoration(recyclerView.getContext(),
                    layoutManager3.getOrientation());
            dividerItemDecoration3.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));
            recyclerView.addItemDecoration(dividerItemDecoration3);
            x01Header.setVisibility(View.GONE);
            cricketHeader.setVisibility(View.VISIBLE);
        }

        // Builds the target text, e.g. winningscore 3 with set scoring and double in gives FIRST
        // TO 3 SETS (DOUBLE IN); a target of 0 replaces all of it with the open-ended text.
        if (setscoring) {
            if (doublein) {
                firstto = "FIRST TO " + winningscore + " SETS (DOUBLE IN)";
            } else {
                firstto = "FIRST TO " + winningscore + " SETS";
            }
        } else {
            if(doublein) {
                firstto = "FIRST TO " + winningscore + " LEGS (DOUBLE IN)";
            } else {
                firstto = "FIRST TO " + winningscore + " LEGS";
            }
        }
        if (winningscore == 0) {
            firstto = "OPEN ENDED MATCH";
        }
        firsttoLabel.setText(firstto);
        firsttocLabel.setText(firstto);
        // Also stored on MainActivity's static field, where it outlives this screen.
        MainActivity.firsttostring = firstto;

        // Both entry panels start enabled; updateScores disables them while a single dart is
        // applied and timerTick enables them again.
        threedartview.setEnabled(true);
        singledartview.setEnabled(true);

        // -1 marks each of the visit's three single darts as not yet entered; updateScores fills
        // the first slot that is still -1.
        scoreone = -1;
        scoretwo = -1;
        scorethree = -1;

        // Checkout texts appended in a fixed order; any positional lookup relies on this exact
        // sequence, duplicates included.
        finishes.add("Game");
        finishes.add("");
        finishes.add("D1");
        finishes.add("1. D1");
        finishes.add("D2");
        finishes.add("1. D2");
        finishes.add("D3");
        finishes.add("3. D2");
        finishes.add("D4");
        finishes.add("1. D4");
        finishes.add("D5");
        finishes.add("3 . D4");
        finishes.add("D6");
        finishes.add("5, D4");
        finishes.add("D7");
        finishes.add("7. D4");
        finishes.add("D8");
        finishes.add("1. D8");
        finishes.add("D9");
        finishes.add("3, D8");
        finishes.add("D10");
        finishes.add("5. D8");
        finishes.add("D11");
        finishes.add("7. D8");
        finishes.add("D12");
        finishes.add("9. D8");
        finishes.add("D13");
        finishes.add("11. D8");
        finishes.add("D14");
        finishes.add("13. D8");
        finishes.add("D15");
        finishes.add("15. D8");
        finishes.add("D16");
        finishes.add("1. D16");
        finishes.add("D17");
        finishes.add("3. D16");
        finishes.add("D18");
        finishes.add("5. D16");
        finishes.add("D19");
        finishes.add("7. D16");
        finishes.add("D20");
        finishes.add("9. D16");
        finishes.add("10. D16");
        finishes.add("11. D16");
        finishes.add("12. D16");
        finishes.add("13. D16");
        finishes.add("14. D16");
        finishes.add("15. D16");
        finishes.add("16. D16");
        finishes.add("17. D16");
        finishes.add("BULL");
        finishes.add("19. D16");
        finishes.add("20. D16");
        finishes.add("13. D20");
        finishes.add("14. D20");
        finishes.add("15. D20");
        finishes.add("16. D20");
        finishes.add("17. D20");
        finishes.add("18. D20");
        finishes.add("19. D20");
        finishes.add("20. D20");
        finishes.add("T15. D8");
        finishes.add("T10. D16");
        finishes.add("T13. D12");
        finishes.add("T16. D8");
        finishes.add("T19. D4");
        finishes.add("T10. D18");
        finishes.add("T17. D8");
        finishes.add("T20. D4");
        finishes.add("T15. D12");
        finishes.add("T10. D20");
        finishes.add("T13. D16");
        finishes.add("T16. D12");
        finishes.add("T19. D8");
        finishes.add("T14. D16");
        finishes.add("T17. D12");
        finishes.add("T20. D8");
        finishes.add("T19. D10");
        finishes.add("T18. D12");
        finishes.add("T13. D20");
        finishes.add("T20. D10");
        finishes.add("T19. D12");
        finishes.add("T14. D20");
        finishes.add("T17. D16");
        finishes.add("T20. D12");
        finishes.add("T15. D20");
        finishes.add("T18. D16");
        finishes.add("T17. D18");
        finishes.add("T16. D20");
        finishes.add("T19. D16");
        finishes.add("T20. D15");
        finishes.add("T17. D20");
        finishes.add("T20. D16");
        finishes.add("T19. D18");
        finishes.add("T18. D20");
        finishes.add("T19. D19");
        finishes.add("T20. D18");
        finishes.add("T19. D20");
        finishes.add("T20. D19");
        finishes.add("T19. 10. D16");
        finishes.add("T20. D20");
        finishes.add("T20. 1. D20");
        finishes.add("T20. 10. D16");
        finishes.add("T20. 3. D20");
        finishes.add("T18. 18. D16");
        finishes.add("T19. 16. D16");
        finishes.add("T20. 14. D16");
        finishes.add("T19. 18. D16");
        finishes.add("T20. 16. D16");
        finishes.add("T19. 20. D16");
        finishes.add("T20. 18. D16");
        finishes.add("T20. 19. D16");
        finishes.add("T20. 12. D20");
        finishes.add("T20. 13. D20");
        finishes.add("T20. 14. D20");
        finishes.add("T20. 15. D20");
        finishes.add("T20. 16. D20");
        finishes.add("T20. 17. D20");
        finishes.add("T20. 18. D20");
        finishes.add("T19. T10. D16");
        finishes.add("T20. 20. D20");
        finishes.add("T17. T10. D20");
        finishes.add("T18. T20. D4");
        finishes.add("T19. T16. D9");
        finishes.add("T20. T16. D8");
        finishes.add("25. T20. D20");
        finishes.add("T19. T19. D6");
        finishes.add("T20. T17. D8");
        finishes.add("T18. T14. D16");
        finishes.add("T19. T16. D12");
        finishes.add("T20. T20. D5");
        finishes.add("T20. T13. D16");
        finishes.add("T20. T16. D12");
        finishes.add("T20. T19. D8");
        finishes.add("T20. T14. D16");
        finishes.add("T20. T17. D12");
        finishes.add("T20. T20. D8");
        finishes.add("T19. T16. D16");
        finishes.add("T20. T18. D12");
        finishes.add("T19. T14. D20");
        finishes.add("T20. T16. D16");
        finishes.add("T20. T19. D12");
        finishes.add("T20. T14. D20");
        finishes.add("T20. T17. D16");
        finishes.add("T20. T20. D12");
        finishes.add("T20. T15. D20");
        finishes.add("T20. T18. D16");
        finishes.add("T20. T17. D18");
        finishes.add("T20. T16. D20");
        finishes.add("T20. T19. D16");
        finishes.add("T20. T18. D18");
        finishes.add("T20. T17. D20");
        finishes.add("T20. T20. D16");
        finishes.add("T20. T19. D18");
        finishes.add("T20. T18. D20");
        finishes.add("T20. T19. D19");
        finishes.add("T20. T20. D18");
        finishes.add("T20. T19. D20");
        finishes.add("T20. T20. D19");
        finishes.add("NO FINISH");
        finishes.add("T20. T20. D20");
        finishes.add("T20. T17. BULL");
        finishes.add("NO FINISH");
        finishes.add("NO FINISH");
        finishes.add("T20. T18. BULL");
        finishes.add("NO FINISH");
        finishes.add("NO FINISH");
        finishes.add("T20. T19. BULL");
        finishes.add("NO FINISH");
        finishes.add("NO FINISH");
        finishes.add("T20. T20. BULL");


        // Copies index 0 into the counters so remaining is the current thrower's before the entry
        // panel is chosen.
        retrieveLastRecord();
        int checkout = remaining;
        // scores at or below 170 that cannot be checked out in three darts
        boolean finishvisible = false;
        if (checkout == 169 || checkout == 168 || checkout == 166 || checkout == 165 || checkout == 163
                || checkout == 162 || checkout == 159) {
            finishvisible = true;
        }
        // Panel choice: with trackfinishes on, a remaining of 170 or less that is not in the list
        // above opens single-dart entry, so 120 opens it while 169 or 171 keep the keypad;
        // singledarton always uses single-dart entry; otherwise the keypad shows.
        if (trackfinishes && !singledarton) {
            if (checkout <= 170 && !finishvisible) {
                showView(singledartview);
                threevisible = false;
            } else {
                showView(threedartview);
                threevisible = true;
            }
        } else if (singledarton) {
            showView(singledartview);
            threevisible = false;
        } else {
            showView(threedartview);
            threevisible = true;
        }


        // Resume check. In cricket a match counts as started once its progress table holds more
        // rows than there are players, because every cricket change saves a row for each player;
        // in X01 any darts already on the current record mean the match is being resumed.
        if (cricket) {
            int counter=0;
            Cursor cursor;
            String countQuery = "SELECT COUNT(*) FROM threematchesprogress WHERE matchid = ?";
            cursor = db.rawQuery(countQuery, new String[]{String.valueOf(matchid)});
            if (cursor.moveToFirst()) {
                do {
                    counter = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            if (counter > numplayers) {
                resumeMatch();
            } else {
                // soundTag 2000 starts the welcome sequence: when welcome.mp3 ends, playnextaudio
                // announces the first leg or set, then the current thrower's clip, then game on.
                if (soundTag == 0) {
                    soundTag = 2000;
                    playMp3("welcome");
                }
            }
            cursor.close();
        } else {
            if (totaldarts > 0) {
                resumeMatch();
            } else {
                if (soundTag == 0) {
                    soundTag = 2000;
                    playMp3("welcome");
                }
            }
        }
        // In cricket without MainActivity.threepaid, the 18, 19 and 20 buttons are locked from the
        // start.
        freeVersion();


        // A view holds one long-click listener, so this one replaces the debounced listener set
        // earlier for the OK button and is the one that runs.
        okButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleLongPressOK();
                return true;
            }
        });

        // Sets the OK label from the loaded remaining score.
        checkOkButton();
    }

    /**
     * Selects one segment at a time: resetScoreButtons clears any earlier highlight first. A 0 is
     * recorded straight away through x1ButtonAction; any other value waits for X1, X2 or X3, and a
     * 25 disables X3 so the bull can only be taken as a single or a double.
     */
    protected void singleScoreButton(Button singlebutton, int i) {
        resetScoreButtons();
        singlebutton.setSelected(true);
        // store the dart value and enable the X buttons
        dartscore = i;
        if (dartscore == 0) {
            x1ButtonAction();
        } else {
            enableXButtons();
            if (dartscore == 25) {
                X3Button.setEnabled(false);
            } else if (dartscore == 0) {
                X3Button.setEnabled(false);
                X2Button.setEnabled(false);
            }
        }

    }

    /**
     * Re-enables all three multipliers; singleScoreButton disables X3 again for the bull right
     * after.
     */
    protected void enableXButtons() {
        X1Button.setEnabled(true);
        X2Button.setEnabled(true);
        X3Button.setEnabled(true);
    }

    /**
     * Abandons a chosen segment without recording a dart.
     */
    protected void cencelSingleButtons() {
        disableXButtons();
        resetScoreButtons();
    }

    /**
     * Clears the typed keypad number and its digit count; subtotal is left alone, so an amount
     * added with the plus-extra button survives a cancel.
     */
    protected void cancelbuttonAction() {
        pressCount = 0;
        scoreLabel.setText("0");
        speechButton.setVisibility(View.GONE);
    }

    /**
     * In pro scoring each tap records one more double attempt and saves a progress row; the label
     * shows attempts minus hits. Example: 5 attempts and 2 hits become 6 and 2, so the label reads
     * MD: 4.
     */
    protected void plusbuttonAction() {

        if (proscore) {
            totaldoubles++;
            updateDatabase();
            plusButton.setText("MD: " + (totaldoubles - doubleshit));
        }
    }

    /**
     * Lets a visit be entered in parts: the typed number moves into subtotal, the label shows it
     * with a plus, and the keypad is cleared for the next part, which okbuttonAction adds.
     * Example: type 60, press this, type 45, press OK, and the visit is 105. plusbuttoncancel
     * stops smart scoring from submitting the second part early.
     */
    protected void plusbuttonExtraAction() {
        plusbuttoncancel = true;
        scoreLabel.setText(total + "+");
        subtotal += total;
        pressCount = 0;
        total = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets the player replace the first quick-score value with a number from 1 to 180. OK updates
     * the label and stores the value under dscore1, which the tap handler reads on every press;
     * commit writes synchronously, so the next tap already sees it. Cancel changes nothing.
     */
    protected void handleLongPressSixty() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sixtyscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore1", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    /**
     * Same dialog as handleLongPressSixty for the second quick-score button, saving under dscore2.
     */
    protected void handleLongPressHundred() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hundredscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore2", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    /**
     * Same dialog for the third quick-score button, saving under dscore3.
     */
    protected void handleLongPressHundredForty() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hundredfortyscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore3", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    /**
     * Same dialog for the fourth quick-score button, saving under dscore4.
     */
    protected void handleLongPressHundredEighty() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hundredeightyscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore4", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    /**
     * Records the chosen segment as a single. doubleon is cleared, so a dart that brings remaining
     * to 0 this way lands in updateScores' bust branch.
     */
    protected void x1ButtonAction() {
        turnonscores = true;
        doubleon = false;
        darttotal = dartscore;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    /**
     * Records a double; doubleon lets updateScores accept this dart as a finishing dart. Example:
     * remaining 32 and segment 16 give darttotal 32, which finishes the leg.
     */
    protected void x2ButtonAction() {
        turnonscores = true;
        doubleon = true;
        darttotal = dartscore * 2;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    /**
     * Records a treble, e.g. segment 20 gives 60; a treble never finishes a leg because doubleon
     * is false.
     */
    protected void x3ButtonAction() {
        turnonscores = true;
        doubleon = false;
        darttotal = dartscore * 3;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    /**
     * Handles one single dart: stores it in the first free slot of scoreone, scoretwo and
     * scorethree, sets subtotal to the visit so far and counts the dart, then chooses between
     * finishing the leg, continuing and busting. remaining is lowered dart by dart through
     * timerTick, so a bust has to add the visit's earlier darts back.
     */
    protected void updateScores() {
        // tempscore is only this dart, because remaining already reflects the earlier darts of the
        // visit.
        tempscore = darttotal;
        if (scoreone == -1) {
            scoreone = darttotal;
            singlescoreLabel.setText("" + scoreone);
            subtotal = scoreone;
            checkdarts();
        } else if (scoretwo == -1) {
            scoretwo = darttotal;
            singlescoreLabel.setText(scoreone + " " + scoretwo);
            subtotal = scoreone + scoretwo;
            checkdarts();
        } else {
            scorethree = darttotal;
            singlescoreLabel.setText(scoreone + " " + scoretwo + " " + scorethree);
            subtotal = scoreone + scoretwo + scorethree;
            checkdarts();
            // A three-dart visit of 0 announces zero and passes to the next player without
            // running the finish check.
            if (subtotal == 0) {
                checkDoubles();
                soundTag = 69;
                playMp3("z" + subtotal);
                switchplayer();
                updateDataSets();
                return;
            }

        }

        // finish this leg?
        if (remaining - tempscore >= 0 && remaining - tempscore != 1 && !(remaining - tempscore == 0 && !doubleon)) {
            // Reached when the dart leaves 0 on a double, or leaves 2 or more; leaving 1, going
            // below 0, or reaching 0 without a double goes to the bust branch. Example: remaining
            // 20, D10 arrives here and finishes, while S20 busts.
            if (remaining - tempscore == 0) {
                // finish the leg
                audioFinish();
                // legsagainst counts legs this player won without having thrown first;
                // threwfirstleg 1 is the first thrower of the leg.
                if (threwfirstleg != 1) {
                    legsagainst++;
                }
                // highestout keeps the largest visit total that finished a leg.
                if (subtotal > highestout) {
                    highestout = subtotal;
                }
                if (!singledarton && threevisible) {
                    checkdarts();
                }
                // Writes the visit to totalscore before the statistics below change; the row takes
                // the darts count as it stands now.
                updateDatabaseScores();
                // see if it is the best leg
                if (bestleg == 0) {
                    bestleg = dartsleg;
                } else if (dartsleg < bestleg) {
                    bestleg = dartsleg;
                }
                // The finishing dart is both a double attempt and a double hit, so both counters
                // rise and the MD label, their difference, stays the same.
                doubleshit++;
                totaldoubles++;
                // timerTick is not run on a finish, so this dart's points are added to the totals
                // here, and to the nine-dart total only while dartsleg is 9 or less.
                totalscore = totalscore + tempscore;
                if (dartsleg <= 9) totalscore9 = totalscore9 + tempscore;
                // checkScores updates the highest score and the score bands from subtotal;
                // checkWinning then adds the leg and decides whether a new leg or the end of the
                // match follows.
                checkScores();
                checkWinning();

            } else {
                // A dart that does not finish may still have been a double attempt, when the score
                // before it was one a double can finish.
                checkDoubles();
                if (!singledarton && threevisible) {
                    checkdarts();
                }
                // With the third dart in, the visit is complete: its band is counted and its total
                // announced with soundTag 69, whose chain then reads remaining when the clip ends,
                // by which time switchplayer has loaded the next thrower.
                if (scorethree != -1) {
                    checkScores();
                    soundTag = 69;
                    playMp3("z" + subtotal);
                }
                // Both panels are locked while this dart is applied; timerTick unlocks them.
                threedartview.setEnabled(false);
                singledartview.setEnabled(false);
                // remaining falls dart by dart; e.g. 100 with a first dart of 60 leaves 40 before
                // the second dart is entered.
                remaining = remaining - tempscore;
                timerTick();
            }
        } else {
            // we busted or on double and missed
            checkDoubles();
            // In the three-dart panel a bust still counts the visit's darts before the turn
            // passes.
            if (threevisible) {
                checkdarts();
            }
            // In single-dart mode timerTick already added the visit's earlier darts to the totals,
            // so they are taken out again; darttotal, the busting dart, was never added.
            if (!threevisible) {
                totalscore = totalscore - (subtotal - darttotal);
                if (dartsleg <= 9) totalscore9 = totalscore9 - (subtotal - darttotal);

            }
            // Restores the score from the start of the visit. Example: start 40, S20 leaves 20,
            // then another S20 reaches 0 without a double, giving 20 + 40 - 20 = 40.
            remaining = remaining + subtotal - darttotal;
            subtotal = 0;
            // Announces zero for the bust; the chain then continues into the call-out for the next
            // thrower.
            soundTag = 69;
            playMp3("z" + subtotal);
            switchplayer();
        }
        // Refreshes whichever list is showing after any of the branches above.
        updateDataSets();
    }

    /**
     * Notifies whichever adapter exists; only one is created per match, so the other stays null.
     */
    protected void updateDataSets() {
        if (adapter != null) adapter.notifyDataSetChanged();
        if (adapterc != null) adapterc.notifyDataSetChanged();
    }

    /**
     * Counts a double attempt when the score before the dart is one a single double can finish:
     * every even value from 2 to 40, and 50 for the bull. Example: 36 counts, 37 and 42 do not.
     */
    protected void checkDoubles() {
        if (remaining == 50 || remaining == 40 || remaining == 38 || remaining == 36 ||
                remaining == 34 || remaining == 32 || remaining == 30 || remaining == 28 || remaining == 26 || remaining == 24
                || remaining == 22 || remaining == 20 || remaining == 18 || remaining == 16 || remaining == 14 || remaining == 12 || remaining == 10 || remaining == 8 || remaining == 6 || remaining == 4 || remaining == 2) {
            totaldoubles++;
        }
    }

    /**
     * Submits a whole visit in one tap: clears the keypad, puts the value in subtotal and runs
     * okbuttonAction, whose subtotal += total then adds 0. Example: with 301 left, tapping 140
     * leaves 161.
     */
    protected void quickScoreButton(Integer score) {
        cancelbuttonAction();

        subtotal = score;
        total = 0;
        okbuttonAction();

    }

    /**
     * Closes a cricket turn's mark tally. Up to two bull marks are added to p1marks; three to six
     * bull marks are counted instead in p13bull to p16bull, and a turn of five to nine marks is
     * counted in p15mr to p19mr. Example: two 20 presses and one bull give 3 marks, which none of
     * the counters record; nine presses add one to p19mr. The turn counter rises and both tallies
     * return to 0.
     */
    protected void updateMarks() {
        Log.d(this.getClass().getName(), String.format("marks = %d", p1marks));

        if (p1bullmarks < 3) {
            p1marks = p1marks + p1bullmarks;
        } else if (p1bullmarks == 3) {
            p13bull++;
        } else if (p1bullmarks == 4) {
            p14bull++;
        } else if (p1bullmarks == 5) {
            p15bull++;
        } else if (p1bullmarks == 6) {
            p16bull++;
        }
        // p1 marks counters
        if (p1marks == 5) {
            p15mr++;
        } else if (p1marks == 6) {
            p16mr++;
        } else if (p1marks == 7) {
            p17mr++;
        } else if (p1marks == 8) {
            p18mr++;
        } else if (p1marks == 9) {
            p19mr++;
        }
        p1rounds++;

        p1marks = 0;
        p1bullmarks = 0;

    }

    /**
     * Ends the current cricket turn. primaryrecord true makes updateArray put the player at the
     * end of the list, which moves the turn, and marks the saved snapshot so undo also removes the
     * totalscore row written next. updateMarks must run first so the turn's tallies go into the
     * saved record, and retrieveLastRecord then loads the next player before the buttons are
     * refreshed.
     */
    protected void cricketNextPlayerAction() {
        primaryrecord = true;
        updateMarks();


        updateArray();
        updateDatabaseScores();
        retrieveLastRecord();
        updateCricketOutlets();
        // Flashes the list: it fades out over 300 ms and back once in reverse.
        final AlphaAnimation animation = new AlphaAnimation(1.00f, 0.00f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        recyclerView.startAnimation(animation);
        // A turn without points announces the next player's clip, since audio was just reloaded,
        // and soundTag 247 follows it with the to-throw call; otherwise the turn's points are
        // called, with anything over 180 using the 180 clip.
        if (subtotal == 0) {
            soundTag = 247;
            playMp3(audio);
        } else {
            soundTag = 147;
            if (subtotal > 180) {
                playMp3("z180");
            } else {
                playMp3("z" + subtotal);
            }
        }
        // Cleared after the call-out so the next player's turn starts at 0.
        subtotal = 0;

    }

    /**
     * One mark on 15: the player's 15 score rises by 15 and, once it is above 0, the points also
     * count toward the turn subtotal. Example: from the -45 a leg reset writes, presses give -30,
     * -15, 0 and then 15, and only the fourth adds to subtotal. primaryrecord false makes
     * updateArray keep this player at index 0, so the turn continues.
     */
    protected void cricketFifteenAction() {
        primaryrecord = false;
        cricketFifteenScore += 15;
        if (cricketFifteenScore > 0) {
            subtotal += 15;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();

    }

    /**
     * Same as the 15 button for 16: each press adds 16, and from the -48 a leg reset writes the
     * fourth press is the first to add points.
     */
    protected void cricketSixteenAction() {
        primaryrecord = false;
        cricketSixteenScore += 16;
        if (cricketSixteenScore > 0) {
            subtotal += 16;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Same as the 15 button for 17; a leg reset writes -51, so points start at the fourth press.
     */
    protected void cricketSeventeenAction() {
        primaryrecord = false;
        cricketSeventeenScore += 17;
        if (cricketSeventeenScore > 0) {
            subtotal += 17;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Same as the 15 button for 18; a leg reset writes -54. Without MainActivity.threepaid this
     * button stays locked by freeVersion.
     */
    protected void cricketEighteenAction() {
        primaryrecord = false;
        cricketEighteenScore += 18;
        if (cricketEighteenScore > 0) {
            subtotal += 18;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Same as the 15 button for 19; a leg reset writes -57. Locked by freeVersion without
     * MainActivity.threepaid.
     */
    protected void cricketNineteenAction() {
        primaryrecord = false;
        cricketNineteenScore += 19;
        if (cricketNineteenScore > 0) {
            subtotal += 19;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Same as the 15 button for 20; a leg reset writes -60. Locked by freeVersion without
     * MainActivity.threepaid.
     */
    protected void cricketTwentyAction() {
        primaryrecord = false;
        cricketTwentyScore += 20;
        if (cricketTwentyScore > 0) {
            subtotal += 20;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Bull presses add 25 and count in p1bullmarks rather than p1marks, so updateMarks can tally
     * bull turns separately; a leg reset writes -75, so the fourth press is the first to add
     * points.
     */
    protected void cricketTwentyfiveAction() {
        primaryrecord = false;
        cricketTwentyFiveScore += 25;
        if (cricketTwentyFiveScore > 0) {
            subtotal += 25;
        }
        p1bullmarks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Builds the keypad number from up to three digits, shifting earlier digits left. Example:
     * pressing 1, 4, 0 shows 1, 14 and 140; a fourth press starts a new number, because pressCount
     * returns to 0 after the third digit. A 0 as the first digit clears every column.
     */
    protected void scoreButton(int score) {
        // Increase the number of presses on our dial button
        pressCount++;

        // If our button has been pressed once, put the value in our singles column
        if (pressCount == 1) {
            // if score is zero then all columns are zero
            if (score == 0) {
                // pressCount returns to 0 so the next digit is again treated as the first one.
                pressCount = 0;
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = 0;
            } else {
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = score;

            }
        }

        // If our button has been pressed twice,
        // move the previous value to our tens column
        else if (pressCount == 2) {
            hundredsValue = 0;
            tensValue = singlesValue;
            singlesValue = score;
        }

        // If our button has been pressed three times,
        // shift tens into hundreds and singles into tens,
        // put the score into singles and start over
        else if (pressCount == 3) {
            hundredsValue = tensValue;
            tensValue = singlesValue;
            singlesValue = score;
            pressCount = 0;
        }

        // Now we work out what the actual numerical
        // value is, remembering to multiplying our hundreds column by 100!
        total = (hundredsValue * 100) + (tensValue * 10) + singlesValue;

        // Change the textView label
        scoreLabel.setText("" + total);

        // if smart score is on and the plus button has not been used for this score

        if (MainActivity.smartScore && !plusbuttoncancel) {
            // submit automatically once the entry is large enough
            if (total > 18 || ((total > 8) && (remaining <= 50))) {
                // Example: with 301 left, typing 2 then 6 submits 26 at the second digit; with 40
                // left, typing 1 then 2 submits 12, since anything above 8 is sent once remaining
                // is 50 or less. With more than 50 left a visit of 100 is typed 1, 0, 0, because
                // 10 passes neither test.
                okbuttonAction();
            }
        }

    }

    /**
     * A long press on OK claims a checkout: when remaining is 170 or less and not one of the seven
     * listed values, the whole remaining score is submitted, which okbuttonAction treats as a leg
     * win. Example: 96 left submits 96.
     */
    protected void handleLongPressOK() {
        if (!(remaining > 170 || remaining == 169 || remaining == 168 || remaining == 166 || remaining == 165
                || remaining == 163 || remaining == 162 || remaining == 159)) {
            subtotal = remaining;
            okbuttonAction();
        }
    }

    /**
     * Accepts 1, yes, true or on in any letter case as true; anything else, null included, is
     * false.
     */
    private boolean convertToBoolean(String in) {
        return "1".equalsIgnoreCase(in) || "yes".equalsIgnoreCase(in) || "true".equalsIgnoreCase(in) || "on".equalsIgnoreCase(in);
    }

    /**
     * Rebuilds the match settings and every player's newest state from the database alone,
     * replacing the list's contents. It runs at start-up, after a leg reset and after an undo, so
     * anything not saved in the progress rows is lost at those points. At least one progress row
     * must exist for the match, since index 0 is read at the end.
     */
    protected void selectfromDatabase() {
        //erase arraylists;
        matchesarray.clear();
        playersarray.clear();

        ArrayList<MatchData> array = new ArrayList<>();

        // The match id is inserted unquoted, so it must be numeric. One row per match is expected;
        // if several match, the last one read sets the values.
        String SQLITEHIGHSCORE = "select players, winning, starting, date, format, singledarton, trackfinishes, number1 FROM threematches where matchid = " + matchid;
        Cursor cursor3 = db.rawQuery(SQLITEHIGHSCORE, null);
        if (cursor3.moveToFirst()) {
            do {
                numplayers = Integer.parseInt(cursor3.getString(0));
                winningscore = Integer.parseInt(cursor3.getString(1));
                startingnumber = Integer.parseInt(cursor3.getString(2));
                format = cursor3.getString(4);
                singledarton = convertToBoolean(cursor3.getString(5));
                trackfinishes = convertToBoolean(cursor3.getString(6));
                proscore = convertToBoolean(cursor3.getString(7));

                // LEGS hides the set labels; SETS(2) gives two legs per set and any other format
                // three.
                if (format.equals("LEGS")) {
                    setscoring = false;
                    setLabel.setVisibility(View.GONE);
                    setcLabel.setVisibility(View.GONE);
                } else {
                    if (format.equals("SETS(2)")) {
                        setLabel.setVisibility(View.VISIBLE);
                        setcLabel.setVisibility(View.VISIBLE);
                        setscoring = true;
                        legsperset = 2;
                    } else {
                        setLabel.setVisibility(View.VISIBLE);
                        setcLabel.setVisibility(View.VISIBLE);
                        setscoring = true;
                        legsperset = 3;
                    }
                }

            } while (cursor3.moveToNext());
        }
        cursor3.close();

        // Plus-button visibility follows MainActivity's global pro-scoring flag, while the
        // proscore field read above from number1 drives the scoring rules of this match.
        if (MainActivity.proscore) {
            if (MainActivity.plusExtraBOOL) {
                plusExtraButton.setVisibility(View.VISIBLE);
            } else {
                plusExtraButton.setVisibility(View.GONE);
            }
            plusButton.setVisibility(View.VISIBLE);
        } else {
            plusButton.setVisibility(View.GONE);
        }


        // A starting number of -1 marks a cricket match; cricket is static, and every later method
        // reads the game type from it.
        if (startingnumber == -1) {
            cricket = true;
            x01view.setVisibility(View.GONE);
            cricketview.setVisibility(View.VISIBLE);
        } else {
            cricket = false;
            x01view.setVisibility(View.VISIBLE);
            cricketview.setVisibility(View.GONE);
        }

        // throw3 starts at the player count and drops by one for every row read, each record
        // receiving the value at that moment.
        throw3 = numplayers;


        // changing is 0 for legs and 1 for set formats and is passed into each X01 record.
        int changing;
        if (format.equals("LEGS")) {
            changing = 0;
        } else {
            changing = 1;
        }

        // Cricket rows reuse the X01 columns: DARTSLEG, TOTALDARTS, TOTALSCORE, TOTALDARTS9,
        // TOTALSCORE9, SIXTIES and HUNDREDS hold the 15, 16, 17, 18, 19, 20 and bull scores, and
        // are passed into the same constructor positions that updateArray fills from
        // cricketFifteenScore to cricketTwentyFiveScore. REMAINING goes to the position
        // retrieveLastRecord reads back as score.
        if (cricket) {
            String id, first, surname, name, audio, photo;
            int legs, sets, threewfirstsset, threewfirstleg, remaining, dartsleg, sixties, hundreds, threedarts, threescore, ninedarts, ninescore, primary, hundredforties, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks;
            Log.w("record:", "cricket");

            //stored progress of every player in this match, newest first
            String SQLITESCORES = "select playerid, threwfirstleg, threwfirstset, remaining, sets, legs, dartsleg, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, primaryrecord, hundredforties, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks FROM threematchesprogress where matchid =" + matchid + " ORDER BY ROWID DESC";
            Cursor cursor2 = db.rawQuery(SQLITESCORES, null);
            if (cursor2.moveToFirst()) {
                do {
                    id = cursor2.getString(0);
                    threewfirstleg = Integer.parseInt(cursor2.getString(1));
                    threewfirstsset = Integer.parseInt(cursor2.getString(2));
                    remaining = Integer.parseInt(cursor2.getString(3));
                    sets = Integer.parseInt(cursor2.getString(4));
                    legs = Integer.parseInt(cursor2.getString(5));
                    dartsleg = Integer.parseInt(cursor2.getString(6));
                    threedarts = Integer.parseInt(cursor2.getString(7));
                    threescore = Integer.parseInt(cursor2.getString(8));
                    ninedarts = Integer.parseInt(cursor2.getString(9));
                    ninescore = Integer.parseInt(cursor2.getString(10));
                    sixties = Integer.parseInt(cursor2.getString(11));
                    hundreds = Integer.parseInt(cursor2.getString(12));
                    primary = Integer.parseInt(cursor2.getString(13));
                    hundredforties = Integer.parseInt(cursor2.getString(14));
                    p15mr = Integer.parseInt(cursor2.getString(15));
                    p16mr = Integer.parseInt(cursor2.getString(16));
                    p17mr = Integer.parseInt(cursor2.getString(17));
                    p18mr = Integer.parseInt(cursor2.getString(18));
                    p19mr = Integer.parseInt(cursor2.getString(19));
                    p13bull = Integer.parseInt(cursor2.getString(20));
                    p14bull = Integer.parseInt(cursor2.getString(21));
                    p15bull = Integer.parseInt(cursor2.getString(22));
                    p16bull = Integer.parseInt(cursor2.getString(23));
                    p1rounds = Integer.parseInt(cursor2.getString(24));
                    p1marks = Integer.parseInt(cursor2.getString(25));
                    p1bullmarks = Integer.parseInt(cursor2.getString(26));

                    // Name, clip and photo come from the players table by row id; a missing player
                    // leaves all three empty.
                    String SQLITE = "select first, surname, audio, photo from players where _rowid_ = " + id;
                    Cursor cursor = db.rawQuery(SQLITE, null);
                    if (cursor.moveToFirst()) {
                        do {
                            first = cursor.getString(0);
                            surname = cursor.getString(1);
                            name = first + " " + surname;
                            audio = cursor.getString(2);
                            photo = cursor.getString(3);
                        } while (cursor.moveToNext());
                    } else {
                        name = "";
                        audio = "";
                        photo = "";
                    }
                    cursor.close();
                    // Every stored row becomes a record here, including older rows for the same
                    // player; the loop below keeps one per player.
                    array.add(new MatchData(matchid, id, name, audio, photo, 0, sets, legs, threewfirstsset, threewfirstleg, 0, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks, 0, 0, 0, 0, 0, 0, 0, throw3, 0, 0, 0, 0, primary, "", 0, dartsleg, threedarts, threescore, ninedarts, ninescore, sixties, hundreds, remaining, hundredforties, 0, ""));
                    throw3--;
                } while (cursor2.moveToNext());
            }
            cursor2.close();

        } else {
            String id, first, surname, name, audio, photo, laststring;
            int legs, sets, threewfirstsset, threewfirstleg, remaining, dartsthrown, scoreone, scoretwo, scorethree, threedarts, threescore, ninedarts, ninescore, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, primary, lastscore, visible;
            Log.w("record:", "x01");

            //stored progress of every player in this match, newest first
            String SQLITESCORES = "select playerid, remaining, sets, legs, threwfirstleg, threwfirstset, dartsleg, scoreone, scoretwo, scorethree, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, primaryrecord, lastscore, lastscorestring, threevisible FROM threematchesprogress where matchid =" + matchid + " ORDER BY ROWID DESC";
            Cursor cursor2 = db.rawQuery(SQLITESCORES, null);
            if (cursor2.moveToFirst()) {
                do {
                    id = cursor2.getString(0);
                    remaining = Integer.parseInt(cursor2.getString(1));
                    sets = Integer.parseInt(cursor2.getString(2));
                    legs = Integer.parseInt(cursor2.getString(3));
                    threewfirstleg = Integer.parseInt(cursor2.getString(4));
                    threewfirstsset = Integer.parseInt(cursor2.getString(5));
                    dartsthrown = Integer.parseInt(cursor2.getString(6));
                    scoreone = Integer.parseInt(cursor2.getString(7));
                    scoretwo = Integer.parseInt(cursor2.getString(8));
                    scorethree = Integer.parseInt(cursor2.getString(9));
                    threedarts = Integer.parseInt(cursor2.getString(10));
                    threescore = Integer.parseInt(cursor2.getString(11));
                    ninedarts = Integer.parseInt(cursor2.getString(12));
                    ninescore = Integer.parseInt(cursor2.getString(13));
                    sixties = Integer.parseInt(cursor2.getString(14));
                    hundreds = Integer.parseInt(cursor2.getString(15));
                    hundredforties = Integer.parseInt(cursor2.getString(16));
                    hundredeighties = Integer.parseInt(cursor2.getString(17));
                    highestscore = Integer.parseInt(cursor2.getString(18));
                    highestout = Integer.parseInt(cursor2.getString(19));
                    doubleshit = Integer.parseInt(cursor2.getString(20));
                    totaldoubles = Integer.parseInt(cursor2.getString(21));
                    bestleg = Integer.parseInt(cursor2.getString(22));
                    legsagainst = Integer.parseInt(cursor2.getString(23));
                    primary = Integer.parseInt(cursor2.getString(24));
                    lastscore = Integer.parseInt(cursor2.getString(25));
                    laststring = cursor2.getString(26);
                    visible = Integer.parseInt(cursor2.getString(27));

                    String SQLITE = "select first, surname, audio, photo from players where _rowid_ = " + id;
                    Cursor cursor = db.rawQuery(SQLITE, null);
                    if (cursor.moveToFirst()) {
                        do {
                            first = cursor.getString(0);
                            surname = cursor.getString(1);
                            name = first + " " + surname;
                            audio = cursor.getString(2);
                            photo = cursor.getString(3);
                        } while (cursor.moveToNext());
                    } else {
                        name = "";
                        audio = "";
                        photo = "";
                    }
                    cursor.close();

                    // The X01 constructor order differs from the cricket one; updateArray,
                    // replaceArray and undoAction build X01 records in this same order, so a
                    // change here must be made in all of them.
                    array.add(new MatchData(matchid, id, name, audio, photo, remaining, sets, legs, threewfirstsset, threewfirstleg, dartsthrown, threedarts, threescore, ninedarts, ninescore, lastscore, changing, 0, 0, 0, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, throw3, 0, scoreone, scoretwo, scorethree, primary, laststring, visible, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ""));
                    throw3--;
                } while (cursor2.moveToNext());
            }
            cursor2.close();


        }


        //keep only the newest record of each player

        if (cricket) {
            for (int yy = 0; yy < array.size(); yy++) {
                MatchData temp2 = array.get(yy);
                boolean exists = false;
                for (int xx = 0; xx < matchesarray.size(); xx++) {
                    MatchData temp3 = matchesarray.get(xx);

                    if (temp2.playerid.equals(temp3.playerid)) {
                        exists = true;
                    }
                }
                if (!exists) {
                    matchesarray.add(temp2);
                }
            }
        } else {
            for (int yy = 0; yy < array.size(); yy++) {
                MatchData temp2 = array.get(yy);
                boolean exists = false;
                for (int xx = 0; xx < matchesarray.size(); xx++) {
                    MatchData temp3 = matchesarray.get(xx);

                    if (temp2.playerid.equals(temp3.playerid)) {
                        exists = true;
                    }
                }
                if (!exists) {
                    matchesarray.add(temp2);
                }
            }
        }


        // Rows arrive newest first and only the first record per player id is kept, so reversing
        // puts the player whose latest row is oldest at index 0, the next to throw. Example:
        // visits by A, B, then C give newest rows C, B, A; the list is C, B, A and reverses to A,
        // B, C, so A is current.
        Collections.reverse(matchesarray);
        // Takes the turn subtotal from the current player's record; this throws if no progress
        // rows exist for the match.
        subtotal = matchesarray.get(0).subtotal;

    }

    /**
     * Copies the record at index 0 into the activity's counters, which the scoring code then
     * changes directly; updateArray, replaceArray or checkWinning later write them back into a
     * record. Requires a non-empty matchesarray.
     */
    protected void retrieveLastRecord() {

        MatchData temppp = matchesarray.get(0);
        if (!cricket) {
            playerid = temppp.playerid;
            playername = temppp.playername;
            audio = temppp.audio;
            threwfirstleg = temppp.threwfirstleg;
            threwfirstset = temppp.threwfirstset;
            remaining = temppp.remaining;
            sets = temppp.sets;
            legs = temppp.legs;
            dartsleg = temppp.dartsthrownleg;
            totaldarts = temppp.totaldarts;
            totalscore = temppp.totalscore;
            totaldarts9 = temppp.totaldarts9;
            totalscore9 = temppp.totalscore9;
            sixties = temppp.sixties;
            hundreds = temppp.hundreds;
            hundredforties = temppp.hundredforties;
            hundredeighties = temppp.hundredeighties;
            highestscore = temppp.highestscore;
            highestout = temppp.highestout;
            doubleshit = temppp.doubleshit;
            totaldoubles = temppp.totaldoubles;
            bestleg = temppp.bestleg;
            legsagainst = temppp.legsagainst;
            // Stored in the record as 0 or 1.
            if (temppp.primaryrecord == 0) {
                primaryrecord = false;
            } else {
                primaryrecord = true;
            }
            lastscore = temppp.lastscore;
            lastscorestring = temppp.lastscorestring;
            photo = temppp.photo;


            //show the single dart view when a finish is possible, otherwise the three dart view.
            Boolean weirdfinish = false;
            if (remaining == 169 || remaining == 168 || remaining == 166 || remaining == 165 || remaining == 163 || remaining == 162 || remaining == 159) {
                weirdfinish = true;
            }

            // With finish tracking on, the panel flips only when it must change: to single-dart
            // entry when the new thrower can check out, back to the keypad otherwise, with
            // threevisible updated to match.
            if (trackfinishes && !singledarton) {
                if (remaining <= 170 && !weirdfinish) {
                    if (threevisible) {
                        transitionToView(singledartview);
                        threevisible = false;
                    }
                } else {
                    if (!threevisible) {
                        transitionToView(threedartview);
                        threevisible = true;
                    }
                }
            }

            // Pro scoring shows missed doubles on the plus button, e.g. 12 attempts and 3 hits
            // read MD: 9; otherwise the button shows a plus sign.
            if (proscore) {
                long dcheckouts = (long) totaldoubles - doubleshit;
                plusButton.setText("MD: " + dcheckouts);

            } else {
                plusButton.setText("+");
            }

        } else {
            // Cricket records keep their values in different fields than X01 records; see
            // selectfromDatabase for the column mapping.
            playerid = temppp.playerid;
            playername = temppp.playername;
            audio = temppp.audio;
            threwfirstleg = temppp.threwfirstleg;
            threwfirstset = temppp.threwfirstset;
            remaining = temppp.score;
            sets = temppp.sets;
            legs = temppp.legs;
            photo = temppp.photo;
            if (temppp.primaryrecord == 0) {
                primaryrecord = false;
            } else {
                primaryrecord = true;
            }

            cricketFifteenScore = temppp.fifteenscore;
            cricketSixteenScore = temppp.sixteenscore;
            cricketSeventeenScore = temppp.seventeenscore;
            cricketEighteenScore = temppp.eighteenscore;
            cricketNineteenScore = temppp.nineteenscore;
            cricketTwentyScore = temppp.twentyscore;
            cricketTwentyFiveScore = temppp.twentyfivescore;


            // The X01 fields of a cricket record carry the mark counters: totaldarts to
            // totalscore9 hold p15mr to p18mr, lastscore and lastscore1 to lastscore4 hold p19mr
            // and p13bull to p16bull, and sixties, hundreds and hundredforties hold the turn count
            // and the current mark tallies. updateDatabase and resetLegs write them to the
            // matching P columns.
            p15mr = temppp.totaldarts;
            p16mr = temppp.totalscore;
            p17mr = temppp.totaldarts9;
            p18mr = temppp.totalscore9;

            p19mr = temppp.lastscore;
            p13bull = temppp.lastscore1;
            p14bull = temppp.lastscore2;
            p15bull = temppp.lastscore3;
            p16bull = temppp.lastscore4;

            p1rounds = temppp.sixties;
            p1marks = temppp.hundreds;
            p1bullmarks = temppp.hundredforties;

        }


        updateDataSets();
    }

    /**
     * On resume, cricket only needs its number buttons set from the loaded scores; X01 needs
     * nothing further here.
     */
    protected void resumeMatch() {
        if (cricket) {
            updateCricketOutlets();
        }
    }

    /**
     * Without MainActivity.threepaid, cricket locks the 18, 19 and 20 buttons and gives each its
     * own background. updateCricketOutlets calls this after its own enabling, so the lock is
     * applied last.
     */
    protected void freeVersion() {
        if (cricket && !MainActivity.threepaid) {
            cricketTwentyButton.setEnabled(false);
            cricketTwentyButton.setBackground(ActivityCompat.getDrawable(getApplicationContext(), R.drawable.paidbutton));

            cricketNineteenButton.setEnabled(false);
            cricketNineteenButton.setBackground(ActivityCompat.getDrawable(getApplicationContext(), R.drawable.modulebutton));

            cricketEighteenButton.setEnabled(false);
            cricketEighteenButton.setBackground(ActivityCompat.getDrawable(getApplicationContext(), R.drawable.onlybutton));
        }
    }

    /**
     * Marks the OK button when a checkout is possible, with the same test as handleLongPressOK:
     * remaining 170 or less and not 159, 162, 163, 165, 166, 168 or 169. Example: 170 shows > OK
     * <, 169 shows OK.
     */
    protected void checkOkButton() {
        boolean weirdfinish = remaining == 169 || remaining == 168 || remaining == 166 || remaining == 165 || remaining == 163 || remaining == 162 || remaining == 159;
        if (weirdfinish || remaining > 170) {
            okButton.setText("OK");
        } else {
            okButton.setText("> OK <");
        }
    }

    /**
     * Scores a whole visit typed on the keypad or supplied by a quick-score button, a long press
     * on OK or speech. The visit is any amount already in subtotal plus the typed number: above
     * 180 it is rejected, 0 passes the turn, leaving 1 or going below 0 is a bust, leaving exactly
     * 0 wins the leg, and anything else is deducted.
     */
    protected void okbuttonAction() {
        //turn visible scores on.
        plusbuttoncancel = false;
        turnonscores = true;

        //adds the entered total to the subtotal;

        tempscore = subtotal += total;
        //reset the scoreLabel for the next throwing round.
        scoreLabel.setText("0");
        // The next digit typed starts a new number.
        pressCount = 0;

        // Over 180 is discarded without changing remaining or darts, and the player types the
        // score again.
        if (subtotal > 180) {
            subtotal = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setMessage("You can't throw a score over 180. Please re-enter the score.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    okButton.setEnabled(true);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {

            // A zero visit still counts its darts before the turn passes.
            if (subtotal == 0) {
                soundTag = 69;
                playMp3("z" + Integer.toString(0));
                checkdarts();
                switchplayer();
            } else {

                //a score that leaves the player below zero or on one is a bust.
                if (remaining - subtotal == 1 || remaining - subtotal < 0) {
                    //bust
                    soundTag = 69;
                    playMp3("z" + Integer.toString(0));
                    //total the darts thrown
                    checkdarts();
                    // A bust scores nothing; subtotal 0 is what the totalscore row written by
                    // switchplayer records.
                    subtotal = 0;

                    if (proscore) {
                        //ask how many darts were thrown in the bust turn

                        soundTag = 699;
                        // soundTag 699 lies above the call-out range, so the chain stops when this
                        // clip ends; the chosen dialog button restarts it at 69 for the next
                        // thrower.
                        playMp3("z" + Integer.toString(0));
                        match1 = matchesarray.get(0);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
                        builder.setMessage("How many darts did you throw in busting this turn?");
                        builder.setIcon(R.drawable.bullseye);
                        // The dialog cannot be dismissed by tapping outside it, so play continues
                        // only through one of its three answers.
                        builder.setCancelable(false);
                        builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // checkdarts counted three darts for the bust visit, so one dart
                                // takes two back. Example: dartsleg 12 becomes 10.
                                dartsleg = dartsleg - 2;
                                totaldarts = totaldarts - 2;
                                if (dartsleg <= 9) {
                                    totaldarts9 = totaldarts9 - 2;
                                }
                                match1.dartsthrownleg = dartsleg;
                                match1.totaldarts = totaldarts;
                                match1.totaldarts9 = totaldarts9;
                                switchplayer();
                                // switchplayer inserts this visit's totalscore row, then
                                // replaceDataBaseScores sets the darts column of the newest
                                // totalscore row to match1's count.
                                replaceDataBaseScores();
                                updateDataSets();
                                soundTag = 69;
                                playnextaudio();
                            }
                        });
                        builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Two darts takes one back, e.g. dartsleg 12 becomes 11.
                                dartsleg = dartsleg - 1;
                                totaldarts = totaldarts - 1;
                                if (dartsleg <= 9) {
                                    totaldarts9 = totaldarts9 - 1;
                                }
                                match1.dartsthrownleg = dartsleg;
                                match1.totaldarts = totaldarts;
                                match1.totaldarts9 = totaldarts9;
                                switchplayer();
                                replaceDataBaseScores();
                                updateDataSets();
                                soundTag = 69;
                                playnextaudio();
                            }
                        });
                        builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Three darts needs no correction, so the database is not touched
                                // again.
                                switchplayer();
                                updateDataSets();
                                soundTag = 69;
                                playnextaudio();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        updateDataSets();
                        //darts thrown is not added as we are adding it before the score input.
                        switchplayer();
                    }
                } else {
                    //leg has been won if the left over is 0. Otherwise the scoring continues.
                    //leg won
                    if (remaining - subtotal == 0) {
                        // The keypad path does not check for a double: any visit that leaves
                        // exactly 0 wins the leg, e.g. 40 left and 40 entered.
                        checkdarts();
                        updateDatabaseScores();
                        if (threwfirstleg != 1) {
                            legsagainst++;
                        }
                        if (subtotal > highestout) {
                            highestout = subtotal;
                        }
                        // With pro scoring the finish adds a double attempt and a hit, and the
                        // best leg is set later from the darts dialog once the true count is
                        // known; otherwise the best leg is taken now from the three-dart count.
                        if (proscore) {
                            totaldoubles++;
                            doubleshit++;
                        } else {
                            if (bestleg == 0) {
                                bestleg = dartsleg;
                            } else {
                                if (dartsleg < bestleg) {
                                    bestleg = dartsleg;
                                }
                            }
                        }


                        // checkScores reads subtotal, so it runs before anything clears it;
                        // audioFinish sets winningPlayer, which checkWinning then reads.
                        checkScores();
                        audioFinish();
                        checkWinning();

                    } else {
                        //leg has not been won
                        //subtract the number from the remaining amount and check the the new remaining amount.
                        remaining = remaining - subtotal;
                        // Example: 501 left and 140 entered leave 361; the clip z140 is played and
                        // soundTag 69 continues into the checkout call-out if the next thrower can
                        // finish.
                        soundTag = 69;
                        playMp3("z" + Integer.toString(subtotal));
                        checkdarts();
                        checkScores();
                        timerTick();
                    }
                }
            }
        }
    }

    /**
     * Completes a visit, or a single dart, that did not end the leg. In single-dart entry the
     * dart's points are added to the totals here, since checkScores only adds whole visits from
     * the keypad. The turn passes after a keypad visit or a third dart; otherwise replaceArray
     * only refreshes index 0 and the same player throws again.
     */
    protected void timerTick() {


        if (singledarton || (!singledarton && !threevisible)) {
            totalscore = totalscore + darttotal;

            if (dartsleg <= 9) {
                totalscore9 = totalscore9 + darttotal;

            }

        }

        if(threevisible || scorethree != -1) {
            switchplayer();
        } else {
            replaceArray();
        }

        // Unlocks the panels that updateScores locked while the dart was applied.
        threedartview.setEnabled(true);
        singledartview.setEnabled(true);
    }

    /**
     * Rebuilds the current player's record from the counters and puts it at index 0 without saving
     * anything, so the board shows the dart just thrown while the player keeps the turn; the
     * database is written only when the visit ends.
     */
    protected void replaceArray() {

        int threevisblel;

        if (threevisible) {
            threevisblel = 1;
        } else {
            threevisblel = 0;
        }

        MatchData match = new MatchData(matchid, playerid, playername, audio,photo, remaining, sets, legs, threwfirstset, threwfirstleg, dartsleg, totaldarts, totalscore, totaldarts9, totalscore9, lastscore, 0, 0, 0, 0, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout,
                doubleshit, totaldoubles, bestleg, legsagainst, throw3, 0 , 0 , 0, 0, 0, lastscorestring, threevisblel, 0, 0, 0, 0, 0, 0,0, 0,0 ,0, "");

        matchesarray.set(0, match);

        updateDataSets();

    }

    /**
     * Adds the leg to the winner and decides what follows: the end of the match, a set win that
     * rotates the set order, or a new leg with the leg order rotated. In X01 the winner is index 0
     * and its counters are first written into that record; in cricket the winner is found by
     * player id, because updateArray has already rotated the list.
     */
    protected void checkWinning() {

        // playerData is only used in the cricket branch below, where it is replaced by the entry
        // whose id matches the winner.
        MatchData playerData = matchesarray.get(playerwin);
        if (cricket) {
            for (int i = 0; i < matchesarray.size(); i++) {
                if (matchesarray.get(i).playerid.equals(winningPlayer.playerid)) {
                    playerData = matchesarray.get(i);
                }
            }
        }

        if (cricket) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder1.setTitle("RUSS BRAY DARTS SCORER PRO");

            // The match-over dialog closes only through OK, which saves a final progress row.
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            updateDatabase();

                        }
                    });


            if (setscoring) {

                // Example with two legs per set: a winner reaching 2 legs takes the set, and
                // reaching winningscore sets ends the match.
                if (winningPlayer.legs == legsperset) {

                    playerData.sets++;
                    setwon = true;

                    if (playerData.sets == winningscore) {

                        matchends = true;
                        playerData.legs = 0;
                        soundTag = 55;

                        playMp3("gameshot");
                        builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);

                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                    } else {

                        // Set order rotates: the player who threw first in the set moves to last
                        // and everyone else moves up one, and the leg order is set to the same
                        // value. With three players, positions 1, 2, 3 become 3, 1, 2.
                        for (int i = 0; i < matchesarray.size(); i++) {

                            MatchData match = matchesarray.get(i);

                            int tempints = match.threwfirstset;

                            if(match.threwfirstset == 1) {
                                match.threwfirstset = matchesarray.size();
                                match.threwfirstleg = matchesarray.size();

                            } else {
                                tempints = tempints - 1;
                                match.threwfirstset = tempints;
                                match.threwfirstleg = tempints;
                            }
                        }
                    }

                } else {

                    // New leg in the same set: the leg order rotates the same way, 1 becomes the
                    // player count and the rest move up one.
                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }

                    }
                }

            } else {

                if (winningPlayer.legs == winningscore) {


                    matchends = true;
                    soundTag = 55;
                    playMp3("gameshot");
                    builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);
                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                } else {

                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }

                    }
                }
            }

            // At match end the board is frozen; otherwise resetLegs inserts fresh rows for the
            // next leg and reloads.
            if (matchends) {

                updateDataSets();
                endmatch();

            } else {

                resetLegs();

            }

        } else {

            // X01: the winner is still the current player, so the live counters belong to them.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertStyle);

            builder1.setCancelable(false);
            builder1.setTitle("RUSS BRAY DARTS SCORER PRO");

            builder1.setPositiveButton(
                    "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            updateDatabase();
                        }
                    });

            // legs is the winner's own counter, copied into the record below.
            legs++;

            if (setscoring) {

                if (legs == legsperset) {

                    sets++;
                    setwon = true;

                    if (sets == winningscore) {

                        matchends = true;
                        legs = 0;
                        soundTag = 55;
                        playMp3("gameshot");
                        builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);

                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                    } else {

                        // Before the order rotates, the winner's record at index 0 receives the
                        // live counters, since no progress row was written for the winning visit;
                        // resetLegs saves them in the new rows.
                        for (int i = 0; i < matchesarray.size(); i++) {

                            MatchData match = matchesarray.get(i);

                            if (i == 0 && !cricket) {

                                match.sets = sets;
                                match.legs = legs;
                                match.dartsthrownleg = dartsleg;
                                match.activeplayer = throw3;
                                match.totaldarts = totaldarts;
                                match.totalscore = totalscore;
                                match.totaldarts9 = totaldarts9;
                                match.totalscore9 = totalscore9;
                                match.sixties = sixties;
                                match.hundreds = hundreds;
                                match.hundredforties = hundredforties;
                                match.hundredeighties = hundredeighties;
                                match.highestscore = highestscore;
                                match.highestout = highestout;
                                match.doubleshit = doubleshit;
                                match.totaldoubles = totaldoubles;
                                match.bestleg = bestleg;
                                match.legsagainst = legsagainst;
                                match.primaryrecord = 0;
                                match.lastscore = lastscore;
                                match.lastscorestring = lastscorestring;
                                match.photo = photo;


                            }

                            int tempints = match.threwfirstset;

                            if(match.threwfirstset == 1) {
                                match.threwfirstset = matchesarray.size();
                                match.threwfirstleg = matchesarray.size();

                            } else {
                                tempints = tempints - 1;
                                match.threwfirstset = tempints;
                                match.threwfirstleg = tempints;
                            }
                        }
                    }

                } else {

                    // Same copy and leg rotation as above for a leg won inside a set.
                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if (i == 0 && !cricket) {

                            match.sets = sets;
                            match.legs = legs;
                            match.dartsthrownleg = dartsleg;
                            match.activeplayer = throw3;
                            match.totaldarts = totaldarts;
                            match.totalscore = totalscore;
                            match.totaldarts9 = totaldarts9;
                            match.totalscore9 = totalscore9;
                            match.sixties = sixties;
                            match.hundreds = hundreds;
                            match.hundredforties = hundredforties;
                            match.hundredeighties = hundredeighties;
                            match.highestscore = highestscore;
                            match.highestout = highestout;
                            match.doubleshit = doubleshit;
                            match.totaldoubles = totaldoubles;
                            match.bestleg = bestleg;
                            match.legsagainst = legsagainst;
                            match.primaryrecord = 0;
                            match.lastscore = lastscore;
                            match.lastscorestring = lastscorestring;
                            match.photo = photo;


                        }

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }

                    }
                }

            } else {

                // Legs format: reaching winningscore legs ends the match.
                if (legs == winningscore) {


                    matchends = true;
                    soundTag = 55;
                    playMp3("gameshot");
                    builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);

                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                } else {

                    // Same copy and leg rotation for a leg that does not end the match.
                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if (i == 0 && !cricket) {

                            match.sets = sets;
                            match.legs = legs;
                            match.dartsthrownleg = dartsleg;
                            match.activeplayer = throw3;
                            match.totaldarts = totaldarts;
                            match.totalscore = totalscore;
                            match.totaldarts9 = totaldarts9;
                            match.totalscore9 = totalscore9;
                            match.sixties = sixties;
                            match.hundreds = hundreds;
                            match.hundredforties = hundredforties;
                            match.hundredeighties = hundredeighties;
                            match.highestscore = highestscore;
                            match.highestout = highestout;
                            match.doubleshit = doubleshit;
                            match.totaldoubles = totaldoubles;
                            match.bestleg = bestleg;
                            match.legsagainst = legsagainst;
                            match.primaryrecord = 0;
                            match.lastscore = lastscore;
                            match.lastscorestring = lastscorestring;
                            match.photo = photo;

                        }

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }
                    }
                }

            }

            // At match end the winner's record shows 0 left and the winning visit appended to the
            // list, e.g. 60, 100 becomes 60, 100, 40.
            if (matchends) {

                if (!cricket) {
                    MatchData match = matchesarray.get(0);
                    match.legs = legs;
                    match.sets = sets;
                    match.remaining = 0;
                    match.lastscore = subtotal;
                    match.lastscorestring = lastscorestring + ", " + subtotal;
                    match.dartsthrownleg = dartsleg;
                }

                updateDataSets();
                endmatch();

            } else if (proscore && !cricket) {

                // pause stops the announcement chain at soundTag 3001 until the dialog is
                // answered; each button clears it and replays that step if no clip is playing.
                pause = true;

                match1 = matchesarray.get(0);

                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                builder.setCancelable(false);
                builder.setMessage("How many darts did you throw this turn?");
                builder.setIcon(R.drawable.bullseye);

                builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        pause = false;
                        // ONE and TWO take back the darts checkdarts counted beyond the real
                        // number; e.g. a 15-dart leg finished with one dart becomes 13.
                        dartsleg = dartsleg - 2;
                        totaldarts = totaldarts - 2;

                        if (dartsleg <= 9) {
                            totaldarts9 = totaldarts9 - 2;
                        }

                        // The best leg uses the corrected count: the first leg won sets it and
                        // later legs only lower it.
                        if (bestleg == 0) {

                            bestleg = dartsleg;

                        } else if (dartsleg < bestleg) {

                            bestleg = dartsleg;

                        }

                        match1.dartsthrownleg = dartsleg;
                        match1.totaldarts = totaldarts;
                        match1.totaldarts9 = totaldarts9;
                        match1.bestleg = bestleg;

                        // Corrects the darts column of the totalscore row written for the winning
                        // visit.
                        replaceDataBaseScores();

                         // resetLegs runs after the correction so the new leg's rows carry the
                         // corrected totals.
                         resetLegs();

                        if (!soundplaying) {

                            soundTag = 3001;
                            playnextaudio();

                        }

                    }
                });

                builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        pause = false;
                        // Two darts takes one back, e.g. 15 becomes 14.
                        dartsleg = dartsleg - 1;
                        totaldarts = totaldarts - 1;

                        if (dartsleg <= 9) {
                            totaldarts9 = totaldarts9 - 1;
                        }

                        if (bestleg == 0) {

                            bestleg = dartsleg;

                        } else if (dartsleg < bestleg) {

                            bestleg = dartsleg;

                        }

                        match1.dartsthrownleg = dartsleg;
                        match1.totaldarts = totaldarts;
                        match1.totaldarts9 = totaldarts9;
                        match1.bestleg = bestleg;

                        replaceDataBaseScores();

                        resetLegs();

                        if (!soundplaying) {

                            soundTag = 3001;
                            playnextaudio();

                        }

                    }
                });

                builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Three darts needs no correction, so only the best leg and the record are
                        // updated.
                        pause = false;

                        if (bestleg == 0) {

                            bestleg = dartsleg;

                        } else if (dartsleg < bestleg) {

                            bestleg = dartsleg;

                        }

                        match1.dartsthrownleg = dartsleg;
                        match1.totaldarts = totaldarts;
                        match1.totaldarts9 = totaldarts9;
                        match1.bestleg = bestleg;

                        resetLegs();

                        if (!soundplaying) {

                            soundTag = 3001;
                            playnextaudio();

                        }

                    }
                });

                android.app.AlertDialog alert = builder.create();
                alert.show();

            } else {

                // Without pro scoring the next leg starts immediately.
                resetLegs();

            }

        }

    }

    /**
     * Freezes the board at the end of the match. In pro X01 it first asks how many darts the final
     * visit took and corrects the counts as checkWinning does, then zeroes dartsleg. All
     * score-entry panels, or in cricket the number buttons and Next, are disabled; undoAction
     * enables them again.
     */
    protected void endmatch() {

        if(proscore && !cricket) {
            match1 = matchesarray.get(0);

            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setCancelable(false);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");

            builder.setMessage("How many darts did you throw this turn?");
            builder.setIcon(R.drawable.bullseye);

            builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // One dart takes two back from the three counted by checkdarts, e.g. 18
                    // becomes 16.
                    dartsleg = dartsleg - 2;
                    totaldarts = totaldarts - 2;

                    if (dartsleg <= 9) {
                        totaldarts9 = totaldarts9 - 2;
                    }

                    if (bestleg == 0) {

                        bestleg = dartsleg;

                    } else if (dartsleg < bestleg) {

                        bestleg = dartsleg;

                    }

                    match1.dartsthrownleg = dartsleg;
                    match1.totaldarts = totaldarts;
                    match1.totaldarts9 = totaldarts9;
                    match1.bestleg = bestleg;

                    replaceDataBaseScores();

                    dartsleg = 0;

                    updateDataSets();

                }
            });

            builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dartsleg = dartsleg - 1;
                    totaldarts = totaldarts - 1;

                    if (dartsleg <= 9) {
                        totaldarts9 = totaldarts9 - 1;
                    }

                    if (bestleg == 0) {

                        bestleg = dartsleg;

                    } else if (dartsleg < bestleg) {

                        bestleg = dartsleg;

                    }

                    match1.dartsthrownleg = dartsleg;
                    match1.totaldarts = totaldarts;
                    match1.totaldarts9 = totaldarts9;
                    match1.bestleg = bestleg;

                    replaceDataBaseScores();

                    dartsleg = 0;

                    updateDataSets();

                }

            });

            builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    if (bestleg == 0) {

                        bestleg = dartsleg;

                    } else if (dartsleg < bestleg) {

                        bestleg = dartsleg;

                    }

                    match1.dartsthrownleg = dartsleg;
                    match1.totaldarts = totaldarts;
                    match1.totaldarts9 = totaldarts9;
                    match1.bestleg = bestleg;

                    dartsleg = 0;

                    updateDataSets();

                }
            });

            android.app.AlertDialog alert = builder.create();
            alert.show();

        }

        // enableDisableView walks each panel so every button inside it is locked, not only the
        // container.
        if(!cricket) {
            enableDisableView(stackThreeB, false);
            enableDisableView(stackThreeC, false);
            enableDisableView(stackThreeD, false);
            enableDisableView(stackThreeE, false);

            enableDisableView(stackOneB, false);
            enableDisableView(stackOneC, false);
            enableDisableView(stackOneD, false);
            enableDisableView(stackOneE, false);
            enableDisableView(stackOneF, false);
            enableDisableView(stackQuickScore, false);
            singlescoreLabel.setText("");
            primaryrecord = true;
        }

        if(cricket) {
            cricketTwentyButton.setEnabled(false);
            cricketNineteenButton.setEnabled(false);
            cricketEighteenButton.setEnabled(false);
            cricketSeventeenButton.setEnabled(false);
            cricketSixteenButton.setEnabled(false);
            cricketFifteenButton.setEnabled(false);
            cricketTwentyFiveButton.setEnabled(false);
            cricketNextButton.setEnabled(false);
        }

    }

    /**
     * Starts a new leg: clears the visit, resets each player's score (0 in cricket, startingnumber
     * in X01), sorts players by leg order and inserts one row per player, then reloads. Because
     * the rows go in throwing order, the reload puts the player with threwfirstleg 1 at index 0.
     * Example: sorted P, Q, R are inserted in that order, read back newest first as R, Q, P, and
     * reversed to P, Q, R.
     */
    protected void resetLegs() {//RESET LEGS
        total = 0;
        subtotal = 0;
        if (cricket) {

            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData match = matchesarray.get(i);

                match.remaining = 0;
            }

            Collections.sort(matchesarray, new Comparator<MatchData>() {
                public int compare(MatchData record1, MatchData record2) {
                    Integer a = record1.threwfirstleg;
                    Integer b = record2.threwfirstleg;
                    return a.compareTo(b);
                }
            });

            for (int i = 0; i < matchesarray.size(); i++) {
                Log.w("insert:", "record");
                ContentValues values = new ContentValues();
                MatchData m = matchesarray.get(i);
                values.put("MATCHID", matchid);
                values.put("PLAYERID", m.playerid);

                values.put("THREWFIRSTLEG", m.threwfirstleg);
                values.put("THREWFIRSTSET", m.threwfirstset);

                values.put("REMAINING", m.remaining);
                values.put("SETS", m.sets);
                // After a set win every player's leg count starts again at 0 in the new rows.
                if (setwon) {
                    values.put("LEGS", 0);
                } else {
                    values.put("LEGS", m.legs);
                }

                // Starting values for the new cricket leg in the columns cricket rows use for 15,
                // 16, 17, 18, 19, 20 and bull; each number button adds its own value to these.
                values.put("DARTSLEG", -45);
                values.put("TOTALDARTS", -48);
                values.put("TOTALSCORE", -51);
                values.put("TOTALDARTS9", -54);
                values.put("TOTALSCORE9", -57);
                values.put("SIXTIES", -60);
                values.put("HUNDREDS", -75);

                // Marked primary so undoAction removes the whole group of rows inserted here in
                // one step.
                values.put("PRIMARYRECORD", 1);
                values.put("ACTIVEPLAYER", 0);
                values.put("HUNDREDFORTIES", 0);

                // Mark counters carry over into the new leg unchanged.
                values.put("P15MR", m.totaldarts);
                values.put("P16MR", m.totalscore);
                values.put("P17MR", m.totaldarts9);
                values.put("P18MR", m.totalscore9);
                values.put("P19MR", m.lastscore);
                values.put("P13BULL", m.lastscore1);
                values.put("P14BULL", m.lastscore2);
                values.put("P15BULL", m.lastscore3);
                values.put("P16BULL", m.lastscore4);
                values.put("P1ROUNDS", m.sixties);
                values.put("P1MARKS", m.hundreds);
                values.put("P1BULLMARKS", m.hundredforties);
                db.insert("THREEMATCHESPROGRESS", null, values);

            }

        } else {
            singlescoreLabel.setText("");
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;
            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData m = matchesarray.get(i);
                // Every X01 player starts the leg on startingnumber with no darts thrown in it;
                // match-wide totals are kept.
                m.remaining = startingnumber;
                m.dartsthrownleg = 0;
            }


            Collections.sort(matchesarray, new Comparator<MatchData>() {
                public int compare(MatchData record1, MatchData record2) {
                    Integer a = record1.threwfirstleg;
                    Integer b = record2.threwfirstleg;
                    return a.compareTo(b);
                }
            });


            for (int i = 0; i < matchesarray.size(); i++) {

                ContentValues values = new ContentValues();
                MatchData m = matchesarray.get(i);

                values.put("MATCHID", matchid);
                values.put("PLAYERID", m.playerid);

                // -1 in the three single-dart columns, matching the in-memory reset above.
                values.put("SCOREONE", -1);
                values.put("SCORETWO", -1);
                values.put("SCORETHREE", -1);

                values.put("THREWFIRSTLEG", m.threwfirstleg);
                values.put("THREWFIRSTSET", m.threwfirstset);

                values.put("REMAINING", m.remaining);
                values.put("SETS", m.sets);
                if (setwon) {
                    values.put("LEGS", 0);
                } else {
                    values.put("LEGS", m.legs);
                }
                values.put("DARTSLEG", m.dartsthrownleg);
                values.put("TOTALDARTS", m.totaldarts);
                values.put("TOTALSCORE", m.totalscore);
                values.put("TOTALDARTS9", m.totaldarts9);
                values.put("TOTALSCORE9", m.totalscore9);
                values.put("SIXTIES", m.sixties);
                values.put("HUNDREDS", m.hundreds);
                values.put("HUNDREDFORTIES", m.hundredforties);

                values.put("HUNDREDEIGHTIES", m.hundredeighties);
                values.put("HIGHESTSCORE", m.highestscore);
                values.put("HIGHESTOUT", m.highestout);
                values.put("DOUBLESHIT", m.doubleshit);
                values.put("TOTALDOUBLES", m.totaldoubles);
                values.put("BESTLEG", m.bestleg);
                values.put("LEGSAGAINST", m.legsagainst);
                // Primary rows: an X01 undo that finds one removes numplayers rows together.
                values.put("PRIMARYRECORD", 1);
                values.put("ACTIVEPLAYER", 0);
                values.put("LASTSCORE", -1);
                values.put("LASTSCORESTRING", "");
                values.put("THREEVISIBLE", m.threevisible);

                db.insert("THREEMATCHESPROGRESS", null, values);

            }

        }

        if (setwon) {
            setwon = false;
        }
        // Reloads from the rows just written so the records and counters match the database.
        selectfromDatabase();
        retrieveLastRecord();
        if (cricket) {
            updateCricketOutlets();
            updateDataSets();
        }

        checkOkButton();
    }

    /**
     * Saves progress rows. In X01 one row for the current player is inserted with PRIMARYRECORD 0
     * after appending the visit to lastscorestring; in cricket a row for every player is inserted,
     * forming a snapshot that undo removes as a unit.
     */
    protected void updateDatabase() {
        if (!cricket) {
            // Example: empty with subtotal 60 gives 60; a later 100 gives 60, 100.
            if (lastscorestring.equals("")) {
                lastscorestring = "" + subtotal;
            } else {
                lastscorestring += ", " + subtotal;
            }
            ContentValues values = new ContentValues();
            values.put("MATCHID", matchid);
            values.put("PLAYERID", playerid);

            values.put("SCOREONE", -1);
            values.put("SCORETWO", -1);
            values.put("SCORETHREE", -1);

            values.put("THREWFIRSTLEG", threwfirstleg);
            values.put("THREWFIRSTSET", threwfirstset);

            values.put("REMAINING", remaining);
            values.put("SETS", sets);
            values.put("LEGS", legs);
            values.put("DARTSLEG", dartsleg);
            values.put("TOTALDARTS", totaldarts);
            values.put("TOTALSCORE", totalscore);
            values.put("TOTALDARTS9", totaldarts9);
            values.put("TOTALSCORE9", totalscore9);
            values.put("SIXTIES", sixties);
            values.put("HUNDREDS", hundreds);
            values.put("HUNDREDFORTIES", hundredforties);

            values.put("HUNDREDEIGHTIES", hundredeighties);
            values.put("HIGHESTSCORE", highestscore);
            values.put("HIGHESTOUT", highestout);
            values.put("DOUBLESHIT", doubleshit);
            values.put("TOTALDOUBLES", totaldoubles);
            values.put("BESTLEG", bestleg);
            values.put("LEGSAGAINST", legsagainst);
            values.put("PRIMARYRECORD", 0);
            values.put("ACTIVEPLAYER", 0);
            values.put("LASTSCORE", lastscore);
            values.put("LASTSCORESTRING", lastscorestring);
            values.put("THREEVISIBLE", threevisible);
            db.insert("THREEMATCHESPROGRESS", null, values);
        } else {
            for (int i = 0; i < matchesarray.size(); i++) {
                ContentValues values = new ContentValues();
                MatchData m = matchesarray.get(i);
                Log.w("update:", "database:" + m.playername);
                values.put("MATCHID", matchid);
                values.put("PLAYERID", m.playerid);

                values.put("THREWFIRSTLEG", m.threwfirstleg);
                values.put("THREWFIRSTSET", m.threwfirstset);

                values.put("REMAINING", m.remaining);
                values.put("SETS", m.sets);
                values.put("LEGS", m.legs);

                values.put("DARTSLEG", m.fifteenscore);
                values.put("TOTALDARTS", m.sixteenscore);
                values.put("TOTALSCORE", m.seventeenscore);
                values.put("TOTALDARTS9", m.eighteenscore);
                values.put("TOTALSCORE9", m.nineteenscore);
                values.put("SIXTIES", m.twentyscore);
                values.put("HUNDREDS", m.twentyfivescore);

                // primaryrecord tells undo whether a totalscore row was written with this
                // snapshot, and HUNDREDFORTIES carries the turn subtotal so a reload can restore
                // it.
                values.put("PRIMARYRECORD", primaryrecord);
                values.put("ACTIVEPLAYER", 0);
                values.put("HUNDREDFORTIES", subtotal);
                values.put("P15MR", m.totaldarts);
                values.put("P16MR", m.totalscore);
                values.put("P17MR", m.totaldarts9);
                values.put("P18MR", m.totalscore9);
                values.put("P19MR", m.lastscore);
                values.put("P13BULL", m.lastscore1);
                values.put("P14BULL", m.lastscore2);
                values.put("P15BULL", m.lastscore3);
                values.put("P16BULL", m.lastscore4);
                values.put("P1ROUNDS", m.sixties);
                values.put("P1MARKS", m.hundreds);
                values.put("P1BULLMARKS", m.hundredforties);
                db.insert("THREEMATCHESPROGRESS", null, values);


            }
        }


    }

    /**
     * Starts the leg-won announcement: soundTag 3000 makes playnextaudio follow gameshotleg with
     * the winner's clip and then the next-leg call. In X01 the winner is the current player;
     * cricket sets winningPlayer before calling.
     */
    protected void audioFinish() {
        if (cricket) {
        } else {
            winningPlayer = matchesarray.get(0);
        }

        soundTag = 3000;
        playMp3("gameshotleg");
    }

    /**
     * Counts a completed visit. With the three-dart keypad its points go into the totals here,
     * while single darts are added elsewhere. Bands are exclusive: 180, then 140 to 179, 100 to
     * 139, 60 to 99; e.g. 100 counts as a hundred and 59 counts in no band.
     */
    protected void checkScores() {//CHECK SCORES
        if (!singledarton) {
            if (threevisible) {
                totalscore += subtotal;
                if (dartsleg <= 9) {
                    totalscore9 += subtotal;
                }
            }
        }


        if (subtotal > highestscore) {
            highestscore = subtotal;
        }
        if (subtotal == 180) {
            hundredeighties++;
        } else if (subtotal >= 140) {
            hundredforties++;
        } else if (subtotal >= 100) {
            hundreds++;
        } else if (subtotal >= 60) {
            sixties++;
        }


    }

    /**
     * Appends a totalscore row for the visit: score, darts in the leg so far and a label naming
     * the leg in play, which is the legs won by all players plus one. Example: legs 1, 0 and 2
     * give LEG 4, and with sets 1, 0 and 0 it becomes SET 2, LEG 4. deleteTiedScores rebuilds the
     * same label to find a leg's rows.
     */
    protected void updateDatabaseScores() {
        ContentValues values = new ContentValues();

        values.put("MATCHID", matchid);
        values.put("PLAYERID", playerid);
        values.put("SCORE", subtotal);
        values.put("DARTS", dartsleg);
        long add1setscore = 0;
        if (setscoring) {
            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData m = matchesarray.get(i);
                add1setscore += m.sets;
            }
            add1setscore += 1;
        }
        values.put("SETS", add1setscore);
        long add1legscore = 0;
        for (int i = 0; i < matchesarray.size(); i++) {

            MatchData m = matchesarray.get(i);

            add1legscore += m.legs;
        }
        add1legscore += 1;
        values.put("LEGS", add1legscore);
        if (setscoring) {
            gameString = "SET " + add1setscore + ", LEG " + add1legscore;
        } else {
            gameString = "LEG " + add1legscore;
        }
        values.put("GAME", gameString);
        values.put("THREWFIRST", threwfirstleg);
        db.insert("TOTALSCORE", null, values);
    }

    /**
     * Overwrites the darts of the newest totalscore row with match1's count; the subquery takes
     * the highest rowid in the whole table, so this is only meant to run straight after this
     * visit's row is inserted.
     */
    protected void replaceDataBaseScores() {
        String query = "Update totalscore set darts=" + match1.dartsthrownleg + " where " +
                "rowid = " +
                "(SELECT MAX(rowid) FROM totalscore)";
        db.execSQL(query);

    }

    /**
     * Applies the enabled state to a view and, for a group, recursively to every descendant, so a
     * whole panel of buttons can be locked or unlocked at once.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Counts darts: three at once with the three-dart keypad, otherwise one per dart. Nine-dart
     * totals take darts only while dartsleg is 9 or less after counting, so going from 6 to 9 adds
     * three, while going from 9 to 12 adds none.
     */
    protected void checkdarts() {//CHECK DARTS
        if (!singledarton && threevisible) {
            totaldarts += 3;
            dartsleg += 3;
            if (dartsleg <= 9) {
                totaldarts9 += 3;
            }
        } else {
            totaldarts++;
            dartsleg++;
            if (dartsleg<=9) {
                totaldarts9++;
            }
            updateDataSets();
        }
    }

    /**
     * Passes the turn: writes the visit to totalscore, saves and rotates the records, then loads
     * the next player's counters. subtotal must still hold the visit during updateDatabaseScores
     * and updateArray, which both record it, and is cleared only after them.
     */
    protected void switchplayer() {//SWITCH PLAYER
        updateDatabaseScores();
        updateArray();

        subtotal = 0;
        retrieveLastRecord();
        updateDataSets();


        // Fade-out and back over 300 ms each, marking the change of thrower.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);

        recyclerView.startAnimation(anim);

        total = 0;
        subtotal = 0;
        lastscore = -1;
        if (cricket) {
        } else {
            singlescoreLabel.setText("");
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;

            // scores of 170 or less that cannot be checked out
            boolean singledartfinish = false;
            if ((remaining == 169) || (remaining == 168) || (remaining == 166) || (remaining == 165) ||
                    (remaining == 163) || (remaining == 162) || (remaining == 159)) {
                singledartfinish = true;
            }
            if (trackfinishes) {
                if (!singledarton) {
                    if ((remaining > 170) || singledartfinish) {
                        if (!threevisible) {
                            transitionToView(threedartview);
                            threevisible = false;
                        }
                    } else {
                        // Opening single-dart entry clears any selected segment and disables the
                        // multipliers, so the new thrower starts with nothing chosen.
                        if (threevisible) {
                            transitionToView(singledartview);
                            threevisible=false;
                            resetScoreButtons();
                            disableXButtons();
                        }
                    }
                }
            }
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;
            // Sets the OK label for the new thrower's remaining score.
            checkOkButton();
        }
    }

    /**
     * Writes the counters into a new record and moves the turn. X01 saves a row, then appends the
     * record and removes index 0, so A, B, C becomes B, C, A. Cricket removes index 0 and puts the
     * record back at the front while the turn goes on (primaryrecord false) or at the end when it
     * ends, then saves a snapshot of every player.
     */
    protected void updateArray() {
        if (!cricket) {
            updateDatabase();


            int visible = 0;

            if (threevisible) {
                visible = 1;
            }
            MatchData match1 = new MatchData(matchid, playerid, playername, audio,
                    photo, remaining, sets,
                    legs, threwfirstset, threwfirstleg, dartsleg, totaldarts, totalscore,
                    totaldarts9, totalscore9, lastscore,
                    0, 0, 0, 0, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout,
                    doubleshit, totaldoubles, bestleg, legsagainst, throw3,
                    0, 0, 0, 0, 0, lastscorestring, visible, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, "");


            matchesarray.add(match1);
            matchesarray.remove(0);
        } else {

            int primary = 0;
            if (primaryrecord) {
                primary = 1;
            }


            MatchData match1 = new MatchData(matchid, playerid, playername, audio,
                    photo, 0, sets, legs, threwfirstset, threwfirstleg, 0, p15mr, p16mr, p17mr
                    , p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks, 0,
                    0, 0, 0, 0, 0, 0, throw3, 0, 0, 0, 0, primary, "", 0, cricketFifteenScore, cricketSixteenScore,
                    cricketSeventeenScore,
                    cricketEighteenScore, cricketNineteenScore, cricketTwentyScore, cricketTwentyFiveScore, cricketScore, 0, 0, "");

            matchesarray.remove(0);

            if (!primaryrecord) {
                matchesarray.add(0, match1);

            } else {
                matchesarray.add(match1);
            }

            // Saved after the list is changed so the snapshot holds this player's new scores.
            updateDatabase();


            updateDataSets();
        }

    }

    /**
     * Disables all three multipliers until another segment is chosen.
     */
    protected void disableXButtons() {
        X1Button.setEnabled(false);
        X2Button.setEnabled(false);
        X3Button.setEnabled(false);
    }

    /**
     * Clears the selection highlight on every segment button.
     */
    protected void resetScoreButtons() {
        oneButton.setSelected(false);
        twoButton.setSelected(false);
        threeButton.setSelected(false);
        fourButton.setSelected(false);
        fiveButton.setSelected(false);
        sixButton.setSelected(false);
        sevenButton.setSelected(false);
        eightButton.setSelected(false);
        nineButton.setSelected(false);
        tenButton.setSelected(false);
        elevenButton.setSelected(false);
        twelveButton.setSelected(false);
        thirteenButton.setSelected(false);
        fourteenButton.setSelected(false);
        fifteenButton.setSelected(false);
        sixteenButton.setSelected(false);
        seventeenButton.setSelected(false);
        eighteenButton.setSelected(false);
        nineteenButton.setSelected(false);
        twentyButton.setSelected(false);
        twentyfiveButton.setSelected(false);
        zeroButton.setSelected(false);
    }

    /**
     * Sets each number button from all players' scores and checks whether the leg is over. A
     * number stays open while any player is below 0 on it. The leg ends either when every number
     * is closed, with the highest total of positive scores winning and a tie replaying the leg, or
     * when the current player has closed every number and no player has more points.
     */
    protected void updateCricketOutlets(){
        // Each flag starts at 1 (closed) and drops to 0 as soon as one player is still below 0 on
        // that number.
        int fifteencomplete = 1, sixteencomplete = 1, seventeencomplete = 1, eighteencomplete = 1, nineteencomplete = 1, twentycomplete = 1, twentyfivecomplete = 1;
        long playerfifteen, playersixteen, playerseventeen, playereighteen, playernineteen, playertwenty, playertwentyfive;

        for (int i = 0; i < matchesarray.size(); i++) {
            MatchData playerMatchItem = matchesarray.get(i);

            playerfifteen = playerMatchItem.fifteenscore;
            playersixteen = playerMatchItem.sixteenscore;
            playerseventeen = playerMatchItem.seventeenscore;
            playereighteen = playerMatchItem.eighteenscore;
            playernineteen = playerMatchItem.nineteenscore;
            playertwenty = playerMatchItem.twentyscore;
            playertwentyfive = playerMatchItem.twentyfivescore;

            if (playerfifteen < 0) {
                fifteencomplete = 0;
            }
            if (playersixteen < 0) {
                sixteencomplete = 0;
            }
            if (playerseventeen < 0) {
                seventeencomplete = 0;
            }
            if (playereighteen < 0) {
                eighteencomplete = 0;
            }
            if (playernineteen < 0) {
                nineteencomplete = 0;
            }
            if (playertwenty < 0) {
                twentycomplete = 0;
            }
            if (playertwentyfive < 0) {
                twentyfivecomplete = 0;
            }
        }

        if (fifteencomplete !=0){
            cricketFifteenButton.setEnabled(false);
        } else{
            cricketFifteenButton.setEnabled(true);
        }
        if (sixteencomplete !=0){
            cricketSixteenButton.setEnabled(false);
        } else{
            cricketSixteenButton.setEnabled(true);
        }
        if (seventeencomplete !=0){
            cricketSeventeenButton.setEnabled(false);
        } else{
            cricketSeventeenButton.setEnabled(true);
        }
        if (eighteencomplete !=0){
            cricketEighteenButton.setEnabled(false);
        } else{
            cricketEighteenButton.setEnabled(true);
        }
        if (nineteencomplete !=0){
            cricketNineteenButton.setEnabled(false);
        } else{
            cricketNineteenButton.setEnabled(true);
        }
        if (twentycomplete !=0){
            cricketTwentyButton.setEnabled(false);
        } else{
            cricketTwentyButton.setEnabled(true);
        }
        if (twentyfivecomplete !=0){
            cricketTwentyFiveButton.setEnabled(false);
        } else{
            cricketTwentyFiveButton.setEnabled(true);
        }

        // Runs after the loop so the locked buttons stay disabled.
        freeVersion();

        // Without the paid flag, 18, 19 and 20 count as closed and take no part in the tests
        // below.
        if (!MainActivity.threepaid) {
            eighteencomplete = 1;
            nineteencomplete = 1;
            twentycomplete = 1;
        }

        // Every counted number is closed, so the leg is decided on points.
        if (fifteencomplete !=0 && sixteencomplete !=0 && seventeencomplete !=0 && eighteencomplete !=0 && nineteencomplete !=0 && twentycomplete !=0 && twentyfivecomplete !=0 && MainActivity.threepaid ||
                fifteencomplete !=0 && sixteencomplete !=0 && seventeencomplete !=0 && twentyfivecomplete !=0 && !MainActivity.threepaid){
            playerwin = 0;
            long winningmark = 0, playertotal;
            int similarplayers;

            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData playerMatchItem = matchesarray.get(i);

                playerfifteen = playerMatchItem.fifteenscore;
                playersixteen = playerMatchItem.sixteenscore;
                playerseventeen = playerMatchItem.seventeenscore;
                playereighteen = playerMatchItem.eighteenscore;
                playernineteen = playerMatchItem.nineteenscore;
                playertwenty = playerMatchItem.twentyscore;
                playertwentyfive = playerMatchItem.twentyfivescore;

                playertotal = 0;

                if (playerfifteen > 0) {playertotal += playerfifteen;}
                if (playersixteen > 0) {playertotal += playersixteen;}
                if (playerseventeen > 0) {playertotal += playerseventeen;}
                if (playereighteen > 0) {playertotal += playereighteen;}
                if (playernineteen > 0) {playertotal += playernineteen;}
                if (playertwenty > 0) {playertotal += playertwenty;}
                if (playertwentyfive > 0) {playertotal += playertwentyfive;}

                // Strictly greater keeps the first of several equal totals; the count below finds
                // the tie.
                if (playertotal > winningmark) {
                    winningmark = playertotal;
                    playerwin = i;
                }
            }

            // winningmark 0 means nobody scored points, which is handled as a tie.
            if (winningmark > 0) {
                similarplayers = 0;

                for (int i = 0; i < matchesarray.size(); i++) {
                    MatchData playerMatchItem = matchesarray.get(i);

                    playerfifteen = playerMatchItem.fifteenscore;
                    playersixteen = playerMatchItem.sixteenscore;
                    playerseventeen = playerMatchItem.seventeenscore;
                    playereighteen = playerMatchItem.eighteenscore;
                    playernineteen = playerMatchItem.nineteenscore;
                    playertwenty = playerMatchItem.twentyscore;
                    playertwentyfive = playerMatchItem.twentyfivescore;

                    playertotal = 0;

                    if (playerfifteen > 0) {playertotal += playerfifteen;}
                    if (playersixteen > 0) {playertotal += playersixteen;}
                    if (playerseventeen > 0) {playertotal += playerseventeen;}
                    if (playereighteen > 0) {playertotal += playereighteen;}
                    if (playernineteen > 0) {playertotal += playernineteen;}
                    if (playertwenty > 0) {playertotal += playertwenty;}
                    if (playertwentyfive > 0) {playertotal += playertwentyfive;}

                    if (playertotal == winningmark){
                        similarplayers++;
                    }
                }

                // Two or more players share the top total: the leg's totalscore rows are deleted
                // and a fresh leg starts.
                if (similarplayers > 1){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
                    dialog.setCancelable(false);
                    dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                    dialog.setMessage("The leg is tied and needs to be played again.");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            deleteTiedScores();

                            resetLegs();

                            updateCricketOutlets();
                            updateDataSets();
                        }
                    });
                    AlertDialog alert11 = dialog.create();
                    alert11.show();
                }
                else {
                    Log.w("run this once:", "before first");
                    primaryrecord = true;
                    updateDatabaseScores();//tick off the last mark onto the leg;

                    // undoAction reloads the counters from the database, so the turn's mark
                    // tallies are kept aside and put back for updateMarks to count.
                    tempbulls = p1bullmarks;
                    tempmarks = p1marks;
                    undoAction();
                    p1marks = tempmarks;
                    p1bullmarks = tempbulls;

                    // Locks every number while the leg result is processed.
                    cricketTwentyFiveButton.setEnabled(false);
                    cricketEighteenButton.setEnabled(false);
                    cricketSixteenButton.setEnabled(false);
                    cricketNineteenButton.setEnabled(false);
                    cricketFifteenButton.setEnabled(false);
                    cricketSeventeenButton.setEnabled(false);
                    cricketTwentyButton.setEnabled(false);

                    // The winner is captured before updateArray and then matched by playerid.
                    winningPlayer = matchesarray.get(playerwin);
                    updateMarks();
                    updateArray();

                    for (int i = 0; i < matchesarray.size(); i++) {
                        MatchData playerMatchItem = matchesarray.get(i);
                        if (winningPlayer.playerid.equals(playerMatchItem.playerid)) {
                            // legs is raised on the list entry, and winningPlayer mirrors it
                            // because checkWinning compares winningPlayer.legs.
                            playerMatchItem.legs++;
                            winningPlayer.legs = playerMatchItem.legs;
                        }
                    }

                    // In cricket audioFinish only starts the clips; checkWinning then adds sets,
                    // rotates throwing order or ends the match.
                    audioFinish();
                    checkWinning();
                    updateDataSets();
                }
            }
            else{
                AlertDialog.Builder dialog = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
                dialog.setCancelable(false);
                dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                dialog.setMessage("The leg is tied and needs to be played again.");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteTiedScores();

                        resetLegs();

                        updateCricketOutlets();
                        updateDataSets();
                    }
                });
                AlertDialog alert11 = dialog.create();
                alert11.show();
            }
        }
        else if((cricketFifteenScore >= 0 || fifteencomplete != 0) && (cricketSixteenScore >= 0 || sixteencomplete != 0) && (cricketSeventeenScore >= 0 || seventeencomplete != 0) && (cricketEighteenScore >= 0 || eighteencomplete != 0) && (cricketNineteenScore >= 0 || nineteencomplete != 0) && (cricketTwentyScore >= 0 || twentycomplete != 0) && (cricketTwentyFiveScore >= 0 || twentyfivecomplete != 0) && MainActivity.threepaid ||
                (cricketFifteenScore >= 0 || fifteencomplete != 0) && (cricketSixteenScore >= 0 || sixteencomplete != 0) && (cricketSeventeenScore >= 0 || seventeencomplete != 0) && (cricketTwentyFiveScore >= 0 || twentyfivecomplete != 0) && !MainActivity.threepaid){
            // Early win: the current player has closed every number (0 or more, or closed by
            // everyone) and winningmark is their total of positive scores; the leg is theirs
            // unless another player has more. Example: a total of 40 against 30 and 25 wins,
            // against 45 play goes on.
            long winningmark = 0, playertotal;
            boolean winningplayer;
            // playerwin stays 0, so the winner is the current player at index 0.
            playerwin = 0;
            if (MainActivity.threepaid){
                if (cricketFifteenScore > 0) {winningmark += cricketFifteenScore;}
                if (cricketSixteenScore > 0) {winningmark += cricketSixteenScore;}
                if (cricketSeventeenScore > 0) {winningmark += cricketSeventeenScore;}
                if (cricketEighteenScore > 0) {winningmark += cricketEighteenScore;}
                if (cricketNineteenScore > 0) {winningmark += cricketNineteenScore;}
                if (cricketTwentyScore > 0) {winningmark += cricketTwentyScore;}
                if (cricketTwentyFiveScore > 0) {winningmark += cricketTwentyFiveScore;}
            }
            else{
                if (cricketFifteenScore > 0) {winningmark += cricketFifteenScore;}
                if (cricketSixteenScore > 0) {winningmark += cricketSixteenScore;}
                if (cricketSeventeenScore > 0) {winningmark += cricketSeventeenScore;}
                if (cricketTwentyFiveScore > 0) {winningmark += cricketTwentyFiveScore;}
            }

            winningplayer = true;

            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData playerMatchItem = matchesarray.get(i);

                playerfifteen = playerMatchItem.fifteenscore;
                playersixteen = playerMatchItem.sixteenscore;
                playerseventeen = playerMatchItem.seventeenscore;
                playereighteen = playerMatchItem.eighteenscore;
                playernineteen = playerMatchItem.nineteenscore;
                playertwenty = playerMatchItem.twentyscore;
                playertwentyfive = playerMatchItem.twentyfivescore;

                playertotal = 0;

                if (playerfifteen > 0) {playertotal += playerfifteen;}
                if (playersixteen > 0) {playertotal += playersixteen;}
                if (playerseventeen > 0) {playertotal += playerseventeen;}
                if (playereighteen > 0) {playertotal += playereighteen;}
                if (playernineteen > 0) {playertotal += playernineteen;}
                if (playertwenty > 0) {playertotal += playertwenty;}
                if (playertwentyfive > 0) {playertotal += playertwentyfive;}

                if (playertotal > winningmark) {
                    winningplayer = false;
                }
            }

            // Same win sequence as the closed-board case above.
            if (winningplayer){
                Log.w("run this once:", "first");
                primaryrecord = true;
                updateDatabaseScores();//tick off the last mark onto the leg;

                tempbulls = p1bullmarks;
                tempmarks = p1marks;
                undoAction();
                p1marks = tempmarks;
                p1bullmarks = tempbulls;

                cricketTwentyFiveButton.setEnabled(false);
                cricketEighteenButton.setEnabled(false);
                cricketSixteenButton.setEnabled(false);
                cricketNineteenButton.setEnabled(false);
                cricketFifteenButton.setEnabled(false);
                cricketSeventeenButton.setEnabled(false);
                cricketTwentyButton.setEnabled(false);

                winningPlayer = matchesarray.get(playerwin);
                updateMarks();
                updateArray();

                for (int i = 0; i < matchesarray.size(); i++) {
                    MatchData playerMatchItem = matchesarray.get(i);

                    if (winningPlayer.playerid.equals(playerMatchItem.playerid)) {// player won!
                        playerMatchItem.legs++;
                        winningPlayer.legs = playerMatchItem.legs;
                    }
                }

                audioFinish();
                checkWinning();
                updateDataSets();
            }
        }
    }

    /**
     * Rolls back the last saved step by deleting the newest progress rows and reloading. Cricket
     * removes one snapshot of numplayers rows, plus the latest totalscore row when that snapshot
     * ended a turn. X01 with no single darts pending removes one row after a visit, or numplayers
     * rows after a leg reset, plus the latest totalscore row; with single darts pending it only
     * reloads the player's last saved row. Nothing is deleted while only the starting rows remain.
     */
    protected void undoAction(){

        matchends = false;
        //reset buttons etc back to last stored position
        if (cricket) {
            // Next is re-enabled in case the match had ended.
            cricketNextButton.setEnabled(true);
            int numberofrecords = 0;
            String query = "SELECT COUNT(*) FROM threematchesprogress WHERE matchid = " + matchid;
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    String count = cursor.getString(0);
                    numberofrecords = Integer.parseInt(count);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // More rows than players means something beyond the starting rows exists to undo.
            if (numberofrecords > numplayers) {
                int primaryrecord = 0;
                String sql2 = "select primaryrecord FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + ")";
                Cursor cursor2 = db.rawQuery(sql2, null);

                if (cursor2.moveToFirst()) {
                    do {
                        primaryrecord = Integer.parseInt(cursor2.getString(0));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();

                for (int i = 0; i < numplayers; i++) {
                    // Deletes the newest row of this match numplayers times, which is one
                    // snapshot.
                    db.delete("threematchesprogress ", "rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = ?)", new String[]{matchid});
                }

                // A primary snapshot was written together with a totalscore row by
                // cricketNextPlayerAction, so that row goes too.
                if (primaryrecord == 1) {
                    db.delete("totalscore ", "rowid = (SELECT MAX(rowid) FROM totalscore WHERE matchid = ?)", new String[]{matchid});
                }

                selectfromDatabase();
                retrieveLastRecord();
                updateCricketOutlets();
                updateDataSets();
            }
        }
        else {
            resetScoreButtons();
            if (scoreone == -1 && scoretwo == -1) {
                int numberofrecords = 0;
                String query = "SELECT COUNT(*) FROM threematchesprogress WHERE matchid = " + matchid;
                Cursor cursor = db.rawQuery(query, null);

                if (cursor.moveToFirst()) {
                    do {
                        String count = cursor.getString(0);
                        numberofrecords = Integer.parseInt(count);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // The same starting-rows guard as cricket.
                if (numberofrecords > numplayers) {
                    int primaryrecord = 0;
                    String sql2 = "select primaryrecord FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + ")";
                    Cursor cursor2 = db.rawQuery(sql2, null);

                    if (cursor2.moveToFirst()) {
                        do {
                            if (Integer.parseInt(cursor2.getString(0)) == 0) {
                                primaryrecord = 0;
                            } else {
                                primaryrecord = 1;
                            }
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();

                    // a non-primary record only removes the last player's row
                    int rowstodelete = numplayers;
                    if (primaryrecord == 0) {
                        rowstodelete = 1;
                    }

                    for (int i = 0; i < rowstodelete; i++) {
                        db.delete("threematchesprogress ", "rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = ?)", new String[]{matchid});
                    }

                    // Each X01 step undone here wrote one totalscore row: a visit through
                    // switchplayer, or a winning visit before resetLegs.
                    db.delete("totalscore ", "rowid = (SELECT MAX(rowid) FROM totalscore WHERE matchid = ?)", new String[]{matchid});
                }

                selectfromDatabase();
            } else {
                // Single darts are pending: the current player's newest saved row is loaded back
                // into index 0, dropping the darts entered since the visit began.
                String matchsql = "select playerid, remaining, sets, legs, threwfirstleg, threwfirstset, dartsleg, scoreone, scoretwo, scorethree, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, primaryrecord, lastscore, lastscorestring, threevisible FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + " AND playerid = " + playerid + ")";
                Cursor cursor = db.rawQuery(matchsql, null);

                int threw9, threw0;
                String thisplayerid = "", playername = "", playeraudio = "", playerphoto = "";

                if (cursor.moveToFirst()) {
                    do {
                        thisplayerid = cursor.getString(0);
                        int thisremaining = Integer.parseInt(cursor.getString(1));
                        int thissets = Integer.parseInt(cursor.getString(2));
                        int thislegs = Integer.parseInt(cursor.getString(3));
                        threw9 = Integer.parseInt(cursor.getString(4));
                        threw0 = Integer.parseInt(cursor.getString(5));
                        int thisdartsleg = Integer.parseInt(cursor.getString(6));
                        int thisscoreone = Integer.parseInt(cursor.getString(7));
                        int thisscoretwo = Integer.parseInt(cursor.getString(8));
                        int thisscorethree = Integer.parseInt(cursor.getString(9));
                        int thistotaldarts = Integer.parseInt(cursor.getString(10));
                        int thistotalcal = Integer.parseInt(cursor.getString(11));
                        int thistotaldarts9 = Integer.parseInt(cursor.getString(12));
                        int thistotalcal9 = Integer.parseInt(cursor.getString(13));
                        int thissixties = Integer.parseInt(cursor.getString(14));
                        int thishundreds = Integer.parseInt(cursor.getString(15));
                        int thishundredforties = Integer.parseInt(cursor.getString(16));
                        int thishundredeighties = Integer.parseInt(cursor.getString(17));
                        int thishighestscore = Integer.parseInt(cursor.getString(18));
                        int thishighestout = Integer.parseInt(cursor.getString(19));
                        int thisdoubleshit = Integer.parseInt(cursor.getString(20));
                        int thistotaldoubles = Integer.parseInt(cursor.getString(21));
                        int thisbestleg = Integer.parseInt(cursor.getString(22));
                        int thislegsagainst = Integer.parseInt(cursor.getString(23));
                        int thisprimaryrecord = Integer.parseInt(cursor.getString(24));
                        int lastscore = Integer.parseInt(cursor.getString(25));
                        String lastscorestring = cursor.getString(26);
                        int threevisible = Integer.parseInt(cursor.getString(27));

                        String sql = "select first, surname, audio, photo from players where _rowid_ = " + thisplayerid;
                        Cursor cursorsql = db.rawQuery(sql, null);
                        if (cursorsql.moveToFirst()) {
                            do {
                                playername = cursorsql.getString(0) + " " + cursorsql.getString(1);
                                playeraudio = cursorsql.getString(2);
                                playerphoto = cursorsql.getString(3);
                            } while (cursorsql.moveToNext());
                        } else {
                            playername = "";
                            playeraudio = "";
                            playerphoto = "";
                        }
                        cursorsql.close();

                        MatchData playerItem = new MatchData(matchid, thisplayerid, playername, playeraudio, playerphoto, thisremaining, thissets, thislegs, threw0, threw9, thisdartsleg, thistotaldarts, thistotalcal, thistotaldarts9, thistotalcal9, lastscore, 0, 0, 0, 0, thissixties, thishundreds, thishundredforties, thishundredeighties, thishighestscore, thishighestout, thisdoubleshit, thistotaldoubles, thisbestleg, thislegsagainst, throw3, 0, thisscoreone, thisscoretwo, thisscorethree, thisprimaryrecord, lastscorestring, threevisible, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                        matchesarray.set(0, playerItem);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            retrieveLastRecord();

            // Re-enables the entry panels in case the undo follows the end of the match.
            enableDisableView(stackThreeB, true);
            enableDisableView(stackThreeC, true);
            enableDisableView(stackThreeD, true);
            enableDisableView(stackThreeE, true);
            enableDisableView(stackOneB, true);
            enableDisableView(stackOneC, true);
            enableDisableView(stackOneD, true);
            enableDisableView(stackOneE, true);
            enableDisableView(stackOneF, true);
            enableDisableView(stackQuickScore, true);
            matchends = false;

            total = 0;
            if (!cricket) {
                subtotal = 0;
            }
            singlescoreLabel.setText("");
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;
        }
    }

    /**
     * Asks for confirmation before undoAction; the dialog cannot be closed by tapping outside it.
     */
    protected void undobuttonAction(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
        dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
        dialog.setMessage("This action can't be reversed. Are you sure you want to undo the last score?");
        dialog.setIcon(R.drawable.bullseye);
        dialog.setCancelable(false);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                undoAction();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }

        });
        dialog.setIcon(R.drawable.bullseye);
        AlertDialog alert11 = dialog.create();
        alert11.show();
    }

    /**
     * Frees the media player and, when voice scoring is on, stops recognition so neither keeps
     * running after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (speechBOOL) {
            speechBOOL = false;
            if (speechService != null) {
                speechService.stop();
                speechService.shutdown();
            }

            if (speechStreamService != null) {
                speechStreamService.stop();
            }
        }
        Log.w("r", "close db");
    }

    /**
     * Deletes every totalscore row of the leg being replayed, found by match id and the same label
     * updateDatabaseScores writes; e.g. with 3 legs won so far, the label is LEG 4.
     */
    protected void deleteTiedScores() {
        long setNum = 0;
        long legNum = 0;
        String gamename = "";

        if (setscoring) {
            for (int i = 0; i < matchesarray.size(); i++) {
                setNum += matchesarray.get(i).sets;
            }
            setNum = setNum + 1;
        }

        for (int i = 0; i < matchesarray.size(); i++) {
            legNum += matchesarray.get(i).legs;
        }
        legNum = legNum + 1;

        if (setscoring) {
            gamename = "SET " + setNum + ", LEG " + legNum;
        } else {
            gamename = "LEG " + legNum;
        }
        db.delete("totalscore ", "matchid = ? AND game = ?", new String[]{matchid, gamename});
    }

    /**
     * Runs when a clip ends, picks the next one from soundTag, then adds 1 so the next completion
     * moves on a step. Sequences: 2000 to 2002 call the first leg or set, the thrower and game on;
     * 3000 to 3003 call the leg winner, the next leg or set, the thrower and game on; 69 to 71
     * call the thrower, you require and the checkout. Any other tag ends the chain at 72 and, with
     * voice scoring on, starts listening again.
     */
    protected void playnextaudio() {

        if (MainActivity.sounds) {
            if (soundTag == 247) {

                playMp3(("tothrow"));

            } else if (soundTag == 12001) {
                playMp3("tothrow");
            } else if (soundTag == 12000) {
                playMp3(audio);

            } else if (soundTag == 14000) {

                playMp3(audio);

            } else if (soundTag == 14001) {

                playMp3("tothrowfirst");

            } else if (soundTag == 2000) {
                if (!setscoring) {
                    playMp3("z1leg");
                } else {
                    playMp3("z1set");
                }
            } else if (soundTag == 2001) {
                if (threwfirstleg == 1) {
                    playMp3(audio);
                } else {
                    playMp3(audio);
                }
            } else if (soundTag == 2002) {
                playMp3("gameon");
            } else if (soundTag == 55) {
                playMp3(winningPlayer.audio);
            } else if (soundTag == 3000) {
                playMp3(winningPlayer.audio);
            } else if (soundTag == 3001) {
                // While the darts dialog is open the chain stops here; its buttons run this step
                // again.
                if (pause) {
                    soundTag = 72;
                    soundplaying = false;;
                } else {
                    // Counts legs and sets over the newest numplayers rows, which resetLegs has
                    // just written. Example: legs 1, 1 and 0 give ll 2 and play z3leg; with set
                    // scoring, ll 0 means a new set, and sets 2, 0, 0 play z3set. From 35 legs or
                    // 13 sets on, the generic next-leg or next-set clip is played.
                    String last3Players = "select sets, legs FROM threematchesprogress where matchid = " + matchid + " ORDER BY ROWID DESC LIMIT " + numplayers;
                    Cursor last3Cursor = db.rawQuery(last3Players, null);
                    int ll = 0;
                    int ss = 0;

                    if (last3Cursor.moveToFirst()) {
                        do {
                            ss = ss + Integer.parseInt(last3Cursor.getString(0));
                            ll = ll + Integer.parseInt(last3Cursor.getString(1));
                        } while (last3Cursor.moveToNext());
                    }
                    last3Cursor.close();

                    if (!setscoring) {
                        tempformat = 0;
                        if (ll < 35) {
                            playMp3("z" + ((long) 1 + ll) + "leg");
                        } else {
                            playMp3("nextleg");
                        }
                    } else {
                        if (ll == 0) {
                            tempformat = 1;
                            if (ss < 13) {
                                playMp3("z" + ((long) 1 + ss) + "set");
                            } else {
                                playMp3("nextset");
                            }

                        } else {
                            tempformat = 0;
                            if (ll < 35) {
                                playMp3("z" + ((long) 1 + ll) + "leg");
                            } else {
                                playMp3("nextleg");
                            }
                        }
                    }
                }
            } else if (soundTag == 3002) {
                playMp3(audio);
            } else if (soundTag == 3003) {
                playMp3("gameon");
                tempformat = 0;
            } else {
                // Checkout call-outs need a finishable remaining and a tag below 72; remaining is
                // the next thrower's by now, since switchplayer has run before the clip ends.
                if (remaining <= 170 && soundTag < 72 &&
                        remaining != 159 && remaining != 162 && remaining != 163 &&
                        remaining != 165 && remaining != 166 && remaining != 168 && remaining !=169) {
                    if (soundTag == 69) {
                        audioRequires();
                    } else if (soundTag == 70) {
                        playMp3("yourequire");
                    } else if (soundTag == 71) {
                            audioFinishOn();
                    }
                } else {
                    soundTag = 72;
                    soundplaying = false;

                    // Voice scoring resumes here, after the chain's last clip, and not while a
                    // clip is playing.
                    if (speechBOOL) {
                        if (matchends != true) {

                            recognizeMicrophone();
                        }
                    }


                }
            }
            // Raised after every step, the ending ones included, so 72 becomes 73; later clips
            // continue a chain only when a new tag has been set.
            soundTag = soundTag + 1;
        }
    }

    /**
     * Plays the thrower's own clip only when remaining can be finished; otherwise nothing plays,
     * no completion follows and the chain stops.
     */
    private void audioRequires() {
        if (remaining <= 170 && remaining !=169 && remaining !=168 && remaining !=166
                && remaining !=165 && remaining !=163 && remaining !=162 && remaining !=159) {
            playMp3(audio);
        }
    }

    /**
     * Plays s followed by the remaining score, e.g. s96 for 96 left.
     */
    private void audioFinishOn() {
        if (remaining <= 170 && remaining !=169 && remaining !=168 && remaining !=166
                && remaining !=165 && remaining !=163 && remaining !=162 && remaining !=159) {
            playMp3( "s" + remaining);
        }
    }

    /**
     * Plays the asset fileName plus .mp3 when sounds are on. Any previous player is stopped and
     * released first, so only one clip plays. The completion listener drives playnextaudio; if the
     * asset cannot be opened the error is logged and, with no completion, the chain stops there.
     * The speech button shows the microphone as off while a clip plays.
     */
    private void playMp3(String fileName) {
        if (MainActivity.sounds) {
            if (speechBOOL == true) {

                speechButton.setBackgroundResource(R.drawable.microphone_off2);
            }
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            soundplaying = true;

            try {
                mPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = getAssets().openFd(fileName + ".mp3");
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mPlayer.prepare();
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
     * Hides both entry panels; showView then shows one.
     */
    protected void hideViews() {
        singledartview.setVisibility(View.GONE);
        threedartview.setVisibility(View.GONE);

    }

    /**
     * Shows exactly one of the two entry panels without animation; start-up uses this, while
     * transitionToView animates later switches. The view needs a tag set in the layout, since its
     * text is read.
     */
    protected void showView(View view) {

        hideViews();
        view.setVisibility(View.VISIBLE);
        String currentselectedmode = view.getTag().toString();

    }

    /**
     * Flips from the panel now visible to nextView with FlipAnimation on the shared container;
     * flipped alternates, so every second flip runs in reverse.
     */
    protected void transitionToView(View nextView) {

        View currentView;

        if (threedartview.getVisibility() == View.VISIBLE) {
            currentView = threedartview;
        } else {
            currentView = threedartview;
        }

        if (singledartview.getVisibility() == View.VISIBLE) {
            currentView = singledartview;
        }
        FlipAnimation flipAnimation = new FlipAnimation(currentView, nextView);

        if (flipped) {
            flipAnimation.reverse();
            flipped = false;
        } else {
            flipped = true;
        }
        bottomoview.startAnimation(flipAnimation);

    }

    /**
     * Once the match has ended, leaving the screen finalises it in the database.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (matchends) {
            closeout();
        }
    }

    /**
     * Marks the match finished, then recomputes each player's level. The order matters, because
     * updatePlayerLevel only counts finished matches. A later pause repeats the same writes.
     */
    protected void closeout() {
        if (matchends) {
            String query = "Update threematches set inprogress='0' where _rowid_ = (SELECT MAX(_rowid_) FROM threematches WHERE matchid = " + matchid + ")";
            db.execSQL(query);

            for (int i = 0; i < matchesarray.size(); i++) {
                updatePlayerLevel(matchesarray.get(i).playerid);
            }
        }
    }

    /**
     * Computes a player's three-dart average over finished matches with a starting score above 1,
     * from both player slots of the two-player table and from the three-player table, then stores
     * a level from 1 to 20. Example: 3000 points in 150 darts gives 3000 * 3 / 150 = 60, above 57,
     * so level 11. With no darts the stored level is left unchanged.
     */
    protected void updatePlayerLevel(String player) {

        int totaldarts = 0;
        int totalscore = 0;
        int starting = 0;

        String query = "select p1totaldarts, p1totalscore, starting FROM matchesprogress WHERE p1playerid = " + player + " AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {

                int darts = Integer.parseInt(cursor.getString(0));
                int score = Integer.parseInt(cursor.getString(1));
                starting = Integer.parseInt(cursor.getString(2));

                // only matches starting above 1 count towards the average
                if (starting > 1) {
                    totaldarts = totaldarts + darts;
                    totalscore = totalscore + score;
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        String query2 = "select p2totaldarts, p2totalscore, starting FROM matchesprogress WHERE p2playerid = " + player + " AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        Cursor cursor2 = db.rawQuery(query2, null);
        if (cursor2.moveToFirst()) {
            do {

                int darts = Integer.parseInt(cursor2.getString(0));
                int score = Integer.parseInt(cursor2.getString(1));
                starting = Integer.parseInt(cursor2.getString(2));

                if (starting > 1) {
                    totaldarts = totaldarts + darts;
                    totalscore = totalscore + score;
                }

            } while (cursor2.moveToNext());
        }
        cursor2.close();

        // Three-player rows come newest first, so the first row met for each match, its latest
        // totals, is the one counted.
        String query3 = "select totaldarts, totalscore, matchid FROM threematchesprogress WHERE playerid = " + player + " ORDER by rowid DESC";
        Cursor cursor3 = db.rawQuery(query3, null);
        final ArrayList<String> checkMatches;
        checkMatches = new ArrayList<>();
        String matchid;

        if (cursor3.moveToFirst()) {
            do {
                int darts = Integer.parseInt(cursor3.getString(0));
                int score = Integer.parseInt(cursor3.getString(1));

                matchid = cursor3.getString(2);

                int existingStarting = 0;
                int existingInprogress = 0;
                // A cricket match has starting -1, so it fails the above-1 test and is left out.
                String queryexists = "select starting, inprogress FROM threematches WHERE matchid = " + matchid + " GROUP BY matchid ORDER by rowid DESC";
                Cursor cursorexists = db.rawQuery(queryexists, null);
                if (cursorexists.moveToFirst()) {
                    do {

                        existingStarting = Integer.parseInt(cursorexists.getString(0));
                        existingInprogress = Integer.parseInt(cursorexists.getString(1));

                    } while (cursorexists.moveToNext());
                }
                cursorexists.close();

                // count each finished match only once
                if (existingInprogress == 0 && existingStarting > 1) {
                    if (!checkMatches.contains(matchid)) {
                        totaldarts = totaldarts + darts;
                        totalscore = totalscore + score;
                        checkMatches.add(matchid);
                    }
                }



            } while (cursor3.moveToNext());
        }
        cursor3.close();


        int level = 2;

        if (totaldarts > 0) {
            // Integer division rounds down, so an exact average of 59.9 becomes 59, in the band
            // above 57.
            int average = totalscore * 3 / totaldarts;
            Log.w("average:", "" + average);
            if (average > 99) {
                level = 20;
            } else if (average > 96) {
                level = 19;
            } else if (average > 93) {
                level = 18;
            } else if (average > 89) {
                level = 17;
            } else if (average > 85) {
                level = 16;
            } else if (average > 80) {
                level = 15;
            } else if (average > 75) {
                level = 14;
            } else if (average > 69) {
                level = 13;
            } else if (average > 64) {
                level = 12;
            } else if (average > 57) {
                level = 11;
            } else if (average > 51) {
                level = 10;
            } else if (average > 45) {
                level = 9;
            } else if (average > 40) {
                level = 8;
            } else if (average > 35) {
                level = 7;
            } else if (average > 30) {
                level = 6;
            } else if (average > 25) {
                level = 5;
            } else if (average > 21) {
                level = 4;
            } else if (average > 19) {
                level = 3;
            } else if (average > 17) {
                level = 2;
            } else {
                level = 1;
            }

            String query4 = "Update players set complevel = " + level + " where _rowid_ = " + player;
            db.execSQL(query4);
        }

    }

    /**
     * Lets the player finish the match now: yes marks the match row as not in progress with
     * winning set to 0 and leaves the screen, no keeps playing. Progress rows are already saved.
     */
    protected void endAction() {

        AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
        a_builder2.setMessage("Progress is automatically saved so you can resume the match at a later date. Press on the back button to return to the match list. You can also finish the match now, is that what you want to do?");
        a_builder2.setIcon(R.drawable.bullseye);
        a_builder2.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String query = "Update threematches set inprogress='0', winning = '0' where rowid = (SELECT MAX(rowid) FROM threematches WHERE matchid = " + matchid + ")";
                db.execSQL(query);

                onBackPressed();
            }
        });

        a_builder2.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        a_builder2.setIcon(R.drawable.bullseye);
        AlertDialog alert2 = a_builder2.create();
        alert2.show();
    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.twostats_menu, menu);
        // Kept so the speech icon can be changed later.
        this.menu = menu;
        return true;
    }

    /**
     * Handles three menu actions: statistics for this match, ending the match, and turning voice
     * scoring on or off. Stats and end share the debounce timestamp with the buttons.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.show_stats) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent i = ThreePlayerStatsActivity.newIntent(ThreePlayerGameActivity.this, matchid);
            startActivity(i);
            return true;
        } else if (id == R.id.end_match) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            endAction();
            return true;
        } else if (id == R.id.start_speech) {

            // Voice scoring is refused after the match ends, in cricket, and while single-dart
            // entry or finish tracking is on; each refusal explains why in a dialog.
            if (matchends != true) {
                if (cricket != true) {
                    if (singledarton == false && trackfinishes == false) {
                        if (speechBOOL) {

                            AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                            a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                            a_builder2.setMessage("Do you want to stop Voice Scoring?");
                            a_builder2.setIcon(R.drawable.bullseye);
                            a_builder2.setCancelable(false);
                            a_builder2.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Stopping shuts the service down and drops it, so a
                                            // later start creates a new one.
                                            if (speechBOOL) {
                                                if (speechService != null) {
                                                    speechService.stop();
                                                    speechService.shutdown();
                                                    speechService = null;
                                                }

                                                if (speechStreamService != null) {
                                                    speechStreamService.stop();
                                                    speechStreamService = null;
                                                }
                                            }
                                            changeSpeechToStart();

                                            speechBOOL = false;
                                        }
                                    });

                            a_builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            a_builder2.setIcon(R.drawable.bullseye);
                            AlertDialog alert2 = a_builder2.create();
                            alert2.show();
                        } else {

                            AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                            a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                            a_builder2.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are zero to 180 and also the individual digits in order. e.g. 'one hundred and five' or 'one zero five'. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            a_builder2.setIcon(R.drawable.bullseye);
                            a_builder2.setCancelable(false);
                            a_builder2.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // speechBOOL is set before the permission check, so
                                            // after a grant onRequestPermissionsResult only has to
                                            // load the model.
                                            speechBOOL = true;

                                            LibVosk.setLogLevel(LogLevel.INFO);

                                            // Check if user has given permission to record audio, init the model after permission is granted
                                            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(ThreePlayerGameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_RECORD_AUDIO);
                                            } else {
                                                initModel();
                                            }
                                        }
                                    });

                            a_builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            a_builder2.setIcon(R.drawable.bullseye);
                            AlertDialog alert2 = a_builder2.create();
                            alert2.show();
                        }
                    } else {
                        AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                        a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                        a_builder2.setMessage("Voice scoring is currently only available with both single dart entry and switch entry turned off.");
                        a_builder2.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        speechButton.setBackgroundResource(R.drawable.microphone_off1);
                                    }
                                });
                        a_builder2.setIcon(R.drawable.bullseye);
                        AlertDialog alert2 = a_builder2.create();
                        alert2.show();
                    }
                } else {
                    AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                    a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                    a_builder2.setMessage("Voice scoring is currently only available for X01 scoring.");
                    a_builder2.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    speechButton.setBackgroundResource(R.drawable.microphone_off1);
                                }
                            });
                    a_builder2.setIcon(R.drawable.bullseye);
                    AlertDialog alert2 = a_builder2.create();
                    alert2.show();
                }
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the voice-scoring flag is kept across recreation; the game itself is reloaded from the
     * database in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("speech", speechBOOL);
        Log.d("put","speech" + speechBOOL);
    }

    /**
     * When voice scoring was on, the icon is set and the model loaded again, which then starts
     * listening.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore activity's state here
        speechBOOL = savedInstanceState.getBoolean("speech");
        Log.d("restore","speech" + speechBOOL);
        if (speechBOOL) {
            changeSpeechToRecord();
            initModel();
        }
    }

    /**
     * Unpacks the bundled model-en-us asset into storage named model, then starts listening; a
     * failure turns voice scoring off and shows the message.
     */
    private void initModel() {
        Log.w("init:", "model");
        StorageService.unpack(this, "model-en-us", "model", (model) -> {
            this.model = model;
            Log.w("finished:", "unpack");
            recognizeMicrophone();
        }, (exception) -> setErrorState("Failed to unpack the model" + exception.getMessage()));
    }

    /**
     * Loads the model only when microphone access was granted for this request code; a refusal
     * does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initModel();
            }
        }
    }

    /**
     * Parses each recognition result. A usable score stops and drops the service, greys the icon
     * and submits the score through okbuttonAction; -1 and -2 keep listening. Listening restarts
     * when the announcement chain ends, in playnextaudio.
     */
    @Override
    public void onResult(String hypothesis) {
        int newscore;
        newscore = getScoreNumber(hypothesis);

        if (newscore != -2) {
            if (newscore != -1) {
                speechService.stop();
                speechService.shutdown();
                speechService = null;
                changeSpeechToUnavailable();
                subtotal = newscore;
                okbuttonAction();
            }
        }
    }

    /**
     * Stops whichever speech service is running.
     */
    @Override
    public void onFinalResult(String hypothesis) {

        if (speechService != null) {
            speechService.stop();
            speechService.shutdown();
        }

        if (speechStreamService != null) {
            speechStreamService.stop();
        }
    }

    /**
     * Starts listening with a new 16 kHz recognizer on the loaded model, but only when no service
     * exists; onResult and the stop dialog set it to null so this can run again. An IOException
     * turns voice scoring off.
     */
    private void recognizeMicrophone() {
        Log.w("recognise:", "microphone");
        if (speechService == null) {
            try {
                Recognizer rec = new Recognizer(model, 16000.0f);
                speechService = new SpeechService(rec, 16000.0f);
                speechService.startListening(this);
                changeSpeechToRecord();
            } catch (IOException e) {
                setErrorState(e.getMessage());
            }
        }

    }

    /**
     * Pauses or resumes an existing speech service; without one nothing happens.
     */
    private void pause(boolean checked) {
        if (speechService != null) {
            speechService.setPause(checked);
        }
    }

    /**
     * Turns a spoken score into a number. Returns -2 for scores that cannot be thrown
     * with three darts, -1 when no number is recognised.
     */
    protected int getScoreNumber(String str) {
        // Tests are substring matches tried from the most specific phrase down, so sixty nine is
        // checked before sixty and the 150s before fifty; each test lowercases the text again.
        // Example: one hundred and forty passes every 14x test without a match and returns 140 at
        // the hundred-plus-forty test.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("ninety") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty nine") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty eight") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty seven") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty six") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty five") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty four") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty three") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty two") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty one")) {
            return -2;
        }
        // Accepts hundred with eighty, or the digits one eight zero.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty") || str.toLowerCase().contains("one eight zero")) {
            return 180;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy nine") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy eight")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy seven") || str.toLowerCase().contains("one seven seven")) {
            return 177;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy six") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy five")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy four") || str.toLowerCase().contains("one seven four")) {
            return 174;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy three") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy two")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy one") || str.toLowerCase().contains("one seven one")) {
            return 171;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy") || str.toLowerCase().contains("one seven zero")) {
            return 170;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty nine")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty eight") || str.toLowerCase().contains("one six eight")) {
            return 168;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty seven") || str.toLowerCase().contains("one six seven")) {
            return 167;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty six")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty five") || str.toLowerCase().contains("one six five")) {
            return 165;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty four") || str.toLowerCase().contains("one six four")) {
            return 164;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty three") || str.toLowerCase().contains("one six three")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty two") || str.toLowerCase().contains("one six two")) {
            return 162;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty one") || str.toLowerCase().contains("one six one")) {
            return 161;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty") || str.toLowerCase().contains("one six zero")) {
            return 160;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty nine") || str.toLowerCase().contains("one five nine")) {
            return 159;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty eight") || str.toLowerCase().contains("one five eight")) {
            return 158;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty seven") || str.toLowerCase().contains("one five seven")) {
            return 157;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty six") || str.toLowerCase().contains("one five six")) {
            return 156;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty five") || str.toLowerCase().contains("one five five")) {
            return 155;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty four") || str.toLowerCase().contains("one five four")) {
            return 154;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty three") || str.toLowerCase().contains("one five three")) {
            return 153;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty two") || str.toLowerCase().contains("one five two")) {
            return 152;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty one") || str.toLowerCase().contains("one five one")) {
            return 151;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty") || str.toLowerCase().contains("one five zero")) {
            return 150;
        }
        // The for variants accept the word for heard in place of four.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty nine") || str.toLowerCase().contains("one four nine") || str.toLowerCase().contains("one for nine")) {
            return 149;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty eight") || str.toLowerCase().contains("one four eight") || str.toLowerCase().contains("one for eight") || str.toLowerCase().contains("one for it")) {
            return 148;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty seven") || str.toLowerCase().contains("one four seven") || str.toLowerCase().contains("one for seven")) {
            return 147;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty six") || str.toLowerCase().contains("one four six") || str.toLowerCase().contains("one for six")) {
            return 146;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty five") || str.toLowerCase().contains("one four five") || str.toLowerCase().contains("one for five")) {
            return 145;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty four") || str.toLowerCase().contains("one four four") || str.toLowerCase().contains("one for for") || str.toLowerCase().contains("one for four")) {
            return 144;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty three") || str.toLowerCase().contains("one four three") || str.toLowerCase().contains("one for three")) {
            return 143;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty two") || str.toLowerCase().contains("one four two") || str.toLowerCase().contains("one for to")) {
            return 142;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty one") || str.toLowerCase().contains("one four one") || str.toLowerCase().contains("one for one")) {
            return 141;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty") || str.toLowerCase().contains("one four zero")) {
            return 140;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty nine") || str.toLowerCase().contains("one three nine")) {
            return 139;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty eight") || str.toLowerCase().contains("one three eight")) {
            return 138;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty seven") || str.toLowerCase().contains("one three seven")) {
            return 137;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty six") || str.toLowerCase().contains("one three six")) {
            return 136;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty five") || str.toLowerCase().contains("one three five")) {
            return 135;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty four") || str.toLowerCase().contains("one three four")) {
            return 134;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty three") || str.toLowerCase().contains("one three three")) {
            return 133;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty two") || str.toLowerCase().contains("one three two")) {
            return 132;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty one") || str.toLowerCase().contains("one three one")) {
            return 131;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty") || str.toLowerCase().contains("one three zero")) {
            return 130;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty nine") || str.toLowerCase().contains("one two nine")) {
            return 129;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty eight") || str.toLowerCase().contains("one two eight")) {
            return 128;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty seven") || str.toLowerCase().contains("one two seven")) {
            return 127;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty six") || str.toLowerCase().contains("one two six")) {
            return 126;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty five") || str.toLowerCase().contains("one two five")) {
            return 125;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty four") || str.toLowerCase().contains("one two four")) {
            return 124;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty three") || str.toLowerCase().contains("one two three")) {
            return 123;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty two") || str.toLowerCase().contains("one two two") || str.toLowerCase().contains("one to two")) {
            return 122;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty one") || str.toLowerCase().contains("one two one")) {
            return 121;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty") || str.toLowerCase().contains("one two zero")) {
            return 120;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("nineteen") || str.toLowerCase().contains("one one nine")) {
            return 119;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighteen") || str.toLowerCase().contains("one one eight")) {
            return 118;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventeen") || str.toLowerCase().contains("one one seven")) {
            return 117;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixteen") || str.toLowerCase().contains("one one six")) {
            return 116;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifteen") || str.toLowerCase().contains("one one five")) {
            return 115;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fourteen") || str.toLowerCase().contains("one one four")) {
            return 114;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirteen") || str.toLowerCase().contains("one one three")) {
            return 113;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twelve") || str.toLowerCase().contains("one one two")) {
            return 112;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eleven") || str.toLowerCase().contains("one one one")) {
            return 111;
        }
        // From 110 down the test needs hundred directly before the unit word, with or without and.
        if (str.toLowerCase().contains("hundred and ten") || str.toLowerCase().contains("hundred ten") || str.toLowerCase().contains("one one zero")) {
            return 110;
        }
        if (str.toLowerCase().contains("hundred and nine") || str.toLowerCase().contains("hundred nine") || str.toLowerCase().contains("one zero nine")) {
            return 109;
        }
        if (str.toLowerCase().contains("hundred and eight") || str.toLowerCase().contains("hundred eight") || str.toLowerCase().contains("hundred it") || str.toLowerCase().contains("hundred and it") || str.toLowerCase().contains("hundred in it") || str.toLowerCase().contains("one zero eight")) {
            return 108;
        }
        if (str.toLowerCase().contains("hundred and seven") || str.toLowerCase().contains("hundred seven") || str.toLowerCase().contains("one zero seven")) {
            return 107;
        }
        if (str.toLowerCase().contains("hundred and six") || str.toLowerCase().contains("hundred six") || str.toLowerCase().contains("one zero six")) {
            return 106;
        }
        if (str.toLowerCase().contains("hundred and five") || str.toLowerCase().contains("hundred five") || str.toLowerCase().contains("one zero five")) {
            return 105;
        }
        if (str.toLowerCase().contains("hundred and four") || str.toLowerCase().contains("hundred four") || str.toLowerCase().contains("one zero four")) {
            return 104;
        }
        if (str.toLowerCase().contains("hundred and three") || str.toLowerCase().contains("hundred three") || str.toLowerCase().contains("one zero three")) {
            return 103;
        }
        if (str.toLowerCase().contains("hundred and two") || str.toLowerCase().contains("hundred two") || str.toLowerCase().contains("one zero two")) {
            return 102;
        }
        if (str.toLowerCase().contains("hundred and one") || str.toLowerCase().contains("hundred one") || str.toLowerCase().contains("one zero one")) {
            return 101;
        }
        // Below 100 no hundred may be present; each tens phrase is tried before the plain tens
        // word, so seventy five is read before seventy.
        if (!str.toLowerCase().contains("hundred")) {
            if (str.toLowerCase().contains("one zero zero")) {
                return 100;
            } else if (str.toLowerCase().contains("ninety nine")) {
                return 99;
            } else {
                if (str.toLowerCase().contains("nine nine")) {
                    return 99;
                }
                if (str.toLowerCase().contains("ninety eight")) {
                    return 98;
                }
                if (str.toLowerCase().contains("nine eight")) {
                    return 98;
                }
                if (str.toLowerCase().contains("ninety seven")) {
                    return 97;
                }
                if (str.toLowerCase().contains("nine seven")) {
                    return 97;
                }
                if (str.toLowerCase().contains("ninety six")) {
                    return 96;
                }
                if (str.toLowerCase().contains("nine six")) {
                    return 96;
                }
                if (str.toLowerCase().contains("ninety five")) {
                    return 95;
                }
                if (str.toLowerCase().contains("nine five")) {
                    return 95;
                }
                if (str.toLowerCase().contains("ninety four")) {
                    return 94;
                }
                if (str.toLowerCase().contains("nine four")) {
                    return 94;
                }
                if (str.toLowerCase().contains("ninety three")) {
                    return 93;
                }
                if (str.toLowerCase().contains("nine three")) {
                    return 93;
                }
                if (str.toLowerCase().contains("ninety two")) {
                    return 92;
                }
                if (str.toLowerCase().contains("nine two")) {
                    return 92;
                }
                if (str.toLowerCase().contains("ninety one")) {
                    return 91;
                }
                if (str.toLowerCase().contains("nine one")) {
                    return 91;
                }
                if (str.toLowerCase().contains("ninety")) {
                    return 90;
                }
                if (str.toLowerCase().contains("nine zero")) {
                    return 90;
                }
                if (str.toLowerCase().contains("eighty nine")) {
                    return 89;
                }
                if (str.toLowerCase().contains("eight nine")) {
                    return 89;
                }
                if (str.toLowerCase().contains("eighty eight")) {
                    return 88;
                }
                if (str.toLowerCase().contains("eight eight")) {
                    return 88;
                }
                if (str.toLowerCase().contains("eighty seven")) {
                    return 87;
                }
                if (str.toLowerCase().contains("eight seven")) {
                    return 87;
                }
                if (str.toLowerCase().contains("eighty six")) {
                    return 86;
                }
                if (str.toLowerCase().contains("eight six")) {
                    return 86;
                }
                if (str.toLowerCase().contains("eighty five")) {
                    return 85;
                }
                if (str.toLowerCase().contains("eight five")) {
                    return 85;
                }
                if (str.toLowerCase().contains("eighty four")) {
                    return 84;
                }
                if (str.toLowerCase().contains("eight four")) {
                    return 84;
                }
                if (str.toLowerCase().contains("eighty three")) {
                    return 83;
                }
                if (str.toLowerCase().contains("eight three")) {
                    return 83;
                }
                if (str.toLowerCase().contains("eighty two")) {
                    return 82;
                }
                if (str.toLowerCase().contains("eight two")) {
                    return 82;
                }
                if (str.toLowerCase().contains("eighty one")) {
                    return 81;
                }
                if (str.toLowerCase().contains("eight one")) {
                    return 81;
                }
                if (str.toLowerCase().contains("eighty")) {
                    return 80;
                }
                if (str.toLowerCase().contains("eight zero")) {
                    return 80;
                }
                if (str.toLowerCase().contains("seventy nine")) {
                    return 79;
                }
                if (str.toLowerCase().contains("seven nine")) {
                    return 79;
                }
                if (str.toLowerCase().contains("seventy eight")) {
                    return 78;
                }
                if (str.toLowerCase().contains("seven eight")) {
                    return 78;
                }
                if (str.toLowerCase().contains("seventy seven")) {
                    return 77;
                }
                if (str.toLowerCase().contains("seven seven")) {
                    return 77;
                }
                if (str.toLowerCase().contains("seventy six")) {
                    return 76;
                }
                if (str.toLowerCase().contains("seven six")) {
                    return 76;
                }
                if (str.toLowerCase().contains("seventy five")) {
                    return 75;
                }
                if (str.toLowerCase().contains("seven five")) {
                    return 75;
                }
                if (str.toLowerCase().contains("seventy four")) {
                    return 74;
                }
                if (str.toLowerCase().contains("seven four")) {
                    return 74;
                }
                if (str.toLowerCase().contains("seventy three")) {
                    return 73;
                }
                if (str.toLowerCase().contains("seven three")) {
                    return 73;
                }
                if (str.toLowerCase().contains("seventy two")) {
                    return 72;
                }
                if (str.toLowerCase().contains("seven two")) {
                    return 72;
                }
                if (str.toLowerCase().contains("seventy one")) {
                    return 71;
                }
                if (str.toLowerCase().contains("seven one")) {
                    return 71;
                }
                if (str.toLowerCase().contains("seventy")) {
                    return 70;
                }
                if (str.toLowerCase().contains("seven zero")) {
                    return 70;
                }
                if (str.toLowerCase().contains("sixty nine")) {
                    return 69;
                }
                if (str.toLowerCase().contains("six nine")) {
                    return 69;
                }
                if (str.toLowerCase().contains("sixty eight")) {
                    return 68;
                }
                if (str.toLowerCase().contains("six eight")) {
                    return 68;
                }
                if (str.toLowerCase().contains("sixty seven")) {
                    return 67;
                }
                if (str.toLowerCase().contains("six seven")) {
                    return 67;
                }
                if (str.toLowerCase().contains("sixty six")) {
                    return 66;
                }
                if (str.toLowerCase().contains("six six")) {
                    return 66;
                }
                if (str.toLowerCase().contains("sixty five")) {
                    return 65;
                }
                if (str.toLowerCase().contains("six five")) {
                    return 65;
                }
                if (str.toLowerCase().contains("sixty four")) {
                    return 64;
                }
                if (str.toLowerCase().contains("six four")) {
                    return 64;
                }
                if (str.toLowerCase().contains("sixty three")) {
                    return 63;
                }
                if (str.toLowerCase().contains("six three")) {
                    return 63;
                }
                if (str.toLowerCase().contains("sixty two")) {
                    return 62;
                }
                if (str.toLowerCase().contains("six two")) {
                    return 62;
                }
                if (str.toLowerCase().contains("sixty one")) {
                    return 61;
                }
                if (str.toLowerCase().contains("six one")) {
                    return 61;
                }
                if (str.toLowerCase().contains("sixty")) {
                    return 60;
                }
                if (str.toLowerCase().contains("six zero")) {
                    return 60;
                }
                if (str.toLowerCase().contains("fifty nine")) {
                    return 59;
                }
                if (str.toLowerCase().contains("five nine")) {
                    return 59;
                }
                if (str.toLowerCase().contains("fifty eight")) {
                    return 58;
                }
                if (str.toLowerCase().contains("five eight")) {
                    return 58;
                }
                if (str.toLowerCase().contains("fifty seven")) {
                    return 57;
                }
                if (str.toLowerCase().contains("five seven")) {
                    return 57;
                }
                if (str.toLowerCase().contains("fifty six")) {
                    return 56;
                }
                if (str.toLowerCase().contains("five six")) {
                    return 56;
                }
                if (str.toLowerCase().contains("fifty five")) {
                    return 55;
                }
                if (str.toLowerCase().contains("five five")) {
                    return 55;
                }
                if (str.toLowerCase().contains("fifty four")) {
                    return 54;
                }
                if (str.toLowerCase().contains("five four")) {
                    return 54;
                }
                if (str.toLowerCase().contains("fifty three")) {
                    return 53;
                }
                if (str.toLowerCase().contains("five three")) {
                    return 53;
                }
                if (str.toLowerCase().contains("fifty two")) {
                    return 52;
                }
                if (str.toLowerCase().contains("five two")) {
                    return 52;
                }
                if (str.toLowerCase().contains("fifty one")) {
                    return 51;
                }
                if (str.toLowerCase().contains("five one")) {
                    return 51;
                }
                if (str.toLowerCase().contains("fifty")) {
                    return 50;
                }
                if (str.toLowerCase().contains("five zero")) {
                    return 50;
                }
                if (str.toLowerCase().contains("forty nine")) {
                    return 49;
                }
                if (str.toLowerCase().contains("four nine")) {
                    return 49;
                }
                if (str.toLowerCase().contains("for nine")) {
                    return 49;
                }
                if (str.toLowerCase().contains("forty eight")) {
                    return 48;
                }
                if (str.toLowerCase().contains("four eight")) {
                    return 48;
                }
                if (str.toLowerCase().contains("for eight")) {
                    return 48;
                }
                // for it is accepted as forty eight, one more spelling the recognizer may give.
                if (str.toLowerCase().contains("for it")) {
                    return 48;
                }
                if (str.toLowerCase().contains("forty seven")) {
                    return 47;
                }
                if (str.toLowerCase().contains("four seven")) {
                    return 47;
                }
                if (str.toLowerCase().contains("for seven")) {
                    return 47;
                }
                if (str.toLowerCase().contains("forty six")) {
                    return 46;
                }
                if (str.toLowerCase().contains("four six")) {
                    return 46;
                }
                if (str.toLowerCase().contains("for six")) {
                    return 46;
                }
                if (str.toLowerCase().contains("forty five")) {
                    return 45;
                }
                if (str.toLowerCase().contains("four five")) {
                    return 45;
                }
                if (str.toLowerCase().contains("for five")) {
                    return 45;
                }
                if (str.toLowerCase().contains("forty four")) {
                    return 44;
                }
                if (str.toLowerCase().contains("four four")) {
                    return 44;
                }
                if (str.toLowerCase().contains("for for")) {
                    return 44;
                }
                if (str.toLowerCase().contains("for four")) {
                    return 44;
                }
                if (str.toLowerCase().contains("forty three")) {
                    return 43;
                }
                if (str.toLowerCase().contains("four three")) {
                    return 43;
                }
                if (str.toLowerCase().contains("for three")) {
                    return 43;
                }
                if (str.toLowerCase().contains("forty two")) {
                    return 42;
                }
                if (str.toLowerCase().contains("four two")) {
                    return 42;
                }
                if (str.toLowerCase().contains("for two")) {
                    return 42;
                }
                if (str.toLowerCase().contains("for to")) {
                    return 42;
                }
                if (str.toLowerCase().contains("forty one")) {
                    return 41;
                }
                if (str.toLowerCase().contains("four one")) {
                    return 41;
                }
                if (str.toLowerCase().contains("for one")) {
                    return 41;
                }
                if (str.toLowerCase().contains("forty")) {
                    return 40;
                }
                if (str.toLowerCase().contains("four zero")) {
                    return 40;
                }
                if (str.toLowerCase().contains("for zero")) {
                    return 40;
                }
                if (str.toLowerCase().contains("thirty nine")) {
                    return 39;
                }
                if (str.toLowerCase().contains("three nine")) {
                    return 39;
                }
                if (str.toLowerCase().contains("thirty eight")) {
                    return 38;
                }
                if (str.toLowerCase().contains("three eight")) {
                    return 38;
                }
                if (str.toLowerCase().contains("thirty seven")) {
                    return 37;
                }
                if (str.toLowerCase().contains("three seven")) {
                    return 37;
                }
                if (str.toLowerCase().contains("thirty six")) {
                    return 36;
                }
                if (str.toLowerCase().contains("three six")) {
                    return 36;
                }
                if (str.toLowerCase().contains("thirty five")) {
                    return 35;
                }
                if (str.toLowerCase().contains("three five")) {
                    return 35;
                }
                if (str.toLowerCase().contains("thirty four")) {
                    return 34;
                }
                if (str.toLowerCase().contains("three four")) {
                    return 34;
                }
                if (str.toLowerCase().contains("thirty three")) {
                    return 33;
                }
                if (str.toLowerCase().contains("three three")) {
                    return 33;
                }
                if (str.toLowerCase().contains("thirty two")) {
                    return 32;
                }
                if (str.toLowerCase().contains("three two")) {
                    return 32;
                }
                if (str.toLowerCase().contains("thirty one")) {
                    return 31;
                }
                if (str.toLowerCase().contains("three one")) {
                    return 31;
                }
                if (str.toLowerCase().contains("thirty")) {
                    return 30;
                }
                if (str.toLowerCase().contains("three zero")) {
                    return 30;
                }
                if (str.toLowerCase().contains("twenty nine")) {
                    return 29;
                }
                if (str.toLowerCase().contains("two nine")) {
                    return 29;
                }
                if (str.toLowerCase().contains("to nine")) {
                    return 29;
                }
                if (str.toLowerCase().contains("twenty eight")) {
                    return 28;
                }
                if (str.toLowerCase().contains("two eight")) {
                    return 28;
                }
                if (str.toLowerCase().contains("to eight")) {
                    return 28;
                }
                if (str.toLowerCase().contains("twenty seven")) {
                    return 27;
                }
                if (str.toLowerCase().contains("two seven")) {
                    return 27;
                }
                if (str.toLowerCase().contains("twenty six")) {
                    return 26;
                }
                if (str.toLowerCase().contains("two six")) {
                    return 26;
                }
                if (str.toLowerCase().contains("twenty five")) {
                    return 25;
                }
                if (str.toLowerCase().contains("two five")) {
                    return 25;
                }
                if (str.toLowerCase().contains("twenty four")) {
                    return 24;
                }
                if (str.toLowerCase().contains("two four")) {
                    return 24;
                }
                if (str.toLowerCase().contains("two for")) {
                    return 24;
                }
                if (str.toLowerCase().contains("to for")) {
                    return 24;
                }
                if (str.toLowerCase().contains("twenty three")) {
                    return 23;
                }
                if (str.toLowerCase().contains("two three")) {
                    return 23;
                }
                if (str.toLowerCase().contains("twenty two")) {
                    return 22;
                }
                if (str.toLowerCase().contains("two two")) {
                    return 22;
                }
                if (str.toLowerCase().contains("to to")) {
                    return 22;
                }
                if (str.toLowerCase().contains("twenty one")) {
                    return 21;
                }
                if (str.toLowerCase().contains("two one")) {
                    return 21;
                }
                if (str.toLowerCase().contains("twenty")) {
                    return 20;
                }
                if (str.toLowerCase().contains("two zero")) {
                    return 20;
                }
                if (str.toLowerCase().contains("nineteen")) {
                    return 19;
                }
                if (str.toLowerCase().contains("one nine")) {
                    return 19;
                }
                if (str.toLowerCase().contains("eighteen")) {
                    return 18;
                }
                if (str.toLowerCase().contains("one eight")) {
                    return 18;
                }
                if (str.toLowerCase().contains("seventeen")) {
                    return 17;
                }
                if (str.toLowerCase().contains("one seven")) {
                    return 17;
                }
                if (str.toLowerCase().contains("sixteen")) {
                    return 16;
                }
                if (str.toLowerCase().contains("one six")) {
                    return 16;
                }
                if (str.toLowerCase().contains("fifteen")) {
                    return 15;
                }
                if (str.toLowerCase().contains("one five")) {
                    return 15;
                }
                if (str.toLowerCase().contains("fourteen")) {
                    return 14;
                }
                if (str.toLowerCase().contains("one four")) {
                    return 14;
                }
                if (str.toLowerCase().contains("one for")) {
                    return 14;
                }
                if (str.toLowerCase().contains("thirteen")) {
                    return 13;
                }
                if (str.toLowerCase().contains("one three")) {
                    return 13;
                }
                if (str.toLowerCase().contains("twelve")) {
                    return 12;
                }
                if (str.toLowerCase().contains("one two")) {
                    return 12;
                }
                if (str.toLowerCase().contains("eleven")) {
                    return 11;
                }
                if (str.toLowerCase().contains("one one")) {
                    return 11;
                }
                // ten is reached only when no teen or tens word matched above.
                if (str.toLowerCase().contains("ten")) {
                    return 10;
                }
                if (str.toLowerCase().contains("one zero")) {
                    return 10;
                }
                if (str.toLowerCase().contains("nine")) {
                    return 9;
                }
                if (str.toLowerCase().contains("eight")) {
                    return 8;
                }
                if (str.toLowerCase().contains("seven")) {
                    return 7;
                }
                if (str.toLowerCase().contains("six")) {
                    return 6;
                }
                if (str.toLowerCase().contains("five")) {
                    return 5;
                }
                if (str.toLowerCase().contains("for") || str.toLowerCase().contains("four")) {
                    return 4;
                }
                if (str.toLowerCase().contains("three")) {
                    return 3;
                }
                if (str.toLowerCase().contains("two")) {
                    return 2;
                }
                // one is tested after every other digit word.
                if (str.toLowerCase().contains("one")) {
                    return 1;
                }
                // zero or miss return 0.
                if (str.toLowerCase().contains("zero") || str.toLowerCase().contains("miss") || str.toLowerCase().contains("none")) {
                    return 0;
                }
                // -1: nothing recognised, so the caller keeps listening.
                return -1;
            }
        }
        // With hundred present and no earlier match, a phrase containing and is rejected and a
        // bare hundred is 100, e.g. one hundred.
        if (str.toLowerCase().contains("and")) {
            return -2;
        }
        return 100;
    }

    /**
     * Switches the menu microphone icon to recording half a second later on the UI thread; it does
     * nothing before the menu exists.
     */
    public void changeSpeechToRecord() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (ThreePlayerGameActivity.this.menu != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ThreePlayerGameActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    MenuItem findItem = ThreePlayerGameActivity.this.menu.findItem(R.id.start_speech);
                                    if (findItem != null) {
                                        findItem.setIcon(R.drawable.microphone_on);
                                    }
                                }
                            });
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Shows the greyed microphone after a score is accepted; recognizeMicrophone sets the
     * recording icon again when listening restarts.
     */
    public void changeSpeechToUnavailable() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (ThreePlayerGameActivity.this.menu != null) {
                    MenuItem findItem = ThreePlayerGameActivity.this.menu.findItem(R.id.start_speech);
                    if (findItem != null) {
                        findItem.setIcon(R.drawable.microphone_offgrey);
                    }
                }
            }
        });
    }

    /**
     * Shows the idle microphone icon once voice scoring is off.
     */
    public void changeSpeechToStart() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (ThreePlayerGameActivity.this.menu != null) {
                    MenuItem findItem = ThreePlayerGameActivity.this.menu.findItem(R.id.start_speech);
                    if (findItem != null) {
                        findItem.setIcon(R.drawable.microphone_off);
                    }
                }
            }
        });
    }

    /**
     * Partial results are ignored; only onResult submits scores.
     */
    public void onPartialResult(String str) {
    }

    /**
     * Recognition errors are ignored.
     */
    public void onError(Exception exc) {
    }

    /**
     * Timeouts are ignored.
     */
    public void onTimeout() {
    }

    private void setErrorState(String str) {
        // Voice scoring could not start: the user is told, and it stays off as it was before Yes.
        speechBOOL = false;
        changeSpeechToStart();
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }
}
