/*
 * Shows a form that either creates a player row in the main players database or edits an existing
 * one; the string extra from newIntent decides which, with "ADD" meaning create and any other
 * value being matched against each loaded player's row id. onCreate loads audio catalogue entries
 * into rows and human and user-made CPU players into playersArray, then fills the form when
 * editing. The save menu item runs addPlayer, which validates, inserts or updates, and for edits
 * pushes the new name, image and sound into MainActivity static fields and shared preferences;
 * deletePlayer removes the player and their matches. Photos arrive in onActivityResult, are saved
 * as small JPEG files in a private directory, and imgPath keeps the path, while the rotate counter
 * adds quarter turns that are stored in number1.
 */
package com.elnonia.russbraypro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class addPlayerActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance. It is set from the edited player, from a
     * first-name match on focus loss, or from elsewhere, and ".mp3" is stripped before it is
     * written to the database.
     */
    public static String audioFile = "";
    /**
     * "SELECT AUDIO NAME" marks that no audio is chosen. addPlayer rejects a save while the button
     * still shows it, and the field is reset to it after an add and on up navigation, so the next
     * visit starts blank.
     */
    public static String audioName = "SELECT AUDIO NAME";
    /**
     * Destination handed to the camera app; onActivityResult request 1 reads the captured image
     * back from it.
     */
    Uri outputFileUri;
    /**
     * Either one of the keywords "blankimage" or "russ", which updatePlayerPhoto maps to
     * drawables, or an absolute file path written by onActivityResult.
     */
    String imgPath = "blankimage";
    private EditText firstButton, surnameButton, CPULevelButton;
    private ImageButton photoButton, rotaterightButton;
    private Switch cpuSwitch;
    /**
     * Audio catalogue entries, where first holds the spoken display name and audio holds the file
     * name; every other field is left empty.
     */
    ArrayList<Playersnew> rows = new ArrayList<>();
    private Button audioButton;
    /**
     * Set only in edit mode, to the playersArray entry whose record equals playerid; it stays null
     * when adding.
     */
    Playersnew editplayer;
    SQLiteDatabase db, db1;
    private Toolbar toolbar;
    Button deleteButton;
    DataBaseMainHelper myDbHelper;        //CREATE MAIN PLAYERS DATABASE
    DataBaseHelper myDbHelper1;
    /**
     * Shared by the delete, audio and photo listeners, so a tap on any of them within 1000 ms of
     * an accepted tap on another is ignored too.
     */
    private long mLastClickTime = 0;

    private static final String playeridtemp = "com.elnonia.is_true";
    /**
     * Holds "ADD" or a row id string taken from the launching intent; static, so the last opened
     * screen's value is the one kept.
     */
    private static String playerid;
    ArrayList<Playersnew> playersArray = new ArrayList<>();

    /**
     * Number of extra quarter turns applied to the photo: 0, 1, 2 or 3, meaning 0, 90, 180 or 270
     * degrees. addPlayer saves it in number1.
     */
    private int rotate = 0;

    /**
     * Passing "ADD" opens the screen for a new player; passing a player's _rowid_ as a string
     * opens that player for editing.
     */
    public static Intent newIntent(Context packageContext, String false2) {// which string called determine which
                                                                             // function we do,
        Intent i = new Intent(packageContext, addPlayerActivity.class);
        i.putExtra(playeridtemp, false2);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);
        getWindow().getDecorView().setBackgroundResource(R.color.backgroundColor);
        toolbar = (Toolbar)findViewById(R.id.add_tool_bar);
        setSupportActionBar(toolbar);      //DISPLAY BACK BUTTON AND LOGO ON TOOLBAR
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.LTGRAY);

        // The extra must be present, because playerid is compared with equals straight away and
        // again later.
        playerid = getIntent().getStringExtra(playeridtemp); // this allows us to fill values with the correct info if we
                // are not createing a new player

        deleteButton = findViewById(R.id.delete_button);
        cpuSwitch = findViewById(R.id.cpu_switch);
        CPULevelButton = findViewById(R.id.cpu_level);

        // Add mode keeps the level field disabled until the CPU switch is turned on. Edit mode
        // hides the switch and the level field, and the loading loop below shows them again only
        // for CPU players.
        if (playerid.equals("ADD")){
            deleteButton.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Add Player");
            CPULevelButton.setEnabled(false);
        } else {
            getSupportActionBar().setTitle("Edit Player");
            cpuSwitch.setVisibility(View.GONE);
            CPULevelButton.setVisibility(View.INVISIBLE);
        }

        // Reset for a fresh screen; in edit mode it is overwritten further down with the player's
        // saved value.
        rotate = 0;
        rotaterightButton = findViewById(R.id.rotaterightButton);
        rotaterightButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Cycles the counter 0, 1, 2, 3 and back to 0, so four taps bring the photo back
                // to where it started.
                if (rotate == 3) {
                    rotate = 0;
                } else {
                    rotate = rotate + 1;
                }

                try {
                    // updatePlayerPhoto reads the rotate field, not the 0 passed here, so the new
                    // count takes effect. The two keyword images are redrawn without any rotation.
                    updatePlayerPhoto(photoButton, imgPath, 0);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Debounce: with an accepted tap at 5000 ms, a second tap at 5600 ms gives a
                // difference of 600, which is under 1000, so it returns early.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                deletePlayer();
            }
        });

        audioButton = findViewById(R.id.selectAudio);
        audioButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // When this screen returns to the front, onResume copies the static audioName onto
                // the button.
                Intent l = new Intent(addPlayerActivity.this, selectAudioActivity.class);
                startActivity(l);
            }
        });

        photoButton = findViewById(R.id.selectPhoto);
        photoButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                selectImage();
            }
        });

        cpuSwitch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Turning the switch off also clears the level, so a stale number is never shown
                // next to a human player.
                if (cpuSwitch.isChecked()) {
                    CPULevelButton.setEnabled(true);
                } else {
                    CPULevelButton.setEnabled(false);
                    CPULevelButton.setText("");
                }

            }
        });

        firstButton = findViewById(R.id.first); // GETS VALUES RETURNED FROM THE VARIOUS BUTTONS BELOW FROM .XML FILE
        surnameButton = findViewById(R.id.surname);

        // The switch starts off on every create; in edit mode the CPU branch below turns it on
        // again.
        cpuSwitch.setChecked(false);

        // The filter is built with the bounds 1 and 20, the same range the empty-level message in
        // addPlayer asks for.
        CPULevelButton.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "20")});

        // **************************** NB, TEMP BECAUSE THE PLAYERS LOADED FROM HERE
        // COULD BE HUMANS AS WELL *******************************************

        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());        //CREATE MAIN PLAYERS DATABASE

        // db is the main players database that every query, insert, update and delete in this
        // screen uses.
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        myDbHelper1 =  DataBaseHelper.getInstance(getApplicationContext());
        db1 = DataBaseHelper.getInstance(getApplicationContext()).getWritableDatabase();


        // Each catalogue row gives the display name in column 0 and the audio file in column 1;
        // the rows are kept for the first-name auto match.
        Cursor c1 = myDbHelper1.getAllData();
        if (c1.moveToFirst()) {
            do {
                String firstname1 = c1.getString(0);
                String audiofile = c1.getString(1);

                Playersnew newplayer= new Playersnew(firstname1, "", 0, audiofile,"","",0);
                rows.add(newplayer);

            } while (c1.moveToNext());
        }
        c1.close();

        // Only computer values 0 and 1 are loaded, so the extra computer = 2 rows that addPlayer
        // writes for humans never show up here, are never checked as duplicates and can never be
        // picked for editing.
        Cursor c = db.rawQuery("SELECT first, surname, _rowid_, audio, photo, computer, number1 FROM players where computer = 0 or computer = 1", null);
        if (c.moveToFirst()) {
            do {
                // THIS ADDS ALL PLAYERS AND CPU INFO FROM PLAYERS DATABASE INTO THE VARIABLES
                String firstname = c.getString(0);
                String surname = c.getString(1);

                // The row id is kept as a string, so it can be compared with playerid and with the
                // MainActivity id fields.
                String record = c.getString(2);
                String audio = c.getString(3);
                String photo = c.getString(4);

                int computer = Integer.parseInt(c.getString(5));
                // A local variable that hides the rotate field; a NULL number1 becomes 0.
                int rotate;
                if (c.getString(6) != null) {
                    rotate = Integer.parseInt(c.getString(6));
                } else {
                    rotate = 0;
                }

                Playersnew newplayer= new Playersnew(firstname, surname, computer, audio,photo, record, rotate);
                playersArray.add(newplayer);

            } while (c.moveToNext());
        }
        c.close();

        if (!playerid.equals("ADD")){

            // A linear search for the row whose record equals playerid; if none matches, the form
            // stays empty and editplayer stays null.
            for (int j = 0; j < playersArray.size(); j++) {
                Playersnew item = playersArray.get(j);
                String record = item.getRecord();
                if (record.equals(playerid)){
                    editplayer = item;
                    firstButton.setText(item.getFirst());
                    surnameButton.setText(item.getSurname());
                    audioFile = item.getAudio();
                    imgPath = item.getPhoto();
                    rotate = item.getRotate();

                    Cursor c2 = myDbHelper1.getAllData();
                    if (c2.moveToFirst()) {
                        do {
                            String firstname1 = c2.getString(0);
                            String audiofile = c2.getString(1);

                            // Stored audio values have no extension, so the catalogue file name is
                            // trimmed to match, e.g. "john.mp3" becomes "john". If several entries
                            // match, the last one sets the label.
                            audiofile = audiofile.replace(".mp3", "");

                            if (audiofile.equals(audioFile)){
                                audioName = firstname1;
                                audioButton.setText(audioName);
                            }

                        } while (c2.moveToNext());
                    }
                    c2.close();

                    // A value of 1 shows the CPU form: the switch is on and locked, and the level
                    // can be changed and is filled from complevel.
                    if (item.getHandicap() == 1) {
                        CPULevelButton.setVisibility(View.VISIBLE);
                        CPULevelButton.setEnabled(true);
                        cpuSwitch.setVisibility(View.VISIBLE);
                        cpuSwitch.setChecked(true);
                        cpuSwitch.setEnabled(false);

                        // The row id is spliced directly into the SQL text; it comes from _rowid_,
                        // so it is numeric.
                        Cursor cl = db.rawQuery("SELECT complevel FROM players where _rowid_ = " + item.getRecord(), null);
                        if (cl.moveToFirst()) {
                            do {

                                int complevel = Integer.parseInt(cl.getString(0));
                                CPULevelButton.setText(complevel + "");

                            } while (cl.moveToNext());
                        }
                        cl.close();
                    }

                    try {
                        // Draws the saved photo with the saved quarter-turn count that was just
                        // copied into the rotate field.
                        updatePlayerPhoto(photoButton, imgPath, 0);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }

                }
            }

        } else {

            // The placeholder account icon is tinted white at alpha 76 out of 255, roughly 30
            // percent, so it shows as a faint outline.
            Context context = photoButton.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            photoButton.setImageResource(id);
            photoButton.setColorFilter(Color.argb(76,255,255,255));

        }

        // AUTO TAKE AUDIO NAME ON FIRST NAME FOCUS CHANGE

        firstButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the first name, each catalogue name has its spaces removed and
                // is compared with the upper-cased input. For example "JOHN PAUL" becomes
                // "JOHNPAUL" and matches a typed "johnpaul". The catalogue side is not
                // upper-cased, so a catalogue name only matches if it is already in capitals.
                // There is no break, so the last match wins.
                if(!hasFocus) {

                    for (int j = 0; j < rows.size(); j++) {
                        Playersnew item = rows.get(j);
                        String checkname = item.getFirst();
                        checkname = checkname.replace(" ", "");

                        if (checkname.equals(firstButton.getText().toString().toUpperCase())) {
                            audioFile = item.getAudio();
                            audioName = item.getFirst();
                            audioButton.setText(audioName);
                            audioButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.playerTextColor));
                        }
                    }
                }

                // Runs on both gaining and losing focus.
                hideKeyboard(firstButton);
            }
        });

        surnameButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(surnameButton);
            }
        });

        // decide if CPU players on by counting human players
        int rows = 0;
        // Counts non-system human rows. This int hides the rows list field inside onCreate.
        Cursor g = db.rawQuery("SELECT COUNT(*) FROM players WHERE system = 0 and computer = 0", null);
        if (g.moveToFirst()) {
            do {
                rows = Integer.parseInt(g.getString(0));
            } while (g.moveToNext());
        }
        g.close();

        // With no human players yet, the CPU switch cannot be turned on, so the first player added
        // is always human. setSelected changes the view's selected state, not its checked state.
        if (rows == 0){

            cpuSwitch.setEnabled(false);
            cpuSwitch.setSelected(false);

        } else {

            cpuSwitch.setEnabled(true);
            cpuSwitch.setSelected(false);

        }
    }

    /**
     * The keyword "russ" loads the drawable of that name, and "blankimage" loads the tinted
     * placeholder. Any other value is decoded as a file, and the bitmap is turned by the rotate
     * field in 90-degree steps. The int parameter and the EXIF orientation read here do not change
     * the result.
     */
    public void updatePlayerPhoto (ImageButton photo, String photoPath, int rotate) throws IOException {

        if (photoPath.equals("russ")) {
            Context context = photo.getContext();
            int id = context.getResources().getIdentifier(photoPath, "drawable", context.getPackageName());
            photo.setImageResource(id);
        } else if (photoPath.equals("blankimage")) {
                Context context = photo.getContext();
                int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
                photo.setImageResource(id);
                photo.setColorFilter(Color.argb(76,255,255,255));
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            ExifInterface exif = new ExifInterface(photoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // the rotation applied is the activity's current rotate setting
            Log.w("rotate: ", "" + this.rotate);
            if (this.rotate == 1){
                bitmap = rotateImage(bitmap, 90);
            } else if (this.rotate == 2) {
                bitmap = rotateImage(bitmap, 180);
            } else if (this.rotate == 3) {
                bitmap = rotateImage(bitmap, 270);
            }


            photo.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns a new bitmap and leaves src as it was. A 90- or 270-degree turn swaps the
     * dimensions, so 400 by 300 becomes 300 by 400; true asks for filtered, smoother sampling.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to close.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return from another screen, which picks up any change
        // made to the static audioName while away.
        audioButton.setText(audioName);

        // Any real name is shown in the player text color; the placeholder keeps its default
        // color.
        if (!audioButton.getText().toString().equals("SELECT AUDIO NAME")){
            audioButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.playerTextColor));
        }

        Log.w("record:", playerid);

    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // The save action runs addPlayer; the info action only shows a help dialog and changes
        // nothing.
        if (item.getItemId() == R.id.save_player) {
            addPlayer();
            return true;

        } else if (item.getItemId() == R.id.info_button) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(addPlayerActivity.this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setMessage(
                    "SELECT AUDIO NAME: Russ will speak this name during play. It will be pre-filled if there is a match with the first name.\n"
                            + "\nCPU Player: Use one of the system computer players or mimic the pro's and create your own.\n"
                            + "\nCPU Level: Level for the computer player. The higher the level the better the computer will play.");

            builder.setIcon(R.drawable.bullseye);

            AlertDialog dialog = builder.create();
            dialog.show();
            return true;

        } return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one message: first name,
     * then audio, then duplicate name for humans only, then level for CPU players only. The player
     * is saved only when go stays true.
     */
    private void addPlayer() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(addPlayerActivity.this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // ***************************** CHECKS PLAYER FOR CORRECT DATA ****************************//
        boolean go = true;
        // FIRSTNAME
        if (firstButton.getText().length() == 0) {
            go = false;
            builder.setMessage("Please enter a first name.");
            AlertDialog dialog = builder.create();
            dialog.show();

            // AUDIO
        } else if (audioButton.getText().toString().equals("SELECT AUDIO NAME")) {
            go = false;
            builder.setMessage(
                    "Please select an audio name which Russ will call during play. If your name isn't listed you can make a request in options.");
            AlertDialog dialog = builder.create();
            dialog.show();

        } else if (!cpuSwitch.isChecked()) { //only check for duplicate players if not a cpu player

            // DUPLICATE NAME
            for (int j = 0; j < playersArray.size(); j++) {
                Playersnew item = playersArray.get(j);
                String firstcheck = item.getFirst();
                // Stored names lose their spaces and are upper-cased, while typed names are only
                // upper-cased. Stored "Ann Marie" therefore matches a typed "annmarie" but not a
                // typed "Ann Marie".
                firstcheck = firstcheck.replace(" ", "");
                String surnamecheck = item.getSurname();
                surnamecheck = surnamecheck.replace(" ", "");

                // if first name and surname already exist, unless an edited player keeps its own name
                if (firstcheck.toUpperCase().equals(firstButton.getText().toString().toUpperCase())
                        && surnamecheck.toUpperCase().equals(surnameButton.getText().toString().toUpperCase())
                        && (playerid.equals("ADD")
                        || !firstButton.getText().toString().equalsIgnoreCase(editplayer.getFirst())
                        || !surnameButton.getText().toString().equalsIgnoreCase(editplayer.getSurname()))) {

                    go = false;
                    builder.setMessage("You already have a human or computer player with that name.");
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                }
            }

        } else if (CPULevelButton.getText().length() == 0) {
            go = false;
            builder.setMessage("Please enter a CPU level between 1 and 20.");
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // After a successful save, and also after any exception the empty catch swallows, the
        // screen closes through onBackPressed.
        if (go == true) {
            // ADD PLAYER code if pass all tests
            try {
                int handicap;
                ContentValues contentValues = new ContentValues();

                if (playerid.equals("ADD")) {
                    audioFile = audioFile.replace(".mp3","");
                    Log.w("audio ", "" + audioFile);

                    // A human add writes two rows with the same name, audio and photo. The first
                    // has computer 0, complevel 1 and system 0; the second has computer 2,
                    // complevel 99 and system 1.
                    if (cpuSwitch.isChecked() == false) { // player and not cpu
                        contentValues.put("FIRST", firstButton.getText().toString());
                        contentValues.put("SURNAME", surnameButton.getText().toString());
                        handicap = 0;
                        contentValues.put("HANDICAP", handicap);
                        contentValues.put("AUDIO", audioFile);
                        contentValues.put("PHOTO", imgPath);
                        contentValues.put("AUDIONAME", audioName);

                        int computer = 0;
                        contentValues.put("COMPUTER", computer);
                        Integer complevel = 1;
                        contentValues.put("COMPLEVEL", complevel);
                        Integer system = 0;
                        contentValues.put("SYSTEM", system);
                        contentValues.put("NUMBER1", rotate);

                        db.insert("PLAYERS", null, contentValues);

                        // The same ContentValues object is reused. Each put replaces its key, so
                        // the second insert carries every column again with only the computer,
                        // complevel and system values changed.
                        contentValues.put("FIRST", firstButton.getText().toString());
                        contentValues.put("SURNAME", surnameButton.getText().toString());

                        // Being a CPU, no handicap won't be checked but leaving in to show same as
                        // "normal" players
                        handicap = 0;
                        contentValues.put("HANDICAP", handicap);
                        contentValues.put("AUDIO", audioFile);
                        contentValues.put("PHOTO", imgPath);
                        contentValues.put("AUDIONAME", audioName);

                        // this is so they know this is a CPU player and to distinguish between CPU and
                        // Computer generated
                        computer = 2;
                        contentValues.put("COMPUTER", computer);
                        contentValues.put("COMPLEVEL", 99);
                        system = 1;
                        contentValues.put("SYSTEM", system);
                        contentValues.put("NUMBER1", rotate);

                        db.insert("PLAYERS", null, contentValues);
                    } else { // CPU DETAILS
                        contentValues.put("FIRST", firstButton.getText().toString());
                        contentValues.put("SURNAME", surnameButton.getText().toString());

                        // Being a CPU, no handicap won't be checked but leaving in to show same as
                        // "normal" players
                        handicap = 0;
                        contentValues.put("HANDICAP", handicap);
                        contentValues.put("AUDIO", audioFile);
                        contentValues.put("PHOTO", imgPath);
                        contentValues.put("AUDIONAME", audioName);

                        // this is so they know this is a CPU player and to distinguish between CPU and
                        // Computer generated
                        int computer = 1;
                        contentValues.put("COMPUTER", computer);
                        contentValues.put("COMPLEVEL", CPULevelButton.getText().toString());
                        // not a system player
                        Integer system = 0;
                        contentValues.put("SYSTEM", system);
                        contentValues.put("NUMBER1", rotate);

                        db.insert("PLAYERS", null, contentValues);
                    }
                    // Clears the chosen audio label so the next add starts blank; edits leave it
                    // as it is.
                    audioName = "SELECT AUDIO NAME";

                } else {
                    Log.w("FIRST:", editplayer.getFirst());
                    Log.w("SURNAME:", editplayer.getSurname());

                    audioFile = audioFile.replace(".mp3","");

                    String update;
                    String[] updateArgs;

                    // The row is matched by the stored first name and surname, not by row id, so
                    // every row with that name is rewritten, including the computer = 2 row
                    // written beside a human on add.
                    if (editplayer.getHandicap() == 0) {
                        update = "Update players set number1 = ?, " +
                                "first= ?, surname= ?, audio= ?, photo= ? " +
                                "where first= ? and surname= ?";
                        updateArgs = new String[]{String.valueOf(rotate),
                                firstButton.getText().toString(), surnameButton.getText().toString(), audioFile, imgPath,
                                String.valueOf(editplayer.getFirst()), String.valueOf(editplayer.getSurname())};
                        Log.w("STRING:", update);
                    } else {
                        // CPU players also get complevel from the level field. The placeholders
                        // are bound in the order number1, complevel, the new names, audio, photo,
                        // then the stored names.
                        update = "Update players set number1 = ?, " +
                                "complevel = ?, " +
                                "first= ?, surname= ?, audio= ?, photo= ? " +
                                "where first= ? and surname= ?";
                        updateArgs = new String[]{String.valueOf(rotate), CPULevelButton.getText().toString(),
                                firstButton.getText().toString(), surnameButton.getText().toString(), audioFile, imgPath,
                                String.valueOf(editplayer.getFirst()), String.valueOf(editplayer.getSurname())};
                        Log.w("STRING:", update);
                    }

                    // Values are bound as arguments rather than spliced into the SQL text, so
                    // quotes in names cannot break the statement.
                    db.execSQL(update, updateArgs);

                    // if this player is in use in main screen make sure new values are set, and stored
                    // under the "d" keys MainActivity reads them from on its next start
                    SharedPreferences.Editor speditor = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                    // Matching the player one slot updates both its normal fields and its comp
                    // fields with the new display name, formed as first name, space, surname.
                    if (MainActivity.playoneid.equals(editplayer.getRecord())) {
                        // update STATIC variable
                        MainActivity.playonename = firstButton.getText().toString() + " " + surnameButton.getText().toString();
                        MainActivity.playoneimage = imgPath;
                        MainActivity.playonesound = audioFile;

                        MainActivity.playonenamecomp = firstButton.getText().toString() + " " + surnameButton.getText().toString();
                        MainActivity.playoneimagecomp = imgPath;
                        MainActivity.playonesoundcomp = audioFile;
                        speditor.putString("dplayonename", MainActivity.playonename);
                        speditor.putString("dplayoneimage", MainActivity.playoneimage);
                        speditor.putString("dplayonesound", MainActivity.playonesound);
                        speditor.putString("dplayonenamecomp", MainActivity.playonenamecomp);
                        speditor.putString("dplayoneimagecomp", MainActivity.playoneimagecomp);
                        speditor.putString("dplayonesoundcomp", MainActivity.playonesoundcomp);
                    }

                    // Each slot id is compared separately, so one player that fills several slots
                    // has all of them updated.
                    if (MainActivity.playtwoid.equals(editplayer.getRecord())) {
                        // update STATIC variable
                        MainActivity.playtwoname = firstButton.getText().toString() + " " + surnameButton.getText().toString();
                        MainActivity.playtwoimage = imgPath;
                        MainActivity.playtwosound = audioFile;
                        speditor.putString("dplaytwoname", MainActivity.playtwoname);
                        speditor.putString("dplaytwoimage", MainActivity.playtwoimage);
                        speditor.putString("dplaytwosound", MainActivity.playtwosound);
                    }

                    if (MainActivity.playoneidcomp.equals(editplayer.getRecord())) {
                        // update STATIC variable
                        MainActivity.playonenamecomp = firstButton.getText().toString() + " " + surnameButton.getText().toString();
                        MainActivity.playoneimagecomp = imgPath;
                        MainActivity.playonesoundcomp = audioFile;
                        speditor.putString("dplayonenamecomp", MainActivity.playonenamecomp);
                        speditor.putString("dplayoneimagecomp", MainActivity.playoneimagecomp);
                        speditor.putString("dplayonesoundcomp", MainActivity.playonesoundcomp);
                    }

                    if (MainActivity.playtwoidcomp.equals(editplayer.getRecord())) {
                        // update STATIC variable
                        MainActivity.playtwonamecomp = firstButton.getText().toString() + " " + surnameButton.getText().toString();
                        MainActivity.playtwoimagecomp = imgPath;
                        MainActivity.playtwosoundcomp = audioFile;
                        speditor.putString("dplaytwonamecomp", MainActivity.playtwonamecomp);
                        speditor.putString("dplaytwoimagecomp", MainActivity.playtwoimagecomp);
                        speditor.putString("dplaytwosoundcomp", MainActivity.playtwosoundcomp);
                    }
                    // commit writes synchronously, so the stored values are in place before the
                    // screen closes.
                    speditor.commit();
                }
            } catch (Exception e) {
            }
            onBackPressed();
        }
    }

    protected void deletePlayer() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(addPlayerActivity.this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Log.w("delete:", "player");

                // Every row sharing the stored first name and surname is deleted, along with the
                // matches of each such row.
                Cursor c2 = db.rawQuery(
                        "select _rowid_ from PLAYERS where " + "first = ? " + "AND "
                                + "surname = ?",
                        new String[]{String.valueOf(editplayer.getFirst()), String.valueOf(editplayer.getSurname())});
                if (c2.moveToFirst()) {
                    do {
                        String recordd = c2.getString(0).toUpperCase();
                        // The table name is bound as "players " with a trailing space, and rowid
                        // is passed as an argument.
                        db.delete("players ", "rowid = ?", new String[]{recordd});

                        // Removes in-progress matches in which this row id plays either side.
                        String strSQL = "delete from matchesprogress WHERE p1playerid = " + recordd + " OR p2playerid = "
                                + recordd;
                        db.execSQL(strSQL);

                        Cursor threeCursor = db
                                .rawQuery("select matchid from threematchesprogress where playerid = "
                                        + recordd, null);
                        if (threeCursor.moveToFirst()) {
                            do {
                                String matchid = threeCursor.getString(0);

                                // Deletes every threematchesprogress row and threematches row for
                                // each match the player took part in, not only the player's own
                                // rows.
                                String strSQL1 = "delete from threematchesprogress where matchid = "
                                        + matchid;
                                db.execSQL(strSQL1);
                                Log.w("strSQL1:", strSQL1);
                                // delete 3 threematches
                                String strSQL2 = "delete from threematches where matchid = " + matchid;
                                db.execSQL(strSQL2);
                                Log.w("strSQL2:", strSQL2);

                            } while (threeCursor.moveToNext());
                        }
                        threeCursor.close();

                    } while (c2.moveToNext());
                }
                c2.close();

                // if this player is in use in main screen make sure new values are set
                if (MainActivity.playoneid.equals(editplayer.getRecord())) {
                    // update STATIC variable
                    MainActivity.playonename = "select player";
                    MainActivity.playonenamecomp = "select player";
                    MainActivity.playoneid = "";
                    MainActivity.playoneidcomp = "";
                }

                if (MainActivity.playtwoid.equals(editplayer.getRecord())) {
                    // update STATIC variable
                    MainActivity.playtwoname = "select player";
                    MainActivity.playtwonamecomp = "select cpu player";
                    MainActivity.playtwoid = "";
                    MainActivity.playtwoidcomp = "";
                }

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                SharedPreferences mypref = cw.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                // The name and id fields for all four slots are written whether or not they
                // changed, so the stored preferences match the static fields.
                SharedPreferences.Editor editor = mypref.edit();
                editor.putString("dplayonename", MainActivity.playonename);
                editor.putString("dplaytwoname", MainActivity.playtwoname);
                editor.putString("dplayonenamecomp", MainActivity.playonenamecomp);
                editor.putString("dplaytwonamecomp", MainActivity.playtwonamecomp);
                editor.putString("dplayoneid", MainActivity.playoneid);
                editor.putString("dplaytwoid", MainActivity.playtwoid);
                editor.putString("dplayoneidcomp", MainActivity.playoneidcomp);
                editor.putString("dplaytwoidcomp", MainActivity.playtwoidcomp);
                editor.commit();

                // CLEAR_TOP reuses a running MainActivity and finishes this screen and any others
                // above it in the task.
                Intent ii = new Intent(getApplicationContext(), MainActivity.class);
                ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setMessage("Deleting a player will also remove all of their in progress and completed matches. Do you want to continue?");
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow drops the chosen audio label before leaving, so nothing carries over into
        // the next visit.
        audioName = "SELECT AUDIO NAME";
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.addplayers_menu, menu);
        return true;
    }

    private void selectImage() {

        // The permission request is sent with code 101, and the option dialog below opens straight
        // away without waiting for the answer.
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);


        final CharSequence[] options = { "Take Photo", "Choose from Gallery", "Remove Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(addPlayerActivity.this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setIcon(R.drawable.bullseye);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Request code 1. From API N upward, an empty MediaStore image entry is created
                // and its content URI is passed as the output, with read and write grants. Older
                // versions pass a file URI for MyPhoto.jpg in the external storage root.
                if (options[item].equals("Take Photo")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues values = new ContentValues(1);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        outputFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(android.os.Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
                        outputFileUri = Uri.fromFile(file);
                        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputFileUri);
                        startActivityForResult(intent, 1);
                    }
                }
                else if (options[item].equals("Choose from Gallery")) {
                    // Request code 2. The picked image comes back in the result intent's data URI,
                    // which onActivityResult reads instead of outputFileUri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Create the desired content values and insert the photo
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    outputFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // Create new implicit intent and allow access
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    File file = new File(android.os.Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
                    outputFileUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(intent, 2);
                }
            }

            else if (options[item].equals("Cancel")) {
                    dialog.dismiss();

                } else if (options[item].equals("Remove Photo")) {
                    // Puts the placeholder back and resets imgPath to its keyword, so a later save
                    // stores no photo file.
                    Context context = photoButton.getContext();
                    int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable",
                            context.getPackageName());
                    photoButton.setImageResource(id);
                    photoButton.setColorFilter(Color.argb(76, 255, 255, 255));
                    imgPath = "blankimage";
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery result leaves imgPath and the shown image unchanged.
        if (resultCode != RESULT_OK) {
            return;
        } if (requestCode == 1) {
            Bitmap bitmap = null;
            try {
                java.io.FileOutputStream out;

                ContentResolver cr = getContentResolver();
                getContentResolver().notifyChange(outputFileUri, null);

                try {
                    // The captured image is scaled to width 512 with the aspect ratio kept, e.g.
                    // 4000 by 3000 gives height (int)(3000 * 0.128) = 384.
                    bitmap = MediaStore.Images.Media.getBitmap(cr, outputFileUri);

                    int width = 512;
                    int height = (int)(bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height , true);

                    out = null;
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                    // The timestamp gives each saved photo its own name. The data is JPEG although
                    // the name ends in .png; BitmapFactory detects the format from the content, so
                    // decoding still works.
                    File mypath = new File(directory, System.currentTimeMillis() + ".png");

                    imgPath = mypath.getAbsolutePath();
                    Log.w("app path of image ", imgPath + "");

                    bitmap = rotateBitmap(imgPath, bitmap);

                    photoButton.setImageBitmap(bitmap);

                    try {
                        out = new FileOutputStream(mypath);

                        // compress pictures to JPEG quality 20
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);

                        out.flush();
                        out.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    // A failure to read or scale the capture shows this toast and leaves imgPath
                    // as it was; write failures after imgPath is set are only logged.
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2){
            Uri selectedImage = data.getData();

            String[] filePath = { MediaStore.Images.Media.DATA };

            String imgDecodableString = data.getData().toString();

            Bitmap bitmap = null;

            BitmapFactory.decodeStream(null);
            bitmap = BitmapFactory.decodeStream(null);

            // Photo URIs from the Google Photos app are read as a stream; other URIs are resolved
            // through the DATA column to a file path and then decoded.
            if (imgDecodableString.startsWith("content://com.google.android.apps.photos.content")){
                 try {
                     InputStream is = getContentResolver().openInputStream(selectedImage);
                     if (is != null) {
                         bitmap = BitmapFactory.decodeStream(is);
                         bitmap = rotateBitmap(imgDecodableString, bitmap);
                     }
                 } catch (FileNotFoundException e){
                     e.printStackTrace();
                 }

            } else {
                // Asks the provider for the DATA column, which holds a file path for the chosen
                // image.
                Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePath[0]);
                String imgDecodableString2 = cursor.getString(columnIndex);
                cursor.close();
                // Set the Image in ImageView after decoding the String
                bitmap = BitmapFactory.decodeFile(imgDecodableString2);
                bitmap = rotateBitmap(imgDecodableString, bitmap);
            }

        photoButton.setImageBitmap(bitmap);

            // The gallery image is stored the same way as a camera image: a timestamped file in
            // the private imageDir, compressed to JPEG quality 20.
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, System.currentTimeMillis() + ".png");

            imgPath = mypath.getAbsolutePath();
            java.io.FileOutputStream out;

        try {
            out = new FileOutputStream(mypath);

            // compress in line with camera
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);

            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        }
    }

    /**
     * The result is the smaller of the two rounded size ratios, or 1 if the image already fits.
     * For example, 4000 by 3000 against 512 by 384 gives round(7.81) = 8 and round(7.81) = 8, so
     * 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / reqHeight);
            final int halfWidth = Math.round((float) width / reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    /**
     * Maps EXIF orientation values to a transform: 2 mirrors, 3 turns 180 degrees, 4 turns 180
     * then mirrors, which is a vertical flip, 5 and 7 combine a quarter turn with a mirror, 6
     * turns 90 degrees and 8 turns -90 degrees. A value of 1, an unknown value, a read error or an
     * out-of-memory error all return the input bitmap.
     */
    public static Bitmap rotateBitmap(String src, Bitmap bitmap) {
        try {
            int orientation = getExifOrientation(src);

            if (orientation == 1) {
                return bitmap;
            }

            Matrix matrix = new Matrix();
            switch (orientation) {
                case 2:
                    matrix.setScale(-1, 1);
                    break;
                case 3:
                    matrix.setRotate(180);
                    break;
                case 4:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case 5:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case 6:
                    matrix.setRotate(90);
                    break;
                case 7:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case 8:
                    matrix.setRotate(-90);
                    break;
                default:
                    return bitmap;
            }

            try {
                Bitmap oriented = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // After a successful transform the input bitmap is recycled, so callers must use
                // only the returned bitmap.
                bitmap.recycle();
                return oriented;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /*
     * The funcion takes the path of the file as parameter and gives us a tag which
     * implies the orientation of the image as a result.
     */
    private static int getExifOrientation(String src) throws IOException {
        // Starts at 1, the EXIF value for normal orientation; every caught reflection error keeps
        // this default.
        int orientation = 1;

        try {
            // ExifInterface is reached through reflection. An IOException from its constructor
            // arrives wrapped in InvocationTargetException, so it is caught here and the result is
            // 1.
            Class<?> classType = Class.forName("android.media.ExifInterface");
            Object oriented = null;
            Constructor<?> ExifConstructor = classType.getConstructor(new Class[] { String.class });
            oriented = ExifConstructor.newInstance(src);

            Method getAttributeInt = classType.getMethod("getAttributeInt", new Class[] { String.class, int.class });

            Field tagOrientationField = classType.getField("TAG_ORIENTATION");
            String tagOrientation = (String) tagOrientationField.get(null);

            // The 1 passed as the second argument is the default, so a file without an orientation
            // tag also gives 1.
            orientation = (Integer) getAttributeInt.invoke(oriented, new Object[] { tagOrientation, 1});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch(NoSuchFieldException e) {
            e.printStackTrace();
        }

        return orientation;
    }

}
