package com.elnonia.russbraypro;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Collections;
import org.vosk.android.RecognitionListener;

/**
 * Practice screen for the solo drills (Scoring 99, 33 Bulls, the three Around the Clock formats
 * and Bob's 27), with an optional computer opponent when cpuMode is set. All totals are recomputed
 * from the practiceprogress table on every refresh, not kept up to date as darts are entered.
 */
public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {

    /**
     * Target values as decimal strings. The clock formats parse each one for a query, and Bob's 27
     * uses the count as its number of rounds.
     */
    ArrayList<String> indexArray = new ArrayList<String>();
    Button okButton;
    SQLiteDatabase db;
    int p1score;
    int p2score = 0;
    int p1index;
    int p2index;
    int p1total;
    int p2total = 0;
    int p1totalhits;
    int p2totalhits = 0;
    /**
     * Darts thrown so far. The remaining count and the end checks in Scoring 99 and 33 Bulls
     * compare against it exactly.
     */
    int p1darts = 0;
    int p2darts = 0;
    String p1playerid, p2playerid;
    String matchid;
    String gameformat;
    String p1first, p2first;
    /**
     * Set when an end condition is met. After that, updateDisplay does nothing.
     */
    boolean matchends;
    int index;
    int tempindex;
    boolean cpuMode;
    int round;
    LinearLayout stackThreeB, stackThreeC, stackThreeD, stackThreeE, stackQuickScore;
    TextView infoLabel, firsttoLabel, p1scoreLabel, p2scoreLabel, p1hitLabel, p2hitLabel;
    /**
     * Point value of the current target, with 50 meaning the bull. Doubles and trebles are divided
     * by 2 or 3 to name the segment.
     */
    int targetvalue;
    /**
     * When false, Bob's 27 ends as soon as a score falls below zero.
     */
    boolean boballowminus;
    TextView p1r1Label, p2r1Label, p1r2Label, p2r2Label, p1r3Label, p2r3Label;
    TextView p1r4Label, p2r4Label, p1r5Label, p2r5Label;
    TextView p1s1Label, p2s1Label, p1s2Label, p2s2Label, p1s3Label, p2s3Label;
    TextView p1s4Label, p2s4Label, p1s5Label, p2s5Label;

    /**
     * Redraws the labels for the current gameformat from the stored progress rows and raises the
     * end-of-game dialog once that format's end condition is met. Player 2 labels are only filled
     * in computer mode.
     */
    protected void updateDisplay()
    {
        // Once matchends is set the whole refresh is skipped, so the labels freeze at their final
        // values.
        if (matchends == false)
        {
            // Both lists are rebuilt from the table on every call, so nothing carries over from a
            // previous refresh.
            ArrayList<Matches> myArr2 = new ArrayList<Matches>();
            ArrayList<Matches> myArr3 = new ArrayList<Matches>();
            if (gameformat.equals("SCORING99"))
            {
                infoLabel.setText("");
                int hits = 0;
                p1totalhits = 0;
                p1score = 0;
                // matchid and p1playerid are inserted unquoted, so both must hold numeric text for
                // the query to match as intended.
                String selectQuery2 = "select p1hit from practiceprogress where matchid = " + matchid + " and playerid = " + p1playerid;
                Cursor cursor2 = db.rawQuery(selectQuery2, null);
                if (cursor2.moveToFirst()) {
                    do {
                        // Integer.parseInt throws on a null or non-numeric value, so p1hit must
                        // always hold a number.
                        hits = Integer.parseInt(cursor2.getString(0));
                        p1score = p1score + hits;
                        // Each entry keeps that row's hits together with the running total up to
                        // it, so after reversal every entry still shows the total as it stood
                        // then.
                        myArr2.add(new Matches("", "", hits, "", "", "", "", "", 0, "", "", "", "", "","", 0, 0,0, 0, 0, 0, p1score, 0, 0, 0,  0, 0));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                // Reversing puts the newest entry at index 0. The five label rows then show at
                // most the five most recent entries, and older ones drop off the display.
                Collections.reverse(myArr2);
                int dartsremaining = 99 - p1darts;
                firsttoLabel.setText("SCORING 99 (" + dartsremaining + " DARTS REMAINING)");
                // With no darts thrown the float division would give NaN or Infinity, so a fixed
                // 0.0 is shown instead.
                if (p1darts == 0)
                {
                    p1hitLabel.setText("AVG: 0.0");
                }
                else
                {
                    // Average per three darts: 60 points after 6 darts gives 180 / 6 = 30.0.
                    float fNum1 = p1score * 3;
                    float avg1 = fNum1 / p1darts;
                    // %.1f follows the device's default locale, so some devices show a comma as
                    // the decimal separator.
                    String avgasstring = String.format("%.1f", avg1);
                    p1hitLabel.setText("AVG: " + avgasstring);
                }
                p1scoreLabel.setText(p1score + "");
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    p1r1Label.setText(thismatch.getP1complevelnew() + "");
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    p1r2Label.setText(thismatch.getP1complevelnew() + "");
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    p1r3Label.setText(thismatch.getP1complevelnew() + "");
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    p1r4Label.setText(thismatch.getP1complevelnew() + "");
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    p1r5Label.setText(thismatch.getP1complevelnew() + "");
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                // Only an exact count of 99 ends a solo game. In computer mode this check is
                // skipped and the end waits for the computer's 99th dart, so both totals can be
                // compared.
                if ((p1darts == 99) && (matchends == false) && (cpuMode == false))
                {
                    matchends = true;
                    infoLabel.setText("GAME ENDED");
                    AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                    alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                    alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enableDisableView(stackThreeB, false);
                            enableDisableView(stackThreeC, false);
                            enableDisableView(stackThreeD, false);
                            enableDisableView(stackThreeE, false);
                            enableDisableView(stackQuickScore, false);
                        }
                    });
                    // Not cancelable, so the only way out is OK, which disables all the input
                    // stacks.
                    alertDialog11.setCancelable(false);
                    alertDialog11.setIcon(R.drawable.bullseye);
                    alertDialog11.setMessage("The game has ended.");
                    alertDialog11.create().show();
                }
                // The computer's figures are recomputed the same way, from the p2hit column and
                // its own playerid.
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 0;
                    String selectQuery3 = "select p2hit from practiceprogress where matchid = " + matchid + " and playerid = " + p2playerid;
                    Cursor cursor3 = db.rawQuery(selectQuery3, null);
                    if (cursor3.moveToFirst()) {
                        do {
                            hits = Integer.parseInt(cursor3.getString(0));
                            p2score = p2score + hits;
                            myArr3.add(new Matches("", "", 0, "", "", "", "", "", hits, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, 0, p2score, 0,  0,  0, 0));
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    Collections.reverse(myArr3);
                    dartsremaining = 99 - p2darts;
                    // In computer mode the header is rewritten with the computer's remaining
                    // darts, replacing the player's count set above.
                    firsttoLabel.setText("SCORING 99 (" + dartsremaining + " DARTS REMAINING)");
                    if (p2darts == 0)
                    {
                        p2hitLabel.setText("AVG: 0.0");
                    }
                    else
                    {
                        float fNum1 = p2score * 3;
                        float avg1 = fNum1 / p2darts;
                        String avgasstring = String.format("%.1f", avg1);
                        p2hitLabel.setText("AVG: " + avgasstring);
                    }
                    p2scoreLabel.setText(p2score+"");
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        p2r1Label.setText(thismatch.getP2complevelnew() + "");
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        p2r2Label.setText(thismatch.getP2complevelnew() + "");
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        p2r3Label.setText(thismatch.getP2complevelnew() + "");
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        p2r4Label.setText(thismatch.getP2complevelnew() + "");
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        p2r5Label.setText(thismatch.getP2complevelnew() + "");
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    // The result compares both totals as they stand when the computer throws its
                    // 99th dart.
                    if ((p2darts == 99) && (matchends == false))
                    {
                        matchends = true;
                        infoLabel.setText("GAME ENDED");
                        String endmsg = "The game has ended in a tie.";
                        // Equal totals keep the tie message. Otherwise the higher total names the
                        // winner through p1first or p2first.
                        if (p1score > p2score)
                        {
                            endmsg = "Game shot to " + p1first;
                        }
                        if (p2score > p1score)
                        {
                            endmsg = "Game shot to " + p2first;
                        }
                        AlertDialog.Builder alertDialog111 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                        alertDialog111.setTitle("RUSS BRAY DARTS SCORER PRO");
                        alertDialog111.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enableDisableView(stackThreeB, false);
                                enableDisableView(stackThreeC, false);
                                enableDisableView(stackThreeD, false);
                                enableDisableView(stackThreeE, false);
                                enableDisableView(stackQuickScore, false);
                            }
                        });
                        alertDialog111.setCancelable(false);
                        alertDialog111.setIcon(R.drawable.bullseye);
                        alertDialog111.setMessage(endmsg);
                        alertDialog111.create().show();
                    }
                }
                // These run after any end-of-game dialog is shown in this call, so the inputs stay
                // enabled until OK disables them.
                okButton.setEnabled(true);
                stackQuickScore.setEnabled(true);
            }
            else if (gameformat.equals("33BULLS"))
            {
                infoLabel.setText("THROW AT THE BULL");
                int hits = 0;
                p1totalhits = 0;
                p1score = 0;
                int t = 0;
                int repeat = 0;
                String selectQuery2 = "select p1hit from practiceprogress where matchid = " + matchid + " and playerid = " + p1playerid;
                Cursor cursor2 = db.rawQuery(selectQuery2, null);
                if (cursor2.moveToFirst()) {
                    do {
                        hits = Integer.parseInt(cursor2.getString(0));
                        // Each stored value is multiplied by 25, so 1 scores 25 and 2 scores 50.
                        // Only a value of 2 counts toward the HIT tally.
                        t = t + (hits*25);
                        repeat = repeat + 1;
                        p1score = p1score + (hits*25);
                        if (hits == 2)
                        {
                            p1totalhits = p1totalhits + 1;
                        }
                        // Every third row closes a visit and becomes one table entry holding its
                        // three-dart sum, for example 2, 1, 0 gives 75. A trailing one or two rows
                        // still count in p1score but get no entry until the visit is complete.
                        if (repeat == 3)
                        {
                            myArr2.add(new Matches("", "", t, "", "", "", "", "", 0, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, p1score, 0, 0, 0,  0, 0));
                            repeat = 0;
                            t = 0;
                        }
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                Collections.reverse(myArr2);
                int dartsremaining = 33 - p1darts;
                firsttoLabel.setText("33 BULLS (" + dartsremaining + " DARTS REMAINING)");
                // Shows value-2 darts against all darts thrown, for example 5/12.
                p1hitLabel.setText("HIT: " + p1totalhits + "/" + p1darts);
                p1scoreLabel.setText(p1score + "");
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    p1r1Label.setText(thismatch.getP1complevelnew() + "");
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    p1r2Label.setText(thismatch.getP1complevelnew() + "");
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    p1r3Label.setText(thismatch.getP1complevelnew() + "");
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    p1r4Label.setText(thismatch.getP1complevelnew() + "");
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    p1r5Label.setText(thismatch.getP1complevelnew() + "");
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                // Only an exact dart count of 33 ends a solo game. In computer mode this check is
                // skipped and the end waits for the computer's 33rd dart.
                if ((p1darts == 33) && (matchends == false) && (cpuMode == false))
                {
                    matchends = true;
                    infoLabel.setText("GAME ENDED");
                    AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                    alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                    alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enableDisableView(stackThreeB, false);
                            enableDisableView(stackThreeC, false);
                            enableDisableView(stackThreeD, false);
                            enableDisableView(stackThreeE, false);
                            enableDisableView(stackQuickScore, false);
                        }
                    });
                    alertDialog11.setCancelable(false);
                    alertDialog11.setIcon(R.drawable.bullseye);
                    alertDialog11.setMessage("The game has ended.");
                    alertDialog11.create().show();
                }
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 0;
                    // t and repeat are reset so the computer's first visit does not inherit a
                    // partial visit left over from the player's loop.
                    t = 0;
                    repeat = 0;
                    String selectQuery3 = "select p2hit from practiceprogress where matchid = " + matchid + " and playerid = " + p2playerid;
                    Cursor cursor3 = db.rawQuery(selectQuery3, null);
                    if (cursor3.moveToFirst()) {
                        do {
                            hits = Integer.parseInt(cursor3.getString(0));
                            t = t + (hits*25);
                            repeat = repeat + 1;
                            p2score = p2score + (hits*25);
                            if (hits == 2)
                            {
                                p2totalhits = p2totalhits + 1;
                            }
                            if (repeat == 3)
                            {
                                myArr3.add(new Matches("", "", 0, "", "", "", "", "", t, "", "", "", "", "","", 0, 0, 0, 0, 0, 0, 0, p2score, 0,  0,  0, 0));
                                repeat = 0;
                                t = 0;
                            }
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    Collections.reverse(myArr3);
                    dartsremaining = 33 - p2darts;
                    firsttoLabel.setText("33 BULLS (" + dartsremaining + " DARTS REMAINING)");
                    p2hitLabel.setText("HIT: " + p2totalhits + "/" + p2darts);
                    p2scoreLabel.setText(p2score+"");
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        p2r1Label.setText(thismatch.getP2complevelnew() + "");
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        p2r2Label.setText(thismatch.getP2complevelnew() + "");
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        p2r3Label.setText(thismatch.getP2complevelnew() + "");
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        p2r4Label.setText(thismatch.getP2complevelnew() + "");
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        p2r5Label.setText(thismatch.getP2complevelnew() + "");
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    if ((p2darts == 33) && (matchends == false))
                    {
                        matchends = true;
                        infoLabel.setText("GAME ENDED");
                        String endmsg = "The game has ended in a tie.";
                        if (p1score > p2score)
                        {
                            endmsg = "Game shot to " + p1first;
                        }
                        if (p2score > p1score)
                        {
                            endmsg = "Game shot to " + p2first;
                        }
                        AlertDialog.Builder alertDialog111 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                        alertDialog111.setTitle("RUSS BRAY DARTS SCORER PRO");
                        alertDialog111.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enableDisableView(stackThreeB, false);
                                enableDisableView(stackThreeC, false);
                                enableDisableView(stackThreeD, false);
                                enableDisableView(stackThreeE, false);
                                enableDisableView(stackQuickScore, false);
                            }
                        });
                        alertDialog111.setCancelable(false);
                        alertDialog111.setIcon(R.drawable.bullseye);
                        alertDialog111.setMessage(endmsg);
                        alertDialog111.create().show();
                    }
                }
            }
            else if ((gameformat.equals("CLOCKDOUBLES")) || (gameformat.equals("CLOCKSINGLES")) || (gameformat.equals("CLOCKTREBLES")))
            {
                // A target value of 50 means the bull in every clock format. Other values are the
                // scored value of the segment, so a doubles target of 40 reads as DOUBLE 20 and a
                // trebles target of 60 as TREBLE 20.
                if (targetvalue == 50)
                {
                    infoLabel.setText("HIT THE BULL");
                }
                else
                {
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int temp = targetvalue / 2;
                        String stemp = temp + "";
                        infoLabel.setText("HIT DOUBLE " + stemp);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int temp = targetvalue;
                        String stemp = temp + "";
                        infoLabel.setText("HIT SINGLE " + stemp);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int temp = targetvalue / 3;
                        String stemp = temp + "";
                        infoLabel.setText("HIT TREBLE " + stemp);
                    }
                }
                int hits = 0;
                p1totalhits = 0;
                p1score = 0;
                p1total = 0;
                // One query runs per target, in indexArray order. Every stored row for that target
                // counts as one hit whatever its p1hit value, and targets with no rows get no
                // table entry.
                for (int i = 0; i < indexArray.size(); i++)
                {
                    int target = Integer.parseInt(indexArray.get(i));
                    String selectQuery2 = "select p1hit from practiceprogress where matchid = " + matchid + " and playerid = " + p1playerid + " and target = " + target;
                    Cursor cursor2 = db.rawQuery(selectQuery2, null);
                    hits = 0;
                    if (cursor2.moveToFirst()) {
                        do {
                            hits = hits + 1;
                            // In the clock formats p1score is the total number of stored rows
                            // across all targets, not a points total.
                            p1score = p1score + 1;
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    if (hits > 0)
                    {
                        myArr2.add(new Matches("", "", hits, "", "", "", "", "", 0, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, target, 0,  0, 0,  0, 0));
                    }
                }
                // tempindex is worked out the same way as in Bob's 27, but the clock header below
                // shows round instead.
                if (index < indexArray.size())
                {
                    tempindex = index + 1;
                }
                else
                {
                    tempindex = indexArray.size();
                }
                // Reversing puts the most recently listed target at index 0, so the first label
                // row shows the latest target reached.
                Collections.reverse(myArr2);
                String prefix = "";
                if (gameformat.equals("CLOCKDOUBLES"))
                {
                    prefix = "D";
                }
                else if (gameformat.equals("CLOCKSINGLES"))
                {
                    prefix = "S";
                }
                else if (gameformat.equals("CLOCKTREBLES"))
                {
                    prefix = "T";
                }
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        // Stored targets are point values, so integer division by 2 recovers the
                        // double's number: 40 gives D20.
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r1Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r1Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        // Same idea for trebles: 57 divided by 3 gives T19.
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r1Label.setText(prefix + t);
                    }
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r2Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r2Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r2Label.setText(prefix + t);
                    }
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r3Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r3Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r3Label.setText(prefix + t);
                    }
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r4Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r4Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r4Label.setText(prefix + t);
                    }
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    if (gameformat.equals("CLOCKDOUBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 2;
                        p1r5Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKSINGLES"))
                    {
                        int t = thismatch.getP1complevelnew();
                        p1r5Label.setText(prefix + t);
                    }
                    else if (gameformat.equals("CLOCKTREBLES"))
                    {
                        int t = thismatch.getP1complevelnew() / 3;
                        p1r5Label.setText(prefix + t);
                    }
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                if (gameformat.equals("CLOCKDOUBLES"))
                {
                    firsttoLabel.setText(  "AROUND THE CLOCK DOUBLES (ROUND " + round + ")");
                }
                else if (gameformat.equals("CLOCKSINGLES"))
                {
                    firsttoLabel.setText(  "AROUND THE CLOCK SINGLES (ROUND " + round + ")");
                }
                else if (gameformat.equals("CLOCKTREBLES"))
                {
                    firsttoLabel.setText(  "AROUND THE CLOCK TREBLES (ROUND " + round + ")");
                }
                // The left side of this label comes from the p1index field, not from the recount
                // above; only the right side is the row count.
                p1hitLabel.setText("HIT: " + p1index + "/" + p1score);
                p1scoreLabel.setText(p1score + "");
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 0;
                    p2total = 0;
                    for (int i = 0; i < indexArray.size(); i++)
                    {
                        int target = Integer.parseInt(indexArray.get(i));
                        String selectQuery3 = "select p2hit from practiceprogress where matchid = " + matchid + " and playerid = " + p2playerid + " and target = " + target;
                        Cursor cursor3 = db.rawQuery(selectQuery3, null);
                        hits = 0;
                        if (cursor3.moveToFirst()) {
                            do {
                                hits = hits + 1;
                                p2score = p2score + 1;
                            } while (cursor3.moveToNext());
                        }
                        cursor3.close();
                        if (hits > 0)
                        {
                            myArr3.add(new Matches("", "", 0, "", "", "", "", "", hits, "", "", "", "", "","", 0, 0, 0, 0, 0, 0, 0, target, 0, 0, 0, 0));
                        }
                    }
                    Collections.reverse(myArr3);
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r1Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r1Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r1Label.setText(prefix + t);
                        }
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r2Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r2Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r2Label.setText(prefix + t);
                        }
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r3Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r3Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r3Label.setText(prefix + t);
                        }
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r4Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r4Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r4Label.setText(prefix + t);
                        }
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        if (gameformat.equals("CLOCKDOUBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 2;
                            p2r5Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKSINGLES"))
                        {
                            int t = thismatch.getP2complevelnew();
                            p2r5Label.setText(prefix + t);
                        }
                        else if (gameformat.equals("CLOCKTREBLES"))
                        {
                            int t = thismatch.getP2complevelnew() / 3;
                            p2r5Label.setText(prefix + t);
                        }
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    p2hitLabel.setText("HIT: " + p2index + "/" + p2score);
                    p2scoreLabel.setText(p2score + "");
                }
            }
            else if (gameformat.equals("BOBS27"))
            {
                if (targetvalue == 50)
                {
                    infoLabel.setText("THROW THREE DARTS AT THE BULL");
                }
                else
                {
                    int temp = targetvalue / 2;
                    String stemp = temp + "";
                    infoLabel.setText("THROW THREE DARTS AT DOUBLE " + stemp);
                }
                int hits = 0;
                p1totalhits = 0;
                // Bob's 27 restarts every recount at 27 and adds each stored round in turn, so the
                // shown total is always rebuilt from the table.
                p1score = 27;
                p1total = 0;
                int t = 0;
                // This reads every row of the match, whichever player, and each row counts as one
                // round of three darts.
                String selectQuery2 = "select p1hit, target from practiceprogress where matchid = " + matchid;
                Cursor cursor2 = db.rawQuery(selectQuery2, null);
                if (cursor2.moveToFirst()) {
                    do {
                        hits = Integer.parseInt(cursor2.getString(0));
                        int target = Integer.parseInt(cursor2.getString(1));
                        // A round with no hits costs the value of the target
                        if (hits == 0)
                        {
                            t = target * (-1);
                        }
                        else
                        {
                            // Each hit scores the full target value, so two hits on a target of 40
                            // add 80 and three add 120. With no hits the 40 is subtracted instead.
                            t = target * hits;
                        }
                        p1score = p1score + t;
                        // Each row is one round of three darts, so after four rounds the HIT label
                        // reads hits out of 12.
                        p1total = p1total + 3;
                        p1totalhits = p1totalhits + hits;
                        myArr2.add(new Matches("", "", t, "", "", "", "", "", 0, "", "", "", "",  "", "", 0, 0, 0, 0, 0, 0, target, 0, 0, 0, 0,  0));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                // tempindex is the one-based round shown in the header, capped at the number of
                // rounds. With 21 entries and index 21 it stays 21.
                if (index < indexArray.size()) {
                    tempindex = index + 1;
                } else {
                    tempindex = indexArray.size();
                }
                Collections.reverse(myArr2);
                if (myArr2.size() > 0)
                {
                    final Matches thismatch = myArr2.get(0);
                    // Every Bob's 27 target is shown as a double, so a bull row with target 50
                    // prints as D25.
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r1Label.setText("D" + t1);
                    p1s1Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r1Label.setText("");
                    p1s1Label.setText("");
                }
                if (myArr2.size() > 1)
                {
                    final Matches thismatch = myArr2.get(1);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r2Label.setText("D" + t1);
                    p1s2Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r2Label.setText("");
                    p1s2Label.setText("");
                }
                if (myArr2.size() > 2)
                {
                    final Matches thismatch = myArr2.get(2);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r3Label.setText("D" + t1);
                    p1s3Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r3Label.setText("");
                    p1s3Label.setText("");
                }
                if (myArr2.size() > 3)
                {
                    final Matches thismatch = myArr2.get(3);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r4Label.setText("D" + t1);
                    p1s4Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r4Label.setText("");
                    p1s4Label.setText("");
                }
                if (myArr2.size() > 4)
                {
                    final Matches thismatch = myArr2.get(4);
                    int t1 = thismatch.getP1complevelnew() / 2;
                    p1r5Label.setText("D" + t1);
                    p1s5Label.setText(thismatch.getP1score() + "");
                }
                else
                {
                    p1r5Label.setText("");
                    p1s5Label.setText("");
                }
                firsttoLabel.setText(  "BOB'S 27 (ROUND " + tempindex + "/" + indexArray.size() + ")");
                p1hitLabel.setText("HIT: " + p1totalhits + "/" + p1total);
                p1scoreLabel.setText(p1score + "");
                // When boballowminus is false the game ends as soon as the total drops below zero,
                // while a total of exactly zero plays on. When it is true, negative totals are
                // allowed and nothing here ends the game.
                if (boballowminus == false)
                {
                    if (matchends == false) {
                        if (p1score < 0) {
                            matchends = true;
                            infoLabel.setText("GAME ENDED");
                            AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                            alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                            // This OK handler is empty, so unlike the other formats the input
                            // stacks stay enabled. Only matchends records the end, and it stops
                            // later refreshes.
                            alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog11.setCancelable(false);
                            alertDialog11.setIcon(R.drawable.bullseye);
                            alertDialog11.setMessage("The game has ended because your score is below zero. For an easier game switch off the hard setting.");
                            alertDialog11.create().show();
                        }
                    }
                }
                if (cpuMode == true)
                {
                    hits = 0;
                    p2totalhits = 0;
                    p2score = 27;
                    p2total = 0;
                    t = 0;
                    String selectQuery3 = "select p2hit, target from practiceprogress where matchid = " + matchid;
                    Cursor cursor3 = db.rawQuery(selectQuery3, null);
                    if (cursor3.moveToFirst()) {
                        do {
                            hits = Integer.parseInt(cursor3.getString(0));
                            int target = Integer.parseInt(cursor3.getString(1));
                            // Rows with a negative p2hit are skipped entirely, so they add nothing
                            // to the score, the dart count or the round list.
                            if (hits >= 0)
                            {
                                if (hits == 0)
                                {
                                    t = target * (-1);
                                }
                                else
                                {
                                    t = target * hits;
                                }
                                Log.d(getClass().getName(), String.format("p2hits:", hits));
                                p2score = p2score + t;
                                p2total = p2total + 3;
                                p2totalhits = p2totalhits + hits;
                                myArr3.add(new Matches("", "", 0, "", "", "", "", "", t, "", "", "", "","", "", 0, 0, 0, 0, 0, 0, 0, target, 0,  0,  0, 0));
                            }
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    Collections.reverse(myArr3);
                    if (myArr3.size() > 0)
                    {
                        final Matches thismatch = myArr3.get(0);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r1Label.setText("D" + t1);
                        p2s1Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r1Label.setText("");
                        p2s1Label.setText("");
                    }
                    if (myArr3.size() > 1)
                    {
                        final Matches thismatch = myArr3.get(1);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r2Label.setText("D" + t1);
                        p2s2Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r2Label.setText("");
                        p2s2Label.setText("");
                    }
                    if (myArr3.size() > 2)
                    {
                        final Matches thismatch = myArr3.get(2);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r3Label.setText("D" + t1);
                        p2s3Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r3Label.setText("");
                        p2s3Label.setText("");
                    }
                    if (myArr3.size() > 3)
                    {
                        final Matches thismatch = myArr3.get(3);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r4Label.setText("D" + t1);
                        p2s4Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r4Label.setText("");
                        p2s4Label.setText("");
                    }
                    if (myArr3.size() > 4)
                    {
                        final Matches thismatch = myArr3.get(4);
                        int t1 = thismatch.getP2complevelnew() / 2;
                        p2r5Label.setText("D" + t1);
                        p2s5Label.setText(thismatch.getP2score() + "");
                    }
                    else
                    {
                        p2r5Label.setText("");
                        p2s5Label.setText("");
                    }
                    p2hitLabel.setText("HIT: " + p2totalhits + "/" + p2total);
                    p2scoreLabel.setText(p2score + "");
                    // In computer mode the player's check runs first. If that already ended the
                    // match this check is skipped, but the computer's labels above are still
                    // refreshed.
                    if (boballowminus == false)
                    {
                        if (matchends == false) {
                            if (p2score < 0) {
                                matchends = true;
                                infoLabel.setText("GAME ENDED");
                                AlertDialog.Builder alertDialog11 = new AlertDialog.Builder(PracticeRoomGameActivity.this, R.style.AlertStyle);
                                alertDialog11.setTitle("RUSS BRAY DARTS SCORER PRO");
                                alertDialog11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog11.setCancelable(false);
                                alertDialog11.setIcon(R.drawable.bullseye);
                                alertDialog11.setMessage("The game has ended because the computer's score is below zero. For an easier game switch off the hard setting.");
                                alertDialog11.create().show();
                            }
                        }
                    }
                }
            }
        }
    }

}
