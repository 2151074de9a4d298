/*
 * Shows a help screen made of five panels, one visible at a time, chosen by a segmented control,
 * plus many small info buttons that each open a short explanatory dialog. onCreate does all the
 * wiring: after the views are looked up, hideViews collapses every panel and the chosen one is
 * made visible, both at start and on each segment change. Every info button shares a single
 * AlertDialog.Builder and the mLastClickTime field, so a tap on any of them within a second of the
 * last accepted tap is ignored. The toolbar's up arrow acts as back.
 */
package com.elnonia.russbraypro;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

public class HelpActivity extends AppCompatActivity{

    /**
     * The five help panels. hideViews and the segment listener touch all of them, so each must be
     * assigned in onCreate before either runs.
     */
    FrameLayout help1, help2, help3, help4, help5;

    /**
     * Its buttons screen1 to screen5 map one-to-one onto help1 to help5 through the switch in the
     * listener.
     */
    SegmentedGroup segmented5;
    private Toolbar toolbar;
    /**
     * Time in milliseconds, from SystemClock.elapsedRealtime, of the last accepted info tap,
     * shared by every info button. It starts at 0, so the first tap passes whenever more than a
     * second has elapsed since boot.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_help);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Makes the toolbar the action bar; the getSupportActionBar calls that follow depend on
        // it.
        setSupportActionBar(toolbar);
        // Shows the up arrow; tapping it calls onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Help");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // Each id must exist in activity_help. A missing one leaves the field null, and the first
        // setVisibility on it throws NullPointerException.
        help1 = (FrameLayout) findViewById(R.id.help_1);
        help2 = (FrameLayout) findViewById(R.id.help_2);
        help3 = (FrameLayout) findViewById(R.id.help_3);
        help4 = (FrameLayout) findViewById(R.id.help_4);
        help5 = (FrameLayout) findViewById(R.id.help_5);

        // The field segmented5 holds the view whose id is segmented2; search the layout by that
        // id.
        segmented5 = (SegmentedGroup) findViewById(R.id.segmented2);
        // This check runs before the listener is attached, so it does not fire onCheckedChanged.
        // That is why the first panel is shown by hand just below.
        segmented5.check(R.id.screen1);
        segmented5.setTintColor(Color.GREEN, Color.BLACK);

        // Collapse all, then show help1, so the visible panel matches the screen1 check made
        // above.
        hideViews();
        help1.setVisibility(View.VISIBLE);

        // Each case collapses all five panels before showing one, keeping exactly one visible. For
        // example, with help1 showing, checking screen3 leaves only help3 visible. Any other id,
        // such as -1 when the group's selection is cleared, matches no case and leaves the panels
        // as they were.
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.screen1:
                        hideViews();
                        help1.setVisibility(View.VISIBLE);
                        break;
                    case R.id.screen2:
                        hideViews();
                        help2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.screen3:
                        hideViews();
                        help3.setVisibility(View.VISIBLE);
                        break;
                    case R.id.screen4:
                        hideViews();
                        help4.setVisibility(View.VISIBLE);
                        break;
                    case R.id.screen5:
                        hideViews();
                        help5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // One builder serves every info button; it is final so the anonymous listeners can capture
        // it. Each handler sets its message and then calls create, so the dialog shows whichever
        // text was set just before, and a new dialog is built for each accepted tap.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertStyle);
        alertDialog.setTitle("RUSS BRAY DARTS SCORER PRO");
        // The listener is empty because AlertDialog closes the dialog itself when a button is
        // tapped.
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Every info button handler below follows the same steps: debounce against mLastClickTime,
        // record the accepted time, set this button's message, then build and show a dialog. Each
        // button id must exist in the layout, or setOnClickListener throws NullPointerException.
        ImageButton start = findViewById(R.id.button9);
        start.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                // Ignores a tap that comes less than 1000 ms after the last accepted one. If a tap
                // was accepted at 50,000 ms, a tap at 50,700 gives 700 and returns, while a tap at
                // 51,000 gives 1000, which is not below 1000, and passes. Since the field is
                // shared, a quick tap on a different info button is blocked too, so one double tap
                // cannot open two dialogs.
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                // Updated only after the check passes, so a run of ignored taps does not keep
                // pushing the one-second window forward.
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Match progress is automatically saved, and you can continue at any time.  Have as many matches in progress as you want.");
                // setMessage must come before create, because create copies the builder's current
                // message into the new dialog.
                alertDialog.create().show();
            }
        });

        ImageButton dartsinleg = findViewById(R.id.button14);
        dartsinleg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Number of darts thrown in this leg.");
                alertDialog.create().show();
            }
        });

        ImageButton subtotalsinleg = findViewById(R.id.button11);
        subtotalsinleg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("'Chalk board' with running subtotals for this leg.");
                alertDialog.create().show();
            }
        });

        ImageButton otherdarts = findViewById(R.id.button12);
        otherdarts.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("If you are not sure what the three dart score is use the '+' button to total darts separately.  e.g. if you throw 67 with the first two darts and 57 with the third you can enter 67+57. In ProScore mode this will be replaced by the missed double (MD) button that is to be used each time the player misses a double.");
                alertDialog.create().show();
            }
        });

        ImageButton stats = findViewById(R.id.button13);
        stats.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("View the stats for the match.");
                alertDialog.create().show();
            }
        });

        ImageButton opening = findViewById(R.id.button10);
        opening.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Player who threw first in this leg.");
                alertDialog.create().show();
            }
        });

        ImageButton scoresinleg = findViewById(R.id.button15);
        scoresinleg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Scores for this leg.");
                alertDialog.create().show();
            }
        });

        ImageButton scoreentry = findViewById(R.id.button16);
        scoreentry.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Score the three dart total for the throw in this mode. If you want double stats to be automatically recorded use single dart entry or switch on finish.");
                alertDialog.create().show();
            }
        });

        // Shows the same text as the button9 handler. Editing one message without the other makes
        // the two help entries disagree.
        ImageButton matchnew3 = findViewById(R.id.button1);
        matchnew3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Match progress is automatically saved, and you can continue at any time.  Have as many matches in progress as you want.");
                alertDialog.create().show();
            }
        });

        // Same text as the button14 handler; keep the two in step when editing.
        ImageButton totaldarts2 = findViewById(R.id.button2);
        totaldarts2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Number of darts thrown in this leg.");
                alertDialog.create().show();
            }
        });

        // Same text as the button10 handler; keep the two in step when editing.
        ImageButton opening2 = findViewById(R.id.button3);
        opening2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Player who threw first in this leg.");
                alertDialog.create().show();
            }
        });

        // Same text as the button15 handler; keep the two in step when editing.
        ImageButton scoresinleg22 = findViewById(R.id.button4);
        scoresinleg22.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Scores for this leg.");
                alertDialog.create().show();
            }
        });

        // Same text as the button13 handler; keep the two in step when editing.
        ImageButton stats22 = findViewById(R.id.button5);
        stats22.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("View the stats for the match.");
                alertDialog.create().show();
            }
        });

        ImageButton startgame = findViewById(R.id.button7);
        startgame.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Players throw in order. If there are more players than on the screen you can scroll to show those throwing later.");
                alertDialog.create().show();
            }
        });

        ImageButton newpic = findViewById(R.id.button8);
        newpic.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Score each dart individually in this mode. Accurate double statistics and averages are maintained.");
                alertDialog.create().show();
            }
        });

        ImageButton beginner = findViewById(R.id.button17);
        beginner.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Select one of the in-built computer players. The higher the level the better the computer plays.");
                alertDialog.create().show();
            }
        });

        ImageButton custom = findViewById(R.id.button18);
        custom.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Create your own computer player here.");
                alertDialog.create().show();
            }
        });

        ImageButton customcomputer = findViewById(R.id.button19);
        customcomputer.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Computer players that you have created can be selected here.");
                alertDialog.create().show();
            }
        });

        ImageButton virtualme = findViewById(R.id.button20);
        virtualme.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("You can also play a virtual version of yourself or one of the other human players from the Human tab.");
                alertDialog.create().show();
            }
        });

        ImageButton createfriend = findViewById(R.id.button21);
        createfriend.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Create your own computer player here. Select them from the Computer tab.");
                alertDialog.create().show();
            }
        });

        ImageButton computerstats = findViewById(R.id.button22);
        computerstats.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Stats for matches against computer players.");
                alertDialog.create().show();
            }
        });

        ImageButton editcomputer = findViewById(R.id.button23);
        editcomputer.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Edit player.");
                alertDialog.create().show();
            }
        });

        ImageButton matches = findViewById(R.id.button24);
        matches.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("View matches.");
                alertDialog.create().show();
            }
        });

        ImageButton matchstats = findViewById(R.id.button25);
        matchstats.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v4) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                alertDialog.setMessage("Stats for matches against human players.");
                alertDialog.create().show();
            }
        });

    }

    /**
     * GONE, unlike INVISIBLE, takes the panels out of the layout, so hidden ones use no space.
     * Every caller makes one panel visible right after this call.
     */
    protected void hideViews() {
        help1.setVisibility(View.GONE);
        help2.setVisibility(View.GONE);
        help3.setVisibility(View.GONE);
        help4.setVisibility(View.GONE);
        help5.setVisibility(View.GONE);
    }

    /**
     * Up goes through onBackPressed, so it finishes this activity just as the back button does,
     * instead of opening a declared parent. Returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }
}
