package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Scoring screen for a three-player match; it also receives speech recognition callbacks. Slot 0
 * of matchesarray is the local player's record, mirrored from the plain fields below.
 */
public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    boolean threevisible;
    boolean singledarton;
    boolean proscore;
    int hundredeighties;
    int hundredforties;
    int hundreds;
    int sixties;
    int throw3;
    int dartsleg;
    int doubleshit;
    int scorethree;
    int highestscore;
    int highestout;
    int totaldoubles;
    int bestleg;
    int legsagainst;
    int remaining;
    int subtotal;
    int totaldarts;
    int totalscore;
    int darttotal;
    int lastscore;
    int legs;
    int sets;
    String matchid;
    String playerid;
    String playername;
    String photo;
    boolean primaryrecord;
    String lastscorestring;
    /**
     * Static, so a value set here stays for any later instance in the same process until it is
     * cleared.
     */
    public static boolean matchends;
    int winningscore;
    boolean setscoring;
    int legsperset;
    boolean setwon;
    boolean pause;
    MatchData match1;
    int playerwin;
    boolean soundplaying;
    int soundTag;
    String audio;
    int totaldarts9;
    int totalscore9;
    int threwfirstset;
    int threwfirstleg;
    /**
     * Static and read by every branch below; it decides whether the cricket path or the
     * local-field path runs.
     */
    public static boolean cricket;


    //data sets
    ArrayList<MatchData> matchesarray = new ArrayList<>();
    /**
     * Only its playername is read here, for the match-won message.
     */
    MatchData winningPlayer;

    //views
    TextView singlescoreLabel;
    View singledartview;
    View threedartview;
    View stackOneB;
    View stackOneC;
    View stackOneD;
    View stackOneE;
    View stackThreeB;
    View stackThreeC;
    View stackThreeD;
    View stackThreeE;
    View stackOneF;
    View stackQuickScore;
    public static Button cricketSixteenButton;
    public static Button cricketSeventeenButton;
    public static Button cricketEighteenButton;
    public static Button cricketNineteenButton;
    public static Button cricketTwentyButton;
    public static Button cricketTwentyFiveButton;
    Button cricketNextButton;
    public static Button cricketFifteenButton;



    /**
     * Ends a scoring turn. It adds the dart total, then either passes play on or refreshes slot 0,
     * and always re-enables both entry views afterwards.
     */
    protected void timerTick() {


        // Equivalent to singledarton || !threevisible. The dart total is skipped only when
        // three-dart entry is visible and single-dart entry is off.
        if (singledarton || (!singledarton && !threevisible)) {
            totalscore = totalscore + darttotal;

            // totalscore9 sums only the first nine darts of the leg. Once dartsleg passes 9 it
            // stops growing.
            if (dartsleg <= 9) {
                totalscore9 = totalscore9 + darttotal;

            }

        }

        // Any scorethree other than -1 passes play to the next player. Otherwise slot 0 is rebuilt
        // without switching.
        if(threevisible || scorethree != -1) {
            switchplayer();
        } else {
            replaceArray();
        }

        threedartview.setEnabled(true);
        singledartview.setEnabled(true);
    }

    /**
     * Rebuilds the local player's record from the plain fields and writes it into slot 0.
     */
    protected void replaceArray() {

        int threevisblel;

        if (threevisible) {
            threevisblel = 1;
        } else {
            threevisblel = 0;
        }

        // Arguments are positional and must follow the MatchData constructor order. Every value
        // not taken from a field is written as 0 or "". That replaces whatever slot 0 held in
        // those places.
        MatchData match = new MatchData(matchid, playerid, playername, audio,photo, remaining, sets, legs, threwfirstset, threwfirstleg, dartsleg, totaldarts, totalscore, totaldarts9, totalscore9, lastscore, 0, 0, 0, 0, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout,
                doubleshit, totaldoubles, bestleg, legsagainst, throw3, 0 , 0 , 0, 0, 0, lastscorestring, threevisblel, 0, 0, 0, 0, 0, 0,0, 0,0 ,0, "");

        // Needs a non-empty list; on an empty list set(0, ...) throws IndexOutOfBoundsException.
        matchesarray.set(0, match);

        updateDataSets();

    }

    /**
     * Settles a won leg: it counts legs and sets, detects match end, and rotates who throws first.
     * In the non-cricket path the local fields are copied into slot 0 first.
     */
    protected void checkWinning() {

        // playerwin must be a valid index into matchesarray.
        MatchData playerData = matchesarray.get(playerwin);

        if (cricket) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder1.setTitle("RUSS BRAY DARTS SCORER PRO");

            // Not cancelable, so the dialog closes only through OK, and OK is what calls
            // updateDatabase.
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            updateDatabase();

                        }
                    });


            if (setscoring) {

                // No leg is added in this branch; the comparison uses winningPlayer.legs as it
                // stands.
                if (winningPlayer.legs == legsperset) {

                    playerData.sets++;
                    setwon = true;

                    if (playerData.sets == winningscore) {

                        matchends = true;
                        // Legs are cleared once the match is won on sets.
                        playerData.legs = 0;
                        soundTag = 55;

                        playMp3("gameshot");
                        builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);

                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                    } else {

                        // Rotates the throwing order for the next set, and the leg order follows
                        // it. With three players, positions 1, 2, 3 become 3, 1, 2.
                        for (int i = 0; i < matchesarray.size(); i++) {

                            MatchData match = matchesarray.get(i);

                            // Read before the check, so the decrement works from the old set
                            // position.
                            int tempints = match.threwfirstset;

                            if(match.threwfirstset == 1) {
                                match.threwfirstset = matchesarray.size();
                                match.threwfirstleg = matchesarray.size();

                            } else {
                                tempints = tempints - 1;
                                match.threwfirstset = tempints;
                                match.threwfirstleg = tempints;
                            }
                        }
                    }

                } else {

                    // A leg was won without finishing the set, so only the leg order rotates.
                    // Position 1 wraps to the list size and the others move down by one.
                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }

                    }
                }

            } else {

                if (winningPlayer.legs == winningscore) {


                    matchends = true;
                    soundTag = 55;
                    playMp3("gameshot");
                    builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);
                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                } else {

                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }

                    }
                }
            }

            if (matchends) {

                updateDataSets();
                endmatch();

            } else {

                resetLegs();

            }

        } else {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertStyle);

            builder1.setCancelable(false);
            builder1.setTitle("RUSS BRAY DARTS SCORER PRO");

            builder1.setPositiveButton(
                    "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            updateDatabase();
                        }
                    });

            // In this branch legs, sets and the other plain fields belong to the local player.
            // They are copied into slot 0 below.
            legs++;

            if (setscoring) {

                if (legs == legsperset) {

                    sets++;
                    setwon = true;

                    if (sets == winningscore) {

                        matchends = true;
                        legs = 0;
                        soundTag = 55;
                        playMp3("gameshot");
                        builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);

                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                    } else {

                        for (int i = 0; i < matchesarray.size(); i++) {

                            MatchData match = matchesarray.get(i);

                            // Always true inside the non-cricket branch. Slot 0 takes the local
                            // totals before the order rotates, so stored stats match the legs just
                            // counted.
                            if (i == 0 && !cricket) {

                                match.sets = sets;
                                match.legs = legs;
                                match.dartsthrownleg = dartsleg;
                                match.activeplayer = throw3;
                                match.totaldarts = totaldarts;
                                match.totalscore = totalscore;
                                match.totaldarts9 = totaldarts9;
                                match.totalscore9 = totalscore9;
                                match.sixties = sixties;
                                match.hundreds = hundreds;
                                match.hundredforties = hundredforties;
                                match.hundredeighties = hundredeighties;
                                match.highestscore = highestscore;
                                match.highestout = highestout;
                                match.doubleshit = doubleshit;
                                match.totaldoubles = totaldoubles;
                                match.bestleg = bestleg;
                                match.legsagainst = legsagainst;
                                // Stored as an int here, while the field of the same name is a
                                // boolean.
                                match.primaryrecord = 0;
                                match.lastscore = lastscore;
                                match.lastscorestring = lastscorestring;
                                match.photo = photo;


                            }

                            int tempints = match.threwfirstset;

                            if(match.threwfirstset == 1) {
                                match.threwfirstset = matchesarray.size();
                                match.threwfirstleg = matchesarray.size();

                            } else {
                                tempints = tempints - 1;
                                match.threwfirstset = tempints;
                                match.threwfirstleg = tempints;
                            }
                        }
                    }

                } else {

                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if (i == 0 && !cricket) {

                            match.sets = sets;
                            match.legs = legs;
                            match.dartsthrownleg = dartsleg;
                            match.activeplayer = throw3;
                            match.totaldarts = totaldarts;
                            match.totalscore = totalscore;
                            match.totaldarts9 = totaldarts9;
                            match.totalscore9 = totalscore9;
                            match.sixties = sixties;
                            match.hundreds = hundreds;
                            match.hundredforties = hundredforties;
                            match.hundredeighties = hundredeighties;
                            match.highestscore = highestscore;
                            match.highestout = highestout;
                            match.doubleshit = doubleshit;
                            match.totaldoubles = totaldoubles;
                            match.bestleg = bestleg;
                            match.legsagainst = legsagainst;
                            match.primaryrecord = 0;
                            match.lastscore = lastscore;
                            match.lastscorestring = lastscorestring;
                            match.photo = photo;


                        }

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }

                    }
                }

            } else {

                if (legs == winningscore) {


                    matchends = true;
                    soundTag = 55;
                    playMp3("gameshot");
                    builder1.setMessage("Game, shot and the match to " + winningPlayer.playername);

                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                } else {

                    for (int i = 0; i < matchesarray.size(); i++) {

                        MatchData match = matchesarray.get(i);

                        if (i == 0 && !cricket) {

                            match.sets = sets;
                            match.legs = legs;
                            match.dartsthrownleg = dartsleg;
                            match.activeplayer = throw3;
                            match.totaldarts = totaldarts;
                            match.totalscore = totalscore;
                            match.totaldarts9 = totaldarts9;
                            match.totalscore9 = totalscore9;
                            match.sixties = sixties;
                            match.hundreds = hundreds;
                            match.hundredforties = hundredforties;
                            match.hundredeighties = hundredeighties;
                            match.highestscore = highestscore;
                            match.highestout = highestout;
                            match.doubleshit = doubleshit;
                            match.totaldoubles = totaldoubles;
                            match.bestleg = bestleg;
                            match.legsagainst = legsagainst;
                            match.primaryrecord = 0;
                            match.lastscore = lastscore;
                            match.lastscorestring = lastscorestring;
                            match.photo = photo;

                        }

                        if(match.threwfirstleg == 1) {
                            match.threwfirstleg = matchesarray.size();
                        } else {
                            match.threwfirstleg = match.threwfirstleg -1;
                        }
                    }
                }

            }

            // When the match ends, slot 0 is closed out: remaining 0, and the final subtotal is
            // appended to the score history. For example "60, 45" becomes "60, 45, 32".
            if (matchends) {

                if (!cricket) {
                    MatchData match = matchesarray.get(0);
                    match.legs = legs;
                    match.sets = sets;
                    match.remaining = 0;
                    match.lastscore = subtotal;
                    match.lastscorestring = lastscorestring + ", " + subtotal;
                    match.dartsthrownleg = dartsleg;
                }

                updateDataSets();
                endmatch();

            } else if (proscore && !cricket) {

                // Set true while the darts question is open and cleared by whichever button is
                // chosen.
                pause = true;

                // Keeps a reference to the slot 0 object, so the button handlers write straight
                // into the list entry.
                match1 = matchesarray.get(0);

                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                builder.setCancelable(false);
                builder.setMessage("How many darts did you throw this turn?");
                builder.setIcon(R.drawable.bullseye);

                // The leading spaces are part of the visible button text.
                builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        pause = false;
                        // Darts are counted three per turn, so a checkout with one dart removes
                        // two. For example, 15 darts counted becomes 13.
                        dartsleg = dartsleg - 2;
                        totaldarts = totaldarts - 2;

                        // Tested after the subtraction, so the nine-dart count is corrected only
                        // when the adjusted leg is nine darts or fewer.
                        if (dartsleg <= 9) {
                            totaldarts9 = totaldarts9 - 2;
                        }

                        // A bestleg of 0 means no leg has been recorded yet, so the first finished
                        // leg always sets it.
                        if (bestleg == 0) {

                            bestleg = dartsleg;

                        } else if (dartsleg < bestleg) {

                            bestleg = dartsleg;

                        }

                        match1.dartsthrownleg = dartsleg;
                        match1.totaldarts = totaldarts;
                        match1.totaldarts9 = totaldarts9;
                        match1.bestleg = bestleg;

                        // Only the ONE and TWO answers change the counts, so only they rewrite the
                        // stored scores.
                        replaceDataBaseScores();

                         resetLegs();

                        if (!soundplaying) {

                            // Tag 3001 is set only when no sound is already playing, so audio in
                            // progress is not cut off.
                            soundTag = 3001;
                            playnextaudio();

                        }

                    }
                });

                builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        pause = false;
                        dartsleg = dartsleg - 1;
                        totaldarts = totaldarts - 1;

                        if (dartsleg <= 9) {
                            totaldarts9 = totaldarts9 - 1;
                        }

                        if (bestleg == 0) {

                            bestleg = dartsleg;

                        } else if (dartsleg < bestleg) {

                            bestleg = dartsleg;

                        }

                        match1.dartsthrownleg = dartsleg;
                        match1.totaldarts = totaldarts;
                        match1.totaldarts9 = totaldarts9;
                        match1.bestleg = bestleg;

                        replaceDataBaseScores();

                        resetLegs();

                        if (!soundplaying) {

                            soundTag = 3001;
                            playnextaudio();

                        }

                    }
                });

                builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        pause = false;

                        if (bestleg == 0) {

                            bestleg = dartsleg;

                        } else if (dartsleg < bestleg) {

                            bestleg = dartsleg;

                        }

                        match1.dartsthrownleg = dartsleg;
                        match1.totaldarts = totaldarts;
                        match1.totaldarts9 = totaldarts9;
                        match1.bestleg = bestleg;

                        // Three darts matches what was already counted, so the stored scores are
                        // left as they are.
                        resetLegs();

                        if (!soundplaying) {

                            soundTag = 3001;
                            playnextaudio();

                        }

                    }
                });

                android.app.AlertDialog alert = builder.create();
                alert.show();

            } else {

                resetLegs();

            }

        }

    }

    /**
     * Closes the match. With pro scoring outside cricket it first asks how many darts finished the
     * match, then locks all scoring input.
     */
    protected void endmatch() {

        if(proscore && !cricket) {
            match1 = matchesarray.get(0);

            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setCancelable(false);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");

            // Same correction as at the end of a leg. The difference is that dartsleg is zeroed
            // and the data sets refreshed instead of resetting legs.
            builder.setMessage("How many darts did you throw this turn?");
            builder.setIcon(R.drawable.bullseye);

            builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // For example, 15 counted darts with a one-dart finish becomes 13.
                    dartsleg = dartsleg - 2;
                    totaldarts = totaldarts - 2;

                    if (dartsleg <= 9) {
                        totaldarts9 = totaldarts9 - 2;
                    }

                    if (bestleg == 0) {

                        bestleg = dartsleg;

                    } else if (dartsleg < bestleg) {

                        bestleg = dartsleg;

                    }

                    match1.dartsthrownleg = dartsleg;
                    match1.totaldarts = totaldarts;
                    match1.totaldarts9 = totaldarts9;
                    match1.bestleg = bestleg;

                    replaceDataBaseScores();

                    // Zeroed only after the corrected count has been copied into slot 0 and
                    // stored.
                    dartsleg = 0;

                    updateDataSets();

                }
            });

            builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dartsleg = dartsleg - 1;
                    totaldarts = totaldarts - 1;

                    if (dartsleg <= 9) {
                        totaldarts9 = totaldarts9 - 1;
                    }

                    if (bestleg == 0) {

                        bestleg = dartsleg;

                    } else if (dartsleg < bestleg) {

                        bestleg = dartsleg;

                    }

                    match1.dartsthrownleg = dartsleg;
                    match1.totaldarts = totaldarts;
                    match1.totaldarts9 = totaldarts9;
                    match1.bestleg = bestleg;

                    replaceDataBaseScores();

                    dartsleg = 0;

                    updateDataSets();

                }

            });

            builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    if (bestleg == 0) {

                        bestleg = dartsleg;

                    } else if (dartsleg < bestleg) {

                        bestleg = dartsleg;

                    }

                    match1.dartsthrownleg = dartsleg;
                    match1.totaldarts = totaldarts;
                    match1.totaldarts9 = totaldarts9;
                    match1.bestleg = bestleg;

                    dartsleg = 0;

                    updateDataSets();

                }
            });

            android.app.AlertDialog alert = builder.create();
            // show() returns straight away, so the input below is disabled while the question is
            // still open.
            alert.show();

        }

        // Disables every scoring stack so no more scores can be entered once the match is over.
        if(!cricket) {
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
            singlescoreLabel.setText("");
            // Set only on the non-cricket path.
            primaryrecord = true;
        }

        // The cricket buttons are static fields, so they must already be assigned before this
        // runs.
        if(cricket) {
            cricketTwentyButton.setEnabled(false);
            cricketNineteenButton.setEnabled(false);
            cricketEighteenButton.setEnabled(false);
            cricketSeventeenButton.setEnabled(false);
            cricketSixteenButton.setEnabled(false);
            cricketFifteenButton.setEnabled(false);
            cricketTwentyFiveButton.setEnabled(false);
            cricketNextButton.setEnabled(false);
        }

    }

}
