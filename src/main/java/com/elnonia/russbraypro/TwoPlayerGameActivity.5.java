package com.elnonia.russbraypro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

public class TwoPlayerGameActivity extends AppCompatActivity  implements RecognitionListener {

    ImageView p1throwImage, p2throwImage,dartboard, dartthree, darttwo, cpuimageview;
    int height, width;
    View threedartview, singledartview, cricketview, bullview, computerview, bottomoview;
    boolean threevisible, singledarton, setscoring, tiebreakinprogress, cricket, bullviewBOOL, flipped, doublein, cpuMode;
    TextView setsLabel, firsttoLabel, p1nameLabel, p2nameLabel, p1averageLabel;
    TextView p2averageLabel, p1finishLabel, p2finishLabel, p1setsLabel, p1dartsLabel, p1levelLabel;
    TextView p2levelLabel, p1r1Label, p2dartsLabel, p2setsLabel, p2r1Label;
    int p1rotate=0,p2rotate=0;

    ImageView p1imageImage, p2imageImage;
    int startingnumber, winningscore, legsperset, threwfirstleg, p1totaldarts, padoffset;

    int p1remaining,p1legs, p1sets, p1TwentyValue, p1NineteenValue, p1EighteenValue, p1SeventeenValue, p1SixteenValue, p1FifteenValue, p1TwentyFiveValue;
    int p2remaining, p2darts, p2legs, p2sets, p2TwentyValue, p2NineteenValue, p2EighteenValue, p2SeventeenValue, p2SixteenValue, p2FifteenValue, p2TwentyFiveValue;

    String p1image, p1name, p1audio, p1nameid, p1first, p2first, p2audio, p2nameid, modestring, firstto, cpulevelstring, p2image, p2name;


    SQLiteDatabase db;
    String tempstring1;
    int soundTag, boardx, boardy, CPULevel;
    int activeplayer;
    DisplayMetrics displayMetrics;
    float multi;

    boolean trackfinishes;

    /**
     * Matching ignores case, and a null value gives false.
     */
    private boolean convertToBoolean(String value) {
        return "1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)
                || "on".equalsIgnoreCase(value);
    }

    /**
     * Every other view is hidden first. The view must carry a tag, since calling toString on a
     * null tag throws.
     */
    protected void showView(View view) {
        hideViews();
        view.setVisibility(View.VISIBLE);

        view.getTag().toString();

    }

    /**
     * Later checks override earlier ones, so if several views are visible the cricket view wins.
     * With none visible, the three-dart view is used.
     */
    protected void transitionToView(View nextView) {
        View currentView = threedartview;
        if(threedartview.getVisibility() == View.VISIBLE){
            currentView = threedartview;
        }
        if(singledartview.getVisibility() == View.VISIBLE){
            currentView = singledartview;
        }
        if(bullview.getVisibility() == View.VISIBLE){
            currentView = bullview;
        }
        if(computerview.getVisibility() == View.VISIBLE){
            currentView = computerview;
        }
        if(cricketview.getVisibility() == View.VISIBLE){
            currentView = cricketview;
        }
        FlipAnimation rotation = new FlipAnimation(currentView, nextView);
        // flipped alternates so each transition turns the opposite way from the last.
        if (flipped) {
            rotation.reverse();
            flipped = false;
        }
        else{
            flipped = true;
        }
        bottomoview.startAnimation(rotation);


    }

