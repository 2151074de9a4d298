package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One practice game, picked by its row title in PracticeRoomSelectActivity (e.g. "SCORING 99" or
 * "BOB'S 27"), which is shown as the title. Lists the practice player's earlier sessions of the
 * game (a row opens its stats) and starts a new session from the toolbar, alone or against the
 * computer player that the PLAY COMPUTER settings pick.
 */
public class PracticeRoomSettingsActivity extends AppCompatActivity implements MyRecyclerViewPracticeRoomSettingsAdapter.ItemClickListener {

    // Same key string as the other screens' extras.
    private static final String game1 = "com.elnonia.is_true";

    private Toolbar toolbar;
    private MyRecyclerViewPracticeRoomSettingsAdapter adapter;
    RecyclerView recyclerView;
    Switch computerSwitch, minusSwitch;
    Button computerButton;
    ArrayList<Matches> rows = new ArrayList<>();
    SQLiteDatabase db;
    private long mLastClickTime = 0;

    String game;
    // The format code PracticeRoomGameActivity, PracticeRoomStatsActivity and PRACTICE use.
    String gameformat;

    public static Intent newIntent1(Context context, String game) {
        Intent intent = new Intent(context, PracticeRoomSettingsActivity.class);
        intent.putExtra(game1, game);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practiceroom_settings);

        game = getIntent().getStringExtra(game1);
        if (game == null) {
            game = "";
        }
        gameformat = formatOf(game);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(game);
        toolbar.setTitleTextColor(Color.LTGRAY);

        // set up the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.rvPracticesettings);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyRecyclerViewPracticeRoomSettingsAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();

