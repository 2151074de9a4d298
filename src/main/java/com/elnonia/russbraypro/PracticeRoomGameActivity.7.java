package com.elnonia.russbraypro;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.vosk.android.RecognitionListener;

/**
 * Practice-room game against the computer. The computer's turn is a fixed sequence of ticks: ticks
 * 0 and 1 aim the first dart, 4 throws it, 6 scores it, 7 and 8 aim and throw the second, 9 scores
 * it, 10 and 11 aim and throw the third, 12 plays the turn total and 13 ends the turn. Formats are
 * told apart only by the gameformat strings BOBS27, 33BULLS, CLOCKSINGLES, CLOCKDOUBLES,
 * CLOCKTREBLES and SCORING99.
 */
public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {

    int height, boardx, boardy, CPULastDartOne, CPULastDartTwo, total, subtotal, tempscore, p2hit, soundTag;
    int hundredsValue, tensValue, singlesValue, numTimerTicks, oldboardx, oldboardy, p1hit;
    int p2index, pressCount, targetvalue;
    int p2score = 0, darttotal = 0, p1darts = 0, p2darts = 0;
    float oldmulti, multiplier, multi;
    boolean isTimerTicking = false;
    DisplayMetrics displayMetrics;
    double x, y;
    String gameformat, matchid;
    TextView p1hitLabel, firsttoLabel, scoreLabel, p2scoreLabel;
    LinearLayout bullScoreStack, clockScoreStack, bobScoreStack;
    View computerview, threedartview;
    ImageView dartone, darttwo, dartthree;
    Button okButton;
    boolean killrun2, dartlow, matchends, cpuMode, bounceout, cputhrown, pause;
    ArrayList<String> indexArray = new ArrayList<>();
    ArrayList<Integer> ArrayDartCPUScore = new ArrayList<>();

    protected void updateCPU() {
        if (gameformat.equals("33BULLS")) { cputhrown = true; }

        // make sure everything is clear on CPU player's pic
        p2hit = 0;
        // Each dart is parked at the bottom edge of the screen and hidden, so darts from the last
        // turn never show on the new board.
        locateImage(dartone, boardx, displayMetrics.heightPixels, (height / 6), (height / 6), 0);
        dartone.setVisibility(View.GONE);
        locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
        darttwo.setVisibility(View.GONE);
        locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
        dartthree.setVisibility(View.GONE);

        positionDartboard();

        if (!pause) {
            // In realtime mode the first tick is delayed 3000 ms and runs on the Timer's own
            // thread, not the UI thread.
            if (MainActivity.realtime) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() { // This code will be run when the timer fires
                        startTimer();
                    }
                }, 3000);
            } else {
                Log.w("matchxxx:",matchid);
                startTimer();
            }
        }
    }

    protected void startTimer() { killrun2 = false; isTimerTicking=true;timertick2.run();}

    /**
     * Each call advances numTimerTicks by one while isTimerTicking is set. Tick 13 sets it to 0
     * and the increment below leaves it at 1, so the next turn starts at tick 1. That is why
     * aiming uses numTimerTicks <= 1, while the tick 0 display updates are skipped on later turns.
     */
    protected void timerTick2() {
        if (isTimerTicking) {
            if (numTimerTicks == 0 || numTimerTicks==7 || numTimerTicks==10) {
                if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    updateDisplay();
                }
                positionDartboard();
            }

            if (numTimerTicks==0 && (gameformat.equals("33BULLS") || gameformat.equals("SCORING99"))) {
                updateDisplay();
            }

            if (numTimerTicks<=1||numTimerTicks==7||numTimerTicks==10) {
                // calculate where CPU throws dartone
                updateCPUScore();
                // darttotal indexes ArrayDartCPUScore here for every format. SCORING99 can reach
                // 60, so the list needs at least 61 entries or get() throws.
                int tempvar1 = ArrayDartCPUScore.get(darttotal);
                int tempvar2 = (int)(Math.random() * 20);
                int tempvar3=3, tempvar4, tempvar5;
                if (gameformat.equals("SCORING99")) {

                    positionDartboard();

                    // These multiples of three are aimed by the angle at darttotal / 3, so 57 uses
                    // index 19. 9 and 18 are not listed and take the other path.
                    if (darttotal==60||darttotal==57||darttotal==54||darttotal==51||darttotal==48||darttotal==45||darttotal==42||darttotal==39||darttotal==36||darttotal==33||darttotal==30||darttotal==27||darttotal==24||darttotal==21||darttotal==15||darttotal==12||darttotal==6||darttotal==3) {
                        tempvar1 = ArrayDartCPUScore.get(darttotal / 3);
                        tempvar4 = 42; }
                    else {
                        // Three times in four the radius is 47, otherwise 34, with a spread of 7.
                        if ((int) (Math.random() * 4) < 3) {
                            tempvar4 = 47;
                        } else {
                            tempvar4 = 34;
                        }
                        tempvar3 = 7;
                    }
                    // A bounce-out overrides any aim with index 20 at radius 42.
                    if (bounceout) {
                        tempvar1 = ArrayDartCPUScore.get(20);
                        tempvar4 = 42;
                    }
                }
                else if (darttotal==25) {
                    // The angle is picked at random from indexes 0 to 19, with a small radius and
                    // a spread of 2.
                    tempvar1 = ArrayDartCPUScore.get(tempvar2);
                    tempvar3 = 2;
                    tempvar4 = 5; }
                else if (targetvalue==50&&darttotal!=targetvalue) {
                    tempvar1 = ArrayDartCPUScore.get(tempvar2);
                    tempvar3 = 2;
                    tempvar4 = 12; }
                else if (darttotal==0) {
                    if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) { tempvar1 = ArrayDartCPUScore.get(targetvalue/2); }
                    else if (gameformat.equals("CLOCKSINGLES")) { tempvar1 = ArrayDartCPUScore.get(targetvalue); }
                    else if (gameformat.equals("CLOCKTREBLES")) { tempvar1 = ArrayDartCPUScore.get(targetvalue/3); }
                    tempvar4 = 74;
                    tempvar3 = 5;
                }
                else if (darttotal!=targetvalue) {
                    if (targetvalue==50) {
                        tempvar4 = 15;
                        tempvar3 = 5;
                    }
                    else if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) {
                        tempvar4 = 61;
                        tempvar3 = 5; }
                    else if (gameformat.equals("CLOCKSINGLES")) {
                        tempvar4 = 55;
                        tempvar3 = 5; }
                    else if (gameformat.equals("CLOCKTREBLES")) {
                        if ((int) (Math.random() * 4) < 3) {
                            tempvar4 = 52;
                        } else {
                            tempvar4 = 34;
                        }
                        tempvar3 = 7;
                    }
                    else {
                        tempvar4 = 0;
                        tempvar3 = 0;
                    }
                }
                else { // darttotal == targetvalue
                    if (targetvalue==50) {
                        tempvar3 = 2;
                        tempvar4 = 0; }
                    else {
                        if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) {
                            tempvar1 = ArrayDartCPUScore.get(targetvalue/2);
                            tempvar4 = 69; }
                        else if (gameformat.equals("CLOCKSINGLES")) {
                            tempvar1 = ArrayDartCPUScore.get(targetvalue);
                            tempvar3 = 4;
                            tempvar4 = 55; }
                        else if (gameformat.equals("CLOCKTREBLES")) {
                            tempvar1 = ArrayDartCPUScore.get(targetvalue/3);
                            tempvar4 = 42; }
                        else {
                            tempvar4 = 0;
                            tempvar3 = 0; }
                    }
                }
                // Picks an offset of 0 to 3 that differs from the last two darts, so the three
                // darts don't stack. Two of the four values are always free, so the loop ends. If
                // the last picks were 0 and 2, the offset is 1 or 3, turning the angle by 4 or 12
                // degrees.
                tempvar5 = 0;
                while (tempvar5==CPULastDartOne || tempvar5==CPULastDartTwo) {
                    tempvar5 = (int) (4 * Math.random());
                }
                CPULastDartTwo = CPULastDartOne;
                CPULastDartOne = tempvar5;
                tempvar1 += tempvar5 * 4;
                double angle1 = Math.PI * (tempvar1) / 180.0f;
                // Adds a random whole number from 0 to tempvar3 - 1 to the radius. A spread of 0
                // adds nothing.
                tempvar4 += (int)(tempvar3*Math.random());
                // Polar to screen offsets from the board centre, with tempvar4 as radius and
                // tempvar1 as the angle in degrees.
                x = tempvar4 * Math.cos(angle1);
                y = tempvar4 * Math.sin(angle1);

                Log.d(getClass().getName(),"y = " + y);

                if (gameformat.equals("SCORING99") && darttotal==60 && y>-43) { dartlow = true; }
                if (gameformat.equals("SCORING99") && darttotal==20 && (y<-38&&y>-42)) { dartlow = true; }
                // A subtotal of 120 on these dart values clears dartlow even when the checks above
                // set it.
                if (gameformat.equals("SCORING99") && subtotal==120 && (darttotal==1||darttotal==5||darttotal==20||darttotal==60)) { dartlow = false; }

                // Darts already on the board are kept in place when the board moves or resizes.
                // Their offset from the old origin is scaled by multi / oldmulti, so a dart 40 px
                // out at oldmulti 1.0 and multi 1.5 lands 60 px from boardx. oldmulti must not be
                // 0.
                float tempx1 = dartone.getX()-oldboardx;
                float tempy1 = dartone.getY()-oldboardy;
                float tempx2 = darttwo.getX()-oldboardx;
                float tempy2 = darttwo.getY()-oldboardy;
                float tempx3 = dartthree.getX()-oldboardx;
                float tempy3 = dartthree.getY()-oldboardy;
                multiplier = multi;
                float ratio = multiplier / oldmulti;
                if (dartone.getVisibility() == View.VISIBLE) { locateImage(dartone, boardx+(tempx1*ratio), boardy+(tempy1*ratio),(height / 6), (height / 6), 0); }
                if (darttwo.getVisibility() == View.VISIBLE) { locateImage(darttwo, boardx+(tempx2*ratio), boardy+(tempy2*ratio),(height / 6), (height / 6), 0); }
                if (dartthree.getVisibility() == View.VISIBLE) { locateImage(dartthree, boardx+(tempx3*ratio), boardy+(tempy3*ratio),(height / 6), (height / 6), 0); }

            }

            // Records the aimed dart. In BOBS27, p2hit counts hits across the turn. In the clock
            // games it is per dart, and only a hit advances p2index. In 33BULLS, 50 scores 2 and
            // 25 scores 1, and only those add to subtotal.
            if (numTimerTicks==4) {
                if (gameformat.equals("BOBS27")) {
                    if (darttotal==targetvalue) { p2hit++; }
                }

                else if (gameformat.equals("33BULLS")) {
                    if (darttotal==50) { p2hit=2; p2darts++;subtotal += darttotal;}
                    else if (darttotal==25) { p2hit=1; p2darts++;subtotal += darttotal; }
                    else { p2hit=0; p2darts++; }
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    p2darts++;
                    if (darttotal==targetvalue) { p2hit=1;p2index++; }
                    else { p2hit=0; }
                }

                else if (gameformat.equals("SCORING99")) {
                    p2darts++;
                    subtotal += darttotal;
                }

                locateImage(dartone, boardx, displayMetrics.heightPixels, (height / 6), (height / 6), 0);
                throwDart(dartone);

            }

            else if (numTimerTicks==6) {
                if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    updateCompClock();
                }
                else if (gameformat.equals("33BULLS")) { updateDatabase(true); }
                else if (gameformat.equals("SCORING99")) {
                    // p2darts was counted at tick 4, so it is at least 1 here. The average is per
                    // three darts: 135 after 9 darts shows 45.0.
                    int temp1 = 99 - p2darts;
                    firsttoLabel.setText("SCORING 99" + " (" + temp1 + " DARTS REMAINING)");
                    String temp2 = String.format("%.1f", (p2score+subtotal)*3f/p2darts);
                    p1hitLabel.setText("AVG: " + temp2);
                    int temp3 = p2score+subtotal;
                    p2scoreLabel.setText("" + temp3);
                }
            }
            else if (numTimerTicks==8) {
                if (gameformat.equals("BOBS27")) {
                    if (darttotal==targetvalue) { p2hit++; }
                }

                else if (gameformat.equals("33BULLS")) {
                    if (darttotal==50) { p2hit=2; p2darts++;subtotal += darttotal;}
                    else if (darttotal==25) { p2hit=1; p2darts++;subtotal += darttotal; }
                    else { p2hit=0; p2darts++; }
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    p2darts++;
                    if (darttotal==targetvalue) { p2hit=1;p2index++; }
                    else { p2hit=0; }
                }
                else if (gameformat.equals("SCORING99")) {
                    p2darts++;
                    subtotal += darttotal;
                }

                locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                throwDart(darttwo);
            }
            else if (numTimerTicks==9) {
                if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    updateCompClock();
                }
                else if (gameformat.equals("33BULLS")) { updateDatabase(true); }
                else if (gameformat.equals("SCORING99")) {
                    int temp1 = 99 - p2darts;
                    firsttoLabel.setText("SCORING 99" + " (" + temp1 + " DARTS REMAINING)");
                    String temp2 = String.format("%.1f", (p2score+subtotal)*3f/p2darts);
                    p1hitLabel.setText("AVG: " + temp2);
                    int temp3 = p2score+subtotal;
                    p2scoreLabel.setText("" + temp3);
                }
            }

            else if (numTimerTicks==11) {
                if (gameformat.equals("BOBS27")) {
                    if (darttotal==targetvalue) { p2hit++; }
                }

                else if (gameformat.equals("33BULLS")) {
                    if (darttotal==50) { p2hit=2; p2darts++;subtotal += darttotal;}
                    else if (darttotal==25) { p2hit=1; p2darts++;subtotal += darttotal; }
                    else { p2hit=0; p2darts++; }
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                    p2darts++;
                    if (darttotal==targetvalue) { p2hit=1; p2index++; }
                    else { p2hit=0; }
                }

                else if (gameformat.equals("SCORING99")) {
                    p2darts++;
                    subtotal += darttotal;
                }

                locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                throwDart(dartthree);
            }
            else if (numTimerTicks==12) {
                if (gameformat.equals("SCORING99") || gameformat.equals("33BULLS")) {
                    if (gameformat.equals("SCORING99")) {
                        soundTag = 99;
                    }
                    else if (gameformat.equals("33BULLS")) {
                        soundTag = 33;
                    }
                    // The sound name is built from the turn total, such as z100.
                    playMp3("z" + subtotal);
                }
            }
            else if (numTimerTicks==13) {
                // Stops the sequence before the end-of-turn work, so a dialog or player switch
                // can't meet a running tick.
                numTimerTicks = 0;isTimerTicking=false;killrun2=true;

                if (gameformat.equals("BOBS27")) {
                    updateDatabase(true);
                    switchPlayer(false);
                    bobScoreStack.setVisibility(View.VISIBLE);
                }

                else if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES") || gameformat.equals("33BULLS")) {
                    if (gameformat.equals("33BULLS")) {
                        updateDatabase(true);
                    } else {
                        updateCompClock();
                    }
                    updateDisplay();
                    switchPlayer(false);
                    if (gameformat.equals("33BULLS")) {
                        subtotal=0;
                        bullScoreStack.setVisibility(View.VISIBLE);
                    } else {
                        clockScoreStack.setVisibility(View.VISIBLE);
                    }
                }

                else if (gameformat.equals("SCORING99")) {
                    // SCORING99 hands the turn total to updateDatabase through p2hit, then clears
                    // it with subtotal for the next turn.
                    p2hit = subtotal;
                    updateDatabase(true);
                    updateDisplay();
                    subtotal=0;
                    p2hit=0;
                    dartlow = false;
                    switchPlayer(false);
                    threedartview.setVisibility(View.VISIBLE);
                    computerview.setVisibility(View.GONE);
                }
            }
            numTimerTicks++;
        }
    }

    
    /**
     * Records and sounds one computer dart in the clock games, then moves to the next target. Once
     * indexArray runs out or matchends is set, ticking stops. A dialog that can't be cancelled
     * keeps the game going until OK hands the turn back.
     */
    protected void updateCompClock() {
        updateDatabase(true);
        soundTag = 1234;
        if (p2hit==1) {
            playMp3("hit");
        } else {
            playMp3("miss");
        }

        // update targets
        if (p2index < indexArray.size() && !matchends) {
            targetvalue = Integer.parseInt(indexArray.get(p2index));
        } else {
            numTimerTicks=0;isTimerTicking=false;killrun2=true;
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertStyle);
                builder1.setTitle("SAM CALLER DARTS SCORER PRO");
                builder1.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                switchPlayer(false);
                                clockScoreStack.setVisibility(View.VISIBLE);
                            }
                        });
                builder1.setCancelable(false);
                builder1.setIcon(R.drawable.bullseye);
                builder1.setMessage("The computer has won, the game will continue until you have hit all your targets.");
                AlertDialog alert11 = builder1.create();
                alert11.show();
        }
    }


    /**
     * Builds a score of up to three digits, shifting earlier digits left: 1, 4, 0 gives 140. The
     * third digit resets pressCount, so the next press starts a new number. A leading 0 is
     * dropped.
     */
    protected void scoreButton(int v) {
        pressCount+=1;
        if (pressCount == 1) {
            if (v == 0) {
                pressCount=0;
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = 0;
            } else {
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = v;
            }
        } else if (pressCount == 2) {
            hundredsValue = 0;
            tensValue = singlesValue;
            singlesValue = v;
        } else if (pressCount == 3) {
            hundredsValue = tensValue;
            tensValue = singlesValue;
            singlesValue = v;
            pressCount = 0;
        }
        total = hundredsValue*100 + tensValue*10 + singlesValue;

        scoreLabel.setText(Integer.toString(total));
        // With smartScore, any total above 18 is submitted at once. So 2 then 6 submits 26, while
        // 1, 4, 0 stays open through 14 and submits 140.
        if (MainActivity.smartScore) { if (total>18) { okbuttonAction(); } }
    }

    /**
     * Moves the typed value into subtotal so several entries can add up to one turn.
     */
    protected void plusbuttonAction() {
        scoreLabel.setText(total + "+");
        subtotal += total; total = 0; pressCount = 0;
        updateDisplay();
    }

    protected void okbuttonAction() {
        tempscore = subtotal + total;
        subtotal = tempscore;
        scoreLabel.setText("0");
        pressCount = 0;
        p1hit = subtotal;

        // Accepts turn totals up to 180 except 172, 173, 175, 176, 178 and 179. Rejected totals
        // clear subtotal and ask for the score again.
        if (subtotal <= 180 && subtotal!=172 && subtotal!=173 && subtotal!=175 && subtotal!=176 && subtotal!=178 && subtotal!=179) {
            soundTag = 99;
            playMp3("z" + subtotal);
            // The player is always charged three darts per accepted entry.
            p1darts +=3;
            updateDatabase(false);
            subtotal = 0;
            total = 0;
            if (cpuMode) {
                // now it's the computer's throw
                threedartview.setVisibility(View.GONE);
                computerview.setVisibility(View.VISIBLE);
                updateDisplay();
                updateCPU();
                positionDartboard();
            }
        } else {
            subtotal = 0;
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
            builder1.setTitle("SAM CALLER DARTS SCORER PRO");
            builder1.setMessage("You can't throw a score over 180. Please re-enter the score.");
            builder1.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The OK button is enabled again only when this dialog is dismissed.
                            okButton.setEnabled(true);
                        }
                    });
            builder1.setCancelable(false);
            builder1.setIcon(R.drawable.bullseye);
            android.app.AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

}
