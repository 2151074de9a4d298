package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;

/**
 * Two-player match screen that also listens for Vosk speech recognition; in online mode it
 * exchanges throws, undos and quits with the opponent through the match node under "matches2021p".
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
    boolean speechBOOL,runokBOOL;

    boolean datareceived,killrun,killrun1,killrun2,killrun3;

    ValueEventListener mSendEventListner;
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    DatabaseReference myRef;

    boolean online,matchends;
    String LoginUID,matchid;

    ImageView dartone,darttwo,dartthree,dartboard;
    float dartoneX,dartoneY,darttwoX,darttwoY,dartthreeX,dartthreeY,boardX,boardY;
    int boardWidth,boardHeight;
    int boardx,boardy;
    int subtotal,tempdarts,temptotaldarts,temptotaldarts9,temptotaldoubles;



    protected void locateImage(ImageView imagename, float x, float y,int width,int height, long duration)
    {
        imagename.setVisibility(View.VISIBLE);
        imagename.setX(x);
        imagename.setY(y);
        // The cast requires the image's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imagename.getLayoutParams();
        params.width=width;
        params.height=height;
        imagename.requestLayout();

        // With a duration of zero or less the image is just placed, with no animation.
        if (duration > 0)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Type 0 is Animation.ABSOLUTE, so these are pixel offsets from the view's own
            // position: from (boardx, boardy) to (x, y); setFillAfter keeps the end offset once it
            // finishes.
            TranslateAnimation animate = new TranslateAnimation(0,
                    boardx, 0, x,  0, boardy, 0,y );
            animate.setDuration(duration);
            animate.setFillAfter(true);
            imagename.startAnimation(animate);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Views have no size or position until laid out, so measurements are taken here; this runs
        // on losing focus as well as gaining it.
        super.onWindowFocusChanged(hasFocus);
        resetElements();
    }

    protected void resetElements()
    {
        Log.w("reset:","elements");
        boardWidth=dartboard.getWidth();
        boardHeight=dartboard.getHeight();
        boardX=dartboard.getLeft();
        boardY=dartboard.getTop();

        dartoneX=dartone.getLeft();
        dartoneY=dartone.getTop();
        darttwoX=darttwo.getLeft();
        darttwoY=darttwo.getTop();
        dartthreeX=dartthree.getLeft();
        dartthreeY=dartthree.getTop();

        int midX=boardWidth/2;
        int midY=boardHeight/2;
    }

    // Handles messages sent by the opponent for this match; each handled message is removed from the database
    protected void processOnlineData(DataSnapshot dataSnapshot)
    {
        try {
            String process="";
            Log.d("Data ", "received");
            for (final DataSnapshot ds : dataSnapshot.getChildren()) {
                // Asking a snapshot for a child named by its own key gives that same name back, so
                // postkey is just this entry's key.
                String postkey=ds.child(ds.getKey()).getKey();
                String tempmatchid=dataSnapshot.child(postkey).child("matchid").getValue(String.class);
                process=dataSnapshot.child(postkey).child("type").getValue(String.class);
                String forplayerid=dataSnapshot.child(postkey).child("forplayerid").getValue(String.class);
                // Entries from other matches are skipped; a missing matchid, forplayerid or type
                // throws, and the outer catch then drops every remaining entry in this snapshot.
                if (tempmatchid.equals(matchid))
                {
                    Log.d("Match data for us:",matchid);
                    // Entries addressed to the opponent (including ones this device posted) are
                    // left in the database for the other side to consume.
                    if (forplayerid.equals(LoginUID))
                    {
                        Log.d("Data is for me:",forplayerid);
                        if (process.equals("throw")) {
                            Log.d("Process", process);
                            // Scores and counters arrive as strings; a null or non-numeric value
                            // makes parseInt throw, so the remaining fields of this entry are not
                            // read.
                            subtotal=Integer.parseInt(dataSnapshot.child(postkey).child("score").getValue(String.class));
                            Log.d("subototal:","is "+subtotal);
                            tempdarts=Integer.parseInt(dataSnapshot.child(postkey).child("darts").getValue(String.class));
                            temptotaldarts9=Integer.parseInt(dataSnapshot.child(postkey).child("totaldarts9").getValue(String.class));
                            temptotaldarts=Integer.parseInt(dataSnapshot.child(postkey).child("totaldarts").getValue(String.class));
                            temptotaldoubles=Integer.parseInt(dataSnapshot.child(postkey).child("totaldoubles").getValue(String.class));
                            // Deletes the whole node for this match, not just this entry, so every
                            // pending entry under it goes; the listener then fires again with an
                            // empty snapshot, which loops over nothing.
                            myRef.child("matches2021p").child(matchid).removeValue();
                            // Set before runOkCode so the flag is already raised when it runs;
                            // when runokBOOL is already set, runOkCode is not started here and
                            // only the flag records the new data.
                            datareceived = true;
                            if (!runokBOOL) {
                                runOkCode();
                            }
                        }
                        else if (process.equals("undo")) {
                            Log.d("Process", process);
                            myRef.child("matches2021p").child(matchid).removeValue();
                            runUndoCode();
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertStyle);
                            dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                            dialog.setMessage("Your opponent has undone the last score.");
                            // Not cancelable, so the dialog can only be closed with OK; this OK
                            // does nothing else because the undo has already been applied.
                            dialog.setCancelable(false);
                            dialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            dialog.setIcon(R.drawable.bullseye);
                            AlertDialog alert11 = dialog.create();
                            alert11.show();

                        }
                        else if (process.equals("quit")) {
                            Log.d("Process", process);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertStyle);
                            dialog.setTitle("RUSS BRAY DARTS SCORER PRO");
                            dialog.setMessage("Your opponent has ended the match.");
                            dialog.setCancelable(false);
                            dialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // For a quit, the node is removed and the match ended
                                            // only after the user taps OK, not when the message
                                            // arrives.
                                            myRef.child("matches2021p").child(matchid).removeValue();
                                            runEndCode();
                                        }
                                    });
                            dialog.setIcon(R.drawable.bullseye);
                            AlertDialog alert11 = dialog.create();
                            alert11.show();
                        }

                    }
                    else
                    {
                        Log.d("Data is for opponent:",forplayerid);
                    }
                }


            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }




    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finished match leaves the screen as soon as it comes back to the front.
        if (matchends) {
            onBackPressed();
        }
        // Guards against attaching a second listener to the match node on each resume.
        if (myRef==null && online && mSendEventListner==null) {
            Log.d("Start","ref"+LoginUID);
            myRef = database.getReference();
            mSendEventListner = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    processOnlineData(dataSnapshot);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            myRef.getRoot().child("matches2021p").child(matchid).addValueEventListener(mSendEventListner);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        killrun=true;
        killrun1=true;
        killrun2=true;
        killrun3=true;
        Log.w("r","close db");
        if (online) {
            Log.d("Stop", "ref" + LoginUID);
            mSendEventListner=null;
            myRef=null;
        }
        if (speechBOOL) {
            speechBOOL = false;
            if (speechService != null) {
                speechService.stop();
                speechService.shutdown();
                speechService = null;
            }
            if (speechStreamService != null) {
                speechStreamService.stop();
                speechStreamService = null;
            }
        }
    }


}
