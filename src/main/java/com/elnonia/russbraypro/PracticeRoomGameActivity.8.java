package com.elnonia.russbraypro;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.vosk.LibVosk;
import org.vosk.LogLevel;
import org.vosk.Model;
import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;
import org.vosk.android.StorageService;

public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {

    Button speechButton;


    private Menu menu;


    private Model model;
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;


    SQLiteDatabase db;

    DisplayMetrics displayMetrics;
    double x;
    double y;

    int boardx;
    int boardy;

    ImageView dartone, darttwo, dartthree;

    boolean bounceout;

    int p1score;
    int p2score = 0;


    String p1playerid;

    int darttotal = 0;


    String gameformat;

    LinearLayout bobScoreStack;



    float multi;

    String matchid;

    int p1hit;
    int p1totalhits;
    int p1total;
    int p2totalhits = 0;
    int p2total = 0;
    boolean matchends;
    int round;
    int tempindex;
    int width;
    int height;
    int subtotal;

    boolean speechBOOL;
    boolean cpuMode;
    boolean pause;

    /**
     * Flies a dart from the bottom edge of the screen onto the board and brings it to rest 300 ms
     * later. If bounceout is set, the flag is cleared first, so only this dart bounces, and the
     * dart then leaves the board.
     */
    protected void throwDart(final ImageView dartToThrow) {

        Log.w("darttotal2:", darttotal + "");
        Log.w("subtotal:", subtotal + "");
        int myheight = height;

        float smallmulti = multi;

        // Map the dart's board coordinates onto the on-screen board
        float tempx = (float) (boardx + myheight / 2 + x * smallmulti * myheight / (100.0f * smallmulti) / 2.0 - myheight / 12);
        // The same scale applies vertically. Subtracting height/6, the full dart height, puts the
        // dart's lower edge on the target point. With height 600 and y 0: boardy + 300 - 100 =
        // boardy + 200.
        float tempy = (float) (boardy + y * smallmulti * myheight / (100.0f * smallmulti) / 2.0 + myheight / 2 - myheight / 6);

        // The dart is sized to one sixth of the board. This is why the x offset above subtracts
        // height/12, half its width.
        final int newwidth = myheight / 6;
        final int newheight = myheight / 6;

        // Every throw starts below the visible screen, at the board's left edge.
        dartToThrow.setY(displayMetrics.heightPixels);
        dartToThrow.setX(boardx);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dartToThrow.getLayoutParams();
        params.width = newwidth;
        params.height = newheight;
        AnimatorSet set = new AnimatorSet();

        // Now create the individual AVs that will make up the larger AV
        ObjectAnimator yAV = ObjectAnimator.ofFloat(dartToThrow, "y", tempy);
        ObjectAnimator xAV = ObjectAnimator.ofFloat(dartToThrow, "x", tempx);

        // Add the individual AvS to the AnimatorSet
        set.playTogether(xAV, yAV);
        set.setDuration(300);
        set.start();

        final Handler handler;
        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                updatezOrder();
            }
        };

        // This delay matches the 300 ms animation, so stacking is decided from where the dart
        // landed rather than where it started.
        handler.postDelayed(r, 300);

        if (bounceout) {
            bounceout = false;
            final Handler handler2;
            handler2 = new Handler();
            final Runnable r2 = new Runnable() {
                public void run() {
                    throwBounceOut(dartToThrow);
                }
            };
            // This also waits 300 ms, so the bounce-out starts only after the dart has landed.
            handler2.postDelayed(r2, 300);
        }



    }

    /**
     * Sends the dart off the top of the screen in 200 ms. It ends at a random x between one
     * quarter and three quarters of the screen width.
     */
    protected void throwBounceOut(final ImageView dartToThrow) {
        AnimatorSet set = new AnimatorSet();

        int tempx = displayMetrics.widthPixels / 4 + (int) (Math.random() * displayMetrics.widthPixels / 2.0);
        // A negative y of one seventh of the screen height places the dart fully above the top
        // edge.
        int tempy = -(displayMetrics.heightPixels / 7);

        // Now create the individual AVs that will make up the larger AV
        ObjectAnimator yAV = ObjectAnimator.ofFloat(dartToThrow, "y", tempy);
        ObjectAnimator xAV = ObjectAnimator.ofFloat(dartToThrow, "x", tempx);

        // Add the individual AvS to the AnimatorSet
        set.playTogether(xAV, yAV);
        set.setDuration(200);
        set.start();
    }

    /**
     * Stacks the three darts so the one lowest on screen (largest y) is drawn on top. The sort is
     * ascending and each bringToFront puts a dart above the earlier ones.
     */
    protected void updatezOrder() {
        int ONEy = (int) dartone.getY();
        int TWOy = (int) darttwo.getY();
        int THREEy = (int) dartthree.getY();

        ArrayList<Integer> integerList = new ArrayList<Integer>();

        integerList.add(ONEy);
        integerList.add(TWOy);
        integerList.add(THREEy);

        Collections.sort(integerList);

        for (int i = 0; i < integerList.size(); i++) {
            int tempval = integerList.get(i);

            // If two darts share a y, both are raised on each matching pass in the order one, two,
            // three. The higher-numbered dart therefore ends on top.
            if (tempval == ONEy) {
                dartone.bringToFront();
            }
            if (tempval == TWOy) {
                darttwo.bringToFront();
            }
            if (tempval == THREEy) {
                dartthree.bringToFront();
            }
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // The final totals are written only once the match has ended. Other formats write nothing
        // here. The clock formats store round; the others store tempindex as rounds.
        if (matchends) {
            if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                String sql2 = "Update practice set inprogress = '0', p1score = " + p1score + ", p2score = " + p2score + ", rounds = " + round + " where matchid = " + matchid;
                db.execSQL(sql2);
            } else if (gameformat.equals("BOBS27") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99")) {
                String sql3 = "Update practice set inprogress = '0', p1score = " + p1score + ", p1hits = " + p1totalhits + ", p1total = " + p1total + ", p2score = " + p2score + ", p2hits = " + p2totalhits + ", p2total = " + p2total + ", rounds = " + tempindex + " where matchid = " + matchid;
                db.execSQL(sql3);
            }
        }
        onBackPressed();
        return true;
    }

    public void changeSpeechToRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menu != null) {
                    // The microphone-on icon appears 500 ms later. A start or unavailable icon set
                    // within that window is overwritten by it.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MenuItem trophyItem = menu.findItem(R.id.start_speech);
                                    if (trophyItem != null) {
                                        trophyItem.setIcon(R.drawable.microphone_on);
                                    }
                                }
                            });
                        }
                    }, 500);
                }
            }
        });
    }


    public void changeSpeechToUnavailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menu != null) {
                    MenuItem trophyItem = menu.findItem(R.id.start_speech);
                    if (trophyItem != null) {
                        trophyItem.setIcon(R.drawable.microphone_offgrey);
                    }
                }
            }
        });
    }

    public void changeSpeechToStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menu != null) {
                    MenuItem trophyItem = menu.findItem(R.id.start_speech);
                    if (trophyItem != null) {
                        trophyItem.setIcon(R.drawable.microphone_off);
                    }
                }
            }
        });
    }

    /**
     * True with probability one half.
     */
    public static boolean getRandomBoolean() {
        return Math.random() < 0.5;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.twopractice_menu, menu);
        this.menu = menu;
        return true;
    }

    private long mLastClickTime = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.show_stats:
                // Taps within 1000 ms of the last accepted tap are ignored, so the stats screen is
                // not opened twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = PracticeRoomStatsActivity.newIntent1(this, matchid, gameformat, p1playerid);
                startActivity(i);
                return true;
            case R.id.start_speech:
                // Voice control does nothing once the match has ended. Only SCORING99 and BOBS27
                // accept spoken scores.
                if (!matchends) {

                    if (!gameformat.equals("SCORING99") && !gameformat.equals("BOBS27")) {


                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
                        builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                        builder.setMessage("This game is not suitable for voice scoring because each dart is scored separately, and a small delay is needed to process the audio.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                speechButton.setBackgroundResource(R.drawable.microphone_off1);

                            }
                        });
                        builder.setIcon(R.drawable.bullseye);

                        android.app.AlertDialog alert1 = builder.create();
                        alert1.show();
                    } else {


                        if (speechBOOL) {


                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                            builder.setMessage("Do you want to stop Voice Scoring?");
                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);
                            // add the buttons
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The flag is checked again because it may have changed while
                                    // the dialog was open.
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
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });

                            builder.setIcon(R.drawable.bullseye);
                            final android.app.AlertDialog alert1 = builder.create();
                            alert1.show();

                        } else {


                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
                            builder.setTitle("RUSS BRAY DARTS SCORER PRO");

                            if (gameformat.equals("SCORING99")) {

                                builder.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are zero to 180 and also the individual digits in order. e.g. 'one hundred and five' or 'one zero five'. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            } else if (gameformat.equals("BOBS27")) {
                                builder.setMessage("With this mode you can enter scores using your voice, allowing for more fluid gameplay. To use speak your score in English while the microphone is showing red. Accepted values are one, two, three and miss. This is currently a free service with unlimited use. Do you want to start Voice Scoring?");
                            }

                            builder.setIcon(R.drawable.bullseye);
                            builder.setCancelable(false);

                            // add the buttons
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The flag is set before permission is known. If the request
                                    // is shown, initModel runs from onRequestPermissionsResult
                                    // instead.
                                    speechBOOL = true;
                                    // Check if user has given permission to record audio
                                    LibVosk.setLogLevel(LogLevel.INFO);

                                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);

                                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                        // Request code 1 must match the check in
                                        // onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(PracticeRoomGameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                                    } else {
                                        initModel();
                                    }

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });
                            builder.setIcon(R.drawable.bullseye);
                            android.app.AlertDialog alert1 = builder.create();
                            alert1.show();
                        }
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Recursively enable or disable a view and its children.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    public void updatePlayerPhoto(ImageView playerphoto, String photoid, int orientation) throws IOException {
        // The ids "russ", "blankimage" and those starting with "flag" name bundled drawables. Any
        // other id is a file path without its ".png" extension.
        if (photoid.equals("russ")) {
            Context c = playerphoto.getContext();
            playerphoto.setImageResource(c.getResources().getIdentifier(photoid, "drawable", c.getPackageName()));
        } else if (photoid.equals("blankimage")) {
            Context c = playerphoto.getContext();
            playerphoto.setImageResource(c.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", c.getPackageName()));
            playerphoto.setColorFilter(Color.argb(76, 255, 255, 255));
        } else if (photoid.startsWith("flag")) {
            // Hyphens are removed because Android resource names cannot contain them.
            photoid = photoid.replace("-", "");
            Context c = playerphoto.getContext();
            playerphoto.setImageResource(c.getResources().getIdentifier(photoid, "drawable", c.getPackageName()));
        } else {
            String path = photoid + ".png";

            Bitmap myBitmap = BitmapFactory.decodeFile(path);
            ExifInterface exif = new ExifInterface(path);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            int rotationInDegrees = 0;
            // Orientation 1, 2 and 3 map to 90, 180 and 270 degrees. Any other value leaves the
            // photo unrotated.
            if (orientation == 1) {
                rotationInDegrees = 90;
            } else if (orientation == 2) {
                rotationInDegrees = 180;
            } else if (orientation == 3) {
                rotationInDegrees = 270;
            }
            File imgFile = new File(path);

            RequestCreator test = Picasso.get().load(imgFile).rotate(rotationInDegrees);

            test.into(playerphoto);
        }

    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new bitmap rotated about the origin, with filtering so rotated edges are
        // smoothed.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the voice scoring flag survives recreation. On restore, the model is unpacked again
        // and listening restarts.
        outState.putBoolean("speech", speechBOOL);

        Log.d("put", "speech" + speechBOOL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        speechBOOL = savedInstanceState.getBoolean("speech");

        Log.d("restore", "speech" + speechBOOL);
        if (speechBOOL) {
            changeSpeechToRecord();
            initModel();
        }
    }

    //speech

    private void initModel() {
        Log.w("init:", "model");
        // Unpacking runs asynchronously. Listening starts only after the model has been assigned,
        // because recognizeMicrophone needs it.
        StorageService.unpack(this, "model-en-us", "model",
                (model) -> {
                    this.model = model;


                    Log.w("finished:", "unpack");
                    recognizeMicrophone();

                },
                (exception) -> setErrorState("Failed to unpack the model" + exception.getMessage()));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This handles only the audio request made from the voice scoring dialog. If permission is
        // refused, no model is loaded.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initModel();
            }
        }
    }

    @Override
    public void onResult(String hypothesis) {

        // Results of -2 and -1 are ignored, so listening simply continues.
        int dartScore = getScoreNumber(hypothesis);
        if (dartScore != -2) {
            if (dartScore != -1) {
                if (gameformat.equals("SCORING99")) {
                    // The service is stopped and cleared before the score is applied. Clearing it
                    // lets recognizeMicrophone create a fresh one later.
                    speechService.stop();
                    speechService.shutdown();
                    speechService = null;
                    changeSpeechToUnavailable();
                    subtotal = dartScore;
                    okbuttonAction();

                } else if (gameformat.equals("BOBS27")) {
                    // In BOBS27 only 0 to 3 hits are accepted. Any other number is ignored and the
                    // service keeps listening.
                    if (dartScore >= 0 && dartScore <= 3) {
                        speechService.stop();
                        speechService.shutdown();
                        speechService = null;
                        changeSpeechToUnavailable();
                        p1hit = dartScore;
                        updateDatabase(false);

                        // The manual hit buttons are hidden only when the match continues in CPU
                        // mode.
                        if (!matchends && cpuMode) {
                            bobScoreStack.setVisibility(View.GONE);
                        }

                    }

                }
            }
        }
    }

    @Override
    public void onFinalResult(String hypothesis) {

        // The services are stopped but the fields are left set. recognizeMicrophone will not start
        // a new service until speechService is cleared.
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
        // This guard prevents a second service from opening the microphone alongside a running
        // one.
        if (speechService == null) {
            try {
                // The recognizer and the service must use the same 16 kHz sample rate.
                Recognizer rec = new Recognizer(model, 16000.0f);

                speechService = new SpeechService(rec, 16000.0f);
                speechService.startListening(PracticeRoomGameActivity.this);
                changeSpeechToRecord();
            } catch (IOException e) {
                setErrorState(e.getMessage());

            }
        }

    }


    private void pause(boolean checked) {
        // Does nothing while no service exists.
        if (speechService != null) {
            speechService.setPause(checked);
        }
    }


}
