package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings screen for a two-player match. The mode says who the opponent is: "player" (another
 * player on this device), "computer" (a CPU player) or "online". Mode "player" picks the match
 * settings and the two players, writes the first MATCHESPROGRESS row of the match and opens the
 * head-to-head screen; mode "computer" does the same for the practice player against a computer
 * opponent, with the ...comp settings; mode "online" picks the user's own player and the settings
 * the waiting room reads, and opens the waiting room (OnlineLoginActivity).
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

        setUpPlayerSettings();
        if (mode.equals("computer")) {
            setUpComputerSettings();
        } else if (mode.equals("online")) {
            setUpOnlineSettings();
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

        winningPicker.setMinValue(1);
        winningPicker.setMaxValue(21);
        showMatch(MainActivity.cricket ? -1 : MainActivity.startingnumber, MainActivity.scoringmode,
                MainActivity.winning, MainActivity.tiebreak, MainActivity.doublein);
        proscoreSwitch.setChecked(MainActivity.proscore);
        threedartSwitch.setChecked(MainActivity.threedartentry);
        switchentrySwitch.setChecked(MainActivity.switchentry);
        playeroneSwitch.setChecked(MainActivity.playerone);
        largepadSwitch.setChecked(MainActivity.largepad);
        handicapsSwitch.setChecked(MainActivity.handicaps);

        pickPlayer(playeroneButton, "one");
        pickPlayer(playertwoButton, "two");
    }

    /**
     * Shows a match's settings; a starting number of -1 is cricket.
     */
    private void showMatch(int startingnumber, String scoringmode, int winning, boolean tiebreak, boolean doublein) {
        gameGroup.check(startingnumber == -1 ? R.id.cricket_button : R.id.x01_button);
        int starting = R.id.starting501_button;
        for (int i = 0; i < startingNumbers.length; i++) {
            if (startingNumbers[i] == startingnumber) {
                starting = startingButtons[i];
            }
        }
        startingGroup.check(starting);
        if (scoringmode.equals("SETS(2)")) {
            scoringGroup.check(R.id.sets2_button);
        } else if (scoringmode.equals("SETS(3)")) {
            scoringGroup.check(R.id.sets3_button);
        } else {
            scoringGroup.check(R.id.legs_button);
        }
        winningPicker.setValue(Math.max(1, Math.min(21, winning)));
        tiebreakSwitch.setChecked(tiebreak);
        doubleinSwitch.setChecked(doublein);
    }

    // The button opens the player list for the given slot.
    private void pickPlayer(Button button, final String slot) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(TwoPlayerSelectPlayerActivity.newIntent1(TwoPlayerSettingsActivity.this, slot));
            }
        });
    }

    /**
     * Mode "computer": the controls show the ...comp settings, the switches of a match between
     * players are left out, and the buttons pick the practice player and the computer opponent.
     */
    private void setUpComputerSettings() {
        showMatch(MainActivity.startingnumbercomp, MainActivity.scoringmodecomp, MainActivity.winningcomp,
                MainActivity.tiebreakcomp, MainActivity.doubleincomp);
        for (Switch shared : new Switch[]{proscoreSwitch, threedartSwitch, switchentrySwitch, playeroneSwitch, largepadSwitch, handicapsSwitch}) {
            shared.setVisibility(View.GONE);
        }
        pickPlayer(playeroneButton, "onecomp");
        pickPlayer(playertwoButton, "twocomp");
    }

    /**
     * Mode "online": the waiting room reads the user's own player, the starting number, legs or
     * sets, the target and pro scoring, and plays X01, so the other controls are left out.
     */
    private void setUpOnlineSettings() {
        gameGroup.check(R.id.x01_button);
        for (View other : new View[]{playertwoButton, gameGroup, tiebreakSwitch, doubleinSwitch, threedartSwitch,
                switchentrySwitch, playeroneSwitch, largepadSwitch, handicapsSwitch}) {
            other.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player list writes its choice into MainActivity's statics.
        if (mode.equals("player")) {
            playeroneButton.setText("Player one: " + MainActivity.playonename);
            playertwoButton.setText("Player two: " + MainActivity.playtwoname);
        } else if (mode.equals("computer")) {
            playeroneButton.setText("Player: " + MainActivity.playonenamecomp);
            playertwoButton.setText("Computer: " + MainActivity.playtwonamecomp);
        } else if (mode.equals("online")) {
            playeroneButton.setText("Your player: " + MainActivity.playonename);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mode.equals("player")) {
            saveSettings();
        } else if (mode.equals("computer")) {
            saveComputerSettings();
        } else if (mode.equals("online")) {
            saveSettings();
        }
    }

    /** The starting number the controls show; -1 is cricket. */
    private int startingNumber() {
        if (gameGroup.getCheckedRadioButtonId() == R.id.cricket_button) {
            return -1;
        }
        int starting = 501;
        for (int i = 0; i < startingButtons.length; i++) {
            if (startingButtons[i] == startingGroup.getCheckedRadioButtonId()) {
                starting = startingNumbers[i];
            }
        }
        return starting;
    }

    private String scoringMode() {
        int scoring = scoringGroup.getCheckedRadioButtonId();
        return scoring == R.id.sets2_button ? "SETS(2)" : scoring == R.id.sets3_button ? "SETS(3)" : "LEGS";
    }

    /**
     * Mode "computer": copies the controls into MainActivity's ...comp statics and their keys, and
     * keeps the two players, which the player list sets only in the statics.
     */
    private void saveComputerSettings() {

        MainActivity.startingnumbercomp = startingNumber();
        MainActivity.scoringmodecomp = scoringMode();
        MainActivity.winningcomp = winningPicker.getValue();
        MainActivity.tiebreakcomp = tiebreakSwitch.isChecked();
        MainActivity.doubleincomp = doubleinSwitch.isChecked();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dstartingnumbercomp", MainActivity.startingnumbercomp);
        editor.putString("dscoringmodecomp", MainActivity.scoringmodecomp);
        editor.putInt("dwinningcomp", MainActivity.winningcomp);
        editor.putBoolean("dtiebreakcomp", MainActivity.tiebreakcomp);
        editor.putBoolean("ddoubleincomp", MainActivity.doubleincomp);
        editor.putString("dplayonenamecomp", MainActivity.playonenamecomp);
        editor.putString("dplayoneidcomp", MainActivity.playoneidcomp);
        editor.putString("dplayoneimagecomp", MainActivity.playoneimagecomp);
        editor.putString("dplayonesoundcomp", MainActivity.playonesoundcomp);
        editor.putString("dplaytwonamecomp", MainActivity.playtwonamecomp);
        editor.putString("dplaytwoidcomp", MainActivity.playtwoidcomp);
        editor.putString("dplaytwoimagecomp", MainActivity.playtwoimagecomp);
        editor.putString("dplaytwosoundcomp", MainActivity.playtwosoundcomp);
        editor.commit();
    }

    /**
     * Copies the controls into MainActivity's statics, which the rest of the code reads, and into
     * the MyPreferences keys MainActivity loads them from.
     */
    private void saveSettings() {

        MainActivity.startingnumber = startingNumber();
        MainActivity.cricket = MainActivity.startingnumber == -1;
        MainActivity.game01 = !MainActivity.cricket;
        MainActivity.scoringmode = scoringMode();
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
        // Against the computer: the practice player, the computer opponent and the ...comp settings.
        boolean computer = mode.equals("computer");
        int startingnumber = computer ? MainActivity.startingnumbercomp : MainActivity.startingnumber;
        boolean doublein = computer ? MainActivity.doubleincomp : MainActivity.doublein;
        boolean cricket = startingnumber == -1;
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
        values.put("P1PLAYERID", computer ? MainActivity.playoneidcomp : MainActivity.playoneid);
        values.put("P2PLAYERID", computer ? MainActivity.playtwoidcomp : MainActivity.playtwoid);
        for (String p : new String[]{"P1", "P2"}) {
            values.put(p + "REMAINING", startingnumber);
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
        values.put("WINNING", computer ? MainActivity.winningcomp : MainActivity.winning);
        values.put("FORMAT", computer ? MainActivity.scoringmodecomp : MainActivity.scoringmode);
        values.put("TIEBREAK", computer ? MainActivity.tiebreakcomp : MainActivity.tiebreak);
        values.put("DOUBLEIN", doublein && !cricket);
        values.put("STARTING", startingnumber);
        values.put("TIEBREAKINPROGRESS", 0);
        values.put("SINGLEDARTON", singledarton);
        values.put("TRACKFINISHES", MainActivity.switchentry);
        values.put("THREWFIRST", 0);
        values.put("DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        values.put("INPROGRESS", 1);
        values.put("PLAYCOMP", computer ? 1 : 0);
        values.put("CPUSHOT", 0);
        // The three-dart keypad opens unless single darts are on, or double in is played with
        // single darts on a finish.
        values.put("THREEVISIBLE", !singledarton && (!doublein || !MainActivity.switchentry));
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
        if (computer) {
            // Player two is the computer, at its own level; player one is stored as level 0.
            Cursor level = db.rawQuery("SELECT COMPLEVEL FROM PLAYERS WHERE rowid = ?", new String[]{MainActivity.playtwoidcomp});
            level.moveToFirst();
            values.put("P1COMPLEVEL", 0);
            values.put("P2COMPLEVEL", level.getInt(0));
            level.close();
        }
        db.insert("MATCHESPROGRESS", null, values);
        return matchid;
    }

    private void startMatch() {
        boolean computer = mode.equals("computer");
        if (computer) {
            saveComputerSettings();
        } else {
            saveSettings();
        }
        String one = computer ? MainActivity.playoneidcomp : MainActivity.playoneid;
        String two = computer ? MainActivity.playtwoidcomp : MainActivity.playtwoid;
        String message = null;
        if (one.equals("") || two.equals("")) {
            message = "Please select both players.";
        } else if (one.equals(two)) {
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

    /**
     * Mode "online": saves the settings and opens the waiting room, once the user's player is
     * picked.
     */
    private void openLobby() {
        saveSettings();
        if (MainActivity.playoneid.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setIcon(R.drawable.bullseye);
            builder.setMessage("Please select your player.");
            builder.setPositiveButton("OK", null);
            builder.create().show();
            return;
        }
        startActivity(new Intent(this, OnlineLoginActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.twoplayersettings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.start_game) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (mode.equals("online")) {
                openLobby();
            } else {
                startMatch();
            }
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
