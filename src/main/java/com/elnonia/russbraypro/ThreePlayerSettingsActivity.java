package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonia.russbraypro.helper.ItemTouchHelperAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Settings screen for a match of three or more players on this device: the game, the format and
 * the players in throwing order. Players are added through ThreePlayerSelectPlayerActivity, which
 * writes them to THREEPLAYERS; here they are dragged into order and swiped away, and THREEPLAYERS
 * keeps that order. Start writes the new match to THREEMATCHES and THREEMATCHESPROGRESS and opens
 * ThreePlayerGameActivity on it.
 */
public class ThreePlayerSettingsActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String mode1 = "com.elnonia.is_true";

    /**
     * The screen size, read by MyRecyclerViewThreeMatchesAdapter to tell landscape (wider than
     * tall) from portrait. Null until this screen has been created once.
     */
    public static DisplayMetrics displayMetrics;

    // A multi-player match is for three or more: the Matches tab shows three players on every row.
    private static final int MINIMUM_PLAYERS = 3;

    private Toolbar toolbar;
    SegmentedGroup gameGroup, startingGroup, scoringGroup;
    NumberPicker winningPicker;
    Switch proscoreSwitch, threedartSwitch, switchentrySwitch;
    RecyclerView recyclerView;
    TextView progressview;
    ArrayList<Players> players = new ArrayList<>();
    MyRecyclerViewThreeAdapter adapter;
    SQLiteDatabase db;
    private long mLastClickTime = 0;

    public static Intent newIntent1(Context context, String mode) {
        Intent intent = new Intent(context, ThreePlayerSettingsActivity.class);
        intent.putExtra(mode1, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_player_settings);

        displayMetrics = getResources().getDisplayMetrics();

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Multi Player Match");
        toolbar.setTitleTextColor(Color.LTGRAY);

        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        gameGroup = (SegmentedGroup) findViewById(R.id.game_group);
        startingGroup = (SegmentedGroup) findViewById(R.id.starting_group);
        scoringGroup = (SegmentedGroup) findViewById(R.id.scoring_group);
        winningPicker = (NumberPicker) findViewById(R.id.winning_picker);
        proscoreSwitch = (Switch) findViewById(R.id.proscore_switch);
        threedartSwitch = (Switch) findViewById(R.id.threedart_switch);
        switchentrySwitch = (Switch) findViewById(R.id.switchentry_switch);

        // The controls start from the last match's settings. A starting number of -1 is cricket.
        boolean cricket = MainActivity.startingnumber3 == -1;
        gameGroup.check(cricket ? R.id.cricket_button : R.id.x01_button);
        int starting = MainActivity.startingnumber3;
        startingGroup.check(starting == 301 ? R.id.starting301_button : starting == 501 ? R.id.starting501_button
                : starting == 701 ? R.id.starting701_button : starting == 1001 ? R.id.starting1001_button
                : R.id.starting201_button);
        scoringGroup.check(MainActivity.scoringmode3.equals("SETS(2)") ? R.id.sets2_button
                : MainActivity.scoringmode3.equals("SETS(3)") ? R.id.sets3_button : R.id.legs_button);
        winningPicker.setMinValue(1);
        winningPicker.setMaxValue(99);
        winningPicker.setValue(Math.max(1, MainActivity.winning3));
        proscoreSwitch.setChecked(MainActivity.proscore);
        threedartSwitch.setChecked(MainActivity.threedartentry);
        switchentrySwitch.setChecked(MainActivity.switchentry);

        // The player list: the adapter takes drags and swipes through ItemTouchHelperAdapter.
        recyclerView = (RecyclerView) findViewById(R.id.rvPlayers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewThreeAdapter(this, players);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new PlayersTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        progressview = (TextView) findViewById(R.id.progressview2);
    }

    /**
     * Drag up or down to move a player, swipe sideways to take them out. Both go to the list's
     * adapter, and the new order is saved to THREEPLAYERS.
     */
    class PlayersTouchCallback extends ItemTouchHelper.SimpleCallback {

        private final ItemTouchHelperAdapter listAdapter;

        PlayersTouchCallback(ItemTouchHelperAdapter listAdapter) {
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.listAdapter = listAdapter;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            boolean moved = listAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            savePlayers();
            return moved;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            listAdapter.onItemDismiss(viewHolder.getAdapterPosition());
            savePlayers();
            updateEmptyView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a player added on the select screen shows on return.
        loadPlayers();
    }

    /**
     * The chosen players in THREEPLAYERS order. A deleted player's row is left out.
     */
    protected void loadPlayers() {
        players.clear();
        Cursor cursor = db.rawQuery("SELECT t.playerid, p.first, p.surname, p.audio, p.photo FROM threeplayers t "
                + "JOIN players p ON p.rowid = t.playerid ORDER BY t.rowid", null);
        if (cursor.moveToFirst()) {
            do {
                players.add(new Players(cursor.getString(1), cursor.getString(2), 0, cursor.getString(3),
                        cursor.getString(4), cursor.getString(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Rewrites THREEPLAYERS in the list's order.
     */
    protected void savePlayers() {
        db.delete("THREEPLAYERS", null, null);
        for (int i = 0; i < players.size(); i++) {
            ContentValues row = new ContentValues();
            row.put("PLAYERID", players.get(i).getRecord());
            db.insert("THREEPLAYERS", null, row);
        }
    }

    protected void updateEmptyView() {
        if (players.isEmpty()) {
            progressview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            progressview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the chosen settings in MainActivity's statics, which other screens read, and in the
     * preferences MainActivity loads them from.
     */
    protected void saveSettings() {
        int startingId = startingGroup.getCheckedRadioButtonId();
        int scoringId = scoringGroup.getCheckedRadioButtonId();
        if (gameGroup.getCheckedRadioButtonId() == R.id.cricket_button) {
            MainActivity.startingnumber3 = -1;
        } else {
            MainActivity.startingnumber3 = startingId == R.id.starting301_button ? 301 : startingId == R.id.starting501_button ? 501
                    : startingId == R.id.starting701_button ? 701 : startingId == R.id.starting1001_button ? 1001 : 201;
        }
        MainActivity.scoringmode3 = scoringId == R.id.sets2_button ? "SETS(2)" : scoringId == R.id.sets3_button ? "SETS(3)" : "LEGS";
        MainActivity.winning3 = winningPicker.getValue();
        MainActivity.proscore = proscoreSwitch.isChecked();
        MainActivity.threedartentry = threedartSwitch.isChecked();
        MainActivity.switchentry = switchentrySwitch.isChecked();

        SharedPreferences.Editor editor = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
        editor.putInt("dstartingnumber3", MainActivity.startingnumber3);
        editor.putString("dscoringmode3", MainActivity.scoringmode3);
        editor.putInt("dwinning3", MainActivity.winning3);
        editor.putBoolean("dproscore", MainActivity.proscore);
        editor.putBoolean("dthreedartentry", MainActivity.threedartentry);
        editor.putBoolean("dswitchentry", MainActivity.switchentry);
        editor.apply();
    }

    /**
     * Writes the match row and one leg-start row per player in throwing order, as the game's
     * resetLegs writes them, then opens the game on the new match.
     */
    protected void startMatch() {
        if (players.size() < MINIMUM_PLAYERS) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setMessage("Please add at least three players to start a multi player match.");
            builder.setIcon(R.drawable.bullseye);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
            return;
        }
        saveSettings();
        boolean cricket = MainActivity.startingnumber3 == -1;

        // matchid goes unquoted into the game's queries, so it is numeric text.
        String matchid = Long.toString(System.currentTimeMillis());
        String names = "";
        for (int i = 0; i < players.size(); i++) {
            names += (i == 0 ? "" : ", ") + players.get(i).getFirst() + " " + players.get(i).getSurname();
        }

        ContentValues match = new ContentValues();
        match.put("MATCHID", matchid);
        match.put("PLAYERS", players.size());
        match.put("WINNING", MainActivity.winning3);
        match.put("STARTING", MainActivity.startingnumber3);
        match.put("DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        match.put("FORMAT", MainActivity.scoringmode3);
        match.put("NAMES", names);
        match.put("INPROGRESS", 1);
        match.put("SINGLEDARTON", !MainActivity.threedartentry);
        match.put("TRACKFINISHES", MainActivity.switchentry);
        match.put("NUMBER1", MainActivity.proscore);
        db.insert("THREEMATCHES", null, match);

        // The game takes the oldest row as the first to throw, so the rows go in list order.
        for (int i = 0; i < players.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("MATCHID", matchid);
            values.put("PLAYERID", players.get(i).getRecord());
            values.put("THREWFIRSTLEG", i + 1);
            values.put("THREWFIRSTSET", i + 1);
            values.put("SETS", 0);
            values.put("LEGS", 0);
            values.put("PRIMARYRECORD", 1);
            values.put("ACTIVEPLAYER", 0);
            values.put("HUNDREDFORTIES", 0);
            if (cricket) {
                // Each number starts at minus three times its value: the marks still needed.
                values.put("REMAINING", 0);
                values.put("DARTSLEG", -45);
                values.put("TOTALDARTS", -48);
                values.put("TOTALSCORE", -51);
                values.put("TOTALDARTS9", -54);
                values.put("TOTALSCORE9", -57);
                values.put("SIXTIES", -60);
                values.put("HUNDREDS", -75);
                for (String column : new String[]{"P15MR", "P16MR", "P17MR", "P18MR", "P19MR", "P13BULL", "P14BULL",
                        "P15BULL", "P16BULL", "P1ROUNDS", "P1MARKS", "P1BULLMARKS"}) {
                    values.put(column, 0);
                }
            } else {
                values.put("REMAINING", MainActivity.startingnumber3);
                values.put("SCOREONE", -1);
                values.put("SCORETWO", -1);
                values.put("SCORETHREE", -1);
                for (String column : new String[]{"DARTSLEG", "TOTALDARTS", "TOTALSCORE", "TOTALDARTS9", "TOTALSCORE9",
                        "SIXTIES", "HUNDREDS", "HUNDREDEIGHTIES", "HIGHESTSCORE", "HIGHESTOUT", "DOUBLESHIT",
                        "TOTALDOUBLES", "BESTLEG", "LEGSAGAINST"}) {
                    values.put(column, 0);
                }
                values.put("LASTSCORE", -1);
                values.put("LASTSCORESTRING", "");
                values.put("THREEVISIBLE", MainActivity.threedartentry);
            }
            db.insert("THREEMATCHESPROGRESS", null, values);
        }

        startActivity(ThreePlayerGameActivity.newIntent(this, matchid));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.threesettings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Preventing multiple clicks, using threshold of 1 second
        if (item.getItemId() == R.id.add_player || item.getItemId() == R.id.start_match) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        if (item.getItemId() == R.id.add_player) {
            startActivity(new Intent(this, ThreePlayerSelectPlayerActivity.class));
            return true;
        } else if (item.getItemId() == R.id.start_match) {
            startMatch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar's up arrow acts like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
