/*
 * Lists players from DataBaseMainHelper and lets a segmented toggle switch between the human and
 * computer sets. Tapping a row opens that player's screen, and the menu opens the add-player
 * screen. One cursor field holds the current query: each switch closes the old cursor, opens a new
 * one and calls updateArray. updateArray turns the cursor rows into Playersnew objects in the
 * shared rows list, sorts them and shows either the list or the empty-state text. rows is refilled
 * in place, so the list given to the adapter in onCreate stays the one shown, and
 * notifyDataSetChanged follows every reload.
 */
package com.elnonia.russbraypro;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class playersActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener{
    /**
     * Refilled in place by updateArray and never reassigned, so the adapter built in onCreate
     * keeps seeing its current contents.
     */
    ArrayList<Playersnew> rows = new ArrayList<>();
    /**
     * Null until the first reload; every reload closes the previous cursor before replacing it.
     */
    Cursor c;
    DataBaseMainHelper myDbHelper;
    Playersnew row;
    TextView progressview;
    RecyclerView recyclerView;
    private MyRecyclerViewAdapter adapter;
    private Toolbar toolbar;
    boolean playComp;
    /**
     * Time of the last accepted list tap on the elapsedRealtime clock; starting at 0 lets the
     * first tap through.
     */
    private long mLastClickTime = 0;

    SegmentedGroup segmented5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);
        getWindow().getDecorView().setBackgroundResource(R.color.backgroundColor);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Marked before the listener is attached, so selecting the Players tab here starts no
        // navigation.
        navView.setSelectedItemId(R.id.navigation_players);
        navView.setItemBackground(new ColorDrawable(ContextCompat.getColor(getApplicationContext(),R.color.playerGrayColor)));


        // Each other tab starts its activity with no transition animation; the Players tab has no
        // case and does nothing.
        navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent intenthome = new Intent(playersActivity.this, MainActivity.class);
                        startActivity(intenthome);

                        overridePendingTransition(0, 0);
                        break;

                    case R.id.navigation_matches:
                        Intent intent = MatchesActivity.newIntent(playersActivity.this,"ALL");
                        startActivity(intent);

                        overridePendingTransition(0, 0);
                        break;

                    case R.id.navigation_more:
                        Intent morehome = new Intent(playersActivity.this, MoreActivity.class);
                        startActivity(morehome);

                        overridePendingTransition(0, 0);
                        break;

                    case R.id.navigation_performance:
                        Intent performancehome = new Intent(playersActivity.this, PerformanceActivity.class);
                        startActivity(performancehome);

                        overridePendingTransition(0, 0);
                        break;
                }
                // Returning false tells the bar not to mark the tapped item as selected, so
                // Players stays highlighted as set above.
                return false;
            }
        });


        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Blank title, so the toolbar shows only its menu items.
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(Color.LTGRAY);

        myDbHelper = DataBaseMainHelper.getInstance(getApplicationContext());



        progressview = (TextView)findViewById(R.id.progressview2);

        // The field keeps this view for the visibility switch in updateArray; the local of the
        // same name below is used only for setup here.
        recyclerView = findViewById(R.id.rvPlayers);

        RecyclerView recyclerView = findViewById(R.id.rvPlayers);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new MyRecyclerViewAdapter(this, rows);

        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

       // create a divider for standard list
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                llm.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(),R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // segment buttons

        segmented5 = (SegmentedGroup) findViewById(R.id.segmented2);
        // Checked before the listener is attached, so no load happens here; the first list load
        // comes from onResume.
        segmented5.check(R.id.humanbutton);
        segmented5.setTintColor(Color.LTGRAY,Color.BLACK);


        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.humanbutton:
                        playComp = false;
                        // Closing before reassigning keeps at most one cursor open; the null check
                        // covers a switch made before any load.
                        if (c != null) c.close();
                        c = myDbHelper.getHumanPlayers();
                        updateArray();
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.computerbutton:
                        playComp = true;
                        if (c != null) c.close();
                        c = myDbHelper.getComputerPlayers();
                        updateArray();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Must run after c is set: it reads columns 0 to 5 and 8 of every cursor row and rebuilds rows
     * from scratch, leaving the adapter refresh to the caller.
     */
    protected void updateArray(){
        rows.clear();
        if (c.moveToFirst()) {
            do {
                // Passing values

                String first = c.getString(0);
                String surname = c.getString(1);
                // Column 2 holds the handicap as text; a null or non-numeric value makes parseInt
                // throw.
                int handicap = Integer.parseInt(c.getString(2));
                String audFile = c.getString(3);
                String imgFile = c.getString(4);
                String record = c.getString(5);

                int rotate = 0;

                // A null NUMBER1 column (the photo's quarter turns) counts as no rotation.
                if (c.getString(8) != null){
                    rotate = Integer.parseInt(c.getString(8));

                }

                // Strips the extension wherever it appears, so "cheer.mp3" becomes "cheer" and
                // "face.jpg" becomes "face", the bare form a lookup by resource name, as in
                // playMp3, expects.
                audFile = audFile.replace(".mp3","");
                imgFile = imgFile.replace(".png","");
                imgFile = imgFile.replace(".jpg","");
                row = new Playersnew(first,surname,handicap,audFile,imgFile,record,rotate);

                rows.add(row);
            } while (c.moveToNext());
        }

       // sort by handicap, ascending
        Collections.sort(rows, new Comparator<Playersnew>() {
            @Override
            public int compare(Playersnew p1, Playersnew p2)
            {
                // The sign of the difference orders the pair: handicaps 3 and 7 give -4, so 3
                // comes first.
                return  p1.getHandicap() - p2.getHandicap();
            }
        });

        // then by first name; the stable sort keeps handicap order for equal names
        Collections.sort(rows, new Comparator<Playersnew>() {
            @Override
            public int compare(Playersnew p1, Playersnew p2)
            {

                // Example: (Ann,5), (Bob,2), (Ann,1) become (Ann,1), (Bob,2), (Ann,5) after the
                // first sort, and (Ann,1), (Ann,5), (Bob,2) after this one. compareTo is
                // case-sensitive, so uppercase initials sort before lowercase ones.
                return p1.getFirst().compareTo(p2.getFirst());
            }
        });

        // An empty result, such as a set with no players, shows the progressview text in place of
        // the list.
        if (rows.isEmpty()){
            progressview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            progressview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.close();
        myDbHelper.close();

        Log.w("r", "close db");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the computer button was checked, this fires the listener, which loads the human
        // players once. The lines below then close that cursor and load them again, so the result
        // is the same either way. Checking the button that is already checked fires nothing.
        segmented5.check(R.id.humanbutton);
        playComp = false;
        if (c != null) c.close();
        c = myDbHelper.getHumanPlayers();

        updateArray();

        adapter.notifyDataSetChanged();


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.add_player) {

            // Opens addPlayerActivity with the "ADD" argument; returning true marks the item as
            // handled.
            startActivity(addPlayerActivity.newIntent(this, "ADD"));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Taps within 1000 ms of the last accepted one are dropped. For taps at 5000 ms and 5600
        // ms, the second is ignored, and the window still counts from 5000 because the time is
        // stored only when a tap is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // The tapped row's record value from the adapter is the argument handed to
        // selectPlayerActivity.
        startActivity(selectPlayerActivity.newIntent(this, adapter.getRecord(position)));

    }

    private void playMp3(String filePlay)
    {
        // Resolves a raw resource by bare name; getIdentifier returns 0 when no resource has that
        // name.
        MediaPlayer mp = MediaPlayer.create(this, getResources().getIdentifier(filePlay, "raw", getPackageName()));
        mp.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.players_menu, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }
}
