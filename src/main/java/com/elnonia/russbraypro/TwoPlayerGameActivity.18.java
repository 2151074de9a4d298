package com.elnonia.russbraypro;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Scores a two-player darts match and keeps per-player leg and match stats. activeplayer 0 uses
 * the p1 fields and 1 uses the p2 fields.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    int activeplayer;
    /**
     * updateScores treats -1 as an empty dart slot and fills the first one it finds.
     */
    int scoreone, scoretwo, scorethree;

// For keeping tally of players current status and stats
    int subtotal;
    boolean plusbuttoncancel;
    boolean proscore;
    int p1totalscore;
    int p1darts;
    int p1remaining;
    int p1totaldarts;
    int p1legs;
    int p1doubleshit;
    int p1highestout;
    int p1totalscore9;
    int p1totaldarts9;
    int p1totaldoubles;
    int p1bestleg;
    int p1legsagainst;
    int p2totalscore;
    int p2darts;
    int p2remaining;
    int p2totaldarts;
    int p2legs;
    int p2doubleshit;
    int p2highestout;
    int p2totalscore9;
    int p2totaldarts9;
    int p2totaldoubles;
    int p2bestleg;
    int p2legsagainst;
    /**
     * A player-one checkout adds to p1legsagainst only when this is 1, and a player-two checkout
     * adds to p2legsagainst only when it is 0.
     */
    int threwfirstleg;

// For single .. double and triple
    View singledartview;
    boolean singledarton;

// For storing the double checkout options
    ArrayList<String> finishes;

// Stops the repeating timer tick when set
    boolean killrun;

    boolean doubleon;

// For handling quick-keys and override score buttons and long-presses
    int pressCount;
    int total;
    int hundredsValue;
    int tensValue;
    int singlesValue;
    int darttotal;
    Button hundredeightyscoreButton;
    Button hundredfortyscoreButton;
    Button hundredscoreButton;
    Button sixtyscoreButton;

    boolean primaryrecord;
    int tempscore;

