package com.elnonia.russbraypro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.firebase.database.DatabaseReference;
import java.util.HashMap;

import org.vosk.LibVosk;
import org.vosk.LogLevel;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;

public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    String modestring;
    String LoginUID;
    String matchid;
    int threwfirstleg;
    boolean online;
    boolean datareceived;
    boolean cpuMode;
    boolean cricket;
    boolean singledarton;
    boolean speechBOOL;
    /**
     * Step counter for playnextaudio. Each call plays the clip for the current value and then
     * advances it by one.
     */
    int soundTag;
    /**
     * 0 is player one and 1 is player two, throughout the scoring and audio code.
     */
    int activeplayer;
    int winningPlayer;
    int p1marks;
    int p2marks;
    int p1bullmarks;
    int p2bullmarks;
    int subtotal;
    boolean trackfinishes;
    private long mLastClickTime = 0;
    boolean pause;
    boolean matchends;
    int tempformat;
    SQLiteDatabase db;
    String p1logonid;
    String p2logonid;
    float timerate;
    String p1first;
    String pwonbull;
    int p1remaining;
    int p2remaining;
    int p1remainingtemp;
    int p2remainingtemp;
    int p1legs;
    int p2legs;
    int p1sets;
    int p2sets;
    int threwfirstset;
    boolean soundplaying;
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
    HashMap<String, String> hashMap = new HashMap<>();
    DatabaseReference myRef;
    int numTimerTicks = 0;
    int p1TwentyFiveValue;
    int p2TwentyFiveValue;
    int p1TwentyValue;
    int p2TwentyValue;
    int p1NineteenValue;
    int p2NineteenValue;
    int p1EighteenValue;
    int p2EighteenValue;
    int p1SeventeenValue;
    int p2SeventeenValue;
    int p1SixteenValue;
    int p2SixteenValue;
    int p1FifteenValue;
    int p2FifteenValue;
    String p1audio;
    String p2audio;
    boolean primaryrecord;
    boolean undoinprogress;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int option = item.getItemId();
        if (option == R.id.show_stats) {
            // ignore repeated clicks within 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent2 = TwoPlayerStatsActivity.newIntent(this, matchid);
            startActivity(intent2);
            return true;
        } else if (option == R.id.end_match) {
            endAction();
            return true;
        } else if (option == R.id.start_speech) {

            // When the match has ended the menu item does nothing but is still reported as
            // handled.
            if (!matchends) {
                if (!cricket) {
                    // Voice scoring is offered only for X01 with single dart entry and
                    // trackfinishes both off. Every other combination just shows an explanatory
                    // dialog.
                    if (!singledarton && !trackfinishes) {
                        if (speechBOOL) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                            builder.setMessage("Do you want to stop Voice Scoring?");
                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);

                            builder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Both services are stopped and nulled so that a later
                                            // start does not reuse a stopped instance.
                                            if (speechBOOL) {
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
                                            changeSpeechToStart();


                                            speechBOOL = false;
                                        }
                                    }
                            );

                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }
                            );

                            builder.setIcon(R.drawable.bullseye);

                            Dialog d = builder.create();
                            d.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                            builder.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are zero to 180 and also the individual digits in order. e.g. 'one hundred and five' or 'one zero five'. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);

                            builder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The flag is set before permission is known, so it is
                                            // already true while the permission request is
                                            // pending.
                                            speechBOOL = true;

                                            LibVosk.setLogLevel(LogLevel.INFO);

                                            // Check if user has given permission to record audio, init the model after permission is granted
                                            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                                            // Request code 1. When permission is not yet granted,
                                            // only the request is made here and initModel is not
                                            // called on this path.
                                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(TwoPlayerGameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                                            } else {
                                                initModel();
                                            }
                                        }
                                    }
                            );

                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }
                            );

                            builder.setIcon(R.drawable.bullseye);

                            Dialog d = builder.create();
                            d.show();
                        }
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                        builder.setMessage("Voice scoring is currently only available with both single dart entry and switch entry turned off.");

                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        );
                        builder.setIcon(R.drawable.bullseye);

                        Dialog d = builder.create();
                        d.show();

                    }
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
                    builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                    builder.setMessage("Voice scoring is currently only available for X01 scoring.");

                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }
                    );
                    builder.setIcon(R.drawable.bullseye);

                    Dialog d = builder.create();
                    d.show();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    protected void cricketFifteenAction() {

        // Any new cricket hit clears undoinprogress before the score is recorded.
        undoinprogress = false;
        if (activeplayer == 0) {
            p1FifteenValue = p1FifteenValue + 15;
            // Every hit adds a mark, but the hit adds to subtotal only if the value is above zero
            // after it. For example, a value of -30 becoming -15 adds a mark and no points. A
            // value going from 0 to 15 adds 15.
            if (p1FifteenValue > 0)
                subtotal = subtotal + 15;
            p1marks = p1marks + 1;
        } else {
            p2FifteenValue = p2FifteenValue + 15;
            if (p2FifteenValue > 0)
                subtotal = subtotal + 15;
            p2marks = p2marks + 1;
        }


        // Cleared before updateDatabase so the saved row for a single hit is not treated as a
        // primary record.
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketSixteenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1SixteenValue = p1SixteenValue + 16;
            if (p1SixteenValue > 0)
                subtotal = subtotal + 16;
            p1marks = p1marks + 1;
        } else {
            p2SixteenValue = p2SixteenValue + 16;
            if (p2SixteenValue > 0)
                subtotal = subtotal + 16;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketSeventeenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1SeventeenValue = p1SeventeenValue + 17;
            if (p1SeventeenValue > 0)
                subtotal = subtotal + 17;
            p1marks = p1marks + 1;
        } else {
            p2SeventeenValue = p2SeventeenValue + 17;
            if (p2SeventeenValue > 0)
                subtotal = subtotal + 17;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketEighteenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1EighteenValue = p1EighteenValue + 18;
            if (p1EighteenValue > 0)
                subtotal = subtotal + 18;
            p1marks = p1marks + 1;
        } else {
            p2EighteenValue = p2EighteenValue + 18;
            if (p2EighteenValue > 0)
                subtotal = subtotal + 18;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketNineteenAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1NineteenValue = p1NineteenValue + 19;
            if (p1NineteenValue > 0)
                subtotal = subtotal + 19;
            p1marks = p1marks + 1;
        } else {
            p2NineteenValue = p2NineteenValue + 19;
            if (p2NineteenValue > 0)
                subtotal = subtotal + 19;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketTwentyAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1TwentyValue = p1TwentyValue + 20;
            if (p1TwentyValue > 0)
                subtotal = subtotal + 20;
            p1marks = p1marks + 1;
        } else {
            p2TwentyValue = p2TwentyValue + 20;
            if (p2TwentyValue > 0)
                subtotal = subtotal + 20;
            p2marks = p2marks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void cricketTwentyfiveAction() {

        undoinprogress = false;
        if (activeplayer == 0) {
            p1TwentyFiveValue = p1TwentyFiveValue + 25;
            // Same rule as the numbered targets, but bull hits count in the separate
            // p1bullmarks/p2bullmarks counters, not in p1marks/p2marks.
            if (p1TwentyFiveValue > 0)
                subtotal = subtotal + 25;
            p1bullmarks = p1bullmarks + 1;
        } else {
            p2TwentyFiveValue = p2TwentyFiveValue + 25;
            if (p2TwentyFiveValue > 0)
                subtotal = subtotal + 25;
            p2bullmarks = p2bullmarks + 1;
        }
        primaryrecord = false;
        updateDatabase();
        updateCricketOutlets();

    }

    protected void howToCricket() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );

        builder.setMessage("The object of Cricket is to close all numbers from 15 to 20, and the bull's eye before the opponent does. To close a number, a player must score three of that number (any combination of singles doubles and triples). Once a player opens a number every subsequent score on that number increases their score, unless the other player has closed that number as well. The player who has closed all numbers and whose score is not lower than the opponent's, wins the game. In terms of stats you score a Mark for each hit on a number, so a treble would score 3 Marks. As an example if you threw treble 20 (3), single 18 (1) and double 19 (2) you would score 6 Marks for that turn.");

        builder.setIcon(R.drawable.bullseye);

        Dialog d = builder.create();
        d.show();

    }

    protected void runEndCode() {

        // Marks only the newest row for this match (highest rowid) as finished with winning '0'.
        // The read-back below then decides whether the other in-progress rows for the match are
        // removed.
        String update_last = "Update matchesprogress set inprogress='0', winning = '0' where rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
        db.execSQL(update_last, new Object[]{matchid});
        String sSearch = "select inprogress FROM matchesprogress WHERE rowid = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";

        Cursor cProductFind = db.rawQuery(sSearch, new String[]{String.valueOf(matchid)});

        if (cProductFind.moveToFirst()) {

            do {
                int inprogress = Integer.parseInt(cProductFind.getString(0));

                // Only when the newest row now reads 0 are all rows still flagged '1' for this
                // match deleted, which leaves the updated newest row in place. parseInt needs the
                // stored inprogress value to be numeric text.
                if (inprogress == 0) {
                    db.delete("matchesprogress ", "inprogress = '1' AND matchid = ?", new String[]{matchid});
                }

            }
            while (cProductFind.moveToNext());
        }
        cProductFind.close();

        // Leaves the screen once the local rows are settled. Callers that need to send anything
        // afterwards still do so in the same click handler.
        onBackPressed();
    }

    protected void endAction() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setMessage("Progress is automatically saved so you can resume the match at a later date. You can also finish the match now, is that what you want to do?");
        builder.setIcon(R.drawable.bullseye);
        builder.setCancelable(false);

        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        if (online) {
                            // Set before ending so the online side treats this quit as already
                            // handled.
                            datareceived = true;
                            // Both branches resolve to the id that is not LoginUID, whichever
                            // player is active, when LoginUID matches one of the two players. If
                            // it matches neither, the result follows activeplayer.
                            String nextPlayerUID;

                            if (activeplayer == 0) {
                                if (p1logonid.equals(LoginUID)) {
                                    nextPlayerUID = p2logonid;
                                } else {
                                    nextPlayerUID = p1logonid;
                                }
                            } else {
                                if (p2logonid.equals(LoginUID)) {
                                    nextPlayerUID = p1logonid;
                                } else {
                                    nextPlayerUID = p2logonid;
                                }
                            }


                            // hashMap is a field that is reused for every push, so these four keys
                            // overwrite any earlier values under the same keys.
                            hashMap.put("matchid", matchid);
                            hashMap.put("currentid", LoginUID);
                            hashMap.put("forplayerid", nextPlayerUID);
                            hashMap.put("type", "quit");

                            // The local end-of-match update and onBackPressed run first, and the
                            // quit message is pushed under matches2021p/matchid immediately
                            // afterwards in the same click.
                            runEndCode();
                            myRef.child("matches2021p").child(matchid).push().setValue(hashMap);

                        } else {

                            runEndCode();
                        }
                    }
                }

        );

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );

        builder.setIcon(R.drawable.bullseye);

        Dialog d = builder.create();
        d.show();

    }

    protected void audioRequiresHome() {
        if (p1remaining <= 170) {
            // These seven values produce no "requires" clip: soundTag is bumped one extra step
            // instead, on top of the increment at the end of playnextaudio. Only values up to 170
            // are announced at all.
            if (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                playMp3(p1audio);
            }
        }
    }

    protected void audioFinishOnHome() {
        if (p1remaining <= 170) {
            if (p1remaining == 169 || p1remaining == 168 || p1remaining == 166 || p1remaining == 165 || p1remaining == 163 || p1remaining == 162 || p1remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                // Uses p1remainingtemp rather than p1remaining for the clip name, for example 123
                // gives "s123". The skip list and the 170 limit still test p1remaining.
                playMp3("s" + Integer.toString(p1remainingtemp));                  //play s123
            }
        }
    }

    protected void audioRequiresAway() {
        if (p2remaining <= 170) {
            if (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                playMp3(p2audio);
            }
        }
    }

    protected void audioFinishOnAway() {
        if (p2remaining <= 170) {
            if (p2remaining == 169 || p2remaining == 168 || p2remaining == 166 || p2remaining == 165 || p2remaining == 163 || p2remaining == 162 || p2remaining == 159) {
                soundTag = soundTag + 1;
            } else {
                // As for player one, the clip comes from p2remainingtemp (e.g. "s123") while the
                // checks use p2remaining.
                playMp3("s" + Integer.toString(p2remainingtemp));                  //play s123
            }
        }
    }

    /**
     * Plays one clip per call, chosen by soundTag. Chained clips use consecutive tags, such as
     * 11000, 11001, 11002 or 2000, 2001, 2002. Nothing happens at all while MainActivity.sounds is
     * off.
     */
    protected void playnextaudio() {

        if (MainActivity.sounds) {

            if (soundTag == 247) {
                playMp3("tothrow");
            } else if (soundTag == 10000) {
                playMp3("bullfirst");
            } else if (soundTag == 11000) {
                if (pwonbull.equals(p1first)) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 11001) {
                playMp3("wonbull");
            } else if (soundTag == 11002) {
                if (pwonbull.equals(p1first)) {
                    playMp3(p2audio);
                } else {
                    playMp3(p1audio);
                }
            } else if (soundTag == 12000) {
                if (activeplayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 12001) {
                playMp3("tothrow");
            } else if (soundTag == 14500) {
                if (winningPlayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 14501) {
                // Set to 3000 so that the increment below moves to 3001 and the next-leg/next-set
                // announcement follows the tiebreak clip.
                soundTag = 3000;
                playMp3("tiebreak");
            } else if (soundTag == 14999) {
                playMp3("matchlevel");
            } else if (soundTag == 14998) {
                if (winningPlayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 15000) {
                // Clip name is built from p1legs, for example p1legs 2 gives "s5".
                playMp3("s" + (p1legs + 3));
            } else if (soundTag == 15001) {
                playMp3("legsall3");
            } else if (soundTag == 15002) {
                // For example, p1legs 2 gives (2 + 3) * 2 + 1 = 11, so the clip is "z11leg".
                playMp3("z" + ((p1legs + 3) * 2 + 1) + "leg");
            } else if (soundTag == 15003) {
                soundTag = 3000;
                playMp3("suddendeath3");
            } else if (soundTag == 14000) {
                playMp3(p2audio);
            } else if (soundTag == 14001) {
                playMp3("tothrowfirst");
            } else if (soundTag == 3000) {
                if (winningPlayer == 0) {
                    playMp3(p1audio);
                } else {
                    playMp3(p2audio);
                }
            } else if (soundTag == 3001 && !matchends) {

                // A pause stops the chain here: 72, then 73 after the increment, with soundplaying
                // cleared.
                if (pause) {          //don't do this if match just being paused
                    soundTag = 72;
                    soundplaying = false;
                } else {
                    long totallegscount = p1legs + p2legs;
                    long totalsetscount = p1sets + p2sets;

                    if (modestring.equals("LEGS")) {
                        tempformat = 0;
                        // Numbered leg clips cover totals below 35. For example, 3 + 2 legs played
                        // gives "z6leg", and 35 or more falls back to "nextleg".
                        if (totallegscount < 35) {
                            String legsstring = "z" + (totallegscount + 1) + "leg";
                            Log.w("audio:", legsstring);
                            playMp3(legsstring);
                        } else {
                            playMp3("nextleg");
                        }
                    } else if (p1legs != 0 || p2legs != 0) {
                        tempformat = 0;
                        if (totallegscount < 35) {
                            playMp3("z" + (totallegscount + 1) + "leg");
                        } else {
                            playMp3("nextleg");
                        }
                    } else {
                        // tempformat 1 makes the 3002 step name the player in threwfirstset
                        // instead of the active player. The 3003 step resets it.
                        tempformat = 1;

                        // Numbered set clips cover totals below 13. For example, 1 + 1 sets gives
                        // "z3set", and otherwise "nextset" is played.
                        if (totalsetscount < 13) {
                            playMp3("z" + (totalsetscount + 1) + "set");
                        } else {
                            playMp3("nextset");
                        }
                    }
                }
            } else if (soundTag == 3002) {
                // After more than 8 timer ticks the name clip is skipped. 3004 becomes 3005 after
                // the increment, so 3003 ("gameon"/"tothrow") is not played.
                if (numTimerTicks > 8) {
                    soundTag = 3004;                    //cut straight through
                } else if (!modestring.equals("LEGS") && tempformat != 0) {
                    if (threwfirstset == 0) {
                        playMp3(p1audio);
                    } else {
                        playMp3(p2audio);
                    }
                } else {
                    if (activeplayer == 0) {
                        playMp3(p1audio);
                    } else {
                        playMp3(p2audio);
                    }
                }
            } else if (soundTag == 3003) {

                // When the CPU is the active player 1, "tothrow" is announced instead of "gameon".
                if (activeplayer == 1 && cpuMode) {
                    playMp3("tothrow");
                } else {
                    playMp3("gameon");
                }
                tempformat = 0;        //reset the format flag
            } else if (soundTag == 2000) {
                if (modestring.equals("LEGS")) {
                    playMp3("z1leg");
                } else {
                    playMp3("z1set");
                }
            } else if (soundTag == 2001) {
                if (threwfirstleg == 1) {
                    playMp3(p2audio);
                } else {
                    playMp3(p1audio);
                }
            } else if (soundTag == 2002) {
                playMp3("gameon");
                timerate = 1;
            } else if (soundTag == 55) {

                if (activeplayer == 0) {
                    playMp3(p1audio);    //play player one's audio
                } else {
                    playMp3(p2audio);     //play player two's audio
                }

            } else if (activeplayer == 0 && p1remaining <= 170 && soundTag < 72 && p1remaining != 159 && p1remaining != 162 && p1remaining != 163 && p1remaining != 165 && p1remaining != 166 && p1remaining != 168 && p1remaining != 169) {
                if (soundTag == 69) {
                    audioRequiresHome();
                } else if (soundTag == 70) {

                    playMp3("yourequire");

                } else if (soundTag == 71) {

                    audioFinishOnHome();
                }
            } else if (activeplayer == 1 && p2remaining <= 170 && soundTag < 72 && p2remaining != 159 && p2remaining != 162 && p2remaining != 163 && p2remaining != 165 && p2remaining != 166 && p2remaining != 168 && p2remaining != 169) {

                if (soundTag == 69) {

                    // For player two only, more than 4 timer ticks ends the announcement at 69
                    // instead of playing the name.
                    if (numTimerTicks > 4) {
                        soundTag = 72;
                        soundplaying = false;
                    } else {
                        audioRequiresAway();
                    }
                } else if (soundTag == 70) {

                    playMp3("yourequire");
                } else if (soundTag == 71) {

                    audioFinishOnAway();
                    // timerate is reset to 1 only after player two's finish clip. Player one's
                    // path leaves it unchanged.
                    timerate = 1;
                }
            } else {
                soundTag = 72;
                soundplaying = false;

                Context context = getApplicationContext();
                SharedPreferences prefs = new ContextWrapper(context).getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if (speechBOOL && (!cpuMode || activeplayer != 1) && !matchends) {
                    recognizeMicrophone();
                }
            }

            // Every branch ends here, so a branch that sets soundTag leaves the next call one
            // higher. For example, 14501 sets 3000 and the next call lands in 3001, 3002 with more
            // than 8 timer ticks sets 3004 and skips to 3005, and any branch that sets 72 leaves
            // 73.
            soundTag = soundTag + 1;
        }
    }

    protected void twentyfiveBullAction() {

        // Overwrites the active player's remaining with 25 before the clip plays and the bull
        // player is switched.
        if (activeplayer == 0) {
            p1remaining = 25;
        } else {
            p2remaining = 25;
        }

        playMp3("twentyfive");
        switchBullPlayer();
    }
}
