package com.elnonia.russbraypro;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Runs a practice game, optionally against a CPU, and receives speech results through
 * RecognitionListener. When the activity stops after a finished match, the results for the clock,
 * BOBS27, 33BULLS and SCORING99 formats are written to the practice table.
 */
public class PracticeRoomGameActivity extends AppCompatActivity implements RecognitionListener {
    SQLiteDatabase db;  // database handle
    TextView scoreLabel;  // holds displayed score
    String gameformat;  // current game's format
    String matchid; // current game's matchid
    int total;  // current total in play
    int subtotal; // current quick score amount
    Button speechButton; // speech mode button
    int round; // which round is playing now
    int targetvalue; // current target value
    boolean matchends; // indicates match has ended
    int p1total,p1score,p2score; // running scores and totals
    int p1totalhits; // player 1 hits
    int p2total,p2totalhits; // player 2 total and hits
    int tempindex; // temporary index; saved as rounds for some formats
    boolean cpuMode=false; // true if user has chosen to play the CPU
    int CPULevel; // stores level of CPU player
    int p2darts,p1darts; // number of darts in round for each player
    int darttotal=0; // simulated CPU dart score
    int pressCount; // count of screen presses
    boolean isTimerTicking = false; // used to determine if timer is running
    boolean dartlow=false; // CPU aims at the 19 instead of the 20
    boolean bounceout=false; // used to determine if CPU has hit a bounceout
    ArrayList<Integer> ArrayPoor501=new ArrayList<>(); // stores scores for poor quality darts in SCORING99 games
    int boardx,boardy; // start location for dart animations
    MediaPlayer mPlayer; // plays audio sounds
    boolean speechBOOL; // true if speech is turned on
    boolean soundplaying=false; // true while a sound is being played
    String p1audio; // audio file name for Player 1 name
    int soundTag; // tracks which sound is played next

    Button sixtyscoreButton; // first of four quick score buttons
    Button hundredscoreButton; // second of four quick score buttons
    Button hundredfortyscoreButton; // third of four quick score buttons
    Button hundredeightyscoreButton; // fourth of four quick score buttons

    /**
     * Case-insensitive: only 1, yes, true and on give true, and null or any other text gives
     * false.
     */
    private boolean convertToBoolean(String str) {
        return  "1".equalsIgnoreCase(str) ||
                "yes".equalsIgnoreCase(str) ||
                "true".equalsIgnoreCase(str) ||
                "on".equalsIgnoreCase(str);
    }

    protected void handleLongPressSixty() {
        final NumberPicker np = new NumberPicker(this);
        // 1 to 180 covers every three-dart total. The choice is saved under dscore1; the other
        // three buttons use dscore2 to dscore4.
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sixtyscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore1", np.getValue());
                        // commit writes synchronously, so the value is stored before the dialog
                        // closes.
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        // The dialog can only be closed with OK or CANCEL, and CANCEL keeps the old value.
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    protected void handleLongPressHundred() {
        final NumberPicker np = new NumberPicker(this);
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hundredscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore2", np.getValue());
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    protected void handleLongPressHundredForty() {
        final NumberPicker np = new NumberPicker(this);
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hundredfortyscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore3", np.getValue());
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    protected void handleLongPressHundredEighty() {
        final NumberPicker np = new NumberPicker(this);
        np.setMaxValue(180);
        np.setMinValue(1);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.AlertStyle);
        alert.setView(np);
        alert.setTitle("RUSS BRAY DARTS SCORER PRO");
        alert.setMessage("Please enter the new score for this single score button.");
        alert.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hundredeightyscoreButton.setText(np.getValue() + "");
                        SharedPreferences settings = new ContextWrapper(getApplicationContext()).getSharedPreferences("MyPreferences", 0);
                        SharedPreferences.Editor proEditor = settings.edit();
                        proEditor.putInt("dscore4", np.getValue());
                        proEditor.commit();
                    }
                });
        alert.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    protected void quickScoreButton(Integer arg) {
//        a special method that handles each of the quick score buttons all together with one method
        cancelbuttonAction();
        // This must come after cancelbuttonAction, which zeroes subtotal. The preset value then
        // replaces any partly entered score.
        subtotal=arg;
        okbuttonAction();
    }

