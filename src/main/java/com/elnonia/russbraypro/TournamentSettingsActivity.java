/*
 * Shows a form for creating or editing one tournament format row in the FORMATS table. The
 * launching intent carries either "ADD" or the row id of an existing format; for an existing
 * format onCreate reads the row into the widgets and locks the knockout/league selector. Buttons
 * open small dialogs for each round's winning score, cycle the scoring mode or open the trophy
 * screen, and the static trophy field carries the chosen trophy back to this screen through
 * onResume. Save from the menu inserts a new row or updates the existing one, then closes the
 * screen.
 */
package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Holds the form's widgets, the open database handle and the format flags; all UI work happens on
 * the main thread through listeners and lifecycle callbacks.
 */
public class TournamentSettingsActivity extends AppCompatActivity {

    DataBaseTournamentHelper myDbHelper;
    SQLiteDatabase db;
    SegmentedGroup segmented5;
    private TextView nameView, finalwinLabel, semiwinLabel, qfwinLabel;
    private Button trophyButton, finalwinButton, semiwinButton, quarterwinButton, scoringButton, l16winButton, l32winButton, l64winButton;
    private Switch tiebreakSwitch, doubleinSwitch, randomdrawSwitch;
    /**
     * Either the literal "ADD", which selects the insert path, or the row id of the format being
     * edited. It is static, so it is shared by every instance of this activity, and each onCreate
     * overwrites it from the intent.
     */
    private static String formatid;
    /**
     * True when the league segment is selected. updateButtons relabels and hides rows from it, and
     * a new row's LEAGUE column is saved from it; an existing row's value is never rewritten.
     */
    private boolean league;
    /**
     * Static and public, so the value outlives this activity and stays set after a format has been
     * loaded. onResume copies it onto trophyButton, and a new format saves that button's text.
     * Opening "ADD" resets it to the default trophy.
     */
    public static String trophy = "trophy1";
    private Toolbar toolbar;
    /**
     * Intent extra key that carries the format id. The key text itself is never compared anywhere
     * else, so it only has to match between newIntent and onCreate.
     */
    private static final String playeridtemp = "com.elnonia.is_true";
    /**
     * A single timestamp shared by every button on the form. A tap on any button within 1000 ms of
     * an accepted tap on any other button is ignored as well, not only repeat taps on the same
     * button.
     */
    private long mLastClickTime = 0;
    private LinearLayout layout1, layout2, layout3, layout4, layout5;

    /**
     * Builds the intent that opens this screen. Pass "ADD" to create a format, or a row id string
     * to edit that FORMATS row.
     */
    public static Intent newIntent(Context packageContext, String playerid) {
        Intent i = new Intent(packageContext, TournamentSettingsActivity.class);
        i.putExtra(playeridtemp, playerid);
        return i;
    }