// For handling triple darts thrown
    View threedartview;
    boolean threevisible;

    Button plusButton;
    TextView scoreLabel;
    TextView p1finishLabel;
    TextView p2finishLabel;
    TextView p1dartsLabel;
    TextView p2dartsLabel;
    TextView singlescoreLabel;

    int soundTag;

    // Runnable to countdown on high scores
    Runnable timertick = new Runnable() {
        @Override
        public void run() {
            try {
                timerTick();
            }
            finally {
                // The reschedule sits in finally so the 5 ms loop keeps going even if timerTick
                // throws. Setting killrun is the only way to stop it.
                if (!killrun) {
                    handler.postDelayed(this,5);
                }
            }
        }
    };

    /**
     * Stores darttotal in the next empty slot, makes subtotal the visit sum, then handles a bust,
     * a checkout or an ongoing visit.
     */
    protected void updateScores() {
        primaryrecord = false;
        if (darttotal != 0) {
            int ratio = 700 / darttotal;
        }
        tempscore = darttotal;
        if (scoreone == -1) {
            scoreone = darttotal;
            singlescoreLabel.setText(Integer.toString(scoreone));
            subtotal = scoreone;
            checkdarts();
        } else if (scoretwo == -1) {
            scoretwo = darttotal;
            singlescoreLabel.setText(scoreone + "  " + scoretwo);
            subtotal = scoreone + scoretwo;
            checkdarts();
        } else {
            scorethree = darttotal;
            singlescoreLabel.setText(scoreone + "  " + scoretwo + "  " + scorethree);
            subtotal = (scoreone + scoretwo + scorethree);
            checkdarts();
        }
        // && binds tighter than ||, so each line is its own player-guarded bust test: going below
        // zero, leaving exactly 1 (e.g. 40 left, 39 scored), or reaching zero while doubleon is
        // false.
        if (activeplayer == 0 && (p1remaining - tempscore < 0) ||
                activeplayer == 0 && p1remaining - tempscore == 1 ||
                activeplayer == 0 && p1remaining - tempscore == 0 && !doubleon) {
            checkDoubles();
            if (threevisible) {
                checkdarts();
            }

// On any bust, ignore the last score entered then
            if (!threevisible) {
                // On a bust the earlier darts of the visit are handed back. Darts of 20 then 40
                // give subtotal 60 and darttotal 40, so 20 comes off the total score and goes back
                // onto remaining.
                p1totalscore = p1totalscore - (subtotal - darttotal);
                // Nine-dart stats change only while no more than nine darts are counted in them.
                if (p1totaldarts9 <= 9) {
                    p1totalscore9 = p1totalscore9 - (subtotal - darttotal);
                }
            }
            p1remaining = p1remaining + (subtotal - darttotal);
            // Subtotal is zeroed before playMp3, so a bust always plays "z0".
            subtotal = 0;
            updatelastscores();
            soundTag = 69;
            playMp3("z" + Integer.toString(subtotal));
            switchplayer();
            updateDatabase();
        } else if (activeplayer == 1 && (p2remaining - tempscore < 0) ||
            activeplayer == 1 && p2remaining - tempscore == 1 ||
            activeplayer == 1 && p2remaining - tempscore == 0 && !doubleon) {
            checkDoubles();
            if (threevisible) {
                checkdarts();
            }
            if (!threevisible) {
                p2totalscore = p2totalscore - (subtotal - darttotal);
                if (p2totaldarts9 <= 9) {
                    p2totalscore9 = p2totalscore9 - (subtotal - darttotal);
                }
            }
            p2remaining = p2remaining + (subtotal - darttotal);
            subtotal = 0;
            updatelastscores();
            soundTag = 69;
            playMp3("z" + Integer.toString(subtotal));
            switchplayer();
            updateDatabase();
        } else if (activeplayer == 0 && p1remaining - tempscore == 0) {

            audioFinish();
// on checkout add any remaining triple or singles darts to stats
            if (threwfirstleg == 1) {
                p1legsagainst++;
            }
            if (subtotal > p1highestout) {
                p1highestout = subtotal;
            }
            // In three-dart mode the finishing visit counts 3 darts before best leg is compared.
            if (!singledarton && threevisible) {
                checkdarts();
            }
            // Same as singledarton || !threevisible. Only a single-dart entry adds its own score
            // to the totals here.
            if (singledarton || !singledarton && !threevisible) {
                p1totalscore = p1totalscore + (darttotal );
                if (p1darts <= 9) {
                    p1totalscore9 = p1totalscore9 + (darttotal);
                }
            }
            // Cleared at the start of every updateScores, so it is true only for the checkout
            // being recorded.
            primaryrecord = true;
            activeplayer = 0;
            updateDatabaseScores();

/// reset best leg if necessary
            if (p1bestleg == 0) {
                p1bestleg = p1darts;
            } else if (p1darts < p1bestleg) {
                p1bestleg = p1darts;
            }
            p1legs++;
            // A checkout counts both as a double hit and as a double attempt.
            p1doubleshit++;
            p1totaldoubles++;

/// Check for match win
            checkWinning();
        } else if (activeplayer == 1 && p2remaining - tempscore == 0) {

            audioFinish();
            if (threwfirstleg == 0) {
                p2legsagainst++;
            }
            if (subtotal > p2highestout) {
                p2highestout = subtotal;
            }
            if (!singledarton && threevisible) {
                checkdarts();
            }
            if (singledarton || !singledarton && !threevisible) {
                p2totalscore = p2totalscore + (darttotal);
                if (p2darts <= 9) {
                    p2totalscore9 = p2totalscore9 + (darttotal);
                }
            }
            primaryrecord = true;
            activeplayer = 1;
            updateDatabaseScores();
//// reset best leg if necessary
            if (p2bestleg == 0) {
                p2bestleg = p2darts;
            } else if (p2darts < p2bestleg) {
                p2bestleg = p2darts;
            }
            p2legs++;
            p2doubleshit++;
            p2totaldoubles++;
//// Check for match win
            checkWinning();
        } else {
            checkDoubles();
            if (!singledarton && threevisible) {
                checkdarts();
            }
            // The visit is scored only once the third slot is filled. A zero visit passes play on
            // at once.
            if (scorethree != -1) {
                checkScores();
                soundTag = 69;
                playMp3("z" + Integer.toString(subtotal));
                if (subtotal == 0 ) {
                    updatelastscores();
                    switchplayer();
                }
            }

// Begin countdown if high-score achieved with same player
            threedartview.setEnabled(false);
            singledartview.setEnabled(false);
            if (subtotal != 0 ) {
                // Must be cleared before run(), or the first tick would not reschedule itself.
                killrun = false;
                timertick.run();
            } else {
                updateDatabase();
                threedartview.setEnabled(true);
                singledartview.setEnabled(true);
            }

        }
    }

    /**
     * Adds 3 darts in three-dart mode and 1 otherwise. The nine-dart guard is checked after
     * adding, so 6 to 9 adds 3 but 9 to 12 adds none.
     */
    protected void checkdarts() {
        if (activeplayer == 0) {
            if (!singledarton && threevisible) {
                p1totaldarts = p1totaldarts + 3;
                p1darts = p1darts + 3;
                if (p1darts <= 9) {
                    p1totaldarts9 = p1totaldarts9 + 3;
                }
            } else {
                p1totaldarts++;
                p1darts++;
                if (p1darts <= 9) {
                    p1totaldarts9++;
                }
            }
        } else {
            if (!singledarton && threevisible) {
                p2totaldarts = p2totaldarts + 3;
                p2darts = p2darts + 3;
                if (p2darts <= 9) {
                    p2totaldarts9 = p2totaldarts9 + 3;
                }
            } else {
                p2totaldarts++;
                p2darts++;
                if (p2darts <= 9) {
                    p2totaldarts9++;
                }
            }
        }
        p1dartsLabel.setText("("+p1darts+")");
        p2dartsLabel.setText("("+p2darts+")");
    }

