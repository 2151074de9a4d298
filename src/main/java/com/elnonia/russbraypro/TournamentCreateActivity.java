package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Creates a tournament, or with mode "seasons" (from SeasonsActivity) a career season. A
 * tournament takes the format chosen in TournamentSelectActivity
 * (MainActivity.tournamentformatid), the players entered through TournamentSelectPlayerActivity
 * (table TOURNAMENTPLAYERS, in the order entered), a starting score and the level the tour pros
 * play at. Start writes the TOURNAMENTS row and the first fixtures, and opens the fixtures. A
 * season takes the type chosen in SeasonsSelectActivity (table SEASONDEFAULT), a starting score
 * and the tour pros' level; its players are the primary player and 63 tour pros at random, or
 * those of the earlier season handed back by SeasonsContinueActivity, and its events are the
 * type's FORMATS rows in order. Start writes them and goes back to the seasons list.
 */
public class TournamentCreateActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String mode1 = "com.elnonia.is_true";

    // Starting-score buttons and the scores they stand for; -1 is cricket.
    private static final int[] startingButtons = {R.id.t301_button, R.id.t501_button, R.id.t701_button, R.id.tcricket_button};
    private static final int[] startingNumbers = {301, 501, 701, -1};

    private Toolbar toolbar;

    String mode;

    SQLiteDatabase db;
    SQLiteDatabase db1;
    Button formatButton;
    Button seasonButton;
    Button continueButton;
    SegmentedGroup startingGroup;
    NumberPicker cpulevelPicker;
    TextView playersLabel;

    private long mLastClickTime = 0;

    public static Intent newIntent1(Context context, String mode) {
        Intent intent = new Intent(context, TournamentCreateActivity.class);
        intent.putExtra(mode1, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_create);

        mode = getIntent().getStringExtra(mode1);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if ("seasons".equals(mode)) {
            getSupportActionBar().setTitle("New Season");
        } else {
            getSupportActionBar().setTitle("New Tournament");
        }
        toolbar.setTitleTextColor(Color.LTGRAY);

        findViewById(R.id.mode_label).setVisibility(View.GONE);
        findViewById(R.id.tournament_view).setVisibility(View.VISIBLE);

        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        db1 = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();

        // A new tournament starts with no format and no players, a new season with no earlier
        // season to continue.
        if (savedInstanceState == null && "seasons".equals(mode)) {
            MainActivity.continueTourBOOL = false;
        } else if (savedInstanceState == null) {
            MainActivity.tournamentformatid = "";
            db.delete("TOURNAMENTPLAYERS", null, null);
        }

        formatButton = findViewById(R.id.format_button);
        startingGroup = findViewById(R.id.tstarting_group);
        cpulevelPicker = findViewById(R.id.cpulevel_picker);
        playersLabel = findViewById(R.id.players_label);

        startingGroup.setTintColor(Color.GRAY, Color.BLACK);
        startingGroup.check(R.id.t501_button);

        // The level last used, as WhatsnewActivity keeps it on the 1-20 scale.
        int level = 10;
        Cursor c = db1.rawQuery("select cpulevel from tournamentdefault", null);
        if (c.moveToFirst()) {
            level = Integer.parseInt(c.getString(0));
        }
        c.close();
        cpulevelPicker.setMinValue(1);
        cpulevelPicker.setMaxValue(20);
        cpulevelPicker.setValue(level);

        formatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(new Intent(TournamentCreateActivity.this, TournamentSelectActivity.class));
            }
        });

        findViewById(R.id.addplayer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(new Intent(TournamentCreateActivity.this, TournamentSelectPlayerActivity.class));
            }
        });

        if ("seasons".equals(mode)) {
            formatButton.setVisibility(View.GONE);
            findViewById(R.id.addplayer_button).setVisibility(View.GONE);
            playersLabel.setVisibility(View.GONE);
            seasonButton = findViewById(R.id.season_button);
            continueButton = findViewById(R.id.continue_button);
            seasonButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.VISIBLE);
            seasonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    startActivity(new Intent(TournamentCreateActivity.this, SeasonsSelectActivity.class));
                }
            });
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    startActivity(new Intent(TournamentCreateActivity.this, SeasonsContinueActivity.class));
                }
            });
        }
    }

    /**
     * Shows what the pickers handed back: the format's name and the players entered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("seasons".equals(mode)) {
            String[] type = seasonType();
            seasonButton.setText("Season: " + type[1]);
            String earlier = null;
            Cursor c = db1.rawQuery("select format, date from seasons where seasonid = ?", new String[]{MainActivity.continueTourid});
            if (MainActivity.continueTourBOOL && c.moveToFirst()) {
                earlier = c.getString(0) + " " + c.getString(1);
            }
            c.close();
            continueButton.setText(earlier == null ? "Continue a season" : "Continue: " + earlier);
            return;
        }
        String format = formatName();
        formatButton.setText(format == null ? "Choose format" : "Format: " + format);

        StringBuilder names = new StringBuilder();
        Cursor c = db.rawQuery("select first, surname from players, tournamentplayers where players._rowid_ = tournamentplayers.playerid order by tournamentplayers._rowid_", null);
        if (c.moveToFirst()) {
            do {
                names.append(c.getString(0)).append(' ').append(c.getString(1)).append('\n');
            } while (c.moveToNext());
        }
        c.close();
        playersLabel.setText(names.toString().trim());
    }

    // The chosen format's name, or null while none is chosen or it has been deleted.
    private String formatName() {
        String name = null;
        Cursor c = db1.rawQuery("select name from formats where _rowid_ = ?", new String[]{MainActivity.tournamentformatid});
        if (c.moveToFirst()) {
            name = c.getString(0);
        }
        c.close();
        return name;
    }

    /**
     * Writes the tournament and its first fixtures: a league's whole round robin, a knockout's
     * first round. Returns the tournament id.
     */
    private String createTournament(List<String[]> players) {
        String tournamentid = Long.toString(System.currentTimeMillis());
        int starting = startingScore();
        int cpuplayers = 0;
        for (String[] player : players) {
            if (!player[1].equals("0")) {
                cpuplayers++;
            }
        }

        boolean league = false;
        boolean random = false;
        int[] wins = new int[6];
        ContentValues values = new ContentValues();
        Cursor c = db1.rawQuery("select name, league, trophy, tiebreak, doublein, randomdraw, scoring, finalwin, semwin, qfwin, l16win, l32win, l64win from formats where _rowid_ = ?", new String[]{MainActivity.tournamentformatid});
        if (c.moveToFirst()) {
            league = TournamentMatchesActivity.convertToBoolean(c.getString(1));
            random = TournamentMatchesActivity.convertToBoolean(c.getString(5));
            values.put("NAME", c.getString(0));
            values.put("LEAGUE", league);
            values.put("TROPHY", c.getString(2));
            values.put("TIEBREAK", TournamentMatchesActivity.convertToBoolean(c.getString(3)));
            values.put("DOUBLEIN", TournamentMatchesActivity.convertToBoolean(c.getString(4)));
            values.put("RANDOMDRAW", random);
            values.put("SCORING", c.getString(6));
            String[] columns = {"FINALWIN", "SEMWIN", "QFWIN", "L16WIN", "L32WIN", "L64WIN"};
            for (int i = 0; i < columns.length; i++) {
                wins[i] = Integer.parseInt(c.getString(7 + i));
                values.put(columns[i], wins[i]);
            }
        }
        c.close();
        values.put("TOURNAMENTID", tournamentid);
        values.put("DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        values.put("INPROGRESS", 1);
        values.put("STARTING", starting);
        values.put("PLAYERS", players.size());
        values.put("CPULEVEL", cpulevelPicker.getValue());
        values.put("CPUPLAYERS", cpuplayers);
        values.put("SEEDS", 0);
        values.put("SINGLEDARTON", !MainActivity.threedartentry);
        values.put("PROSCORE", MainActivity.proscore);
        values.put("TRACKFINISHES", MainActivity.switchentry);
        values.put("KNOCKOUTDRAW", 0);
        db1.insert("TOURNAMENTS", null, values);
        db1.execSQL("update tournamentdefault set cpulevel = ?", new Object[]{cpulevelPicker.getValue()});

        ContentValues settings = TournamentMatchesActivity.fixtureSettings(db1, tournamentid);
        if (league) {
            // An odd number of players gets the FREE WEEK entry, first as in the season draw.
            if (players.size() % 2 != 0) {
                players.add(0, freeWeek());
            }
            // Round robin, each week a match for everyone: the first entry stays, the others turn
            // one place round each week. The league stage plays to the quarter-final target.
            int n = players.size();
            int position = 0;
            for (int week = 1; week < n; week++) {
                for (int i = 0; i < n / 2; i++) {
                    addFixture(settings, players.get(i), players.get(n - 1 - i), week, position, wins[2]);
                    position++;
                }
                players.add(1, players.remove(n - 1));
            }
        } else {
            // A random draw takes the players in random order.
            if (random) {
                Collections.shuffle(players);
            }
            // The draw is filled up to its size with byes, the lowest seeds.
            List<Integer> order = bracket(players.size());
            while (players.size() < order.size()) {
                players.add(freeWeek());
            }
            for (int i = 0; i < order.size(); i = i + 2) {
                addFixture(settings, players.get(order.get(i) - 1), players.get(order.get(i + 1) - 1), 1, i, TournamentMatchesActivity.winningFor(order.size() / 2, wins));
            }
        }
        return tournamentid;
    }

    private int startingScore() {
        int starting = -1;
        for (int i = 0; i < startingButtons.length; i++) {
            if (startingButtons[i] == startingGroup.getCheckedRadioButtonId()) {
                starting = startingNumbers[i];
            }
        }
        return starting;
    }

    // The chosen season type as SEASONDEFAULT keeps it: its SEASONSLIST rowid, name, image, seeds,
    // single dart, pro score and finish tracking.
    private String[] seasonType() {
        String[] type = {"1", "", "", "0", "0", "0", "0"};
        Cursor c = db1.rawQuery("select seasonid, name, image, seeds, singledarton, proscore, trackfinishes from seasondefault", null);
        if (c.moveToFirst()) {
            for (int i = 0; i < type.length; i++) {
                type[i] = c.getString(i);
            }
        }
        c.close();
        return type;
    }

    /**
     * Writes the season: its SEASONS row, its players in SEASONPLAYERS with no money yet, and its
     * events in TOURNAMENTS from the type's FORMATS rows in order, each waiting its turn
     * (inprogress 2) with no prize money paid. Event ids are the season id and the event's number.
     */
    private void createSeason() {
        String seasonid = Long.toString(System.currentTimeMillis());
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String[] type = seasonType();

        // Each entry is the player id and the player's COMPUTER value.
        List<String[]> players = new ArrayList<>();
        Cursor c;
        if (MainActivity.continueTourBOOL) {
            c = db1.rawQuery("select playerid, computer from seasonplayers where seasonid = ? order by money desc", new String[]{MainActivity.continueTourid});
        } else {
            players.add(new String[]{MainActivity.playoneid, "0"});
            c = db.rawQuery("select rowid, computer from players where computer = 3 order by random() limit 63", null);
        }
        int cpuplayers = 0;
        while (c.moveToNext()) {
            players.add(new String[]{c.getString(0), c.getString(1)});
        }
        c.close();
        for (String[] player : players) {
            ContentValues values = new ContentValues();
            values.put("SEASONID", seasonid);
            values.put("PLAYERID", player[0]);
            values.put("MONEY", 0);
            values.put("COMPUTER", player[1]);
            db1.insert("SEASONPLAYERS", null, values);
            if (!player[1].equals("0")) {
                cpuplayers++;
            }
        }

        ContentValues season = new ContentValues();
        season.put("SEASONID", seasonid);
        season.put("FORMAT", type[1]);
        season.put("IMAGE", type[2]);
        season.put("SEEDS", type[3]);
        season.put("SINGLEDARTON", type[4]);
        season.put("PROSCORE", type[5]);
        season.put("TRACKFINISHES", type[6]);
        season.put("INPROGRESS", 1);
        season.put("WINNER", "");
        season.put("DATE", date);
        season.put("CPULEVEL", cpulevelPicker.getValue());
        season.put("MONEYWIN", 0);
        season.put("PLAYERS", players.size());
        db1.insert("SEASONS", null, season);
        db1.execSQL("update tournamentdefault set cpulevel = ?", new Object[]{cpulevelPicker.getValue()});

        String[] columns = {"NAME", "LEAGUE", "TROPHY", "TIEBREAK", "DOUBLEIN", "RANDOMDRAW", "SCORING", "FINALWIN", "SEMWIN", "QFWIN",
                "L16WIN", "L32WIN", "L64WIN", "PLAYERS", "WINNERMON", "FINALMON", "SEMMON", "QFMON", "L16MON", "L32MON", "L64MON", "LOCATION"};
        c = db1.rawQuery("select " + String.join(", ", columns) + " from formats where seasonid = ? order by position, rowid", new String[]{type[0]});
        int event = 0;
        while (c.moveToNext()) {
            event++;
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                values.put(columns[i], c.getString(i));
            }
            values.put("TOURNAMENTID", seasonid + String.format("%02d", event));
            values.put("SEASONID", seasonid);
            values.put("DATE", date);
            values.put("INPROGRESS", 2);
            values.put("WINNER", "");
            values.put("STARTING", startingScore());
            values.put("CPULEVEL", cpulevelPicker.getValue());
            values.put("CPUPLAYERS", cpuplayers);
            values.put("SEEDS", type[3]);
            values.put("SINGLEDARTON", type[4]);
            values.put("PROSCORE", type[5]);
            values.put("TRACKFINISHES", type[6]);
            values.put("KNOCKOUTDRAW", 0);
            values.put("MONEY", 0);
            db1.insert("TOURNAMENTS", null, values);
        }
        c.close();
    }

    private void startSeason() {
        if (MainActivity.playoneid.isEmpty() && !MainActivity.continueTourBOOL) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setIcon(R.drawable.bullseye);
            builder.setMessage("Please select a primary player.");
            builder.setPositiveButton("OK", null);
            builder.create().show();
            return;
        }
        createSeason();
        MainActivity.continueTourBOOL = false;
        finish();
    }

    private void addFixture(ContentValues settings, String[] a, String[] b, int level, int position, int winning) {
        TournamentMatchesActivity.addFixture(db, settings, a[0], b[0], Integer.parseInt(a[1]), Integer.parseInt(b[1]), level, position, winning);
    }

    // The FREE WEEK entry (COMPUTER 4) that stands in for a bye.
    private String[] freeWeek() {
        String[] free = {"", "4"};
        Cursor c = db.rawQuery("select rowid from players where computer = 4", null);
        if (c.moveToFirst()) {
            free[0] = c.getString(0);
        }
        c.close();
        return free;
    }

    /**
     * The seeded order of a knockout of at least the given number of players, a power of two, with
     * the byes as the lowest seeds: each first-round pair of seeds sums to the draw size plus one
     * and seeds 1 and 2 can meet only in the final. For 4, 8, 16, 32 and 64 players it gives the
     * orders of the season draw (1 v 4, 3 v 2; 1 v 8, 5 v 4, 3 v 6, 7 v 2; ...).
     */
    static List<Integer> bracket(int players) {
        List<Integer> order = new ArrayList<>();
        order.add(1);
        while (order.size() < players) {
            int size = order.size() * 2;
            List<Integer> next = new ArrayList<>();
            for (int i = 0; i < order.size(); i++) {
                int seed = order.get(i);
                if (i % 2 == 0) {
                    next.add(seed);
                    next.add(size + 1 - seed);
                } else {
                    next.add(size + 1 - seed);
                    next.add(seed);
                }
            }
            order = next;
        }
        return order;
    }

    private void startTournament() {
        // Each entry is the player id and the player's COMPUTER value.
        List<String[]> players = new ArrayList<>();
        Cursor c = db.rawQuery("select tournamentplayers.playerid, players.computer from tournamentplayers, players where players._rowid_ = tournamentplayers.playerid order by tournamentplayers._rowid_", null);
        if (c.moveToFirst()) {
            do {
                players.add(new String[]{c.getString(0), c.getString(1)});
            } while (c.moveToNext());
        }
        c.close();

        String message = null;
        if (formatName() == null) {
            message = "Please select a tournament format.";
        } else if (players.size() < 2) {
            message = "Please select at least two players.";
        }
        if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("RUSS BRAY DARTS SCORER PRO");
            builder.setIcon(R.drawable.bullseye);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.create().show();
            return;
        }

        String tournamentid = createTournament(players);
        db.delete("TOURNAMENTPLAYERS", null, null);
        startActivity(TournamentMatchesActivity.newIntent(this, tournamentid));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tournamentcreate_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_tournament) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if ("seasons".equals(mode)) {
                startSeason();
            } else {
                startTournament();
            }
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
