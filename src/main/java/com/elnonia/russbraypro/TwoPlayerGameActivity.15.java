package com.elnonia.russbraypro;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import java.util.Collections;
import org.vosk.android.RecognitionListener;

public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    boolean aawayFinish;
    protected void updateCricketScores() {
        // Tallies this dart's marks for player two. A treble counts all three marks while player
        // one still has the number open, because marks beyond closing still score. Once player one
        // has closed it, only the marks player two still needs are counted. Doubles match no
        // branch here, so they add no marks.
        if (darttotal == 60) {
            if (p1TwentyValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2TwentyValue == -60) {
                p2marks = p2marks + 3;
            } else if (p2TwentyValue == -40) {
                p2marks = p2marks + 2;
            } else if (p2TwentyValue == -20) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 20) {
            p2marks = p2marks + 1;
        } else if (darttotal == 57) {
            if (p1NineteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2NineteenValue == -57) {
                p2marks = p2marks + 3;
            } else if (p2NineteenValue == -38) {
                p2marks = p2marks + 2;
            } else if (p2NineteenValue == -19) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 19) {
            p2marks = p2marks + 1;
        } else if (darttotal == 54) {
            if (p1EighteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2EighteenValue == -54) {
                p2marks = p2marks + 3;
            } else if (p2EighteenValue == -36) {
                p2marks = p2marks + 2;
            } else if (p2EighteenValue == -18) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 18) {
            p2marks = p2marks + 1;
        } else if (darttotal == 51) {
            if (p1SeventeenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2SeventeenValue == -51) {
                p2marks = p2marks + 3;
            } else if (p2SeventeenValue == -34) {
                p2marks = p2marks + 2;
            } else if (p2SeventeenValue == -17) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 17) {
            p2marks = p2marks + 1;
        } else if (darttotal == 48) {
            if (p1SixteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2SixteenValue == -48) {
                p2marks = p2marks + 3;
            } else if (p2SixteenValue == -32) {
                p2marks = p2marks + 2;
            } else if (p2SixteenValue == -16) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 16) {
            p2marks = p2marks + 1;
        } else if (darttotal == 45) {
            if (p1FifteenValue < 0) {
                p2marks = p2marks + 3;
            } else if (p2FifteenValue == -45) {
                p2marks = p2marks + 3;
            } else if (p2FifteenValue == -30) {
                p2marks = p2marks + 2;
            } else if (p2FifteenValue == -15) {
                p2marks = p2marks + 1;
            }
        } else if (darttotal == 15) {
            p2marks = p2marks + 1;
        } else if (darttotal == 50) {
            // 50 is the double bull and is worth at most two bull marks. It gives two even at -75,
            // where three are still needed, and only one at -25. Bull marks go to p2bullmarks, not
            // p2marks.
            if (p1TwentyFiveValue < 0) {
                p2bullmarks = p2bullmarks + 2;
            } else if (p2TwentyFiveValue == -75) {
                p2bullmarks = p2bullmarks + 2;
            } else if (p2TwentyFiveValue == -50) {
                p2bullmarks = p2bullmarks + 2;
            } else if (p2TwentyFiveValue == -25) {
                p2bullmarks = p2bullmarks + 1;
            }
        } else if (darttotal == 25) {
            p2bullmarks = p2bullmarks + 1;
        }

        //Now attempt to distribute points and change values
        if (darttotal == 60 || darttotal == 20) {
            // Player one has closed the number, so closing it scores nothing. The value is pinned
            // at 0 rather than holding the overshoot.
            if (p1TwentyValue >= 0 && (p2TwentyValue + darttotal >= 0)) {
                //Player one has closed 20 and player two closes it. No points.
                p2TwentyValue = 0;
            } else if (p2TwentyValue <= 0 && p2TwentyValue + darttotal >= 0) {
                //Player two closes 20. The surplus goes to player two's total.
                subtotal = subtotal + ((p2TwentyValue + darttotal));
                // Only the part past zero scores. For example, a value of -20 hit by a treble 20
                // adds 40 to subtotal and leaves the value at 40.
                p2TwentyValue = p2TwentyValue + darttotal;
            } else if ((p2TwentyValue + darttotal) <= 0) {
                //Player two can not close 20 yet.
                p2TwentyValue = p2TwentyValue + darttotal;
            } else {
                //Player two has already closed 20. Points go to player two's total.
                subtotal = subtotal + darttotal;
                // The value is already above zero and player one is still open, so the whole dart
                // scores and the value keeps rising as a running points count.
                p2TwentyValue = p2TwentyValue + darttotal;
            }
        } else if (darttotal == 57 || darttotal == 19) {
            if (p1NineteenValue >= 0 && (p2NineteenValue + darttotal >= 0)) {
                //Player one has closed 19 and player two closes it. No points.
                p2NineteenValue = 0;
            } else if (p2NineteenValue <= 0 && p2NineteenValue + darttotal >= 0) {
                //Player two closes 19. The surplus goes to player two's total.
                subtotal = subtotal + ((p2NineteenValue + darttotal));
                p2NineteenValue = p2NineteenValue + darttotal;
            } else if ((p2NineteenValue + darttotal) <= 0) {
                //Player two can not close 19 yet.
                p2NineteenValue = p2NineteenValue + darttotal;
            } else {
                //Player two has already closed 19. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2NineteenValue = p2NineteenValue + darttotal;
            }
        } else if (darttotal == 54 || darttotal == 18) {
            if (p1EighteenValue >= 0 && (p2EighteenValue + darttotal >= 0)) {
                //Player one has closed 18 and player two closes it. No points.
                p2EighteenValue = 0;
            } else if (p2EighteenValue <= 0 && p2EighteenValue + darttotal >= 0) {
                //Player two closes 18. The surplus goes to player two's total.
                subtotal = subtotal + ((p2EighteenValue + darttotal));
                p2EighteenValue = p2EighteenValue + darttotal;
            } else if ((p2EighteenValue + darttotal) <= 0) {
                //Player two can not close 18 yet.
                p2EighteenValue = p2EighteenValue + darttotal;
            } else {
                //Player two has already closed 18. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2EighteenValue = p2EighteenValue + darttotal;
            }
        } else if (darttotal == 51 || darttotal == 17) {
            if (p1SeventeenValue >= 0 && (p2SeventeenValue + darttotal >= 0)) {
                //Player one has closed 17 and player two closes it. No points.
                p2SeventeenValue = 0;
            } else if (p2SeventeenValue <= 0 && p2SeventeenValue + darttotal >= 0) {
                //Player two closes 17. The surplus goes to player two's total.
                subtotal = subtotal + ((p2SeventeenValue + darttotal));
                p2SeventeenValue = p2SeventeenValue + darttotal;
            } else if ((p2SeventeenValue + darttotal) <= 0) {
                //Player two can not close 17 yet.
                p2SeventeenValue = p2SeventeenValue + darttotal;
            } else {
                //Player two has already closed 17. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2SeventeenValue = p2SeventeenValue + darttotal;
            }
        } else if (darttotal == 48 || darttotal == 16) {
            if (p1SixteenValue >= 0 && (p2SixteenValue + darttotal >= 0)) {
                //Player one has closed 16 and player two closes it. No points.
                p2SixteenValue = 0;
            } else if (p2SixteenValue <= 0 && p2SixteenValue + darttotal >= 0) {
                //Player two closes 16. The surplus goes to player two's total.
                subtotal = subtotal + ((p2SixteenValue + darttotal));
                p2SixteenValue = p2SixteenValue + darttotal;
            } else if ((p2SixteenValue + darttotal) <= 0) {
                //Player two can not close 16 yet.
                p2SixteenValue = p2SixteenValue + darttotal;
            } else {
                //Player two has already closed 16. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2SixteenValue = p2SixteenValue + darttotal;
            }
        } else if (darttotal == 45 || darttotal == 15) {
            if (p1FifteenValue >= 0 && (p2FifteenValue + darttotal >= 0)) {
                //Player one has closed 15 and player two closes it. No points.
                p2FifteenValue = 0;
            } else if (p2FifteenValue <= 0 && p2FifteenValue + darttotal >= 0) {
                //Player two closes 15. The surplus goes to player two's total.
                subtotal = subtotal + ((p2FifteenValue + darttotal));
                p2FifteenValue = p2FifteenValue + darttotal;
            } else if ((p2FifteenValue + darttotal) <= 0) {
                //Player two can not close 15 yet.
                p2FifteenValue = p2FifteenValue + darttotal;
            } else {
                //Player two has already closed 15. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2FifteenValue = p2FifteenValue + darttotal;
            }
        } else if (darttotal == 50 || darttotal == 25) {
            if (p1TwentyFiveValue >= 0 && (p2TwentyFiveValue + darttotal >= 0)) {
                //Player one has closed bullseye and player two closes it. No points.
                p2TwentyFiveValue = 0;
            } else if (p2TwentyFiveValue <= 0 && p2TwentyFiveValue + darttotal >= 0) {
                //Player two closes bullseye. The surplus goes to player two's total.
                subtotal = subtotal + ((p2TwentyFiveValue + darttotal));
                p2TwentyFiveValue = p2TwentyFiveValue + darttotal;
            } else if ((p2TwentyFiveValue + darttotal) <= 0) {
                //Player two can not close bullseye yet.
                p2TwentyFiveValue = p2TwentyFiveValue + darttotal;
            } else {
                //Player two has already closed bullseye. Points go to player two's total.
                subtotal = subtotal + darttotal;
                p2TwentyFiveValue = p2TwentyFiveValue + darttotal;
            }
        }

    }
    View cricketview;
    ImageView dartone;
    ImageView darttwo;
    ImageView dartthree;
    int p1bullmarks;
    int p2bullmarks;
    int p1marks;
    int p1rounds;
    int p1totaldarts;
    int p2marks;
    int p2rounds;
    int p2totaldarts;
    int p13bull;
    int p23bull;
    int p14bull;
    int p24bull;
    int p15bull;
    int p25bull;
    int p16bull;
    int p26bull;
    int p15mr;
    int p25mr;
    int p16mr;
    int p26mr;
    int p17mr;
    int p27mr;
    int p18mr;
    int p28mr;
    int p19mr;
    int p29mr;
    float multi;
    int width;
    int height;
    DisplayMetrics displayMetrics;
    int boardx;
    int boardy;
    int numTimerTicks = 0;
    boolean bullviewBOOL;
    boolean cricket;
    int p2remaining;
    int soundTag;
    boolean turnonscores;
    int darttotal;
    double x;
    double y;
    int subtotal;
    boolean cpuMode;
    int activeplayer;
    /**
     * These fields use the same convention for both players. A negative value is the points still
     * needed to close the number (-60 for 20 with no marks). Zero or more means closed, and above
     * zero is points scored on it.
     */
    int p1TwentyValue;
    int p1NineteenValue;
    int p1EighteenValue;
    int p1SeventeenValue;
    int p1SixteenValue;
    int p1FifteenValue;
    int p1TwentyFiveValue;
    int p2TwentyValue;
    int p2NineteenValue;
    int p2EighteenValue;
    int p2SeventeenValue;
    int p2SixteenValue;
    int p2FifteenValue;
    int p2TwentyFiveValue;
    View computerview;
    TextView p1scoreLabel;
    TextView p2scoreLabel;
    String p1audio;
    String p2audio;
    boolean primaryrecord;

    boolean bounceout;

    /**
     * Closes out the active player's round statistics, so it must run before activeplayer is
     * switched. It reads activeplayer to choose which player's counters to update.
     */
    protected void updateMarks() {
        if (activeplayer == 0) {
            // Fewer than three bull marks are folded into the ordinary mark count. Three to six
            // (up to three darts, two marks each for a double bull) are tallied on their own and
            // kept out of p1marks.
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

            // Mark totals of 5 to 9 are counted. Nine is the maximum, three trebles. Totals below
            // five go into no tally.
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

            // The per-round counters are cleared here, so the next round for this player starts
            // from zero.
            p1marks = 0;
            p1bullmarks = 0;
        } else {
            //activeplayer would equal 1
            if (p2bullmarks < 3) {
                p2marks = p2marks + p2bullmarks;
            } else if (p2bullmarks == 3) {
                p23bull++;
            } else if (p2bullmarks == 4) {
                p24bull++;
            } else if (p2bullmarks == 5) {
                p25bull++;
            } else if (p2bullmarks == 6) {
                p26bull++;
            }

            if (p2marks == 5) {
                p25mr++;
            } else if (p2marks == 6) {
                p26mr++;
            } else if (p2marks == 7) {
                p27mr++;
            } else if (p2marks == 8) {
                p28mr++;
            } else if (p2marks == 9) {
                p29mr++;
            }
            p2rounds++;
            p2marks = 0;
            p2bullmarks = 0;
        }
    }

    private Menu menu;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public void changeSpeechToRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The menu field stays null until onCreateOptionsMenu runs. Icon changes requested
                // before then are dropped.
                if (TwoPlayerGameActivity.this.menu != null) {

                    // The microphone-on icon appears half a second later, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MenuItem item = menu.findItem(R.id.start_speech);
                                    if (item != null) {
                                        item.setIcon(R.drawable.microphone_on);
                                    }
                                }
                            });
                        }
                    }, 500);

                }
            }
        });
    }

    public void changeSpeechToUnavailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TwoPlayerGameActivity.this.menu != null) {

                    MenuItem item = menu.findItem(R.id.start_speech);
                    if (item != null) {
                        item.setIcon(R.drawable.microphone_offgrey);
                    }

                }
            }
        });
    }

    public void changeSpeechToStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TwoPlayerGameActivity.this.menu != null) {

                    MenuItem item = menu.findItem(R.id.start_speech);
                    if (item != null) {
                        item.setIcon(R.drawable.microphone_off);
                    }

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so the microphone icon methods can find the speech item later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.twostats_menu, menu);// calls the xml menu
        //now, set the first menu item's visibility on or off
        if (bullviewBOOL) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }

        return true;
    }

    protected void throwDart(final ImageView dartToThrow) {
        float tempmulti = multi;
        // The x*tempmulti and 100*tempmulti factors cancel, leaving boardx + height/2 +
        // x*height/200 - height/12. With height 1200 and x = 100, the dart moves 600 px (half the
        // height) right of the board centre. Subtracting height/12 centres the dart image, which
        // is height/6 wide.
        float destinationX = (float) (boardx + (height / 2) + (x * tempmulti * height / (100 * tempmulti) / 2.0) - (height / 12));
        // y uses the same scale, but subtracts the full dart height (height/6) instead of half.
        float destinationY = (float) (boardy + (y * tempmulti * height / (100 * tempmulti) / 2.0) + (height / 2) - (height / 6));

        int dartwidth = height / 6;
        int dartheight = height / 6;
        // The dart starts just below the bottom of the screen, so the animation shows it flying up
        // onto the board.
        dartToThrow.setY(displayMetrics.heightPixels);
        dartToThrow.setX(boardx);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dartToThrow.getLayoutParams();
        layoutParams.width = dartwidth;
        layoutParams.height = dartheight;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(dartToThrow, "y", destinationY);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(dartToThrow, "x", destinationX);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(300);
        animatorSet.start();

        // The delay matches the 300 ms flight, so stacking is worked out from the landed
        // positions.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                updatezOrder();
            }

        }, 300);

        if (bounceout) {
            // The flag is cleared at once, so only this dart bounces out. The bounce is delayed
            // until after it lands.
            bounceout = false;

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    throwBounceOut(dartToThrow);
                }

            }, 300);
        }
    }

    protected void throwBounceOut(final ImageView dartToThrow) {
        AnimatorSet animatorSet = new AnimatorSet();

        // This gives a random x in the middle half of the screen, from widthPixels/4 up to
        // 3*widthPixels/4.
        int tempint = (int) (displayMetrics.widthPixels / 4 + (int) (Math.random() * displayMetrics.widthPixels / 2.0));

        Log.w("height:", "" + displayMetrics.heightPixels);
        // A negative y places the dart a seventh of the screen height above the top edge, so it
        // leaves the view.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(dartToThrow, "y", -(int) (displayMetrics.heightPixels / 7));
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(dartToThrow, "x", tempint);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(200);
        animatorSet.start();

    }

    protected void updatezOrder() {
        int dartoneY = (int) dartone.getY();
        int darttwoY = (int) darttwo.getY();
        int dartthreeY = (int) dartthree.getY();

        ArrayList<Integer> dartYs = new ArrayList();
        dartYs.add(dartoneY);
        dartYs.add(darttwoY);
        dartYs.add(dartthreeY);
        // Sorting by ascending Y and raising each dart in turn leaves the lowest dart on screen
        // drawn on top. For equal Y values, dartthree ends up above darttwo, which ends up above
        // dartone.
        Collections.sort(dartYs);

        for (int t = 0; t < dartYs.size(); t++) {

            int tempDartY = dartYs.get(t);

            if (tempDartY == dartoneY) {
                dartone.bringToFront();
            }
            if (tempDartY == darttwoY) {
                darttwo.bringToFront();
            }
            if (tempDartY == dartthreeY) {
                dartthree.bringToFront();
            }
        }
    }

    /**
     * This is true for every even total from 2 to 40, plus 50. These are the totals a single
     * double or the bullseye can reach. Every other value, including zero, negatives and odd
     * numbers, gives false.
     */
    protected void checkCPUFinish() {
        if (p2remaining == 50) {
            aawayFinish = true;
        } else if (p2remaining == 40) {
            aawayFinish = true;
        } else if (p2remaining == 38) {
            aawayFinish = true;
        } else if (p2remaining == 36) {
            aawayFinish = true;
        } else if (p2remaining == 34) {
            aawayFinish = true;
        } else if (p2remaining == 32) {
            aawayFinish = true;
        } else if (p2remaining == 30) {
            aawayFinish = true;
        } else if (p2remaining == 28) {
            aawayFinish = true;
        } else if (p2remaining == 26) {
            aawayFinish = true;
        } else if (p2remaining == 24) {
            aawayFinish = true;
        } else if (p2remaining == 22) {
            aawayFinish = true;
        } else if (p2remaining == 20) {
            aawayFinish = true;
        } else if (p2remaining == 18) {
            aawayFinish = true;
        } else if (p2remaining == 16) {
            aawayFinish = true;
        } else if (p2remaining == 14) {
            aawayFinish = true;
        } else if (p2remaining == 12) {
            aawayFinish = true;
        } else if (p2remaining == 10) {
            aawayFinish = true;
        } else if (p2remaining == 8) {
            aawayFinish = true;
        } else if (p2remaining == 6) {
            aawayFinish = true;
        } else if (p2remaining == 4) {
            aawayFinish = true;
        } else if (p2remaining == 2) {
            aawayFinish = true;
        } else {
            aawayFinish = false;
        }
    }

    protected void cricketNextPlayerAction() {
        if (subtotal == 0) {
            soundTag = 247;
            if (activeplayer == 0) {
                // With no score this round, the clip played is for the player about to throw,
                // which is the opposite of activeplayer.
                playMp3(p2audio);
            } else {
                playMp3(p1audio);
            }
        } else {
            soundTag = 147;
            // Any subtotal above 180 uses the "z180" clip, so only clip names from z1 to z180 are
            // ever requested.
            if (subtotal > 180) {
                playMp3("z180");
            } else {
                playMp3("z" + Integer.toString(subtotal));
            }
        }

        turnonscores = true;
        primaryrecord = true;
        // This runs while activeplayer and subtotal still describe the round just finished, with
        // primaryrecord set for the duration of this call.
        updateDatabaseScores();

        // updateMarks is called before the switch because it uses activeplayer to choose which
        // player's round it records.
        if (activeplayer == 0) {
            updateMarks();
            p1totaldarts++;
            activeplayer = 1;
            // The player waiting is dimmed to 0.7 alpha, and the player about to throw is shown at
            // full alpha.
            p1scoreLabel.setAlpha((float) 0.7);
            p2scoreLabel.setAlpha((float) 1.0);
        } else {
            updateMarks();
            p2totaldarts++;
            activeplayer = 0;
            p1scoreLabel.setAlpha((float) 1.0);
            p2scoreLabel.setAlpha((float) 0.7);
        }

        if (cricket && cpuMode && activeplayer == 0) {
            subtotal = 0;
        }
        // Clearing subtotal before updateDatabase and updateCricketOutlets means the next round
        // starts at zero.
        subtotal = 0;
        updateDatabase();
        updateCricketOutlets();
        // In CPU mode, player two's turn moves to the computer view and starts its play. Player
        // one's turn returns to the cricket board.
        if (cpuMode && activeplayer == 1) {
            transitionToView(computerview);
            updateCPU();
        } else if (cpuMode && activeplayer == 0) {
            transitionToView(cricketview);
        }
        numTimerTicks = 0;
        primaryrecord = false;
    }


}
