package com.elnonia.russbraypro;

import android.content.ContentValues;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import java.util.ArrayList;
import java.util.HashMap;
import org.vosk.Model;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import com.google.firebase.auth.FirebaseUser;
import android.view.animation.TranslateAnimation;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import android.graphics.Paint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.IOException;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import java.util.Timer;
import java.util.TimerTask;
import android.database.sqlite.SQLiteStatement;
import android.view.ViewGroup;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MenuItem;
import java.util.Collections;
import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import org.vosk.LibVosk;
import org.vosk.LogLevel;
import android.widget.NumberPicker;
import android.widget.Toast;
import org.vosk.android.StorageService;
import org.vosk.Recognizer;

/**
 * The activity is a speech-recognition listener, so recognition callbacks arrive here alongside
 * the game's own timer loops.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    /**
     * Intent extra key for the match id, shared by newIntent and whatever reads the extra back.
     */
    private static final String matchidtemp = "com.elnonia.is_true";
    /**
     * Intent extra key for the level id. Its text is "0", but it is only used as a key.
     */
    private static final String cpuleveltemp = "0";

    double x;
    double y;
    float oldmulti;

    int pressCount;

    int p1rounds; int p2rounds; int p1sets; int p2sets; int p1legs; int p2legs;
    int p1bullmarks; int p2bullmarks;
    int p1totaldarts; int p2totaldarts; int p1totalscore; int p2totalscore;
    int p1darts; int p2darts; int p1remaining; int p2remaining;
    int p1bestleg; int p2bestleg;
    int p1hundreds; int p2hundreds; int p1hundredforties; int p2hundredforties;
    int p1hundredeighties; int p2hundredeighties; int p1sixties; int p2sixties;
    int p1totaldoubles; int p2totaldoubles; int p1highestout; int p2highestout;
    int p1highestscore; int p2highestscore;
    int p1legsagainst; int p2legsagainst;
    int p1totaldarts9; int p2totaldarts9; int p1totalscore9; int p2totalscore9;
    int p1doubleshit; int p2doubleshit;

    int startingnumber;

    int tensValue; int singlesValue; int hundredsValue;
    boolean scoreBOOL;

    int total; int subtotal;
    boolean drawBOOL;

    float timerate;
    boolean turnonscores;

    boolean pause;
    boolean doublein;
    boolean doubleon;
    boolean cricket;
    boolean tiebreak;
    boolean trackfinishes;
    boolean aawayFinish;
    boolean primaryrecord;
    boolean tiebreakinprogress;
    boolean setscoring;
    boolean undoinprogress;
    boolean matchends;
    String dateString;

    View stackOneB; View stackOneC; View stackOneD; View stackOneE; View stackOneF;
    View stackThreeB; View stackThreeC; View stackThreeD; View stackThreeE;

    Button helponlineButton;

    Button undothreeButton;
    Button plusButton;
    Button plusExtraButton;
    boolean plusbuttoncancel;
    Button undosingleButton;
    Button cancelsingleButton;
    Button cancelthreeButton;


    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper;

    TextView firsttoLabel;
    String firstto;

    int position;
    int tempdarts;
    int tempscore;
    int inprogress;

    int tournamentlevel;
    String tournamentid;

    int winningscore;


    Button twentyButton;
    Button nineteenButton;
    Button eighteenButton;
    Button seventeenButton;
    Button sixteenButton;
    Button fifteenButton;
    Button thirteenButton;
    Button twelveButton;
    Button fourteenButton;
    Button elevenButton;
    Button tenButton;
    Button nineButton;
    Button eightButton;
    Button sevenButton;
    Button sixButton;
    Button fiveButton;
    Button fourButton;
    Button threeButton;
    Button twoButton;
    Button oneButton;
    Button zeroButton;
    Button twentyfiveButton;
    Button bullButton;

    Button three3Button;
    Button six3Button;
    Button nine3Button;
    Button two3Button;
    Button five3Button;
    Button eight3Button;
    Button one3Button;
    Button four3Button;
    Button seven3Button;
    Button zero3Button;

    Button hundredscoreButton;
    Button hundredeightyscoreButton;
    Button hundredfortyscoreButton;
    Button sixtyscoreButton;

    Button cricketSixteenButton;
    Button cricketSeventeenButton;
    Button cricketEighteenButton;
    Button cricketNineteenButton;
    Button cricketTwentyButton;
    Button cricketFifteenButton;
    Button cricketTwentyFiveButton;
    Button cricketUndoButton;
    Button cricketNextButton;

    Button outsidebullButton;
    Button bull25Button;

    Button crickethowtoplayButton;
    Button okButton;
    MediaPlayer mPlayer;
    boolean soundplaying;
    int soundTag;

    ImageView p1imageImage;
    ImageView p2imageImage;
    String p1image;
    String p2image;

    ImageView p1onlineImage;
    ImageView p2onlineImage;

    LinearLayout p1ScoreView;
    LinearLayout p2ScoreView;
    LinearLayout p1ScoreView1;
    LinearLayout p2ScoreView1;

    ImageView p1CricketSixteenImage;
    ImageView p1CricketSeventeenImage;
    ImageView p1CricketEighteenImage;
    ImageView p1CricketNineteenImage;
    ImageView p1CricketTwentyImage;
    ImageView p1CricketFifteenImage;
    ImageView p1CricketTwentyfiveImage;
    ImageView p2CricketSixteenImage;
    ImageView p2CricketSeventeenImage;
    ImageView p2CricketEighteenImage;
    ImageView p2CricketNineteenImage;
    ImageView p2CricketTwentyImage;
    ImageView p2CricketFifteenImage;
    ImageView p2CricketTwentyfiveImage;
    int p1SixteenValue; int p1SeventeenValue; int p1EighteenValue; int p1NineteenValue; int p1TwentyValue;
    int p1FifteenValue; int p1TwentyFiveValue;
    int p2SixteenValue; int p2SeventeenValue; int p2EighteenValue; int p2NineteenValue; int p2TwentyValue;
    int p2FifteenValue; int p2TwentyFiveValue;
    boolean bullviewBOOL;
    int p13bull; int p14bull; int p15bull; int p16bull; int p23bull; int p24bull; int p25bull; int p26bull;
    int p15mr; int p16mr; int p17mr; int p18mr; int p19mr; int p25mr; int p26mr; int p27mr; int p28mr; int p29mr;
    String pwonbull; String plostbull;
    boolean CPUDoubleIn; int CPUscoreValue;
    String cpulevelstring;
    String tempstring1;
    private Handler handler;
    View bullview;
    float distancex;
    float distancey;
    Runnable timer;

    Runnable timer1;

    boolean threevisible;
    View singledartview;
    View threedartview;
    boolean singledarton; int scoreone; int scoretwo; int scorethree;
    float multiplier; float multi;
    boolean speechBOOL;

    float boardX;
    float boardY;
    int boardHeight;
    int boardWidth;
    int boardx; int oldboardx;
    int boardy; int oldboardy;

    boolean flipped;
    boolean runokBOOL;

    Button speechButton;
    Button X1Button;
    Button X2Button;
    Button X3Button;
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
    private Model model;
    ImageView dartboard;
    ImageView dartone;
    float dartoneX;
    float dartoneY;
    ImageView darttwo;
    float darttwoX;
    float darttwoY;
    ImageView dartthree;
    float dartthreeX;
    float dartthreeY;

    boolean dartlow;
    boolean bounceout;
    int angleRandom;

    View computerview;
    ImageView cpuimageview;

    View bottomoview;
    View middleview;

    View cricketview;
    View legssetview;
    int p1lastscore1; int p2lastscore1; int p1lastscore2; int p2lastscore2; int p1lastscore3; int p2lastscore3; int p1lastscore4; int p2lastscore4; int p1lastscore; int p2lastscore;
    TextView p1nameLabel; TextView p1scoreLabel;TextView p1legsLabel; TextView p1setsLabel; TextView p1averageLabel; TextView p1finishLabel; TextView p1levelLabel; TextView p1dartsLabel;
    TextView p1r1Label ; TextView p1r2Label ; TextView p1r3Label ; TextView p1r4Label ; TextView p1r5Label ;
    TextView p1s1Label ; TextView p1s2Label ; TextView p1s3Label ; TextView p1s4Label ; TextView p1s5Label ;
    TextView p2nameLabel; TextView p2scoreLabel;TextView p2legsLabel; TextView p2setsLabel; TextView p2averageLabel; TextView p2finishLabel; TextView p2levelLabel; TextView p2dartsLabel;
    TextView p2r1Label ; TextView p2r2Label ; TextView p2r3Label ; TextView p2r4Label ; TextView p2r5Label ;
    TextView p2s1Label ; TextView p2s2Label ; TextView p2s3Label ; TextView p2s4Label ; TextView p2s5Label ;

    TextView singlescoreLabel;
    TextView scoreLabel;
    TextView legsLabel;
    TextView setsLabel;
    int legsperset;

    DisplayMetrics displayMetrics;
    View stackQuickScore;


    ArrayList ArrayCPUScore;
    ArrayList<Integer> ArrayPerfectFinish;
    ArrayList<Integer> ArrayPoorFinish;
    ArrayList<Integer> ArrayDartCPUScore;
    ArrayList<Integer> ArrayAverageFinish;
    ArrayList<Integer> ArrayPoor501;

    private Toolbar toolbar;

    /**
     * Counts ticks, starting from zero for each new activity instance.
     */
    int numTimerTicks = 0;

    int p1rotate = 0;
    int p2rotate = 0;

    String modestring;

    ImageView p1throwImage;
    ImageView p2throwImage;
    ImageView darttothrow;

    /**
     * Request code for the record-audio permission request. The permission result is matched back
     * by this same number.
     */
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    View onlineView;

    ArrayList<String> finishes;

    int dartscore;
    int darttotal;

    int threwfirst;
    int threwfirstleg;
    int threwfirstset;

    int activeplayer;
    int tempactiveplayer;
    int padoffset;
    int CPUShotNumber;
    int CPULastDartOne; int CPULastDartTwo;
    int CPULevel;
    ArrayList<Integer> arraytempcpuscores;
    Button undoonlineButton;
    boolean isTimerTicking;
    boolean killrun;
    boolean killrun1;
    boolean killrun2;
    boolean killrun3;
    int temptotaldarts; int temptotaldarts9; int temptotaldoubles;

    String p1logonid;
    String p2logonid;
    String p1name;
    String p2name;
    String p1nameid;
    String p2nameid;
    String p1first;
    String p2first;
    String p1audio;
    String p2audio;
    String playerid;

    private FirebaseAnalytics mFirebaseAnalytics;

    int height;
    int width;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * This runs when the activity object is constructed, before onCreate. Firebase must therefore
     * be usable that early.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference myRef;
    ValueEventListener mSendEventListner;

    boolean datareceived;
    boolean online;
    String LoginUID;
    String matchid;
    int tempformat;
    boolean proscore;
    int p2remainingtemp;
    int p2remainingtemp1;
    int p1remainingtemp;

    private Menu menu;
    int winningPlayer;
    int p1marks; int p2marks;
    /**
     * This single ContentValues lives for the whole activity and is reused, so values put in
     * earlier stay until they are overwritten or cleared.
     */
    ContentValues newValuesPro = new ContentValues();
    int p1seed; int p2seed;
    /**
     * This map is also per instance and reused. A key written twice keeps only the latest value.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    /**
     * Starts at zero, so any time compared against it counts as long past.
     */
    private long mLastClickTime = 0;
    boolean cpuMode;

    // Each runnable calls its timer method and reschedules itself until its kill flag is set.
    Runnable timertick1 = new Runnable() {
        @Override
        public void run() {
            try {
                timerTick1();
            } finally {
                // Running the reschedule in finally keeps the loop alive even if timerTick1
                // throws. The flag is read after the tick, so a tick that sets killrun1 ends the
                // loop without another post.
                if (!killrun1) {
                    // A 5 ms delay means this fires about 200 times a second while running. The
                    // handler field must be assigned before the first post, or this line throws.
                    handler.postDelayed(timertick1, 5);
                }
            }
        }
    };

    Runnable timertick = new Runnable() {
        @Override
        public void run() {
            try {
                timerTick();
            } finally {
                // Same pattern as timertick1. Setting killrun stops the loop after the current
                // tick, but a post already queued still runs once more.
                if (!killrun) {
                    handler.postDelayed(timertick, 5);
                }
            }
        }
    };

    Runnable comptimertick = new Runnable() {
        @Override
        public void run() {
            try {
                compTimerTick();
            } finally {
                // Same pattern, stopped by killrun3. Each runnable has its own flag, so stopping
                // one loop leaves the others running.
                if (!killrun3) {
                    handler.postDelayed(comptimertick, 5);
                }
            }
        }
    };

    /**
     * Unlike the other three loops, this one repeats every 400 ms rather than every 5 ms.
     */
    Runnable timertick2 = new Runnable() {
        @Override
        public void run() {
            try {
                timerTick2();
            } finally {
                // Same pattern, stopped by killrun2.
                if (!killrun2) {
                    handler.postDelayed(timertick2, 400);
                }
            }
        }
    };

    /**
     * Builds the intent that starts this screen. The match id and the level id are both passed as
     * strings. Anything reading them back must use the same two key constants.
     */
    public static Intent newIntent(Context packageContext, String matchid, String levelid) {
        Intent i = new Intent(packageContext, TwoPlayerGameActivity.class);
        i.putExtra(matchidtemp, matchid);
        // cpuleveltemp is the extra's key, not a default level. The level value is stored under
        // the key "0".
        i.putExtra(cpuleveltemp, levelid);
        return i;
    }

    /**
     * Wires every control, then reads the match state from the database, lays out the screen for
     * cricket or non-cricket play, fills the fixed lookup tables and starts the match. The order
     * matters: the layout choices need starting and online from the query, and startmatch needs
     * everything before it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_player_game);

        // keep the screen on during the game
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Every findViewById below depends on setContentView having already inflated
        // activity_two_player_game. An id missing from that layout returns null and fails later,
        // when a listener is set on it.
        bull25Button = (Button)findViewById(R.id.bull_25_button);
        bullButton = (Button)findViewById(R.id.bull_button);
        outsidebullButton = (Button)findViewById(R.id.outside_bull_button);

        cricketNextButton = (Button)findViewById(R.id.cricketnext_button);
        cricketFifteenButton = (Button)findViewById(R.id.cricketfifteen_button);
        cricketSixteenButton = (Button)findViewById(R.id.cricketsixteen_button);
        cricketSeventeenButton = (Button)findViewById(R.id.cricketseventeen_button);
        cricketEighteenButton = (Button)findViewById(R.id.cricketeighteen_button);
        cricketNineteenButton = (Button)findViewById(R.id.cricketnineteen_button);
        cricketTwentyButton = (Button)findViewById(R.id.crickettwenty_button);
        cricketTwentyFiveButton = (Button)findViewById(R.id.crickettwentyfive_button);
        cricketUndoButton = (Button)findViewById(R.id.cricketundo_button);
        crickethowtoplayButton = (Button)findViewById(R.id.cricketplay_button);

        p1CricketFifteenImage  = (ImageView) findViewById(R.id.p1cricketfifteen_image);
        p1CricketSixteenImage = (ImageView) findViewById(R.id.p1cricketsixteen_image);
        p1CricketSeventeenImage = (ImageView) findViewById(R.id.p1cricketseventeen_image);
        p1CricketEighteenImage = (ImageView) findViewById(R.id.p1cricketeighteen_image);
        p1CricketNineteenImage = (ImageView) findViewById(R.id.p1cricketnineteen_image);
        p1CricketTwentyImage = (ImageView) findViewById(R.id.p1crickettwenty_image);
        p1CricketTwentyfiveImage = (ImageView) findViewById(R.id.p1crickettwentyfive_image);

        p2CricketFifteenImage  = (ImageView) findViewById(R.id.p2cricketfifteen_image);
        p2CricketSixteenImage = (ImageView) findViewById(R.id.p2cricketsixteen_image);
        p2CricketSeventeenImage = (ImageView) findViewById(R.id.p2cricketseventeen_image);
        p2CricketEighteenImage = (ImageView) findViewById(R.id.p2cricketeighteen_image);
        p2CricketNineteenImage = (ImageView) findViewById(R.id.p2cricketnineteen_image);
        p2CricketTwentyImage = (ImageView) findViewById(R.id.p2crickettwenty_image);
        p2CricketTwentyfiveImage = (ImageView) findViewById(R.id.p2crickettwentyfive_image);

        p1ScoreView = (LinearLayout) findViewById(R.id.p1score_view);
        p2ScoreView = (LinearLayout) findViewById(R.id.p2score_view);
        p1ScoreView1 = (LinearLayout) findViewById(R.id.p1score_view1);
        p2ScoreView1 = (LinearLayout) findViewById(R.id.p2score_view1);

        p1r1Label = (TextView)findViewById(R.id.p1r1_label);
        p1r2Label = (TextView)findViewById(R.id.p1r2_label);
        p1r3Label = (TextView)findViewById(R.id.p1r3_label);
        p1r4Label = (TextView)findViewById(R.id.p1r4_label);
        p1r5Label = (TextView)findViewById(R.id.p1r5_label);
        p1s1Label = (TextView)findViewById(R.id.p1s1_label);
        p1s2Label = (TextView)findViewById(R.id.p1s2_label);
        p1s3Label = (TextView)findViewById(R.id.p1s3_label);
        p1s4Label = (TextView)findViewById(R.id.p1s4_label);
        p1s5Label = (TextView)findViewById(R.id.p1s5_label);

        p2r1Label = (TextView)findViewById(R.id.p2r1_label);
        p2r2Label = (TextView)findViewById(R.id.p2r2_label);
        p2r3Label = (TextView)findViewById(R.id.p2r3_label);
        p2r4Label = (TextView)findViewById(R.id.p2r4_label);
        p2r5Label = (TextView)findViewById(R.id.p2r5_label);
        p2s1Label = (TextView)findViewById(R.id.p2s1_label);
        p2s2Label = (TextView)findViewById(R.id.p2s2_label);
        p2s3Label = (TextView)findViewById(R.id.p2s3_label);
        p2s4Label = (TextView)findViewById(R.id.p2s4_label);
        p2s5Label = (TextView)findViewById(R.id.p2s5_label);

        middleview = (View)findViewById(R.id.middle_view);
        bottomoview = (View)findViewById(R.id.bottom_view);
        threedartview = (View)findViewById(R.id.threedart_view);
        singledartview = (View)findViewById(R.id.singledart_view);
        computerview = (View)findViewById(R.id.computer_view);
        bullview = (View)findViewById(R.id.bull_view);
        cricketview = (View)findViewById(R.id.cricket_view);
        legssetview = (View)findViewById(R.id.legssets_view);
        onlineView = (View)findViewById(R.id.online_view);

        dartone = (ImageView)findViewById(R.id.dart_one);
        darttwo = (ImageView)findViewById(R.id.dart_two);
        dartthree = (ImageView)findViewById(R.id.dart_three);
        dartboard = (ImageView)findViewById(R.id.dartboard);

        cpuimageview = (ImageView)findViewById(R.id.cpuimage_view);

        oneButton = (Button)findViewById(R.id.one_button);
        twoButton = (Button)findViewById(R.id.two_button);
        X1Button = (Button)findViewById(R.id.x1_button);
        X2Button = (Button)findViewById(R.id.x2_button);
        X3Button = (Button)findViewById(R.id.x3_button);
        threeButton = (Button)findViewById(R.id.three_button);
        fourButton = (Button)findViewById(R.id.four_button);
        fiveButton = (Button)findViewById(R.id.five_button);
        sixButton = (Button)findViewById(R.id.six_button);
        sevenButton = (Button)findViewById(R.id.seven_button);
        eightButton = (Button)findViewById(R.id.eight_button);
        nineButton = (Button)findViewById(R.id.nine_button);
        tenButton = (Button)findViewById(R.id.ten_button);
        elevenButton = (Button)findViewById(R.id.eleven_button);
        twelveButton = (Button)findViewById(R.id.twelve_button);
        thirteenButton = (Button)findViewById(R.id.thirteen_button);
        fourteenButton = (Button)findViewById(R.id.fourteen_button);
        fifteenButton = (Button)findViewById(R.id.fifteen_button);
        sixteenButton = (Button)findViewById(R.id.sixteen_button);
        seventeenButton = (Button)findViewById(R.id.seventeen_button);
        eighteenButton = (Button)findViewById(R.id.eighteen_button);
        nineteenButton = (Button)findViewById(R.id.nineteen_button);
        twentyButton = (Button)findViewById(R.id.twenty_button);
        twentyfiveButton = (Button)findViewById(R.id.twentyfive_button);
        zeroButton = (Button)findViewById(R.id.zero_button);
        okButton = (Button)findViewById(R.id.ok_button);
        plusButton = (Button)findViewById(R.id.plus_button);

        zero3Button = (Button)findViewById(R.id.zero3_button);
        one3Button = (Button)findViewById(R.id.one3_button);
        two3Button = (Button)findViewById(R.id.two3_button);
        three3Button = (Button)findViewById(R.id.three3_button);
        four3Button = (Button)findViewById(R.id.four3_button);
        five3Button = (Button)findViewById(R.id.five3_button);
        six3Button = (Button)findViewById(R.id.six3_button);
        seven3Button = (Button)findViewById(R.id.seven3_button);
        eight3Button = (Button)findViewById(R.id.eight3_button);
        nine3Button = (Button)findViewById(R.id.nine3_button);

        p1dartsLabel = (TextView)findViewById(R.id.p1darts_label);
        p1nameLabel = (TextView)findViewById(R.id.p1name_label);
        p1setsLabel = (TextView)findViewById(R.id.p1sets_label);
        p1legsLabel = (TextView)findViewById(R.id.p1legs_label);
        p1scoreLabel = (TextView)findViewById(R.id.p1score_label);
        p1finishLabel = (TextView)findViewById(R.id.p1finish_label);

        p2dartsLabel = (TextView)findViewById(R.id.p2darts_label);
        p2nameLabel = (TextView)findViewById(R.id.p2name_label);
        p2setsLabel = (TextView)findViewById(R.id.p2sets_label);
        p2legsLabel = (TextView)findViewById(R.id.p2legs_label);
        p2scoreLabel = (TextView)findViewById(R.id.p2score_label);
        p2finishLabel = (TextView)findViewById(R.id.p2finish_label);

        p2imageImage = (ImageView)findViewById(R.id.p2image_image);
        p1imageImage = (ImageView)findViewById(R.id.p1image_image);
        p2throwImage = (ImageView)findViewById(R.id.p2throw_image);
        p1throwImage = (ImageView)findViewById(R.id.p1throw_image);

        p1averageLabel = (TextView)findViewById(R.id.p1average_label);
        p2averageLabel = (TextView)findViewById(R.id.p2average_label);

        p2onlineImage = (ImageView)findViewById(R.id.p2online_image);
        p1onlineImage = (ImageView)findViewById(R.id.p1online_image);
        setsLabel = (TextView)findViewById(R.id.sets_label);
        legsLabel = (TextView)findViewById(R.id.legs_label);
        scoreLabel = (TextView)findViewById(R.id.score_label);
        singlescoreLabel = (TextView)findViewById(R.id.singlescore_label);
        firsttoLabel = (TextView)findViewById(R.id.firstto_label);

        stackThreeB = (View)findViewById(R.id.threeB_view);
        stackThreeC = (View)findViewById(R.id.threeC_view);
        stackThreeD = (View)findViewById(R.id.threeD_view);
        stackThreeE = (View)findViewById(R.id.threeE_view);
        stackOneB = (View)findViewById(R.id.oneB_view);
        stackOneC = (View)findViewById(R.id.oneC_view);
        stackOneD = (View)findViewById(R.id.oneD_view);
        stackOneE = (View)findViewById(R.id.oneE_view);
        stackOneF = (View)findViewById(R.id.oneF_view);
        stackQuickScore = (View)findViewById(R.id.quickscore_view);

        undosingleButton = (Button)findViewById(R.id.undosingle_button);
        cancelsingleButton = (Button)findViewById(R.id.cancelsingle_button);
        undothreeButton = (Button)findViewById(R.id.undo3_button);
        cancelthreeButton = (Button)findViewById(R.id.cancel3_button);
        sixtyscoreButton = (Button)findViewById(R.id.sixtyscore_button);
        hundredscoreButton = (Button)findViewById(R.id.hundredscore_button);
        hundredfortyscoreButton = (Button)findViewById(R.id.hundredfortyscore_button);
        hundredeightyscoreButton = (Button)findViewById(R.id.hundredeightyscore_button);
        undoonlineButton = (Button)findViewById(R.id.onlineundo_button);
        helponlineButton = (Button)findViewById(R.id.onlinehelp_button);

        p2levelLabel = (TextView)findViewById(R.id.cpulevel_label);
        p1levelLabel = (TextView)findViewById(R.id.p1level_label);
        plusExtraButton = (Button)findViewById(R.id.plus_extrabutton);

        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is not null here only because setSupportActionBar has just
        // installed the toolbar. Swapping these lines would fail.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Game On!");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // flipped starts false for every new instance of this screen.
        flipped = false;

        // The metrics are read once here and reflect the display size at creation time. Any layout
        // choice below that depends on orientation uses these numbers.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // A Handler built without a Looper binds to the current thread's looper. In onCreate that
        // is the main thread, so work posted through it runs on the UI thread.
        handler = new Handler();

        speechButton = (Button)findViewById(R.id.speech_button);
        // Inside these anonymous listeners the parameter named zeroButton hides the field of the
        // same name. Code added here that needs the zero key must go through
        // TwoPlayerGameActivity.this.zeroButton.
        speechButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                // Every guarded button shares the one mLastClickTime. A tap within 1000 ms of the
                // last accepted guarded tap is dropped even when it lands on a different button.
                // SystemClock.elapsedRealtime counts from boot and ignores wall-clock changes, so
                // a clock adjustment cannot open or close the window.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
            }
        });

        speechButton.setVisibility(View.GONE);

        // The quick-score listeners read these preferences again on every click, but the button
        // labels are set from them only once, further down in onCreate. A dscoreN value changed
        // while this screen is open therefore takes effect on the next click, while the label
        // keeps showing the value read at startup.
        SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        plusExtraButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                plusbuttonExtraAction();
            }
        });

        sixtyscoreButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                // This returns true even when the press is dropped by the 1000 ms guard. The long
                // press is always consumed, so the same touch never also produces a click. An
                // accepted long press also resets mLastClickTime, which blocks guarded clicks for
                // the next second.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return true;}
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressSixty();
                return true;//set to true if intercepted
                // return false if you want to allow the onClick to come through
            }
        });

        hundredscoreButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return true;}
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressHundred();
                return true;//set to true if intercepted
                // return false if you want to allow the onClick to come through
            }
        });

        hundredfortyscoreButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return true;}
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressHundredForty();
                return true;//set to true if intercepted
                // return false if you want to allow the onClick to come through
            }
        });

        hundredeightyscoreButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return true;}
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressHundredEighty();
                return true;//set to true if intercepted
                // return false if you want to allow the onClick to come through
            }
        });

        // All four quick-score buttons start dark gray. Their labels may then be overridden from
        // preferences further down.
        sixtyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredfortyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredeightyscoreButton.setBackgroundColor(Color.DKGRAY);

        sixtyscoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();

                // A stored 0, or no stored key, means this button uses its default of 60. The same
                // key drives the label set at startup.
                int dscore = prefs.getInt("dscore1", 0);
                if (dscore == 0) {dscore = 60;}
                quickScoreButton(dscore);
            }
        });

        hundredscoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();

                // As with the first quick-score button, a stored 0 or a missing key falls back to
                // 100.
                int dscore = prefs.getInt("dscore2", 0);
                if (dscore == 0) {dscore = 100;}
                quickScoreButton(dscore);
            }
        });

        hundredfortyscoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();

                // As with the first quick-score button, a stored 0 or a missing key falls back to
                // 140.
                int dscore = prefs.getInt("dscore3", 0);
                if (dscore == 0) {dscore = 140;}
                quickScoreButton(dscore);
            }
        });

        hundredeightyscoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                // As with the first quick-score button, a stored 0 or a missing key falls back to
                // 180.
                int dscore = prefs.getInt("dscore4", 0);
                if (dscore == 0) {dscore = 180;}
                quickScoreButton(dscore);
            }
        });

        // Unlike the other three undo buttons, cricket undo has no 1000 ms guard, so every tap
        // reaches undobuttonAction. It also leaves mLastClickTime unchanged.
        cricketUndoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                undobuttonAction();
            }
        });

        cricketNextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                cricketNextPlayerAction();
            }
        });


        // The cricket number buttons are not debounced. Several quick hits on the same number each
        // reach their action, and none of them resets mLastClickTime.
        cricketFifteenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                cricketFifteenAction();
            }
        });

        cricketSixteenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                cricketSixteenAction();
            }
        });

        cricketSeventeenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                cricketSeventeenAction();
            }
        });

        cricketEighteenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                cricketEighteenAction();
            }
        });


        cricketNineteenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                cricketNineteenAction();
            }
        });

        cricketTwentyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                cricketTwentyAction();
            }
        });

        cricketTwentyFiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                cricketTwentyfiveAction();
            }
        });

        crickethowtoplayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                howToCricket();
            }
        });

        bull25Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                twentyfiveBullAction();
            }
        });

        bullButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                bullAction();
            }
        });

        outsidebullButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                outsideBullAction();
            }
        });


        // The three-dart keypad digits are not debounced and never touch mLastClickTime.
        // Multi-digit totals can be typed quickly without dropped taps, and a digit tap does not
        // block the next guarded button.
        one3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(1);
            }
        });

        two3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(2);
            }
        });

        three3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(3);
            }
        });

        four3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(4);
            }
        });

        five3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(5);
            }
        });

        six3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(6);
            }
        });

        seven3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(7);
            }
        });

        eight3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(8);
            }
        });

        nine3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(9);
            }
        });

        zero3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                scoreButton(0);
            }
        });

        // singleScoreButton receives the pressed button as well as its value. These keys are not
        // debounced either, so repeated quick taps all get through.
        oneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                singleScoreButton(oneButton,1);
            }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(twoButton,2);
            }
        });

        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(threeButton,3);
            }
        });

        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(fourButton,4);
            }
        });

        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(fiveButton,5);
            }
        });

        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(sixButton,6);
            }
        });

        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(sevenButton,7);
            }
        });
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(eightButton,8);
            }
        });
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(nineButton,9);
            }
        });
        tenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(tenButton,10);
            }
        });
        elevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(elevenButton,11);
            }
        });
        twelveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(twelveButton,12);
            }
        });
        thirteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(thirteenButton,13);
            }
        });

        fourteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(fourteenButton,14);
            }
        });

        fifteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(fifteenButton,15);
            }
        });
        sixteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(sixteenButton,16);
            }
        });
        seventeenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(seventeenButton,17);
            }
        });
        eighteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(eighteenButton,18);
            }
        });
        nineteenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(nineteenButton,19);
            }
        });
        twentyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(twentyButton,20);
            }
        });
        twentyfiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View zeroButton) {
                singleScoreButton(twentyfiveButton,25);
            }
        });
        // This listener names its parameter v, so zeroButton here refers to the field, the zero
        // key itself.
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleScoreButton(zeroButton,0);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                okbuttonAction();
            }
        });

        undosingleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                undobuttonAction();
            }
        });

        undoonlineButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                undobuttonAction();
            }
        });

        helponlineButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();

                // setCancelable(false) keeps the back key and outside taps from closing the
                // dialog. Only OK dismisses it, and OK does nothing else.
                AlertDialog.Builder builder = new AlertDialog.Builder(TwoPlayerGameActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("This screen is displayed while waiting for your opponent to throw. There can be a delay receiving data especially when the internet is slow. If there is a long delay it could be that your opponent has exited the match without quitting, or you or your opponent could have connection issues, so you could try switching between wi-fi and cellular (data charges may apply). Also bear in mind that data is only exchanged when this view is displayed, so try to minimise time spent away from this screen. If problems persist use the support link in More.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                builder.setIcon(R.drawable.bullseye);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        cancelsingleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                cencelSingleButtons();
            }
        });

        undothreeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                undobuttonAction();
            }
        });

        cancelthreeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();
                cancelbuttonAction();
            }
        });

        // Unlike plusExtraButton, this button has no 1000 ms guard and does not update
        // mLastClickTime.
        plusButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View zeroButton)
            {
                plusbuttonAction();
            }
        });

        // OK has both a guarded click and a guarded long press. Both share mLastClickTime, and the
        // long press consumes the touch so okbuttonAction does not also run.
        okButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return true;}
                mLastClickTime = SystemClock.elapsedRealtime();
                handleLongPressOK();
                return true;//set to true if intercepted
                // return false if you want to allow the onClick to come through
            }
        });

        X1Button.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View zeroButton) {
                                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                                                mLastClickTime = SystemClock.elapsedRealtime();
                                                x1ButtonAction();
                                            }
                                        }
        );

        X2Button.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View zeroButton) {
                                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                                                mLastClickTime = SystemClock.elapsedRealtime();
                                                x2ButtonAction();
                                            }
                                        }
        );

        X3Button.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View zeroButton) {
                                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                                                mLastClickTime = SystemClock.elapsedRealtime();
                                                x3ButtonAction();
                                            }
                                        }
        );


        // The match id arrives under the extra key "com.elnonia.is_true" and cpulevelstring under
        // the key "0". Both keys must match what the starting screen puts in the intent. Each is
        // read as a String and is null if that extra is absent.
        Intent intent = getIntent();
        matchid = intent.getStringExtra("com.elnonia.is_true");
        cpulevelstring = intent.getStringExtra("0");
        Log.w("match:", matchid);
        Log.w("cpulevelstring:", cpulevelstring);

        int starting = 0;
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        // The subquery picks the highest rowid for this matchid. When a match has several progress
        // rows, only the newest one decides starting and online.
        String countQuery1 = "SELECT starting, online FROM matchesprogress Where rowid = (SELECT MAX(rowid) FROM matchesprogress Where matchid = ?)";
        Cursor cursor1 = db.rawQuery(countQuery1, new String[]{matchid});
        // With no matching row, starting stays 0 and online keeps the field default of false,
        // which gives an offline non-cricket match. The starting column must hold an integer
        // string, because Integer.parseInt throws NumberFormatException on anything else.
        if (cursor1.moveToFirst()) {starting = Integer.parseInt(cursor1.getString(0));
            // A null online column is treated as offline.
            if (cursor1.getString(1) != null) {online = convertToBoolean(cursor1.getString(1));} else {online = false;}
        }
        // Only the cursor is closed here. db stays open in its field for use after onCreate.
        cursor1.close();


        // Online matches need a signed-in Firebase user, set up before any scoring starts.
        if (online) {
            MainActivity.quitonline = true;
            p1levelLabel.setVisibility(View.INVISIBLE);
            p2levelLabel.setVisibility(View.GONE);
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mAuth = FirebaseAuth.getInstance();
            // getCurrentUser() returns null when nobody is signed in, so the chained getUid call
            // requires a signed-in user at this point.
            LoginUID = mAuth.getCurrentUser().getUid();

            // The listener refreshes LoginUID whenever a user is signed in. On sign-out it only
            // logs, and LoginUID keeps the last signed-in id.
            mAuthListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (user != null) {
                        LoginUID = user.getUid();// User is signed in
                        Log.d("online Auth", "onAuthStateChanged:signed_in:" + LoginUID);
                    } else {
                        Log.d("Auth", "onAuthStateChanged:signed_out");
                    }

                }
            };

        } else {
            // Offline matches hide the waiting view and both online markers. Both level labels are
            // hidden in either mode, the player 2 label with GONE so that it takes no space.
            onlineView.setVisibility(View.GONE);
            p1onlineImage.setVisibility(View.INVISIBLE);
            p2onlineImage.setVisibility(View.INVISIBLE);
            p1levelLabel.setVisibility(View.INVISIBLE);
            p2levelLabel.setVisibility(View.GONE);
        }


        // A starting value of -1 marks a cricket match. Any other value means a non-cricket match,
        // including the 0 left when no progress row was found.
        if (starting == -1) {
            Log.w("cricket", "" +  starting);
            cricket = true;
        } else {
            Log.w("non cricket", "" + starting);
            cricket = false;
        }

        // The quick-score row appears only when MainActivity.scoringbuttons is set. Only stored
        // values above 0 replace the labels; 0 or a missing key keeps the text from the layout.
        if (MainActivity.scoringbuttons) {
            stackQuickScore.setVisibility(View.VISIBLE);
            int dscore1 = prefs.getInt("dscore1", 0);
            int dscore2 = prefs.getInt("dscore2", 0);
            int dscore3 = prefs.getInt("dscore3", 0);
            int dscore4 = prefs.getInt("dscore4", 0);
            if (dscore1 > 0) {sixtyscoreButton.setText("" + dscore1);}
            if (dscore2 > 0) {hundredscoreButton.setText("" + dscore2);}
            if (dscore3 > 0) {hundredfortyscoreButton.setText("" + dscore3);}
            if (dscore4 > 0) {hundredeightyscoreButton.setText("" + dscore4);}
        } else {stackQuickScore.setVisibility(View.GONE);
            }

        // Cricket hides the running-score rows and the legs/sets view and gives the freed height
        // to the board and scoring area.
        if(cricket) {
            p1ScoreView.setVisibility(View.GONE);
            p2ScoreView.setVisibility(View.GONE);
            p1ScoreView1.setVisibility(View.GONE);
            p2ScoreView1.setVisibility(View.GONE);
            legssetview.setVisibility(View.GONE);
            // Portrait (width smaller than height) splits the weights 0.3 bottom to 0.7 middle.
            // Landscape or a square display falls to an even 0.5/0.5 split. The test uses the
            // metrics read once in onCreate.
            if (displayMetrics.widthPixels < displayMetrics.heightPixels){
                LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f);
                bottomoview.setLayoutParams(params4);
                LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f);
                middleview.setLayoutParams(params5);
            } else {
                LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                bottomoview.setLayoutParams(params4);
                middleview.setLayoutParams(params4);
            }
        } else {
            // Non-cricket matches always use an even 0.5/0.5 split, whatever the orientation.
            p1ScoreView.setVisibility(View.VISIBLE);
            p2ScoreView.setVisibility(View.VISIBLE);
            p1ScoreView1.setVisibility(View.VISIBLE);
            p2ScoreView1.setVisibility(View.VISIBLE);
            legssetview.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params7=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
            bottomoview.setLayoutParams(params7);
            middleview.setLayoutParams(params7);

        }

        timerate = 1f;
        // Both running-score labels start dimmed to 70% opacity.
        p1scoreLabel.setAlpha(0.7f);
        p2scoreLabel.setAlpha(0.7f);

        ArrayDartCPUScore = new ArrayList<Integer>();
        ArrayPoor501 = new ArrayList<Integer>();
        ArrayPerfectFinish = new ArrayList<Integer>();
        ArrayAverageFinish  = new ArrayList<Integer>();
        ArrayPoorFinish = new ArrayList<Integer>();
        finishes = new ArrayList<String>();
        // ArrayDartCPUScore holds 61 entries, positions 0 to 60. Positions 1 to 20 hold distinct
        // values. From 21 up, every position 3k for k from 7 to 20 repeats the value at position
        // k, and every other position is 0. For example, position 24 holds 156 as position 8 does,
        // and position 60 holds 264 as position 20 does. Changing an entry between 7 and 20
        // without changing its copy at three times the position breaks this pattern.
        ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(282); ArrayDartCPUScore.add(48); ArrayDartCPUScore.add(84); ArrayDartCPUScore.add(318); ArrayDartCPUScore.add(246);
        ArrayDartCPUScore.add(354); ArrayDartCPUScore.add(120); ArrayDartCPUScore.add(156); ArrayDartCPUScore.add(210); ArrayDartCPUScore.add(12);
        ArrayDartCPUScore.add(174); ArrayDartCPUScore.add(228); ArrayDartCPUScore.add(336); ArrayDartCPUScore.add(192); ArrayDartCPUScore.add(30);
        ArrayDartCPUScore.add(138); ArrayDartCPUScore.add(66);  ArrayDartCPUScore.add(300); ArrayDartCPUScore.add(102); ArrayDartCPUScore.add(264);
        ArrayDartCPUScore.add(120);
        ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(156); ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(210);  ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(12); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(174);
        ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(228); ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(336); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(192); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(30);
        ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(138); ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(66); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0);
        ArrayDartCPUScore.add(300); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(102);
        ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(0); ArrayDartCPUScore.add(264);

        // ArrayPoor501 holds 21 entries, positions 0 to 20.
        ArrayPoor501.add(1); ArrayPoor501.add(5); ArrayPoor501.add(3); ArrayPoor501.add(5); ArrayPoor501.add(3);
        ArrayPoor501.add(15); ArrayPoor501.add(1); ArrayPoor501.add(1); ArrayPoor501.add(5); ArrayPoor501.add(15);
        ArrayPoor501.add(5); ArrayPoor501.add(5); ArrayPoor501.add(1); ArrayPoor501.add(5); ArrayPoor501.add(1);
        ArrayPoor501.add(5); ArrayPoor501.add(1); ArrayPoor501.add(1); ArrayPoor501.add(5); ArrayPoor501.add(3);
        ArrayPoor501.add(3);

        // ArrayPerfectFinish has 171 entries, positions 0 to 170. That is the same count as
        // finishes, ArrayAverageFinish and ArrayPoorFinish. Adding or dropping one entry in any of
        // these lists moves every later entry to a new position, so count carefully across the
        // uneven rows.
        ArrayPerfectFinish.add(0); ArrayPerfectFinish.add(0); ArrayPerfectFinish.add(2); ArrayPerfectFinish.add(1); ArrayPerfectFinish.add(4);
        ArrayPerfectFinish.add(1); ArrayPerfectFinish.add(6); ArrayPerfectFinish.add(3); ArrayPerfectFinish.add(8); ArrayPerfectFinish.add(1);
        ArrayPerfectFinish.add(10); ArrayPerfectFinish.add(3); ArrayPerfectFinish.add(12); ArrayPerfectFinish.add(5); ArrayPerfectFinish.add(14);
        ArrayPerfectFinish.add(7); ArrayPerfectFinish.add(16); ArrayPerfectFinish.add(1); ArrayPerfectFinish.add(18); ArrayPerfectFinish.add(3); ArrayPerfectFinish.add(20);
        ArrayPerfectFinish.add(5); ArrayPerfectFinish.add(22); ArrayPerfectFinish.add(7); ArrayPerfectFinish.add(24); ArrayPerfectFinish.add(9); ArrayPerfectFinish.add(26);
        ArrayPerfectFinish.add(11); ArrayPerfectFinish.add(28); ArrayPerfectFinish.add(13); ArrayPerfectFinish.add(30); ArrayPerfectFinish.add(15); ArrayPerfectFinish.add(32);
        ArrayPerfectFinish.add(1); ArrayPerfectFinish.add(34); ArrayPerfectFinish.add(3); ArrayPerfectFinish.add(36); ArrayPerfectFinish.add(5); ArrayPerfectFinish.add(38);
        ArrayPerfectFinish.add(7); ArrayPerfectFinish.add(40); ArrayPerfectFinish.add(9); ArrayPerfectFinish.add(10); ArrayPerfectFinish.add(11); ArrayPerfectFinish.add(12);
        ArrayPerfectFinish.add(13); ArrayPerfectFinish.add(14); ArrayPerfectFinish.add(15); ArrayPerfectFinish.add(16); ArrayPerfectFinish.add(17); ArrayPerfectFinish.add(50);
        ArrayPerfectFinish.add(19); ArrayPerfectFinish.add(20); ArrayPerfectFinish.add(13); ArrayPerfectFinish.add(14); ArrayPerfectFinish.add(15); ArrayPerfectFinish.add(16);
        ArrayPerfectFinish.add(17); ArrayPerfectFinish.add(18); ArrayPerfectFinish.add(19); ArrayPerfectFinish.add(20); ArrayPerfectFinish.add(33);
        ArrayPerfectFinish.add(30); ArrayPerfectFinish.add(39); ArrayPerfectFinish.add(48); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(42); ArrayPerfectFinish.add(51);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(39); ArrayPerfectFinish.add(48); ArrayPerfectFinish.add(57);
        ArrayPerfectFinish.add(42); ArrayPerfectFinish.add(51); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(45); ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(39);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(42); ArrayPerfectFinish.add(51); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(45);
        ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(39); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(42); ArrayPerfectFinish.add(51);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(45); ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(51); ArrayPerfectFinish.add(48); ArrayPerfectFinish.add(57);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(51); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(57);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(51);  ArrayPerfectFinish.add(60);  ArrayPerfectFinish.add(51);
        ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(57);  ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(57);  ArrayPerfectFinish.add(60);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57);  ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57);  ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60);
        ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(60);  ArrayPerfectFinish.add(54); ArrayPerfectFinish.add(57);  ArrayPerfectFinish.add(60);
        ArrayPerfectFinish.add(54);  ArrayPerfectFinish.add(57);   ArrayPerfectFinish.add(60);  ArrayPerfectFinish.add(60);  ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(57); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60);  ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60);
        ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60); ArrayPerfectFinish.add(60);

        // ArrayAverageFinish also holds exactly 171 entries, positions 0 to 170. Rows vary between
        // five and six entries, so recount the whole list after any edit.
        ArrayAverageFinish.add(0); ArrayAverageFinish.add(0);  ArrayAverageFinish.add(0);  ArrayAverageFinish.add(1);  ArrayAverageFinish.add(0);
        ArrayAverageFinish.add(1);  ArrayAverageFinish.add(0);  ArrayAverageFinish.add(3);  ArrayAverageFinish.add(0); ArrayAverageFinish.add(1);
        ArrayAverageFinish.add(0);  ArrayAverageFinish.add(3);  ArrayAverageFinish.add(0); ArrayAverageFinish.add(5); ArrayAverageFinish.add(0);
        ArrayAverageFinish.add(7); ArrayAverageFinish.add(0); ArrayAverageFinish.add(1); ArrayAverageFinish.add(0); ArrayAverageFinish.add(3); ArrayAverageFinish.add(0);
        ArrayAverageFinish.add(5); ArrayAverageFinish.add(0); ArrayAverageFinish.add(7); ArrayAverageFinish.add(0); ArrayAverageFinish.add(9); ArrayAverageFinish.add(0);
        ArrayAverageFinish.add(11); ArrayAverageFinish.add(0); ArrayAverageFinish.add(13); ArrayAverageFinish.add(0); ArrayAverageFinish.add(15);  ArrayAverageFinish.add(0);
        ArrayAverageFinish.add(1); ArrayAverageFinish.add(0); ArrayAverageFinish.add(3); ArrayAverageFinish.add(0); ArrayAverageFinish.add(5); ArrayAverageFinish.add(0);
        ArrayAverageFinish.add(7); ArrayAverageFinish.add(0); ArrayAverageFinish.add(9); ArrayAverageFinish.add(10); ArrayAverageFinish.add(11); ArrayAverageFinish.add(12);
        ArrayAverageFinish.add(13); ArrayAverageFinish.add(14); ArrayAverageFinish.add(15); ArrayAverageFinish.add(16); ArrayAverageFinish.add(17); ArrayAverageFinish.add(25);
        ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(13); ArrayAverageFinish.add(14); ArrayAverageFinish.add(15); ArrayAverageFinish.add(16);
        ArrayAverageFinish.add(17); ArrayAverageFinish.add(18); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(11); ArrayAverageFinish.add(10);
        ArrayAverageFinish.add(13); ArrayAverageFinish.add(16); ArrayAverageFinish.add(19); ArrayAverageFinish.add(10); ArrayAverageFinish.add(17); ArrayAverageFinish.add(12);
        ArrayAverageFinish.add(15); ArrayAverageFinish.add(18); ArrayAverageFinish.add(13); ArrayAverageFinish.add(16); ArrayAverageFinish.add(19); ArrayAverageFinish.add(14);
        ArrayAverageFinish.add(17); ArrayAverageFinish.add(20); ArrayAverageFinish.add(15);  ArrayAverageFinish.add(18); ArrayAverageFinish.add(13);  ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(19); ArrayAverageFinish.add(25); ArrayAverageFinish.add(51);  ArrayAverageFinish.add(20);  ArrayAverageFinish.add(15);  ArrayAverageFinish.add(18);
        ArrayAverageFinish.add(17); ArrayAverageFinish.add(16); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(17); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(19); ArrayAverageFinish.add(18); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(17); ArrayAverageFinish.add(20); ArrayAverageFinish.add(17); ArrayAverageFinish.add(18);
        ArrayAverageFinish.add(20);  ArrayAverageFinish.add(20);   ArrayAverageFinish.add(19);  ArrayAverageFinish.add(19);  ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(18);
        ArrayAverageFinish.add(19);  ArrayAverageFinish.add(20);  ArrayAverageFinish.add(18); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(19); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);
        ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20); ArrayAverageFinish.add(20);


        // ArrayPoorFinish holds 171 entries, positions 0 to 170. Its rows vary from two to ten
        // entries, so the row layout gives no hint of position and a recount is needed after any
        // edit.
        ArrayPoorFinish.add(0); ArrayPoorFinish.add(0);
        ArrayPoorFinish.add(1); ArrayPoorFinish.add(1); ArrayPoorFinish.add(2); ArrayPoorFinish.add(1); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(4); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(7);
        ArrayPoorFinish.add(6); ArrayPoorFinish.add(1); ArrayPoorFinish.add(7); ArrayPoorFinish.add(3); ArrayPoorFinish.add(8); ArrayPoorFinish.add(5); ArrayPoorFinish.add(9); ArrayPoorFinish.add(0);
        ArrayPoorFinish.add(10); ArrayPoorFinish.add(12); ArrayPoorFinish.add(11); ArrayPoorFinish.add(3); ArrayPoorFinish.add(12); ArrayPoorFinish.add(14); ArrayPoorFinish.add(13); ArrayPoorFinish.add(9);
        ArrayPoorFinish.add(14); ArrayPoorFinish.add(6); ArrayPoorFinish.add(15); ArrayPoorFinish.add(2); ArrayPoorFinish.add(16); ArrayPoorFinish.add(18); ArrayPoorFinish.add(17); ArrayPoorFinish.add(17);
        ArrayPoorFinish.add(18); ArrayPoorFinish.add(12); ArrayPoorFinish.add(19); ArrayPoorFinish.add(3); ArrayPoorFinish.add(20); ArrayPoorFinish.add(14); ArrayPoorFinish.add(15); ArrayPoorFinish.add(8);
        ArrayPoorFinish.add(5); ArrayPoorFinish.add(6); ArrayPoorFinish.add(9); ArrayPoorFinish.add(2); ArrayPoorFinish.add(7); ArrayPoorFinish.add(2); ArrayPoorFinish.add(3); ArrayPoorFinish.add(7);
        ArrayPoorFinish.add(5); ArrayPoorFinish.add(4); ArrayPoorFinish.add(11); ArrayPoorFinish.add(10); ArrayPoorFinish.add(7); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(7);
        ArrayPoorFinish.add(5); ArrayPoorFinish.add(10); ArrayPoorFinish.add(15); ArrayPoorFinish.add(6); ArrayPoorFinish.add(7); ArrayPoorFinish.add(7); ArrayPoorFinish.add(9); ArrayPoorFinish.add(2);
        ArrayPoorFinish.add(15); ArrayPoorFinish.add(7); ArrayPoorFinish.add(1); ArrayPoorFinish.add(6); ArrayPoorFinish.add(8); ArrayPoorFinish.add(3); ArrayPoorFinish.add(4); ArrayPoorFinish.add(2);
        ArrayPoorFinish.add(5); ArrayPoorFinish.add(2); ArrayPoorFinish.add(4); ArrayPoorFinish.add(6); ArrayPoorFinish.add(1); ArrayPoorFinish.add(7); ArrayPoorFinish.add(3); ArrayPoorFinish.add(2);
        ArrayPoorFinish.add(1); ArrayPoorFinish.add(2); ArrayPoorFinish.add(4); ArrayPoorFinish.add(3); ArrayPoorFinish.add(7); ArrayPoorFinish.add(7); ArrayPoorFinish.add(1); ArrayPoorFinish.add(3);
        ArrayPoorFinish.add(1); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(7); ArrayPoorFinish.add(5); ArrayPoorFinish.add(3); ArrayPoorFinish.add(5); ArrayPoorFinish.add(7);
        ArrayPoorFinish.add(1); ArrayPoorFinish.add(2); ArrayPoorFinish.add(5); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(3); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1);
        ArrayPoorFinish.add(7); ArrayPoorFinish.add(3); ArrayPoorFinish.add(15); ArrayPoorFinish.add(7); ArrayPoorFinish.add(1); ArrayPoorFinish.add(21); ArrayPoorFinish.add(15);
        ArrayPoorFinish.add(9); ArrayPoorFinish.add(1);
        ArrayPoorFinish.add(5); ArrayPoorFinish.add(3); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(12);
        ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(1); ArrayPoorFinish.add(6); ArrayPoorFinish.add(1); ArrayPoorFinish.add(1); ArrayPoorFinish.add(7); ArrayPoorFinish.add(1);
        ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(15); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5);
        ArrayPoorFinish.add(7); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5);
        ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5);
        ArrayPoorFinish.add(1); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1);
        ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(5); ArrayPoorFinish.add(3); ArrayPoorFinish.add(1); ArrayPoorFinish.add(5); ArrayPoorFinish.add(5); ArrayPoorFinish.add(1); ArrayPoorFinish.add(15);



        // finishes is laid out by score: the darts in each entry add up to its position. Position
        // 7 holds "3. D2" (3 + 2×2 = 7), position 61 holds "T15. D8" (3×15 + 2×8 = 61), and
        // position 170 holds "T20. T20. BULL" (60 + 60 + 50). Position 0 holds "Game" and position
        // 1 an empty string. Positions 159, 162, 163, 165, 166, 168 and 169 hold "NO FINISH". The
        // list has 171 entries, so 170 is the last position.
        finishes.add("Game"); finishes.add("");
        finishes.add("D1"); finishes.add("1. D1"); finishes.add("D2"); finishes.add("1. D2"); finishes.add("D3"); finishes.add("3. D2");
        finishes.add("D4"); finishes.add("1. D4"); finishes.add("D5"); finishes.add("3 . D4"); finishes.add("D6"); finishes.add("5, D4");
        finishes.add("D7"); finishes.add("7. D4"); finishes.add("D8"); finishes.add("1. D8"); finishes.add("D9"); finishes.add("3, D8");
        finishes.add("D10"); finishes.add("5. D8"); finishes.add("D11"); finishes.add("7. D8"); finishes.add("D12"); finishes.add("9. D8");
        finishes.add("D13");finishes.add("11. D8");  finishes.add("D14"); finishes.add("13. D8"); finishes.add("D15"); finishes.add("15. D8");
        finishes.add("D16"); finishes.add("1. D16");finishes.add("D17");finishes.add("3. D16");finishes.add("D18");finishes.add("5. D16");
        finishes.add("D19");finishes.add("7. D16");finishes.add("D20");finishes.add("9. D16");finishes.add("10. D16");finishes.add("11. D16");
        finishes.add("12. D16");finishes.add("13. D16");finishes.add("14. D16");finishes.add("15. D16");finishes.add("16. D16");finishes.add("17. D16");
        finishes.add("BULL");finishes.add("19. D16");finishes.add("20. D16");finishes.add("13. D20");finishes.add("14. D20");finishes.add("15. D20");
        finishes.add("16. D20");finishes.add("17. D20");finishes.add("18. D20");finishes.add("19. D20");finishes.add("20. D20");finishes.add("T15. D8");
        finishes.add("T10. D16");finishes.add("T13. D12");finishes.add("T16. D8");finishes.add("T19. D4");finishes.add("T10. D18");finishes.add("T17. D8");
        finishes.add("T20. D4");finishes.add("T15. D12");finishes.add("T10. D20");finishes.add("T13. D16");finishes.add("T16. D12");finishes.add("T19. D8");
        finishes.add("T14. D16");finishes.add("T17. D12");finishes.add("T20. D8");finishes.add("T19. D10");finishes.add("T18. D12");finishes.add("T13. D20");
        finishes.add("T20. D10");finishes.add("T19. D12");finishes.add("T14. D20");finishes.add("T17. D16");finishes.add("T20. D12");finishes.add("T15. D20");
        finishes.add("T18. D16");finishes.add("T17. D18");finishes.add("T16. D20");finishes.add("T19. D16");finishes.add("T20. D15");finishes.add("T17. D20");
        finishes.add("T20. D16");finishes.add("T19. D18");finishes.add("T18. D20");finishes.add("T19. D19");finishes.add("T20. D18");finishes.add("T19. D20");
        finishes.add("T20. D19");finishes.add("T19. 10. D16");finishes.add("T20. D20");finishes.add("T20. 1. D20");finishes.add("T20. 10. D16");finishes.add("T20. 3. D20");
        finishes.add("T18. 18. D16"); finishes.add("T19. 16. D16"); finishes.add("T20. 14. D16"); finishes.add("T19. 18. D16"); finishes.add("T20. 16. D16");
        finishes.add("T19. 20. D16"); finishes.add("T20. 18. D16"); finishes.add("T20. 19. D16");  finishes.add("T20. 12. D20");
        finishes.add("T20. 13. D20"); finishes.add("T20. 14. D20"); finishes.add("T20. 15. D20");  finishes.add("T20. 16. D20");
        finishes.add("T20. 17. D20"); finishes.add("T20. 18. D20"); finishes.add("T19. T10. D16"); finishes.add("T20. 20. D20");  finishes.add("T17. T10. D20");
        finishes.add("T18. T20. D4"); finishes.add("T19. T16. D9"); finishes.add("T20. T16. D8"); finishes.add("25. T20. D20"); finishes.add("T19. T19. D6");
        finishes.add("T20. T17. D8"); finishes.add("T18. T14. D16"); finishes.add("T19. T16. D12"); finishes.add("T20. T20. D5"); finishes.add("T20. T13. D16");
        finishes.add("T20. T16. D12"); finishes.add("T20. T19. D8"); finishes.add("T20. T14. D16"); finishes.add("T20. T17. D12"); finishes.add("T20. T20. D8");
        finishes.add("T19. T16. D16"); finishes.add("T20. T18. D12"); finishes.add("T19. T14. D20");finishes.add("T20. T16. D16");finishes.add("T20. T19. D12");
        finishes.add("T20. T14. D20");finishes.add("T20. T17. D16");finishes.add("T20. T20. D12");finishes.add("T20. T15. D20");finishes.add("T20. T18. D16");
        finishes.add("T20. T17. D18");finishes.add("T20. T16. D20");finishes.add("T20. T19. D16");finishes.add("T20. T18. D18");finishes.add("T20. T17. D20");
        finishes.add("T20. T20. D16");finishes.add("T20. T19. D18");finishes.add("T20. T18. D20");finishes.add("T20. T19. D19");finishes.add("T20. T20. D18");  finishes.add("T20. T19. D20");
        finishes.add("T20. T20. D19");finishes.add("NO FINISH");finishes.add("T20. T20. D20");finishes.add("T20. T17. BULL");finishes.add("NO FINISH");finishes.add("NO FINISH");
        finishes.add("T20. T18. BULL");finishes.add("NO FINISH");finishes.add("NO FINISH");finishes.add("T20. T19. BULL");finishes.add("NO FINISH");
        finishes.add("NO FINISH");finishes.add("T20. T20. BULL");


        // The temporary list starts empty for each new instance of the screen.
        arraytempcpuscores = new ArrayList<Integer>();
        undoinprogress = true;
        // startmatch runs only after every view, table and list above is assigned, so it can read
        // any of them. undoinprogress is already true and arraytempcpuscores is empty when it
        // starts.
        startmatch();

        // freeVersion runs last, after startmatch has set up the match.
        freeVersion();

    }

    protected void locateImage(ImageView imagename, float x, float y,int width,int height, long duration)
    {
        imagename.setVisibility(View.VISIBLE);
        imagename.setX(x);
        imagename.setY(y);
        // The cast requires the image's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imagename.getLayoutParams();
        params.width=width;
        params.height=height;
        imagename.requestLayout();

        // With a duration of zero or less the image is just placed, with no animation.
        if (duration > 0)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Type 0 is Animation.ABSOLUTE, so these are pixel offsets from the view's own
            // position: from (boardx, boardy) to (x, y); setFillAfter keeps the end offset once it
            // finishes.
            TranslateAnimation animate = new TranslateAnimation(0,
                    boardx, 0, x,  0, boardy, 0,y );
            animate.setDuration(duration);
            animate.setFillAfter(true);
            imagename.startAnimation(animate);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Views have no size or position until laid out, so measurements are taken here; this runs
        // on losing focus as well as gaining it.
        super.onWindowFocusChanged(hasFocus);
        resetElements();
    }

    protected void resetElements()
    {
        Log.w("reset:","elements");
        boardWidth=dartboard.getWidth();
        boardHeight=dartboard.getHeight();
        boardX=dartboard.getLeft();
        boardY=dartboard.getTop();

        dartoneX=dartone.getLeft();
        dartoneY=dartone.getTop();
        darttwoX=darttwo.getLeft();
        darttwoY=darttwo.getTop();
        dartthreeX=dartthree.getLeft();
        dartthreeY=dartthree.getTop();

        int midX=boardWidth/2;
        int midY=boardHeight/2;
    }

    // Handles messages sent by the opponent for this match; each handled message is removed from the database
    protected void processOnlineData(DataSnapshot dataSnapshot)
    {
        try {
            String process="";
            Log.d("Data ", "received");
            for (final DataSnapshot ds : dataSnapshot.getChildren()) {
                // Asking a snapshot for a child named by its own key gives that same name back, so
                // postkey is just this entry's key.
                String postkey=ds.child(ds.getKey()).getKey();
                String tempmatchid=dataSnapshot.child(postkey).child("matchid").getValue(String.class);
                process=dataSnapshot.child(postkey).child("type").getValue(String.class);
                String forplayerid=dataSnapshot.child(postkey).child("forplayerid").getValue(String.class);
                // Entries from other matches are skipped; a missing matchid, forplayerid or type
                // throws, and the outer catch then drops every remaining entry in this snapshot.
                if (tempmatchid.equals(matchid))
                {
                    Log.d("Match data for us:",matchid);
                    // Entries addressed to the opponent (including ones this device posted) are
                    // left in the database for the other side to consume.
                    if (forplayerid.equals(LoginUID))
                    {
                        Log.d("Data is for me:",forplayerid);
                        if (process.equals("throw")) {
                            Log.d("Process", process);
                            // Scores and counters arrive as strings; a null or non-numeric value
                            // makes parseInt throw, so the remaining fields of this entry are not
                            // read.
                            subtotal=Integer.parseInt(dataSnapshot.child(postkey).child("score").getValue(String.class));
                            Log.d("subototal:","is "+subtotal);
                            tempdarts=Integer.parseInt(dataSnapshot.child(postkey).child("darts").getValue(String.class));
                            temptotaldarts9=Integer.parseInt(dataSnapshot.child(postkey).child("totaldarts9").getValue(String.class));
                            temptotaldarts=Integer.parseInt(dataSnapshot.child(postkey).child("totaldarts").getValue(String.class));
                            temptotaldoubles=Integer.parseInt(dataSnapshot.child(postkey).child("totaldoubles").getValue(String.class));
                            // Deletes the whole node for this match, not just this entry, so every
                            // pending entry under it goes; the listener then fires again with an
                            // empty snapshot, which loops over nothing.
                            myRef.child("matches2021p").child(matchid).removeValue();
                            // Set before runOkCode so the flag is already raised when it runs;
                            // when runokBOOL is already set, runOkCode is not started here and
                            // only the flag records the new data.
                            datareceived = true;
                            if (!runokBOOL) {
                                runOkCode();
                            }
                        }
                        else if (process.equals("undo")) {
                            Log.d("Process", process);
                            myRef.child("matches2021p").child(matchid).removeValue();
                            runUndoCode();
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertStyle);
                            dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                            dialog.setMessage("Your opponent has undone the last score.");
                            // Not cancelable, so the dialog can only be closed with OK; this OK
                            // does nothing else because the undo has already been applied.
                            dialog.setCancelable(false);
                            dialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            dialog.setIcon(R.drawable.bullseye);
                            AlertDialog alert11 = dialog.create();
                            alert11.show();

                        }
                        else if (process.equals("quit")) {
                            Log.d("Process", process);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertStyle);
                            dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                            dialog.setMessage("Your opponent has ended the match.");
                            dialog.setCancelable(false);
                            dialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // For a quit, the node is removed and the match ended
                                            // only after the user taps OK, not when the message
                                            // arrives.
                                            myRef.child("matches2021p").child(matchid).removeValue();
                                            runEndCode();
                                        }
                                    });
                            dialog.setIcon(R.drawable.bullseye);
                            AlertDialog alert11 = dialog.create();
                            alert11.show();
                        }

                    }
                    else
                    {
                        Log.d("Data is for opponent:",forplayerid);
                    }
                }


            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finished match leaves the screen as soon as it comes back to the front.
        if (matchends) {
            onBackPressed();
        }
        // Guards against attaching a second listener to the match node on each resume.
        if (myRef==null && online && mSendEventListner==null) {
            Log.d("Start","ref"+LoginUID);
            myRef = database.getReference();
            mSendEventListner = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    processOnlineData(dataSnapshot);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            myRef.getRoot().child("matches2021p").child(matchid).addValueEventListener(mSendEventListner);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        killrun=true;
        killrun1=true;
        killrun2=true;
        killrun3=true;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        Log.w("r","close db");
        if (online) {
            Log.d("Stop", "ref" + LoginUID);
            mSendEventListner=null;
            myRef=null;
        }
        if (speechBOOL) {
            speechBOOL = false;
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
    }

    // Reloads the newest saved progress row of the current match and restores the board from it.
    protected void retreiveLastRecord() {
        String selectQuery = "";

        if (cricket) {
            // The subquery takes the highest rowid saved for this matchid, so only the latest
            // state is read. Every getString index below follows this column list, so adding or
            // reordering a column means shifting every index after it.
            selectQuery = "select matchid, activeplayer, threwfirstleg, threwfirstset, p1playerid, p1sets, p1legs, p1dartsleg, p1lastscore2, p1totalscore, p1totaldarts9, p1totalscore9, p1lastscore, p1lastscore1, p2playerid, p2sets, p2legs, p2dartsleg, p2lastscore2, p2totalscore, p2totaldarts9, p2totalscore9, p2lastscore, p2lastscore1, primaryrecord, winning, starting, format, tiebreak, tiebreakinprogress, threwfirst, date, inprogress, p1totaldarts, p2totaldarts, number1, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p25mr, p26mr, p27mr, p28mr, p29mr, p23bull, p24bull, p25bull, p26bull, p2rounds, p1marks, p2marks, p1bullmarks, p2bullmarks, tournamentid, tournamentlevel, p1seed, p2seed, position, draw FROM matchesprogress WHERE _rowid_ = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
            // matchid is bound as a parameter. String.valueOf turns a null matchid into the text
            // "null", which matches no real match.
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(matchid)});
            Log.v("retreiev record 1", "" + singledarton);
            // When no row exists, every field keeps its current value and the rest of the method
            // runs on those values.
            if (c.moveToFirst()) {
                // Integer.parseInt throws on a null or non-numeric string. Every column parsed
                // without a null check must therefore always be stored as a number.
                activeplayer = Integer.parseInt(c.getString(1));
                threwfirstleg = Integer.parseInt(c.getString(2));
                threwfirstset = Integer.parseInt(c.getString(3));

                p1nameid = c.getString(4);
                p1sets = Integer.parseInt(c.getString(5));
                p1legs = Integer.parseInt(c.getString(6));
                // in cricket the score columns hold the marks per number
                p1FifteenValue = Integer.parseInt(c.getString(7));
                p1SixteenValue = Integer.parseInt(c.getString(8));
                p1SeventeenValue = Integer.parseInt(c.getString(9));
                p1EighteenValue = Integer.parseInt(c.getString(10));
                p1NineteenValue = Integer.parseInt(c.getString(11));
                p1TwentyValue = Integer.parseInt(c.getString(12));
                p1TwentyFiveValue = Integer.parseInt(c.getString(13));
                p2nameid = c.getString(14);
                p2sets = Integer.parseInt(c.getString(15));
                p2legs = Integer.parseInt(c.getString(16));
                p2FifteenValue = Integer.parseInt(c.getString(17));
                p2SixteenValue = Integer.parseInt(c.getString(18));
                p2SeventeenValue = Integer.parseInt(c.getString(19));
                p2EighteenValue = Integer.parseInt(c.getString(20));
                p2NineteenValue = Integer.parseInt(c.getString(21));
                p2TwentyValue = Integer.parseInt(c.getString(22));
                p2TwentyFiveValue = Integer.parseInt(c.getString(23));
                primaryrecord = convertToBoolean(c.getString(24));
                winningscore = Integer.parseInt(c.getString(25));
                startingnumber = Integer.parseInt(c.getString(26));
                modestring = c.getString(27);
                tiebreak = convertToBoolean(c.getString(28));
                tiebreakinprogress = convertToBoolean(c.getString(29));
                threwfirst = Integer.parseInt(c.getString(30));
                dateString = c.getString(31);
                inprogress = Integer.parseInt(c.getString(32));

                p1totaldarts = Integer.parseInt(c.getString(33));
                p2totaldarts = Integer.parseInt(c.getString(34));
                // In cricket the number1 column is restored into subtotal. The three-dart query
                // reads the same column into proscore instead.
                subtotal = Integer.parseInt(c.getString(35));

                p15mr = Integer.parseInt(c.getString(36));
                p16mr = Integer.parseInt(c.getString(37));
                p17mr = Integer.parseInt(c.getString(38));
                p18mr = Integer.parseInt(c.getString(39));
                p19mr = Integer.parseInt(c.getString(40));

                p13bull = Integer.parseInt(c.getString(41));
                p14bull = Integer.parseInt(c.getString(42));
                p15bull = Integer.parseInt(c.getString(43));
                p16bull = Integer.parseInt(c.getString(44));
                p1rounds = Integer.parseInt(c.getString(45));

                p25mr = Integer.parseInt(c.getString(46));
                p26mr = Integer.parseInt(c.getString(47));
                p27mr = Integer.parseInt(c.getString(48));
                p28mr = Integer.parseInt(c.getString(49));
                p29mr = Integer.parseInt(c.getString(50));

                p23bull = Integer.parseInt(c.getString(51));
                p24bull = Integer.parseInt(c.getString(52));
                p25bull = Integer.parseInt(c.getString(53));
                p26bull = Integer.parseInt(c.getString(54));
                p2rounds = Integer.parseInt(c.getString(55));

                p1marks = Integer.parseInt(c.getString(56));
                p2marks = Integer.parseInt(c.getString(57));

                p1bullmarks = Integer.parseInt(c.getString(58));
                p2bullmarks = Integer.parseInt(c.getString(59));

                // These later columns may be null in a stored row. When one is null, the field
                // keeps whatever value it already had.
                if (c.getString(60) != null) {
                    tournamentid = c.getString(60);
                }
                if (c.getString(61) != null) {
                    tournamentlevel = Integer.parseInt(c.getString(61));
                }
                if (c.getString(62) != null) {
                    p1seed = Integer.parseInt(c.getString(62));
                }
                if (c.getString(63) != null) {
                    p2seed = Integer.parseInt(c.getString(63));
                }
                if (c.getString(64) != null) {
                    position = Integer.parseInt(c.getString(64));
                }

                if (c.getString(65) != null) {
                    drawBOOL = convertToBoolean(c.getString(65));
                }

                Log.v("retreiev record 2", "" + singledarton);
            }

            c.close();

            // This condition already requires !cricket, so inside the cricket branch only the
            // else-if below can fire.
            if (activeplayer == 1 && cpuMode && !cricket) {
                deleteRecord();
                deleteRecord();
                retreiveLastRecord();
            } else if (activeplayer == 1 && cpuMode && cricket) {
                deleteRecord();
                startmatch();
            }
            // During a tiebreak, setscoring and legsperset keep their current values. "LEGS" turns
            // set scoring off, "SETS(2)" means 2 legs per set, and any other format string means 3
            // legs per set.
            if (!tiebreakinprogress) {
                if (modestring.equals("LEGS")) {
                    setscoring = false;
                } else if (modestring.equals("SETS(2)")) {
                    setscoring = true;
                    legsperset = 2;
                } else {
                    setscoring = true;
                    legsperset = 3;
                }
            }

            // threwfirstleg 0 marks player 1 as the first thrower of the leg. That side's throw
            // icon is fully opaque and the other is faded to 0.1.
            if (threwfirstleg == 0) {
                p1throwImage.setAlpha(1f);
                p2throwImage.setAlpha(0.1f);
            } else {
                p1throwImage.setAlpha(0.1f);
                p2throwImage.setAlpha(1f);
            }

            // activeplayer 1 means the second player is up, so player 1's remaining score is
            // dimmed to 0.7.
            if (activeplayer == 1) {
                p1scoreLabel.setAlpha(0.7f);
                p2scoreLabel.setAlpha(1.0f);
            } else {
                p1scoreLabel.setAlpha(1.0f);
                p2scoreLabel.setAlpha(0.7f);
            }


            updateCricketOutlets();

        } else {
            // Same newest-row selection as the cricket query, but with a different column list and
            // indices. Here number1 is index 69 and goes to proscore.
            selectQuery = "select matchid, activeplayer, scoreone, scoretwo, scorethree, threwfirstleg, threwfirstset, p1playerid, p1remaining, p1sets, p1legs, p1dartsleg, p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1lastscore, p1lastscore1, p1lastscore2, p1lastscore3, p1lastscore4, p1sixties, p1hundreds, p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, p1bestleg, p1legsagainst, p2playerid, p2remaining, p2sets, p2legs, p2dartsleg, p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2lastscore, p2lastscore1, p2lastscore2, p2lastscore3, p2lastscore4, p2sixties, p2hundreds, p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit, p2totaldoubles, p2bestleg, p2legsagainst, primaryrecord, winning, starting, format, tiebreak, tiebreakinprogress, singledarton, trackfinishes, threwfirst, date, inprogress, doublein, cpushot, threevisible, number1, tournamentid, tournamentlevel, p1seed, p2seed, position, online, p1onlineid, p2onlineid, draw FROM matchesprogress WHERE _rowid_ = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(matchid)});

            if (c.moveToFirst()) {
                activeplayer = Integer.parseInt(c.getString(1));
                scoreone = Integer.parseInt(c.getString(2));
                scoretwo = Integer.parseInt(c.getString(3));
                scorethree = Integer.parseInt(c.getString(4));
                threwfirstleg = Integer.parseInt(c.getString(5));
                threwfirstset = Integer.parseInt(c.getString(6));
                p1nameid = c.getString(7);
                p1remaining = Integer.parseInt(c.getString(8));

                p1sets = Integer.parseInt(c.getString(9));
                p1legs = Integer.parseInt(c.getString(10));
                p1darts = Integer.parseInt(c.getString(11));
                p1totaldarts = Integer.parseInt(c.getString(12));
                p1totalscore = Integer.parseInt(c.getString(13));
                p1totaldarts9 = Integer.parseInt(c.getString(14));
                p1totalscore9 = Integer.parseInt(c.getString(15));

                p1lastscore = Integer.parseInt(c.getString(16));
                p1lastscore1 = Integer.parseInt(c.getString(17));
                p1lastscore2 = Integer.parseInt(c.getString(18));
                p1lastscore3 = Integer.parseInt(c.getString(19));
                p1lastscore4 = Integer.parseInt(c.getString(20));

                p1sixties = Integer.parseInt(c.getString(21));
                p1hundreds = Integer.parseInt(c.getString(22));
                p1hundredforties = Integer.parseInt(c.getString(23));
                p1hundredeighties = Integer.parseInt(c.getString(24));
                p1highestscore = Integer.parseInt(c.getString(25));
                p1highestout = Integer.parseInt(c.getString(26));
                p1doubleshit = Integer.parseInt(c.getString(27));
                p1totaldoubles = Integer.parseInt(c.getString(28));
                p1bestleg = Integer.parseInt(c.getString(29));
                p1legsagainst = Integer.parseInt(c.getString(30));

                p2nameid = c.getString(31);
                p2remaining = Integer.parseInt(c.getString(32));

                p2sets = Integer.parseInt(c.getString(33));
                p2legs = Integer.parseInt(c.getString(34));
                p2darts = Integer.parseInt(c.getString(35));
                p2totaldarts = Integer.parseInt(c.getString(36));
                p2totalscore = Integer.parseInt(c.getString(37));
                p2totaldarts9 = Integer.parseInt(c.getString(38));
                p2totalscore9 = Integer.parseInt(c.getString(39));

                p2lastscore = Integer.parseInt(c.getString(40));
                p2lastscore1 = Integer.parseInt(c.getString(41));
                p2lastscore2 = Integer.parseInt(c.getString(42));
                p2lastscore3 = Integer.parseInt(c.getString(43));
                p2lastscore4 = Integer.parseInt(c.getString(44));

                p2sixties = Integer.parseInt(c.getString(45));
                p2hundreds = Integer.parseInt(c.getString(46));
                p2hundredforties = Integer.parseInt(c.getString(47));
                p2hundredeighties = Integer.parseInt(c.getString(48));
                p2highestscore = Integer.parseInt(c.getString(49));
                p2highestout = Integer.parseInt(c.getString(50));
                p2doubleshit = Integer.parseInt(c.getString(51));
                p2totaldoubles = Integer.parseInt(c.getString(52));
                p2bestleg = Integer.parseInt(c.getString(53));
                p2legsagainst = Integer.parseInt(c.getString(54));

                primaryrecord = convertToBoolean(c.getString(55));
                winningscore = Integer.parseInt(c.getString(56));
                startingnumber = Integer.parseInt(c.getString(57));
                modestring = c.getString(58);
                tiebreak = convertToBoolean(c.getString(59));
                tiebreakinprogress = convertToBoolean(c.getString(60));
                singledarton = convertToBoolean(c.getString(61));
                trackfinishes = convertToBoolean(c.getString(62));
                threwfirst = Integer.parseInt(c.getString(63));
                dateString = c.getString(64);
                inprogress = Integer.parseInt(c.getString(65));
                doublein = convertToBoolean(c.getString(66));
                // CPUShotNumber is restored from the cpushot column.
                CPUShotNumber = Integer.parseInt(c.getString(67));
                threevisible = convertToBoolean(c.getString(68));
                // proscore is read from the number1 column.
                proscore = convertToBoolean(c.getString(69));
                if (c.getString(70) != null) {
                    tournamentid = c.getString(70);
                }
                if (c.getString(71) != null) {
                    tournamentlevel = Integer.parseInt(c.getString(71));
                }
                if (c.getString(72) != null) {
                    p1seed = Integer.parseInt(c.getString(72));
                }
                if (c.getString(73) != null) {
                    p2seed = Integer.parseInt(c.getString(73));
                }
                if (c.getString(74) != null) {
                    position = Integer.parseInt(c.getString(74));
                }

                // Unlike the other optional columns, a null online resets the flag to false, so it
                // never carries over from an earlier load.
                if (c.getString(75) != null) {
                    online = convertToBoolean(c.getString(75));
                } else {
                    online = false;
                }
                if (c.getString(76) != null) {
                    p1logonid = c.getString(76);
                }
                if (c.getString(77) != null) {
                    p2logonid = c.getString(77);
                }

                if (c.getString(78) != null) {
                    drawBOOL = convertToBoolean(c.getString(78));
                }
            }
            c.close();


            // The CPU's double-in rule is copied from the restored doublein setting after every
            // load.
            CPUDoubleIn = doublein;


            // The newest row is deleted and the load repeats, so the recursion stops only when the
            // latest remaining row has activeplayer other than 1. The outer call then goes on with
            // the fields the inner call loaded, so the mode, display and labels are applied a
            // second time.
            if (activeplayer == 1 && cpuMode) {
                deleteRecord();
                retreiveLastRecord();
            }



            if (!tiebreakinprogress) {
                if (modestring.equals("LEGS")) {
                    setscoring = false;
                } else if (modestring.equals("SETS(2)")) {
                    setscoring = true;
                    legsperset = 2;
                } else {
                    setscoring = true;
                    legsperset = 3;
                }

            }

            // Anything updateDisplay wrote to the labels set below is overwritten by the values
            // assigned after this call.
            updateDisplay();

            // The dart-entry view is chosen only when activeplayer is not 2. Otherwise both views
            // keep their current visibility.
            if (activeplayer != 2) {
                // A saved threevisible flag always wins.
                if (threevisible) {
                    threedartview.setVisibility(View.VISIBLE);
                    singledartview.setVisibility(View.GONE);
                } else if (p1remaining == startingnumber && p2remaining == startingnumber && trackfinishes && !doublein) {
                    threedartview.setVisibility(View.VISIBLE);
                    singledartview.setVisibility(View.GONE);
                } else {
                    Log.v("single dart view", "" + singledarton);
                    threedartview.setVisibility(View.GONE);
                    singledartview.setVisibility(View.VISIBLE);
                }
            }


            if (threwfirstleg == 0) {
                p1throwImage.setAlpha(1f);
                p2throwImage.setAlpha(0.1f);
            } else {
                p1throwImage.setAlpha(0.1f);
                p2throwImage.setAlpha(1f);
            }

            if (activeplayer == 1) {
                p1scoreLabel.setAlpha(0.7f);
                p2scoreLabel.setAlpha(1.0f);
            } else {
                p1scoreLabel.setAlpha(1.0f);
                p2scoreLabel.setAlpha(0.7f);
            }




            // -1 marks a dart slot with no score entered. Two entered darts show as "first
            // second", one shows alone, and none leaves the label empty. scorethree is never shown
            // here.
            if (scoretwo != -1) {
                singlescoreLabel.setText(scoreone + " " + scoretwo);
            } else {
                if (scoreone != -1) {
                    singlescoreLabel.setText(scoreone + "");
                } else {
                    singlescoreLabel.setText("");
                }
            }
            // total is not read from the row, so this shows whatever total already holds.
            scoreLabel.setText(total + "");

            p1scoreLabel.setText(p1remaining + "");
            p2scoreLabel.setText(p2remaining + "");

            p1setsLabel.setText(p1sets + "");
            p2setsLabel.setText(p2sets + "");

            p1legsLabel.setText(p1legs + "");
            p2legsLabel.setText(p2legs + "");

            // The bracketed number is the darts thrown in the current leg, restored from the
            // dartsleg column.
            p1dartsLabel.setText("(" + p1darts + ")");
            p2dartsLabel.setText("(" + p2darts + ")");

            // All twenty history labels are emptied first, so a shorter history cannot leave stale
            // entries from an earlier render.
            turnonscores = false;
            p1r1Label.setText("");
            p1r2Label.setText("");
            p1r3Label.setText("");
            p1r4Label.setText("");
            p1r5Label.setText("");

            p1s1Label.setText("");
            p1s2Label.setText("");
            p1s3Label.setText("");
            p1s4Label.setText("");
            p1s5Label.setText("");

            p2r1Label.setText("");
            p2r2Label.setText("");
            p2r3Label.setText("");
            p2r4Label.setText("");
            p2r5Label.setText("");

            p2s1Label.setText("");
            p2s2Label.setText("");
            p2s3Label.setText("");
            p2s4Label.setText("");
            p2s5Label.setText("");

            // Rebuild the scoring history: earlier remaining values are shown struck through.
            if (p1lastscore3 != -1) {
                // The s labels list visit scores from oldest to newest, left to right.
                p1s1Label.setText(p1lastscore3 + "");
                p1s2Label.setText(p1lastscore2 + "");
                p1s3Label.setText(p1lastscore1 + "");
                p1s4Label.setText(p1lastscore + "");
                p1r5Label.setText(p1remaining + "");

                // Each r label is the remaining score before that visit, rebuilt by adding the
                // later visits back onto the current remaining.
                p1r1Label.setText(p1remaining + p1lastscore + p1lastscore1 + p1lastscore2 + p1lastscore3 + "");
                p1r2Label.setText(p1remaining + p1lastscore + p1lastscore1 + p1lastscore2 + "");
                p1r3Label.setText(p1remaining + p1lastscore + p1lastscore1 + "");
                p1r4Label.setText(p1remaining + p1lastscore + "");

                p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p1r4Label.setPaintFlags(p1r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (p1lastscore2 != -1) {
                    p1s1Label.setText(p1lastscore2 + "");
                    p1s2Label.setText(p1lastscore1 + "");
                    p1s3Label.setText(p1lastscore + "");
                    p1r4Label.setText(p1remaining + "");

                    // Example: remaining 301, lastscore 60, lastscore1 100, lastscore2 40. r1 is
                    // 501, r2 is 461 and r3 is 361, all struck through; r4 shows 301. s1 to s3
                    // show 40, 100 and 60.
                    p1r1Label.setText(p1remaining + p1lastscore + p1lastscore1 + p1lastscore2 + "");
                    p1r2Label.setText(p1remaining + p1lastscore + p1lastscore1 + "");
                    p1r3Label.setText(p1remaining + p1lastscore + "");

                    p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    if (p1lastscore1 != -1) {
                        p1s1Label.setText(p1lastscore1 + "");
                        p1s2Label.setText(p1lastscore + "");
                        p1s3Label.setText(p1remaining + "");

                        p1r1Label.setText(p1remaining + p1lastscore + p1lastscore1 + "");
                        p1r2Label.setText(p1remaining + p1lastscore + "");

                        p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        if (p1lastscore != -1) {
                            p1s1Label.setText(p1lastscore + "");
                            p1s2Label.setText(p1remaining + "");

                            p1r1Label.setText(p1remaining + p1lastscore + "");

                            p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            // With no visit recorded, only the current remaining is shown, and it
                            // is not struck through.
                            p1r1Label.setText(p1remaining + "");
                        }
                    }
                }
            }

            // Player 2's history follows the same oldest-first cascade, -1 rule and add-back
            // arithmetic as player 1's.
            if (p2lastscore3 != -1) {
                p2s1Label.setText(p2lastscore3 + "");
                p2s2Label.setText(p2lastscore2 + "");
                p2s3Label.setText(p2lastscore1 + "");
                p2s4Label.setText(p2lastscore + "");
                p2r5Label.setText(p2remaining + "");

                // Example: remaining 100, lastscore 45, lastscore1 60, lastscore2 140, lastscore3
                // 56. r1 to r4 read 401, 345, 205 and 145, all struck through; r5 shows 100.
                p2r1Label.setText(p2remaining + p2lastscore + p2lastscore1 + p2lastscore2 + p2lastscore3 + "");
                p2r2Label.setText(p2remaining + p2lastscore + p2lastscore1 + p2lastscore2 + "");
                p2r3Label.setText(p2remaining + p2lastscore + p2lastscore1 + "");
                p2r4Label.setText(p2remaining + p2lastscore + "");

                p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p2r4Label.setPaintFlags(p2r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (p2lastscore2 != -1) {
                    p2s1Label.setText(p2lastscore2 + "");
                    p2s2Label.setText(p2lastscore1 + "");
                    p2s3Label.setText(p2lastscore + "");
                    p2r4Label.setText(p2remaining + "");

                    p2r1Label.setText(p2remaining + p2lastscore + p2lastscore1 + p2lastscore2 + "");
                    p2r2Label.setText(p2remaining + p2lastscore + p2lastscore1 + "");
                    p2r3Label.setText(p2remaining + p2lastscore + "");

                    p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    if (p2lastscore1 != -1) {
                        p2s1Label.setText(p2lastscore1 + "");
                        p2s2Label.setText(p2lastscore + "");
                        p2s3Label.setText(p2remaining + "");

                        p2r1Label.setText(p2remaining + p2lastscore + p2lastscore1 + "");
                        p2r2Label.setText(p2remaining + p2lastscore + "");

                        p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        if (p2lastscore != -1) {
                            p2s1Label.setText(p2lastscore + "");
                            p2s2Label.setText(p2remaining + "");

                            p2r1Label.setText(p2remaining + p2lastscore + "");

                            p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            // With no visit recorded, only player 2's current remaining is shown,
                            // unstruck.
                            p2r1Label.setText(p2remaining + "");
                        }
                    }
                }

            }

        }
    }

    /**
     * Matching ignores case, and a null value gives false.
     */
    private boolean convertToBoolean(String value) {
        return "1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)
                || "on".equalsIgnoreCase(value);
    }

    /**
     * Every other view is hidden first. The view must carry a tag, since calling toString on a
     * null tag throws.
     */
    protected void showView(View view) {
        hideViews();
        view.setVisibility(View.VISIBLE);

        view.getTag().toString();

    }

    /**
     * Later checks override earlier ones, so if several views are visible the cricket view wins.
     * With none visible, the three-dart view is used.
     */
    protected void transitionToView(View nextView) {
        View currentView = threedartview;
        if(threedartview.getVisibility() == View.VISIBLE){
            currentView = threedartview;
        }
        if(singledartview.getVisibility() == View.VISIBLE){
            currentView = singledartview;
        }
        if(bullview.getVisibility() == View.VISIBLE){
            currentView = bullview;
        }
        if(computerview.getVisibility() == View.VISIBLE){
            currentView = computerview;
        }
        if(cricketview.getVisibility() == View.VISIBLE){
            currentView = cricketview;
        }
        FlipAnimation rotation = new FlipAnimation(currentView, nextView);
        // flipped alternates so each transition turns the opposite way from the last.
        if (flipped) {
            rotation.reverse();
            flipped = false;
        }
        else{
            flipped = true;
        }
        bottomoview.startAnimation(rotation);


    }

    protected void startmatch() {
        invalidateOptionsMenu();
        retreiveLastRecord();



        String query = "select first, surname, audio, photo, complevel, number1 from players where _rowid_ = ?";
        Cursor cursor3 = db.rawQuery(query, new String[]{String.valueOf(p1nameid)});
        if (cursor3.moveToFirst()) {
            p1first = cursor3.getString(0);
            String surname = cursor3.getString(1);
            p1audio=cursor3.getString(2);
            // The photo column must be non-null. The extension is stripped so it compares against
            // the built-in names, and updatePlayerPhoto adds ".png" back for files.
            p1image=cursor3.getString(3).replace(".png","");
            p1name=p1first+ " "+surname;
            int level = Integer.parseInt(cursor3.getString(4));
            p1levelLabel.setText(" "+level+" ");
            // A null number1 keeps the current rotation, 0 unless set before.
            if(cursor3.getString(5)!=null){
                p1rotate=Integer.parseInt(cursor3.getString(5));
            }
            Log.w("audio ",""+p1audio);

        }
        cursor3.close();


        String query2 = "select first, surname, audio, photo, computer, complevel, number1 from players where _rowid_ = ?";
        Cursor cursor4 = db.rawQuery(query2, new String[]{String.valueOf(p2nameid)});
        if (cursor4.moveToFirst()) {
            p2first = cursor4.getString(0);
            String surname = cursor4.getString(1);
            p2audio=cursor4.getString(2);
            p2image=cursor4.getString(3).replace(".png","");
            p2name=p2first+ " "+surname;
            Log.w("name",""+p2name);
            if(cursor4.getString(6)!=null){
                p2rotate=Integer.parseInt(cursor4.getString(6));
            }
            // computer 0 is a human player, shown with their stored level. 3 takes the level from
            // cpulevelstring. Any other value uses the player's stored complevel.
            int computer = Integer.parseInt(cursor4.getString(4));
            if(computer==0) {
                cpuMode=false;
                cpuimageview.setVisibility(View.INVISIBLE);
                int level = Integer.parseInt(cursor4.getString(5));
                p2levelLabel.setText(" "+level+" ");
            }
            else if(computer==3){
                cpuMode=true;
                CPULevel = Integer.parseInt(cpulevelstring);
                cpuimageview.setVisibility(View.VISIBLE);
                p2audio = p2audio.replace(".mp3","");
            }
            else{
                cpuMode=true;
                CPULevel = Integer.parseInt(cursor4.getString(5));
                cpuimageview.setVisibility(View.VISIBLE);
                // A level-99 computer playing under player 1's own name uses the generic computer
                // audio.
                if (CPULevel == 99 && p1name.equals(p2name)) {
                    p2audio = "computer";
                }
                else if (p2audio.equals("computer.mp3")) {
                    p2audio = "computer";
                }
            }
        }
        cursor4.close();

        // Any mode other than "LEGS" or "SETS(2)" is scored as sets of three legs.
        if (modestring.equals("LEGS")) {
            setscoring = false;
        }
        else {
            if (modestring.equals("SETS(2)")) {
                setscoring = true;
                legsperset = 2;
            }
            else {
                setscoring = true;
                legsperset = 3;
            }
        }
        // A tie break adds three legs per set in set modes. In legs mode the title shows
        // winningscore minus 3 instead.
        if(tiebreakinprogress){
            if(!modestring.equals("LEGS")){
                legsperset +=3;
            }
        }
        if (setscoring) {
            p1setsLabel.setVisibility(View.VISIBLE);
            p2setsLabel.setVisibility(View.VISIBLE);
            setsLabel.setVisibility(View.VISIBLE);
        }
        else {
            p1setsLabel.setVisibility(View.GONE);
            p2setsLabel.setVisibility(View.GONE);
            setsLabel.setVisibility(View.GONE);
        }


        if (cricket) {
            showView(cricketview);
        }
        else if (singledarton) {
            resetScoreButtons();
            disableXButtons();
            showView(singledartview);
        }
        else {
            // An untouched x01 match opens on the three-dart view when finishes are tracked and
            // double in is off. Otherwise the last threevisible choice decides.
            if (((p1remaining == startingnumber) && (p2remaining  == startingnumber)) && (trackfinishes && (!doublein))) {
                showView(threedartview);
            }
            else {
                if (threevisible) {
                    showView(threedartview);
                }
                else {
                    resetScoreButtons();
                    disableXButtons();
                    showView(singledartview);
                }
            }
        }
        if (setscoring) {
            if (doublein && tiebreakinprogress) {
                firstto = "FIRST TO " + winningscore + " SETS (DOUBLE IN & TIE BREAK)";
            }
            else {
                if (doublein) {
                    firstto = "FIRST TO " + winningscore + " SETS (DOUBLE IN)";
                }
                else {
                    if (tiebreakinprogress) {
                        firstto = "FIRST TO " + winningscore + " SETS (TIE BREAK)";
                    }
                    else {
                        firstto = "FIRST TO " + winningscore + " SETS";
                        firstto = "FIRST TO " + winningscore + " SETS";
                    }
                }
            }
        }
        else {
            // For example, a tie break with winningscore 8 shows "FIRST TO 5 LEGS". Double in
            // without a tie break shows winningscore unchanged.
            int temp = winningscore - 3;
            if (doublein && tiebreakinprogress) {
                firstto = "FIRST TO " + temp + " LEGS (DOUBLE IN & TIE BREAK)";
            }
            else {
                if (doublein) {
                    firstto = "FIRST TO " + winningscore + " LEGS (DOUBLE IN)";
                }
                else {
                    if (tiebreakinprogress) {
                        firstto = "FIRST TO " + temp + " LEGS (TIE BREAK)";
                    }
                    else {
                        firstto = "FIRST TO " + winningscore + " LEGS";
                    }
                }
            }
        }
        // A winningscore of 0 leaves the target label empty.
        if (winningscore == 0) {
            firstto = "";
        }

        p1nameLabel.setText(p1name);
        p2nameLabel.setText(p2name);
        firsttoLabel.setText(firstto);
        MainActivity.firsttostring=firstto;

        if(p1image.equals("russ")){
            Context c = p1imageImage.getContext();
            String packName = c.getPackageName();
            String name="russ";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p1imageImage.setImageResource(i);
        }
        else if(p1image.equals("blankimage")){
            Context c = p1imageImage.getContext();
            String packName = c.getPackageName();
            String name="ic_account_circle_black_24dp";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p1imageImage.setImageResource(i);
            // 76 of 255 alpha is about a 30% white tint.
            p1imageImage.setColorFilter(Color.argb(76, 255, 255, 255)); // White Tint
        }
        else  if(p1image.startsWith("flag")){
            String name=p1image.replace("-","");
            Context c = p1imageImage.getContext();
            String packName = c.getPackageName();
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p1imageImage.setImageResource(i);
        }
        else{

            // An unreadable photo file stops the activity with a RuntimeException rather than
            // showing a placeholder.
            try {
                updatePlayerPhoto(p1imageImage,p1image,p1rotate);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if(p2image.equals("russ")){
            Context c = p2imageImage.getContext();
            String packName = c.getPackageName();
            String name="russ";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p2imageImage.setImageResource(i);
        }
        else if(p2image.equals("blankimage")){
            Context c = p2imageImage.getContext();
            String packName = c.getPackageName();
            String name="ic_account_circle_black_24dp";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p2imageImage.setImageResource(i);
            p2imageImage.setColorFilter(Color.argb(76, 255, 255, 255)); // White Tint
        }
        else  if(p2image.startsWith("flag")){
            String name=p2image.replace("-","");
            Context c = p2imageImage.getContext();
            String packName = c.getPackageName();
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p2imageImage.setImageResource(i);
        }
        else{

            try {
                updatePlayerPhoto(p2imageImage,p2image,p2rotate);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        // Clips each photo to its view's outline.
        p1imageImage.setClipToOutline(true);
        p2imageImage.setClipToOutline(true);

        String temp = p2name.replace(" ", "");
        String query4 = "";
        int ratings = 0;
        int numodarts = 0;
        int sum = 0;
        tempstring1 = "";
        Log.d(getClass().getName(), String.format("temp name:'"+temp+"'"));
        Log.d(getClass().getName(), String.format("p2name:'"+p2name+"'"));
        // Level 99 derives the computer's level from the stored scores of the non-system player
        // whose first name plus surname equals p2name with spaces removed. If several match, the
        // last one wins. If none match, the lookup finds no scores and the level becomes 1.
        if (CPULevel == 99) {
            query = "select first, surname, _rowid_ from players where system = '0'";
            cursor4 = db.rawQuery(query, null);
            if (cursor4.moveToFirst()) {
                do {
                    String firstname = cursor4.getString(0);
                    String surname = cursor4.getString(1);
                    String tempplayerid = cursor4.getString(2);
                    // match the player whose full name, without spaces, equals player 2's
                    if ((firstname+surname).equals(temp)){
                        query4 = tempplayerid;
                    }
                }
                while (cursor4.moveToNext());
            }
            cursor4.close();

            query2 = "select score from totalscore where playerid = ?";
            cursor4 = db.rawQuery(query2, new String[]{query4});
            Log.d(getClass().getName(), String.format(query2));
            if (cursor4.moveToFirst()) {
                do {
                    ratings = Integer.parseInt(cursor4.getString(0));
                    Log.d(getClass().getName(), String.format(ratings+""));
                    sum += ratings;
                    numodarts++;
                    numodarts++;
                    numodarts++;
                }
                while (cursor4.moveToNext());
            }
            cursor4.close();

            float average = 0;
            // Guards the division. With no totalscore rows, sum and numodarts are both 0, the
            // average stays 0 and the level falls through to 1.
            if (sum > 0) {
                // The division is integer and happens before the multiplication, so the remainder
                // is dropped first. Each totalscore row counts as three darts. Ten rows summing
                // 310 give numodarts 30, then 310/30 = 10, times 3 = 30, not 31.
                average = (sum/numodarts)*3;
            }
            tempstring1 = " (CPU)";
            // Averages map to levels 1 to 20, each step needing strictly more than its bound, so
            // an average of exactly 99 gives 19. updatePlayerLevel uses the same table.
            if (average > 99.0f)
                CPULevel=20;
            else if (average > 96.0f)
                CPULevel=19;
            else if (average > 93.0f)
                CPULevel=18;
            else if (average > 89.0f)
                CPULevel=17;
            else if (average > 85.0f)
                CPULevel=16;
            else if (average > 80.0f)
                CPULevel=15;
            else if (average > 75.0f)
                CPULevel=14;
            else if (average > 69.0f)
                CPULevel=13;
            else if (average > 64.0f)
                CPULevel=12;
            else if (average > 57.0f)
                CPULevel=11;
            else if (average > 51.0f)
                CPULevel=10;
            else if (average > 45.0f)
                CPULevel=9;
            else if (average > 40.0f)
                CPULevel=8;
            else if (average > 35.0f)
                CPULevel=7;
            else if (average > 30.0f)
                CPULevel=6;
            else if (average > 25.0f)
                CPULevel=5;
            else if (average > 21.0f)
                CPULevel=4;
            else if (average > 19.0f)
                CPULevel=3;
            else if (average > 17.0f)
                CPULevel=2;
            else
                CPULevel=1;

        }
        // For level 99 this shows the level derived from the average above.
        if (cpuMode) {
            p2levelLabel.setText(""+CPULevel);
        }

        // An activeplayer of 2 starts a bull throw for the first throw. Remaining scores, the
        // active player and the first-leg thrower are reset to 0, and the score labels are hidden
        // until it is decided.
        if (activeplayer == 2) {
            bullviewBOOL = true;
            showView(bullview);
            soundTag = 10000;
            playMp3(p1audio);
            p1remaining = 0;
            p2remaining = 0;
            activeplayer = 0;
            threwfirstleg = 0;
            p1throwImage.setAlpha(1.0f);
            p2throwImage.setAlpha(0.1f);
            p1finishLabel.setVisibility(View.GONE);
            p2finishLabel.setVisibility(View.GONE);
            p1averageLabel.setVisibility(View.GONE);
            p2averageLabel.setVisibility(View.GONE);
            p1r1Label.setVisibility(View.INVISIBLE);
            p2r1Label.setVisibility(View.INVISIBLE);
            p1dartsLabel.setVisibility(View.INVISIBLE);
            p2dartsLabel.setVisibility(View.INVISIBLE);
            updateDisplay();
            multi=2.5f;

            // The board is drawn at 2.5 times the screen width. Portrait at 1080x2400 gives height
            // 2400*2.5/2 = 3000, boardx = 540 - 1500 = -960 and boardy = -175*3000/250/2 = -1050.
            boardx = (int) -(0 + (((displayMetrics.widthPixels * multi) - displayMetrics.widthPixels) / 2));
            boardx -= padoffset;
            boardy = -350;
            width = (int) (displayMetrics.widthPixels * multi);


            // In landscape the board is centred on the left quarter of the screen, in portrait on
            // the middle.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels)
            {
                this.height = (int) (displayMetrics.heightPixels * multi);
                boardx = displayMetrics.widthPixels / 4 - (this.height / 2);
            }
            else
            {
                this.height = (int) (displayMetrics.heightPixels * multi / 2);
                boardx = displayMetrics.widthPixels / 2 - (this.height / 2);
            }


            boardy = (int) (-175 * this.height / (multi * 100) / 2);

            locateImage(dartboard, boardx,boardy, height, height, 0);
            darttwo.setVisibility(View.INVISIBLE);
            dartthree.setVisibility(View.INVISIBLE);
        }
        else {
            if (cricket) {
                if (cpuMode && (activeplayer == 1)) {
                    showView(computerview);
                    updateCPU();
                }
            }
            else {
                if (cpuMode && (activeplayer == 1)) {
                    showView(computerview);
                    updateCPU();
                }
            }


            if (cricket) {
                // Each cricket value starting at minus three times its number (15 → -45 ... 25 →
                // -75), with no legs or sets won, is taken as a new match. Anything else resumes.
                if ((p1FifteenValue == -45)&&(p1SixteenValue == -48)&&(p1SeventeenValue == -51)&&(p1EighteenValue == -54)&&(p1NineteenValue == -57)&&(p1TwentyValue == -60)&&(p1TwentyFiveValue == -75)&&
                        (p1legs == 0)&&(p1sets == 0)&&
                        (p2FifteenValue == -45)&&(p2SixteenValue == -48)&&(p2SeventeenValue == -51)&&(p2EighteenValue == -54)&&(p2NineteenValue == -57)&&(p2TwentyValue == -60)&&(p2TwentyFiveValue == -75)&&
                        (p2legs == 0)&&(p2sets == 0)) {
                    // soundTag 0 means no opening sound has played yet. Setting it to 2000 keeps
                    // the welcome from playing again on a later call.
                    if (soundTag == 0) {
                        soundTag = 2000;
                        playMp3("welcome");
                    }
                }
                else {
                    resumeMatch();
                    updateCricketOutlets();
                }
            }
            else {
                // An x01 match is resumed as soon as either player has thrown a dart.
                if ((p1totaldarts > 0) || (p2darts > 0)) {
                    resumeMatch();
                }
                else {
                    if (soundTag == 0) {
                        soundTag = 2000;
                        playMp3("welcome");
                    }
                }
            }
            // These settings are applied after resuming so the finish and average labels stay
            // hidden when switched off.
            if (!MainActivity.finishes) {
                p1finishLabel.setVisibility(View.GONE);
                p2finishLabel.setVisibility(View.GONE);
            }
            if (!MainActivity.averages) {
                p1averageLabel.setVisibility(View.GONE);
                p2averageLabel.setVisibility(View.GONE);

            }

        }
        checkOkButton();
    }

    /**
     * Built-in names load a drawable. Any other name is treated as a file path with ".png"
     * appended. The ExifInterface constructor can throw IOException here.
     */
    public void updatePlayerPhoto(ImageView playerPhoto,String photo, int rotation) throws IOException {
        String name;


        if(photo.equals("russ")){
            Context c = playerPhoto.getContext();
            String packName = c.getPackageName();
            name="russ";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            playerPhoto.setImageResource(i);
        }
        else if(photo.equals("blankimage")){
            Context c = playerPhoto.getContext();
            String packName = c.getPackageName();
            name="ic_account_circle_black_24dp";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            playerPhoto.setImageResource(i);
            playerPhoto.setColorFilter(Color.argb(76, 255, 255, 255)); // White Tint

        }
        else  if(photo.startsWith("flag")){
            name=photo.replace("-","");
            Context c = playerPhoto.getContext();
            String packName = c.getPackageName();
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            playerPhoto.setImageResource(i);
        }
        else{
            name = photo;
            name += ".png";

            BitmapFactory.decodeFile(name);
            ExifInterface ei = new ExifInterface(name);
            ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            int angle=0;
            // Rotation codes 1 to 3 turn the photo by 90, 180 or 270 degrees. Any other value
            // leaves it unrotated.
            if(rotation ==1){
                angle =90;
            }
            else if(rotation ==2){
                angle =180;
            }
            else if(rotation ==3){
                angle =270;
            }

            File imgFile = new  File(name);
            // Picasso loads and rotates the file into the view off the calling thread.
            Picasso.get().load(imgFile).rotate(angle).into(playerPhoto);
        }
    }

    /**
     * Returns a new bitmap rotated about the origin, with filtering on.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Recomputes a player's stored level from finished matches. It counts the player's side in
     * two-player matches and their rows in three-player matches, then writes the level to
     * players.complevel.
     */
    protected void updatePlayerLevel(String id) {
        String query7 = "select p1totaldarts, p1totalscore, starting FROM matchesprogress WHERE p1playerid = "+id+" AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        Cursor cursor8 = db.rawQuery(query7, null);
        int starting = 0;
        int d = 0;
        int s = 0;
        if (cursor8.moveToFirst()) {
            do {
                int numdarts = Integer.parseInt(cursor8.getString(0));
                int myscore = Integer.parseInt(cursor8.getString(1));
                starting = Integer.parseInt(cursor8.getString(2));
                // Only matches whose starting value is above 1 add to the totals. Rows from the p1
                // and p2 queries add into the same d and s.
                if (starting > 1) {
                    d = d + numdarts;
                    s = s + myscore;

                }
            }
            while (cursor8.moveToNext());
        }
        cursor8.close();
        String query8 = "select p2totaldarts, p2totalscore, starting FROM matchesprogress WHERE p2playerid = "+id+" AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        cursor8 = db.rawQuery(query8, null);
        starting = 0;
        if (cursor8.moveToFirst()) {
            do {
                int numdarts = Integer.parseInt(cursor8.getString(0));
                int myscore = Integer.parseInt(cursor8.getString(1));
                starting = Integer.parseInt(cursor8.getString(2));
                if (starting > 1) {
                    d = d + numdarts;
                    s = s + myscore;

                }
            }
            while (cursor8.moveToNext());
        }
        cursor8.close();

        query8 = "select totaldarts, totalscore, matchid FROM threematchesprogress WHERE playerid = "+id+" ORDER by rowid DESC";
        cursor8 = db.rawQuery(query8, null);
        starting = 0;
        int inprog = 0;
        ArrayList<String> matchids = new ArrayList<String>();
        if (cursor8.moveToFirst()) {
            do {
                int numdarts = Integer.parseInt(cursor8.getString(0));
                int myscore = Integer.parseInt(cursor8.getString(1));
                String matchid = cursor8.getString(2);
                String query9 = "select starting, inprogress FROM threematches WHERE matchid = "+matchid+" GROUP BY matchid ORDER by rowid DESC";
                Cursor cursor9 = db.rawQuery(query9, null);
                if (cursor9.moveToFirst()) {
                    do {
                        starting = Integer.parseInt(cursor9.getString(0));
                        inprog = Integer.parseInt(cursor9.getString(1));
                    }
                    while (cursor9.moveToNext());
                }
                else {
                    starting = 0;
                    inprog = 0;
                }
                cursor9.close();
                // A match counts only once it is finished (inprogress 0) and its starting value is
                // above 1. The matchids list keeps a match counted once even if it has several
                // rows. The first row read wins, which is the highest rowid because of the
                // descending order.
                if ((inprog == 0)&&(starting > 1)&&(!matchids.contains(matchid))) {
                    d = d + numdarts;
                    s = s + myscore;
                    matchids.add(matchid);
                }
            }
            while (cursor8.moveToNext());
        }
        cursor8.close();
        int newaverage;
        // With no counted darts, complevel is left as it was.
        if (d > 0) {
            // Three-dart average in integer arithmetic. For example, s = 600 over d = 30 darts
            // gives 60, which is above 57 but not above 64, so the level is 11.
            newaverage = (s*3)/d;

            Log.w("average:",""+newaverage);
            int level = 1;
            if (newaverage > 99)
                level=20;
            else if (newaverage > 96)
                level=19;
            else if (newaverage > 93)
                level=18;
            else if (newaverage > 89)
                level=17;
            else if (newaverage > 85)
                level=16;
            else if (newaverage > 80)
                level=15;
            else if (newaverage > 75)
                level=14;
            else if (newaverage > 69)
                level=13;
            else if (newaverage > 64)
                level=12;
            else if (newaverage > 57)
                level=11;
            else if (newaverage > 51)
                level=10;
            else if (newaverage > 45)
                level=9;
            else if (newaverage > 40)
                level=8;
            else if (newaverage > 35)
                level=7;
            else if (newaverage > 30)
                level=6;
            else if (newaverage > 25)
                level=5;
            else if (newaverage > 21)
                level=4;
            else if (newaverage > 19)
                level=3;
            else if (newaverage > 17)
                level=2;
            else
                level=1;

            String query10 = "Update players set complevel = "+level+" where _rowid_ = "+id;
            db.execSQL(query10);


        }
    }

    /**
     * Hands the turn to the CPU: dims player one's label, shows both score panels, zooms the
     * board, parks the three darts out of sight and starts the CPU timer unless paused.
     */
    protected void updateCPU() {
        activeplayer=1;
        p1scoreLabel.setAlpha(0.7f);
        p2scoreLabel.setAlpha(1.0f);
        p1finishLabel.setVisibility(View.VISIBLE);
        p2finishLabel.setVisibility(View.VISIBLE);
        p1averageLabel.setVisibility(View.VISIBLE);
        p2averageLabel.setVisibility(View.VISIBLE);
        p1r1Label.setVisibility(View.VISIBLE);
        p2r1Label.setVisibility(View.VISIBLE);
        turnonscores=true;
        // Must run before the darts are placed, because it recomputes height and boardx, which
        // size and place them.
        positionDartboard();
        // Each dart starts at the bottom edge of the screen, one sixth of the board's height
        // square, and stays hidden until thrown.
        locateImage(dartone,boardx,displayMetrics.heightPixels,height/6,height/6,0);
        dartone.setVisibility(View.GONE);
        locateImage(darttwo,boardx,displayMetrics.heightPixels,height/6,height/6,0);
        darttwo.setVisibility(View.GONE);
        locateImage(dartthree,boardx,displayMetrics.heightPixels,height/6,height/6,0);
        dartthree.setVisibility(View.GONE);
        // While paused no timer starts, so the CPU turn waits.
        if (pause==false) {
            if (MainActivity.realtime==true) {
                // waits 3 seconds before starting the timer
                Timer waitTimer = new Timer();
                // The TimerTask runs on the Timer's own background thread, so it hands startTimer
                // to the UI thread, which the darts and the views need.
                waitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(TwoPlayerGameActivity.this::startTimer);
                        waitTimer.cancel();
                    }
                }, 3000);
            } else {
                startTimer();
            }
        }
    }

    protected void startTimer() {
        // The kill flag is cleared before the first tick so the tick loop is not stopped straight
        // away; isTimerTicking is set only after that first tick returns.
        killrun2=false;
        timertick2.run();
        isTimerTicking = true;
    }

    /**
     * Plays assets/<fn>.mp3 when sounds are on; any clip still playing is stopped and released
     * first so two never overlap.
     */
    private  void playMp3(String fn) {
        if (MainActivity.sounds==true) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            // Set before loading, so it stays true even if the file fails to open.
            soundplaying=true;
            String filename=fn;
            try {
                mPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = getAssets().openFd(filename + ".mp3");
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mPlayer.prepare();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Finishing a clip chains to the next queued audio.
                        playnextaudio();
                    }
                });
                mPlayer.start();
            } catch (Exception e) {
                Log.e("msg",e.getMessage());
            }
        }
    }

    /**
     * Zooms and shifts the dartboard around the area the CPU is aiming at, then saves the previous
     * position and zoom for the move.
     */
    protected void positionDartboard() {
        boolean portrait;
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            portrait=false;
        } else {
            portrait=true;
            // Only portrait is locked; landscape keeps the current orientation.
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        int xposition = 0;
        int yposition = 0;
        if (computerview.getVisibility()==View.INVISIBLE) {
            transitionToView(computerview);
        }
        updateCPUScore();
        // Counts every call, so each positioning is one CPU shot.
        CPUShotNumber=CPUShotNumber+1;
        if (cricket==false) {
            tempscore=darttotal;
        }
        if (portrait == true) {
            multi = 0.92f;
        } else {
            multi = 0.92f;
        }
        // The ifs below are checked in order and the last match wins, so later tests override zoom
        // and offsets set earlier.
        if (cricket==true) {
            // zoom and offset depend on which cricket score the dart hit
            if (darttotal==60||darttotal==54||darttotal==36||darttotal==20||darttotal==18||darttotal==1||darttotal==5||darttotal==12||darttotal==4) {
                if (portrait==true) {
                    multi=1.85f;
                } else {
                    multi=1.45f;
                }
            } else if (darttotal==57||darttotal==19||darttotal==16||darttotal==21||darttotal==7||darttotal==51||darttotal==17||darttotal==2||darttotal==45||darttotal==3||darttotal==48||darttotal==8||darttotal==15||darttotal==10) {
                if (portrait==true) {
                    multi=1.5f;
                    yposition=-70;
                } else {
                    multi=0.90f;
                    yposition=-20;
                }
            } else if (darttotal==50||darttotal==25||darttotal==11||darttotal==9||darttotal==13||darttotal==6) {
                multi=2.5f;
                yposition=-132;
            }
        } else {
            if (subtotal ==120 && (darttotal==1||darttotal==5||darttotal==20||darttotal==60)) {
                multi=3.0f;
                yposition=-50;
            } else if (p2remaining>60) {
                if (darttotal==60||darttotal==54||darttotal==36||darttotal==15||darttotal==3||darttotal==20||darttotal==18||darttotal==1||darttotal==5||darttotal==12) {
                    if (portrait==true) {
                        multi=1.85f;
                    } else {
                        multi=1.45f;
                    }
                }
                if (darttotal==57||darttotal==19||darttotal==48||darttotal==16||darttotal==21||darttotal==7||darttotal==51||darttotal==17||darttotal==2||darttotal==45||darttotal==6) {
                    if (portrait==true) {
                        multi=1.4f;
                        yposition=-100;
                    } else {
                        multi=1.1f;
                        yposition=-80;
                    }
                }
            }
            // Checkouts from 60 down are chosen by what is left, not by the dart's score.
            if (p2remaining==60||p2remaining==58||p2remaining==52||p2remaining==44||p2remaining==37 || p2remaining==33 || p2remaining==21 || p2remaining==17 || p2remaining==13 || p2remaining==9 || p2remaining==5 || p2remaining==3) {
                if (portrait==true) {
                    multi=1.85f;
                } else {
                    multi=1.45f;
                }
            }
            if (p2remaining==59||p2remaining==57|| p2remaining==56 ||
                    p2remaining==55 || p2remaining==51 || p2remaining==49 || p2remaining==48 || p2remaining==47||
                    p2remaining==39 || p2remaining==35 || p2remaining==31 || p2remaining==23 || p2remaining==19 ||
                    p2remaining==15 || p2remaining==11 || p2remaining==7) {
                if (portrait==true) {
                    multi=1.4f;
                } else {
                    multi=1.2f;
                }
                yposition=-100;
            }
            // A low bull finish drops the view further than the other zoom levels.
            if (p2remaining == 50 && dartlow == true) {
                multi = 2.5f;
                yposition = -152;
            }
            if (p2remaining==40) {
                multi=3.5f;
                yposition=-5;
            }
            if (p2remaining==2) {
                multi=3.5f;
                yposition=-5;
                xposition=-90;
            }
            if (p2remaining==10) {
                multi=3.5f;
                yposition=-5;
                xposition=90;
            }
            if (p2remaining==36) {
                multi=3.5f;
                yposition=-55;
                xposition=-130;
            }
            if (p2remaining==24) {
                multi=3.5f;
                yposition=-55;
                xposition=130;
            }
            if (p2remaining==8) {
                multi=3.5f;
                yposition=-120;
                xposition=-180;
            }
            if (p2remaining==18) {
                multi=3.5f;
                yposition=-120;
                xposition=180;
            }
            if (p2remaining==26) {
                multi=3.5f;
                yposition=-190;
                xposition=-210;
            }
            if (p2remaining==28) {
                multi=3.5f;
                yposition=-190;
                xposition=210;
            }
            if (p2remaining==12) {
                multi=3.5f;
                yposition=-270;
                xposition=-220;
            }
            if (p2remaining==22) {
                multi=3.5f;
                yposition=-270;
                xposition=220;
            }
            if (p2remaining==20) {
                multi=3.5f;
                yposition=-350;
                xposition=-210;
            }
            if (p2remaining==16) {
                if (portrait==true) {
                    multi=3.5f;
                    yposition=-380;
                } else {
                    multi=3.2f;
                    yposition=-350;
                }
                xposition=210;
            }
            if (p2remaining==32) {
                if (portrait==true) {
                    multi=3.5f;
                    yposition=-380;
                } else {
                    multi=3.2f;
                    yposition=-350;
                }
                xposition=210;
            }
            if (p2remaining==30) {
                multi=3.3f;
                yposition=-400;
                xposition=-160;
            }
            if (p2remaining==4) {
                multi=3.3f;
                yposition=-450;
                xposition=-120;
            }
            if (p2remaining==14) {
                multi=3.3f;
                yposition=-430;
                xposition=120;
            }
            if (p2remaining==34) {
                multi=2.95f;
                yposition=-400;
                xposition=-50;
            }
            if (p2remaining==38) {
                multi=2.95f;
                yposition=-400;
                xposition=50;
            }
            if (p2remaining==6) {
                multi=2.95f;
                yposition=-400;
                xposition=0;
            }
            // On the first dart of a double-in game this overrides every remaining-score case
            // above.
            if (p2remaining==startingnumber&&CPUDoubleIn==true) {
                multi=3.5f;
                xposition=210;
                yposition=-380;
            }
            // A bounce-out only resets the zoom; any offsets set above are kept.
            if (bounceout==true) {
                multi=1.85f;
            }
        }
        // A zero multiplier means there is no earlier zoom, so the move starts from the new one.
        if (multiplier==0) {
            oldmulti=multi;
        } else {
            oldmulti=multiplier;
        }
        oldboardx=boardx;
        oldboardy=boardy;
        // Offsets scale with height/(multi*100), so a unit is the same share of the screen at any
        // zoom. Portrait 1080x2000, multi 3.5, x 210, y -380: height 3500, boardx 540-1750+1050 =
        // -160, boardy -1900.
        width=(int)(displayMetrics.widthPixels*multi);
        float multipliedby100=multi*100;
        // Chosen from the pixel sizes, not from the configuration used for portrait above.
        if (displayMetrics.widthPixels>displayMetrics.heightPixels) {
            // landscape: board centred in the left half, sized from the height
            height=(int)(displayMetrics.heightPixels*multi);
            boardx=(int)(displayMetrics.widthPixels/4-height/2+xposition*height/multipliedby100/2);
        } else {
            height=(int)(displayMetrics.heightPixels*multi/2);
            boardx=(int)(displayMetrics.widthPixels/2-height/2+xposition*height/multipliedby100/2);
        }
        boardy=(int)(yposition*height/multipliedby100/2);
        locateImage(dartboard, boardx, boardy, height,height, 0);
    }

    /**
     * Works out the CPU's next dart and leaves its points in darttotal. It either reuses a throw
     * stored for this match or computes a new one, and in X01 stores that new one.
     */
    protected void updateCPUScore() {
    	// The list is rebuilt from scratch on each call. Each stored score is read as text and
    	// parsed back to an int.
    	arraytempcpuscores.clear();
    	String selectthrows = "select score from cpuscores where matchid =  ?";
		Cursor dartthrows = db.rawQuery(selectthrows, new String[]{String.valueOf(matchid)});
		  if (dartthrows.moveToFirst()) {
    		do {
    		int value = Integer.parseInt((dartthrows.getString(0)));
    		arraytempcpuscores.add(value);
    		}while(dartthrows.moveToNext());
   		 }
		   dartthrows.close();
    	
    	// Replay the throw already stored for this shot of the match
    	if (((CPUShotNumber < arraytempcpuscores.size() && p1remaining != startingnumber) || (CPUShotNumber < arraytempcpuscores.size() && p2remaining == startingnumber)) && (p2remaining - arraytempcpuscores.get(CPUShotNumber) > 1)){
    		// Both size checks run before get(), so the index is always in range when it is read.
    		// A stored throw is reused only if it leaves p2 above 1. With 40 left, a stored 39
    		// would leave 1, so a new throw is worked out instead.
    		darttotal = arraytempcpuscores.get(CPUShotNumber);
    	}else {    	
    	
    	// A new throw takes the index just after the throws already stored.
    	CPUShotNumber = arraytempcpuscores.size();
    	
    	if (cricket == true) {
    	}else {
    	// Cricket leaves CPUscoreValue as it was; only X01 counts down from p2remaining.
    	CPUscoreValue = p2remaining;
    	}
    
    	int highpercentagemark = 0;
    	int lowpercentagemark = 0;

    	// Lower levels raise both marks. startnumb runs 0 to 79. At level 20, 44 of the 80 values
    	// beat 35 for the top result, 34 give the single and 2 miss. At level 1, only 79 beats 78.
    	// A level outside 1 to 20 leaves both marks at 0, so any startnumb above 0 gives the top
    	// result.
    	if (CPULevel == 20) {highpercentagemark = 35; lowpercentagemark = 1;}
    	if (CPULevel == 19) {highpercentagemark = 39; lowpercentagemark = 2;}
    	if (CPULevel == 18) {highpercentagemark = 43; lowpercentagemark = 3;}
    	if (CPULevel == 17) {highpercentagemark = 46; lowpercentagemark = 5;}
    	if (CPULevel == 16) {highpercentagemark = 49; lowpercentagemark = 8;}
    	if (CPULevel == 15) {highpercentagemark = 53; lowpercentagemark = 8;}
    	if (CPULevel == 14) {highpercentagemark = 56; lowpercentagemark = 10;}
    	if (CPULevel == 13) {highpercentagemark = 59; lowpercentagemark = 12;}
    	if (CPULevel == 12) {highpercentagemark = 61; lowpercentagemark = 16;}
    	if (CPULevel == 11) {highpercentagemark = 63; lowpercentagemark = 19;}
    	if (CPULevel == 10) {highpercentagemark = 65; lowpercentagemark = 23;}
    	if (CPULevel == 9) {highpercentagemark = 66; lowpercentagemark = 27;}
    	if (CPULevel == 8) {highpercentagemark = 68; lowpercentagemark = 31;}
    	if (CPULevel == 7) {highpercentagemark = 69; lowpercentagemark = 36;}
    	if (CPULevel == 6) {highpercentagemark = 71; lowpercentagemark = 39;}
    	if (CPULevel == 5) {highpercentagemark = 73; lowpercentagemark = 42;}
    	if (CPULevel == 4) {highpercentagemark = 74; lowpercentagemark = 48;}
    	if (CPULevel == 3) {highpercentagemark = 76; lowpercentagemark = 50;}
    	if (CPULevel == 2) {highpercentagemark = 77; lowpercentagemark = 57;}
    	if (CPULevel == 1) {highpercentagemark = 78; lowpercentagemark = 58;}
    	
    	Math.random();
    	Math.random();
    	Math.random();
    	
    	// startnumb picks the accuracy band. execution indexes ArrayPoor501 and decides the bull
    	// cuts. bouncescore picks which segment a miss lands on.
    	int startnumb = (int) (Math.random() * 80);
    	int execution = (int) (Math.random() * 20);
    	int bouncescore = (int) (Math.random() * 20);

        int cpustartingnumber = startingnumber;



    	if (cricket == true) {	
    	double currentscore = 0;
    	int P1Score = 0;
		if (p1FifteenValue > 0) {P1Score = P1Score + p1FifteenValue;}
		if (p1SixteenValue > 0) {P1Score = P1Score + p1SixteenValue;}
		if (p1SeventeenValue > 0) {P1Score = P1Score + p1SeventeenValue;}
		if (p1EighteenValue > 0) {P1Score = P1Score + p1EighteenValue;}
		if (p1NineteenValue > 0) {P1Score = P1Score + p1NineteenValue;}
		if (p1TwentyValue > 0) {P1Score = P1Score + p1TwentyValue;}
		if (p1TwentyFiveValue > 0) {P1Score = P1Score + p1TwentyFiveValue;}
    	int P2Score = 0;
    	if (p2FifteenValue > 0) {P2Score = P2Score + p2FifteenValue;}
		if (p2SixteenValue > 0) {P2Score = P2Score + p2SixteenValue;}
		if (p2SeventeenValue > 0) {P2Score = P2Score + p2SeventeenValue;}
		if (p2EighteenValue > 0) {P2Score = P2Score + p2EighteenValue;}
		if (p2NineteenValue > 0) {P2Score = P2Score + p2NineteenValue;}
		if (p2TwentyValue > 0) {P2Score = P2Score + p2TwentyValue;}
		if (p2TwentyFiveValue > 0) {P2Score = P2Score + p2TwentyFiveValue;}
		
    	// Both halves require P2Score > P1Score, so CPULevel has no effect on this choice.
    	if (CPULevel >= 7 && P2Score > P1Score || CPULevel < 7 && P2Score > P1Score){
    	// When ahead, the first choice is a number where p1 stays above minus three times its
    	// value (-60 for 20) and p2 is still below 0. The later branches drop the p1 test.
    	if (cricketTwentyButton.isEnabled() == true && p1TwentyValue > -60 && p2TwentyValue < 0) {
        	// A top result is the treble and a middle one the single. A poor dart lands on one of
        	// the two segments beside it on a standard board, each when bouncescore falls in its
        	// half of 0 to 19.
        	if (startnumb > highpercentagemark) {currentscore = 60;}
        	else if (startnumb > lowpercentagemark) {currentscore = 20;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 5;}
    	}
    	else if (cricketNineteenButton.isEnabled() == true && p1NineteenValue > -57 && p2NineteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}
    	}
    	else if (cricketEighteenButton.isEnabled() == true && p1EighteenValue > -54&& p2EighteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}		
    	}
    	else if (cricketSeventeenButton.isEnabled() == true && p1SeventeenValue > -51 && p2SeventeenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 51;}
        	else if (startnumb > lowpercentagemark) {currentscore = 17;}
        	else if (bouncescore <10) {currentscore = 2;}
        	else {currentscore = 3;}	
    	}
    	else if (cricketSixteenButton.isEnabled() == true && p1SixteenValue > -48 && p2SixteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 48;}
        	else if (startnumb > lowpercentagemark) {currentscore = 16;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 8;}	
    	}
    	else if (cricketFifteenButton.isEnabled() == true && p1FifteenValue > -45 && p2FifteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 45;}
        	else if (startnumb > lowpercentagemark) {currentscore = 15;}
        	else if (bouncescore <10) {currentscore = 10;}
        	else {currentscore = 2;}	
    	}
    	else if (cricketTwentyFiveButton.isEnabled() == true && p1TwentyFiveValue > -75 && p2TwentyFiveValue < 0) {
        	// A poor bull dart gives 9, 6, 13 or 11, each for five of the twenty bouncescore
        	// values.
        	if (startnumb > highpercentagemark) {currentscore = 50;}
        	else if (startnumb > lowpercentagemark) {currentscore = 25;}
        	else if (bouncescore <5) {currentscore = 9;}
        	else if (bouncescore <10) {currentscore = 6;}
        	else if (bouncescore <15) {currentscore = 13;}
        	else {currentscore = 11;}
    	}
    	else if (cricketTwentyButton.isEnabled() == true && p2TwentyValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 60;}
        	else if (startnumb > lowpercentagemark) {currentscore = 20;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 5;}		
    	}
    	else if (cricketNineteenButton.isEnabled() == true && p2NineteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}	
    	}
    	else if (cricketEighteenButton.isEnabled() == true && p2EighteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}	
    	}
    	else if (cricketSeventeenButton.isEnabled() == true && p2SeventeenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 51;}
        	else if (startnumb > lowpercentagemark) {currentscore = 17;}
        	else if (bouncescore <10) {currentscore = 2;}
        	else {currentscore = 3;}	
    	}
    	else if (cricketSixteenButton.isEnabled() == true && p2SixteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 48;}
        	else if (startnumb > lowpercentagemark) {currentscore = 16;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 8;}	
    	}
    	else if (cricketFifteenButton.isEnabled() == true && p2FifteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 45;}
        	else if (startnumb > lowpercentagemark) {currentscore = 15;}
        	else if (bouncescore <10) {currentscore = 10;}
        	else {currentscore = 2;}	
    	}
    	else if (cricketTwentyFiveButton.isEnabled() == true && p2TwentyFiveValue < 0) {
    		if (startnumb > highpercentagemark) {currentscore = 50;}
        	else if (startnumb > lowpercentagemark) {currentscore = 25;}
        	else if (bouncescore <5) {currentscore = 9;}
        	else if (bouncescore <10) {currentscore = 6;}
        	else if (bouncescore <15) {currentscore = 13;}
        	else {currentscore = 11;}		
    	}
    	else {
    		currentscore = 0;
    	}
    	}
    	else {
    	// When not ahead, 20, 19 and 18 are chosen only while MainActivity.comppaid is true.
    	// Without it, play starts at 17.
    	if (p1TwentyValue < 0 && MainActivity.comppaid == true ) {
    		if (startnumb > highpercentagemark) {currentscore = 60;}
    		else if (startnumb > lowpercentagemark) {currentscore = 20;}
    		else if (bouncescore <10) {currentscore = 1;}
    		else {currentscore = 5;}
        	
    	}
    	else if (p1TwentyValue >= 0 && p2TwentyValue < 0 && MainActivity.comppaid == true)  {
    		if (startnumb > highpercentagemark) {currentscore = 60;}
    		else if (startnumb > lowpercentagemark) {currentscore = 20;}
    		else if (bouncescore <10) {currentscore = 1;}
    		else {currentscore = 5;}
        	
    	}
    	else if (p1NineteenValue < 0 && MainActivity.comppaid == true ) {
    		if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}
        	
    	}
    	else if (p1NineteenValue >= 0 && p2NineteenValue < 0 && MainActivity.comppaid == true) {
    		if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}
    		
    	}
    	else if (p1EighteenValue < 0 && MainActivity.comppaid == true ) {
    		if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}
        	
    	}
    	else if (p1EighteenValue >= 0 && p2EighteenValue < 0 && MainActivity.comppaid == true) {
    		if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}
        
    	}
    	else if (p1SeventeenValue < 0) {     		
    		if (startnumb > highpercentagemark) {currentscore = 51;}
           	else if (startnumb > lowpercentagemark) {currentscore = 17;}
           	else if (bouncescore <10) {currentscore = 2;}
           	else {currentscore = 3;}
    	}
    	else if (p1SeventeenValue >= 0 && p2SeventeenValue < 0 ) {
        	if (startnumb > highpercentagemark) {currentscore = 51;}
           	else if (startnumb > lowpercentagemark) {currentscore = 17;}
           	else if (bouncescore <10) {currentscore = 2;}
           	else {currentscore = 3;}
        	
    	}
    	else if (p1SixteenValue < 0) {
       	if (startnumb > highpercentagemark) {currentscore = 48;}
       	else if (startnumb > lowpercentagemark) {currentscore = 16;}
       	else if (bouncescore <10) {currentscore = 7;}
       	else {currentscore = 8;}
    	}
    	else if (p1SixteenValue >= 0 && p2SixteenValue < 0) {
       	if (startnumb > highpercentagemark) {currentscore = 48;}
       	else if (startnumb > lowpercentagemark) {currentscore = 16;}
       	else if (bouncescore <10) {currentscore = 7;}
       	else {currentscore = 8;}
        	
    	}
    	else if (p1FifteenValue < 0) {
      	if (startnumb > highpercentagemark) {currentscore = 45;}
       	else if (startnumb > lowpercentagemark) {currentscore = 15;}
       	else if (bouncescore <10) {currentscore = 10;}
       	else {currentscore = 2;}
    	}
    	else if (p1FifteenValue >= 0 && p2FifteenValue < 0) {
          	if (startnumb > highpercentagemark) {currentscore = 45;}
           	else if (startnumb > lowpercentagemark) {currentscore = 15;}
           	else if (bouncescore <10) {currentscore = 10;}
           	else {currentscore = 2;}
        	
    	}
    	else if (p1TwentyFiveValue < 0) {
    		if (startnumb > highpercentagemark) {currentscore = 50;}
           	else if (startnumb > lowpercentagemark) {currentscore = 25;}
           	else if (bouncescore <5) {currentscore = 9;}
           	else if (bouncescore <10) {currentscore = 6;}
           	else if (bouncescore <15) {currentscore = 13;}
           	else {currentscore = 11;}
    	}
    	else if (p1TwentyFiveValue >= 0 && p2TwentyFiveValue < 0) {
    		if (startnumb > highpercentagemark) {currentscore = 50;}
           	else if (startnumb > lowpercentagemark) {currentscore = 25;}
           	else if (bouncescore <5) {currentscore = 9;}
           	else if (bouncescore <10) {currentscore = 6;}
           	else if (bouncescore <15) {currentscore = 13;}
           	else {currentscore = 11;}
    	}
    	else {
    		darttotal = 1;
    		currentscore = 0;
    	}
    	
    	}
    	int c = 0;   	
    	
    	// Bull cut for cricket: half the time a 50 drops to 25, and a 25 drops to a random 0 to
    	// 19.
    	if (currentscore == 50) {
    		if (execution < 10) {c = 25;}
    		else {c = 50;}
    	}
    	else if (currentscore == 25) {
    		if (execution < 10) {c = (int) (Math.random() * 20);}
    		else {c = 25;}
    	}
    	else {
    	c = (int) currentscore;
    	}

    	darttotal = c;
    	}
    	else{
    	bounceout = false;
    	int finalScore = 0;
		// Opening under double-in: only a top result scores 32, and any other dart leaves
		// finalScore at 0. At level 10, 14 of the 80 startnumb values exceed 65.
		if (CPUscoreValue == cpustartingnumber && CPUDoubleIn == true) {
    		if (startnumb > highpercentagemark) {finalScore = 32 ;}}
    		
    		else if (CPUscoreValue == 309 && dartone.getVisibility() == 4 || CPUscoreValue == 306 && dartone.getVisibility() == 4 || CPUscoreValue == 303 && dartone.getVisibility() == 4) {            
    			// getVisibility() returns 4 for View.INVISIBLE and 0 for View.VISIBLE, so these
    			// tests depend on which dart images are shown. These remainders aim at 19 rather
    			// than 20.
    			if (startnumb > highpercentagemark) { finalScore = 57;}
    			else if (startnumb > lowpercentagemark) {finalScore = 19;}
    			else {finalScore = ArrayPoor501.get(execution);
        	
    		}  
    		}
    		else if (CPUscoreValue == 308 && dartone.getVisibility() == 4 || CPUscoreValue == 302 && dartone.getVisibility() == 4) {
            	// These remainders aim at 18.
            	if (startnumb > highpercentagemark) { finalScore = 54;}
            	else if (startnumb > lowpercentagemark) {finalScore = 18;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}
    		else if (CPUscoreValue == 284 && dartone.getVisibility() == 0 || CPUscoreValue == 287 && dartone.getVisibility() == 0) {
            	if (startnumb > highpercentagemark) { finalScore = 57;}
            	else if (startnumb > lowpercentagemark) {finalScore = 19;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}	
    		else if (CPUscoreValue == 263 || CPUscoreValue == 269) {
            	if (startnumb > highpercentagemark) { finalScore = 57;}
            	else if (startnumb > lowpercentagemark) {finalScore = 19;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}
    		else if (CPUscoreValue == 262 || CPUscoreValue == 265 || CPUscoreValue == 268) {
            	if (startnumb > highpercentagemark) { finalScore = 54;}
            	else if (startnumb > lowpercentagemark) {finalScore = 18;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}
    		else if (CPUscoreValue == 183 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 186 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 189 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0) {
            	if (startnumb > highpercentagemark) {finalScore = 57;}
            	else if (startnumb > lowpercentagemark) {finalScore = 19;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
        	
    		}
    		else if (CPUscoreValue == 182 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 185 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 188 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0) {
            	if (startnumb > highpercentagemark) {finalScore = 54;}
            	else if (startnumb > lowpercentagemark) {finalScore = 18;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
        	
    		}
    		else if (CPUscoreValue == 101 && dartone.getVisibility() == 4 && p1remaining > 170) {
            	// This test must stay ahead of the CPUscoreValue <= 170 branch. Otherwise a
            	// remainder of 101 would take a finish from the tables instead of aiming at 20.
            	if (startnumb > highpercentagemark) {finalScore = 60;}
            	else if (startnumb > lowpercentagemark) {finalScore = 20;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
        	}
    		
        	else if (CPUscoreValue <= 170) {
        		if (startnumb > highpercentagemark) {
        		// ArrayPerfectFinish and ArrayAverageFinish are indexed by the remaining score, so
        		// each needs entries up to 170. With 50 left and the conditions unmet, both the
        		// perfect and average paths take index 18 of the perfect table.
        		if (CPUscoreValue == 50) {
        			if (p1remaining <= 170 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0){
        				finalScore = ArrayPerfectFinish.get(CPUscoreValue);
        				// Nothing here clears dartlow, so from now on every visit above 170 aims
        				// at 19 instead of 20.
        				dartlow = true;
        			}
        			else{finalScore = ArrayPerfectFinish.get(18);}
        			
        		}else{finalScore = ArrayPerfectFinish.get(CPUscoreValue);
        	}}
            	else if (startnumb > lowpercentagemark) {
            		if (CPUscoreValue == 50) {
            			if (p1remaining <= 170 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0){finalScore = ArrayAverageFinish.get(CPUscoreValue);
            			dartlow = true;
            			}
            			else{finalScore = ArrayPerfectFinish.get(18);}

            		}else{finalScore = ArrayAverageFinish.get(CPUscoreValue);
            	}}
            	else {
            	
            		// With 50 left, a poor dart scores a random 0 to 19.
            		if (CPUscoreValue == 50) {
            		finalScore = (int) (Math.random() * 20);
            	}else{finalScore = ArrayPoorFinish.get(CPUscoreValue);
            	}
            	}
            }
        	else {
        	
        		// Above 170, with no special remainder, the aim is 20, or 19 once dartlow is set.
        		// A poor dart takes ArrayPoor501 at execution, so that list needs 20 entries.
        		if (startnumb > highpercentagemark) {
        		if (dartlow == false){finalScore = 60;}
        		else{finalScore = 57;}}
            	else if (startnumb > lowpercentagemark) {
            		if (dartlow == false){finalScore = 20; }
            		else{finalScore = 19;}}
            	else {
        		finalScore = ArrayPoor501.get(execution);
        	}
        	}
        	// (int)(Math.random() * 50) equals 13 one time in 50. That is how often a 20 or 60
        	// bounces out to 0, and only while p1 has 100 or more left.
        	if ((int) (Math.random() * 50) == 13 && (finalScore ==20 || finalScore ==60) && p1remaining >= 100) {
        			finalScore = 0;
        			bounceout = true;
        	}
        	
            // This runs after every table lookup and the bounce-out, so a 50 or 25 from any source
            // is cut too. When execution is under 10, which is half the time, 50 becomes 25 and 25
            // becomes a random 0 to 19.
            if (finalScore == 50) {
        		if (execution < 10) {finalScore = 25;}
        	}
        	else if (finalScore == 25) {
        		if (execution < 10) {finalScore = (int) (Math.random() * 20);}
        		else {}
        	}

            CPUscoreValue = CPUscoreValue - finalScore;
            
            ContentValues values = new ContentValues();
            values.put("MATCHID", matchid);
            values.put("SCORE", finalScore);
            // SQLite table names ignore case, so this row is what the cpuscores query reads back.
            // Only this branch inserts, so this method never stores a cricket throw.
            db.insert("CPUSCORES", null, values);

            int c = (int) finalScore;
            darttotal = c;
            }
    
    }
    }

    /**
     * Marks the OK button as "> OK <" only when the active player's remaining score could be
     * finished this turn.
     */
    protected void checkOkButton() {
        // Scores up to 170 that cannot be checked out with three darts
        boolean weirdfinish = false;
        if (activeplayer == 0) {
            if (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165
                    || p1remaining == 163 || p1remaining == 162 || p1remaining == 159) {
                weirdfinish = true;
            }
        } else {
            if (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165
                    || p2remaining == 163 || p2remaining == 162 || p2remaining == 159) {
                weirdfinish = true;
            }
        }
        // A remaining score of 171 or more, or one of the scores listed above, gets the plain "OK"
        // label.
        if ((activeplayer == 0 && weirdfinish == false && p1remaining <= 170)
                || (activeplayer == 1 && weirdfinish == false && p2remaining <= 170)) {
            okButton.setText("> OK <");
        } else {
            okButton.setText("OK");
        }
    }

    /**
     * Redraws the x01 scoreboard from the fields. It also clears the per-turn total and subtotal,
     * so it must not run in the middle of entering a turn.
     */
    protected void updateDisplay() {
        if (proscore == true) {
            if (MainActivity.plusExtraBOOL == true) {
                plusExtraButton.setVisibility(View.VISIBLE);
            } else {
                plusExtraButton.setVisibility(View.GONE);
            }
            plusButton.setVisibility(View.VISIBLE);
        } else {
            plusButton.setVisibility(View.GONE);
        }
        // In proscore mode the plus button shows the active player's total doubles minus doubles
        // hit in place of "+".
        if (proscore == true) {
            if (activeplayer == 0) {
                plusButton.setText("MD: "
                        + (long) ((p1totaldoubles) - p1doubleshit));
            } else {
                plusButton.setText("MD: "
                        + (long) ((p2totaldoubles) - p2doubleshit));
            }
        } else {
            plusButton.setText("+");
        }
        total = 0;
        subtotal = 0;
        p1scoreLabel.setText(p1remaining + "");
        p2scoreLabel.setText(p2remaining + "");
        p1setsLabel.setText(p1sets + "");
        p2setsLabel.setText(p2sets + "");
        p1legsLabel.setText(p1legs + "");
        p2legsLabel.setText(p2legs + "");
        p1dartsLabel.setText("(" + p1darts + ")");
        p2dartsLabel.setText("(" + p2darts + ")");
        if (MainActivity.averages == true && cricket == false) {
            p1averageLabel.setVisibility(View.VISIBLE);
            p2averageLabel.setVisibility(View.VISIBLE);
            // The average is per three darts, so 300 points over 9 darts gives 300 * 3 / 9 =
            // 100.0. With no darts thrown the label shows 0.0 and no division is done.
            if (p1totaldarts > 0) {
                String average = String
                        .format("%.1f",
                                ((float) (p1totalscore) * 3f)
                                        / (float) (p1totaldarts));
                p1averageLabel.setText("AVG: " + average);
            } else {
                p1averageLabel.setText("AVG: 0.0");
            }
            if (p2totaldarts > 0) {
                String average = String
                        .format("%.1f",
                                ((float) (p2totalscore) * 3f)
                                        / (float) (p2totaldarts));
                p2averageLabel.setText("AVG: " + average);
            } else {
                p2averageLabel.setText("AVG: 0.0");
            }
        }
        // The finishes list is indexed directly by remaining score, so it needs entries up to
        // index 170.
        if (MainActivity.finishes && cricket == false) {
            if (p1remaining <= 170) {
                // At 0 or 1 remaining the finish label is left as it was, neither updated nor
                // hidden.
                if (p1remaining > 1) {
                    p1finishLabel.setVisibility(View.VISIBLE);
                    p1finishLabel.setText(finishes.get(p1remaining) + "");
                }
            } else {
                p1finishLabel.setVisibility(View.VISIBLE);
                p1finishLabel.setText("NO FINISH");
            }
            if (p2remaining <= 170) {
                if (p2remaining > 1) {
                    p2finishLabel.setVisibility(View.VISIBLE);
                    p2finishLabel.setText(finishes.get(p2remaining) + "");
                }
            } else {
                p2finishLabel.setVisibility(View.VISIBLE);
                p2finishLabel.setText("NO FINISH");
            }
            // This runs after the labels above were made visible, so bull view hides them again.
            // It is reached only when finishes are enabled.
            if (bullviewBOOL == true) {
                p1finishLabel.setVisibility(View.GONE);
                p2finishLabel.setVisibility(View.GONE);
                p1averageLabel.setVisibility(View.GONE);
                p2averageLabel.setVisibility(View.GONE);
            }
        }
        // When online, LoginUID must be non-null, because equals is called on it.
        if (online) {
            // The online overlay is shown while the active player is not the logged-in user. At
            // match end it stays hidden regardless of whose turn it is.
            if (activeplayer == 0) {
                if (LoginUID.equals(p1logonid)) {
                    onlineView.setVisibility(View.GONE);
                } else {
                    onlineView.setVisibility(View.VISIBLE);
                }
            } else {
                if (LoginUID.equals(p2logonid)) {
                    onlineView.setVisibility(View.GONE);
                } else {
                    onlineView.setVisibility(View.VISIBLE);
                }
            }
            if (matchends == true) {
                onlineView.setVisibility(View.GONE);
            }
            // The online marker goes on the opponent of the logged-in user, independent of whose
            // turn it is.
            if (LoginUID.equals(p1logonid)) {
                p1onlineImage.setVisibility(View.INVISIBLE);
                p2onlineImage.setVisibility(View.VISIBLE);
            } else {
                p1onlineImage.setVisibility(View.VISIBLE);
                p2onlineImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds the whole cricket board from the mark values and may end the leg. Every button is
     * enabled and every image cleared first. Because of that, each call draws purely from the
     * current values and nothing is left over from the previous state.
     */
    protected void updateCricketOutlets() {
        p1setsLabel.setText(p1sets + "");
        p2setsLabel.setText(p2sets + "");
        p1legsLabel.setText(p1legs + "");
        p2legsLabel.setText(p2legs + "");
        cricketTwentyButton.setEnabled(true);
        cricketNineteenButton.setEnabled(true);
        cricketEighteenButton.setEnabled(true);
        cricketSeventeenButton.setEnabled(true);
        cricketSixteenButton.setEnabled(true);
        cricketFifteenButton.setEnabled(true);
        cricketTwentyFiveButton.setEnabled(true);
        cricketNextButton.setEnabled(true);
        p1CricketTwentyImage.setImageDrawable(null);
        p2CricketTwentyImage.setImageDrawable(null);
        p1CricketNineteenImage.setImageDrawable(null);
        p2CricketNineteenImage.setImageDrawable(null);
        p1CricketEighteenImage.setImageDrawable(null);
        p2CricketEighteenImage.setImageDrawable(null);
        p1CricketSeventeenImage.setImageDrawable(null);
        p2CricketSeventeenImage.setImageDrawable(null);
        p1CricketSixteenImage.setImageDrawable(null);
        p2CricketSixteenImage.setImageDrawable(null);
        p1CricketFifteenImage.setImageDrawable(null);
        p2CricketFifteenImage.setImageDrawable(null);
        p1CricketTwentyfiveImage.setImageDrawable(null);
        p2CricketTwentyfiveImage.setImageDrawable(null);
        // Dart counts have no meaning in cricket, so their labels are made transparent rather than
        // removed.
        p1dartsLabel.setAlpha(0f);
        p2dartsLabel.setAlpha(0f);
        boolean twenties = false;
        boolean nineteens = false;
        boolean eighteens = false;
        boolean seventeens = false;
        boolean sixteens = false;
        boolean fifteens = false;
        boolean bullseyes = false;
        // A number is dead once both players have closed it. Its button is disabled, and the flags
        // set here decide below whether the whole board is finished.
        if (p1TwentyValue >= 0 && p2TwentyValue >= 0) {
            twenties = true;
            cricketTwentyButton.setEnabled(false);
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1NineteenValue >= 0 && p2NineteenValue >= 0) {
            nineteens = true;
            cricketNineteenButton.setEnabled(false);
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1EighteenValue >= 0 && p2EighteenValue >= 0) {
            eighteens = true;
            cricketEighteenButton.setEnabled(false);
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1SeventeenValue >= 0 && p2SeventeenValue >= 0) {
            seventeens = true;
            cricketSeventeenButton.setEnabled(false);
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1SixteenValue >= 0 && p2SixteenValue >= 0) {
            sixteens = true;
            cricketSixteenButton.setEnabled(false);
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1FifteenValue >= 0 && p2FifteenValue >= 0) {
            fifteens = true;
            cricketFifteenButton.setEnabled(false);
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1TwentyFiveValue >= 0 && p2TwentyFiveValue >= 0) {
            bullseyes = true;
            cricketTwentyFiveButton.setEnabled(false);
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        // Slash and cross match only the exact -2N and -N values. Any other negative value leaves
        // the image empty.
        if (p1FifteenValue == -30) {
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2FifteenValue == -30) {
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1FifteenValue == -15) {
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2FifteenValue == -15) {
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        // A circle marks the player who has closed a number that the opponent still has open.
        if (p1FifteenValue < 0 && p2FifteenValue >= 0) {
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2FifteenValue < 0 && p1FifteenValue >= 0) {
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1SixteenValue == -32) {
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2SixteenValue == -32) {
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1SixteenValue == -16) {
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2SixteenValue == -16) {
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1SixteenValue < 0 && p2SixteenValue >= 0) {
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2SixteenValue < 0 && p1SixteenValue >= 0) {
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1SeventeenValue == -34) {
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2SeventeenValue == -34) {
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1SeventeenValue == -17) {
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2SeventeenValue == -17) {
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1SeventeenValue < 0 && p2SeventeenValue >= 0) {
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2SeventeenValue < 0 && p1SeventeenValue >= 0) {
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1EighteenValue == -36) {
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2EighteenValue == -36) {
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1EighteenValue == -18) {
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2EighteenValue == -18) {
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1EighteenValue < 0 && p2EighteenValue >= 0) {
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2EighteenValue < 0 && p1EighteenValue >= 0) {
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1NineteenValue == -38) {
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2NineteenValue == -38) {
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1NineteenValue == -19) {
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2NineteenValue == -19) {
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1NineteenValue < 0 && p2NineteenValue >= 0) {
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2NineteenValue < 0 && p1NineteenValue >= 0) {
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1TwentyValue == -40) {
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2TwentyValue == -40) {
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1TwentyValue == -20) {
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2TwentyValue == -20) {
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1TwentyValue < 0 && p2TwentyValue >= 0) {
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2TwentyValue < 0 && p1TwentyValue >= 0) {
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1TwentyFiveValue == -50) {
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2TwentyFiveValue == -50) {
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1TwentyFiveValue == -25) {
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2TwentyFiveValue == -25) {
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1TwentyFiveValue < 0 && p2TwentyFiveValue >= 0) {
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2TwentyFiveValue < 0 && p1TwentyFiveValue >= 0) {
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        // Only positive values count as points. Negative values are marks still needed and would
        // otherwise reduce the total.
        int p1score = 0;
        if (p1FifteenValue > 0) {
            p1score += p1FifteenValue;
        }
        if (p1SixteenValue > 0) {
            p1score += p1SixteenValue;
        }
        if (p1SeventeenValue > 0) {
            p1score += p1SeventeenValue;
        }
        if (p1EighteenValue > 0) {
            p1score += p1EighteenValue;
        }
        if (p1NineteenValue > 0) {
            p1score += p1NineteenValue;
        }
        if (p1TwentyValue > 0) {
            p1score += p1TwentyValue;
        }
        if (p1TwentyFiveValue > 0) {
            p1score += p1TwentyFiveValue;
        }
        int p2score = 0;
        if (p2FifteenValue > 0) {
            p2score += p2FifteenValue;
        }
        if (p2SixteenValue > 0) {
            p2score += p2SixteenValue;
        }
        if (p2SeventeenValue > 0) {
            p2score += p2SeventeenValue;
        }
        if (p2EighteenValue > 0) {
            p2score += p2EighteenValue;
        }
        if (p2NineteenValue > 0) {
            p2score += p2NineteenValue;
        }
        if (p2TwentyValue > 0) {
            p2score += p2TwentyValue;
        }
        if (p2TwentyFiveValue > 0) {
            p2score += p2TwentyFiveValue;
        }
        // Example: with p1TwentyValue at 40, p1FifteenValue at 15 and everything else negative or
        // zero, p1score is 55.
        Log.d(getClass().getName(),
                String.format("p1score = %d", p1score));
        Log.d(getClass().getName(),
                String.format("p2score = %d", p2score));
        okButton.setText("> OK <");
        p1scoreLabel.setText(p1score + "");
        p2scoreLabel.setText(p2score + "");
        // Leg-ending checks are skipped while undoinprogress is set. Redrawing the board during an
        // undo therefore never awards a leg.
        if (undoinprogress == false) {
            // With every number closed by both players, the higher score wins the leg. Equal
            // scores award nothing here.
            if (fifteens && sixteens && seventeens && eighteens
                    && nineteens && twenties && bullseyes) {
                isTimerTicking = false;
                killrun2 = true;
                numTimerTicks = 0;
                // Scores and marks are recorded before the leg count changes. updateDatabase then
                // runs after the increment, and checkWinning runs last.
                if (p1score > p2score) {
                    turnonscores = true;
                    primaryrecord = true;
                    updateDatabaseScores();
                    updateMarks();
                    p1legs++;
                    updateDatabase();
                    audioFinish();
                    checkWinning();
                } else if (p2score > p1score) {
                    turnonscores = true;
                    primaryrecord = true;
                    updateDatabaseScores();
                    updateMarks();
                    p2legs++;
                    updateDatabase();
                    audioFinish();
                    checkWinning();
                }
            } else if (p1FifteenValue >= 0 && p1SixteenValue >= 0
                    && p1SeventeenValue >= 0 && p1EighteenValue >= 0
                    && p1NineteenValue >= 0 && p1TwentyValue >= 0
                    && p1TwentyFiveValue >= 0 && p1score >= p2score) {
                turnonscores = true;
                primaryrecord = true;
                updateDatabaseScores();
                updateMarks();
                p1legs++;
                updateDatabase();
                audioFinish();
                checkWinning();
            } else if (p2FifteenValue >= 0 && p2SixteenValue >= 0
                    && p2SeventeenValue >= 0 && p2EighteenValue >= 0
                    && p2NineteenValue >= 0 && p2TwentyValue >= 0
                    && p2TwentyFiveValue >= 0 && p2score >= p1score) {
                isTimerTicking = false;
                killrun2 = true;
                numTimerTicks = 0;
                turnonscores = true;
                primaryrecord = true;
                updateDatabaseScores();
                updateMarks();
                p2legs++;
                updateDatabase();
                audioFinish();
                checkWinning();
            }
        }
    }

    /**
     * Writes one TOTALSCORE row for the active player's subtotal and dart count, keyed by matchid.
     * Nothing is written when turnonscores is false.
     */
    protected void updateDatabaseScores() {

        Log.w("record:","update database scores");

        if (turnonscores) {
            final ContentValues values = new ContentValues();
            values.put("matchid", matchid);

            // activeplayer 0 means player one, and any other value is treated as player two.
            if (activeplayer == 0) {
                values.put("playerid", p1nameid);
                values.put("score", subtotal);
                values.put("darts", p1darts);
            } else {
                values.put("playerid", p2nameid);
                values.put("score", subtotal);
                values.put("darts", p2darts);

            }
            // Number of the set being played, 0 without set scoring
            int cs = setscoring ? (p1sets + p2sets + 1): 0;
            values.put("sets", cs);
            // This is the legs both players have won plus one. With p1legs 2 and p2legs 1 it is
            // leg 4.
            final int currentLegInSet = p1legs + p2legs + 1;
            values.put("legs", currentLegInSet);
            // This gives labels like "SET 2, LEG 4" with set scoring, or "LEG 4" without it.
            values.put("game", setscoring ? ("SET "+cs+", LEG "+currentLegInSet) : ("LEG "+currentLegInSet));
            values.put("threwfirst", threwfirstleg);
            db.insert("TOTALSCORE",null, values);



        }

    }

    /**
     * Saves the whole match state as a new matchesprogress row, using a different column set in
     * cricket mode.
     */
    protected void updateDatabase() {
        final ContentValues values = new ContentValues();

        // The two branches are exclusive on cricket, so only one of them fills the shared
        // ContentValues.
        if (!cricket) {
            values.put("matchid", matchid);

            values.put("activeplayer", activeplayer);
            values.put("scoreone", scoreone);
            values.put("scoretwo", scoretwo);
            values.put("scorethree", scorethree);
            values.put("threwfirstleg", threwfirstleg);
            values.put("threwfirstset", threwfirstset);
            values.put("p1playerid", p1nameid);
            values.put("p1remaining", p1remaining);
            values.put("p1sets", p1sets);
            values.put("p1legs", p1legs);
             values.put("p1dartsleg", p1darts);
              values.put("p1totaldarts", p1totaldarts);
              values.put("p1totalscore", p1totalscore);
              values.put("p1totaldarts9", p1totaldarts9);
              values.put("p1totalscore9", p1totalscore9);
            values.put("p1lastscore", p1lastscore);
            values.put("p1lastscore1", p1lastscore1);
            values.put("p1lastscore2", p1lastscore2);
            values.put("p1lastscore3", p1lastscore3);
            values.put("p1lastscore4", p1lastscore4);
            values.put("p1sixties", p1sixties);
            values.put("p1hundreds", p1hundreds);
            values.put("p1hundredforties", p1hundredforties);
            values.put("p1hundredeighties", p1hundredeighties);
            values.put("p1highestscore", p1highestscore);
            values.put("p1highestout", p1highestout);
            values.put("p1doubleshit", p1doubleshit);
            values.put("p1totaldoubles", p1totaldoubles);
            values.put("p1bestleg", p1bestleg);
            values.put("p1legsagainst", p1legsagainst);
            values.put("p2playerid", p2nameid);
            values.put("p2remaining", p2remaining);
            values.put("p2sets", p2sets);
            values.put("p2legs", p2legs);
            values.put("p2dartsleg", p2darts);
              values.put("p2totaldarts", p2totaldarts);
              values.put("p2totalscore", p2totalscore);
              values.put("p2totaldarts9", p2totaldarts9);
              values.put("p2totalscore9", p2totalscore9);
            values.put("p2lastscore", p2lastscore);
            values.put("p2lastscore1", p2lastscore1);
            values.put("p2lastscore2", p2lastscore2);
            values.put("p2lastscore3", p2lastscore3);
            values.put("p2lastscore4", p2lastscore4);
            values.put("p2sixties", p2sixties);
            values.put("p2hundreds", p2hundreds);
            values.put("p2hundredforties", p2hundredforties);
            values.put("p2hundredeighties", p2hundredeighties);
            values.put("p2highestscore", p2highestscore);
            values.put("p2highestout", p2highestout);
            values.put("p2doubleshit", p2doubleshit);
            values.put("p2totaldoubles", p2totaldoubles);
            values.put("p2bestleg", p2bestleg);
            values.put("p2legsagainst", p2legsagainst);
            values.put("primaryrecord",primaryrecord);
            values.put("winning", winningscore);
            values.put("starting", startingnumber);
            values.put("format", modestring);
            values.put("tiebreak", tiebreak);
            values.put("tiebreakinprogress", tiebreakinprogress);
            values.put("singledarton", singledarton);
            values.put("trackfinishes", trackfinishes);
            values.put("threwfirst", threwfirst);
            values.put("date", dateString);
            values.put("inprogress", inprogress);
            values.put("doublein", doublein);
            // playcomp is stored as 0 or 1 instead of as the boolean cpuMode.
            if (!cpuMode) {
                values.put("playcomp", 0);
            } else {
                values.put("playcomp", 1);
            }
            values.put("cpushot", CPUShotNumber);
            values.put("threevisible", threevisible);
            values.put("number1", proscore);

            // Tournament and online fields
            values.put("tournamentid", tournamentid);
            values.put("tournamentlevel", tournamentlevel);
            values.put("p1seed", p1seed);
            values.put("p2seed", p2seed);
            values.put("position", position);
            // Only player two carries a computer level, and player one is always stored as level
            // 0.
            values.put("p1complevel", 0);
            values.put("p2complevel", CPULevel);
            values.put("online", online);
            values.put("p1onlineid", p1logonid);
            values.put("p2onlineid", p2logonid);

             // Each call inserts a fresh row rather than updating one, so a single matchid can
             // gather many matchesprogress rows.
             db.insert("matchesprogress", null, values);
        }

        // Cricket mode: per-number values are stored in reused columns
        if (cricket) {
            values.put("matchid", matchid);

            values.put("activeplayer", activeplayer);
            values.put("threwfirstleg", threwfirstleg);
            values.put("threwfirstset", threwfirstset);
            values.put("p1playerid", p1nameid);
            values.put("p1sets", p1sets);
            values.put("p1legs", p1legs);
             // The cricket row reuses non-cricket columns for per-number values: 15 goes in
             // dartsleg, 16 in lastscore2, 17 in totalscore, 18 in totaldarts9, 19 in totalscore9,
             // 20 in lastscore and 25 in lastscore1. Code reading a cricket row must use the same
             // mapping, and player two below follows it exactly.
             values.put("p1dartsleg", p1FifteenValue);
               values.put("p1lastscore2", p1SixteenValue);
              values.put("p1totalscore", p1SeventeenValue);
              values.put("p1totaldarts9", p1EighteenValue);
              values.put("p1totalscore9", p1NineteenValue);
              values.put("p1lastscore", p1TwentyValue);
              values.put("p1lastscore1", p1TwentyFiveValue);
            values.put("p2playerid", p2nameid);
            values.put("p2sets", p2sets);
            values.put("p2legs", p2legs);
             values.put("p2dartsleg", p2FifteenValue);
               values.put("p2lastscore2", p2SixteenValue);
              values.put("p2totalscore", p2SeventeenValue);
              values.put("p2totaldarts9", p2EighteenValue);
              values.put("p2totalscore9", p2NineteenValue);
              values.put("p2lastscore", p2TwentyValue);
              values.put("p2lastscore1", p2TwentyFiveValue);
            values.put("primaryrecord",primaryrecord);
            values.put("winning", winningscore);
            values.put("starting", startingnumber);
            values.put("format", modestring);
            values.put("tiebreak", tiebreak);
            values.put("tiebreakinprogress", tiebreakinprogress);
            values.put("threwfirst", threwfirst);
            values.put("date", dateString);
            values.put("inprogress", inprogress);
            values.put("doublein", doublein);
            if (!cpuMode) {
                values.put("playcomp", 0);
            } else {
                values.put("playcomp", 1);
            }
            values.put("p1totaldarts", p1totaldarts);
            values.put("p2totaldarts", p2totaldarts);
            // In cricket rows number1 holds subtotal, while non-cricket rows put the proscore flag
            // in the same column.
            values.put("number1", subtotal);
            values.put("P1ROUNDS", p1rounds);
            values.put("P15MR", p15mr);
            values.put("P16MR", p16mr);
            values.put("P17MR", p17mr);
            values.put("P18MR", p18mr);
            values.put("P19MR", p19mr);
            values.put("P13BULL", p13bull);
            values.put("P14BULL", p14bull);
            values.put("P15BULL", p15bull);
            values.put("P16BULL", p16bull);
            values.put("P2ROUNDS", p2rounds);
            values.put("P25MR", p25mr);
            values.put("P26MR", p26mr);
            values.put("P27MR", p27mr);
            values.put("P28MR", p28mr);
            values.put("P29MR", p29mr);
            values.put("P23BULL", p23bull);
            values.put("P24BULL", p24bull);
            values.put("P25BULL", p25bull);
            values.put("P26BULL", p26bull);
            values.put("P1MARKS", p1marks);
            values.put("P2MARKS", p2marks);
            values.put("P1BULLMARKS", p1bullmarks);
            values.put("P2BULLMARKS", p2bullmarks);

            // Tournament fields
            values.put("tournamentid", tournamentid);
            values.put("tournamentlevel", tournamentlevel);
            values.put("p1seed", p1seed);
            values.put("p2seed", p2seed);
            values.put("position", position);
            values.put("p1complevel", 0);
            values.put("p2complevel", CPULevel);

             db.insert("matchesprogress", null, values);
        }


    }

    /**
     * Records the player who was throwing when the leg ended as its winner, then plays the
     * leg-finish sound. Any nonzero activeplayer maps to winner 1.
     */
    protected void audioFinish() {

        if (activeplayer == 0) {
            winningPlayer = 0;
        } else {
            winningPlayer = 1;
        }

        soundTag = 3000;

        playMp3("gameshotleg");

    }

    /**
     * Runs after a leg is won; activeplayer names the winner. Ends the match, rolls legs into
     * sets, or, with proscore, asks how many darts the checkout took before starting the next leg.
     */
    protected void checkWinning() {

				if (cricket) {

						cricketNextButton.setEnabled(false);
						cricketTwentyButton.setEnabled(false);
						cricketNineteenButton.setEnabled(false);
						cricketEighteenButton.setEnabled(false);
						cricketSeventeenButton.setEnabled(false);
						cricketSixteenButton.setEnabled(false);
						cricketTwentyFiveButton.setEnabled(false);
						cricketFifteenButton.setEnabled(false);

				}

        if (proscore && !cricket) {

            pause=true;

        }

        // One builder serves every dialog in this call. Each create() takes the builder's settings
        // at that moment, and later setPositiveButton calls replace the OK action for dialogs
        // created afterwards.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(TwoPlayerGameActivity.this, R.style.AlertStyle);
        builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
			  // Back can't dismiss these dialogs, so the chosen button's action always runs.
			  builder1.setCancelable(false);
				builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

								if (cricket) { updateDatabase(); }

								switchEntry();
						}
				});

        // A draw is when both players sit one short of the target. Example: winningscore 3 gives
        // 2-2. Execution continues after this block.
        long swinningscore=winningscore-1;
        if (drawBOOL && (p1legs == swinningscore) && (p2legs == swinningscore)) {

            builder1.setMessage("Game shot! The match has ended in a draw.");
            builder1.setIcon(R.drawable.bullseye);
            final AlertDialog dialog = builder1.create();
            dialog.show();
            matchends=true;

        }


        if (activeplayer == 0) {                   //player 1 must have won the leg to be in this section.

            tiebreakaction();

            // Once tiebreakaction reports a tiebreak, the match ends only on a two-leg lead, for
            // example 6-4.
            if (tiebreakinprogress==true && ((p1legs - p2legs) == 2)) {

	            if (setscoring) { p1sets = p1sets + 1; }

                matchends=true;
                soundTag = 55;
                playMp3("gameshot");

                builder1.setMessage("Game, shot and the match to " + p1name);      //winners title.
                builder1.setIcon(R.drawable.bullseye);
                final AlertDialog dialog = builder1.create();
                dialog.show();

            }


            if (setscoring) {

                // Reaching legsperset wins the set. Legs go back to 0-0 for both players before
                // the match-win test.
                if (p1legs == legsperset) {

		            p1sets = p1sets + 1;
                    p1legs = 0;
                    p2legs = 0;

                    Log.w("set winning:",p1name);

                    if (p1sets == winningscore) {

                        matchends=true;            //need to get out and finish match.
                        soundTag=55;
                        playMp3("gameshot");

                        builder1.setMessage("Game, shot and the match to " + p1name);      //winners title.
                        builder1.setIcon(R.drawable.bullseye);
                        final AlertDialog dialog = builder1.create();
                        dialog.show();

                    }
                    else if (threwfirstset==0) {      //match goes on: swap who throws first in the next set

                        threwfirstleg = 0;
                        threwfirstset = 1;

                    }
                    else {

                        threwfirstleg = 1;
                        threwfirstset = 0;

                    }
                }
            }
            else {                                  //if not doing sets

                // Exact equality: a leg count that passes winningscore without equalling it ends
                // nothing here.
                if (p1legs == winningscore) {

                    Log.w("leg winning:",p1name);

                    matchends=true;                //need to get out and finish match.
                    soundTag=55;
                    playMp3("gameshot");


                    builder1.setMessage("Game, shot and the match to " + p1name);      //winners title.
                    builder1.setIcon(R.drawable.bullseye);
                    final AlertDialog dialog = builder1.create();
                    dialog.show();



                }
            }

            checkScores();

            if (matchends==false) {

                Log.w("match not ended",p1name);

								if (proscore && !cricket) {

                    pause=true;

                    // Each visit was counted as three darts. "One" takes off 2 and "Two" takes off
                    // 1, so a checkout with the first dart of the fourth visit becomes 12 - 2 = 10
                    // darts.
                    builder1.setPositiveButton("                  One", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //one dart was the leg winning one
	                        p1darts=p1darts - 2;
	                        p1totaldarts=p1totaldarts - 2;             //remove 2 excess darts from the total.

	                        // Tested after the subtraction. Example: 9 becomes 7 with "One", so
	                        // the first-nine total drops by 2 as well.
	                        if (p1darts <= 9) {

	                            p1totaldarts9=p1totaldarts9 - 2;

	                        }

                            // Sent after the dart counts are corrected and before they are reset
                            // for the next leg.
                            sendOnlineData();


	                        // The first finished leg sets the best leg. After that only a lower
	                        // count replaces it.
	                        if (p1bestleg == 0) {
	                            p1bestleg = p1darts;
	                        }
	                        else {
	                            if (p1darts < p1bestleg) { p1bestleg = p1darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            // Both counters restart because a new leg begins.
                            p1darts=0;
	                        p2darts=0;

                            pause = false;
                            updateDatabase();
                            updateDisplay();
                            if (cpuMode && (activeplayer==1)) { updateCPU(); }
                            resumeAudio();

                            // In this branch the legs reset waits for the dart-count answer.
                            resetLegs();

	                    }
				      });
                    builder1.setNegativeButton("                  Two", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //two darts were the leg winning ones
	                        p1darts--;
	                        p1totaldarts--;             //remove 1 excess dart from the total.

                            if (p1darts <= 9) {

                                p1totaldarts9--;

                            }
                            sendOnlineData();


                            if (p1bestleg == 0) {
	                            p1bestleg = p1darts;
	                        }
                            else {
                                if (p1darts < p1bestleg) { p1bestleg = p1darts; }
                            }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
	                        if (cpuMode && (activeplayer==1)) { updateCPU(); }
                            resumeAudio();

                            resetLegs();

                        }
                    });
                    builder1.setNeutralButton("                  Three", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        sendOnlineData();

	                        if (p1bestleg == 0) {
	                            p1bestleg = p1darts;
	                        }
	                        else {
	                            if (p1darts < p1bestleg) { p1bestleg = p1darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;

	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
	                        if (cpuMode && (activeplayer==1)) { updateCPU(); }
                            resumeAudio();

                            resetLegs();

                        }
                    });

                    // With datareceived set, no question is asked. The received counts are used
                    // directly, and display and audio are not refreshed here.
                    if (!datareceived) {

	                    builder1.setMessage("How many darts did you throw this turn?");
	                    builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
	                    builder1.setIcon(R.drawable.bullseye);
	                    final AlertDialog dialog = builder1.create();
	                    dialog.show();

                    }
                    else {

                        p1darts=tempdarts;
                        p1totaldarts=temptotaldarts;
                        p1totaldarts9=temptotaldarts9;
                        p1totaldoubles=temptotaldoubles;

                        if (p1bestleg == 0) {
                            p1bestleg = p1darts;
                        }
                        else {
                            if (p1darts < p1bestleg) { p1bestleg = p1darts; }
                        }

                        replaceDataBaseScoresWinningLeg();

                        p1darts=0;
                        p2darts=0;
                        pause = false;
                        updateDatabase();
                        if (cpuMode && (activeplayer==1)) { updateCPU(); }

                        resetLegs();

                    }

                }
                else {

                    // Sent only when online and datareceived is false.
                    if (online && !datareceived) {

	                      sendOnlineData();

                    }

                    resetLegs();

                }



            }
            else {
									// In proscore mode nothing is sent before endmatch().
									if (online && !datareceived && !proscore) { sendOnlineData(); }
	                endmatch();
            }

        }             //end of winning by player 1

        else {                                  //player 2 must have won it.

            tiebreakaction();

            if (tiebreakinprogress==true && ((p2legs - p1legs) == 2)) {

                if (setscoring) { p2sets = p2sets + 1; }

                matchends=true;
                soundTag = 55;
                playMp3("gameshot");

                builder1.setMessage("Game, shot and the match to " + p2name);      //winners title.
                builder1.setIcon(R.drawable.bullseye);
                final AlertDialog dialog = builder1.create();
                dialog.show();

            }


            if (setscoring) {

                if (p2legs == legsperset) {

	                p2sets = p2sets + 1;
                    p2legs = 0;
                    p1legs = 0;

                    if (p2sets == winningscore) {

                        matchends=true;                //need to get out and finish match.
                        soundTag=55;
                        playMp3("gameshot");

                        builder1.setMessage("Game, shot and the match to " + p2name);      //winners title.
                        builder1.setIcon(R.drawable.bullseye);
                        final AlertDialog dialog = builder1.create();
                        dialog.show();

                    }
                    else if (threwfirstset==0) {               //match goes on: swap who throws first in the next set

                        threwfirstleg = 0;
                        threwfirstset = 1;

                    }
                    else {

                        threwfirstleg = 1;
                        threwfirstset = 0;

                    }
                }
            }
            else {                                  //if not doing sets

                if (p2legs == winningscore) {

                    matchends=true;                //need to get out and finish match.
                    soundTag=55;
                    playMp3("gameshot");

                    builder1.setMessage("Game, shot and the match to " + p2name);      //winners title.
                    builder1.setIcon(R.drawable.bullseye);
                    final AlertDialog dialog = builder1.create();
                    dialog.show();

                }
            }

            checkScores();

				if (matchends==false) {

                // The dart-count question is skipped in cpuMode as well as in cricket.
                if (proscore && !cpuMode && !cricket) {

                    pause=true;

                    builder1.setPositiveButton("                  One", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //one dart was the leg winning one
	                        p2darts=p2darts - 2;
	                        p2totaldarts=p2totaldarts - 2;             //remove 2 excess darts from the total.

                            if (p2darts <= 9) {

                                p2totaldarts9=p2totaldarts9 - 2;

                            }

                            sendOnlineData();

	                        if (p2bestleg == 0) {
	                            p2bestleg = p2darts;
	                        }
	                        else {
	                            if (p2darts < p2bestleg) { p2bestleg = p2darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
                            resumeAudio();

                        }
                    });
                    builder1.setNegativeButton("                  Two", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //two darts were the leg winning ones
	                        p2darts--;
	                        p2totaldarts--;             //remove 1 excess dart from the total.

                            if (p2darts <= 9) {

                                p2totaldarts9--;

                            }

                            sendOnlineData();

                            if (p2bestleg == 0) {
	                            p2bestleg = p2darts;
	                        }
                            else {
                                if (p2darts < p2bestleg) { p2bestleg = p2darts; }
                            }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
                            resumeAudio();

                        }
                    });
                    builder1.setNeutralButton("                  Three", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {


	                        sendOnlineData();

	                        if (p2bestleg == 0) {
	                            p2bestleg = p2darts;
	                        }
	                        else {
	                            if (p2darts < p2bestleg) { p2bestleg = p2darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
                            resumeAudio();

                        }
                    });

                    if (!datareceived) {

	                    builder1.setMessage("How many darts did you throw this turn?");
	                    builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
	                    builder1.setIcon(R.drawable.bullseye);
	                    final AlertDialog dialog = builder1.create();
	                    dialog.show();

                    }
                    else {

                        p2darts=tempdarts;
                        p2totaldarts=temptotaldarts;
                        p2totaldarts9=temptotaldarts9;
                        p2totaldoubles=temptotaldoubles;

                        if (p2bestleg == 0) {
                            p2bestleg = p2darts;
                        }
                        else {
                            if (p2darts < p2bestleg) { p2bestleg = p2darts; }
                        }

                        replaceDataBaseScoresWinningLeg();

                        p1darts=0;
                        p2darts=0;
                        pause = false;
                        updateDatabase();

                    }

                }
                else {

                    if (cpuMode) {

                        pause = false;
                        updateDatabase();

                    }

                    if (online && !datareceived) { sendOnlineData(); }

                }

                // Here resetLegs runs at once, even while the dart-count dialog is still open.
                resetLegs();


                }
                else {
										if (online && !datareceived && !proscore) { sendOnlineData(); }
						            endmatch();
                }

        }


        // Integer addition happens before the string join. Example: 3 and 2 sets give "5 SETS
        // PLAYED", not "32".
        if (winningscore == 0) {

	        if (setscoring) {

		        firstto = p1sets + p2sets + " SETS PLAYED";

	        } else {

		        firstto = p1legs + p2legs + " LEGS PLAYED";

	        }
        }

        firsttoLabel.setText(firstto);
		    // Also copied into MainActivity's static field.
		    MainActivity.firsttostring = firstto;

    }

    /**
     * Plays the "blank" clip only when nothing is playing.
     */
    protected void resumeAudio() {

        if (!soundplaying) {

            soundTag = 3001;
            playMp3("blank");

        }

    }

    /**
     * Clears the selected state of the 22 number buttons. Multiplier and cricket buttons are left
     * as they are.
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
     * Only disables the multiplier buttons and leaves their selected state alone.
     */
    protected void disableXButtons() {

        X1Button.setEnabled(false);
        X2Button.setEnabled(false);
        X3Button.setEnabled(false);


    }

    protected void timerTick2() {
        if (isTimerTicking) {
            undoinprogress = false;
            Log.d(getClass().getName(), String.format("timerticks=%d", numTimerTicks));
            if (numTimerTicks == 7 || numTimerTicks == 10) {
                positionDartboard();
            }
            if (numTimerTicks <= 1 || numTimerTicks == 7 || numTimerTicks == 10) {
                // darttotal is used directly as an index, so ArrayDartCPUScore needs an entry for
                // every value from 0 to 60.
                int angle = ArrayDartCPUScore.get(darttotal);
                int rannum = (int) (Math.random() * 20);

                // ranrad is the base distance from the bull, difference the random spread added to it
                int ranrad = 42;
                int difference = 3;
                if (cricket) {
                    // In cricket, only these trebles (20 down to 15) are aimed at the treble ring.
                    if (darttotal == 60 || darttotal == 57 || darttotal == 54 || darttotal == 51 || darttotal == 48 || darttotal == 45) {
                        angle = ArrayDartCPUScore.get(darttotal / 3);
                        difference = 3;
                    } else {
                        int ranrad2 = (int) (Math.random() * 4);
                        if (darttotal == 25) {
                            difference = 2;
                            ranrad = 5;
                        } else if (darttotal == 50) {
                            difference = 2;
                            ranrad = 1;
                        } else {
                            if (darttotal == 9 || darttotal == 11 || darttotal == 13 || darttotal == 6) {
                                ranrad = 8;
                                difference = 5;
                            } else {
                                difference = 7;
                                // Three times in four the radius is 47 to 53, otherwise 34 to 40.
                                if (ranrad2 < 3) {
                                    ranrad = 47;
                                } else {
                                    ranrad = 34;
                                }
                            }
                        }
                    }
                } else {
                    if (darttotal == 25) {
                        angle = ArrayDartCPUScore.get(rannum);
                        difference = 2;
                        ranrad = 5;
                    } else if (darttotal == 50) {
                        angle = ArrayDartCPUScore.get(rannum);
                        difference = 2;
                        ranrad = 0;
                    } else if (darttotal == 0 && p2remaining == startingnumber && CPUDoubleIn) {
                        int rantra = (int) (Math.random() * 20);
                        angle = ArrayDartCPUScore.get(16);
                        difference = 5;
                        if (rantra > 10) {
                            ranrad = 61;
                        } else {
                            ranrad = 74;
                        }
                        p2totaldoubles++;
                    } else if (p2remaining == startingnumber && darttotal > 0 && CPUDoubleIn) {
                        angle = ArrayDartCPUScore.get(darttotal / 2);
                        ranrad = 69;
                        difference = 3;
                        p2totaldoubles++;
                        p2doubleshit++;
                    } else if (p2remaining > 60) {
                        // These values are aimed as trebles, using darttotal / 3 as the segment
                        // (for example, 57 aims at 19). 18 and 9 are not listed, so they are aimed
                        // as singles.
                        if (darttotal == 60 || darttotal == 57 || darttotal == 54 || darttotal == 51 || darttotal == 48 || darttotal == 45 || darttotal == 42 || darttotal == 39 || darttotal == 36 || darttotal == 33 || darttotal == 30 || darttotal == 27 || darttotal == 24 || darttotal == 21 || darttotal == 15 || darttotal == 12 || darttotal == 6 || darttotal == 3) {
                            angle = ArrayDartCPUScore.get(darttotal / 3);
                            difference = 3;
                        } else {
                            rannum = (int) (Math.random() * 4);
                            difference = 7;
                            if (rannum < 3) {
                                ranrad = 47;
                            } else {
                                ranrad = 34;
                            }
                        }
                    } else if (darttotal == 0) {
                        angle = ArrayDartCPUScore.get(p2remaining / 2);
                        ranrad = 74;
                        difference = 5;
                    } else if (p2remaining - darttotal == 0) {
                        if (darttotal == 50) {
                            ranrad = 0;
                            difference = 2;
                        } else {
                            angle = ArrayDartCPUScore.get(darttotal / 2);
                            difference = 3;
                            ranrad = 69;
                        }
                    } else if (p2remaining <= 60) {
                        difference = 5;
                        // With 50 left, the dart aims at radius 15 to 19 unless darttotal is 18.
                        if (p2remaining == 50 && darttotal != 18) {
                            ranrad = 15;
                        } else {
                            ranrad = 61;
                        }
                    } else {
                        ranrad = 0;
                        difference = 0;
                    }
                    // A bounce-out replaces the aim from the branches above with a fixed segment
                    // and radius.
                    if (bounceout) {
                        angle = ArrayDartCPUScore.get(20);
                        ranrad = 43;
                    }
                }

                // pick an angle offset that differs from the last two darts
                rannum = 0;
                // Offsets run from 0 to 3, and two of them are excluded, so one value always
                // remains. Both fields start at 0, so the first dart loops until it gets a nonzero
                // offset.
                while (rannum == CPULastDartOne || rannum == CPULastDartTwo) {
                    rannum = (int) (Math.random() * 4);
                }
                CPULastDartTwo = CPULastDartOne;
                CPULastDartOne = rannum;

                // Each offset step adds 4 degrees. For example, angle 90 with offset 2 gives 98
                // degrees, which is about 1.710 radians.
                double angleradians = (float) (angle + (rannum * 4)) * 3.141592653589793 / 180.0;
                // The radius falls between ranrad and ranrad + difference - 1. For example, 47
                // with a difference of 7 gives 47 to 53.
                double rad = ranrad + (int) (difference * Math.random());

                x = rad * (Math.cos(angleradians));
                y = rad * (Math.sin(angleradians));
                Log.d(getClass().getName(), "y = " + y);


                if ((darttotal == 60) && (y > -41)) {
                    dartlow = true;
                }
                if ((darttotal == 20) && (y < -38) && (y > -42)) {
                    dartlow = true;
                }
                // A 120 turn clears dartlow for these values, even when the checks above set it.
                if (subtotal == 120 && (darttotal == 1 || darttotal == 5 || darttotal == 20 || darttotal == 60)) {
                    dartlow = false;
                }


                float x1 = dartone.getX() - oldboardx;
                float y1 = dartone.getY() - oldboardy;
                float x2 = darttwo.getX() - oldboardx;
                float y2 = darttwo.getY() - oldboardy;
                float x3 = dartthree.getX() - oldboardx;
                float y3 = dartthree.getY() - oldboardy;

                multiplier = multi;
                // Dart images keep their offset from the old board origin, scaled by the
                // new-to-old ratio. For example, an offset of 60 with r = 1.5 lands 90 from the
                // new boardx.
                float r = multiplier / oldmulti;

                // Only darts already shown are moved. Hidden darts keep their stored position.
                if (dartone.getVisibility() == View.VISIBLE)
                    locateImage(dartone, boardx + (x1 * r), boardy + (y1 * r), height / 6, height / 6, 0);

                if (darttwo.getVisibility() == View.VISIBLE)
                    locateImage(darttwo, boardx + (x2 * r), boardy + (y2 * r), height / 6, height / 6, 0);

                if (dartthree.getVisibility() == View.VISIBLE)
                    locateImage(dartthree, boardx + (x3 * r), boardy + (y3 * r), height / 6, height / 6, 0);
            }

            if (numTimerTicks == 4) {
                if (cricket) {
                    updateCricketScores();
                    locateImage(dartone, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartone);
                } else if (p2remaining - darttotal == 1) {
                    numTimerTicks = 11;
                    p2totaldoubles++;
                    p2darts++;
                    p2totaldarts++;
                    tempscore = 0;
                    p2remaining += subtotal;
                    Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                            p2remaining, subtotal, numTimerTicks));
                    subtotal = 0;
                    darttotal = 0;
                    locateImage(dartone, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartone);
                } else if (p2remaining != 0) {
                    checkCPUFinish();
                    p2darts++;
                    p2totaldarts++;
                    p2totalscore += darttotal;
                    subtotal += darttotal;
                    // Only the first nine darts of the leg go into the nine-dart totals.
                    if (p2darts < 10) {
                        p2totaldarts9++;
                        p2totalscore9 += darttotal;
                    }
                    locateImage(dartone, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartone);
                    if (p2remaining != 0) {
                        // With aawayFinish set, each dart that does not finish counts as a double
                        // attempt.
                        if (aawayFinish) {
                            if ((p2remaining - darttotal) != 0)
                                p2totaldoubles++;
                        }
                    }
                }
            } else if (numTimerTicks == 5 || numTimerTicks == 9) {
                if (cricket) {
                    tempscore = 50;
                    killrun3 = false;
                    comptimertick.run();
                } else {
                    killrun3 = false;
                    comptimertick.run();
                }
            } else if (numTimerTicks == 8) {
                if (cricket) {
                    updateCricketScores();
                    locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(darttwo);
                } else if (p2remaining - darttotal == 1) {
                    numTimerTicks = 11;
                    p2totaldoubles++;
                    tempscore = 0;
                    p2darts++;
                    p2totaldarts++;
                    p2remaining += subtotal;
                    Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                            p2remaining, subtotal, numTimerTicks));
                    subtotal = 0;
                    darttotal = 0;
                    locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(darttwo);
                } else if (p2remaining != 0) {
                    checkCPUFinish();
                    p2darts++;
                    p2totaldarts++;
                    p2totalscore += darttotal;
                    subtotal += darttotal;
                    if (p2darts < 10) {
                        p2totaldarts9++;
                        p2totalscore9 += darttotal;
                    }
                    locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(darttwo);
                    if (p2remaining != 0) {
                        if (aawayFinish) {
                            if ((p2remaining - darttotal) != 0)
                                p2totaldoubles++;
                        }
                    }
                }
            } else if (numTimerTicks == 11) {
                Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                        p2remaining, subtotal, numTimerTicks));
                if (cricket) {
                    updateCricketScores();
                    locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartthree);
                } else if (p2remaining - darttotal == 1) {
                    p2totaldoubles++;
                    p2darts++;
                    p2totaldarts++;
                    tempscore = 0;
                    p2remaining += subtotal;
                    Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                            p2remaining, subtotal, numTimerTicks));
                    subtotal = 0;
                    darttotal = 0;
                    locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartthree);
                } else if (p2remaining != 0) {
                    checkCPUFinish();
                    p2darts++;
                    p2totaldarts++;
                    p2totalscore += darttotal;
                    subtotal += darttotal;
                    if (p2darts < 10) {
                        p2totaldarts9++;
                        p2totalscore9 += darttotal;
                    }
                    locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartthree);
                    if (p2remaining != 0) {
                        if (aawayFinish) {
                            if ((p2remaining - darttotal) != 0)
                                p2totaldoubles++;
                        }
                    }
                }
            } else if (numTimerTicks == 12) {
                Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                        p2remaining, subtotal, numTimerTicks));
                dartlow = false;
                if (cricket) {
                    tempscore = 50;
                    killrun3 = false;
                    comptimertick.run();
                } else {
                    // The score is announced only when the last dart did not finish. After a bust,
                    // subtotal is 0.
                    if (p2remaining - darttotal != 0) {
                        soundTag = 69;
                        playMp3("z" + Integer.toString(subtotal));
                    }
                    killrun3 = false;
                    comptimertick.run();
                }
            } else if (numTimerTicks == 13) {
                Log.d(getClass().getName(), String.format("p2remaining=%d", p2remaining));
                if (cricket) {
                    cricketNextPlayerAction();
                } else {
                    if (subtotal > p2highestscore) {
                        p2highestscore = subtotal;
                    }
                    // These else-if checks make the ranges exclusive: 180, then 140 to 179, 100 to
                    // 139, and 60 to 99.
                    if (subtotal == 180) {
                        p2hundredeighties++;
                    } else if (subtotal >= 140) {
                        p2hundredforties++;
                    } else if (subtotal >= 100) {
                        p2hundreds++;
                    } else if (subtotal >= 60) {
                        p2sixties++;
                    }
                    updatelastscores();
                    switchplayer();
                    updateDatabase();
                }
                // Resets for the next turn. numTimerTicks is 1 when this method returns, which
                // still matches the first aiming phase.
                numTimerTicks = 0;
                isTimerTicking = false;
                killrun2 = true;
            }
        }

        // This runs on every call, even after tick 13 resets the counter to 0. A bust sets the
        // counter to 11, and this step moves it to 12, so the remaining darts are skipped.
        numTimerTicks++;
    }

    protected void compTimerTick() {
        if (cricket) {
            tempscore = 0;
            if (tempscore > 0) {
                tempscore--;
            }
            if (tempscore > 0) {
                tempscore--;
            }
            if (tempscore > 0) {
                tempscore--;
            }
            if (tempscore == 0) {
                killrun3 = true;
                updateCricketOutlets();
            }
        } else {
            tempscore = 0;
            if (tempscore > 0) {
                p2scoreLabel.setText("" + p2remainingtemp1);
                p2remainingtemp1--;
                tempscore--;
            }
            if (tempscore > 0) {
                p2scoreLabel.setText("" + p2remainingtemp1);
                p2remainingtemp1--;
                tempscore--;
            }
            if (tempscore > 0) {
                p2scoreLabel.setText("" + p2remainingtemp1);
                p2remainingtemp1--;
                tempscore--;
            }
            // The score is subtracted only once the count-down reaches zero.
            if (tempscore == 0) {
                killrun3 = true;
                p2remaining -= darttotal;
                p2scoreLabel.setText("" + p2remaining);
                p2dartsLabel.setText("(" + p2darts + ")");
                // The finish hint is shown only for 2 to 170. At 0 or 1 the label keeps its
                // previous text, and above 170 it shows NO FINISH.
                if (p2remaining <= 170) {
                    if (p2remaining > 1) {
                        // finishes is indexed by the remaining score, so it needs entries up to
                        // index 170.
                        p2finishLabel.setText(finishes.get(p2remaining));
                    }
                } else {
                    p2finishLabel.setText("NO FINISH");
                }
                // Reaching exactly 0 ends the leg.
                if (p2remaining == 0) {
                    checkCPUWin();
                }
            }
        }
    }

    protected void hideViews() {
            singledartview.setVisibility(View.GONE);
            computerview.setVisibility(View.GONE);
            bullview.setVisibility(View.GONE);
            threedartview.setVisibility(View.GONE);
            cricketview.setVisibility(View.GONE);
    }

    /**
     * Ends the CPU's leg. It stops the turn timer, hands the throw back to player 1 and records
     * the leg statistics before checkWinning.
     */
    protected void checkCPUWin() {
        if (p2remaining == 0) {
            audioFinish();
            isTimerTicking = false;
            killrun2 = true;
            primaryrecord = true;
            activeplayer = 1;
            updateDatabaseScores();
            ContentValues values = new ContentValues();
            values.put("matchid", matchid);
            values.put("playerid", "temp record");
            values.put("score", 0);
            values.put("sets", 0);
            values.put("legs", 0);
            values.put("game", "");
            values.put("darts", 0);
            values.put("threwfirst", 0);
            // Adds a zero-valued TOTALSCORE row for this match with playerid "temp record".
            db.insert("TOTALSCORE", null, values);
            // This is counted only when threwfirstleg is 0.
            if (threwfirstleg == 0) {
                p2legsagainst++;
            }
            // subtotal still holds the finishing turn's score here, so it is the checkout value.
            if (subtotal > p2highestout) {
                p2highestout = subtotal;
            }
            // A best leg of 0 means no leg has been won yet, so the first win always sets it.
            if (p2bestleg == 0) {
                p2bestleg = p2darts;
            } else if (p2darts < p2bestleg) {
                p2bestleg = p2darts;
            }
            p2legs++;
            // The finishing dart counts as both a double attempt and a double hit.
            p2doubleshit++;
            p2totaldoubles++;
            checkWinning();
        }
    }

    protected void switchplayer() {
        //let the screen follow the sensor again
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR );

        //enable ok button
        okButton.setEnabled(true);


        // Both remaining scores are copied at the moment of the switch, before the view or the
        // player changes.
        p1remainingtemp = p1remaining;
        p2remainingtemp = p2remaining;
        p2remainingtemp1 = p2remaining;
        primaryrecord = true; //because we are going to do an ok check

        // This runs before activeplayer flips, so the database write still sees the player who has
        // just thrown as active.
        updateDatabaseScores();

        singlescoreLabel.setText("");


        //switch players
        if (activeplayer == 0) {
            activeplayer = 1;

            p1scoreLabel.setAlpha((float) 0.7); //highlight player 2
            p2scoreLabel.setAlpha((float) 1);
        }
        else {
            activeplayer = 0;
            p1scoreLabel.setAlpha(1); //highlight player 1
            p2scoreLabel.setAlpha((float) 0.7);
        }

        //remaining scores up to 170 that can't be checked out in three darts
        boolean openfinish;


        if (activeplayer == 0) {
            // openfinish is tested against the player now on throw. 170 is not in the list, so 170
            // and below counts as a finish except for these seven.
            openfinish = (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159 );
        }
        else {
            openfinish = (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159 );
        }

        checkOkButton();

        // Finish tracking changes the view only in three-dart entry mode. With singledarton set,
        // the current view stays as it is.
        if (trackfinishes && !singledarton) {
            //switch to single dart view when a finish is on, otherwise back to three dart view
            if (activeplayer == 0 && p1remaining <= 170 && !openfinish || activeplayer==1 && p2remaining <= 170 && !openfinish) {

                if (threevisible) { //switch to the single dart view
                    transitionToView(singledartview);
                    threevisible = false;
                    resetScoreButtons();
                    disableXButtons();
                }
            }
            else {
                // This case also shows the single-dart view, when the incoming player has not
                // started and the opponent already has.
                if (doublein && threevisible && activeplayer==0 && p1remaining==startingnumber && p2remaining<startingnumber || doublein && threevisible && activeplayer==1 && p2remaining==startingnumber && p1remaining<startingnumber) { //if we are required to hit a double in and all we were thrown was a single
                    transitionToView(singledartview);
                    threevisible = false;
                    resetScoreButtons();
                    disableXButtons();
                }
                else {

                        // With double in, a player still on startingnumber keeps the single-dart
                        // view whatever the opponent has, so each entry dart can be taken on its
                        // own.
                        if (doublein && threevisible && activeplayer == 0 && p1remaining == startingnumber || doublein && threevisible && activeplayer == 1 && p2remaining == startingnumber) { //if we require a double in and we are about to come in by double leave the game on single view
                            transitionToView(singledartview);
                            threevisible = false;
                            resetScoreButtons();
                            disableXButtons();
                        } else {
                            // Three-dart view comes back only from the single view, and never
                            // while the incoming player still needs a double to start.
                            if (!threevisible && !(activeplayer==0 && doublein && p1remaining==startingnumber) && !(activeplayer==1 && doublein && p2remaining==startingnumber)) {
                                transitionToView(threedartview); //we didn't need a double to start the match and the last finish wasn't an open one
                                threevisible = true;
                            }
                        }
                }
            }
        }

        if (cpuMode) { //check if we are playing the computer
            if (activeplayer == 1) { //if it is the computers turn activate the view


                // The screen stays in its current orientation while the computer's visit plays
                // out, so a rotation mid-turn does not rebuild the screen.
                if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) { //lock screen in the orientation it is in, portrait or landscape
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );}
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );}


                // Every path here shows the computer view, whichever dart view was showing.
                if (p1darts==0&&p2darts==0) { //if the cpu is throwing first and this is the first score

                    if (threevisible) {
                        transitionToView(computerview);
                    }
                    else {
                        transitionToView(computerview);
                    }
                }
                else {
                    if (threevisible) {
                        transitionToView(computerview);
                    }
                    else {
                        transitionToView(computerview);
                    }
                }

                updateCPU();
            }
            else { //if its not
                //display one of the views
                if (threevisible) {
                    transitionToView(threedartview);
                }
                else {
                    transitionToView(singledartview);
                    disableXButtons();
                }


            }


        }
        // -1 marks each per-dart slot as not yet entered for the new visit.
        scoreone=-1;
        scoretwo=-1;
        scorethree=-1;
        numTimerTicks=0; //clear the clock
        updateDisplay();
    }

    /**
     * Keeps each player's last visits on screen, using -1 in p1lastscore.. and p2lastscore.. to
     * mark an empty slot. The s labels hold the visits and the r labels hold the remaining before
     * each one, with every row above the current one struck through. Call this only after subtotal
     * has been taken off the active player's remaining, because earlier rows are rebuilt as
     * remaining + subtotal. From 501 a visit of 100 gives s1=100, r1=501 struck and r2=401; a next
     * visit of 60 gives s2=60, r3=341 and r2=401 struck.
     */
    protected void updatelastscores() {

        //determine who we are setting labels for
        if (activeplayer==0) { //if we are player 1
            //change items down the list and update values
            if (p1lastscore==-1) { //if we have played no scores yet
                p1s1Label.setText(""+subtotal);
                //update remaining label
                p1r2Label.setText(""+p1remaining);
                //and of course the initial display
                p1r1Label.setText(""+startingnumber);
                p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //save the last score for display
                p1lastscore=subtotal;
            }
            else {
                if (p1lastscore1==-1) { //if we have played 1 score so far
                    p1s2Label.setText("" + subtotal);
                    //as usual first update remaining for next line^ and also this line
                    p1r3Label.setText("" + p1remaining);
                    //then remaining of the last line
                    p1r2Label.setText("" + (p1remaining + subtotal));
                    p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    p1lastscore1 = p1lastscore; //shift the previous score along
                    p1lastscore = subtotal; //set last score because we need it
                }
                else {
                    if (p1lastscore2==-1) { //if we have played 2 scores so far
                        p1s3Label.setText("" + subtotal);
                        //as usual first update remaining for next line^ and also this line
                        p1r4Label.setText("" + p1remaining);
                        //then remaining of the last line
                        p1r3Label.setText("" + (p1remaining+subtotal));
                        p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p1lastscore2 = p1lastscore1; //shift the previous scores along
                        p1lastscore1 = p1lastscore; //set last score because we need it
                        p1lastscore = subtotal; //set last score because we need it
                    }
                    else {
                        if (p1lastscore3==-1) { //if we have played 3 scores so far
                            p1s4Label.setText("" + subtotal);
                            //as usual first update remaining for next line^ and also this line
                            p1r5Label.setText("" + p1remaining);
                            //then remaining of the last line
                            p1r4Label.setText("" + (p1remaining+subtotal));
                            p1r4Label.setPaintFlags(p1r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1lastscore3 = p1lastscore2; //shift the previous scores along
                            p1lastscore2 = p1lastscore1; //shift the previous scores along
                            p1lastscore1 = p1lastscore; //set last score because we need it
                            p1lastscore = subtotal; //set last score because we need it
                        }
                        else { //all columns are full so shift to the right

                            // Once four visits are shown the row scrolls: the newest four stay in
                            // s1..s4 with the oldest in s1, and p1lastscore4 keeps the one pushed
                            // out. Each remaining label is rebuilt by adding visits back onto
                            // p1remaining, so r1 shows the total before the oldest shown visit,
                            // not startingnumber. From 501 with visits 100, 60, 100, 100 and then
                            // 81: s1..s4 = 60, 100, 100, 81 and r1..r5 = 401, 341, 241, 141, 60.
                            p1lastscore4 = p1lastscore3; //shift to the right
                            p1lastscore3 = p1lastscore2; //shift to the right
                            p1lastscore2 = p1lastscore1; //shift to the right
                            p1lastscore1 = p1lastscore; //set last score
                            p1lastscore = subtotal; //set last score


                            p1s4Label.setText("" + p1lastscore);
                            p1s3Label.setText("" + p1lastscore1);
                            p1s2Label.setText("" + p1lastscore2);
                            p1s1Label.setText("" + p1lastscore3);
                            p1r5Label.setText(""+p1remaining);
                            p1r4Label.setText("" + (p1remaining+p1lastscore));
                            p1r3Label.setText("" + (p1remaining+p1lastscore+p1lastscore1));
                            p1r2Label.setText("" + (p1remaining+p1lastscore+p1lastscore1+p1lastscore2));
                            p1r1Label.setText("" + (p1remaining+p1lastscore+p1lastscore1+p1lastscore2+p1lastscore3));

                            p1r4Label.setPaintFlags(p1r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        }


                    }
                }
            }
        }
        else {

            if (p2lastscore==-1) { //if we have played no scores yet

                p2s1Label.setText("" + subtotal);
                //update remaining label
                p2r2Label.setText("" + p2remaining);
                //and of course the initial display
                p2r1Label.setText("" + startingnumber);
                p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //save the last score for display
                p2lastscore=subtotal;
            }
            else {
                if (p2lastscore1==-1) { //if we have played 1 score so far
                    p2s2Label.setText("" + subtotal);
                    //as usual first update remaining for next line^ and also this line
                    p2r3Label.setText("" + p2remaining);
                    //then remaining of the last line
                    p2r2Label.setText("" + (p2remaining+subtotal));
                    p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    p2lastscore1 = p2lastscore; //shift the previous score along
                    p2lastscore = subtotal; //set last score because we need it
                }
                else {
                    if (p2lastscore2==-1) { //if we have played 2 scores so far
                        p2s3Label.setText("" + subtotal);
                        //as usual first update remaining for next line^ and also this line
                        p2r4Label.setText("" + p2remaining);
                        //then remaining of the last line
                        p2r3Label.setText("" + (p2remaining+subtotal));
                        p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p2lastscore2 = p2lastscore1; //shift the previous scores along
                        p2lastscore1 = p2lastscore; //set last score because we need it
                        p2lastscore = subtotal; //set last score because we need it
                    }
                    else {
                        if (p2lastscore3==-1) { //if we have played 3 scores so far
                            p2s4Label.setText("" + subtotal);
                            //as usual first update remaining for next line^ and also this line
                            p2r5Label.setText("" + p2remaining);
                            //then remaining of the last line
                            p2r4Label.setText("" + (p2remaining+subtotal));
                            p2r4Label.setPaintFlags(p2r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2lastscore3 = p2lastscore2; //shift the previous scores along
                            p2lastscore2 = p2lastscore1; //shift the previous scores along
                            p2lastscore1 = p2lastscore; //set last score because we need it
                            p2lastscore = subtotal; //set last score because we need it
                        }
                        else { //all columns are full so shift to the right

                            p2lastscore4 = p2lastscore3; //shift to the right
                            p2lastscore3 = p2lastscore2; //shift to the right
                            p2lastscore2 = p2lastscore1; //shift to the right
                            p2lastscore1 = p2lastscore; //set last score
                            p2lastscore = subtotal; //set last score


                            p2s4Label.setText("" + p2lastscore);
                            p2s3Label.setText("" + p2lastscore1);
                            p2s2Label.setText("" + p2lastscore2);
                            p2s1Label.setText("" + p2lastscore3);
                            p2r5Label.setText(""+p2remaining);
                            p2r4Label.setText("" + (p2remaining+p2lastscore));
                            p2r3Label.setText("" + (p2remaining+p2lastscore+p2lastscore1));
                            p2r2Label.setText("" + (p2remaining+p2lastscore+p2lastscore1+p2lastscore2));
                            p2r1Label.setText("" + (p2remaining+p2lastscore+p2lastscore1+p2lastscore2+p2lastscore3));

                            p2r4Label.setPaintFlags(p2r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        }


                    }
                }
            }

        }

    }

    protected void deleteRecord() {
        //count how many records there are
        String sql = "select count(*) from matchesprogress where matchid=?; ";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, String.valueOf(matchid));
        long count = statement.simpleQueryForLong();

        //if there is less than 2 records don't bother
        //if there is 2 records or more get rid of one
        if (count > 1&&!(count==2&&cpuMode&&threwfirstleg==1)) {
            // Takes the row with the highest rowid among this match's rows, which is the newest
            // progress entry.
            db.delete("matchesprogress ", "rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)", new String[] {matchid});

            //if the last record was a primary one we have to decrease player totals
            if (primaryrecord||(cricket&&matchends)) {
                if (cricket) {
                    subtotal = 0;
                }
                db.delete("totalscore", "rowid = (SELECT MAX(rowid) FROM totalscore WHERE matchid = ?)", new String[] {matchid});
            }

        }

    }

    protected void freeVersion() {
        //locks the cricket numbers when cricket isn't unlocked

        if (cricket&&!MainActivity.twopaid&&!cpuMode||cricket&&!MainActivity.comppaid&&cpuMode) { //if we don't have cricket unlocked
            //close 20, 19 and 18
            cricketTwentyButton.setEnabled(false);
            cricketNineteenButton.setEnabled(false);
            cricketEighteenButton.setEnabled(false);

            p1CricketTwentyImage.setImageResource(R.drawable.cricketclosed1);
            p2CricketTwentyImage.setImageResource(R.drawable.cricketclosed1);

            p1CricketNineteenImage.setImageResource(R.drawable.cricketclosed1);
            p2CricketNineteenImage.setImageResource(R.drawable.cricketclosed1);

            p1CricketEighteenImage.setImageResource(R.drawable.cricketclosed1);
            p2CricketEighteenImage.setImageResource(R.drawable.cricketclosed1);

            // The values for 20, 19 and 18 are set to 0 along with the closed images, so the
            // locked numbers score nothing.
            p1EighteenValue=0;
            p1NineteenValue=0;
            p1TwentyValue=0;

            p2EighteenValue=0;
            p2NineteenValue=0;
            p2TwentyValue=0;



        }
    }

    /**
     * Against the computer, cricket always takes the cricket view, whatever threevisible says.
     */
    protected void switchEntry() {
        if (cpuMode) { //only in a match against the computer

                if (cricket) {
                    transitionToView(cricketview);
                }
               else if (threevisible) {
                    transitionToView(threedartview);
                }
                else {
                    transitionToView(singledartview);
                    disableXButtons();
                }

        }
    }

    protected void tiebreakaction() { //pop up for tie-breaks in either game
        //if it's the correct time and we haven't had a tiebreak yet pop up a tie break sheet
        if (tiebreak&&!tiebreakinprogress) {
            if (setscoring) { //set scoring
                // Set scoring only triggers at the deciding set, with both players one set and one
                // leg short. Only legsperset is raised, so winningscore and the set label stay as
                // they were.
                if (p1sets==winningscore-1&&p2sets==winningscore-1) {
                    if (p1legs==legsperset-1&&p2legs==legsperset-1) {
                        //if both players are one leg away from a set
                        //tie-break text pop-up
                        legsperset+=3; //increase legs per set
                        tiebreakinprogress = true; //to show a tie-break is in place
                        String suff; String tiebreakmessage;

                        // soundTag is left unchanged on a CPU game's first leg and is set only in
                        // the other case.
                        if (threwfirstleg==0&&cpuMode) {//if it was the first leg and it was a cpu game
                            //do not play clean up sounds
                        }
                        else {
                            // legsperset has already been raised by 3 here, so 7 means the set was
                            // first to 4 legs.
                            if (legsperset == 7) { //we reached a deciding leg and should play nice sounds
                                soundTag = 14500; //play deciding leg announcer
                            } else {
                                soundTag = 14998; //play regular tie-break announcer
                            }
                        }

                        //correct suffix for string
                        long suffshort = 2*(p1legs+3)+1; //which leg is the sudden death leg
                        if (suffshort==21||suffshort==31||suffshort==41) {
                            suff = suffshort+"st";
                        }
                        else if (suffshort==22||suffshort==32) {
                            suff = suffshort+"nd";
                        }
                        else if (suffshort==23||suffshort==33) {
                            suff = suffshort+"rd";
                        }
                        else {
                            if (suffshort<42) { //wasn't selected by one of the other rules
                                suff = suffshort+"th";
                            }
                            else {
                                suff = "next";
                            }
                        }

                        //general
                        tiebreakmessage = "With the scores level at "+(p1legs)+" legs all the match must be won by two clear legs. Should we reach "+(p1legs+3)+" legs all the "+suff+" leg will be sudden death.";

                            //alert style
                            AlertDialog.Builder dialog= new AlertDialog.Builder(this, R.style.AlertStyle);
                            dialog.setTitle("RUSS BRAY DARTS SCORER PRO"); //title
                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { //when we hit ok section
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            //pop-up message
                            dialog.setMessage(tiebreakmessage);
                            dialog.setIcon(R.drawable.bullseye); //dialog icon
                            AlertDialog winAlertDialog = dialog.create(); //get the dialog ready
                            winAlertDialog.show(); //actually show the dialog

                    }

                }
            }
            else {
                // Leg scoring: when both players are one leg from winning, the target rises by 3,
                // so the match must be won by two clear legs with a sudden-death leg at the new
                // level. At first to 5 and 4-4 the target becomes 8, the message says "reach 7
                // legs all" and the 15th leg is sudden death.
                if (p1legs==winningscore-1&&p2legs==winningscore-1) {
                    //if both players are one leg away from winning
                    //tie-break text
                    winningscore+=3; //increase legs needed to win
                    tiebreakinprogress = true; //to show a tie-break is in place
                    String suff; String tiebreakmessage;

                    if (threwfirstleg==0&&cpuMode) {//if it was the first leg and it was a cpu game
                        //do not play clean up sounds
                    }
                    else {
                        soundTag = 14998; //play regular tie-break announcer

                    }

                    //correct suffix for string
                    long suffshort = 2*(p1legs+3)+1; //which leg is the sudden death leg
                    if (suffshort==21||suffshort==31||suffshort==41) {
                        suff = suffshort+"st";
                    }
                    else if (suffshort==22||suffshort==32) {
                        suff = suffshort+"nd";
                    }
                    else if (suffshort==23||suffshort==33) {
                        suff = suffshort+"rd";
                    }
                    else {
                        if (suffshort<42) { //wasn't selected by one of the other rules
                            suff = suffshort+"th";
                        }
                        else {
                            suff = "next";
                        }
                    }

                    //general
                    tiebreakmessage = "With the scores level at "+(p1legs)+" legs all the match must be won by two clear legs. Should we reach "+(p1legs+3)+" legs all the "+suff+" leg will be sudden death.";

                        AlertDialog.Builder dialog=new AlertDialog.Builder(this, R.style.AlertStyle);
                        dialog.setTitle("RUSS BRAY DARTS SCORER PRO"); //title
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { //when we hit ok section
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        //pop-up message
                        dialog.setMessage(tiebreakmessage);
                        dialog.setIcon(R.drawable.bullseye); //dialog icon
                        AlertDialog winAlertDialog = dialog.create(); //get the dialog ready
                        winAlertDialog.show(); //actually show the dialog

                }

            }


        }

        //update text on the top of the screen
        if (setscoring) { //set scoring
            if (doublein&&tiebreakinprogress) {
                firstto = "FIRST TO "+((long)winningscore)+" SETS (DOUBLE IN & TIE BREAK)";
            }

            else if (doublein) {
                firstto = "FIRST TO "+((long)winningscore)+" SETS (DOUBLE IN)";
            }

            else if (tiebreakinprogress) {
                firstto = "FIRST TO "+((long)winningscore)+" SETS (TIE BREAK)";
            }
            else {
                firstto = "FIRST TO "+((long)winningscore)+" SETS";
            }
        }
        else {
            // In leg scoring a started tie-break has raised winningscore by 3, so the label takes
            // the 3 off again to show the target the match began with. At first to 5 after the
            // jump to 8, it shows 5.
            long realwinningscore=winningscore-3;
            if (doublein&&tiebreakinprogress) {
                firstto = "FIRST TO "+realwinningscore+" LEGS (DOUBLE IN & TIE BREAK)";
            }

            else if (doublein) {
                // This branch and the plain one run only while no tie-break is in progress, so
                // winningscore has not been raised yet.
                firstto = "FIRST TO "+((long)winningscore)+" LEGS (DOUBLE IN)";
            }

            else if (tiebreakinprogress) {
                firstto = "FIRST TO "+realwinningscore+" LEGS (TIE BREAK)";
            }
            else {
                firstto = "FIRST TO "+((long)winningscore)+" LEGS";
            }
        }

        // When winningscore is 0 the label is cleared, whichever text was built above.
        if (winningscore==0) { //if it isn't real don't show it
            firstto = "";
        }

        firsttoLabel.setText(firstto);
        //we need to put this in main menu also for the match view icon
        MainActivity.firsttostring = firstto;
    }

    /**
     * Adds the visit in subtotal to the active player's stats. Call before activeplayer switches.
     */
    protected void checkScores() { //work out stats using scores from checkokbutton
        if (activeplayer==0) { //player 1

            if (!singledarton) {//if window was three darts
                // Totals and the first-nine total only grow for visits entered in the three-dart
                // view. Single-dart finishes still count toward highest score and the bands.
                if (threevisible) {
                    p1totalscore+=subtotal;
                    // The first-nine total only takes visits while p1darts is 9 or lower.
                    if (p1darts<=9) {
                        p1totalscore9 += subtotal;
                    }
                }
            }


            if (subtotal>p1highestscore) { //check if we got a higher score then save it
                p1highestscore=subtotal;
            }
            //check if we hit a 60, 100, 140 or 180
            if (subtotal==180) {
                p1hundredeighties++;
            }
            else if (subtotal>=140) {
                p1hundredforties++;
            }
            else if (subtotal>=100) {
                p1hundreds++;
            }
            else if (subtotal>=60){
                p1sixties++;
            }
        }
        else { //player 2

            // Against the computer, player 2's totals are left alone, while highest score and the
            // bands still count.
            if (!cpuMode) { //only add to the totals if we are not playing the computer
                if (!singledarton) {//if window was three darts
                    if (threevisible) {
                        p2totalscore+=subtotal;
                        if (p2darts<=9) {
                            p2totalscore9 += subtotal;
                        }
                    }
                }
            }


            if (subtotal>p2highestscore) { //check if we got a higher score then save it
                p2highestscore=subtotal;
            }
            //check if we hit a 60, 100, 140 or 180
            if (subtotal==180) {
                p2hundredeighties++;
            }
            else if (subtotal>=140) {
                p2hundredforties++;
            }
            else if (subtotal>=100) {
                p2hundreds++;
            }
            else if (subtotal>=60){
                p2sixties++;
            }
        }
    }

    /**
     * Overwrites the darts column of the newest totalscore row, the one with the highest rowid.
     * With an empty table the subquery finds no row and nothing is updated.
     */
    protected void replaceDataBaseScoresWinningLeg() {
        Log.w("record:", "winning leg");
        int dartthrow;

        // With matchends false the winner's own count is stored: p1darts when winningPlayer is 0,
        // p2darts otherwise. With matchends true the choice is reversed.
        if (winningPlayer == 0) {
            if (matchends == false) {
                dartthrow = p1darts;
            } else {
                dartthrow = p2darts;
            }
        } else {
            if (matchends == false) {
                dartthrow = p2darts;
            } else {
                dartthrow = p1darts;
            }
        }

        // dartthrow is an int, so only digits go into the SQL text.
        String query = "Update totalscore" +
                " set darts='" + dartthrow + "'" +
                " where rowid = (SELECT MAX(rowid) FROM totalscore)";

        db.execSQL(query);

    }

    protected void resetLegs(){
        Log.w("reset legs", p1name);

        // The next CPU shot index goes one past the current end of arraytempcpuscores.
        if (cpuMode) {
            CPUShotNumber = arraytempcpuscores.size() + 1;
        }
        if (cricket) {
            // Each cricket target starts at minus three times its number, for example 20 × -3 =
            // -60 and bull 25 × -3 = -75.
            p1TwentyValue = -60;
            p1NineteenValue = -57;
            p1EighteenValue = -54;
            p1SeventeenValue = -51;
            p1SixteenValue = -48;
            p1FifteenValue = -45;
            p1TwentyFiveValue = -75;
            p2TwentyValue = -60;
            p2NineteenValue = -57;
            p2EighteenValue = -54;
            p2SeventeenValue = -51;
            p2SixteenValue = -48;
            p2FifteenValue = -45;
            p2TwentyFiveValue = -75;
            subtotal = 0;
            // This gives timerTick1 a countdown of two ticks (2 to 1 to 0) before it refreshes the
            // cricket board on the next tick.
            tempscore = 2;
            p1setsLabel.setText("" + p1sets);
            p2setsLabel.setText("" + p2sets);
            p1legsLabel.setText("" + p1legs);
            p2legsLabel.setText("" + p2legs);
        }

        else {
            okButton.setEnabled(true);
            p2remaining = startingnumber;
            p2remainingtemp1 = p2remaining;
            turnonscores = false;

            p1r1Label.setText("" + startingnumber);
            p2r1Label.setText("" + startingnumber);
            p1r2Label.setText("");
            p1r3Label.setText("");
            p1r4Label.setText("");
            p1r5Label.setText("");
            p2r2Label.setText("");
            p2r3Label.setText("");
            p2r4Label.setText("");
            p2r5Label.setText("");

            p1s1Label.setText("");
            p1s2Label.setText("");
            p1s3Label.setText("");
            p1s4Label.setText("");
            p1s5Label.setText("");
            p2s1Label.setText("");
            p2s2Label.setText("");
            p2s3Label.setText("");
            p2s4Label.setText("");
            p2s5Label.setText("");

            p1r1Label.setPaintFlags(0);
            p2r1Label.setPaintFlags(0);

            p1lastscore = -1;
            p1lastscore1 = -1;
            p1lastscore2 = -1;
            p1lastscore3 = -1;
            p1lastscore4 = -1;
            p2lastscore = -1;
            p2lastscore1 = -1;
            p2lastscore2 = -1;
            p2lastscore3 = -1;
            p2lastscore4 = -1;

            // timerTick1 counts the labels up from two below the start. For 501 they show 500 and
            // then 501, and the tick after that enables input.
            tempscore = startingnumber - 2;
            p1remaining = startingnumber;
            p2remaining = startingnumber;
            CPUscoreValue = startingnumber;
            // Score entry stays disabled until the count-up in timerTick1 finishes.
            threedartview.setEnabled(false);
            singledartview.setEnabled(false);
        }

        numTimerTicks=0;
        isTimerTicking=true;
        // timerTick1 sets killrun1 back to true once its countdown ends.
        killrun1=false;
        timertick1.run();

        // While paused, both dart counts carry over into the new leg.
        if (pause == false) {
            p1darts = 0;
            p2darts = 0;
        }
        // The player who throws first alternates from leg to leg. threwfirstleg is flipped here
        // and activeplayer is set to the starter.
        if (threwfirstleg == 1) {
            p1throwImage.setAlpha(1.0f);
            p2throwImage.setAlpha(0.1f);
            activeplayer = 0;
            threwfirstleg = 0;
        } else {
            p1throwImage.setAlpha(0.1f);
            p2throwImage.setAlpha(1.0f);
            activeplayer = 1;
            threwfirstleg = 1;
        }
        scoreone = -1;
        scoretwo = -1;
        scorethree = -1;

        if (cricket == false) {
            primaryrecord = true;
            updateDatabaseScores();
        }

        singlescoreLabel.setText("");

        // The player who is not throwing gets a dimmed score label.
        if(activeplayer ==1){
            p1scoreLabel.setAlpha(0.7f);
            p2scoreLabel.setAlpha(1.0f);
        }else{
            p1scoreLabel.setAlpha(1.0f);
            p2scoreLabel.setAlpha(0.7f);
        }
        checkOkButton();
    }

    protected void timerTick1()
    {

        if(cricket){
            // short countdown before the cricket board is refreshed
            if (tempscore > 0){
                tempscore = tempscore - 1;
            }else {
                subtotal=0;
                killrun1=true;

                // At the very start of a leg (no darts thrown by either player), the CPU moves
                // first when it is player 2.
                if(cpuMode == true && activeplayer ==1){
                    if(p1darts == 0  && p2darts == 0){
                        transitionToView(computerview);
                        updateCPU();
                    }
                }
                else if(cpuMode == true && activeplayer ==0){
                    transitionToView(cricketview);
                }
                updateCricketOutlets();
                freeVersion();
            }
        }

        else {
            // count the score labels up to the starting number
            if(tempscore != startingnumber){
                tempscore = tempscore + 1;
                p1scoreLabel.setText("" + tempscore);
                p2scoreLabel.setText("" + tempscore);
            }
            else {
                killrun1=true;

                updateDisplay();
                p1dartsLabel.setText("(0)");
                p2dartsLabel.setText("(0)");

                threedartview.setEnabled(true);
                singledartview.setEnabled(true);

                // The && conditions bind tighter than ||, so each player's test checks only that
                // player's remaining score.
                if (trackfinishes == true && singledarton == false) {

                    // At 170 or less, entry switches to one dart at a time. 170 is the highest
                    // three-dart finish.
                    if (activeplayer == 0 && p1remaining <=170 || activeplayer == 1 && p2remaining <=170) {
                        if (threevisible == true) {
                            transitionToView(singledartview);
                            threevisible = false;
                            resetScoreButtons();
                            disableXButtons();
                        }
                    }else if((doublein == true && threevisible == true && activeplayer == 0 && p1remaining == startingnumber)
                            || (doublein == true && threevisible == true && activeplayer == 1 && p2remaining == startingnumber)){
                        showView(singledartview);
                        threevisible = false;
                        resetScoreButtons();
                        disableXButtons();
                    }

                    else if (threevisible == false
                            && !(activeplayer == 0 && doublein ==true && p1remaining == startingnumber)
                            && !(activeplayer == 1 && doublein ==true && p2remaining == startingnumber)) {
                        transitionToView(threedartview);
                        threevisible = true;
                    }
                }

                if (cpuMode == true && activeplayer ==1) {
                    if(p1darts == 0 && p2darts == 0){
                        if(threevisible == true) {
                            transitionToView(computerview);
                        }
                        else{//single dart
                            transitionToView(computerview);
                        }
                    }
                    else{
                        transitionToView(computerview);
                    }
                    updateCPU();
                }

                else if (cpuMode == true && activeplayer == 0) {
                    if(threevisible == true){
                        transitionToView(threedartview);
                    }
                    else{//(single dart show)
                        transitionToView(singledartview);
                        disableXButtons();
                    }
                }

                // The record is not written while paused.
                if (pause == false){
                    updateDatabase();
                }
            }
        }
    }

    protected void endmatch(){
        p1setsLabel.setText("" + p1sets);
        p2setsLabel.setText("" + p2sets);
        p1legsLabel.setText("" + p1legs);
        p2legsLabel.setText("" + p2legs);

        // Every scoring input is disabled, so no score can be entered after the match ends.
        if (cricket) {
            cricketTwentyButton.setEnabled(false);
            cricketNineteenButton.setEnabled(false);
            cricketEighteenButton.setEnabled(false);
            cricketSeventeenButton.setEnabled(false);
            cricketSixteenButton.setEnabled(false);
            cricketFifteenButton.setEnabled(false);
            cricketTwentyFiveButton.setEnabled(false);
            cricketNextButton.setEnabled(false);
        } else {
            p1finishLabel.setVisibility(View.GONE);
            p2finishLabel.setVisibility(View.GONE);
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
            okButton.setEnabled(false);
            singlescoreLabel.setText("");

            // killrun must be false before the run, or the tick would not reschedule itself.
            primaryrecord = true;
            killrun=false;
            timertick.run();
        }
    }

    /**
     * Recurses through child views so nested buttons inside each stack are disabled too, not just
     * the container.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;
            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Applies the pending tempscore to the active player's remaining score and refreshes both
     * score labels. It then adds the turn to the running totals and, once the turn is complete,
     * records it and hands over to the other player.
     */
    protected void timerTick()
    {
        if(activeplayer == 0)
        {
            p1remaining = p1remaining - tempscore;
        }
        else
        {
            p2remaining = p2remaining - tempscore;
        }
        tempscore = 0;
        if(tempscore > 0)
        {
            if(activeplayer == 0)
            {
                p1remaining = p1remaining - 1;
                p1scoreLabel.setText(Integer.toString(p1remaining));
            }
            else
            {
                p2scoreLabel.setText(Integer.toString(p2remaining));
                p2remaining = p2remaining - 1;
            }

            tempscore--;
        }
        if(tempscore > 0)
        {
            if(activeplayer == 0)
            {
                p1remaining = p1remaining - 1;
                p1scoreLabel.setText(Integer.toString(p1remaining));
            }
            else
            {
                p2scoreLabel.setText(Integer.toString(p2remaining));
                p2remaining = p2remaining - 1;
            }

            tempscore--;
        }
        if(tempscore > 0)
        {
            if(activeplayer == 0)
            {
                p1remaining = p1remaining - 1;
                p1scoreLabel.setText(Integer.toString(p1remaining));
            }
            else
            {
                p2scoreLabel.setText(Integer.toString(p2remaining));
                p2remaining = p2remaining - 1;
            }
            tempscore--;
        }

        if(tempscore == 0)
        {
            killrun = true;
            p1scoreLabel.setText(Integer.toString(p1remaining));
            p2scoreLabel.setText(Integer.toString(p2remaining));
            if(activeplayer == 0)
            {
                p1totalscore = p1totalscore + tempscore;
                // darttotal is added to the score totals only in single-dart entry or when the
                // three-dart view is hidden, and never for the finishing turn.
                if(singledarton || (!singledarton && !threevisible))
                {
                    if(matchends == false)
                    {
                        p1totalscore = p1totalscore + darttotal;
                        // The "9" totals only collect turns while the player has thrown at most 9
                        // darts, giving a first-nine figure. For example, darts 10 to 12 are left
                        // out.
                        if(p1darts <= 9)
                        {
                            p1totalscore9 = p1totalscore9 + darttotal;
                        }
                    }
                }
            }
            else
            {
                // In cpuMode the computer's finishing turn is not added to its total score.
                if((!matchends) || (!cpuMode))
                {
                    p2totalscore = p2totalscore + tempscore;
                    if(singledarton || (!singledarton && !threevisible))
                    {
                        if(matchends == false)
                        {
                            p2totalscore = p2totalscore + darttotal;
                            if(p2darts <= 9)
                            {
                                p2totalscore9 = p2totalscore9 + darttotal;
                            }
                        }
                    }
                }
            }
            // A turn counts as complete when the three-dart view is showing or a three-dart score
            // has been set. Only then are the last scores recorded and the turn passed on.
            if(threevisible || (scorethree != -1))
            {
                updatelastscores();
                if(!matchends)
                {
                    switchplayer();
                }
                else
                {
                    // When the leg has ended there is no player switch, and the running turn
                    // totals are cleared instead.
                    subtotal = 0;
                    total = 0;
                }
            }
            // When the leg has been checked out with pro scoring on, the finishing turn's dart
            // count is corrected. The counters assume three darts were thrown, so "One" takes off
            // 2 and "Two" takes off 1. For example, a leg finished with one dart on a count of 15
            // is stored as 13.
            if((matchends) && proscore)
            {
                if(activeplayer == 0)
                {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TwoPlayerGameActivity.this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                    builder.setMessage("How many darts did you throw this turn?");
                    builder.setIcon(R.drawable.bullseye);

                    // The dialog can't be dismissed without a choice, so one of the three handlers
                    // always runs and resets both dart counts for the next leg.
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "                  One",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    // The count is corrected before sendOnlineData, the best-leg
                                    // check and replaceDataBaseScores, so all three see the real
                                    // number. Zeroing the counts afterwards must stay last,
                                    // because replaceDataBaseScores reads them.
                                    p1darts = p1darts-2;
                                    p1totaldarts = p1totaldarts - 2;
                                    if(p1darts <= 9)
                                    {
                                        p1totaldarts9 = p1totaldarts9 - 2;
                                    }
                                    sendOnlineData();
                                    // A best leg of 0 means no leg has been finished yet, so the
                                    // first finished leg is always taken. After that, only a lower
                                    // dart count replaces it.
                                    if(p1bestleg == 0)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    else if(p1darts < p1bestleg)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            }); 

                    builder.setNegativeButton(
                            "                  Two",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    p1darts = p1darts-1;
                                    p1totaldarts = p1totaldarts - 1;
                                    if(p1darts <= 9)
                                    {
                                        p1totaldarts9 = p1totaldarts9 - 1;
                                    }
                                    sendOnlineData();
                                    if(p1bestleg == 0)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    else if(p1darts < p1bestleg)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    builder.setNeutralButton(
                            "                  Three",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    sendOnlineData();
                                    if(p1bestleg == 0)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    else if(p1darts < p1bestleg)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    // If the other device has already sent this turn's counts, no dialog is shown.
                    // The totals are overwritten with the received values rather than adjusted.
                    if(!datareceived)
                    {
                        builder.setIcon(R.drawable.bullseye);

                        android.app.AlertDialog alert = builder.create();

                        alert.show();


                    }
                    else
                    {
                        // the opponent's device already sent the dart counts for this turn
                        p1darts = tempdarts;



                        // These totals replace the local values entirely, so local changes to them
                        // since the last send are lost.
                        p1totaldarts = temptotaldarts;
                        p1totaldarts9 =  temptotaldarts9;
                        p1totaldoubles = temptotaldoubles;

                        replaceDataBaseScores();
                        if (p1bestleg == 0) {
                            p1bestleg = p1darts;
                        } else if (p1darts < p1bestleg) {
                            p1bestleg = p1darts;
                        }
                        p1darts = 0;
                        p2darts = 0;
                        updateDatabase();
                        updateDisplay();

                    }


                }
                else
                {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TwoPlayerGameActivity.this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                    builder.setMessage("How many darts did you throw this turn?");
                    builder.setIcon(R.drawable.bullseye);

                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "                  One",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    p2darts = p2darts-2;
                                    p2totaldarts = p2totaldarts - 2;
                                    if(p2darts <= 9)
                                    {
                                        p2totaldarts9 = p2totaldarts9 - 2;
                                    }
                                    sendOnlineData();
                                    if(p2bestleg == 0)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    else if(p2darts < p2bestleg)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    builder.setNegativeButton(
                            "                  Two",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    p2darts = p2darts-1;
                                    p2totaldarts = p2totaldarts - 1;
                                    if(p2darts <= 9)
                                    {
                                        p2totaldarts9 = p2totaldarts9 - 1;
                                    }
                                    sendOnlineData();
                                    if(p2bestleg == 0)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    else if(p2darts < p2bestleg)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    builder.setNeutralButton(
                            "                  Three",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    sendOnlineData();
                                    if(p2bestleg == 0)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    else if(p2darts < p2bestleg)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    // In cpuMode player 2 is the computer, so nobody is asked. Its dart count is
                    // used as counted, and the stored row is not rewritten here.
                    if((activeplayer == 1) &&  cpuMode)
                    {

                        if(p2bestleg == 0)
                        {
                            p2bestleg = p2darts;
                        }
                        else if(p2darts < p2bestleg)
                        {
                            p2bestleg = p2darts;
                        }

                        p1darts = 0;
                        p2darts = 0;
                        updateDatabase();
                        updateDisplay();
                    }
                    else
                    {
                        if (!datareceived) {
                            builder.setIcon(R.drawable.bullseye);
                            android.app.AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // the opponent's device already sent the dart counts for this turn
                            p2darts = tempdarts;
                            p2totaldarts = temptotaldarts;
                            p2totaldarts9 = temptotaldarts9;
                            p2totaldoubles = temptotaldoubles;

                            replaceDataBaseScores();
                            if (p2bestleg == 0) {
                                p2bestleg = p2darts;
                            } else if (p2darts < p2bestleg) {
                                p2bestleg = p2darts;
                            }
                            p1darts = 0;
                            p2darts = 0;
                            updateDatabase();
                            updateDisplay();

                        }


                    }

            }
        }
        else
        {
            updateDatabase();
            updateDisplay();
        }
            // Dart entry is re-enabled at the end of every tick, whichever branch ran.
            threedartview.setEnabled(true);
            singledartview.setEnabled(true);
        }

    }

    /**
     * Writes one dart count into the darts column of the newest totalscore row, the one with the
     * highest rowid. It must run before p1darts and p2darts are reset to 0, or it stores 0. On an
     * empty table the subquery yields NULL and no row is updated.
     */
    protected void replaceDataBaseScores()
    {
        Log.w("record:", "replace database scores");

        String s = "";

        int x;

        // At match end the player whose turn it is has just finished, so that player's count is
        // used. Otherwise the other player's count is stored.
        if(activeplayer ==1) {
            if (!matchends) {
                x = p1darts;
            } else {
                x = p2darts;
            }
        }
        else
        {
            if (!matchends) {
                x = p2darts;
            } else {
                x = p1darts;
            }
        }

        s = "Update totalscore set darts='" + Integer.toString(x) + "' where rowid = (SELECT MAX(rowid) FROM totalscore)";
        db.execSQL(s);

    }

    protected void updateCricketScores() {
        // Tallies this dart's marks for player two. A treble counts all three marks while player
        // one still has the number open, because marks beyond closing still score. Once player one
        // has closed it, only the marks player two still needs are counted. Doubles match no
        // branch here, so they add no marks.
        if (darttotal == 60) {
            if (p1TwentyValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2TwentyValue == -60) {
                p2marks = p2marks + 3;
            } else if (p2TwentyValue == -40) {
                p2marks = p2marks + 2;
            } else if (p2TwentyValue == -20) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 20) {
            p2marks = p2marks + 1;
        } else if (darttotal == 57) {
            if (p1NineteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2NineteenValue == -57) {
                p2marks = p2marks + 3;
            } else if (p2NineteenValue == -38) {
                p2marks = p2marks + 2;
            } else if (p2NineteenValue == -19) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 19) {
            p2marks = p2marks + 1;
        } else if (darttotal == 54) {
            if (p1EighteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2EighteenValue == -54) {
                p2marks = p2marks + 3;
            } else if (p2EighteenValue == -36) {
                p2marks = p2marks + 2;
            } else if (p2EighteenValue == -18) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 18) {
            p2marks = p2marks + 1;
        } else if (darttotal == 51) {
            if (p1SeventeenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2SeventeenValue == -51) {
                p2marks = p2marks + 3;
            } else if (p2SeventeenValue == -34) {
                p2marks = p2marks + 2;
            } else if (p2SeventeenValue == -17) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 17) {
            p2marks = p2marks + 1;
        } else if (darttotal == 48) {
            if (p1SixteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2SixteenValue == -48) {
                p2marks = p2marks + 3;
            } else if (p2SixteenValue == -32) {
                p2marks = p2marks + 2;
            } else if (p2SixteenValue == -16) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 16) {
            p2marks = p2marks + 1;
        } else if (darttotal == 45) {
            if (p1FifteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2FifteenValue == -45) {
                p2marks = p2marks + 3;
            } else if (p2FifteenValue == -30) {
                p2marks = p2marks + 2;
            } else if (p2FifteenValue == -15) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 15) {
            p2marks = p2marks + 1;
        } else if (darttotal == 50) {
            // 50 is the double bull and is worth at most two bull marks. It gives two even at -75,
            // where three are still needed, and only one at -25. Bull marks go to p2bullmarks, not
            // p2marks.
            if (p1TwentyFiveValue < 0) {
                p2bullmarks = p2bullmarks + 2;
            } else if (p2TwentyFiveValue == -75) {
                p2bullmarks = p2bullmarks + 2;
            } else if (p2TwentyFiveValue == -50) {
                p2bullmarks = p2bullmarks + 2;
            } else if (p2TwentyFiveValue == -25) {
                p2bullmarks = p2bullmarks + 1;
            }
        } else if (darttotal == 25) {
            p2bullmarks = p2bullmarks + 1;
        }

        //Now attempt to distribute points and change values
        if (darttotal == 60 || darttotal == 20) {
            // Player one has closed the number, so closing it scores nothing. The value is pinned
            // at 0 rather than holding the overshoot.
            if (p1TwentyValue >= 0 && (p2TwentyValue + darttotal >= 0)) {
                //Player one has closed 20 and player two closes it. No points.
                p2TwentyValue = 0;
            } else if (p2TwentyValue <= 0 && p2TwentyValue + darttotal >= 0) {
                //Player two closes 20. The surplus goes to player two's total.
                subtotal = subtotal + ((p2TwentyValue + darttotal));
                // Only the part past zero scores. For example, a value of -20 hit by a treble 20
                // adds 40 to subtotal and leaves the value at 40.
                p2TwentyValue = p2TwentyValue + darttotal;
            } else if ((p2TwentyValue + darttotal) <= 0) {
                //Player two can not close 20 yet.
                p2TwentyValue = p2TwentyValue + darttotal;
            } else {
                //Player two has already closed 20. Points go to player two's total.
                subtotal = subtotal + darttotal;
                // The value is already above zero and player one is still open, so the whole dart
                // scores and the value keeps rising as a running points count.
                p2TwentyValue = p2TwentyValue + darttotal;
            }
        } else if (darttotal == 57 || darttotal == 19) {
            if (p1NineteenValue >= 0 && (p2NineteenValue + darttotal >= 0)) {
                //Player one has closed 19 and player two closes it. No points.
                p2NineteenValue = 0;
            } else if (p2NineteenValue <= 0 && p2NineteenValue + darttotal >= 0) {
                //Player two closes 19. The surplus goes to player two's total.
                subtotal = subtotal + ((p2NineteenValue + darttotal));
                p2NineteenValue = p2NineteenValue + darttotal;
            } else if ((p2NineteenValue + darttotal) <= 0) {
                //Player two can not close 19 yet.
                p2NineteenValue = p2NineteenValue + darttotal;
            } else {
                //Player two has already closed 19. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2NineteenValue = p2NineteenValue + darttotal;
            }
        } else if (darttotal == 54 || darttotal == 18) {
            if (p1EighteenValue >= 0 && (p2EighteenValue + darttotal >= 0)) {
                //Player one has closed 18 and player two closes it. No points.
                p2EighteenValue = 0;
            } else if (p2EighteenValue <= 0 && p2EighteenValue + darttotal >= 0) {
                //Player two closes 18. The surplus goes to player two's total.
                subtotal = subtotal + ((p2EighteenValue + darttotal));
                p2EighteenValue = p2EighteenValue + darttotal;
            } else if ((p2EighteenValue + darttotal) <= 0) {
                //Player two can not close 18 yet.
                p2EighteenValue = p2EighteenValue + darttotal;
            } else {
                //Player two has already closed 18. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2EighteenValue = p2EighteenValue + darttotal;
            }
        } else if (darttotal == 51 || darttotal == 17) {
            if (p1SeventeenValue >= 0 && (p2SeventeenValue + darttotal >= 0)) {
                //Player one has closed 17 and player two closes it. No points.
                p2SeventeenValue = 0;
            } else if (p2SeventeenValue <= 0 && p2SeventeenValue + darttotal >= 0) {
                //Player two closes 17. The surplus goes to player two's total.
                subtotal = subtotal + ((p2SeventeenValue + darttotal));
                p2SeventeenValue = p2SeventeenValue + darttotal;
            } else if ((p2SeventeenValue + darttotal) <= 0) {
                //Player two can not close 17 yet.
                p2SeventeenValue = p2SeventeenValue + darttotal;
            } else {
                //Player two has already closed 17. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2SeventeenValue = p2SeventeenValue + darttotal;
            }
        } else if (darttotal == 48 || darttotal == 16) {
            if (p1SixteenValue >= 0 && (p2SixteenValue + darttotal >= 0)) {
                //Player one has closed 16 and player two closes it. No points.
                p2SixteenValue = 0;
            } else if (p2SixteenValue <= 0 && p2SixteenValue + darttotal >= 0) {
                //Player two closes 16. The surplus goes to player two's total.
                subtotal = subtotal + ((p2SixteenValue + darttotal));
                p2SixteenValue = p2SixteenValue + darttotal;
            } else if ((p2SixteenValue + darttotal) <= 0) {
                //Player two can not close 16 yet.
                p2SixteenValue = p2SixteenValue + darttotal;
            } else {
                //Player two has already closed 16. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2SixteenValue = p2SixteenValue + darttotal;
            }
        } else if (darttotal == 45 || darttotal == 15) {
            if (p1FifteenValue >= 0 && (p2FifteenValue + darttotal >= 0)) {
                //Player one has closed 15 and player two closes it. No points.
                p2FifteenValue = 0;
            } else if (p2FifteenValue <= 0 && p2FifteenValue + darttotal >= 0) {
                //Player two closes 15. The surplus goes to player two's total.
                subtotal = subtotal + ((p2FifteenValue + darttotal));
                p2FifteenValue = p2FifteenValue + darttotal;
            } else if ((p2FifteenValue + darttotal) <= 0) {
                //Player two can not close 15 yet.
                p2FifteenValue = p2FifteenValue + darttotal;
            } else {
                //Player two has already closed 15. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2FifteenValue = p2FifteenValue + darttotal;
            }
        } else if (darttotal == 50 || darttotal == 25) {
            if (p1TwentyFiveValue >= 0 && (p2TwentyFiveValue + darttotal >= 0)) {
                //Player one has closed bullseye and player two closes it. No points.
                p2TwentyFiveValue = 0;
            } else if (p2TwentyFiveValue <= 0 && p2TwentyFiveValue + darttotal >= 0) {
                //Player two closes bullseye. The surplus goes to player two's total.
                subtotal = subtotal + ((p2TwentyFiveValue + darttotal));
                p2TwentyFiveValue = p2TwentyFiveValue + darttotal;
            } else if ((p2TwentyFiveValue + darttotal) <= 0) {
                //Player two can not close bullseye yet.
                p2TwentyFiveValue = p2TwentyFiveValue + darttotal;
            } else {
                //Player two has already closed bullseye. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2TwentyFiveValue = p2TwentyFiveValue + darttotal;
            }
        }

    }

    /**
     * Closes out the active player's round statistics, so it must run before activeplayer is
     * switched. It reads activeplayer to choose which player's counters to update.
     */
    protected void updateMarks() {
        if (activeplayer == 0) {
            // Fewer than three bull marks are folded into the ordinary mark count. Three to six
            // (up to three darts, two marks each for a double bull) are tallied on their own and
            // kept out of p1marks.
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

            // Mark totals of 5 to 9 are counted. Nine is the maximum, three trebles. Totals below
            // five go into no tally.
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

            // The per-round counters are cleared here, so the next round for this player starts
            // from zero.
            p1marks = 0;
            p1bullmarks = 0;
        } else {
            //activeplayer would equal 1
            if (p2bullmarks < 3) {
                p2marks = p2marks + p2bullmarks;
            } else if (p2bullmarks == 3) {
                p23bull++;
            } else if (p2bullmarks == 4) {
                p24bull++;
            } else if (p2bullmarks == 5) {
                p25bull++;
            } else if (p2bullmarks == 6) {
                p26bull++;
            }

            if (p2marks == 5) {
                p25mr++;
            } else if (p2marks == 6) {
                p26mr++;
            } else if (p2marks == 7) {
                p27mr++;
            } else if (p2marks == 8) {
                p28mr++;
            } else if (p2marks == 9) {
                p29mr++;
            }
            p2rounds++;
            p2marks = 0;
            p2bullmarks = 0;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public void changeSpeechToRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The menu field stays null until onCreateOptionsMenu runs. Icon changes requested
                // before then are dropped.
                if (TwoPlayerGameActivity.this.menu != null) {

                    // The microphone-on icon appears half a second later, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MenuItem item = menu.findItem(R.id.start_speech);
                                    if (item != null) {
                                        item.setIcon(R.drawable.microphone_on);
                                    }
                                }
                            });
                        }
                    }, 500);

                }
            }
        });
    }

    public void changeSpeechToUnavailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TwoPlayerGameActivity.this.menu != null) {

                    MenuItem item = menu.findItem(R.id.start_speech);
                    if (item != null) {
                        item.setIcon(R.drawable.microphone_offgrey);
                    }

                }
            }
        });
    }

    public void changeSpeechToStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TwoPlayerGameActivity.this.menu != null) {

                    MenuItem item = menu.findItem(R.id.start_speech);
                    if (item != null) {
                        item.setIcon(R.drawable.microphone_off);
                    }

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so the microphone icon methods can find the speech item later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.twostats_menu, menu);// calls the xml menu
        //now, set the first menu item's visibility on or off
        if (bullviewBOOL) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }

        return true;
    }

    protected void throwDart(final ImageView dartToThrow) {
        float tempmulti = multi;
        // The x*tempmulti and 100*tempmulti factors cancel, leaving boardx + height/2 +
        // x*height/200 - height/12. With height 1200 and x = 100, the dart moves 600 px (half the
        // height) right of the board centre. Subtracting height/12 centres the dart image, which
        // is height/6 wide.
        float destinationX = (float) (boardx + (height / 2) + (x * tempmulti * height / (100 * tempmulti) / 2.0) - (height / 12));
        // y uses the same scale, but subtracts the full dart height (height/6) instead of half.
        float destinationY = (float) (boardy + (y * tempmulti * height / (100 * tempmulti) / 2.0) + (height / 2) - (height / 6));

        int dartwidth = height / 6;
        int dartheight = height / 6;
        // The dart starts just below the bottom of the screen, so the animation shows it flying up
        // onto the board.
        dartToThrow.setY(displayMetrics.heightPixels);
        dartToThrow.setX(boardx);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dartToThrow.getLayoutParams();
        layoutParams.width = dartwidth;
        layoutParams.height = dartheight;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(dartToThrow, "y", destinationY);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(dartToThrow, "x", destinationX);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(300);
        animatorSet.start();

        // The delay matches the 300 ms flight, so stacking is worked out from the landed
        // positions.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                updatezOrder();
            }

        }, 300);

        if (bounceout) {
            // The flag is cleared at once, so only this dart bounces out. The bounce is delayed
            // until after it lands.
            bounceout = false;

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    throwBounceOut(dartToThrow);
                }

            }, 300);
        }
    }

    protected void throwBounceOut(final ImageView dartToThrow) {
        AnimatorSet animatorSet = new AnimatorSet();

        // This gives a random x in the middle half of the screen, from widthPixels/4 up to
        // 3*widthPixels/4.
        int tempint = (int) (displayMetrics.widthPixels / 4 + (int) (Math.random() * displayMetrics.widthPixels / 2.0));

        Log.w("height:", "" + displayMetrics.heightPixels);
        // A negative y places the dart a seventh of the screen height above the top edge, so it
        // leaves the view.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(dartToThrow, "y", -(int) (displayMetrics.heightPixels / 7));
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(dartToThrow, "x", tempint);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(200);
        animatorSet.start();

    }

    protected void updatezOrder() {
        int dartoneY = (int) dartone.getY();
        int darttwoY = (int) darttwo.getY();
        int dartthreeY = (int) dartthree.getY();

        ArrayList<Integer> dartYs = new ArrayList();
        dartYs.add(dartoneY);
        dartYs.add(darttwoY);
        dartYs.add(dartthreeY);
        // Sorting by ascending Y and raising each dart in turn leaves the lowest dart on screen
        // drawn on top. For equal Y values, dartthree ends up above darttwo, which ends up above
        // dartone.
        Collections.sort(dartYs);

        for (int t = 0; t < dartYs.size(); t++) {

            int tempDartY = dartYs.get(t);

            if (tempDartY == dartoneY) {
                dartone.bringToFront();
            }
            if (tempDartY == darttwoY) {
                darttwo.bringToFront();
            }
            if (tempDartY == dartthreeY) {
                dartthree.bringToFront();
            }
        }
    }

    /**
     * This is true for every even total from 2 to 40, plus 50. These are the totals a single
     * double or the bullseye can reach. Every other value, including zero, negatives and odd
     * numbers, gives false.
     */
    protected void checkCPUFinish() {
        if (p2remaining == 50) {
            aawayFinish = true;
        } else if (p2remaining == 40) {
            aawayFinish = true;
        } else if (p2remaining == 38) {
            aawayFinish = true;
        } else if (p2remaining == 36) {
            aawayFinish = true;
        } else if (p2remaining == 34) {
            aawayFinish = true;
        } else if (p2remaining == 32) {
            aawayFinish = true;
        } else if (p2remaining == 30) {
            aawayFinish = true;
        } else if (p2remaining == 28) {
            aawayFinish = true;
        } else if (p2remaining == 26) {
            aawayFinish = true;
        } else if (p2remaining == 24) {
            aawayFinish = true;
        } else if (p2remaining == 22) {
            aawayFinish = true;
        } else if (p2remaining == 20) {
            aawayFinish = true;
        } else if (p2remaining == 18) {
            aawayFinish = true;
        } else if (p2remaining == 16) {
            aawayFinish = true;
        } else if (p2remaining == 14) {
            aawayFinish = true;
        } else if (p2remaining == 12) {
            aawayFinish = true;
        } else if (p2remaining == 10) {
            aawayFinish = true;
        } else if (p2remaining == 8) {
            aawayFinish = true;
        } else if (p2remaining == 6) {
            aawayFinish = true;
        } else if (p2remaining == 4) {
            aawayFinish = true;
        } else if (p2remaining == 2) {
            aawayFinish = true;
        } else {
            aawayFinish = false;
        }
    }

    protected void cricketNextPlayerAction() {
        if (subtotal == 0) {
            soundTag = 247;
            if (activeplayer == 0) {
                // With no score this round, the clip played is for the player about to throw,
                // which is the opposite of activeplayer.
                playMp3(p2audio);
            } else {
                playMp3(p1audio);
            }
        } else {
            soundTag = 147;
            // Any subtotal above 180 uses the "z180" clip, so only clip names from z1 to z180 are
            // ever requested.
            if (subtotal > 180) {
                playMp3("z180");
            } else {
                playMp3("z" + Integer.toString(subtotal));
            }
        }

        turnonscores = true;
        primaryrecord = true;
        // This runs while activeplayer and subtotal still describe the round just finished, with
        // primaryrecord set for the duration of this call.
        updateDatabaseScores();

        // updateMarks is called before the switch because it uses activeplayer to choose which
        // player's round it records.
        if (activeplayer == 0) {
            updateMarks();
            p1totaldarts++;
            activeplayer = 1;
            // The player waiting is dimmed to 0.7 alpha, and the player about to throw is shown at
            // full alpha.
            p1scoreLabel.setAlpha((float) 0.7);
            p2scoreLabel.setAlpha((float) 1.0);
        } else {
            updateMarks();
            p2totaldarts++;
            activeplayer = 0;
            p1scoreLabel.setAlpha((float) 1.0);
            p2scoreLabel.setAlpha((float) 0.7);
        }

        if (cricket && cpuMode && activeplayer == 0) {
            subtotal = 0;
        }
        // Clearing subtotal before updateDatabase and updateCricketOutlets means the next round
        // starts at zero.
        subtotal = 0;
        updateDatabase();
        updateCricketOutlets();
        // In CPU mode, player two's turn moves to the computer view and starts its play. Player
        // one's turn returns to the cricket board.
        if (cpuMode && activeplayer == 1) {
            transitionToView(computerview);
            updateCPU();
        } else if (cpuMode && activeplayer == 0) {
            transitionToView(cricketview);
        }
        numTimerTicks = 0;
        primaryrecord = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int option = item.getItemId();
        if (option == R.id.show_stats) {
            // ignore repeated clicks within 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent2 = TwoPlayerStatsActivity.newIntent(this, matchid);
            startActivity(intent2);
            return true;
        } else if (option == R.id.end_match) {
            endAction();
            return true;
        } else if (option == R.id.start_speech) {

            // When the match has ended the menu item does nothing but is still reported as
            // handled.
            if (!matchends) {
                if (!cricket) {
                    // Voice scoring is offered only for X01 with single dart entry and
                    // trackfinishes both off. Every other combination just shows an explanatory
                    // dialog.
                    if (!singledarton && !trackfinishes) {
                        if (speechBOOL) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                            builder.setMessage("Do you want to stop Voice Scoring?");
                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);

                            builder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Both services are stopped and nulled so that a later
                                            // start does not reuse a stopped instance.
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
                                    }
                            );

                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }
                            );

                            builder.setIcon(R.drawable.bullseye);

                            Dialog d = builder.create();
                            d.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                            builder.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are zero to 180 and also the individual digits in order. e.g. 'one hundred and five' or 'one zero five'. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);

                            builder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The flag is set before permission is known, so it is
                                            // already true while the permission request is
                                            // pending.
                                            speechBOOL = true;

                                            LibVosk.setLogLevel(LogLevel.INFO);

                                            // Check if user has given permission to record audio, init the model after permission is granted
                                            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                                            // Request code 1. When permission is not yet granted,
                                            // only the request is made here and initModel is not
                                            // called on this path.
                                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(TwoPlayerGameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_RECORD_AUDIO);
                                            } else {
                                                initModel();
                                            }
                                        }
                                    }
                            );

                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }
                            );

                            builder.setIcon(R.drawable.bullseye);

                            Dialog d = builder.create();
                            d.show();
                        }
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                        builder.setMessage("Voice scoring is currently only available with both single dart entry and switch entry turned off.");

                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        );
                        builder.setIcon(R.drawable.bullseye);

                        Dialog d = builder.create();
                        d.show();

                    }
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                    builder.setMessage("Voice scoring is currently only available for X01 scoring.");

                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }
                    );
                    builder.setIcon(R.drawable.bullseye);

                    Dialog d = builder.create();
                    d.show();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void cricketFifteenAction() {

        // Any new cricket hit clears undoinprogress before the score is recorded.
        undoinprogress = false;
        if (activeplayer == 0) {
            p1FifteenValue = p1FifteenValue + 15;
            // Every hit adds a mark, but the hit adds to subtotal only if the value is above zero
            // after it. For example, a value of -30 becoming -15 adds a mark and no points. A
            // value going from 0 to 15 adds 15.
            if (p1FifteenValue > 0)
                subtotal = subtotal + 15;
            p1marks = p1marks + 1;
        } else {
            p2FifteenValue = p2FifteenValue + 15;
            if (p2FifteenValue > 0)
                subtotal = subtotal + 15;
            p2marks = p2marks + 1;
        }


        // Cleared before updateDatabase so the saved row for a single hit is not treated as a
        // primary record.
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketSixteenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1SixteenValue = p1SixteenValue + 16;
            if (p1SixteenValue > 0)
                subtotal = subtotal + 16;
            p1marks = p1marks + 1;
        } else {
            p2SixteenValue = p2SixteenValue + 16;
            if (p2SixteenValue > 0)
                subtotal = subtotal + 16;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketSeventeenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1SeventeenValue = p1SeventeenValue + 17;
            if (p1SeventeenValue > 0)
                subtotal = subtotal + 17;
            p1marks = p1marks + 1;
        } else {
            p2SeventeenValue = p2SeventeenValue + 17;
            if (p2SeventeenValue > 0)
                subtotal = subtotal + 17;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketEighteenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1EighteenValue = p1EighteenValue + 18;
            if (p1EighteenValue > 0)
                subtotal = subtotal + 18;
            p1marks = p1marks + 1;
        } else {
            p2EighteenValue = p2EighteenValue + 18;
            if (p2EighteenValue > 0)
                subtotal = subtotal + 18;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketNineteenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1NineteenValue = p1NineteenValue + 19;
            if (p1NineteenValue > 0)
                subtotal = subtotal + 19;
            p1marks = p1marks + 1;
        } else {
            p2NineteenValue = p2NineteenValue + 19;
            if (p2NineteenValue > 0)
                subtotal = subtotal + 19;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketTwentyAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1TwentyValue = p1TwentyValue + 20;
            if (p1TwentyValue > 0)
                subtotal = subtotal + 20;
            p1marks = p1marks + 1;
        } else {
            p2TwentyValue = p2TwentyValue + 20;
            if (p2TwentyValue > 0)
                subtotal = subtotal + 20;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketTwentyfiveAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1TwentyFiveValue = p1TwentyFiveValue + 25;
            // Same rule as the numbered targets, but bull hits count in the separate
            // p1bullmarks/p2bullmarks counters, not in p1marks/p2marks.
            if (p1TwentyFiveValue > 0)
                subtotal = subtotal + 25;
            p1bullmarks = p1bullmarks + 1;
        } else {
            p2TwentyFiveValue = p2TwentyFiveValue + 25;
            if (p2TwentyFiveValue > 0)
                subtotal = subtotal + 25;
            p2bullmarks = p2bullmarks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void howToCricket() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );

        builder.setMessage("The object of Cricket is to close all numbers from 15 to 20, and the bull's eye before the opponent does. To close a number, a player must score three of that number (any combination of singles doubles and triples). Once a player opens a number every subsequent score on that number increases their score, unless the other player has closed that number as well. The player who has closed all numbers and whose score is not lower than the opponent's, wins the game. In terms of stats you score a Mark for each hit on a number, so a treble would score 3 Marks. As an example if you threw treble 20 (3), single 18 (1) and double 19 (2) you would score 6 Marks for that turn.");

        builder.setIcon(R.drawable.bullseye);

        Dialog d = builder.create();
        d.show();

    }

    protected void runEndCode() {

        // Marks only the newest row for this match (highest rowid) as finished with winning '0'.
        // The read-back below then decides whether the other in-progress rows for the match are
        // removed.
        String update_last = "Update matchesprogress set inprogress='0', winning = '0' where rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
        db.execSQL(update_last, new Object[]{matchid});
        String sSearch = "select inprogress FROM matchesprogress WHERE rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";

        Cursor cProductFind = db.rawQuery(sSearch, new String[]{String.valueOf(matchid)});

        if (cProductFind.moveToFirst()) {

            do {
                int inprogress = Integer.parseInt(cProductFind.getString(0));

                // Only when the newest row now reads 0 are all rows still flagged '1' for this
                // match deleted, which leaves the updated newest row in place. parseInt needs the
                // stored inprogress value to be numeric text.
                if (inprogress == 0) {
                    db.delete("matchesprogress ", "inprogress = '1' AND matchid = ?", new String[]{matchid});
                }

            }
            while (cProductFind.moveToNext());
        }
        cProductFind.close();

        // Leaves the screen once the local rows are settled. Callers that need to send anything
        // afterwards still do so in the same click handler.
        onBackPressed();
    }

    protected void endAction() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setMessage("Progress is automatically saved so you can resume the match at a later date. You can also finish the match now, is that what you want to do?");
        builder.setIcon(R.drawable.bullseye);
        builder.setCancelable(false);

        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        if (online) {
                            // Set before ending so the online side treats this quit as already
                            // handled.
                            datareceived = true;
                            // Both branches resolve to the id that is not LoginUID, whichever
                            // player is active, when LoginUID matches one of the two players. If
                            // it matches neither, the result follows activeplayer.
                            String nextPlayerUID;

                            if (activeplayer == 0) {
                                if (p1logonid.equals(LoginUID)) {
                                    nextPlayerUID = p2logonid;
                                } else {
                                    nextPlayerUID = p1logonid;
                                }
                            } else {
                                if (p2logonid.equals(LoginUID)) {
                                    nextPlayerUID = p1logonid;
                                } else {
                                    nextPlayerUID = p2logonid;
                                }
                            }


                            // hashMap is a field that is reused for every push, so these four keys
                            // overwrite any earlier values under the same keys.
                            hashMap.put("matchid", matchid);
                            hashMap.put("currentid", LoginUID);
                            hashMap.put("forplayerid", nextPlayerUID);
                            hashMap.put("type", "quit");

                            // The local end-of-match update and onBackPressed run first, and the
                            // quit message is pushed under matches2021p/matchid immediately
                            // afterwards in the same click.
                            runEndCode();
                            myRef.child("matches2021p").child(matchid).push().setValue(hashMap);

                        } else {

                            runEndCode();
                        }
                    }
                }

        );

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );

        builder.setIcon(R.drawable.bullseye);

        Dialog d = builder.create();
        d.show();

    }

    protected void audioRequiresHome() {
        if (p1remaining <= 170) {
            // These seven values produce no "requires" clip: soundTag is bumped one extra step
            // instead, on top of the increment at the end of playnextaudio. Only values up to 170
            // are announced at all.
            if (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                playMp3(p1audio);
            }
        }
    }

    protected void audioFinishOnHome() {
        if (p1remaining <= 170) {
            if (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                // Uses p1remainingtemp rather than p1remaining for the clip name, for example 123
                // gives "s123". The skip list and the 170 limit still test p1remaining.
                playMp3("s" + Integer.toString(p1remainingtemp));                  //play s123
            }
        }
    }

    protected void audioRequiresAway() {
        if (p2remaining <= 170) {
            if (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                playMp3(p2audio);
            }
        }
    }

    protected void audioFinishOnAway() {
        if (p2remaining <= 170) {
            if (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                // As for player one, the clip comes from p2remainingtemp (e.g. "s123") while the
                // checks use p2remaining.
                playMp3("s" + Integer.toString(p2remainingtemp));                  //play s123
            }
        }
    }

    /**
     * Plays one clip per call, chosen by soundTag. Chained clips use consecutive tags, such as
     * 11000, 11001, 11002 or 2000, 2001, 2002. Nothing happens at all while MainActivity.sounds is
     * off.
     */
    protected void playnextaudio() {

        if (MainActivity.sounds) {

            if (soundTag == 247) {
                playMp3("tothrow");
            } else if (soundTag == 10000) {
                playMp3("bullfirst");
            } else if (soundTag == 11000) {
                if (pwonbull.equals(p1first)) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 11001) {
                playMp3("wonbull");
            } else if (soundTag == 11002) {
                if (pwonbull.equals(p1first)) {
                    playMp3(p2audio);
                } else {
                    playMp3(p1audio);
                }
            } else if (soundTag == 12000) {
                if (activeplayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 12001) {
                playMp3("tothrow");
            } else if (soundTag == 14500) {
                if (winningPlayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 14501) {
                // Set to 3000 so that the increment below moves to 3001 and the next-leg/next-set
                // announcement follows the tiebreak clip.
                soundTag = 3000;
                playMp3("tiebreak");
            } else if (soundTag == 14999) {
                playMp3("matchlevel");
            } else if (soundTag == 14998) {
                if (winningPlayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 15000) {
                // Clip name is built from p1legs, for example p1legs 2 gives "s5".
                playMp3("s" + (p1legs + 3));
            } else if (soundTag == 15001) {
                playMp3("legsall3");
            } else if (soundTag == 15002) {
                // For example, p1legs 2 gives (2 + 3) * 2 + 1 = 11, so the clip is "z11leg".
                playMp3("z" + ((p1legs + 3) * 2 + 1) + "leg");
            } else if (soundTag == 15003) {
                soundTag = 3000;
                playMp3("suddendeath3");
            } else if (soundTag == 14000) {
                playMp3(p2audio);
            } else if (soundTag == 14001) {
                playMp3("tothrowfirst");
            } else if (soundTag == 3000) {
                if (winningPlayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 3001 && !matchends) {

                // A pause stops the chain here: 72, then 73 after the increment, with soundplaying
                // cleared.
                if (pause) {          //don't do this if match just being paused
                    soundTag = 72;
                    soundplaying = false;
                } else {
                    long totallegscount = p1legs + p2legs;
                    long totalsetscount = p1sets + p2sets;

                    if (modestring.equals("LEGS")) {
                        tempformat = 0;
                        // Numbered leg clips cover totals below 35. For example, 3 + 2 legs played
                        // gives "z6leg", and 35 or more falls back to "nextleg".
                        if (totallegscount < 35) {
                            String legsstring = "z" + (totallegscount + 1) + "leg";
                            Log.w("audio:", legsstring);
                            playMp3(legsstring);
                        } else {
                            playMp3("nextleg");
                        }
                    } else if (p1legs != 0 || p2legs != 0) {
                        tempformat = 0;
                        if (totallegscount < 35) {
                            playMp3("z" + (totallegscount + 1) + "leg");
                        } else {
                            playMp3("nextleg");
                        }
                    } else {
                        // tempformat 1 makes the 3002 step name the player in threwfirstset
                        // instead of the active player. The 3003 step resets it.
                        tempformat = 1;

                        // Numbered set clips cover totals below 13. For example, 1 + 1 sets gives
                        // "z3set", and otherwise "nextset" is played.
                        if (totalsetscount < 13) {
                            playMp3("z" + (totalsetscount + 1) + "set");
                        } else {
                            playMp3("nextset");
                        }
                    }
                }
            } else if (soundTag == 3002) {
                // After more than 8 timer ticks the name clip is skipped. 3004 becomes 3005 after
                // the increment, so 3003 ("gameon"/"tothrow") is not played.
                if (numTimerTicks > 8) {
                    soundTag = 3004;                    //cut straight through
                } else if (!modestring.equals("LEGS") && tempformat != 0) {
                    if (threwfirstset == 0) {
                        playMp3(p1audio);
                    } else {
                        playMp3(p2audio);
                    }
                } else {
                    if (activeplayer == 0) {
                        playMp3(p1audio);
                    } else {
                        playMp3(p2audio);
                    }
                }
            } else if (soundTag == 3003) {

                // When the CPU is the active player 1, "tothrow" is announced instead of "gameon".
                if (activeplayer == 1 && cpuMode) {
                    playMp3("tothrow");
                } else {
                    playMp3("gameon");
                }
                tempformat = 0;        //reset the format flag
            } else if (soundTag == 2000) {
                if (modestring.equals("LEGS")) {
                    playMp3("z1leg");
                } else {
                    playMp3("z1set");
                }
            } else if (soundTag == 2001) {
                if (threwfirstleg == 1) {
                    playMp3(p2audio);
                } else {
                    playMp3(p1audio);
                }
            } else if (soundTag == 2002) {
                playMp3("gameon");
                timerate = 1;
            } else if (soundTag == 55) {

                if (activeplayer == 0) {
                    playMp3(p1audio);    //play player one's audio
                } else {
                    playMp3(p2audio);     //play player two's audio
                }

            } else if (activeplayer == 0 && p1remaining <= 170 && soundTag < 72 && p1remaining != 159 && p1remaining != 162 && p1remaining != 163 && p1remaining != 165 && p1remaining != 166 && p1remaining != 168 && p1remaining != 169) {
                if (soundTag == 69) {
                    audioRequiresHome();
                } else if (soundTag == 70) {

                    playMp3("yourequire");

                } else if (soundTag == 71) {

                    audioFinishOnHome();
                }
            } else if (activeplayer == 1 && p2remaining <= 170 && soundTag < 72 && p2remaining != 159 && p2remaining != 162 && p2remaining != 163 && p2remaining != 165 && p2remaining != 166 && p2remaining != 168 && p2remaining != 169) {

                if (soundTag == 69) {

                    // For player two only, more than 4 timer ticks ends the announcement at 69
                    // instead of playing the name.
                    if (numTimerTicks > 4) {
                        soundTag = 72;
                        soundplaying = false;
                    } else {
                        audioRequiresAway();
                    }
                } else if (soundTag == 70) {

                    playMp3("yourequire");
                } else if (soundTag == 71) {

                    audioFinishOnAway();
                    // timerate is reset to 1 only after player two's finish clip. Player one's
                    // path leaves it unchanged.
                    timerate = 1;
                }
            } else {
                soundTag = 72;
                soundplaying = false;

                Context context = getApplicationContext();
                SharedPreferences prefs = new ContextWrapper(context).getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if (speechBOOL && (!cpuMode || activeplayer != 1) && !matchends) {
                    recognizeMicrophone();
                }
            }

            // Every branch ends here, so a branch that sets soundTag leaves the next call one
            // higher. For example, 14501 sets 3000 and the next call lands in 3001, 3002 with more
            // than 8 timer ticks sets 3004 and skips to 3005, and any branch that sets 72 leaves
            // 73.
            soundTag = soundTag + 1;
        }
    }

    protected void twentyfiveBullAction() {

        // Overwrites the active player's remaining with 25 before the clip plays and the bull
        // player is switched.
        if (activeplayer == 0) {
            p1remaining = 25;
        } else {
            p2remaining = 25;
        }

        playMp3("twentyfive");
        switchBullPlayer();
    }

    protected void switchBullPlayer(){
        // threwfirstleg 0 means player 1 throws first in this bull-off, and 1 means player 2 does.
        // Here p1remaining and p2remaining hold bull scores, not points left.
        if (threwfirstleg==0){
            if (activeplayer==0){
                activeplayer=1;
                if (cpuMode){
                    throwCPUbullDart();
                }
            } else {
                // Both players have thrown, so the higher bull score wins. Equal scores, including
                // two misses, start a new round with the other player throwing first.
                if (p1remaining>p2remaining){
                    pwonbull = p1first;
                    plostbull = p2first;
                    soundTag = 11000;
                    wonBull();
                } else if (p2remaining>p1remaining){
                    pwonbull = p2first;
                    plostbull = p1first;
                    soundTag = 11000;
                    wonBull();
                } else {
//                  Let's do another throw
                    soundTag = 12000;
                    p1throwImage.setAlpha((float) 0.1);
                    p2throwImage.setAlpha((float) 1.0);
                    threwfirstleg = 1;
                    activeplayer = 1;
                    p1remaining = 0;
                    p2remaining = 0;
                    if (cpuMode){
                        throwCPUbullDart();
                    }
                }
            }
        } else {
            // Player 2 threw first, so the turn goes to player 1. The bull view comes back if the
            // computer just threw.
            if (activeplayer==1){
                if (cpuMode){
                    transitionToView(bullview);
                }
                activeplayer = 0;
            } else {
                if (p1remaining>p2remaining){
                    pwonbull = p1first;
                    plostbull = p2first;
                    soundTag = 11000;
                    wonBull();
                } else if (p2remaining>p1remaining){
                    pwonbull = p2first;
                    plostbull = p1first;
                    soundTag = 11000;
                    wonBull();
                } else {
//                  Let's do another throw
                    soundTag = 12000;
                    p1throwImage.setAlpha((float) 1.0);
                    p2throwImage.setAlpha((float) 0.1);
                    // Back to player 1 first. No computer throw is queued, since player 1 throws
                    // now.
                    threwfirstleg = 0;
                    activeplayer = 0;
                    p1remaining = 0;
                    p2remaining = 0;
                }
            }
        }
        // Dims the score label of the player who is not throwing.
        if (activeplayer==1){
            p1scoreLabel.setAlpha((float) 0.7);
            p2scoreLabel.setAlpha((float) 1.0);
        } else {
            p1scoreLabel.setAlpha((float) 1.0);
            p2scoreLabel.setAlpha((float) 0.7);
        }
        updateDisplay();
    }

    protected void bullAction(){
        // Hitting the bull scores 50 in the bull-off, and a throw outside it scores 0.
        if (activeplayer==0){
            p1remaining = 50;
        } else {
            p2remaining = 50;
        }
        playMp3("bullseye1");
        switchBullPlayer();
    }

    protected void outsideBullAction(){
        if (activeplayer==0){
            p1remaining = 0;
        } else {
            p2remaining = 0;
        }
        playMp3("outside");
        switchBullPlayer();
    }

    protected void throwCPUbullDart(){
        if (computerview.getVisibility()==View.GONE){
            transitionToView(computerview);
        }
        // Per-level thresholds for a random roll out of 80
        int bfourty = 0;
        int bthirty = 0;
        int tempnum;
        if (CPULevel==20){bfourty = 1; bthirty = 35;}
        if (CPULevel==19){bfourty = 2; bthirty = 39;}
        if (CPULevel==18){bfourty = 3; bthirty = 43;}
        if (CPULevel==17){bfourty = 5; bthirty = 46;}
        if (CPULevel==16){bfourty = 8; bthirty = 49;}
        if (CPULevel==15){bfourty = 8; bthirty = 53;}
        if (CPULevel==14){bfourty = 10; bthirty = 56;}
        if (CPULevel==13){bfourty = 12; bthirty = 59;}
        if (CPULevel==12){bfourty = 16; bthirty = 61;}
        if (CPULevel==11){bfourty = 19; bthirty = 63;}
        if (CPULevel==10){bfourty = 23; bthirty = 65;}
        if (CPULevel==9){bfourty = 27; bthirty = 66;}
        if (CPULevel==8){bfourty = 31; bthirty = 68;}
        if (CPULevel==7){bfourty = 36; bthirty = 69;}
        if (CPULevel==6){bfourty = 39; bthirty = 71;}
        if (CPULevel==5){bfourty = 42; bthirty = 73;}
        if (CPULevel==4){bfourty = 48; bthirty = 74;}
        if (CPULevel==3){bfourty = 50; bthirty = 76;}
        if (CPULevel==2){bfourty = 57; bthirty = 77;}
        if (CPULevel==1){bfourty = 58; bthirty = 78;}
        // The roll is 0-79. Above bthirty takes the 50 branch, above bfourty the 25 branch, and
        // anything else a random miss index. E.g. level 10: 66-79 gives 50, 24-65 gives 25 and
        // 0-23 a miss. A CPULevel outside 1-20 leaves both thresholds at 0, so every roll but 0
        // takes the 50 branch.
        tempnum = (int) (Math.random()*80);
        if (tempnum>bthirty) {
            darttotal = 50;
        } else if (tempnum>bfourty) {
            darttotal = 25;
        } else {
            darttotal = (int) (Math.random()*20);
        }

        // Moves each result down one tier: a 50 becomes 25 and a 25 becomes a miss index 0-19. A
        // miss index is never 25 or 50, so it passes through unchanged.
        if (darttotal==50) {
            darttotal = 25;
        } else if (darttotal==25) {
            darttotal = (int) (Math.random()*20);
        }

        int segment;
        // darttotal can be 25 here, so ArrayDartCPUScore needs at least 26 entries or get throws
        // IndexOutOfBoundsException.
        segment = 0+ArrayDartCPUScore.get(darttotal);
        tempnum = (int) (Math.random()*20);
        // Distance from the centre: plusboardx plus a random part below plusboardy
        int plusboardx=15;
        int plusboardy=5;


        if (darttotal==25){
            segment = 0+ArrayDartCPUScore.get(tempnum);
            plusboardx=5;
            plusboardy=2;
        } else if (darttotal==50) {
            segment = 0+ArrayDartCPUScore.get(tempnum);
            plusboardx=0;
            plusboardy=2;
        }

        int positioner=0;
        // Picks a position 0-3 that differs from the last two darts. There are four values and at
        // most two are excluded, so the loop always ends. If neither previous value is 0, the loop
        // is skipped and 0 is kept.
        while (positioner==CPULastDartOne || positioner==CPULastDartTwo){
            positioner = (int) (Math.random()*4);
        }

        CPULastDartTwo = CPULastDartOne;
        CPULastDartOne = positioner;

        // segment is an angle in degrees. positioner adds 0, 4, 8 or 12 degrees so that darts in a
        // row don't stack on one spot, and the sum is turned into radians for cos and sin.
        double j = (segment+(positioner*4)) * Math.PI / 180;
        // Radius on the board's 0-100 scale: a miss lands 15-19 out and a 25 lands 5-6 out.
        int tempinteger = plusboardx + (int) (Math.random()*plusboardy);
        x = tempinteger * Math.cos(j);
        y = tempinteger * Math.sin(j);

        multiplier = multi;

        locateImage(dartone, boardx, displayMetrics.heightPixels, height/6,height/6, 0);

        final Handler advancehandler5 = new Handler();
        advancehandler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                throwCPUBull();
            }
        }, 2000);
    }

    protected void throwCPUBull(){
        float local_mult = multi;
        int offset = height/12;
        float finalxlocation;
        float finalylocation;


        // local_mult cancels out, so this is boardx + height/2 + x*height/200 - height/12. The
        // board is a height-sized square centred at height/2, and a radius of 100 reaches its
        // edge. height/12 is half the dart width, which centres the dart on the point. E.g. height
        // 1200, x 15: boardx + 600 + 90 - 100.
        finalxlocation = (float) (boardx+(height/2)+((x*local_mult*height)/100/local_mult/2)-offset);
        // Same scaling for y, then raised by the full dart height height/6 so the image's bottom
        // edge sits on the point.
        finalylocation = (float) (boardy+((y*local_mult*height)/100/local_mult/2)+(height/2)-(height/6));
        int maxwidth = height/6;
        int maxheight = height/6;

        // The dart starts at the bottom edge of the screen and flies in over 300 ms.
        dartone.setY(displayMetrics.heightPixels);
        dartone.setX(boardx);


        ConstraintLayout.LayoutParams parms = (ConstraintLayout.LayoutParams) dartone.getLayoutParams();
        parms.width = maxwidth;
        parms.height = maxheight;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator moveX = ObjectAnimator.ofFloat(dartone, "x", finalxlocation);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(dartone, "y", finalylocation);

        animatorSet.playTogether(moveX, moveY);

        animatorSet.setDuration(300);
        animatorSet.start();

        // The 400 ms delay lets the 300 ms animation finish before the score is shown.
        final Handler advancehandler2 = new Handler();
        advancehandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCPUBullPlayer();
            }
        }, 400);
    }

    protected void updateCPUBullPlayer(){
        // Only 25 or above is recorded. A miss leaves p2remaining as it was. The computer is
        // always player 2.
        if (darttotal>24){
            p2remaining = darttotal;
            if (darttotal==25){
                playMp3("twentyfive");
            } else {
                playMp3("bullseye1");
            }
        } else {
            playMp3("outside");
        }
        updateDisplay();
        final Handler advancehandler3 = new Handler();
        advancehandler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchBullPlayer();
            }
        }, 1000);
    }

    protected void wonBull(){
        bullviewBOOL = false;
        // Rebuilds the options menu so it reflects bullviewBOOL being cleared.
        invalidateOptionsMenu();
        // When the computer wins the bull it always takes the first throw, and no dialog is shown.
        if ((cpuMode) && (p2remaining>p1remaining)){
            // Only the latest matchesprogress row for this match is changed. retreiveLastRecord
            // must run after the update so the in-memory state reads the new values.
            String query = "Update matchesprogress set threwfirstleg='1', threwfirstset = '1' where rowid = " +
                    "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = "+matchid+")";
            db.execSQL(query);
            if (computerview.getVisibility()==View.GONE){
                transitionToView(computerview);
            }
            soundTag=14000;
            retreiveLastRecord();
            freeVersion();
            checkOkButton();
            p1dartsLabel.setVisibility(View.VISIBLE);
            p2dartsLabel.setVisibility(View.VISIBLE);
            final Handler advancehandler7 = new Handler();
            advancehandler7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCPU();
                }
            }, 2000);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            // The dialog can't be dismissed, so one of the two buttons always sets who throws
            // first. The negative button makes player 1 start (threwfirstleg 0) and the positive
            // one player 2.
            builder.setMessage("Bull won! "+pwonbull+" can choose to throw first or give the throw away to "+plostbull)
                    .setIcon(R.drawable.bullseye)
                    .setCancelable(false)
                    .setNegativeButton(p1first, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (cricket) {
                                transitionToView(cricketview);
                            } else if (threevisible){
                                transitionToView(threedartview);
                            } else {
                                transitionToView(singledartview);
                                disableXButtons();
                            }
                            String query = "Update matchesprogress set threwfirstleg='0', activeplayer = '0', threwfirstset = '0' where rowid = " +
                                    "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = "+matchid+")";
                            db.execSQL(query);
                            retreiveLastRecord();
                            freeVersion();
                            checkOkButton();
                            if (MainActivity.finishes){
                                p1finishLabel.setVisibility(View.VISIBLE);
                                p2finishLabel.setVisibility(View.VISIBLE);
                            } else {
                                p1finishLabel.setVisibility(View.GONE);
                                p2finishLabel.setVisibility(View.GONE);
                            }
                            if (MainActivity.averages){
                                p1averageLabel.setVisibility(View.VISIBLE);
                                p2averageLabel.setVisibility(View.VISIBLE);
                            } else {
                                p1averageLabel.setVisibility(View.GONE);
                                p2averageLabel.setVisibility(View.GONE);
                            }
                            p1dartsLabel.setVisibility(View.VISIBLE);
                            p2dartsLabel.setVisibility(View.VISIBLE);
                            soundTag=2000;
                            playMp3("welcome");
                        }
                    })
                    .setPositiveButton(p2first+tempstring1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (cpuMode) {
//                              The computer throws first
                                String query = "Update matchesprogress set threwfirstleg='1', threwfirstset = '1' where rowid = " +
                                        "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = " + matchid + ")";
                                db.execSQL(query);
                                if (computerview.getVisibility()==View.GONE) {transitionToView(computerview);}
                                soundTag = 14001;
                                playMp3(p2audio);
                                retreiveLastRecord();
                                freeVersion();
                                checkOkButton();
                                final Handler advancehandler6 = new Handler();
                                advancehandler6.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateCPU();
                                    }
                                }, 2000);
                            } else {
                                if (cricket) {
                                    showView(cricketview);
                                } else if (threevisible){
                                    transitionToView(threedartview);
                                } else {
                                    transitionToView(singledartview);
                                    disableXButtons();
                                }
                                String query = "Update matchesprogress set threwfirstleg='1', activeplayer = '1', threwfirstset = '1' where rowid = " +
                                        "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = " + matchid + ")";
                                db.execSQL(query);
                                retreiveLastRecord();
                                freeVersion();
                                checkOkButton();
                                if (MainActivity.finishes||MainActivity.averages){
                                    p1finishLabel.setVisibility(View.VISIBLE);
                                    p2finishLabel.setVisibility(View.VISIBLE);
                                } else {
                                    p1finishLabel.setVisibility(View.INVISIBLE);
                                    p2finishLabel.setVisibility(View.INVISIBLE);
                                }
                                p1dartsLabel.setVisibility(View.VISIBLE);
                                p2dartsLabel.setVisibility(View.VISIBLE);
                                soundTag=2000;
                                playMp3("welcome");
                            }
                        }
                    });
            builder.setIcon(R.drawable.bullseye);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    protected void cencelSingleButtons(){
        disableXButtons();
        resetScoreButtons();
    }

    protected void enableXButtons(){
        X1Button.setEnabled(true);
        X2Button.setEnabled(true);
        X3Button.setEnabled(true);
        // Under double-in while still on the starting score, only the double button stays on. The
        // exception is a miss (dartscore 0), where only X1 is allowed. E.g. 501 start, 501 left,
        // dartscore 20: only X2.
        if (((activeplayer==0)&&(doublein)&&(p1remaining==startingnumber))||((activeplayer==1)&&(doublein)&&(p2remaining==startingnumber))){
            X1Button.setEnabled(false);
            X3Button.setEnabled(false);
            if (dartscore==0){
                X1Button.setEnabled(true);
                X2Button.setEnabled(false);
            }
        }
    }

    protected void singleScoreButton(Button x, int i){
        resetScoreButtons();
        x.setSelected(true);
        dartscore = i;
        // A miss needs no multiplier, so it is entered straight away as a single.
        if (i==0){
            x1ButtonAction();
        } else {
            enableXButtons();
            // There is no treble bull.
            if (dartscore==25){
                X3Button.setEnabled(false);
            } else if (dartscore==0){
                X3Button.setEnabled(false);
                X2Button.setEnabled(false);
            }
        }
    }

    protected void x1ButtonAction(){
        turnonscores = true;
        doubleon = false;
        darttotal = dartscore;
        // Under double-in at the starting score, a single counts as a missed double attempt: the
        // attempt total rises but the hits don't.
        if ((activeplayer==0)&&(doublein)&&(p1remaining==startingnumber)){
            p1totaldoubles = p1totaldoubles+1;
        } else if ((activeplayer==1)&&(doublein)&&(p2remaining==startingnumber)){
            p2totaldoubles = p2totaldoubles+1;
        }
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    protected void x2ButtonAction(){
        turnonscores = true;
        doubleon = true;
        darttotal = dartscore*2;
        // A double at the starting score under double-in counts as both an attempt and a hit.
        if ((activeplayer==0)&&(doublein)&&(p1remaining==startingnumber)){
            p1doubleshit = p1doubleshit+1;
            p1totaldoubles = p1totaldoubles+1;
        } else if ((activeplayer==1)&&(doublein)&&(p2remaining==startingnumber)){
            p2doubleshit = p2doubleshit+1;
            p2totaldoubles = p2totaldoubles+1;
        }
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    protected void x3ButtonAction(){
        turnonscores = true;
        doubleon = false;
        // No double tracking is needed here, because X3 is disabled while double-in still applies
        // at the starting score.
        darttotal = dartscore*3;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    /**
     * Stores darttotal in the next empty slot, makes subtotal the visit sum, then handles a bust,
     * a checkout or an ongoing visit.
     */
    protected void updateScores() {
        primaryrecord = false;
        if (darttotal != 0) {
            int ratio = 700 / darttotal;
        }
        tempscore = darttotal;
        if (scoreone == -1) {
            scoreone = darttotal;
            singlescoreLabel.setText(Integer.toString(scoreone));
            subtotal = scoreone;
            checkdarts();
        } else if (scoretwo == -1) {
            scoretwo = darttotal;
            singlescoreLabel.setText(scoreone + "  " + scoretwo);
            subtotal = scoreone + scoretwo;
            checkdarts();
        } else {
            scorethree = darttotal;
            singlescoreLabel.setText(scoreone + "  " + scoretwo + "  " + scorethree);
            subtotal = (scoreone + scoretwo + scorethree);
            checkdarts();
        }
        // && binds tighter than ||, so each line is its own player-guarded bust test: going below
        // zero, leaving exactly 1 (e.g. 40 left, 39 scored), or reaching zero while doubleon is
        // false.
        if (activeplayer == 0 && (p1remaining - tempscore < 0) ||
                activeplayer == 0 && p1remaining - tempscore == 1 ||
                activeplayer == 0 && p1remaining - tempscore == 0 && !doubleon) {
            checkDoubles();
            if (threevisible) {
                checkdarts();
            }

// On any bust, ignore the last score entered then
            if (!threevisible) {
                // On a bust the earlier darts of the visit are handed back. Darts of 20 then 40
                // give subtotal 60 and darttotal 40, so 20 comes off the total score and goes back
                // onto remaining.
                p1totalscore = p1totalscore - (subtotal - darttotal);
                // Nine-dart stats change only while the leg has no more than nine darts.
                if (p1darts <= 9) {
                    p1totalscore9 = p1totalscore9 - (subtotal - darttotal);
                }
            }
            p1remaining = p1remaining + (subtotal - darttotal);
            // Subtotal is zeroed before playMp3, so a bust always plays "z0".
            subtotal = 0;
            updatelastscores();
            soundTag = 69;
            playMp3("z" + Integer.toString(subtotal));
            switchplayer();
            updateDatabase();
        } else if (activeplayer == 1 && (p2remaining - tempscore < 0) ||
            activeplayer == 1 && p2remaining - tempscore == 1 ||
            activeplayer == 1 && p2remaining - tempscore == 0 && !doubleon) {
            checkDoubles();
            if (threevisible) {
                checkdarts();
            }
            if (!threevisible) {
                p2totalscore = p2totalscore - (subtotal - darttotal);
                if (p2darts <= 9) {
                    p2totalscore9 = p2totalscore9 - (subtotal - darttotal);
                }
            }
            p2remaining = p2remaining + (subtotal - darttotal);
            subtotal = 0;
            updatelastscores();
            soundTag = 69;
            playMp3("z" + Integer.toString(subtotal));
            switchplayer();
            updateDatabase();
        } else if (activeplayer == 0 && p1remaining - tempscore == 0) {

            audioFinish();
// on checkout add any remaining triple or singles darts to stats
            if (threwfirstleg == 1) {
                p1legsagainst++;
            }
            if (subtotal > p1highestout) {
                p1highestout = subtotal;
            }
            // In three-dart mode the finishing visit counts 3 darts before best leg is compared.
            if (!singledarton && threevisible) {
                checkdarts();
            }
            // Same as singledarton || !threevisible. Only a single-dart entry adds its own score
            // to the totals here.
            if (singledarton || !singledarton && !threevisible) {
                p1totalscore = p1totalscore + (darttotal );
                if (p1darts <= 9) {
                    p1totalscore9 = p1totalscore9 + (darttotal);
                }
            }
            // Cleared at the start of every updateScores, so it is true only for the checkout
            // being recorded.
            primaryrecord = true;
            activeplayer = 0;
            updateDatabaseScores();

/// reset best leg if necessary
            if (p1bestleg == 0) {
                p1bestleg = p1darts;
            } else if (p1darts < p1bestleg) {
                p1bestleg = p1darts;
            }
            p1legs++;
            // A checkout counts both as a double hit and as a double attempt.
            p1doubleshit++;
            p1totaldoubles++;

/// Check for match win
            checkWinning();
        } else if (activeplayer == 1 && p2remaining - tempscore == 0) {

            audioFinish();
            if (threwfirstleg == 0) {
                p2legsagainst++;
            }
            if (subtotal > p2highestout) {
                p2highestout = subtotal;
            }
            if (!singledarton && threevisible) {
                checkdarts();
            }
            if (singledarton || !singledarton && !threevisible) {
                p2totalscore = p2totalscore + (darttotal);
                if (p2darts <= 9) {
                    p2totalscore9 = p2totalscore9 + (darttotal);
                }
            }
            primaryrecord = true;
            activeplayer = 1;
            updateDatabaseScores();
//// reset best leg if necessary
            if (p2bestleg == 0) {
                p2bestleg = p2darts;
            } else if (p2darts < p2bestleg) {
                p2bestleg = p2darts;
            }
            p2legs++;
            p2doubleshit++;
            p2totaldoubles++;
//// Check for match win
            checkWinning();
        } else {
            checkDoubles();
            if (!singledarton && threevisible) {
                checkdarts();
            }
            // The visit is scored only once the third slot is filled. A zero visit passes play on
            // at once.
            if (scorethree != -1) {
                checkScores();
                soundTag = 69;
                playMp3("z" + Integer.toString(subtotal));
                if (subtotal == 0 ) {
                    updatelastscores();
                    switchplayer();
                }
            }

// Begin countdown if high-score achieved with same player
            threedartview.setEnabled(false);
            singledartview.setEnabled(false);
            if (subtotal != 0 ) {
                // Must be cleared before run(), or the first tick would not reschedule itself.
                killrun = false;
                timertick.run();
            } else {
                updateDatabase();
                threedartview.setEnabled(true);
                singledartview.setEnabled(true);
            }

        }
    }

    /**
     * Adds 3 darts in three-dart mode and 1 otherwise. The nine-dart guard is checked after
     * adding, so 6 to 9 adds 3 but 9 to 12 adds none.
     */
    protected void checkdarts() {
        if (activeplayer == 0) {
            if (!singledarton && threevisible) {
                p1totaldarts = p1totaldarts + 3;
                p1darts = p1darts + 3;
                if (p1darts <= 9) {
                    p1totaldarts9 = p1totaldarts9 + 3;
                }
            } else {
                p1totaldarts++;
                p1darts++;
                if (p1darts <= 9) {
                    p1totaldarts9++;
                }
            }
        } else {
            if (!singledarton && threevisible) {
                p2totaldarts = p2totaldarts + 3;
                p2darts = p2darts + 3;
                if (p2darts <= 9) {
                    p2totaldarts9 = p2totaldarts9 + 3;
                }
            } else {
                p2totaldarts++;
                p2darts++;
                if (p2darts <= 9) {
                    p2totaldarts9++;
                }
            }
        }
        p1dartsLabel.setText("("+p1darts+")");
        p2dartsLabel.setText("("+p2darts+")");
    }

// handling scores from keyboard and quick score buttons so dart figure is recorded
    protected void quickScoreButton(Integer tempScore) {
        // Cancel first so a half-typed entry is not merged into the quick score.
        cancelbuttonAction();
        subtotal = tempScore;
        okbuttonAction();
    }

    /**
     * A visit from an even 2–40 or 50 counts as one attempt at a double.
     */
    protected void checkDoubles() {
        if (activeplayer == 0) {
            if (p1remaining == 50 || p1remaining == 40 || p1remaining == 38 || p1remaining == 36 || p1remaining == 34 ||
                    p1remaining == 32 || p1remaining == 30 || p1remaining == 28 || p1remaining == 26 || p1remaining == 24 ||
                    p1remaining == 22 || p1remaining == 20 || p1remaining == 18 || p1remaining == 16 || p1remaining == 14 ||
                    p1remaining == 12 || p1remaining == 10 || p1remaining == 8 || p1remaining == 6 || p1remaining == 4 ||
                    p1remaining == 2) {
/// Match Dart
                p1totaldoubles++;
            }
        } else {
            if (p2remaining == 50 || p2remaining == 40 || p2remaining == 38 || p2remaining == 36 || p2remaining == 34 ||
                    p2remaining == 32 || p2remaining == 30 || p2remaining == 28 || p2remaining == 26 || p2remaining == 24 ||
                    p2remaining == 22 || p2remaining == 20 || p2remaining == 18 || p2remaining == 16 || p2remaining == 14 ||
                    p2remaining == 12 || p2remaining == 10 || p2remaining == 8 || p2remaining == 6 || p2remaining == 4 ||
                    p2remaining == 2) {
/// Match Dart
                p2totaldoubles++;
            }
        }
    }

    /**
     * Digits shift left up to three places. Pressing 1, 4, 0 shows 140, and the third press resets
     * pressCount so the next digit starts a new number. A leading 0 is dropped.
     */
    protected void scoreButton(int pressValue) {
        pressCount++;
        if (pressCount == 1) {
            if (pressValue == 0) {
                pressCount = 0;
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = 0;
            } else {
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = pressValue;
            }
        } else if (pressCount == 2) {
            hundredsValue = 0;
            tensValue = singlesValue;
            singlesValue = pressValue;
        } else if (pressCount == 3) {
            hundredsValue = tensValue;
            tensValue = singlesValue;
            singlesValue = pressValue;
            pressCount = 0;//reset
        }
        total = hundredsValue * 100 + tensValue * 10 + singlesValue;
        scoreLabel.setText(Integer.toString(total));

// only hit OK button on click if 'smart score' checkbox enabled
        if (MainActivity.smartScore) {
            // No auto-submit while a plus entry is being built.
            if (!plusbuttoncancel) {
                // Auto-submits once the entry passes 18, or passes 8 when 50 or less remains.
                // Typing 2, 0 submits 20, while 1, 0 waits for a third digit.
                if (total > 18 ||
                        total > 8 && activeplayer == 0 && p1remaining <= 50 ||
                        total > 8 && activeplayer == 1 && p2remaining <= 50
                ) {
                    okbuttonAction();
                }
            }
        }
    }

    protected void updateOkButton() {
        updatelastscores();
        switchplayer();
        // In proscore mode saving is left to other paths.
        if (!proscore) {
            updateDatabase();
        }
    }

    /**
     * In proscore mode each press marks a double attempt. MD shows attempts minus doubles hit.
     */
    protected void plusbuttonAction() {
        if (proscore) {
            if (activeplayer == 0) {
                p1totaldoubles++;
                int markeddarts = (int)(p1totaldoubles - p1doubleshit);
                plusButton.setText("MD: "+markeddarts);
            } else {
                p2totaldoubles++;
                int markeddarts = (int)(p2totaldoubles - p2doubleshit);
                plusButton.setText("MD: "+markeddarts);
            }
            updateDatabase();
        }
    }

    /**
     * Adds the typed value to the running subtotal and clears the keypad for the next part.
     */
    protected void plusbuttonExtraAction() {
        int scoreleft;
        plusbuttoncancel = true;
        scoreLabel.setText(total + "+");
        subtotal = subtotal + total;
        pressCount = 0;
        total = 0;
        if (MainActivity.finishes) {
            if (subtotal >0) {
                if (activeplayer == 0) {
                    scoreleft = p1remaining - subtotal;
                    // finishes is indexed by the score left, so it needs entries for 0 to 170, the
                    // highest checkout.
                    if (scoreleft >= 0 && scoreleft <= 170) {
                        p1finishLabel.setVisibility(View.VISIBLE);
                        p1finishLabel.setText("" + finishes.get(p1remaining - subtotal));
                    }
                } else {
                    scoreleft = p2remaining - subtotal;
                    if (scoreleft >= 0 && scoreleft <= 170) {
                        p2finishLabel.setVisibility(View.VISIBLE);
                        p2finishLabel.setText("" + finishes.get(p2remaining - subtotal));
                    }
                }
            }
        }
    }

// Long-press on a quick score button lets the user pick a new value for it and stores it
    protected void handleLongPressSixty() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            sixtyscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore1", picker.getValue());
            // commit() writes synchronously on the UI thread before the dialog closes.
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    protected void handleLongPressHundred() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            hundredscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore2", picker.getValue());
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    protected void handleLongPressHundredForty() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            hundredfortyscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore3", picker.getValue());
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    protected void handleLongPressHundredEighty() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            hundredeightyscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore4", picker.getValue());
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    protected void runOkCode(){
        turnonscores =true;
        tempscore = subtotal;
        pressCount =0;
        //if in online mode add record to hashmap
        if(online){
            // sendOnlineData reads tempactiveplayer, so the stats sent belong to the thrower even
            // if a dialog callback runs after the player has switched.
            tempactiveplayer = activeplayer;
            String currentplayerid;
            // forplayerid always ends up as the participant id that is not LoginUID, whichever
            // player is throwing.
            if(activeplayer==0) {
                if (p1logonid.equals(LoginUID))
                    currentplayerid=p2logonid;
                else
                    currentplayerid=p1logonid;
            }
            else {
                if (p2logonid.equals(LoginUID))
                    currentplayerid=p1logonid;
                else
                    currentplayerid=p2logonid;
            }
            hashMap.put("matchid", matchid);
            hashMap.put("currentid",LoginUID);
            hashMap.put("forplayerid",currentplayerid);
            hashMap.put("type", "throw");
            hashMap.put("score", Integer.toString(subtotal));
        }
        // Three darts can score at most 180, so anything above is dropped and OK is enabled again
        // for re-entry.
        if (subtotal>180)
        {
            subtotal=0;
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setMessage("You can't throw a score over 180. Please re-enter the score.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(final DialogInterface dialog, final int id)
                        {
                            okButton.setEnabled(true);
                            if (online&&!datareceived)sendOnlineData();
                        }
                    });
            builder.setIcon(R.drawable.bullseye);
            builder.create().show();

        }
        else {
            if (subtotal==0)
            {
                // A score of 0 follows a fixed order: sound, darts, last scores, player switch and
                // then the database write.
                soundTag = 69;
                if (online &&!datareceived)sendOnlineData();
                else if(online) {
                    if (activeplayer == 0)
                        p1totaldoubles = temptotaldoubles;
                    else
                        p2totaldoubles = temptotaldoubles;
                }
                String zeroString = "z" + Integer.toString(0);
                playMp3(zeroString);
                checkdarts();
                updatelastscores();
                switchplayer();
                updateDatabase();
            }
            else if ((activeplayer == 0 && p1remaining - subtotal < 0)|| (activeplayer == 0 && p1remaining - subtotal == 1) )
            {
                soundTag=69;
                String zeroString = "z" + Integer.toString(0);
                playMp3(zeroString);
                checkdarts();
                subtotal=0;
                if (proscore) {
                    pause=true;
                    updateOkButton();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                    builder.setMessage("How many darts did you throw in busting this turn?");
                    builder.setIcon(R.drawable.bullseye);
                    // The dialog can't be dismissed, so the dart count is always settled through
                    // one of the three buttons.
                    builder.setCancelable(false);
                    // checkdarts has already counted three darts for this visit, so ONE takes two
                    // back, TWO takes one and THREE keeps all three. Example: 12 darts after
                    // checkdarts and ONE gives 10. The darts-in-nine total is only adjusted when
                    // the corrected count is 9 or less.
                    builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p1totaldarts = p1totaldarts - 2;p1darts=p1darts-2;if (p1darts<=9){p1totaldarts9=p1totaldarts9-2;}
                    sendOnlineData();
                    p1dartsLabel.setText("("+p1darts+")");
                        replaceDataBaseScores();
                        updateDatabase();
                        pause=false;
                        if (cpuMode)updateCPU();
                    }});
                    builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p1totaldarts--;p1darts=p1darts-1;if (p1darts<=9){p1totaldarts9--;}
                        sendOnlineData();
                        p1dartsLabel.setText("("+p1darts+")");
                        replaceDataBaseScores();updateDatabase();
                        pause=false;
                        if (cpuMode)updateCPU();
                    }});
                    builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {sendOnlineData();updateDatabase();
                        pause=false;
                        if (cpuMode)updateCPU();}});
                    // When datareceived is set the turn came from the other device, so no question
                    // is asked and the stored temp values are restored instead.
                    if (!datareceived){builder.setIcon(R.drawable.bullseye);builder.create().show();}
                    else {
                        p1darts=tempdarts;p1totaldarts=temptotaldarts;p1totaldarts9=temptotaldarts9;p1totaldoubles=temptotaldoubles;
                        replaceDataBaseScores();updateDatabase();pause=false; if (cpuMode)updateCPU();
                        updateDisplay();
                    }
                }else {updateOkButton();if (online&&!datareceived)sendOnlineData();
                }
            } else if ((activeplayer==1 && p2remaining - subtotal < 0) || (activeplayer==1 && p2remaining - subtotal == 1) )
            {
                soundTag=69;
                //p might be busted!
                String zeroString = "z" + Integer.toString(0);
                playMp3(zeroString);
                checkdarts();
                subtotal = 0;
                if (proscore){
                    updateOkButton();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                    builder.setMessage("How many darts did you throw in busting this turn?");
                    builder.setIcon(R.drawable.bullseye);
                    builder.setCancelable(false);
                    builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p2totaldarts = p2totaldarts - 2;p2darts=p2darts-2;if (p2darts<=9){p2totaldarts9=p2totaldarts9-2;}
                        sendOnlineData();
                        p2dartsLabel.setText("("+p2darts+")");
                        replaceDataBaseScores();updateDatabase();}});
                    builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p2totaldarts--;p2darts=p2darts-1;if (p2darts<=9){p2totaldarts9--;}
                        sendOnlineData();
                        p2dartsLabel.setText("("+p2darts+")");
                        replaceDataBaseScores();updateDatabase();}});
                    builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {sendOnlineData();updateDatabase();}});
                    if (!datareceived){builder.setIcon(R.drawable.bullseye);
                    builder.create().show();}
                    else {
                        p2darts=tempdarts;p2totaldarts=temptotaldarts;p2totaldarts9=temptotaldarts9;p2totaldoubles=temptotaldoubles;
                        replaceDataBaseScores();updateDatabase();updateDisplay();
                    }
                }else{updateOkButton();if (online&&!datareceived)sendOnlineData();
                }
            }
            else if (activeplayer==0 && p1remaining - subtotal == 0) {
                activeplayer=0;
                primaryrecord=true;
                checkdarts();
                updateDatabaseScores();
                if (proscore) {
                    p1totaldoubles++;
                    p1doubleshit++;
                }
                else {
                    // A best leg of 0 means none is recorded yet, so the first finished leg always
                    // sets it.
                    if (p1bestleg==0)p1bestleg=p1darts;
                    else if (p1darts<p1bestleg)
                        p1bestleg=p1darts;
                }
                // A leg won while threwfirstleg is 1 is a leg taken against the throw; player two
                // counts the same when threwfirstleg is 0.
                if (threwfirstleg==1) { p1legsagainst++; }
                if (subtotal>p1highestout) {p1highestout=subtotal;}
                p1legs++;
                audioFinish();
                checkWinning();

            } else if(activeplayer==1 && p2remaining - subtotal == 0)
            {
                activeplayer=1;
                primaryrecord=true;
                checkdarts();
                updateDatabaseScores();
                if (proscore) {
                    p2totaldoubles++;
                    p2doubleshit++;
                }
                if (threwfirstleg==0) p2legsagainst++;
                if (subtotal>p2highestout) p2highestout=subtotal;
                if (p2bestleg==0)p2bestleg=p2darts;
                else if (p2darts<p2bestleg)p2bestleg=p2darts;
                p2legs++;
                audioFinish();
                checkWinning();

            } else {
                soundTag=69;
                // count the opening double of a double-in leg
                if (proscore) {
                    // The opening double is only counted while remaining still equals the starting
                    // number, which is checked before checkScores runs.
                    if ((activeplayer == 0) && (p1remaining == startingnumber) && doublein) {
                        p1totaldoubles++;
                        p1doubleshit++;
                    }
                    else if ((activeplayer == 1) && (p2remaining == startingnumber) && doublein)
                    {p2totaldoubles++;
                        p2doubleshit++;}
                }
                String stringWithSound = "z" + Integer.toString(subtotal);
                playMp3(stringWithSound);
                checkdarts();
                checkScores();
                // update online if live match
                if (online&&!datareceived)sendOnlineData();
                else if (online&&proscore){
                    // For a turn received from the other device the locally counted doubles are
                    // replaced by the stored value.
                    if (activeplayer==0)p1totaldoubles=temptotaldoubles;else p2totaldoubles=temptotaldoubles;
                }
                // Clearing killrun before the first run lets timertick keep posting itself every 5
                // ms until killrun is set again.
                killrun=false;
                timertick.run();
            }}

    }

    /**
     * The map is a field, so keys put by earlier calls (matchid, type, score) stay in it and go
     * out with every push. push() adds a new child with a unique key under the match, so each send
     * is a separate record.
     */
    protected void sendOnlineData(){
        if (online){
            if (tempactiveplayer==0) {
                hashMap.put("totaldarts", Integer.toString(p1totaldarts));
                hashMap.put("darts", Integer.toString(p1darts));
                hashMap.put("totaldarts9", Integer.toString(p1totaldarts9));
                hashMap.put("totaldoubles", Integer.toString(p1totaldoubles));
            }else {
                hashMap.put("totaldarts", Integer.toString(p2totaldarts));
                hashMap.put("darts", Integer.toString(p2darts));
                hashMap.put("totaldarts9", Integer.toString(p2totaldarts9));
                hashMap.put("totaldoubles", Integer.toString(p2totaldoubles));
            }
            myRef.child("matches2021p")
                    .child(matchid)
                    .push()
                    .setValue(hashMap);
        }}

    protected void okbuttonAction()
    {
        plusbuttoncancel=false;
        okButton.setEnabled(false);
        turnonscores=true;
        // The pending entry in total is added to subtotal here, and OK stays disabled until the
        // turn is handled or the over-180 dialog is closed.
        subtotal = subtotal + total;
        tempscore=subtotal;
        scoreLabel.setText("0");
        pressCount =0;
        if(online)
        {
            Log.d("ok button ", "action");
            // default datareceived to false so we know it needs to be sent
            datareceived=false;
            // Online play checks the 180 limit here, and runOkCode is skipped while runokBOOL is
            // set; offline the same check happens inside runOkCode.
            if (subtotal>180)
            {
                subtotal=0;
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("You can't throw a score over 180. Please re-enter the score.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {okButton.setEnabled(true);}
                });
                builder.setIcon(R.drawable.bullseye);
                builder.create().show();
            } else if (!runokBOOL) runOkCode();}
        else
        {
            //not online mode send to OK code
            runOkCode();
        }
    }

    protected void runUndoCode()
    {
        resetScoreButtons();
        disableXButtons();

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


        // undoinprogress is held true for the whole undo and cleared only after the display is
        // refreshed.
        undoinprogress=true;
        // Cricket restarts the match before the last record is removed and the previous one read
        // back.
        if (cricket){
            startmatch();
        }
        deleteRecord();
        matchends=false;
        retreiveLastRecord();
        // In CPU mode, when the restored turn belongs to player two, one more record is removed so
        // the undo goes back past the CPU's turn.
        if (cpuMode && activeplayer==1 && !cricket) {
            deleteRecord();
            retreiveLastRecord();
        }
        freeVersion();
        checkOkButton();
        if  (cricket)
        {updateCricketOutlets();}
        else
        updateDisplay();
        undoinprogress=false;
    }

    protected void undobuttonAction() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("This action can't be reversed. Are you sure you want to undo the last score?");
        builder.setIcon(R.drawable.bullseye);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (online) {
                    undoinprogress=true;
                    String currentplayerid;
                    if (activeplayer==0) {
                        if (p1logonid.equals(LoginUID))
                            currentplayerid=p2logonid;
                        else
                            currentplayerid=p1logonid;
                    }
                    else
                    {
                        if (p2logonid.equals(LoginUID))
                            currentplayerid=p1logonid;
                        else
                            currentplayerid=p2logonid;
                    }
                    hashMap.put("matchid", matchid);
                    hashMap.put("currentid",LoginUID);
                    hashMap.put("forplayerid",currentplayerid);
                    hashMap.put("type", "undo");
                    // The local undo runs before the undo record is pushed to the other device.
                    runUndoCode();
                    myRef.child("matches2021p")
                            .child(matchid)
                            .push()
                            .setValue(hashMap);
                } else {
                    runUndoCode();
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
            }
        });
        builder.setIcon(R.drawable.bullseye);
        builder.create().show();
    }

    protected void handleLongPressOK()
    {
        if (activeplayer==0 && p1remaining<=170) {
            // A finish can be at most 170, and 169, 168, 166, 165, 163, 162 and 159 can't be
            // checked out in three darts, so long press does nothing for those.
            if (!(p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159)) {
                // Entering the full remaining score sends the turn down the checkout path in
                // runOkCode. Example: 121 remaining gives subtotal 121 and a leg won.
                subtotal = p1remaining;
                okbuttonAction();
            }}

        if (activeplayer==1 && p2remaining<=170) {
            if (!(p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159)) {
                subtotal = p2remaining;
                okbuttonAction(); }}
    }

    protected void cancelbuttonAction() {
        // Clears the entry being typed and leaves the remaining scores as they are.
        total = 0;
        subtotal = 0;
        pressCount =0;
        scoreLabel.setText("0");
        updateDisplay();
    }

    protected void closeout()
    {
        // The newest progress row for the match is marked finished and read back; only when it
        // reads 0 are the rows still marked in progress deleted.
        if (matchends)
        {final String updateMatchs = "Update matchesprogress set inprogress='0' where rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
            db.execSQL(updateMatchs, new Object[] {matchid});
            final String countQuery2 = "select inprogress FROM matchesprogress WHERE rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid =  ?)";
            Cursor cursor2 = db.rawQuery(countQuery2, new String[] {matchid});
            if (cursor2.moveToFirst()) {
                do {
                    int checkstring = Integer.parseInt(cursor2.getString(0));
                    if (checkstring ==0 ) {
                        db.delete("matchesprogress ", "inprogress = '1' and matchid = ?", new String[] {matchid});}}
                while (cursor2.moveToNext());}
            cursor2.close();
            updatePlayerLevel(p1nameid);
            // In CPU mode only player one's level is updated.
            if(cpuMode==false) updatePlayerLevel(p2nameid);}
        this.onBackPressed();}

    @Override
    protected void onPause() {
        super.onPause();
        if (matchends)	closeout();
        //remove valueeventlistener if match is online
        if (online && myRef != null) {
            Log.d("Stop", "ref"+LoginUID);
            myRef.removeEventListener(mSendEventListner);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the speech flag survives recreation; on restore, recording and the model are
        // started again when it was on.
        outState.putBoolean("speech", speechBOOL);
        Log.d("put", "speech"+speechBOOL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        speechBOOL = savedInstanceState.getBoolean("speech");
        Log.d("restore", "speech"+speechBOOL);
        if (speechBOOL) {changeSpeechToRecord(); initModel();}
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Each value equals minus three times its segment number, for example 20 gives -60 and 25
        // gives -75; only when all fourteen match in cricket is the database updated on stop.
        if (cricket && p1TwentyValue==-60 && p1NineteenValue==-57 && p1EighteenValue==-54 && p1SeventeenValue==-51 && p1SixteenValue==-48 && p1FifteenValue==-45 && p1TwentyFiveValue==-75 && p2TwentyValue==-60 && p2NineteenValue==-57 && p2EighteenValue==-54 && p2SeventeenValue==-51 && p2SixteenValue==-48 && p2FifteenValue==-45 && p2TwentyFiveValue==-75
        )updateDatabase();
    }

    private void initModel() {
        Log.w("init:", "model");
        // The model asset is unpacked into storage first, and recognition starts only after
        // unpacking succeeds; a failure goes to the error state with the exception message.
        StorageService.unpack(this, "model-en-us", "model",
                (model) -> {
                    this.model = model;
                    Log.w("finished:","unpack");
                    recognizeMicrophone();
                },
                (exception) ->
                        setErrorState("Failed to unpack the model" + exception.getMessage()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the microphone request; the model is loaded only on a grant, so a
        // denial or an empty result (a cancelled dialog) leaves speech input unavailable.
        if (requestCode == PERMISSIONS_REQUEST_RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initModel();
        }
    }

    @Override
    public void onResult(String hypothesis) {
        Log.w("speech:", hypothesis);

        // Each result is matched on its own, so the score must be said in a single utterance.
        int lastscore = getScoreNumber(hypothesis);
        // Both -1 (no number heard) and -2 (rejected phrase) leave the service running so the
        // player can simply speak again; 0 counts as a real score.
        if (lastscore != -2 && lastscore != -1) {
            // The service is stopped and released before the score is applied, so no further
            // results arrive for the same turn.
            speechService.stop();
            speechService.shutdown();
            // Clearing the field lets the guard in recognizeMicrophone build a fresh service next
            // time.
            speechService = null;

            changeSpeechToUnavailable();

            // subtotal must be set before okbuttonAction runs.
            subtotal = lastscore;
            okbuttonAction();
        }
    }

    @Override
    public void onFinalResult(String hypothesis) {
        // onResult may already have released and cleared speechService, so each service is checked
        // before release.
        if (speechService != null) {
            speechService.stop();
            speechService.shutdown();
            speechService = null;
        }
        // The stream service has no shutdown call here; stopping it and dropping the reference is
        // the whole release.
        if (speechStreamService != null) {
            speechStreamService.stop();
            speechStreamService = null;
        }
    }

    @Override
    public void onPartialResult(String s) {
        // From Interface
    }

    @Override
    public void onError(Exception e) {
        // From Interface
    }

    private void setErrorState(String message) {
        // Voice scoring could not start: the user is told, and it stays off as it was before Yes.
        speechBOOL = false;
        changeSpeechToStart();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTimeout() {
        // From Interface
    }

    private void recognizeMicrophone() {

        Log.w("recognise:", "microphone");
        // Only one service at a time; a call while listening is ignored rather than opening the
        // microphone twice.
        if (speechService == null) {
            try {
                // The recognizer and the service must use the same sample rate, 16000 Hz here.
                // model must already be loaded.
                Recognizer rec = new Recognizer(model, 16000.0f);
                speechService = new SpeechService(rec, 16000.0f);
                speechService.startListening(this);
                // Reached only when listening started; after an IOException speechService stays
                // null, so a later call can try again.
                changeSpeechToRecord();

            } catch (IOException e) {
                setErrorState(e.getMessage());
            }
        }
    }

    private void pause(boolean checked) {
        // Without an active service there is nothing to pause and the call does nothing.
        if (speechService != null) {
            speechService.setPause(checked);
        }
    }

    protected void resumeMatch() {
    }

	// Returns the spoken score, -2 for a rejected phrase, -1 when no number was recognised.
	protected int getScoreNumber(String thescoreword) {
		
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("ninety")) {
				return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty nine")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty eight")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty seven")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty six")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty five")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty four")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty three")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty two")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty one")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty") || (thescoreword.toLowerCase().contains("one eight zero"))) {
			return 180;
		}
		// Between 171 and 179 only 177, 174 and 171 are accepted; every other value in that range
		// returns -2 here.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy nine")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy eight")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy seven") || (thescoreword.toLowerCase().contains("one seven seven"))) {
			return 177;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy six")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy five")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy four") || (thescoreword.toLowerCase().contains("one seven four"))) {
			return 174;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy three")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy two")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy one") || (thescoreword.toLowerCase().contains("one seven one"))) {
			return 171;
		}
		// Reached only after every "seventy ..." form above, so this catches a bare "hundred ...
		// seventy" as 170.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy") || (thescoreword.toLowerCase().contains("one seven zero"))) {
			return 170;
		}
		// In the 160s the values 169, 166 and 163 are rejected; 163 is rejected in its digit form
		// too.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty nine")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty eight") || (thescoreword.toLowerCase().contains("one six eight"))) {
			return 168;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty seven") || (thescoreword.toLowerCase().contains("one six seven"))) {
			return 167;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty six")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty five") || (thescoreword.toLowerCase().contains("one six five"))) {
			return 165;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty four") || (thescoreword.toLowerCase().contains("one six four"))) {
			return 164;
		}
		if ((thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty three")) || thescoreword.toLowerCase().contains("one six three")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty two") || (thescoreword.toLowerCase().contains("one six two"))) {
			return 162;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty one") || (thescoreword.toLowerCase().contains("one six one"))) {
			return 161;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty") || (thescoreword.toLowerCase().contains("one six zero"))) {
			return 160;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty nine") || (thescoreword.toLowerCase().contains("one five nine"))) {
			return 159;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty eight") || (thescoreword.toLowerCase().contains("one five eight"))) {
			return 158;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty seven") || (thescoreword.toLowerCase().contains("one five seven"))) {
			return 157;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty six") || (thescoreword.toLowerCase().contains("one five six"))) {
			return 156;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty five") || (thescoreword.toLowerCase().contains("one five five"))) {
			return 155;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty four") || (thescoreword.toLowerCase().contains("one five four"))) {
			return 154;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty three") || (thescoreword.toLowerCase().contains("one five three"))) {
			return 153;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty two") || (thescoreword.toLowerCase().contains("one five two"))) {
			return 152;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty one") || (thescoreword.toLowerCase().contains("one five one"))) {
			return 151;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty") || (thescoreword.toLowerCase().contains("one five zero"))) {
			return 150;
		}
		// "for" is accepted in place of "four", both spelled out and digit by digit, e.g. "one for
		// nine" gives 149.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty nine") || (thescoreword.toLowerCase().contains("one four nine")) || (thescoreword.toLowerCase().contains("one for nine"))) {
			return 149;
		}
		// "one for it" is taken as 148, with "it" treated as eight.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty eight") || (thescoreword.toLowerCase().contains("one four eight")) || (thescoreword.toLowerCase().contains("one for eight")) || (thescoreword.toLowerCase().contains("one for it"))) {
			return 148;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty seven") || (thescoreword.toLowerCase().contains("one four seven")) || (thescoreword.toLowerCase().contains("one for seven"))) {
			return 147;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty six") || (thescoreword.toLowerCase().contains("one four six")) || (thescoreword.toLowerCase().contains("one for six"))) {
			return 146;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty five") || (thescoreword.toLowerCase().contains("one four five")) || (thescoreword.toLowerCase().contains("one for five"))) {
			return 145;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty four") || (thescoreword.toLowerCase().contains("one four four")) || (thescoreword.toLowerCase().contains("one for for")) || (thescoreword.toLowerCase().contains("one for four"))) {
			return 144;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty three") || (thescoreword.toLowerCase().contains("one four three")) || (thescoreword.toLowerCase().contains("one for three"))) {
			return 143;
		}
		// "to" is accepted for "two" in "one for to".
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty two") || (thescoreword.toLowerCase().contains("one four two")) || (thescoreword.toLowerCase().contains("one for to"))) {
			return 142;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty one") || (thescoreword.toLowerCase().contains("one four one")) || (thescoreword.toLowerCase().contains("one for one"))) {
			return 141;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty") || (thescoreword.toLowerCase().contains("one four zero"))) {
			return 140;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty nine") || (thescoreword.toLowerCase().contains("one three nine"))) {
			return 139;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty eight") || (thescoreword.toLowerCase().contains("one three eight"))) {
			return 138;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty seven") || (thescoreword.toLowerCase().contains("one three seven"))) {
			return 137;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty six") || (thescoreword.toLowerCase().contains("one three six"))) {
			return 136;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty five") || (thescoreword.toLowerCase().contains("one three five"))) {
			return 135;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty four") || (thescoreword.toLowerCase().contains("one three four"))) {
			return 134;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty three") || (thescoreword.toLowerCase().contains("one three three"))) {
			return 133;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty two") || (thescoreword.toLowerCase().contains("one three two"))) {
			return 132;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty one") || (thescoreword.toLowerCase().contains("one three one"))) {
			return 131;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty") || (thescoreword.toLowerCase().contains("one three zero"))) {
			return 130;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty nine") || (thescoreword.toLowerCase().contains("one two nine"))) {
			return 129;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty eight") || (thescoreword.toLowerCase().contains("one two eight"))) {
			return 128;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty seven") || (thescoreword.toLowerCase().contains("one two seven"))) {
			return 127;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty six") || (thescoreword.toLowerCase().contains("one two six"))) {
			return 126;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty five") || (thescoreword.toLowerCase().contains("one two five"))) {
			return 125;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty four") || (thescoreword.toLowerCase().contains("one two four"))) {
			return 124;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty three") || (thescoreword.toLowerCase().contains("one two three"))) {
			return 123;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty two") || (thescoreword.toLowerCase().contains("one two two")) || (thescoreword.toLowerCase().contains("one to two"))) {
			return 122;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty one") || (thescoreword.toLowerCase().contains("one two one"))) {
			return 121;
		}
		// Tested after 121 to 129, since each of those also contains "twenty".
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty") || (thescoreword.toLowerCase().contains("one two zero"))) {
			return 120;
		}
		// Teens are distinct words, e.g. "seventeen" does not contain "seventy", so they cannot
		// collide with the tens checks above.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("nineteen") || (thescoreword.toLowerCase().contains("one one nine"))) {
			return 119;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighteen") || (thescoreword.toLowerCase().contains("one one eight"))) {
			return 118;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventeen") || (thescoreword.toLowerCase().contains("one one seven"))) {
			return 117;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixteen") || (thescoreword.toLowerCase().contains("one one six"))) {
			return 116;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifteen") || (thescoreword.toLowerCase().contains("one one five"))) {
			return 115;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fourteen") || (thescoreword.toLowerCase().contains("one one four"))) {
			return 114;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirteen") || (thescoreword.toLowerCase().contains("one one three"))) {
			return 113;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twelve") || (thescoreword.toLowerCase().contains("one one two"))) {
			return 112;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eleven") || (thescoreword.toLowerCase().contains("one one one"))) {
			return 111;
		}
		// From 110 down the unit word must follow "hundred" directly. A loose check such as "one"
		// anywhere would match the "one" in "one hundred" itself.
		if (thescoreword.toLowerCase().contains("hundred and ten") || thescoreword.toLowerCase().contains("hundred ten") || (thescoreword.toLowerCase().contains("one one zero"))) {
			return 110;
		}
		if (thescoreword.toLowerCase().contains("hundred and nine") || thescoreword.toLowerCase().contains("hundred nine") || (thescoreword.toLowerCase().contains("one zero nine"))) {
			return 109;
		}
		// "it" and "in it" are accepted for eight after "hundred".
		if (thescoreword.toLowerCase().contains("hundred and eight") || thescoreword.toLowerCase().contains("hundred eight") || (thescoreword.toLowerCase().contains("hundred it")) || (thescoreword.toLowerCase().contains("hundred and it")) || (thescoreword.toLowerCase().contains("hundred in it")) || (thescoreword.toLowerCase().contains("one zero eight"))) {
			return 108;
		}
		if (thescoreword.toLowerCase().contains("hundred and seven") || thescoreword.toLowerCase().contains("hundred seven") || (thescoreword.toLowerCase().contains("one zero seven"))) {
			return 107;
		}
		if (thescoreword.toLowerCase().contains("hundred and six") || thescoreword.toLowerCase().contains("hundred six") || (thescoreword.toLowerCase().contains("one zero six"))) {
			return 106;
		}
		if (thescoreword.toLowerCase().contains("hundred and five") || thescoreword.toLowerCase().contains("hundred five") || (thescoreword.toLowerCase().contains("one zero five"))) {
			return 105;
		}
		if (thescoreword.toLowerCase().contains("hundred and four") || thescoreword.toLowerCase().contains("hundred four") || (thescoreword.toLowerCase().contains("one zero four"))) {
			return 104;
		}
		if (thescoreword.toLowerCase().contains("hundred and three") || thescoreword.toLowerCase().contains("hundred three") || (thescoreword.toLowerCase().contains("one zero three"))) {
			return 103;
		}
		if (thescoreword.toLowerCase().contains("hundred and two") || thescoreword.toLowerCase().contains("hundred two") || (thescoreword.toLowerCase().contains("one zero two"))) {
			return 102;
		}
		if (thescoreword.toLowerCase().contains("hundred and one" ) || thescoreword.toLowerCase().contains("hundred one" ) || (thescoreword.toLowerCase().contains("one zero one" ))) {
			return 101;
		}
		// A phrase with "hundred" and "and" but no unit recognised above is rejected instead of
		// being read as 100. Example: "one hundred and" returns -2.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("and") ) {
			return -2;
		}
		// Any other phrase containing "hundred" returns 100, whatever comes before it.
		if (thescoreword.toLowerCase().contains("hundred") || (thescoreword.toLowerCase().contains("one zero zero"))) {
			return 100;
		}
		// Two-digit checks come only after every three-digit form, since "one nine nine ..." style
		// triples would otherwise be caught by the pairs; e.g. "one four one" must give 141, not
		// 41 or 14.
		if (thescoreword.toLowerCase().contains("ninety nine") || thescoreword.toLowerCase().contains("nine nine")) {
			return 99;
		}
		if (thescoreword.toLowerCase().contains("ninety eight") || thescoreword.toLowerCase().contains("nine eight")) {
			return 98;
		}
		if (thescoreword.toLowerCase().contains("ninety seven") || thescoreword.toLowerCase().contains("nine seven")) {
			return 97;
		}
		if (thescoreword.toLowerCase().contains("ninety six") || thescoreword.toLowerCase().contains("nine six")) {
			return 96;
		}
		if (thescoreword.toLowerCase().contains("ninety five") || thescoreword.toLowerCase().contains("nine five")) {
			return 95;
		}
		if (thescoreword.toLowerCase().contains("ninety four") || thescoreword.toLowerCase().contains("nine four")) {
			return 94;
		}
		if (thescoreword.toLowerCase().contains("ninety three") || thescoreword.toLowerCase().contains("nine three")) {
			return 93;
		}
		if (thescoreword.toLowerCase().contains("ninety two") || thescoreword.toLowerCase().contains("nine two")) {
			return 92;
		}
		if (thescoreword.toLowerCase().contains("ninety one") || thescoreword.toLowerCase().contains("nine one")) {
			return 91;
		}
		// A bare "ninety" is reached only after 91 to 99, which all contain it.
		if (thescoreword.toLowerCase().contains("ninety") || thescoreword.toLowerCase().contains("nine zero")) {
			return 90;
		}
		if (thescoreword.toLowerCase().contains("eighty nine") || thescoreword.toLowerCase().contains("eight nine")) {
			return 89;
		}
		if (thescoreword.toLowerCase().contains("eighty eight") || thescoreword.toLowerCase().contains("eight eight")) {
			return 88;
		}
		if (thescoreword.toLowerCase().contains("eighty seven") || thescoreword.toLowerCase().contains("eight seven")) {
			return 87;
		}
		if (thescoreword.toLowerCase().contains("eighty six") || thescoreword.toLowerCase().contains("eight six")) {
			return 86;
		}
		if (thescoreword.toLowerCase().contains("eighty five") || thescoreword.toLowerCase().contains("eight five")) {
			return 85;
		}
		if (thescoreword.toLowerCase().contains("eighty four") || thescoreword.toLowerCase().contains("eight four")) {
			return 84;
		}
		if (thescoreword.toLowerCase().contains("eighty three") || thescoreword.toLowerCase().contains("eight three")) {
			return 83;
		}
		if (thescoreword.toLowerCase().contains("eighty two") || thescoreword.toLowerCase().contains("eight two")) {
			return 82;
		}
		if (thescoreword.toLowerCase().contains("eighty one") || thescoreword.toLowerCase().contains("eight one")) {
			return 81;
		}
		if (thescoreword.toLowerCase().contains("eighty") || thescoreword.toLowerCase().contains("eight zero")) {
			return 80;
		}
		if (thescoreword.toLowerCase().contains("seventy nine") || thescoreword.toLowerCase().contains("seven nine")) {
			return 79;
		}
		if (thescoreword.toLowerCase().contains("seventy eight") || thescoreword.toLowerCase().contains("seven eight")) {
			return 78;
		}
		if (thescoreword.toLowerCase().contains("seventy seven") || thescoreword.toLowerCase().contains("seven seven")) {
			return 77;
		}
		if (thescoreword.toLowerCase().contains("seventy six") || thescoreword.toLowerCase().contains("seven six")) {
			return 76;
		}
		if (thescoreword.toLowerCase().contains("seventy five") || thescoreword.toLowerCase().contains("seven five")) {
			return 75;
		}
		if (thescoreword.toLowerCase().contains("seventy four") || thescoreword.toLowerCase().contains("seven four")) {
			return 74;
		}
		if (thescoreword.toLowerCase().contains("seventy three") || thescoreword.toLowerCase().contains("seven three")) {
			return 73;
		}
		if (thescoreword.toLowerCase().contains("seventy two") || thescoreword.toLowerCase().contains("seven two")) {
			return 72;
		}
		if (thescoreword.toLowerCase().contains("seventy one") || thescoreword.toLowerCase().contains("seven one")) {
			return 71;
		}
		if (thescoreword.toLowerCase().contains("seventy") || thescoreword.toLowerCase().contains("seven zero")) {
			return 70;
		}
		if (thescoreword.toLowerCase().contains("sixty nine") || thescoreword.toLowerCase().contains("six nine")) {
			return 69;
		}
		if (thescoreword.toLowerCase().contains("sixty eight") || thescoreword.toLowerCase().contains("six eight")) {
			return 68;
		}
		if (thescoreword.toLowerCase().contains("sixty seven") || thescoreword.toLowerCase().contains("six seven")) {
			return 67;
		}
		if (thescoreword.toLowerCase().contains("sixty six") || thescoreword.toLowerCase().contains("six six")) {
			return 66;
		}
		if (thescoreword.toLowerCase().contains("sixty five") || thescoreword.toLowerCase().contains("six five")) {
			return 65;
		}
		if (thescoreword.toLowerCase().contains("sixty four") || thescoreword.toLowerCase().contains("six four")) {
			return 64;
		}
		if (thescoreword.toLowerCase().contains("sixty three") || thescoreword.toLowerCase().contains("six three")) {
			return 63;
		}
		if (thescoreword.toLowerCase().contains("sixty two") || thescoreword.toLowerCase().contains("six two")) {
			return 62;
		}
		if (thescoreword.toLowerCase().contains("sixty one") || thescoreword.toLowerCase().contains("six one")) {
			return 61;
		}
		if (thescoreword.toLowerCase().contains("sixty") || thescoreword.toLowerCase().contains("six zero")) {
			return 60;
		}
		if (thescoreword.toLowerCase().contains("fifty nine") || thescoreword.toLowerCase().contains("five nine")) {
			return 59;
		}
		if (thescoreword.toLowerCase().contains("fifty eight") || thescoreword.toLowerCase().contains("five eight")) {
			return 58;
		}
		if (thescoreword.toLowerCase().contains("fifty seven") || thescoreword.toLowerCase().contains("five seven")) {
			return 57;
		}
		if (thescoreword.toLowerCase().contains("fifty six") || thescoreword.toLowerCase().contains("five six")) {
			return 56;
		}
		if (thescoreword.toLowerCase().contains("fifty five") || thescoreword.toLowerCase().contains("five five")) {
			return 55;
		}
		if (thescoreword.toLowerCase().contains("fifty four") || thescoreword.toLowerCase().contains("five four")) {
			return 54;
			
		}
		if (thescoreword.toLowerCase().contains("fifty three") || thescoreword.toLowerCase().contains("five three")) {
			return 53;
		}
		if (thescoreword.toLowerCase().contains("fifty two") || thescoreword.toLowerCase().contains("five two")) {
			return 52;
		}
		if (thescoreword.toLowerCase().contains("fifty one") || thescoreword.toLowerCase().contains("five one")) {
			return 51;
		}
		if (thescoreword.toLowerCase().contains("fifty") || thescoreword.toLowerCase().contains("five zero")) {
			return 50;
		}
		// Below 50, "for" is accepted for four in both positions, e.g. "for nine" gives 49.
		if (thescoreword.toLowerCase().contains("forty nine") || thescoreword.toLowerCase().contains("four nine") || thescoreword.toLowerCase().contains("for nine")) {
			return 49;
		}
		// "for it" is taken as 48.
		if (thescoreword.toLowerCase().contains("forty eight") || thescoreword.toLowerCase().contains("four eight") || thescoreword.toLowerCase().contains("for eight") || thescoreword.toLowerCase().contains("for it")) {
			return 48;
		}
		if (thescoreword.toLowerCase().contains("forty seven") || thescoreword.toLowerCase().contains("four seven") || thescoreword.toLowerCase().contains("for seven")) {
			return 47;
		}
		if (thescoreword.toLowerCase().contains("forty six") || thescoreword.toLowerCase().contains("four six") || thescoreword.toLowerCase().contains("for six")) {
			return 46;
		}
			
		if (thescoreword.toLowerCase().contains("forty five") || thescoreword.toLowerCase().contains("four five") || thescoreword.toLowerCase().contains("for five")) {
			return 45;
		}
		// "for for" and "for four" both give 44.
		if (thescoreword.toLowerCase().contains("forty four") || thescoreword.toLowerCase().contains("four four") || thescoreword.toLowerCase().contains("for for") || thescoreword.toLowerCase().contains("for four")) {
			return 44;
		}
		if (thescoreword.toLowerCase().contains("forty three") || thescoreword.toLowerCase().contains("four three") || thescoreword.toLowerCase().contains("for three")) {
			return 43;
		}
		// Both "for two" and "for to" give 42.
		if (thescoreword.toLowerCase().contains("forty two") || thescoreword.toLowerCase().contains("four two") || thescoreword.toLowerCase().contains("for two") || thescoreword.toLowerCase().contains("for to")) {
			return 42;
		}
		if (thescoreword.toLowerCase().contains("forty one") || thescoreword.toLowerCase().contains("four one") || thescoreword.toLowerCase().contains("for one")) {
			return 41;
		}
		if (thescoreword.toLowerCase().contains("forty") || thescoreword.toLowerCase().contains("four zero") || thescoreword.toLowerCase().contains("for zero")) {
			return 40;
		}
		if (thescoreword.toLowerCase().contains("thirty nine") || thescoreword.toLowerCase().contains("three nine")) {
			return 39;
		}
		if (thescoreword.toLowerCase().contains("thirty eight") || thescoreword.toLowerCase().contains("three eight")) {
			return 38;
		}
		if (thescoreword.toLowerCase().contains("thirty seven") || thescoreword.toLowerCase().contains("three seven")) {
			return 37;
		}
		if (thescoreword.toLowerCase().contains("thirty six") || thescoreword.toLowerCase().contains("three six")) {
			return 36;
		}
		if (thescoreword.toLowerCase().contains("thirty five") || thescoreword.toLowerCase().contains("three five")) {
			return 35;
		}
		if (thescoreword.toLowerCase().contains("thirty four") || thescoreword.toLowerCase().contains("three four")) {
			return 34;
		}
		if (thescoreword.toLowerCase().contains("thirty three") || thescoreword.toLowerCase().contains("three three")) {
			return 33;
		}
		if (thescoreword.toLowerCase().contains("thirty two") || thescoreword.toLowerCase().contains("three two")) {
			return 32;
		}
		if (thescoreword.toLowerCase().contains("thirty one") || thescoreword.toLowerCase().contains("three one")) {
			return 31;
		}
		if (thescoreword.toLowerCase().contains("thirty") || thescoreword.toLowerCase().contains("three zero")) {
			return 30;
		}
		// Below 30, "to" is accepted for two before some units, e.g. "to nine" gives 29.
		if (thescoreword.toLowerCase().contains("twenty nine") || thescoreword.toLowerCase().contains("two nine") || thescoreword.toLowerCase().contains("to nine")) {
			return 29;
		}
		if (thescoreword.toLowerCase().contains("twenty eight") || thescoreword.toLowerCase().contains("two eight") || thescoreword.toLowerCase().contains("to eight")) {
			return 28;
		}
		if (thescoreword.toLowerCase().contains("twenty seven") || thescoreword.toLowerCase().contains("two seven")) {
			return 27;
		}
		if (thescoreword.toLowerCase().contains("twenty six") || thescoreword.toLowerCase().contains("two six")) {
			return 26;
		}
		if (thescoreword.toLowerCase().contains("twenty five") || thescoreword.toLowerCase().contains("two five")) {
			return 25;
		}
		// Both "two for" and "to for" give 24.
		if (thescoreword.toLowerCase().contains("twenty four") || thescoreword.toLowerCase().contains("two four") || thescoreword.toLowerCase().contains("two for") || thescoreword.toLowerCase().contains("to for")) {
			return 24;
		}
		if (thescoreword.toLowerCase().contains("twenty three") || thescoreword.toLowerCase().contains("two three")) {
			return 23;
		}
		// "to to" gives 22.
		if (thescoreword.toLowerCase().contains("twenty two") || thescoreword.toLowerCase().contains("two two") || thescoreword.toLowerCase().contains("to to")) {
			return 22;
		}
		if (thescoreword.toLowerCase().contains("twenty one") || thescoreword.toLowerCase().contains("two one")) {
			return 21;
		}
		// A bare "twenty" is reached only after 21 to 29.
		if (thescoreword.toLowerCase().contains("twenty") || thescoreword.toLowerCase().contains("two zero")) {
			return 20;
		}
		// "one X" digit pairs are the teens; any "one X Y" triple has already returned above.
		if (thescoreword.toLowerCase().contains("nineteen") || thescoreword.toLowerCase().contains("one nine")) {
			return 19;
		}
		if (thescoreword.toLowerCase().contains("eighteen") || thescoreword.toLowerCase().contains("one eight")) {
			return 18;
		}
		if (thescoreword.toLowerCase().contains("seventeen") || thescoreword.toLowerCase().contains("one seven")) {
			return 17;
		}
		if (thescoreword.toLowerCase().contains("sixteen") || thescoreword.toLowerCase().contains("one six")) {
			return 16;
		}
		if (thescoreword.toLowerCase().contains("fifteen") || thescoreword.toLowerCase().contains("one five")) {
			return 15;
		}
			
		// "one for" gives 14, matching the "for" alternate used above.
		if (thescoreword.toLowerCase().contains("fourteen") || thescoreword.toLowerCase().contains("one four") || thescoreword.toLowerCase().contains("one for")) {
			return 14;
		}
		if (thescoreword.toLowerCase().contains("thirteen") || thescoreword.toLowerCase().contains("one three")) {
			return 13;
		}
			
		if (thescoreword.toLowerCase().contains("twelve") || thescoreword.toLowerCase().contains("one two")) {
			return 12;
		}
		if (thescoreword.toLowerCase().contains("eleven") || thescoreword.toLowerCase().contains("one one")) {
			return 11;
		}
		// "ten" is part of every teen word, so this has to follow all of them.
		if (thescoreword.toLowerCase().contains("ten") || thescoreword.toLowerCase().contains("one zero")) {
			return 10;
		}
		// Single digits come last because each word is part of a longer number word tested
		// earlier: "nine" is in "nineteen" and "ninety", "six" is in "sixteen" and "sixty", and so
		// on.
		if (thescoreword.toLowerCase().contains("nine")) {
			return 9;
		}
		if (thescoreword.toLowerCase().contains("eight")) {
			return 8;
		}
		if (thescoreword.toLowerCase().contains("seven")) {
			return 7;
		}
		if (thescoreword.toLowerCase().contains("six")) {
			return 6;
		}
		if (thescoreword.toLowerCase().contains("five")) {
			return 5;
		}
		// Any text containing "for" returns 4, so this must stay below every "for ..." variant
		// above.
		if (thescoreword.toLowerCase().contains("for") || thescoreword.toLowerCase().contains("four")) {
			return 4;
		}
		if (thescoreword.toLowerCase().contains("three")) {
			return 3;
		}
		if (thescoreword.toLowerCase().contains("two") ) {
			return 2;
		}
		// "one" is part of many phrases above ("one hundred", "one four", "twenty one"), which is
		// why it is tested after all of them.
		if (thescoreword.toLowerCase().contains("one")) {
			return 1;
		}
		// Reached only when no number word above matched; "zero", "none" or "miss" then give a
		// score of 0.
		if (thescoreword.toLowerCase().contains("zero") || thescoreword.toLowerCase().contains("none") || thescoreword.toLowerCase().contains("miss")) {
			return 0;
		}
		// Nothing recognised, including an empty hypothesis; onResult keeps listening on this
		// value.
		return -1;
	}
}
