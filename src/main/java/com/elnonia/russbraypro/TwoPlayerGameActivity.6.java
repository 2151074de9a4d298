package com.elnonia.russbraypro;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Timer;
import java.util.TimerTask;
import org.vosk.android.RecognitionListener;

public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    /**
     * activeplayer 1 marks the second player's (CPU) turn; updateCPU sets it before anything else.
     */
    boolean cricket, turnonscores,killrun2,isTimerTicking,pause,soundplaying, bounceout,dartlow,CPUDoubleIn;
    int tempscore, activeplayer=0, startingnumber, subtotal, darttotal, p2remaining,boardx,boardy,oldboardx,oldboardy,width,height,CPUShotNumber;
    float multi,multiplier,oldmulti;
    TextView p1scoreLabel,p2scoreLabel,p1finishLabel,p2finishLabel,p1averageLabel,p2averageLabel,p1r1Label,p2r1Label;

    ImageView dartboard, dartone, darttwo, dartthree;
    MediaPlayer mPlayer;

    DisplayMetrics displayMetrics;

    View computerview;

    /**
     * Hands the turn to the CPU: dims player one's label, shows both score panels, zooms the
     * board, parks the three darts out of sight and starts the CPU timer unless paused.
     */
    protected void updateCPU() {
        activeplayer=1;
        p1scoreLabel.setAlpha(0.7f);
        p2scoreLabel.setAlpha(1.0f);
        p1finishLabel.setVisibility(View.VISIBLE);
        p2finishLabel.setVisibility(View.VISIBLE);
        p1averageLabel.setVisibility(View.VISIBLE);
        p2averageLabel.setVisibility(View.VISIBLE);
        p1r1Label.setVisibility(View.VISIBLE);
        p2r1Label.setVisibility(View.VISIBLE);
        turnonscores=true;
        // Must run before the darts are placed, because it recomputes height and boardx, which
        // size and place them.
        positionDartboard();
        // Each dart starts at the bottom edge of the screen, one sixth of the board's height
        // square, and stays hidden until thrown.
        locateImage(dartone,boardx,displayMetrics.heightPixels,height/6,height/6,0);
        dartone.setVisibility(View.GONE);
        locateImage(darttwo,boardx,displayMetrics.heightPixels,height/6,height/6,0);
        darttwo.setVisibility(View.GONE);
        locateImage(dartthree,boardx,displayMetrics.heightPixels,height/6,height/6,0);
        dartthree.setVisibility(View.GONE);
        // While paused no timer starts, so the CPU turn waits.
        if (pause==false) {
            if (MainActivity.realtime==true) {
                // waits 3 seconds before starting the timer
                Timer waitTimer = new Timer();
                // The TimerTask runs on the Timer's own background thread, not the UI thread, so
                // startTimer is reached from there in real-time mode.
                waitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        startTimer();
                    }
                }, 3000);
            } else {
                startTimer();
            }
        }
    }


    protected void startTimer() {
        // The kill flag is cleared before the first tick so the tick loop is not stopped straight
        // away; isTimerTicking is set only after that first tick returns.
        killrun2=false;
        timertick2.run();
        isTimerTicking = true;
    }


    /**
     * Plays assets/<fn>.mp3 when sounds are on; any clip still playing is stopped and released
     * first so two never overlap.
     */
    private  void playMp3(String fn) {
        if (MainActivity.sounds==true) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            // Set before loading, so it stays true even if the file fails to open.
            soundplaying=true;
            String filename=fn;
            try {
                mPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = getAssets().openFd(filename + ".mp3");
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mPlayer.prepare();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Finishing a clip chains to the next queued audio.
                        playnextaudio();
                    }
                });
                mPlayer.start();
            } catch (Exception e) {
                Log.e("msg",e.getMessage());
            }
        }
    }

    /**
     * Zooms and shifts the dartboard around the area the CPU is aiming at, then saves the previous
     * position and zoom for the move.
     */
    protected void positionDartboard() {
        boolean portrait;
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            portrait=false;
        } else {
            portrait=true;
            // Only portrait is locked; landscape keeps the current orientation.
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        int xposition = 0;
        int yposition = 0;
        if (computerview.getVisibility()==View.INVISIBLE) {
            transitionToView(computerview);
        }
        updateCPUScore();
        // Counts every call, so each positioning is one CPU shot.
        CPUShotNumber=CPUShotNumber+1;
        if (cricket==false) {
            tempscore=darttotal;
        }
        if (portrait == true) {
            multi = 0.92f;
        } else {
            multi = 0.92f;
        }
        // The ifs below are checked in order and the last match wins, so later tests override zoom
        // and offsets set earlier.
        if (cricket==true) {
            // zoom and offset depend on which cricket score the dart hit
            if (darttotal==60||darttotal==54||darttotal==36||darttotal==20||darttotal==18||darttotal==1||darttotal==5||darttotal==12||darttotal==4) {
                if (portrait==true) {
                    multi=1.85f;
                } else {
                    multi=1.45f;
                }
            } else if (darttotal==57||darttotal==19||darttotal==16||darttotal==21||darttotal==7||darttotal==51||darttotal==17||darttotal==2||darttotal==45||darttotal==3||darttotal==48||darttotal==8||darttotal==15||darttotal==10) {
                if (portrait==true) {
                    multi=1.5f;
                    yposition=-70;
                } else {
                    multi=0.90f;
                    yposition=-20;
                }
            } else if (darttotal==50||darttotal==25||darttotal==11||darttotal==9||darttotal==13||darttotal==6) {
                multi=2.5f;
                yposition=-132;
            }
        } else {
            if (subtotal ==120 && (darttotal==1||darttotal==5||darttotal==20||darttotal==60)) {
                multi=3.0f;
                yposition=-50;
            } else if (p2remaining>60) {
                if (darttotal==60||darttotal==54||darttotal==36||darttotal==15||darttotal==3||darttotal==20||darttotal==18||darttotal==1||darttotal==5||darttotal==12) {
                    if (portrait==true) {
                        multi=1.85f;
                    } else {
                        multi=1.45f;
                    }
                }
                if (darttotal==57||darttotal==19||darttotal==48||darttotal==16||darttotal==21||darttotal==7||darttotal==51||darttotal==17||darttotal==2||darttotal==45||darttotal==6) {
                    if (portrait==true) {
                        multi=1.4f;
                        yposition=-100;
                    } else {
                        multi=1.1f;
                        yposition=-80;
                    }
                }
            }
            // Checkouts from 60 down are chosen by what is left, not by the dart's score.
            if (p2remaining==60||p2remaining==58||p2remaining==52||p2remaining==44||p2remaining==37 || p2remaining==33 || p2remaining==21 || p2remaining==17 || p2remaining==13 || p2remaining==9 || p2remaining==5 || p2remaining==3) {
                if (portrait==true) {
                    multi=1.85f;
                } else {
                    multi=1.45f;
                }
            }
            if (p2remaining==59||p2remaining==57|| p2remaining==56 ||
                    p2remaining==55 || p2remaining==51 || p2remaining==49 || p2remaining==48 || p2remaining==47||
                    p2remaining==39 || p2remaining==35 || p2remaining==31 || p2remaining==23 || p2remaining==19 ||
                    p2remaining==15 || p2remaining==11 || p2remaining==7) {
                if (portrait==true) {
                    multi=1.4f;
                } else {
                    multi=1.2f;
                }
                yposition=-100;
            }
            // A low bull finish drops the view further than the other zoom levels.
            if (p2remaining == 50 && dartlow == true) {
                multi = 2.5f;
                yposition = -152;
            }
            if (p2remaining==40) {
                multi=3.5f;
                yposition=-5;
            }
            if (p2remaining==2) {
                multi=3.5f;
                yposition=-5;
                xposition=-90;
            }
            if (p2remaining==10) {
                multi=3.5f;
                yposition=-5;
                xposition=90;
            }
            if (p2remaining==36) {
                multi=3.5f;
                yposition=-55;
                xposition=-130;
            }
            if (p2remaining==24) {
                multi=3.5f;
                yposition=-55;
                xposition=130;
            }
            if (p2remaining==8) {
                multi=3.5f;
                yposition=-120;
                xposition=-180;
            }
            if (p2remaining==18) {
                multi=3.5f;
                yposition=-120;
                xposition=180;
            }
            if (p2remaining==26) {
                multi=3.5f;
                yposition=-190;
                xposition=-210;
            }
            if (p2remaining==28) {
                multi=3.5f;
                yposition=-190;
                xposition=210;
            }
            if (p2remaining==12) {
                multi=3.5f;
                yposition=-270;
                xposition=-220;
            }
            if (p2remaining==22) {
                multi=3.5f;
                yposition=-270;
                xposition=220;
            }
            if (p2remaining==20) {
                multi=3.5f;
                yposition=-350;
                xposition=-210;
            }
            if (p2remaining==16) {
                if (portrait==true) {
                    multi=3.5f;
                    yposition=-380;
                } else {
                    multi=3.2f;
                    yposition=-350;
                }
                xposition=210;
            }
            if (p2remaining==32) {
                if (portrait==true) {
                    multi=3.5f;
                    yposition=-380;
                } else {
                    multi=3.2f;
                    yposition=-350;
                }
                xposition=210;
            }
            if (p2remaining==30) {
                multi=3.3f;
                yposition=-400;
                xposition=-160;
            }
            if (p2remaining==4) {
                multi=3.3f;
                yposition=-450;
                xposition=-120;
            }
            if (p2remaining==14) {
                multi=3.3f;
                yposition=-430;
                xposition=120;
            }
            if (p2remaining==34) {
                multi=2.95f;
                yposition=-400;
                xposition=-50;
            }
            if (p2remaining==38) {
                multi=2.95f;
                yposition=-400;
                xposition=50;
            }
            if (p2remaining==6) {
                multi=2.95f;
                yposition=-400;
                xposition=0;
            }
            // On the first dart of a double-in game this overrides every remaining-score case
            // above.
            if (p2remaining==startingnumber&&CPUDoubleIn==true) {
                multi=3.5f;
                xposition=210;
                yposition=-380;
            }
            // A bounce-out only resets the zoom; any offsets set above are kept.
            if (bounceout==true) {
                multi=1.85f;
            }
        }
        // A zero multiplier means there is no earlier zoom, so the move starts from the new one.
        if (multiplier==0) {
            oldmulti=multi;
        } else {
            oldmulti=multiplier;
        }
        oldboardx=boardx;
        oldboardy=boardy;
        // Offsets scale with height/(multi*100), so a unit is the same share of the screen at any
        // zoom. Portrait 1080x2000, multi 3.5, x 210, y -380: height 3500, boardx 540-1750+1050 =
        // -160, boardy -1900.
        width=(int)(displayMetrics.widthPixels*multi);
        float multipliedby100=multi*100;
        // Chosen from the pixel sizes, not from the configuration used for portrait above.
        if (displayMetrics.widthPixels>displayMetrics.heightPixels) {
            // landscape: board centred in the left half, sized from the height
            height=(int)(displayMetrics.heightPixels*multi);
            boardx=(int)(displayMetrics.widthPixels/4-height/2+xposition*height/multipliedby100/2);
        } else {
            height=(int)(displayMetrics.heightPixels*multi/2);
            boardx=(int)(displayMetrics.widthPixels/2-height/2+xposition*height/multipliedby100/2);
        }
        boardy=(int)(yposition*height/multipliedby100/2);
        locateImage(dartboard, boardx, boardy, height,height, 0);
    }
}
