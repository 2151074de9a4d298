package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import org.vosk.android.RecognitionListener;

/**
 * Screen for a three-player game that runs either x01 scoring or cricket, chosen by the static
 * cricket flag. It keeps the players in matchesarray, where index 0 is the player whose turn it is
 * and updateArray rotates the list after each turn. The static cricket and startingnumber fields
 * are shared by every instance of the activity.
 */
public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    SQLiteDatabase db;
    String audio;
    String photo;
    String playername;
    String playerid;
    String matchid;
    String gameString;
    boolean threevisible;

    public static int startingnumber;
    boolean singledarton;
    int dartsleg;
    int totaldarts;
    int totaldarts9;
    int totalscore;
    int totalscore9;
    int lastscore;
    int highestscore;
    int hundredforties;
    int hundredeighties;
    int hundreds;
    int sixties;
    int doubleshit;
    int totaldoubles;
    int bestleg;
    int highestout;
    int throw3;
    String lastscorestring;

    int sets;
    int threwfirstleg;
    int threwfirstset;
    int legs;
    int remaining;

    int legsagainst;

    int p15mr;
    int p16mr;
    int p17mr;
    int p18mr;
    int p19mr;
    int p13bull;
    int p14bull;
    int p15bull;
    int p16bull;
    int p1rounds;
    int p1marks;
    int p1bullmarks;
    boolean primaryrecord;

    public static boolean cricket;
    ArrayList<MatchData> matchesarray = new ArrayList<>();
    int total;
    int subtotal;
    int scoreone;
    int scoretwo;
    int scorethree;

    boolean setscoring;
    int cricketFifteenScore;
    int cricketSixteenScore;
    int cricketSeventeenScore;
    int cricketEighteenScore;
    int cricketNineteenScore;
    int cricketTwentyScore;
    int cricketTwentyFiveScore;
    int cricketScore;

    MatchData winningPlayer;
    MatchData match1;

    boolean trackfinishes;

    int soundTag;

    boolean setwon;

    View singledartview;
    View threedartview;

    TextView singlescoreLabel;
    RecyclerView recyclerView;

    Button X1Button;
    Button X2Button;
    Button X3Button;

    Button zeroButton;
    Button oneButton;
    Button twoButton;
    Button threeButton;
    Button fourButton;
    Button fiveButton;
    Button sixButton;
    Button sevenButton;
    Button eightButton;
    Button nineButton;
    Button tenButton;
    Button elevenButton;
    Button twelveButton;
    Button thirteenButton;
    Button fourteenButton;
    Button fifteenButton;
    Button sixteenButton;
    Button seventeenButton;
    Button eighteenButton;
    Button nineteenButton;
    Button twentyButton;
    Button twentyfiveButton;

    /**
     * Starts a new leg by writing one fresh PRIMARYRECORD = 1 row per player into
     * THREEMATCHESPROGRESS, then reloading state from the database. A set win also uses this path,
     * and then LEGS is written as 0.
     */
    protected void resetLegs() {//RESET LEGS
        total = 0;
        subtotal = 0;
        if (cricket) {

            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData match = matchesarray.get(i);

                match.remaining = 0;
            }

            // The rows are written in ascending threwfirstleg order, whatever order the rotation
            // had left matchesarray in.
            Collections.sort(matchesarray, new Comparator<MatchData>() {
                public int compare(MatchData record1, MatchData record2) {
                    Integer a = record1.threwfirstleg;
                    Integer b = record2.threwfirstleg;
                    return a.compareTo(b);
                }
            });

            for (int i = 0; i < matchesarray.size(); i++) {
                Log.w("insert:", "record");
                ContentValues values = new ContentValues();
                MatchData m = matchesarray.get(i);
                values.put("MATCHID", matchid);
                values.put("PLAYERID", m.playerid);

                values.put("THREWFIRSTLEG", m.threwfirstleg);
                values.put("THREWFIRSTSET", m.threwfirstset);

                values.put("REMAINING", m.remaining);
                values.put("SETS", m.sets);
                if (setwon) {
                    values.put("LEGS", 0);
                } else {
                    values.put("LEGS", m.legs);
                }

                // Cricket rows store fixed negative constants in these x01 columns. Their meaning
                // is not set here, so keep them as they are.
                values.put("DARTSLEG", -45);
                values.put("TOTALDARTS", -48);
                values.put("TOTALSCORE", -51);
                values.put("TOTALDARTS9", -54);
                values.put("TOTALSCORE9", -57);
                values.put("SIXTIES", -60);
                values.put("HUNDREDS", -75);

                values.put("PRIMARYRECORD", 1);
                values.put("ACTIVEPLAYER", 0);
                values.put("HUNDREDFORTIES", 0);

                // Cricket rows reuse x01-named MatchData fields under cricket column names, for
                // example P15MR takes totaldarts. Anything that reads these rows must apply the
                // same mapping.
                values.put("P15MR", m.totaldarts);
                values.put("P16MR", m.totalscore);
                values.put("P17MR", m.totaldarts9);
                values.put("P18MR", m.totalscore9);
                values.put("P19MR", m.lastscore);
                values.put("P13BULL", m.lastscore1);
                values.put("P14BULL", m.lastscore2);
                values.put("P15BULL", m.lastscore3);
                values.put("P16BULL", m.lastscore4);
                values.put("P1ROUNDS", m.sixties);
                values.put("P1MARKS", m.hundreds);
                values.put("P1BULLMARKS", m.hundredforties);
                db.insert("THREEMATCHESPROGRESS", null, values);

            }

        } else {
            singlescoreLabel.setText("");
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;
            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData m = matchesarray.get(i);
                // Every x01 player goes back to the starting total with no darts thrown in the
                // leg.
                m.remaining = startingnumber;
                m.dartsthrownleg = 0;
            }


            Collections.sort(matchesarray, new Comparator<MatchData>() {
                public int compare(MatchData record1, MatchData record2) {
                    Integer a = record1.threwfirstleg;
                    Integer b = record2.threwfirstleg;
                    return a.compareTo(b);
                }
            });


            for (int i = 0; i < matchesarray.size(); i++) {

                ContentValues values = new ContentValues();
                MatchData m = matchesarray.get(i);

                values.put("MATCHID", matchid);
                values.put("PLAYERID", m.playerid);

                values.put("SCOREONE", -1);
                values.put("SCORETWO", -1);
                values.put("SCORETHREE", -1);

                values.put("THREWFIRSTLEG", m.threwfirstleg);
                values.put("THREWFIRSTSET", m.threwfirstset);

                values.put("REMAINING", m.remaining);
                values.put("SETS", m.sets);
                if (setwon) {
                    values.put("LEGS", 0);
                } else {
                    values.put("LEGS", m.legs);
                }
                values.put("DARTSLEG", m.dartsthrownleg);
                values.put("TOTALDARTS", m.totaldarts);
                values.put("TOTALSCORE", m.totalscore);
                values.put("TOTALDARTS9", m.totaldarts9);
                values.put("TOTALSCORE9", m.totalscore9);
                values.put("SIXTIES", m.sixties);
                values.put("HUNDREDS", m.hundreds);
                values.put("HUNDREDFORTIES", m.hundredforties);

                values.put("HUNDREDEIGHTIES", m.hundredeighties);
                values.put("HIGHESTSCORE", m.highestscore);
                values.put("HIGHESTOUT", m.highestout);
                values.put("DOUBLESHIT", m.doubleshit);
                values.put("TOTALDOUBLES", m.totaldoubles);
                values.put("BESTLEG", m.bestleg);
                values.put("LEGSAGAINST", m.legsagainst);
                values.put("PRIMARYRECORD", 1);
                values.put("ACTIVEPLAYER", 0);
                values.put("LASTSCORE", -1);
                values.put("LASTSCORESTRING", "");
                values.put("THREEVISIBLE", m.threevisible);

                db.insert("THREEMATCHESPROGRESS", null, values);

            }

        }

        // Cleared only after both insert loops, so every player's row for this reset got LEGS = 0.
        if (setwon) {
            setwon = false;
        }
        // Runs after the inserts so that the new rows are the ones loaded back.
        selectfromDatabase();
        retrieveLastRecord();
        if (cricket) {
            updateCricketOutlets();
            updateDataSets();
        }

        checkOkButton();
    }

    /**
     * Appends a new progress row on each call and never updates an old one. x01 writes only the
     * current player's row with PRIMARYRECORD = 0. Cricket writes one row for every player.
     */
    protected void updateDatabase() {
        if (!cricket) {
            // Builds a comma-separated history of turn scores, for example 60 then 100 gives "60,
            // 100". lastscorestring must not be null here.
            if (lastscorestring.equals("")) {
                lastscorestring = "" + subtotal;
            } else {
                lastscorestring += ", " + subtotal;
            }
            ContentValues values = new ContentValues();
            values.put("MATCHID", matchid);
            values.put("PLAYERID", playerid);

            values.put("SCOREONE", -1);
            values.put("SCORETWO", -1);
            values.put("SCORETHREE", -1);

            values.put("THREWFIRSTLEG", threwfirstleg);
            values.put("THREWFIRSTSET", threwfirstset);

            values.put("REMAINING", remaining);
            values.put("SETS", sets);
            values.put("LEGS", legs);
            values.put("DARTSLEG", dartsleg);
            values.put("TOTALDARTS", totaldarts);
            values.put("TOTALSCORE", totalscore);
            values.put("TOTALDARTS9", totaldarts9);
            values.put("TOTALSCORE9", totalscore9);
            values.put("SIXTIES", sixties);
            values.put("HUNDREDS", hundreds);
            values.put("HUNDREDFORTIES", hundredforties);

            values.put("HUNDREDEIGHTIES", hundredeighties);
            values.put("HIGHESTSCORE", highestscore);
            values.put("HIGHESTOUT", highestout);
            values.put("DOUBLESHIT", doubleshit);
            values.put("TOTALDOUBLES", totaldoubles);
            values.put("BESTLEG", bestleg);
            values.put("LEGSAGAINST", legsagainst);
            values.put("PRIMARYRECORD", 0);
            values.put("ACTIVEPLAYER", 0);
            values.put("LASTSCORE", lastscore);
            values.put("LASTSCORESTRING", lastscorestring);
            values.put("THREEVISIBLE", threevisible);
            db.insert("THREEMATCHESPROGRESS", null, values);
        } else {
            for (int i = 0; i < matchesarray.size(); i++) {
                ContentValues values = new ContentValues();
                MatchData m = matchesarray.get(i);
                Log.w("update:", "database:" + m.playername);
                values.put("MATCHID", matchid);
                values.put("PLAYERID", m.playerid);

                values.put("THREWFIRSTLEG", m.threwfirstleg);
                values.put("THREWFIRSTSET", m.threwfirstset);

                values.put("REMAINING", m.remaining);
                values.put("SETS", m.sets);
                values.put("LEGS", m.legs);

                // The cricket per-number scores go into the x01-named columns, for example
                // fifteenscore is stored in DARTSLEG.
                values.put("DARTSLEG", m.fifteenscore);
                values.put("TOTALDARTS", m.sixteenscore);
                values.put("TOTALSCORE", m.seventeenscore);
                values.put("TOTALDARTS9", m.eighteenscore);
                values.put("TOTALSCORE9", m.nineteenscore);
                values.put("SIXTIES", m.twentyscore);
                values.put("HUNDREDS", m.twentyfivescore);

                values.put("PRIMARYRECORD", primaryrecord);
                values.put("ACTIVEPLAYER", 0);
                // The same current subtotal goes into every player's row.
                values.put("HUNDREDFORTIES", subtotal);
                values.put("P15MR", m.totaldarts);
                values.put("P16MR", m.totalscore);
                values.put("P17MR", m.totaldarts9);
                values.put("P18MR", m.totalscore9);
                values.put("P19MR", m.lastscore);
                values.put("P13BULL", m.lastscore1);
                values.put("P14BULL", m.lastscore2);
                values.put("P15BULL", m.lastscore3);
                values.put("P16BULL", m.lastscore4);
                values.put("P1ROUNDS", m.sixties);
                values.put("P1MARKS", m.hundreds);
                values.put("P1BULLMARKS", m.hundredforties);
                db.insert("THREEMATCHESPROGRESS", null, values);


            }
        }


    }


    protected void audioFinish() {
        if (cricket) {
        } else {
            // In x01 the winner is taken as the head of matchesarray, the player whose turn it is.
            winningPlayer = matchesarray.get(0);
        }

        soundTag = 3000;
        playMp3("gameshotleg");
    }


    /**
     * Updates the turn statistics from subtotal. Totals are only added in three-dart mode, meaning
     * singledarton is off and the three-dart view is showing.
     */
    protected void checkScores() {//CHECK SCORES
        if (!singledarton) {
            if (threevisible) {
                totalscore += subtotal;
                // First-nine average. This reads dartsleg as it stands when this method is called,
                // so the call order against checkdarts decides whether a turn counts.
                if (dartsleg <= 9) {
                    totalscore9 += subtotal;
                }
            }
        }


        if (subtotal > highestscore) {
            highestscore = subtotal;
        }
        // The bands do not overlap. 180 counts as a 180 only, 140 to 179 as a 140, 100 to 139 as a
        // hundred, and 60 to 99 as a sixty. For example, 140 adds to hundredforties and not to
        // hundreds.
        if (subtotal == 180) {
            hundredeighties++;
        } else if (subtotal >= 140) {
            hundredforties++;
        } else if (subtotal >= 100) {
            hundreds++;
        } else if (subtotal >= 60) {
            sixties++;
        }


    }

    /**
     * Writes one TOTALSCORE row for the turn just thrown. It must run before updateArray rotates
     * the players.
     */
    protected void updateDatabaseScores() {
        ContentValues values = new ContentValues();

        values.put("MATCHID", matchid);
        values.put("PLAYERID", playerid);
        values.put("SCORE", subtotal);
        values.put("DARTS", dartsleg);
        long add1setscore = 0;
        // The set number is the sum of all players' sets plus one. For example, sets of 1, 0 and 1
        // give SET 3. Without set scoring, SETS is stored as 0.
        if (setscoring) {
            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData m = matchesarray.get(i);
                add1setscore += m.sets;
            }
            add1setscore += 1;
        }
        values.put("SETS", add1setscore);
        // The leg number is calculated the same way. For example, legs of 2, 1 and 0 give LEG 4.
        long add1legscore = 0;
        for (int i = 0; i < matchesarray.size(); i++) {

            MatchData m = matchesarray.get(i);

            add1legscore += m.legs;
        }
        add1legscore += 1;
        values.put("LEGS", add1legscore);
        if (setscoring) {
            gameString = "SET " + add1setscore + ", LEG " + add1legscore;
        } else {
            gameString = "LEG " + add1legscore;
        }
        values.put("GAME", gameString);
        values.put("THREWFIRST", threwfirstleg);
        db.insert("TOTALSCORE", null, values);
    }

    /**
     * Overwrites the darts count on the most recently inserted totalscore row. This uses the
     * match1 field. The match1 locals in updateArray shadow it and do not assign it.
     */
    protected void replaceDataBaseScores() {
        String query = "Update totalscore set darts=" + match1.dartsthrownleg + " where " +
                "rowid = " +
                "(SELECT MAX(rowid) FROM totalscore)";
        db.execSQL(query);

    }

    /**
     * Applies enabled to the view and, recursively, to every child of a ViewGroup.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }


    protected void checkdarts() {//CHECK DARTS
        if (!singledarton && threevisible) {
            // Three-dart mode counts a whole turn at once. First-nine darts are counted when
            // dartsleg is 9 or less after adding, so going from 6 to 9 counts and going from 9 to
            // 12 does not.
            totaldarts += 3;
            dartsleg += 3;
            if (dartsleg <= 9) {
                totaldarts9 += 3;
            }
        } else {
            // Single-dart mode counts each dart, so darts 1 to 9 of the leg count toward the first
            // nine.
            totaldarts++;
            dartsleg++;
            if (dartsleg<=9) {
                totaldarts9++;
            }
            updateDataSets();
        }
    }


    protected void switchplayer() {//SWITCH PLAYER
        // Order matters here: the score row and the rotation both need subtotal before it is
        // cleared.
        updateDatabaseScores();
        updateArray();

        subtotal = 0;
        retrieveLastRecord();
        updateDataSets();


        // Fades the player list out over 300 ms and reverses back, about 600 ms in total.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);

        recyclerView.startAnimation(anim);

        total = 0;
        subtotal = 0;
        lastscore = -1;
        if (cricket) {
        } else {
            singlescoreLabel.setText("");
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;

            // scores of 170 or less that cannot be checked out
            boolean singledartfinish = false;
            if ((remaining == 169) || (remaining == 168) || (remaining == 166) || (remaining == 165) ||
                    (remaining == 163) || (remaining == 162) || (remaining == 159)) {
                singledartfinish = true;
            }
            if (trackfinishes) {
                if (!singledarton) {
                    // The three-dart view is kept above 170 and on the listed scores. Any other
                    // finish switches to single-dart entry and clears the score and multiplier
                    // buttons.
                    if ((remaining > 170) || singledartfinish) {
                        if (!threevisible) {
                            transitionToView(threedartview);
                            threevisible = false;
                        }
                    } else {
                        if (threevisible) {
                            transitionToView(singledartview);
                            threevisible=false;
                            resetScoreButtons();
                            disableXButtons();
                        }
                    }
                }
            }
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;
            checkOkButton();
        }
    }

    /**
     * Rebuilds the current player's MatchData from the activity fields and puts it back into
     * matchesarray.
     */
    protected void updateArray() {
        if (!cricket) {
            // In x01 the row is saved before rotating, while the fields still describe the player
            // who just threw.
            updateDatabase();


            int visible = 0;

            if (threevisible) {
                visible = 1;
            }
            MatchData match1 = new MatchData(matchid, playerid, playername, audio,
                    photo, remaining, sets,
                    legs, threwfirstset, threwfirstleg, dartsleg, totaldarts, totalscore,
                    totaldarts9, totalscore9, lastscore,
                    0, 0, 0, 0, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout,
                    doubleshit, totaldoubles, bestleg, legsagainst, throw3,
                    0, 0, 0, 0, 0, lastscorestring, visible, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, "");


            // Rotation: the new record goes to the end and the old head is dropped. For example,
            // [A, B, C] becomes [B, C, A'].
            matchesarray.add(match1);
            matchesarray.remove(0);
        } else {

            int primary = 0;
            if (primaryrecord) {
                primary = 1;
            }


            MatchData match1 = new MatchData(matchid, playerid, playername, audio,
                    photo, 0, sets, legs, threwfirstset, threwfirstleg, 0, p15mr, p16mr, p17mr
                    , p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks, 0,
                    0, 0, 0, 0, 0, 0, throw3, 0, 0, 0, 0, primary, "", 0, cricketFifteenScore, cricketSixteenScore,
                    cricketSeventeenScore,
                    cricketEighteenScore, cricketNineteenScore, cricketTwentyScore, cricketTwentyFiveScore, cricketScore, 0, 0, "");

            // In cricket a non-primary record goes back to the head, so the same player stays
            // first. Only a primary record rotates to the end.
            matchesarray.remove(0);

            if (!primaryrecord) {
                matchesarray.add(0, match1);

            } else {
                matchesarray.add(match1);
            }

            // Cricket saves after rotating, because it writes rows for every player in list order.
            updateDatabase();


            updateDataSets();
        }

    }

    protected void disableXButtons() {
        X1Button.setEnabled(false);
        X2Button.setEnabled(false);
        X3Button.setEnabled(false);
    }

    /**
     * Clears the selected state on all twenty-two score buttons, 0 to 20 and 25.
     */
    protected void resetScoreButtons() {
        oneButton.setSelected(false);
        twoButton.setSelected(false);
        threeButton.setSelected(false);
        fourButton.setSelected(false);
        fiveButton.setSelected(false);
        sixButton.setSelected(false);
        sevenButton.setSelected(false);
        eightButton.setSelected(false);
        nineButton.setSelected(false);
        tenButton.setSelected(false);
        elevenButton.setSelected(false);
        twelveButton.setSelected(false);
        thirteenButton.setSelected(false);
        fourteenButton.setSelected(false);
        fifteenButton.setSelected(false);
        sixteenButton.setSelected(false);
        seventeenButton.setSelected(false);
        eighteenButton.setSelected(false);
        nineteenButton.setSelected(false);
        twentyButton.setSelected(false);
        twentyfiveButton.setSelected(false);
        zeroButton.setSelected(false);
    }





}
