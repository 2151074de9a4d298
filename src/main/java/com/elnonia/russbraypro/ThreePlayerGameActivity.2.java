package com.elnonia.russbraypro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Game screen for a three-player match, in either x01 or cricket mode. The mode comes from the
 * static cricket flag after selectfromDatabase runs. It also implements the Vosk
 * RecognitionListener callbacks.
 */
public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener{

    private Toolbar toolbar;
    /**
     * Static, so it outlives any single activity instance and must hold the current match's mode
     * before the adapter and header are chosen in onCreate.
     */
    public static boolean cricket;
    /**
     * Static as well, so a value left over from an earlier game would persist; onCreate resets it
     * to false at every start.
     */
    public static boolean matchends;
    boolean doublein;
    int scoreone;
    int scoretwo;
    int scorethree;
    Button okButton, zeroButton, cancelsingleButton, undosingleButton, cancelthreeButton, cricketUndoButton,
    undothreeButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton,
    sevenButton, eightButton, nineButton, tenButton, elevenButton, twelveButton, plusExtraButton,
    thirteenButton, fourteenButton, fifteenButton, sixteenButton, seventeenButton, eighteenButton,
    plusButton, X1Button, X2Button, X3Button, sixtyscoreButton, hundredscoreButton,  cricketNextButton,
    hundredfortyscoreButton, hundredeightyscoreButton, nineteenButton, twentyButton, twentyfiveButton,
    zero3Button, one3Button, two3Button, three3Button, four3Button, five3Button, six3Button, seven3Button,
    eight3Button, nine3Button, speechButton;
    public static Button cricketFifteenButton, cricketSixteenButton, cricketSeventeenButton,
    cricketEighteenButton, cricketNineteenButton, cricketTwentyButton, cricketTwentyFiveButton;
    private MyRecyclerViewThreeGameAdapter adapter;
    private MyRecyclerViewThreeCricketGameAdapter adapterc;
    ArrayList<MatchData> matchesarray = new ArrayList<>();
    ArrayList playersarray;
    ArrayList <String> finishes;
    String matchid;
    int numplayers;
    int winningscore;
    int soundTag;
    int remaining;
    int totaldarts;
    /**
     * threevisible records which pad is showing: true for the three-dart total pad, false for the
     * single-dart pad.
     */
    boolean setscoring, singledarton, threevisible;
    TextView scoreLabel, singlescoreLabel, firsttoLabel, setLabel, firsttocLabel, setcLabel;
    RecyclerView recyclerView;
    View stackThreeB, stackThreeC, stackThreeD, stackThreeE, x01view, stackQuickScore,
            stackOneB, stackOneC, stackOneD, stackOneE, stackOneF, bottomoview, threedartview, singledartview, cricketview;
    String firstto;
    boolean trackfinishes;
    boolean setwon;
    SQLiteDatabase db;

    /**
     * One timestamp shared by every guarded button. A tap on any guarded button therefore blocks
     * all the others for one second, not just itself.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_player_game);
        // Keeps the display awake while this window is visible, so the screen does not dim in the
        // middle of a match.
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
        sixtyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredfortyscoreButton.setBackgroundColor(Color.DKGRAY);
        hundredeightyscoreButton.setBackgroundColor(Color.DKGRAY);
        plusExtraButton = (Button) findViewById(R.id.plus_extrabutton);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Game On!");
        toolbar.setTitleTextColor(Color.LTGRAY);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and matchid is later used as the
        // key for database queries.
        matchid = intent.getStringExtra("com.elnonia.is_true");
        // Reset here because the static value would otherwise carry over from a previous match.
        matchends = false;


        speechButton = (Button) findViewById(R.id.speech_button);
        speechButton.setVisibility(View.GONE);

        // Keys dscore1 to dscore4 hold custom quick-score values. A stored 0, or a missing key
        // read with default 0, means the button keeps its built-in value.
        SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);


        plusExtraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come less than 1000 ms after the last guarded tap on any
                // button. For example, OK at 5000 ms and then plus-extra at 5600 ms: the second
                // tap is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                plusbuttonExtraAction();

            }
        });

        sixtyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    // Returning true consumes the long press even when it is dropped by the guard,
                    // so the plain click handler does not fire for it either.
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

        sixtyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // With no custom value stored, this button scores 60. With dscore1 set to 45, it
                // scores 45.
                int score = pref.getInt("dscore1", 0);
                if (score == 0){
                    score = 60;
                }
                quickScoreButton(score);
            }
        });

        hundredscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Same rule as the first quick-score button: 0 falls back to 100.
                int score = pref.getInt("dscore2", 0);
                if (score == 0){
                    score = 100;
                }
                quickScoreButton(score);
            }
        });

        hundredfortyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // 0 falls back to 140.
                int score = pref.getInt("dscore3", 0);
                if (score == 0){
                    score = 140;
                }
                quickScoreButton(score);
            }
        });

        hundredeightyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // 0 falls back to 180.
                int score = pref.getInt("dscore4", 0);
                if (score == 0){
                    score = 180;
                }
                quickScoreButton(score);
            }
        });

        // Undo has no one-second guard, so each tap runs undobuttonAction.
        cricketUndoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undobuttonAction();
            }
        });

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

        // The cricket number buttons are unguarded, so rapid taps each register a hit.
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

        // The digit keys of the three-dart pad are unguarded, so a multi-digit total can be typed
        // as fast as the user taps.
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

        // Each single-dart button passes itself along with its value, so singleScoreButton can act
        // on the button that was pressed.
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

        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleScoreButton(zeroButton, 0);
            }
        });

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

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                plusbuttonAction();
            }
        });

        // This long-click listener is replaced later in onCreate, because a View keeps only one
        // OnLongClickListener. The later one is the listener that stays in effect.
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

        // Labels change only for stored values above 0. Otherwise the layout's default text stays,
        // matching the fallback the click handlers use.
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
        setwon = false;

        playersarray = new ArrayList<>();
        finishes = new ArrayList<>();

        //get the database
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        // cricket, setscoring, doublein, winningscore and numplayers are read only after this
        // call, so it has to stay ahead of the adapter and label setup.
        selectfromDatabase();
        LinearLayout x01Header = (LinearLayout) findViewById(R.id.x01header_view);
        LinearLayout cricketHeader = (LinearLayout) findViewById(R.id.cricketheader_view);
        // Only one of adapter and adapterc is created here, chosen by cricket. Both are backed by
        // the same matchesarray, and each mode uses its own RecyclerView and header.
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

        // Example: winningscore 3 with setscoring and doublein gives "FIRST TO 3 SETS (DOUBLE
        // IN)". Without setscoring and doublein it gives "FIRST TO 3 LEGS".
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
        // A winningscore of 0 overrides every variant above, whatever setscoring and doublein
        // hold.
        if (winningscore == 0) {
            firstto = "OPEN ENDED MATCH";
        }
        firsttoLabel.setText(firstto);
        firsttocLabel.setText(firstto);
        // Published through MainActivity so other screens can show the same text.
        MainActivity.firsttostring = firstto;

        threedartview.setEnabled(true);
        singledartview.setEnabled(true);

        // All three start at -1 before any record is restored.
        scoreone = -1;
        scoretwo = -1;
        scorethree = -1;

        // Entry n is the suggested checkout for a remaining score of n, so the list must stay 171
        // entries long and in this order. Entries 0 and 1 are placeholders, since no checkout
        // applies to them. For example, entry 40 is "D20", entry 50 is "BULL", and entry 160 is
        // "T20. T20. D20" (60 + 60 + 40).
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
        // Index 159 is the first score at or below 170 with no three-dart checkout. The seven "NO
        // FINISH" entries sit at 159, 162, 163, 165, 166, 168 and 169, the same values tested for
        // finishvisible below.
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
        // Index 170 is the highest three-dart checkout: 60 + 60 + 50.
        finishes.add("T20. T20. BULL");


        retrieveLastRecord();
        // remaining is read only after retrieveLastRecord runs, so the pad choice below uses
        // whatever value that call leaves.
        int checkout = remaining;
        // scores at or below 170 that cannot be checked out in three darts
        boolean finishvisible = false;
        // finishvisible is true only for the seven scores in the "NO FINISH" entries of finishes.
        // Keep the two lists in step.
        if (checkout == 169 || checkout == 168 || checkout == 166 || checkout == 165 || checkout == 163
                || checkout == 162 || checkout == 159) {
            finishvisible = true;
        }
        // With finish tracking on and single-dart mode off, a checkable score of 170 or less opens
        // the single-dart pad. A score of 169, or any score above 170, keeps the three-dart pad.
        // Example: 170 gives single-dart, 169 gives three-dart, 171 gives three-dart. With
        // singledarton, the single-dart pad always shows. With neither, the three-dart pad always
        // shows.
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


        if (cricket) {
            int counter=0;
            Cursor cursor;
            // Cricket resume is decided by the number of progress rows for this match, not by
            // totaldarts.
            String countQuery = "SELECT COUNT(*) FROM threematchesprogress WHERE matchid = ?";
            cursor = db.rawQuery(countQuery, new String[]{String.valueOf(matchid)});
            // COUNT(*) returns a single row, so the loop runs once and counter takes that value.
            if (cursor.moveToFirst()) {
                do {
                    counter = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            // A count at or below numplayers plays the welcome sound instead of resuming. A count
            // above it restores the match in progress.
            if (counter > numplayers) {
                resumeMatch();
            } else {
                // Setting soundTag to 2000 first means this branch will not replay the welcome
                // sound while soundTag stays non-zero.
                if (soundTag == 0) {
                    soundTag = 2000;
                    playMp3("welcome");
                }
            }
            cursor.close();
        } else {
            // In x01, resume only when some darts have been recorded. Zero darts plays the welcome
            // sound instead.
            if (totaldarts > 0) {
                resumeMatch();
            } else {
                if (soundTag == 0) {
                    soundTag = 2000;
                    playMp3("welcome");
                }
            }
        }
        freeVersion();


        // This replaces the guarded long-click listener set earlier on okButton. A long press on
        // OK now calls handleLongPressOK without the one-second check and without updating
        // mLastClickTime.
        okButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleLongPressOK();
                return true;
            }
        });

        // Runs last, after the pad has been chosen and any resume has happened.
        checkOkButton();
    }

}
