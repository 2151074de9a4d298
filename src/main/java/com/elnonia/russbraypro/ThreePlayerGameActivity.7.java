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
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Scoring screen that keeps per-player match state in matchesarray and in the threematchesprogress
 * and totalscore tables. It also takes speech recognition callbacks as a RecognitionListener.
 */
public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    ArrayList<MatchData> matchesarray = new ArrayList<MatchData>();
    boolean primaryrecord;
    int subtotal, total, scoreone, scoretwo, scorethree, cricketFifteenScore, cricketSixteenScore, cricketSeventeenScore, cricketEighteenScore, cricketNineteenScore, cricketTwentyScore, cricketTwentyFiveScore, p1marks, p1bullmarks, tempmarks, tempbulls;
    View stackOneB, stackOneC, stackOneD, stackOneE, stackOneF, stackThreeB, stackThreeC, stackThreeD, stackThreeE, stackQuickScore;
    TextView singlescoreLabel;
    Button cricketNextButton;
    /**
     * These buttons are static, so they are shared by every instance of this activity.
     */
    public static Button cricketFifteenButton, cricketSixteenButton, cricketSeventeenButton, cricketEighteenButton, cricketNineteenButton, cricketTwentyButton, cricketTwentyFiveButton;
    SQLiteDatabase db;
    String matchid, playerid;
    MatchData winningPlayer;
    /**
     * playerwin is an index into matchesarray.
     */
    int legs, numplayers, playerwin, throw3;
    public static boolean cricket;
    public static boolean matchends;

    protected void updateCricketOutlets(){
        int fifteencomplete = 1, sixteencomplete = 1, seventeencomplete = 1, eighteencomplete = 1, nineteencomplete = 1, twentycomplete = 1, twentyfivecomplete = 1;
        long playerfifteen, playersixteen, playerseventeen, playereighteen, playernineteen, playertwenty, playertwentyfive;

        // A number stays complete only if no player has a negative value on it. A single negative
        // entry keeps the number open and its button enabled.
        for (int i = 0; i < matchesarray.size(); i++) {
            MatchData playerMatchItem = matchesarray.get(i);

            playerfifteen = playerMatchItem.fifteenscore;
            playersixteen = playerMatchItem.sixteenscore;
            playerseventeen = playerMatchItem.seventeenscore;
            playereighteen = playerMatchItem.eighteenscore;
            playernineteen = playerMatchItem.nineteenscore;
            playertwenty = playerMatchItem.twentyscore;
            playertwentyfive = playerMatchItem.twentyfivescore;

            if (playerfifteen < 0) {
                fifteencomplete = 0;
            }
            if (playersixteen < 0) {
                sixteencomplete = 0;
            }
            if (playerseventeen < 0) {
                seventeencomplete = 0;
            }
            if (playereighteen < 0) {
                eighteencomplete = 0;
            }
            if (playernineteen < 0) {
                nineteencomplete = 0;
            }
            if (playertwenty < 0) {
                twentycomplete = 0;
            }
            if (playertwentyfive < 0) {
                twentyfivecomplete = 0;
            }
        }

        if (fifteencomplete !=0){
            cricketFifteenButton.setEnabled(false);
        } else{
            cricketFifteenButton.setEnabled(true);
        }
        if (sixteencomplete !=0){
            cricketSixteenButton.setEnabled(false);
        } else{
            cricketSixteenButton.setEnabled(true);
        }
        if (seventeencomplete !=0){
            cricketSeventeenButton.setEnabled(false);
        } else{
            cricketSeventeenButton.setEnabled(true);
        }
        if (eighteencomplete !=0){
            cricketEighteenButton.setEnabled(false);
        } else{
            cricketEighteenButton.setEnabled(true);
        }
        if (nineteencomplete !=0){
            cricketNineteenButton.setEnabled(false);
        } else{
            cricketNineteenButton.setEnabled(true);
        }
        if (twentycomplete !=0){
            cricketTwentyButton.setEnabled(false);
        } else{
            cricketTwentyButton.setEnabled(true);
        }
        if (twentyfivecomplete !=0){
            cricketTwentyFiveButton.setEnabled(false);
        } else{
            cricketTwentyFiveButton.setEnabled(true);
        }

        freeVersion();

        // This override comes after the buttons are set. In the free version it changes only the
        // leg-end checks below, not which buttons are enabled.
        if (!MainActivity.threepaid) {
            eighteencomplete = 1;
            nineteencomplete = 1;
            twentycomplete = 1;
        }

        // The leg ends here only when every counted number is complete for all players. Without a
        // paid version only 15, 16, 17 and the bull are counted, because 18, 19 and 20 were forced
        // complete just above.
        if (fifteencomplete !=0 && sixteencomplete !=0 && seventeencomplete !=0 && eighteencomplete !=0 && nineteencomplete !=0 && twentycomplete !=0 && twentyfivecomplete !=0 && MainActivity.threepaid ||
                fifteencomplete !=0 && sixteencomplete !=0 && seventeencomplete !=0 && twentyfivecomplete !=0 && !MainActivity.threepaid){
            playerwin = 0;
            long winningmark = 0, playertotal;
            int similarplayers;

            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData playerMatchItem = matchesarray.get(i);

                playerfifteen = playerMatchItem.fifteenscore;
                playersixteen = playerMatchItem.sixteenscore;
                playerseventeen = playerMatchItem.seventeenscore;
                playereighteen = playerMatchItem.eighteenscore;
                playernineteen = playerMatchItem.nineteenscore;
                playertwenty = playerMatchItem.twentyscore;
                playertwentyfive = playerMatchItem.twentyfivescore;

                // Only positive values are summed, so negative entries never lower a total. For
                // example, values of 15, -3 and 40 give a total of 55.
                playertotal = 0;

                if (playerfifteen > 0) {playertotal += playerfifteen;}
                if (playersixteen > 0) {playertotal += playersixteen;}
                if (playerseventeen > 0) {playertotal += playerseventeen;}
                if (playereighteen > 0) {playertotal += playereighteen;}
                if (playernineteen > 0) {playertotal += playernineteen;}
                if (playertwenty > 0) {playertotal += playertwenty;}
                if (playertwentyfive > 0) {playertotal += playertwentyfive;}

                // Strict greater-than keeps the first of several equal totals. The count that
                // follows decides whether it is a real win.
                if (playertotal > winningmark) {
                    winningmark = playertotal;
                    playerwin = i;
                }
            }

            // A top total of zero means nobody has any points, and the else branch handles that as
            // a tied leg.
            if (winningmark > 0) {
                similarplayers = 0;

                for (int i = 0; i < matchesarray.size(); i++) {
                    MatchData playerMatchItem = matchesarray.get(i);

                    playerfifteen = playerMatchItem.fifteenscore;
                    playersixteen = playerMatchItem.sixteenscore;
                    playerseventeen = playerMatchItem.seventeenscore;
                    playereighteen = playerMatchItem.eighteenscore;
                    playernineteen = playerMatchItem.nineteenscore;
                    playertwenty = playerMatchItem.twentyscore;
                    playertwentyfive = playerMatchItem.twentyfivescore;

                    playertotal = 0;

                    if (playerfifteen > 0) {playertotal += playerfifteen;}
                    if (playersixteen > 0) {playertotal += playersixteen;}
                    if (playerseventeen > 0) {playertotal += playerseventeen;}
                    if (playereighteen > 0) {playertotal += playereighteen;}
                    if (playernineteen > 0) {playertotal += playernineteen;}
                    if (playertwenty > 0) {playertotal += playertwenty;}
                    if (playertwentyfive > 0) {playertotal += playertwentyfive;}

                    if (playertotal == winningmark){
                        similarplayers++;
                    }
                }

                // Two or more players on the top total tie the leg. The dialog cannot be
                // cancelled, so OK is the only way out. It clears the tied scores and resets the
                // legs before the outlets and data sets are refreshed from the new state.
                if (similarplayers > 1){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
                    dialog.setCancelable(false);
                    dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                    dialog.setMessage("The leg is tied and needs to be played again.");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            deleteTiedScores();

                            resetLegs();

                            updateCricketOutlets();
                            updateDataSets();
                        }
                    });
                    AlertDialog alert11 = dialog.create();
                    alert11.show();
                }
                else {
                    Log.w("run this once:", "before first");
                    primaryrecord = true;
                    updateDatabaseScores();//tick off the last mark onto the leg;

                    // undoAction rolls the database back and reloads state. The marks held before
                    // it are saved here and put back after it, so they survive the reload.
                    tempbulls = p1bullmarks;
                    tempmarks = p1marks;
                    undoAction();
                    p1marks = tempmarks;
                    p1bullmarks = tempbulls;

                    // All number buttons are disabled once the leg is won, whatever the reload
                    // above set them to.
                    cricketTwentyFiveButton.setEnabled(false);
                    cricketEighteenButton.setEnabled(false);
                    cricketSixteenButton.setEnabled(false);
                    cricketNineteenButton.setEnabled(false);
                    cricketFifteenButton.setEnabled(false);
                    cricketSeventeenButton.setEnabled(false);
                    cricketTwentyButton.setEnabled(false);

                    updateMarks();
                    updateArray();
                    // This lookup runs after updateArray, so playerwin must still point at the
                    // same player once the array is refreshed.
                    winningPlayer = matchesarray.get(playerwin);

                    winningPlayer.legs += 1;

                    audioFinish();
                    checkWinning();
                    updateDataSets();
                }
            }
            else{
                AlertDialog.Builder dialog = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
                dialog.setCancelable(false);
                dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                dialog.setMessage("The leg is tied and needs to be played again.");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteTiedScores();

                        resetLegs();

                        updateCricketOutlets();
                        updateDataSets();
                    }
                });
                AlertDialog alert11 = dialog.create();
                alert11.show();
            }
        }
        else if((cricketFifteenScore >= 0 || fifteencomplete != 0) && (cricketSixteenScore >= 0 || sixteencomplete != 0) && (cricketSeventeenScore >= 0 || seventeencomplete != 0) && (cricketEighteenScore >= 0 || eighteencomplete != 0) && (cricketNineteenScore >= 0 || nineteencomplete != 0) && (cricketTwentyScore >= 0 || twentycomplete != 0) && (cricketTwentyFiveScore >= 0 || twentyfivecomplete != 0) && MainActivity.threepaid ||
                (cricketFifteenScore >= 0 || fifteencomplete != 0) && (cricketSixteenScore >= 0 || sixteencomplete != 0) && (cricketSeventeenScore >= 0 || seventeencomplete != 0) && (cricketTwentyFiveScore >= 0 || twentyfivecomplete != 0) && !MainActivity.threepaid){
            // This branch is reached when the current player has a non-negative score on every
            // counted number that is still open for someone else. Their own positive points become
            // the mark to beat. Only a strictly higher total from another player blocks the win,
            // so an equal total still lets the current player take the leg.
            long winningmark = 0, playertotal;
            boolean winningplayer;
            // playerwin stays 0 in this branch, so the entry at index 0 is taken as the winner.
            playerwin = 0;
            if (MainActivity.threepaid){
                if (cricketFifteenScore > 0) {winningmark += cricketFifteenScore;}
                if (cricketSixteenScore > 0) {winningmark += cricketSixteenScore;}
                if (cricketSeventeenScore > 0) {winningmark += cricketSeventeenScore;}
                if (cricketEighteenScore > 0) {winningmark += cricketEighteenScore;}
                if (cricketNineteenScore > 0) {winningmark += cricketNineteenScore;}
                if (cricketTwentyScore > 0) {winningmark += cricketTwentyScore;}
                if (cricketTwentyFiveScore > 0) {winningmark += cricketTwentyFiveScore;}
            }
            else{
                if (cricketFifteenScore > 0) {winningmark += cricketFifteenScore;}
                if (cricketSixteenScore > 0) {winningmark += cricketSixteenScore;}
                if (cricketSeventeenScore > 0) {winningmark += cricketSeventeenScore;}
                if (cricketTwentyFiveScore > 0) {winningmark += cricketTwentyFiveScore;}
            }

            winningplayer = true;

            for (int i = 0; i < matchesarray.size(); i++) {
                MatchData playerMatchItem = matchesarray.get(i);

                playerfifteen = playerMatchItem.fifteenscore;
                playersixteen = playerMatchItem.sixteenscore;
                playerseventeen = playerMatchItem.seventeenscore;
                playereighteen = playerMatchItem.eighteenscore;
                playernineteen = playerMatchItem.nineteenscore;
                playertwenty = playerMatchItem.twentyscore;
                playertwentyfive = playerMatchItem.twentyfivescore;

                playertotal = 0;

                if (playerfifteen > 0) {playertotal += playerfifteen;}
                if (playersixteen > 0) {playertotal += playersixteen;}
                if (playerseventeen > 0) {playertotal += playerseventeen;}
                if (playereighteen > 0) {playertotal += playereighteen;}
                if (playernineteen > 0) {playertotal += playernineteen;}
                if (playertwenty > 0) {playertotal += playertwenty;}
                if (playertwentyfive > 0) {playertotal += playertwentyfive;}

                if (playertotal > winningmark) {
                    winningplayer = false;
                }
            }

            if (winningplayer){
                Log.w("run this once:", "first");
                primaryrecord = true;
                updateDatabaseScores();//tick off the last mark onto the leg;

                tempbulls = p1bullmarks;
                tempmarks = p1marks;
                undoAction();
                p1marks = tempmarks;
                p1bullmarks = tempbulls;

                cricketTwentyFiveButton.setEnabled(false);
                cricketEighteenButton.setEnabled(false);
                cricketSixteenButton.setEnabled(false);
                cricketNineteenButton.setEnabled(false);
                cricketFifteenButton.setEnabled(false);
                cricketSeventeenButton.setEnabled(false);
                cricketTwentyButton.setEnabled(false);

                // The winner is captured before updateArray and then matched by playerid below.
                // That way legs is bumped on whichever entry holds that id after the array is
                // refreshed, and the value is copied back to winningPlayer.
                winningPlayer = matchesarray.get(playerwin);
                updateMarks();
                updateArray();

                for (int i = 0; i < matchesarray.size(); i++) {
                    MatchData playerMatchItem = matchesarray.get(i);

                    if (winningPlayer.playerid.equals(playerMatchItem.playerid)) {// player won!
                        playerMatchItem.legs++;
                        winningPlayer.legs = playerMatchItem.legs;
                    }
                }

                audioFinish();
                checkWinning();
                updateDataSets();
            }
        }
    }

    /**
     * Rolls back to the last saved state for this match. Cricket mode always removes a whole
     * round. Other modes first discard an unsubmitted visit, and go to the database only when no
     * dart of the current visit has been entered.
     */
    protected void undoAction(){

        matchends = false;
        //reset buttons etc back to last stored position
        if (cricket) {
            cricketNextButton.setEnabled(true);
            int numberofrecords = 0;
            String query = "SELECT COUNT(*) FROM threematchesprogress WHERE matchid = " + matchid;
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    String count = cursor.getString(0);
                    numberofrecords = Integer.parseInt(count);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // The first numplayers rows are never removed, so undo stops at one row per player.
            // With 3 players and 9 rows, the last 3 rows are deleted and 6 remain.
            if (numberofrecords > numplayers) {
                int primaryrecord = 0;
                // The primary flag is read from the newest row before any delete, because the
                // deletes remove that row.
                String sql2 = "select primaryrecord FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + ")";
                Cursor cursor2 = db.rawQuery(sql2, null);

                if (cursor2.moveToFirst()) {
                    do {
                        primaryrecord = Integer.parseInt(cursor2.getString(0));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();

                for (int i = 0; i < numplayers; i++) {
                    // Each delete removes the current highest rowid for this match. Repeating it
                    // numplayers times strips the newest rows one by one.
                    db.delete("threematchesprogress ", "rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = ?)", new String[]{matchid});
                }

                // A totalscore row is removed only when the undone round was a primary record.
                if (primaryrecord == 1) {
                    db.delete("totalscore ", "rowid = (SELECT MAX(rowid) FROM totalscore WHERE matchid = ?)", new String[]{matchid});
                }

                selectfromDatabase();
                retrieveLastRecord();
                updateCricketOutlets();
                updateDataSets();
            }
        }
        else {
            resetScoreButtons();
            // -1 marks an empty dart slot. When both of the first slots are empty, nothing is
            // unsubmitted in the visit, so the undo goes to the database.
            if (scoreone == -1 && scoretwo == -1) {
                int numberofrecords = 0;
                String query = "SELECT COUNT(*) FROM threematchesprogress WHERE matchid = " + matchid;
                Cursor cursor = db.rawQuery(query, null);

                if (cursor.moveToFirst()) {
                    do {
                        String count = cursor.getString(0);
                        numberofrecords = Integer.parseInt(count);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                if (numberofrecords > numplayers) {
                    int primaryrecord = 0;
                    String sql2 = "select primaryrecord FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + ")";
                    Cursor cursor2 = db.rawQuery(sql2, null);

                    if (cursor2.moveToFirst()) {
                        do {
                            if (Integer.parseInt(cursor2.getString(0)) == 0) {
                                primaryrecord = 0;
                            } else {
                                primaryrecord = 1;
                            }
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();

                    // a non-primary record only removes the last player's row
                    int rowstodelete = numplayers;
                    if (primaryrecord == 0) {
                        rowstodelete = 1;
                    }

                    for (int i = 0; i < rowstodelete; i++) {
                        db.delete("threematchesprogress ", "rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = ?)", new String[]{matchid});
                    }

                    // Unlike cricket mode, one totalscore row is removed on every rollback here,
                    // whatever the primary flag.
                    db.delete("totalscore ", "rowid = (SELECT MAX(rowid) FROM totalscore WHERE matchid = ?)", new String[]{matchid});
                }

                selectfromDatabase();
            } else {
                // A visit is in progress. Only the current player's newest row is reloaded, which
                // drops the darts entered so far without deleting anything.
                String matchsql = "select playerid, remaining, sets, legs, threwfirstleg, threwfirstset, dartsleg, scoreone, scoretwo, scorethree, totaldarts, totalscore, totaldarts9, totalscore9, sixties, hundreds, hundredforties, hundredeighties, highestscore, highestout, doubleshit, totaldoubles, bestleg, legsagainst, primaryrecord, lastscore, lastscorestring, threevisible FROM threematchesprogress WHERE rowid = (SELECT MAX(rowid) FROM threematchesprogress WHERE matchid = " + matchid + " AND playerid = " + playerid + ")";
                Cursor cursor = db.rawQuery(matchsql, null);

                int threw9, threw0;
                String thisplayerid = "", playername = "", playeraudio = "", playerphoto = "";

                if (cursor.moveToFirst()) {
                    do {
                        thisplayerid = cursor.getString(0);
                        // Integer.parseInt throws NumberFormatException on a null or non-numeric
                        // value, so every one of these columns must hold a number.
                        int thisremaining = Integer.parseInt(cursor.getString(1));
                        int thissets = Integer.parseInt(cursor.getString(2));
                        int thislegs = Integer.parseInt(cursor.getString(3));
                        threw9 = Integer.parseInt(cursor.getString(4));
                        threw0 = Integer.parseInt(cursor.getString(5));
                        int thisdartsleg = Integer.parseInt(cursor.getString(6));
                        int thisscoreone = Integer.parseInt(cursor.getString(7));
                        int thisscoretwo = Integer.parseInt(cursor.getString(8));
                        int thisscorethree = Integer.parseInt(cursor.getString(9));
                        int thistotaldarts = Integer.parseInt(cursor.getString(10));
                        int thistotalcal = Integer.parseInt(cursor.getString(11));
                        int thistotaldarts9 = Integer.parseInt(cursor.getString(12));
                        int thistotalcal9 = Integer.parseInt(cursor.getString(13));
                        int thissixties = Integer.parseInt(cursor.getString(14));
                        int thishundreds = Integer.parseInt(cursor.getString(15));
                        int thishundredforties = Integer.parseInt(cursor.getString(16));
                        int thishundredeighties = Integer.parseInt(cursor.getString(17));
                        int thishighestscore = Integer.parseInt(cursor.getString(18));
                        int thishighestout = Integer.parseInt(cursor.getString(19));
                        int thisdoubleshit = Integer.parseInt(cursor.getString(20));
                        int thistotaldoubles = Integer.parseInt(cursor.getString(21));
                        int thisbestleg = Integer.parseInt(cursor.getString(22));
                        int thislegsagainst = Integer.parseInt(cursor.getString(23));
                        int thisprimaryrecord = Integer.parseInt(cursor.getString(24));
                        int lastscore = Integer.parseInt(cursor.getString(25));
                        String lastscorestring = cursor.getString(26);
                        int threevisible = Integer.parseInt(cursor.getString(27));

                        String sql = "select first, surname, audio, photo from players where _rowid_ = " + thisplayerid;
                        Cursor cursorsql = db.rawQuery(sql, null);
                        if (cursorsql.moveToFirst()) {
                            do {
                                playername = cursorsql.getString(0) + " " + cursorsql.getString(1);
                                playeraudio = cursorsql.getString(2);
                                playerphoto = cursorsql.getString(3);
                            } while (cursorsql.moveToNext());
                        } else {
                            playername = "";
                            playeraudio = "";
                            playerphoto = "";
                        }
                        cursorsql.close();

                        MatchData playerItem = new MatchData(matchid, thisplayerid, playername, playeraudio, playerphoto, thisremaining, thissets, thislegs, threw0, threw9, thisdartsleg, thistotaldarts, thistotalcal, thistotaldarts9, thistotalcal9, lastscore, 0, 0, 0, 0, thissixties, thishundreds, thishundredforties, thishundredeighties, thishighestscore, thishighestout, thisdoubleshit, thistotaldoubles, thisbestleg, thislegsagainst, throw3, 0, thisscoreone, thisscoretwo, thisscorethree, thisprimaryrecord, lastscorestring, threevisible, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
                        // The reloaded player always replaces index 0, so the array must already
                        // hold at least one entry.
                        matchesarray.set(0, playerItem);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            retrieveLastRecord();

            enableDisableView(stackThreeB, true);
            enableDisableView(stackThreeC, true);
            enableDisableView(stackThreeD, true);
            enableDisableView(stackThreeE, true);
            enableDisableView(stackOneB, true);
            enableDisableView(stackOneC, true);
            enableDisableView(stackOneD, true);
            enableDisableView(stackOneE, true);
            enableDisableView(stackOneF, true);
            enableDisableView(stackQuickScore, true);
            matchends = false;

            total = 0;
            if (!cricket) {
                subtotal = 0;
            }
            singlescoreLabel.setText("");
            // Resetting to -1 restores the empty-slot marker tested at the top of the non-cricket
            // branch.
            scoreone = -1;
            scoretwo = -1;
            scorethree = -1;
        }
    }

    /**
     * Asks for confirmation first. The dialog cannot be cancelled, and only Yes runs the undo.
     */
    protected void undobuttonAction(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(ThreePlayerGameActivity.this, R.style.AlertStyle);
        dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
        dialog.setMessage("This action can't be reversed. Are you sure you want to undo the last score?");
        dialog.setIcon(R.drawable.bullseye);
        dialog.setCancelable(false);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                undoAction();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }

        });
        dialog.setIcon(R.drawable.bullseye);
        AlertDialog alert11 = dialog.create();
        alert11.show();
    }
}
