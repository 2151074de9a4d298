package com.elnonia.russbraypro;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    Button X1Button, X2Button, X3Button;

    boolean cpuMode, turnonscores, doubleon, doublein, cricket, threevisible, bullviewBOOL;
    ArrayList<Integer> ArrayDartCPUScore;
    ArrayList<String> finishes;
    int CPULevel, dartscore, threwfirstleg, darttotal,
            CPULastDartOne, startingnumber, CPULastDartTwo, soundTag,
            p1totaldoubles, p2totaldoubles, p1doubleshit, p2doubleshit,
            activeplayer, boardx, boardy, height, width, p1remaining, p2remaining;
    View bullview, computerview, cricketview, singledartview, threedartview;
    ImageView dartone, p1throwImage, p2throwImage;
    SQLiteDatabase db;
    DisplayMetrics displayMetrics;
    String matchid, p1first, p2first, p2audio, plostbull, pwonbull, tempstring1;
    float multi, multiplier;
    TextView p1averageLabel, p1dartsLabel, p1finishLabel, p1scoreLabel,
            p2averageLabel, p2dartsLabel, p2finishLabel, p2scoreLabel;
    double x, y;

    protected void switchBullPlayer(){
        // threwfirstleg 0 means player 1 throws first in this bull-off, and 1 means player 2 does.
        // Here p1remaining and p2remaining hold bull scores, not points left.
        if (threwfirstleg==0){
            if (activeplayer==0){
                activeplayer=1;
                if (cpuMode){
                    throwCPUbullDart();
                }
            } else {
                // Both players have thrown, so the higher bull score wins. Equal scores, including
                // two misses, start a new round with the other player throwing first.
                if (p1remaining>p2remaining){
                    pwonbull = p1first;
                    plostbull = p2first;
                    soundTag = 11000;
                    wonBull();
                } else if (p2remaining>p1remaining){
                    pwonbull = p2first;
                    plostbull = p1first;
                    soundTag = 11000;
                    wonBull();
                } else {
//                  Let's do another throw
                    soundTag = 12000;
                    p1throwImage.setAlpha((float) 0.1);
                    p2throwImage.setAlpha((float) 1.0);
                    threwfirstleg = 1;
                    activeplayer = 1;
                    p1remaining = 0;
                    p2remaining = 0;
                    if (cpuMode){
                        throwCPUbullDart();
                    }
                }
            }
        } else {
            // Player 2 threw first, so the turn goes to player 1. The bull view comes back if the
            // computer just threw.
            if (activeplayer==1){
                if (cpuMode){
                    transitionToView(bullview);
                }
                activeplayer = 0;
            } else {
                if (p1remaining>p2remaining){
                    pwonbull = p1first;
                    plostbull = p2first;
                    soundTag = 11000;
                    wonBull();
                } else if (p2remaining>p1remaining){
                    pwonbull = p2first;
                    plostbull = p1first;
                    soundTag = 11000;
                    wonBull();
                } else {
//                  Let's do another throw
                    soundTag = 12000;
                    p1throwImage.setAlpha((float) 1.0);
                    p2throwImage.setAlpha((float) 0.1);
                    // Back to player 1 first. No computer throw is queued, since player 1 throws
                    // now.
                    threwfirstleg = 0;
                    activeplayer = 0;
                    p1remaining = 0;
                    p2remaining = 0;
                }
            }
        }
        // Dims the score label of the player who is not throwing.
        if (activeplayer==1){
            p1scoreLabel.setAlpha((float) 0.7);
            p2scoreLabel.setAlpha((float) 1.0);
        } else {
            p1scoreLabel.setAlpha((float) 1.0);
            p2scoreLabel.setAlpha((float) 0.7);
        }
        updateDisplay();
    }

    protected void bullAction(){
        // Hitting the bull scores 50 in the bull-off, and a throw outside it scores 0.
        if (activeplayer==0){
            p1remaining = 50;
        } else {
            p2remaining = 50;
        }
        playMp3("bullseye1");
        switchBullPlayer();
    }
    protected void outsideBullAction(){
        if (activeplayer==0){
            p1remaining = 0;
        } else {
            p2remaining = 0;
        }
        playMp3("outside");
        switchBullPlayer();
    }

    protected void throwCPUbullDart(){
        if (computerview.getVisibility()==View.GONE){
            transitionToView(computerview);
        }
        // Per-level thresholds for a random roll out of 80
        int bfourty = 0;
        int bthirty = 0;
        int tempnum;
        if (CPULevel==20){bfourty = 1; bthirty = 35;}
        if (CPULevel==19){bfourty = 2; bthirty = 39;}
        if (CPULevel==18){bfourty = 3; bthirty = 43;}
        if (CPULevel==17){bfourty = 5; bthirty = 46;}
        if (CPULevel==16){bfourty = 8; bthirty = 49;}
        if (CPULevel==15){bfourty = 8; bthirty = 53;}
        if (CPULevel==14){bfourty = 10; bthirty = 56;}
        if (CPULevel==13){bfourty = 12; bthirty = 59;}
        if (CPULevel==12){bfourty = 16; bthirty = 61;}
        if (CPULevel==11){bfourty = 19; bthirty = 63;}
        if (CPULevel==10){bfourty = 23; bthirty = 65;}
        if (CPULevel==9){bfourty = 27; bthirty = 66;}
        if (CPULevel==8){bfourty = 31; bthirty = 68;}
        if (CPULevel==7){bfourty = 36; bthirty = 69;}
        if (CPULevel==6){bfourty = 39; bthirty = 71;}
        if (CPULevel==5){bfourty = 42; bthirty = 73;}
        if (CPULevel==4){bfourty = 48; bthirty = 74;}
        if (CPULevel==3){bfourty = 50; bthirty = 76;}
        if (CPULevel==2){bfourty = 57; bthirty = 77;}
        if (CPULevel==1){bfourty = 58; bthirty = 78;}
        // The roll is 0-79. Above bthirty takes the 50 branch, above bfourty the 25 branch, and
        // anything else a random miss index. E.g. level 10: 66-79 gives 50, 24-65 gives 25 and
        // 0-23 a miss. A CPULevel outside 1-20 leaves both thresholds at 0, so every roll but 0
        // takes the 50 branch.
        tempnum = (int) (Math.random()*80);
        if (tempnum>bthirty) {
            darttotal = 50;
        } else if (tempnum>bfourty) {
            darttotal = 25;
        } else {
            darttotal = (int) (Math.random()*20);
        }

        // Moves each result down one tier: a 50 becomes 25 and a 25 becomes a miss index 0-19. A
        // miss index is never 25 or 50, so it passes through unchanged.
        if (darttotal==50) {
            darttotal = 25;
        } else if (darttotal==25) {
            darttotal = (int) (Math.random()*20);
        }

        int segment;
        // darttotal can be 25 here, so ArrayDartCPUScore needs at least 26 entries or get throws
        // IndexOutOfBoundsException.
        segment = 0+ArrayDartCPUScore.get(darttotal);
        tempnum = (int) (Math.random()*20);
        // Distance from the centre: plusboardx plus a random part below plusboardy
        int plusboardx=15;
        int plusboardy=5;


        if (darttotal==25){
            segment = 0+ArrayDartCPUScore.get(tempnum);
            plusboardx=5;
            plusboardy=2;
        } else if (darttotal==50) {
            segment = 0+ArrayDartCPUScore.get(tempnum);
            plusboardx=0;
            plusboardy=2;
        }

        int positioner=0;
        // Picks a position 0-3 that differs from the last two darts. There are four values and at
        // most two are excluded, so the loop always ends. If neither previous value is 0, the loop
        // is skipped and 0 is kept.
        while (positioner==CPULastDartOne || positioner==CPULastDartTwo){
            positioner = (int) (Math.random()*4);
        }

        CPULastDartTwo = CPULastDartOne;
        CPULastDartOne = positioner;

        // segment is an angle in degrees. positioner adds 0, 4, 8 or 12 degrees so that darts in a
        // row don't stack on one spot, and the sum is turned into radians for cos and sin.
        double j = (segment+(positioner*4)) * Math.PI / 180;
        // Radius on the board's 0-100 scale: a miss lands 15-19 out and a 25 lands 5-6 out.
        int tempinteger = plusboardx + (int) (Math.random()*plusboardy);
        x = tempinteger * Math.cos(j);
        y = tempinteger * Math.sin(j);

        multiplier = multi;

        locateImage(dartone, boardx, displayMetrics.heightPixels, height/6,height/6, 0);

        final Handler advancehandler5 = new Handler();
        advancehandler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                throwCPUBull();
            }
        }, 2000);
    }
    protected void throwCPUBull(){
        float local_mult = multi;
        int offset = height/12;
        float finalxlocation;
        float finalylocation;


        // local_mult cancels out, so this is boardx + height/2 + x*height/200 - height/12. The
        // board is a height-sized square centred at height/2, and a radius of 100 reaches its
        // edge. height/12 is half the dart width, which centres the dart on the point. E.g. height
        // 1200, x 15: boardx + 600 + 90 - 100.
        finalxlocation = (float) (boardx+(height/2)+((x*local_mult*height)/100/local_mult/2)-offset);
        // Same scaling for y, then raised by the full dart height height/6 so the image's bottom
        // edge sits on the point.
        finalylocation = (float) (boardy+((y*local_mult*height)/100/local_mult/2)+(height/2)-(height/6));
        int maxwidth = height/6;
        int maxheight = height/6;

        // The dart starts at the bottom edge of the screen and flies in over 300 ms.
        dartone.setY(displayMetrics.heightPixels);
        dartone.setX(boardx);


        ConstraintLayout.LayoutParams parms = (ConstraintLayout.LayoutParams) dartone.getLayoutParams();
        parms.width = maxwidth;
        parms.height = maxheight;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator moveX = ObjectAnimator.ofFloat(dartone, "x", finalxlocation);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(dartone, "y", finalylocation);

        animatorSet.playTogether(moveX, moveY);

        animatorSet.setDuration(300);
        animatorSet.start();

        // The 400 ms delay lets the 300 ms animation finish before the score is shown.
        final Handler advancehandler2 = new Handler();
        advancehandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCPUBullPlayer();
            }
        }, 400);
    }
    protected void updateCPUBullPlayer(){
        // Only 25 or above is recorded. A miss leaves p2remaining as it was. The computer is
        // always player 2.
        if (darttotal>24){
            p2remaining = darttotal;
            if (darttotal==25){
                playMp3("twentyfive");
            } else {
                playMp3("bullseye1");
            }
        } else {
            playMp3("outside");
        }
        updateDisplay();
        final Handler advancehandler3 = new Handler();
        advancehandler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchBullPlayer();
            }
        }, 1000);
    }
    protected void wonBull(){
        bullviewBOOL = false;
        // Rebuilds the options menu so it reflects bullviewBOOL being cleared.
        invalidateOptionsMenu();
        // When the computer wins the bull it always takes the first throw, and no dialog is shown.
        if ((cpuMode) && (p2remaining>p1remaining)){
            // Only the latest matchesprogress row for this match is changed. retreiveLastRecord
            // must run after the update so the in-memory state reads the new values.
            String query = "Update matchesprogress set threwfirstleg='1', threwfirstset = '1' where rowid = " +
                    "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = "+matchid+")";
            db.execSQL(query);
            if (computerview.getVisibility()==View.GONE){
                transitionToView(computerview);
            }
            soundTag=14000;
            retreiveLastRecord();
            freeVersion();
            checkOkButton();
            p1dartsLabel.setVisibility(View.VISIBLE);
            p2dartsLabel.setVisibility(View.VISIBLE);
            final Handler advancehandler7 = new Handler();
            advancehandler7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCPU();
                }
            }, 2000);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            // The dialog can't be dismissed, so one of the two buttons always sets who throws
            // first. The negative button makes player 1 start (threwfirstleg 0) and the positive
            // one player 2.
            builder.setMessage("Bull won! "+pwonbull+" can choose to throw first or give the throw away to "+plostbull)
                    .setIcon(R.drawable.bullseye)
                    .setCancelable(false)
                    .setNegativeButton(p1first, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (cricket) {
                                transitionToView(cricketview);
                            } else if (threevisible){
                                transitionToView(threedartview);
                            } else {
                                transitionToView(singledartview);
                                disableXButtons();
                            }
                            String query = "Update matchesprogress set threwfirstleg='0', activeplayer = '0', threwfirstset = '0' where rowid = " +
                                    "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = "+matchid+")";
                            db.execSQL(query);
                            retreiveLastRecord();
                            freeVersion();
                            checkOkButton();
                            if (MainActivity.finishes){
                                p1finishLabel.setVisibility(View.VISIBLE);
                                p2finishLabel.setVisibility(View.VISIBLE);
                            } else {
                                p1finishLabel.setVisibility(View.GONE);
                                p2finishLabel.setVisibility(View.GONE);
                            }
                            if (MainActivity.averages){
                                p1averageLabel.setVisibility(View.VISIBLE);
                                p2averageLabel.setVisibility(View.VISIBLE);
                            } else {
                                p1averageLabel.setVisibility(View.GONE);
                                p2averageLabel.setVisibility(View.GONE);
                            }
                            p1dartsLabel.setVisibility(View.VISIBLE);
                            p2dartsLabel.setVisibility(View.VISIBLE);
                            soundTag=2000;
                            playMp3("welcome");
                        }
                    })
                    .setPositiveButton(p2first+tempstring1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (cpuMode) {
//                              The computer throws first
                                String query = "Update matchesprogress set threwfirstleg='1', threwfirstset = '1' where rowid = " +
                                        "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = " + matchid + ")";
                                db.execSQL(query);
                                if (computerview.getVisibility()==View.GONE) {transitionToView(computerview);}
                                soundTag = 14001;
                                playMp3(p2audio);
                                retreiveLastRecord();
                                freeVersion();
                                checkOkButton();
                                final Handler advancehandler6 = new Handler();
                                advancehandler6.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateCPU();
                                    }
                                }, 2000);
                            } else {
                                if (cricket) {
                                    showView(cricketview);
                                } else if (threevisible){
                                    transitionToView(threedartview);
                                } else {
                                    transitionToView(singledartview);
                                    disableXButtons();
                                }
                                String query = "Update matchesprogress set threwfirstleg='1', activeplayer = '1', threwfirstset = '1' where rowid = " +
                                        "(SELECT MAX(rowid) FROM matchesprogress WHERE matchid = " + matchid + ")";
                                db.execSQL(query);
                                retreiveLastRecord();
                                freeVersion();
                                checkOkButton();
                                if (MainActivity.finishes||MainActivity.averages){
                                    p1finishLabel.setVisibility(View.VISIBLE);
                                    p2finishLabel.setVisibility(View.VISIBLE);
                                } else {
                                    p1finishLabel.setVisibility(View.INVISIBLE);
                                    p2finishLabel.setVisibility(View.INVISIBLE);
                                }
                                p1dartsLabel.setVisibility(View.VISIBLE);
                                p2dartsLabel.setVisibility(View.VISIBLE);
                                soundTag=2000;
                                playMp3("welcome");
                            }
                        }
                    });
            builder.setIcon(R.drawable.bullseye);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    protected void cencelSingleButtons(){
        disableXButtons();
        resetScoreButtons();
    }
    protected void enableXButtons(){
        X1Button.setEnabled(true);
        X2Button.setEnabled(true);
        X3Button.setEnabled(true);
        // Under double-in while still on the starting score, only the double button stays on. The
        // exception is a miss (dartscore 0), where only X1 is allowed. E.g. 501 start, 501 left,
        // dartscore 20: only X2.
        if (((activeplayer==0)&&(doublein)&&(p1remaining==startingnumber))||((activeplayer==1)&&(doublein)&&(p2remaining==startingnumber))){
            X1Button.setEnabled(false);
            X3Button.setEnabled(false);
            if (dartscore==0){
                X1Button.setEnabled(true);
                X2Button.setEnabled(false);
            }
        }
    }
    protected void singleScoreButton(Button x, int i){
        resetScoreButtons();
        x.setSelected(true);
        dartscore = i;
        // A miss needs no multiplier, so it is entered straight away as a single.
        if (i==0){
            x1ButtonAction();
        } else {
            enableXButtons();
            // There is no treble bull.
            if (dartscore==25){
                X3Button.setEnabled(false);
            } else if (dartscore==0){
                X3Button.setEnabled(false);
                X2Button.setEnabled(false);
            }
        }
    }
    protected void x1ButtonAction(){
        turnonscores = true;
        doubleon = false;
        darttotal = dartscore;
        // Under double-in at the starting score, a single counts as a missed double attempt: the
        // attempt total rises but the hits don't.
        if ((activeplayer==0)&&(doublein)&&(p1remaining==startingnumber)){
            p1totaldoubles = p1totaldoubles+1;
        } else if ((activeplayer==1)&&(doublein)&&(p2remaining==startingnumber)){
            p2totaldoubles = p2totaldoubles+1;
        }
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }
    protected void x2ButtonAction(){
        turnonscores = true;
        doubleon = true;
        darttotal = dartscore*2;
        // A double at the starting score under double-in counts as both an attempt and a hit.
        if ((activeplayer==0)&&(doublein)&&(p1remaining==startingnumber)){
            p1doubleshit = p1doubleshit+1;
            p1totaldoubles = p1totaldoubles+1;
        } else if ((activeplayer==1)&&(doublein)&&(p2remaining==startingnumber)){
            p2doubleshit = p2doubleshit+1;
            p2totaldoubles = p2totaldoubles+1;
        }
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }
    protected void x3ButtonAction(){
        turnonscores = true;
        doubleon = false;
        // No double tracking is needed here, because X3 is disabled while double-in still applies
        // at the starting score.
        darttotal = dartscore*3;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }
}
