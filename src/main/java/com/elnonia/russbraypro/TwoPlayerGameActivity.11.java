package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    SQLiteDatabase db;
    String matchid;
    int threwfirstleg;
    /**
     * Phase counter for the CPU turn. Ticks up to 1, 7 and 10 aim darts one to three, ticks 4, 8
     * and 11 throw and score them, ticks 5, 9 and 12 run the count-down, and tick 13 ends the
     * turn.
     */
    int numTimerTicks = 0;
    int startingnumber;
    DisplayMetrics displayMetrics;
    int height, boardx, boardy, oldboardx, oldboardy, subtotal;
    int p2remainingtemp1;
    float multiplier, oldmulti, multi;
    int p2remaining;
    boolean CPUDoubleIn, aawayFinish, bounceout, dartlow;
    int p2darts, p2totaldarts, p2totaldarts9, p2totalscore, p2totalscore9, p2legs, p2bestleg, p2legsagainst;
    int p2hundredeighties, p2hundredforties, p2hundreds, p2sixties, p2highestscore, p2highestout;
    int p2doubleshit, p2totaldoubles;
    int activeplayer, darttotal, tempscore;
    int CPULastDartOne, CPULastDartTwo;
    double x, y;

    View singledartview, computerview, threedartview, cricketview, bullview;
    ImageView dartone, darttwo, dartthree;
    boolean isTimerTicking, undoinprogress;
    boolean killrun2, killrun3, primaryrecord;

    boolean cricket;

    int soundTag;

    protected void timerTick2() {
        if (isTimerTicking) {
            undoinprogress = false;
            Log.d(getClass().getName(), String.format("timerticks=%d", numTimerTicks));
            if (numTimerTicks == 7 || numTimerTicks == 10) {
                positionDartboard();
            }
            if (numTimerTicks <= 1 || numTimerTicks == 7 || numTimerTicks == 10) {
                // darttotal is used directly as an index, so ArrayDartCPUScore needs an entry for
                // every value from 0 to 60.
                int angle = ArrayDartCPUScore.get(darttotal);
                int rannum = (int) (Math.random() * 20);

                // ranrad is the base distance from the bull, difference the random spread added to it
                int ranrad = 42;
                int difference = 3;
                if (cricket) {
                    // In cricket, only these trebles (20 down to 15) are aimed at the treble ring.
                    if (darttotal == 60 || darttotal == 57 || darttotal == 54 || darttotal == 51 || darttotal == 48 || darttotal == 45) {
                        angle = ArrayDartCPUScore.get(darttotal / 3);
                        difference = 3;
                    } else {
                        int ranrad2 = (int) (Math.random() * 4);
                        if (darttotal == 25) {
                            difference = 2;
                            ranrad = 5;
                        } else if (darttotal == 50) {
                            difference = 2;
                            ranrad = 1;
                        } else {
                            if (darttotal == 9 || darttotal == 11 || darttotal == 13 || darttotal == 6) {
                                ranrad = 8;
                                difference = 5;
                            } else {
                                difference = 7;
                                // Three times in four the radius is 47 to 53, otherwise 34 to 40.
                                if (ranrad2 < 3) {
                                    ranrad = 47;
                                } else {
                                    ranrad = 34;
                                }
                            }
                        }
                    }
                } else {
                    if (darttotal == 25) {
                        angle = ArrayDartCPUScore.get(rannum);
                        difference = 2;
                        ranrad = 5;
                    } else if (darttotal == 50) {
                        angle = ArrayDartCPUScore.get(rannum);
                        difference = 2;
                        ranrad = 0;
                    } else if (darttotal == 0 && p2remaining == startingnumber && CPUDoubleIn) {
                        int rantra = (int) (Math.random() * 20);
                        angle = ArrayDartCPUScore.get(16);
                        difference = 5;
                        if (rantra > 10) {
                            ranrad = 61;
                        } else {
                            ranrad = 74;
                        }
                        p2totaldoubles++;
                    } else if (p2remaining == startingnumber && darttotal > 0 && CPUDoubleIn) {
                        angle = ArrayDartCPUScore.get(darttotal / 2);
                        ranrad = 69;
                        difference = 3;
                        p2totaldoubles++;
                        p2doubleshit++;
                    } else if (p2remaining > 60) {
                        // These values are aimed as trebles, using darttotal / 3 as the segment
                        // (for example, 57 aims at 19). 18 and 9 are not listed, so they are aimed
                        // as singles.
                        if (darttotal == 60 || darttotal == 57 || darttotal == 54 || darttotal == 51 || darttotal == 48 || darttotal == 45 || darttotal == 42 || darttotal == 39 || darttotal == 36 || darttotal == 33 || darttotal == 30 || darttotal == 27 || darttotal == 24 || darttotal == 21 || darttotal == 15 || darttotal == 12 || darttotal == 6 || darttotal == 3) {
                            angle = ArrayDartCPUScore.get(darttotal / 3);
                            difference = 3;
                        } else {
                            rannum = (int) (Math.random() * 4);
                            difference = 7;
                            if (rannum < 3) {
                                ranrad = 47;
                            } else {
                                ranrad = 34;
                            }
                        }
                    } else if (darttotal == 0) {
                        angle = ArrayDartCPUScore.get(p2remaining / 2);
                        ranrad = 74;
                        difference = 5;
                    } else if (p2remaining - darttotal == 0) {
                        if (darttotal == 50) {
                            ranrad = 0;
                            difference = 2;
                        } else {
                            angle = ArrayDartCPUScore.get(darttotal / 2);
                            difference = 3;
                            ranrad = 69;
                        }
                    } else if (p2remaining <= 60) {
                        difference = 5;
                        // With 50 left, the dart aims at radius 15 to 19 unless darttotal is 18.
                        if (p2remaining == 50 && darttotal != 18) {
                            ranrad = 15;
                        } else {
                            ranrad = 61;
                        }
                    } else {
                        ranrad = 0;
                        difference = 0;
                    }
                    // A bounce-out replaces the aim from the branches above with a fixed segment
                    // and radius.
                    if (bounceout) {
                        angle = ArrayDartCPUScore.get(20);
                        ranrad = 43;
                    }
                }

                // pick an angle offset that differs from the last two darts
                rannum = 0;
                // Offsets run from 0 to 3, and two of them are excluded, so one value always
                // remains. Both fields start at 0, so the first dart loops until it gets a nonzero
                // offset.
                while (rannum == CPULastDartOne || rannum == CPULastDartTwo) {
                    rannum = (int) (Math.random() * 4);
                }
                CPULastDartTwo = CPULastDartOne;
                CPULastDartOne = rannum;

                // Each offset step adds 4 degrees. For example, angle 90 with offset 2 gives 98
                // degrees, which is about 1.710 radians.
                double angleradians = (float) (angle + (rannum * 4)) * 3.141592653589793 / 180.0;
                // The radius falls between ranrad and ranrad + difference - 1. For example, 47
                // with a difference of 7 gives 47 to 53.
                double rad = ranrad + (int) (difference * Math.random());

                x = rad * (Math.cos(angleradians));
                y = rad * (Math.sin(angleradians));
                Log.d(getClass().getName(), "y = " + y);


                if ((darttotal == 60) && (y > -41)) {
                    dartlow = true;
                }
                if ((darttotal == 20) && (y < -38) && (y > -42)) {
                    dartlow = true;
                }
                // A 120 turn clears dartlow for these values, even when the checks above set it.
                if (subtotal == 120 && (darttotal == 1 || darttotal == 5 || darttotal == 20 || darttotal == 60)) {
                    dartlow = false;
                }


                float x1 = dartone.getX() - oldboardx;
                float y1 = dartone.getY() - oldboardy;
                float x2 = darttwo.getX() - oldboardx;
                float y2 = darttwo.getY() - oldboardy;
                float x3 = dartthree.getX() - oldboardx;
                float y3 = dartthree.getY() - oldboardy;

                multiplier = multi;
                // Dart images keep their offset from the old board origin, scaled by the
                // new-to-old ratio. For example, an offset of 60 with r = 1.5 lands 90 from the
                // new boardx.
                float r = multiplier / oldmulti;

                // Only darts already shown are moved. Hidden darts keep their stored position.
                if (dartone.getVisibility() == View.VISIBLE)
                    locateImage(dartone, boardx + (x1 * r), boardy + (y1 * r), height / 6, height / 6, 0);

                if (darttwo.getVisibility() == View.VISIBLE)
                    locateImage(darttwo, boardx + (x2 * r), boardy + (y2 * r), height / 6, height / 6, 0);

                if (dartthree.getVisibility() == View.VISIBLE)
                    locateImage(dartthree, boardx + (x3 * r), boardy + (y3 * r), height / 6, height / 6, 0);
            }

            if (numTimerTicks == 4) {
                if (cricket) {
                    updateCricketScores();
                    locateImage(dartone, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartone);
                } else if (p2remaining - darttotal == 1) {
                    numTimerTicks = 11;
                    p2totaldoubles++;
                    p2darts++;
                    p2totaldarts++;
                    tempscore = 0;
                    p2remaining += subtotal;
                    Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                            p2remaining, subtotal, numTimerTicks));
                    subtotal = 0;
                    darttotal = 0;
                    locateImage(dartone, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartone);
                } else if (p2remaining != 0) {
                    checkCPUFinish();
                    p2darts++;
                    p2totaldarts++;
                    p2totalscore += darttotal;
                    subtotal += darttotal;
                    // Only the first nine darts of the leg go into the nine-dart totals.
                    if (p2darts < 10) {
                        p2totaldarts9++;
                        p2totalscore9 += darttotal;
                    }
                    locateImage(dartone, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartone);
                    if (p2remaining != 0) {
                        // With aawayFinish set, each dart that does not finish counts as a double
                        // attempt.
                        if (aawayFinish) {
                            if ((p2remaining - darttotal) != 0)
                                p2totaldoubles++;
                        }
                    }
                }
            } else if (numTimerTicks == 5 || numTimerTicks == 9) {
                if (cricket) {
                    tempscore = 50;
                    killrun3 = false;
                    comptimertick.run();
                } else {
                    killrun3 = false;
                    comptimertick.run();
                }
            } else if (numTimerTicks == 8) {
                if (cricket) {
                    updateCricketScores();
                    locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(darttwo);
                } else if (p2remaining - darttotal == 1) {
                    numTimerTicks = 11;
                    p2totaldoubles++;
                    tempscore = 0;
                    p2darts++;
                    p2totaldarts++;
                    p2remaining += subtotal;
                    Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                            p2remaining, subtotal, numTimerTicks));
                    subtotal = 0;
                    darttotal = 0;
                    locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(darttwo);
                } else if (p2remaining != 0) {
                    checkCPUFinish();
                    p2darts++;
                    p2totaldarts++;
                    p2totalscore += darttotal;
                    subtotal += darttotal;
                    if (p2darts < 10) {
                        p2totaldarts9++;
                        p2totalscore9 += darttotal;
                    }
                    locateImage(darttwo, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(darttwo);
                    if (p2remaining != 0) {
                        if (aawayFinish) {
                            if ((p2remaining - darttotal) != 0)
                                p2totaldoubles++;
                        }
                    }
                }
            } else if (numTimerTicks == 11) {
                Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                        p2remaining, subtotal, numTimerTicks));
                if (cricket) {
                    updateCricketScores();
                    locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartthree);
                } else if (p2remaining - darttotal == 1) {
                    p2totaldoubles++;
                    p2darts++;
                    p2totaldarts++;
                    tempscore = 0;
                    p2remaining += subtotal;
                    Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                            p2remaining, subtotal, numTimerTicks));
                    subtotal = 0;
                    darttotal = 0;
                    locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartthree);
                } else if (p2remaining != 0) {
                    checkCPUFinish();
                    p2darts++;
                    p2totaldarts++;
                    p2totalscore += darttotal;
                    subtotal += darttotal;
                    if (p2darts < 10) {
                        p2totaldarts9++;
                        p2totalscore9 += darttotal;
                    }
                    locateImage(dartthree, boardx, displayMetrics.heightPixels, height / 6, height / 6, 0);
                    throwDart(dartthree);
                    if (p2remaining != 0) {
                        if (aawayFinish) {
                            if ((p2remaining - darttotal) != 0)
                                p2totaldoubles++;
                        }
                    }
                }
            } else if (numTimerTicks == 12) {
                Log.d(getClass().getName(), String.format("p2remaining=%d, subtotal=%d, ticks=%d",
                        p2remaining, subtotal, numTimerTicks));
                dartlow = false;
                if (cricket) {
                    tempscore = 50;
                    killrun3 = false;
                    comptimertick.run();
                } else {
                    // The score is announced only when the last dart did not finish. After a bust,
                    // subtotal is 0.
                    if (p2remaining - darttotal != 0) {
                        soundTag = 69;
                        playMp3("z" + Integer.toString(subtotal));
                    }
                    killrun3 = false;
                    comptimertick.run();
                }
            } else if (numTimerTicks == 13) {
                Log.d(getClass().getName(), String.format("p2remaining=%d", p2remaining));
                if (cricket) {
                    cricketNextPlayerAction();
                } else {
                    if (subtotal > p2highestscore) {
                        p2highestscore = subtotal;
                    }
                    // These else-if checks make the ranges exclusive: 180, then 140 to 179, 100 to
                    // 139, and 60 to 99.
                    if (subtotal == 180) {
                        p2hundredeighties++;
                    } else if (subtotal >= 140) {
                        p2hundredforties++;
                    } else if (subtotal >= 100) {
                        p2hundreds++;
                    } else if (subtotal >= 60) {
                        p2sixties++;
                    }
                    updatelastscores();
                    switchplayer();
                    updateDatabase();
                }
                // Resets for the next turn. numTimerTicks is 1 when this method returns, which
                // still matches the first aiming phase.
                numTimerTicks = 0;
                isTimerTicking = false;
                killrun2 = true;
            }
        }

        // This runs on every call, even after tick 13 resets the counter to 0. A bust sets the
        // counter to 11, and this step moves it to 12, so the remaining darts are skipped.
        numTimerTicks++;
    }

    protected void compTimerTick() {
        if (cricket) {
            tempscore = 0;
            if (tempscore > 0) {
                tempscore--;
            }
            if (tempscore > 0) {
                tempscore--;
            }
            if (tempscore > 0) {
                tempscore--;
            }
            if (tempscore == 0) {
                killrun3 = true;
                updateCricketOutlets();
            }
        } else {
            tempscore = 0;
            if (tempscore > 0) {
                p2scoreLabel.setText("" + p2remainingtemp1);
                p2remainingtemp1--;
                tempscore--;
            }
            if (tempscore > 0) {
                p2scoreLabel.setText("" + p2remainingtemp1);
                p2remainingtemp1--;
                tempscore--;
            }
            if (tempscore > 0) {
                p2scoreLabel.setText("" + p2remainingtemp1);
                p2remainingtemp1--;
                tempscore--;
            }
            // The score is subtracted only once the count-down reaches zero.
            if (tempscore == 0) {
                killrun3 = true;
                p2remaining -= darttotal;
                p2scoreLabel.setText("" + p2remaining);
                p2dartsLabel.setText("(" + p2darts + ")");
                // The finish hint is shown only for 2 to 170. At 0 or 1 the label keeps its
                // previous text, and above 170 it shows NO FINISH.
                if (p2remaining <= 170) {
                    if (p2remaining > 1) {
                        // finishes is indexed by the remaining score, so it needs entries up to
                        // index 170.
                        p2finishLabel.setText(finishes.get(p2remaining));
                    }
                } else {
                    p2finishLabel.setText("NO FINISH");
                }
                // Reaching exactly 0 ends the leg.
                if (p2remaining == 0) {
                    checkCPUWin();
                }
            }
        }
    }

    protected void hideViews() {
            singledartview.setVisibility(View.GONE);
            computerview.setVisibility(View.GONE);
            bullview.setVisibility(View.GONE);
            threedartview.setVisibility(View.GONE);
            cricketview.setVisibility(View.GONE);
    }

    /**
     * Ends the CPU's leg. It stops the turn timer, hands the throw back to player 1 and records
     * the leg statistics before checkWinning.
     */
    protected void checkCPUWin() {
        if (p2remaining == 0) {
            audioFinish();
            isTimerTicking = false;
            killrun2 = true;
            primaryrecord = true;
            activeplayer = 1;
            updateDatabaseScores();
            ContentValues values = new ContentValues();
            values.put("matchid", matchid);
            values.put("playerid", "temp record");
            values.put("score", 0);
            values.put("sets", 0);
            values.put("legs", 0);
            values.put("game", "");
            values.put("darts", 0);
            values.put("threwfirst", 0);
            // Adds a zero-valued TOTALSCORE row for this match with playerid "temp record".
            db.insert("TOTALSCORE", null, values);
            // This is counted only when threwfirstleg is 0.
            if (threwfirstleg == 0) {
                p2legsagainst++;
            }
            // subtotal still holds the finishing turn's score here, so it is the checkout value.
            if (subtotal > p2highestout) {
                p2highestout = subtotal;
            }
            // A best leg of 0 means no leg has been won yet, so the first win always sets it.
            if (p2bestleg == 0) {
                p2bestleg = p2darts;
            } else if (p2darts < p2bestleg) {
                p2bestleg = p2darts;
            }
            p2legs++;
            // The finishing dart counts as both a double attempt and a double hit.
            p2doubleshit++;
            p2totaldoubles++;
            checkWinning();
        }
    }
    ArrayList<String> finishes;
    ArrayList<Integer> ArrayDartCPUScore;
    TextView p2dartsLabel, p2scoreLabel, p2finishLabel;
}
