package com.elnonia.russbraypro;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    boolean cricket;
    int p1lastscore, p2lastscore, p1lastscore1, p2lastscore1, p1lastscore2, p2lastscore2,
            p1lastscore3, p2lastscore3, p1lastscore4, p2lastscore4, startingnumber;
    int subtotal, CPUscoreValue, tempscore, winningPlayer,
            activeplayer, p1sets, p1legs, p1darts, p2sets, p2legs, p2darts, scoreone, scoretwo,
            scorethree, p1remaining, p2remaining, p2remainingtemp1, threwfirstleg, p1TwentyValue,
            p1NineteenValue, p1EighteenValue, p1SeventeenValue, p1SixteenValue, p1FifteenValue,
            p1TwentyFiveValue, p2TwentyValue, p2NineteenValue, p2EighteenValue, p2SeventeenValue,
            p2SixteenValue, p2FifteenValue, p2TwentyFiveValue, CPUShotNumber, numTimerTicks = 0;
    boolean trackfinishes, doublein, singledarton, turnonscores, threevisible, pause, primaryrecord,
            killrun, killrun1, matchends, cpuMode, isTimerTicking;
    View cricketview, computerview, threedartview, singledartview, stackThreeB, stackThreeC, stackThreeD,
            stackThreeE, stackOneB, stackOneC, stackOneD, stackOneE, stackOneF, stackQuickScore;
    TextView singlescoreLabel, p1scoreLabel, p1dartsLabel, p1setsLabel, p1legsLabel, p2scoreLabel,
            p2dartsLabel, p2setsLabel, p2legsLabel, p1r1Label, p1r2Label, p1r3Label, p1r4Label, p1r5Label,
            p2r1Label, p2r2Label, p2r3Label, p2r4Label, p2r5Label, p1s1Label, p1s2Label, p1s3Label, p1s4Label,
            p1s5Label, p2s1Label, p2s2Label, p2s3Label, p2s4Label, p2s5Label, p1finishLabel, p2finishLabel;
    Button okButton, cricketTwentyButton, cricketNineteenButton, cricketEighteenButton, cricketSeventeenButton,
            cricketSixteenButton, cricketFifteenButton, cricketTwentyFiveButton, cricketNextButton;
    String p1name;
    ArrayList<Integer> arraytempcpuscores;
    SQLiteDatabase db;
    ImageView p1throwImage, p2throwImage;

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

    Runnable timertick = new Runnable()
    {
        // The finally block reschedules the 5 ms tick even if timerTick throws. Only killrun being
        // true stops the loop.
        public void run(){
            try {
                timerTick();
            }
            finally {
                if(killrun==false){
                    handler.postDelayed(timertick, 5);
                }
            }
        }
    };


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

}