    protected void locateImage(ImageView image,float x, float y,int w,int h,long duration){
//        places and sizes the image; if duration is positive,
//        then uses the translate animation to move from boardx, boardy to x, y in duration milliseconds
        image.setVisibility(View.VISIBLE); // turn on image
        image.setX(x);
        image.setY(y);
        // The image must sit in a ConstraintLayout, otherwise this cast throws.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        params.width = w;
        params.height = h;
        image.requestLayout();
        if (duration > 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            TranslateAnimation slide = new TranslateAnimation(
                    Animation.ABSOLUTE, boardx,  // from x
                    Animation.ABSOLUTE, x,   // to x
                    Animation.ABSOLUTE, boardy,  // from y
                    Animation.ABSOLUTE, y  // to y
            );
            slide.setDuration(duration);
            // Keeps the image at the end of the slide instead of snapping back.
            slide.setFillAfter(true);
            image.startAnimation(slide);
        }
    }

    /**
     * Clears the score being entered (total, subtotal, press count) and hides the speech button.
     */
    protected void cancelbuttonAction(){
        total=0;
        subtotal=0;
        pressCount=0;
        scoreLabel.setText("0");
        updateDisplay();
        speechButton.setVisibility(View.GONE);
//        this removes the little microphone on the bottom in case it was showing
    }

