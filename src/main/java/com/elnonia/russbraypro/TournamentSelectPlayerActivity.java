/*
 * Shows the players not yet in the tournamentplayers table and adds the tapped one to it. The
 * shared cursor c holds either human or computer players, chosen by the segmented control;
 * onResume and the control's listener each close the old cursor, open the matching one and call
 * updateArray, which copies c into rows minus those already entered. A tap inserts the player's
 * record id into TOURNAMENTPLAYERS and leaves the screen, so the next visit lists that player no
 * more.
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
import android.widget.RadioGroup;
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

public class TournamentSelectPlayerActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener{

    private MyRecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    SQLiteDatabase db;
    /**
     * Current player cursor; updateArray reads it, so it must be opened before each call, and it
     * is replaced rather than requeried when the choice changes.
     */
    Cursor c;

    TextView progressview;
    DataBaseMainHelper myDbHelper;
    SegmentedGroup segmented5;

    private Playersnew row;
    private Playersnew temprow;

    private Toolbar toolbar;
    private ArrayList<Playersnew> rows = new ArrayList<>();
    /**
     * Player ids already in tournamentplayers; only getRecord is read from these entries, and the
     * other constructor values are placeholders.
     */
    private ArrayList<Playersnew> temprows = new ArrayList<>();

    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_players);

        getWindow().getDecorView().setBackgroundResource(R.color.backgroundColor);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(Color.LTGRAY);

        // The helper supplies the player cursors, while db runs the raw query and the insert.
        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());
        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        recyclerView = (RecyclerView) findViewById(R.id.rvPlayers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getBaseContext(), R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        segmented5 = (SegmentedGroup)findViewById(R.id.segmented2);
        // Human is checked before the listener is attached, so this initial check loads no cursor;
        // onResume loads it instead.
        segmented5.check(R.id.humanbutton);
        segmented5.setTintColor(Color.LTGRAY, Color.BLACK);
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.computerbutton) {
                    // The old cursor is closed before being replaced so switching back and forth
                    // does not leave cursors open.
                    if (c != null) c.close();
                    c = myDbHelper.getComputerPlayersLight();
                    updateArray();
                    adapter.notifyDataSetChanged();
                } else if (checkedId == R.id.humanbutton) {
                    if (c != null) c.close();
                    c = myDbHelper.getHumanPlayers();
                    updateArray();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setSelectedItemId(R.id.navigation_players);
        // The bottom navigation in the shared players layout is hidden on this screen.
        navView.setVisibility(View.GONE);
        progressview = (TextView) findViewById(R.id.progressview2);

        recyclerView = (RecyclerView) findViewById(R.id.rvPlayers);

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closes whichever cursor was opened last.
        c.close();
        Log.w("r", "close db");
    }

    protected void updateArray(){

        rows.clear();
        temprows.clear();

        // Every row of tournamentplayers is read with no tournament filter, so any player already
        // entered there is hidden.
        String query = "SELECT playerid FROM tournamentplayers";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String playerid = cursor.getString(0);
                Log.w("playerid:", playerid);
                temprow = new Playersnew("first", "surname", 0, "audio", "photo", playerid, 0);
                temprows.add(temprow);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // Columns 0, 1, 3, 4, 5 and 8 must mean the same thing in both getHumanPlayers and
        // getComputerPlayersLight. A NULL column 8 leaves rotate at 0.
        if (c.moveToFirst()) {
            do {
                int rotate = 0;
                String first = c.getString(0);
                String surname = c.getString(1);
                String audio = c.getString(3);
                String photo = c.getString(4);
                String rowid = c.getString(5);
                if (c.getString(8) != null){
                    rotate = Integer.parseInt(c.getString(8));
                }
                // File extensions are stripped before the values reach Playersnew, so a.mp3
                // becomes a and b.png becomes b.
                String audio2 = audio.replace(".mp3", "");
                String photo2 = photo.replace(".png", "");
                boolean hasitem = false;
                // Linear scan comparing the entered ids as strings against this rowid; the player
                // is kept only when no entry matches.
                for(int k = 0; k < temprows.size(); k++){
                    if (temprows.get(k).getRecord().equals(rowid)){
                        hasitem = true;
                    }
                }
                if (hasitem == false) {
                    row = new Playersnew(first, surname, 0, audio2, photo2, rowid, rotate);
                    rows.add(row);
                }
            } while (c.moveToNext());
        }

        // Sorted by first name with String.compareTo, which is case-sensitive, so Zed is listed
        // before adam.
        Collections.sort(rows, new Comparator<Playersnew>() {
            @Override
            public int compare(Playersnew p1, Playersnew p2) {
                return p1.getFirst().compareTo(p2.getFirst());
            }
        });

        // An empty list swaps in progressview, for instance when every player of the chosen kind
        // is already entered.
        if (rows.isEmpty()){
            progressview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            progressview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // The checked button's position picks the cursor: index 0 loads human players, any other
        // index loads computer players.
        int selected = segmented5.indexOfChild(findViewById(segmented5.getCheckedRadioButtonId()));
        if (c != null) c.close();
        if (selected == 0){
            c = myDbHelper.getHumanPlayers();
        }else {
            c = myDbHelper.getComputerPlayersLight();
        }

        updateArray();
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_player) {
            // Adding a player opens addPlayerActivity in ADD mode; onResume reloads the cursor on
            // return so the new player can appear.
            Intent i = addPlayerActivity.newIntent(this, "ADD");
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {
        // preventing double, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();

            // The record id is stored as PLAYERID, which updateArray reads back to exclude this
            // player next time.
            final String record = adapter.getItem(position).getRecord();
            ContentValues values = new ContentValues();
            values.put("PLAYERID", record);
            db.insert("TOURNAMENTPLAYERS", null, values);

            // Only one player is added per visit to this screen.
            this.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.players_menu, menu);
        return true;
    }
}
