package com.elnonia.russbraypro;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The fixtures of one tournament, opened from TournamentsActivity, TournamentCreateActivity and,
 * for a season event, SeasonsTournamentViewActivity. On every resume it plays the fixtures that
 * only computers take part in, draws the next round from the results and, after the last
 * fixture, records the winner. A fixture with a human in it opens the head-to-head screen.
 */
public class TournamentMatchesActivity extends AppCompatActivity implements MyRecyclerViewTournamentMatchesAdapter.ItemClickListener {

    // Same key string as the other screens' extras.
    private static final String tournamentidtemp = "com.elnonia.is_true";

    private Toolbar toolbar;
    private MyRecyclerViewTournamentMatchesAdapter adapter;
    private final ArrayList<Matches> rows = new ArrayList<>();
    SQLiteDatabase db;
    SQLiteDatabase db1;

    String tournamentid, tournamentname, cpulevel;
    boolean league, randomdraw, knockoutdraw;
    int inprogress;
    // Winning targets of the final, semi final, quarter final, last 16, last 32 and last 64.
    int[] wins = new int[6];
    // Each player's COMPUTER value: 0 human, 3 tour pro, 4 the FREE WEEK bye.
    private final Map<String, Integer> computers = new HashMap<>();

    /**
     * The id is the tournament's TOURNAMENTID, numeric text.
     */
    public static Intent newIntent(Context context, String tournamentid) {
        Intent intent = new Intent(context, TournamentMatchesActivity.class);
        intent.putExtra(tournamentidtemp, tournamentid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_matches);

        tournamentid = getIntent().getStringExtra(tournamentidtemp);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tournament Matches");
        toolbar.setTitleTextColor(Color.LTGRAY);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvTournamentMatches);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewTournamentMatchesAdapter(this, rows);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getBaseContext(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        db = DataBaseMainHelper.getInstance(getApplicationContext()).getWritableDatabase();
        db1 = DataBaseTournamentHelper.getInstance(getApplicationContext()).getWritableDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Cursor c = db1.rawQuery("select name, league, randomdraw, knockoutdraw, inprogress, cpulevel, finalwin, semwin, qfwin, l16win, l32win, l64win from tournaments where tournamentid = ?", new String[]{tournamentid});
        if (c.moveToFirst()) {
            tournamentname = c.getString(0);
            league = convertToBoolean(c.getString(1));
            randomdraw = convertToBoolean(c.getString(2));
            knockoutdraw = convertToBoolean(c.getString(3));
            inprogress = Integer.parseInt(c.getString(4));
            cpulevel = c.getString(5);
            for (int i = 0; i < wins.length; i++) {
                wins[i] = Integer.parseInt(c.getString(6 + i));
            }
        }
        c.close();
        getSupportActionBar().setTitle(tournamentname);

        playOn();
        updateArray();
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    /**
     * Plays the computer-only fixtures and, while every fixture is finished, draws the next round
     * or ends the tournament.
     */
    private void playOn() {
        if (inprogress == 0) {
            return;
        }
        while (true) {
            for (Fixture f : fixtures()) {
                if (f.inprogress == 2 && computer(f.p1) != 0 && computer(f.p2) != 0 && computer(f.p2) != 4) {
                    playComputers(f);
                }
            }
            List<Fixture> fixtures = fixtures();
            if (fixtures.isEmpty()) {
                return;
            }
            for (Fixture f : fixtures) {
                if (f.inprogress != 0 && computer(f.p2) != 4) {
                    return;
                }
            }
            if (!nextRound(fixtures)) {
                return;
            }
        }
    }

    /**
     * A computer-only fixture is not thrown dart by dart: one side, chosen at random, wins by the
     * fixture's target and the other takes a random score below it.
     */
    private void playComputers(Fixture f) {
        Random random = new Random();
        int loser = f.winning > 0 ? random.nextInt(f.winning) : 0;
        boolean p1wins = random.nextBoolean();
        String score = f.format.equals("LEGS") ? "legs" : "sets";
        ContentValues values = new ContentValues();
        values.put("p1" + score, p1wins ? f.winning : loser);
        values.put("p2" + score, p1wins ? loser : f.winning);
        values.put("inprogress", 0);
        db.update("matchesprogress", values, "matchid = ?", new String[]{f.matchid});
    }

    /**
     * With the round finished: draws the next one (a league's knockout stage, or the winners of a
     * knockout round, paired in order or at random with a random draw) and returns true, or ends
     * the tournament and returns false.
     */
    private boolean nextRound(List<Fixture> fixtures) {
        ContentValues settings = fixtureSettings(db1, tournamentid);
        int level = fixtures.get(fixtures.size() - 1).level;
        if (league) {
            // The knockout stage of a league has no draws.
            settings.put("tiebreak", false);
            settings.put("draw", false);
        }
        if (league && !knockoutdraw) {
            List<String> table = standings(fixtures);
            // A league whose format has a knockout stage sends its top four to semi finals: 1 v 4
            // and 2 v 3.
            if (randomdraw && table.size() >= 4) {
                addFixture(db, settings, table.get(0), table.get(3), computer(table.get(0)), computer(table.get(3)), level + 1, 0, wins[1]);
                addFixture(db, settings, table.get(1), table.get(2), computer(table.get(1)), computer(table.get(2)), level + 1, 2, wins[1]);
                db1.execSQL("update tournaments set knockoutdraw = 1 where tournamentid = ?", new Object[]{tournamentid});
                knockoutdraw = true;
                return true;
            }
            finish(table.get(0));
            return false;
        }
        List<String> winners = new ArrayList<>();
        for (Fixture f : fixtures) {
            if (f.level == level) {
                winners.add(computer(f.p2) == 4 || f.p1score >= f.p2score ? f.p1 : f.p2);
            }
        }
        if (winners.size() == 1) {
            finish(winners.get(0));
            return false;
        }
        if (randomdraw && !league) {
            Collections.shuffle(winners);
        }
        for (int i = 0; i < winners.size(); i = i + 2) {
            String p1 = winners.get(i);
            String p2 = winners.get(i + 1);
            addFixture(db, settings, p1, p2, computer(p1), computer(p2), level + 1, i, winningFor(winners.size() / 2, wins));
        }
        return true;
    }

    /**
     * Player ids in league order, by the rules of TournamentLeagueTableActivity: two points a win
     * and one a draw, then the legs or sets difference, then matches played.
     */
    private List<String> standings(List<Fixture> fixtures) {
        // played, won, drawn, difference
        final Map<String, int[]> table = new LinkedHashMap<>();
        for (Fixture f : fixtures) {
            for (String p : new String[]{f.p1, f.p2}) {
                if (computer(p) != 4 && !table.containsKey(p)) {
                    table.put(p, new int[4]);
                }
            }
            if (computer(f.p2) == 4 || f.inprogress == 1) {
                continue;
            }
            int[] one = table.get(f.p1);
            int[] two = table.get(f.p2);
            if (f.p1score != f.p2score || (f.format.equals("LEGS") && f.p1score > 0)) {
                one[0]++;
                two[0]++;
            }
            if (f.p1score > f.p2score) {
                one[1]++;
            } else if (f.p2score > f.p1score) {
                two[1]++;
            } else if (f.format.equals("LEGS") && f.p1score > 0) {
                one[2]++;
                two[2]++;
            }
            one[3] += f.p1score - f.p2score;
            two[3] += f.p2score - f.p1score;
        }
        List<String> order = new ArrayList<>(table.keySet());
        Collections.sort(order, (a, b) -> {
            int[] x = table.get(a);
            int[] y = table.get(b);
            int points = (y[1] * 2 + y[2]) - (x[1] * 2 + x[2]);
            if (points != 0) {
                return points;
            }
            return y[3] != x[3] ? y[3] - x[3] : y[0] - x[0];
        });
        return order;
    }

    /**
     * Records the winner, which TournamentsActivity then shows, and tells the user.
     */
    private void finish(String winner) {
        db1.execSQL("update tournaments set inprogress = 0, winner = ? where tournamentid = ?", new Object[]{winner, tournamentid});
        inprogress = 0;
        String name = "";
        Cursor c = db.rawQuery("select first, surname from players where _rowid_ = ?", new String[]{winner});
        if (c.moveToFirst()) {
            name = c.getString(0) + " " + c.getString(1);
        }
        c.close();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setTitle("RUSS BRAY DARTS SCORER PRO");
        builder.setIcon(R.drawable.bullseye);
        builder.setMessage(name + " has won the " + tournamentname + "!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /**
     * The latest row of each fixture, in round order.
     */
    private List<Fixture> fixtures() {
        List<Fixture> fixtures = new ArrayList<>();
        Cursor c = db.rawQuery("select matchid, p1playerid, p2playerid, p1sets, p1legs, p2sets, p2legs, format, inprogress, tournamentlevel, winning, max(rowid) from matchesprogress where tournamentid = ? group by matchid order by tournamentlevel, position", new String[]{tournamentid});
        if (c.moveToFirst()) {
            do {
                Fixture f = new Fixture();
                f.matchid = c.getString(0);
                f.p1 = c.getString(1);
                f.p2 = c.getString(2);
                f.format = c.getString(7);
                boolean legs = f.format.equals("LEGS");
                f.p1score = Integer.parseInt(c.getString(legs ? 4 : 3));
                f.p2score = Integer.parseInt(c.getString(legs ? 6 : 5));
                f.inprogress = Integer.parseInt(c.getString(8));
                f.level = Integer.parseInt(c.getString(9));
                f.winning = Integer.parseInt(c.getString(10));
                fixtures.add(f);
            } while (c.moveToNext());
        }
        c.close();
        return fixtures;
    }

    private int computer(String playerid) {
        Integer computer = computers.get(playerid);
        if (computer == null) {
            computer = 0;
            Cursor c = db.rawQuery("select computer from players where _rowid_ = ?", new String[]{playerid});
            if (c.moveToFirst()) {
                computer = Integer.parseInt(c.getString(0));
            }
            c.close();
            computers.put(playerid, computer);
        }
        return computer;
    }

    /**
     * Fills the list, one row per fixture as MyRecyclerViewTournamentMatchesAdapter reads it: the
     * seeds in the audio slots, the progress in doublein, player 1's and player 2's COMPUTER value
     * in cpumode and score, and the levels shown beside the names.
     */
    private void updateArray() {
        rows.clear();
        Cursor c = db.rawQuery("select matchid, p1playerid, p2playerid, p1sets, p1legs, p2sets, p2legs, format, inprogress, winning, starting, date, tiebreak, p1seed, p2seed, max(rowid) from matchesprogress where tournamentid = ? group by matchid order by tournamentlevel, position", new String[]{tournamentid});
        if (c.moveToFirst()) {
            do {
                String format = c.getString(7);
                boolean legs = format.equals("LEGS");
                String[] p1 = player(c.getString(1));
                String[] p2 = player(c.getString(2));
                rows.add(new Matches(p1[2], p1[0] + " " + p1[1], Integer.parseInt(c.getString(legs ? 4 : 3)), seed(c.getString(13)), p1[0], p1[1],
                        p2[2], p2[0] + " " + p2[1], Integer.parseInt(c.getString(legs ? 6 : 5)), seed(c.getString(14)), p2[0], p2[1],
                        format, c.getString(11), c.getString(0), Integer.parseInt(c.getString(10)), Integer.parseInt(c.getString(9)),
                        Integer.parseInt(c.getString(8)), Integer.parseInt(p1[3]), Integer.parseInt(p2[3]), Integer.parseInt(c.getString(12)),
                        level(p1), level(p2), 0, 0, Integer.parseInt(p1[5]), Integer.parseInt(p2[5])));
            } while (c.moveToNext());
        }
        c.close();
    }

    private static String seed(String seed) {
        return seed == null ? "0" : seed;
    }

    // first, surname, photo, computer, complevel, number1 (photo rotation)
    private String[] player(String playerid) {
        String[] player = {"", "", "blankimage", "0", "0", "0"};
        Cursor c = db.rawQuery("select first, surname, photo, computer, complevel, number1 from players where _rowid_ = ?", new String[]{playerid});
        if (c.moveToFirst()) {
            for (int i = 0; i < player.length; i++) {
                if (c.getString(i) != null) {
                    player[i] = c.getString(i);
                }
            }
        }
        c.close();
        return player;
    }

    // Tour pros play at the tournament's level; other players show their own.
    private int level(String[] player) {
        if (player[3].equals("3")) {
            return Integer.parseInt(cpulevel);
        }
        return Integer.parseInt(player[4]);
    }

    /**
     * A bye or a finished fixture has nothing to play. A fixture not yet started is marked live
     * (inprogress 1), so the game's rows replace it, and opens on the head-to-head screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (adapter.getName(position).equals("FREE WEEK") || adapter.getProgress(position) == 0) {
            return;
        }
        String matchid = adapter.getMatchid(position);
        if (adapter.getProgress(position) == 2) {
            db.execSQL("update matchesprogress set inprogress = 1 where matchid = ?", new Object[]{matchid});
        }
        startActivity(TwoPlayerHeadToHeadActivity.newIntent(this, matchid, cpulevel));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tournamentmatches_menu, menu);
        menu.findItem(R.id.league_table).setVisible(league);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.league_table) {
            startActivity(TournamentLeagueTableActivity.newIntent(this, tournamentid, tournamentname));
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

    /**
     * The tournament's settings that every fixture row carries, read from its TOURNAMENTS row. In
     * a league the tie-break switch means match draws, as in the season draw.
     */
    static ContentValues fixtureSettings(SQLiteDatabase tournamentDb, String tournamentid) {
        ContentValues settings = new ContentValues();
        Cursor c = tournamentDb.rawQuery("select starting, scoring, tiebreak, doublein, singledarton, proscore, trackfinishes, league from tournaments where tournamentid = ?", new String[]{tournamentid});
        if (c.moveToFirst()) {
            int starting = Integer.parseInt(c.getString(0));
            boolean league = convertToBoolean(c.getString(7));
            boolean tiebreak = convertToBoolean(c.getString(2));
            boolean doublein = convertToBoolean(c.getString(3)) && starting != -1;
            boolean singledarton = convertToBoolean(c.getString(4));
            boolean trackfinishes = convertToBoolean(c.getString(6));
            settings.put("tournamentid", tournamentid);
            settings.put("starting", starting);
            settings.put("format", c.getString(1));
            settings.put("tiebreak", tiebreak && !league);
            settings.put("draw", tiebreak && league);
            settings.put("doublein", doublein);
            settings.put("singledarton", singledarton);
            settings.put("trackfinishes", trackfinishes);
            settings.put("threevisible", !singledarton && (!doublein || !trackfinishes));
            settings.put("number1", convertToBoolean(c.getString(5)) && starting != -1);
            settings.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        c.close();
        return settings;
    }

    /**
     * A fixture's match id: the time in milliseconds, then a random number from 0 to 99 and the
     * fixture's slot in its draw (below 1000), which keeps the ids of one draw apart. It stays an
     * 18-digit number, as some queries put it into their SQL unquoted.
     */
    static String matchId(int slot) {
        return Long.toString(System.currentTimeMillis() * 100000 + (int) (Math.random() * 100) * 1000 + slot);
    }

    /**
     * Writes a fixture's first MATCHESPROGRESS row as SeasonsTournamentViewActivity's draw does:
     * not started (inprogress 2), the bull to decide who throws first (activeplayer 2), no seeds.
     * A computer player goes second, and so does the bye.
     */
    static void addFixture(SQLiteDatabase db, ContentValues settings, String p1, String p2, int p1computer, int p2computer, int level, int position, int winning) {
        if (p1computer == 4 || ((p1computer == 3 || p1computer == 1) && p2computer == 0)) {
            String p = p1;
            p1 = p2;
            p2 = p;
        }
        ContentValues values = new ContentValues(settings);
        int starting = values.getAsInteger("starting");
        values.put("matchid", matchId(position));
        values.put("activeplayer", 2);
        values.put("scoreone", -1);
        values.put("scoretwo", -1);
        values.put("scorethree", -1);
        values.put("threwfirstleg", 2);
        values.put("threwfirstset", 2);
        values.put("p1playerid", p1);
        values.put("p2playerid", p2);
        for (String p : new String[]{"p1", "p2"}) {
            values.put(p + "remaining", starting);
            values.put(p + "starting", starting);
            values.put(p + "seed", 0);
            for (String column : new String[]{"sets", "legs", "dartsleg", "totaldarts", "totalscore", "totaldarts9",
                    "totalscore9", "sixties", "hundreds", "hundredforties", "hundredeighties", "highestscore",
                    "highestout", "doubleshit", "totaldoubles", "bestleg", "legsagainst"}) {
                values.put(p + column, 0);
            }
            for (String column : new String[]{"lastscore", "lastscore1", "lastscore2", "lastscore3", "lastscore4"}) {
                values.put(p + column, -1);
            }
            if (starting == -1) {
                // Cricket keeps each number's marks still needed (minus three times the number),
                // 15 to 20 and then the bull, in these columns.
                String[] columns = {"dartsleg", "lastscore2", "totalscore", "totaldarts9", "totalscore9", "lastscore", "lastscore1"};
                int[] numbers = {15, 16, 17, 18, 19, 20, 25};
                for (int i = 0; i < columns.length; i++) {
                    values.put(p + columns[i], -3 * numbers[i]);
                }
                for (String column : new String[]{"5mr", "6mr", "7mr", "8mr", "9mr", "3bull", "4bull", "5bull", "6bull", "rounds", "marks", "bullmarks"}) {
                    values.put(p + column, 0);
                }
            }
        }
        values.put("primaryrecord", 0);
        values.put("winning", winning);
        values.put("tiebreakinprogress", 0);
        values.put("threwfirst", 0);
        values.put("inprogress", 2);
        values.put("playcomp", p1computer == 0 && p2computer == 0 ? 0 : 1);
        values.put("cpushot", 0);
        values.put("tournamentlevel", level);
        values.put("position", position);
        db.insert("MATCHESPROGRESS", null, values);
    }

    /**
     * The target of a knockout round of the given number of matches: the final, semi final,
     * quarter final, last 16, last 32 or last 64 win of the format; 0 for any other size.
     */
    static int winningFor(int matches, int[] wins) {
        for (int i = 0, m = 1; i < wins.length; i++, m = m * 2) {
            if (matches == m) {
                return wins[i];
            }
        }
        return 0;
    }

    /**
     * Matches 1, yes, true or on in any letter case.
     */
    static boolean convertToBoolean(String value) {
        return "1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)
                || "true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value);
    }

    // The latest state of one fixture; the scores are legs or sets, as its format counts.
    private static class Fixture {
        String matchid, p1, p2, format;
        int p1score, p2score, inprogress, level, winning;
    }
}
