package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import java.util.ArrayList;
import java.util.Collections;
import org.vosk.android.RecognitionListener;

public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    public static String format = "";
    public static int startingnumber;
    public static Button cricketTwentyButton;
    public static Button cricketNineteenButton;
    public static Button cricketEighteenButton;
    public static boolean cricket;
    ArrayList<MatchData> matchesarray = new ArrayList<>();
    Button okButton;
    ArrayList playersarray;
    Button plusButton, plusExtraButton;
    int numplayers, winningscore, legsperset, sets, legs, totalscore, totalscore9, cricketFifteenScore, cricketSixteenScore, cricketSeventeenScore, cricketEighteenScore, cricketNineteenScore, cricketTwentyScore, cricketTwentyFiveScore, pressCount, dartsleg, totaldarts, totaldarts9, throw3, subtotal, total, remaining, hundreds, hundredeighties, hundredforties, sixties, bestleg, legsagainst, doubleshit, totaldoubles, highestout, highestscore, lastscore, soundTag, threwfirstleg, threwfirstset, tempscore, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks;
    String playerid, playername, audio, matchid, lastscorestring, photo;
    TextView scoreLabel, setLabel, setcLabel;
    boolean setscoring, turnonscores, plusbuttoncancel, threevisible, singledarton, trackfinishes, proscore, primaryrecord;
    View singledartview, threedartview, x01view, cricketview;
    MatchData match1;
    SQLiteDatabase db;
    /**
     * Accepts "1", "yes", "true" or "on" in any letter case as true. Anything else is false,
     * including null, because equalsIgnoreCase(null) returns false.
     */
    private boolean convertToBoolean(String in) {
        return "1".equalsIgnoreCase(in) || "yes".equalsIgnoreCase(in) || "true".equalsIgnoreCase(in) || "on".equalsIgnoreCase(in);
    }

    /**
     * Loads the match settings and each player's newest progress row into matchesarray, then sets
     * which views are shown. It needs at least one progress row for this match, because the last
     * step reads matchesarray.get(0) and throws on an empty list. Every numeric column goes
     * through Integer.parseInt, so a null or non-numeric value throws NumberFormatException.
     */
    protected void selectfromDatabase() {
        //erase arraylists;
        matchesarray.clear();
        playersarray.clear();

        ArrayList<MatchData> array = new ArrayList<>();

        String SQLITEHIGHSCORE = "select players, winning, starting, date, format, singledarton, trackfinishes, number1 FROM threematches where matchid = " + matchid;
        Cursor cursor3 = db.rawQuery(SQLITEHIGHSCORE, null);
        if (cursor3.moveToFirst()) {
            do {
                numplayers = Integer.parseInt(cursor3.getString(0));
                winningscore = Integer.parseInt(cursor3.getString(1));
                startingnumber = Integer.parseInt(cursor3.getString(2));
                format = cursor3.getString(4);
                singledarton = convertToBoolean(cursor3.getString(5));
                trackfinishes = convertToBoolean(cursor3.getString(6));
                proscore = convertToBoolean(cursor3.getString(7));

                // Only "LEGS" turns set scoring off. "SETS(2)" gives 2 legs per set, and any other
                // format string falls through to 3 legs per set.
                if (format.equals("LEGS")) {
                    setscoring = false;
                    setLabel.setVisibility(View.GONE);
                    setcLabel.setVisibility(View.GONE);
                } else {
                    if (format.equals("SETS(2)")) {
                        setLabel.setVisibility(View.VISIBLE);
                        setcLabel.setVisibility(View.VISIBLE);
                        setscoring = true;
                        legsperset = 2;
                    } else {
                        setLabel.setVisibility(View.VISIBLE);
                        setcLabel.setVisibility(View.VISIBLE);
                        setscoring = true;
                        legsperset = 3;
                    }
                }

            } while (cursor3.moveToNext());
        }
        cursor3.close();

        // Button visibility follows MainActivity.proscore. The "MD" label in retrieveLastRecord
        // follows this match's own proscore, read from column number1.
        if (MainActivity.proscore) {
            if (MainActivity.plusExtraBOOL) {
                plusExtraButton.setVisibility(View.VISIBLE);
            } else {
                plusExtraButton.setVisibility(View.GONE);
            }
            plusButton.setVisibility(View.VISIBLE);
        } else {
            plusButton.setVisibility(View.GONE);
        }


        // A starting number of -1 marks a cricket match. Any other value is an x01 start.
        if (startingnumber == -1) {
            cricket = true;
            x01view.setVisibility(View.GONE);
            cricketview.setVisibility(View.VISIBLE);
        } else {
            cricket = false;
            x01view.setVisibility(View.VISIBLE);
            cricketview.setVisibility(View.GONE);
        }

        // The rows come newest first, so the first row read gets numplayers and each later row
        // gets one less. For 3 players the three newest rows get 3, 2 and 1.
        throw3 = numplayers;


        // This is 0 for a legs match and 1 for any sets format. It is passed into each x01 record.
        int changing;
        if (format.equals("LEGS")) {
            changing = 0;
        } else {
            changing = 1;
        }

        if (cricket) {
            String id, first, surname, name, audio, photo;
            int legs, sets, threewfirstsset, threewfirstleg, remaining, dartsleg, sixties, hundreds, threedarts, threescore, ninedarts, ninescore, primary, hundredforties, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks;
            Log.w("record:", "cricket");

            //stored progress of every player in this match, newest first
            String SQLITESCORES = "select playerid, threwfirstleg, threwfirstset, remaining, sets, legs, dartsleg, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, primaryrecord, hundredforties, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks FROM threematchesprogress where matchid =" + matchid + " ORDER BY ROWID DESC";
            Cursor cursor2 = db.rawQuery(SQLITESCORES, null);
            if (cursor2.moveToFirst()) {
                do {
                    id = cursor2.getString(0);
                    threewfirstleg = Integer.parseInt(cursor2.getString(1));
                    threewfirstsset = Integer.parseInt(cursor2.getString(2));
                    remaining = Integer.parseInt(cursor2.getString(3));
                    sets = Integer.parseInt(cursor2.getString(4));
                    legs = Integer.parseInt(cursor2.getString(5));
                    dartsleg = Integer.parseInt(cursor2.getString(6));
                    threedarts = Integer.parseInt(cursor2.getString(7));
                    threescore = Integer.parseInt(cursor2.getString(8));
                    ninedarts = Integer.parseInt(cursor2.getString(9));
                    ninescore = Integer.parseInt(cursor2.getString(10));
                    sixties = Integer.parseInt(cursor2.getString(11));
                    hundreds = Integer.parseInt(cursor2.getString(12));
                    primary = Integer.parseInt(cursor2.getString(13));
                    hundredforties = Integer.parseInt(cursor2.getString(14));
                    p15mr = Integer.parseInt(cursor2.getString(15));
                    p16mr = Integer.parseInt(cursor2.getString(16));
                    p17mr = Integer.parseInt(cursor2.getString(17));
                    p18mr = Integer.parseInt(cursor2.getString(18));
                    p19mr = Integer.parseInt(cursor2.getString(19));
                    p13bull = Integer.parseInt(cursor2.getString(20));
                    p14bull = Integer.parseInt(cursor2.getString(21));
                    p15bull = Integer.parseInt(cursor2.getString(22));
                    p16bull = Integer.parseInt(cursor2.getString(23));
                    p1rounds = Integer.parseInt(cursor2.getString(24));
                    p1marks = Integer.parseInt(cursor2.getString(25));
                    p1bullmarks = Integer.parseInt(cursor2.getString(26));

                    // A player id with no players row gets an empty name, audio and photo instead
                    // of dropping the record. A null first name or surname is concatenated as the
                    // text "null".
                    String SQLITE = "select first, surname, audio, photo from players where _rowid_ = " + id;
                    Cursor cursor = db.rawQuery(SQLITE, null);
                    if (cursor.moveToFirst()) {
                        do {
                            first = cursor.getString(0);
                            surname = cursor.getString(1);
                            name = first + " " + surname;
                            audio = cursor.getString(2);
                            photo = cursor.getString(3);
                        } while (cursor.moveToNext());
                    } else {
                        name = "";
                        audio = "";
                        photo = "";
                    }
                    cursor.close();
                    // In cricket, the p15mr to p1bullmarks counters go into constructor slots that
                    // x01 uses for other values. retrieveLastRecord reads them back from
                    // totaldarts, totalscore, totaldarts9, totalscore9, lastscore, lastscore1 to
                    // lastscore4, sixties, hundreds and hundredforties. Both the argument order
                    // here and those reads must change together.
                    array.add(new MatchData(matchid, id, name, audio, photo, 0, sets, legs, threewfirstsset, threewfirstleg, 0, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p1marks, p1bullmarks, 0, 0, 0, 0, 0, 0, 0, throw3, 0, 0, 0, 0, primary, "", 0, dartsleg, threedarts, threescore, ninedarts, ninescore, sixties, hundreds, remaining, hundredforties, 0, ""));
                    throw3--;
                } while (cursor2.moveToNext());
            }
            cursor2.close();

        } else {
            String id, first, surname, name, audio, photo, laststring;
            int legs, sets, threewfirstsset, threewfirstleg, remaining, dartsthrown, scoreone, scoretwo, scorethree, threedarts, threescore, ninedarts, ninescore, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, primary, lastscore, visible;
            Log.w("record:", "x01");

            //stored progress of every player in this match, newest first
            String SQLITESCORES = "select playerid, remaining, sets, legs, threwfirstleg, threwfirstset, dartsleg, scoreone, scoretwo, scorethree, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, primaryrecord, lastscore, lastscorestring, threevisible FROM threematchesprogress where matchid =" + matchid + " ORDER BY ROWID DESC";
            Cursor cursor2 = db.rawQuery(SQLITESCORES, null);
            if (cursor2.moveToFirst()) {
                do {
                    id = cursor2.getString(0);
                    remaining = Integer.parseInt(cursor2.getString(1));
                    sets = Integer.parseInt(cursor2.getString(2));
                    legs = Integer.parseInt(cursor2.getString(3));
                    threewfirstleg = Integer.parseInt(cursor2.getString(4));
                    threewfirstsset = Integer.parseInt(cursor2.getString(5));
                    dartsthrown = Integer.parseInt(cursor2.getString(6));
                    scoreone = Integer.parseInt(cursor2.getString(7));
                    scoretwo = Integer.parseInt(cursor2.getString(8));
                    scorethree = Integer.parseInt(cursor2.getString(9));
                    threedarts = Integer.parseInt(cursor2.getString(10));
                    threescore = Integer.parseInt(cursor2.getString(11));
                    ninedarts = Integer.parseInt(cursor2.getString(12));
                    ninescore = Integer.parseInt(cursor2.getString(13));
                    sixties = Integer.parseInt(cursor2.getString(14));
                    hundreds = Integer.parseInt(cursor2.getString(15));
                    hundredforties = Integer.parseInt(cursor2.getString(16));
                    hundredeighties = Integer.parseInt(cursor2.getString(17));
                    highestscore = Integer.parseInt(cursor2.getString(18));
                    highestout = Integer.parseInt(cursor2.getString(19));
                    doubleshit = Integer.parseInt(cursor2.getString(20));
                    totaldoubles = Integer.parseInt(cursor2.getString(21));
                    bestleg = Integer.parseInt(cursor2.getString(22));
                    legsagainst = Integer.parseInt(cursor2.getString(23));
                    primary = Integer.parseInt(cursor2.getString(24));
                    lastscore = Integer.parseInt(cursor2.getString(25));
                    laststring = cursor2.getString(26);
                    visible = Integer.parseInt(cursor2.getString(27));

                    String SQLITE = "select first, surname, audio, photo from players where _rowid_ = " + id;
                    Cursor cursor = db.rawQuery(SQLITE, null);
                    if (cursor.moveToFirst()) {
                        do {
                            first = cursor.getString(0);
                            surname = cursor.getString(1);
                            name = first + " " + surname;
                            audio = cursor.getString(2);
                            photo = cursor.getString(3);
                        } while (cursor.moveToNext());
                    } else {
                        name = "";
                        audio = "";
                        photo = "";
                    }
                    cursor.close();

                    array.add(new MatchData(matchid, id, name, audio, photo, remaining, sets, legs, threewfirstsset, threewfirstleg, dartsthrown, threedarts, threescore, ninedarts, ninescore, lastscore, changing, 0, 0, 0, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, throw3, 0, scoreone, scoretwo, scorethree, primary, laststring, visible, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ""));
                    throw3--;
                } while (cursor2.moveToNext());
            }
            cursor2.close();


        }


        //keep only the newest record of each player

        if (cricket) {
            // Because the array is newest first, the first record seen for each playerid is that
            // player's latest. Any older rows for the same player are skipped. The scan is
            // quadratic, but it only runs over the progress rows of one match.
            for (int yy = 0; yy < array.size(); yy++) {
                MatchData temp2 = array.get(yy);
                boolean exists = false;
                for (int xx = 0; xx < matchesarray.size(); xx++) {
                    MatchData temp3 = matchesarray.get(xx);

                    if (temp2.playerid.equals(temp3.playerid)) {
                        exists = true;
                    }
                }
                if (!exists) {
                    matchesarray.add(temp2);
                }
            }
        } else {
            for (int yy = 0; yy < array.size(); yy++) {
                MatchData temp2 = array.get(yy);
                boolean exists = false;
                for (int xx = 0; xx < matchesarray.size(); xx++) {
                    MatchData temp3 = matchesarray.get(xx);

                    if (temp2.playerid.equals(temp3.playerid)) {
                        exists = true;
                    }
                }
                if (!exists) {
                    matchesarray.add(temp2);
                }
            }
        }


        // After the reverse, index 0 holds the player whose latest record is the oldest.
        // retrieveLastRecord and okbuttonAction both treat index 0 as the current record.
        Collections.reverse(matchesarray);
        subtotal = matchesarray.get(0).subtotal;

    }

    /**
     * Copies the record at index 0 into the activity's working fields, then refreshes the display.
     * In cricket the same stored fields carry different counters, so the two branches must not be
     * merged.
     */
    protected void retrieveLastRecord() {

        MatchData temppp = matchesarray.get(0);
        if (!cricket) {
            playerid = temppp.playerid;
            playername = temppp.playername;
            audio = temppp.audio;
            threwfirstleg = temppp.threwfirstleg;
            threwfirstset = temppp.threwfirstset;
            remaining = temppp.remaining;
            sets = temppp.sets;
            legs = temppp.legs;
            dartsleg = temppp.dartsthrownleg;
            totaldarts = temppp.totaldarts;
            totalscore = temppp.totalscore;
            totaldarts9 = temppp.totaldarts9;
            totalscore9 = temppp.totalscore9;
            sixties = temppp.sixties;
            hundreds = temppp.hundreds;
            hundredforties = temppp.hundredforties;
            hundredeighties = temppp.hundredeighties;
            highestscore = temppp.highestscore;
            highestout = temppp.highestout;
            doubleshit = temppp.doubleshit;
            totaldoubles = temppp.totaldoubles;
            bestleg = temppp.bestleg;
            legsagainst = temppp.legsagainst;
            if (temppp.primaryrecord == 0) {
                primaryrecord = false;
            } else {
                primaryrecord = true;
            }
            lastscore = temppp.lastscore;
            lastscorestring = temppp.lastscorestring;
            photo = temppp.photo;


            //show the single dart view when a finish is possible, otherwise the three dart view.
            Boolean possibleleave = false;
            // These are the totals of 170 or less that have no three-dart checkout, and 170 is the
            // highest finish. The single-dart view is shown only for a finishable total.
            if (remaining == 169 || remaining == 168 || remaining == 166 || remaining == 165 || remaining == 163 || remaining == 162 || remaining == 159) {
                possibleleave = true;
            }

            // Views switch only when finishes are tracked and single-dart entry is not already on.
            // The threevisible check stops the same transition from running again on every
            // refresh.
            if (trackfinishes && !singledarton) {
                if (remaining <= 170 && !possibleleave) {
                    if (threevisible) {
                        transitionToView(singledartview);
                        threevisible = false;
                    }
                } else {
                    if (!threevisible) {
                        transitionToView(threedartview);
                        threevisible = true;
                    }
                }
            }

            if (proscore) {
                // This shows missed doubles as attempts minus hits. For example, 12 attempts with
                // 3 hits shows "MD: 9". The cast to long keeps the subtraction in long arithmetic.
                long dcheckouts = (long) totaldoubles - doubleshit;
                plusButton.setText("MD: " + dcheckouts);

            } else {
                plusButton.setText("+");
            }

        } else {
            playerid = temppp.playerid;
            playername = temppp.playername;
            audio = temppp.audio;
            threwfirstleg = temppp.threwfirstleg;
            threwfirstset = temppp.threwfirstset;
            // The cricket score is read from the record's score field, not from remaining.
            remaining = temppp.score;
            sets = temppp.sets;
            legs = temppp.legs;
            photo = temppp.photo;
            if (temppp.primaryrecord == 0) {
                primaryrecord = false;
            } else {
                primaryrecord = true;
            }

            cricketFifteenScore = temppp.fifteenscore;
            cricketSixteenScore = temppp.sixteenscore;
            cricketSeventeenScore = temppp.seventeenscore;
            cricketEighteenScore = temppp.eighteenscore;
            cricketNineteenScore = temppp.nineteenscore;
            cricketTwentyScore = temppp.twentyscore;
            cricketTwentyFiveScore = temppp.twentyfivescore;


            p15mr = temppp.totaldarts;
            p16mr = temppp.totalscore;
            p17mr = temppp.totaldarts9;
            p18mr = temppp.totalscore9;

            p19mr = temppp.lastscore;
            p13bull = temppp.lastscore1;
            p14bull = temppp.lastscore2;
            p15bull = temppp.lastscore3;
            p16bull = temppp.lastscore4;

            p1rounds = temppp.sixties;
            p1marks = temppp.hundreds;
            p1bullmarks = temppp.hundredforties;

        }


        updateDataSets();
    }

    protected void resumeMatch() {
        if (cricket) {
            updateCricketOutlets();
        }
    }

    protected void freeVersion() {
        // Without the paid flag, the three cricket buttons are disabled and given their locked
        // backgrounds.
        if (cricket && !MainActivity.threepaid) {
            cricketTwentyButton.setEnabled(false);
            cricketTwentyButton.setBackground(ActivityCompat.getDrawable(getApplicationContext(), R.drawable.paidbutton));

            cricketNineteenButton.setEnabled(false);
            cricketNineteenButton.setBackground(ActivityCompat.getDrawable(getApplicationContext(), R.drawable.modulebutton));

            cricketEighteenButton.setEnabled(false);
            cricketEighteenButton.setBackground(ActivityCompat.getDrawable(getApplicationContext(), R.drawable.onlybutton));
        }
    }

    protected void checkOkButton() {
        // "> OK <" marks a total that can be checked out: 170 or less and not one of the totals
        // with no three-dart finish.
        boolean possibleleave = remaining == 169 || remaining == 168 || remaining == 166 || remaining == 165 || remaining == 163 || remaining == 162 || remaining == 159;
        if (possibleleave || remaining > 170) {
            okButton.setText("OK");
        } else {
            okButton.setText("> OK <");
        }
    }

    /**
     * Adds the entered total to the turn subtotal and then handles one of four outcomes: over 180,
     * zero, bust, or a normal score or finish.
     */
    protected void okbuttonAction() {
        //turn visible scores on.
        plusbuttoncancel = false;
        turnonscores = true;

        //adds the entered total to the subtotal;

        tempscore = subtotal += total;
        //reset the scoreLabel for the next throwing round.
        scoreLabel.setText("0");
        pressCount = 0;

        // No three-dart turn can score more than 180. The subtotal is cleared so the score can be
        // entered again, and nothing is recorded.
        if (subtotal > 180) {
            subtotal = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setMessage("You can't throw a score over 180. Please re-enter the score.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    okButton.setEnabled(true);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {

            // A zero turn leaves remaining unchanged. It still counts the darts and passes the
            // turn.
            if (subtotal == 0) {
                soundTag = 69;
                playMp3("z" + Integer.toString(0));
                checkdarts();
                switchplayer();
            } else {

                //a score that leaves the player below zero or on one is a bust.
                if (remaining - subtotal == 1 || remaining - subtotal < 0) {
                    //bust
                    soundTag = 69;
                    playMp3("z" + Integer.toString(0));
                    //total the darts thrown
                    checkdarts();
                    subtotal = 0;

                    if (proscore) {
                        //ask how many darts were thrown in the bust turn

                        soundTag = 699;
                        playMp3("z" + Integer.toString(0));
                        // match1 is taken before the dialog opens, so the button handlers adjust
                        // this player's record even after switchplayer has run.
                        match1 = matchesarray.get(0);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
                        builder.setMessage("How many darts did you throw in busting this turn?");
                        builder.setIcon(R.drawable.bullseye);
                        // The dialog cannot be dismissed, so one of the three counts is always
                        // chosen before the turn moves on.
                        builder.setCancelable(false);
                        builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Three darts were already counted for this turn. ONE removes 2
                                // and TWO removes 1. The nine-dart total is adjusted only when the
                                // corrected leg count is 9 or less.
                                dartsleg = dartsleg - 2;
                                totaldarts = totaldarts - 2;
                                if (dartsleg <= 9) {
                                    totaldarts9 = totaldarts9 - 2;
                                }
                                match1.dartsthrownleg = dartsleg;
                                match1.totaldarts = totaldarts;
                                match1.totaldarts9 = totaldarts9;
                                switchplayer();
                                replaceDataBaseScores();
                                updateDataSets();
                                soundTag = 69;
                                playnextaudio();
                            }
                        });
                        builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dartsleg = dartsleg - 1;
                                totaldarts = totaldarts - 1;
                                if (dartsleg <= 9) {
                                    totaldarts9 = totaldarts9 - 1;
                                }
                                match1.dartsthrownleg = dartsleg;
                                match1.totaldarts = totaldarts;
                                match1.totaldarts9 = totaldarts9;
                                switchplayer();
                                replaceDataBaseScores();
                                updateDataSets();
                                soundTag = 69;
                                playnextaudio();
                            }
                        });
                        builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // THREE keeps the three darts already counted.
                                switchplayer();
                                replaceDataBaseScores();
                                updateDataSets();
                                soundTag = 69;
                                playnextaudio();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        // Without proscore, no dart count is asked for, and the bust is stored as
                        // a turn of three darts.
                        updateDataSets();
                        //darts thrown is not added as we are adding it before the score input.
                        switchplayer();
                    }
                } else {
                    //leg has been won if the left over is 0. Otherwise the scoring continues.
                    //leg won
                    if (remaining - subtotal == 0) {
                        // The darts are counted and the scores saved before the leg statistics
                        // below change. checkWinning runs last so it sees the updated counts.
                        checkdarts();
                        updateDatabaseScores();
                        // A leg won by the player who did not throw first in it adds to
                        // legsagainst.
                        if (threwfirstleg != 1) {
                            legsagainst++;
                        }
                        if (subtotal > highestout) {
                            highestout = subtotal;
                        }
                        // With proscore, the finishing dart is counted as one double attempt and
                        // one double hit. The best-leg count is updated only without proscore.
                        if (proscore) {
                            totaldoubles++;
                            doubleshit++;
                        } else {
                            // A bestleg of 0 means no leg has been won yet, so the first finished
                            // leg always sets it.
                            if (bestleg == 0) {
                                bestleg = dartsleg;
                            } else {
                                if (dartsleg < bestleg) {
                                    bestleg = dartsleg;
                                }
                            }
                        }


                        checkScores();
                        audioFinish();
                        checkWinning();

                    } else {
                        //leg has not been won
                        //subtract the number from the remaining amount and check the the new remaining amount.
                        remaining = remaining - subtotal;
                        soundTag = 69;
                        playMp3("z" + Integer.toString(subtotal));
                        checkdarts();
                        checkScores();
                        timerTick();
                    }
                }
            }
        }
    }

}
