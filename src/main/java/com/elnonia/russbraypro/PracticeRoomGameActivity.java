/*
 * Runs one practice game in one of six formats for a player and an optional computer opponent,
 * with all progress kept as SQLite rows under one matchid. Presses store rows through
 * updateDatabase; retreiveLastRecord then rebuilds counters, round and target from the newest
 * rows, and updateDisplay rebuilds scores from all of them, so an undo is a row delete followed by
 * a re-read. A computer turn starts in updateCPU and runs as a series of timerTick2 steps that
 * draw, animate and store its darts. Clips chain through playMp3 and playnextaudio by soundTag,
 * and Vosk voice input feeds the same scoring paths. onCreate must run first, because it loads
 * what the rest reads.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import java.util.ArrayList;
import org.vosk.Model;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import java.io.IOException;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.content.ContentValues;
import android.util.Log;
import java.util.Collections;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.Timer;
import java.util.TimerTask;
import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import java.io.File;
import org.vosk.LibVosk;
import org.vosk.LogLevel;
import org.vosk.Recognizer;
import org.vosk.android.StorageService;

/**
 * The activity is itself the Vosk RecognitionListener, so recognised speech arrives in onResult on
 * this object. Nearly all game state lives in the package-private fields below and is shared by
 * the button handlers, the timer ticks and the database helpers; the only background timer hands
 * its work to the UI thread before any of that state is touched.
 */
