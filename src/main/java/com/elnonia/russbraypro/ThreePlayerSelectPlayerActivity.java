/*
 * Lists human players not yet chosen for a three-player game and adds the tapped one to that game.
 * onResume reopens the player cursor c from the database helper and calls updateArray. updateArray
 * drops every player whose id is already in the threeplayers table, sorts the rest by first name
 * and switches between the list and an empty-state view. Tapping a row, at most once per second,
 * stores that player's id in threeplayers and goes back. The add menu item opens addPlayerActivity
 * in add mode, and onResume rebuilds the list when the user returns, so the new player appears.
 */
package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ThreePlayerSelectPlayerActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener {

    private MyRecyclerViewAdapter adapter;
    DataBaseMainHelper myDbHelper;
    SQLiteDatabase db;
    /**
     * Cursor over human players; it is replaced on every onResume and read by updateArray.
     */
    Cursor c;
    SegmentedGroup segmented5;
    /**
     * Players shown in the list; updateArray refills this list before onResume calls
     * notifyDataSetChanged.
     */
    ArrayList<Playersnew> rows = new ArrayList<>();
    /**
     * Ids already stored in threeplayers; only getRecord of these entries is read, in the
     * membership check.
     */
    ArrayList<Playersnew> temprows = new ArrayList<>();
    Playersnew row;
    Playersnew temprow;
    RecyclerView recyclerView;
    TextView progressview;
    private Toolbar toolbar;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);
        getWindow().getDecorView().setBackgroundResource(R.color.backgroundColor);
        //set toolbar text colour and icon
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Player");
        toolbar.setTitleTextColor(Color.LTGRAY);

        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        // set up the RecyclerView
        recyclerView = findViewById(R.id.rvPlayers);
        LinearLayoutManager linearLayoutManagerCurrent = new LinearLayoutManager(this);
        linearLayoutManagerCurrent.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManagerCurrent);
        adapter = new MyRecyclerViewAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration mDividerItemDecoration =
                new DividerItemDecoration(recyclerView.getContext(),
                        linearLayoutManagerCurrent.getOrientation());
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider));
        recyclerView.addItemDecoration(mDividerItemDecoration);
        segmented5 = (SegmentedGroup) findViewById(R.id.segmented2);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setSelectedItemId(R.id.navigation_players);
        navView.setVisibility(View.GONE);
        progressview = (TextView) findViewById(R.id.progressview2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor last opened in onResume.
        c.close();
        Log.w("r", "close db");
    }

    /**
     * Reads from c, so it must run after onResume has opened the cursor. Both lists are cleared
     * first so repeated calls do not duplicate rows.
     */
    protected void updateArray(){
        rows.clear();
        temprows.clear();

        // players already picked for the three-player game
        Cursor cu = db.rawQuery("SELECT playerid FROM threeplayers",null);
        if (cu.moveToFirst()) {
            do {
                String playerid = cu.getString(0);
                Log.w("playerid:",playerid);
                temprow = new Playersnew("first", "surname", 0, "audio", "photo", playerid, 0);
                temprows.add(temprow);
            }
            while (cu.moveToNext());
        }
        cu.close();

        // Column indexes follow the getHumanPlayers query layout as used here: 0 first name, 1
        // surname, 3 audio, 4 photo, 5 record id, 8 rotation.
        if (c.moveToFirst()) {
            do {
                String first = c.getString(0);
                String surname = c.getString(1);
                String audio = c.getString(3);
                String photo = c.getString(4);
                String record = c.getString(5);
                // The extensions are stripped, so the row keeps only the base names of the audio
                // and photo files.
                audio = audio.replace(".mp3", "");
                photo = photo.replace(".png", "");
                int rotate;
                // A null rotation becomes 0; a non-null value must be an integer string or
                // parseInt throws.
                String number1 = c.getString(8);
                if (number1!=null) {
                    rotate = Integer.parseInt(number1);
                }
                else rotate = 0;

                // Checks this player's record against every picked id; a match leaves the player
                // out, so nobody can be picked twice.
                boolean check = false;
                for (int i = 0; i < temprows.size(); i++) {
                    if (temprows.get(i).getRecord().equals(record)) {
                        check = true;
                    }
                }
                if (!check)
                {
                    row = new Playersnew(first, surname, 0, audio ,photo, record, rotate);
                    rows.add(row);
                }
            }
            while (c.moveToNext());

        }

        // String.compareTo orders by character code, so upper-case initials sort before lower-case
        // ones, e.g. "Zed" comes before "amy".
        Collections.sort(rows, new Comparator<Playersnew>() {
            @Override
            public int compare(Playersnew playersnew, Playersnew t1) {
                return playersnew.getFirst().compareTo(t1.getFirst());
            }
        });

        // When nobody is left to pick, the message view takes the place of the list.
        if(rows.isEmpty()){
            progressview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            progressview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the previous cursor before opening a fresh one, so players added on another
        // screen show up on return.
        if (c != null) {
            c.close();
        }
        c = myDbHelper.getHumanPlayers();
        segmented5.setVisibility(View.GONE);
        updateArray();
        adapter.notifyDataSetChanged();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.players_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.add_player) // add
        {
            Intent intent = addPlayerActivity.newIntent(this, "ADD");
            startActivity(intent);
            return true;
        }

        else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Drops taps within 1000 ms of the last accepted one, so a double tap cannot insert the
        // same id twice before the screen closes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        String record = adapter.getItem(position).getRecord();



        ContentValues newRow = new ContentValues();
        newRow.put("PLAYERID", record);
        // SQLite table and column names are case-insensitive, so this writes to the same
        // threeplayers table that updateArray reads, and the player is left out the next time the
        // list is built.
        db.insert("THREEPLAYERS",null,newRow);
        Log.w("record ",record);

        onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
