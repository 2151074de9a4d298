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



}
