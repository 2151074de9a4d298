package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.vosk.android.RecognitionListener;

public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    TextView singlescoreLabel;
    int activeplayer;
    int soundTag;
    boolean singledarton;
    boolean trackfinishes;
    int startingnumber;
    int p1remaining;
    int p2remaining;
    int p1lastscore;
    int p1lastscore1;
    int p1lastscore2;
    int p1lastscore3;
    int p1lastscore4;
    int p2lastscore;
    int p2lastscore1;
    int p2lastscore2;
    int p2lastscore3;
    int p2lastscore4;
    int p1darts;
    int p2darts;
    int winningscore;
    int legsperset;
    boolean primaryrecord;
    String matchid;
    boolean setscoring;
    boolean tiebreak;
    boolean tiebreakinprogress;
    int p1sets;
    int p1legs;
    int p2sets;
    int p2legs;
    TextView firsttoLabel;
    String firstto;
    TextView p1scoreLabel;
    TextView p2scoreLabel;
    TextView p1s1Label;
    TextView p1s2Label;
    TextView p1s3Label;
    TextView p1s4Label;
    TextView p2s1Label;
    TextView p2s2Label;
    TextView p2s3Label;
    TextView p2s4Label;
    TextView p1r1Label;
    TextView p1r2Label;
    TextView p1r3Label;
    TextView p1r4Label;
    TextView p1r5Label;
    TextView p2r1Label;
    TextView p2r2Label;
    TextView p2r3Label;
    TextView p2r4Label;
    TextView p2r5Label;
    Button okButton;
    SQLiteDatabase db;
    int p1totalscore;
    int p1totalscore9;
    int p1highestscore;
    int p1hundredeighties;
    int p1hundredforties;
    int p1hundreds;
    int p1sixties;
    int p2totalscore;
    int p2totalscore9;
    int p2highestscore;
    int p2hundredeighties;
    int p2hundredforties;
    int p2hundreds;
    int p2sixties;
    int subtotal;
    int numTimerTicks=0;
    View singledartview;
    View threedartview;
    View computerview;
    View cricketview;
    boolean threevisible;
    boolean doublein;
    int p1remainingtemp;
    int p2remainingtemp;
    int p2remainingtemp1;
    int threwfirstleg;
    boolean matchends;
    boolean cpuMode;
    boolean cricket;
    Button cricketTwentyButton;
    Button cricketNineteenButton;
    Button cricketEighteenButton;
    ImageView p1CricketTwentyImage;
    ImageView p1CricketNineteenImage;
    ImageView p1CricketEighteenImage;
    ImageView p2CricketTwentyImage;
    ImageView p2CricketNineteenImage;
    ImageView p2CricketEighteenImage;
    int p1TwentyValue;
    int p1NineteenValue;
    int p1EighteenValue;
    int p2TwentyValue;
    int p2NineteenValue;
    int p2EighteenValue;
    int scoreone;
    int scoretwo;
    int scorethree;



    protected void switchplayer() {
        //let the screen follow the sensor again
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR );

        //enable ok button
        okButton.setEnabled(true);


        // Both remaining scores are copied at the moment of the switch, before the view or the
        // player changes.
        p1remainingtemp = p1remaining;
        p2remainingtemp = p2remaining;
        p2remainingtemp1 = p2remaining;
        primaryrecord = true; //because we are going to do an ok check

        // This runs before activeplayer flips, so the database write still sees the player who has
        // just thrown as active.
        updateDatabaseScores();

        singlescoreLabel.setText("");


        //switch players
        if (activeplayer == 0) {
            activeplayer = 1;

            p1scoreLabel.setAlpha((float) 0.7); //highlight player 2
            p2scoreLabel.setAlpha((float) 1);
        }
        else {
            activeplayer = 0;
            p1scoreLabel.setAlpha(1); //highlight player 1
            p2scoreLabel.setAlpha((float) 0.7);
        }

        //remaining scores up to 170 that can't be checked out in three darts
        boolean openfinish;


        if (activeplayer == 0) {
            // openfinish is tested against the player now on throw. 170 is not in the list, so 170
            // and below counts as a finish except for these seven.
            openfinish = (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159 );
        }
        else {
            openfinish = (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159 );
        }

        checkOkButton();

        // Finish tracking changes the view only in three-dart entry mode. With singledarton set,
        // the current view stays as it is.
        if (trackfinishes && !singledarton) {
            //switch to single dart view when a finish is on, otherwise back to three dart view
            if (activeplayer == 0 && p1remaining <= 170 && !openfinish || activeplayer==1 && p2remaining <= 170 && !openfinish) {

                if (threevisible) { //switch to the single dart view
                    transitionToView(singledartview);
                    threevisible = false;
                    resetScoreButtons();
                    disableXButtons();
                }
            }
            else {
                // This case also shows the single-dart view, when the incoming player has not
                // started and the opponent already has.
                if (doublein && threevisible && activeplayer==0 && p1remaining==startingnumber && p2remaining<startingnumber || doublein && threevisible && activeplayer==1 && p2remaining==startingnumber && p1remaining<startingnumber) { //if we are required to hit a double in and all we were thrown was a single
                    transitionToView(singledartview);
                    threevisible = false;
                    resetScoreButtons();
                    disableXButtons();
                }
                else {

                        // With double in, a player still on startingnumber keeps the single-dart
                        // view whatever the opponent has, so each entry dart can be taken on its
                        // own.
                        if (doublein && threevisible && activeplayer == 0 && p1remaining == startingnumber || doublein && threevisible && activeplayer == 1 && p2remaining == startingnumber) { //if we require a double in and we are about to come in by double leave the game on single view
                            transitionToView(singledartview);
                            threevisible = false;
                            resetScoreButtons();
                            disableXButtons();
                        } else {
                            // Three-dart view comes back only from the single view, and never
                            // while the incoming player still needs a double to start.
                            if (!threevisible && !(activeplayer==0 && doublein && p1remaining==startingnumber) && !(activeplayer==1 && doublein && p2remaining==startingnumber)) {
                                transitionToView(threedartview); //we didn't need a double to start the match and the last finish wasn't an open one
                                threevisible = true;
                            }
                        }
                }
            }
        }

        if (cpuMode) { //check if we are playing the computer
            if (activeplayer == 1) { //if it is the computers turn activate the view


                // The screen stays in its current orientation while the computer's visit plays
                // out, so a rotation mid-turn does not rebuild the screen.
                if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) { //lock screen in the orientation it is in, portrait or landscape
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );}
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );}


                // Every path here shows the computer view, whichever dart view was showing.
                if (p1darts==0&&p2darts==0) { //if the cpu is throwing first and this is the first score

                    if (threevisible) {
                        transitionToView(computerview);
                    }
                    else {
                        transitionToView(computerview);
                    }
                }
                else {
                    if (threevisible) {
                        transitionToView(computerview);
                    }
                    else {
                        transitionToView(computerview);
                    }
                }

                updateCPU();
            }
            else { //if its not
                //display one of the views
                if (threevisible) {
                    transitionToView(threedartview);
                }
                else {
                    transitionToView(singledartview);
                    disableXButtons();
                }


            }


        }
        // -1 marks each per-dart slot as not yet entered for the new visit.
        scoreone=-1;
        scoretwo=-1;
        scorethree=-1;
        numTimerTicks=0; //clear the clock
        updateDisplay();
    }

    /**
     * Keeps each player's last visits on screen, using -1 in p1lastscore.. and p2lastscore.. to
     * mark an empty slot. The s labels hold the visits and the r labels hold the remaining before
     * each one, with every row above the current one struck through. Call this only after subtotal
     * has been taken off the active player's remaining, because earlier rows are rebuilt as
     * remaining + subtotal. From 501 a visit of 100 gives s1=100, r1=501 struck and r2=401; a next
     * visit of 60 gives s2=60, r3=341 and r2=401 struck.
     */
    protected void updatelastscores() {

        //determine who we are setting labels for
        if (activeplayer==0) { //if we are player 1
            //change items down the list and update values
            if (p1lastscore==-1) { //if we have played no scores yet
                p1s1Label.setText(""+subtotal);
                //update remaining label
                p1r2Label.setText(""+p1remaining);
                //and of course the initial display
                p1r1Label.setText(""+startingnumber);
                p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //save the last score for display
                p1lastscore=subtotal;
            }
            else {
                if (p1lastscore1==-1) { //if we have played 1 score so far
                    p1s2Label.setText("" + subtotal);
                    //as usual first update remaining for next line^ and also this line
                    p1r3Label.setText("" + p1remaining);
                    //then remaining of the last line
                    p1r2Label.setText("" + (p1remaining + subtotal));
                    p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    p1lastscore1 = p1lastscore; //shift the previous score along
                    p1lastscore = subtotal; //set last score because we need it
                }
                else {
                    if (p1lastscore2==-1) { //if we have played 2 scores so far
                        p1s3Label.setText("" + subtotal);
                        //as usual first update remaining for next line^ and also this line
                        p1r4Label.setText("" + p1remaining);
                        //then remaining of the last line
                        p1r3Label.setText("" + (p1remaining+subtotal));
                        p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p1lastscore2 = p1lastscore1; //shift the previous scores along
                        p1lastscore1 = p1lastscore; //set last score because we need it
                        p1lastscore = subtotal; //set last score because we need it
                    }
                    else {
                        if (p1lastscore3==-1) { //if we have played 3 scores so far
                            p1s4Label.setText("" + subtotal);
                            //as usual first update remaining for next line^ and also this line
                            p1r5Label.setText("" + p1remaining);
                            //then remaining of the last line
                            p1r4Label.setText("" + (p1remaining+subtotal));
                            p1r4Label.setPaintFlags(p1r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1lastscore3 = p1lastscore2; //shift the previous scores along
                            p1lastscore2 = p1lastscore1; //shift the previous scores along
                            p1lastscore1 = p1lastscore; //set last score because we need it
                            p1lastscore = subtotal; //set last score because we need it
                        }
                        else { //all columns are full so shift to the right

                            // Once four visits are shown the row scrolls: the newest four stay in
                            // s1..s4 with the oldest in s1, and p1lastscore4 keeps the one pushed
                            // out. Each remaining label is rebuilt by adding visits back onto
                            // p1remaining, so r1 shows the total before the oldest shown visit,
                            // not startingnumber. From 501 with visits 100, 60, 100, 100 and then
                            // 81: s1..s4 = 60, 100, 100, 81 and r1..r5 = 401, 341, 241, 141, 60.
                            p1lastscore4 = p1lastscore3; //shift to the right
                            p1lastscore3 = p1lastscore2; //shift to the right
                            p1lastscore2 = p1lastscore1; //shift to the right
                            p1lastscore1 = p1lastscore; //set last score
                            p1lastscore = subtotal; //set last score


                            p1s4Label.setText("" + p1lastscore);
                            p1s3Label.setText("" + p1lastscore1);
                            p1s2Label.setText("" + p1lastscore2);
                            p1s1Label.setText("" + p1lastscore3);
                            p1r5Label.setText(""+p1remaining);
                            p1r4Label.setText("" + (p1remaining+p1lastscore));
                            p1r3Label.setText("" + (p1remaining+p1lastscore+p1lastscore1));
                            p1r2Label.setText("" + (p1remaining+p1lastscore+p1lastscore1+p1lastscore2));
                            p1r1Label.setText("" + (p1remaining+p1lastscore+p1lastscore1+p1lastscore2+p1lastscore3));

                            p1r4Label.setPaintFlags(p1r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        }


                    }
                }
            }
        }
        else {

            if (p2lastscore==-1) { //if we have played no scores yet

                p2s1Label.setText("" + subtotal);
                //update remaining label
                p2r2Label.setText("" + p2remaining);
                //and of course the initial display
                p2r1Label.setText("" + startingnumber);
                p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //save the last score for display
                p2lastscore=subtotal;
            }
            else {
                if (p2lastscore1==-1) { //if we have played 1 score so far
                    p2s2Label.setText("" + subtotal);
                    //as usual first update remaining for next line^ and also this line
                    p2r3Label.setText("" + p2remaining);
                    //then remaining of the last line
                    p2r2Label.setText("" + (p2remaining+subtotal));
                    p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    p2lastscore1 = p2lastscore; //shift the previous score along
                    p2lastscore = subtotal; //set last score because we need it
                }
                else {
                    if (p2lastscore2==-1) { //if we have played 2 scores so far
                        p2s3Label.setText("" + subtotal);
                        //as usual first update remaining for next line^ and also this line
                        p2r4Label.setText("" + p2remaining);
                        //then remaining of the last line
                        p2r3Label.setText("" + (p2remaining+subtotal));
                        p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p2lastscore2 = p2lastscore1; //shift the previous scores along
                        p2lastscore1 = p2lastscore; //set last score because we need it
                        p2lastscore = subtotal; //set last score because we need it
                    }
                    else {
                        if (p2lastscore3==-1) { //if we have played 3 scores so far
                            p2s4Label.setText("" + subtotal);
                            //as usual first update remaining for next line^ and also this line
                            p2r5Label.setText("" + p2remaining);
                            //then remaining of the last line
                            p2r4Label.setText("" + (p2remaining+subtotal));
                            p2r4Label.setPaintFlags(p2r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2lastscore3 = p2lastscore2; //shift the previous scores along
                            p2lastscore2 = p2lastscore1; //shift the previous scores along
                            p2lastscore1 = p2lastscore; //set last score because we need it
                            p2lastscore = subtotal; //set last score because we need it
                        }
                        else { //all columns are full so shift to the right

                            p2lastscore4 = p2lastscore3; //shift to the right
                            p2lastscore3 = p2lastscore2; //shift to the right
                            p2lastscore2 = p2lastscore1; //shift to the right
                            p2lastscore1 = p2lastscore; //set last score
                            p2lastscore = subtotal; //set last score


                            p2s4Label.setText("" + p2lastscore);
                            p2s3Label.setText("" + p2lastscore1);
                            p2s2Label.setText("" + p2lastscore2);
                            p2s1Label.setText("" + p2lastscore3);
                            p2r5Label.setText(""+p2remaining);
                            p2r4Label.setText("" + (p2remaining+p2lastscore));
                            p2r3Label.setText("" + (p2remaining+p2lastscore+p2lastscore1));
                            p2r2Label.setText("" + (p2remaining+p2lastscore+p2lastscore1+p2lastscore2));
                            p2r1Label.setText("" + (p2remaining+p2lastscore+p2lastscore1+p2lastscore2+p2lastscore3));

                            p2r4Label.setPaintFlags(p2r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        }


                    }
                }
            }

        }

    }

    protected void deleteRecord() {
        //count how many records there are
        String sql = "select count(*) from matchesprogress where matchid=?; ";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, String.valueOf(matchid));
        long count = statement.simpleQueryForLong();

        //if there is less than 2 records don't bother
        //if there is 2 records or more get rid of one
        if (count > 1&&!(count==2&&cpuMode&&threwfirstleg==1)) {
            // Takes the row with the highest rowid among this match's rows, which is the newest
            // progress entry.
            db.delete("matchesprogress ", "rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)", new String[] {matchid});

            //if the last record was a primary one we have to decrease player totals
            if (primaryrecord||(cricket&&matchends)) {
                if (cricket) {
                    subtotal = 0;
                }
                db.delete("totalscore", "rowid = (SELECT MAX(rowid) FROM totalscore WHERE matchid = ?)", new String[] {matchid});
            }

        }

    }

    protected void freeVersion() {
        //locks the cricket numbers when cricket isn't unlocked

        if (cricket&&!MainActivity.twopaid&&!cpuMode||cricket&&!MainActivity.comppaid&&cpuMode) { //if we don't have cricket unlocked
            //close 20, 19 and 18
            cricketTwentyButton.setEnabled(false);
            cricketNineteenButton.setEnabled(false);
            cricketEighteenButton.setEnabled(false);

            p1CricketTwentyImage.setImageResource(R.drawable.cricketclosed1);
            p2CricketTwentyImage.setImageResource(R.drawable.cricketclosed1);

            p1CricketNineteenImage.setImageResource(R.drawable.cricketclosed1);
            p2CricketNineteenImage.setImageResource(R.drawable.cricketclosed1);

            p1CricketEighteenImage.setImageResource(R.drawable.cricketclosed1);
            p2CricketEighteenImage.setImageResource(R.drawable.cricketclosed1);

            // The values for 20, 19 and 18 are set to 0 along with the closed images, so the
            // locked numbers score nothing.
            p1EighteenValue=0;
            p1NineteenValue=0;
            p1TwentyValue=0;

            p2EighteenValue=0;
            p2NineteenValue=0;
            p2TwentyValue=0;



        }
    }

    /**
     * Against the computer, cricket always takes the cricket view, whatever threevisible says.
     */
    protected void switchEntry() {
        if (cpuMode) { //only in a match against the computer

                if (cricket) {
                    transitionToView(cricketview);
                }
               else if (threevisible) {
                    transitionToView(threedartview);
                }
                else {
                    transitionToView(singledartview);
                    disableXButtons();
                }

        }
    }

    protected void tiebreakaction() { //pop up for tie-breaks in either game
        //if it's the correct time and we haven't had a tiebreak yet pop up a tie break sheet
        if (tiebreak&&!tiebreakinprogress) {
            if (setscoring) { //set scoring
                // Set scoring only triggers at the deciding set, with both players one set and one
                // leg short. Only legsperset is raised, so winningscore and the set label stay as
                // they were.
                if (p1sets==winningscore-1&&p2sets==winningscore-1) {
                    if (p1legs==legsperset-1&&p2legs==legsperset-1) {
                        //if both players are one leg away from a set
                        //tie-break text pop-up
                        legsperset+=3; //increase legs per set
                        tiebreakinprogress = true; //to show a tie-break is in place
                        String suff; String jumpmessage;

                        // soundTag is left unchanged on a CPU game's first leg and is set only in
                        // the other case.
                        if (threwfirstleg==0&&cpuMode) {//if it was the first leg and it was a cpu game
                            //do not play clean up sounds
                        }
                        else {
                            // legsperset has already been raised by 3 here, so 7 means the set was
                            // first to 4 legs.
                            if (legsperset == 7) { //we reached a deciding leg and should play nice sounds
                                soundTag = 14500; //play deciding leg announcer
                            } else {
                                soundTag = 14998; //play regular tie-break announcer
                            }
                        }

                        //correct suffix for string
                        long suffshort = 2*(p1legs+3)+1; //which leg is the sudden death leg
                        if (suffshort==21||suffshort==31||suffshort==41) {
                            suff = suffshort+"st";
                        }
                        else if (suffshort==22||suffshort==32) {
                            suff = suffshort+"nd";
                        }
                        else if (suffshort==23||suffshort==33) {
                            suff = suffshort+"rd";
                        }
                        else {
                            if (suffshort<42) { //wasn't selected by one of the other rules
                                suff = suffshort+"th";
                            }
                            else {
                                suff = "next";
                            }
                        }

                        //general
                        jumpmessage = "With the scores level at "+(p1legs)+" legs all the match must be won by two clear legs. Should we reach "+(p1legs+3)+" legs all the "+suff+" leg will be sudden death.";

                            //alert style
                            AlertDialog.Builder dialog= new AlertDialog.Builder(this, R.style.AlertStyle);
                            dialog.setTitle("RUSS BRAY DARTS SCORER PRO"); //title
                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { //when we hit ok section
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            //pop-up message
                            dialog.setMessage(jumpmessage);
                            dialog.setIcon(R.drawable.bullseye); //dialog icon
                            AlertDialog winAlertDialog = dialog.create(); //get the dialog ready
                            winAlertDialog.show(); //actually show the dialog

                    }

                }
            }
            else {
                // Leg scoring: when both players are one leg from winning, the target rises by 3,
                // so the match must be won by two clear legs with a sudden-death leg at the new
                // level. At first to 5 and 4-4 the target becomes 8, the message says "reach 7
                // legs all" and the 15th leg is sudden death.
                if (p1legs==winningscore-1&&p2legs==winningscore-1) {
                    //if both players are one leg away from winning
                    //tie-break text
                    winningscore+=3; //increase legs needed to win
                    tiebreakinprogress = true; //to show a tie-break is in place
                    String suff; String jumpmessage;

                    if (threwfirstleg==0&&cpuMode) {//if it was the first leg and it was a cpu game
                        //do not play clean up sounds
                    }
                    else {
                        soundTag = 14998; //play regular tie-break announcer

                    }

                    //correct suffix for string
                    long suffshort = 2*(p1legs+3)+1; //which leg is the sudden death leg
                    if (suffshort==21||suffshort==31||suffshort==41) {
                        suff = suffshort+"st";
                    }
                    else if (suffshort==22||suffshort==32) {
                        suff = suffshort+"nd";
                    }
                    else if (suffshort==23||suffshort==33) {
                        suff = suffshort+"rd";
                    }
                    else {
                        if (suffshort<42) { //wasn't selected by one of the other rules
                            suff = suffshort+"th";
                        }
                        else {
                            suff = "next";
                        }
                    }

                    //general
                    jumpmessage = "With the scores level at "+(p1legs)+" legs all the match must be won by two clear legs. Should we reach "+(p1legs+3)+" legs all the "+suff+" leg will be sudden death.";

                        AlertDialog.Builder dialog=new AlertDialog.Builder(this, R.style.AlertStyle);
                        dialog.setTitle("RUSS BRAY DARTS SCORER PRO"); //title
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { //when we hit ok section
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        //pop-up message
                        dialog.setMessage(jumpmessage);
                        dialog.setIcon(R.drawable.bullseye); //dialog icon
                        AlertDialog winAlertDialog = dialog.create(); //get the dialog ready
                        winAlertDialog.show(); //actually show the dialog

                }

            }


        }

        //update text on the top of the screen
        if (setscoring) { //set scoring
            if (doublein&&tiebreakinprogress) {
                firstto = "FIRST TO "+((long)winningscore)+" SETS (DOUBLE IN & TIE BREAK)";
            }

            else if (doublein) {
                firstto = "FIRST TO "+((long)winningscore)+" SETS (DOUBLE IN)";
            }

            else if (tiebreakinprogress) {
                firstto = "FIRST TO "+((long)winningscore)+" SETS (TIE BREAK)";
            }
            else {
                firstto = "FIRST TO "+((long)winningscore)+" SETS";
            }
        }
        else {
            // In leg scoring a started tie-break has raised winningscore by 3, so the label takes
            // the 3 off again to show the target the match began with. At first to 5 after the
            // jump to 8, it shows 5.
            long realwinningscore=winningscore-3;
            if (doublein&&tiebreakinprogress) {
                firstto = "FIRST TO "+realwinningscore+" LEGS (DOUBLE IN & TIE BREAK)";
            }

            else if (doublein) {
                // This branch and the plain one run only while no tie-break is in progress, so
                // winningscore has not been raised yet.
                firstto = "FIRST TO "+((long)winningscore)+" LEGS (DOUBLE IN)";
            }

            else if (tiebreakinprogress) {
                firstto = "FIRST TO "+realwinningscore+" LEGS (TIE BREAK)";
            }
            else {
                firstto = "FIRST TO "+((long)winningscore)+" LEGS";
            }
        }

        // When winningscore is 0 the label is cleared, whichever text was built above.
        if (winningscore==0) { //if it isn't real don't show it
            firstto = "";
        }

        firsttoLabel.setText(firstto);
        //we need to put this in main menu also for the match view icon
        MainActivity.firsttostring = firstto;
    }

    /**
     * Adds the visit in subtotal to the active player's stats. Call before activeplayer switches.
     */
    protected void checkScores() { //work out stats using scores from checkokbutton
        if (activeplayer==0) { //player 1

            if (!singledarton) {//if window was three darts
                // Totals and the first-nine total only grow for visits entered in the three-dart
                // view. Single-dart finishes still count toward highest score and the bands.
                if (threevisible) {
                    p1totalscore+=subtotal;
                    // The first-nine total only takes visits while p1darts is 9 or lower.
                    if (p1darts<=9) {
                        p1totalscore9 += subtotal;
                    }
                }
            }


            if (subtotal>p1highestscore) { //check if we got a higher score then save it
                p1highestscore=subtotal;
            }
            //check if we hit a 60, 100, 140 or 180
            if (subtotal==180) {
                p1hundredeighties++;
            }
            else if (subtotal>=140) {
                p1hundredforties++;
            }
            else if (subtotal>=100) {
                p1hundreds++;
            }
            else if (subtotal>=60){
                p1sixties++;
            }
        }
        else { //player 2

            // Against the computer, player 2's totals are left alone, while highest score and the
            // bands still count.
            if (!cpuMode) { //only add to the totals if we are not playing the computer
                if (!singledarton) {//if window was three darts
                    if (threevisible) {
                        p2totalscore+=subtotal;
                        if (p2darts<=9) {
                            p2totalscore9 += subtotal;
                        }
                    }
                }
            }


            if (subtotal>p2highestscore) { //check if we got a higher score then save it
                p2highestscore=subtotal;
            }
            //check if we hit a 60, 100, 140 or 180
            if (subtotal==180) {
                p2hundredeighties++;
            }
            else if (subtotal>=140) {
                p2hundredforties++;
            }
            else if (subtotal>=100) {
                p2hundreds++;
            }
            else if (subtotal>=60){
                p2sixties++;
            }
        }
    }

}