// handling scores from keyboard and quick score buttons so dart figure is recorded
    protected void quickScoreButton(Integer tempScore) {
        // Cancel first so a half-typed entry is not merged into the quick score.
        cancelbuttonAction();
        subtotal = tempScore;
        okbuttonAction();
    }

    /**
     * A visit from an even 2–40 or 50 counts as one attempt at a double.
     */
    protected void checkDoubles() {
        if (activeplayer == 0) {
            if (p1remaining == 50 || p1remaining == 40 || p1remaining == 38 || p1remaining == 36 || p1remaining == 34 ||
                    p1remaining == 32 || p1remaining == 30 || p1remaining == 28 || p1remaining == 26 || p1remaining == 24 ||
                    p1remaining == 22 || p1remaining == 20 || p1remaining == 18 || p1remaining == 16 || p1remaining == 14 ||
                    p1remaining == 12 || p1remaining == 10 || p1remaining == 8 || p1remaining == 6 || p1remaining == 4 ||
                    p1remaining == 2) {
/// Match Dart
                p1totaldoubles++;
            }
        } else {
            if (p2remaining == 50 || p2remaining == 40 || p2remaining == 38 || p2remaining == 36 || p2remaining == 34 ||
                    p2remaining == 32 || p2remaining == 30 || p2remaining == 28 || p2remaining == 26 || p2remaining == 24 ||
                    p2remaining == 22 || p2remaining == 20 || p2remaining == 18 || p2remaining == 16 || p2remaining == 14 ||
                    p2remaining == 12 || p2remaining == 10 || p2remaining == 8 || p2remaining == 6 || p2remaining == 4 ||
                    p2remaining == 2) {
/// Match Dart
                p2totaldoubles++;
            }
        }
    }

    /**
     * Digits shift left up to three places. Pressing 1, 4, 0 shows 140, and the third press resets
     * pressCount so the next digit starts a new number. A leading 0 is dropped.
     */
    protected void scoreButton(int pressValue) {
        pressCount++;
        if (pressCount == 1) {
            if (pressValue == 0) {
                pressCount = 0;
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = 0;
            } else {
                hundredsValue = 0;
                tensValue = 0;
                singlesValue = pressValue;
            }
        } else if (pressCount == 2) {
            hundredsValue = 0;
            tensValue = singlesValue;
            singlesValue = pressValue;
        } else if (pressCount == 3) {
            hundredsValue = tensValue;
            tensValue = singlesValue;
            singlesValue = pressValue;
            pressCount = 0;//reset
        }
        total = hundredsValue * 100 + tensValue * 10 + singlesValue;
        scoreLabel.setText(Integer.toString(total));

// only hit OK button on click if 'smart score' checkbox enabled
        if (MainActivity.smartScore) {
            // No auto-submit while a plus entry is being built.
            if (!plusbuttoncancel) {
                // Auto-submits once the entry passes 18, or passes 8 when 50 or less remains.
                // Typing 2, 0 submits 20, while 1, 0 waits for a third digit.
                if (total > 18 ||
                        total > 8 && activeplayer == 0 && p1remaining <= 50 ||
                        total > 8 && activeplayer == 1 && p2remaining <= 50
                ) {
                    okbuttonAction();
                }
            }
        }
    }

    protected void updateOkButton() {
        updatelastscores();
        switchplayer();
        // In proscore mode saving is left to other paths.
        if (!proscore) {
            updateDatabase();
        }
    }

    /**
     * In proscore mode each press marks a double attempt. MD shows attempts minus doubles hit.
     */
    protected void plusbuttonAction() {
        if (proscore) {
            if (activeplayer == 0) {
                p1totaldoubles++;
                int markeddarts = (int)(p1totaldoubles - p1doubleshit);
                plusButton.setText("MD: "+markeddarts);
            } else {
                p2totaldoubles++;
                int markeddarts = (int)(p2totaldoubles - p2doubleshit);
                plusButton.setText("MD: "+markeddarts);
            }
            updateDatabase();
        }
    }

    /**
     * Adds the typed value to the running subtotal and clears the keypad for the next part.
     */
    protected void plusbuttonExtraAction() {
        int scoreleft;
        plusbuttoncancel = true;
        scoreLabel.setText(total + "+");
        subtotal = subtotal + total;
        pressCount = 0;
        total = 0;
        if (MainActivity.finishes) {
            if (subtotal >0) {
                if (activeplayer == 0) {
                    scoreleft = p1remaining - subtotal;
                    // finishes is indexed by the score left, so it needs entries for 0 to 170, the
                    // highest checkout.
                    if (scoreleft >= 0 && scoreleft <= 170) {
                        p1finishLabel.setVisibility(View.VISIBLE);
                        p1finishLabel.setText("" + finishes.get(p1remaining - subtotal));
                    }
                } else {
                    scoreleft = p2remaining - subtotal;
                    if (scoreleft >= 0 && scoreleft <= 170) {
                        p2finishLabel.setVisibility(View.VISIBLE);
                        p2finishLabel.setText("" + finishes.get(p2remaining - subtotal));
                    }
                }
            }
        }
    }

// Long-press on a quick score button lets the user pick a new value for it and stores it
    protected void handleLongPressSixty() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            sixtyscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore1", picker.getValue());
            // commit() writes synchronously on the UI thread before the dialog closes.
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    protected void handleLongPressHundred() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            hundredscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore2", picker.getValue());
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    protected void handleLongPressHundredForty() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            hundredfortyscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore3", picker.getValue());
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    protected void handleLongPressHundredEighty() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMaxValue(180);
        picker.setMinValue(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(picker);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("Please enter the new score for this single score button.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            hundredeightyscoreButton.setText("" + picker.getValue());
            SharedPreferences.Editor editor = new ContextWrapper(getApplicationContext())
                    .getSharedPreferences("MyPreferences", 0).edit();
            editor.putInt("dscore4", picker.getValue());
            editor.commit();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }
}