public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {
    LinearLayout bobScoreStack;
    LinearLayout bullScoreStack;
    Button bullmissbutton;
    Button bobmissbutton;
    Button bobonehitbutton;
    Button bobthreehitsbutton;
    Button bobtwohitsbutton;
    Button bull25button;
    Button bull50button;
    LinearLayout clockScoreStack;
    Button clockhitbutton;
    Button clockmissbutton;
    Button bobundobutton;
    Button bullundobutton;
    Button clockundobutton;
    String gameformat;
    TextView firsttoLabel;
    Button okButton;
    View backgroundImageView;
    View titleView;
    View computerView;
    LinearLayout dividerView;
    ImageView p1imageImage;
    ImageView p2imageImage;
    TextView p1nameLabel;
    TextView p2nameLabel;
    TextView p1s1Label;
    TextView p1s2Label;
    TextView p1s3Label;
    TextView p1r1Label;
    TextView p1r2Label;
    TextView p1r3Label;
    TextView p1s4Label;
    TextView p1s5Label;
    TextView p1r4Label;
    TextView p1r5Label;
    TextView p1scoreLabel;
    TextView p1hitLabel;
    TextView p2s1Label;
    TextView p2s2Label;
    TextView p2s3Label;
    TextView p2r1Label;
    TextView p2r2Label;
    TextView p2r3Label;
    TextView p2s4Label;
    TextView p2s5Label;
    TextView p2r4Label;
    TextView p2r5Label;
    TextView p2scoreLabel;
    TextView p2hitLabel;
    TextView infoLabel;
    TextView scoreLabel;
    /**
     * Set to true to stop the timertick2 chain after its current tick. startTimer clears it, and
     * tick 13 or the end branch of updateCompClock sets it again.
     */
    boolean killrun2;
    /**
     * Intent extra key written by newIntent1. onCreate reads the same key as a literal string, so
     * the two spellings must stay equal or matchid arrives as null.
     */
    private static final String mode1 = "com.elnonia.is_true";
    View threedartview;
    View computerview;
    DataBaseMainHelper myDbHelper;
    SQLiteDatabase db;
    int activeplayer;
    /**
     * Index into indexArray of the player's current target in the clock formats.
     * retreiveLastRecord derives it from the distinct targets already stored, and a value equal to
     * indexArray.size() means every target is done.
     */
    int p1index;
    /**
     * The same as p1index, for the computer. timerTick2 and completeCompScores advance it on each
     * simulated hit, and updateCompClock reads it to choose the computer's next target.
     */
    int p2index;
    /**
     * One-based round shown in the BOBS27 heading and written to the practice row's rounds column.
     * updateDisplay sets it to index plus one, capped at the number of targets.
     */
    int tempindex;
    /**
     * Board position before the latest positionDartboard call. timerTick2 subtracts it from the
     * positions of darts already shown, so they move along with the board.
     */
    int oldboardx;
    int oldboardy;
    boolean scoreBOOL;
    /**
     * While true, updateCPUScore aims polished and decent SCORING99 darts at 57 and 19 instead of
     * 60 and 20. timerTick2 sets it from where a dart landed, and tick 13 clears it.
     */
    boolean dartlow;
    /**
     * Set by updateCPUScore when a SCORING99 dart at 20 or 60 rolls a bounce-out. throwDart clears
     * it once it has scheduled the fly-away animation.
     */
    boolean bounceout;
    float distancex;
    float distancey;
    /**
     * Zoom in force when the last computer dart was placed. It stays 0 until timerTick2 first
     * runs, which positionDartboard treats as having no earlier zoom.
     */
    float multiplier;
    /**
     * Current board zoom factor, written by every positionDartboard call. Both the board size and
     * the dart coordinates are scaled by it.
     */
    float multi;
    /**
     * Zoom before the latest positionDartboard call; timerTick2 divides by it when rescaling darts
     * already on the board.
     */
    float oldmulti;
    /**
     * BOBS27 position in indexArray, equal to the number of stored rounds. A value of
     * indexArray.size() means the game is over.
     */
    int index;
    /**
     * True once a game end has been detected. While it is set, updateDatabase writes nothing,
     * updateDisplay returns at once and the score buttons ignore presses. The bull and clock undo
     * handlers clear it again.
     */
    boolean matchends;
    String p1playerid;
    String p2playerid;
    String matchid;
    /**
     * Code read from the players table's number1 column. updatePlayerPhoto rotates the photo by
     * 90, 180 or 270 degrees for 1, 2 or 3, and leaves it upright for any other value.
     */
    int p1rotate = 0;
    int p2rotate = 0;
    int padoffset;
    boolean pause;
    String p1first;
    String p2first;
    int width;
    int height;
    DisplayMetrics displayMetrics;
    /**
     * In 33BULLS this is false only after the player has pressed a bull button. retreiveLastRecord
     * starts the computer's visit only while it is false, and updateCPU sets it back to true so
     * the same completed visit cannot start a second turn.
     */
    boolean cputhrown;
    /**
     * True when the practice row's playcomp column reads as true. It switches on the computer's
     * queries, turns and labels throughout the class.
     */
    boolean cpuMode;
    /**
     * Computer strength read from the computer player's complevel column; updateCPUScore maps the
     * values 1 to 20 to its hit thresholds.
     */
    int CPULevel;
    /**
     * Angle offsets, 0 to 3, used for the computer's previous two darts. timerTick2 never repeats
     * either of them, so consecutive darts in the same bed are spread apart.
     */
    int CPULastDartOne;
    int CPULastDartTwo;
    boolean CPUDoubleIn;
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    private Model model;
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
    /**
     * Digits entered so far on the keypad for the current number, 0 to 2. The third digit
     * completes the number and resets this to 0.
     */
    int pressCount;
    MediaPlayer mPlayer;
    Button speechButton;
    boolean speechBOOL;
    boolean soundplaying;
    String p1audio;
    Button hundredeightyscoreButton;
    Button hundredfortyscoreButton;
    Button hundredscoreButton;
    Button sixtyscoreButton;
    /**
     * Target sequence for this match, read once from practiceindex as strings. BOBS27 and the
     * clock formats step through it with index, p1index and p2index.
     */
    ArrayList<String> indexArray = new ArrayList<>();
    /**
     * Computer score as last rebuilt by updateDisplay; it is also written into the practice row
     * after each throw and when the game ends.
     */
    int p2score = 0;
    int p2totalhits = 0;
    int p2total = 0;
    int p1score;
    int p1totalhits;
    int p1total;
    /**
     * Points collected in the current visit: keypad numbers added with the plus button, the bull
     * buttons' points, or the computer's SCORING99 and 33BULLS darts during its turn.
     */
    int subtotal;
    /**
     * Number currently being typed on the keypad, built digit by digit in scoreButton from the
     * three digit slots below.
     */
    int total;
    /**
     * Value stored in the player's next row: 0 or 1 in the clock formats, 0 to 3 doubles in
     * BOBS27, 0, 1 or 2 for a miss, 25 or 50 in 33BULLS, and the three-dart total in SCORING99.
     */
    int p1hit;
    int p2hit;
    int p1target;
    int p2target;
    /**
     * Score of the computer's latest simulated dart, set by updateCPUScore. timerTick2 uses it as
     * an index into ArrayDartCPUScore, so it must stay within 0 to 60.
     */
    int darttotal = 0;
    /**
     * Value of the current target, shared by player and computer. updateCompClock and
     * completeCompScores move it to the computer's target, and retreiveLastRecord moves it back to
     * the player's.
     */
    int targetvalue;
    int tempscore;
    /**
     * Digit slots behind total; each keypad digit shifts them one place to the left.
     */
    int hundredsValue;
    int tensValue;
    int singlesValue;

    private Handler handler;
    /**
     * When false, updateDisplay ends a BOBS27 game as soon as either score drops below zero.
     */
    boolean boballowminus;
    /**
     * State for playnextaudio: it chooses the clip that follows the one that just finished, and is
     * incremented after each completion.
     */
    int soundTag;

    /**
     * Current round in the clock formats, taken from the newest player row. It advances after the
     * player's third dart, or in computer mode after the computer's third dart.
     */
    int round;
    /**
     * True while a computer turn is being stepped. timerTick2 does nothing while it is false, and
     * in computer mode playnextaudio does not restart the microphone while it is true.
     */
    boolean isTimerTicking = false;
    ImageView dartboard;
    ImageView dartone;
    ImageView darttwo;
    ImageView dartthree;
    /**
     * Landing point of the next computer dart relative to the board centre, in units where 100 is
     * half the board image's size; throwDart turns it into screen pixels.
     */
    double x, y;
    /**
     * Top-left screen position of the dartboard image, set by positionDartboard; dart images are
     * placed relative to it.
     */
    int boardx;
    int boardy;
    int angleRandom;
    Runnable timer;
    /**
     * Step counter of the computer turn, 0 to 13, advanced once per timerTick2 call.
     */
    int numTimerTicks;

    /**
     * Sixty-one values for the indexes 0 to 60, looked up with darttotal or with a value derived
     * from the target. timerTick2 uses the result as the base angle, in degrees, of a computer
     * dart.
     */
    ArrayList<Integer> ArrayDartCPUScore = new ArrayList<Integer>();
    /**
     * Twenty-one scores; updateCPUScore picks one with a random index from 0 to 19 for a poor
     * SCORING99 dart.
     */
    ArrayList<Integer> ArrayPoor501 = new ArrayList<Integer>();
    /**
     * Darts the player has thrown. retreiveLastRecord rebuilds it from the darts column of the
     * newest row, and it grows by 3 per SCORING99 visit or by 1 per bull or clock press.
     */
    int p1darts = 0;
    int p2darts = 0;

    Button zero3Button;
    Button one3Button;
    Button two3Button;
    Button three3Button;
    Button four3Button;
    Button five3Button;
    Button six3Button;
    Button seven3Button;
    Button eight3Button;
    Button nine3Button;
    Button plusButton;
    Button undothreeButton;
    Button cancelthreeButton;
    LinearLayout stackQuickScore;
    LinearLayout stackThreeB;
    LinearLayout stackThreeC;
    LinearLayout stackThreeD;
    LinearLayout stackThreeE;


    private Menu menu;
    private Toolbar toolbar;
    /**
     * Time of the last accepted guarded press. The OK, undo, cancel, quick-score and stats
     * handlers share it, so one accepted press blocks all of them for a second.
     */
    private long mLastClickTime = 0;
    // Runs timerTick2 every 400 ms until killrun2 is set.
    Runnable timertick2 = new Runnable()  {
        @Override
        public void run()  {
            // The repost sits in finally and checks killrun2 after the tick, so a tick that sets
            // killrun2 (tick 13, or the end branch of updateCompClock) is the last one run.
            try{
                timerTick2();
            }
            finally{
                if (!killrun2) {
                    handler.postDelayed(timertick2, 400);
                }
            }
        }
    };

    /**
     * Builds the intent that opens this screen for match id s; that id is the only input this
     * activity takes from its caller.
     */
    public static Intent newIntent1(Context context, String s) {
        Intent intent = new Intent(context, PracticeRoomGameActivity.class);
        intent.putExtra(mode1, s);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practiceroom_game);
        // Keeps the display awake for the length of a game.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Every query and write below is keyed on this id; a missing extra leaves it null.
        matchid = getIntent().getStringExtra("com.elnonia.is_true");

        // Created on the UI thread, so the delayed timertick2 posts also run there and may touch
        // views directly.
        handler = new Handler();

        speechButton = findViewById(R.id.speech_button);
        // The on-screen microphone starts hidden; cancelbuttonAction hides it again.
        speechButton.setVisibility(View.GONE);

        toolbar= (Toolbar)findViewById(R.id.tool_bar);

        //work on the formatting of the displays
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar. Enables the up arrow that onSupportNavigateUp
        // handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Game On!");
        toolbar.setTitleTextColor(Color.LTGRAY);

        displayMetrics = new DisplayMetrics();
        // Screen size is captured once here. positionDartboard, updateCPU and the dart animations
        // all size and place images from it.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Shared database handle used by every read and write in this class.
        db = DataBaseMainHelper.getInstance(this.getApplicationContext()).getWritableDatabase();

        //get handles for the buttons and labels
        okButton = (Button) findViewById(R.id.ok_button);
        plusButton = (Button) findViewById(R.id.plus_button);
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

        undothreeButton = (Button) findViewById(R.id.undo3_button);
        cancelthreeButton = (Button) findViewById(R.id.cancel3_button);

        p1nameLabel = (TextView) findViewById(R.id.p1name_label);
        p1scoreLabel = (TextView) findViewById(R.id.p1score_label);

        p1hitLabel = (TextView) findViewById(R.id.p1hit_label);


        p2nameLabel = (TextView) findViewById(R.id.p2name_label);
        p2scoreLabel = (TextView) findViewById(R.id.p2score_label);
        p2hitLabel = (TextView) findViewById(R.id.p2hit_label);
        infoLabel = (TextView) findViewById(R.id.info_label);
        computerView = (View) findViewById(R.id.computerlayout_view);

        bobScoreStack = (LinearLayout)findViewById(R.id.bobStackView);
        clockScoreStack = (LinearLayout)findViewById(R.id.clockStackView);
        bullScoreStack = (LinearLayout)findViewById(R.id.bullStackView);
        dividerView = (LinearLayout)findViewById(R.id.divider_view);

        bull25button = (Button) findViewById(R.id.bull_twentyfive_button);
        bull50button = (Button) findViewById(R.id.bull_bull_button);
        bullmissbutton = (Button) findViewById(R.id.bull_miss_button);
        bullundobutton = (Button) findViewById(R.id.bull_undo_button);
        bobundobutton = (Button) findViewById(R.id.bob_undo_button);
        bobonehitbutton = (Button) findViewById(R.id.bob_1hit_button);
        bobtwohitsbutton = (Button) findViewById(R.id.bob_2hit_button);
        bobthreehitsbutton = (Button) findViewById(R.id.bob_3hit_button);
        bobmissbutton = (Button) findViewById(R.id.bob_miss_button);
        clockhitbutton = (Button) findViewById(R.id.clock_hit_button);
        clockmissbutton = (Button) findViewById(R.id.clock_miss_button);
        clockundobutton = (Button) findViewById(R.id.clock_undo_button);

        p1r1Label = (TextView) findViewById(R.id.p1r1_label);
        p1r2Label = (TextView) findViewById(R.id.p1r2_label);
        p1r3Label = (TextView) findViewById(R.id.p1r3_label);
        p1r4Label = (TextView) findViewById(R.id.p1r4_label);
        p1r5Label = (TextView) findViewById(R.id.p1r5_label);

        p1s1Label = (TextView) findViewById(R.id.p1s1_label);
        p1s2Label = (TextView) findViewById(R.id.p1s2_label);
        p1s3Label = (TextView) findViewById(R.id.p1s3_label);
        p1s4Label = (TextView) findViewById(R.id.p1s4_label);
        p1s5Label  = (TextView) findViewById(R.id.p1s5_label);

        p2r1Label = (TextView) findViewById(R.id.p2r1_label);
        p2r2Label = (TextView) findViewById(R.id.p2r2_label);
        p2r3Label = (TextView) findViewById(R.id.p2r3_label);
        p2r4Label = (TextView) findViewById(R.id.p2r4_label);
        p2r5Label = (TextView) findViewById(R.id.p2r5_label);

        p2s1Label = (TextView) findViewById(R.id.p2s1_label);
        p2s2Label = (TextView) findViewById(R.id.p2s2_label);
        p2s3Label = (TextView) findViewById(R.id.p2s3_label);
        p2s4Label = (TextView) findViewById(R.id.p2s4_label);
        p2s5Label = (TextView) findViewById(R.id.p2s5_label);

        threedartview = (View) findViewById(R.id.threedart_view);
        computerview = (View) findViewById(R.id.computer_view);


        dartone = (ImageView) findViewById(R.id.dart_one);
        darttwo = (ImageView) findViewById(R.id.dart_two);
        dartthree = (ImageView) findViewById(R.id.dart_three);
        dartboard = (ImageView) findViewById(R.id.dartboard);

        p2imageImage = (ImageView) findViewById(R.id.p2image_image);
        p1imageImage = (ImageView) findViewById(R.id.p1image_image);

        scoreLabel = (TextView) findViewById(R.id.score_label);
        firsttoLabel = (TextView) findViewById(R.id.firstto_label);

        stackThreeB = (LinearLayout)findViewById(R.id.threeB_view);
        stackThreeC = (LinearLayout)findViewById(R.id.threeC_view);
        stackThreeD = (LinearLayout)findViewById(R.id.threeD_view);
        stackThreeE = (LinearLayout)findViewById(R.id.threeE_view);

        stackQuickScore = (LinearLayout)findViewById(R.id.quickscore_view);

        sixtyscoreButton = (Button) findViewById(R.id.sixtyscore_button);
        hundredscoreButton = (Button)findViewById(R.id.hundredscore_button);
        hundredfortyscoreButton = (Button)findViewById(R.id.hundredfortyscore_button);
        hundredeightyscoreButton = (Button)findViewById(R.id.hundredeightyscore_button);


        //button actions

        undothreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses within 1000 ms of the last accepted guarded press are dropped. For
                // example, OK accepted at 5000 ms makes an undo at 5600 ms do nothing.
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
                // Undo removes stored rows and then re-reads state, so it works the same whether
                // or not a dialog has disabled the keypad.
                undoScoreAction();
            }
        });

        cancelthreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
                cancelbuttonAction();
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no double-press guard: each press folds the number typed so far into
                // subtotal.
                plusbuttonAction();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
                // okbuttonAction checks and stores the visit and, in computer mode, starts the
                // computer's reply.
                okbuttonAction();
            }
        });

        one3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit button passes its digit to scoreButton, which builds a number of up
                // to three digits.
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
                // A zero pressed as the first digit is dropped by scoreButton.
                scoreButton(0);
            }
        });

        bull25button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses after the game has ended are ignored until an undo clears matchends.
                if(!matchends) {
                    // p1hit 1 stands for 25 points. updateDisplay multiplies each stored value by
                    // 25, so 2 means the bull's 50.
                    p1hit = 1;
                    // Counted before the write so the new row stores the running dart total, from
                    // which retreiveLastRecord rebuilds p1darts.
                    p1darts = p1darts + 1;
                    // Marks that the player has thrown since the last computer visit;
                    // retreiveLastRecord checks this before starting another one.
                    cputhrown = false;
                    subtotal = subtotal + 25;
                    // Every third dart closes a visit. The visit total is announced from the clip
                    // named z plus the total, for example z75 after 50, 25 and a miss, and then
                    // subtotal restarts. soundTag 33 makes playnextaudio add the end clip at 33
                    // darts.
                    if (p1darts % 3 == 0) {
                        soundTag = 33;
                        playMp3("z" + subtotal);
                        subtotal = 0;
                    }
                    // The write triggers retreiveLastRecord, which starts the computer's visit
                    // when this was the player's third dart.
                    updateDatabase(false);
                }
            }
        });

        bull50button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    // Stored as 2. It is worth 50 points and is the only value counted as a hit in
                    // the HIT label.
                    p1hit = 2;
                    p1darts = p1darts + 1;
                    cputhrown = false;
                    subtotal = subtotal + 50;
                    if (p1darts % 3 == 0) {
                        soundTag = 33;
                        playMp3("z" + subtotal);
                        subtotal = 0;
                    }
                    updateDatabase(false);
                }
            }
        });

        bullmissbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    // A miss stores 0 and still counts as a dart, so every third press closes the
                    // visit, as with the scoring buttons.
                    p1hit = 0;
                    p1darts = p1darts + 1;
                    cputhrown = false;
                    if (p1darts % 3 == 0) {
                        soundTag = 33;
                        playMp3("z" + subtotal);
                        subtotal = 0;
                    }
                    updateDatabase(false);
                }
            }
        });

        bullundobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the end flag lets updateDatabase and updateDisplay run again after
                // undoing the final dart.
                matchends = false;
                if (cpuMode){
                    // When the player's dart count is a multiple of three, the player's visit is
                    // complete. In that case the loop runs for i = 1 to 3, so it removes the three
                    // newest computer rows before removing the player's newest row.
                    if(p1darts % 3 == 0){
                        //need to delete the cpu extra darts
                        for (int i = 1; i <= 3; i++) {
                            db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[]{matchid, p2playerid});
                        }
                    }
                }
                // Removes the player's newest dart; retreiveLastRecord then rebuilds p1darts and
                // p2darts from the newest rows that are left.
                db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[] {matchid,p1playerid});
                retreiveLastRecord();
            }
        });

        bobonehitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    // BOBS27 stores the number of doubles hit with the round's three darts, 0 to
                    // 3.
                    p1hit = 1;
                    // Inserts the round and, in computer mode, starts the computer's round through
                    // updateCPU.
                    updateDatabase(false);
                    // The write may have ended the game, for example when the score fell below
                    // zero on the hard setting; in that case the buttons stay visible.
                    if (!matchends) {
                        if (cpuMode) {
                            // Hidden during the computer's round; tick 13 of timerTick2 shows it
                            // again.
                            bobScoreStack.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        bobtwohitsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    p1hit = 2;
                    updateDatabase(false);
                    if (!matchends) {
                        if (cpuMode) {
                            bobScoreStack.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        bobthreehitsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    p1hit = 3;
                    updateDatabase(false);
                    if (!matchends) {
                        if (cpuMode) {
                            bobScoreStack.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        bobmissbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    p1hit = 0;
                    updateDatabase(false);
                    if (!matchends) {
                        if (cpuMode) {
                            bobScoreStack.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        clockhitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    p1hit = 1;
                    // Each clock press is one dart. The darts column lets retreiveLastRecord tell
                    // when the player's three darts for the round are used.
                    p1darts = p1darts + 1;
                    // soundTag 1234 makes playnextaudio follow the hit or miss clip with the end
                    // clip only if the match has ended.
                    soundTag = 1234;
                    playMp3("hit");
                    updateDatabase(false);
                }
            }
        });

        clockmissbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    // A miss stores 0 against the current target and still uses one of the round's
                    // three darts.
                    p1hit = 0;
                    p1darts = p1darts + 1;
                    soundTag = 1234;
                    playMp3("miss");
                    updateDatabase(false);
                }
            }
        });

        clockundobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the end flag lets an undo made after the last target resume the game.
                matchends = false;
                if (cpuMode){
                    // In computer mode the round stored in the player's newest row decides which
                    // computer row goes, so the computer dart from that same round is removed with
                    // it.
                    String query = "SELECT rounds FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? and playerid = ?)";
                    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(matchid), String.valueOf(p1playerid)});
                    // Stays 0 if the player has no rows, so the delete below then matches only
                    // rows stored with round 0.
                    int r = 0;
                    if(cursor.moveToFirst())
                    {
                        do {
                            r = Integer.parseInt(cursor.getString(0));
                        }while (cursor.moveToNext());

                    }
                    cursor.close();
                    //need to delete the cpu extra darts
                    db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ? and rounds = ?)", new String[]{matchid, p2playerid,""+r});
                }

                // This delete removes the player's newest row, whatever round it was stored in.
                db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[] {matchid,p1playerid});
                retreiveLastRecord();

                // retreiveLastRecord may have moved the round on, so the player's darts in the
                // current round are recounted from the rows.
                if(cpuMode) {
                    String query = "SELECT COUNT(rowid) FROM practiceprogress WHERE matchid = ? and playerid = ? and rounds = " + round;

                    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(matchid), String.valueOf(p1playerid)});
                    if(cursor.moveToFirst())
                    {
                        do {
                            p1darts = Integer.parseInt(cursor.getString(0));
                        }while (cursor.moveToNext());
                    }
                    cursor.close();
                    // Three rows already stored in this round mean the round is complete. For
                    // example, 3 stored darts in round 4 give p1darts 0 and round 5.
                    if(p1darts==3){
                        p1darts = 0;
                        round = round + 1;
                    }
                    // Refreshes the heading with the corrected round.
                    updateDisplay();
                }
            }
        });

        bobundobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BOBS27 keeps both players' results for a round in one row, so removing the
                // match's newest row undoes the whole round for both of them.
                db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ?)", new String[] {matchid});
                retreiveLastRecord();
            }
        });

        // A long press opens the picker that changes this button's score. Returning true consumes
        // the press, so the click listener does not also submit a score.
        sixtyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
                handleLongPressSixty();
                return true;
            }
        });

        hundredscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
                handleLongPressHundred();
                return true;
            }
        });

        hundredfortyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
                handleLongPressHundredForty();
                return true;
            }
        });

        hundredeightyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return true;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
                handleLongPressHundredEighty();
                return true;
            }
        });

        sixtyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredfortyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredeightyscoreButton.setBackgroundColor(Color.DKGRAY);

        // Read inside the click handlers rather than once, so a value saved from the long-press
        // picker applies on the next press.
        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        sixtyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = android.os.SystemClock.elapsedRealtime();
                    // 0 means no saved value. The picker's minimum of 1 keeps stored values above
                    // 0, so a 0 here always falls back to the printed default.
                    int buttonscore = preferences.getInt("dscore1", 0);
                    if (buttonscore==0){
                        buttonscore = 60;
                    }
                    // quickScoreButton discards any half-typed number and submits this score as a
                    // whole visit.
                    quickScoreButton(buttonscore);
                }
            }
        });
        hundredscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = android.os.SystemClock.elapsedRealtime();
                    int buttonscore = preferences.getInt("dscore2", 0);
                    if (buttonscore==0){
                        buttonscore = 100;
                    }
                    quickScoreButton(buttonscore);
                }
            }
        });
        hundredfortyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = android.os.SystemClock.elapsedRealtime();
                    int buttonscore = preferences.getInt("dscore3", 0);
                    if (buttonscore==0){
                        buttonscore = 140;
                    }
                    quickScoreButton(buttonscore);
                }
            }
        });
        hundredeightyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = android.os.SystemClock.elapsedRealtime();
                    int buttonscore = preferences.getInt("dscore4", 0);
                    if (buttonscore==0){
                        buttonscore = 180;
                    }
                    quickScoreButton(buttonscore);
                }
            }
        });

        //3 dart CPU array
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(282);ArrayDartCPUScore.add(48);
        ArrayDartCPUScore.add(84);ArrayDartCPUScore.add(318);ArrayDartCPUScore.add(246);
        ArrayDartCPUScore.add(354);ArrayDartCPUScore.add(120);ArrayDartCPUScore.add(156);
        ArrayDartCPUScore.add(210);ArrayDartCPUScore.add(12);ArrayDartCPUScore.add(174);
        ArrayDartCPUScore.add(228);ArrayDartCPUScore.add(336);ArrayDartCPUScore.add(192);
        ArrayDartCPUScore.add(30);ArrayDartCPUScore.add(138);ArrayDartCPUScore.add(66);
        ArrayDartCPUScore.add(300);ArrayDartCPUScore.add(102);ArrayDartCPUScore.add(264);

        ArrayDartCPUScore.add(120);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(156);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(210);ArrayDartCPUScore.add(0);

        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(12);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(174);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(228);ArrayDartCPUScore.add(0);

        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(336);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(192);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(30);ArrayDartCPUScore.add(0);

        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(138);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(66);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(300);ArrayDartCPUScore.add(0);

        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(102);ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0);ArrayDartCPUScore.add(264);

        //Poor 501 CPU Array
        ArrayPoor501.add(1);ArrayPoor501.add(5);ArrayPoor501.add(3);
        ArrayPoor501.add(5);ArrayPoor501.add(3);ArrayPoor501.add(15);
        ArrayPoor501.add(1);ArrayPoor501.add(1);ArrayPoor501.add(5);
        ArrayPoor501.add(15);ArrayPoor501.add(5);ArrayPoor501.add(5);
        ArrayPoor501.add(1);ArrayPoor501.add(5);ArrayPoor501.add(1);
        ArrayPoor501.add(5);ArrayPoor501.add(1);ArrayPoor501.add(1);
        ArrayPoor501.add(5);ArrayPoor501.add(3);ArrayPoor501.add(3);

        //get the order of the computer practice
        String query = "select value from practiceindex where matchid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(matchid)});
        if(cursor.moveToFirst())
        {
            do {
                String val = cursor.getString(0);
                indexArray.add(val);
            }while (cursor.moveToNext());
        }
        cursor.close();
        //get gameformat
        query = "select format, p1playerid, p2playerid, playcomp, minus from practice where matchid = ?";
        cursor = db.rawQuery(query, new String[]{String.valueOf(matchid)});

        if(cursor.moveToFirst())
        {
            do {
                gameformat = cursor.getString(0);
                p1playerid = cursor.getString(1);
                p2playerid = cursor.getString(2);
                // Stored flags may read 1, yes, true or on in any letter case; anything else,
                // including null, counts as false.
                cpuMode = convertToBoolean(cursor.getString(3));
                boballowminus = convertToBoolean(cursor.getString(4));
            }while (cursor.moveToNext());
        }

        cursor.close();

        // SCORING99 starts on the player's keypad panel, so the computer panel stays hidden until
        // the player submits a visit.
        if (gameformat.equals("SCORING99")){
            computerview.setVisibility(View.GONE);
        }

        String p1photo = "";
        // Column 6 holds the rotation code for the player's own photo file.
        query = "select first, surname, photo, computer, complevel, audio, number1 from players where rowid = ?";
        cursor = db.rawQuery(query, new String[]{String.valueOf(p1playerid)});

        if(cursor.moveToFirst())
        {
            do {
                String first = cursor.getString(0);
                String surname = cursor.getString(1);
                p1photo = cursor.getString(2);
                // Stored photo ids end in .png. The bare id is compared with the built-in images
                // below, and the file branch adds the extension back.
                p1photo = p1photo.replace(".png","");
                p1first = first;

                p1nameLabel.setText(first + " " + surname);
                // Name of the clip announced after the game's intro clip, played through soundTag
                // 6000.
                p1audio = cursor.getString(5);

                // A null column leaves p1rotate at 0, meaning no rotation.
                if (cursor.getString(6)!=null){
                    p1rotate = Integer.parseInt(cursor.getString(6));
                }

            }while (cursor.moveToNext());
        }
        cursor.close();

        String p2photo="";
        if (cpuMode) {
            // The divider and the computer panel are shown only when there is an opponent.
            computerView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            query = "select first, surname, photo, computer, complevel, audio from players where rowid = ?";
            cursor = db.rawQuery(query, new String[]{String.valueOf(p2playerid)});

            if(cursor.moveToFirst())
            {
                do {
                    String first = cursor.getString(0);
                    String surname = cursor.getString(1);
                    p2photo = cursor.getString(2);
                    p2photo = p2photo.replace(".png","");
                    p2first = first;

                    // parseInt throws if complevel is empty or not a number; updateCPUScore
                    // expects a value from 1 to 20.
                    CPULevel = Integer.parseInt(cursor.getString(4));
                    p2nameLabel.setText(first + " " + surname);
                }while (cursor.moveToNext());
            }
            cursor.close();
            //need to get the number of darts thrown by the cpu
            query = "SELECT darts FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? and playerid = ?)";
            cursor = db.rawQuery(query, new String[]{String.valueOf(matchid), String.valueOf(p2playerid)});
            if(cursor.moveToFirst())
            {
                do {
                    p2darts = Integer.parseInt(cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();

        }else {
            computerView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // Starts the intro sequence. When the format clip below ends, playnextaudio plays p1audio
        // at 6000, then tothrow at 6001, and at 6002 reaches its default branch, which may start
        // the microphone.
        soundTag = 6000;
        //play Audio for BOBS27
        if(gameformat.equals("BOBS27")){

            // Each format shows exactly one input panel: the BOBS27 hit counts, the clock hit and
            // miss pair, the bull buttons, or the three-dart keypad.
            threedartview.setVisibility(View.GONE);
            bobScoreStack.setVisibility(View.VISIBLE);
            clockScoreStack.setVisibility(View.GONE);
            bullScoreStack.setVisibility(View.GONE);

            playMp3("bobs27");
        }else if(gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {

            threedartview.setVisibility(View.GONE);
            bobScoreStack.setVisibility(View.GONE);
            clockScoreStack.setVisibility(View.VISIBLE);
            bullScoreStack.setVisibility(View.GONE);

            if (gameformat.equals("CLOCKDOUBLES")) {
                playMp3("aroundtheclockdoubles");
            }else if(gameformat.equals("CLOCKSINGLES")){
                playMp3("aroundtheclocksingles");
            }else if (gameformat.equals("CLOCKTREBLES")){
                playMp3("fourteentrebles");
            }

        }else if(gameformat.equals("33BULLS")) {

            threedartview.setVisibility(View.GONE);
            bobScoreStack.setVisibility(View.GONE);
            clockScoreStack.setVisibility(View.GONE);
            bullScoreStack.setVisibility(View.VISIBLE);
            playMp3("thirtythreebulls");


        }else if(gameformat.equals("SCORING99")) {
            infoLabel.setVisibility(View.VISIBLE);
            threedartview.setVisibility(View.VISIBLE);
            bobScoreStack.setVisibility(View.GONE);
            clockScoreStack.setVisibility(View.GONE);
            bullScoreStack.setVisibility(View.GONE);
            playMp3("scoring99");
        }


        //set the photo images
        if (p1photo.equals("alexgrey")) {

            Context p1context = p1imageImage.getContext();
            int p1id = p1context.getResources().getIdentifier(p1photo, "drawable", p1context.getPackageName());

            p1imageImage.setImageResource(p1id);


        } else if (p1photo.equals("blankimage")) {

            Context p1context = p1imageImage.getContext();

            int p1id = p1context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", p1context.getPackageName());

            p1imageImage.setImageResource(p1id);
            // The generic account icon is tinted with a white filter at alpha 76 of 255.
            p1imageImage.setColorFilter(Color.argb(76, 255, 255, 255));


        } else if(p1photo.startsWith("flag")){

            // Dashes are removed because Android resource names cannot contain them.
            p1photo = p1photo.replace("-","");
            Context p1context = p1imageImage.getContext();
            int p1id = p1context.getResources().getIdentifier(p1photo, "drawable", p1context.getPackageName());

            p1imageImage.setImageResource(p1id);

        } else{
            try {
                updatePlayerPhoto(p1imageImage, p1photo, p1rotate);
            } catch (IOException e) {
                // The checked exception from reading the photo's EXIF data is rethrown unchecked,
                // so it is not handled in this method.
                throw new RuntimeException(e);
            }
        }

        if (cpuMode) {

            if (p2photo.equals("alexgrey")) {

                Context p2context = p2imageImage.getContext();
                int p2id = p2context.getResources().getIdentifier(p2photo, "drawable", p2context.getPackageName());

                p2imageImage.setImageResource(p2id);

            } else if (p2photo.equals("blankimage")) {

                Context p2context = p2imageImage.getContext();

                int p2id = p2context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", p2context.getPackageName());

                p2imageImage.setImageResource(p2id);
                p2imageImage.setColorFilter(Color.argb(76, 255, 255, 255));

            } else if(p2photo.startsWith("flag")){

                p2photo = p2photo.replace("-","");
                Context p2context = p2imageImage.getContext();

                int p2id = p2context.getResources().getIdentifier(p2photo, "drawable", p2context.getPackageName());

                p2imageImage.setImageResource(p2id);

            } else {
                // The computer's photo file is decoded directly, without the rotation applied to
                // the player's photo.
                Bitmap bitmap = BitmapFactory.decodeFile(p2photo + ".png");
                p2imageImage.setImageBitmap(bitmap);

            }
        }


        //clip the player images to their outline
        p1imageImage.setClipToOutline(true);
        p2imageImage.setClipToOutline(true);

        //hide the dart images
        dartone.setVisibility(View.GONE);
        darttwo.setVisibility(View.GONE);
        dartthree.setVisibility(View.GONE);

        if (gameformat.equals("33BULLS")) {
            // Starting at true keeps retreiveLastRecord from starting a computer visit while the
            // screen is being set up; only a bull button press clears it.
            cputhrown = true;
        }

        //check the score user preferences
        if (MainActivity.scoringbuttons){

            stackQuickScore.setVisibility(View.VISIBLE);

            int dscore1= preferences.getInt("dscore1",0);
            int dscore2= preferences.getInt("dscore2",0);
            int dscore3= preferences.getInt("dscore3",0);
            int dscore4= preferences.getInt("dscore4",0);

            // A saved value replaces the printed default on its button.
            if (dscore1>0){ sixtyscoreButton.setText(""+dscore1);}
            if (dscore2>0){ hundredscoreButton.setText(""+dscore2);}
            if (dscore3>0){ hundredfortyscoreButton.setText(""+dscore3);}
            if (dscore4>0){ hundredeightyscoreButton.setText(""+dscore4);}

        }else {
            stackQuickScore.setVisibility(View.GONE);
        }

        //get the last record
        retreiveLastRecord();


    }

	/**
	 * Rebuilds counters from the newest practiceprogress rows for the current format, then
	 * repositions the board and refreshes the labels. It runs after every stored throw, after
	 * every undo and when the screen opens, so counters are taken from the rows rather than
	 * adjusted step by step. In BOBS27 and the clock formats it also decides when the game is over
	 * and shows the end dialog once.
	 */
	protected void retreiveLastRecord() {
		if (gameformat.equals("33BULLS") || gameformat.equals("SCORING99")) {
			// Reset first so that a side with no rows reads as 0 darts.
			p1darts = 0;
			p2darts = 0;
			
			// Each row stores the dart count at the time it was written, so the newest row holds
			// the total thrown. SCORING99 rows step by 3 and 33BULLS rows by 1.
			String query = "SELECT darts FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p1playerid+")"; 
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					p1darts = Integer.parseInt(cursor.getString(0));
						
				 } while (cursor.moveToNext());
			}
			cursor.close();
						
			if (cpuMode) {
				String query2 = "SELECT darts FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p2playerid+")"; 
				Cursor cursor2 = db.rawQuery(query2, null);
				if (cursor2.moveToFirst()) {
					do {
						p2darts = Integer.parseInt(cursor2.getString(0));
						 } while (cursor2.moveToNext());
				}
				cursor2.close();
			}
			
			if (gameformat.equals("33BULLS")) {
				// 33BULLS always aims at the bull.
				targetvalue = 50; 
			}
			
			positionDartboard();
			updateDisplay();
			
			// p1darts of 3, 6, 9 and so on marks a completed player visit. In 33BULLS with a
			// computer opponent this starts the computer's three darts; SCORING99 starts its
			// computer turn from okbuttonAction instead.
			if (p1darts > 1) {
				if ((p1darts % 3) == 0) {
					if (cpuMode) {
						if (!cputhrown) {
							if (gameformat.equals("33BULLS")) {
								// The bull buttons are hidden during the computer's visit and
								// shown again at its final tick.
								bullScoreStack.setVisibility(View.GONE);

								positionDartboard();
								updateDisplay();

								updateCPU();
							}
						}
					}
				}
				
			}
		}
		else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
			// Each target keeps collecting rows until it is hit, so the number of distinct targets
			// is the number reached; subtracting one below gives the index of the newest of them.
			String query = "SELECT COUNT (DISTINCT target) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p1playerid; 
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					p1index = Integer.parseInt(cursor.getString(0));					
				 } while (cursor.moveToNext());
			}
			cursor.close();
			
			if (cpuMode) {
				String query2 = "SELECT COUNT (DISTINCT target) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p2playerid; 
				Cursor cursor2 = db.rawQuery(query2, null);
				if (cursor2.moveToFirst()) {
					do {
						p2index = Integer.parseInt(cursor2.getString(0));					
					 } while (cursor2.moveToNext());
				}
				cursor2.close();
			}
			
			// With no rows the count is 0 and stays 0, which points at the first target.
			if (p1index > 0) {
				p1index = p1index - 1;				
			}
			
			if (p2index > 0) {
				p2index--;
			}
			
			// The newest row gives the round, the player's dart count within it and whether that
			// dart hit.
			String query2 = "SELECT rounds, darts, p1hit FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = "+matchid+" and playerid = "+p1playerid+")"; 
			Cursor cursor2 = db.rawQuery(query2, null);
			if (cursor2.moveToFirst()) {
				do {
					round = Integer.parseInt(cursor2.getString(0));
					p1darts = Integer.parseInt(cursor2.getString(1));
					p1hit = Integer.parseInt(cursor2.getString(2));
					 } while (cursor2.moveToNext());
			}
			cursor2.close();	
			// An empty table means round 1.
			if (round == 0) {
				round = 1;
			}
			
			int p2round = 0;
			
			if (cpuMode) {
				// The computer's newest row gives its round and whether its last dart hit.
				String query3 = "SELECT rounds, p2hit, darts FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid =  "+matchid+" and playerid = "+p2playerid+")"; 
				Cursor cursor3 = db.rawQuery(query3, null);
				if (cursor3.moveToFirst()) {
					do {
						p2round = Integer.parseInt(cursor3.getString(0));
						p2hit = Integer.parseInt(cursor3.getString(1));
					 } while (cursor3.moveToNext());
				}
				cursor3.close();
			}
			
			// A hit on the newest row means that target is done. For rows miss on 1, hit on 1,
			// miss on 2, hit on 2, the distinct count of 2 gives index 1, and the hit moves it to
			// 2, the third target.
			if (p1hit == 1) {
				p1hit = 0;
				p1index++;
			}
			
			// The same step for the computer's index.
			if (p2hit == 1) {
				p2hit = 0;
				p2index++;
			}
			boolean changecpu = false;
			
			// The player's three darts are spent. In computer mode the computer plays next unless
			// its newest row already belongs to this round; without a computer the next round
			// begins at once.
			if (p1darts == 3) {
				p1darts = 0;
				if (cpuMode) {
					if (p2round < round) {
						changecpu = true;				
					}
					else {
						changecpu = false;
					}
				}
				else {
					changecpu = false;
					round++;
				}
			}
			
			// p2darts reaches 3 after the computer's third dart of the round, which closes the
			// round in computer mode.
			if (p2darts == 3) {
				if (cpuMode) {
					p2darts = 0;
					round++;
				}
			}
						
			// Starts the computer's round at its own current target, unless it has already hit
			// them all or the game is over.
			if (changecpu == true && p2index < indexArray.size() && matchends != true) {
				targetvalue = Integer.parseInt(indexArray.get(p2index));
				clockScoreStack.setVisibility(View.GONE);
				positionDartboard();
				updateDisplay();
				updateCPU();
				
			}
			else {	
				
				// The index is clamped to the list size so that later lookups treat the game as
				// finished and never read past the end. The display is refreshed with it, as in
				// BOB'S 27, so the hit count takes in the last target.
				if (p1index >= indexArray.size() || matchends) {
					p1index = indexArray.size();
					updateDisplay();
					infoLabel.setText("GAME FINISHED");
					if (matchends != true) {
						matchends = true;

					
						String message;
						if (cpuMode) {
							// If the player finishes first, the message asks the user to wait, and
							// the OK button fills in the computer's remaining darts.
							if (p2index < indexArray.size()) {
								message = "You have hit all targets, game shot to "+p1first+". Please wait while the remaining computer scores are calculated.";
							}
							else {
								message = "You have hit all targets, the game has ended.";
							}
						}
						else {
							message = "You have hit all targets, the game has ended.";
						}
						
					    // The dialog cannot be dismissed without OK, and OK is the only place
					    // where the computer's remaining darts are filled in.
					    AlertDialog.Builder builder1 = new AlertDialog.Builder(PracticeRoomGameActivity.this,R.style.AlertStyle );
				        builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
				        builder1.setPositiveButton("OK",
				                new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int id) {
								    	if (cpuMode && p2index < indexArray.size()) {
								    		// Simulates all of the computer's remaining darts at
								    		// once, without animation.
								    		completeCompScores();
					            		}
					                	clockScoreStack.setVisibility(View.GONE);
					                }

				                });
				        
					    builder1.setCancelable(false);
				        builder1.setIcon(R.drawable.bullseye); 
				        builder1.setMessage(message);
				        AlertDialog alert11 = builder1.create();
				        alert11.show();
													
					}
				}
				else {
				
					// Otherwise the player's next target becomes current and the board zooms to
					// it.
					targetvalue = Integer.parseInt(indexArray.get(p1index));
					positionDartboard();
					updateDisplay();
				}	
			}	
		}		
		else if (gameformat.equals("BOBS27")) {
			// BOBS27 stores one row per round, so the row count is the number of completed rounds
			// and also the index of the next target; for example, 3 rows point at the fourth
			// target.
			String query = "SELECT COUNT(rowid) FROM practiceprogress WHERE matchid = "+matchid; 
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					index = Integer.parseInt(cursor.getString(0));									
				} while (cursor.moveToNext());
			}
			else {
				index = 0;
			}
			cursor.close(); 		
			// All targets have been played, or an end was already flagged, for example by a score
			// dropping below zero.
			if (index >= indexArray.size() || matchends) {	
				index = indexArray.size();
				// Rebuilt while matchends is still false, so p1score and p2score include the last
				// round before they are compared.
				updateDisplay();
				infoLabel.setText("GAME FINISHED");
			
				if (matchends != true) {
					matchends = true;
					
					String message;
					if (cpuMode) {
					
						// Scores are compared only against the computer; without one, the message
						// just says the game has ended.
						if (p1score > p2score) {
							message = "Game shot to "+p1first+".";
						}
						else if (p2score > p1score) {
							message = "Game shot to "+p2first+".";
						}
						else {
							message = "The game has ended in a tie.";
						}
					}
					else {
						message = "The game has ended.";
					}
						
				    AlertDialog.Builder builder1 = new AlertDialog.Builder(PracticeRoomGameActivity.this,R.style.AlertStyle );
			        builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
			        builder1.setPositiveButton("OK",
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                    	// The button only closes the dialog.
		                		}

			                });
			        
				    builder1.setCancelable(false);
			        builder1.setIcon(R.drawable.bullseye); 
			        builder1.setMessage(message);
			        AlertDialog alert11 = builder1.create();
			        alert11.show();
				}
				
			}
			else {
				// Next target; positionDartboard zooms to it before the labels refresh.
				targetvalue = Integer.parseInt(indexArray.get(index));
				positionDartboard();				
				updateDisplay();			 
			}
			
		}
	}

	// Zooms and shifts the dartboard image so the current target is in view.
	protected void positionDartboard() {
		// 0.92 shows the whole board. Formats and targets without an entry below keep this zoom
		// with no offset.
		float multiz = (float) 0.92;
		int xoffset = 0;
		int yoffset = 0;
		multi = multiz;
		
		if (gameformat.equals("SCORING99")) {
			// SCORING99 zooms according to the computer's last dart: values in this set use 1.85,
			// values in the next set use 1.4 moved up, and any other value keeps 0.92.
			if (darttotal == 60 || darttotal == 54 || darttotal == 36 || darttotal == 15 || darttotal == 3 || darttotal == 20 || darttotal == 18 || darttotal == 1 || darttotal == 5 || darttotal == 12 || darttotal == 0) {
				multiz = (float) 1.85;
				multi = multiz;
			}
			if (darttotal == 57 || darttotal == 19 || darttotal == 48 || darttotal == 16 || darttotal == 21 || darttotal == 7 || darttotal == 51 || darttotal == 17 || darttotal == 2 || darttotal == 45 || darttotal == 6) {
				multiz = (float) 1.4;
				multi = multiz;		
				yoffset = -100;
			}
		}
		else if (gameformat.equals("33BULLS")) {
			// 33BULLS is always zoomed to 2.5 and shifted up by a fixed amount.
			multiz = (float) 2.5;
			multi = multiz;
			yoffset = -172;
		}
		else if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) {
			// Each BOBS27 and CLOCKDOUBLES target has its own fixed offset at zoom 2.5. The checks
			// are separate ifs, but the values are all different, so at most one applies.
			if (targetvalue == 50) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -152;
			}
			if (targetvalue == 40) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -5; 
			}
			if (targetvalue == 2) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -5;
				xoffset = -40;
			}			
			if (targetvalue == 10) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -10;
				xoffset = 40;
			}
			if (targetvalue == 36) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -40;
				xoffset = -70;
			}			
			if (targetvalue == 24) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -45; 
				xoffset = 70;
			}		
			if (targetvalue == 8) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -80; 
				xoffset = -130;
			}			
			if (targetvalue == 18) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 115;
				yoffset = -80; 
			}			
			if (targetvalue == 26) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -150;
				yoffset = -125; 
			}			
			if (targetvalue == 28) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 150;
				yoffset = -125; 
			}		
			if (targetvalue == 12) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -150;
				yoffset = -180;
			}			
			if (targetvalue == 22) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 160; 
				yoffset = -180;
			}		
			if (targetvalue == 20) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -150;
				yoffset = -230; 
			}			
			if (targetvalue == 16) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 150;
				yoffset = -240; 
			}		
			if (targetvalue == 32) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 130; 
				yoffset = -300;
			}
			if (targetvalue == 30) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -130; 
				yoffset = -300;
			}
			if (targetvalue == 4) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -80;
				yoffset = -320;
			}			
			if (targetvalue == 14) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 100;
				yoffset = -330;
			}		
			if (targetvalue == 34) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = -40;
				yoffset = -350;
			}			
			if (targetvalue == 38) {
				multiz = (float) 2.5;
				multi = multiz;
				xoffset = 40;
				yoffset = -350;
			}		
			if (targetvalue == 6) {
				multiz = (float) 2.5;
				multi = multiz;
				yoffset = -360;
			}
		}
		else if (gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
			// The single and treble formats share offsets: a treble value and its single, for
			// example 60 and 20, point at the same place.
			if (targetvalue == 20 || targetvalue == 60) {
				multiz = (float) 2.0;
				multi = multiz;
				yoffset = -5;
			}
			if (targetvalue == 1) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -5;
				xoffset = -30;
			}
			if (targetvalue == 5) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -5;
				xoffset = 50;
			}
			if (targetvalue == 18 || targetvalue == 54) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -25;
				xoffset = -50;
			}
			if (targetvalue == 12 || targetvalue == 36) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -25;
				xoffset = 40;
			}			
			if (targetvalue == 4) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -50;
				xoffset = -80;
			}
			if (targetvalue == 9 || targetvalue == 27) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -50;
				xoffset = 80;
			}		
			if (targetvalue == 13 || targetvalue == 39) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -90;
				xoffset = -100;
			}
			if (targetvalue == 14 || targetvalue == 42) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -90;
				xoffset = 110;
			}			
			if (targetvalue == 6) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -130;
				xoffset = -110;
			}	
			if (targetvalue == 11 || targetvalue == 33) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -130;
				xoffset = 115;
			}
			if (targetvalue == 10 || targetvalue == 30) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -170;
				xoffset = -100;
			}		
			if (targetvalue == 8 || targetvalue == 24) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -180;
				xoffset = 100;
			}			
			if (targetvalue == 16 || targetvalue == 48) {
				multiz = (float) 2;
				multi = multiz;
				yoffset = -210;
				xoffset = 85;
			}			
			if (targetvalue == 15 || targetvalue == 45) {
				multiz = (float) 2.3;
				multi = multiz;
				yoffset = -250;
				xoffset = -115;
			}	
			if (targetvalue == 2) {
				multiz = (float) 2.3;
				multi = multiz;
				yoffset = -280;
				xoffset = -60;
			}	
			if (targetvalue == 7 || targetvalue == 21) {
				multiz = (float) 2.3;
				multi = multiz; 
				yoffset = -270;
				xoffset = 60;
			}	
			if (targetvalue == 17 || targetvalue == 51) {
				multiz = (float) 1.95;
				multi = multiz;
				yoffset = -240;
				xoffset = -40;
			}	
			if (targetvalue == 19 || targetvalue == 57) {
				multiz = (float) 1.95;
				multi = multiz;
				yoffset = -240;
				xoffset = 40;
			}	
			if (targetvalue == 3) {
				multiz = (float) 1.95;
				multi = multiz;
				yoffset = -240;
			}	
		}
	
	
		// On the first call multiplier is still 0, so oldmulti equals the new zoom. After that it
		// is the zoom in force when the last computer dart was placed.
		if (multiplier == 0) {
			oldmulti = multi;
		}
		else {
			oldmulti = multiplier;
		}
		// The previous board position is kept so that timerTick2 can move darts already on the
		// board along with it.
		oldboardx = boardx;
		oldboardy = boardy;
		width = (int) (displayMetrics.widthPixels * multi);
		
		// Landscape: the board is heightPixels times the zoom and is centred in the left half of
		// the screen.
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			height = (int) (displayMetrics.heightPixels * multi);
			boardx = (int) ((displayMetrics.widthPixels/4)-(height/2) + ((xoffset * height/(multi*100))/2));	
			boardy = (int) ((yoffset * height/(multi*100))/2);
		}
		else {
			// Portrait: the board is half of heightPixels times the zoom, centred across the
			// width. Offsets are hundredths of the unzoomed board size and are halved. With a 1080
			// by 2000 screen, zoom 2.5 and xoffset 40, height is 2500 and boardx is 540 - 1250 +
			// 200 = -510.
			height = (int) ((displayMetrics.heightPixels * multi)/2);
			boardx = (int) ((displayMetrics.widthPixels/2)-(height/2) + ((xoffset * height/(multi*100))/2));	
			boardy = (int) ((yoffset * height/(multi*100))/2);
		}
		
		// The board image is square, height by height, and moves without animation.
		locateImage(dartboard, boardx, boardy, height, height, 0);

	}

    /**
     * Stores one result, the computer's when p2 is true and the player's otherwise, then refreshes
     * the display and moves play on. The per-dart formats insert one row per dart, or one per
     * visit in SCORING99, carrying the player id, round and running dart count. BOBS27 inserts one
     * row per round holding both players' hits and fills in the computer's later. Nothing is
     * written once matchends is set.
     */
    protected void updateDatabase(boolean p2){

        if(gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99"))
        {
            if(!matchends){

                if(p2)
                {
                    ContentValues cv=new ContentValues();
                    cv.put("MATCHID",matchid);
                    cv.put("playerid",p2playerid);
                    // Computer rows carry their result in p2hit and player rows in p1hit;
                    // updateDisplay reads each column filtered by player id.
                    cv.put("p2hit",p2hit);
                    cv.put("target",targetvalue);
                    cv.put("format",gameformat);
                    cv.put("rounds",round);
                    // Storing the running dart count lets retreiveLastRecord rebuild counters from
                    // the newest row alone.
                    cv.put("darts",p2darts);
                    db.insert("practiceprogress", null, cv);

                    updateDisplay();

                }else{

                    ContentValues cv=new ContentValues();
                    cv.put("MATCHID",matchid);
                    cv.put("playerid",p1playerid);
                    cv.put("p1hit",p1hit);
                    cv.put("target",targetvalue);
                    cv.put("format",gameformat);
                    cv.put("rounds",round);
                    cv.put("darts",p1darts);
                    db.insert("practiceprogress", null, cv);

                    updateDisplay();

                    if(gameformat.equals("BOBS27"))
                    {
                        if(cpuMode && !matchends)
                        {
                            updateCPU();
                        }else if(!matchends){
                            switchPlayer(false);
                        }
                    }else if(gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99")){
                        if(!matchends)
                        {
                            retreiveLastRecord();
                        }
                    }

                }

                // The match summary in practice is refreshed after each throw with the scores as
                // updateDisplay last computed them.
                String v1 = "Update practice set p1score ='"+p1score+"', p2score = '"+p2score+"', rounds = '"+tempindex+"' where matchid = ?";
                db.execSQL(v1, new Object[]{matchid});
            }
        }else if(gameformat.equals("BOBS27")){

            if(!matchends){

                if(p2){

                    // The computer's result is written into the round's row, found by target, so
                    // every row of this match with that target value receives it.
                    String v1 = "Update practiceprogress set p2hit =" + p2hit + " where matchid = ? and target = " + targetvalue;
                    db.execSQL(v1, new Object[]{matchid});

                    updateDisplay();

                    // Announces the round's points. A miss plays the target value and then the
                    // points-lost clip (tag 127); hits play the target times the hits, for example
                    // z32 for target 16 hit twice, and then the points-scored clip (tag 128).
                    if(p2hit==0)
                    {
                        soundTag = 127;
                        playMp3("z"+targetvalue);
                    }else if(p2hit==1)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue);
                    }else if(p2hit==2)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*2);
                    }else if(p2hit==3)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*3);
                    }

                    if(!matchends)
                    {
                        // After the computer's round, re-reading the rows moves both players to
                        // the next target.
                        switchPlayer(false);
                    }


                }else {

                    ContentValues cv=new ContentValues();
                    cv.put("MATCHID",matchid);
                    cv.put("p1playerid",p1playerid);
                    cv.put("p2playerid",p2playerid);
                    cv.put("p1hit",p1hit);
                    // -1 marks that the computer has not thrown this round yet; updateDisplay
                    // skips negative p2hit values when totalling.
                    cv.put("p2hit",-1);
                    cv.put("format",gameformat);
                    cv.put("target",targetvalue);
                    db.insert("practiceprogress", null, cv);

                    updateDisplay();

                    if(p1hit==0)
                    {
                        soundTag = 127;
                        playMp3("z"+targetvalue);
                    }else if(p1hit==1)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue);
                    }else if(p1hit==2)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*2);
                    }else if(p1hit==3)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*3);
                    }


                    // In computer mode the computer now throws at the same target; without one,
                    // play moves on to the next target.
                    if (cpuMode && !matchends) {
                        updateCPU();
                    } else if(!matchends) {
                        switchPlayer(false);
                    }

                }

                String v1 = "Update practice set p1score ='" + p1score + "', p2score = '" + p2score + "', rounds = '" + tempindex + "' where matchid = ?";
                db.execSQL(v1, new Object[]{matchid});
            }
        }
    }

    /**
     * Plays out the computer's remaining clock targets in one loop once the player has finished,
     * without animation or the timer.
     */
    protected void completeCompScores(){

        // Cleared for the loop because updateDatabase writes nothing while matchends is set; it is
        // set back at the end.
        matchends = false;

        while(p2index<indexArray.size())
        {
            // Each pass throws one dart at the computer's current target, which moves on only
            // after a hit; every dart, hit or miss, becomes a row.
            targetvalue = Integer.parseInt(indexArray.get(p2index));
            updateCPUScore();
            p2darts++;

            if(darttotal==targetvalue)
            {
                p2hit = 1;
                p2index++;
            }else{
                p2hit = 0;
            }

            updateDatabase(true);
        }

        matchends = true;
        updateDisplay();
        // The heading marks the game as finished; the counts were refreshed as each row was
        // written.
        infoLabel.setText("GAME FINISHED");
    }

    /**
     * Undoes the last SCORING99 visit. In computer mode the computer's newest visit row is deleted
     * first and then the player's, returning both to the state before the player's last OK. The
     * keypads disabled by the end dialog are enabled again, and retreiveLastRecord rebuilds the
     * dart counts.
     */
    protected void undoScoreAction()
    {
        if(cpuMode)
        {
            db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[]{matchid, p2playerid});
        }

        db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[]{matchid, p1playerid});


        enableDisableView(stackThreeB, true);
        enableDisableView(stackThreeC, true);
        enableDisableView(stackThreeD, true);
        enableDisableView(stackThreeE, true);
        enableDisableView(stackQuickScore, true);

        retreiveLastRecord();

    }

    /**
     * Hands play on after a result: clears the computer's dart images from the board and re-reads
     * the rows, which chooses the next target and who throws.
     */
    protected void switchPlayer(boolean changeset)
    {
        if(gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")|| gameformat.equals("CLOCKSINGLES")|| gameformat.equals("CLOCKTREBLES")|| gameformat.equals("33BULLS")|| gameformat.equals("SCORING99"))
        {
            dartone.setVisibility(View.GONE);
            darttwo.setVisibility(View.GONE);
            dartthree.setVisibility(View.GONE);

            retreiveLastRecord();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The media player holds native resources, so it is released here.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        // The recogniser is stopped only if voice scoring was switched on.
        if(speechBOOL)
        {
            speechBOOL = false;

            // stop speech service
            if (speechService != null) {
                speechService.stop();
                speechService.shutdown();
            }

            if (speechStreamService != null) {
                speechStreamService.stop();
            }
        }
    }

    /**
     * Recomputes every score label from the stored rows for the current format and detects the
     * natural end of a game, showing a one-off dialog. It returns without change once matchends is
     * set, which also stops the end dialog from appearing twice. The five history rows show the
     * last five entries, most recent first, and missing entries blank their labels.
     */
    protected void updateDisplay()
    {
        if (matchends == false)
        {
            ArrayList<Matches> myArr2 = new ArrayList<Matches>();
            ArrayList<Matches> myArr3 = new ArrayList<Matches>();
            if (gameformat.equals("SCORING99"))
            {
                infoLabel.setText("");
                int hits = 0;
                p1totalhits = 0;
                p1score = 0;
                // Each SCORING99 row holds one visit's total, so summing p1hit gives the score.
                String selectQuery2 = "select p1hit from practiceprogress where matchid = " + matchid + " and playerid = " + p1playerid;
                Cursor cursor2 = db.rawQuery(selectQuery2, null);
                if (cursor2.moveToFirst()) {
                    do {
                        hits = Integer.parseInt(cursor2.getString(0));
                        p1score = p1score + hits;
                        myArr2.add(new Matches("", "", hits, "", "", "", "", "", 0, "", "", "", "", "","", 0, 0,0, 0, 0, 0, p1score, 0, 0, 0,  0, 0));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                // Reversed so that the first entries are the last rows the cursor returned; these
                // fill the top history labels.
                Collections.reverse(myArr2);
                // Each visit counts as three darts, so 33 visits end the game at 99.
                int dartsremaining = 99 - p1darts;
                firsttoLabel.setText("SCORING 99 (" + dartsremaining + " DARTS REMAINING)");
                if (p1darts == 0)
                {
                    p1hitLabel.setText("AVG: 0.0");
                }
                else
                {
                    // Three-dart average is the score times 3 over the darts; for example, 300
                    // after 9 darts gives 100.0.
                    float fNum1 = p1score * 3;
                    float avg1 = fNum1 / p1darts;
                    String avgasstring = String.format("%.1f", avg1);
                    p1hitLabel.setText("AVG: " + avgasstring);
                }
                p1scoreLabel.setText(p1score + "");
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    p1r1Label.setText(thismatch.getP1complevelnew() + "");
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    p1r2Label.setText(thismatch.getP1complevelnew() + "");
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    p1r3Label.setText(thismatch.getP1complevelnew() + "");
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    p1r4Label.setText(thismatch.getP1complevelnew() + "");
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    p1r5Label.setText(thismatch.getP1complevelnew() + "");
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                // Without a computer the game ends at the player's 99th dart; in computer mode it
                // ends when the computer reaches 99, below.
                if ((p1darts == 99) && (matchends == false) && (cpuMode == false))
                {
                    matchends = true;
                    infoLabel.setText("GAME ENDED");
                    AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                    alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                    alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the dialog the keypads are disabled so that no more visits can
                            // be entered; undo enables them again.
                            enableDisableView(stackThreeB, false);
                            enableDisableView(stackThreeC, false);
                            enableDisableView(stackThreeD, false);
                            enableDisableView(stackThreeE, false);
                            enableDisableView(stackQuickScore, false);
                        }
                    });
                    alertDialog11.setCancelable(false);
                    alertDialog11.setIcon(R.drawable.bullseye);
                    alertDialog11.setMessage("The game has ended.");
                    alertDialog11.create().show();
                }
                // The computer's SCORING99 rows are totalled the same way from p2hit, where tick
                // 13 of its turn stores each visit total.
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 0;
                    String selectQuery3 = "select p2hit from practiceprogress where matchid = " + matchid + " and playerid = " + p2playerid;
                    Cursor cursor3 = db.rawQuery(selectQuery3, null);
                    if (cursor3.moveToFirst()) {
                        do {
                            hits = Integer.parseInt(cursor3.getString(0));
                            p2score = p2score + hits;
                            myArr3.add(new Matches("", "", 0, "", "", "", "", "", hits, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, 0, p2score, 0,  0,  0, 0));
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    Collections.reverse(myArr3);
                    dartsremaining = 99 - p2darts;
                    // In computer mode the heading shows the computer's remaining darts in place
                    // of the player's.
                    firsttoLabel.setText("SCORING 99 (" + dartsremaining + " DARTS REMAINING)");
                    if (p2darts == 0)
                    {
                        p2hitLabel.setText("AVG: 0.0");
                    }
                    else
                    {
                        float fNum1 = p2score * 3;
                        float avg1 = fNum1 / p2darts;
                        String avgasstring = String.format("%.1f", avg1);
                        p2hitLabel.setText("AVG: " + avgasstring);
                    }
                    p2scoreLabel.setText(p2score+"");
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        p2r1Label.setText(thismatch.getP2complevelnew() + "");
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        p2r2Label.setText(thismatch.getP2complevelnew() + "");
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        p2r3Label.setText(thismatch.getP2complevelnew() + "");
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        p2r4Label.setText(thismatch.getP2complevelnew() + "");
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        p2r5Label.setText(thismatch.getP2complevelnew() + "");
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    if ((p2darts == 99) && (matchends == false))
                    {
                        matchends = true;
                        infoLabel.setText("GAME ENDED");
                        String endmsg = "The game has ended in a tie.";
                        // The higher total wins; equal totals keep the tie message.
                        if (p1score > p2score)
                        {
                            endmsg = "Game shot to " + p1first;
                        }
                        if (p2score > p1score)
                        {
                            endmsg = "Game shot to " + p2first;
                        }
                        AlertDialog.Builder alertDialog111 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                        alertDialog111.setTitle("RUSS BRAY DARTS SCORER PRO");
                        alertDialog111.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enableDisableView(stackThreeB, false);
                                enableDisableView(stackThreeC, false);
                                enableDisableView(stackThreeD, false);
                                enableDisableView(stackThreeE, false);
                                enableDisableView(stackQuickScore, false);
                            }
                        });
                        alertDialog111.setCancelable(false);
                        alertDialog111.setIcon(R.drawable.bullseye);
                        alertDialog111.setMessage(endmsg);
                        alertDialog111.create().show();
                    }
                }
                // The OK button is enabled again on every refresh, for example after the over-180
                // dialog.
                okButton.setEnabled(true);
                stackQuickScore.setEnabled(true);
            }
            else if (gameformat.equals("33BULLS"))
            {
                infoLabel.setText("THROW AT THE BULL");
                int hits = 0;
                p1totalhits = 0;
                p1score = 0;
                int t = 0;
                int repeat = 0;
                String selectQuery2 = "select p1hit from practiceprogress where matchid = " + matchid + " and playerid = " + p1playerid;
                Cursor cursor2 = db.rawQuery(selectQuery2, null);
                if (cursor2.moveToFirst()) {
                    do {
                        hits = Integer.parseInt(cursor2.getString(0));
                        // Each row stores 0, 1 or 2 and is worth 25 points per unit, so 2 is the
                        // bull's 50.
                        t = t + (hits*25);
                        repeat = repeat + 1;
                        p1score = p1score + (hits*25);
                        // Only bullseyes count as hits in the HIT label; a 25 scores points but
                        // does not count.
                        if (hits == 2)
                        {
                            p1totalhits = p1totalhits + 1;
                        }
                        // Rows are grouped in threes into one visit entry; rows 2, 1 and 0 give an
                        // entry of 75. A visit still in progress adds to the score but gets no
                        // entry.
                        if (repeat == 3)
                        {
                            myArr2.add(new Matches("", "", t, "", "", "", "", "", 0, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, p1score, 0, 0, 0,  0, 0));
                            repeat = 0;
                            t = 0;
                        }
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                Collections.reverse(myArr2);
                // 33 darts per side; with a computer, the end is decided by the computer's 33rd
                // dart below.
                int dartsremaining = 33 - p1darts;
                firsttoLabel.setText("33 BULLS (" + dartsremaining + " DARTS REMAINING)");
                p1hitLabel.setText("HIT: " + p1totalhits + "/" + p1darts);
                p1scoreLabel.setText(p1score + "");
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    p1r1Label.setText(thismatch.getP1complevelnew() + "");
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    p1r2Label.setText(thismatch.getP1complevelnew() + "");
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    p1r3Label.setText(thismatch.getP1complevelnew() + "");
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    p1r4Label.setText(thismatch.getP1complevelnew() + "");
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    p1r5Label.setText(thismatch.getP1complevelnew() + "");
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                if ((p1darts == 33) && (matchends == false) && (cpuMode == false))
                {
                    matchends = true;
                    infoLabel.setText("GAME ENDED");
                    AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                    alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                    alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enableDisableView(stackThreeB, false);
                            enableDisableView(stackThreeC, false);
                            enableDisableView(stackThreeD, false);
                            enableDisableView(stackThreeE, false);
                            enableDisableView(stackQuickScore, false);
                        }
                    });
                    alertDialog11.setCancelable(false);
                    alertDialog11.setIcon(R.drawable.bullseye);
                    alertDialog11.setMessage("The game has ended.");
                    alertDialog11.create().show();
                }
                // The computer's 33BULLS rows are grouped into visits the same way, from p2hit.
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 0;
                    t = 0;
                    repeat = 0;
                    String selectQuery3 = "select p2hit from practiceprogress where matchid = " + matchid + " and playerid = " + p2playerid;
                    Cursor cursor3 = db.rawQuery(selectQuery3, null);
                    if (cursor3.moveToFirst()) {
                        do {
                            hits = Integer.parseInt(cursor3.getString(0));
                            t = t + (hits*25);
                            repeat = repeat + 1;
                            p2score = p2score + (hits*25);
                            if (hits == 2)
                            {
                                p2totalhits = p2totalhits + 1;
                            }
                            if (repeat == 3)
                            {
                                myArr3.add(new Matches("", "", 0, "", "", "", "", "", t, "", "", "", "", "","", 0, 0, 0, 0, 0, 0, 0, p2score, 0,  0,  0, 0));
                                repeat = 0;
                                t = 0;
                            }
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    Collections.reverse(myArr3);
                    dartsremaining = 33 - p2darts;
                    firsttoLabel.setText("33 BULLS (" + dartsremaining + " DARTS REMAINING)");
                    p2hitLabel.setText("HIT: " + p2totalhits + "/" + p2darts);
                    p2scoreLabel.setText(p2score+"");
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        p2r1Label.setText(thismatch.getP2complevelnew() + "");
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        p2r2Label.setText(thismatch.getP2complevelnew() + "");
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        p2r3Label.setText(thismatch.getP2complevelnew() + "");
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        p2r4Label.setText(thismatch.getP2complevelnew() + "");
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        p2r5Label.setText(thismatch.getP2complevelnew() + "");
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    if ((p2darts == 33) && (matchends == false))
                    {
                        matchends = true;
                        infoLabel.setText("GAME ENDED");
                        String endmsg = "The game has ended in a tie.";
                        if (p1score > p2score)
                        {
                            endmsg = "Game shot to " + p1first;
                        }
                        if (p2score > p1score)
                        {
                            endmsg = "Game shot to " + p2first;
                        }
                        AlertDialog.Builder alertDialog111 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                        alertDialog111.setTitle("RUSS BRAY DARTS SCORER PRO");
                        alertDialog111.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enableDisableView(stackThreeB, false);
                                enableDisableView(stackThreeC, false);
                                enableDisableView(stackThreeD, false);
                                enableDisableView(stackThreeE, false);
                                enableDisableView(stackQuickScore, false);
                            }
                        });
                        alertDialog111.setCancelable(false);
                        alertDialog111.setIcon(R.drawable.bullseye);
                        alertDialog111.setMessage(endmsg);
                        alertDialog111.create().show();
                    }
                }
            }
            else if ((gameformat.equals("CLOCKDOUBLES")) || (gameformat.equals("CLOCKSINGLES")) || (gameformat.equals("CLOCKTREBLES")))
            {
                if (targetvalue == 50)
                {
                    infoLabel.setText("HIT THE BULL");
                }
                else
                {
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int temp = targetvalue / 2;
                        String stemp = temp + "";
                        infoLabel.setText("HIT DOUBLE " + stemp);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int temp = targetvalue;
                        String stemp = temp + "";
                        infoLabel.setText("HIT SINGLE " + stemp);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int temp = targetvalue / 3;
                        String stemp = temp + "";
                        infoLabel.setText("HIT TREBLE " + stemp);
                    }
                }
                // In the clock formats every row is one dart, so p1score counts all darts thrown,
                // and each entry pairs a target with the darts spent on it.
                int hits = 0;
                p1totalhits = 0;
                p1score = 0;
                p1total = 0;
                for (int i = 0; i < indexArray.size(); i++)
                {
                    int target = Integer.parseInt(indexArray.get(i));
                    // Rows are counted per target in list order, so only targets that already have
                    // rows get an entry.
                    String selectQuery2 = "select p1hit from practiceprogress where matchid = " + matchid + " and playerid = " + p1playerid + " and target = " + target;
                    Cursor cursor2 = db.rawQuery(selectQuery2, null);
                    hits = 0;
                    if (cursor2.moveToFirst()) {
                        do {
                            hits = hits + 1;
                            p1score = p1score + 1;
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    if (hits > 0)
                    {
                        myArr2.add(new Matches("", "", hits, "", "", "", "", "", 0, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, target, 0,  0, 0,  0, 0));
                    }
                }
                if (index < indexArray.size())
                {
                    tempindex = index + 1;
                }
                else
                {
                    tempindex = indexArray.size();
                }
                Collections.reverse(myArr2);
                String prefix = "";
                if (gameformat.equals("CLOCKDOUBLES"))
                {
                    prefix = "D";
                }
                else if (gameformat.equals("CLOCKSINGLES"))
                {
                    prefix = "S";
                }
                else if (gameformat.equals("CLOCKTREBLES"))
                {
                    prefix = "T";
                }
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        // Targets are stored as point values, so doubles are divided by 2 and
                        // trebles by 3 for the label; for example 40 shows as D20 and 60 as T20.
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r1Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r1Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r1Label.setText(prefix + t);
                    }
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r2Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r2Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r2Label.setText(prefix + t);
                    }
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r3Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r3Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r3Label.setText(prefix + t);
                    }
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r4Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r4Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r4Label.setText(prefix + t);
                    }
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r5Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r5Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r5Label.setText(prefix + t);
                    }
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                if (gameformat.equals("CLOCKDOUBLES"))
                {
                    firsttoLabel.setText(  "AROUND THE CLOCK DOUBLES (ROUND " + round + ")");
                }
                else if (gameformat.equals("CLOCKSINGLES"))
                {
                    firsttoLabel.setText(  "AROUND THE CLOCK SINGLES (ROUND " + round + ")");
                }
                else if (gameformat.equals("CLOCKTREBLES"))
                {
                    firsttoLabel.setText(  "AROUND THE CLOCK TREBLES (ROUND " + round + ")");
                }
                // Targets completed over darts thrown; for example, HIT: 5/12 after twelve darts
                // that cleared five targets.
                p1hitLabel.setText("HIT: " + p1index + "/" + p1score);
                p1scoreLabel.setText(p1score + "");
                // The computer's clock rows are counted per target in the same way.
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 0;
                    p2total = 0;
                    for (int i = 0; i < indexArray.size(); i++)
                    {
                        int target = Integer.parseInt(indexArray.get(i));
                        String selectQuery3 = "select p2hit from practiceprogress where matchid = " + matchid + " and playerid = " + p2playerid + " and target = " + target;
                        Cursor cursor3 = db.rawQuery(selectQuery3, null);
                        hits = 0;
                        if (cursor3.moveToFirst()) {
                            do {
                                hits = hits + 1;
                                p2score = p2score + 1;
                            } while (cursor3.moveToNext());
                        }
                        cursor3.close();
                        if (hits > 0)
                        {
                            myArr3.add(new Matches("", "", 0, "", "", "", "", "", hits, "", "", "", "", "","", 0, 0, 0, 0, 0, 0, 0, target, 0, 0, 0, 0));
                        }
                    }
                    Collections.reverse(myArr3);
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r1Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r1Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r1Label.setText(prefix + t);
                        }
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r2Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r2Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r2Label.setText(prefix + t);
                        }
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r3Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r3Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r3Label.setText(prefix + t);
                        }
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r4Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r4Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r4Label.setText(prefix + t);
                        }
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r5Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r5Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r5Label.setText(prefix + t);
                        }
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    p2hitLabel.setText("HIT: " + p2index + "/" + p2score);
                    p2scoreLabel.setText(p2score + "");
                }
            }
            else if (gameformat.equals("BOBS27"))
            {
                if (targetvalue == 50)
                {
                    infoLabel.setText("THROW THREE DARTS AT THE BULL");
                }
                else
                {
                    // BOBS27 targets are double values, so the double's number is half the target.
                    int temp = targetvalue / 2;
                    String stemp = temp + "";
                    infoLabel.setText("THROW THREE DARTS AT DOUBLE " + stemp);
                }
                int hits = 0;
                p1totalhits = 0;
                // Both sides start the game at 27.
                p1score = 27;
                p1total = 0;
                int t = 0;
                String selectQuery2 = "select p1hit, target from practiceprogress where matchid = " + matchid;
                Cursor cursor2 = db.rawQuery(selectQuery2, null);
                if (cursor2.moveToFirst()) {
                    do {
                        hits = Integer.parseInt(cursor2.getString(0));
                        int target = Integer.parseInt(cursor2.getString(1));
                        // A round with no hits costs the value of the target
                        if (hits == 0)
                        {
                            t = target * (-1);
                        }
                        else
                        {
                            // Otherwise each double hit adds the target value. Starting from 27,
                            // target 2 hit twice gives 31, and a miss on target 4 then gives 27.
                            t = target * hits;
                        }
                        p1score = p1score + t;
                        // Every round counts as three darts for the hit ratio.
                        p1total = p1total + 3;
                        p1totalhits = p1totalhits + hits;
                        myArr2.add(new Matches("", "", t, "", "", "", "", "", 0, "", "", "", "",  "", "", 0, 0, 0, 0, 0, 0, target, 0, 0, 0, 0,  0));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                if (index < indexArray.size()) {
                    tempindex = index + 1;
                } else {
                    tempindex = indexArray.size();
                }
                Collections.reverse(myArr2);
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r1Label.setText("D" + t1);
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r2Label.setText("D" + t1);
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r3Label.setText("D" + t1);
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r4Label.setText("D" + t1);
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r5Label.setText("D" + t1);
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                firsttoLabel.setText(  "BOB'S 27 (ROUND " + tempindex + "/" + indexArray.size() + ")");
                p1hitLabel.setText("HIT: " + p1totalhits + "/" + p1total);
                p1scoreLabel.setText(p1score + "");
                // The hard setting ends the game as soon as the player's score drops below zero.
                if (boballowminus == false)
                {
                    if (matchends == false) {
                        if (p1score < 0) {
                            matchends = true;
                            infoLabel.setText("GAME ENDED");
                            AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                            alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                            alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog11.setCancelable(false);
                            alertDialog11.setIcon(R.drawable.bullseye);
                            alertDialog11.setMessage("The game has ended because your score is below zero. For an easier game switch off the hard setting.");
                            alertDialog11.create().show();
                        }
                    }
                }
                // The computer's BOBS27 totals are rebuilt from the p2hit column of the same rows.
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 27;
                    p2total = 0;
                    t = 0;
                    String selectQuery3 = "select p2hit, target from practiceprogress where matchid = " + matchid;
                    Cursor cursor3 = db.rawQuery(selectQuery3, null);
                    if (cursor3.moveToFirst()) {
                        do {
                            hits = Integer.parseInt(cursor3.getString(0));
                            int target = Integer.parseInt(cursor3.getString(1));
                            // Rows where the computer has not yet thrown hold -1 and are skipped.
                            if (hits >= 0)
                            {
                                if (hits == 0)
                                {
                                    t = target * (-1);
                                }
                                else
                                {
                                    t = target * hits;
                                }
                                Log.d(getClass().getName(), String.format("p2hits:", hits));
                                p2score = p2score + t;
                                p2total = p2total + 3;
                                p2totalhits = p2totalhits + hits;
                                myArr3.add(new Matches("", "", 0, "", "", "", "", "", t, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, 0, target, 0,  0,  0, 0));
                            }
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    Collections.reverse(myArr3);
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r1Label.setText("D" + t1);
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r2Label.setText("D" + t1);
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r3Label.setText("D" + t1);
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r4Label.setText("D" + t1);
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r5Label.setText("D" + t1);
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    p2hitLabel.setText("HIT: " + p2totalhits + "/" + p2total);
                    p2scoreLabel.setText(p2score + "");
                    // The hard setting also ends the game if the computer's score falls below
                    // zero.
                    if (boballowminus == false)
                    {
                        if (matchends == false) {
                            if (p2score < 0) {
                                matchends = true;
                                infoLabel.setText("GAME ENDED");
                                AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                                alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                                alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog11.setCancelable(false);
                                alertDialog11.setIcon(R.drawable.bullseye);
                                alertDialog11.setMessage("The game has ended because the computer's score is below zero. For an easier game switch off the hard setting.");
                                alertDialog11.create().show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a stored flag: 1, yes, true or on in any letter case give true, and anything else,
     * null included, gives false.
     */
    private boolean convertToBoolean(String str) {
        return  "1".equalsIgnoreCase(str) ||
                "yes".equalsIgnoreCase(str) ||
                "true".equalsIgnoreCase(str) ||
                "on".equalsIgnoreCase(str);
    }

    /**
     * Lets the user pick a new score from 1 to 180 for the first quick-score button. OK shows it
     * on the button and saves it under dscore1, which the click handler reads on every press;
     * CANCEL leaves both unchanged.
     */
    protected void handleLongPressSixty() {
        final NumberPicker np = new NumberPicker(this);
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sixtyscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore1", np.getValue());
                        // commit writes synchronously, so the next click already sees the new
                        // value.
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    /**
     * Same as handleLongPressSixty for the second quick-score button, saved under dscore2.
     */
    protected void handleLongPressHundred() {
        final NumberPicker np = new NumberPicker(this);
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hundredscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore2", np.getValue());
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    /**
     * Same as handleLongPressSixty for the third quick-score button, saved under dscore3.
     */
    protected void handleLongPressHundredForty() {
        final NumberPicker np = new NumberPicker(this);
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hundredfortyscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore3", np.getValue());
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    /**
     * Same as handleLongPressSixty for the fourth quick-score button, saved under dscore4.
     */
    protected void handleLongPressHundredEighty() {
        final NumberPicker np = new NumberPicker(this);
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hundredeightyscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore4", np.getValue());
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    protected void quickScoreButton(Integer arg) {
//        a special method that handles each of the quick score buttons all together with one method
        cancelbuttonAction();
        // Clearing first drops any half-typed number, so only arg is submitted: subtotal becomes
        // arg and total is 0 when okbuttonAction adds them.
        subtotal=arg;
        okbuttonAction();
    }

    protected void locateImage(ImageView image,float x, float y,int w,int h,long duration){
//        places and sizes the image; if duration is positive,
//        then uses the translate animation to move from boardx, boardy to x, y in duration milliseconds
        image.setVisibility(View.VISIBLE); // turn on image
        image.setX(x);
        image.setY(y);
        // The image must sit in a ConstraintLayout; the cast throws for any other parent.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        params.width = w;
        params.height = h;
        image.requestLayout();
        // Every call in this class passes 0, so images are placed without the slide.
        if (duration > 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            TranslateAnimation slide = new TranslateAnimation(
                    Animation.ABSOLUTE, boardx,  // from x
                    Animation.ABSOLUTE, x,   // to x
                    Animation.ABSOLUTE, boardy,  // from y
                    Animation.ABSOLUTE, y  // to y
            );
            slide.setDuration(duration);
            slide.setFillAfter(true);
            image.startAnimation(slide);
        }
    }

    /**
     * Discards the visit being entered: the typed number, the plus-button subtotal and the digit
     * count all return to zero, and the labels are refreshed.
     */
    protected void cancelbuttonAction(){
        total=0;
        subtotal=0;
        pressCount=0;
        scoreLabel.setText("0");
        updateDisplay();
        speechButton.setVisibility(View.GONE);
//        this removes the little microphone on the bottom in case it was showing
    }

    /**
     * Plays the asset clip name.mp3 when sounds are on, replacing any clip still playing; when it
     * completes, playnextaudio chooses what follows from soundTag. A clip that fails to open or
     * play is logged and has nothing after it, so the chain stops there.
     */
    private void playMp3(String name) {
        if(MainActivity.sounds) {
            if (speechBOOL) {
                // Shows the microphone as off while a clip plays.
                speechButton.setBackgroundResource(R.drawable.microphone_off2);
            }
            // The previous player is stopped and released first, so at most one clip plays and the
            // old one's completion no longer fires.
            if(mPlayer!=null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer=null;
            }
            // Cleared again only by the default branches of playnextaudio, when the chain of clips
            // has finished.
            soundplaying=true;
            try {
                mPlayer=new MediaPlayer();
                AssetFileDescriptor descriptor = getAssets().openFd(name + ".mp3");
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mPlayer.prepare();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
     * Chooses the clip that follows one that just finished, based on soundTag, then increments
     * soundTag so each tag acts once. The default branch ends the chain: it sets soundTag to 72
     * (73 after the increment), clears soundplaying and may start the microphone. For example, 128
     * plays pointsscored and becomes 129, whose completion reaches the default branch.
     */
    protected void playnextaudio() {
        if(MainActivity.sounds) {
            if (soundTag == 6000) {
                playMp3(p1audio); // announce Player 1's name
            } else if (soundTag == 6001) {
                playMp3("tothrow");
            } else if (soundTag == 99) {
                // After a SCORING99 visit the end clip plays once the side that decides the end
                // reaches 99 darts; otherwise the chain ends.
                if ((p1darts == 99) && !cpuMode) {
                    playMp3("thegamehasended");
                }else if((p2darts==99) && cpuMode){
                    playMp3("thegamehasended");
                }else {
                    soundTag = 72;
                    soundplaying = false;
                    // The microphone restarts only if voice scoring is on and the game is live
                    // and, in computer mode, no computer turn is running.
                    if (speechBOOL && (!cpuMode || !isTimerTicking) && (!matchends)) {
                        recognizeMicrophone();
                    }
                }
            } else if (soundTag == 33) {
                if ((p1darts == 33) && !cpuMode) {
                    playMp3("thegamehasended");
                }else if((p2darts==33) && cpuMode){
                    playMp3("thegamehasended");
                }else {
                    soundTag = 72;
                    soundplaying = false;
                    if (speechBOOL && (!cpuMode || !isTimerTicking) && (!matchends)) {
                        recognizeMicrophone();
                    }
                }
            } else if (soundTag == 10000) {
                playMp3("bullfirst");
            } else if (soundTag == 127) {
                playMp3("pointslost");
                // 100000 (100001 after the increment) reaches the default branch next. At game
                // end, 139 becomes 140, which plays the end clip next.
                soundTag = 100000;
                if (matchends) {
                    soundTag = 139;
                }
            } else if (soundTag == 128) {
                playMp3("pointsscored");
                if (matchends) {
                    soundTag = 139;
                }
            } else if(soundTag==140){
                playMp3("thegamehasended");
            } else if(soundTag==1234 && matchends){
                playMp3("thegamehasended");
            } else if(soundTag==247){
                playMp3("tothrow");
            } else {
                soundTag = 72;
                soundplaying = false;
                if (speechBOOL && (!cpuMode || !isTimerTicking) && (!matchends)) {
                    recognizeMicrophone();
                }
            }
            soundTag++;
        }
    }

    /**
     * Once the game has ended, the final scores are saved to the practice row and inprogress is
     * set to 0. The clock formats save the round; the other formats save hit counts, dart totals
     * and tempindex. A game still running stays marked in progress, and its rows are enough to
     * resume it.
     */
    protected void onStop() {
        super.onStop();
        String sql="";
        if(matchends) { // we're done! save the final results
            if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                sql = "Update practice set inprogress = '0', p1score = " + p1score + ", p2score = " + p2score + ", rounds = " + round + " where matchid = " + matchid;
                db.execSQL(sql);
            } else if (gameformat.equals("BOBS27") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99")) {
                sql = "Update practice set inprogress = '0', p1score = " + p1score + ", p1hits = " + p1totalhits + ", p1total = " + p1total + ", p2score = " + p2score + ", p2hits = " + p2totalhits + ", p2total = " + p2total + ", rounds = " + tempindex + " where matchid = " + matchid;
                db.execSQL(sql);
            }
        }
    }

    /**
     * Draws the score of one computer dart into darttotal from the computer level and the format.
     * picknumber, 0 to 79, gives a polished dart above p1, a decent one above p2 and a poor one
     * otherwise. At level 20 (35 and 1) those are 44, 34 and 2 chances in 80; at level 1 (78 and
     * 58) they are 1, 20 and 59.
     */
    protected void updateCPUScore(){
//        randomly compute the score based on the CPUlevel, and the player options
        int p1=0; // distribution of polished
        int p2=0; // distribution of decent
        if(CPULevel==20){
            p1=35;
            p2=1;
        }if(CPULevel==19){
            p1=39;
            p2=2;
        }if(CPULevel==18){
            p1=43;
            p2=3;
        }if(CPULevel==17){
            p1=46;
            p2=5;
        }if(CPULevel==16){
            p1=49;
            p2=8;
        }if(CPULevel==15){
            p1=53;
            p2=8;
        }if(CPULevel==14){
            p1=56;
            p2=10;
        }if(CPULevel==13){
            p1=59;
            p2=12;
        }if(CPULevel==12){
            p1=61;
            p2=16;
        }if(CPULevel==11){
            p1=63;
            p2=19;
        }if(CPULevel==10){
            p1=65;
            p2=23;
        }if(CPULevel==9){
            p1=66;
            p2=27;
        }if(CPULevel==8){
            p1=68;
            p2=31;
        }if(CPULevel==7){
            p1=69;
            p2=36;
        }if(CPULevel==6){
            p1=71;
            p2=39;
        }if(CPULevel==5){
            p1=73;
            p2=42;
        }if(CPULevel==4){
            p1=74;
            p2=48;
        }if(CPULevel==3){
            p1=76;
            p2=50;
        }if(CPULevel==2){
            p1=77;
            p2=57;
        }if(CPULevel==1){
            p1=78;
            p2=58;
        }
        // A level outside 1 to 20 leaves both thresholds at 0, so only a draw of exactly 0 is
        // poor.
        int myTarget;
        int picknumber=(int) (Math.random()*80);
        // getxpoor, 0 to 19, both indexes the poor SCORING99 list and decides below whether a bull
        // or a 25 is downgraded.
        int getxpoor=(int) (Math.random()*20); // handle polished versus other shots
        Math.random(); // drawn but not used

        if (gameformat.equals("SCORING99")) {
            bounceout=false;
            if(picknumber>p1){
//                pick a polished target
                if(!dartlow) {
                    myTarget=60;
                }else{
                    myTarget=57;
                }
            } else if(picknumber>p2) {
//                pick a decent target for now
                if(!dartlow) {
                    myTarget=20;
                }else{
                    myTarget=19;
                }
            } else{
//                pick a target from poor pile
                myTarget=ArrayPoor501.get(getxpoor);
            }
//            now handle the 13 special case portion
            int bounceoutroll=(int) (Math.random()*50);
            if((bounceoutroll==13) && ((myTarget==20) || (myTarget==60))){
                bounceout=true;
                myTarget=0; // a bounceout scores nothing
            }
        } else if (gameformat.equals("BOBS27")||gameformat.equals("CLOCKDOUBLES")||gameformat.equals("33BULLS")) {
            if(picknumber>p1){
//                pick a polished target
                myTarget=targetvalue;
            } else if(picknumber>p2) {
//                a bull drops to 25, anything else misses
                if(targetvalue==50){
                    myTarget=25;
                } else {
                    myTarget = 0;
                }
            } else{
//                pick a value halfway between the target and 0, or a random single for a bull
                if(targetvalue==50){
                    // A poor dart at the bull lands on a random value from 0 to 19; any other poor
                    // dart scores half the target, for example 8 when the target is 16.
                    myTarget=(int) (Math.random()*20);
                } else {
                    myTarget = targetvalue / 2;
                }
            }
        } else if (gameformat.equals("CLOCKSINGLES")||gameformat.equals("CLOCKTREBLES")) {
//            simulate the board number, then adjust if treble has been chosen
            boolean centerDirection;
            if(picknumber>p1){
//                pick a polished target
                myTarget=targetvalue;
            } else if(picknumber>p2) {
//                hit the single of the target number
                if(gameformat.equals("CLOCKSINGLES")) {
                    myTarget = targetvalue;
                } else if(gameformat.equals("CLOCKTREBLES")){
                    myTarget = targetvalue/3;
                } else {
                    myTarget = 0;
                }
            } else{
                // hit a number randomly to one side of the target
                centerDirection=getRandomBoolean();
                // A poor dart lands on one of two fixed numbers chosen by a coin flip. Treble
                // values 21 to 60 share the case of their single, for example 42 with 14, and any
                // value without a case gives 1.
                switch (targetvalue) {
                    case 1:
                        if (centerDirection) {
                            myTarget = 20;
                        } else {
                            myTarget = 18;
                        }
                        break;
                    case 2:
                        if (!centerDirection) {
                            myTarget = 15;
                        } else {
                            myTarget = 17;
                        }
                        break;
                    case 3:
                        if (centerDirection) {
                            myTarget = 19;
                        } else {
                            myTarget = 17;
                        }
                        break;
                    case 4:
                        if (centerDirection) {
                            myTarget = 18;
                        } else {
                            myTarget = 13;
                        }
                        break;
                    case 5:
                        if (centerDirection) {
                            myTarget = 12;
                        } else {
                            myTarget = 20;
                        }
                        break;
                    case 6:
                        if (centerDirection) {
                            myTarget = 13;
                        } else {
                            myTarget = 10;
                        }
                        break;
                    case 21:
                    case 7:
                        if (!centerDirection) {
                            myTarget = 19;
                        } else {
                            myTarget = 16;
                        }
                        break;
                    case 24:
                    case 8:
                        if (centerDirection) {
                            myTarget = 11;
                        } else {
                            myTarget = 16;
                        }
                        break;
                    case 27:
                    case 9:
                        if (!centerDirection) {
                            myTarget = 12;
                        } else {
                            myTarget = 14;
                        }
                        break;
                    case 30:
                    case 10:
                        if (centerDirection) {
                            myTarget = 6;
                        } else {
                            myTarget = 15;
                        }
                        break;
                    case 33:
                    case 11:
                        if (!centerDirection) {
                            myTarget = 8;
                        } else {
                            myTarget = 14;
                        }
                        break;
                    case 36:
                    case 12:
                        if (!centerDirection) {
                            myTarget = 5;
                        } else {
                            myTarget = 9;
                        }
                        break;
                    case 39:
                    case 13:
                        if (centerDirection) {
                            myTarget = 4;
                        } else {
                            myTarget = 6;
                        }
                        break;
                    case 42:
                    case 14:
                        if (centerDirection) {
                            myTarget = 11;
                        } else {
                            myTarget = 9;
                        }
                        break;
                    case 45:
                    case 15:
                        if (centerDirection) {
                            myTarget = 2;
                        } else {
                            myTarget = 10;
                        }
                        break;
                    case 48:
                    case 16:
                        if (!centerDirection) {
                            myTarget = 7;
                        } else {
                            myTarget = 8;
                        }
                        break;
                    case 51:
                    case 17:
                        if (centerDirection) {
                            myTarget = 3;
                        } else {
                            myTarget = 2;
                        }
                        break;
                    case 54:
                    case 18:
                        if (centerDirection) {
                            myTarget = 1;
                        } else {
                            myTarget = 4;
                        }
                        break;
                    case 57:
                    case 19:
                        if (!centerDirection) {
                            myTarget = 3;
                        } else {
                            myTarget = 7;
                        }
                        break;
                    case 60:
                    case 20:
                        if (centerDirection) {
                            myTarget = 5;
                        } else {
                            myTarget = 1;
                        }
                        break;
                    default:
                        myTarget = 1;
                }
            }
        } else{
            // Formats other than those above return here and leave darttotal unchanged.
            return; // other formats leave darttotal unchanged
        }
//        on unpolished shots a bull drops to 25, and a 25 drops to a random single
        if(myTarget==50){
            if(getxpoor<10){
//                unpolished shots!
                myTarget=25;
            }
        }else if(myTarget==25){
            if(getxpoor<10){
//                unpolished shots!
                myTarget = (int) (Math.random() * 20);
            }
        }
        darttotal=myTarget;
    }

    /**
     * Prepares and starts the computer's turn: clears p2hit, parks the three dart images below the
     * screen and hides them, zooms the board to the current target, then starts the tick timer,
     * after a 3000 ms pause in realtime mode.
     */
    protected void updateCPU() {
        // Marks that this 33BULLS visit has started, so retreiveLastRecord will not start it
        // again.
        if (gameformat.equals("33BULLS")) { cputhrown = true; }

        // make sure everything is clear on CPU player's pic
        p2hit = 0;
        // Each dart image is one sixth of the board size and starts at the bottom edge of the
        // screen, where throwDart launches it.
        locateImage(dartone, boardx, displayMetrics.heightPixels, (height / 6), (height / 6), 0);
        dartone.setVisibility(View.GONE);
        locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
        darttwo.setVisibility(View.GONE);
        locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
        dartthree.setVisibility(View.GONE);

        positionDartboard();

        if (!pause) {
            // In realtime mode the first tick is delayed 3000 ms. The TimerTask runs on the Timer's
            // own thread, so it hands startTimer to the UI thread.
            if (MainActivity.realtime) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() { // This code will be run when the timer fires
                        runOnUiThread(PracticeRoomGameActivity.this::startTimer);
                        // The one-shot timer is cancelled so its thread ends after this single
                        // run.
                        timer.cancel();
                    }
                }, 3000);
            } else {
                Log.w("matchxxx:",matchid);
                startTimer();
            }
        }
    }

    /**
     * Starts the computer's turn: clears the stop flag, marks the turn as running and runs the
     * first tick at once; timertick2 then reposts itself every 400 ms.
     */
    protected void startTimer() { killrun2 = false; isTimerTicking=true;timertick2.run();}

    /**
     * One 400 ms step of the computer's turn, chosen by numTimerTicks. Ticks 0, 1, 7 and 10 draw a
     * dart's score and landing point; ticks 4, 8 and 11 count the dart and throw dart one, two or
     * three; ticks 6 and 9 store or show the dart just thrown; tick 12 announces a SCORING99 or
     * 33BULLS visit total; tick 13 stops the timer and hands back to the player.
     */
    protected void timerTick2() {
        if (isTimerTicking) {
            // Ticks 0, 7 and 10 re-zoom the board before the next dart, since the target may have
            // changed.
            if (numTimerTicks == 0 || numTimerTicks==7 || numTimerTicks==10) {
                if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    updateDisplay();
                }
                positionDartboard();
            }

            // At the start of a SCORING99 or 33BULLS turn the display is refreshed once.
            if (numTimerTicks==0 && (gameformat.equals("33BULLS") || gameformat.equals("SCORING99"))) {
                updateDisplay();
            }

            // Tick 1 draws again after tick 0, so dart one uses the tick-1 draw.
            if (numTimerTicks<=1||numTimerTicks==7||numTimerTicks==10) {
                // calculate where CPU throws dartone
                updateCPUScore();
                // Base angle from the table for the drawn score. The branches below may replace it
                // and set the radius base tempvar4 and the random spread tempvar3 for where the
                // dart lands.
                int tempvar1 = ArrayDartCPUScore.get(darttotal);
                int tempvar2 = (int)(Math.random() * 20);
                int tempvar3=3, tempvar4, tempvar5;
                if (gameformat.equals("SCORING99")) {

                    positionDartboard();

                    // Scores in this set use the angle of entry darttotal/3 at radius 42. Other
                    // SCORING99 scores land at radius 47 three times in four, or 34 otherwise,
                    // each with a spread of 7.
                    if (darttotal==60||darttotal==57||darttotal==54||darttotal==51||darttotal==48||darttotal==45||darttotal==42||darttotal==39||darttotal==36||darttotal==33||darttotal==30||darttotal==27||darttotal==24||darttotal==21||darttotal==15||darttotal==12||darttotal==6||darttotal==3) {
                        tempvar1 = ArrayDartCPUScore.get(darttotal / 3);
                        tempvar4 = 42; }
                    else {
                        if ((int) (Math.random() * 4) < 3) {
                            tempvar4 = 47;
                        } else {
                            tempvar4 = 34;
                        }
                        tempvar3 = 7;
                    }
                    // A bounce-out takes the angle of entry 20 at radius 42.
                    if (bounceout) {
                        tempvar1 = ArrayDartCPUScore.get(20);
                        tempvar4 = 42;
                    }
                }
                else if (darttotal==25) {
                    tempvar1 = ArrayDartCPUScore.get(tempvar2);
                    tempvar3 = 2;
                    tempvar4 = 5; }
                else if (targetvalue==50&&darttotal!=targetvalue) {
                    tempvar1 = ArrayDartCPUScore.get(tempvar2);
                    tempvar3 = 2;
                    tempvar4 = 12; }
                else if (darttotal==0) {
                    if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) { tempvar1 = ArrayDartCPUScore.get(targetvalue/2); }
                    else if (gameformat.equals("CLOCKSINGLES")) { tempvar1 = ArrayDartCPUScore.get(targetvalue); }
                    else if (gameformat.equals("CLOCKTREBLES")) { tempvar1 = ArrayDartCPUScore.get(targetvalue/3); }
                    tempvar4 = 74;
                    tempvar3 = 5;
                }
                else if (darttotal!=targetvalue) {
                    if (targetvalue==50) {
                        tempvar4 = 15;
                        tempvar3 = 5;
                    }
                    else if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) {
                        tempvar4 = 61;
                        tempvar3 = 5; }
                    else if (gameformat.equals("CLOCKSINGLES")) {
                        tempvar4 = 55;
                        tempvar3 = 5; }
                    else if (gameformat.equals("CLOCKTREBLES")) {
                        if ((int) (Math.random() * 4) < 3) {
                            tempvar4 = 52;
                        } else {
                            tempvar4 = 34;
                        }
                        tempvar3 = 7;
                    }
                    else {
                        tempvar4 = 0;
                        tempvar3 = 0;
                    }
                }
                else { // darttotal == targetvalue
                    if (targetvalue==50) {
                        tempvar3 = 2;
                        tempvar4 = 0; }
                    else {
                        if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) {
                            tempvar1 = ArrayDartCPUScore.get(targetvalue/2);
                            tempvar4 = 69; }
                        else if (gameformat.equals("CLOCKSINGLES")) {
                            tempvar1 = ArrayDartCPUScore.get(targetvalue);
                            tempvar3 = 4;
                            tempvar4 = 55; }
                        else if (gameformat.equals("CLOCKTREBLES")) {
                            tempvar1 = ArrayDartCPUScore.get(targetvalue/3);
                            tempvar4 = 42; }
                        else {
                            tempvar4 = 0;
                            tempvar3 = 0; }
                    }
                }
                // Picks an angle offset from 0 to 3 that differs from the last two darts' offsets;
                // with four values and two excluded, a choice always exists. Both start at 0, so
                // the first dart gets 1, 2 or 3.
                tempvar5 = 0;
                while (tempvar5==CPULastDartOne || tempvar5==CPULastDartTwo) {
                    tempvar5 = (int) (4 * Math.random());
                }
                CPULastDartTwo = CPULastDartOne;
                CPULastDartOne = tempvar5;
                // Each offset step turns the dart by 4 degrees; offset 2 on a base of 84 gives 92
                // degrees.
                tempvar1 += tempvar5 * 4;
                double angle1 = Math.PI * (tempvar1) / 180.0f;
                // The radius is the base plus a random whole number below tempvar3. x and y are
                // then in hundredths of the board's half size from its centre, with y growing
                // downward on screen.
                tempvar4 += (int)(tempvar3*Math.random());
                x = tempvar4 * Math.cos(angle1);
                y = tempvar4 * Math.sin(angle1);

                Log.d(getClass().getName(),"y = " + y);

                // These checks steer later SCORING99 picks. A 60 landing with y above -43, or a 20
                // with y between -42 and -38, sets dartlow so that polished and decent darts aim
                // at 57 and 19; a subtotal of 120 with a 1, 5, 20 or 60 clears it.
                if (gameformat.equals("SCORING99") && darttotal==60 && y>-43) { dartlow = true; }
                if (gameformat.equals("SCORING99") && darttotal==20 && (y<-38&&y>-42)) { dartlow = true; }
                if (gameformat.equals("SCORING99") && subtotal==120 && (darttotal==1||darttotal==5||darttotal==20||darttotal==60)) { dartlow = false; }

                // Darts already on the board move with it: each one's offset from the old board
                // corner is scaled by the change in zoom and added to the new corner. With
                // oldmulti 0.92 and multi 2.5, an offset of 100 pixels becomes about 272.
                float tempx1 = dartone.getX()-oldboardx;
                float tempy1 = dartone.getY()-oldboardy;
                float tempx2 = darttwo.getX()-oldboardx;
                float tempy2 = darttwo.getY()-oldboardy;
                float tempx3 = dartthree.getX()-oldboardx;
                float tempy3 = dartthree.getY()-oldboardy;
                // Saved so that the next positionDartboard reports this zoom as the old one.
                multiplier = multi;
                float ratio = multiplier / oldmulti;
                if (dartone.getVisibility() == View.VISIBLE) { locateImage(dartone, boardx+(tempx1*ratio), boardy+(tempy1*ratio),(height / 6), (height / 6), 0); }
                if (darttwo.getVisibility() == View.VISIBLE) { locateImage(darttwo, boardx+(tempx2*ratio), boardy+(tempy2*ratio),(height / 6), (height / 6), 0); }
                if (dartthree.getVisibility() == View.VISIBLE) { locateImage(dartthree, boardx+(tempx3*ratio), boardy+(tempy3*ratio),(height / 6), (height / 6), 0); }

            }

            // Dart one is counted: BOBS27 adds one hit per dart on the target, 33BULLS stores 2, 1
            // or 0 and adds to the visit total, the clock formats advance the computer's target on
            // a hit, and SCORING99 adds to the visit total.
            if (numTimerTicks==4) {
                if (gameformat.equals("BOBS27")) {
                    if (darttotal==targetvalue) { p2hit++; }
                }

                else if (gameformat.equals("33BULLS")) {
                    if (darttotal==50) { p2hit=2; p2darts++;subtotal += darttotal;}
                    else if (darttotal==25) { p2hit=1; p2darts++;subtotal += darttotal; }
                    else { p2hit=0; p2darts++; }
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    p2darts++;
                    if (darttotal==targetvalue) { p2hit=1;p2index++; }
                    else { p2hit=0; }
                }

                else if (gameformat.equals("SCORING99")) {
                    p2darts++;
                    subtotal += darttotal;
                }

                // The dart starts below the screen, and throwDart flies it to x and y.
                locateImage(dartone, boardx, displayMetrics.heightPixels, (height / 6), (height / 6), 0);
                throwDart(dartone);

            }

            else if (numTimerTicks==6) {
                // Tick 6 stores dart one in the clock formats and 33BULLS. SCORING99 only updates
                // the labels with the provisional total; for example p2score 200 plus subtotal 60
                // over 8 darts shows 97.5.
                if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    updateCompClock();
                }
                else if (gameformat.equals("33BULLS")) { updateDatabase(true); }
                else if (gameformat.equals("SCORING99")) {
                    int temp1 = 99 - p2darts;
                    firsttoLabel.setText("SCORING 99" + " (" + temp1 + " DARTS REMAINING)");
                    String temp2 = String.format("%.1f", (p2score+subtotal)*3f/p2darts);
                    p2hitLabel.setText("AVG: " + temp2);
                    int temp3 = p2score+subtotal;
                    p2scoreLabel.setText("" + temp3);
                }
            }
            else if (numTimerTicks==8) {
                // Dart two, counted the same way as dart one.
                if (gameformat.equals("BOBS27")) {
                    if (darttotal==targetvalue) { p2hit++; }
                }

                else if (gameformat.equals("33BULLS")) {
                    if (darttotal==50) { p2hit=2; p2darts++;subtotal += darttotal;}
                    else if (darttotal==25) { p2hit=1; p2darts++;subtotal += darttotal; }
                    else { p2hit=0; p2darts++; }
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    p2darts++;
                    if (darttotal==targetvalue) { p2hit=1;p2index++; }
                    else { p2hit=0; }
                }
                else if (gameformat.equals("SCORING99")) {
                    p2darts++;
                    subtotal += darttotal;
                }

                locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                throwDart(darttwo);
            }
            else if (numTimerTicks==9) {
                // Tick 9 stores or shows dart two, as tick 6 did for dart one.
                if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    updateCompClock();
                }
                else if (gameformat.equals("33BULLS")) { updateDatabase(true); }
                else if (gameformat.equals("SCORING99")) {
                    int temp1 = 99 - p2darts;
                    firsttoLabel.setText("SCORING 99" + " (" + temp1 + " DARTS REMAINING)");
                    String temp2 = String.format("%.1f", (p2score+subtotal)*3f/p2darts);
                    p2hitLabel.setText("AVG: " + temp2);
                    int temp3 = p2score+subtotal;
                    p2scoreLabel.setText("" + temp3);
                }
            }

            else if (numTimerTicks==11) {
                // Dart three; its row is stored at tick 13.
                if (gameformat.equals("BOBS27")) {
                    if (darttotal==targetvalue) { p2hit++; }
                }

                else if (gameformat.equals("33BULLS")) {
                    if (darttotal==50) { p2hit=2; p2darts++;subtotal += darttotal;}
                    else if (darttotal==25) { p2hit=1; p2darts++;subtotal += darttotal; }
                    else { p2hit=0; p2darts++; }
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    p2darts++;
                    if (darttotal==targetvalue) { p2hit=1; p2index++; }
                    else { p2hit=0; }
                }

                else if (gameformat.equals("SCORING99")) {
                    p2darts++;
                    subtotal += darttotal;
                }

                locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                throwDart(dartthree);
            }
            else if (numTimerTicks==12) {
                // SCORING99 and 33BULLS announce the computer's visit total, for example z85; the
                // tag makes playnextaudio add the end clip at the last dart.
                if (gameformat.equals("SCORING99") || gameformat.equals("33BULLS")) {
                    if (gameformat.equals("SCORING99")) {
                        soundTag = 99;
                    }
                    else if (gameformat.equals("33BULLS")) {
                        soundTag = 33;
                    }
                    playMp3("z" + subtotal);
                }
            }
            else if (numTimerTicks==13) {
                // Stops the chain after this tick. The increment at the end still runs, so
                // numTimerTicks is 1 when the next turn begins, and the tick-0 steps run only in
                // the first computer turn.
                numTimerTicks = 0;isTimerTicking=false;killrun2=true;

                // BOBS27 stores the round's hit count into the shared row, then re-reads the rows
                // for the next target and shows the hit buttons again.
                if (gameformat.equals("BOBS27")) {
                    updateDatabase(true);
                    switchPlayer(false);
                    bobScoreStack.setVisibility(View.VISIBLE);
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES") || gameformat.equals("33BULLS")) {
                    // 33BULLS stores dart three as a row; the clock formats store it through
                    // updateCompClock, which may also end the computer's game.
                    if (gameformat.equals("33BULLS")) {
                        updateDatabase(true);
                    } else {
                        updateCompClock();
                    }
                    updateDisplay();
                    switchPlayer(false);
                    if (gameformat.equals("33BULLS")) {
                        // The visit total is cleared so that the player's bull presses start a
                        // fresh one.
                        subtotal=0;
                        bullScoreStack.setVisibility(View.VISIBLE);
                    } else {
                        clockScoreStack.setVisibility(View.VISIBLE);
                    }
                }

                else if (gameformat.equals("SCORING99")) {
                    // The whole visit is stored as one computer row holding its total, and then
                    // the keypad panel replaces the computer panel.
                    p2hit = subtotal;
                    updateDatabase(true);
                    updateDisplay();
                    subtotal=0;
                    p2hit=0;
                    dartlow = false;
                    switchPlayer(false);
                    threedartview.setVisibility(View.VISIBLE);
                    computerview.setVisibility(View.GONE);
                }
            }
            numTimerTicks++;
        }
    }

    /**
     * Stores the computer's latest clock dart, announces hit or miss, and moves targetvalue to the
     * computer's next target. Once the computer has cleared every target, it stops the timer at
     * once and shows a dialog whose OK hands play back to the player, who continues until all
     * targets are hit.
     */
    protected void updateCompClock() {
        updateDatabase(true);
        soundTag = 1234;
        if (p2hit==1) {
            playMp3("hit");
        } else {
            playMp3("miss");
        }

        // update targets
        if (p2index < indexArray.size() && !matchends) {
            targetvalue = Integer.parseInt(indexArray.get(p2index));
        } else {
            numTimerTicks=0;isTimerTicking=false;killrun2=true;
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertStyle);
                builder1.setTitle("SAM CALLER DARTS SCORER PRO");
                builder1.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                switchPlayer(false);
                                clockScoreStack.setVisibility(View.VISIBLE);
                            }
                        });
                builder1.setCancelable(false);
                builder1.setIcon(R.drawable.bullseye);
                builder1.setMessage("The computer has won, the game will continue until you have hit all your targets.");
                AlertDialog alert11 = builder1.create();
                alert11.show();
        }
    }

    /**
     * Appends digit v to the number being typed, up to three digits; the third digit completes it
     * and the next press starts a new number. For example 1, 4, 0 gives 140, while a 0 as the
     * first digit is dropped. With smartScore on, any total above 18 submits at once, so 2 then 6
     * submits 26, while 1 then 2 waits for a third digit.
     */
    protected void scoreButton(int v) {
        pressCount+=1;
        if (pressCount == 1) {
            if (v == 0) {
                pressCount=0;
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = 0;
            } else {
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = v;
            }
        } else if (pressCount == 2) {
            hundredsValue = 0;
            tensValue = singlesValue;
            singlesValue = v;
        } else if (pressCount == 3) {
            hundredsValue = tensValue;
            tensValue = singlesValue;
            singlesValue = v;
            pressCount = 0;
        }
        total = hundredsValue*100 + tensValue*10 + singlesValue;

        scoreLabel.setText(Integer.toString(total));
        if (MainActivity.smartScore) { if (total>18) { okbuttonAction(); } }
    }

    /**
     * Adds the number typed so far to the visit subtotal and starts a new number, so a visit can
     * be entered dart by dart; 60, plus, 57, plus, 20, then OK submits 137.
     */
    protected void plusbuttonAction() {
        scoreLabel.setText(total + "+");
        subtotal += total; total = 0; pressCount = 0;
        updateDisplay();
    }

    /**
     * Submits subtotal plus the typed number as one SCORING99 visit. Totals above 180, and 172,
     * 173, 175, 176, 178 and 179, are refused with a dialog. Any other total is announced, counted
     * as three darts and stored with the total in p1hit, and in computer mode the computer's turn
     * follows.
     */
    protected void okbuttonAction() {
        tempscore = subtotal + total;
        subtotal = tempscore;
        scoreLabel.setText("0");
        pressCount = 0;
        p1hit = subtotal;

        if (subtotal <= 180 && subtotal!=172 && subtotal!=173 && subtotal!=175 && subtotal!=176 && subtotal!=178 && subtotal!=179) {
            soundTag = 99;
            playMp3("z" + subtotal);
            // Counted before the write so the row stores the running total, from which
            // retreiveLastRecord rebuilds p1darts.
            p1darts +=3;
            updateDatabase(false);
            subtotal = 0;
            total = 0;
            // The keypad panel gives way to the computer panel until tick 13 of the computer's
            // turn swaps them back.
            if (cpuMode) {
                // now it's the computer's throw
                threedartview.setVisibility(View.GONE);
                computerview.setVisibility(View.VISIBLE);
                updateDisplay();
                updateCPU();
                positionDartboard();
            }
        } else {
            // Only the visit is discarded; the player enters it again.
            subtotal = 0;
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
            builder1.setTitle("SAM CALLER DARTS SCORER PRO");
            builder1.setMessage("You can't throw a score over 180. Please re-enter the score.");
            builder1.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            okButton.setEnabled(true);
                        }
                    });
            builder1.setCancelable(false);
            builder1.setIcon(R.drawable.bullseye);
            android.app.AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * Flies a dart image from the bottom of the screen to the point x, y on the board in 300 ms,
     * then reorders the darts so that lower ones are drawn on top. If the dart bounced out, it
     * then flies off the top of the screen.
     */
    protected void throwDart(final ImageView dartToThrow) {

        Log.w("darttotal2:", darttotal + "");
        Log.w("subtotal:", subtotal + "");
        int myheight = height;

        float smallmulti = multi;

        // Map the dart's board coordinates onto the on-screen board
        float tempx = (float) (boardx + myheight / 2 + x * smallmulti * myheight / (100.0f * smallmulti) / 2.0 - myheight / 12);
        float tempy = (float) (boardy + y * smallmulti * myheight / (100.0f * smallmulti) / 2.0 + myheight / 2 - myheight / 6);

        final int newwidth = myheight / 6;
        final int newheight = myheight / 6;

        dartToThrow.setY(displayMetrics.heightPixels);
        dartToThrow.setX(boardx);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dartToThrow.getLayoutParams();
        params.width = newwidth;
        params.height = newheight;
        AnimatorSet set = new AnimatorSet();

        // Now create the individual AVs that will make up the larger AV
        ObjectAnimator yAV = ObjectAnimator.ofFloat(dartToThrow, "y", tempy);
        ObjectAnimator xAV = ObjectAnimator.ofFloat(dartToThrow, "x", tempx);

        // Add the individual AvS to the AnimatorSet
        set.playTogether(xAV, yAV);
        set.setDuration(300);
        set.start();

        final Handler handler;
        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                updatezOrder();
            }
        };

        // Runs once the flight has ended, so the sort uses the landed positions.
        handler.postDelayed(r, 300);

        // Cleared here so only this dart bounces out; the fly-away starts as the landing finishes.
        if (bounceout) {
            bounceout = false;
            final Handler handler2;
            handler2 = new Handler();
            final Runnable r2 = new Runnable() {
                public void run() {
                    throwBounceOut(dartToThrow);
                }
            };
            handler2.postDelayed(r2, 300);
        }



    }

    /**
     * Sends a dart from where it landed to a random x in the middle half of the screen and to one
     * seventh of the screen height above the top, over 200 ms.
     */
    protected void throwBounceOut(final ImageView dartToThrow) {
        AnimatorSet set = new AnimatorSet();

        int tempx = displayMetrics.widthPixels / 4 + (int) (Math.random() * displayMetrics.widthPixels / 2.0);
        int tempy = -(displayMetrics.heightPixels / 7);

        // Now create the individual AVs that will make up the larger AV
        ObjectAnimator yAV = ObjectAnimator.ofFloat(dartToThrow, "y", tempy);
        ObjectAnimator xAV = ObjectAnimator.ofFloat(dartToThrow, "x", tempx);

        // Add the individual AvS to the AnimatorSet
        set.playTogether(xAV, yAV);
        set.setDuration(200);
        set.start();
    }

    /**
     * Sorts the darts' y positions in ascending order and brings each dart to the front in that
     * order, so the lowest dart on screen ends up drawn on top. Darts that share a y are all
     * raised at that step.
     */
    protected void updatezOrder() {
        int ONEy = (int) dartone.getY();
        int TWOy = (int) darttwo.getY();
        int THREEy = (int) dartthree.getY();

        ArrayList<Integer> integerList = new ArrayList<Integer>();

        integerList.add(ONEy);
        integerList.add(TWOy);
        integerList.add(THREEy);

        Collections.sort(integerList);

        for (int i = 0; i < integerList.size(); i++) {
            int tempval = integerList.get(i);

            if (tempval == ONEy) {
                dartone.bringToFront();
            }
            if (tempval == TWOy) {
                darttwo.bringToFront();
            }
            if (tempval == THREEy) {
                dartthree.bringToFront();
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the game has ended, the final scores are saved as in onStop before the screen
        // closes.
        if (matchends) {
            if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                String sql2 = "Update practice set inprogress = '0', p1score = " + p1score + ", p2score = " + p2score + ", rounds = " + round + " where matchid = " + matchid;
                db.execSQL(sql2);
            } else if (gameformat.equals("BOBS27") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99")) {
                String sql3 = "Update practice set inprogress = '0', p1score = " + p1score + ", p1hits = " + p1totalhits + ", p1total = " + p1total + ", p2score = " + p2score + ", p2hits = " + p2totalhits + ", p2total = " + p2total + ", rounds = " + tempindex + " where matchid = " + matchid;
                db.execSQL(sql3);
            }
        }
        onBackPressed();
        return true;
    }

    /**
     * Switches the toolbar microphone icon to recording, 500 ms later and on the UI thread;
     * nothing happens before the menu exists.
     */
    public void changeSpeechToRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menu != null) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MenuItem trophyItem = menu.findItem(R.id.start_speech);
                                    if (trophyItem != null) {
                                        trophyItem.setIcon(R.drawable.microphone_on);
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
     * Greys the microphone icon while a recognised score is being processed.
     */
    public void changeSpeechToUnavailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menu != null) {
                    MenuItem trophyItem = menu.findItem(R.id.start_speech);
                    if (trophyItem != null) {
                        trophyItem.setIcon(R.drawable.microphone_offgrey);
                    }
                }
            }
        });
    }

    /**
     * Shows the microphone icon as off, ready to start.
     */
    public void changeSpeechToStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menu != null) {
                    MenuItem trophyItem = menu.findItem(R.id.start_speech);
                    if (trophyItem != null) {
                        trophyItem.setIcon(R.drawable.microphone_off);
                    }
                }
            }
        });
    }

    /**
     * Returns true with a probability of one half.
     */
    public static boolean getRandomBoolean() {
        return Math.random() < 0.5;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.twopractice_menu, menu);
        // Kept so that the speech icon helpers can change the microphone icon later.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.show_stats:
                // Stats use the shared one-second guard before opening the statistics screen for
                // this match and player.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = PracticeRoomStatsActivity.newIntent1(this, matchid, gameformat, p1playerid);
                startActivity(i);
                return true;
            case R.id.start_speech:
                if (!matchends) {

                    // Voice scoring is offered only for SCORING99 and BOBS27; the other formats
                    // score each dart separately.
                    if (!gameformat.equals("SCORING99") && !gameformat.equals("BOBS27")) {


                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
                        builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                        builder.setMessage("This game is not suitable for voice scoring because each dart is scored separately, and a small delay is needed to process the audio.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                speechButton.setBackgroundResource(R.drawable.microphone_off1);

                            }
                        });
                        builder.setIcon(R.drawable.bullseye);

                        android.app.AlertDialog alert1 = builder.create();
                        alert1.show();
                    } else {


                        // When voice scoring is on, this item offers to stop it, shutting down
                        // both recognisers.
                        if (speechBOOL) {


                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                            builder.setMessage("Do you want to stop Voice Scoring?");
                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);
                            // add the buttons
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (speechBOOL) {
                                        if (speechService != null) {
                                            speechService.stop();
                                            speechService.shutdown();
                                            // The service is discarded, so recognizeMicrophone
                                            // builds a new one if voice scoring is started again.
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
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                            builder.setIcon(R.drawable.bullseye);
                            final android.app.AlertDialog alert1 = builder.create();
                            alert1.show();

                        } else {


                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                            if (gameformat.equals("SCORING99")) {

                                builder.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are zero to 180 and also the individual digits in order. e.g. 'one hundred and five' or 'one zero five'. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            } else if (gameformat.equals("BOBS27")) {
                                builder.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are one, two, three and miss. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            }

                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);

                            // add the buttons
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The flag is set before the model is ready; setErrorState
                                    // clears it if unpacking or starting fails.
                                    speechBOOL = true;
                                    // Check if user has given permission to record audio
                                    LibVosk.setLogLevel(LogLevel.INFO);

                                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);

                                    // Without the recording permission the system asks first, and
                                    // onRequestPermissionsResult continues to initModel when
                                    // permission is granted.
                                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(PracticeRoomGameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_RECORD_AUDIO);
                                    } else {
                                        initModel();
                                    }

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });
                            builder.setIcon(R.drawable.bullseye);
                            android.app.AlertDialog alert1 = builder.create();
                            alert1.show();
                        }
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Recursively enable or disable a view and its children.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            // Children are visited depth first, so every button in a nested layout follows its
            // parent.
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Shows a player's picture in playerphoto: a built-in drawable for the fixed ids, the blank id
     * and flag ids, and otherwise the file photoid.png loaded by Picasso. The rotation follows the
     * orientation code: 1 gives 90, 2 gives 180 and 3 gives 270 degrees. ExifInterface throws
     * IOException if the file cannot be read, and the caller receives it.
     */
    public void updatePlayerPhoto(ImageView playerphoto, String photoid, int orientation) throws IOException {
        if (photoid.equals("russ")) {
            Context c = playerphoto.getContext();
            playerphoto.setImageResource(c.getResources().getIdentifier(photoid, "drawable", c.getPackageName()));
        } else if (photoid.equals("blankimage")) {
            Context c = playerphoto.getContext();
            playerphoto.setImageResource(c.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", c.getPackageName()));
            playerphoto.setColorFilter(Color.argb(76, 255, 255, 255));
        } else if (photoid.startsWith("flag")) {
            photoid = photoid.replace("-", "");
            Context c = playerphoto.getContext();
            playerphoto.setImageResource(c.getResources().getIdentifier(photoid, "drawable", c.getPackageName()));
        } else {
            String path = photoid + ".png";

            Bitmap myBitmap = BitmapFactory.decodeFile(path);
            ExifInterface exif = new ExifInterface(path);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            int rotationInDegrees = 0;
            if (orientation == 1) {
                rotationInDegrees = 90;
            } else if (orientation == 2) {
                rotationInDegrees = 180;
            } else if (orientation == 3) {
                rotationInDegrees = 270;
            }
            File imgFile = new File(path);

            // Picasso loads and rotates the file off the UI thread and fills the view when it is
            // done.
            RequestCreator test = Picasso.get().load(imgFile).rotate(rotationInDegrees);

            test.into(playerphoto);
        }

    }

    /**
     * Returns a new bitmap rotated by angle degrees, with filtering, sized to hold the whole
     * rotated image.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the voice-scoring flag is saved; game state is rebuilt from the database when the
        // screen is recreated.
        super.onSaveInstanceState(outState);
        outState.putBoolean("speech", speechBOOL);

        Log.d("put", "speech" + speechBOOL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        speechBOOL = savedInstanceState.getBoolean("speech");

        Log.d("restore", "speech" + speechBOOL);
        // Voice scoring that was on before recreation is switched back on, which reloads the
        // model.
        if (speechBOOL) {
            changeSpeechToRecord();
            initModel();
        }
    }

    //speech

    private void initModel() {
        Log.w("init:", "model");
        // Unpacks the bundled model-en-us assets into storage as model in the background, then
        // stores the model and starts listening; a failure switches voice scoring off with a
        // message.
        StorageService.unpack(this, "model-en-us", "model",
                (model) -> {
                    this.model = model;


                    Log.w("finished:", "unpack");
                    recognizeMicrophone();

                },
                (exception) -> setErrorState("Failed to unpack the model" + exception.getMessage()));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the audio request made from the voice dialog is handled here; a denial starts
        // nothing.
        if (requestCode == PERMISSIONS_REQUEST_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initModel();
            }
        }
    }

    @Override
    public void onResult(String hypothesis) {

        // Turns a recognised phrase into a score. -1 (no number) and -2 (impossible score) are
        // ignored and listening continues. A usable score stops and discards the recogniser, greys
        // the icon and takes the same path as the keypad or hit buttons; playnextaudio starts a
        // new recogniser after the announcement ends.
        int dartScore = getScoreNumber(hypothesis);
        if (dartScore != -2) {
            if (dartScore != -1) {
                if (gameformat.equals("SCORING99")) {
                    speechService.stop();
                    speechService.shutdown();
                    speechService = null;
                    changeSpeechToUnavailable();
                    subtotal = dartScore;
                    okbuttonAction();

                } else if (gameformat.equals("BOBS27")) {
                    // BOBS27 accepts only 0 to 3 doubles; any other number leaves the recogniser
                    // running.
                    if (dartScore >= 0 && dartScore <= 3) {
                        speechService.stop();
                        speechService.shutdown();
                        speechService = null;
                        changeSpeechToUnavailable();
                        p1hit = dartScore;
                        updateDatabase(false);

                        if (!matchends && cpuMode) {
                            bobScoreStack.setVisibility(View.GONE);
                        }

                    }

                }
            }
        }
    }

    @Override
    public void onFinalResult(String hypothesis) {

        // Called when recognition stops; both services are stopped.
        if (speechService != null) {
            speechService.stop();
            speechService.shutdown();
        }

        if (speechStreamService != null) {
            speechStreamService.stop();
        }
    }

    private void recognizeMicrophone() {
        Log.w("recognise:", "microphone");
        // Creates a recogniser only when none exists, at 16000 Hz for both the recogniser and the
        // service. onResult sets speechService to null after a score, so the next call starts
        // afresh. The model must already have been loaded by initModel.
        if (speechService == null) {
            try {
                Recognizer rec = new Recognizer(model, 16000.0f);

                speechService = new SpeechService(rec, 16000.0f);
                speechService.startListening(PracticeRoomGameActivity.this);
                changeSpeechToRecord();
            } catch (IOException e) {
                setErrorState(e.getMessage());

            }
        }

    }

    private void pause(boolean checked) {
        // Pauses or resumes the running recogniser, and does nothing when none exists.
        if (speechService != null) {
            speechService.setPause(checked);
        }
    }

    // Maps recognised speech to a dart score: -1 when no number is heard, -2 for an impossible or unparsed score
    protected int getScoreNumber (String r){
        r = r.toLowerCase(); // For case insensitivity
        // The checks run from high scores to low and the first match wins, so longer phrases are
        // tested before the words they contain; 'one hundred and twenty five' returns 125 before
        // 'twenty five' could match. A phrase with hundred and ninety, or with hundred and eighty
        // one to eighty nine, is above 180.
        if ((r.contains("hundred") && r.contains("ninety")) ||
                (r.contains("hundred") && r.contains("eighty nine")) ||
                (r.contains("hundred") && r.contains("eighty eight")) ||
                (r.contains("hundred") && r.contains("eighty seven")) ||
                (r.contains("hundred") && r.contains("eighty six")) ||
                (r.contains("hundred") && r.contains("eighty five")) ||
                (r.contains("hundred") && r.contains("eighty four")) ||
                (r.contains("hundred") && r.contains("eighty three")) ||
                (r.contains("hundred") && r.contains("eighty two")) ||
                (r.contains("hundred") && r.contains("eighty one"))) {
            return -2; // Invalid score
        } else if ((r.contains("hundred") && r.contains("eighty")) || r.contains("one eight zero")) {
            return 180;
        } else if ((r.contains("hundred") && r.contains("seventy nine")) ||
                (r.contains("hundred") && r.contains("seventy eight"))) {
            return -2; // Invalid score
        } else if ((r.contains("hundred") && r.contains("seventy seven")) || r.contains("one seven seven")) {
            return 177;
        } else if ((r.contains("hundred") && r.contains("seventy six")) ||(r.contains("hundred") && r.contains("seventy five"))) {
            // These totals return -2, the same as a score above 180, so the phrase is ignored.
            return -2;
        } else if ((r.contains("hundred") && r.contains("seventy four")) || r.contains("one seven four")) {
            return 174;
        } else if ((r.contains("hundred") && r.contains("seventy three")) ||(r.contains("hundred") && r.contains("seventy two"))) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("seventy one")) || r.contains("one seven one")) {
            return 171;
        } else if ((r.contains("hundred") && r.contains("seventy")) || r.contains("one seven zero")) {
            return 170;
        } else if (r.contains("hundred") && r.contains("sixty nine")) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("sixty eight")) || r.contains("one six eight")) {
            return 168;
        } else if ((r.contains("hundred") && r.contains("sixty seven")) || r.contains("one six seven")) {
            return 167;
        } else if (r.contains("hundred") && r.contains("sixty six")) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("sixty five")) || r.contains("one six five")) {
            return 165;
        } else if ((r.contains("hundred") && r.contains("sixty four")) || r.contains("one six four")) {
            return 164;
        } else if ((r.contains("hundred") && r.contains("sixty three")) || r.contains("one six three")) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("sixty two")) || r.contains("one six two")) {
            return 162;
        } else if ((r.contains("hundred") && r.contains("sixty one")) || r.contains("one six one")) {
            return 161;
        } else if ((r.contains("hundred") && r.contains("sixty")) || r.contains("one six zero")) {
            return 160;
        } else if ((r.contains("hundred") && r.contains("fifty nine")) || r.contains("one five nine")) {
            return 159;
        } else if ((r.contains("hundred") && r.contains("fifty eight")) || r.contains("one five eight")) {
            return 158;
        } else if ((r.contains("hundred") && r.contains("fifty seven")) || r.contains("one five seven")) {
            return 157;
        } else if ((r.contains("hundred") && r.contains("fifty six")) || r.contains("one five six")) {
            return 156;
        } else if ((r.contains("hundred") && r.contains("fifty five")) || r.contains("one five five")) {
            return 155;
        } else if ((r.contains("hundred") && r.contains("fifty four")) || r.contains("one five four")) {
            return 154;
        } else if ((r.contains("hundred") && r.contains("fifty three")) || r.contains("one five three")) {
            return 153;
        } else if ((r.contains("hundred") && r.contains("fifty two")) || r.contains("one five two")) {
            return 152;
        } else if ((r.contains("hundred") && r.contains("fifty one")) || r.contains("one five one")) {
            return 151;
        } else if ((r.contains("hundred") && r.contains("fifty")) || r.contains("one five zero")) {
            return 150;
        } else if ((r.contains("hundred") && r.contains("forty nine")) || r.contains("one four nine") || r.contains("one for nine")) {
            return 149;
        } else if ((r.contains("hundred") && r.contains("forty eight")) || r.contains("one four eight") || r.contains("one for eight") || r.contains("one for it")) {
            return 148;
        } else if ((r.contains("hundred") && r.contains("forty seven")) || r.contains("one four seven") || r.contains("one for seven")) {
            return 147;
        } else if ((r.contains("hundred") && r.contains("forty six")) || r.contains("one four six") || r.contains("one for six")) {
            return 146;
        } else if ((r.contains("hundred") && r.contains("forty five")) || r.contains("one four five") || r.contains("one for five")) {
            return 145;
        } else if ((r.contains("hundred") && r.contains("forty four")) || r.contains("one four four") || r.contains("one for for") || r.contains("one for four")) {
            return 144;
        } else if ((r.contains("hundred") && r.contains("forty three")) || r.contains("one four three") || r.contains("one for three")) {
            return 143;
        } else if ((r.contains("hundred") && r.contains("forty two")) || r.contains("one four two") || r.contains("one for to")) {
            return 142;
        } else if ((r.contains("hundred") && r.contains("forty one")) || r.contains("one four one") || r.contains("one for one")) {
            return 141;
        } else if ((r.contains("hundred") && r.contains("forty")) || r.contains("one four zero")) {
            return 140;
        } else if ((r.contains("hundred") && r.contains("thirty nine")) || r.contains("one three nine")) {
            return 139;
        } else if ((r.contains("hundred") && r.contains("thirty eight")) || r.contains("one three eight")) {
            return 138;
        } else if ((r.contains("hundred") && r.contains("thirty seven")) || r.contains("one three seven")) {
            return 137;
        } else if ((r.contains("hundred") && r.contains("thirty six")) || r.contains("one three six")) {
            return 136;
        } else if ((r.contains("hundred") && r.contains("thirty five")) || r.contains("one three five")) {
            return 135;
        } else if ((r.contains("hundred") && r.contains("thirty four")) || r.contains("one three four")) {
            return 134;
        } else if ((r.contains("hundred") && r.contains("thirty three")) || r.contains("one three three")) {
            return 133;
        } else if ((r.contains("hundred") && r.contains("thirty two")) || r.contains("one three two")) {
            return 132;
        } else if ((r.contains("hundred") && r.contains("thirty one")) || r.contains("one three one")) {
            return 131;
        } else if ((r.contains("hundred") && r.contains("thirty")) || r.contains("one three zero")) {
            return 130;
        } else if ((r.contains("hundred") && r.contains("twenty nine")) || r.contains("one two nine")) {
            return 129;
        } else if ((r.contains("hundred") && r.contains("twenty eight")) || r.contains("one two eight")) {
            return 128;
        } else if ((r.contains("hundred") && r.contains("twenty seven")) || r.contains("one two seven")) {
            return 127;
        } else if ((r.contains("hundred") && r.contains("twenty six")) || r.contains("one two six")) {
            return 126;
        } else if ((r.contains("hundred") && r.contains("twenty five")) || r.contains("one two five")) {
            return 125;
        } else if ((r.contains("hundred") && r.contains("twenty four")) || r.contains("one two four")) {
            return 124;
        } else if ((r.contains("hundred") && r.contains("twenty three")) || r.contains("one two three")) {
            return 123;
        } else if ((r.contains("hundred") && r.contains("twenty two")) || r.contains("one two two") || r.contains("one to two")) {
            return 122;
        } else if ((r.contains("hundred") && r.contains("twenty one")) || r.contains("one two one")) {
            return 121;
        } else if ((r.contains("hundred") && r.contains("twenty")) || r.contains("one two zero")) {
            return 120;
        } else if ((r.contains("hundred") && r.contains("nineteen")) || r.contains("one one nine")) {
            return 119;
        } else if ((r.contains("hundred") && r.contains("eighteen")) || r.contains("one one eight")) {
            return 118;
        } else if ((r.contains("hundred") && r.contains("seventeen")) || r.contains("one one seven")) {
            return 117;
        } else if ((r.contains("hundred") && r.contains("sixteen")) || r.contains("one one six")) {
            return 116;
        } else if ((r.contains("hundred") && r.contains("fifteen")) || r.contains("one one five")) {
            return 115;
        } else if ((r.contains("hundred") && r.contains("fourteen")) || r.contains("one one four")) {
            return 114;
        } else if ((r.contains("hundred") && r.contains("thirteen")) || r.contains("one one three")) {
            return 113;
        } else if ((r.contains("hundred") && r.contains("twelve")) || r.contains("one one two")) {
            return 112;
        } else if ((r.contains("hundred") && r.contains("eleven")) || r.contains("one one one")) {
            return 111;
        } else if (r.contains("hundred and ten") || r.contains("hundred ten") || r.contains("one one zero")) {
            return 110;
        } else if (r.contains("hundred and nine") || r.contains("hundred nine") || r.contains("one zero nine")) {
            return 109;
        } else if (r.contains("hundred and eight") || r.contains("hundred eight") || r.contains("hundred it") || r.contains("hundred and it") || r.contains("hundred in it") || r.contains("one zero eight")) {
            return 108;
        } else if (r.contains("hundred and seven") || r.contains("hundred seven") || r.contains("one zero seven")) {
            return 107;
        } else if (r.contains("hundred and six") || r.contains("hundred six") || r.contains("one zero six")) {
            return 106;
        } else if (r.contains("hundred and five") || r.contains("hundred five") || r.contains("one zero five")) {
            return 105;
        } else if (r.contains("hundred and four") || r.contains("hundred four") || r.contains("one zero four")) {
            return 104;
        } else if (r.contains("hundred and three") || r.contains("hundred three") || r.contains("one zero three")) {
            return 103;
        } else if (r.contains("hundred and two") || r.contains("hundred two") || r.contains("one zero two")) {
            return 102;
        } else if (r.contains("hundred and one") || r.contains("hundred one") || r.contains("one zero one")) {
            return 101;
        } else if (r.contains("hundred") && r.contains("and")) {
            // An unmatched "hundred and ..." falls through to the invalid score below
        } else if (r.contains("hundred") || r.contains("one zero zero")) {
            // A bare 'hundred', or 'one zero zero', is 100.
            return 100;
        } else if (r.contains("ninety nine") || r.contains("nine nine")) {
            // Below 100 the tens words and digit pairs are tested from 99 down; for example 'nine
            // nine' is 99.
            return 99;
        } else if (r.contains("ninety eight") || r.contains("nine eight")) {
            return 98;
        } else if (r.contains("ninety seven") || r.contains("nine seven")) {
            return 97;
        } else if (r.contains("ninety six") || r.contains("nine six")) {
            return 96;
        } else if (r.contains("ninety five") || r.contains("nine five")) {
            return 95;
        } else if (r.contains("ninety four") || r.contains("nine four")) {
            return 94;
        } else if (r.contains("ninety three") || r.contains("nine three")) {
            return 93;
        } else if (r.contains("ninety two") || r.contains("nine two")) {
            return 92;
        } else if (r.contains("ninety one") || r.contains("nine one")) {
            return 91;
        } else if (r.contains("ninety") || r.contains("nine zero")) {
            return 90;
        } else if (r.contains("eighty nine") || r.contains("eight nine")) {
            return 89;
        } else if (r.contains("eighty eight") || r.contains("eight eight")) {
            return 88;
        } else if (r.contains("eighty seven") || r.contains("eight seven")) {
            return 87;
        } else if (r.contains("eighty six") || r.contains("eight six")) {
            return 86;
        } else if (r.contains("eighty five") || r.contains("eight five")) {
            return 85;
        } else if (r.contains("eighty four") || r.contains("eight four")) {
            return 84;
        } else if (r.contains("eighty three") || r.contains("eight three")) {
            return 83;
        } else if (r.contains("eighty two") || r.contains("eight two")) {
            return 82;
        } else if (r.contains("eighty one") || r.contains("eight one")) {
            return 81;
        } else if (r.contains("eighty") || r.contains("eight zero")) {
            return 80;
        } else if (r.contains("seventy nine") || r.contains("seven nine")) {
            return 79;
        } else if (r.contains("seventy eight") || r.contains("seven eight")) {
            return 78;
        } else if (r.contains("seventy seven") || r.contains("seven seven")) {
            return 77;
        } else if (r.contains("seventy six") || r.contains("seven six")) {
            return 76;
        } else if (r.contains("seventy five") || r.contains("seven five")) {
            return 75;
        } else if (r.contains("seventy four") || r.contains("seven four")) {
            return 74;
        } else if (r.contains("seventy three") || r.contains("seven three")) {
            return 73;
        } else if (r.contains("seventy two") || r.contains("seven two")) {
            return 72;
        } else if (r.contains("seventy one") || r.contains("seven one")) {
            return 71;
        } else if (r.contains("seventy") || r.contains("seven zero")) {
            return 70;
        } else if (r.contains("sixty nine") || r.contains("six nine")) {
            return 69;
        } else if (r.contains("sixty eight") || r.contains("six eight")) {
            return 68;
        } else if (r.contains("sixty seven") || r.contains("six seven")) {
            return 67;
        } else if (r.contains("sixty six") || r.contains("six six")) {
            return 66;
        } else if (r.contains("sixty five") || r.contains("six five")) {
            return 65;
        } else if (r.contains("sixty four") || r.contains("six four")) {
            return 64;
        } else if (r.contains("sixty three") || r.contains("six three")) {
            return 63;
        } else if (r.contains("sixty two") || r.contains("six two")) {
            return 62;
        } else if (r.contains("sixty one") || r.contains("six one")) {
            return 61;
        } else if (r.contains("sixty") || r.contains("six zero")) {
            return 60;
        } else if (r.contains("fifty nine") || r.contains("five nine")) {
            return 59;
        } else if (r.contains("fifty eight") || r.contains("five eight")) {
            return 58;
        } else if (r.contains("fifty seven") || r.contains("five seven")) {
            return 57;
        } else if (r.contains("fifty six") || r.contains("five six")) {
            return 56;
        } else if (r.contains("fifty five") || r.contains("five five")) {
            return 55;
        } else if (r.contains("fifty four") || r.contains("five four")) {
            return 54;
        } else if (r.contains("fifty three") || r.contains("five three")) {
            return 53;
        } else if (r.contains("fifty two") || r.contains("five two")) {
            return 52;
        } else if (r.contains("fifty one") || r.contains("five one")) {
            return 51;
        } else if (r.contains("fifty") || r.contains("five zero")) {
            return 50;
        } else if (r.contains("forty nine") || r.contains("four nine") || r.contains("for nine")) {
            return 49;
        } else if (r.contains("forty eight") || r.contains("four eight") || r.contains("for eight") || r.contains("for it")) {
            return 48;
        } else if (r.contains("forty seven") || r.contains("four seven") || r.contains("for seven")) {
            return 47;
        } else if (r.contains("forty six") || r.contains("four six") || r.contains("for six")) {
            return 46;
        } else if (r.contains("forty five") || r.contains("four five") || r.contains("for five")) {
            return 45;
        } else if (r.contains("forty four") || r.contains("four four") || r.contains("for for") || r.contains("for four")) {
            return 44;
        } else if (r.contains("forty three") || r.contains("four three") || r.contains("for three")) {
            return 43;
        } else if (r.contains("forty two") || r.contains("four two") || r.contains("for two") || r.contains("for to")) {
            return 42;
        } else if (r.contains("forty one") || r.contains("four one") || r.contains("for one")) {
            return 41;
        } else if (r.contains("forty") || r.contains("four zero") || r.contains("for zero")) {
            return 40;
        } else if (r.contains("thirty nine") || r.contains("three nine")) {
            return 39;
        } else if (r.contains("thirty eight") || r.contains("three eight")) {
            return 38;
        } else if (r.contains("thirty seven") || r.contains("three seven")) {
            return 37;
        } else if (r.contains("thirty six") || r.contains("three six")) {
            return 36;
        } else if (r.contains("thirty five") || r.contains("three five")) {
            return 35;
        } else if (r.contains("thirty four") || r.contains("three four")) {
            return 34;
        } else if (r.contains("thirty three") || r.contains("three three")) {
            return 33;
        } else if (r.contains("thirty two") || r.contains("three two")) {
            return 32;
        } else if (r.contains("thirty one") || r.contains("three one")) {
            return 31;
        } else if (r.contains("thirty") || r.contains("three zero")) {
            return 30;
        } else if (r.contains("twenty nine") || r.contains("two nine") || r.contains("to nine")) {
            return 29;
        } else if (r.contains("twenty eight") || r.contains("two eight") || r.contains("to eight")) {
            return 28;
        } else if (r.contains("twenty seven") || r.contains("two seven")) {
            return 27;
        } else if (r.contains("twenty six") || r.contains("two six")) {
            return 26;
        } else if (r.contains("twenty five") || r.contains("two five")) {
            return 25;
        } else if (r.contains("twenty four") || r.contains("two four") || r.contains("two for") || r.contains("to for")) {
            return 24;
        } else if (r.contains("twenty three") || r.contains("two three")) {
            return 23;
        } else if (r.contains("twenty two") || r.contains("two two") || r.contains("to to")) {
            return 22;
        } else if (r.contains("twenty one") || r.contains("two one")) {
            return 21;
        } else if (r.contains("twenty") || r.contains("two zero")) {
            return 20;
        } else if (r.contains("nineteen") || r.contains("one nine")) {
            return 19;
        } else if (r.contains("eighteen") || r.contains("one eight")) {
            return 18;
        } else if (r.contains("seventeen") || r.contains("one seven")) {
            return 17;
        } else if (r.contains("sixteen") || r.contains("one six")) {
            return 16;
        } else if (r.contains("fifteen") || r.contains("one five")) {
            return 15;
        } else if (r.contains("fourteen") || r.contains("one four") || r.contains("one for")) {
            return 14;
        } else if (r.contains("thirteen") || r.contains("one three")) {
            return 13;
        } else if (r.contains("twelve") || r.contains("one two")) {
            return 12;
        } else if (r.contains("eleven") || r.contains("one one")) {
            return 11;
        } else if (r.contains("ten") || r.contains("one zero")) {
            return 10;
        } else if (r.contains("nine")) {
            return 9;
        } else if (r.contains("eight")) {
            return 8;
        } else if (r.contains("seven")) {
            return 7;
        } else if (r.contains("six")) {
            return 6;
        } else if (r.contains("five")) {
            return 5;
        } else if (r.contains("for") || r.contains("four")) {
            // 'for' counts as 4 only after every longer phrase containing it has been tried.
            return 4;
        } else if (r.contains("three")) {
            return 3;
        } else if (r.contains("two")) {
            return 2;
        } else if (r.contains("one") && !r.contains("none")) { // "none" also contains "one"
            return 1;
        } else if (r.contains("zero") || r.contains("miss") || r.contains("none")) {
            // Zero, miss and none all score 0, which BOBS27 reads as no doubles hit.
            return 0;
        } else {
            return -1; // Unknown score
        }return -2; // Invalid score
    }

    private void setErrorState(String message) {
        // Voice scoring could not start: the user is told, and it stays off as it was before Yes.
        speechBOOL = false;
        // The icon returns to the off state, and the message is shown in a long toast.
        changeSpeechToStart();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Recogniser timeouts are ignored; only onResult scores.
     */
    @Override
    public void onTimeout() {

    }

    /**
     * Recogniser errors are ignored, and voice scoring stays switched on.
     */
    @Override
    public void onError(Exception e) {

    }

    /**
     * Partial hypotheses are not scored; only complete results reach onResult.
     */
    @Override
    public void onPartialResult(String s) {

    }
}
