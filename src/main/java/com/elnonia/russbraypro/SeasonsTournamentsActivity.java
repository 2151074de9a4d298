/*
 * Shows the tournaments of one season and moves the season forward each time the screen resumes.
 * onResume first starts the next pending tournament if none is running. If none is running after
 * that, it closes the season with the top money earner as winner, and it ends by reloading the
 * season's tournaments into the adapter's list. onCreate also opens the season money list on top
 * of this screen straight away, and the options menu reopens it on demand. Tapping a tournament
 * opens its detail screen by tournament id.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SeasonsTournamentsActivity extends AppCompatActivity implements MyRecyclerViewSeasonsTournamentsAdapter.ItemClickListener {
    ArrayList<Tournaments> rows = new ArrayList<>();
    Tournaments row;

    SQLiteDatabase db;
    DataBaseTournamentHelper myDbHelper;
    SQLiteDatabase db1;
    DataBaseMainHelper myDbHelper1;
    RecyclerView recyclerView;

    private MyRecyclerViewSeasonsTournamentsAdapter adapter;
    private Toolbar toolbar;

    /**
     * Read from the intent in onCreate and placed unquoted into every query in onResume.
     */
    String seasonid;

    private long mLastClickTime = 0;



    private static final String seasonidtemp = "com.elnonia.is_true";

    public static Intent newIntent(Context packageContext, String adminUUID) {
        Intent intent = new Intent(packageContext, SeasonsTournamentsActivity.class);
        intent.putExtra(seasonidtemp, adminUUID);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_season_tournament);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Season Tournaments");
        toolbar.setTitleTextColor(Color.LTGRAY);

        recyclerView = findViewById(R.id.rvSeasonTournament);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewSeasonsTournamentsAdapter(this, rows);
        adapter.setClickListener(this);
        // set up the RecyclerView
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        itemDecor.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.custom_divider_gray));

        recyclerView.addItemDecoration(itemDecor);

        seasonid = getIntent().getStringExtra(seasonidtemp);

        myDbHelper = DataBaseTournamentHelper.getInstance(getApplicationContext());
        db = myDbHelper.getWritableDatabase();

        adapter.notifyDataSetChanged();

        myDbHelper1 = DataBaseMainHelper.getInstance(getApplicationContext());
        db1 = myDbHelper1.getWritableDatabase();

        adapter.notifyDataSetChanged();



        // Opens the season money list right after setup. The empty tournament id makes that screen
        // read season totals.
        startActivity(SeasonsMoneyListActivity.newIntent(this, "", seasonid));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w("r", "close db");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Cursor cursor;
        String query;

        // COUNT(*) returns one row, so the loop reads a single value: how many tournaments in this
        // season are marked 1.
        int inprogress = 0;
        query = "SELECT COUNT(*) FROM tournaments WHERE inprogress = '1' AND seasonid = "+seasonid;
        cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                inprogress = Integer.parseInt(cursor.getString(0));
                Log.w("countt:", ""+inprogress);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Today's date as yyyy-MM-dd in the device's default time zone, stamped on a tournament
        // when it starts.
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        // No tournament running: start the next pending one of the season
        if (inprogress == 0)
        {
            // Starts the lowest-rowid tournament still marked 2. If none is left, the subquery
            // yields NULL and no row changes.
            String query1 = "Update tournaments set inprogress='1', date = '" + formattedDate + "' where rowid = (SELECT MIN(rowid) FROM tournaments WHERE seasonid = "+seasonid+" AND inprogress = 2)";
            db.execSQL(query1);
        }


        // The second count is needed: without it, a resume that has just started a pending
        // tournament would still close the season.
        inprogress = 0;
        query = "SELECT COUNT(*) FROM tournaments WHERE inprogress = '1' AND seasonid = "+seasonid;
        cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                inprogress = Integer.parseInt(cursor.getString(0));
                Log.w("count:", ""+inprogress);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // These defaults are kept when seasonplayers has no row for this season, giving an empty
        // winner and a moneywin of 0.
        int money_win = 0;
        String winning_player = "";

        // Still nothing running: the season is over, record the winner
        if (inprogress == 0)
        {


            // The highest money total wins. On a tie, the row taken is whichever tied row SQLite
            // returns first.
            query = "select playerid, money from seasonplayers WHERE seasonid = "+seasonid+" ORDER BY money DESC LIMIT 1";
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    winning_player = cursor.getString(0);
                    money_win = Integer.parseInt(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Once nothing is running or pending, this runs on every resume and rewrites the
            // winner from the current standings.
            String query1 = "Update seasons set inprogress='0', winner = '"+winning_player+"', moneywin = "+money_win+" where seasonid= "+seasonid;
            db.execSQL(query1);

        }


        // Cleared before reloading so that repeated resumes do not duplicate tournaments.
        rows.clear();

        String query1;

        query1 = "select name, trophy, date, inprogress, winner, starting, tournamentid, players, location from tournaments where seasonid = "+seasonid;

        cursor = db.rawQuery(query1, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String trophy = cursor.getString(1);
                String date = cursor.getString(2);
                // The inprogress, starting and players columns must hold integer text, or parseInt
                // throws.
                int iprogress = Integer.parseInt(cursor.getString(3));
                String winner = cursor.getString(4);
                int starting = Integer.parseInt(cursor.getString(5));
                String tournamentid = cursor.getString(6);
                int players = Integer.parseInt(cursor.getString(7));
                String location = cursor.getString(8);


                // Only the selected columns are filled, and the remaining arguments are zero or
                // empty.
                row = new Tournaments(name, date, trophy, iprogress, winner, starting, tournamentid, players, 0, location, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The id is read before the debounce check, so a dropped tap still queries the adapter but
        // starts nothing.
        String tourn_id = adapter.getTournamentid(position);

        // Taps within one second of the last accepted tap are ignored, so a burst of taps opens
        // one tournament screen.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        Log.w("tournid:", tourn_id);

        mLastClickTime = SystemClock.elapsedRealtime();

        startActivity(SeasonsTournamentViewActivity.newIntent(this, tourn_id));
    }


    // Method when the option menu is created.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.seasonstournaments_menu, menu);

        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // Method to start activity when the options menu option is selected.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.money_list) {
            // The same launch as in onCreate: the empty tournament id makes the money list show
            // season totals.
            Intent i = SeasonsMoneyListActivity.newIntent(this, "", seasonid);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
