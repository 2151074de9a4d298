package com.elnonia.russbraypro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;

import org.vosk.LibVosk;
import org.vosk.LogLevel;
import org.vosk.Model;
import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;
import org.vosk.android.StorageService;

public class ThreePlayerGameActivity extends AppCompatActivity implements
        RecognitionListener {
    //vosk
    private Model model;
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
    Button speechButton;
    boolean speechBOOL;
    boolean setscoring;
    boolean trackfinishes;
    SQLiteDatabase db;
    int tempformat;
    int numplayers;
    String matchid;
    private Menu menu;
    ArrayList<MatchData> matchesarray = new ArrayList<>();
    public static boolean cricket;
    boolean singledarton;
    View singledartview;
    View threedartview;
    View bottomoview;
    boolean flipped;
    private long mLastClickTime = 0;
    boolean soundplaying;
    MediaPlayer mPlayer;
    /**
     * Current step of the callout sequence in playnextaudio. 72 means the sequence has finished.
     */
    int soundTag = 0;
    String audio;
    MatchData winningPlayer;
    /**
     * Static, so it is shared with every instance and survives the activity being recreated.
     */
    public static boolean matchends;
    int threwfirstleg;
    boolean pause;
    int remaining;
    int subtotal;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Speech services are stopped only if voice scoring was active. speechBOOL is cleared
        // first.
        if (speechBOOL) {
            speechBOOL = false;
            if (speechService != null) {
                speechService.stop();
                speechService.shutdown();
            }

            if (speechStreamService != null) {
                speechStreamService.stop();
            }
        }
        Log.w("r", "close db");
    }

    /**
     * Game name is one past the combined sets and legs. For example, legs 1, 0 and 2 with sets 1,
     * 0 and 0 give "SET 2, LEG 4". Only the scores stored under that name for this match are
     * removed.
     */
    protected void deleteTiedScores() {
        long setNum = 0;
        long legNum = 0;
        String gamename = "";

        if (setscoring) {
            for (int i = 0; i < matchesarray.size(); i++) {
                setNum += matchesarray.get(i).sets;
            }
            setNum = setNum + 1;
        }

        for (int i = 0; i < matchesarray.size(); i++) {
            legNum += matchesarray.get(i).legs;
        }
        legNum = legNum + 1;

        if (setscoring) {
            gamename = "SET " + setNum + ", LEG " + legNum;
        } else {
            gamename = "LEG " + legNum;
        }
        db.delete("totalscore ", "matchid = ? AND game = ?", new String[]{matchid, gamename});
    }
    /**
     * Sequencer for spoken callouts, re-entered from each clip's completion listener. soundTag
     * picks the clip to play, and it only advances while sounds are on.
     */
    protected void playnextaudio() {

        if (MainActivity.sounds) {
            if (soundTag == 247) {

                playMp3(("tothrow"));

            } else if (soundTag == 12001) {
                playMp3("tothrow");
            } else if (soundTag == 12000) {
                playMp3(audio);

            } else if (soundTag == 14000) {

                playMp3(audio);

            } else if (soundTag == 14001) {

                playMp3("tothrowfirst");

            } else if (soundTag == 2000) {
                if (!setscoring) {
                    playMp3("z1leg");
                } else {
                    playMp3("z1set");
                }
            } else if (soundTag == 2001) {
                if (threwfirstleg == 1) {
                    playMp3(audio);
                } else {
                    playMp3(audio);
                }
            } else if (soundTag == 2002) {
                playMp3("gameon");
            } else if (soundTag == 55) {
                playMp3(winningPlayer.audio);
            } else if (soundTag == 3000) {
                playMp3(winningPlayer.audio);
            } else if (soundTag == 3001) {
                if (pause) {
                    // Paused: jump to the terminal tag and clear soundplaying so no further clip
                    // is chained.
                    soundTag = 72;
                    soundplaying = false;;
                } else {
                    // Sums sets and legs over the newest numplayers progress rows, one per player
                    // in the current match. For example, legs 2, 1 and 0 give ll = 3, so "z4leg"
                    // announces leg 4.
                    String last3Players = "select sets, legs FROM threematchesprogress where matchid = " + matchid + " ORDER BY ROWID DESC LIMIT " + numplayers;
                    Cursor last3Cursor = db.rawQuery(last3Players, null);
                    int ll = 0;
                    int ss = 0;

                    if (last3Cursor.moveToFirst()) {
                        do {
                            ss = ss + Integer.parseInt(last3Cursor.getString(0));
                            ll = ll + Integer.parseInt(last3Cursor.getString(1));
                        } while (last3Cursor.moveToNext());
                    }
                    last3Cursor.close();

                    if (!setscoring) {
                        tempformat = 0;
                        if (ll < 35) {
                            playMp3("z" + ((long) 1 + ll) + "leg");
                        } else {
                            playMp3("nextleg");
                        }
                    } else {
                        // With set scoring, ll == 0 means no legs in the current set yet, so the
                        // set is announced. Sets 1, 1 and 0 give "z3set". Past 12 sets or 34 legs
                        // the generic "nextset" or "nextleg" clip is used.
                        if (ll == 0) {
                            tempformat = 1;
                            if (ss < 13) {
                                playMp3("z" + ((long) 1 + ss) + "set");
                            } else {
                                playMp3("nextset");
                            }

                        } else {
                            tempformat = 0;
                            if (ll < 35) {
                                playMp3("z" + ((long) 1 + ll) + "leg");
                            } else {
                                playMp3("nextleg");
                            }
                        }
                    }
                }
            } else if (soundTag == 3002) {
                playMp3(audio);
            } else if (soundTag == 3003) {
                playMp3("gameon");
                tempformat = 0;
            } else {
                // Checkout callouts only when the remaining score has a three-dart finish: at most
                // 170, and not one of 159, 162, 163, 165, 166, 168 or 169. Tags 69, 70 and 71 play
                // the name, "you require" and the finish in turn. Any other tag below 72 plays
                // nothing, so the chain stops with soundplaying still true.
                if (remaining <= 170 && soundTag < 72 &&
                        remaining != 159 && remaining != 162 && remaining != 163 &&
                        remaining != 165 && remaining != 166 && remaining != 168 && remaining !=169) {
                    if (soundTag == 69) {
                        audioRequires();
                    } else if (soundTag == 70) {
                        playMp3("yourequire");
                    } else if (soundTag == 71) {
                            audioFinishOn();
                    }
                } else {
                    soundTag = 72;
                    soundplaying = false;

                    // The microphone restarts only after the callouts have finished, so the
                    // recognizer does not hear the app's own audio.
                    if (speechBOOL) {
                        if (matchends != true) {

                            recognizeMicrophone();
                        }
                    }


                }
            }
            // Every branch above assumes this step, so each playMp3 completion moves on to the
            // next tag. Tag 72 is the terminal state and becomes 73 here, which also lands in the
            // final else if called again.
            soundTag = soundTag + 1;
        }
    }
    private void audioRequires() {
        if (remaining <= 170 && remaining !=169 && remaining !=168 && remaining !=166
                && remaining !=165 && remaining !=163 && remaining !=162 && remaining !=159) {
            playMp3(audio);
        }
    }
    private void audioFinishOn() {
        if (remaining <= 170 && remaining !=169 && remaining !=168 && remaining !=166
                && remaining !=165 && remaining !=163 && remaining !=162 && remaining !=159) {
            playMp3( "s" + remaining);
        }
    }
    /**
     * Only one MediaPlayer exists at a time: the previous one is stopped and released first. The
     * completion listener chains the next callout. If the asset is missing or fails to open, only
     * a log entry is written and the chain ends with soundplaying true.
     */
    private void playMp3(String fileName) {
        if (MainActivity.sounds) {
            if (speechBOOL == true) {

                // The microphone icon is shown off while a clip plays.
                speechButton.setBackgroundResource(R.drawable.microphone_off2);
            }
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            soundplaying = true;

            try {
                mPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = getAssets().openFd(fileName + ".mp3");
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mPlayer.prepare();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playnextaudio();
                    }
                });
                mPlayer.start();
            } catch (Exception e) {
                Log.e("msg", e.getMessage());
            }
        }
    }
    protected void hideViews() {
        singledartview.setVisibility(View.GONE);
        threedartview.setVisibility(View.GONE);

    }
    protected void showView(View view) {

        hideViews();
        view.setVisibility(View.VISIBLE);
        // The view must carry a tag, since toString is called on it.
        String currentselectedmode = view.getTag().toString();

    }
    protected void transitionToView(View nextView) {

        View currentView;

        // Both branches pick threedartview, so the three-dart view is the default. The single-dart
        // view overrides it when visible.
        if (threedartview.getVisibility() == View.VISIBLE) {
            currentView = threedartview;
        } else {
            currentView = threedartview;
        }

        if (singledartview.getVisibility() == View.VISIBLE) {
            currentView = singledartview;
        }
        FlipAnimation flipAnimation = new FlipAnimation(currentView, nextView);

        // flipped alternates, so each flip plays in the opposite direction to the previous one.
        if (flipped) {
            flipAnimation.reverse();
            flipped = false;
        } else {
            flipped = true;
        }
        bottomoview.startAnimation(flipAnimation);

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closing out on every pause of an ended match makes sure the final state and levels are
        // written before the activity can be killed.
        if (matchends) {
            closeout();
        }
    }

    /**
     * Marks only the newest threematches row for this match as finished, then refreshes every
     * player's level.
     */
    protected void closeout() {
        if (matchends) {
            String query = "Update threematches set inprogress='0' where _rowid_ = (SELECT MAX(_rowid_) FROM threematches WHERE matchid = " + matchid + ")";
            db.execSQL(query);

            for (int i = 0; i < matchesarray.size(); i++) {
                updatePlayerLevel(matchesarray.get(i).playerid);
            }
        }
    }

    /**
     * Recomputes complevel from all finished matches for this player: as p1 or p2 in two-player
     * matches and in three-player matches.
     */
    protected void updatePlayerLevel(String player) {

        int totaldarts = 0;
        int totalscore = 0;
        int starting = 0;

        String query = "select p1totaldarts, p1totalscore, starting FROM matchesprogress WHERE p1playerid = " + player + " AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {

                int darts = Integer.parseInt(cursor.getString(0));
                int score = Integer.parseInt(cursor.getString(1));
                starting = Integer.parseInt(cursor.getString(2));

                // only matches starting above 1 count towards the average
                if (starting > 1) {
                    totaldarts = totaldarts + darts;
                    totalscore = totalscore + score;
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        String query2 = "select p2totaldarts, p2totalscore, starting FROM matchesprogress WHERE p2playerid = " + player + " AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        Cursor cursor2 = db.rawQuery(query2, null);
        if (cursor2.moveToFirst()) {
            do {

                int darts = Integer.parseInt(cursor2.getString(0));
                int score = Integer.parseInt(cursor2.getString(1));
                starting = Integer.parseInt(cursor2.getString(2));

                if (starting > 1) {
                    totaldarts = totaldarts + darts;
                    totalscore = totalscore + score;
                }

            } while (cursor2.moveToNext());
        }
        cursor2.close();

        // This table holds several rows per match. Rows are read newest first, and checkMatches
        // keeps only the first row seen for each matchid.
        String query3 = "select totaldarts, totalscore, matchid FROM threematchesprogress WHERE playerid = " + player + " ORDER by rowid DESC";
        Cursor cursor3 = db.rawQuery(query3, null);
        final ArrayList<String> checkMatches;
        checkMatches = new ArrayList<>();
        // Shadows the matchid field. Inside this method it holds each match read from cursor3.
        String matchid;

        if (cursor3.moveToFirst()) {
            do {
                int darts = Integer.parseInt(cursor3.getString(0));
                int score = Integer.parseInt(cursor3.getString(1));

                matchid = cursor3.getString(2);

                int existingStarting = 0;
                int existingInprogress = 0;
                // With GROUP BY there is normally one row. If there are more, the last row read
                // wins.
                String queryexists = "select starting, inprogress FROM threematches WHERE matchid = " + matchid + " GROUP BY matchid ORDER by rowid DESC";
                Cursor cursorexists = db.rawQuery(queryexists, null);
                if (cursorexists.moveToFirst()) {
                    do {

                        existingStarting = Integer.parseInt(cursorexists.getString(0));
                        existingInprogress = Integer.parseInt(cursorexists.getString(1));

                    } while (cursorexists.moveToNext());
                }
                cursorexists.close();

                // count each finished match only once
                if (existingInprogress == 0 && existingStarting > 1) {
                    if (!checkMatches.contains(matchid)) {
                        totaldarts = totaldarts + darts;
                        totalscore = totalscore + score;
                        checkMatches.add(matchid);
                    }
                }



            } while (cursor3.moveToNext());
        }
        cursor3.close();


        int level = 2;

        if (totaldarts > 0) {
            // Three-dart average with integer division. For example, 4500 points in 300 darts
            // gives 4500 * 3 / 300 = 45, which is level 8. With no counted darts the stored level
            // is left unchanged.
            int average = totalscore * 3 / totaldarts;
            Log.w("average:", "" + average);
            if (average > 99) {
                level = 20;
            } else if (average > 96) {
                level = 19;
            } else if (average > 93) {
                level = 18;
            } else if (average > 89) {
                level = 17;
            } else if (average > 85) {
                level = 16;
            } else if (average > 80) {
                level = 15;
            } else if (average > 75) {
                level = 14;
            } else if (average > 69) {
                level = 13;
            } else if (average > 64) {
                level = 12;
            } else if (average > 57) {
                level = 11;
            } else if (average > 51) {
                level = 10;
            } else if (average > 45) {
                level = 9;
            } else if (average > 40) {
                level = 8;
            } else if (average > 35) {
                level = 7;
            } else if (average > 30) {
                level = 6;
            } else if (average > 25) {
                level = 5;
            } else if (average > 21) {
                level = 4;
            } else if (average > 19) {
                level = 3;
            } else if (average > 17) {
                level = 2;
            } else {
                level = 1;
            }

            String query4 = "Update players set complevel = " + level + " where _rowid_ = " + player;
            db.execSQL(query4);
        }

    }

    protected void endAction() {

        AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
        a_builder2.setMessage("Progress is automatically saved so you can resume the match at a later date. Press on the back button to return to the match list. You can also finish the match now, is that what you want to do?");
        a_builder2.setIcon(R.drawable.bullseye);
        a_builder2.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ending early marks the newest row as finished with winning '0' before leaving.
                String query = "Update threematches set inprogress='0', winning = '0' where rowid = (SELECT MAX(rowid) FROM threematches WHERE matchid = " + matchid + ")";
                db.execSQL(query);

                onBackPressed();
            }
        });

        a_builder2.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        a_builder2.setIcon(R.drawable.bullseye);
        AlertDialog alert2 = a_builder2.create();
        alert2.show();
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.twostats_menu, menu);
        this.menu = menu;
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.show_stats) {
            // Stats and end match share one timestamp, so any second tap within 1000 ms of either
            // is ignored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent i = ThreePlayerStatsActivity.newIntent(ThreePlayerGameActivity.this, matchid);
            startActivity(i);
            return true;
        } else if (id == R.id.end_match) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            endAction();
            return true;
        } else if (id == R.id.start_speech) {

            if (matchends != true) {
                if (cricket != true) {
                    // Voice scoring is offered only for X01 with single-dart entry and finish
                    // tracking both off, and never after the match has ended.
                    if (singledarton == false && trackfinishes == false) {
                        if (speechBOOL) {

                            AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                            a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                            a_builder2.setMessage("Do you want to stop Voice Scoring?");
                            a_builder2.setIcon(R.drawable.bullseye);
                            a_builder2.setCancelable(false);
                            a_builder2.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (speechBOOL) {
                                                if (speechService != null) {
                                                    speechService.stop();
                                                    speechService.shutdown();
                                                    // Services are nulled so a later start builds new
                                                    // ones through recognizeMicrophone.
                                                    speechService = null;
                                                }

                                                if (speechStreamService != null) {
                                                    speechStreamService.stop();
                                                    speechStreamService = null;
                                                }
                                            }
                                            changeSpeechToStart();

                                            speechBOOL = false;
                                        }
                                    });

                            a_builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            a_builder2.setIcon(R.drawable.bullseye);
                            AlertDialog alert2 = a_builder2.create();
                            alert2.show();
                        } else {

                            AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                            a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                            a_builder2.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are zero to 180 and also the individual digits in order. e.g. 'one hundred and five' or 'one zero five'. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            a_builder2.setIcon(R.drawable.bullseye);
                            a_builder2.setCancelable(false);
                            a_builder2.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            speechBOOL = true;

                                            LibVosk.setLogLevel(LogLevel.INFO);

                                            // Check if user has given permission to record audio, init the model after permission is granted
                                            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                                // Request code 1 must match the check in
                                                // onRequestPermissionsResult, which calls initModel
                                                // once the permission is granted.
                                                ActivityCompat.requestPermissions(ThreePlayerGameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                                            } else {
                                                initModel();
                                            }
                                        }
                                    });

                            a_builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            a_builder2.setIcon(R.drawable.bullseye);
                            AlertDialog alert2 = a_builder2.create();
                            alert2.show();
                        }
                    } else {
                        AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                        a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                        a_builder2.setMessage("Voice scoring is currently only available with both single dart entry and switch entry turned off.");
                        a_builder2.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        speechButton.setBackgroundResource(R.drawable.microphone_off1);
                                    }
                                });
                        a_builder2.setIcon(R.drawable.bullseye);
                        AlertDialog alert2 = a_builder2.create();
                        alert2.show();
                    }
                } else {
                    AlertDialog.Builder a_builder2 = new AlertDialog.Builder(this, R.style.AlertStyle);
                    a_builder2.setTitle("RUSS BRAY DARTS SCORER PRO");
                    a_builder2.setMessage("Voice scoring is currently only available for X01 scoring.");
                    a_builder2.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    speechButton.setBackgroundResource(R.drawable.microphone_off1);
                                }
                            });
                    a_builder2.setIcon(R.drawable.bullseye);
                    AlertDialog alert2 = a_builder2.create();
                    alert2.show();
                }
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that after the activity is recreated, voice scoring resumes by unpacking the
        // model again and restarting the microphone.
        outState.putBoolean("speech", speechBOOL);
        Log.d("put","speech" + speechBOOL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore activity's state here
        speechBOOL = savedInstanceState.getBoolean("speech");
        Log.d("restore","speech" + speechBOOL);
        if (speechBOOL) {
            changeSpeechToRecord();
            initModel();
        }
    }
    private void initModel() {
        Log.w("init:", "model");
        // Unpacking runs asynchronously. The model is stored before listening starts in the
        // callback, and a failure goes to setErrorState.
        StorageService.unpack(this, "model-en-us", "model", (model) -> {
            this.model = model;
            Log.w("finished:", "unpack");
            recognizeMicrophone();
        }, (exception) -> setErrorState("Failed to unpack the model" + exception.getMessage()));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is denied, speechBOOL stays true but no model is loaded.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initModel();
            }
        }
    }

    @Override
    public void onResult(String hypothesis) {
        int newscore;
        newscore = getScoreNumber(hypothesis);

        // neither -2 nor -1 is taken as a score. Any other value ends listening and is entered as
        // the visit's total.
        if (newscore != -2) {
            if (newscore != -1) {
                speechService.stop();
                speechService.shutdown();
                // Nulled so recognizeMicrophone can build a fresh service after the next callouts.
                speechService = null;
                changeSpeechToUnavailable();
                // subtotal must be set before okbuttonAction, which records it.
                subtotal = newscore;
                okbuttonAction();
            }
        }
    }

    @Override
    public void onFinalResult(String hypothesis) {

        // The service reference is kept here, so recognizeMicrophone will not build a new one
        // until it is cleared.
        if (speechService != null) {
            speechService.stop();
            speechService.shutdown();
        }

        if (speechStreamService != null) {
            speechStreamService.stop();
        }
    }

    private void recognizeMicrophone() {
        Log.w("recognise:", "microphone");
        // A new service is built only when none exists, so repeated calls never start a second
        // listener.
        if (speechService == null) {
            try {
                // Recognizer and SpeechService must use the same sample rate, 16 kHz.
                Recognizer rec = new Recognizer(model, 16000.0f);
                speechService = new SpeechService(rec, 16000.0f);
                speechService.startListening(this);
                changeSpeechToRecord();
            } catch (IOException e) {
                setErrorState(e.getMessage());
            }
        }

    }

    /**
     * Has no effect when no speech service exists.
     */
    private void pause(boolean checked) {
        if (speechService != null) {
            speechService.setPause(checked);
        }
    }

}