    private void playMp3(String name) {
        if(MainActivity.sounds) {
            if (speechBOOL) {
                // The microphone shows as off while a clip plays. It is only restarted from
                // playnextaudio when the chain ends.
                speechButton.setBackgroundResource(R.drawable.microphone_off2);
            }
            // Only one player exists at a time; the previous one is released before a new one is
            // made.
            if(mPlayer!=null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer=null;
            }
            // This flag is set before loading. If the asset cannot be opened, the exception is
            // only logged, no completion callback runs, and soundplaying stays true.
            soundplaying=true;
            try {
                mPlayer=new MediaPlayer();
                // name carries no extension; the clip is read from the app's assets as name.mp3.
                AssetFileDescriptor descriptor = getAssets().openFd(name + ".mp3");
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mPlayer.prepare();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

    protected void playnextaudio() {
        // With sounds off nothing plays and soundTag is not advanced.
        if(MainActivity.sounds) {
            // soundTag drives a chain of clips. Each clip's completion calls back here, and the
            // increment at the end selects the next clip. For example, 6000 plays the player's
            // name, 6001 plays tothrow, and 6002 reaches the final else and stops.
            if (soundTag == 6000) {
                playMp3(p1audio); // announce Player 1's name
            } else if (soundTag == 6001) {
                playMp3("tothrow");
            } else if (soundTag == 99) {
                // 99 and 33 announce the end only when the matching dart count has reached that
                // number: p1darts without the CPU, p2darts with it.
                if ((p1darts == 99) && !cpuMode) {
                    playMp3("thegamehasended");
                }else if((p2darts==99) && cpuMode){
                    playMp3("thegamehasended");
                }else {
                    // Resets to the idle value; the increment below leaves 73, which matches no
                    // branch.
                    soundTag = 72;
                    soundplaying = false;
                    // The microphone restarts only when the chain has finished, speech is on, the
                    // match is live, and either there is no CPU or the timer is stopped.
                    if (speechBOOL && (!cpuMode || !isTimerTicking) && (!matchends)) {
                        recognizeMicrophone();
                    }
                }
            } else if (soundTag == 33) {
                if ((p1darts == 33) && !cpuMode) {
                    playMp3("thegamehasended");
                }else if((p2darts==33) && cpuMode){
                    playMp3("thegamehasended");
                }else {
                    soundTag = 72;
                    soundplaying = false;
                    if (speechBOOL && (!cpuMode || !isTimerTicking) && (!matchends)) {
                        recognizeMicrophone();
                    }
                }
            } else if (soundTag == 10000) {
                playMp3("bullfirst");
            } else if (soundTag == 127) {
                playMp3("pointslost");
                // Jumps past every branch, so the chain ends after this clip. When the match has
                // ended, 139 plus the increment gives 140 and the end announcement plays next.
                soundTag = 100000;
                if (matchends) {
                    soundTag = 139;
                }
            } else if (soundTag == 128) {
                playMp3("pointsscored");
                // If the match is still live the tag becomes 129, and the chain stops after this
                // clip.
                if (matchends) {
                    soundTag = 139;
                }
            } else if(soundTag==140){
                playMp3("thegamehasended");
            } else if(soundTag==1234 && matchends){
                playMp3("thegamehasended");
            } else if(soundTag==247){
                playMp3("tothrow");
            } else {
                soundTag = 72;
                soundplaying = false;
                if (speechBOOL && (!cpuMode || !isTimerTicking) && (!matchends)) {
                    recognizeMicrophone();
                }
            }
            soundTag++;
        }
    }

    /**
     * Writes nothing while the match is in progress, and formats not listed here are not saved by
     * this method. The update is repeated on every later stop.
     */
    protected void onStop() {
        super.onStop();
        String sql="";
        if(matchends) { // we're done! save the final results
            if (gameformat.equals("CLOCKDOUBLES") || gameformat.equals("CLOCKSINGLES") || gameformat.equals("CLOCKTREBLES")) {
                // matchid is concatenated without quotes, so it must hold a numeric id. The clock
                // formats store round as rounds.
                sql = "Update practice set inprogress = '0', p1score = " + p1score + ", p2score = " + p2score + ", rounds = " + round + " where matchid = " + matchid;
                db.execSQL(sql);
            } else if (gameformat.equals("BOBS27") || gameformat.equals("33BULLS") || gameformat.equals("SCORING99")) {
                // These formats store tempindex as rounds rather than round.
                sql = "Update practice set inprogress = '0', p1score = " + p1score + ", p1hits = " + p1totalhits + ", p1total = " + p1total + ", p2score = " + p2score + ", p2hits = " + p2totalhits + ", p2total = " + p2total + ", rounds = " + tempindex + " where matchid = " + matchid;
                db.execSQL(sql);
            }
        }
    }

    protected void updateCPUScore(){
//        randomly compute the score based on the CPUlevel, and the player options
        int p1=0; // distribution of polished
        int p2=0; // distribution of decent
        // A higher CPULevel gives a stronger CPU, because p1 falls and the polished band widens.
        // The levels are distinct, so at most one of these ifs applies. A level outside 1 to 20
        // leaves both at 0, which gives a polished dart 79 times in 80.
        if(CPULevel==20){
            p1=35;
            p2=1;
        }if(CPULevel==19){
            p1=39;
            p2=2;
        }if(CPULevel==18){
            p1=43;
            p2=3;
        }if(CPULevel==17){
            p1=46;
            p2=5;
        }if(CPULevel==16){
            p1=49;
            p2=8;
        }if(CPULevel==15){
            p1=53;
            p2=8;
        }if(CPULevel==14){
            p1=56;
            p2=10;
        }if(CPULevel==13){
            p1=59;
            p2=12;
        }if(CPULevel==12){
            p1=61;
            p2=16;
        }if(CPULevel==11){
            p1=63;
            p2=19;
        }if(CPULevel==10){
            p1=65;
            p2=23;
        }if(CPULevel==9){
            p1=66;
            p2=27;
        }if(CPULevel==8){
            p1=68;
            p2=31;
        }if(CPULevel==7){
            p1=69;
            p2=36;
        }if(CPULevel==6){
            p1=71;
            p2=39;
        }if(CPULevel==5){
            p1=73;
            p2=42;
        }if(CPULevel==4){
            p1=74;
            p2=48;
        }if(CPULevel==3){
            p1=76;
            p2=50;
        }if(CPULevel==2){
            p1=77;
            p2=57;
        }if(CPULevel==1){
            p1=78;
            p2=58;
        }
        int myTarget;
        // picknumber is 0 to 79 and sets the dart quality. Above p1 is polished, above p2 up to p1
        // is decent, and p2 or below is poor. At level 20 (p1=35, p2=1) that is 44, 34 and 2
        // chances in 80. At level 1 (p1=78, p2=58) it is 1, 20 and 59.
        int picknumber=(int) (Math.random()*80);
        // getxpoor is 0 to 19. It indexes the poor SCORING99 scores, so ArrayPoor501 needs at
        // least 20 entries. The same draw later decides, 10 times in 20, whether a bull or 25 is
        // downgraded.
        int getxpoor=(int) (Math.random()*20); // handle polished versus other shots
        Math.random(); // drawn but not used

        if (gameformat.equals("SCORING99")) {
            bounceout=false;
            if(picknumber>p1){
//                pick a polished target
                if(!dartlow) {
                    myTarget=60;
                }else{
                    myTarget=57;
                }
            } else if(picknumber>p2) {
//                pick a decent target for now
                if(!dartlow) {
                    myTarget=20;
                }else{
                    myTarget=19;
                }
            } else{
//                pick a target from poor pile
                myTarget=ArrayPoor501.get(getxpoor);
            }
//            now handle the 13 special case portion
            int polished20=(int) (Math.random()*50);
            if((polished20==13) && ((myTarget==20) || (myTarget==60))){
                bounceout=true;
                myTarget=0; // a bounceout scores nothing
            }
        } else if (gameformat.equals("BOBS27")||gameformat.equals("CLOCKDOUBLES")||gameformat.equals("33BULLS")) {
            if(picknumber>p1){
//                pick a polished target
                myTarget=targetvalue;
            } else if(picknumber>p2) {
//                a bull drops to 25, anything else misses
                if(targetvalue==50){
                    myTarget=25;
                } else {
                    myTarget = 0;
                }
            } else{
//                pick a value halfway between the target and 0, or a random single for a bull
                if(targetvalue==50){
                    // Gives 0 to 19; 20 itself is never produced.
                    myTarget=(int) (Math.random()*20);
                } else {
                    // Integer division, e.g. 40 gives 20 and 27 gives 13.
                    myTarget = targetvalue / 2;
                }
            }
        } else if (gameformat.equals("CLOCKSINGLES")||gameformat.equals("CLOCKTREBLES")) {
//            simulate the board number, then adjust if treble has been chosen
            boolean centerDirection;
            if(picknumber>p1){
//                pick a polished target
                myTarget=targetvalue;
            } else if(picknumber>p2) {
//                hit the single of the target number
                if(gameformat.equals("CLOCKSINGLES")) {
                    myTarget = targetvalue;
                } else if(gameformat.equals("CLOCKTREBLES")){
                    // Maps a treble to its single, e.g. 60 gives 20.
                    myTarget = targetvalue/3;
                } else {
                    myTarget = 0;
                }
            } else{
                // hit a number randomly to one side of the target
                centerDirection=getRandomBoolean();
                switch (targetvalue) {
                    case 1:
                        if (centerDirection) {
                            myTarget = 20;
                        } else {
                            myTarget = 18;
                        }
                        break;
                    case 2:
                        if (!centerDirection) {
                            myTarget = 15;
                        } else {
                            myTarget = 17;
                        }
                        break;
                    case 3:
                        if (centerDirection) {
                            myTarget = 19;
                        } else {
                            myTarget = 17;
                        }
                        break;
                    case 4:
                        if (centerDirection) {
                            myTarget = 18;
                        } else {
                            myTarget = 13;
                        }
                        break;
                    case 5:
                        if (centerDirection) {
                            myTarget = 12;
                        } else {
                            myTarget = 20;
                        }
                        break;
                    case 6:
                        if (centerDirection) {
                            myTarget = 13;
                        } else {
                            myTarget = 10;
                        }
                        break;
                    case 21:
                    case 7:
                        if (!centerDirection) {
                            myTarget = 19;
                        } else {
                            myTarget = 16;
                        }
                        break;
                    case 24:
                    case 8:
                        if (centerDirection) {
                            myTarget = 11;
                        } else {
                            myTarget = 16;
                        }
                        break;
                    case 27:
                    case 9:
                        if (!centerDirection) {
                            myTarget = 12;
                        } else {
                            myTarget = 14;
                        }
                        break;
                    case 30:
                    case 10:
                        if (centerDirection) {
                            myTarget = 6;
                        } else {
                            myTarget = 15;
                        }
                        break;
                    case 33:
                    case 11:
                        if (!centerDirection) {
                            myTarget = 8;
                        } else {
                            myTarget = 14;
                        }
                        break;
                    case 36:
                    case 12:
                        if (!centerDirection) {
                            myTarget = 5;
                        } else {
                            myTarget = 9;
                        }
                        break;
                    case 39:
                    case 13:
                        if (centerDirection) {
                            myTarget = 4;
                        } else {
                            myTarget = 6;
                        }
                        break;
                    case 42:
                    case 14:
                        if (centerDirection) {
                            myTarget = 11;
                        } else {
                            myTarget = 9;
                        }
                        break;
                    case 45:
                    case 15:
                        if (centerDirection) {
                            myTarget = 2;
                        } else {
                            myTarget = 10;
                        }
                        break;
                    case 48:
                    case 16:
                        if (!centerDirection) {
                            myTarget = 7;
                        } else {
                            myTarget = 8;
                        }
                        break;
                    case 51:
                    case 17:
                        if (centerDirection) {
                            myTarget = 3;
                        } else {
                            myTarget = 2;
                        }
                        break;
                    case 54:
                    case 18:
                        if (centerDirection) {
                            myTarget = 1;
                        } else {
                            myTarget = 4;
                        }
                        break;
                    case 57:
                    case 19:
                        if (!centerDirection) {
                            myTarget = 3;
                        } else {
                            myTarget = 7;
                        }
                        break;
                    case 60:
                    case 20:
                        if (centerDirection) {
                            myTarget = 5;
                        } else {
                            myTarget = 1;
                        }
                        break;
                    default:
                        // Any target with no case scores 1.
                        myTarget = 1;
                }
            }
        } else{
            return; // other formats leave darttotal unchanged
        }
//        on unpolished shots a bull drops to 25, and a 25 drops to a random single
        if(myTarget==50){
            if(getxpoor<10){
//                unpolished shots!
                myTarget=25;
            }
        }else if(myTarget==25){
            if(getxpoor<10){
//                unpolished shots!
                myTarget = (int) (Math.random() * 20);
            }
        }
        darttotal=myTarget;
    }
}