    /**
     * Sets up the toolbar, finds the widgets, attaches the listeners and, when editing, loads the
     * stored row. The listeners must be attached before the row is loaded, because checking the
     * league segment during the load relies on the segment listener to set league.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_settings);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tournament Format Settings");

        formatid = getIntent().getStringExtra(playeridtemp);
        // Resetting only when savedInstanceState is null keeps the trophy picked so far if the
        // activity is recreated, for example after rotation, while a fresh "ADD" starts again from
        // trophy1.
        if ("ADD".equals(formatid) && savedInstanceState == null)
            trophy = "trophy1";

        toolbar.setTitleTextColor(Color.LTGRAY);

        nameView = findViewById(R.id.name_field);
        finalwinLabel = findViewById(R.id.finalwin_label);
        semiwinLabel = findViewById(R.id.semiwin_label);
        qfwinLabel = findViewById(R.id.qfwin_label);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);

        scoringButton = findViewById(R.id.scoringmode_button);

        // Each tap advances the scoring text one step through updateScoringMode. The value is
        // saved exactly as the button shows it.
        scoringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                updateScoringMode();

            }
        });

        trophyButton = findViewById(R.id.trophy_button);

        // Opens the trophy screen without expecting a result. Any change to the static trophy
        // field made while that screen is on top shows up when onResume runs on return.
        trophyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent i = new Intent(TournamentSettingsActivity.this, TournamentTrophyActivity.class);
                startActivity(i);

            }
        });

        segmented5 = findViewById(R.id.segmented_select_format);
        // The knockout segment is checked before the listener is attached, so this default does
        // not trigger updateButtons and league keeps its default of false.
        segmented5.check(R.id.knockout_button);
        segmented5.setTintColor(Color.LTGRAY, Color.BLACK);

        // Only the two known segment ids change state; any other id is ignored. Both branches call
        // updateButtons so the labels and visible rows follow the selection at once.
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.knockout_button) {
                    league = false;
                    updateButtons();
                } else if (checkedId == R.id.league_button) {
                    league = true;
                    updateButtons();
                }
            }

        });

        // Takes the writable database from the helper's shared instance, built on the application
        // context so it does not hold this activity. The handle is not closed here.
        db = DataBaseTournamentHelper.getInstance(this.getApplicationContext()).getWritableDatabase();

        tiebreakSwitch = (Switch) findViewById(R.id.tiebreak_switch);
        doubleinSwitch = (Switch) findViewById(R.id.doublein_switch);
        randomdrawSwitch = (Switch) findViewById(R.id.randomdraw_switch);


        finalwinButton = (Button) findViewById(R.id.finalwin_button);
        semiwinButton = (Button) findViewById(R.id.semiwin_button);
        quarterwinButton = (Button) findViewById(R.id.quarterwin_button);
        l16winButton = (Button) findViewById(R.id.l16win_button);
        l32winButton = (Button) findViewById(R.id.l32win_button);
        l64winButton = (Button) findViewById(R.id.l64win_button);

        // Asks for the final's winning score in a numeric dialog. The five listeners that follow
        // repeat this same dialog, each writing to its own button.
        finalwinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();


                final AlertDialog.Builder builder = new AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please enter a winning score between 0 and 99. If needed press above the line to show the keyboard.");
                builder.setIcon(R.drawable.bullseye);
                final EditText input = new EditText(TournamentSettingsActivity.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // Typed input is limited by the "0" and "99" bounds given here, which matches the
                // range stated in the dialog message.
                input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99")});
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // An empty field on OK stores "1" rather than nothing, so the later
                        // Integer.parseInt on save still gets a number. Cancel leaves the previous
                        // text in place.
                        if (input.getText().toString().equals(""))

                            finalwinButton.setText("1");

                        else

                            finalwinButton.setText(input.getText().toString());

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();
                // The soft keyboard is requested as always visible before show(), so it appears
                // together with the dialog.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        // Same dialog as the final's, writing the semi-final winning score to semiwinButton. Empty
        // input becomes "1".
        semiwinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();


                final AlertDialog.Builder builder = new AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please enter a winning score between 0 and 99. If needed press above the line to show the keyboard.");
                builder.setIcon(R.drawable.bullseye);
                final EditText input = new EditText(TournamentSettingsActivity.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99")});
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (input.getText().toString().equals(""))
                            semiwinButton.setText("1");
                        else
                            semiwinButton.setText(input.getText().toString());

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        // Same dialog, writing to quarterwinButton. In league mode this row is labelled as the
        // league stage win, so the same button holds that value.
        quarterwinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();


                final AlertDialog.Builder builder = new AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please enter a winning score between 0 and 99. If needed press above the line to show the keyboard.");
                builder.setIcon(R.drawable.bullseye);
                final EditText input = new EditText(TournamentSettingsActivity.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99")});
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (input.getText().toString().equals(""))
                            quarterwinButton.setText("1");
                        else
                            quarterwinButton.setText(input.getText().toString());

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        // Same dialog, writing the last-16 winning score to l16winButton. Empty input becomes "1".
        l16winButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();


                final AlertDialog.Builder builder = new AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please enter a winning score between 0 and 99. If needed press above the line to show the keyboard.");
                builder.setIcon(R.drawable.bullseye);
                final EditText input = new EditText(TournamentSettingsActivity.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99")});
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (input.getText().toString().equals(""))
                            l16winButton.setText("1");
                        else
                            l16winButton.setText(input.getText().toString());

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        // Same dialog, writing the last-32 winning score to l32winButton. Empty input becomes "1".
        l32winButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();


                final AlertDialog.Builder builder = new AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please enter a winning score between 0 and 99. If needed press above the line to show the keyboard.");
                builder.setIcon(R.drawable.bullseye);
                final EditText input = new EditText(TournamentSettingsActivity.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99")});
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (input.getText().toString().equals(""))
                            l32winButton.setText("1");
                        else
                            l32winButton.setText(input.getText().toString());

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        // Same dialog, writing the last-64 winning score to l64winButton. Empty input becomes "1".
        l64winButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();


                final AlertDialog.Builder builder = new AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please enter a winning score between 0 and 99. If needed press above the line to show the keyboard.");
                builder.setIcon(R.drawable.bullseye);
                final EditText input = new EditText(TournamentSettingsActivity.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99")});
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (input.getText().toString().equals(""))
                            l64winButton.setText("1");
                        else
                            l64winButton.setText(input.getText().toString());

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
            }
        });

        // Editing an existing format: formatid is used directly as the row id in the WHERE clause,
        // and each column index below follows the order of the SELECT list.
        if (!formatid.equals("ADD")) {
            Log.d("tag", "tourn position = " + formatid);
            Cursor cursor = db.rawQuery("SELECT name, league, trophy, " +
                    "tiebreak, doublein, randomdraw, scoring, finalwin, semwin, qfwin, l16win, l32win, l64win FROM formats where _rowid_ = " + formatid, null);
            // A row id matches at most one row, so the loop body runs once, or not at all if the
            // id is not found. In that case the form keeps its defaults and a later save updates
            // no row.
            if (cursor.moveToFirst()) {
                do {
                    nameView.setText(cursor.getString(0));
                    boolean leagueFormat = convertToBoolean(cursor.getString(1));
                    // Checking the league segment fires the listener, which sets league and calls
                    // updateButtons. Checking knockout when it is already checked changes nothing,
                    // so league stays false.
                    if (leagueFormat)
                        segmented5.check(R.id.league_button);
                    else
                        segmented5.check(R.id.knockout_button);

                    // Disables every segment so the format type of a saved row cannot be switched.
                    // The update statement on save does not write the league column either.
                    for (int i = 0; i < segmented5.getChildCount(); i++) {
                        segmented5.getChildAt(i).setEnabled(false);
                    }

                    // Hyphens are stripped from the stored trophy text before it goes into the
                    // static field. onResume then shows it on trophyButton, and it is saved back
                    // from there without hyphens.
                    trophy = cursor.getString(2).replace("-", "");
                    // Each stored flag becomes a switch state through convertToBoolean. Any text
                    // other than 1, yes, true or on, including null, leaves the switch off.
                    if (convertToBoolean(cursor.getString(3)))
                        tiebreakSwitch.setChecked(true);
                    else
                        tiebreakSwitch.setChecked(false);
                    if (convertToBoolean(cursor.getString(4)))
                        doubleinSwitch.setChecked(true);
                    else
                        doubleinSwitch.setChecked(false);
                    if (convertToBoolean(cursor.getString(5)))
                        randomdrawSwitch.setChecked(true);
                    else
                        randomdrawSwitch.setChecked(false);
                    // Scoring and all six winning scores are shown exactly as stored. Save later
                    // parses the six score texts back with Integer.parseInt.
                    scoringButton.setText(cursor.getString(6));
                    finalwinButton.setText(cursor.getString(7));
                    semiwinButton.setText(cursor.getString(8));
                    quarterwinButton.setText(cursor.getString(9));
                    l16winButton.setText(cursor.getString(10));
                    l32winButton.setText(cursor.getString(11));
                    l64winButton.setText(cursor.getString(12));

                    // For a league format whose quarter-final value is "1", the league stage and
                    // semi-final rows take the final's value. For example, finalwin 5 and qfwin 1
                    // load as 5, 5 and 5.
                    if (leagueFormat)
                        if (quarterwinButton.getText().equals("1")) {
                            quarterwinButton.setText(cursor.getString(7));
                            semiwinButton.setText(cursor.getString(7));
                        }
                    // Called on every load because the knockout case does not fire the segment
                    // listener, so the labels and rows would otherwise not be refreshed for an
                    // existing format.
                    updateButtons();

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Rewrites labels and row visibility from league. Both branches set the same widgets, so
     * calling it repeatedly is harmless.
     */
    protected void updateButtons() {

        // In league mode the final and semi-final rows describe the knockout stage that follows
        // the league, and the quarter-final row becomes the league stage target.
        if (league) {

            finalwinLabel.setText("KNOCKOUT FINAL WIN:  ");
            semiwinLabel.setText("KNOCKOUT SEMI FINAL WIN:  ");
            qfwinLabel.setText("LEAGUE STAGE WIN:  ");
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            // INVISIBLE hides layout3 to layout5 but keeps their space in the layout, and their
            // buttons keep whatever values they already hold, which are still saved.
            layout3.setVisibility(View.INVISIBLE);
            layout4.setVisibility(View.INVISIBLE);
            layout5.setVisibility(View.INVISIBLE);
            // The same two switches and database columns carry league meanings here: the tiebreak
            // switch stands for match draws and the random draw switch stands for the knockout
            // stage.
            tiebreakSwitch.setText("MATCH DRAWS: ");
            randomdrawSwitch.setText("KNOCKOUT STAGE: ");

        } else {

            // Knockout mode restores the round labels, shows all five rows and restores the switch
            // texts.
            finalwinLabel.setText("FINAL WIN:  ");
            semiwinLabel.setText("SEMI FINAL WIN:  ");
            qfwinLabel.setText("QUARTER FINAL WIN:  ");
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            layout5.setVisibility(View.VISIBLE);
            tiebreakSwitch.setText("TIE BREAK: ");
            randomdrawSwitch.setText("RANDOM DRAW: ");

        }
    }