        computerSwitch = findViewById(R.id.computer_switch);
        computerButton = findViewById(R.id.computer_button);
        minusSwitch = findViewById(R.id.minus_switch);
        computerSwitch.setOnCheckedChangeListener((button, on) -> computerButton.setVisibility(on ? View.VISIBLE : View.GONE));
        computerButton.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            startActivity(TwoPlayerSelectPlayerActivity.newIntent1(PracticeRoomSettingsActivity.this, "twocomp"));
        });
        // Only BOB'S 27's score can fall below zero.
        minusSwitch.setVisibility(gameformat.equals("BOBS27") ? View.VISIBLE : View.GONE);
    }

    /**
     * The row titles of PracticeRoomSelectActivity and the format codes they stand for.
     */
    static String formatOf(String game) {
        switch (game) {
            case "SCORING 99": return "SCORING99";
            case "BOB'S 27": return "BOBS27";
            case "AROUND THE CLOCK SINGLES": return "CLOCKSINGLES";
            case "AROUND THE CLOCK DOUBLES": return "CLOCKDOUBLES";
            case "14 TREBLES": return "CLOCKTREBLES";
            case "33 BULLS": return "33BULLS";
            default: return game;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player list writes its choice into MainActivity's statics.
        computerButton.setText("Computer: " + MainActivity.playtwonamecomp);

        // Rebuilt on every resume, so a session just played shows when the game screen closes.
        rows.clear();
        String query = "SELECT practice.matchid, practice.inprogress, practice.p1score, practice.date, practice.rounds, players.first, players.surname, players.photo, players.number1, practice.playcomp, practice.p2score, p2.first, p2.surname, p2.photo, p2.complevel FROM practice LEFT JOIN players ON players.rowid = practice.p1playerid LEFT JOIN players p2 ON p2.rowid = practice.p2playerid WHERE practice.format = ? AND practice.p1playerid = ? ORDER BY practice.rowid DESC";
        Cursor cursor = db.rawQuery(query, new String[]{gameformat, MainActivity.playoneidcomp});
        if (cursor.moveToFirst()) {
            do {
                String matchid = cursor.getString(0);
                int inprogress = cursor.getInt(1);
                int p1score = cursor.getInt(2);
                String date = cursor.getString(3);
                int rounds = cursor.getInt(4);
                String first = cursor.isNull(5) ? "" : cursor.getString(5);
                String surname = cursor.isNull(6) ? "" : cursor.getString(6);
                String photo = cursor.isNull(7) ? "blankimage" : cursor.getString(7);
                int rotate = cursor.getInt(8);
                // Player two is the computer opponent of a session with PLAYCOMP 1.
                int cpumode = cursor.getInt(9);
                String p2first = cursor.isNull(11) ? "" : cursor.getString(11);
                String p2surname = cursor.isNull(12) ? "" : cursor.getString(12);
                String p2photo = cursor.isNull(13) ? "blankimage" : cursor.getString(13);
                // The adapter reads "in progress" from the doublein slot.
                rows.add(new Matches(photo, first + " " + surname, p1score, "", first, surname, p2photo, p2first + " " + p2surname,
                        cursor.getInt(10), "", p2first, p2surname, gameformat, date, matchid, 0, 0, inprogress, cpumode, p1score, 0, 0,
                        cursor.getInt(14), 0, rounds, rotate, 0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes a new session for the practice player: its PRACTICE row and, for the games thrown at
     * a list of targets, one PRACTICEINDEX row per target in the order they are played. Then opens
     * the game on it.
     */
    protected void startSession() {
        boolean computer = computerSwitch.isChecked();
        if (computer && MainActivity.playtwoidcomp.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setIcon(R.drawable.bullseye);
            builder.setMessage("Please select the computer player.");
            builder.setPositiveButton("OK", null);
            builder.create().show();
            return;
        }
        String matchid = Long.toString(System.currentTimeMillis());
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        ContentValues values = new ContentValues();
        values.put("MATCHID", matchid);
        values.put("FORMAT", gameformat);
        values.put("P1PLAYERID", MainActivity.playoneidcomp);
        if (computer) {
            values.put("P2PLAYERID", MainActivity.playtwoidcomp);
        }
        values.put("PLAYCOMP", computer ? 1 : 0);
        // Off, BOB'S 27 ends once the score falls below zero.
        values.put("MINUS", minusSwitch.isChecked() ? 1 : 0);
        values.put("INPROGRESS", 1);
        values.put("P1HITS", 0);
        values.put("P2HITS", 0);
        values.put("P1TOTAL", 0);
        values.put("P2TOTAL", 0);
        values.put("P1SCORE", 0);
        values.put("P2SCORE", 0);
        values.put("DATE", date);
        values.put("ROUNDS", 0);
        db.insert("PRACTICE", null, values);

        // Targets are the points of the bed: doubles 1 to 20 (and the bull, 50, for BOB'S 27),
        // singles 1 to 20, trebles 7 to 20.
        ArrayList<Integer> targets = new ArrayList<>();
        if (gameformat.equals("BOBS27") || gameformat.equals("CLOCKDOUBLES")) {
            for (int i = 1; i <= 20; i++) targets.add(i * 2);
            if (gameformat.equals("BOBS27")) targets.add(50);
        } else if (gameformat.equals("CLOCKSINGLES")) {
            for (int i = 1; i <= 20; i++) targets.add(i);
        } else if (gameformat.equals("CLOCKTREBLES")) {
            for (int i = 7; i <= 20; i++) targets.add(i * 3);
        }
        for (int target : targets) {
            ContentValues index = new ContentValues();
            index.put("MATCHID", matchid);
            index.put("VALUE", target);
            db.insert("PRACTICEINDEX", null, index);
        }

        startActivity(PracticeRoomGameActivity.newIntent1(PracticeRoomSettingsActivity.this, matchid));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.practicesettings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.start_practice) {
            // A double tap would start two sessions.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            startSession();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A session row opens that session's stats.
     */
    @Override
    public void onItemClick(View view, int position) {
        startActivity(PracticeRoomStatsActivity.newIntent1(PracticeRoomSettingsActivity.this, adapter.getMatchid(position), gameformat, MainActivity.playoneidcomp));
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
