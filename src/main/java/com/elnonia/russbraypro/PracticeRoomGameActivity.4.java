package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;

public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {

    SQLiteDatabase db;
    String matchid,p1playerid,p2playerid;
    String gameformat;
    TextView infoLabel;
    int targetvalue;
    int soundTag;
    int p1score;
    int round;
    int p1hit,p2hit;

    int tempindex;

    ImageView dartone;
    ImageView darttwo;
    ImageView dartthree;

    boolean matchends;
    boolean cpuMode;
    ArrayList<String> indexArray = new ArrayList<String>();
    int p2index;

    LinearLayout stackQuickScore;

    LinearLayout stackThreeB;
    LinearLayout stackThreeC;
    LinearLayout stackThreeD;
    LinearLayout stackThreeE;

    int p2score = 0;
    int darttotal = 0;
    int p1darts = 0;
    int p2darts = 0;

    /**
     * Records one throw. p2 selects the second player's result; all writes are skipped once
     * matchends is set.
     */
    protected void updateDatabase(boolean p2){

        // The clock, 33 bulls and scoring 99 formats insert one progress row per throw for each
        // player.
        if(gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99"))
        {
            if(!matchends){

                if(p2)
                {
                    ContentValues cv=new ContentValues();
                    cv.put("MATCHID",matchid);
                    cv.put("playerid",p2playerid);
                    cv.put("p2hit",p2hit);
                    cv.put("target",targetvalue);
                    cv.put("format",gameformat);
                    cv.put("rounds",round);
                    cv.put("darts",p2darts);
                    db.insert("practiceprogress", null, cv);

                    updateDisplay();

                }else{

                    ContentValues cv=new ContentValues();
                    cv.put("MATCHID",matchid);
                    cv.put("playerid",p1playerid);
                    cv.put("p1hit",p1hit);
                    cv.put("target",targetvalue);
                    cv.put("format",gameformat);
                    cv.put("rounds",round);
                    cv.put("darts",p1darts);
                    db.insert("practiceprogress", null, cv);

                    updateDisplay();

                    if(gameformat.equals("BOBS27"))
                    {
                        if(cpuMode && !matchends)
                        {
                            updateCPU();
                        }else if(!matchends){
                            switchPlayer(false);
                        }
                    }else if(gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99")){
                        if(!matchends)
                        {
                            // Reloads the state from the row just inserted.
                            retreiveLastRecord();
                        }
                    }

                }

                // Keeps the match summary in step with the progress rows after every throw; rounds
                // is stored from tempindex.
                String v1 = "Update practice set p1score ='"+p1score+"', p2score = '"+p2score+"', rounds = '"+tempindex+"' where matchid = ?";
                db.execSQL(v1, new Object[]{matchid});
            }
        }else if(gameformat.equals("BOBS27")){

            if(!matchends){

                if(p2){

                    // Bob's 27 keeps one row per target; this fills in the CPU result on the row
                    // player one inserted for the same target, so player one's throw must be
                    // recorded first or nothing is updated.
                    String v1 = "Update practiceprogress set p2hit =" + p2hit + " where matchid = ? and target = " + targetvalue;
                    db.execSQL(v1, new Object[]{matchid});

                    updateDisplay();

                    // A miss uses sound tag 127 and a hit 128; the clip is named by the points
                    // scored, e.g. target 20 with two hits plays "z40".
                    if(p2hit==0)
                    {
                        soundTag = 127;
                        playMp3("z"+targetvalue);
                    }else if(p2hit==1)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue);
                    }else if(p2hit==2)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*2);
                    }else if(p2hit==3)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*3);
                    }

                    if(!matchends)
                    {
                        switchPlayer(false);
                    }


                }else {

                    ContentValues cv=new ContentValues();
                    cv.put("MATCHID",matchid);
                    cv.put("p1playerid",p1playerid);
                    cv.put("p2playerid",p2playerid);
                    cv.put("p1hit",p1hit);
                    // -1 marks player two's result as pending until the update above fills it in.
                    cv.put("p2hit",-1);
                    cv.put("format",gameformat);
                    cv.put("target",targetvalue);
                    db.insert("practiceprogress", null, cv);

                    updateDisplay();

                    if(p1hit==0)
                    {
                        soundTag = 127;
                        playMp3("z"+targetvalue);
                    }else if(p1hit==1)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue);
                    }else if(p1hit==2)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*2);
                    }else if(p1hit==3)
                    {
                        soundTag = 128;
                        playMp3("z"+targetvalue*3);
                    }


                    if (cpuMode && !matchends) {
                        updateCPU();
                    } else if(!matchends) {
                        switchPlayer(false);
                    }

                }

                String v1 = "Update practice set p1score ='" + p1score + "', p2score = '" + p2score + "', rounds = '" + tempindex + "' where matchid = ?";
                db.execSQL(v1, new Object[]{matchid});
            }
        }
    }

    /**
     * Plays out the CPU's remaining targets, then marks the game finished.
     */
    protected void completeCompScores(){

        // Must be false during the loop, because updateDatabase writes nothing once the match has
        // ended.
        matchends = false;

        // p2index advances only on a hit, so a miss retries the same target and the loop ends only
        // after every target has been hit.
        while(p2index<indexArray.size())
        {
            targetvalue = Integer.parseInt(indexArray.get(p2index));
            updateCPUScore();
            // Every pass counts as one CPU dart, including misses.
            p2darts++;

            if(darttotal==targetvalue)
            {
                p2hit = 1;
                p2index++;
            }else{
                p2hit = 0;
            }

            updateDatabase(true);
        }

        matchends = true;
        updateDisplay();
        infoLabel.setText("GAME FINISHED");
    }

    /**
     * Steps back one throw by deleting each player's most recent progress row, the CPU's first in
     * CPU mode, so both players go back together.
     */
    protected void undoScoreAction()
    {
        if(cpuMode)
        {
            db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[]{matchid, p2playerid});
        }

        db.delete("practiceprogress ", "rowid = (SELECT MAX(rowid) FROM practiceprogress WHERE matchid = ? AND playerid = ?)", new String[]{matchid, p1playerid});


        // Input panels may have been disabled when the game finished; undo re-enables them before
        // reloading the last state.
        enableDisableView(stackThreeB, true);
        enableDisableView(stackThreeC, true);
        enableDisableView(stackThreeD, true);
        enableDisableView(stackThreeE, true);
        enableDisableView(stackQuickScore, true);

        retreiveLastRecord();

    }

    protected void switchPlayer(boolean changeset)
    {
        if(gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")|| gameformat.equals("CLOCKSINGLES")|| gameformat.equals("CLOCKTREBLES")|| gameformat.equals("33BULLS")|| gameformat.equals("SCORING99"))
        {
            // Clears the per-dart markers before the next turn's state is loaded.
            dartone.setVisibility(View.GONE);
            darttwo.setVisibility(View.GONE);
            dartthree.setVisibility(View.GONE);

            retreiveLastRecord();

        }
    }

    //VOSK

    private SpeechService speechService;
    private SpeechStreamService speechStreamService;

    boolean speechBOOL;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops recognition only if it was started; the flag is cleared first so the stop calls
        // never run twice.
        if(speechBOOL)
        {
            speechBOOL = false;

            // stop speech service
            if (speechService != null) {
                speechService.stop();
                speechService.shutdown();
            }

            if (speechStreamService != null) {
                speechStreamService.stop();
            }
        }
    }

}
