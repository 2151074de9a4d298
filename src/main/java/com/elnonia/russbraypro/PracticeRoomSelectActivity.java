/*
 * Shows a fixed menu of practice games and a button for choosing the player who will practise.
 * onCreate wires the list and the button. onResume refreshes the button from MainActivity's static
 * selection and rebuilds the game rows each time the screen returns. Tapping a game needs a
 * selected player, saves that selection to shared preferences, then opens either the
 * computer-match settings or the practice settings for that game. The button and the list share
 * one click timestamp, so a tap on either blocks both for a second.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PracticeRoomSelectActivity extends AppCompatActivity implements MyRecyclerViewPracticeRoomSelectAdapter.ItemClickListener {
    private MyRecyclerViewPracticeRoomSelectAdapter adapter;
    RecyclerView recyclerView;
    private Toolbar toolbar;
    Tournaments row;
    ArrayList<Players> rows = new ArrayList<Players>();
    Button playeroneButton;
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime; the player button and list
     * taps both ignore taps within 1000 ms of it.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practiceroom_select);


        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Practice Room");
        toolbar.setTitleTextColor(0xFFCCCCCC);

        // set up the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.rvPracticeselect);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the rows list that onResume later clears and refills.
        adapter = new MyRecyclerViewPracticeRoomSelectAdapter(this, rows);
        playeroneButton = (Button) findViewById(R.id.playerone_button);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        Drawable mDivider = ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray);
        dividerItemDecoration.setDrawable(mDivider);
        recyclerView.addItemDecoration(dividerItemDecoration);

        //When the player button is selected the player select screen will come up
        playeroneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap less than a second after the last accepted one, e.g. taps at 5000
                // and 5600 ms differ by 600, so the second is ignored and only one select screen
                // opens.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                    Intent i = TwoPlayerSelectPlayerActivity.newIntent1(PracticeRoomSelectActivity.this, "onecomp");
                    startActivity(i);
                }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the name chosen on the player select screen from MainActivity every time this
        // screen is shown, so a pick made there appears on return.
        playeroneButton.setText(MainActivity.playonenamecomp);

        // Text equal to "select player" gets the green colour; any chosen name is shown in white.
        if(playeroneButton.getText().toString().equals("select player")){
            playeroneButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.playerGreenColor));
        }else{
            playeroneButton.setTextColor(0xFFFFFFFF);
        }

        // Cleared first so that repeated resumes don't append a second copy of the menu.
        rows.clear();

        // Each row puts the game title in the first-name slot and its description in the surname
        // slot; the handicap and the three trailing strings are the same fixed values for every
        // row.
        rows.add(new Players("PLAY COMPUTER", "Play X01 or Cricket against the computer", 0, "AUDOO", "PHOTO", "RECORD"));

        rows.add(new Players("SCORING 99", "Score as many points as you can with 99 darts", 0, "AUDOO", "PHOTO", "RECORD"));

        rows.add(new Players("BOB'S 27", "Game for practising doubles", 0, "AUDOO", "PHOTO", "RECORD"));

        rows.add(new Players("AROUND THE CLOCK SINGLES", "Game for practising singles", 0, "AUDOO", "PHOTO", "RECORD"));

        rows.add(new Players("AROUND THE CLOCK DOUBLES", "Game for practising doubles", 0, "AUDOO", "PHOTO", "RECORD"));

        rows.add(new Players("14 TREBLES", "Game for practicing trebles", 0, "AUDOO", "PHOTO", "RECORD"));

        rows.add(new Players("33 BULLS", "Game for practicing the bullseye", 0, "AUDOO", "PHOTO", "RECORD"));



    }

    @Override
    public void onItemClick(View view, final int position) {

        // Read before the debounce check; this string decides below which settings screen opens.
        final String first = adapter.getTournamentid(position);

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        AlertDialog.Builder dlgBox= new AlertDialog.Builder(this, R.style.AlertStyle);
        dlgBox.setTitle("RUSS BRAY DARTS SCORER PRO");
        dlgBox.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

        // An empty id in MainActivity means no player has been chosen, so only a prompt is shown
        // and nothing is saved.
        if (MainActivity.playoneidcomp.equals("")) {

            Log.w("name:", first);
            dlgBox.setMessage("Please select a player.");
            AlertDialog dlg = dlgBox.create();
            dlg.show();

        } else {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // Stores the current selection in "MyPreferences" under keys prefixed with d; commit
            // writes synchronously, so the values are stored before the next screen is started.
            SharedPreferences sharedPref2 = cw.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor2 = sharedPref2.edit();
            editor2.putString("dplayonenamecomp", MainActivity.playonenamecomp);
            editor2.putString("dplayoneidcomp", MainActivity.playoneidcomp);
            editor2.putString("dplayoneimagecomp", MainActivity.playoneimagecomp);
            editor2.putString("dplayonesoundcomp", MainActivity.playonesoundcomp);
            editor2.commit();

            // "PLAY COMPUTER" opens the two-player settings in computer mode; every other game
            // passes its title to the practice settings screen.
            if(first.equals("PLAY COMPUTER")){
                startActivity(TwoPlayerSettingsActivity.newIntent1(PracticeRoomSelectActivity.this, "computer"));
            }else{
                startActivity(PracticeRoomSettingsActivity.newIntent1(PracticeRoomSelectActivity.this, first));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

}
