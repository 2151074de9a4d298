package com.elnonia.russbraypro;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import java.io.IOException;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {

    /**
     * This field is shared by every debounced button and holds the elapsedRealtime of the last
     * accepted press.
     */
    private long mLastClickTime = 0;
    DisplayMetrics displayMetrics;
    SQLiteDatabase db;
    TextView p1nameLabel,p1scoreLabel,p2nameLabel,p2scoreLabel,p1s5Label;
    TextView p1r1Label,p1r2Label,p1r3Label,p1r4Label,p1r5Label,p2r1Label,p2r2Label,p2r3Label,p2r4Label,p2r5Label;
    TextView p1s1Label,p1s2Label,p1s3Label,p1s4Label,p2s1Label,p2s2Label,p2s3Label,p2s4Label,p2s5Label;
    TextView scoreLabel,firsttoLabel,p1hitLabel,p2hitLabel;
    TextView infoLabel;
    Button okButton, plusButton,zero3Button,one3Button,two3Button,three3Button,four3Button,five3Button,six3Button,seven3Button;
    Button eight3Button,nine3Button;
    Button undothreeButton,cancelthreeButton,hundredeightyscoreButton,hundredfortyscoreButton, hundredscoreButton, sixtyscoreButton;
    Button bull25button,bull50button,bullmissbutton,bullundobutton;
    Button bobundobutton,bobonehitbutton,bobtwohitsbutton,bobthreehitsbutton,bobmissbutton;
    Button clockhitbutton,clockmissbutton,clockundobutton;
    LinearLayout bobScoreStack,clockScoreStack,bullScoreStack;
    LinearLayout stackThreeB,stackThreeC,stackThreeD,stackThreeE;
    ImageView p1imageImage,p2imageImage,dartone,darttwo,dartthree,dartboard;
    Button speechButton;
    String gameformat, matchid,p1audio;
    String p1playerid,p2playerid,p1first,p2first;
    boolean cpuMode,cputhrown,matchends,boballowminus;
    int CPULevel,p1hit,round,soundTag,subtotal;
    LinearLayout stackQuickScore,dividerView;
    int p1rotate = 0;
    ArrayList<String> indexArray = new ArrayList<>();
    ArrayList<Integer> ArrayDartCPUScore = new ArrayList<Integer>();
    ArrayList<Integer> ArrayPoor501 = new ArrayList<Integer>();
    /**
     * These count darts thrown in the current sequence. Visit boundaries come from p1darts % 3.
     */
    int p1darts = 0;
    int p2darts = 0;
    View threedartview,computerview,computerView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practiceroom_game);
        // Keeps the display awake for the whole game so the screen does not sleep between throws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The match id passed in the intent keys every query in this activity.
        matchid = getIntent().getStringExtra("com.elnonia.is_true");

        // The handler is created on the UI thread, so work posted to it runs on the UI thread.
        handler = new Handler();

        speechButton = findViewById(R.id.speech_button);
        speechButton.setVisibility(View.GONE);

        toolbar= (Toolbar)findViewById(R.id.tool_bar);

        //work on the formatting of the displays
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Game On!");
        toolbar.setTitleTextColor(Color.LTGRAY);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The application context is passed so the database helper does not hold a reference to
        // this activity.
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
                // The 1000 ms debounce uses mLastClickTime, which undo, cancel, OK and the four
                // quick-score buttons (tap and long press) all share. Any one of them therefore
                // blocks all the others for a second, not just repeat taps on itself.
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = android.os.SystemClock.elapsedRealtime();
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
                okbuttonAction();
            }
        });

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

        bull25button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    // p1hit records the result of this dart for updateDatabase: 0 is a miss, 1 is
                    // the 25 and 2 is the bull.
                    p1hit = 1;
                    p1darts = p1darts + 1;
                    cputhrown = false;
                    subtotal = subtotal + 25;
                    // Every third dart ends a visit. The subtotal already includes this dart when
                    // the check runs, so 25 + 50 + miss plays "z75" and then resets the subtotal
                    // for the next visit.
                    if (p1darts % 3 == 0) {
                        soundTag = 33;
                        playMp3("z" + subtotal);
                        subtotal = 0;
                    }
                    updateDatabase(false);
                }
            }
        });

        bull50button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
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
                    // A miss still counts as a dart and can close a visit. It adds nothing to the
                    // subtotal, so three misses play "z0".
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
                // Clearing matchends first lets the entry buttons accept input again after undoing
                // a finishing dart.
                matchends = false;
                if (cpuMode){
                    // When the player's dart count is a multiple of three, the player's visit is
                    // complete. In that case the loop runs for i = 1 and 2, so it removes the two
                    // newest computer rows before removing the player's newest row.
                    if(p1darts % 3 == 0){
                        //need to delete the cpu extra darts
                        for (int i = 1; i < 3; i++) {
                            db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[]{matchid, p2playerid});
                        }
                    }
                }
                // The MAX(rowid) subquery limits the delete to the single newest row for this
                // match and player. If there are no rows, nothing is deleted.
                db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[] {matchid,p1playerid});
                retreiveLastRecord();
            }
        });

        bobonehitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!matchends) {
                    // Bob's 27 records hits per visit (0 to 3) and does not advance p1darts.
                    p1hit = 1;
                    updateDatabase(false);
                    // matchends is read again after updateDatabase. The score stack is hidden only
                    // while the match is still running after this entry.
                    if (!matchends) {
                        if (cpuMode) {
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
                    p1darts = p1darts + 1;
                    // Clock games give audio feedback on every dart instead of once per three-dart
                    // visit.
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
                matchends = false;
                if (cpuMode){
                    // The round of the player's newest row decides which computer row may go. The
                    // computer's newest row is deleted only if it falls in that same round.
                    String query = "SELECT rounds FROM practiceprogress WHERE rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? and playerid = ?)";
                    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(matchid), String.valueOf(p1playerid)});
                    // r stays 0 when the player has no rows. The delete below then matches only
                    // computer rows stored with round 0.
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

                // This delete filters on the field round, not on r. If round has already moved
                // past the player's newest row, nothing is removed.
                db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ? and rounds = ?)", new String[] {matchid,p1playerid,""+round});
                retreiveLastRecord();

                if(cpuMode) {
                    // round is an int, so concatenating it can only insert digits into the SQL.
                    String query = "SELECT COUNT(rowid) FROM practiceprogress WHERE matchid = ? and playerid = ? and rounds = " + round;

                    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(matchid), String.valueOf(p1playerid)});
                    if(cursor.moveToFirst())
                    {
                        do {
                            // COUNT always returns exactly one numeric row, so parseInt cannot
                            // fail here. A round with no rows gives 0.
                            p1darts = Integer.parseInt(cursor.getString(0));
                        }while (cursor.moveToNext());
                    }
                    cursor.close();
                    // A full round of three darts wraps the counter. For example, 3 rows in round
                    // 4 set p1darts to 0 and round to 5.
                    if(p1darts==3){
                        p1darts = 0;
                        round = round + 1;
                    }
                    updateDisplay();
                }
            }
        });

        // This delete is not filtered by player. It removes the newest row of the match, whichever
        // player wrote it.
        bobundobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ?)", new String[] {matchid});
                retreiveLastRecord();
            }
        });

        sixtyscoreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so Android does not also deliver the
                // click listener below for the same press.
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

        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        sixtyscoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = android.os.SystemClock.elapsedRealtime();
                    // A stored value of 0 means the score was never customised and the button
                    // falls back to its built-in 60. A quick score of 0 therefore cannot be
                    // configured.
                    int buttonscore = preferences.getInt("dscore1", 0);
                    if (buttonscore==0){
                        buttonscore = 60;
                    }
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

        // If several rows match, the last one read wins. A matchid with no practice row leaves
        // gameformat null, and the equals call below then throws.
        if(cursor.moveToFirst())
        {
            do {
                gameformat = cursor.getString(0);
                p1playerid = cursor.getString(1);
                p2playerid = cursor.getString(2);
                cpuMode = convertToBoolean(cursor.getString(3));
                boballowminus = convertToBoolean(cursor.getString(4));
            }while (cursor.moveToNext());
        }

        cursor.close();

        // computerview (R.id.computer_view) and computerView (R.id.computerlayout_view) are
        // different views whose names differ only in case.
        if (gameformat.equals("SCORING99")){
            computerview.setVisibility(View.GONE);
        }

        String p1photo = "";
        query = "select first, surname, photo, computer, complevel, audio, number1 from players where rowid = ?";
        cursor = db.rawQuery(query, new String[]{String.valueOf(p1playerid)});

        if(cursor.moveToFirst())
        {
            do {
                String first = cursor.getString(0);
                String habit = cursor.getString(1);
                p1photo = cursor.getString(2);
                // The stored name loses ".png" so it can be compared with, and looked up as, a
                // drawable name. The file path for p2 adds the extension back when decoding.
                p1photo = p1photo.replace(".png","");
                p1first = first;

                p1nameLabel.setText(first + " " + habit);
                p1audio = cursor.getString(5);

                // number1 may be null. When it is set it must be an integer string, because it is
                // passed to updatePlayerPhoto as the rotation.
                if (cursor.getString(6)!=null){
                    p1rotate = Integer.parseInt(cursor.getString(6));
                }

            }while (cursor.moveToNext());
        }
        cursor.close();

        String p2photo="";
        // The second player is loaded and shown only against the computer. Otherwise the p2 labels
        // and image are left as the layout defines them.
        if (cpuMode) {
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

                    // complevel must be an integer string for a computer player, or parseInt
                    // throws here in onCreate.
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

        // In this method soundTag is always set before playMp3, so each intro sound plays with
        // this tag.
        soundTag = 6000;
        //play Audio for BOBS27
        if(gameformat.equals("BOBS27")){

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
            // getIdentifier returns 0 when no drawable has that name.
            int p1id = p1context.getResources().getIdentifier(p1photo, "drawable", p1context.getPackageName());

            p1imageImage.setImageResource(p1id);


        } else if (p1photo.equals("blankimage")) {

            Context p1context = p1imageImage.getContext();

            int p1id = p1context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", p1context.getPackageName());

            p1imageImage.setImageResource(p1id);
            // Alpha 76 of 255 is about 30%, so the generic account icon gets a faint white tint.
            p1imageImage.setColorFilter(Color.argb(76, 255, 255, 255));


        } else if(p1photo.startsWith("flag")){

            // Android resource names cannot contain '-', so hyphens are stripped before the
            // drawable lookup.
            p1photo = p1photo.replace("-","");
            Context p1context = p1imageImage.getContext();
            int p1id = p1context.getResources().getIdentifier(p1photo, "drawable", p1context.getPackageName());

            p1imageImage.setImageResource(p1id);

        } else{
            try {
                updatePlayerPhoto(p1imageImage, p1photo, p1rotate);
            } catch (IOException e) {
                // A failed photo load is rethrown unchecked and ends onCreate.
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
                // decodeFile returns null for a missing or unreadable file, and
                // setImageBitmap(null) then shows no image.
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

        // In 33 Bulls cputhrown starts true, and every bull entry sets it back to false.
        if (gameformat.equals("33BULLS")) {
            cputhrown = true;
        }

        //check the score user preferences
        if (MainActivity.scoringbuttons){

            stackQuickScore.setVisibility(View.VISIBLE);

            int dscore1= preferences.getInt("dscore1",0);
            int dscore2= preferences.getInt("dscore2",0);
            int dscore3= preferences.getInt("dscore3",0);
            int dscore4= preferences.getInt("dscore4",0);

            // Button text is replaced only for values above 0. This matches the 0 fallback in the
            // click listeners, so each label shows the score its button will enter.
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

    private Handler handler;

}
