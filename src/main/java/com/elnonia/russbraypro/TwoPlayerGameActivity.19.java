package com.elnonia.russbraypro;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import java.util.HashMap;
import org.vosk.Model;
import org.vosk.android.RecognitionListener;
import org.vosk.android.StorageService;

/**
 * Scores a two-player match for x01 or cricket, optionally online through Firebase and with voice
 * input through Vosk.
 */
public class TwoPlayerGameActivity extends AppCompatActivity  implements  RecognitionListener {

    boolean online;
    int p1legs, p1legsagainst, p1bestleg, p1highestout, p1totaldoubles,p1doubleshit ;
    int p2legs, p2legsagainst, p2bestleg, p2highestout, p2totaldoubles,p2doubleshit ;
    boolean cpuMode;
    boolean killrun;
    Button okButton;
    /**
     * The temp fields hold a player's stats to restore when a turn arrives from the other device.
     */
    int p1remaining, p1darts, p1totaldarts, tempdarts, temptotaldarts, p1totaldarts9, temptotaldarts9, temptotaldoubles;
    int startingnumber, activeplayer, threwfirstleg, total, subtotal, tempscore, tempactiveplayer;
    boolean doublein, cricket;
    int p1TwentyValue,p1NineteenValue,p1EighteenValue,p1SeventeenValue,p1SixteenValue,p1FifteenValue,p1TwentyFiveValue;
    int p2TwentyValue,p2NineteenValue,p2EighteenValue,p2SeventeenValue,p2SixteenValue,p2FifteenValue,p2TwentyFiveValue;

    int p2remaining, p2darts, p2totaldarts, p2totaldarts9;
    private Model model;
    boolean speechBOOL;
    boolean runokBOOL;
    boolean primaryrecord;
    TextView scoreLabel;
    boolean plusbuttoncancel;
    int pressCount;
    SQLiteDatabase db;
    int soundTag;
    boolean matchends;
    HashMap<String, String> hashMap = new HashMap<>();
    String p1logonid, p2logonid,matchid, LoginUID;
    String p1nameid, p2nameid;
    DatabaseReference myRef;
    ValueEventListener mSendEventListner;
    boolean datareceived;
    boolean undoinprogress;
    boolean proscore;
    boolean turnonscores;
    TextView p1dartsLabel, p2dartsLabel;
    boolean pause;
    View stackOneC, stackOneD, stackOneE, stackOneF, stackQuickScore, stackThreeB, stackThreeC, stackThreeD, stackThreeE, stackOneB;




