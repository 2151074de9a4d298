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

/**
 * The class is also the Vosk RecognitionListener, so recognition callbacks arrive on this activity
 * alongside its UI state.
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
    boolean killrun2;
    /**
     * This key links newIntent1 to whatever reads the extra. Changing the string breaks that link
     * without a compile error.
     */
    private static final String mode1 = "com.elnonia.is_true";
    View threedartview;
    View computerview;
    DataBaseMainHelper myDbHelper;
    SQLiteDatabase db;
    int activeplayer;
    int p1index;
    int p2index;
    int tempindex;
    int oldboardx;
    int oldboardy;
    boolean scoreBOOL;
    boolean dartlow;
    boolean bounceout;
    float distancex;
    float distancey;
    float multiplier;
    float multi;
    float oldmulti;
    int index;
    boolean matchends;
    String p1playerid;
    String p2playerid;
    String matchid;
    /**
     * Both rotations start at 0, while the other player counters start at Java's default of 0
     * without an initializer.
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
    boolean cputhrown;
    boolean cpuMode;
    int CPULevel;
    int CPULastDartOne;
    int CPULastDartTwo;
    boolean CPUDoubleIn;
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    private Model model;
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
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
    ArrayList<String> indexArray = new ArrayList<>();
    int p2score = 0;
    int p2totalhits = 0;
    int p2total = 0;
    int p1score;
    int p1totalhits;
    int p1total;
    int subtotal;
    int total;
    int p1hit;
    int p2hit;
    int p1target;
    int p2target;
    int darttotal = 0;
    int targetvalue;
    int tempscore;
    int hundredsValue;
    int tensValue;
    int singlesValue;

    private Handler handler;
    boolean boballowminus;
    int soundTag;

    int round;
    boolean isTimerTicking = false;
    ImageView dartboard;
    ImageView dartone;
    ImageView darttwo;
    ImageView dartthree;
    double x, y;
    int boardx;
    int boardy;
    int angleRandom;
    Runnable timer;
    int numTimerTicks;

    ArrayList<Integer> ArrayDartCPUScore = new ArrayList<Integer>();
    ArrayList<Integer> ArrayPoor501 = new ArrayList<Integer>();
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
    private long mLastClickTime = 0;
    // Runs timerTick2 every 400 ms until killrun2 is set.
    Runnable timertick2 = new Runnable()  {
        @Override
        public void run()  {
            try{
                timerTick2();
            }
            finally{
                // Scheduling the next tick in finally means it is still posted when timerTick2
                // throws. Because killrun2 is checked only after the tick has run, a tick that
                // sets it is the last one.
                if (!killrun2) {
                    // Each delay starts when the previous tick ends, so ticks are 400 ms apart
                    // plus the time timerTick2 takes. handler must be assigned before this
                    // runnable first runs.
                    handler.postDelayed(timertick2, 400);
                }
            }
        }
    };

    /**
     * Callers use this factory so they never handle the extra key themselves. s is stored under
     * mode1 as given, including null.
     */
    public static Intent newIntent1(Context context, String s) {
        Intent intent = new Intent(context, PracticeRoomGameActivity.class);
        intent.putExtra(mode1, s);
        return intent;
    }

}
