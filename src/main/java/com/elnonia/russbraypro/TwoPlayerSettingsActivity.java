package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings screen for a two-player match. The mode says who the opponent is: "player" (another
 * player on this device), "computer" (a CPU player) or "online". Mode "player" picks the match
 * settings and the two players, writes the first MATCHESPROGRESS row of the match and opens the
 * head-to-head screen; the other two modes only show what they are for.
 */
public class TwoPlayerSettingsActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String mode1 = "com.elnonia.is_true";

    private Toolbar toolbar;

    String mode;

    private long mLastClickTime = 0;

    Button playeroneButton, playertwoButton;
    SegmentedGroup gameGroup, startingGroup, scoringGroup;
    NumberPicker winningPicker;
    Switch tiebreakSwitch, doubleinSwitch, proscoreSwitch, threedartSwitch, switchentrySwitch,
            playeroneSwitch, largepadSwitch, handicapsSwitch;

    // Starting-number buttons and the numbers they stand for, in the same order.
    private static final int[] startingButtons = {R.id.starting201_button, R.id.starting301_button,
            R.id.starting501_button, R.id.starting701_button, R.id.starting1001_button};
    private static final int[] startingNumbers = {201, 301, 501, 701, 1001};

    public static Intent newIntent1(Context context, String mode) {
        Intent intent = new Intent(context, TwoPlayerSettingsActivity.class);
        intent.putExtra(mode1, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_player_settings);

        mode = getIntent().getStringExtra(mode1);
        if (mode == null) {
            mode = "player";
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(titleForMode(mode));
        toolbar.setTitleTextColor(Color.LTGRAY);

        TextView modeLabel = (TextView) findViewById(R.id.mode_label);
        modeLabel.setText(descriptionForMode(mode));

        if (mode.equals("player")) {
            modeLabel.setVisibility(View.GONE);
            findViewById(R.id.settings_view).setVisibility(View.VISIBLE);
            setUpPlayerSettings();
        }
    }

    // Toolbar title for each mode; anything unknown counts as "player".
    private static String titleForMode(String mode) {
        if (mode.equals("computer")) {
            return "Play Computer";
        } else if (mode.equals("online")) {
            return "Online Match";
        }
        return "2 Player Match";
    }

    private static String descriptionForMode(String mode) {
        if (mode.equals("computer")) {
            return "A match against a computer player.";
        } else if (mode.equals("online")) {
            return "A match against a player on another device.";
        }
        return "A match between two players on this device.";
    }

    /**
     * Shows the settings MainActivity loaded and opens the player list for each slot.
     */
    private void setUpPlayerSettings() {
        playeroneButton = findViewById(R.id.playerone_button);
        playertwoButton = findViewById(R.id.playertwo_button);
        gameGroup = findViewById(R.id.game_group);
        startingGroup = findViewById(R.id.starting_group);
        scoringGroup = findViewById(R.id.scoring_group);
        winningPicker = findViewById(R.id.winning_picker);
        tiebreakSwitch = findViewById(R.id.tiebreak_switch);
        doubleinSwitch = findViewById(R.id.doublein_switch);
        proscoreSwitch = findViewById(R.id.proscore_switch);
        threedartSwitch = findViewById(R.id.threedart_switch);
        switchentrySwitch = findViewById(R.id.switchentry_switch);
        playeroneSwitch = findViewById(R.id.playerone_switch);
        largepadSwitch = findViewById(R.id.largepad_switch);
        handicapsSwitch = findViewById(R.id.handicaps_switch);

        gameGroup.setTintColor(Color.GRAY, Color.BLACK);
        startingGroup.setTintColor(Color.GRAY, Color.BLACK);
        scoringGroup.setTintColor(Color.GRAY, Color.BLACK);

        // A starting number of -1 is cricket.
        boolean cricket = MainActivity.cricket || MainActivity.startingnumber == -1;
        gameGroup.check(cricket ? R.id.cricket_button : R.id.x01_button);
        int starting = R.id.starting501_button;
        for (int i = 0; i < startingNumbers.length; i++) {
            if (startingNumbers[i] == MainActivity.startingnumber) {
                starting = startingButtons[i];
            }
        }
        startingGroup.check(starting);

        if (MainActivity.scoringmode.equals("SETS(2)")) {
            scoringGroup.check(R.id.sets2_button);
        } else if (MainActivity.scoringmode.equals("SETS(3)")) {
            scoringGroup.check(R.id.sets3_button);
        } else {
            scoringGroup.check(R.id.legs_button);
        }

        winningPicker.setMinValue(1);
        winningPicker.setMaxValue(21);
        winningPicker.setValue(Math.max(1, Math.min(21, MainActivity.winning)));

        tiebreakSwitch.setChecked(MainActivity.tiebreak);
        doubleinSwitch.setChecked(MainActivity.doublein);
        proscoreSwitch.setChecked(MainActivity.proscore);
        threedartSwitch.setChecked(MainActivity.threedartentry);
        switchentrySwitch.setChecked(MainActivity.switchentry);
        playeroneSwitch.setChecked(MainActivity.playerone);
        largepadSwitch.setChecked(MainActivity.largepad);
        handicapsSwitch.setChecked(MainActivity.handicaps);

        playeroneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(TwoPlayerSelectPlayerActivity.newIntent1(TwoPlayerSettingsActivity.this, "one"));
            }
        });

        playertwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(TwoPlayerSelectPlayerActivity.newIntent1(TwoPlayerSettingsActivity.this, "two"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player list writes its choice into MainActivity's statics.
        if (mode.equals("player")) {
            playeroneButton.setText("Player one: " + MainActivity.playonename);
            playertwoButton.setText("Player two: " + MainActivity.playtwoname);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mode.equals("player")) {
            saveSettings();
        }
    }

    /**
     * Copies the controls into MainActivity's statics, which the rest of the code reads, and into
     * the MyPreferences keys MainActivity loads them from.
     */
    private void saveSettings() {
        boolean cricket = gameGroup.getCheckedRadioButtonId() == R.id.cricket_button;
        int starting = 501;
        for (int i = 0; i < startingButtons.length; i++) {
            if (startingButtons[i] == startingGroup.getCheckedRadioButtonId()) {
                starting = startingNumbers[i];
            }
        }
        int scoring = scoringGroup.getCheckedRadioButtonId();

        MainActivity.cricket = cricket;
        MainActivity.game01 = !cricket;
        MainActivity.startingnumber = cricket ? -1 : starting;
        MainActivity.scoringmode = scoring == R.id.sets2_button ? "SETS(2)" : scoring == R.id.sets3_button ? "SETS(3)" : "LEGS";
        MainActivity.winning = winningPicker.getValue();
        MainActivity.tiebreak = tiebreakSwitch.isChecked();
        MainActivity.doublein = doubleinSwitch.isChecked();
        MainActivity.proscore = proscoreSwitch.isChecked();
        MainActivity.threedartentry = threedartSwitch.isChecked();
        MainActivity.switchentry = switchentrySwitch.isChecked();
        MainActivity.playerone = playeroneSwitch.isChecked();
        MainActivity.largepad = largepadSwitch.isChecked();
        MainActivity.handicaps = handicapsSwitch.isChecked();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dcricket", MainActivity.cricket);
        editor.putBoolean("dgame01", MainActivity.game01);
        editor.putInt("dstartingnumber", MainActivity.startingnumber);
        editor.putString("dscoringmode", MainActivity.scoringmode);
        editor.putInt("dwinning", MainActivity.winning);
        editor.putBoolean("dtiebreak", MainActivity.tiebreak);
        editor.putBoolean("ddoublein", MainActivity.doublein);
        editor.putBoolean("dproscore", MainActivity.proscore);
        editor.putBoolean("dthreedartentry", MainActivity.threedartentry);
        editor.putBoolean("dswitchentry", MainActivity.switchentry);
        editor.putBoolean("dplayerone", MainActivity.playerone);
        editor.putBoolean("dlargepad", MainActivity.largepad);
        editor.putBoolean("dhandicaps", MainActivity.handicaps);
        // Slot "two" of the player list sets only the statics, so it is kept here.
        editor.putString("dplaytwoname", MainActivity.playtwoname);
        editor.putString("dplaytwoid", MainActivity.playtwoid);
        editor.putString("dplaytwoimage", MainActivity.playtwoimage);
        editor.putString("dplaytwosound", MainActivity.playtwosound);
        editor.commit();
    }

    /**
     * Writes the first MATCHESPROGRESS row of a new match, with the columns the game reads back,
     * and returns its match id.
     */
    private String createMatch() {
        boolean cricket = MainActivity.startingnumber == -1;
        String matchid = Long.toString(System.currentTimeMillis());
        // Player one throws first, or both throw for the bull (2) when the setting is off.
        int first = MainActivity.playerone ? 0 : 2;
        boolean singledarton = !MainActivity.threedartentry;

        ContentValues values = new ContentValues();
        values.put("MATCHID", matchid);
        values.put("ACTIVEPLAYER", first);
        values.put("SCOREONE", -1);
        values.put("SCORETWO", -1);
        values.put("SCORETHREE", -1);
        values.put("THREWFIRSTLEG", first);
        values.put("THREWFIRSTSET", first);
        values.put("P1PLAYERID", MainActivity.playoneid);
        values.put("P2PLAYERID", MainActivity.playtwoid);
        for (String p : new String[]{"P1", "P2"}) {
            values.put(p + "REMAINING", MainActivity.startingnumber);
            for (String column : new String[]{"SETS", "LEGS", "DARTSLEG", "TOTALDARTS", "TOTALSCORE",
                    "TOTALDARTS9", "TOTALSCORE9", "SIXTIES", "HUNDREDS", "HUNDREDFORTIES", "HUNDREDEIGHTIES",
                    "HIGHESTSCORE", "HIGHESTOUT", "DOUBLESHIT", "TOTALDOUBLES", "BESTLEG", "LEGSAGAINST"}) {
                values.put(p + column, 0);
            }
            for (String column : new String[]{"LASTSCORE", "LASTSCORE1", "LASTSCORE2", "LASTSCORE3", "LASTSCORE4"}) {
                values.put(p + column, -1);
            }
        }
        values.put("PRIMARYRECORD", 0);
        values.put("WINNING", MainActivity.winning);
        values.put("FORMAT", MainActivity.scoringmode);
        values.put("TIEBREAK", MainActivity.tiebreak);
        values.put("DOUBLEIN", MainActivity.doublein && !cricket);
        values.put("STARTING", MainActivity.startingnumber);
        values.put("TIEBREAKINPROGRESS", 0);
        values.put("SINGLEDARTON", singledarton);
        values.put("TRACKFINISHES", MainActivity.switchentry);
        values.put("THREWFIRST", 0);
        values.put("DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        values.put("INPROGRESS", 1);
        values.put("PLAYCOMP", 0);
        values.put("CPUSHOT", 0);
        // The three-dart keypad opens unless single darts are on, or double in is played with
        // single darts on a finish.
        values.put("THREEVISIBLE", !singledarton && (!MainActivity.doublein || !MainActivity.switchentry));
        values.put("NUMBER1", MainActivity.proscore && !cricket);
        values.put("ONLINE", false);

        if (cricket) {
            // A cricket row keeps each number's marks still needed (minus three times the number)
            // in these columns, 15 to 20 and then the bull.
            String[] columns = {"DARTSLEG", "LASTSCORE2", "TOTALSCORE", "TOTALDARTS9", "TOTALSCORE9", "LASTSCORE", "LASTSCORE1"};
            int[] numbers = {15, 16, 17, 18, 19, 20, 25};
            for (String p : new String[]{"P1", "P2"}) {
                for (int i = 0; i < columns.length; i++) {
                    values.put(p + columns[i], -3 * numbers[i]);
                }
                for (String column : new String[]{"5MR", "6MR", "7MR", "8MR", "9MR", "3BULL", "4BULL", "5BULL", "6BULL", "ROUNDS", "MARKS", "BULLMARKS"}) {
                    values.put(p + column, 0);
                }
            }
        }

        SQLiteDatabase db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        db.insert("MATCHESPROGRESS", null, values);
        return matchid;
    }

    private void startMatch() {
        saveSettings();
        String message = null;
        if (MainActivity.playoneid.equals("") || MainActivity.playtwoid.equals("")) {
            message = "Please select both players.";
        } else if (MainActivity.playoneid.equals(MainActivity.playtwoid)) {
            message = "Please select two different players.";
        }
        if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setIcon(R.drawable.bullseye);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.create().show();
            return;
        }
        startActivity(TwoPlayerHeadToHeadActivity.newIntent(this, createMatch(), ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mode.equals("player")) {
            getMenuInflater().inflate(R.menu.twoplayersettings_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.start_game) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            startMatch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar's up arrow acts like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
