package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.vosk.android.RecognitionListener;

public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    Button X1Button;
    Button X2Button;
    Button X3Button;
    Button hundredscoreButton;
    Button hundredfortyscoreButton;
    Button hundredeightyscoreButton;
    Button plusButton;
    Button sixtyscoreButton;
    View singledartview;
    TextView scoreLabel;
    TextView singlescoreLabel;
    int hundredsValue;
    int tensValue;
    int singlesValue;
    int pressCount;
    boolean proscore;
    boolean turnonscores;
    boolean doubleon;
    boolean singledarton;
    int dartscore;
    int darttotal;
    int tempscore;
    int subtotal;
    int total;
    int scoreone;
    int scoretwo;
    int scorethree;
    int remaining;
    boolean plusbuttoncancel;
    int doubleshit;
    int totaldoubles;
    int highestout;
    int dartsleg;
    int bestleg;
    int legsagainst;
    boolean primaryrecord;
    int threwfirstleg;
    int totalscore;
    int totalscore9;
    int p1rounds;
    int p1marks;
    int p15mr;
    int p16mr;
    int p17mr;
    int p18mr;
    int p19mr;
    int p15bull;
    int p16bull;
    int p13bull, p14bull;

    Button speechButton;
    boolean threevisible;
    View threedartview;
    int totaldarts9;
    int soundTag;
    int cricketFifteenScore;
    int cricketSixteenScore;
    int cricketSeventeenScore;
    int cricketEighteenScore;
    int cricketNineteenScore;
    int cricketTwentyScore;
    int cricketTwentyFiveScore;
    int p1bullmarks;
    RecyclerView recyclerView;
    private MyRecyclerViewThreeGameAdapter adapter;
    private MyRecyclerViewThreeCricketGameAdapter adapterc;
    String audio;

    /**
     * A zero dart is scored at once as a single; a 25 cannot be trebled, so X3 stays off.
     */
    protected void singleScoreButton(Button singlebutton, int i) {
        resetScoreButtons();
        singlebutton.setSelected(true);
        // store the dart value and enable the X buttons
        dartscore = i;
        if (dartscore == 0) {
            x1ButtonAction();
        } else {
            enableXButtons();
            if (dartscore == 25) {
                X3Button.setEnabled(false);
            } else if (dartscore == 0) {
                X3Button.setEnabled(false);
                X2Button.setEnabled(false);
            }
        }

    }

    protected void enableXButtons() {
        X1Button.setEnabled(true);
        X2Button.setEnabled(true);
        X3Button.setEnabled(true);
    }

    protected void cencelSingleButtons() {
        disableXButtons();
        resetScoreButtons();
    }

    /**
     * Only resets the press count and label; the next first press zeroes the hundreds and tens
     * columns itself.
     */
    protected void cancelbuttonAction() {
        pressCount = 0;
        scoreLabel.setText("0");
        speechButton.setVisibility(View.GONE);
    }

    /**
     * Only with proscore on: counts a double attempt, and the label shows misses as attempts minus
     * hits.
     */
    protected void plusbuttonAction() {

        if (proscore) {
            totaldoubles++;
            updateDatabase();
            plusButton.setText("MD: " + (totaldoubles - doubleshit));
        }
    }

    /**
     * Banks the current entry into subtotal and clears the dial so another entry can be added; the
     * label shows the banked value with "+".
     */
    protected void plusbuttonExtraAction() {
        plusbuttoncancel = true;
        scoreLabel.setText(total + "+");
        subtotal += total;
        pressCount = 0;
        total = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * The picker allows 1 to 180; OK relabels the button and saves the value under "dscore1" in
     * MyPreferences with commit, which writes before returning. CANCEL changes nothing.
     */
    protected void handleLongPressSixty() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sixtyscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore1", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    /**
     * Same as the sixty button but stored under "dscore2".
     */
    protected void handleLongPressHundred() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hundredscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore2", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    /**
     * Same as the sixty button but stored under "dscore3".
     */
    protected void handleLongPressHundredForty() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hundredfortyscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore3", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    /**
     * Same as the sixty button but stored under "dscore4".
     */
    protected void handleLongPressHundredEighty() {
        final NumberPicker mypicker = new NumberPicker(this);
        mypicker.setMaxValue(180);
        mypicker.setMinValue(1);
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBuilder.setView(mypicker);
        dlgBuilder.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBuilder.setMessage("Please enter the new score for this single score button.");
        dlgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hundredeightyscoreButton.setText("" + mypicker.getValue());
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences sharedPref = cw.getSharedPreferences(
                        "MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putInt("dscore4", mypicker.getValue());
                prefEditor.commit();
            }
        });
        dlgBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlgBuilder.create();
        dlgBuilder.show();
    }

    protected void x1ButtonAction() {
        turnonscores = true;
        doubleon = false;
        darttotal = dartscore;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    protected void x2ButtonAction() {
        turnonscores = true;
        // Only a doubled dart sets doubleon, and only doubleon lets a dart bring remaining to
        // exactly zero.
        doubleon = true;
        darttotal = dartscore * 2;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    protected void x3ButtonAction() {
        turnonscores = true;
        doubleon = false;
        darttotal = dartscore * 3;
        resetScoreButtons();
        disableXButtons();
        updateScores();
    }

    protected void updateScores() {
        tempscore = darttotal;
        // A slot of -1 is empty; each dart fills the first empty slot and subtotal is the visit so
        // far. Darts 20, 60, 19 give subtotal 99.
        if (scoreone == -1) {
            scoreone = darttotal;
            singlescoreLabel.setText("" + scoreone);
            subtotal = scoreone;
            checkdarts();
        } else if (scoretwo == -1) {
            scoretwo = darttotal;
            singlescoreLabel.setText(scoreone + " " + scoretwo);
            subtotal = scoreone + scoretwo;
            checkdarts();
        } else {
            scorethree = darttotal;
            singlescoreLabel.setText(scoreone + " " + scoretwo + " " + scorethree);
            subtotal = scoreone + scoretwo + scorethree;
            // A three-dart visit of 0 announces zero and passes to the next player before the
            // finish check runs.
            if (subtotal == 0) {
                soundTag = 69;
                playMp3("z" + subtotal);
                switchplayer();
            }
            checkdarts();

        }

        // finish this leg?
        if (remaining - tempscore >= 0 && remaining - tempscore != 1 && !(remaining - tempscore == 0 && !doubleon)) {
            // A dart only scores if it leaves at least zero, never leaves exactly 1, and reaches
            // zero only on a double. With 40 left, D20 finishes, S20 leaves 20, and with 20 left a
            // single 20 busts.
            if (remaining - tempscore == 0) {
                // finish the leg
                audioFinish();
                if (threwfirstleg != 1) {
                    legsagainst++;
                }
                if (subtotal > highestout) {
                    highestout = subtotal;
                }
                if (!singledarton && threevisible) {
                    checkdarts();
                }
                updateDatabaseScores();
                // see if it is the best leg
                if (bestleg == 0) {
                    bestleg = dartsleg;
                } else if (dartsleg < bestleg) {
                    bestleg = dartsleg;
                }
                // The finishing dart counts as both a double hit and a double attempt.
                doubleshit++;
                totaldoubles++;
                totalscore = totalscore + tempscore;
                // totalscore9 collects only darts thrown while dartsleg is 9 or fewer.
                if (dartsleg <= 9) totalscore9 = totalscore9 + tempscore;
                checkScores();
                checkWinning();

            } else {
                // Runs before remaining is reduced below, so it counts an attempt at the score the
                // dart was thrown at.
                checkDoubles();
                if (!singledarton && threevisible) {
                    checkdarts();
                }
                // Only a completed visit, with the third slot filled, is announced.
                if (scorethree != -1) {
                    checkScores();
                    soundTag = 69;
                    playMp3("z" + subtotal);
                }
                threedartview.setEnabled(false);
                singledartview.setEnabled(false);
                remaining = remaining - tempscore;
                timerTick();
            }
        } else {
            // we busted or on double and missed
            checkDoubles();
            if (threevisible) {
                checkdarts();
            }
            if (!threevisible) {
                // Takes the visit's earlier darts (subtotal minus this dart) back out of
                // totalscore so a bust visit counts for nothing.
                totalscore = totalscore - (subtotal - darttotal);
                if (totaldarts9 <= 9) totalscore9 = totalscore9 - (subtotal - darttotal);

            }
            // Earlier darts of this visit were already taken off remaining, so adding back
            // subtotal minus this dart restores the start-of-visit score. Start 50, darts 20 and
            // 25 leave 5; a third dart of 10 busts: 5 + 55 - 10 = 50.
            remaining = remaining + subtotal - darttotal;
            subtotal = 0;
            soundTag = 69;
            playMp3("z" + subtotal);
            switchplayer();
        }
        updateDataSets();
    }

    /**
     * Either adapter may be null; each is refreshed only if set.
     */
    protected void updateDataSets() {
        if (adapter != null) adapter.notifyDataSetChanged();
        if (adapterc != null) adapterc.notifyDataSetChanged();
    }

    protected void checkDoubles() {
        // A double attempt counts only when remaining is an even number from 2 to 40, or 50
        // (bull).
        if (remaining == 50 || remaining == 40 || remaining == 38 || remaining == 36 ||
                remaining == 34 || remaining == 32 || remaining == 30 || remaining == 28 || remaining == 26 || remaining == 24
                || remaining == 22 || remaining == 20 || remaining == 18 || remaining == 16 || remaining == 14 || remaining == 12 || remaining == 10 || remaining == 8 || remaining == 6 || remaining == 4 || remaining == 2) {
            totaldoubles++;
        }
    }

    /**
     * Clears the dial, then submits score as the whole visit through the OK path.
     */
    protected void quickScoreButton(Integer score) {
        cancelbuttonAction();

        subtotal = score;
        total = 0;
        okbuttonAction();

    }

    /**
     * Fewer than 3 bull marks fold into ordinary marks; 3 to 6 go to separate bull tallies and are
     * not added to p1marks, and more than 6 are tallied nowhere. Rounds of 5 to 9 marks are
     * tallied; 2 bull marks plus 4 marks make 6 and count in p16mr.
     */
    protected void updateMarks() {
        Log.d(this.getClass().getName(), String.format("marks = %d", p1marks));

        if (p1bullmarks < 3) {
            p1marks = p1marks + p1bullmarks;
        } else if (p1bullmarks == 3) {
            p13bull++;
        } else if (p1bullmarks == 4) {
            p14bull++;
        } else if (p1bullmarks == 5) {
            p15bull++;
        } else if (p1bullmarks == 6) {
            p16bull++;
        }
        // p1 marks counters
        if (p1marks == 5) {
            p15mr++;
        } else if (p1marks == 6) {
            p16mr++;
        } else if (p1marks == 7) {
            p17mr++;
        } else if (p1marks == 8) {
            p18mr++;
        } else if (p1marks == 9) {
            p19mr++;
        }
        p1rounds++;

        // Both per-round counters reset here, so this must run once per round, before the next hit
        // is recorded.
        p1marks = 0;
        p1bullmarks = 0;

    }

    protected void cricketNextPlayerAction() {
        primaryrecord = true;
        updateMarks();


        updateArray();
        updateDatabaseScores();
        retrieveLastRecord();
        updateCricketOutlets();
        // Fades the list out over 300 ms and back once to signal the change of player.
        final AlphaAnimation animation = new AlphaAnimation(1.00f, 0.00f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        recyclerView.startAnimation(animation);
        // A round of 0 plays the sound named by audio; totals above 180 are announced as 180.
        if (subtotal == 0) {
            soundTag = 247;
            playMp3(audio);
        } else {
            soundTag = 147;
            if (subtotal > 180) {
                playMp3("z180");
            } else {
                playMp3("z" + subtotal);
            }
        }
        // Cleared only after the sound is chosen, since the announcement reads it.
        subtotal = 0;

    }

    /**
     * The hit adds 15 to subtotal only if the field is positive after adding; each hit also counts
     * one mark.
     */
    protected void cricketFifteenAction() {
        primaryrecord = false;
        cricketFifteenScore += 15;
        if (cricketFifteenScore > 0) {
            subtotal += 15;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();

    }

    protected void cricketSixteenAction() {
        primaryrecord = false;
        cricketSixteenScore += 16;
        if (cricketSixteenScore > 0) {
            subtotal += 16;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    protected void cricketSeventeenAction() {
        primaryrecord = false;
        cricketSeventeenScore += 17;
        if (cricketSeventeenScore > 0) {
            subtotal += 17;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    protected void cricketEighteenAction() {
        primaryrecord = false;
        cricketEighteenScore += 18;
        if (cricketEighteenScore > 0) {
            subtotal += 18;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    protected void cricketNineteenAction() {
        primaryrecord = false;
        cricketNineteenScore += 19;
        if (cricketNineteenScore > 0) {
            subtotal += 19;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    protected void cricketTwentyAction() {
        primaryrecord = false;
        cricketTwentyScore += 20;
        if (cricketTwentyScore > 0) {
            subtotal += 20;
        }
        p1marks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Bull hits count in p1bullmarks, not p1marks, so updateMarks can tally them apart.
     */
    protected void cricketTwentyfiveAction() {
        primaryrecord = false;
        cricketTwentyFiveScore += 25;
        if (cricketTwentyFiveScore > 0) {
            subtotal += 25;
        }
        p1bullmarks++;
        updateArray();
        updateCricketOutlets();
    }

    /**
     * Digits shift left on each press, so 1, 4, 0 gives 140. The third press resets pressCount, so
     * a fourth press starts a new single-digit entry.
     */
    protected void scoreButton(int score) {
        // Increase the number of presses on our dial button
        pressCount++;

        // If our button has been pressed once, put the value in our singles column
        if (pressCount == 1) {
            // if score is zero then all columns are zero
            if (score == 0) {
                // A leading zero is dropped and the count stays at 0, so the next press is still
                // the first digit.
                pressCount = 0;
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = 0;
            } else {
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = score;

            }
        }

        // If our button has been pressed twice,
        // move the previous value to our tens column
        else if (pressCount == 2) {
            hundredsValue = 0;
            tensValue = singlesValue;
            singlesValue = score;
        }

        // If our button has been pressed three times,
        // shift tens into hundreds and singles into tens,
        // put the score into singles and start over
        else if (pressCount == 3) {
            hundredsValue = tensValue;
            tensValue = singlesValue;
            singlesValue = score;
            pressCount = 0;
        }

        // Now we work out what the actual numerical
        // value is, remembering to multiplying our hundreds column by 100!
        total = (hundredsValue * 100) + (tensValue * 10) + singlesValue;

        // Change the textView label
        scoreLabel.setText("" + total);

        // if smart score is on and the plus button has not been used for this score

        if (MainActivity.smartScore && !plusbuttoncancel) {
            // submit automatically once the entry is large enough
            if (total > 18 || ((total > 8) && (remaining <= 50))) {
                okbuttonAction();
            }
        }

    }

    /**
     * Checks out the whole remaining score in one action, but only at 170 or below and not at 169,
     * 168, 166, 165, 163, 162 or 159, the scores with no three-dart double finish.
     */
    protected void handleLongPressOK() {
        if (!(remaining > 170 || remaining == 169 || remaining == 168 || remaining == 166 || remaining == 165
                || remaining == 163 || remaining == 162 || remaining == 159)) {
            subtotal = remaining;
            okbuttonAction();
        }
    }

}
