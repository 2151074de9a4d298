package com.elnonia.russbraypro;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Two-player match screen with both an x01 scoreboard and a cricket board. Which one applies is
 * chosen by the cricket flag. It also receives Vosk speech recognition callbacks.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    // Player scores
    int total = 0, subtotal = 0;
    int p1remaining, p1sets, p1legs;
    int p2remaining, p2sets, p2legs;
    int p1darts, p1totaldarts, p1totalscore;
    int p2darts, p2totaldarts, p2totalscore;
    int p1doubleshit, p2doubleshit;
    int p1totaldoubles, p2totaldoubles;
    int numTimerTicks = 0;

    // Cricket marks per number
    int p1FifteenValue, p1SixteenValue, p1SeventeenValue, p1EighteenValue;
    int p1NineteenValue, p1TwentyValue, p1TwentyFiveValue;
    int p2FifteenValue, p2SixteenValue, p2SeventeenValue, p2EighteenValue;
    int p2NineteenValue, p2TwentyValue, p2TwentyFiveValue;

    // Game state
    String LoginUID;
    String p1logonid;
    String p2logonid;
    /**
     * 0 means player one and any other value means player two, so every p1/p2 branch tests only
     * against 0.
     */
    int activeplayer;
    boolean bullviewBOOL;
    boolean cricket;
    boolean isTimerTicking;
    boolean killrun2;
    boolean matchends;
    boolean online;
    boolean primaryrecord;
    boolean proscore;
    boolean turnonscores;
    boolean undoinprogress;
    ArrayList<String> finishes;

    // Views
    Button cricketEighteenButton;
    Button cricketFifteenButton;
    Button cricketNextButton;
    Button cricketNineteenButton;
    Button cricketSeventeenButton;
    Button cricketSixteenButton;
    Button cricketTwentyButton;
    Button cricketTwentyFiveButton;
    Button okButton;
    Button plusButton;
    Button plusExtraButton;
    View onlineView;
    ImageView p1CricketEighteenImage;
    ImageView p1CricketFifteenImage;
    ImageView p1CricketNineteenImage;
    ImageView p1CricketSeventeenImage;
    ImageView p1CricketSixteenImage;
    ImageView p1CricketTwentyImage;
    ImageView p1CricketTwentyfiveImage;
    ImageView p2CricketEighteenImage;
    ImageView p2CricketFifteenImage;
    ImageView p2CricketNineteenImage;
    ImageView p2CricketSeventeenImage;
    ImageView p2CricketSixteenImage;
    ImageView p2CricketTwentyImage;
    ImageView p2CricketTwentyfiveImage;
    ImageView p1onlineImage;
    ImageView p2onlineImage;
    TextView p1averageLabel;
    TextView p1dartsLabel;
    TextView p1finishLabel;
    TextView p1legsLabel;
    TextView p1scoreLabel;
    TextView p1setsLabel;
    TextView p2averageLabel;
    TextView p2dartsLabel;
    TextView p2finishLabel;
    TextView p2legsLabel;
    TextView p2scoreLabel;
    TextView p2setsLabel;

    /**
     * Marks the OK button as "> OK <" only when the active player's remaining score could be
     * finished this turn.
     */
    protected void checkOkButton() {
        // Scores up to 170 that cannot be checked out with three darts
        boolean weirdfinish = false;
        if (activeplayer == 0) {
            if (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165
                    || p1remaining == 163 || p1remaining == 162 || p1remaining == 159) {
                weirdfinish = true;
            }
        } else {
            if (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165
                    || p2remaining == 163 || p2remaining == 162 || p2remaining == 159) {
                weirdfinish = true;
            }
        }
        // A remaining score of 171 or more, or one of the scores listed above, gets the plain "OK"
        // label.
        if ((activeplayer == 0 && weirdfinish == false && p1remaining <= 170)
                || (activeplayer == 1 && weirdfinish == false && p2remaining <= 170)) {
            okButton.setText("> OK <");
        } else {
            okButton.setText("OK");
        }
    }

    /**
     * Redraws the x01 scoreboard from the fields. It also clears the per-turn total and subtotal,
     * so it must not run in the middle of entering a turn.
     */
    protected void updateDisplay() {
        if (proscore == true) {
            if (MainActivity.plusExtraBOOL == true) {
                plusExtraButton.setVisibility(View.VISIBLE);
            } else {
                plusExtraButton.setVisibility(View.GONE);
            }
            plusButton.setVisibility(View.VISIBLE);
        } else {
            plusButton.setVisibility(View.GONE);
        }
        // In proscore mode the plus button shows the active player's total doubles minus doubles
        // hit in place of "+".
        if (proscore == true) {
            if (activeplayer == 0) {
                plusButton.setText("MD: "
                        + (long) ((p1totaldoubles) - p1doubleshit));
            } else {
                plusButton.setText("MD: "
                        + (long) ((p2totaldoubles) - p2doubleshit));
            }
        } else {
            plusButton.setText("+");
        }
        total = 0;
        subtotal = 0;
        p1scoreLabel.setText(p1remaining + "");
        p2scoreLabel.setText(p2remaining + "");
        p1setsLabel.setText(p1sets + "");
        p2setsLabel.setText(p2sets + "");
        p1legsLabel.setText(p1legs + "");
        p2legsLabel.setText(p2legs + "");
        p1dartsLabel.setText("(" + p1darts + ")");
        p2dartsLabel.setText("(" + p2darts + ")");
        if (MainActivity.averages == true && cricket == false) {
            p1averageLabel.setVisibility(View.VISIBLE);
            p2averageLabel.setVisibility(View.VISIBLE);
            // The average is per three darts, so 300 points over 9 darts gives 300 * 3 / 9 =
            // 100.0. With no darts thrown the label shows 0.0 and no division is done.
            if (p1totaldarts > 0) {
                String average = String
                        .format("%.1f",
                                ((float) (p1totalscore) * 3f)
                                        / (float) (p1totaldarts));
                p1averageLabel.setText("AVG: " + average);
            } else {
                p1averageLabel.setText("AVG: 0.0");
            }
            if (p2totaldarts > 0) {
                String average = String
                        .format("%.1f",
                                ((float) (p2totalscore) * 3f)
                                        / (float) (p2totaldarts));
                p2averageLabel.setText("AVG: " + average);
            } else {
                p2averageLabel.setText("AVG: 0.0");
            }
        }
        // The finishes list is indexed directly by remaining score, so it needs entries up to
        // index 170.
        if (MainActivity.finishes && cricket == false) {
            if (p1remaining <= 170) {
                // At 0 or 1 remaining the finish label is left as it was, neither updated nor
                // hidden.
                if (p1remaining > 1) {
                    p1finishLabel.setVisibility(View.VISIBLE);
                    p1finishLabel.setText(finishes.get(p1remaining) + "");
                }
            } else {
                p1finishLabel.setVisibility(View.VISIBLE);
                p1finishLabel.setText("NO FINISH");
            }
            if (p2remaining <= 170) {
                if (p2remaining > 1) {
                    p2finishLabel.setVisibility(View.VISIBLE);
                    p2finishLabel.setText(finishes.get(p2remaining) + "");
                }
            } else {
                p2finishLabel.setVisibility(View.VISIBLE);
                p2finishLabel.setText("NO FINISH");
            }
            // This runs after the labels above were made visible, so bull view hides them again.
            // It is reached only when finishes are enabled.
            if (bullviewBOOL == true) {
                p1finishLabel.setVisibility(View.GONE);
                p2finishLabel.setVisibility(View.GONE);
                p1averageLabel.setVisibility(View.GONE);
                p2averageLabel.setVisibility(View.GONE);
            }
        }
        // When online, LoginUID must be non-null, because equals is called on it.
        if (online) {
            // The online overlay is shown while the active player is not the logged-in user. At
            // match end it stays hidden regardless of whose turn it is.
            if (activeplayer == 0) {
                if (LoginUID.equals(p1logonid)) {
                    onlineView.setVisibility(View.GONE);
                } else {
                    onlineView.setVisibility(View.VISIBLE);
                }
            } else {
                if (LoginUID.equals(p2logonid)) {
                    onlineView.setVisibility(View.GONE);
                } else {
                    onlineView.setVisibility(View.VISIBLE);
                }
            }
            if (matchends == true) {
                onlineView.setVisibility(View.GONE);
            }
            // The online marker goes on the opponent of the logged-in user, independent of whose
            // turn it is.
            if (LoginUID.equals(p1logonid)) {
                p1onlineImage.setVisibility(View.INVISIBLE);
                p2onlineImage.setVisibility(View.VISIBLE);
            } else {
                p1onlineImage.setVisibility(View.VISIBLE);
                p2onlineImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds the whole cricket board from the mark values and may end the leg. Every button is
     * enabled and every image cleared first. Because of that, each call draws purely from the
     * current values and nothing is left over from the previous state.
     */
    protected void updateCricketOutlets() {
        p1setsLabel.setText(p1sets + "");
        p2setsLabel.setText(p2sets + "");
        p1legsLabel.setText(p1legs + "");
        p2legsLabel.setText(p2legs + "");
        cricketTwentyButton.setEnabled(true);
        cricketNineteenButton.setEnabled(true);
        cricketEighteenButton.setEnabled(true);
        cricketSeventeenButton.setEnabled(true);
        cricketSixteenButton.setEnabled(true);
        cricketFifteenButton.setEnabled(true);
        cricketTwentyFiveButton.setEnabled(true);
        cricketNextButton.setEnabled(true);
        p1CricketTwentyImage.setImageDrawable(null);
        p2CricketTwentyImage.setImageDrawable(null);
        p1CricketNineteenImage.setImageDrawable(null);
        p2CricketNineteenImage.setImageDrawable(null);
        p1CricketEighteenImage.setImageDrawable(null);
        p2CricketEighteenImage.setImageDrawable(null);
        p1CricketSeventeenImage.setImageDrawable(null);
        p2CricketSeventeenImage.setImageDrawable(null);
        p1CricketSixteenImage.setImageDrawable(null);
        p2CricketSixteenImage.setImageDrawable(null);
        p1CricketFifteenImage.setImageDrawable(null);
        p2CricketFifteenImage.setImageDrawable(null);
        p1CricketTwentyfiveImage.setImageDrawable(null);
        p2CricketTwentyfiveImage.setImageDrawable(null);
        // Dart counts have no meaning in cricket, so their labels are made transparent rather than
        // removed.
        p1dartsLabel.setAlpha(0f);
        p2dartsLabel.setAlpha(0f);
        boolean twenties = false;
        boolean nineteens = false;
        boolean eighteens = false;
        boolean seventeens = false;
        boolean sixteens = false;
        boolean fifteens = false;
        boolean bullseyes = false;
        // A number is dead once both players have closed it. Its button is disabled, and the flags
        // set here decide below whether the whole board is finished.
        if (p1TwentyValue >= 0 && p2TwentyValue >= 0) {
            twenties = true;
            cricketTwentyButton.setEnabled(false);
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1NineteenValue >= 0 && p2NineteenValue >= 0) {
            nineteens = true;
            cricketNineteenButton.setEnabled(false);
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1EighteenValue >= 0 && p2EighteenValue >= 0) {
            eighteens = true;
            cricketEighteenButton.setEnabled(false);
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1SeventeenValue >= 0 && p2SeventeenValue >= 0) {
            seventeens = true;
            cricketSeventeenButton.setEnabled(false);
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1SixteenValue >= 0 && p2SixteenValue >= 0) {
            sixteens = true;
            cricketSixteenButton.setEnabled(false);
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1FifteenValue >= 0 && p2FifteenValue >= 0) {
            fifteens = true;
            cricketFifteenButton.setEnabled(false);
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        if (p1TwentyFiveValue >= 0 && p2TwentyFiveValue >= 0) {
            bullseyes = true;
            cricketTwentyFiveButton.setEnabled(false);
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketclosed1);
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketclosed1);
        }
        // Slash and cross match only the exact -2N and -N values. Any other negative value leaves
        // the image empty.
        if (p1FifteenValue == -30) {
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2FifteenValue == -30) {
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1FifteenValue == -15) {
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2FifteenValue == -15) {
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        // A circle marks the player who has closed a number that the opponent still has open.
        if (p1FifteenValue < 0 && p2FifteenValue >= 0) {
            p2CricketFifteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2FifteenValue < 0 && p1FifteenValue >= 0) {
            p1CricketFifteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1SixteenValue == -32) {
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2SixteenValue == -32) {
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1SixteenValue == -16) {
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2SixteenValue == -16) {
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1SixteenValue < 0 && p2SixteenValue >= 0) {
            p2CricketSixteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2SixteenValue < 0 && p1SixteenValue >= 0) {
            p1CricketSixteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1SeventeenValue == -34) {
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2SeventeenValue == -34) {
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1SeventeenValue == -17) {
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2SeventeenValue == -17) {
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1SeventeenValue < 0 && p2SeventeenValue >= 0) {
            p2CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2SeventeenValue < 0 && p1SeventeenValue >= 0) {
            p1CricketSeventeenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1EighteenValue == -36) {
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2EighteenValue == -36) {
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1EighteenValue == -18) {
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2EighteenValue == -18) {
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1EighteenValue < 0 && p2EighteenValue >= 0) {
            p2CricketEighteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2EighteenValue < 0 && p1EighteenValue >= 0) {
            p1CricketEighteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1NineteenValue == -38) {
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2NineteenValue == -38) {
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1NineteenValue == -19) {
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2NineteenValue == -19) {
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1NineteenValue < 0 && p2NineteenValue >= 0) {
            p2CricketNineteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2NineteenValue < 0 && p1NineteenValue >= 0) {
            p1CricketNineteenImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1TwentyValue == -40) {
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2TwentyValue == -40) {
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1TwentyValue == -20) {
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2TwentyValue == -20) {
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1TwentyValue < 0 && p2TwentyValue >= 0) {
            p2CricketTwentyImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2TwentyValue < 0 && p1TwentyValue >= 0) {
            p1CricketTwentyImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p1TwentyFiveValue == -50) {
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p2TwentyFiveValue == -50) {
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketslash1);
        }
        if (p1TwentyFiveValue == -25) {
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p2TwentyFiveValue == -25) {
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcross1);
        }
        if (p1TwentyFiveValue < 0 && p2TwentyFiveValue >= 0) {
            p2CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        if (p2TwentyFiveValue < 0 && p1TwentyFiveValue >= 0) {
            p1CricketTwentyfiveImage
                    .setImageResource(R.drawable.cricketcircle1);
        }
        // Only positive values count as points. Negative values are marks still needed and would
        // otherwise reduce the total.
        int p1score = 0;
        if (p1FifteenValue > 0) {
            p1score += p1FifteenValue;
        }
        if (p1SixteenValue > 0) {
            p1score += p1SixteenValue;
        }
        if (p1SeventeenValue > 0) {
            p1score += p1SeventeenValue;
        }
        if (p1EighteenValue > 0) {
            p1score += p1EighteenValue;
        }
        if (p1NineteenValue > 0) {
            p1score += p1NineteenValue;
        }
        if (p1TwentyValue > 0) {
            p1score += p1TwentyValue;
        }
        if (p1TwentyFiveValue > 0) {
            p1score += p1TwentyFiveValue;
        }
        int p2score = 0;
        if (p2FifteenValue > 0) {
            p2score += p2FifteenValue;
        }
        if (p2SixteenValue > 0) {
            p2score += p2SixteenValue;
        }
        if (p2SeventeenValue > 0) {
            p2score += p2SeventeenValue;
        }
        if (p2EighteenValue > 0) {
            p2score += p2EighteenValue;
        }
        if (p2NineteenValue > 0) {
            p2score += p2NineteenValue;
        }
        if (p2TwentyValue > 0) {
            p2score += p2TwentyValue;
        }
        if (p2TwentyFiveValue > 0) {
            p2score += p2TwentyFiveValue;
        }
        // Example: with p1TwentyValue at 40, p1FifteenValue at 15 and everything else negative or
        // zero, p1score is 55.
        Log.d(getClass().getName(),
                String.format("p1score = %d", p1score));
        Log.d(getClass().getName(),
                String.format("p2score = %d", p2score));
        okButton.setText("> OK <");
        p1scoreLabel.setText(p1score + "");
        p2scoreLabel.setText(p2score + "");
        // Leg-ending checks are skipped while undoinprogress is set. Redrawing the board during an
        // undo therefore never awards a leg.
        if (undoinprogress == false) {
            // With every number closed by both players, the higher score wins the leg. Equal
            // scores award nothing here.
            if (fifteens && sixteens && seventeens && eighteens
                    && nineteens && twenties && bullseyes) {
                isTimerTicking = false;
                killrun2 = true;
                numTimerTicks = 0;
                // Scores and marks are recorded before the leg count changes. updateDatabase then
                // runs after the increment, and checkWinning runs last.
                if (p1score > p2score) {
                    turnonscores = true;
                    primaryrecord = true;
                    updateDatabaseScores();
                    updateMarks();
                    p1legs++;
                    updateDatabase();
                    audioFinish();
                    checkWinning();
                } else if (p2score > p1score) {
                    turnonscores = true;
                    primaryrecord = true;
                    updateDatabaseScores();
                    updateMarks();
                    p2legs++;
                    updateDatabase();
                    audioFinish();
                    checkWinning();
                }
            } else if (p1FifteenValue >= 0 && p1SixteenValue >= 0
                    && p1SeventeenValue >= 0 && p1EighteenValue >= 0
                    && p1NineteenValue >= 0 && p1TwentyValue >= 0
                    && p1TwentyFiveValue >= 0 && p1score >= p2score) {
                turnonscores = true;
                primaryrecord = true;
                updateDatabaseScores();
                updateMarks();
                p1legs++;
                updateDatabase();
                audioFinish();
                checkWinning();
            } else if (p2FifteenValue >= 0 && p2SixteenValue >= 0
                    && p2SeventeenValue >= 0 && p2EighteenValue >= 0
                    && p2NineteenValue >= 0 && p2TwentyValue >= 0
                    && p2TwentyFiveValue >= 0 && p2score >= p1score) {
                isTimerTicking = false;
                killrun2 = true;
                numTimerTicks = 0;
                turnonscores = true;
                primaryrecord = true;
                updateDatabaseScores();
                updateMarks();
                p2legs++;
                updateDatabase();
                audioFinish();
                checkWinning();
            }
        }
    }

}