    protected void startmatch() {
        invalidateOptionsMenu();
        retreiveLastRecord();



        String query = "select first, surname, audio, photo, complevel, number1 from players where _rowid_ = ?";
        Cursor cursor3 = db.rawQuery(query, new String[]{String.valueOf(p1nameid)});
        if (cursor3.moveToFirst()) {
            p1first = cursor3.getString(0);
            String surname = cursor3.getString(1);
            p1audio=cursor3.getString(2);
            // The photo column must be non-null. The extension is stripped so it compares against
            // the built-in names, and updatePlayerPhoto adds ".png" back for files.
            p1image=cursor3.getString(3).replace(".png","");
            p1name=p1first+ " "+surname;
            int level = Integer.parseInt(cursor3.getString(4));
            p1levelLabel.setText(" "+level+" ");
            // A null number1 keeps the current rotation, 0 unless set before.
            if(cursor3.getString(5)!=null){
                p1rotate=Integer.parseInt(cursor3.getString(5));
            }
            Log.w("audio ",""+p1audio);

        }
        cursor3.close();


        String query2 = "select first, surname, audio, photo, computer, complevel, number1 from players where _rowid_ = ?";
        Cursor cursor4 = db.rawQuery(query2, new String[]{String.valueOf(p2nameid)});
        if (cursor4.moveToFirst()) {
            p2first = cursor4.getString(0);
            String surname = cursor4.getString(1);
            p2audio=cursor4.getString(2);
            p2image=cursor4.getString(3).replace(".png","");
            p2name=p2first+ " "+surname;
            Log.w("name",""+p2name);
            if(cursor4.getString(6)!=null){
                p2rotate=Integer.parseInt(cursor4.getString(6));
            }
            // computer 0 is a human player, shown with their stored level. 3 takes the level from
            // cpulevelstring. Any other value uses the player's stored complevel.
            int computer = Integer.parseInt(cursor4.getString(4));
            if(computer==0) {
                cpuMode=false;
                cpuimageview.setVisibility(View.INVISIBLE);
                int level = Integer.parseInt(cursor4.getString(5));
                p2levelLabel.setText(" "+level+" ");
            }
            else if(computer==3){
                cpuMode=true;
                CPULevel = Integer.parseInt(cpulevelstring);
                cpuimageview.setVisibility(View.VISIBLE);
                p2audio = p2audio.replace(".mp3","");
            }
            else{
                cpuMode=true;
                CPULevel = Integer.parseInt(cursor4.getString(5));
                cpuimageview.setVisibility(View.VISIBLE);
                // A level-99 computer playing under player 1's own name uses the generic computer
                // audio.
                if (CPULevel == 99 && p1name.equals(p2name)) {
                    p2audio = "computer";
                }
                else if (p2audio.equals("computer.mp3")) {
                    p2audio = "computer";
                }
            }
        }
        cursor4.close();

        // Any mode other than "LEGS" or "SETS(2)" is scored as sets of three legs.
        if (modestring.equals("LEGS")) {
            setscoring = false;
        }
        else {
            if (modestring.equals("SETS(2)")) {
                setscoring = true;
                legsperset = 2;
            }
            else {
                setscoring = true;
                legsperset = 3;
            }
        }
        // A tie break adds three legs per set in set modes. In legs mode the title shows
        // winningscore minus 3 instead.
        if(tiebreakinprogress){
            if(!modestring.equals("LEGS")){
                legsperset +=3;
            }
        }
        if (setscoring) {
            p1setsLabel.setVisibility(View.VISIBLE);
            p2setsLabel.setVisibility(View.VISIBLE);
            setsLabel.setVisibility(View.VISIBLE);
        }
        else {
            p1setsLabel.setVisibility(View.GONE);
            p2setsLabel.setVisibility(View.GONE);
            setsLabel.setVisibility(View.GONE);
        }


        if (cricket) {
            showView(cricketview);
        }
        else if (singledarton) {
            resetScoreButtons();
            disableXButtons();
            showView(singledartview);
        }
        else {
            // An untouched x01 match opens on the three-dart view when finishes are tracked and
            // double in is off. Otherwise the last threevisible choice decides.
            if (((p1remaining == startingnumber) && (p2remaining  == startingnumber)) && (trackfinishes && (!doublein))) {
                showView(threedartview);
            }
            else {
                if (threevisible) {
                    showView(threedartview);
                }
                else {
                    resetScoreButtons();
                    disableXButtons();
                    showView(singledartview);
                }
            }
        }
        if (setscoring) {
            if (doublein && tiebreakinprogress) {
                firstto = "FIRST TO " + winningscore + " SETS (DOUBLE IN & TIE BREAK)";
            }
            else {
                if (doublein) {
                    firstto = "FIRST TO " + winningscore + " SETS (DOUBLE IN)";
                }
                else {
                    if (tiebreakinprogress) {
                        firstto = "FIRST TO " + winningscore + " SETS (TIE BREAK)";
                    }
                    else {
                        firstto = "FIRST TO " + winningscore + " SETS";
                        firstto = "FIRST TO " + winningscore + " SETS";
                    }
                }
            }
        }
        else {
            // For example, a tie break with winningscore 8 shows "FIRST TO 5 LEGS". Double in
            // without a tie break shows winningscore unchanged.
            int temp = winningscore - 3;
            if (doublein && tiebreakinprogress) {
                firstto = "FIRST TO " + temp + " LEGS (DOUBLE IN & TIE BREAK)";
            }
            else {
                if (doublein) {
                    firstto = "FIRST TO " + winningscore + " LEGS (DOUBLE IN)";
                }
                else {
                    if (tiebreakinprogress) {
                        firstto = "FIRST TO " + temp + " LEGS (TIE BREAK)";
                    }
                    else {
                        firstto = "FIRST TO " + winningscore + " LEGS";
                    }
                }
            }
        }
        // A winningscore of 0 leaves the target label empty.
        if (winningscore == 0) {
            firstto = "";
        }

        p1nameLabel.setText(p1name);
        p2nameLabel.setText(p2name);
        firsttoLabel.setText(firstto);
        MainActivity.firsttostring=firstto;

        if(p1image.equals("russ")){
            Context c = p1imageImage.getContext();
            String packName = c.getPackageName();
            String name="russ";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p1imageImage.setImageResource(i);
        }
        else if(p1image.equals("blankimage")){
            Context c = p1imageImage.getContext();
            String packName = c.getPackageName();
            String name="ic_account_circle_black_24dp";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p1imageImage.setImageResource(i);
            // 76 of 255 alpha is about a 30% white tint.
            p1imageImage.setColorFilter(Color.argb(76, 255, 255, 255)); // White Tint
        }
        else  if(p1image.startsWith("flag")){
            String name=p1image.replace("-","");
            Context c = p1imageImage.getContext();
            String packName = c.getPackageName();
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p1imageImage.setImageResource(i);
        }
        else{

            // An unreadable photo file stops the activity with a RuntimeException rather than
            // showing a placeholder.
            try {
                updatePlayerPhoto(p1imageImage,p1image,p1rotate);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if(p2image.equals("russ")){
            Context c = p2imageImage.getContext();
            String packName = c.getPackageName();
            String name="russ";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p2imageImage.setImageResource(i);
        }
        else if(p2image.equals("blankimage")){
            Context c = p2imageImage.getContext();
            String packName = c.getPackageName();
            String name="ic_account_circle_black_24dp";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p2imageImage.setImageResource(i);
            p2imageImage.setColorFilter(Color.argb(76, 255, 255, 255)); // White Tint
        }
        else  if(p2image.startsWith("flag")){
            String name=p2image.replace("-","");
            Context c = p2imageImage.getContext();
            String packName = c.getPackageName();
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            p2imageImage.setImageResource(i);
        }
        else{

            try {
                updatePlayerPhoto(p2imageImage,p2image,p2rotate);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        // Clips each photo to its view's outline.
        p1imageImage.setClipToOutline(true);
        p2imageImage.setClipToOutline(true);

        String temp = p2name.replace(" ", "");
        String query4 = "";
        int ratings = 0;
        int numodarts = 0;
        int sum = 0;
        tempstring1 = "";
        Log.d(getClass().getName(), String.format("temp name:'"+temp+"'"));
        Log.d(getClass().getName(), String.format("p2name:'"+p2name+"'"));
        // Level 99 derives the computer's level from the stored scores of the non-system player
        // whose first name plus surname equals p2name with spaces removed. If several match, the
        // last one wins. If none match, the lookup finds no scores and the level becomes 1.
        if (CPULevel == 99) {
            query = "select first, surname, _rowid_ from players where system = '0'";
            cursor4 = db.rawQuery(query, null);
            if (cursor4.moveToFirst()) {
                do {
                    String firstname = cursor4.getString(0);
                    String surname = cursor4.getString(1);
                    String tempplayerid = cursor4.getString(2);
                    // match the player whose full name, without spaces, equals player 2's
                    if ((firstname+surname).equals(temp)){
                        query4 = tempplayerid;
                    }
                }
                while (cursor4.moveToNext());
            }
            cursor4.close();

            query2 = "select score from totalscore where playerid = ?";
            cursor4 = db.rawQuery(query2, new String[]{query4});
            Log.d(getClass().getName(), String.format(query2));
            if (cursor4.moveToFirst()) {
                do {
                    ratings = Integer.parseInt(cursor4.getString(0));
                    Log.d(getClass().getName(), String.format(ratings+""));
                    sum += ratings;
                    numodarts++;
                    numodarts++;
                    numodarts++;
                }
                while (cursor4.moveToNext());
            }
            cursor4.close();

            float average = 0;
            // Guards the division. With no totalscore rows, sum and numodarts are both 0, the
            // average stays 0 and the level falls through to 1.
            if (sum > 0) {
                // The division is integer and happens before the multiplication, so the remainder
                // is dropped first. Each totalscore row counts as three darts. Ten rows summing
                // 310 give numodarts 30, then 310/30 = 10, times 3 = 30, not 31.
                average = (sum/numodarts)*3;
            }
            tempstring1 = " (CPU)";
            // Averages map to levels 1 to 20, each step needing strictly more than its bound, so
            // an average of exactly 99 gives 19. updatePlayerLevel uses the same table.
            if (average > 99.0f)
                CPULevel=20;
            else if (average > 96.0f)
                CPULevel=19;
            else if (average > 93.0f)
                CPULevel=18;
            else if (average > 89.0f)
                CPULevel=17;
            else if (average > 85.0f)
                CPULevel=16;
            else if (average > 80.0f)
                CPULevel=15;
            else if (average > 75.0f)
                CPULevel=14;
            else if (average > 69.0f)
                CPULevel=13;
            else if (average > 64.0f)
                CPULevel=12;
            else if (average > 57.0f)
                CPULevel=11;
            else if (average > 51.0f)
                CPULevel=10;
            else if (average > 45.0f)
                CPULevel=9;
            else if (average > 40.0f)
                CPULevel=8;
            else if (average > 35.0f)
                CPULevel=7;
            else if (average > 30.0f)
                CPULevel=6;
            else if (average > 25.0f)
                CPULevel=5;
            else if (average > 21.0f)
                CPULevel=4;
            else if (average > 19.0f)
                CPULevel=3;
            else if (average > 17.0f)
                CPULevel=2;
            else
                CPULevel=1;

        }
        // For level 99 this shows the level derived from the average above.
        if (cpuMode) {
            p2levelLabel.setText(""+CPULevel);
        }

        // An activeplayer of 2 starts a bull throw for the first throw. Remaining scores, the
        // active player and the first-leg thrower are reset to 0, and the score labels are hidden
        // until it is decided.
        if (activeplayer == 2) {
            bullviewBOOL = true;
            showView(bullview);
            soundTag = 10000;
            playMp3(p1audio);
            p1remaining = 0;
            p2remaining = 0;
            activeplayer = 0;
            threwfirstleg = 0;
            p1throwImage.setAlpha(1.0f);
            p2throwImage.setAlpha(0.1f);
            p1finishLabel.setVisibility(View.GONE);
            p2finishLabel.setVisibility(View.GONE);
            p1averageLabel.setVisibility(View.GONE);
            p2averageLabel.setVisibility(View.GONE);
            p1r1Label.setVisibility(View.INVISIBLE);
            p2r1Label.setVisibility(View.INVISIBLE);
            p1dartsLabel.setVisibility(View.INVISIBLE);
            p2dartsLabel.setVisibility(View.INVISIBLE);
            updateDisplay();
            multi=2.5f;

            // The board is drawn at 2.5 times the screen width. Portrait at 1080x2400 gives height
            // 2400*2.5/2 = 3000, boardx = 540 - 1500 = -960 and boardy = -175*3000/250/2 = -1050.
            boardx = (int) -(0 + (((displayMetrics.widthPixels * multi) - displayMetrics.widthPixels) / 2));
            boardx -= padoffset;
            boardy = -350;
            width = (int) (displayMetrics.widthPixels * multi);


            // In landscape the board is centred on the left quarter of the screen, in portrait on
            // the middle.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels)
            {
                this.height = (int) (displayMetrics.heightPixels * multi);
                boardx = displayMetrics.widthPixels / 4 - (this.height / 2);
            }
            else
            {
                this.height = (int) (displayMetrics.heightPixels * multi / 2);
                boardx = displayMetrics.widthPixels / 2 - (this.height / 2);
            }


            boardy = (int) (-175 * this.height / (multi * 100) / 2);

            locateImage(dartboard, boardx,boardy, height, height, 0);
            darttwo.setVisibility(View.INVISIBLE);
            dartthree.setVisibility(View.INVISIBLE);
        }
        else {
            if (cricket) {
                if (cpuMode && (activeplayer == 1)) {
                    showView(computerview);
                    updateCPU();
                }
            }
            else {
                if (cpuMode && (activeplayer == 1)) {
                    showView(computerview);
                    updateCPU();
                }
            }


            if (cricket) {
                // Each cricket value starting at minus three times its number (15 → -45 ... 25 →
                // -75), with no legs or sets won, is taken as a new match. Anything else resumes.
                if ((p1FifteenValue == -45)&&(p1SixteenValue == -48)&&(p1SeventeenValue == -51)&&(p1EighteenValue == -54)&&(p1NineteenValue == -57)&&(p1TwentyValue == -60)&&(p1TwentyFiveValue == -75)&&
                        (p1legs == 0)&&(p1sets == 0)&&
                        (p2FifteenValue == -45)&&(p2SixteenValue == -48)&&(p2SeventeenValue == -51)&&(p2EighteenValue == -54)&&(p2NineteenValue == -57)&&(p2TwentyValue == -60)&&(p2TwentyFiveValue == -75)&&
                        (p2legs == 0)&&(p2sets == 0)) {
                    // soundTag 0 means no opening sound has played yet. Setting it to 2000 keeps
                    // the welcome from playing again on a later call.
                    if (soundTag == 0) {
                        soundTag = 2000;
                        playMp3("welcome");
                    }
                }
                else {
                    resumeMatch();
                    updateCricketOutlets();
                }
            }
            else {
                // An x01 match is resumed as soon as either player has thrown a dart.
                if ((p1totaldarts > 0) || (p2darts > 0)) {
                    resumeMatch();
                }
                else {
                    if (soundTag == 0) {
                        soundTag = 2000;
                        playMp3("welcome");
                    }
                }
            }
            // These settings are applied after resuming so the finish and average labels stay
            // hidden when switched off.
            if (!MainActivity.finishes) {
                p1finishLabel.setVisibility(View.GONE);
                p2finishLabel.setVisibility(View.GONE);
            }
            if (!MainActivity.averages) {
                p1averageLabel.setVisibility(View.GONE);
                p2averageLabel.setVisibility(View.GONE);

            }

        }
        checkOkButton();
    }

    /**
     * Built-in names load a drawable. Any other name is treated as a file path with ".png"
     * appended. The ExifInterface constructor can throw IOException here.
     */
    public void updatePlayerPhoto(ImageView playerPhoto,String photo, int rotation) throws IOException {
        String name;


        if(photo.equals("russ")){
            Context c = playerPhoto.getContext();
            String packName = c.getPackageName();
            name="russ";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            playerPhoto.setImageResource(i);
        }
        else if(photo.equals("blankimage")){
            Context c = playerPhoto.getContext();
            String packName = c.getPackageName();
            name="ic_account_circle_black_24dp";
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            playerPhoto.setImageResource(i);
            playerPhoto.setColorFilter(Color.argb(76, 255, 255, 255)); // White Tint

        }
        else  if(photo.startsWith("flag")){
            name=photo.replace("-","");
            Context c = playerPhoto.getContext();
            String packName = c.getPackageName();
            int i = c.getResources().getIdentifier(name, "drawable", packName);
            playerPhoto.setImageResource(i);
        }
        else{
            name = photo;
            name += ".png";

            BitmapFactory.decodeFile(name);
            ExifInterface ei = new ExifInterface(name);
            ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            int angle=0;
            // Rotation codes 1 to 3 turn the photo by 90, 180 or 270 degrees. Any other value
            // leaves it unrotated.
            if(rotation ==1){
                angle =90;
            }
            else if(rotation ==2){
                angle =180;
            }
            else if(rotation ==3){
                angle =270;
            }

            File imgFile = new  File(name);
            // Picasso loads and rotates the file into the view off the calling thread.
            Picasso.get().load(imgFile).rotate(angle).into(playerPhoto);
        }
    }
    /**
     * Returns a new bitmap rotated about the origin, with filtering on.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }








    /**
     * Recomputes a player's stored level from finished matches. It counts the player's side in
     * two-player matches and their rows in three-player matches, then writes the level to
     * players.complevel.
     */
    protected void updatePlayerLevel(String id) {
        String query7 = "select p1totaldarts, p1totalscore, starting FROM matchesprogress WHERE p1playerid = "+id+" AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        Cursor cursor8 = db.rawQuery(query7, null);
        int myque = 0;
        int d = 0;
        int s = 0;
        if (cursor8.moveToFirst()) {
            do {
                int numdarts = Integer.parseInt(cursor8.getString(0));
                int myscore = Integer.parseInt(cursor8.getString(1));
                myque = Integer.parseInt(cursor8.getString(2));
                // Only matches whose starting value is above 1 add to the totals. Rows from the p1
                // and p2 queries add into the same d and s.
                if (myque > 1) {
                    d = d + numdarts;
                    s = s + myscore;

                }
            }
            while (cursor8.moveToNext());
        }
        cursor8.close();
        String query8 = "select p2totaldarts, p2totalscore, starting FROM matchesprogress WHERE p2playerid = "+id+" AND inprogress = '0' GROUP BY matchid ORDER by rowid DESC";
        cursor8 = db.rawQuery(query8, null);
        myque = 0;
        if (cursor8.moveToFirst()) {
            do {
                int numdarts = Integer.parseInt(cursor8.getString(0));
                int myscore = Integer.parseInt(cursor8.getString(1));
                myque = Integer.parseInt(cursor8.getString(2));
                if (myque > 1) {
                    d = d + numdarts;
                    s = s + myscore;

                }
            }
            while (cursor8.moveToNext());
        }
        cursor8.close();

        query8 = "select totaldarts, totalscore, matchid FROM threematchesprogress WHERE playerid = "+id+" ORDER by rowid DESC";
        cursor8 = db.rawQuery(query8, null);
        myque = 0;
        int inprog = 0;
        ArrayList<String> matchids = new ArrayList<String>();
        if (cursor8.moveToFirst()) {
            do {
                int numdarts = Integer.parseInt(cursor8.getString(0));
                int myscore = Integer.parseInt(cursor8.getString(1));
                String matchid = cursor8.getString(2);
                String query9 = "select starting, inprogress FROM threematches WHERE matchid = "+matchid+" GROUP BY matchid ORDER by rowid DESC";
                Cursor cursor9 = db.rawQuery(query9, null);
                if (cursor9.moveToFirst()) {
                    do {
                        myque = Integer.parseInt(cursor9.getString(0));
                        inprog = Integer.parseInt(cursor9.getString(1));
                    }
                    while (cursor9.moveToNext());
                }
                else {
                    myque = 0;
                    inprog = 0;
                }
                cursor9.close();
                // A match counts only once it is finished (inprogress 0) and its starting value is
                // above 1. The matchids list keeps a match counted once even if it has several
                // rows. The first row read wins, which is the highest rowid because of the
                // descending order.
                if ((inprog == 0)&&(myque > 1)&&(!matchids.contains(matchid))) {
                    d = d + numdarts;
                    s = s + myscore;
                    matchids.add(matchid);
                }
            }
            while (cursor8.moveToNext());
        }
        cursor8.close();
        int newaverage;
        // With no counted darts, complevel is left as it was.
        if (d > 0) {
            // Three-dart average in integer arithmetic. For example, s = 600 over d = 30 darts
            // gives 60, which is above 57 but not above 64, so the level is 11.
            newaverage = (s*3)/d;

            Log.w("average:",""+newaverage);
            int level = 1;
            if (newaverage > 99)
                level=20;
            else if (newaverage > 96)
                level=19;
            else if (newaverage > 93)
                level=18;
            else if (newaverage > 89)
                level=17;
            else if (newaverage > 85)
                level=16;
            else if (newaverage > 80)
                level=15;
            else if (newaverage > 75)
                level=14;
            else if (newaverage > 69)
                level=13;
            else if (newaverage > 64)
                level=12;
            else if (newaverage > 57)
                level=11;
            else if (newaverage > 51)
                level=10;
            else if (newaverage > 45)
                level=9;
            else if (newaverage > 40)
                level=8;
            else if (newaverage > 35)
                level=7;
            else if (newaverage > 30)
                level=6;
            else if (newaverage > 25)
                level=5;
            else if (newaverage > 21)
                level=4;
            else if (newaverage > 19)
                level=3;
            else if (newaverage > 17)
                level=2;
            else
                level=1;

            String query10 = "Update players set complevel = "+level+" where _rowid_ = "+id;
            db.execSQL(query10);


        }
    }

}
