/*
 * Runs the game settings screen. onCreate copies the current options from static MainActivity
 * fields into seven switches and wires the buttons, and updateOptions copies the switches back
 * into those fields and into the MyPreferences SharedPreferences file. updateOptions runs on every
 * onStop and when the info menu item is tapped, so leaving the screen by any route stores the
 * switch states. The buttons open other screens, a store page or an email chooser, or, after a
 * confirmation dialog, delete the local database and reset the saved player choices; another
 * deletes the signed-in account and signs out. Every button except About, and the info item, share
 * one one-second tap guard through mLastClickTime.
 */
package com.elnonia.russbraypro;

import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;

public class OptionsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Each switch mirrors one static MainActivity option; all are found in onCreate, which must
     * have run before updateOptions reads them.
     */
    private Switch finishesSwitch, averagesSwitch, soundSwitch, quickscoreSwitch, plusextraSwitch, smartscoreSwitch, realtimeSwitch;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap, shared by the guarded buttons and
     * the info item, so a tap on one blocks taps on any of the others for a second.
     */
    private long mLastClickTime = 0;
    private static final int RC_SIGN_IN = 0;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference myRef = database.getReference();
    boolean online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow, whose tap is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Game Settings");
        toolbar.setTitleTextColor(Color.LTGRAY);
        Button whatsnewbutton = findViewById(R.id.whatsnew_button);

        soundSwitch = findViewById(R.id.audio_switch);
        finishesSwitch = findViewById(R.id.finishes_switch);
        averagesSwitch = findViewById(R.id.averages_switch);
        quickscoreSwitch = findViewById(R.id.quickscore_switch);
        realtimeSwitch = findViewById(R.id.realtime_switch);
        plusextraSwitch = findViewById(R.id.plusbutton_switch);
        smartscoreSwitch = findViewById(R.id.smartscore_switch);

        Button reviewbutton = findViewById(R.id.review_button);
        Button feedbackbutton = findViewById(R.id.feedback_button);
        Button namebutton = findViewById(R.id.name_button);
        Button aboutbutton = findViewById(R.id.aboutrusspro_button);
        aboutbutton.setOnClickListener(v -> startActivity(new Intent(OptionsActivity.this, HelpActivity.class)));
        Button creditsbutton = findViewById(R.id.credits_button);
        Button recreatebutton = findViewById(R.id.recreate_button);
        Button signoutbutton = findViewById(R.id.signout_button);

        // The version name and API level are read once here and captured by the feedback handler
        // for the email subject.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Concatenating with an empty string turns a null versionName into the text null instead
        // of throwing.
        final String  name = "" + info.versionName;
        // Build.VERSION.SDK holds the API level as a string, which is parsed to an int.
        final int  sdk = Integer.valueOf(Build.VERSION.SDK);

        namebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1000 ms of the last accepted tap on any guarded control are ignored
                // and do not move the mark.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                AlertDialog.Builder builder = new AlertDialog.Builder(OptionsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please leave a review with the name you would like including in a future version. Updates are released periodically.");
                // The positive button opens the same store page as the review button.
                builder.setPositiveButton("LEAVE REVIEW", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        String url;
                        // MainActivity.amazon decides which of the two store pages opens.
                        if(MainActivity.amazon){
                            url = "https://www.amazon.co.uk/s?k=russ+bray+pro";
                        }
                        else {
                            url = "https://play.google.com/store/apps/details?id=com.elnonia.russbraypro";
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });
                builder.setNegativeButton("LATER", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
        recreatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                AlertDialog.Builder builder = new AlertDialog.Builder(OptionsActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("This will restore a blank database removing all players and matches and should only be done if you are asked to by support. Do you want to continue?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes the SQLite file databases/russbray.db under the app's data
                        // directory; File.delete returns false when the file is absent, and that
                        // result is not checked.
                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        String path = cw.getApplicationInfo().dataDir + "/databases/";
                        File file = new File(path, "russbray.db");
                        Log.w("path:", path);
                        file.delete();
                        // The static player selections go back to their placeholder names and
                        // empty ids, then the same values are written under the d-prefixed keys so
                        // the stored copies match the reset fields.
                        MainActivity.playonename = "select player";
                        MainActivity.playtwoname = "select player";
                        MainActivity.playonenamecomp = "select player";
                        MainActivity.playtwonamecomp = "select cpu player";
                        MainActivity.playoneid = "";
                        MainActivity.playtwoid = "";
                        MainActivity.playoneidcomp = "";
                        MainActivity.playtwoidcomp = "";
                        SharedPreferences prefs = cw.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString ("dplayonename",MainActivity.playonename);
                        editor.putString ("dplaytwoname",MainActivity.playtwoname);
                        editor.putString ("dplayonenamecomp",MainActivity.playonenamecomp);
                        editor.putString ("dplaytwonamecomp",MainActivity.playtwonamecomp);
                        editor.putString ("dplayoneid",MainActivity.playoneid);
                        editor.putString ("dplaytwoid",MainActivity.playtwoid);
                        editor.putString ("dplayoneidcomp",MainActivity.playoneidcomp);
                        editor.putString ("dplaytwoidcomp",MainActivity.playtwoidcomp);
                        // commit writes the edits synchronously on the main thread before the
                        // dialog closes.
                        editor.commit();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });


        feedbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String[] recipients = {"support@app.example"};

                // ACTION_SEND with an EXTRA_EMAIL array pre-fills the recipient; the subject ends
                // with the version name and API level read above, e.g. (API 30).
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                // setType clears the mailto data set on the line before, so the chooser offers the
                // apps that accept a text/plain ACTION_SEND.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Russ Bray Darts Scorer Pro Support v" + name + " (API " + sdk + ")");
                intent.putExtra(Intent.EXTRA_TEXT, "Description of issue:");
                // If no app can take the intent, the ActivityNotFoundException is caught and the
                // screen stays open.
                try {

                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    // Closing the screen here runs onStop, which stores the switches.
                    finish();


                } catch (ActivityNotFoundException ex) {

                }

            }
        });
        reviewbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String url;
                if(MainActivity.amazon){
                    url = "https://www.amazon.co.uk/s?k=russ+bray+pro";
                }
                else {
                    url = "https://play.google.com/store/apps/details?id=com.elnonia.russbraypro";
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        whatsnewbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Starting another screen stops this one, so onStop stores the switches first.
                Intent intent = new Intent(OptionsActivity.this, WhatsnewActivity.class);
                startActivity(intent);

            }
        });

        signoutbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The user is deleted before signing out, which would leave no user to delete. The
                // result is not reported to the user.
                AuthUI.getInstance()
                        .delete(OptionsActivity.this)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            // onComplete runs whether the deletion succeeded or failed, so
                            // sign-out happens in both cases.
                            public void onComplete(Task<Void> task) {
                                FirebaseAuth.getInstance().signOut();
                            }
                        });

            }
        });



        creditsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(OptionsActivity.this, CreditsActivity.class);
                startActivity(intent);

            }
        });
        // The switches start from the static fields, not from SharedPreferences, so they show
        // whatever MainActivity holds now; no change listeners are set, so switch changes are only
        // read when updateOptions runs.
        if(MainActivity.sounds){
            soundSwitch.setChecked(true);
        }
        else{
            soundSwitch.setChecked(false);
        }
        if(MainActivity.finishes){
            finishesSwitch.setChecked(true);
        }
        else{
            finishesSwitch.setChecked(false);
        }
        if(MainActivity.averages){
            averagesSwitch.setChecked(true);
        }
        else{
            averagesSwitch.setChecked(false);
        }
        if(MainActivity.scoringbuttons){
            quickscoreSwitch.setChecked(true);
        }
        else{
            quickscoreSwitch.setChecked(false);
        }
        if(MainActivity.realtime){
            realtimeSwitch.setChecked(true);
        }
        else{
            realtimeSwitch.setChecked(false);
        }
        if(MainActivity.plusExtraBOOL){
            plusextraSwitch.setChecked(true);
        }
        else{
            plusextraSwitch.setChecked(false);
        }
        if(MainActivity.smartScore){
            smartscoreSwitch.setChecked(true);
        }
        else{
            smartscoreSwitch.setChecked(false);
        }

        // Every switch gets the same font resource, loaded through the application context.
        ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
        soundSwitch.setTypeface(ResourcesCompat.getFont(cw, R.font.avenirnextcondensedregular));
        averagesSwitch.setTypeface(ResourcesCompat.getFont(cw, R.font.avenirnextcondensedregular));
        finishesSwitch.setTypeface(ResourcesCompat.getFont(cw, R.font.avenirnextcondensedregular));
        quickscoreSwitch.setTypeface(ResourcesCompat.getFont(cw, R.font.avenirnextcondensedregular));
        realtimeSwitch.setTypeface(ResourcesCompat.getFont(cw, R.font.avenirnextcondensedregular));
        plusextraSwitch.setTypeface(ResourcesCompat.getFont(cw, R.font.avenirnextcondensedregular));
        smartscoreSwitch.setTypeface(ResourcesCompat.getFont(cw, R.font.avenirnextcondensedregular));
    }
    /**
     * Each static field is set from its switch before the editor runs, because the put calls read
     * the statics rather than the switches.
     */
    protected void updateOptions(){
        ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
        // This is the same private MyPreferences file the database reset writes to.
        SharedPreferences prefs = cw.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if(soundSwitch.isChecked()){
            MainActivity.sounds = true;
        }
        else{
            MainActivity.sounds = false;
        }
        if(averagesSwitch.isChecked()){
            MainActivity.averages = true;
        }
        else{
            MainActivity.averages = false;
        }
        if(finishesSwitch.isChecked()){
            MainActivity.finishes = true;
        }
        else{
            MainActivity.finishes = false;
        }
        if(quickscoreSwitch.isChecked()){
            MainActivity.scoringbuttons = true;
        }
        else{
            MainActivity.scoringbuttons = false;
        }
        if(realtimeSwitch.isChecked()){
            MainActivity.realtime = true;
        }
        else{
            MainActivity.realtime = false;
        }
        if(plusextraSwitch.isChecked()){
            MainActivity.plusExtraBOOL = true;
        }
        else{
            MainActivity.plusExtraBOOL = false;
        }
        if(smartscoreSwitch.isChecked()){
            MainActivity.smartScore = true;
        }
        else{
            MainActivity.smartScore = false;
        }

        editor.putBoolean ("dsounds",MainActivity.sounds);
        editor.putBoolean ("dfinishes",MainActivity.finishes);
        editor.putBoolean ("daverages",MainActivity.averages);
        editor.putBoolean ("dscoringbuttons",MainActivity.scoringbuttons);
        editor.putBoolean ("drealtime",MainActivity.realtime);
        editor.putBoolean ("dplusextra",MainActivity.plusExtraBOOL);
        editor.putBoolean ("dsmartscore",MainActivity.smartScore);
        Log.w("record:", "update options");
        // commit stores all seven values in one write and blocks until it finishes.
        editor.commit();

    }

    @Override
    protected void onStop(){
        super.onStop();
        updateOptions();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Respond to the action bar's Up/Home button

        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.twosettings_menu, menu);
        // When any of the three paid flags is set, the menu's first item is hidden; which item
        // that is depends on the order in the menu resource.
        if(MainActivity.twopaid || MainActivity.threepaid || MainActivity.comppaid){
            menu.getItem(0).setVisible(false);
        }
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.info_button) {
            // A guarded tap still returns true, so the event counts as handled.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The switches are stored before the dialog appears, so the values are kept even if
            // the app is closed while it is open.
            updateOptions();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.setMessage("QUICK SCORE BUTTONS\n4 customisable buttons for 3 dart totals (long press to change).\n\nREALTIME COMPUTER SCORING\nThe computer will wait for you to retrieve your darts before throwing.\n\nUSE '+' BUTTON WITH PROSCORE\nPress the + button and you can add up inidividual darts.\n\nUSE SMART SCORING\nVirtually eliminates the need to press the OK button to enter your score.");
            builder.setIcon(R.drawable.bullseye);
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;

        }


        // Items other than the info button go to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