    /**
     * Reuses the add-players menu, whose save_player and info_button items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addplayers_menu, menu);
        return true;

    }

    /**
     * Handles save and info. Any other item, such as home, falls through to the default handling.
     */
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.save_player) {

            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            // OK only dismisses the dialog. The same builder is used for the missing-name message.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // With an empty name nothing is written and the screen stays open so the name can be
            // entered.
            if (nameView.getText().length() == 0) {

                builder.setMessage("Please enter a tournament name.");
                final android.app.AlertDialog dialog = builder.create();
                dialog.show();

            } else {

                try {

                    ContentValues values = new ContentValues();
                    // The three flags are read at the moment of saving. Switch text changes made
                    // by updateButtons do not affect these values.
                    boolean tiebreak = (tiebreakSwitch.isChecked()) ? true : false;
                    boolean double_in = (doubleinSwitch.isChecked()) ? true : false;
                    boolean random_draw = (randomdrawSwitch.isChecked()) ? true : false;

                    // The "ADD" path inserts a new row through ContentValues, with the column
                    // names written in upper case.
                    if (formatid.equals("ADD")) {

                        Log.w("new:", "tournament");

                        values.put("NAME", nameView.getText().toString());
                        // In the insert the Boolean values go through ContentValues binding, while
                        // the update below writes the words true and false in quotes.
                        // convertToBoolean accepts both "1" and "true", so either form reads back
                        // as on.
                        values.put("LEAGUE", league);
                        values.put("TROPHY", trophyButton.getText().toString());
                        values.put("TIEBREAK", tiebreak);
                        values.put("DOUBLEIN", double_in);
                        values.put("RANDOMDRAW", random_draw);
                        values.put("SCORING", scoringButton.getText().toString());
                        // Each winning score is parsed from its button text, which the dialogs
                        // only ever fill with digits or "1".
                        values.put("FINALWIN", Integer.parseInt(finalwinButton.getText().toString()));
                        values.put("SEMWIN", Integer.parseInt(semiwinButton.getText().toString()));
                        values.put("QFWIN", Integer.parseInt(quarterwinButton.getText().toString()));
                        values.put("L16WIN", Integer.parseInt(l16winButton.getText().toString()));
                        values.put("L32WIN", Integer.parseInt(l32winButton.getText().toString()));
                        values.put("L64WIN", Integer.parseInt(l64winButton.getText().toString()));
                        // The return value of insert is not checked, and the screen closes after
                        // it either way.
                        db.insert("FORMATS", null, values);

                    } else {

                        // Text values are bound as arguments so quotes in them stay part of the value
                        String str = "Update formats set name= ?, trophy = ?" +
                                ", tiebreak = '" + tiebreak + "', doublein = '" + double_in + "', randomdraw = '" + random_draw +
                                "', finalwin = '" + Integer.parseInt(finalwinButton.getText().toString()) +
                                "', semwin = '" + Integer.parseInt(semiwinButton.getText().toString()) +
                                "', qfwin = '" + Integer.parseInt(quarterwinButton.getText().toString()) +
                                "', l16win = '" + Integer.parseInt(l16winButton.getText().toString()) +
                                "', l32win = '" + Integer.parseInt(l32winButton.getText().toString()) +
                                "', l64win = '" + Integer.parseInt(l64winButton.getText().toString()) +
                                "', scoring = ? where _rowid_ = " + formatid;
                        // The update path writes name, trophy, flags, scoring and the six scores
                        // for the row id in formatid. It leaves the league column as stored.
                        Log.w("STRING:", str);
                        db.execSQL(str, new Object[]{nameView.getText().toString(), trophyButton.getText().toString(), scoringButton.getText().toString()});
                    }

                } catch (Exception e) {
                }

                // Runs after the try block whether or not the write succeeded, because the catch
                // does nothing, so the screen always closes after a save attempt with a name.
                onBackPressed();
            }

            return true;

        } else if (id == R.id.info_button) {

            // Shows fixed help text for every setting. Nothing on the form is read or changed.
            final AlertDialog.Builder builder = new AlertDialog.Builder(TournamentSettingsActivity.this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setMessage("NAME: Enter the name for the tournament.\n\nFORMAT: Choose between knockout format or league where each player plays each other in a round robin style.\n\nTROPHY: Choose the trophy for the tournament.\n\nTIE BREAK: For knockout matches players must win by two clear legs. If there is not a winner after a number of further legs then a sudden death leg will be played. A tie break does not apply with matches of first to one leg.\n\nDRAW: Matches can be drawn. For example if the match is first to 7 legs there will be a maximum of 12 legs (i.e. can finish 6-6). This setting only applies to leg scoring.\n\nDOUBLE IN: Start and end each leg with a double. This format is used extensively in local league darts.\n\nRANDOM DRAW: Each match is drawn at random, as opposed to the winner of match 1 playing the winner of match 2 etc.\n\nKNOCKOUT: After the league matches have been completed a new knockout tournament will be drawn for the top four players in the league phase (1 v 4 & 2 v 3).\n\nSCORING: Depending on the scoring mode selected the first player to reach this number of sets or legs wins the match. Progress is saved so you can resume matches at any time.\n\nWINNING SCORES: Winning target for each round.");
            builder.setIcon(R.drawable.bullseye);
            final AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cycles LEGS to SETS(2) to SETS(3) and back to LEGS. Any other text, such as an empty button
     * or an unknown stored value, also becomes LEGS on the next tap.
     */
    protected void updateScoringMode() {

        String mode = scoringButton.getText().toString();

        if (mode.equals("LEGS"))
            mode = "SETS(2)";
        else if (mode.equals("SETS(2)"))
            mode = "SETS(3)";
        else
            mode = "LEGS";

        scoringButton.setText(mode);

    }

    /**
     * Runs on first show and on every return to this screen, so trophyButton always reflects the
     * static trophy field. On the edit path that field already holds the value set during
     * onCreate.
     */
    @Override
    protected void onResume() {

        super.onResume();
        trophyButton.setText(trophy);

    }


    /**
     * The toolbar up arrow behaves like back, closing the screen without saving.
     */
    @Override

    public boolean onSupportNavigateUp(){

        onBackPressed();
        return true;
    }

    /**
     * Case-insensitive check that treats 1, yes, true and on as true. For example, "TRUE" gives
     * true, and "0", "false" or null give false, because equalsIgnoreCase returns false for null.
     */
    private boolean convertToBoolean(String s) {
        return "1".equalsIgnoreCase(s)
                || "yes".equalsIgnoreCase(s)
                || "true".equalsIgnoreCase(s)
                || "on".equalsIgnoreCase(s);
    }
}
