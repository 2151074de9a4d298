package com.elnonia.russbraypro;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Scoring screen for one match. The match is named by an intent extra, and its newest
 * matchesprogress row decides between the cricket and non-cricket layout and between online and
 * offline play.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    ImageView cpuimageview;
    Button oneButton, X1Button, X2Button, X3Button, fourButton, fiveButton;
    Button sixButton, sevenButton, eightButton, nineButton, elevenButton;
    Button fourteenButton, fifteenButton, sixteenButton, seventeenButton, eighteenButton, nineteenButton;
    Button bull25Button, bullButton, outsidebullButton, okButton, plusButton;
    Button one3Button, four3Button, five3Button, six3Button, seven3Button, eight3Button, nine3Button;
    Button cricketNextButton, cricketFifteenButton, cricketSixteenButton, cricketSeventeenButton, cricketEighteenButton;
    Button cricketNineteenButton, cricketTwentyButton, cricketTwentyFiveButton, cricketUndoButton, crickethowtoplayButton;
    String matchid, LoginUID, cpulevelstring;

    Button cancelsingleButton, cancelthreeButton, sixtyscoreButton, hundredscoreButton, hundredfortyscoreButton, hundredeightyscoreButton, helponlineButton, plusExtraButton ;
    TextView scoreLabel, setsLabel, legsLabel, singlescoreLabel, firsttoLabel, p2levelLabel, p1levelLabel;
    TextView p2scoreLabel, p2setsLabel, p2legsLabel, p2dartsLabel, p2finishLabel, p2nameLabel, p2averageLabel;
    TextView p1scoreLabel, p1setsLabel, p1legsLabel, p1dartsLabel, p1finishLabel, p1nameLabel, p1averageLabel;
    ImageView p2onlineImage, p1onlineImage, p2throwImage, p1throwImage, p2imageImage, p1imageImage, darttwo, dartthree,dartone, dartboard;
    TextView p2r1Label, p2r2Label, p2r3Label, p2r4Label, p2r5Label, p2s1Label, p2s2Label, p2s3Label, p2s4Label, p2s5Label;
    TextView p1r1Label, p1r2Label, p1r3Label, p1r4Label, p1r5Label, p1s1Label, p1s2Label, p1s3Label, p1s4Label, p1s5Label;
    ImageView p1CricketFifteenImage, p1CricketSixteenImage, p1CricketSeventeenImage, p1CricketEighteenImage, p1CricketNineteenImage, p1CricketTwentyImage, p1CricketTwentyfiveImage;
    ImageView p2CricketFifteenImage, p2CricketSixteenImage, p2CricketSeventeenImage, p2CricketEighteenImage, p2CricketNineteenImage, p2CricketTwentyImage, p2CricketTwentyfiveImage;
    View bottomoview, middleview, cricketview, threedartview, computerview, bullview, singledartview, legssetview, onlineView;
    View stackQuickScore, stackThreeB, stackThreeC, stackThreeD, stackThreeE, stackOneB, stackOneC, stackOneD, stackOneE, stackOneF;
    LinearLayout p1ScoreView, p2ScoreView, p1ScoreView1, p2ScoreView1;

    ArrayList<Integer> ArrayDartCPUScore;
    ArrayList<Integer> ArrayPoor501;
    ArrayList<Integer> ArrayPerfectFinish;
    ArrayList<Integer> ArrayAverageFinish;
    ArrayList<Integer> ArrayPoorFinish;
    ArrayList<Integer> arraytempcpuscores;
    ArrayList<String> finishes;

    boolean cricket, online, flipped;

    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private Handler handler;
    DisplayMetrics displayMetrics;
    SQLiteDatabase db;

    Button speechButton;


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

}