    protected void runOkCode(){
        turnonscores =true;
        tempscore = subtotal;
        pressCount =0;
        //if in online mode add record to hashmap
        if(online){
            // sendOnlineData reads tempactiveplayer, so the stats sent belong to the thrower even
            // if a dialog callback runs after the player has switched.
            tempactiveplayer = activeplayer;
            String currentplayerid;
            // forplayerid always ends up as the participant id that is not LoginUID, whichever
            // player is throwing.
            if(activeplayer==0) {
                if (p1logonid.equals(LoginUID))
                    currentplayerid=p2logonid;
                else
                    currentplayerid=p1logonid;
            }
            else {
                if (p2logonid.equals(LoginUID))
                    currentplayerid=p1logonid;
                else
                    currentplayerid=p2logonid;
            }
            hashMap.put("matchid", matchid);
            hashMap.put("currentid",LoginUID);
            hashMap.put("forplayerid",currentplayerid);
            hashMap.put("type", "throw");
            hashMap.put("score", Integer.toString(subtotal));
        }
        // Three darts can score at most 180, so anything above is dropped and OK is enabled again
        // for re-entry.
        if (subtotal>180)
        {
            subtotal=0;
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setMessage("You can't throw a score over 180. Please re-enter the score.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(final DialogInterface dialog, final int id)
                        {
                            okButton.setEnabled(true);
                            if (online&&!datareceived)sendOnlineData();
                        }
                    });
            builder.setIcon(R.drawable.bullseye);
            builder.create().show();

        }
        else {
            if (subtotal==0)
            {
                // A score of 0 follows a fixed order: sound, darts, last scores, player switch and
                // then the database write.
                soundTag = 69;
                if (online &&!datareceived)sendOnlineData();
                else if(online) {
                    if (activeplayer == 0)
                        p1totaldoubles = temptotaldoubles;
                    else
                        p2totaldoubles = temptotaldoubles;
                }
                String zeroString = "z" + Integer.toString(0);
                playMp3(zeroString);
                checkdarts();
                updatelastscores();
                switchplayer();
                updateDatabase();
            }
            else if ((activeplayer == 0 && p1remaining - subtotal < 0)|| (activeplayer == 0 && p1remaining - subtotal == 1) )
            {
                soundTag=69;
                String zeroString = "z" + Integer.toString(0);
                playMp3(zeroString);
                checkdarts();
                subtotal=0;
                if (proscore) {
                    pause=true;
                    updateOkButton();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                    builder.setMessage("How many darts did you throw in busting this turn?");
                    builder.setIcon(R.drawable.bullseye);
                    // The dialog can't be dismissed, so the dart count is always settled through
                    // one of the three buttons.
                    builder.setCancelable(false);
                    // checkdarts has already counted three darts for this visit, so ONE takes two
                    // back, TWO takes one and THREE keeps all three. Example: 12 darts after
                    // checkdarts and ONE gives 10. The darts-in-nine total is only adjusted when
                    // the corrected count is 9 or less.
                    builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p1totaldarts = p1totaldarts - 2;p1darts=p1darts-2;if (p1darts<=9){p1totaldarts9=p1totaldarts9-2;}
                    sendOnlineData();
                    p1dartsLabel.setText("("+p1darts+")");
                        replaceDataBaseScores();
                        updateDatabase();
                        pause=false;
                        if (cpuMode)updateCPU();
                    }});
                    builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p1totaldarts--;p1darts=p1darts-1;if (p1darts<=9){p1totaldarts9--;}
                        sendOnlineData();
                        p1dartsLabel.setText("("+p1darts+")");
                        replaceDataBaseScores();updateDatabase();
                        pause=false;
                        if (cpuMode)updateCPU();
                    }});
                    builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {sendOnlineData();updateDatabase();
                        pause=false;
                        if (cpuMode)updateCPU();}});
                    // When datareceived is set the turn came from the other device, so no question
                    // is asked and the stored temp values are restored instead.
                    if (!datareceived){builder.setIcon(R.drawable.bullseye);builder.create().show();}
                    else {
                        p1darts=tempdarts;p1totaldarts=temptotaldarts;p1totaldarts9=temptotaldarts9;p1totaldoubles=temptotaldoubles;
                        replaceDataBaseScores();updateDatabase();pause=false; if (cpuMode)updateCPU();
                        updateDisplay();
                    }
                }else {updateOkButton();if (online&&!datareceived)sendOnlineData();
                }
            } else if ((activeplayer==1 && p2remaining - subtotal < 0) || (activeplayer==1 && p2remaining - subtotal == 1) )
            {
                soundTag=69;
                //p might be busted!
                String zeroString = "z" + Integer.toString(0);
                playMp3(zeroString);
                checkdarts();
                subtotal = 0;
                if (proscore){
                    updateOkButton();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                    builder.setMessage("How many darts did you throw in busting this turn?");
                    builder.setIcon(R.drawable.bullseye);
                    builder.setCancelable(false);
                    builder.setPositiveButton("                  ONE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p2totaldarts = p2totaldarts - 2;p2darts=p2darts-2;if (p2darts<=9){p2totaldarts9=p2totaldarts9-2;}
                        sendOnlineData();
                        p2dartsLabel.setText("("+p2darts+")");
                        replaceDataBaseScores();updateDatabase();}});
                    builder.setNegativeButton("                  TWO", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {p2totaldarts--;p2darts=p2darts-1;if (p2darts<=9){p2totaldarts9--;}
                        sendOnlineData();
                        p2dartsLabel.setText("("+p2darts+")");
                        replaceDataBaseScores();updateDatabase();}});
                    builder.setNeutralButton("                  THREE", new DialogInterface.OnClickListener()
                    {public void onClick(final DialogInterface dialog, final int id)
                    {sendOnlineData();updateDatabase();}});
                    if (!datareceived){builder.setIcon(R.drawable.bullseye);
                    builder.create().show();}
                    else {
                        p2darts=tempdarts;p2totaldarts=temptotaldarts;p2totaldarts9=temptotaldarts9;p2totaldoubles=temptotaldoubles;
                        replaceDataBaseScores();updateDatabase();updateDisplay();
                    }
                }else{updateOkButton();if (online&&!datareceived)sendOnlineData();
                }
            }
            else if (activeplayer==0 && p1remaining - subtotal == 0) {
                activeplayer=0;
                primaryrecord=true;
                checkdarts();
                updateDatabaseScores();
                if (proscore) {
                    p1totaldoubles++;
                    p1doubleshit++;
                }
                else {
                    // A best leg of 0 means none is recorded yet, so the first finished leg always
                    // sets it.
                    if (p1bestleg==0)p1bestleg=p1darts;
                    else if (p1darts<p1bestleg)
                        p1bestleg=p1darts;
                }
                // A leg won while threwfirstleg is 1 is a leg taken against the throw; player two
                // counts the same when threwfirstleg is 0.
                if (threwfirstleg==1) { p1legsagainst++; }
                if (subtotal>p1highestout) {p1highestout=subtotal;}
                p1legs++;
                audioFinish();
                checkWinning();

            } else if(activeplayer==1 && p2remaining - subtotal == 0)
            {
                activeplayer=1;
                primaryrecord=true;
                checkdarts();
                updateDatabaseScores();
                if (proscore) {
                    p2totaldoubles++;
                    p2doubleshit++;
                }
                if (threwfirstleg==0) p2legsagainst++;
                if (subtotal>p2highestout) p2highestout=subtotal;
                if (p2bestleg==0)p2bestleg=p2darts;
                else if (p2darts<p2bestleg)p2bestleg=p2darts;
                p2legs++;
                audioFinish();
                checkWinning();

            } else {
                soundTag=69;
                // count the opening double of a double-in leg
                if (proscore) {
                    // The opening double is only counted while remaining still equals the starting
                    // number, which is checked before checkScores runs.
                    if ((activeplayer == 0) && (p1remaining == startingnumber) && doublein) {
                        p1totaldoubles++;
                        p1doubleshit++;
                    }
                    else if ((activeplayer == 1) && (p2remaining == startingnumber) && doublein)
                    {p2totaldoubles++;
                        p2doubleshit++;}
                }
                String stringWithSound = "z" + Integer.toString(subtotal);
                playMp3(stringWithSound);
                checkdarts();
                checkScores();
                // update online if live match
                if (online&&!datareceived)sendOnlineData();
                else if (online&&proscore){
                    // For a turn received from the other device the locally counted doubles are
                    // replaced by the stored value.
                    if (activeplayer==0)p1totaldoubles=temptotaldoubles;else p2totaldoubles=temptotaldoubles;
                }
                // Clearing killrun before the first run lets timertick keep posting itself every 5
                // ms until killrun is set again.
                killrun=false;
                timertick.run();
            }}

    }

    Runnable timertick = new Runnable() {
        public void run() {
            //  this run code is put in a try finally statement so that it continues to run even on error
            try {
                timerTick();
            }
            finally {
                // The repost sits in finally so the next tick is scheduled even when timerTick
                // throws.
                if (!killrun)handler.postDelayed(timertick, 5);
            }
        }
    };

    /**
     * The map is a field, so keys put by earlier calls (matchid, type, score) stay in it and go
     * out with every push. push() adds a new child with a unique key under the match, so each send
     * is a separate record.
     */
    protected void sendOnlineData(){
        if (online){
            if (tempactiveplayer==0) {
                hashMap.put("totaldarts", Integer.toString(p1totaldarts));
                hashMap.put("darts", Integer.toString(p1darts));
                hashMap.put("totaldarts9", Integer.toString(p1totaldarts9));
                hashMap.put("totaldoubles", Integer.toString(p1totaldoubles));
            }else {
                hashMap.put("totaldarts", Integer.toString(p2totaldarts));
                hashMap.put("darts", Integer.toString(p2darts));
                hashMap.put("totaldarts9", Integer.toString(p2totaldarts9));
                hashMap.put("totaldoubles", Integer.toString(p2totaldoubles));
            }
            myRef.child("matches2021p")
                    .child(matchid)
                    .push()
                    .setValue(hashMap);
        }}

    protected void okbuttonAction()
    {
        plusbuttoncancel=false;
        okButton.setEnabled(false);
        turnonscores=true;
        // The pending entry in total is added to subtotal here, and OK stays disabled until the
        // turn is handled or the over-180 dialog is closed.
        subtotal = subtotal + total;
        tempscore=subtotal;
        scoreLabel.setText("0");
        pressCount =0;
        if(online)
        {
            Log.d("ok button ", "action");
            // default datareceived to false so we know it needs to be sent
            datareceived=false;
            // Online play checks the 180 limit here, and runOkCode is skipped while runokBOOL is
            // set; offline the same check happens inside runOkCode.
            if (subtotal>180)
            {
                subtotal=0;
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("You can't throw a score over 180. Please re-enter the score.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {okButton.setEnabled(true);}
                });
                builder.setIcon(R.drawable.bullseye);
                builder.create().show();
            } else if (!runokBOOL) runOkCode();}
        else
        {
            //not online mode send to OK code
            runOkCode();
        }
    }

    protected void runUndoCode()
    {
        resetScoreButtons();
        disableXButtons();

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


        // undoinprogress is held true for the whole undo and cleared only after the display is
        // refreshed.
        undoinprogress=true;
        // Cricket restarts the match before the last record is removed and the previous one read
        // back.
        if (cricket){
            startmatch();
        }
        deleteRecord();
        matchends=false;
        retreiveLastRecord();
        // In CPU mode, when the restored turn belongs to player two, one more record is removed so
        // the undo goes back past the CPU's turn.
        if (cpuMode && activeplayer==1 && !cricket) {
            deleteRecord();
            retreiveLastRecord();
        }
        freeVersion();
        checkOkButton();
        if  (cricket)
        {updateCricketOutlets();}
        else
        updateDisplay();
        undoinprogress=false;
    }

    protected void undobuttonAction() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setMessage("This action can't be reversed. Are you sure you want to undo the last score?");
        builder.setIcon(R.drawable.bullseye);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (online) {
                    undoinprogress=true;
                    String currentplayerid;
                    if (activeplayer==0) {
                        if (p1logonid.equals(LoginUID))
                            currentplayerid=p2logonid;
                        else
                            currentplayerid=p1logonid;
                    }
                    else
                    {
                        if (p2logonid.equals(LoginUID))
                            currentplayerid=p1logonid;
                        else
                            currentplayerid=p2logonid;
                    }
                    hashMap.put("matchid", matchid);
                    hashMap.put("currentid",LoginUID);
                    hashMap.put("forplayerid",currentplayerid);
                    hashMap.put("type", "undo");
                    // The local undo runs before the undo record is pushed to the other device.
                    runUndoCode();
                    myRef.child("matches2021p")
                            .child(matchid)
                            .push()
                            .setValue(hashMap);
                } else {
                    runUndoCode();
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
            }
        });
        builder.setIcon(R.drawable.bullseye);
        builder.create().show();
    }

    protected void handleLongPressOK()
    {
        if (activeplayer==0 && p1remaining<=170) {
            // A finish can be at most 170, and 169, 168, 166, 165, 163, 162 and 159 can't be
            // checked out in three darts, so long press does nothing for those.
            if (!(p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159)) {
                // Entering the full remaining score sends the turn down the checkout path in
                // runOkCode. Example: 121 remaining gives subtotal 121 and a leg won.
                subtotal = p1remaining;
                okbuttonAction();
            }}

        if (activeplayer==1 && p2remaining<=170) {
            if (!(p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159)) {
                subtotal = p2remaining;
                okbuttonAction(); }}
    }

    protected void cancelbuttonAction() {
        // Clears the entry being typed and leaves the remaining scores as they are.
        total = 0;
        subtotal = 0;
        pressCount =0;
        scoreLabel.setText("0");
        updateDisplay();
    }

    protected void closeout()
    {
        // The newest progress row for the match is marked finished and read back; only when it
        // reads 0 are the rows still marked in progress deleted.
        if (matchends)
        {final String updateMatchs = "Update matchesprogress set inprogress='0' where rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
            db.execSQL(updateMatchs, new Object[] {matchid});
            final String countQuery2 = "select inprogress FROM matchesprogress WHERE rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid =  ?)";
            Cursor cursor2 = db.rawQuery(countQuery2, new String[] {matchid});
            if (cursor2.moveToFirst()) {
                do {
                    int checkstring = Integer.parseInt(cursor2.getString(0));
                    if (checkstring ==0 ) {
                        db.delete("matchesprogress ", "inprogress = '1' and matchid = ?", new String[] {matchid});}}
                while (cursor2.moveToNext());}
            cursor2.close();
            updatePlayerLevel(p1nameid);
            // In CPU mode only player one's level is updated.
            if(cpuMode==false) updatePlayerLevel(p2nameid);}
        this.onBackPressed();}

    @Override
    protected void onPause() {
        super.onPause();
        if (matchends)	closeout();
        //remove valueeventlistener if match is online
        if (online && myRef != null) {
            Log.d("Stop", "ref"+LoginUID);
            myRef.removeEventListener(mSendEventListner);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the speech flag survives recreation; on restore, recording and the model are
        // started again when it was on.
        outState.putBoolean("speech", speechBOOL);
        Log.d("put", "speech"+speechBOOL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        speechBOOL = savedInstanceState.getBoolean("speech");
        Log.d("restore", "speech"+speechBOOL);
        if (speechBOOL) {changeSpeechToRecord(); initModel();}
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Each value equals minus three times its segment number, for example 20 gives -60 and 25
        // gives -75; only when all fourteen match in cricket is the database updated on stop.
        if (cricket && p1TwentyValue==-60 && p1NineteenValue==-57 && p1EighteenValue==-54 && p1SeventeenValue==-51 && p1SixteenValue==-48 && p1FifteenValue==-45 && p1TwentyFiveValue==-75 && p2TwentyValue==-60 && p2NineteenValue==-57 && p2EighteenValue==-54 && p2SeventeenValue==-51 && p2SixteenValue==-48 && p2FifteenValue==-45 && p2TwentyFiveValue==-75
        )updateDatabase();
    }

    private void initModel() {
        Log.w("init:", "model");
        // The model asset is unpacked into storage first, and recognition starts only after
        // unpacking succeeds; a failure goes to the error state with the exception message.
        StorageService.unpack(this, "model-en-us", "model",
                (model) -> {
                    this.model = model;
                    Log.w("finished:","unpack");
                    recognizeMicrophone();
                },
                (exception) ->
                        setErrorState("Failed to unpack the model" + exception.getMessage()));
    }

}
