/*
 * Runs the extras screen reached from the bottom navigation bar. It wires that bar to the other
 * top-level screens and gives each button on the page a click handler. A handler may open another
 * activity, an external web page, an email chooser, a confirmation dialog or an account action.
 * All button handlers except the about button's share the mLastClickTime field as one debounce
 * clock, so an accepted press on any of them blocks presses on all of them for a second. The
 * database-reset handler also writes to static selection fields in MainActivity and to the shared
 * preferences file that mirrors them.
 */
package com.elnonia.russbraypro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;

public class MoreActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private static final int RC_SIGN_IN = 0;


    /**
     * Elapsed-realtime timestamp of the last accepted click, shared by every debounced handler
     * below. Only accepted clicks update it, so ignored presses do not extend the one-second
     * window.
     */
    private long mLastClickTime = 0;

    boolean online;

    //firebase
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    DatabaseReference myRef = database.getReference();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);


        BottomNavigationView bottomNavigationView =  findViewById(R.id.nav_view);

        // Set before the listener is attached, so marking this tab as selected here triggers none
        // of the navigation handled below.
        bottomNavigationView.setSelectedItemId(R.id.navigation_more);
        bottomNavigationView.setItemBackground(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.playerGrayColor)));
        // Each branch starts its target screen with overridePendingTransition(0, 0) to suppress
        // the switch animation. It returns false so the tapped item is not drawn as selected. This
        // activity is not finished, so it stays beneath the new one. Any other item, including
        // this screen's own tab, reaches the final return false and does nothing.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener(){
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.navigation_players:
                        Intent i = new Intent(MoreActivity.this, playersActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);

                        return false;

                    case R.id.navigation_performance:
                        Intent i2 = new Intent(MoreActivity.this, com.elnonia.russbraypro.PerformanceActivity.class);
                        startActivity(i2);
                        overridePendingTransition(0, 0);

                        return false;
                    case R.id.navigation_matches:

                        // MatchesActivity is opened through its own newIntent factory with the
                        // argument "ALL" instead of a bare Intent.
                        Intent i3 = MatchesActivity.newIntent(MoreActivity.this, "ALL");
                        startActivity(i3);
                        overridePendingTransition(0, 0);


                        return false;
                    case R.id.navigation_home:

                        Intent i4 = new Intent(MoreActivity.this, com.elnonia.russbraypro.MainActivity.class);
                        startActivity(i4);
                        overridePendingTransition(0, 0);


                        return false;


                }
                return false;
            }
        });

        Button whatsnew = findViewById(R.id.whatsnew_button);
        Button review = findViewById(R.id.review_button);
        Button feedback = findViewById(R.id.feedback_button);
        Button eclipse = findViewById(R.id.eclipse_button);
        Button aboutapp = findViewById(R.id.aboutrusspro_button);
        // Unlike the handlers set below, this one has no debounce check against mLastClickTime.
        aboutapp.setOnClickListener(v -> startActivity(new Intent(MoreActivity.this, HelpActivity.class)));
        Button credits = findViewById(R.id.credits_button);
        Button recreate = findViewById(R.id.recreate_button);
        Button logout = findViewById(R.id.signout_button);
        Button gamesettings = findViewById(R.id.gamesettings_button);
        Button primaryuser = findViewById(R.id.primaryuser_button);
        Button newunicorn = findViewById(R.id.unicornnew_button);
        Button eclipse2 = findViewById(R.id.eclipse_button);

        String version;
        PackageInfo pInfo = null;
        // The version name read here is captured by the feedback handler further down and used
        // only in its email subject.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            //nothing
        }
        version = pInfo.versionName;



        // SDK level of the running device, also captured only for the feedback email subject.
        int androidversion = Integer.valueOf(Build.VERSION.SDK);

        eclipse2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                // Debounce against the shared timestamp: with an accepted click at 5000 ms, a
                // press at 5800 ms is dropped (800 < 1000), and one at 6000 ms goes through
                // because exactly 1000 is not less than 1000.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                // Builds a two-button dialog. The positive button opens a store page where a
                // review can be left, and the negative button only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this, R.style.AlertStyle);
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("Please leave a review with the name you would like including in a future version. Updates are released periodically.");

                // Add the buttons
                builder.setPositiveButton("LEAVE REVIEW", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        String url = "https://play.google.com/store/apps/details?id="+"com.elnonia.russbraypro";

                        // The MainActivity.amazon flag swaps the default store page for the
                        // alternative store's search page. The review button handler further down
                        // makes the same choice.
                        if (MainActivity.amazon == true)
                        {
                            url = "https://www.amazon.co.uk/s?k=russ+bray+pro";
                        }


                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
                builder.setNegativeButton("LATER", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // User cancelled the dialog
                    }
                });

                // Create the AlertDialog
                AlertDialog dialog = builder.create();

                dialog.show();
            }
        });


        newunicorn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Opens the external product page through ACTION_VIEW, which is handled by
                // whichever installed app claims web URLs. The eclipse handler below does the same
                // with a different page.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.playwiththebest.com/darts/new-2024-launches.html"));
                startActivity(i);
            }
        });

        eclipse.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.playwiththebest.com/eclipse-ultra-bristle-dartboard-with-unilock.html"));
                startActivity(i);
            }
        });



        recreate.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                //delete copy of db to recreate

                AlertDialog.Builder builder = new AlertDialog.Builder(com.elnonia.russbraypro.MoreActivity.this, R.style.AlertStyle);
                // Nothing is deleted unless the user confirms with YES. NO only closes the dialog.
                builder.setTitle("RUSS BRAY DARTS SCORER PRO");
                builder.setMessage("This will restore a blank database removing all players and matches and should only be done if you are asked to by support. Do you want to continue?");

                // Add the buttons
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked YES button
                        ContextWrapper cw = new ContextWrapper(getApplicationContext());

                        // Targets russbray.db in the databases folder of the app's private data
                        // directory. File.delete returns false, rather than throwing, when the
                        // file is absent.
                        String dataPath = cw.getApplicationInfo().dataDir + "/databases/";
                        File dbFile = new File(dataPath,"russbray.db");

                        Log.w("path:",dataPath);

                        dbFile.delete();

                        //reset to select player

                        MainActivity.playonename = "select player";
                        MainActivity.playtwoname = "select player";
                        MainActivity.playonenamecomp = "select player";
                        // Player two's computer slot gets its own placeholder text. The other
                        // three name slots share one placeholder, and all four ids become empty
                        // strings.
                        MainActivity.playtwonamecomp = "select cpu player";
                        MainActivity.playoneid = "";
                        MainActivity.playtwoid = "";
                        MainActivity.playoneidcomp = "";
                        MainActivity.playtwoidcomp = "";

                        // Mirrors the reset statics into MyPreferences under the same names with a
                        // d prefix. The statics must be assigned first, because these writes read
                        // their values back from MainActivity.
                        SharedPreferences sharedPreferences = cw.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("dplayonename", MainActivity.playonename); // Storing name
                        editor.putString("dplaytwoname", MainActivity.playtwoname); // Storing name
                        editor.putString("dplayonenamecomp", MainActivity.playonenamecomp ); // Storing name
                        editor.putString("dplaytwonamecomp", MainActivity.playtwonamecomp); // Storing name
                        editor.putString("dplayoneid", MainActivity.playoneid);
                        editor.putString("dplaytwoid", MainActivity.playtwoid);
                        editor.putString("dplayoneidcomp", MainActivity.playoneidcomp );
                        editor.putString("dplaytwoidcomp", MainActivity.playtwoidcomp);

                        // commit writes synchronously, so the reset values are stored before this
                        // click handler returns.
                        editor.commit();



                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

                // Create the AlertDialog
                AlertDialog dialog = builder.create();

                dialog.show();

            }
        });


        feedback.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Builds a plain-text send intent addressed to support. The subject is the fixed
                // title followed by "v", the version name and the API level in brackets. For
                // example, API level 30 gives a subject ending in "(API 30)".
                String[] recipients={"support@dartsapp.example"};
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Russ Bray Darts Scorer Pro Support " + "v"  + version + " (API " + androidversion + ")");

                intent.putExtra(Intent.EXTRA_TEXT, "Description of issue:");


                // finish() runs only if the chooser starts without throwing, and it closes this
                // screen. If ActivityNotFoundException is thrown, it is caught and ignored, and
                // the screen stays open.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    finish();
                } catch (ActivityNotFoundException ex) {

                }

            }
        });

        review.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Same store URL choice as in the dialog handler: the default store page, unless
                // MainActivity.amazon is true.
                String url = "https://play.google.com/store/apps/details?id="+"com.elnonia.russbraypro";

                if (MainActivity.amazon == true)
                {
                    url = "https://www.amazon.co.uk/s?k=russ+bray+pro";
                }


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        whatsnew.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(com.elnonia.russbraypro.MoreActivity.this, com.elnonia.russbraypro.WhatsnewActivity.class);
                startActivity(i);
            }
        });

        gamesettings.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(com.elnonia.russbraypro.MoreActivity.this, OptionsActivity.class);
                startActivity(i);
            }
        });

        primaryuser.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Opens the player picker through its newIntent1 factory with the argument "one".
                Intent i = TwoPlayerSelectPlayerActivity.newIntent1(MoreActivity.this, "one");
                startActivity(i);
            }
        });

        logout.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

// delete current user
                AuthUI.getInstance()
                        .delete(com.elnonia.russbraypro.MoreActivity.this)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            // Runs once the account deletion finishes, whether it succeeded or
                            // failed. The user is signed out in both cases, and only the toast
                            // text shows whether the account was also removed.
                            public void onComplete(@NonNull Task<Void> task) {
                                // logout
                                FirebaseAuth.getInstance().signOut();

                                if (task.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(),
                                            "User account logged out and removed.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "User account logged out.", Toast.LENGTH_SHORT).show();
                                }



                            }
                        });
            }
        });


        credits.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(com.elnonia.russbraypro.MoreActivity.this, com.elnonia.russbraypro.CreditsActivity.class);
                startActivity(i);
            }
        });


    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow to the normal back behaviour. Returning true reports the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    // opens an editor on the options preferences without writing anything
    protected void updateOptions() {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        SharedPreferences sharedPreferences = cw.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

    }

    @Override
    protected void onStop() {

        super.onStop();
        // update the options
        updateOptions();

    }




}
