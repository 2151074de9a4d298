package com.elnonia.russbraypro;

import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import org.vosk.android.RecognitionListener;

/**
 * Two-player scoring screen. It keeps each player's remaining score, dart counts and best leg, and
 * it receives speech recognition callbacks.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements  RecognitionListener 
{
    boolean killrun;
    boolean singledarton;
    boolean cpuMode;
    boolean threevisible;
    boolean matchends;
    boolean proscore;
    boolean datareceived;
    int p1remaining;
    int p1totalscore;
    int p1totalscore9;
    int p1totaldarts;
    int p1totaldarts9;
    int p1totaldoubles;
    int p1darts;
    int p1bestleg;
    int temptotaldarts;
    int temptotaldarts9;
    int temptotaldoubles;
    int tempdarts;
    int p2remaining;
    int p2totalscore;
    int p2totalscore9;
    int p2totaldarts;
    int p2totaldarts9;
    int p2totaldoubles;
    int p2darts;
    int p2bestleg;
    int total;
    int subtotal;
    int scorethree;
    int activeplayer;
    int tempscore;
    int darttotal;
    android.database.sqlite.SQLiteDatabase db;
    android.widget.TextView p1scoreLabel;
    android.widget.TextView p2scoreLabel;
    android.view.View threedartview;
    android.view.View singledartview;

    /**
     * Applies the pending tempscore to the active player's remaining score and refreshes both
     * score labels. It then adds the turn to the running totals and, once the turn is complete,
     * records it and hands over to the other player.
     */
    protected void timerTick()
    {
        if(activeplayer == 0)
        {
            p1remaining = p1remaining - tempscore;
        }
        else
        {
            p2remaining = p2remaining - tempscore;
        }
        tempscore = 0;
        if(tempscore > 0)
        {
            if(activeplayer == 0)
            {
                p1remaining = p1remaining - 1;
                p1scoreLabel.setText(Integer.toString(p1remaining));
            }
            else
            {
                p2scoreLabel.setText(Integer.toString(p2remaining));
                p2remaining = p2remaining - 1;
            }

            tempscore--;
        }
        if(tempscore > 0)
        {
            if(activeplayer == 0)
            {
                p1remaining = p1remaining - 1;
                p1scoreLabel.setText(Integer.toString(p1remaining));
            }
            else
            {
                p2scoreLabel.setText(Integer.toString(p2remaining));
                p2remaining = p2remaining - 1;
            }

            tempscore--;
        }
        if(tempscore > 0)
        {
            if(activeplayer == 0)
            {
                p1remaining = p1remaining - 1;
                p1scoreLabel.setText(Integer.toString(p1remaining));
            }
            else
            {
                p2scoreLabel.setText(Integer.toString(p2remaining));
                p2remaining = p2remaining - 1;
            }
            tempscore--;
        }

        if(tempscore == 0)
        {
            killrun = true;
            p1scoreLabel.setText(Integer.toString(p1remaining));
            p2scoreLabel.setText(Integer.toString(p2remaining));
            if(activeplayer == 0)
            {
                p1totalscore = p1totalscore + tempscore;
                // darttotal is added to the score totals only in single-dart entry or when the
                // three-dart view is hidden, and never for the finishing turn.
                if(singledarton || (!singledarton && !threevisible))
                {
                    if(matchends == false)
                    {
                        p1totalscore = p1totalscore + darttotal;
                        // The "9" totals only collect turns while the player has thrown at most 9
                        // darts, giving a first-nine figure. For example, darts 10 to 12 are left
                        // out.
                        if(p1darts <= 9)
                        {
                            p1totalscore9 = p1totalscore9 + darttotal;
                        }
                    }
                }
            }
            else
            {
                // In cpuMode the computer's finishing turn is not added to its total score.
                if((!matchends) || (!cpuMode))
                {
                    p2totalscore = p2totalscore + tempscore;
                    if(singledarton || (!singledarton && !threevisible))
                    {
                        if(matchends == false)
                        {
                            p2totalscore = p2totalscore + darttotal;
                            if(p2darts <= 9)
                            {
                                p2totalscore9 = p2totalscore9 + darttotal;
                            }
                        }
                    }
                }
            }
            // A turn counts as complete when the three-dart view is showing or a three-dart score
            // has been set. Only then are the last scores recorded and the turn passed on.
            if(threevisible || (scorethree != -1))
            {
                updatelastscores();
                if(!matchends)
                {
                    switchplayer();
                }
                else
                {
                    // When the leg has ended there is no player switch, and the running turn
                    // totals are cleared instead.
                    subtotal = 0;
                    total = 0;
                }
            }
            // When the leg has been checked out with pro scoring on, the finishing turn's dart
            // count is corrected. The counters assume three darts were thrown, so "One" takes off
            // 2 and "Two" takes off 1. For example, a leg finished with one dart on a count of 15
            // is stored as 13.
            if((matchends) && proscore)
            {
                if(activeplayer == 0)
                {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TwoPlayerGameActivity.this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                    builder.setMessage("How many darts did you throw this turn?");
                    builder.setIcon(R.drawable.bullseye);

                    // The dialog can't be dismissed without a choice, so one of the three handlers
                    // always runs and resets both dart counts for the next leg.
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "                  One",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    // The count is corrected before sendOnlineData, the best-leg
                                    // check and replaceDataBaseScores, so all three see the real
                                    // number. Zeroing the counts afterwards must stay last,
                                    // because replaceDataBaseScores reads them.
                                    p1darts = p1darts-2;
                                    p1totaldarts = p1totaldarts - 2;
                                    if(p1darts <= 9)
                                    {
                                        p1totaldarts9 = p1totaldarts9 - 2;
                                    }
                                    sendOnlineData();
                                    // A best leg of 0 means no leg has been finished yet, so the
                                    // first finished leg is always taken. After that, only a lower
                                    // dart count replaces it.
                                    if(p1bestleg == 0)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    else if(p1darts < p1bestleg)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            }); 

                    builder.setNegativeButton(
                            "                  Two",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    p1darts = p1darts-1;
                                    p1totaldarts = p1totaldarts - 1;
                                    if(p1darts <= 9)
                                    {
                                        p1totaldarts9 = p1totaldarts9 - 1;
                                    }
                                    sendOnlineData();
                                    if(p1bestleg == 0)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    else if(p1darts < p1bestleg)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    builder.setNeutralButton(
                            "                  Three",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    sendOnlineData();
                                    if(p1bestleg == 0)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    else if(p1darts < p1bestleg)
                                    {
                                        p1bestleg = p1darts;
                                    }
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    // If the other device has already sent this turn's counts, no dialog is shown.
                    // The totals are overwritten with the received values rather than adjusted.
                    if(!datareceived)
                    {
                        builder.setIcon(R.drawable.bullseye);

                        android.app.AlertDialog alert = builder.create();

                        alert.show();


                    }
                    else
                    {
                        // the opponent's device already sent the dart counts for this turn
                        p1darts = tempdarts;



                        // These totals replace the local values entirely, so local changes to them
                        // since the last send are lost.
                        p1totaldarts = temptotaldarts;
                        p1totaldarts9 =  temptotaldarts9;
                        p1totaldoubles = temptotaldoubles;

                        replaceDataBaseScores();
                        if (p1bestleg == 0) {
                            p1bestleg = p1darts;
                        } else if (p1darts < p1bestleg) {
                            p1bestleg = p1darts;
                        }
                        p1darts = 0;
                        p2darts = 0;
                        updateDatabase();
                        updateDisplay();

                    }


                }
                else
                {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TwoPlayerGameActivity.this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                    builder.setMessage("How many darts did you throw this turn?");
                    builder.setIcon(R.drawable.bullseye);

                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "                  One",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    p2darts = p2darts-2;
                                    p2totaldarts = p2totaldarts - 2;
                                    if(p2darts <= 9)
                                    {
                                        p2totaldarts9 = p2totaldarts9 - 2;
                                    }
                                    sendOnlineData();
                                    if(p2bestleg == 0)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    else if(p2darts < p2bestleg)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    builder.setNegativeButton(
                            "                  Two",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    p2darts = p2darts-1;
                                    p2totaldarts = p2totaldarts - 1;
                                    if(p2darts <= 9)
                                    {
                                        p2totaldarts9 = p2totaldarts9 - 1;
                                    }
                                    sendOnlineData();
                                    if(p2bestleg == 0)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    else if(p2darts < p2bestleg)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    replaceDataBaseScores();
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    builder.setNeutralButton(
                            "                  Three",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int id) {
                                    sendOnlineData();
                                    if(p2bestleg == 0)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    else if(p2darts < p2bestleg)
                                    {
                                        p2bestleg = p2darts;
                                    }
                                    p1darts = 0;
                                    p2darts = 0;
                                    updateDatabase();
                                    updateDisplay();
                                }
                            });

                    // In cpuMode player 2 is the computer, so nobody is asked. Its dart count is
                    // used as counted, and the stored row is not rewritten here.
                    if((activeplayer == 1) &&  cpuMode)
                    {

                        if(p2bestleg == 0)
                        {
                            p2bestleg = p2darts;
                        }
                        else if(p2darts < p2bestleg)
                        {
                            p2bestleg = p2darts;
                        }

                        p1darts = 0;
                        p2darts = 0;
                        updateDatabase();
                        updateDisplay();
                    }
                    else
                    {
                        if (!datareceived) {
                            builder.setIcon(R.drawable.bullseye);
                            android.app.AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // the opponent's device already sent the dart counts for this turn
                            p2darts = tempdarts;
                            p2totaldarts = temptotaldarts;
                            p2totaldarts9 = temptotaldarts9;
                            p2totaldoubles = temptotaldoubles;

                            replaceDataBaseScores();
                            if (p2bestleg == 0) {
                                p2bestleg = p2darts;
                            } else if (p2darts < p2bestleg) {
                                p2bestleg = p2darts;
                            }
                            p1darts = 0;
                            p2darts = 0;
                            updateDatabase();
                            updateDisplay();

                        }


                    }

            }
        }
        else
        {
            updateDatabase();
            updateDisplay();
        }
            // Dart entry is re-enabled at the end of every tick, whichever branch ran.
            threedartview.setEnabled(true);
            singledartview.setEnabled(true);
        }

    }
    /**
     * Writes one dart count into the darts column of the newest totalscore row, the one with the
     * highest rowid. It must run before p1darts and p2darts are reset to 0, or it stores 0. On an
     * empty table the subquery yields NULL and no row is updated.
     */
    protected void replaceDataBaseScores()
    {
        Log.w("record:", "replace database scores");

        String s = "";

        int x;

        // At match end the player whose turn it is has just finished, so that player's count is
        // used. Otherwise the other player's count is stored.
        if(activeplayer ==1) {
            if (!matchends) {
                x = p1darts;
            } else {
                x = p2darts;
            }
        }
        else
        {
            if (!matchends) {
                x = p2darts;
            } else {
                x = p1darts;
            }
        }

        s = "Update totalscore set darts='" + Integer.toString(x) + "' where rowid = (SELECT MAX(rowid) FROM totalscore)";
        db.execSQL(s);

    }

}
